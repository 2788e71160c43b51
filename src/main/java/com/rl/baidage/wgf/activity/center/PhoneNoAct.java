/*
 * Shows the phone number held in BaseParam.REALINFOPARAM with the characters at indices 5 and 6
 * replaced by two asterisks, so 13812345678 becomes 13812**5678. A number shorter than 7
 * characters makes substring throw while the screen is built. The left title icon is the only
 * control and closes the screen.
 */
package com.rl.baidage.wgf.activity.center;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.vo.BaseParam;

/**
 * 手机鉴权号
 */
public class PhoneNoAct extends Activity {

    private ImageView backBtn;
    private TextView title;
    private TextView phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_phone_no);
        initView();

    }

    private void initView() {
        title = (TextView) findViewById(R.id.include_tv_title);
        backBtn = (ImageView) findViewById(R.id.include_iv_left);
        phoneNumber = (TextView) findViewById(R.id.phone_tv_number);
        title.setText(getString(R.string.phone_no));

        // 将手机号中间替换*
        phoneNumber.setText(BaseParam.REALINFOPARAM.getPhone().substring(0, 5)
                + "**"
                + BaseParam.REALINFOPARAM.getPhone().substring(7,
                BaseParam.REALINFOPARAM.getPhone().length()));
        // Here the click listener sits on the icon itself rather than on a surrounding layout, so
        // only taps on the image close the screen.
        backBtn.setBackgroundResource(R.drawable.btn_left_back_style);
        backBtn.setOnClickListener(new MyListener());

    }

    private class MyListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.include_iv_left:
                    finish();
                    break;
            }
        }
    }
}
