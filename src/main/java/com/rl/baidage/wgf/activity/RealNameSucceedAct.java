/*
 * Shows a fixed "提交成功" confirmation after a real-name verification submission and runs
 * AppTools.foundDeviceAnim on the status image. onCreate inflates the layout, then initViewApp
 * binds the header and body views. Both clickable views share one MyListener type, and either
 * click just finishes the activity without setting a result.
 */
package com.rl.baidage.wgf.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;

/**
 * 实名认证提交成功
 */
public class RealNameSucceedAct extends MyActivity {

	private Context context = this;
	private ImageView real_name_iv_status , backBtn;
	private TextView real_name_btn_commit, tv_title;
	private RelativeLayout rl_backBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_real_name_succeed);
		initViewApp();
	}

	// 初始化组件 嵌入式的头布局则用这种方式初始化和得到它的实例
	private void initViewApp() {

		tv_title = (TextView) findViewById(R.id.include_tv_title);
		backBtn = (ImageView) findViewById(R.id.include_iv_left);
		rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		
		real_name_iv_status = (ImageView) findViewById(R.id.real_name_iv_status );
		real_name_btn_commit = (TextView) findViewById(R.id.real_name_btn_commit);
		tv_title.setText("提交成功");
		rl_backBtn.setOnClickListener(new MyListener());

		real_name_btn_commit.setOnClickListener(new MyListener());

		AppTools.foundDeviceAnim(real_name_iv_status);
	}

	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Both handled ids end in finish(); any other id is ignored.
			switch (v.getId()) {
			case R.id.real_name_btn_commit:
				finish();
				break;
			case R.id.include_rl_left:
				finish();
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
