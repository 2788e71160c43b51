/*
 * Changes the login password. The submit button checks the three fields in order, then request
 * sends the OAuth token, the old and new passwords and a fixed type to the reset endpoint. The
 * reply is parsed as CommonParam and its message is always toasted. A res_code of "1" clears the
 * stored login and sends the user to LoginAct.
 */
package com.rl.baidage.wgf.activity.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.LoginAct;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.CommonParam;

/**
 * 修改密码（设置中进入）：原密码、新密码、确认新密码；成功后重新登录
 */
public class ChangePwdAct extends MyActivity {

	private Context context = this;
	private EditText oldPwd, newPwd, submitPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_change_pwd);
		((TextView) findViewById(R.id.include_tv_title)).setText(getString(R.string.change_login_pwd));
		((ImageView) findViewById(R.id.include_iv_left)).setBackgroundResource(R.drawable.bar_back_normal);
		oldPwd = (EditText) findViewById(R.id.change_et_old_pwd);
		newPwd = (EditText) findViewById(R.id.change_et_new_pwd);
		submitPwd = (EditText) findViewById(R.id.change_pwd_et_submit);
		// Two separate listener instances; any click other than the submit button closes the
		// screen.
		findViewById(R.id.include_rl_left).setOnClickListener(new MyListener());
		findViewById(R.id.change_commit_tv_btn).setOnClickListener(new MyListener());
	}

	private class MyListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.change_commit_tv_btn:
				// Checks run in order: old password present, new password accepted by checkPwd,
				// confirmation equal to it. The first failure is the only message shown.
				if (TextUtils.isEmpty(oldPwd.getText().toString())) {
					AppTools.getToast(context, "原密码不能为空！");
				} else if (!AppTools.checkPwd(newPwd.getText().toString())) {
					AppTools.getToast(context, getString(R.string.hint_new_pwd_format_error));
				} else if (!newPwd.getText().toString().equals(submitPwd.getText().toString())) {
					AppTools.getToast(context, "两次输入密码不一致！");
				} else {
					request();
				}
				break;
			default:
				finish();
				break;
			}
		}
	}

	private void request() {
		initArray();
		param.add("oauth_token");
		// The token comes from myApp's current login data.
		value.add(myApp.getLandParam().getOauth_token());
		param.add("pswd");
		value.add(oldPwd.getText().toString());
		param.add("newpswd");
		value.add(newPwd.getText().toString());
		param.add("type");
		// Fixed type value sent with every change.
		value.add("userpwd");
		HttpApi.generalRequest(BaseParam.URL_RESET_PASSWORD, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				AppTools.debug("修改密码", result);
				try {
					CommonParam json = new Gson().fromJson(result, CommonParam.class);
					AppTools.getToast(context, json.getRes_msg());
					// Only "1" counts as success; any other code leaves the user on this screen
					// with the server message.
					if ("1".equals(json.getRes_code())) {
						// 密码已改，需用新密码重新登录
						myApp.setLandParam(null);
						startActivity(new Intent(context, LoginAct.class));
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
					AppTools.getToast(context, "修改密码失败，请重试！");
				}
			}
		}, param, value, true, false);
	}
}
