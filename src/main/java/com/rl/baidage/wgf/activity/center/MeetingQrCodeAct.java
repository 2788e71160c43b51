/*
 * Displays a QR code for one meeting, along with its picture, name and address, all taken from
 * Intent extras. initViewApp reads the extras first, because the QR content is
 * BaseParam.URL_MEETING_CODE followed by meeting_id. It then renders the code and fills the text
 * views through initSetData. The right header button opens a popup list: its first item starts
 * SharePopupWindow with the meeting id, and its second saves the shown QR bitmap to the gallery.
 */
package com.rl.baidage.wgf.activity.center;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.adapter.SettingAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppStatic;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.EncodingHandler;
import com.rl.baidage.wgf.vo.BaseParam;

public class MeetingQrCodeAct  extends MyActivity{
    private Context context = this;
    private ImageView backBtn,qr_iv_code,iv_right;
    private TextView title;
    private TextView qr_tv_name, qr_tv_phone;
    private Bitmap qrCodeBitmap;
    private PopupWindow mPopWin;
    private RelativeLayout rl_backBtn,include_rl_right1;
    private String iv_url;
    private String tv_name;
    private String tv_address;
    private ImageView qr_iv_heading;
    private String meeting_id;
    private SharedPreferences share;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_qr_meeting_code);
        initViewApp();

    }

    private void initViewApp() {
        // Has to come before QR generation, because meeting_id is part of the encoded text.
        iniGetIntent();
        share = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);
        title = (TextView)findViewById(R.id.include_tv_title1);
        backBtn   = (ImageView)findViewById(R.id.include_iv_left1);
        rl_backBtn = (RelativeLayout)findViewById(R.id.include_rl_left1);
        qr_iv_code = (ImageView)findViewById(R.id.meeting_qr_iv_code);
        qr_tv_name = (TextView)findViewById(R.id.meeting_qr_tv_name);
        qr_tv_phone = (TextView)findViewById(R.id.meeting_qr_tv_phone);
        iv_right = (ImageView)findViewById(R.id.include_iv_right1);
        qr_iv_heading = (ImageView)findViewById(R.id.meeting_qr_iv_heading);
        include_rl_right1  = (RelativeLayout)findViewById(R.id.include_rl_right1);


        backBtn.setBackgroundResource(R.drawable.bar_back_normal);
        iv_right.setBackgroundResource(R.drawable.more_icon);
        title.setText("会议二维码");

        rl_backBtn.setOnClickListener(new Mylistener());
        include_rl_right1.setOnClickListener(new Mylistener());
        // When the base URL is empty, no code is generated and only a toast is shown.
        if(!TextUtils.isEmpty(BaseParam.URL_MEETING_CODE)){
            try {
                // String.concat needs a non-null meeting_id. A missing extra throws
                // NullPointerException, and the WriterException catch does not handle it. The
                // value 600 is the size argument passed to EncodingHandler.
                qrCodeBitmap = EncodingHandler.createQRCode(BaseParam.URL_MEETING_CODE.concat(meeting_id), 600);
                qr_iv_code.setImageBitmap(qrCodeBitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }else{
            AppTools.getToast(context,"二维码是空的~");
        }
        initSetData();
    }
    private void iniGetIntent() {
        Intent intent =getIntent();
        iv_url = intent.getStringExtra("meeting_pic");
        tv_name = intent.getStringExtra("name_title");
        tv_address = intent.getStringExtra("meeting_address");
        meeting_id = intent.getStringExtra("meeting_id");
    }

    private void initSetData() {
        // Each field is set only when its extra is non-empty; otherwise the view keeps its layout
        // default. Note that the address goes into qr_tv_phone.
        if(!TextUtils.isEmpty(iv_url)){
            ImageLoader.getInstance().displayImage(iv_url,qr_iv_heading, AppTools.getOptions());
        }
        if(!TextUtils.isEmpty(tv_name)){
            qr_tv_name.setText(tv_name);
        }
        if(!TextUtils.isEmpty(tv_address)){
            qr_tv_phone.setText(tv_address);
        }
    }

    /**
     * 分享、保存二维码
     */
    private void ShowViewPop() {
        // Every call inflates a new view and builds a new PopupWindow, which replaces the
        // reference held in mPopWin.
        View view = getLayoutInflater().inflate(R.layout.pop_window_more, null);
        LinearLayout tan = (LinearLayout) view.findViewById(R.id.tan);
        ListView settingList = (ListView) view.findViewById(R.id.settingList);
        SettingAdapter adapter = new SettingAdapter(this, AppStatic.getSettingList());
        settingList.setAdapter(adapter);
        settingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // The popup closes before the chosen action runs, so it is no longer on screen
                // when a new activity starts.
                if (mPopWin != null && mPopWin.isShowing()) {
                    mPopWin.dismiss();
                }
                // Positions follow the order of AppStatic.getSettingList(). Only positions 0
                // (share) and 1 (save) have actions; any other position just closes the popup.
                switch (arg2) {
                    case 0:
                        Intent intent = new Intent();
                        intent.setClass(context, SharePopupWindow.class);
                        // SharePopupWindow receives share set to "1" and the meeting id under
                        // hy_id.
                        intent.putExtra("share", "1");
                        intent.putExtra("hy_id", meeting_id);
                        startActivity(intent);
                        break;
                    case 1:
                        // Takes the image currently in qr_iv_code. The cast expects the
                        // BitmapDrawable that setImageBitmap produced in initViewApp.
                        Bitmap image = ((BitmapDrawable) qr_iv_code.getDrawable()).getBitmap();
                        AppStatic.saveImageToGallery(context,image);
                        break;
                }
            }
        });
        mPopWin = new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Making the window focusable and giving it a non-null background lets a tap outside the
        // popup dismiss it.
        mPopWin.setFocusable(true);
        mPopWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWin.update();
        // mPopWin was created just above and is not showing yet, so this call drops it down below
        // the right header button.
        if (mPopWin != null) {
            if (mPopWin.isShowing()) {
                mPopWin.dismiss();
            } else {
                mPopWin.showAsDropDown(include_rl_right1, 0, 0);
            }
        }
        // Back pressed on ACTION_DOWN dismisses the popup. Returning false leaves the key event
        // unconsumed.
        tan.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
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


    private class Mylistener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.include_rl_left1:
                    finish();
                    break;
                case R.id.include_rl_right1:
                    ShowViewPop();
                    break;

            }
        }
    }

}
