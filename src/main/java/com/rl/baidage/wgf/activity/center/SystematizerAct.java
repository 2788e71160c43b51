/*
 * Organizer meeting center with three swipeable tabs: all applications, approved meetings still in
 * preparation, and finished meetings. onCreate builds one pull-to-refresh list per tab and stores
 * its rows, adapter and view in lists, adapters and listViews. The index in those lists matches
 * the tab, and so does the index into FILTERS, TABS, LINES and pages. Selecting a tab, by swiping
 * or by tapping its label, goes through switchTab, which restyles the labels and reloads that tab
 * from page 1. request then fills that tab's rows. The title-bar "more" menu opens the organizer
 * tools in TOOLS.
 */
package com.rl.baidage.wgf.activity.center;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.MeetingCompleteAct;
import com.rl.baidage.wgf.activity.MeetingDetailsAct;
import com.rl.baidage.wgf.adapter.AmazerAdapter;
import com.rl.baidage.wgf.adapter.AmazerAgreeAdapter;
import com.rl.baidage.wgf.adapter.AmazerInvitesAdapter;
import com.rl.baidage.wgf.adapter.JobPagerAdapter;
import com.rl.baidage.wgf.adapter.SettingAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.interface_listen.ListItemClick;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.AtizerParam;
import com.rl.baidage.wgf.vo.BaseParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组织者中心（我的会议）：我的申请（全部组织者报名及审批状态，查看会议）、筹备中（已通过、未结束，推荐会员）、
 * 已结束（参会与推荐人数、获得工分，会议回顾）
 */
public class SystematizerAct extends MyActivity {

