/*
 * Reuses RecordTabAct's screen with the title set to the meeting title, and hides the back control
 * unless the "m_status" extra is "1001"; MainTabAct adds this tab without that extra, so the tab
 * has no back button.
 */
package com.rl.baidage.wgf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rl.baidage.wgf.R;

/**
 * 会议（赚取工分）：RecordTabAct 的会议列表（进行中、筹备中、往期回顾）与地区选择；
 * m_status 为 "1001" 时单独打开，带返回按钮，作为主界面的标签页时没有返回按钮。
 */
public class TabHomeMeetingAct extends RecordTabAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.include_tv_title)).setText("会议");
		if (!"1001".equals(getIntent().getStringExtra("m_status"))) {
			findViewById(R.id.include_rl_left).setVisibility(View.GONE);
		}
	}
}
