/*
 * Loads one message, named by the msg_id extra, for the saved user and shows its time, title and
 * content. onCreate wires the header and then calls requestInfo once. The reply is parsed in
 * HttpRequestApi's listener and written straight into the three text views.
 */
package com.rl.baidage.wgf.activity.details;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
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

public class MessageDetailsAct extends MyActivity {
	private Context context = this;
	private ImageView backIv;
	private TextView tv_title,message_details_tv_times,message_details_tv_title,message_details_tv_content;
	private RelativeLayout bgLl;
	private SharedPreferences share;	
	private String msgId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_message_details);
		initViewApp();
		requestInfo();
	}

	/**
	 * 初始化页面
	 */
	private void initViewApp() {
		share=getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);
		msgId=getIntent().getStringExtra("msg_id");
		
		tv_title=(TextView) findViewById(R.id.include_tv_title);
		bgLl = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		backIv.setBackgroundResource(R.drawable.bar_back_normal);  

		message_details_tv_times=(TextView)findViewById(R.id.message_details_tv_times);
		message_details_tv_title=(TextView)findViewById(R.id.message_details_tv_title);
		message_details_tv_content=(TextView)findViewById(R.id.message_details_tv_content);
		
		tv_title.setText("消息详情");
		bgLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void requestInfo() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			return;
		}
		// msg_id and uid travel as one JSON string under the items parameter; a missing uid is
		// sent as an empty string.
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("msg_id", msgId);
			jsonObject.put("uid",share.getString("uid", ""));
		} catch (JSONException e1) {e1.printStackTrace();}
		
		this.initArray();			
		param.add("items");	value.add(jsonObject.toString());
		// The sign is the MD5 of the endpoint URL combined, through AppTools.createStr, with
		// AppTools.sortStr applied to the same JSON string that is sent as items.
		param.add("sign");value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_MEMBER_GET_MESSAGE_BYID,AppTools.sortStr(jsonObject.toString())))); 
		progressDialog = dia.getLoginDialog(context,getString(R.string.dialog_msg));
		progressDialog.show();
		HttpRequestApi.generalRequestApi(	BaseParam.URL_MEMBER_GET_MESSAGE_BYID,
			new HttpRequestApi.HttpRequestApiListener<String>() {
				@Override
				public void requestListener(String result) {
					AppTools.debug("信息：", result);
					if (progressDialog.isShowing()) {progressDialog.dismiss();}
					try {
						JSONObject rootJson = new JSONObject(result);
						// Only ret 1 counts as success. retData must then hold add_time, title and
						// content, or getString throws and the failure toast shows.
						if(rootJson.getInt("ret")==1){
							JSONObject jsonObject=rootJson.getJSONObject("retData");
							message_details_tv_times.setText(jsonObject.getString("add_time"));
							message_details_tv_title.setText(jsonObject.getString("title"));
							message_details_tv_content.setText(jsonObject.getString("content"));
						} else {
							Toast.makeText(context, "获取消息详情失败", Toast.LENGTH_SHORT).show();
						}				
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(context, "获取消息详情失败", Toast.LENGTH_SHORT).show();
					}							
				}
			},param,value,true,false);
	}

}
