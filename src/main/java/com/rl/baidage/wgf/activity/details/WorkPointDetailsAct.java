/*
 * Shows a member's work point log in three swipeable tabs: all rows, income and expense. Each tab
 * is a pull-to-refresh list filled page by page from BaseParam.URL_USERS_WORKPOINT_LOG. A tab
 * change, from a title click or a swipe, runs through doSwitchTab, which colors the titles,
 * rebuilds that tab's list and adapter, and sends its first request. Each request method fills the
 * param and value lists inherited from MyActivity and adds an MD5 sign over a sorted map of the
 * same fields. The parsed rows go to the matching setData method, which clears on page 1 and
 * appends otherwise. The fields page and mStatus are shared by all tabs, and the right title text
 * opens a time range window whose choice re-queries the first tab with a date range.
 */
package com.rl.baidage.wgf.activity.details;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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
import com.rl.baidage.wgf.adapter.JobPagerAdapter;
import com.rl.baidage.wgf.adapter.PointAdapter;
import com.rl.baidage.wgf.adapter.SettingAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppStatic;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.PointParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 工分明细
 */

public class WorkPointDetailsAct extends MyActivity {

	/**
	 * Alias of the activity, used for adapters and dialogs inside anonymous listeners, where this
	 * would mean the listener.
	 */
	private Context context = this;
	/**
	 * The time range window built last; each ShowViewPop method replaces it, and an item click or
	 * the back key closes it.
	 */
	private PopupWindow mPopWin;
	private TextView tv_title, tv_right, system_tv_apply, system_tv_agreed,
			system_tv_succeed;
	/**
	 * Root views of the three pager pages and the underline under each tab title; doSwitchTab
	 * shows one underline and hides the other two.
	 */
	private View applyList, agreedList, succeedList, applyLine, agreedLine,
			succeedLine;
	private RelativeLayout bgLl;
	private LayoutInflater inflater;
	private JobPagerAdapter systemAdapter;
	/**
	 * Pages in pager order, so index 0 is all rows, 1 is income and 2 is expense; JobPagerAdapter
	 * is built on this list.
	 */
	private ArrayList<View> views;
	private ViewPager systemPager;
	private ImageView backIv;
	/**
	 * Settings store whose "uid" entry is sent as memberId in every request and in every sign,
	 * with an empty string when absent.
	 */
	private SharedPreferences share;

	/**
	 * Index of the active tab, 0 all, 1 income, 2 expense; it decides whether pull handlers query
	 * and which window the right title text opens.
	 */
	private int mStatus;
	private PullToRefreshListView mListView, mListView2, mListView3;
	private PointAdapter mPointAdapter, mPointAdapter2, mPointAdapter3;
	/**
	 * Backing lists of the three adapters; each is replaced by a new list whenever its tab is
	 * selected and is filled by setData, setDataIn or setDataOut.
	 */
	private List<PointParam> listItems, listItems2, listItems3;

	/**
	 * Never reassigned in this class, so every request receives true and shows the progress
	 * dialog.
	 */
	private boolean isShow = true;
	/**
	 * One page counter serves all three tabs. Pull-down, a tab switch and a time range choice set
	 * it to 1, pull-up adds 1.
	 */
	private int page = 1;
	/**
	 * Sent as pageSize with every request and placed in every sign.
	 */
	private int pageSize = 10;
	/** Date range of the first tab's last query; null when it was unfiltered. */
	private String rangeStart, rangeEnd;

