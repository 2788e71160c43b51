/*
 * Shows the member's current work points and links to the work-point detail and spending screens.
 * The point value comes from the users-info endpoint. It is fetched in onResume rather than
 * onCreate, so it loads on first display and again after returning from any screen opened here.
 * One click listener class handles the back area, the detail text and the spend button, choosing
 * by view id.
 */
package com.rl.baidage.wgf.activity.center;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.ConsumeWorkpointAct;
import com.rl.baidage.wgf.activity.details.WorkPointDetailsAct;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;


import org.json.JSONObject;

/**
 * 我的工分：当前工分，工分明细，消费工分
 */
public class MyWorkPointAct extends MyActivity {

	private Context context = this;
	private TextView my_tv_point;
	/**
	 * Settings store holding the member uid; it is opened in initViewApp before onResume first
	 * reads it.
	 */
	private SharedPreferences share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_workpoint);
		initViewApp();
	}

	private void initViewApp() {
		share = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);
		ImageView backBtn = (ImageView) findViewById(R.id.include_iv_left);
		RelativeLayout rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		TextView title = (TextView) findViewById(R.id.include_tv_title);
		TextView tv_right = (TextView) findViewById(R.id.include_tv_right);
		my_tv_point = (TextView) findViewById(R.id.my_tv_point);
		TextView consume_tv_work_point = (TextView) findViewById(R.id.consume_tv_work_point);

		backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		title.setText("我的工分");
		tv_right.setText("明细");
		tv_right.setTextColor(getResources().getColor(R.color.tab_tv_press));

		rl_backBtn.setOnClickListener(new MyListener());
		tv_right.setOnClickListener(new MyListener());
		consume_tv_work_point.setOnClickListener(new MyListener());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 消费后回到此页面时工分已变，每次显示都重新获取
		requestUsersInfo();
	}

	/** 获取会员的工分 */
	private void requestUsersInfo() {
		// Rebuilds the inherited param and value lists with the member id before each call; an
		// unsaved uid is sent as an empty string.
		initSignedArrayL("android", "YOUR_SIGN_KEY", "memberId", share.getString("uid", ""));
		HttpApi.generalRequest(BaseParam.URL_USERS_INFO, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				AppTools.debug("我的工分：", result);
				try {
					// Only the workpoint field is used; if the response cannot be parsed, the
					// previous text stays on screen.
					my_tv_point.setText(new JSONObject(result).getString("workpoint"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, param, value, true, false);
	}

	/**
	 * A fresh instance is attached to each of the three views; it keeps no state, so the separate
	 * instances behave the same as one.
	 */
	private class MyListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.include_tv_right:// 工分明细
				intent.setClass(context, WorkPointDetailsAct.class);
				startActivity(intent);
				break;
			case R.id.consume_tv_work_point:// 消费工分，单独打开带返回按钮
				intent.setClass(context, ConsumeWorkpointAct.class);
				// The spend screen gets m_status1 set to "10001", the same extra
				// MyWorkPointTiketAct passes when it opens that screen.
				intent.putExtra("m_status1", "10001");
				startActivity(intent);
				break;
			}
		}
	}
}
