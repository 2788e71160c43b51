/*
 * Registers a new account from a phone number, a texted verification code and a password typed
 * twice. Tapping the timer view checks the number, then requestRegister makes a six-character
 * code, keeps it in u_code and posts it with the number to the phone-code endpoint. The register
 * button checks every field, including the typed code against u_code, before requestCreateUser
 * posts the user name and password. On success the number and password go back to the calling
 * activity as its result, and the screen closes. Both requests send an items JSON string plus a
 * sign made from the endpoint and that same string.
 */
package com.rl.baidage.wgf.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.Countdown;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.CommonParam;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ShowToast")
public class RegisterAct extends MyActivity {
    private Context context = this;
    private ImageView backBtn;
    private RelativeLayout rl_backBtn;
    private TextView registerBtn;
    private TextView title, titleBack;
    private TextView phone_tv_time;
    /**
     * u_code holds the code last made by requestRegister. It stays null until a code is requested,
     * and it is set back to null when the send reply cannot be handled, so registration then asks
     * the user to send a code first.
     */
    private String userName, pwd, phoneCode, u_code;
    private String phone;
    private CheckBox showChk;
    private EditText et_phoneCode;
    private EditText et_phone;
    private TextView tv_phone;
    private EditText reg_et_pwd;
    private EditText submit_et_pwd;
    private LinearLayout ll_register;
    private boolean nameCheck = false, passwordCheck = false;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register);
        initRegisterView();
    }

    /**
     * Binds the shared title bar and the form fields. One listener class serves the back area, the
     * register button and the timer view, choosing the action by view id. It holds no state, so
     * giving each view its own instance changes nothing.
     */
    private void initRegisterView() {
        backBtn = (ImageView) findViewById(R.id.include_iv_left);
        title = (TextView) findViewById(R.id.include_tv_title);
        rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
        registerBtn = (TextView) findViewById(R.id.register_btn_steps);
        titleBack = (TextView) findViewById(R.id.include_tv_cancel);
        backBtn.setBackgroundResource(R.drawable.bar_back_normal);
        et_phoneCode = (EditText) findViewById(R.id.reg_et_code);
        phone_tv_time = (TextView) findViewById(R.id.phone_tv_time);
        et_phone = (EditText) findViewById(R.id.reg_et_phone);
        reg_et_pwd = (EditText) findViewById(R.id.reg_et_pwd);
        submit_et_pwd = (EditText) findViewById(R.id.submit_et_pwd);
        title.setText("注册");
        rl_backBtn.setOnClickListener(new MyListener());
        registerBtn.setOnClickListener(new MyListener());
        phone_tv_time.setOnClickListener(new MyListener());
    }

    private class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.include_rl_left:
                    finish();
                    break;
                case R.id.phone_tv_time:
                    // The code request checks only the phone field: first that it is not empty,
                    // then its format through AppTools.chekPhone.
                    if (TextUtils.isEmpty(et_phone.getText().toString())) {
                        AppTools.getToast(context, "电话号码不能为空！");
                    } else if (!AppTools.chekPhone(et_phone.getText().toString())) {
                        AppTools.getToast(context, "手机号格式不正确！");
                    } else {
                        requestRegister();
                    }
                    break;
                case R.id.register_btn_steps:
                    // The checks run in order and stop at the first failure, so only one toast
                    // shows. For example, with matching passwords but no code sent yet, the user
                    // gets the send-a-code-first message before the typed code is compared. The
                    // phone format is checked last, after the code has matched.
                    if (TextUtils.isEmpty(et_phone.getText().toString())) {
                        AppTools.getToast(context, "电话号不能为空！");
                    } else if (TextUtils.isEmpty(et_phoneCode.getText().toString())) {
                        AppTools.getToast(context, "验证码不能为空！");
                    } else if (TextUtils.isEmpty(reg_et_pwd.getText().toString())) {
                        AppTools.getToast(context, "密码不能为空！");
                    } else if (TextUtils.isEmpty(submit_et_pwd.getText().toString())) {
                        AppTools.getToast(context, "再次输入密码不能为空！");
                    } else if (!reg_et_pwd.getText().toString().equals(submit_et_pwd.getText().toString())) {
                        AppTools.getToast(context, "两次输入密码不一致！");
                    } else if (TextUtils.isEmpty(u_code)) {
                        AppTools.getToast(context, "请先发送验证码哦！");
                    } else if (!u_code.equals(et_phoneCode.getText().toString())) {
                        AppTools.getToast(context, "验证码输入有误！");
                    } else if (!AppTools.chekPhone(et_phone.getText().toString())) {
                        AppTools.getToast(context, "手机号格式不正确！");
                    } else {
                        requestCreateUser();
                    }
                    break;
            }
        }
    }

    private void requestRegister() {
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_LONG).show();
        } else {
            // The code is made before the request goes out. It is kept when the server answers ret
            // "0"; only an exception in the reply handling clears it.
            u_code = AppTools.getRandomString(6);
            JSONObject jsonObject = new JSONObject();
            // obj nests the code under "code" and is placed in the outer object as template_var.
            JSONObject obj = new JSONObject();
            try {
                obj.put("code", u_code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                jsonObject.put("emailto", et_phone.getText().toString());
                jsonObject.put("send_type", 2);
                jsonObject.put("email_template", "mobile_code");
                jsonObject.put("template_var", obj);
                jsonObject.put("comeform_id", "10001");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // param and value, inherited from MyActivity, are filled as parallel lists: the name
            // added to param at a position pairs with the entry added to value at the same
            // position.
            initArray();
            param.add("items");
            value.add(jsonObject.toString());
            param.add("sign");
            // The sign is the MD5 output of AppTools.createStr over the endpoint and the exact
            // items string, so the string sent and the string signed must be the same.
            value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_PHONE_CODE, jsonObject.toString())));
            progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
            progressDialog.show();
            HttpRequestApi.generalRequestApi(BaseParam.URL_PHONE_CODE, new HttpRequestApi.HttpRequestApiListener<String>() {
                @Override
                public void requestListener(String result) {
                    // The dialog is dismissed before parsing, so it closes on every reply,
                    // including replies whose handling throws.
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    AppTools.debug("获取验证码", result);
                    try {
                        Gson gson = new Gson();
                        CommonParam json = gson.fromJson(result, CommonParam.class);
                        // ret "1" starts a 60-second Countdown on the timer view and makes it
                        // unclickable. ret "0" clears the phone field. Any other ret runs a
                        // zero-length Countdown and makes the view clickable again.
                        if (json.getRet().equals("1")) {    //发送成功
                            AppTools.getToast(context, "发送验证码成功！");
                            new Countdown(phone_tv_time, 60L, "秒后重试", false);//开始计时
                            phone_tv_time.setClickable(false);
                        } else if (json.getRet().equals("0")) {
                            AppTools.getToast(context, "发送验证码失败！");
                            et_phone.getText().clear();
                        } else {
                            new Countdown(phone_tv_time, 0L, "秒后重试", false);
                            phone_tv_time.setClickable(true);   //计时完毕
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        u_code = null;
                        AppTools.getToast(context, getString(R.string.network_err));
                    }
                }
            }, param, value, true, false);
        }
    }

    private void requestCreateUser() {
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_LONG).show();
        } else {
            // pwd is stored in a field so the success callback can return the same password to the
            // caller.
            pwd = reg_et_pwd.getText().toString();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("password", pwd);
                jsonObject.put("user_name", et_phone.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            initArray();
            param.add("items");
            value.add(jsonObject.toString());
            param.add("sign");
            value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_REGISTER, jsonObject.toString())));
            progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
            progressDialog.show();
            HttpRequestApi.generalRequestApi(BaseParam.URL_REGISTER, new HttpRequestApi.HttpRequestApiListener<String>() {
                @Override
                public void requestListener(String result) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    AppTools.debug(getString(R.string.register), result);
                    try {
                        Gson gson = new Gson();
                        CommonParam json = gson.fromJson(result, CommonParam.class);
                        // Only ret "1" finishes the screen. The result carries the phone number as
                        // the user name and the password, under BaseParam keys, with result code
                        // ACT_FORRESULT_RESULTCODE_FROMREGISTER. ret "0" shows a failure toast;
                        // any other ret does nothing after the dialog closes.
                        if (json.getRet().equals("1")) {
                            AppTools.getToast(context, "注册成功！");
                            setResult(BaseParam.ACT_FORRESULT_RESULTCODE_FROMREGISTER, new Intent()
                                    .putExtra(BaseParam.ACT_INTENT_PARAM_USENAME, et_phone.getText().toString())
                                    .putExtra(BaseParam.ACT_INTENT_PARAM_PWD, pwd));
                            finish();
                        } else if (json.getRet().equals("0")) {
                            AppTools.getToast(context, "注册失败！");
                        }
                    } catch (Exception e) {
                        // Any exception while parsing the reply or reading ret shows the network
                        // error toast, and the screen stays open.
                        AppTools.getToast(context, getString(R.string.network_err));
                    }
                }
            }, param, value, true, false);
        }
    }
}
