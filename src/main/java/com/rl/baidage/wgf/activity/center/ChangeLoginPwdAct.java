/*
 * Lets the signed-in user change the login password using an old-password and a new-password
 * field. Each field's text watcher marks it valid when its length is 8 to 16, and showBtn enables
 * the submit button and attaches its listener only when both are valid. On submit,
 * AppTools.checkPwd checks both values again before request posts the token, both passwords and
 * the type "userpwd". When the response's res_code is "1", the stored login data is cleared, the
 * login screen opens and this one closes; the response message is shown as a toast either way.
 */
package com.rl.baidage.wgf.activity.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
 * 用途:修改登录密码
 *
 */
public class ChangeLoginPwdAct extends MyActivity {

	private Context context = this;
	
	private ImageView backBtn; //返回按钮
	private TextView title; //标题
	private CheckBox showPassword; //显示密码
	private EditText lodPassWord,newPassWord;
	private Button submitBtn;
	
	/**
	 * Set by the text watchers: each is true while its field (lodCheck for the old password,
	 * newCheck for the new one) holds 8 to 16 characters, and showBtn needs both.
	 */
	private boolean lodCheck = false;
	private boolean newCheck = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_change_login_pwd);
		
		initView();
	}

	/**
	 * 功能:初始化UI
	 */
	private void initView(){
		backBtn = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		showPassword = (CheckBox) findViewById(R.id.change_chk_pwd_show);
		lodPassWord = (EditText) findViewById(R.id.change_et_old_pwd);
		newPassWord = (EditText) findViewById(R.id.change_et_new_pwd);
		submitBtn = (Button) findViewById(R.id.change_btn_submit);
		
		backBtn.setBackgroundResource(R.drawable.btn_left_back_style);
		title.setText(getString(R.string.change_login_pwd));
		
		// The submit button has no click listener until showBtn first finds both fields valid, so
		// early taps do nothing.
		submitBtn.setClickable(false);
		
		showPassword.setOnCheckedChangeListener(new MyCheckedChangeListener());
		backBtn.setOnClickListener(new MyListener());
		lodPassWord.addTextChangedListener(new LodMyTextWatcher());
		newPassWord.addTextChangedListener(new NewMyTextWatcher());
	}
	
	/**
	 * 功能:请求网络修改密码
	 */
	private void request(){
		initArray();
		param.add("oauth_token");
		// The token comes from the current login data, which must be present when request runs.
		value.add(myApp.getLandParam().getOauth_token());
		param.add("pswd");
		value.add(lodPassWord.getText().toString());
		param.add("newpswd");
		value.add(newPassWord.getText().toString());
		param.add("type");
		value.add("userpwd");
		
		HttpApi.generalRequest(BaseParam.URL_RESET_PASSWORD, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				AppTools.debug("login", result);
				System.out.println(result);
				Gson gson = new Gson();
				CommonParam json = gson.fromJson(result, CommonParam.class);
				AppTools.getToast(context, json.getRes_msg());
				// Only res_code "1" counts as success; any other code shows the message and leaves
				// the screen open with the entered text.
				if(json.getRes_code().equals("1")){
					Intent intent = new Intent();
					intent.setClass(context, LoginAct.class);
					// The login data is cleared before LoginAct starts, so the old session is no
					// longer held when the login screen opens.
					myApp.setLandParam(null);
					startActivity(intent);
					finish();
				}
			}
		}, param, value, true, false);
	}
	
	/**
	 * 功能:判断两个EditText是否都合法
	 */
	private void showBtn(){
		// Example: with 10 characters in the old field and 7 in the new, lodCheck is true and
		// newCheck false, so the button keeps dark green text and cannot be clicked; one more
		// character in the new field makes both true and enables it.
		if(!lodCheck || !newCheck){
			//提交按钮颜色改变
			submitBtn.setTextColor(getResources().getColor(
					R.color.btn_font_dark_green));
			//将提交按钮设为不可点击
			submitBtn.setClickable(false);
		}else if(lodCheck && newCheck){
			//提交按钮颜色改变
			submitBtn.setTextColor(getResources().getColor(
					R.color.app_white));
			//将提交按钮设为可点击
			submitBtn.setClickable(true);
			// A new MyListener replaces the previous one each time both fields become valid; the
			// setClickable(false) above is what blocks taps when a field later turns invalid.
			submitBtn.setOnClickListener(new MyListener());
		}
	}
	
	/**设置监听*/
	private class MyListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_iv_left://返回按钮
				finish();
				break;
			case R.id.change_btn_submit://提交按钮
				// This check runs on top of the length watchers; the old password is checked
				// first, so only its error shows when both are wrong.
				if(!AppTools.checkPwd(lodPassWord.getText().toString())){
					AppTools.getToast(context, getString(R.string.hint_old_pwd_format_error));
				}else if(!AppTools.checkPwd(newPassWord.getText().toString())){
					AppTools.getToast(context, getString(R.string.hint_new_pwd_format_error));
				}else{
					request();
				}
				
				break;
			default:
				break;
			}
		}
	}
	
	//设置checkbox的监听
	private class MyCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only the new-password field is affected: checked masks it, unchecked shows it as
			// plain text.
			if(isChecked){
				newPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}else {
				newPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
		}
		
	}
	
	//设置输入框的监听:旧密码
	private class LodMyTextWatcher implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {
			// Length counts chars, so 8 and 16 both pass while 7 or 17 clears the flag; showBtn
			// runs either way so the button follows every edit.
			if(s.toString().length()>=8 && s.toString().length()<=16){
				lodCheck = true;
				showBtn();
			}else {
				lodCheck = false;
				showBtn();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		
	}
	
	//设置输入框的监听：新密码
	private class NewMyTextWatcher implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {
			if(s.toString().length()>=8 && s.toString().length()<=16){
				newCheck = true;
				showBtn();
			}else {
				newCheck = false;
				showBtn();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		
	}
	
}
