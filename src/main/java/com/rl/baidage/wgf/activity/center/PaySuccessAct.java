/*
 * Payment-confirmation screen that starts an animation on an image and offers two ways out.
 * Tapping the earn-points text returns result code 20009 to the caller before closing; the
 * consume-points text and the back area just close the screen.
 */
package com.rl.baidage.wgf.activity.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;

public class PaySuccessAct extends MyActivity {

    private Context context = this;
    private ImageView backBtn,gf_iv;
    private TextView title, my_tv_point;
    private RelativeLayout rl_backBtn;
    private TextView tv_right;
    private TextView make_tv_work_point, consume_tv_work_point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pay_success);
        initViewApp();
    }

    private void initViewApp() {
        make_tv_work_point = (TextView) findViewById(R.id.pay_make_tv_work_point);
        consume_tv_work_point = (TextView) findViewById(R.id.pay_consume_tv_work_point);
        tv_right = (TextView) findViewById(R.id.include_tv_right);
        rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
        backBtn = (ImageView) findViewById(R.id.include_iv_left);
        my_tv_point = (TextView) findViewById(R.id.pay_my_tv_point);
        title = (TextView) findViewById(R.id.include_tv_title);
        gf_iv = (ImageView) findViewById(R.id.pay_gf_iv);

        // 给组件设置数据
        backBtn.setBackgroundResource(R.drawable.bar_back_normal);
        title.setText("支付成功");
        // tv_right gets a colour and a listener but no text here, and the switch has no case for
        // it, so tapping it does nothing.
        tv_right.setTextColor(getResources().getColor(R.color.tab_tv_press));

        tv_right.setOnClickListener(new MyListener());
        make_tv_work_point.setOnClickListener(new MyListener());
        consume_tv_work_point.setOnClickListener(new MyListener());
        rl_backBtn.setOnClickListener(new MyListener());

        AppTools.foundDeviceAnim(gf_iv);
    }

    private class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.pay_make_tv_work_point: // 赚取积分
                    // The caller can tell this exit apart by code 20009 in onActivityResult; the
                    // other exits set no result, which leaves Android's default cancelled result.
                    setResult(20009, intent);
                    finish();
                    break;
                case R.id.pay_consume_tv_work_point:// 消耗积分
                    finish();
                    break;
                case R.id.include_rl_left:// 关闭
                    finish();
                    break;
            }
        }
    }

}
