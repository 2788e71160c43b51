/*
 * Shows a fixed screen for the case of too few work points, with the title set in code rather than
 * loaded. The back area closes the activity. The steps button opens TabHomeMeetingAct and passes
 * "m_status" as the string "1001". Both click targets share one listener class that dispatches on
 * the view id.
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

public class NoWorkPointAct extends MyActivity{

	/**
	 * The activity keeps itself as a Context so the inner listener can build its Intent without
	 * qualifying the outer instance.
	 */
	private Context context = this;
	private ImageView backBtn;
	private RelativeLayout rl_backBtn;
	private TextView tv_btn_steps;
	private TextView tv_title;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_workpoint_act);

		initViewApp();
	}

	private void initViewApp() {

		backBtn = (ImageView) findViewById(R.id.include_iv_left);
		rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		rl_backBtn.setOnClickListener(new MyListener());

		tv_btn_steps = (TextView) findViewById(R.id.tv_btn_steps);
		tv_title = (TextView) findViewById(R.id.include_tv_title);
		tv_title.setText("工分不足");

		tv_btn_steps.setOnClickListener(new MyListener());
	}

	private class MyListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.tv_btn_steps:
				Intent intent = new Intent();
				intent.setClass(context, TabHomeMeetingAct.class);
				// The status travels as a String, not an int, so the receiver has to read it with
				// getStringExtra.
				intent.putExtra("m_status", String.valueOf(1001));
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
}
