package com.rl.baidage.wgf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;

/**
 * 会议（赚取工分）：m_status 为 "1001" 时单独打开，带返回按钮。
 * 会议列表（进行中、筹备中、往期回顾）随会议页面一起加入，此处只有标题栏。
 */
public class TabHomeMeetingAct extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_tab_meeting);
		((TextView) findViewById(R.id.include_tv_title)).setText("会议");
		if ("1001".equals(getIntent().getStringExtra("m_status"))) {
			((ImageView) findViewById(R.id.include_iv_left)).setBackgroundResource(R.drawable.bar_back_normal);
			findViewById(R.id.include_rl_left).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}
}