	/** 各页请求的 status（报名审批）与 meeting_status（1 为已结束），"" 为不限 */
	private static final String[][] FILTERS = { { "", "" }, { "1", "0" }, { "1", "1" } };
	/**
	 * TABS and LINES follow the same order as FILTERS, so entry i of each belongs to tab i.
	 */
	private static final int[] TABS = { R.id.system_tv_apply, R.id.system_tv_agreed, R.id.sysytem_tv_succeed };
	private static final int[] LINES = { R.id.systemApplyLine, R.id.systemAgreedLine, R.id.systemSucceedLine };
	private final List<List<AtizerParam>> lists = new ArrayList<List<AtizerParam>>();
	private final List<BaseAdapter> adapters = new ArrayList<BaseAdapter>();
	private final List<PullToRefreshListView> listViews = new ArrayList<PullToRefreshListView>();
	/** 各页已请求到的页码：下拉或切换到该页从第 1 页起，上拉取下一页 */
	private final int[] pages = { 1, 1, 1 };
	/** 组织者工具（标题栏“更多”） */
	private static final Class<?>[] TOOLS = { MyOrganizerListAct.class, OrganizersMyMemberAct.class, OnlineInvisteAct.class };
	/**
	 * Set after the tab labels get their listeners; those listeners read it only on click, by
	 * which time it is assigned.
	 */
	private ViewPager pager;
	private SharedPreferences share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_systematizer);
		share = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);
		((TextView) findViewById(R.id.include_tv_title)).setText("我的会议");
		findViewById(R.id.include_iv_left).setBackgroundResource(R.drawable.bar_back_normal);
		findViewById(R.id.include_rl_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView more = (TextView) findViewById(R.id.include_tv_right);
		more.setText("更多");
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTools(v);
			}
		});
		ArrayList<View> views = new ArrayList<View>();
		for (int i = 0; i < 3; i++) {
			final int tab = i;
			// The click handlers and lists share this one list object, so the rows request adds
			// are the rows the handlers read.
			final List<AtizerParam> list = new ArrayList<AtizerParam>();
			ListItemClick click = new ListItemClick() {
				@Override
				public void onClick(View v, View item, int position, int gouping) {
					// Uses the position exactly as the adapter reports it, with no header offset,
					// unlike the whole-row click below.
					open(tab, list.get(position).getMeeting_id());
				}

				@Override
				public void onClickSc(View v, View item, int position, int childPosition) {
				}

				@Override
				public void onClickAdr(View v, View item, int position, int childPosition) {
				}
			};
			BaseAdapter adapter = i == 0 ? new AmazerAdapter(this, list, click)
					: i == 1 ? new AmazerAgreeAdapter(this, list, click) : new AmazerInvitesAdapter(this, list, click);
			PullToRefreshListView listView = new PullToRefreshListView(this);
			listView.setAdapter(adapter);
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					pages[tab] = 1;
					request(tab);
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					pages[tab]++;
					request(tab);
				}
			});
			// Only the approved and finished tabs get a whole-row click. It opens the QR code or
			// summary screen there, while the adapter's onClick opens details, recommendations or
			// the review.
			if (i > 0) {
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Subtracts one for the list header, so the first row (position 1) reads
						// element 0.
						openTool(tab, list.get(position - 1));
					}
				});
			}
			views.add(listView);
			listViews.add(listView);
			lists.add(list);
			adapters.add(adapter);
			findViewById(TABS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(tab);
				}
			});
		}
		pager = (ViewPager) findViewById(R.id.systemPager);
		pager.setAdapter(new JobPagerAdapter(views));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				switchTab(position);
			}
		});
		// Nothing else loads the first tab at start, so it is styled and requested here.
		switchTab(0);
	}

	private void switchTab(int tab) {
		for (int i = 0; i < 3; i++) {
			findViewById(LINES[i]).setVisibility(i == tab ? View.VISIBLE : View.INVISIBLE);
			((TextView) findViewById(TABS[i])).setTextColor(getResources().getColor(
					i == tab ? R.color.tab_tv_press : R.color.app_title_font));
		}
		// Every selection restarts at page 1, so returning to a tab drops the pages appended
		// earlier and reloads from the start.
		pages[tab] = 1;
		request(tab);
	}

	/** 我的申请：会议详情；筹备中：推荐会员；已结束：会议回顾 */
	private void open(int tab, String meetingId) {
		Intent intent = new Intent(this, tab == 0 ? MeetingDetailsAct.class
				: tab == 1 ? RecommendMemberAct.class : MeetingCompleteAct.class);
		// The meeting id goes under "meetings_id" for the recommend screen and under "hy_id" for
		// the other two.
		intent.putExtra(tab == 1 ? "meetings_id" : "hy_id", meetingId);
		startActivity(intent);
	}

	/** 筹备中的会议：会议二维码；已结束的会议：写会议总结 */
	private void openTool(int tab, AtizerParam meeting) {
		Intent intent = new Intent(this, tab == 1 ? MeetingQrCodeAct.class : MeetingSummaryAct.class);
		intent.putExtra("meeting_id", meeting.getMeeting_id());
		intent.putExtra("meeting_pic", meeting.getMeeting_pic());
		intent.putExtra("name_title", meeting.getMeeting_name());
		intent.putExtra("meeting_address", meeting.getMeeting_addr());
		startActivity(intent);
	}

	private void showTools(View anchor) {
		View view = LayoutInflater.from(this).inflate(R.layout.pop_window_more, null);
		final PopupWindow popup = new PopupWindow(view, ViewPager.LayoutParams.WRAP_CONTENT, ViewPager.LayoutParams.WRAP_CONTENT, true);
		ListView menu = (ListView) view.findViewById(R.id.settingList);
		menu.setAdapter(new SettingAdapter(this, Arrays.asList("我的组织者", "我的会员", "邀请信")));
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popup.dismiss();
				// The menu position indexes TOOLS directly, so the three labels must stay in the
				// same order as the three classes.
				startActivity(new Intent(SystematizerAct.this, TOOLS[position]));
			}
		});
		popup.showAsDropDown(anchor);
	}

	private void request(final int tab) {
		// Filters come from FILTERS[tab]: tab 1 sends status "1" and meeting_status "0", while tab
		// 0 sends both empty, meaning no restriction. The page size is 20.
		initSignedArrayL("android", "YOUR_SIGN_SECRET", "pages", String.valueOf(pages[tab]), "pageSize", "20", "member_id",
				share.getString("uid", ""), "status", FILTERS[tab][0], "meeting_status", FILTERS[tab][1]);
		HttpApi.generalRequest(BaseParam.URL_ORGANIZERS_MEETING, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				// Called unconditionally because loads also come from switchTab, not only from
				// pulls.
				listViews.get(tab).onRefreshComplete();
				try {
					JSONArray items = new JSONObject(result).getJSONArray("items");
					List<AtizerParam> list = lists.get(tab);
					// Page 1 replaces this tab's rows and later pages append, touching only the
					// list and adapter at this tab's index.
					if (pages[tab] == 1) {
						list.clear();
					}
					for (int i = 0; i < items.length(); i++) {
						list.add(new Gson().fromJson(items.getString(i), AtizerParam.class));
					}
					adapters.get(tab).notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, param, value, true, false);
	}
}
