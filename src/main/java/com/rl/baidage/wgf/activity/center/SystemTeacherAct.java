/*
 * Shows a lecturer's meetings in three swipeable tabs: applied, agreed and succeeded. Each tab is
 * a pull-to-refresh list with its own TeacherVo list and TeacherMeetingAdapter. Tapping a tab
 * title or swiping the ViewPager goes through doSwitchTab, which restyles the tab bar, rebuilds
 * that tab's list and adapter, and requests page 1. The three requests post to one URL and differ
 * only in their status and meeting_status values; each carries a signature built from a sorted map
 * of its parameters. A popup on the title bar's right button opens two other screens.
 */
package com.rl.baidage.wgf.activity.center;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.details.InvisteTeacherAct;
import com.rl.baidage.wgf.activity.details.MyTeacherInfoAct;
import com.rl.baidage.wgf.adapter.JobPagerAdapter;
import com.rl.baidage.wgf.adapter.SettingAdapter;
import com.rl.baidage.wgf.adapter.TeacherMeetingAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.interface_listen.ListItemClick;
import com.rl.baidage.wgf.tools.AppStatic;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.item.TeacherVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses the param, value, progressDialog and dia members and the initArrayL method, none of which
 * are declared in this class, so they come from MyActivity.
 */
public class SystemTeacherAct extends MyActivity {

	/**
	 * Read only for the "uid" entry, which is sent as member_id; an empty string is sent when the
	 * key is absent.
	 */
	private SharedPreferences share;
	private ImageView backIv;
	private RelativeLayout bgLl;
	private TextView tv_title;
	private RelativeLayout rl_right1;
	/**
	 * A new PopupWindow is stored here on each ShowViewPop call; item clicks and the Back key
	 * dismiss whichever window is stored at that moment.
	 */
	private PopupWindow mPopWin;
	private ImageView iv_pop;
	/**
	 * Holds the confirmation dialog shown when an item in the applied tab is tapped.
	 */
	private Dialog hintDialog=null;

	private TextView system_tv_apply,system_tv_agreed,system_tv_succeed;
	/**
	 * The three underline views mark the selected tab; the three list views are the ViewPager
	 * pages.
	 */
	private View applyLine,applyList,agreedLine,agreedList,succeedLine,succeedList;
	/**
	 * Pages are added in the order applied, agreed, succeeded, so a page's index is both its pager
	 * position and its case number in doSwitchTab.
	 */
	private ArrayList<View> views;
	private ViewPager systemPager;
	private LayoutInflater inflater;
	private JobPagerAdapter systemAdapter;
	private PullToRefreshListView mListView0,mListView1,mListView2;
	private TeacherMeetingAdapter mAdapter0,mAdapter1,mAdapter2;
	/**
	 * Replaced with fresh empty lists each time their tab is selected, so tab switches never keep
	 * rows from an earlier visit.
	 */
	private List<TeacherVo> listItems0,listItems1,listItems2;
	/**
	 * Never reassigned in this class, so every request shows the progress dialog, pull-to-refresh
	 * requests included.
	 */
	private boolean isShow = true;
	private Context context=this;
	
