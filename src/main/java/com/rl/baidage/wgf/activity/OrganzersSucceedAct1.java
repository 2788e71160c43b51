/*
 * Shows a "报名成功" confirmation screen: it puts the meeting time, address and work points from the
 * starting Intent into three labels and runs AppTools.foundDeviceAnim on the status image.
 * initViewApp reads the extras before it calls setData, which only formats them. One MyListener
 * type handles the three clickable views. One opens RecommendMemberAct with the meeting id, one
 * returns resultCode to the caller and closes, and the header's left area just closes.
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
import com.rl.baidage.wgf.activity.center.RecommendMemberAct;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;

/**
 * 创建会议报名成功
 */
public class OrganzersSucceedAct1 extends MyActivity {

	private Context context = this;
	private String hy_id, mTime, mAddress, mMenberGf;
	private ImageView as_iv_status, backBtn;
	private TextView as_tv_time, as_tv_adr, as_tv_gf, as_btn_signup,
			as_btn_recomment, tv_title;
	private RelativeLayout rl_backBtn;
	
	private String meetings_id;
	/**
	 * Passed to setResult when the return-to-list button is pressed, so the caller's
	 * onActivityResult can tell this exit from a plain back.
	 */
	private int resultCode = 100011;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_organizers_succeed1);
		initViewApp();
	}

	// 初始化组件 嵌入式的头布局则用这种方式初始化和得到它的实例
	private void initViewApp() {
		Intent intent = getIntent();
		hy_id = intent.getStringExtra("hy_id");
		mTime = intent.getStringExtra("mTime");
		mAddress = intent.getStringExtra("mAddress");
		mMenberGf = intent.getStringExtra("mMenberGf");
		// Read from the same "hy_id" extra as hy_id, so both fields hold the same string; only
		// meetings_id is forwarded.
		meetings_id = intent.getStringExtra("hy_id");

		tv_title = (TextView) findViewById(R.id.include_tv_title);
		backBtn = (ImageView) findViewById(R.id.include_iv_left);
		rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backBtn.setBackgroundResource(R.drawable.bar_back_normal);

		as_iv_status = (ImageView) findViewById(R.id.as_iv_status1);
		as_tv_time = (TextView) findViewById(R.id.as_tv_time1);
		as_tv_adr = (TextView) findViewById(R.id.as_tv_adr1);
		as_tv_gf = (TextView) findViewById(R.id.as_tv_gf1);
		as_btn_signup = (TextView) findViewById(R.id.as_btn_signup1);
		as_btn_recomment = (TextView) findViewById(R.id.as_btn_recomment1);
		tv_title.setText("报名成功");
		rl_backBtn.setOnClickListener(new MyListener());
		as_btn_signup.setOnClickListener(new MyListener());
		as_btn_recomment.setOnClickListener(new MyListener());

		AppTools.foundDeviceAnim(as_iv_status);
		setData();
	}

	private void setData() {
		// If an extra was not sent, Java string concatenation prints "null" after the label.
		as_tv_adr.setText("会议地点：" + mAddress);
		as_tv_time.setText("会议时间：" + mTime);
		// For example, mMenberGf "5" gives "可获工分：5工分/个会员".
		as_tv_gf.setText("可获工分：" + mMenberGf + "工分/个会员");
	}

	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.as_btn_signup1:// 推荐会员
				// This screen is not finished, so backing out of RecommendMemberAct lands here
				// again.
				intent.setClass(context, RecommendMemberAct.class);
				intent.putExtra("meetings_id", meetings_id);
				startActivity(intent);
				break;
			case R.id.as_btn_recomment1:// 返回会议列表
				Intent mIntent = new Intent();
				// The Intent carries no extras; the caller can only use the result code.
				setResult(resultCode, mIntent);
				finish();
				break;
			case R.id.include_rl_left:
				// No setResult call here, so the caller receives Android's default
				// RESULT_CANCELED.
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
