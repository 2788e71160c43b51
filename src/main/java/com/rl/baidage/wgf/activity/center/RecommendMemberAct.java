/*
 * Lets the signed-in member recommend someone to a meeting by name and mobile number, and shows
 * the member's own profile with a QR code in a dialog. onCreate binds the views and at once asks
 * the server for the member's profile. The photo URL, real name and phone from that reply are kept
 * in fields, and the dialog reads them when it is built. The submit button checks the input, then
 * sends a signed add-member request, and the screen closes on success. Both requests take the uid
 * from the BaseParam.SETTINGS_L preferences and use the inherited param/value lists and
 * progressDialog.
 */
package com.rl.baidage.wgf.activity.center;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.ClearEditText;
import com.rl.baidage.wgf.tools.EncodingHandler;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.vo.BaseParam;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐会员
 */
public class RecommendMemberAct extends MyActivity {

    private TextView tv_title,recommend_tv_btn;
    private ImageView backIv,recommend_iv_code;
    private RelativeLayout bgLl;
    private ClearEditText recommend_et_name,recommend_et_phone;
    private Context context = this;
    private Dialog inputDialog = null;
    /**
     * meetings_id comes from the intent extra "meetings_id" and is sent as meeting_id; the other
     * three are set only by a successful profile response and stay null until it arrives.
     */
    private String iv_url,meetings_id,tv_realName,tv_telphone;
    private SharedPreferences share;
    /**
     * Passed to requestReal to decide whether a progress dialog is shown while the recommendation
     * is sent.
     */
    private boolean isShow = true;
    private Bitmap qrCodeBitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recommend_member);
        // initViewApp has to run before requestUsernfo, because it assigns share, which the
        // request reads for the uid.
        initViewApp();
        requestUsernfo();
    }


    /**
     * 初始化界面
     * */
    private void initViewApp() {
        share = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);
        meetings_id = getIntent().getStringExtra("meetings_id");

        tv_title = (TextView)findViewById(R.id.include_tv_title);
        bgLl = (RelativeLayout)findViewById(R.id.include_rl_left);
        backIv = (ImageView)findViewById(R.id.include_iv_left);
        backIv.setBackgroundResource(R.drawable.bar_back_normal);
        recommend_et_name = (ClearEditText)findViewById(R.id.recommend_et_name);
        recommend_et_phone = (ClearEditText)findViewById(R.id.recommend_et_phone);
        recommend_tv_btn = (TextView)findViewById(R.id.recommend_tv_btn);
        recommend_iv_code = (ImageView)findViewById(R.id.recommend_iv_code);

        tv_title.setText("推荐会员");
        
        // Each clickable view gets its own MyListener instance; the handler dispatches on the view
        // id, so one class serves all three.
        bgLl.setOnClickListener(new MyListener());
        recommend_tv_btn.setOnClickListener(new MyListener());
        recommend_iv_code.setOnClickListener(new MyListener());
    }

    /**
     * 推荐会员
     * */
    private void requestReal(boolean isShow) {
        // With no connection only a toast appears and nothing is sent.
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            // param and value are parallel lists: each name in param pairs with the entry at the
            // same index in value, and the fields below are appended after whatever initArrayL
            // prepares.
            initArrayL();
            param.add("member_id");
            value.add(share.getString("uid", ""));
            param.add("meeting_id");
            value.add(meetings_id);
            param.add("mobile");
            value.add(recommend_et_phone.getText().toString());
            param.add("username");
            value.add(recommend_et_name.getText().toString());


            // A TreeMap sorts its keys, so the signed text always has the order meeting_id,
            // member_id, mobile, timestamp, userToken, username, whatever order the puts use.
            Map<String, String> sMap = new TreeMap<String, String>();
            sMap.put("member_id", share.getString("uid", ""));
            sMap.put("meeting_id", meetings_id);
            sMap.put("username",recommend_et_name.getText().toString());
            sMap.put("mobile", recommend_et_phone.getText().toString());
            // The signed timestamp is the first entry of value at this point, so it is the same
            // string that goes out with the request.
            sMap.put("timestamp", value.get(0));
            sMap.put("userToken", "android");
            // The map's toString gives text like {meeting_id=5, member_id=12, mobile=..., ...};
            // basicString turns that into a string, a fixed suffix is appended, and the MD5 hash
            // becomes sign.
            String sign = String.valueOf(sMap) + "";
            param.add("sign");
            value.add(AppTools
                    .encryptionMD5(AppTools.basicString(sign+ "").concat("SIGN_SALT_PLACEHOLDER")));

            if (isShow) {
                progressDialog = dia.getLoginDialog(context,
                        getString(R.string.dialog_msg));
                progressDialog.show();
            }

            HttpApi.generalRequest(BaseParam.URL_MEMBER_ORGANIZERS_ADD_MEMBER, new HttpApi.HttpRequestListener<String>() {

                @Override
                public void requestListener(String str) {
                    AppTools.debug("--:", str);

                    // The dialog is closed before parsing, so it goes away even if the reply is
                    // malformed.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                            // A result of "success" shows a toast and closes the screen; "error"
                            // shows a server message; any other result does nothing.
                            if(jsonObject.getString("result").equals("success")){
                                AppTools.getToast(context, "推荐成功！");
                                RecommendMemberAct.this.finish();
                            }else if(jsonObject.getString("result").equals("error")){
                                // message maps field names to arrays of strings; the mobile array
                                // is used if present, else the first key's array, and its first
                                // string is shown. For example, {"username":["taken"]} shows
                                // "taken"; an empty message object makes keys().next() throw into
                                // the catch below, so no toast appears.
                                JSONObject jsob = (JSONObject) jsonObject.getJSONObject("message");
                                JSONArray ja = jsob.optJSONArray("mobile");
                                if (ja == null) {
                                    ja = jsob.getJSONArray(jsob.keys().next());
                                }
                                AppTools.getToast(context, ja.getString(0));
                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, param, value, true, false);
        }
    }

    //获取用户信息
    private void requestUsernfo() {
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            // The profile request sends items as the JSON {"uid":...} and a sign made by
            // MD5-hashing createStr of the URL and that same JSON text.
            JSONObject json = new JSONObject();
            try {
                json.put("uid", share.getString("uid",""));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            initArray();
            param.add("items");
            value.add(json.toString()+"");
            param.add("sign");
            value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_GET_INFO, json.toString())));
            progressDialog = dia.getLoginDialog(context,
                    getString(R.string.dialog_msg));
            progressDialog.show();
            HttpRequestApi.generalRequestApi(BaseParam.URL_GET_INFO, new HttpRequestApi.HttpRequestApiListener<String>() {
                @Override
                public void requestListener(String str) {
                    AppTools.debug("根据ID获取用户信息：", str);
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        // Only ret "1" updates the cached fields; any other ret leaves them
                        // unchanged and shows nothing.
                        if(jsonObject.getString("ret").equals("1")){//成功
                            jsonObject = jsonObject.getJSONObject("retData");
                            iv_url = jsonObject.getString("photo");
                            tv_realName = jsonObject.getString("real_name");
                            tv_telphone = jsonObject.getString("phone_mob");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, param, value, true, false);
        }
    }

    /**
     * Click handler for the back area, the QR thumbnail and the submit button.
     */
    private class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.include_rl_left:
                    RecommendMemberAct.this.finish();
                    break;

                case R.id.recommend_iv_code:
                    initInfoDialog();
                    break;

                case R.id.recommend_tv_btn:
                    // Checks run in order: empty name, empty phone, then phone format via
                    // chekPhone. Only the first failure is reported, and the request is sent only
                    // when all three pass.
                    if(TextUtils.isEmpty(recommend_et_name.getText().toString())){
                        AppTools.getToast(context, "输入姓名不能为空！");
                    }else if(TextUtils.isEmpty(recommend_et_phone.getText().toString())){
                        AppTools.getToast(context, "输入手机号不能为空！");
                    }else{
                        if(!AppTools.chekPhone(recommend_et_phone.getText().toString())){
                            AppTools.getToast(context, "输入手机号格式有误！");
                        }else{
                            requestReal(isShow);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 我的信息弹出框
     */
    private void initInfoDialog() {
        // A new Dialog is built on every tap, and its onCreate runs on the first show(). So it
        // shows iv_url, tv_realName and tv_telphone as they are at that moment.
        inputDialog = new Dialog(context, R.style.dialog_style) {
            LinearLayout layout;

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout = (LinearLayout) inflater.inflate(
                        R.layout.dialog_my_info, null);

                ImageView iv_heading = (ImageView) layout.findViewById(R.id.member_iv_heading);
                TextView tv_name = (TextView) layout.findViewById(R.id.member_tv_name);
                TextView tv_phone = (TextView) layout.findViewById(R.id.member_tv_phone);
                ImageView iv_code = (ImageView) layout.findViewById(R.id.member_iv_code);

                ImageLoader.getInstance().displayImage(iv_url, iv_heading, AppTools.getOptions());
                tv_name.setText(tv_realName);
                tv_phone.setText(tv_telphone);

                if (!TextUtils.isEmpty(BaseParam.URL_MEMBER_CODE)) {
                    try {
                        // The QR content is URL_MEMBER_CODE with the uid appended, built at size
                        // 600. If encoding fails, the exception is only printed and the image
                        // stays empty.
                        qrCodeBitmap = EncodingHandler.createQRCode(BaseParam.URL_MEMBER_CODE.concat(share.getString("uid","")), 600);
                        iv_code.setImageBitmap(qrCodeBitmap);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                } else {
                    AppTools.getToast(context, "二维码是空的~");
                }
                // The inflated layout is attached only after its views are filled, and it becomes
                // the dialog's whole content.
                setContentView(layout);
            }
        };
        inputDialog.show();
    }
}
