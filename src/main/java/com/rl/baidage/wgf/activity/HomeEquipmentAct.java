/*
 * Shows the equipment screen with the title "设备" and a back control; tapping the back area closes
 * the activity, and no other view gets a listener here.
 */
package com.rl.baidage.wgf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;

/***
 * 设备列表
 * 
 */
public class HomeEquipmentAct extends MyActivity {
	private ImageView iv_backBtn;
	private RelativeLayout rl_backBtn;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_equipment_list);
		initViewApp();
	}

	private void initViewApp() {
		rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		iv_backBtn = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		title.setText("设备");
		iv_backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		// The listener is attached to the surrounding RelativeLayout rather than the ImageView, so
		// a tap anywhere in that area closes the screen.
		rl_backBtn.setOnClickListener(new myListener());
	}

	private class myListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left:
				HomeEquipmentAct.this.finish();
				break;
			}
		}
	}
}
