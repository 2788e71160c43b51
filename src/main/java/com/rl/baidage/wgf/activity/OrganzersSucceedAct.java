/*
 * Confirms a completed meeting sign-up. The time, address and points-per-member text come from
 * Intent extras and are shown next to an animated status icon that AppTools starts. One button
 * opens SharePopupWindow for the meeting id, with "share" set to "1". Another sets a custom result
 * code and finishes, so the activity that started this one can respond in onActivityResult. The
 * back area simply finishes.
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
import com.rl.baidage.wgf.activity.center.SharePopupWindow;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;

public class OrganzersSucceedAct extends MyActivity{

	private Context context = this;
	private ImageView backBtn;
	private RelativeLayout rl_backBtn;
	private TextView tv_title;

	private ImageView as_iv_status;
	private TextView as_tv_time;
	private TextView as_tv_adr;
	private TextView as_tv_gf;
	private TextView as_btn_signup;
	private TextView as_btn_recomment;

	private String hy_id;
	private String mTime;
	private String mAddress;
	private String mMenberGf;

	/**
	 * This value is returned through setResult when the recommend button is pressed, and the
	 * caller has to compare against it to react.
	 */
	private int resultCode = 1000110;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_organizers_succeed);

		initViewApp();
	}

	private void initViewApp() {

		Intent intent = getIntent();

		// These extras are read as given. A missing one turns into the text "null" in the labels
		// built by setData.
		hy_id = intent.getStringExtra("hy_id");
		mTime = intent.getStringExtra("mTime");
		mAddress = intent.getStringExtra("mAddress");
		mMenberGf = intent.getStringExtra("mMenberGf");

		tv_title = (TextView) findViewById(R.id.include_tv_title);
		backBtn = (ImageView) findViewById(R.id.include_iv_left);
		rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backBtn.setBackgroundResource(R.drawable.bar_back_normal);

		as_iv_status = (ImageView) findViewById(R.id.as_iv_status);
		as_tv_time = (TextView) findViewById(R.id.as_tv_time);
		as_tv_adr = (TextView) findViewById(R.id.as_tv_adr);
		as_tv_gf = (TextView) findViewById(R.id.as_tv_gf);
		as_btn_signup = (TextView) findViewById(R.id.as_btn_signup);
		as_btn_recomment = (TextView) findViewById(R.id.as_btn_recomment);

		tv_title.setText("报名成功");

		rl_backBtn.setOnClickListener(new MyListener());
		as_btn_signup.setOnClickListener(new MyListener());
		as_btn_recomment.setOnClickListener(new MyListener());

		//动画
		AppTools.foundDeviceAnim(as_iv_status);

		// setData depends on the three extras read at the start of initViewApp, so it must run
		// after they are read.
		setData();

	}

	private void setData(){

		as_tv_adr.setText("会议地点："+mAddress);
		as_tv_time.setText("会议时间："+mTime);
		as_tv_gf.setText("可获工分："+mMenberGf+"工分/个会员");
	}

	/**
	 * Nothing beyond the default behaviour happens here. The labels are filled once, in onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	private class MyListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {

			Intent intent =new Intent();
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.as_btn_signup:
				intent.setClass(context, SharePopupWindow.class);
				intent.putExtra("hy_id", hy_id);
				// The share flag is passed as the string "1", so the popup has to read it with
				// getStringExtra.
				intent.putExtra("share", String.valueOf(1));
				startActivity(intent);
				break;
			case R.id.as_btn_recomment:
				// The Intent holds no extras here, so the caller receives only the result code.
				setResult(resultCode,intent);
				finish();
				break;
			default:
				break;
			}
		}
	}
}
