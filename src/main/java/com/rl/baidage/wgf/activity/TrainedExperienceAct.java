/*
 * Shows the training-experience screen's title bar. The back area closes the screen, and the "add"
 * text on the right opens AddTrainedExperienceAct. Nothing is loaded or returned here.
 */
package com.rl.baidage.wgf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;

public class TrainedExperienceAct extends MyActivity {
    private Context context = this;
    private RelativeLayout rlBack;
    private ImageView ivBtn;
    private TextView tv_title;
    private TextView tv_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_trained_experience);
        initViewApp();
    }

    private void initViewApp() {
        ivBtn = (ImageView) findViewById(R.id.include_iv_left);
        rlBack = (RelativeLayout) findViewById(R.id.include_rl_left);
        tv_title = (TextView) findViewById(R.id.include_tv_title);
        tv_right = (TextView) findViewById(R.id.include_tv_right);
        ivBtn.setBackgroundResource(R.drawable.bar_back_normal);
        tv_title.setText("培训经历");
        tv_right.setText("添加");
        tv_right.setTextColor(getResources().getColor(R.color.tab_tv_press));
        // Both clickable views share one stateless listener class that chooses the action by view
        // id.
        tv_right.setOnClickListener(new MyListener());
        rlBack.setOnClickListener(new MyListener());
    }

    private class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.include_rl_left:
                    finish();
                    break;
                case R.id.include_tv_right:
                    // The add screen is started with startActivity, so no result comes back to
                    // this screen when it closes.
                    Intent intent = new Intent(context, AddTrainedExperienceAct.class);
                    startActivity(intent);
                    break;
            }
        }
    }
}
