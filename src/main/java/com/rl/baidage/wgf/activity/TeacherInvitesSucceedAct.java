/*
 * Confirms that an invitation was sent. It fills a title and a content text from intent extras and
 * shows a contact phone number. Tapping the number opens a hint dialog, and confirming it opens
 * the dialer with the number filled in. The back area and the main button both just close the
 * screen.
 */
package com.rl.baidage.wgf.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;

public class TeacherInvitesSucceedAct extends MyActivity {
    private ImageView backBtn;
    private RelativeLayout rl_backBtn;
    private Context context = this;
    private Dialog hintDialog = null;
    private TextView tv_title, succeed_tv_title;
    private ImageView as_iv_status;
    private TextView as_tv_time1, as_tv_adr, as_btn_signup;
    private String mPhone, mTitle, mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_teacher_invites_succed);
        initViewApp();
    }

    private void initViewApp() {
        Intent intent = getIntent();
        // All three values come only from intent extras; nothing is loaded from the network here.
        mPhone = intent.getStringExtra("mPhone");
        mTitle = intent.getStringExtra("mTitle");
        mContent = intent.getStringExtra("mContent");
        tv_title = (TextView) findViewById(R.id.include_tv_title);
        backBtn = (ImageView) findViewById(R.id.include_iv_left);
        rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
        backBtn.setBackgroundResource(R.drawable.bar_back_normal);
        as_iv_status = (ImageView) findViewById(R.id.as_iv_status1);
        as_tv_adr = (TextView) findViewById(R.id.as_tv_adr1);
        as_btn_signup = (TextView) findViewById(R.id.as_btn_signup1);
        succeed_tv_title = (TextView) findViewById(R.id.succeed_tv_title);
        as_tv_time1 = (TextView) findViewById(R.id.as_tv_time1);
        tv_title.setText("发起邀请成功");
        succeed_tv_title.setText(mTitle);
        as_tv_time1.setText(mContent);
        rl_backBtn.setOnClickListener(new MyListener());
        as_btn_signup.setOnClickListener(new MyListener());
        as_tv_adr.setOnClickListener(new MyListener());
        AppTools.foundDeviceAnim(as_iv_status);
        setData();
    }

    private void setData() {
        // TextUtils.isEmpty covers both null and "", so a missing mPhone extra shows the no-number
        // placeholder instead of an empty field.
        if (TextUtils.isEmpty(mPhone)) {
            as_tv_adr.setText("联系电话：" + "暂无联系电话");
        } else {
            // The number is wrapped in a blue font tag and rendered through Html.fromHtml, so only
            // the number takes the color.
            as_tv_adr.setText(Html.fromHtml("联系电话：" + "<font color=\"#3A9FFF\">" + mPhone + "</font>"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.include_rl_left:
                    finish();
                    break;
                case R.id.as_tv_adr1:
                    // With no number, the tap only writes a debug log and no dialog opens.
                    if (TextUtils.isEmpty(mPhone)) {
                        AppTools.debug("TAG", "电话是空的~");
                    } else {
                        // hintDialog is assigned before its confirm listener can run, so the
                        // dismiss inside it refers to this dialog. ACTION_DIAL only opens the
                        // dialer with the number filled in; it does not place the call.
                        hintDialog = dia.getHintDialog(context, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hintDialog.dismiss();
                                TeacherInvitesSucceedAct.this.startActivity(new Intent(
                                        Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + mPhone)));
                            }
                        }, "确定拨打" + mPhone + " ?", true);
                        hintDialog.show();
                    }
                    break;
                case R.id.as_btn_signup1:
                    finish();
                    break;
            }
        }
    }

}
