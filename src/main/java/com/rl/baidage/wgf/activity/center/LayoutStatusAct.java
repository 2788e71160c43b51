/*
 * Shows a static review-status screen: onCreate sets the layout, then initViewApp wires the shared
 * title bar, giving it a title text and a back icon.
 */
package com.rl.baidage.wgf.activity.center;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;

/**
 * 审核状态
 */
public class LayoutStatusAct extends MyActivity{
	
	private Context context = this;
	private TextView tv_title;
	private ImageView backBtn;//返回
	private RelativeLayout rl_backBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_layout_status);
		initViewApp();
	}

	private void initViewApp() {
		// The title-bar views come from an included header layout, so these ids must exist in
		// act_layout_status.
		tv_title = (TextView) findViewById(R.id.include_tv_title);
		backBtn = (ImageView) findViewById(R.id.include_iv_left);
		rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		//初始化界面
		backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		tv_title.setText("审核状态");
		// The whole left area of the title bar, not just the icon, closes this screen.
		rl_backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
