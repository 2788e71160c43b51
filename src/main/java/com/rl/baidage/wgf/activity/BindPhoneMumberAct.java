/*
 * Binds a mobile number to the stored user in two steps. Tapping the timer text validates the
 * number and calls requestRegister, which generates a six-character code on the device, sends it
 * with the number to the phone-code endpoint and keeps it in u_code. Tapping the bind button
 * validates the number again and compares the typed code with u_code; only then does
 * requestBindPhone post the saved uid and the number. Both requests put an "items" JSON string and
 * its MD5 "sign" into the inherited param and value lists, show a progress dialog and dismiss it
 * in the callback.
 */
package com.rl.baidage.wgf.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.ClearEditText;
import com.rl.baidage.wgf.tools.Countdown;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.CommonParam;

import org.json.JSONException;
import org.json.JSONObject;

/** 绑定手机 */
@SuppressLint("ShowToast")
public class BindPhoneMumberAct extends MyActivity {

	private ImageView backBtn; // 返回按钮
	private Context context = this;
	private SharedPreferences share;
	private TextView tv_title; // 标题
	private Button nextStep; // 下一步按钮
	private LinearLayout hiddenEmail; // 隐藏邮箱布局
	private ClearEditText inputPhone; // 手机号输入框
	private LinearLayout success;
	private String email; // 邮箱号码
	private RelativeLayout rl_backBtn; // 返回按钮
	private TextView phone_tv_time;
	private ClearEditText telphone_et_code;

	/**
	 * Holds the locally generated code. It stays null until the first send tap, which makes the
	 * bind button answer "send the code first". It is assigned before the request goes out, so it
	 * holds a value even when sending fails.
	 */
	private String u_code;

	private int tastNumber = 0;

