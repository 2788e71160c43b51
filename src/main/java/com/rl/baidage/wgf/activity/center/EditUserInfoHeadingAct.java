/*
 * Shows the signed-in user's avatar on its own screen. onCreate binds the title bar and image
 * view, then requestUsernfo posts the uid stored in shared preferences to the user-info endpoint.
 * When the reply's ret is "1", it loads retData.photo into the same image view through the shared
 * ImageLoader. initViewApp must run first, because the request reads share and the reply callback
 * draws into user_iv_heading. The back area closes the screen.
 */
package com.rl.baidage.wgf.activity.center;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.vo.BaseParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的头像
 */
public class EditUserInfoHeadingAct extends MyActivity{

	// #######################声明变量#########################
	private Context context = this;
	// 壳子
	private ImageView backBtn,rightBtn;
	private RelativeLayout rl_backBtn,rl_right;
	private TextView title;
	// App 变量
	private SharedPreferences share;
	private ImageView user_iv_heading;	
	private String head_url;
	/**
	 * Photo URL taken from the last successful reply; an empty value is not displayed.
	 */
	private String imgUrl1;
	// #######################生命周期#########################
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_edit_user_heading);
		initViewApp();
		requestUsernfo();
	}
	
	// #######################初始化#########################
	// 初始化页面并且赋值
	private void initViewApp() {
		// The uid sent with the request comes from this private preferences file.
		share = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);
		
		title = (TextView) findViewById(R.id.include_tv_title1);
		backBtn = (ImageView) findViewById(R.id.include_iv_left1);
		rightBtn = (ImageView) findViewById(R.id.include_iv_right1);
		rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left1);
		rl_right= (RelativeLayout) findViewById(R.id.include_rl_right1);
		user_iv_heading=(ImageView) findViewById(R.id.user_iv_heading);
		backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		title.setText("我的头像");
		rl_backBtn.setOnClickListener(new MyListener());
		rl_right.setOnClickListener(new MyListener());
		ImageLoader.getInstance().displayImage(head_url, user_iv_heading,
					AppTools.getOptions());
	}
	
	private class MyListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left1:
				finish();
				break;
			case R.id.include_rl_right1:
				break;
			}
		}
	}
	// #######################自定义方法#########################
private void requestUsernfo() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			JSONObject jsonObject = new JSONObject();
			try {	
				// With no stored uid, the request carries an empty string as the uid.
				jsonObject.put("uid", share.getString("uid", ""));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// initArray prepares the inherited param and value lists, which are filled in step so
			// each name lines up with the value at the same index: "items" with the JSON body,
			// "sign" with the MD5 of the string createStr builds from the endpoint and that body.
			initArray();
			param.add("items");
			value.add(jsonObject.toString());
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.createStr(
					BaseParam.URL_GET_INFO, jsonObject.toString())));
			// The dialog stays up until the reply callback dismisses it.
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
			HttpRequestApi.generalRequestApi(
					BaseParam.URL_GET_INFO,
					new HttpRequestApi.HttpRequestApiListener<String>() {
						@Override
						public void requestListener(String result) {
							AppTools.debug("根据ID获取用户信息：", result);
							// Dismissing before parsing closes the dialog even when the reply
							// cannot be parsed.
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							try {
								JSONObject rootJson = new JSONObject(result);
								// Any ret other than "1" leaves the image as it was.
								if (rootJson.getString("ret").equals("1")) {
									JSONObject itemJson = rootJson
											.getJSONObject("retData");
									imgUrl1 = itemJson
											.getString("photo");
									if(!TextUtils.isEmpty(imgUrl1)){
										ImageLoader.getInstance().displayImage(imgUrl1, user_iv_heading,
												AppTools.getOptions());
									}
								}
							} catch (Exception e) {
								// A reply that is not JSON, or that lacks retData or photo, ends
								// here with only a stack trace.
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}
}