	/**
	 * One-based page index shared by all three tabs. doSwitchTab and pull-down reset it to 1,
	 * pull-up adds 1, and a failed parse steps it back. pageSize is the row count asked for per
	 * request.
	 */
	private int page = 1,pageSize = 20;
	/*
	 meeting_status= 0  //申请
	 meeting_status=1 //同意
	 */


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViewApp looks up its views, and initData needs the
		// inflater and systemPager that initViewApp assigns.
		setContentView(R.layout.act_systemteacher);
		initViewApp();
		initData();
	}
	private void initViewApp() {
		share = getSharedPreferences(
				BaseParam.SETTINGS_L, Context.MODE_PRIVATE);
		tv_title = (TextView) findViewById(R.id.include_tv_title1);
		bgLl = (RelativeLayout) findViewById(R.id.include_rl_left1);
		backIv = (ImageView) findViewById(R.id.include_iv_left1);
		rl_right1 = (RelativeLayout) findViewById(R.id.include_rl_right1);
		tv_title.setText("讲师-会议");
		// bgLl and rl_right1 each get a MyListener instance, which picks the action from the
		// clicked view's id.
		bgLl.setOnClickListener(new MyListener());		
		backIv.setBackgroundResource(R.drawable.bar_back_normal);
		
		system_tv_apply = (TextView) findViewById(R.id.teacher_system_tv_apply);// 申请
		system_tv_agreed = (TextView) findViewById(R.id.teacher_system_tv_agreed);// 同意
		system_tv_succeed = (TextView) findViewById(R.id.teacher_sysytem_tv_succeed);//成功

		applyLine=findViewById(R.id.teacher_systemApplyLine);
		agreedLine=findViewById(R.id.teacher_systemAgreedLine);
		succeedLine=findViewById(R.id.teacher_systemSucceedLine);
        iv_pop = (ImageView) findViewById(R.id.include_iv_right1);
        iv_pop.setBackgroundResource(R.drawable.more_icon);
        
		systemPager = (ViewPager) findViewById(R.id.teacher_systemPager);
		
		rl_right1.setOnClickListener(new MyListener());  //右弹框
		inflater = LayoutInflater.from(this);
		
		// Each title passes its pager index to doSwitchTab, which moves the pager when needed and
		// loads that tab.
		system_tv_apply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doSwitchTab(0);
			}
		});
		system_tv_agreed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doSwitchTab(1);
			}
		});
		system_tv_succeed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doSwitchTab(2);
			}
		});
	}
	private void initData() {
		views = new ArrayList<View>();
		systemAdapter = new JobPagerAdapter(views);

		applyList = inflater.inflate(R.layout.include_pull_listview1, null);
		views.add(applyList);

		agreedList = inflater.inflate(R.layout.include_pull_listview1, null);
		views.add(agreedList);

		succeedList = inflater.inflate(R.layout.include_pull_listview1, null);
		views.add(succeedList);
		
		systemPager.setAdapter(systemAdapter);
		// All three pages inflate the same layout, so each jf_listview lookup must be scoped to
		// its own page view to get three separate lists.
		mListView0 = (PullToRefreshListView)applyList.findViewById(R.id.jf_listview);
		mListView1 = (PullToRefreshListView)agreedList.findViewById(R.id.jf_listview);
		mListView2 = (PullToRefreshListView)succeedList.findViewById(R.id.jf_listview);
		
		systemPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Swipes and programmatic setCurrentItem calls both end here, which completes the
				// switch started in doSwitchTab.
				doSwitchTab(position);
			}
		});
		// A new pager already sits on item 0, so this call styles and loads the applied tab
		// directly without waiting for onPageSelected.
		doSwitchTab(0);
	}

	/**
	 * Works in two passes when the pager must move. Tapping "agreed" while on page 0 calls
	 * doSwitchTab(1); the pager is still on 0, so it only calls setCurrentItem(1) and returns.
	 * onPageSelected(1) then calls doSwitchTab(1) again, which now matches and loads the tab once.
	 * The parameter shadows the page field, so this.page is needed to reset the counter.
	 */
	private void doSwitchTab(int page) {
		this.page = 1;
		if (systemPager.getCurrentItem() != page) {
			systemPager.setCurrentItem(page);
			return;
		}
		// The selected title gets tab_tv_press and the others app_title_font. Only the selected
		// underline is VISIBLE; INVISIBLE keeps the other underlines' layout space so the tab bar
		// does not shift.
		switch (page) {
		case 0: 
			system_tv_apply.setTextColor(getResources().getColor(R.color.tab_tv_press));
			system_tv_agreed.setTextColor(getResources().getColor(R.color.app_title_font));
			system_tv_succeed.setTextColor(getResources().getColor(R.color.app_title_font));
			applyLine.setVisibility(View.VISIBLE);
			agreedLine.setVisibility(View.INVISIBLE);
			succeedLine.setVisibility(View.INVISIBLE);
			initViewData0();
			break;
		case 1: 
			system_tv_apply.setTextColor(getResources().getColor(R.color.app_title_font));
			system_tv_agreed.setTextColor(getResources().getColor(R.color.tab_tv_press));
			system_tv_succeed.setTextColor(getResources().getColor(R.color.app_title_font));
			applyLine.setVisibility(View.INVISIBLE);
			agreedLine.setVisibility(View.VISIBLE);
			succeedLine.setVisibility(View.INVISIBLE);
			initViewData1();
			break;
		case 2:
			system_tv_apply.setTextColor(getResources().getColor(R.color.app_title_font));
			system_tv_agreed.setTextColor(getResources().getColor(R.color.app_title_font));
			system_tv_succeed.setTextColor(getResources().getColor(R.color.tab_tv_press));
			applyLine.setVisibility(View.INVISIBLE);
			agreedLine.setVisibility(View.INVISIBLE);
			succeedLine.setVisibility(View.VISIBLE);
			initViewData2();
			break;
		}
	}
	
	//申请
	private void initViewData0() {
		// The request starts before listItems0 and mAdapter0 are replaced. setData0 in the
		// response callback writes to whichever list and adapter the fields hold when the response
		// arrives.
		requestRealApply(isShow);
		listItems0 = new ArrayList<TeacherVo>();;
		mAdapter0 = new TeacherMeetingAdapter(context, listItems0, new ListItemClick() {
			@Override
			public void onClickSc(View item, View widget, int position,int which) {
			}
			@Override
			public void onClickAdr(View item, View widget, int position,int which) {
			}
			@Override
			public void onClick(View item, View widget, int position,int which) {
				// The dialog's button listener only dismisses the dialog; nothing else runs on
				// confirm.
				hintDialog = dia.getHintDialog(context, new View.OnClickListener() {
					@Override
					public void onClick(View widget) {
						hintDialog.dismiss();
					}
				}, "确定取消申请？", true);
				hintDialog.show();
			}
		});
		mListView0.setAdapter(mAdapter0);
		// 加载更多
		mListView0.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down reloads from the first page, and setData0 then clears the list;
				// pull-up asks for the next page, which is appended.
				page = 1;
				requestRealApply(isShow);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				page += 1;
				requestRealApply(isShow);
			}
		});
		// BOTH enables pull-down and pull-up. The labels below are set only on the end (footer)
		// loading layout, because getLoadingLayoutProxy(false, true) excludes the start layout.
		mListView0.setMode(PullToRefreshBase.Mode.BOTH);
		mListView0.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));
		mListView0.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.xlistview_header_hint_loading));// 正在加载
		mListView0.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready));
		mListView0.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			}
		});
	}
	//同意
	private void initViewData1() {
		requestRealAgreed(isShow);
		listItems1 = new ArrayList<TeacherVo>();
		mAdapter1 = new TeacherMeetingAdapter(context, listItems1, new ListItemClick() {
			@Override
			public void onClickSc(View item, View widget, int position,int which) {
			}
			@Override
			public void onClickAdr(View item, View widget, int position,int which) {
			}
			@Override
			public void onClick(View item, View widget, int position,int which) {
			}
		});
		mListView1.setAdapter(mAdapter1);
		// 加载更多
		mListView1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				requestRealAgreed(isShow);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				page += 1;
				requestRealAgreed(isShow);
			}
		});
		mListView1.setMode(PullToRefreshBase.Mode.BOTH);
		mListView1.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));
		mListView1.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.xlistview_header_hint_loading));// 正在加载
		mListView1.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready));
		mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			}
		});
	}
	//成功
	private void initViewData2() {
		requestRealSucceed(isShow);
		listItems2 = new ArrayList<TeacherVo>();
		mAdapter2 = new TeacherMeetingAdapter(context, listItems2, new ListItemClick() {
			@Override
			public void onClickSc(View item, View widget, int position,int which) {
			}
			@Override
			public void onClickAdr(View item, View widget, int position,int which) {
			}
			@Override
			public void onClick(View item, View widget, int position,int which) {
			}
		});
		mListView2.setAdapter(mAdapter2);
		// 加载更多
		mListView2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				requestRealSucceed(isShow);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				page += 1;
				requestRealSucceed(isShow);
			}
		});
		mListView2.setMode(PullToRefreshBase.Mode.BOTH);
		mListView2.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));
		mListView2.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.xlistview_header_hint_loading));// 正在加载
		mListView2.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready));
		mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			}
		});
	}
	/**
	 * 请求申请数据
	 */
	private void requestRealApply(boolean isShow) {
		// param and value are parallel lists, one name and one value per entry, and are handed
		// together to HttpApi.generalRequest. The sign entry is appended last, after it is
		// computed from the map below.
		initArrayL();
		param.add("pages");
		value.add(String.valueOf(page));
		param.add("pageSize");
		value.add(String.valueOf(pageSize));
		param.add("member_id");
		value.add(share.getString("uid", ""));
		param.add("status");
		value.add(String.valueOf(0));
		param.add("meeting_status");
		value.add(String.valueOf(0));
		
		// The TreeMap sorts its keys, so String.valueOf(map) yields "{meeting_status=0,
		// member_id=…, pageSize=20, pages=1, status=0, timestamp=…, userToken=…}". The order is
		// fixed and uppercase S sorts before lowercase s. Any parameter added to or changed in the
		// lists must be mirrored here, or the signature covers different values than those sent.
		Map<String, String> map = new TreeMap<String, String>();
		map.put("pages", String.valueOf(page));
		map.put("pageSize", String.valueOf(pageSize));
		map.put("member_id", share.getString("uid", ""));
		map.put("status", String.valueOf(0));
		map.put("meeting_status", String.valueOf(0));
		map.put("userToken", "YOUR_USER_TOKEN");
		// The timestamp entry takes the first element of value as it stands after initArrayL and
		// the additions above.
		map.put("timestamp", value.get(0));
		String s = String.valueOf(map);
		param.add("sign");
		value.add(AppTools.encryptionMD5(AppTools.basicString("" + s)));
		
		// progressDialog is an inherited field; the callback dismisses whatever dialog it
		// references when the response arrives.
		if (isShow) {
			progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
			progressDialog.show();
		}
		// All three tabs use this URL; only the status and meeting_status values distinguish the
		// applied, agreed and succeeded lists.
		HttpApi.generalRequest(BaseParam.URL_MEMBER_TEACHERS_APPLY_MEETING,
				new HttpApi.HttpRequestListener<String>() {
					@Override
					public void requestListener(String result) {
						AppTools.debug("SystematizerAct:", result);
						// Both the progress dialog and the pull spinner are stopped before
						// parsing, so they end even when parsing throws.
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						if (mListView0.isRefreshing()) {
							mListView0.onRefreshComplete();
						}
						// Any parse failure, including a missing "_meta" or "items" key, is
						// logged, leaves the list as it was and steps a pulled-up page back.
						try {
							// The response must be an object whose "_meta" object holds
							// "totalCount" and whose "items" array holds one JSON object per
							// TeacherVo, each converted by Gson.
							JSONObject rootJson = new JSONObject(result);
							JSONObject jsonMeta = rootJson.getJSONObject("_meta");
							int total = jsonMeta.getInt("totalCount");
							Gson gson = new Gson();
							JSONArray jsonArray = rootJson.getJSONArray("items");
							List<TeacherVo> foreList = new ArrayList<TeacherVo>();
							for (int i=0;i<jsonArray.length();i++) {
								TeacherVo vo = gson.fromJson(jsonArray.getString(i).toString(), TeacherVo.class);
								foreList.add(vo);
							}
						// Items are still parsed when totalCount is 0. In that case an
						// empty-state view is attached and, on page 1, the adapter list is cleared.
						if(total == 0){
								setData0(foreList);
								TextView emptyView = new TextView(context);
								emptyView.setLayoutParams(new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
								emptyView.setText("没有相关数据~");
								emptyView.setTextColor(getResources().getColor(R.color.app_area_head_title));
								emptyView.setGravity(Gravity.CENTER);  
								emptyView.setVisibility(View.GONE);  
								((ViewGroup) mListView0.getParent()).addView(emptyView);
								mListView0.setEmptyView(emptyView);
							}else{
								setData0(foreList);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (page > 1) page -= 1;
						}
					}
				}, param, value, true, false);
	}
	/**
	 * 请求同意数据
	 */
	private void requestRealAgreed(boolean isShow) {
		// Same as requestRealApply except meeting_status is 1, with status still 0.
		initArrayL();
		param.add("pages");
		value.add(String.valueOf(page));
		param.add("pageSize");
		value.add(String.valueOf(pageSize));
		param.add("member_id");
		value.add(share.getString("uid", ""));
		param.add("status");
		value.add(String.valueOf(0));  //固定0
		param.add("meeting_status");
		value.add(String.valueOf(1));
		
		Map<String, String> map = new TreeMap<String, String>();
		map.put("pages", String.valueOf(page));
		map.put("pageSize", String.valueOf(pageSize));
		map.put("member_id", share.getString("uid", ""));
		map.put("status", String.valueOf(0));
		map.put("meeting_status", String.valueOf(1));
		map.put("userToken", "YOUR_USER_TOKEN");
		map.put("timestamp", value.get(0));
		String s = String.valueOf(map);
		param.add("sign");
		value.add(AppTools.encryptionMD5(AppTools.basicString("" + s)));
		
		if (isShow) {
			progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.generalRequest(BaseParam.URL_MEMBER_TEACHERS_APPLY_MEETING,
				new HttpApi.HttpRequestListener<String>() {
					@Override
					public void requestListener(String result) {
						AppTools.debug("SystematizerAct:", result);
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						if (mListView1.isRefreshing()) {
							mListView1.onRefreshComplete();
						}
						// Any parse failure is logged, leaves listItems1 unchanged and steps a
						// pulled-up page back, so the next pull-up asks for the same page again.
						try {
							JSONObject rootJson = new JSONObject(result);
							JSONObject jsonMeta = rootJson.getJSONObject("_meta");
							int total = jsonMeta.getInt("totalCount");
							Gson gson = new Gson();
							JSONArray jsonArray = rootJson.getJSONArray("items");
							List<TeacherVo> foreList = new ArrayList<TeacherVo>();
							for (int i=0;i<jsonArray.length();i++) {
								TeacherVo vo = gson.fromJson(jsonArray.getString(i).toString(), TeacherVo.class);
								foreList.add(vo);
							}
						// As in the applied tab, a zero total attaches a new empty-state view to
						// the list's parent. Here the view is attached before setData1 runs rather
						// than after.
						if(total == 0){
								TextView emptyView = new TextView(context);
								emptyView.setLayoutParams(new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
								emptyView.setText("还没有相关数据~");
								emptyView.setTextColor(getResources().getColor(R.color.app_area_head_title));
								emptyView.setGravity(Gravity.CENTER);  
								emptyView.setVisibility(View.GONE);  
								((ViewGroup) mListView1.getParent()).addView(emptyView);
								mListView1.setEmptyView(emptyView);
								setData1(foreList);
							}else{
								setData1(foreList);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (page > 1) page -= 1;
						}
					}
				}, param, value, true, false);
	}
	/**
	 * 请求成功数据
	 */
	private void requestRealSucceed(boolean isShow) {
		// Same as requestRealApply except status is 1, with meeting_status still 0.
		initArrayL();
		param.add("pages");
		value.add(String.valueOf(page));
		param.add("pageSize");
		value.add(String.valueOf(pageSize));
		param.add("member_id");
		value.add(share.getString("uid", ""));
		param.add("status");
		value.add(String.valueOf(1));
		param.add("meeting_status");
		value.add(String.valueOf(0));
		
		Map<String, String> map = new TreeMap<String, String>();
		map.put("pages", String.valueOf(page));
		map.put("pageSize", String.valueOf(pageSize));
		map.put("member_id", share.getString("uid", ""));
		map.put("status", String.valueOf(1));
		map.put("meeting_status", String.valueOf(0));
		map.put("userToken","YOUR_USER_TOKEN");
		map.put("timestamp", value.get(0));
		String s = String.valueOf(map);
		param.add("sign");
		value.add(AppTools.encryptionMD5(AppTools.basicString("" + s)));
		
		if (isShow) {
			progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.generalRequest(BaseParam.URL_MEMBER_TEACHERS_APPLY_MEETING,
				new HttpApi.HttpRequestListener<String>() {
					@Override
					public void requestListener(String result) {
						AppTools.debug("SystematizerAct:", result);
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						if (mListView2.isRefreshing()) {
							mListView2.onRefreshComplete();
						}
						// Failure handling matches the other tabs: the exception is logged,
						// listItems2 is left as it was, and page drops by one only when it is
						// above 1.
						try {
							JSONObject rootJson = new JSONObject(result);
							JSONObject jsonMeta = rootJson.getJSONObject("_meta");
							int total = jsonMeta.getInt("totalCount");
							Gson gson = new Gson();
							JSONArray jsonArray = rootJson.getJSONArray("items");
							List<TeacherVo> foreList = new ArrayList<TeacherVo>();
							for (int i=0;i<jsonArray.length();i++) {
								TeacherVo vo = gson.fromJson(jsonArray.getString(i).toString(), TeacherVo.class);
								foreList.add(vo);
							}
							if(total == 0){
								TextView emptyView = new TextView(context);
								emptyView.setLayoutParams(new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
								emptyView.setText("还没有相关数据~");
								emptyView.setTextColor(getResources().getColor(R.color.app_area_head_title));
								emptyView.setGravity(Gravity.CENTER);  
								emptyView.setVisibility(View.GONE);  
								((ViewGroup) mListView2.getParent()).addView(emptyView);
								mListView2.setEmptyView(emptyView);
								setData2(foreList);
							}else{
								setData2(foreList);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (page > 1) page -= 1;
						}
					}
				}, param, value, true, false);
	}
	/**
	 * 申请
	 */
	private void setData0(List<TeacherVo> foreshowList) {
		// Page 1 replaces the list; later pages extend it. After a first load of 20 rows, a
		// pull-up sets page to 2 and the next 20 are appended, giving 40. An empty foreshowList on
		// page 1 leaves the list empty.
		if(page == 1){
			listItems0.clear();
		}
		for (TeacherVo vo : foreshowList) {
			listItems0.add(vo);
		}
		mAdapter0.notifyDataSetChanged();
		mListView0.post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	/**
	 * 同意
	 */
	private void setData1(List<TeacherVo> foreshowList) {
		// Follows the same clear-or-append rule as setData0, driven by the shared page field.
		if(page == 1){
			listItems1.clear();
		}
		for (TeacherVo vo : foreshowList) {
			listItems1.add(vo);
		}
		mAdapter1.notifyDataSetChanged();
		mListView1.post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	/**
	 * 成功
	 */
	private void setData2(List<TeacherVo> foreshowList) {
		// Follows the same clear-or-append rule as setData0, driven by the shared page field.
		if(page == 1){
			listItems2.clear();
		}
		for (TeacherVo vo : foreshowList) {
			listItems2.add(vo);
		}
		mAdapter2.notifyDataSetChanged();
		mListView2.post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	/**
	 * Only the left back area and the right popup area are wired to this listener; clicks on any
	 * other id fall through the switch and do nothing.
	 */
	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left1:
				finish();
				break;
			case R.id.include_rl_right1:
				ShowViewPop();
				break;
			}
		}
	}
	/**
	 * Inflates a new menu, builds a new PopupWindow and anchors it below the right title button
	 * each time it is called.
	 */
	private void ShowViewPop() {

		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.pop_window_more, null);

		LinearLayout llParent = (LinearLayout) layout.findViewById(R.id.tan);
		ListView settingList = (ListView) layout.findViewById(R.id.settingList);
		// Menu rows come from AppStatic.getYqTeacherList(). Row 0 opens InvisteTeacherAct and row
		// 1 opens MyTeacherInfoAct; any other position only dismisses the popup.
		final SettingAdapter adapter = new SettingAdapter(this,AppStatic.getYqTeacherList());
		 settingList.setAdapter(adapter);
		 settingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					//popWindow 消失
					if (mPopWin != null && mPopWin.isShowing()) {
						mPopWin.dismiss();
					}
					// The popup is dismissed before the new screen starts, so it does not stay
					// open over this activity on return.
					Intent intent = new Intent();
					switch (position) {
					case 0:  //邀请讲师
						intent.setClass(context, InvisteTeacherAct.class);	
						startActivity(intent);
						break;
					case 1:  //申请会议
						intent.setClass(context, MyTeacherInfoAct.class);
						startActivity(intent);
						break;
					}
				}
			});
		// Focusable lets the window take key events such as Back; the transparent background
		// leaves the menu layout's own look unchanged.
		mPopWin = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopWin.setFocusable(true);	
		mPopWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopWin.update();
		// The window was created just above and has not been shown yet, so this branch always
		// shows it with zero offset.
		if (mPopWin != null) {
			if (mPopWin.isShowing()) {
				mPopWin.dismiss();
			} else {
				mPopWin.showAsDropDown(rl_right1, 0, 0);
			}
		}
		llParent.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back on the menu root dismisses the popup. Returning false leaves the key event
				// unconsumed for other handlers.
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					if (mPopWin != null && mPopWin.isShowing())
						mPopWin.dismiss();
				}
				return false;
			}
		});
	}

}
