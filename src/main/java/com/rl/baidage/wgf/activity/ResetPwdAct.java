/*
 * Sets a new password for the phone number passed in the "tel" intent extra. The commit button
 * checks that both password fields are filled, that they are equal and that they are at least six
 * characters long. requestReSet then posts the number and the new password with a sign. A ret of
 * "1" returns RESULT_CODE to the caller and closes the screen; the back area closes it without
 * setting a result.
 */
package com.rl.baidage.wgf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.ClearEditText;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.vo.BaseParam;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPwdAct extends MyActivity {
    private TextView commit_btn;
    private RelativeLayout rl_backBtn;
    private ClearEditText reset_et_new_pwd, reset_pwd_et_submit;
    private ImageView backIv;
    private TextView title;
    private String telPhone;
    private Context context = this;
    /**
     * This value is passed to setResult only after a successful reset.
     */
    private int RESULT_CODE = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_reset_pwd);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // If the extra is absent, telPhone is null, and org.json's put with a null value leaves
        // username out of the request.
        telPhone = intent.getStringExtra("tel");
        title = (TextView) findViewById(R.id.include_tv_title);
        rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
        backIv = (ImageView) findViewById(R.id.include_iv_left);
        commit_btn = (TextView) findViewById(R.id.commit_tv_btn);
        backIv.setBackgroundResource(R.drawable.bar_back_normal);
        reset_et_new_pwd = (ClearEditText) findViewById(R.id.reset_et_new_pwd);
        reset_pwd_et_submit = (ClearEditText) findViewById(R.id.reset_pwd_et_submit);
        title.setText("重置密码");
        rl_backBtn.setOnClickListener(new MyListener());
        commit_btn.setOnClickListener(new MyListener());
    }

    private class MyListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.include_rl_left:
                    finish();
                    break;
                case R.id.commit_tv_btn:
                    // The order is: empty new password, empty confirmation, mismatch, then length.
                    // Both fields are already equal by the length step, so the second length check
                    // always agrees with the first. For example, "abc12" typed twice passes the
                    // equality check and fails on length, because 5 is less than 6.
                    if (TextUtils.isEmpty(reset_et_new_pwd.getText().toString())) {
                        AppTools.getToast(ResetPwdAct.this, "新密码不能为空~");
                    } else if (TextUtils.isEmpty(reset_pwd_et_submit.getText().toString())) {
                        AppTools.getToast(ResetPwdAct.this, "再次输入密码不能为空~");
                    } else if (!reset_et_new_pwd.getText().toString().equals(reset_pwd_et_submit.getText().toString())) {
                        AppTools.getToast(ResetPwdAct.this, "两次输入密码不一致~");
                    } else if (reset_et_new_pwd.getText().toString().length()<6) {
                        AppTools.getToast(ResetPwdAct.this, "输入密码不能小于6位数~");
                    }else if(reset_pwd_et_submit.getText().toString().length()<6){
                        AppTools.getToast(ResetPwdAct.this, "输入密码不能小于6位数~");
                    }else {
        /*添加网络请求数据*/
                        requestReSet();
                    }
                    break;
            }
        }
    }

    private void requestReSet() {
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_LONG).show();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("username", telPhone);
                jsonObject.put("password", reset_et_new_pwd.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            initArray();
            param.add("items");
            // sortStr is applied both to the items value and to the string being signed, so the
            // sign covers exactly the items text that is sent.
            value.add(AppTools.sortStr(jsonObject.toString()));
            param.add("sign");
            value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_RESET_PASSWORD, AppTools.sortStr(jsonObject.toString()))));
            progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
            progressDialog.show();
            HttpRequestApi.generalRequestApi(BaseParam.URL_RESET_PASSWORD, new HttpRequestApi.HttpRequestApiListener<String>() {
                @Override
                public void requestListener(String result) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    AppTools.debug("--", result);
                    try {
                        // ret is read with org.json; a reply without ret throws JSONException,
                        // which the catch below turns into the failure toast.
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getString("ret").equals("1")) {
                            AppTools.getToast(context, "找回密码成功！");
                            Intent intent = new Intent();
                            setResult(RESULT_CODE, intent);
                            ResetPwdAct.this.finish();
                        } else if (jsonObject.getString("ret").equals("0")) {
                            AppTools.getToast(context, "找回密码失败！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppTools.getToast(context, "找回密码失败！");
                    }
                }
            }, param, value, true, false);
        }
    }
}
