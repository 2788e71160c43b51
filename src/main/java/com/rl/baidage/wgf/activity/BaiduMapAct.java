/*
 * Shows the venue address passed in the "tv_adr" extra on the map layout, with a back control that
 * closes the screen; MeetingDetailsAct1 opens it only with a non-empty address.
 */
package com.rl.baidage.wgf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;

/**
 * 会议地点（tv_adr）：地址与定位标记；地图 SDK 不在此构建中，地图处为占位
 */
public class BaiduMapAct extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_laction_map);
		((TextView) findViewById(R.id.meeting_tv_adr)).setText(getIntent().getStringExtra("tv_adr"));
		findViewById(R.id.back_iv_map).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