	private int REQUEST_CODE = 1000;
	private int RESULT_CODE = 10001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the forgotten-password layout. initView renames the title and the button for this
		// purpose.
		setContentView(R.layout.act_forgot_pwd);
		initView();
	}

	private void initView() {
		// requestBindPhone later reads "uid" from this preferences file and falls back to an empty
		// string if the key is missing.
		share = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);
		tv_title = (TextView) findViewById(R.id.include_tv_title);
		backBtn = (ImageView) findViewById(R.id.include_iv_left);
		rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		nextStep = (Button) findViewById(R.id.btn_next_step);
		hiddenEmail = (LinearLayout) findViewById(R.id.forgot_pwd_ll_email);
		inputPhone = (ClearEditText) findViewById(R.id.forgot_pwd_et_retrieve);
		phone_tv_time = (TextView) findViewById(R.id.phone_tv_time);
		telphone_et_code = (ClearEditText) findViewById(R.id.telphone_et_code);

		backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		tv_title.setText("绑定手机号");
		nextStep.setText("绑定");
		nextStep.setOnClickListener(new MyListener());
		rl_backBtn.setOnClickListener(new MyListener());
		phone_tv_time.setOnClickListener(new MyListener());
	}

	/** 发送手机验证码 */
	private void requestRegister() {
		if (AppTools.hasInternet(context)) {
			// Each tap replaces the previous code. The same value goes into template_var.code for
			// the server to deliver and is later compared on the device with the typed code.
			u_code = AppTools.getRandomString(6);

			JSONObject jsonObject = new JSONObject();
			JSONObject obj = new JSONObject();
			try {
				obj.put("code", u_code);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			try {
				jsonObject.put("emailto", inputPhone.getText().toString());
				jsonObject.put("send_type", 2);
				jsonObject.put("email_template", "mobile_code");
				jsonObject.put("template_var", obj);
				jsonObject.put("comeform_id", "10001");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			initArray();

			// param and value are parallel lists: the name at index i pairs with the value at
			// index i, so each add to param needs a matching add to value.
			param.add("items");
			value.add(jsonObject.toString());

			param.add("sign");
			// The signature is the MD5 of the string that createStr builds from the endpoint URL
			// and the same JSON text sent as items, so changing one without the other breaks the
			// match.
			value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_PHONE_CODE, jsonObject.toString())));

			progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
			progressDialog.show();

			HttpRequestApi.generalRequestApi(BaseParam.URL_PHONE_CODE,
					new HttpRequestApi.HttpRequestApiListener<String>() {
				@Override
				public void requestListener(String result) {

					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

					AppTools.debug("获取验证码", result);

					try {
						Gson gson = new Gson();
						CommonParam json = gson.fromJson(result, CommonParam.class);
						// A ret of "1" starts a 60-second countdown on the timer text and disables
						// it. A ret of "0" clears the number. Any other ret resets the countdown
						// to 0 and re-enables the text. A null parse result throws inside the try
						// and ends in the catch, which re-enables the text.
						if (json.getRet().equals("1")) {
							AppTools.getToast(context, "发送验证码成功！");
							new Countdown(phone_tv_time, 60L, "秒后重试", false);
							phone_tv_time.setClickable(false);
						} else if (json.getRet().equals("0")) {
							AppTools.getToast(context, "发送验证码失败！");
							inputPhone.getText().clear();
						} else {
							new Countdown(phone_tv_time, 0L, "秒后重试", false);
							phone_tv_time.setClickable(true);
						}
					} catch (Exception e) {
						e.printStackTrace();
						AppTools.getToast(context, "发送验证码失败！");
						phone_tv_time.setClickable(true);
					}

				}
			}, param, value, true, false);
		} else {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_LONG).show();
		}
	}

	private void requestBindPhone() {
		if (AppTools.hasInternet(context)) {
			JSONObject jsonObject = new JSONObject();

			try {
				jsonObject.put("uid", share.getString("uid", ""));
				jsonObject.put("mobile", inputPhone.getText().toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			initArray();

			param.add("items");
			// sortStr is applied to the JSON for both items and sign, so the signed text is
			// exactly the text that is sent.
			value.add(AppTools.sortStr(jsonObject.toString()));

			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_MEMEBER_BINDMOBILE,
					AppTools.sortStr(jsonObject.toString()))));

			progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
			progressDialog.show();

			HttpRequestApi.generalRequestApi(BaseParam.URL_MEMEBER_BINDMOBILE,
					new HttpRequestApi.HttpRequestApiListener<String>() {
				@Override
				public void requestListener(String result) {

					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

					AppTools.debug("~~~~~~~~", result);

					try {
						JSONObject rootJson = new JSONObject(result);
						// Only a ret of "1" closes the screen; "0" shows the server's retMsg and
						// stays, and any other value does nothing. A missing key makes getString
						// throw, which leads to the generic failure toast.
						if (rootJson.getString("ret").equals("0")) {
							AppTools.getToast(context, rootJson.getString("retMsg"));
						} else if (rootJson.getString("ret").equals("1")) {
							AppTools.getToast(context, rootJson.getString("retMsg"));
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
						AppTools.getToast(context, "绑定失败！");
					}

				}
			}, param, value, true, false);
		} else {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_LONG).show();
		}
	}

	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			// Empty input is checked before the format check, so an empty field always gets the
			// empty-number message rather than the format message.
			case R.id.phone_tv_time:
				if (TextUtils.isEmpty(inputPhone.getText().toString())) {
					AppTools.getToast(context, "手机号不能为空！");
				} else if (!AppTools.chekPhone(inputPhone.getText().toString())) {
					AppTools.getToast(context, "手机号格式不正确！");
				} else {
					requestRegister();
				}
				break;
			case R.id.btn_next_step:
				if (TextUtils.isEmpty(inputPhone.getText().toString())) {
					AppTools.getToast(context, "手机号不能为空！");
				} else if (!AppTools.chekPhone(inputPhone.getText().toString())) {
					AppTools.getToast(context, "手机号格式不正确！");
				} else if (TextUtils.isEmpty(u_code)) {
					AppTools.getToast(context, "请先发送验证码！");
				} else if (!u_code.equals(telphone_et_code.getText().toString())) {
					AppTools.getToast(context, "验证码输入有误！");
				} else {
					requestBindPhone();
				}
				break;
			default:
				break;
			}
		}
	}
}
