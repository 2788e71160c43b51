/*
 * Signs a user in with a phone number or email and a password, then pushes the member's profile to
 * a second sync endpoint. The login button's handler validates the input into the username and pwd
 * fields, and requestLogin reads those fields, so they must be set before it is called.
 * onActivityResult sets them from the registration screen and logs in the same way. A successful
 * reply fills BaseParam.REALINFOPARAM and myApp's login data and saves the credentials to the
 * "settings" preferences on a first login. It then hands the profile to requestRealUsersInfoSync
 * through the real_name, mobilePhone, email_1 and photo fields.
 */
package com.rl.baidage.wgf.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.ClearEditText;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.LandParam;
import com.rl.baidage.wgf.vo.RealInfoParam;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ShowToast") public class LoginAct extends MyActivity {

	private static final String TAG=LoginAct.class.getSimpleName();
	private Context context = this;
	private ClearEditText etUserName;// 用户名
	private ClearEditText etPassword;// 密码
	private TextView title;//标题
	private TextView login;// 登录按钮
	private ImageView backBtn;// 返回按钮
	private TextView forgotPassword;// 忘记密码
	private TextView regBtn;// 注册
	private RelativeLayout rl_backBtn;
	private CheckBox check_box_show;
	private String username,pwd;
	/**
	 * Set by NameTextWatcher and PwdTextWatcher; showBtn enables the login button only when both
	 * are true.
	 */
	private boolean nameCheck = false;// 帐号是否符合条件标识
	private boolean pwdCheck = false;// 密码是否符合条件标识
	/**
	 * Set to true when a login is started from the registration result.
	 */
	private boolean isRegister=false;
	/*
	 * 同步会员信息
	 */
	private String real_name;//真实姓名
	/**
	 * These profile fields, together with real_name above, are filled from the login reply's
	 * retData and then read by requestRealUsersInfoSync, so they hold values only after a
	 * successful login.
	 */
	private String mobilePhone;//手机号
	private String email_1;//邮箱
	private String photo;//用户头像

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_login);
		initView();
		TestUserName();
	}
	/**
	 *  获取本地的用户名和密码
	 */
	private void TestUserName(){
		// Prefills both inputs from the same "settings" keys that requestLogin writes after a
		// first successful login; missing keys give empty fields.
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		String name=settings.getString("userName", "");
		String passWord=settings.getString("passWord", "");
		etUserName.setText(name);
		etPassword.setText(passWord);
	}
	/**
	 * 界面初始化
	 */
	private void initView() {
		etUserName = (ClearEditText) findViewById(R.id.land_et_name);
		etPassword = (ClearEditText) findViewById(R.id.land_et_password);
		backBtn = (ImageView) findViewById(R.id.include_iv_left);
		login = (TextView) findViewById(R.id.land_btn_login);
		forgotPassword = (TextView) findViewById(R.id.intent_tv_forgotPwd);
		backBtn.setBackgroundResource(R.drawable.icon_back_left);

		regBtn = (TextView) findViewById(R.id.intent_et_reg);
		rl_backBtn=(RelativeLayout) findViewById(R.id.include_rl_left);
		check_box_show=(CheckBox) findViewById(R.id.check_box_show);
		title=(TextView) findViewById(R.id.include_tv_title);
		title.setText("登录");
		rl_backBtn.setOnClickListener(new MyListener());
		login.setOnClickListener(new MyListener());
		regBtn.setOnClickListener(new MyListener());
		forgotPassword.setOnClickListener(new MyListener());
		check_box_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checked shows the password as plain text; unchecked masks it again.
				if (check_box_show.isChecked()) {
					etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});
	}
	/**
	 * 服务接口登录
	 */
	private void requestLogin() {
		// When offline the user gets a long toast and no request is sent.
		if(!AppTools.hasInternet(context)){
			Toast.makeText(context, getString(R.string.network_err),Toast.LENGTH_LONG).show();;
		}else{
			// user_name and password go into a JSON object; sortStr is applied to it for both
			// items and the sign input, so the signed text matches the sent text.
			JSONObject jsonObject=new JSONObject();
			try {
				jsonObject.put("password", pwd);
				jsonObject.put("user_name", username);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			initArray();
			param.add("items");
			value.add(AppTools.sortStr(jsonObject.toString()));
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_LAND,
					AppTools.sortStr(jsonObject.toString()))));
			progressDialog = dia.getLoginDialog(context, "正在登录中...");
			progressDialog.show();
			HttpRequestApi.generalRequestApi(BaseParam.URL_LAND, new HttpRequestApi.HttpRequestApiListener<String>() {
				@Override
				public void requestListener(String result) {
					// The dialog is dismissed before parsing, so it closes on success and on
					// failure alike.
					if(progressDialog!=null && progressDialog.isShowing()){
						progressDialog.dismiss();
					}
					AppTools.debug(TAG, result);
					try {
						Gson gson=new Gson();
						LandParam json=gson.fromJson(result, LandParam.class);
						JSONObject rootJson=new JSONObject(result);
						// ret 1 is success and ret 0 shows the server's retMsg; a reply without
						// ret reads as 0 through optInt and shows retMsg, which is empty if
						// absent, while any other code does nothing.
						int ret=rootJson.optInt("ret");
						if(ret==0){
							AppTools.getToast(context, rootJson.optString("retMsg"));
						}else if(ret==1){
							JSONObject jsonObject=rootJson.getJSONObject("retData");
							// The whole retData object is stored in the static
							// BaseParam.REALINFOPARAM before the individual fields are read.
							BaseParam.REALINFOPARAM=gson.fromJson(jsonObject.toString(), RealInfoParam.class);
							String uid=jsonObject.getString("user_id");
							real_name=jsonObject.getString("real_name");
							mobilePhone=jsonObject.getString("phone_mob");
							// An empty email becomes the literal text "null", e.g. "" is sent and
							// signed as "null", so the sync always carries a non-empty email
							// value.
							if(TextUtils.isEmpty(jsonObject.getString("email"))){
								email_1="null";
							}else{
								email_1=jsonObject.getString("email");
							}
							photo=jsonObject.getString("photo");
							// Credentials are saved and the screen is closed only when myApp holds
							// no login yet; finish() does not return, so setLandParam and the sync
							// below still run.
							if(myApp.getLandParam()==null){
								SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = settings.edit();    
								editor.putString("userName", username);   
								editor.putString("passWord", pwd);   
								editor.putString("phone_mob", jsonObject.getString("phone_mob"));
								editor.putString("uid", uid);
								editor.commit();
								finish();
							}
							myApp.setLandParam(json);
							requestRealUsersInfoSync(uid);
						}
					} catch (Exception e) {
						// Any JSON error, including a missing retData or user_id key, lands here
						// with a generic failure toast.
						e.printStackTrace();
						AppTools.getToast(context, "登录失败，请稍后重试！");
					}
				}
			}, param, value, true, false);
		}
	}
	/**
	 *会员信息同步
	 * @param uid
	 */
	private void requestRealUsersInfoSync(String uid) {
		if(!AppTools.hasInternet(context)){
			Toast.makeText(context,getString(R.string.network_err),Toast.LENGTH_SHORT).show();
		}else{
			// initArrayL prepares param and value for this second endpoint; value.get(0) is later
			// signed under the timestamp key, so the signature depends on the first entry
			// initArrayL leaves in value.
			initArrayL();
			param.add("memberId");
			value.add(uid);
			param.add("trueName");
			value.add(real_name);
			param.add("mobile");
			value.add(mobilePhone);
			param.add("avatar");
			value.add(photo);
			param.add("email");
			value.add(email_1);
			
			// TreeMap sorts the keys, so map.toString() lists them as {avatar=..., email=...,
			// memberId=..., mobile=..., timestamp=..., trueName=..., userToken=android};
			// basicString of that text, with the key appended, is MD5-hashed to form sign.
			Map<String,String> map=new TreeMap<String,String>();
			StringBuilder sb=new StringBuilder();
			map.put("memberId", uid);
			map.put("trueName", real_name);
			map.put("mobile", mobilePhone);
			map.put("email",email_1);
			map.put("avatar",photo);
			map.put("userToken","android");
			map.put("timestamp", value.get(0));
			sb.append(map);
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.basicString(sb.toString()).concat("YOUR_SIGN_KEY")));
			AppTools.debug("---", AppTools.basicString(sb.toString()));
			// The sync reply is only logged; its outcome does not change the login state that is
			// already stored.
			HttpApi.generalRequest(BaseParam.URL_USERS_LOGIN_SYNC,new HttpApi.HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					AppTools.debug("同步会员信息：", result);
				}
			}, param, value, true, false);
		}
	}
	/**
	 * 确定按钮显示
	 */
	private void showBtn() {
		// Both checks must pass to make the button white and clickable; otherwise it turns dark
		// green and ignores taps.
		if (nameCheck && pwdCheck) {
			if (nameCheck) {
				login.setTextColor(getResources().getColor(R.color.app_white));
				login.setClickable(true);
				login.setOnClickListener(new MyListener());
			}
		} else {
			login.setTextColor(getResources().getColor(R.color.btn_font_dark_green));
			login.setClickable(false);
		}

	}

	/**
	 * 帐号输入监听
	 */
	private class NameTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable arg0) {
			// Accepts 2 to 15 characters inclusive, e.g. "ab" passes, while a single character or
			// 16 characters fail.
			if (arg0.toString().length() >= 2 && arg0.toString().length() <= 15) {
				nameCheck = true;
			} else {
				nameCheck = false;
			}
			showBtn();
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}
	}

	/**
	 * 密码输入监听
	 */
	private class PwdTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable arg0) {
			// Accepts 8 to 16 characters inclusive; a 7-character password, for example, keeps the
			// button disabled.
			if (arg0.toString().length() >= 8 && arg0.toString().length() <= 16) {
				pwdCheck = true;
			} else {
				pwdCheck = false;
			}
			showBtn();
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}
	}

	/**
	 * 监听对象
	 */
	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// One listener serves all four views and dispatches on the view id.
			Intent intent=new Intent();
			switch (v.getId()) {
			case R.id.land_btn_login:// 登录
				username = etUserName.getText().toString();
				pwd = etPassword.getText().toString();
				// Checks run in order and stop at the first failure: an empty name, then an empty
				// password, then a name that passes neither chekPhone nor checkEmail.
				if (TextUtils.isEmpty(username)) {
					AppTools.getToast(context, "用户名不能为空！");
					return;
				}
				if (TextUtils.isEmpty(pwd)) {
					AppTools.getToast(context, "密码不能为空！");
					return;
				}
				if(!AppTools.chekPhone(username) && !AppTools.checkEmail(username)){
					AppTools.getToast(context, "用户名只能是手机或者邮箱！");
					return;
				}
				// requestLogin reads the username and pwd just stored above.
				requestLogin();
				break;

			case R.id.intent_tv_forgotPwd:// 忘记密码
				intent.setClass(context, ForgotPwdAct.class);
				startActivity(intent);
				break;
			case R.id.intent_et_reg:// 注册
				intent.setClass(context, RegisterAct.class);
				// Launched for a result so that onActivityResult can log in with the new account.
				startActivityForResult(intent, BaseParam.ACT_FORRESULT_REQUESTCODE_TOREGISTER);
				break;
			case R.id.include_rl_left:
				finish();
				break;
			default:
				break;
			}
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and the registration screen's custom result code must match; the
		// returned name and password are then used exactly as if they had been typed.
		if (requestCode == BaseParam.ACT_FORRESULT_REQUESTCODE_TOREGISTER && resultCode == BaseParam.ACT_FORRESULT_RESULTCODE_FROMREGISTER) {
			username=data.getStringExtra(BaseParam.ACT_INTENT_PARAM_USENAME);
			pwd=data.getStringExtra(BaseParam.ACT_INTENT_PARAM_PWD);
			isRegister=true;
			requestLogin();
		}
	}
}
