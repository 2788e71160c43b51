package com.rl.baidage.wgf.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.rl.baidage.wgf.R;

/**
 * 主界面：底部五个标签（首页、会议、记录、消费工分、我的）
 */
@SuppressWarnings("deprecation")
public class MainTabAct extends TabActivity {

	private static final String[] TAGS = { "home", "asset", "log", "ticket", "account" };
	private static final int[] LL_IDS = { R.id.main_ll_home, R.id.main_ll_asset, R.id.main_ll_log,
			R.id.main_ll_ticket, R.id.main_ll_account };
	private static final int[] IV_IDS = { R.id.main_iv_home, R.id.main_iv_asset, R.id.main_iv_log,
			R.id.main_iv_ticket, R.id.main_iv_account };
	private static final int[] TV_IDS = { R.id.main_tv_home, R.id.main_tv_asset, R.id.main_tv_log,
			R.id.main_tv_ticket, R.id.main_tv_account };

	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main_tab);
		tabHost = getTabHost();
		for (int i = 0; i < TAGS.length; i++) {
			final int index = i;
			findViewById(LL_IDS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(index);
				}
			});
		}
		addTab("ticket", new Intent(this, ConsumeWorkpointAct.class).putExtra("m_status1", "10002"));
		addTab("asset", new Intent(this, TabHomeMeetingAct.class));
		addTab("log", new Intent(this, RecordTabAct.class));
		selectTab(0);
	}

	/** 标签页的 Activity 加入后在此处注册 */
	private void addTab(String tag, Intent intent) {
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tag).setContent(intent));
	}

	/** 只有已注册的标签页能被选中；其余标签保持当前页 */
	private void selectTab(int index) {
		tabHost.setCurrentTabByTag(TAGS[index]);
		for (int i = 0; i < TAGS.length; i++) {
			boolean current = TAGS[i].equals(tabHost.getCurrentTabTag());
			findViewById(IV_IDS[i]).setSelected(current);
			((TextView) findViewById(TV_IDS[i])).setTextColor(getResources().getColor(
					current ? R.color.tab_tv_press : R.color.tab_tv_normal));
		}
	}
}
