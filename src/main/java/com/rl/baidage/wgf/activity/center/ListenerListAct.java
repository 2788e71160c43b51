/*
 * Shows the member's meetings in two swipeable tabs, registered and attended, each a
 * pull-to-refresh list loaded page by page from the server. Tab changes from a label tap or a
 * swipe go through doSwitchTab, which styles the tab and calls initSucceed or initJoin. Those bind
 * an adapter and start requestRealApply or requestRealJoin. Both requests use one endpoint and
 * differ only in the status value, and each signs an MD5 over a key-sorted map. One page counter
 * serves both tabs and is reset to 1 on every switch; setData or setData1 merges the results into
 * listItems or listItems1.
 */
package com.rl.baidage.wgf.activity.center;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.MeetingCompleteAct;
import com.rl.baidage.wgf.activity.MeetingDetailsAct;
import com.rl.baidage.wgf.adapter.JobPagerAdapter;
import com.rl.baidage.wgf.adapter.ListenerVoAdapter;
import com.rl.baidage.wgf.adapter.ListenerVoAdapter1;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.MeetingParamVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的：旁听列表
 */
public class ListenerListAct extends MyActivity {
	// 签名密钥
	private static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";

	private Context context = this;
	
	private TextView tv_title;
	private TextView tv_right;
	private ImageView backIv;
	private RelativeLayout bgLl;
	private SharedPreferences share;
	/**
	 * Holds two pages, index 0 the registered list and 1 the attended list; its current item
	 * decides which tab doSwitchTab configures.
	 */
	private ViewPager listenerPager;
	
	private LayoutInflater inflater;
	// ViewPager 的子页面
	private View applyList, succeedList;
	private TextView system_tv_apply, system_tv_succeed;
	private View applyLine, succeedLine;

	private PullToRefreshListView mListView;// 已报名列表
	private PullToRefreshListView mListView2;//已参会

	private ArrayList<View> views;
	private JobPagerAdapter systemAdapter;
	
	/**
	 * Backing list of mAdapter1; the adapter reads this same list object, so setData changes it in
	 * place instead of replacing it.
	 */
	private List<MeetingParamVo> listItems = new ArrayList<MeetingParamVo>(); 
	private ListenerVoAdapter mAdapter1 ;
	//已参会
	private List<MeetingParamVo> listItems1 = new ArrayList<MeetingParamVo>();
	private ListenerVoAdapter1 mAdapter2;
	