	/**
	 * initViewApp must run before initData, since initData uses the inflater and the pager that
	 * initViewApp looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_work_point_details);
		initViewApp();
		initData();
	}

	private void initViewApp() {
		// Opened in private mode; only its "uid" entry is read here.
		share = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);
		tv_title = (TextView) findViewById(R.id.include_tv_title);
		bgLl = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		tv_right = (TextView) findViewById(R.id.include_tv_right);
		// The right text starts with the label of the one-year range and works as the button for
		// the time range window; nothing in this class changes its text.
		tv_title.setText("工分明细");
		tv_right.setText("最近一年");
		tv_right.setTextColor(getResources().getColor(R.color.tab_tv_press));
		// The back area and the right text share MyListener, which tells them apart by view id.
		bgLl.setOnClickListener(new MyListener());
		backIv.setBackgroundResource(R.drawable.bar_back_normal);

		system_tv_apply = (TextView) this
				.findViewById(R.id.point_system_tv_apply);
		system_tv_agreed = (TextView) this
				.findViewById(R.id.point_system_tv_agreed);
		system_tv_succeed = (TextView) this
				.findViewById(R.id.point_sysytem_tv_succeed);
		applyLine = (View) this.findViewById(R.id.point_systemApplyLine);
		agreedLine = (View) this.findViewById(R.id.point_systemAgreedLine);
		succeedLine = (View) this.findViewById(R.id.point_systemSucceedLine);
		systemPager = (ViewPager) this.findViewById(R.id.point_systemPager);

		/**
		 * 时间范围选择的显示
		 */
		tv_right.setOnClickListener(new MyListener());

		inflater = LayoutInflater.from(this);

