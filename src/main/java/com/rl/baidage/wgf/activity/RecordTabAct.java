/*
 * Lists meetings in three tabs that host HomeMeetingAct, HomeMeeting1Act and HomeMeeting2Act.
 * Buttons from the layout switch the tabs and a header button picks the city. onCreate must call
 * setupIntent first, because that is where the tabHost field gets assigned. A click stores a tab
 * index in tabHostId and applies it. The tab-change listener then resets the three labels and
 * highlights the current one. The city returned by ChoiceCityAct goes into the static areaId and
 * areaName fields, which hold their values beyond this instance.
 */
package com.rl.baidage.wgf.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyApplication;

/**
 * 会议列表
 */
@SuppressWarnings("deprecation")
public class RecordTabAct extends TabActivity {
	private RelativeLayout bgLl;
	public MyApplication myApp;
	private ImageView backIv;
	private TextView tv_title, tv_right;
	private LinearLayout meeting_ll_jxz, meeting_ll_cbz, meeting_ll_wqhg,
			meeting_ll_sx;
	private TextView meeting_tv_jxz, meeting_tv_cbz, meeting_tv_wqhg,
			meeting_tv_sx;
	private TabHost tabHost;
	/**
	 * Index of the last tab chosen. It is applied after every click, so clicks that do not change
	 * it, such as the city button or meeting_ll_sx, re-select the current tab.
	 */
	private int tabHostId = 0;
	/** 地区选择所选城市的 id（"" 为全国），会议列表各页按它筛选 */
	public static String areaId = "";
	/** 所选城市的名称，会议与记录两个标签页的城市按钮都显示它 */
	public static String areaName = "全国";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_record_tab);

		setupIntent();

		tabHost.setCurrentTab(0);

		initView();
	}

	private void initView() {
		bgLl = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		tv_title = (TextView) findViewById(R.id.include_tv_title);
		tv_right = (TextView) findViewById(R.id.include_tv_right);

		meeting_ll_jxz = (LinearLayout) findViewById(R.id.meeting_ll_jxz);// 进行中
		meeting_ll_cbz = (LinearLayout) findViewById(R.id.meeting_ll_cbz);
		meeting_ll_wqhg = (LinearLayout) findViewById(R.id.meeting_ll_wqhg);
		meeting_ll_sx = (LinearLayout) findViewById(R.id.meeting_ll_sx);

		meeting_tv_jxz = (TextView) findViewById(R.id.meeting_tv_jxz);// 进行中
		meeting_tv_cbz = (TextView) findViewById(R.id.meeting_tv_cbz);
		meeting_tv_wqhg = (TextView) findViewById(R.id.meeting_tv_wqhg);
		meeting_tv_sx = (TextView) findViewById(R.id.meeting_tv_sx);

		tv_title.setText("会议列表");
		// Only the starting text; onResume replaces it with areaName right after onCreate.
		tv_right.setText("全国");
		tv_right.setOnClickListener(new MyListener());
		bgLl.setOnClickListener(new MyListener());
		// As a tab of MainTabAct (记录) there is no back arrow: finishing would close the main tabs.
		if (isChild()) {
			bgLl.setVisibility(View.GONE);
		}
		backIv.setBackgroundResource(R.drawable.bar_back_normal);

		// Tab 0 is already current by now, so no tab change fires to color it; the first label is
		// highlighted directly.
		meeting_tv_jxz.setTextColor(getResources().getColor(
				R.color.tab_tv_press));

		meeting_ll_jxz.setOnClickListener(new MyListener());
		meeting_ll_cbz.setOnClickListener(new MyListener());
		meeting_ll_wqhg.setOnClickListener(new MyListener());
		meeting_ll_sx.setOnClickListener(new MyListener());
	}

	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.meeting_ll_jxz:// 进行中
				tabHostId = 0;
				break;
			case R.id.meeting_ll_cbz:
				tabHostId = 1;
				break;
			case R.id.meeting_ll_wqhg:
				tabHostId = 2;
				break;
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.include_tv_right:
				Intent mIntent = new Intent();
				mIntent.setClass(RecordTabAct.this, ChoiceCityAct.class);
				// The request code 2222 is what onActivityResult checks for.
				startActivityForResult(mIntent, 2222);
				break;
			}
			// Runs after every case, including finish().
			tabHost.setCurrentTab(tabHostId);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ChoiceCityAct answers 2222 with the city's name and id ("全国" has none); the lists
		// reload with it when they resume.
		if (requestCode == 2222 && resultCode == 2222) {
			areaName = data.getStringExtra("rerult_name");
			tv_right.setText(areaName);
			// A missing id becomes "", so areaId never holds null.
			areaId = data.getStringExtra("rerult_id") == null ? "" : data.getStringExtra("rerult_id");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on each resume, so the header picks up a city changed while this screen was
		// hidden.
		tv_right.setText(areaName);
	}

	/**
	 * 创建各标签页的Activity, 并显示在TabHost中
	 * 
	 */
	private void setupIntent() {

		this.tabHost = (TabHost) this.findViewById(android.R.id.tabhost);

		// getTabHost returns the android.R.id.tabhost view, so this reassignment points tabHost at
		// the host found just above.
		tabHost = this.getTabHost();

		tabHost.setup();

		// The tabs are added in the order 0, 1, 2, which matches the indices used in MyListener
		// and in the switch in onTabChanged.
		TabHost.TabSpec tab0 = this.tabHost.newTabSpec(
				this.getString(R.string.money_water))
				.setIndicator(this.getString(R.string.money_water)).setContent(
						new Intent(this, HomeMeetingAct.class));

		TabHost.TabSpec tab1 = this.tabHost.newTabSpec(
				this.getString(R.string.investment_record))
				.setIndicator(this.getString(R.string.investment_record))
				.setContent(new Intent(this, HomeMeeting1Act.class));

		TabHost.TabSpec tab2 = this.tabHost.newTabSpec(
				this.getString(R.string.receivable_record))
				.setIndicator(this.getString(R.string.receivable_record))
				.setContent(new Intent(this, HomeMeeting2Act.class));

		this.tabHost.addTab(tab0);
		this.tabHost.addTab(tab1);
		this.tabHost.addTab(tab2);

		this.tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			// 切换标签时调用
			@Override
			public void onTabChanged(String tabId) {

				// All three labels go back to the selector colors first, so only one label stays
				// highlighted after the switch below.
				meeting_tv_jxz.setTextColor(getResources().getColorStateList(
						R.drawable.tab_tv_style));
				meeting_tv_cbz.setTextColor(getResources().getColorStateList(
						R.drawable.tab_tv_style));
				meeting_tv_wqhg.setTextColor(getResources().getColorStateList(
						R.drawable.tab_tv_style));

				// The highlight follows the current index, not the tabId tag passed in.
				switch (tabHost.getCurrentTab()) {
				case 0:
					meeting_tv_jxz.setTextColor(getResources().getColor(
							R.color.tab_tv_press));
					break;
				case 1:
					meeting_tv_cbz.setTextColor(getResources().getColor(
							R.color.tab_tv_press));
					break;
				case 2:
					meeting_tv_wqhg.setTextColor(getResources().getColor(
							R.color.tab_tv_press));
					break;
				}
			}
		});
	}

}
