/*
 * Sends user feedback to the server. The send button checks the content field, then request posts
 * type "3", the content and the optional contact text to the feedback endpoint. A reply with ret
 * "1" shows a thank-you toast and closes the screen; ret "0" shows a failure toast and the screen
 * stays open.
 */
package com.rl.baidage.wgf.activity.center;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.vo.BaseParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackAct extends MyActivity{
	//********************声明变量*********************
	private Context context = this;
	private boolean isShow = true;// 表示是否显示dialog进度条等待
	// 页面壳子
	private Dialog overdueDialog;// 弹窗	
	private ImageView backBtn;
	private TextView title;
	private Button send;
	private EditText contentEt, contactEt;
	private RelativeLayout rl_backBtn;
	//********************生命周期*********************
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_feedback);
		initView();
	}
	//********************初始化*********************
	// 初始化页面
	private void initView() {
		backBtn = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		send = (Button) findViewById(R.id.feedback_btn_send);
		contentEt = (EditText) findViewById(R.id.feedback_et_content);
		contactEt = (EditText) findViewById(R.id.feedback_et_contact);
		rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		title.setText(getString(R.string.feed_back));
		send.setText(getString(R.string.send));
		send.setClickable(true);
		rl_backBtn.setOnClickListener(new MyListener());
		send.setOnClickListener(new MyListener());
	}

	//********************自定义方法*********************
	private class MyListener implements View.OnClickListener{
		/**
		 * Validation order: empty content is rejected first, then content shorter than 5
		 * characters, so "abcd" is refused while "abcde" goes through. The contact field is never
		 * checked.
		 */
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.feedback_btn_send:
				if (TextUtils.isEmpty(contentEt.getText().toString())) {
					AppTools.getToast(context, "输入内容不能为空！");
					return;
				}else if (contentEt.getText().toString().length()<5) {
					AppTools.getToast(context, "输入内容至少大于5个字符！");
					return;
				}else {
					// After request, the case falls through to default, which only breaks.
					request();
				}
			default:
				break;
			}
		}
	}
	
	/**
	 * The request body and sign use the items/sign pairing: the sign is the MD5 of createStr
	 * applied to the endpoint and the exact JSON text sent.
	 */
	private void request() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				// The type is sent as the string "3", not a number.
				jsonObject.put("type", String.valueOf(3));
				jsonObject.put("content", contentEt.getText().toString());
				// An empty contact is sent as an empty string.
				jsonObject.put("contact", contactEt.getText().toString());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			initArray();
			param.add("items");
			value.add(jsonObject.toString());
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.createStr(
					BaseParam.URL_FEED_BACK, jsonObject.toString())));
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
			HttpRequestApi.generalRequestApi(
					BaseParam.URL_FEED_BACK,
					new HttpRequestApi.HttpRequestApiListener<String>() {
						@Override
						public void requestListener(String result) {
							AppTools.debug("信息：", result);
							// The dialog is closed before parsing so that a bad reply does not
							// leave it on screen.
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							try {
								JSONObject rootJson = new JSONObject(result);
								// Only "1" and "0" are handled; any other ret, or a reply that
								// fails to parse, gives no message and keeps the entered text.
								if (rootJson.getString("ret").equals("1")) {
									AppTools.getToast(context, "意见反馈提交成功，感谢您的反馈！");
									finish();
								 }else if (rootJson.getString("ret").equals("0")
										) {
									AppTools.getToast(context, "意见反馈提交失败！");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}
}