		/**
		 * ViewPager标题监听
		 */
		system_tv_apply.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// mStatus is set before doSwitchTab, which sets it again once that tab's page is
				// current.
				mStatus = 0;
				doSwitchTab(0);
			}
		});
		system_tv_agreed.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mStatus = 1;
				doSwitchTab(1);
			}
		});
		system_tv_succeed.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mStatus = 2;
				doSwitchTab(2);
			}
		});
	}

	/**
	 * Inflates the three pages, attaches the pager adapter and page listener, then loads the first
	 * tab.
	 */
	private void initData() {
		views = new ArrayList<View>();
		systemAdapter = new JobPagerAdapter(views);

		// Pages are added in the order they appear in the pager, so their positions match the
		// cases in doSwitchTab.
		applyList = inflater.inflate(R.layout.include_pull_listview, null);
		views.add(applyList);
		mListView = (PullToRefreshListView) applyList
				.findViewById(R.id.m_listview);

		// Income and expense both come from include_pull_listview1 but are inflated separately, so
		// each root yields its own list under the id jf_listview.
		agreedList = inflater.inflate(R.layout.include_pull_listview1, null);
		views.add(agreedList);
		mListView2 = (PullToRefreshListView) agreedList
				.findViewById(R.id.jf_listview);

		succeedList = inflater.inflate(R.layout.include_pull_listview1, null);
		views.add(succeedList);
		mListView3 = (PullToRefreshListView) succeedList
				.findViewById(R.id.jf_listview);

		systemPager.setAdapter(systemAdapter);
		// Swipes reach doSwitchTab through onPageSelected, and so do title clicks that move the
		// pager.
		systemPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int arg0) {
				doSwitchTab(arg0);
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Right after setAdapter the current item is 0, so this call loads the first tab directly
		// instead of through onPageSelected.
		doSwitchTab(0);
	}

	/**
	 * Selects a tab: it resets the shared page counter to 1, then either moves the pager or, when
	 * the pager is already there, restyles the titles and reloads that tab. The parameter page
	 * shadows the field, which is why the field is written through this.page.
	 */
	private void doSwitchTab(int page) {
		this.page = 1;
		// When the index differs from the current page, setCurrentItem fires onPageSelected, which
		// calls this method again with the same index, and that call does the work.
		if (systemPager.getCurrentItem() != page) {
			systemPager.setCurrentItem(page);
			return;
		}
		// Every case repeats the full load of its tab, so selecting a tab again drops its loaded
		// pages and starts over from page 1.
		switch (page) {
		case 0:
			mStatus = 0;
			system_tv_apply.setTextColor(getResources().getColor(
					R.color.tab_tv_press));
			system_tv_agreed.setTextColor(getResources().getColor(
					R.color.app_title_font));
			system_tv_succeed.setTextColor(getResources().getColor(
					R.color.app_title_font));
			applyLine.setVisibility(View.VISIBLE);
			agreedLine.setVisibility(View.INVISIBLE);
			succeedLine.setVisibility(View.INVISIBLE);
			initSetAllData();
			break;
		case 1:
			mStatus = 1;
			system_tv_apply.setTextColor(getResources().getColor(
					R.color.app_title_font));
			system_tv_agreed.setTextColor(getResources().getColor(
					R.color.tab_tv_press));
			system_tv_succeed.setTextColor(getResources().getColor(
					R.color.app_title_font));
			applyLine.setVisibility(View.INVISIBLE);
			agreedLine.setVisibility(View.VISIBLE);
			succeedLine.setVisibility(View.INVISIBLE);
			initInData();
			break;
		case 2:
			mStatus = 2;
			system_tv_apply.setTextColor(getResources().getColor(
					R.color.app_title_font));
			system_tv_agreed.setTextColor(getResources().getColor(
					R.color.app_title_font));
			system_tv_succeed.setTextColor(getResources().getColor(
					R.color.tab_tv_press));
			applyLine.setVisibility(View.INVISIBLE);
			agreedLine.setVisibility(View.INVISIBLE);
			succeedLine.setVisibility(View.VISIBLE);
			initOutData();
			break;
		default:
			break;
		}
	}

	/**
	 * 所有
	 */
	private void initSetAllData() {
		// Sends the first all-rows request, then installs a new empty list, adapter and refresh
		// listener. The response reaches setData, which fills whichever listItems is current when
		// it arrives.
		requestRealApply(isShow);

		listItems = new ArrayList<PointParam>();
		mPointAdapter = new PointAdapter(context, listItems);
		mListView.setAdapter(mPointAdapter);
		// A new listener replaces the earlier one each time this tab is selected.
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page = 1;
				// On the first tab a pull-down re-queries the last seven days, from latelyWeekly()
				// to latelyWeek(), and a pull-up continues the last query. It falls back to the
				// unfiltered query when another tab is active.
				if (mStatus == 0) {
					requestRealApply(isShow, AppStatic.latelyWeekly(),
							AppStatic.latelyWeek());
				} else {
					requestRealApply(isShow);
				}
			}

			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-up asks for the next page. With page 1 loaded, this requests page 2, and
				// setData appends its rows after the first ten.
				page++;
				// This way a pull-up keeps paging inside a range chosen from the time window or
				// set by a pull-down.
				if (mStatus == 0 && rangeStart != null) {
					requestRealApply(isShow, rangeStart, rangeEnd);
				} else {
					requestRealApply(isShow);
				}
			}
		});
		// BOTH enables pull-down and pull-up; the three label calls set the texts of the end
		// (pull-up) loading layout only.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.xlistview_footer_hint_pull));
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.xlistview_header_hint_loading));
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.xlistview_footer_hint_ready));
	}

	/**
	 * 收入
	 */
	private void initInData() {
		// Same setup as the all-rows tab for income, except the pull handlers query only while the
		// income tab is active.
		requestRealApplyIn(isShow);

		listItems2 = new ArrayList<PointParam>();
		mPointAdapter2 = new PointAdapter(context, listItems2);
		mListView2.setAdapter(mPointAdapter2);
		mListView2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page = 1;
				if (mStatus == 1) {
					requestRealApplyIn(isShow);
				}
			}

			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page++;
				if (mStatus == 1) {
					requestRealApplyIn(isShow);
				}
			}
		});
		mListView2.setMode(PullToRefreshBase.Mode.BOTH);
		mListView2.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.xlistview_footer_hint_pull));
		mListView2.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.xlistview_header_hint_loading));
		mListView2.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.xlistview_footer_hint_ready));
	}

	/**
	 * 支出
	 */
	private void initOutData() {
		// Same setup for expense; unlike the other two tabs, its pull handlers query without
		// checking mStatus.
		requestRealApplyOut(isShow);

		listItems3 = new ArrayList<PointParam>();
		mPointAdapter3 = new PointAdapter(context, listItems3);
		mListView3.setAdapter(mPointAdapter3);
		mListView3.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page = 1;
				requestRealApplyOut(isShow);
			}

			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page++;
				requestRealApplyOut(isShow);
			}
		});
		mListView3.setMode(PullToRefreshBase.Mode.BOTH);
		mListView3.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.xlistview_footer_hint_pull));
		mListView3.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.xlistview_header_hint_loading));
		mListView3.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.xlistview_footer_hint_ready));
	}

	/**
	 * 所有的
	 * 
	 * @param isShow
	 */
	private void requestRealApply(boolean isShow) {
		// Requests one page of all log rows with no date range. It also clears the stored range,
		// so a later pull-up on the first tab stays unfiltered. param and value are parallel
		// lists: each name added to param pairs with the value added at the same position.
		initArrayL(); // 数组初始化
		rangeStart = null;
		rangeEnd = null;
		param.add("pages");
		value.add(String.valueOf(page));
		param.add("pageSize");
		value.add(String.valueOf(pageSize));
		param.add("memberId");
		value.add(share.getString("uid", ""));
		param.add("ordersType");
		value.add("DESC");

		// The sign covers the same fields in key order, since TreeMap sorts its keys.
		// String.valueOf yields text shaped like {memberId=..., ordersType=DESC, pageSize=10,
		// pages=1, timestamp=..., userToken=...}; pageSize sorts before pages because 'S' precedes
		// 's'.
		Map<String, String> map = new TreeMap<String, String>();
		map.put("memberId", share.getString("uid", ""));
		map.put("pages", String.valueOf(page));
		map.put("pageSize", String.valueOf(pageSize));
		map.put("ordersType", "DESC");
		// userToken goes into the signed text but is not among the sent params.
		map.put("userToken", "YOUR_USER_TOKEN");
		// timestamp is read from value.get(0), the first value in the list after initArrayL and
		// the appends above, so what sits first in value changes the signed text.
		map.put("timestamp", value.get(0));
		String s = String.valueOf(map);
		// basicString processes the map text and encryptionMD5 hashes the result; the hash is sent
		// as the last param, sign.
		param.add("sign");
		value.add(AppTools
				.encryptionMD5(AppTools.basicString("" + s)));

		// This isShow is the parameter, which shadows the field.
		if (isShow) {
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
		}
		// generalRequest gets the URL, the listener and the parallel lists; the listener closes
		// the dialog and applies the rows.
		HttpApi.generalRequest(BaseParam.URL_USERS_WORKPOINT_LOG,
				new HttpApi.HttpRequestListener<String>() {
					public void requestListener(String result) {
						AppTools.debug("--:", result);
						// The dialog and the pull indicator are closed before parsing, so they
						// close even when the result cannot be parsed.
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						if (mListView.isRefreshing()) {
							mListView.onRefreshComplete();
						}
						try {
							// The result must be a JSON object with an items array. Each element
							// is read back as text and mapped by Gson onto PointParam. A parse
							// error or a missing items key ends in the catch, leaving the list as
							// it was.
							JSONObject rootJson = new JSONObject(result);
							Gson gson = new Gson();
							JSONArray jsonArray = rootJson.getJSONArray("items");
							List<PointParam> foreList = new ArrayList<PointParam>();
							for (int i = 0; i < jsonArray.length(); i++) {
								PointParam vo = gson.fromJson(jsonArray.getString(i)
										.toString(), PointParam.class);
								foreList.add(vo);
							}
							// setData decides from the current page whether these rows replace or
							// extend the list.
							setData(foreList);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, param, value, true, false);
	}

	/**
	 * 另一个查询条件。
	 */
	private void requestRealApply(boolean isShow, String startDate,
			String endDate) {
		// Same request as the unfiltered one, plus startDate and endDate. It stores both so that a
		// pull-up on the first tab keeps paging through the same range.
		initArrayL(); // 数组初始化
		rangeStart = startDate;
		rangeEnd = endDate;
		param.add("ordersType");
		value.add("DESC");
		param.add("pages");
		value.add(String.valueOf(page));
		param.add("pageSize");
		value.add(String.valueOf(pageSize));
		param.add("memberId");
		value.add(share.getString("uid", ""));
		param.add("startDate");
		value.add(startDate);
		param.add("endDate");
		value.add(endDate);

		// With the range, the sorted keys run endDate, memberId, ordersType, pageSize, pages,
		// startDate, timestamp, userToken.
		Map<String, String> map = new TreeMap<String, String>();
		map.put("memberId", share.getString("uid", ""));
		map.put("pages", String.valueOf(page));
		map.put("pageSize", String.valueOf(pageSize));
		map.put("ordersType", "DESC");
		map.put("startDate", startDate);
		map.put("endDate", endDate);
		map.put("userToken", "YOUR_USER_TOKEN");
		map.put("timestamp", value.get(0));
		String s = String.valueOf(map);
		param.add("sign");
		value.add(AppTools
				.encryptionMD5(AppTools.basicString("" + s)));

		if (isShow) {
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.generalRequest(BaseParam.URL_USERS_WORKPOINT_LOG,
				new HttpApi.HttpRequestListener<String>() {
					public void requestListener(String result) {
						AppTools.debug("--:", result);
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						// Ranged replies also belong to the first tab, so they complete the
						// refresh of mListView and go to setData.
						if (mListView.isRefreshing()) {
							mListView.onRefreshComplete();
						}
						try {
							JSONObject rootJson = new JSONObject(result);
							Gson gson = new Gson();
							JSONArray jsonArray = rootJson.getJSONArray("items");
							List<PointParam> foreList = new ArrayList<PointParam>();
							for (int i = 0; i < jsonArray.length(); i++) {
								PointParam vo = gson.fromJson(jsonArray.getString(i)
										.toString(), PointParam.class);
								foreList.add(vo);
							}
							setData(foreList);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, param, value, true, false);
	}

	/**
	 * 收入
	 * 
	 * @param isShow
	 */
	private void requestRealApplyIn(boolean isShow) {
		// Income request: the unfiltered fields plus type 1, with the reply going to setDataIn and
		// to the refresh state of mListView2.
		initArrayL();
		param.add("pages");
		value.add(String.valueOf(page));
		param.add("pageSize");
		value.add(String.valueOf(pageSize));
		param.add("memberId");
		value.add(share.getString("uid", ""));
		param.add("ordersType");
		value.add("DESC");
		param.add("type");
		value.add(String.valueOf(1));

		// In the sorted sign text, timestamp comes before type because 'i' precedes 'y'.
		Map<String, String> map = new TreeMap<String, String>();
		map.put("memberId", share.getString("uid", ""));
		map.put("pages", String.valueOf(page));
		map.put("pageSize", String.valueOf(pageSize));
		map.put("ordersType", "DESC");
		map.put("type", String.valueOf(1));
		map.put("userToken", "YOUR_USER_TOKEN");
		map.put("timestamp", value.get(0));
		String s = String.valueOf(map);
		param.add("sign");
		value.add(AppTools
				.encryptionMD5(AppTools.basicString("" + s)));

		if (isShow) {
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.generalRequest(BaseParam.URL_USERS_WORKPOINT_LOG,
				new HttpApi.HttpRequestListener<String>() {
					public void requestListener(String result) {
						AppTools.debug("--:", result);
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						if (mListView2.isRefreshing()) {
							mListView2.onRefreshComplete();
						}
						try {
							JSONObject rootJson = new JSONObject(result);
							Gson gson = new Gson();
							JSONArray jsonArray = rootJson.getJSONArray("items");
							List<PointParam> foreList = new ArrayList<PointParam>();
							for (int i = 0; i < jsonArray.length(); i++) {
								PointParam vo = gson.fromJson(jsonArray.getString(i)
										.toString(), PointParam.class);
								foreList.add(vo);
							}
							setDataIn(foreList);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, param, value, true, false);
	}

	/**
	 * 支出
	 * 
	 * @param isShow
	 */
	private void requestRealApplyOut(boolean isShow) {
		// Expense request: like the income one but with type 2, replying into setDataOut and
		// mListView3.
		initArrayL();
		param.add("pages");
		value.add(String.valueOf(page));
		param.add("pageSize");
		value.add(String.valueOf(pageSize));
		param.add("memberId");
		value.add(share.getString("uid", ""));
		param.add("ordersType");
		value.add("DESC");
		param.add("type");
		value.add(String.valueOf(2));

		// Keys sort as memberId, ordersType, pageSize, pages, timestamp, type, userToken.
		Map<String, String> map = new TreeMap<String, String>();
		map.put("memberId", share.getString("uid", ""));
		map.put("pages", String.valueOf(page));
		map.put("pageSize", String.valueOf(pageSize));
		map.put("ordersType", "DESC");
		map.put("type", String.valueOf(2));
		map.put("userToken", "YOUR_USER_TOKEN");
		map.put("timestamp", value.get(0));
		String s = String.valueOf(map);
		param.add("sign");
		value.add(AppTools
				.encryptionMD5(AppTools.basicString("" + s)));

		if (isShow) {
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.generalRequest(BaseParam.URL_USERS_WORKPOINT_LOG,
				new HttpApi.HttpRequestListener<String>() {
					public void requestListener(String result) {
						AppTools.debug("--:", result);
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						if (mListView3.isRefreshing()) {
							mListView3.onRefreshComplete();
						}
						try {
							JSONObject rootJson = new JSONObject(result);
							Gson gson = new Gson();
							JSONArray jsonArray = rootJson.getJSONArray("items");
							List<PointParam> foreList = new ArrayList<PointParam>();
							for (int i = 0; i < jsonArray.length(); i++) {
								PointParam vo = gson.fromJson(jsonArray.getString(i)
										.toString(), PointParam.class);
								foreList.add(vo);
							}
							setDataOut(foreList);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, param, value, true, false);
	}

	/**
	 * 工分明细的所有。
	 * 
	 * @param foreshowList
	 */
	private void setData(List<PointParam> foreshowList) {
		// Reads the shared page when the reply arrives: page 1 clears listItems first, and any
		// other page appends. Example: page 1 returns 10 rows, a pull-up sets page 2, and its 10
		// rows are added after them for 20.
		if (page == 1) {
			listItems.clear();
		}
		for (PointParam vo : foreshowList) {
			listItems.add(vo);
		}
		mPointAdapter.notifyDataSetChanged();
		mListView.post(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * 收入。
	 * 
	 * @param foreshowList
	 */
	private void setDataIn(List<PointParam> foreshowList) {
		// Same replace-or-append rule as setData, for the income list: page 1 clears listItems2,
		// and later pages add to its end.
		if (page == 1) {
			listItems2.clear();
		}
		for (PointParam vo : foreshowList) {
			listItems2.add(vo);
		}
		mPointAdapter2.notifyDataSetChanged();
		mListView2.post(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * 支出。
	 * 
	 * @param foreshowList
	 */
	private void setDataOut(List<PointParam> foreshowList) {
		// Same rule for the expense list: page 1 clears listItems3, and later pages add to its
		// end.
		if (page == 1) {
			listItems3.clear();
		}
		for (PointParam vo : foreshowList) {
			listItems3.add(vo);
		}
		mPointAdapter3.notifyDataSetChanged();
		mListView3.post(new Runnable() {
			public void run() {
			}
		});
	}
	
	/**
	 * PopupWindow点击更多弹出的View
	 */
	private void ShowViewPop() {

		// Builds the first tab's time range window from AppStatic.getTimesList() and opens it
		// below the right title text. Picking an item closes it and runs the ranged request:
		// positions 0 to 3 take the start dates latelyWeekly, latelyMonth1, latelyMonth3 and
		// latelyYear, each ending at latelyWeek.
		View view = getLayoutInflater().inflate(R.layout.pop_window_more, null);
		final LinearLayout tan = (LinearLayout) view.findViewById(R.id.tan);
		ListView settingList = (ListView) view.findViewById(R.id.settingList);
		SettingAdapter adapter = new SettingAdapter(this,
				AppStatic.getTimesList());
		settingList.setAdapter(adapter);
		settingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				if (mPopWin != null && mPopWin.isShowing()) {// 如果窗口存在，则销毁
					mPopWin.dismiss();
				}
				// Resetting page first makes setData replace the rows. Example: after two pull-ups
				// page is 3; picking position 1 sets it to 1, queries latelyMonth1() to
				// latelyWeek(), and stores that range for later pull-ups.
				page = 1;
				switch (position) {
				case 0:// 最近七天
					requestRealApply(isShow, AppStatic.latelyWeekly(), AppStatic
							.latelyWeek());
					break;
				case 1:// 最近一个月
					requestRealApply(isShow, AppStatic.latelyMonth1(), AppStatic
							.latelyWeek());
					break;
				case 2:// 最近三个月
					requestRealApply(isShow, AppStatic.latelyMonth3(), AppStatic
							.latelyWeek());
					break;
				case 3:// 最近一年
					requestRealApply(isShow, AppStatic.latelyYear(), AppStatic
							.latelyWeek());
					break;
				default:
					break;
				}
			}
		});
		// A new window is built on every call and replaces mPopWin. Being focusable with a
		// background drawable, it takes key input and closes on a touch outside it.
		mPopWin = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopWin.setFocusable(true);
		mPopWin.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mPopWin.update();
		if (mPopWin != null) {
			if (mPopWin.isShowing()) {// 如果窗口存在，则销毁
				mPopWin.dismiss();
			} else {// 窗口不存在则创建
				mPopWin.showAsDropDown(tv_right, 0, 0);
			}
		}
		// A back key press on the window content closes the window; returning false lets the event
		// go on to other handlers.
		tan.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						if (mPopWin != null && mPopWin.isShowing()) {// 如果窗口存在，则销毁
							mPopWin.dismiss();
						}
						break;
					default:
						break;
					}
				}
				return false;
			}
		});
	}
	
	/**
	 * Builds and opens the same time range window as ShowViewPop below the right title text;
	 * MyListener calls it when mStatus is 1.
	 */
	private void ShowViewPop1() {

		View view = getLayoutInflater().inflate(R.layout.pop_window_more, null);
		final LinearLayout tan = (LinearLayout) view.findViewById(R.id.tan);
		ListView settingList = (ListView) view.findViewById(R.id.settingList);
		SettingAdapter adapter = new SettingAdapter(this,
				AppStatic.getTimesList());
		settingList.setAdapter(adapter);
		settingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				if (mPopWin != null && mPopWin.isShowing()) {// 如果窗口存在，则销毁
					mPopWin.dismiss();
				}
				switch (position) {
				case 0:// 最近七天

					break;
				case 1:// 最近一个月

					break;
				case 2:// 最近三个月

					break;
				case 3:// 最近一年

					break;
				default:
					break;
				}
			}
		});
		mPopWin = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopWin.setFocusable(true);
		mPopWin.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mPopWin.update();
		if (mPopWin != null) {
			if (mPopWin.isShowing()) {// 如果窗口存在，则销毁
				mPopWin.dismiss();
			} else {// 窗口不存在则创建
				mPopWin.showAsDropDown(tv_right, 0, 0);
			}
		}
		tan.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						if (mPopWin != null && mPopWin.isShowing()) {// 如果窗口存在，则销毁
							mPopWin.dismiss();
						}
						break;
					default:
						break;
					}
				}
				return false;
			}
		});
	}

	/**
	 * Builds and opens the same time range window below the right title text; MyListener calls it
	 * when mStatus is 2.
	 */
	private void ShowViewPop2() {

		View view = getLayoutInflater().inflate(R.layout.pop_window_more, null);
		final LinearLayout tan = (LinearLayout) view.findViewById(R.id.tan);
		ListView settingList = (ListView) view.findViewById(R.id.settingList);
		SettingAdapter adapter = new SettingAdapter(this,
				AppStatic.getTimesList());
		settingList.setAdapter(adapter);
		settingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				if (mPopWin != null && mPopWin.isShowing()) {// 如果窗口存在，则销毁
					mPopWin.dismiss();
				}
				switch (position) {
				case 0:// 最近七天

					break;
				case 1:// 最近一个月

					break;
				case 2:// 最近三个月

					break;
				case 3:// 最近一年

					break;
				default:
					break;
				}
			}
		});
		mPopWin = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopWin.setFocusable(true);
		mPopWin.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mPopWin.update();
		if (mPopWin != null) {
			if (mPopWin.isShowing()) {// 如果窗口存在，则销毁
				mPopWin.dismiss();
			} else {// 窗口不存在则创建
				mPopWin.showAsDropDown(tv_right, 0, 0);
			}
		}
		tan.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						if (mPopWin != null && mPopWin.isShowing()) {// 如果窗口存在，则销毁
							mPopWin.dismiss();
						}
						break;
					default:
						break;
					}
				}
				return false;
			}
		});
	}
	
	/**
	 * One click listener shared by the back area and the right title text, told apart by view id.
	 */
	private class MyListener implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left: // 返回
				finish();
				break;
			case R.id.include_tv_right: // 更多
				// mStatus takes only 0, 1 or 2 in this class, so exactly one window method runs
				// for each click.
				if (mStatus == 0) {
					ShowViewPop();
				} else if (mStatus == 1) {
					ShowViewPop1();
				} else if (mStatus == 2) {
					ShowViewPop2();
				}
				break;
			}
		}
	}
}
