/*
 * Shows the current user's QR code card: the avatar, name and phone passed in the starting Intent,
 * plus a QR image built from BaseParam.URL_MEMBER_CODE followed by the saved uid. onCreate calls
 * initViewApp, which reads the Intent extras first, then binds views, generates the code and
 * finally fills the card through initSetData. The right bar button opens a drop-down menu from
 * ShowViewPop; its first entry starts SharePopupWindow and its second saves the shown QR bitmap to
 * the gallery. mPopWin is replaced by each new menu and is shared with that menu's item and key
 * handlers.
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
import com.rl.baidage.wgf.view.RoundImageView;
import com.rl.baidage.wgf.vo.BaseParam;

/**
 * 我的二维码
 */
public class MyQrCodeAct extends MyActivity {
    private Context context = this;
    /**
     * Holds the most recently opened menu; the handlers below dismiss whichever window this field
     * points to.
     */
    private PopupWindow mPopWin;
    private ImageView backBtn,qr_iv_code,iv_right;
    private RoundImageView qr_iv_heading;
    private TextView title,qr_tv_name,qr_tv_phone;
    private RelativeLayout rl_backBtn,include_rl_right1;
    private SharedPreferences share;
    private Bitmap qrCodeBitmap;
    private String iv_url;
    private String tv_name;
    private String tv_phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_qr_code);
        initViewApp();
    }
    private void initViewApp(){
        // Extras must be read before the views are filled, because initSetData at the end depends
        // on them.
        iniGetIntent();
        share = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);
        title = (TextView) findViewById(R.id.include_tv_title1);
        backBtn = (ImageView)findViewById(R.id.include_iv_left1);
        rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left1);
        qr_iv_code = (ImageView)findViewById(R.id.qr_iv_code);
        qr_tv_name = (TextView)findViewById(R.id.qr_tv_name);
        qr_tv_phone = (TextView)findViewById(R.id.qr_tv_phone);
        iv_right = (ImageView)findViewById(R.id.include_iv_right1);
        qr_iv_heading = (RoundImageView) findViewById(R.id.qr_iv_heading);
        include_rl_right1 = (RelativeLayout) findViewById(R.id.include_rl_right1);
        backBtn.setBackgroundResource(R.drawable.bar_back_normal);
        iv_right.setBackgroundResource(R.drawable.more_icon);
        title.setText("我的二维码");
        rl_backBtn.setOnClickListener(new Mylistener());
        include_rl_right1.setOnClickListener(new Mylistener());


        // With no base URL, no code is generated and qr_iv_code keeps its layout content; only a
        // toast is shown.
        if(!TextUtils.isEmpty(BaseParam.URL_MEMBER_CODE)){
            try {
                // The encoded text is the base URL with the uid appended (empty if none is saved),
                // drawn at size 600.
                qrCodeBitmap = EncodingHandler.createQRCode(BaseParam.URL_MEMBER_CODE.concat(share.getString("uid","")),600);
                qr_iv_code.setImageBitmap(qrCodeBitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }else {
            AppTools.getToast(context,"二维码是空的~");
        }
        initSetData();
    }
    private class Mylistener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // One listener class serves both bar buttons and tells them apart by the clicked
            // view's id.
            switch (v.getId()){
                case R.id.include_rl_left1:
                    finish();
                    break;
                case R.id.include_rl_right1:
                    ShowViewPop();
                    break;
                default:
                    break;
            }
        }
    }
    private void iniGetIntent(){
        Intent intent = getIntent();
        // Each extra is null when the caller did not supply it; initSetData then leaves that view
        // unchanged.
        iv_url = intent.getStringExtra("iv_url");//转发头像路径
        tv_name = intent.getStringExtra("tv_realName");//转发名字
        tv_phone = intent.getStringExtra("tv_phone");//转发电话
    }
    private void initSetData(){
        // Only non-empty values replace the layout's defaults.
        if(!TextUtils.isEmpty(iv_url)){
            ImageLoader.getInstance().displayImage(iv_url,qr_iv_heading, AppTools.getOptions());
        }
        if(!TextUtils.isEmpty(tv_name)){
            qr_tv_name.setText(tv_name);
        }
        if(!TextUtils.isEmpty(tv_phone)){
            qr_tv_phone.setText(tv_phone);
        }
    }
    //右边更多的弹出按钮
    private void ShowViewPop() {
        View view = getLayoutInflater().inflate(
                R.layout.pop_window_more, null);
        LinearLayout tan = (LinearLayout) view.findViewById(R.id.tan);
        ListView settingList = (ListView) view.findViewById(R.id.settingList);
        // The menu items come from AppStatic.getSettingList, and the switch below relies on
        // position 0 being share and position 1 being save.
        SettingAdapter adapter = new SettingAdapter(MyQrCodeAct.this, AppStatic.getSettingList());
        settingList.setAdapter(adapter);
        settingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The menu closes before the chosen action runs.
                if(mPopWin!=null && mPopWin.isShowing()){
                    mPopWin.dismiss();
                }
                switch (position){
                    case 0:
                        Intent intent = new Intent();
                        intent.setClass(context,SharePopupWindow.class);
                        // Passes share as the string "0" to SharePopupWindow.
                        intent.putExtra("share",String.valueOf(0));
                        startActivity(intent);
                        break;
                    case 1:
                        // Reads back the bitmap that setImageBitmap placed in qr_iv_code, so the
                        // generated code itself is what gets saved.
                        Bitmap image = ((BitmapDrawable) qr_iv_code.getDrawable()).getBitmap();
                        AppStatic.saveImageToGallery(context, image);
                        break;
                    default:
                        break;
                }
            }
        });

        mPopWin = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWin.setFocusable(true);// 取得焦点
        // A non-null background lets the popup close on an outside touch; being focusable lets it
        // receive key events such as back.
        mPopWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //透明背景
        mPopWin.update();
        // The window was just created, so it is not showing yet and drops down under the right bar
        // button at offset 0,0.
        if (null != mPopWin) {
            if (mPopWin.isShowing()) {
                mPopWin.dismiss();
            } else {
                mPopWin.showAsDropDown(include_rl_right1, 0, 0);
            }
        }
        tan.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    if(mPopWin!=null && mPopWin.isShowing()){
                        mPopWin.dismiss();
                    }
                }
                // Returning false lets the back key event keep propagating after the popup is
                // dismissed.
                return false;
            }
        });
    }

}
