/*
 * Shows a paged, pull-to-refresh grid of teachers loaded from BaseParam.URL_TEACHERS_INDEX, which
 * the user can narrow by a sort order, an industry or a specialist area picked from drop-down
 * popups. onCreate binds the views, loads the first unfiltered page, and fetches the industry and
 * specialist-area option lists from BaseParam.URL_GET_CATEGORY. Each popup choice records its
 * filter in the c_status fields and a value field, resets page to 1 and calls the matching
 * requestRealTeachers variant; later pulls repeat whichever variant those fields select. All four
 * variants build signed parameters in the shared param and value lists, and their callbacks hand
 * the parsed rows to setData, which replaces listItems on page 1 and appends on later pages.
 * Tapping a teacher opens HomeTeacherDetails with that teacher's member id.
 */
package com.rl.baidage.wgf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.details.HomeTeacherDetails;
import com.rl.baidage.wgf.adapter.HyChoiceAdapter;
import com.rl.baidage.wgf.adapter.IndustryChoiceAdapter;
import com.rl.baidage.wgf.adapter.TeacherAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.HyParam;
import com.rl.baidage.wgf.vo.IndustryParam;
import com.rl.baidage.wgf.vo.TeachersVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeTeacherAct extends MyActivity {
	/**
	 * Holds the activity itself so the anonymous listeners and adapters below can use it as their
	 * Context.
	 */
	private Context context = this;
	private RelativeLayout rl_backBtn;
	private ImageView iv_backBtn;
	private TextView title;
	/**
	 * Gates the loading dialog in every request method; it starts true and nothing in this class
	 * changes it.
	 */
	private boolean isShow = true;
	private PullToRefreshGridView mRefreshGridView;
	private TeacherAdapter mAdapter;
	private List<TeachersVo> listItems;
	/**
	 * page is the 1-based number sent as pages: pull-down sets it to 1, pull-up adds one, and
	 * failed loads step it back. With pageSize fixed at 20, three loaded pages fill listItems with
	 * up to 60 rows.
	 */
	private int page = 1;
	private int pageSize = 20;

	private LinearLayout search_ll_zh, search_ll_hy, search_ll_ly;
	private ImageView merchant_img_up0, merchant_img_up1, merchant_img_up2;
	private ListView hyListView, lyListView;
	private HyChoiceAdapter hyAdapter;
	private IndustryChoiceAdapter lyAdapter;
	/**
	 * The popup adapters wrap these same list objects, so requestRealHy and requestRealLy clear
	 * and refill them in place rather than replacing them.
	 */
	private List<HyParam> hyList = new ArrayList<HyParam>();
	private List<IndustryParam> lyList = new ArrayList<IndustryParam>();
	/**
	 * Only one popup is tracked: each init*Dialog method overwrites this field with the popup it
	 * creates, and the item handlers dismiss it through this field.
	 */
	private PopupWindow mPopWin;
	/**
	 * Filter state read by the refresh listener. c_status1 becomes 1 after a sort choice,
	 * c_status2 becomes 2 after an industry choice, c_status3 becomes 3 after a specialist-area
	 * choice, and 0 means none was picked. Each choice clears the others and starts again at page 1,
	 * so pulls page through the list the last choice asked for.
	 */
	private int c_status0, c_status1, c_status2, c_status3;
	/**
	 * Values for the active filter: sortName goes with c_status1, hyId with c_status2 and lyName
	 * with c_status3; the refresh listener resends the one whose status is set.
	 */
	private String lyName, sortName, hyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_teacher_list);
		// initViewApp must run first because initListData attaches the adapter and listeners to
		// mRefreshGridView, which initViewApp looks up.
		initViewApp();
		initListData();
		// Loads the industry and specialist-area options up front so the popups have rows when
		// they are first opened.
		initRequest();
	}

	/**
	 * 初始化UI
	 */
	private void initViewApp() {
		rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		iv_backBtn = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		title.setText("讲师");
		iv_backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		search_ll_zh = (LinearLayout) findViewById(R.id.search_ll_zh);
		search_ll_hy = (LinearLayout) findViewById(R.id.search_ll_hy);
		search_ll_ly = (LinearLayout) findViewById(R.id.search_ll_ly);
		merchant_img_up0 = (ImageView) findViewById(R.id.merchant_img_up0);
		merchant_img_up1 = (ImageView) findViewById(R.id.merchant_img_up1);
		merchant_img_up2 = (ImageView) findViewById(R.id.merchant_img_up2);
		mRefreshGridView = (PullToRefreshGridView) findViewById(R.id.teachers_gridview);
		// Each view gets its own MyListener instance, but all of them share one switch on the view
		// id.
		rl_backBtn.setOnClickListener(new MyListener());
		search_ll_zh.setOnClickListener(new MyListener());
		search_ll_hy.setOnClickListener(new MyListener());
		search_ll_ly.setOnClickListener(new MyListener());
	}

	private void initRequest() {
		requestRealHy();
		requestRealLy();
	}

	private void initListData() {
		// Starts the unfiltered first page; page is still 1 here, so setData in the callback
		// clears listItems before adding rows.
		requestRealTeachers();
		listItems = new ArrayList<TeachersVo>();
		// The adapter is handed this list object; setData changes it in place and then calls
		// notifyDataSetChanged so the grid redraws.
		mAdapter = new TeacherAdapter(context, listItems);
		mRefreshGridView.setAdapter(mAdapter);
		// Both callbacks test the filters in a fixed order: sort, then industry, then specialist
		// area. Each choice zeroes the other two statuses, so at most one test matches at a time.
		mRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Pull-down restarts at page 1, so setData replaces the grid's rows instead of
				// appending to them.
				page = 1;
				if(c_status1==1){
					requestRealTeachers3(sortName);
				}
				else if(c_status2==2){
					requestRealTeachers2(hyId);
				}
				else if(c_status3==3){
					requestRealTeachers1(lyName);
				}
				else{
					requestRealTeachers();
				}
			}

			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Pull-up asks for the next page under the same filter, and setData appends it. If
				// the response cannot be parsed, the request code steps page back, so the next
				// pull asks for the same number again.
				page++;
				if(c_status1==1){
					requestRealTeachers3(sortName);
				}
				else if(c_status2==2){
					requestRealTeachers2(hyId);
				}
				else if(c_status3==3){
					requestRealTeachers1(lyName);
				}
				else{
					requestRealTeachers();
				}
			}

		});
		// BOTH enables pull-down and pull-up, which drive the two callbacks above.
		mRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
		// These labels go only on the end loading layout (includeStart false, includeEnd true),
		// which is the one shown during pull-up.
		mRefreshGridView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));
		mRefreshGridView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.xlistview_header_hint_loading));
		mRefreshGridView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.xlistview_footer_hint_ready));

		mRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(context, HomeTeacherDetails.class);
				// position is used as an index into listItems, the list the adapter was given. The
				// teacher's member id reaches HomeTeacherDetails under the key m_id.
				intent.putExtra("m_id", listItems.get(position).getMember_id());
				startActivity(intent);
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void requestRealTeachers() {
		// With no connection, nothing is sent. A pull-up that already raised page is undone, so
		// page 3 falls back to 2, and any running refresh spinner is stopped.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, context.getString(R.string.network_err), Toast.LENGTH_LONG).show();
			if (page > 1) {
				page--;
			}
			if (mRefreshGridView.isRefreshing()) {
				mRefreshGridView.onRefreshComplete();
			}
		} else {
			// initArrayL prepares the shared param and value lists, and the lines below append to
			// them. value.get(0) further down reads the first value initArrayL leaves there and
			// signs it as timestamp.
			initArrayL();
			param.add("pageSize");
			value.add(String.valueOf(pageSize));
			param.add("pages");
			value.add(String.valueOf(page));

			// TreeMap keeps its keys sorted, and String.valueOf prints them in that order as
			// {key=value, ...}, here {pageSize=20, pages=1, timestamp=..., userToken=...}.
			// "pageSize" sorts before "pages" because capital S precedes lowercase s. The printed
			// text goes through AppTools.basicString and then AppTools.encryptionMD5 and is sent
			// as the sign parameter.
			Map<String, String> map = new TreeMap<String, String>();
			map.put("pageSize", String.valueOf(pageSize));
			map.put("pages", String.valueOf(page));
			map.put("userToken", "YOUR_USER_TOKEN");
			map.put("timestamp", value.get(0));
			String s = String.valueOf(map);
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.basicString("" + s)));
			// A new loading dialog is made only when none is showing, so it does not stack on one
			// already opened by requestRealHy or requestRealLy during onCreate.
			if (isShow && (progressDialog == null || !progressDialog.isShowing())) {
				progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_TEACHERS_INDEX, new HttpApi.HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					AppTools.debug("js：", result);
					// The dialog and the refresh spinner are cleared before parsing, so they end
					// even when the response turns out to be malformed.
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					if (mRefreshGridView.isRefreshing()) {
						mRefreshGridView.onRefreshComplete();
					}
					try {
						JSONObject rootJson = new JSONObject(result);
						// 总条数
						int totalCount = rootJson.getJSONObject("_meta").getInt("totalCount");
						Gson gson = new Gson();
						JSONArray jsonArray = rootJson.getJSONArray("items");
						List<TeachersVo> foreList = new ArrayList<TeachersVo>();
						for (int i = 0; i < jsonArray.length(); i++) {
							// Each element is read back as a JSON string and handed to Gson, which
							// fills TeachersVo fields whose names match the JSON keys.
							TeachersVo vo = gson.fromJson(jsonArray.getString(i).toString(), TeachersVo.class);
							foreList.add(vo);
						}
						// The hint starts GONE, and setEmptyView lets the grid show it only while
						// the adapter has no rows. setData with the empty page clears the old rows, so
						// the hint shows.
						if (totalCount == 0) {
							TextView textView = new TextView(context);
							textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.FILL_PARENT));
							textView.setText("没有查询到相关数据~");
							textView.setTextColor(getResources().getColor(R.color.app_area_head_title));
							textView.setGravity(Gravity.CENTER);
							textView.setVisibility(View.GONE);
							((ViewGroup) mRefreshGridView.getParent()).addView(textView);
							// The hint is attached to the grid's parent first, so setEmptyView has
							// a view in the layout to show or hide.
							mRefreshGridView.setEmptyView(textView);
							setData(foreList);
						} else {
							setData(foreList);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// On a parse failure, page is stepped back as in the offline case, and the
						// rows already in the grid are left as they are.
						if (page > 1) {
							page--;
						}
						Toast.makeText(context, context.getString(R.string.network_err), Toast.LENGTH_SHORT).show();
					}
				}
			}, param, value, true, false);
		}
	}

	/**
	 * Keeps listItems in step with page: page 1 means a fresh query, so the old rows are dropped,
	 * and any later page is appended. An empty later page changes nothing except triggering a
	 * redraw.
	 */
	private void setData(List<TeachersVo> foreshowList) {
		if (page == 1) {
			listItems.clear();
		}
		for (TeachersVo item : foreshowList) {
			listItems.add(item);
		}
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * 初始化数据，根据专业领域
	 */
	private void requestRealTeachers1(String str) {
		// Same flow as requestRealTeachers with specialistAreas added to both the request and the
		// signed map. The key sorts after pages, giving {pageSize=..., pages=...,
		// specialistAreas=..., timestamp=..., userToken=...}.
		initArrayL();
		param.add("pages");
		value.add(String.valueOf(page));
		param.add("pageSize");
		value.add(String.valueOf(pageSize));
		param.add("specialistAreas");
		value.add(str);

		Map<String, String> map = new TreeMap<String, String>();
		map.put("specialistAreas", String.valueOf(str));
		map.put("pageSize", String.valueOf(pageSize));
		map.put("pages", String.valueOf(page));
		map.put("userToken", "YOUR_USER_TOKEN");
		map.put("timestamp", value.get(0));
		String s = String.valueOf(map);
		param.add("sign");
		value.add(AppTools.encryptionMD5(AppTools.basicString("" + s)));
		// Here a fresh dialog is created whenever isShow is set, whether or not one is already
		// showing.
		if (isShow) {
			progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.generalRequest(BaseParam.URL_TEACHERS_INDEX, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				AppTools.debug("js：", result);
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (mRefreshGridView.isRefreshing()) {
					mRefreshGridView.onRefreshComplete();
				}
				try {
					JSONObject rootJson = new JSONObject(result);
					// 总条数
					int totalCount = rootJson.getJSONObject("_meta").getInt("totalCount");
					Gson gson = new Gson();
					JSONArray jsonArray = rootJson.getJSONArray("items");
					List<TeachersVo> foreList = new ArrayList<TeachersVo>();
					for (int i = 0; i < jsonArray.length(); i++) {
						TeachersVo vo = gson.fromJson(jsonArray.getString(i).toString(), TeachersVo.class);
						foreList.add(vo);
					}
					if (totalCount == 0) {
						TextView textView = new TextView(context);
						textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.FILL_PARENT));
						textView.setText("没有查询到相关数据~");
						textView.setTextColor(getResources().getColor(R.color.app_area_head_title));
						textView.setGravity(Gravity.CENTER);
						textView.setVisibility(View.GONE);
						((ViewGroup) mRefreshGridView.getParent()).addView(textView);
						mRefreshGridView.setEmptyView(textView);
						setData(foreList);
					} else {
						setData(foreList);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (page > 1) {
						page--;
					}
					Toast.makeText(context, context.getString(R.string.network_err), Toast.LENGTH_SHORT).show();
				}
			}
		}, param, value, true, false);
	}
	/**
	 * 初始化数据，根据行业
	 */
	private void requestRealTeachers2(String str) {
		// Filters by industry id. The key industry sorts first in the signed map, giving
		// {industry=..., pageSize=..., pages=..., timestamp=..., userToken=...}.
		initArrayL();
		param.add("pages");
		value.add(String.valueOf(page));
		param.add("pageSize");
		value.add(String.valueOf(pageSize));
		param.add("industry");
		value.add(str);

		Map<String, String> map = new TreeMap<String, String>();
		map.put("industry", str);
		map.put("pageSize", String.valueOf(pageSize));
		map.put("pages", String.valueOf(page));
		map.put("userToken", "YOUR_USER_TOKEN");
		map.put("timestamp", value.get(0));
		String s = String.valueOf(map);
		param.add("sign");
		value.add(AppTools.encryptionMD5(AppTools.basicString("" + s)));
		if (isShow) {
			progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.generalRequest(BaseParam.URL_TEACHERS_INDEX, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				AppTools.debug("js：", result);
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (mRefreshGridView.isRefreshing()) {
					mRefreshGridView.onRefreshComplete();
				}
				try {
					JSONObject rootJson = new JSONObject(result);
					// 总条数
					int totalCount = rootJson.getJSONObject("_meta").getInt("totalCount");
					Gson gson = new Gson();
					JSONArray jsonArray = rootJson.getJSONArray("items");
					List<TeachersVo> foreList = new ArrayList<TeachersVo>();
					for (int i = 0; i < jsonArray.length(); i++) {
						TeachersVo vo = gson.fromJson(jsonArray.getString(i).toString(), TeachersVo.class);
						foreList.add(vo);
					}
					if (totalCount == 0) {
						TextView textView = new TextView(context);
						textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.FILL_PARENT));
						textView.setText("没有查询到相关数据~");
						textView.setTextColor(getResources().getColor(R.color.app_area_head_title));
						textView.setGravity(Gravity.CENTER);
						textView.setVisibility(View.GONE);
						((ViewGroup) mRefreshGridView.getParent()).addView(textView);
						mRefreshGridView.setEmptyView(textView);
						setData(foreList);
					} else {
						setData(foreList);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (page > 1) {
						page--;
					}
					Toast.makeText(context, context.getString(R.string.network_err), Toast.LENGTH_SHORT).show();
				}
			}
		}, param, value, true, false);
	}
	/**
	 * 初始化数据，根据综合
	 */
	private void requestRealTeachers3(String str) {
		// Orders results by sortName, which initZhDialog sets to mettingNum or goodComment. The
		// key sort lands between pages and timestamp in the signed map.
		initArrayL();
		param.add("pages");
		value.add(String.valueOf(page));
		param.add("pageSize");
		value.add(String.valueOf(pageSize));
		param.add("sort");
		value.add(str);

		Map<String, String> map = new TreeMap<String, String>();
		map.put("sort", str);
		map.put("pageSize", String.valueOf(pageSize));
		map.put("pages", String.valueOf(page));
		map.put("userToken", "YOUR_USER_TOKEN");
		map.put("timestamp", value.get(0));
		String s = String.valueOf(map);
		param.add("sign");
		value.add(AppTools.encryptionMD5(AppTools.basicString("" + s)));
		if (isShow) {
			progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.generalRequest(BaseParam.URL_TEACHERS_INDEX, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				AppTools.debug("js：", result);
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (mRefreshGridView.isRefreshing()) {
					mRefreshGridView.onRefreshComplete();
				}
				try {
					JSONObject rootJson = new JSONObject(result);
					// 总条数
					int totalCount = rootJson.getJSONObject("_meta").getInt("totalCount");
					Gson gson = new Gson();
					JSONArray jsonArray = rootJson.getJSONArray("items");
					List<TeachersVo> foreList = new ArrayList<TeachersVo>();
					for (int i = 0; i < jsonArray.length(); i++) {
						TeachersVo vo = gson.fromJson(jsonArray.getString(i).toString(), TeachersVo.class);
						foreList.add(vo);
					}
					if (totalCount == 0) {
						TextView textView = new TextView(context);
						textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.FILL_PARENT));
						textView.setText("没有查询到相关数据~");
						textView.setTextColor(getResources().getColor(R.color.app_area_head_title));
						textView.setGravity(Gravity.CENTER);
						textView.setVisibility(View.GONE);
						((ViewGroup) mRefreshGridView.getParent()).addView(textView);
						mRefreshGridView.setEmptyView(textView);
						setData(foreList);
					} else {
						setData(foreList);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (page > 1) {
						page--;
					}
					Toast.makeText(context, context.getString(R.string.network_err), Toast.LENGTH_SHORT).show();
				}
			}
		}, param, value, true, false);
	}
	/**
	 * 综合选择列表
	 */
	private void initZhDialog() {
		// Builds a fresh popup on every tap of the sort tab. The first row clears all filters and
		// reloads the unfiltered list; the other two set a sort key and load page 1 in that order.
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.list_choice_zh_item, null);
		LinearLayout zh_item_ll_backg = (LinearLayout) view.findViewById(R.id.zh_item_ll_backg);
		LinearLayout zh_item_ll_backg1 = (LinearLayout) view.findViewById(R.id.zh_item_ll_backg1);
		LinearLayout zh_item_ll_backg2 = (LinearLayout) view.findViewById(R.id.zh_item_ll_backg2);
		zh_item_ll_backg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With all three statuses at zero, later pulls fall through to the unfiltered
				// requestRealTeachers.
				c_status1 = c_status2 = c_status3 = 0;
				page = 1;
				requestRealTeachers();
				mPopWin.dismiss();
			}
		});
		zh_item_ll_backg1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				c_status1 = 1;
				c_status2 = c_status3 = 0;
				page = 1;
				sortName = "mettingNum";
				requestRealTeachers3(sortName);
				mPopWin.dismiss();
			}
		});
		zh_item_ll_backg2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				c_status1 = 1;
				c_status2 = c_status3 = 0;
				page = 1;
				sortName = "goodComment";
				requestRealTeachers3(sortName);
				mPopWin.dismiss();
			}
		});
		// The popup fills the screen and takes focus. Its background drawable together with
		// setOutsideTouchable lets a touch outside the content dismiss it.
		mPopWin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.investpop_bg));
		mPopWin.setAnimationStyle(R.style.popupWindowAnimation);
		// Anchors the popup under the sort tab, offset 5 pixels right and 1 pixel down.
		mPopWin.showAsDropDown(search_ll_zh, 5, 1);
		mPopWin.setFocusable(true);
		mPopWin.setOutsideTouchable(true);
		mPopWin.update();
		// However the popup closes (item tap, back key or outside touch), the tab arrow returns to
		// down_icon, undoing the up_icon that MyListener set.
		mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				merchant_img_up0.setBackgroundResource(R.drawable.down_icon);
			}
		});
		// The inflated root fills the screen, so a tap on it outside the option rows closes the
		// popup.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPopWin != null && mPopWin.isShowing())
					mPopWin.dismiss();
			}
		});
	}
	/**
	 * 行业列表
	 */
	private void initHyDialog() {
		// Reuses the dialog_salary layout and its list view for industries. The adapter wraps
		// hyList, so the options requestRealHy loaded appear here.
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_salary, null);
		hyListView = (ListView) view.findViewById(R.id.list_lv_salary);
		hyAdapter = new HyChoiceAdapter(context, hyList);
		hyListView.setAdapter(hyAdapter);
		hyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Resetting every status before marking the tapped one leaves exactly one industry
				// at status 1 for HyChoiceAdapter.
				for (HyParam param : hyList) {
					param.setStatus(0);
				}
				hyList.get(position).setStatus(1);
				// The id passes through Integer.valueOf and back to a string, so hyId holds its
				// plain decimal form; a non-numeric id would throw at this step.
				int vv = Integer.valueOf(hyList.get(position).getId());
				c_status2 = 2;
				c_status1 = c_status3 = 0;
				page = 1;
				hyId = String.valueOf(vv);
				requestRealTeachers2(hyId);
				// Refreshes the status marks in the list, then closes the popup while the filtered
				// request is under way.
				hyAdapter.notifyDataSetChanged();
				mPopWin.dismiss();
			}
		});
		mPopWin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.investpop_bg));
		mPopWin.setAnimationStyle(R.style.popupWindowAnimation);
		mPopWin.showAsDropDown(search_ll_hy, 5, 1);
		mPopWin.setFocusable(true);
		mPopWin.setOutsideTouchable(true);
		mPopWin.update();
		mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				merchant_img_up1.setBackgroundResource(R.drawable.down_icon);
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPopWin != null && mPopWin.isShowing())
					mPopWin.dismiss();
			}
		});
	}

	/**
	 * 请求并设置行业数据
	 */
	private void requestRealHy() {
		// Fetches the industry options. Unlike the teacher list, it uses initArray and
		// HttpRequestApi, and its sign is built by AppTools.createStr from the URL and the JSON
		// body.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, context.getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				// The identifier selects which category list the endpoint returns; requestRealLy
				// calls the same URL with a different identifier.
				jsonObject.put("identifier", "schy");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			initArray();
			param.add("items");
			value.add(jsonObject.toString());
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_GET_CATEGORY, jsonObject.toString())));
			if (isShow && (progressDialog == null || !progressDialog.isShowing())) {
				progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpRequestApi.generalRequestApi(BaseParam.URL_GET_CATEGORY,
					new HttpRequestApi.HttpRequestApiListener<String>() {
						@Override
						public void requestListener(String result) {
							AppTools.debug("hy：", result);
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							try {
								JSONObject rootJson = new JSONObject(result);
								Gson gson = new Gson();
								// retData must be an array. If it is missing, hyList stays as it
								// was, because clear runs only after this lookup succeeds.
								JSONArray jsonArray = rootJson.getJSONArray("retData");
								hyList.clear();
								for (int i = 0; i < jsonArray.length(); i++) {
									HyParam vo = gson.fromJson(jsonArray.getString(i).toString(), HyParam.class);
									hyList.add(vo);
								}
								hyAdapter.notifyDataSetChanged();
							} catch (Exception e) {
								// Any Exception is only logged, so a failure partway through the
								// loop leaves hyList holding the options read before the error.
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}
	/**
	 * 专业领域列表
	 */
	private void initLyDialog() {
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_salary, null);
		lyListView = (ListView) view.findViewById(R.id.list_lv_salary);
		lyAdapter = new IndustryChoiceAdapter(context, lyList);
		lyListView.setAdapter(lyAdapter);
		lyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Specialist areas are filtered by name, not by id; the name is kept in lyName for
				// later pulls.
				c_status3 = 3;
				c_status1 = c_status2 = 0;
				page = 1;
				for (IndustryParam param : lyList) {
					param.setStatus(0);
				}
				lyList.get(position).setStatus(1);
				lyName = lyList.get(position).getName();
				requestRealTeachers1(lyName);
				lyAdapter.notifyDataSetChanged();
				mPopWin.dismiss();
			}
		});
		mPopWin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.investpop_bg));
		mPopWin.setAnimationStyle(R.style.popupWindowAnimation);
		mPopWin.showAsDropDown(search_ll_ly, 5, 1);
		mPopWin.setFocusable(true);
		mPopWin.setOutsideTouchable(true);
		mPopWin.update();
		mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				merchant_img_up2.setBackgroundResource(R.drawable.down_icon);
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPopWin != null && mPopWin.isShowing())
					mPopWin.dismiss();
			}
		});
	}
	/**
	 * 请求并设置专业领域数据
	 */
	private void requestRealLy() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, context.getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("identifier", "scly");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			initArray();
			param.add("items");
			value.add(jsonObject.toString());
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_GET_CATEGORY, jsonObject.toString())));
			if (isShow && (progressDialog == null || !progressDialog.isShowing())) {
				progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpRequestApi.generalRequestApi(BaseParam.URL_GET_CATEGORY,
					new HttpRequestApi.HttpRequestApiListener<String>() {
						@Override
						public void requestListener(String result) {
							AppTools.debug("ly：", result);
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							try {
								JSONObject rootJson = new JSONObject(result);
								Gson gson = new Gson();
								JSONArray jsonArray = rootJson.getJSONArray("retData");
								// Cleared and refilled in place so the IndustryChoiceAdapter built
								// over lyList sees the new options.
								lyList.clear();
								for (int i = 0; i < jsonArray.length(); i++) {
									IndustryParam vo = gson.fromJson(jsonArray.getString(i).toString(), IndustryParam.class);
									lyList.add(vo);
								}
								lyAdapter.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}
	/**
	 * 设置监听器
	 */
	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Opening a filter tab switches its arrow to up_icon before the popup is built; the
			// popup's dismiss listener switches it back.
			switch (v.getId()) {
			case R.id.search_ll_zh:
				merchant_img_up0.setBackgroundResource(R.drawable.up_icon);
				initZhDialog();
				break;
			case R.id.search_ll_hy:
				if (hyList != null) {
					merchant_img_up1.setBackgroundResource(R.drawable.up_icon);
					initHyDialog();
				}
				break;
			case R.id.search_ll_ly:
				if (lyList != null) {
					merchant_img_up2.setBackgroundResource(R.drawable.up_icon);
					initLyDialog();
				}
				break;
			case R.id.include_rl_left:
				// The back area closes this activity.
				finish();
				break;
			default:
				break;
			}
		}

	}

}