	/**
	 * Passed to every request and never changed, so every load, including pull refreshes, shows
	 * the progress dialog.
	 */
	private boolean isShow = true;
	/**
	 * Sent as "pages", starting at 1; pull-up increments it before requesting, and failures step
	 * it back.
	 */
	private int page = 1;
	/**
	 * Items per page, sent as "pageSize".
	 */
	private int pageSize = 10; // 设置请求的条数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_listener_list);
		initViewApp();
		initData();
	}

	private void initViewApp() {
		// "uid" from these preferences is sent and signed as member_id; when absent, an empty
		// string is used.
		share = getSharedPreferences("settings", MODE_PRIVATE);
		tv_title = (TextView) findViewById(R.id.include_tv_title);
		bgLl = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		tv_right = (TextView) findViewById(R.id.include_tv_right);
		tv_title.setText("听课列表");
		tv_right.setText("我的评论");
		tv_right.setTextColor(getResources().getColor(R.color.tab_tv_press));
		bgLl.setOnClickListener(new MyListener());
		backIv.setBackgroundResource(R.drawable.bar_back_normal);
		system_tv_apply = (TextView) findViewById(R.id.system_tv_apply);
		system_tv_succeed = (TextView) findViewById(R.id.sysytem_tv_succeed);
		applyLine = findViewById(R.id.systemApplyLine);
		succeedLine = findViewById(R.id.systemSucceedLine);
		tv_right.setOnClickListener(new MyListener());
		listenerPager = (ViewPager) findViewById(R.id.listenerPager);
		inflater = LayoutInflater.from(this);
		// Tapping a label only asks for the tab; doSwitchTab moves the pager if needed and the
		// page-change callback finishes the work.
		system_tv_apply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSwitchTab(0);
			}
		});
		system_tv_succeed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSwitchTab(1);
			}
		});
	}
	
	/**
	 * The order in which pages are added sets the pager index that doSwitchTab treats as the tab
	 * number.
	 */
	private void initData() {
		views = new ArrayList<View>();
		systemAdapter = new JobPagerAdapter(views);
		applyList = inflater.inflate(R.layout.include_pull_listener_listview,
				null);//准备预报名
		views.add(applyList);
		succeedList = inflater.inflate(R.layout.include_pull_listener_listview1,
				null);//已参会
		views.add(succeedList);

		listenerPager.setAdapter(systemAdapter);

		mListView = (PullToRefreshListView) applyList
				.findViewById(R.id.listener_listview);
		mListView2 = (PullToRefreshListView) succeedList
				.findViewById(R.id.listener_listview1);
		// On a swipe, onPageSelected passes the new index to doSwitchTab, which now matches the
		// current item, so the tab gets configured.
		listenerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				doSwitchTab(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// The pager starts on item 0, so this first call styles the registered tab and loads its
		// first page directly, without a page-change event.
		doSwitchTab(0);
	}

	/**
	 * Works in two passes. When the requested index is not the pager's current item, it only calls
	 * setCurrentItem and returns. The pager then fires onPageSelected, which calls back here with
	 * a matching index. For example, tapping the attended label on tab 0: the first call sets item
	 * 1, then the callback configures tab 1. The parameter shadows the field, hence this.page.
	 */
	private void doSwitchTab(int page) {
		if (listenerPager.getCurrentItem() != page) {
			listenerPager.setCurrentItem(page);
			return;
		}
		// Each switch restarts paging at 1, so the reloaded tab replaces its rows instead of
		// appending to them.
		this.page = 1;
		switch (page) {
		case 0:// system_tv_apply
			system_tv_apply.setTextColor(getResources().getColor(
					R.color.tab_tv_press));
			system_tv_succeed.setTextColor(getResources().getColor(
					R.color.app_title_font));
			applyLine.setVisibility(View.VISIBLE);
			succeedLine.setVisibility(View.INVISIBLE);
			initSucceed();
			break;
		case 1:// system_tv_succeed
			system_tv_apply.setTextColor(getResources().getColor(
					R.color.app_title_font));
			system_tv_succeed.setTextColor(getResources().getColor(
					R.color.tab_tv_press));
			applyLine.setVisibility(View.INVISIBLE);
			succeedLine.setVisibility(View.VISIBLE);
			initJoin();
			break;
		// Indexes other than 0 and 1 only reset the page counter.
		default:
			break;
		}
	}
	/**
	 * 已预报名
	 */
	private void initSucceed() {
		// Runs on every switch to tab 0. It sends the first-page request, then creates a fresh
		// adapter and refresh listener over the same listItems, so earlier rows stay until setData
		// clears them.
		requestRealApply(isShow);
		mAdapter1 = new ListenerVoAdapter(context, listItems);
		mListView.setAdapter(mAdapter1);
		// Pull-down restarts at page 1, and setData then clears the list. Pull-up asks for the
		// next page, and the request path steps page back if that load fails.
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				page = 1;
				requestRealApply(isShow);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				page++;
				requestRealApply(isShow);

			}
		});
		// 设置刷新时的显示内容
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		// getLoadingLayoutProxy(false, true) targets only the end loading layout, the one shown
		// while pulling up for more pages.
		mListView.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.xlistview_footer_hint_pull));
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.xlistview_header_hint_loading));
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.xlistview_footer_hint_ready));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(context, MeetingDetailsAct.class);
				// The list position counts the pull-to-refresh header row, so position 1 maps to
				// listItems index 0; the meeting id is passed under "hy_id".
				intent.putExtra("hy_id", listItems.get(position-1).getMeeting_id()); //会议id
				startActivity(intent);
			}
		});
	}
	/**
	 * 已参加
	 */
	private void initJoin() {
		// Same setup as initSucceed for the attended tab, except that rows open
		// MeetingCompleteAct.
		requestRealJoin(isShow);
		mAdapter2 = new ListenerVoAdapter1(context, listItems1);
		mListView2.setAdapter(mAdapter2);
		mListView2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				page = 1;
				requestRealJoin(isShow);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				page++;
				requestRealJoin(isShow);

			}
		});
		// 设置刷新时的显示内容
		mListView2.setMode(PullToRefreshBase.Mode.BOTH);
		mListView2.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.xlistview_footer_hint_pull));
		mListView2.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.xlistview_header_hint_loading));
		mListView2.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.xlistview_footer_hint_ready));
		mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(context, MeetingCompleteAct.class);
				intent.putExtra("hy_id", listItems1.get(position-1).getMeeting_id()); //会议id
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 已预报名
	 */
	private void requestRealApply(boolean isShow){
		// When offline, it shows the network error and ends any running refresh animation without
		// sending anything. It also undoes a pull-up increment so the same page is asked for next
		// time: page 3 becomes 2, and page 1 stays 1.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_LONG).show();
			if (page > 1) {
				page--;
			}
			if (mListView.isRefreshing()) {
				mListView.onRefreshComplete();
			}
		}else {
			// Called before anything is added to the shared param and value lists; the code reads
			// value.get(0) as the timestamp.
			initArrayL();
			param.add("pages");
			value.add(String.valueOf(page));
			param.add("pageSize");
			value.add(String.valueOf(pageSize));
			param.add("member_id");
			value.add(share.getString("uid", "")); // 用户id
			param.add("status");
			value.add(String.valueOf(0)); //0 已报名 1 已参加
			
			//排序
	    	Map<String, String> map = new TreeMap<String, String>(); 
			// The signature covers this map, not param and value. TreeMap sorts keys, so
			// String.valueOf gives "{member_id=…, pageSize=10, pages=1, status=0, timestamp=…,
			// userToken=android}". basicString processes that string, SIGN_KEY is appended, and
			// the result is MD5-hashed.
			map.put("pages", String.valueOf(page));
			map.put("pageSize", String.valueOf(pageSize));
			map.put("member_id", share.getString("uid", ""));
			map.put("status", String.valueOf(0));
			map.put("userToken", "android");
			map.put("timestamp", value.get(0));
			String str = String.valueOf(map); 
			// sign is added last, after the values it covers.
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.basicString(""+str).concat(SIGN_KEY)));
			if (isShow) {
				progressDialog = dia.getLoginDialog(context,
						getString(R.string.dialog_msg));
				progressDialog.show();
		        }
			// Both tabs post to this URL; only status 0 or 1 tells registered from attended.
			HttpApi.generalRequest(BaseParam.URL_MEMBER_APPLY_MEETING,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							AppTools.debug("ListenerListAct:", result);
							// The dialog and refresh animation close before parsing, so they end
							// on both success and parse failure.
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							if (mListView.isRefreshing()) {
								mListView.onRefreshComplete();
							}
							try {
								JSONObject rootJson = new JSONObject(result);
								JSONObject metaO = rootJson
										.getJSONObject("_meta");
								// totalCount from _meta decides between the empty and data
								// branches; Gson turns each entry of items into a MeetingParamVo.
								int totalCount = metaO.getInt("totalCount");
								Gson gson = new Gson();
								JSONArray jsonArray = rootJson
										.getJSONArray("items");
								List<MeetingParamVo> foreList = new ArrayList<MeetingParamVo>();
								for (int i = 0; i < jsonArray.length(); i++) {
									MeetingParamVo vo = gson.fromJson(
											jsonArray.getString(i).toString(),
											MeetingParamVo.class);
									foreList.add(vo);
								}
								// 无数据时显示空视图
								if (totalCount == 0) {
									// With totalCount 0 the list is emptied. The empty-state text
									// is built only once, and later empty responses return here
									// because an empty view is already set.
									listItems.clear();
									mAdapter1.notifyDataSetChanged();
									if (mListView.getRefreshableView().getEmptyView() != null) {
										return;
									}
									TextView textView1 = new TextView(context);
									textView1
											.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
									textView1.setText("还没有已报名的会议~");
									textView1.setTextColor(getResources().getColor(
											R.color.app_area_head_title));
									textView1.setGravity(Gravity.CENTER);
									// It starts hidden and is added to the list's parent. After
									// setEmptyView, the ListView shows it only while the adapter
									// is empty.
									textView1.setVisibility(View.GONE);
									((ViewGroup) mListView.getParent()).addView(textView1);
									mListView.setEmptyView(textView1);

								} else {
									// A non-zero totalCount with an empty items array on a later
									// page appends nothing.
									setData(foreList);
								}
								
							} catch (Exception e) {
								e.printStackTrace();
								// Any parse error rolls back a pull-up increment the same way as
								// the offline branch.
								if (page > 1) {
									page--;
								}
								Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
							}
						
						
						}
							 
				}, param, value, true , false);
		}
	
	}
	
	/**
	 * 已参加
	 */
	private void requestRealJoin(boolean isShow){
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_LONG).show();
			if (page > 1) {
				page--;
			}
			if (mListView2.isRefreshing()) {
				mListView2.onRefreshComplete();
			}
		}else {
			initArrayL();
			// Here the timestamp is read once and also sent explicitly, together with signType
			// "MD5"; the same value goes into the signed map.
			String timestamp = value.get(0);
			param.add("timestamp");
			value.add(timestamp);
			param.add("pages");
			value.add(String.valueOf(page));
			param.add("pageSize");
			value.add(String.valueOf(pageSize));
			param.add("member_id");
			value.add(share.getString("uid", "")); // 用户id
			param.add("status");
			value.add(String.valueOf(1)); //0 已报名 1 已参加
			param.add("signType");
			value.add("MD5");
			
			//排序
	    	Map<String, String> map = new TreeMap<String, String>(); 
			map.put("pages", String.valueOf(page));
			map.put("pageSize", String.valueOf(pageSize));
			map.put("member_id", share.getString("uid", ""));
			map.put("status", String.valueOf(1));
			map.put("userToken", "android");
			map.put("timestamp", timestamp);
			String str = String.valueOf(map); 
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.basicString(""+str).concat(SIGN_KEY)));
			if (isShow) {
				progressDialog = dia.getLoginDialog(context,
						getString(R.string.dialog_msg));
				progressDialog.show();
		        }
			// Parsing and empty handling mirror requestRealApply, but fill listItems1 through
			// mAdapter2 and setData1.
			HttpApi.generalRequest(BaseParam.URL_MEMBER_APPLY_MEETING,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							AppTools.debug("ListenerListAct:", result);
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							if (mListView2.isRefreshing()) {
								mListView2.onRefreshComplete();
							}
							try {
								JSONObject rootJson = new JSONObject(result);
								JSONObject metaO = rootJson
										.getJSONObject("_meta");
								int totalCount = metaO.getInt("totalCount");
								Gson gson = new Gson();
								JSONArray jsonArray = rootJson
										.getJSONArray("items");
								List<MeetingParamVo> foreList = new ArrayList<MeetingParamVo>();
								for (int i = 0; i < jsonArray.length(); i++) {
									MeetingParamVo vo = gson.fromJson(
											jsonArray.getString(i).toString(),
											MeetingParamVo.class);
									foreList.add(vo);
								}
								// 无数据时显示空视图
								if (totalCount == 0) {
									listItems1.clear();
									mAdapter2.notifyDataSetChanged();
									if (mListView2.getRefreshableView().getEmptyView() != null) {
										return;
									}
									TextView textView1 = new TextView(context);
									textView1
											.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
									textView1.setText("还没有已参加的会议~");
									textView1.setTextColor(getResources().getColor(
											R.color.app_area_head_title));
									textView1.setGravity(Gravity.CENTER);
									textView1.setVisibility(View.GONE);
									((ViewGroup) mListView2.getParent()).addView(textView1);
									mListView2.setEmptyView(textView1);

								} else {
									setData1(foreList);
								}
							} catch (Exception e) {
								e.printStackTrace();
								if (page > 1) {
									page--;
								}
								Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
							}
						}
					}, param, value, true , false);
		}
	}
	
	/**
	 * Dispatches on view id: the left title area finishes the screen, and the right title text
	 * opens MySummentsAct.
	 */
	private class MyListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.include_tv_right:
				Intent intent = new Intent();
				intent.setClass(context, MySummentsAct.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	
	/**
	 * Page 1 replaces the list and later pages append; for example, page 2 with 10 items grows a
	 * 10-row list to 20. The adapter is notified after the change.
	 */
	private void setData(List<MeetingParamVo> foreshowList) {
		if (page == 1) {
			listItems.clear();
		}
		for (MeetingParamVo vo : foreshowList) {
			listItems.add(vo);
		}
		mAdapter1.notifyDataSetChanged();
		mListView.post(new Runnable(){
    		@Override
    		public void run() {
    		}
    	}); 
	}
	/**
	 * Same merge as setData, for listItems1 and mAdapter2.
	 */
	private void setData1(List<MeetingParamVo> foreshowList) {
		if (page == 1) {
			listItems1.clear();
		}
		for (MeetingParamVo vo : foreshowList) {
			listItems1.add(vo);
		}
		mAdapter2.notifyDataSetChanged();
		mListView2.post(new Runnable(){
    		@Override
    		public void run() {
    		}
    	}); 
	}
}
