/*
 * Shows the signed-in member's own recommendation QR code with their photo, name and phone, and a
 * title-bar menu that can save the code to the gallery. The QR code is drawn right away in
 * initViewApp from URL_MEMBER_CODE plus the stored uid. The profile views are filled later by the
 * asynchronous user-info response. The right title button opens a popup, and its second item reads
 * the bitmap back out of the QR ImageView, so it saves whatever that view currently holds.
 */
package com.rl.baidage.wgf.activity.center;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.adapter.SettingAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppStatic;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.EncodingHandler;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.view.RoundImageView;
import com.rl.baidage.wgf.vo.BaseParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码
 */
public class RecommendQrCodeAct extends MyActivity {

    private ImageView backBtn, qr_iv_code;
    private RoundImageView qr_iv_heading;
    private TextView title, qr_tv_name, qr_tv_phone;
    private RelativeLayout rl_backBtn, include_rl_right1;
    private String iv_url;
    private SharedPreferences share;
    private Bitmap qrCodeBitmap;
    /**
     * Holds the most recently built popup, so the item-click and key handlers can close it.
     */
    private PopupWindow mPopWin;

    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_qr_code);
        // initViewApp must come first: it assigns share, which requestUsernfo reads for the uid.
        initViewApp();
        requestUsernfo();
    }


    /**
     * 初始化界面
     */
    private void initViewApp() {
        share = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);
        title = (TextView) findViewById(R.id.include_tv_title1);
        backBtn = (ImageView) findViewById(R.id.include_iv_left1);
        rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left1);
        qr_iv_code = (ImageView) findViewById(R.id.qr_iv_code);
        qr_tv_name = (TextView) findViewById(R.id.qr_tv_name);
        qr_tv_phone = (TextView) findViewById(R.id.qr_tv_phone);
        qr_iv_heading = (RoundImageView) findViewById(R.id.qr_iv_heading);
        include_rl_right1 = (RelativeLayout) findViewById(R.id.include_rl_right1);

        backBtn.setBackgroundResource(R.drawable.bar_back_normal);
        title.setText("推荐会员");

        rl_backBtn.setOnClickListener(new Mylistener());
        include_rl_right1.setOnClickListener(new Mylistener());


        // With an empty URL_MEMBER_CODE no code is drawn and a toast appears instead; otherwise
        // the content is that URL followed by the uid, at size 600.
        if (!TextUtils.isEmpty(BaseParam.URL_MEMBER_CODE)) {
            try {
                qrCodeBitmap = EncodingHandler.createQRCode(BaseParam.URL_MEMBER_CODE.concat(share.getString("uid", "")), 600);
                qr_iv_code.setImageBitmap(qrCodeBitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        } else {
            AppTools.getToast(context, "二维码是空的~");
        }
    }

    //获取用户信息
    private void requestUsernfo() {
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("uid", share.getString("uid", ""));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // Same signed profile request as the recommend screen: items is {"uid":...}, and sign
            // is the MD5 of createStr of the URL and that JSON.
            initArray();
            param.add("items");
            value.add(json.toString() + "");
            param.add("sign");
            value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_GET_INFO, json.toString())));
            progressDialog = dia.getLoginDialog(context,
                    getString(R.string.dialog_msg));
            progressDialog.show();
            HttpRequestApi.generalRequestApi(BaseParam.URL_GET_INFO, new HttpRequestApi.HttpRequestApiListener<String>() {
                @Override
                public void requestListener(String str) {
                    AppTools.debug("根据ID获取用户信息：", str);
                    // The progress dialog closes before parsing, so it goes away even on a
                    // malformed reply.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        // On ret "1" the photo, name and phone go straight into the views; any
                        // other ret shows a failure toast and leaves them blank.
                        if (jsonObject.getString("ret").equals("1")) {//成功
                            jsonObject = jsonObject.getJSONObject("retData");
                            iv_url = jsonObject.getString("photo");
                            ImageLoader.getInstance().displayImage(iv_url, qr_iv_heading, AppTools.getOptions());
                            qr_tv_name.setText(jsonObject.getString("real_name"));
                            qr_tv_phone.setText(jsonObject.getString("phone_mob"));
                        } else {
                            AppTools.getToast(context, "获取失败！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, param, value, true, false);
        }
    }

    /**
     * Routes back-area clicks to finish and right-button clicks to the popup menu.
     */
    private class Mylistener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.include_rl_left1:
                    RecommendQrCodeAct.this.finish();
                    break;

                case R.id.include_rl_right1:
                    ShowViewPop();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 三个点的弹出菜单
     */
    private void ShowViewPop() {
        // A new menu view and PopupWindow are built on every tap; the rows come from
        // AppStatic.getSettingList through SettingAdapter.
        View view = getLayoutInflater().inflate(R.layout.pop_window_more, null);
        LinearLayout tan = (LinearLayout) view.findViewById(R.id.tan);
        ListView settingList = (ListView) view.findViewById(R.id.settingList);
        SettingAdapter adapter = new SettingAdapter(this,
                AppStatic.getSettingList());
        settingList.setAdapter(adapter);
        settingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The menu closes first, whichever row was picked, before the chosen action runs.
                if (mPopWin != null && mPopWin.isShowing()) {
                    mPopWin.dismiss();
                }
                switch (position) {
                    // Row 0 only shows a toast; row 1 casts the QR view's drawable to
                    // BitmapDrawable, which matches the bitmap set by setImageBitmap, and saves
                    // it; other rows do nothing.
                    case 0:
                        AppTools.getToast(context, "分享.");
                        break;
                    case 1:
                        Bitmap image = ((BitmapDrawable) qr_iv_code.getDrawable()).getBitmap();
                        AppStatic.saveImageToGallery(context, image);
                        break;
                    default:

                        break;
                }
            }
        });
        // The window sizes itself to the inflated menu content.
        mPopWin = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Focusable, with a non-null background, so the popup receives the back key and can be
        // dismissed by touching outside it.
        mPopWin.setFocusable(true);
        mPopWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWin.update();
        // mPopWin was just created and is not yet showing, so this shows it as a drop-down under
        // the right title button with zero offset.
        if (mPopWin != null) {
            if (mPopWin.isShowing()) {
                mPopWin.dismiss();
            } else {
                mPopWin.showAsDropDown(include_rl_right1, 0, 0);
            }
        }
        // A back key press on the menu layout closes the popup; returning false leaves the key
        // event unconsumed for other handlers.
        tan.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mPopWin != null && mPopWin.isShowing()) {
                            mPopWin.dismiss();
                        }
                    }
                }
                return false;
            }
        });
    }
}
