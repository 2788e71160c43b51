/*
 * Lists finished meetings, requested with status 8, in a pull-to-refresh grid for the city in
 * RecordTabAct.areaId, and opens the completed-meeting screen on tap. onCreate sets up the grid
 * and sends the first request. Pull-down sets page to 1 and pull-up increments it before calling
 * requestRealMeeting; onResume does the same from page 1 after a city change. Each request pairs
 * names and values in the inherited param/value lists, appends a sign over a sorted map of the
 * same values, and passes the parsed "items" to setData1. setData1 replaces or extends listItems,
 * the list shared with the adapter.
 */
package com.rl.baidage.wgf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.adapter.MeetingAdapter2;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.MeetingVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已完成的会议
 *
 */
public class HomeMeeting2Act extends MyActivity {

	private Context context = this;
	private PullToRefreshGridView mGridView;
	private MeetingAdapter2 mAdapter;
	/**
	 * The adapter holds this same list, so it is only changed in place by setData1; a new list
	 * assigned here would not reach the grid.
	 */
	private List<MeetingVo> listItems = new ArrayList<MeetingVo>();
	private boolean isShow = true;

	/**
	 * Page number sent as "pages", starting at 1; failures step it back so a page is not skipped.
	 */
	private int page = 1;
	private int pageSize = 10;
	/** 列表所按的城市（RecordTabAct.areaId，"" 为全国） */
	private String areaId = RecordTabAct.areaId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_meeting_list);

		initViewApp();

		requestRealMeeting();
	}

	private void initViewApp() {
		initViewData();
	}

	private void initViewData() {
		mGridView = (PullToRefreshGridView) findViewById(R.id.meeting_gridview);
		mAdapter = new MeetingAdapter2(context, listItems);
		mGridView.setAdapter(mAdapter);

		// 点击item
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(context, MeetingCompleteAct.class);
				// position maps straight onto listItems since the adapter wraps that list; only
				// the meeting id is passed on.
				intent.putExtra("hy_id", listItems.get(position).getId());
				startActivity(intent);
			}
		});

		// 下拉刷新、上拉加载更多
		mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Resetting to page 1 makes setData1 discard the old items instead of appending.
				page = 1;
				requestRealMeeting();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Incremented before the request and decremented again by requestRealMeeting when
				// there is no network or the reply cannot be parsed, e.g. 2 becomes 3 and then
				// back to 2.
				page++;
				requestRealMeeting();
			}
		});

		mGridView.setMode(PullToRefreshBase.Mode.BOTH);
		// The (false, true) proxy reaches only the pull-up loading layout, so these labels apply
		// to loading more.
		mGridView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));
		mGridView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.xlistview_header_hint_loading));
		mGridView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A city picked in RecordTabAct's ChoiceCityAct filters the list from page 1.
		if (!areaId.equals(RecordTabAct.areaId)) {
			// The field was copied from RecordTabAct.areaId at creation, so the first onResume
			// finds no change and does not repeat the onCreate request.
			areaId = RecordTabAct.areaId;
			page = 1;
			requestRealMeeting();
		}
	}

	// 会议列表
	private void requestRealMeeting() {
		// No request is sent offline; the page falls back one step but not below 1.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_LONG).show();
			if (page > 1)
				page--;
			// Posted to the view's message queue, so the refresh is completed after the current
			// pull callback has returned rather than inside it.
			mGridView.post(new Runnable() {
				@Override
				public void run() {
					if (mGridView.isRefreshing())
						mGridView.onRefreshComplete();
				}
			});
		} else {

			// initArrayL() starts the inherited param/value lists afresh; names and values must
			// stay index-aligned.
			initArrayL();
			param.add("areaId");
			value.add(areaId);
			param.add("pages");
			value.add(String.valueOf(page));
			param.add("pageSize");
			value.add(String.valueOf(pageSize));

			// 会议状态
			param.add("status");
			// Status 8 is what this finished-meetings screen asks for; the signed map below
			// repeats it.
			value.add(String.valueOf(8));

			// Sorted keys make the signed text independent of put order, e.g. "{areaId=...,
			// pageSize=10, pages=1, status=8, timestamp=..., userToken=...}" for page 1; its
			// values must equal those sent above.
			Map<String, String> map = new TreeMap<String, String>();
			map.put("status", String.valueOf(8));
			map.put("areaId", areaId);
			map.put("pageSize", String.valueOf(pageSize));
			map.put("pages", String.valueOf(page));
			map.put("userToken", "YOUR_USER_TOKEN");
			// Reads index 0 of value, left there by initArrayL(), so initArrayL() has to run
			// before this line.
			map.put("timestamp", value.get(0));
			String map_sb = String.valueOf(map);

			// 签名
			param.add("sign");
			// Added after all other pairs from the map string run through AppTools.basicString and
			// AppTools.encryptionMD5.
			value.add(AppTools.encryptionMD5(AppTools.basicString(map_sb + "")));

			// 提示框
			if (isShow) {
				progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
				progressDialog.show();
			}

			HttpApi.generalRequest(BaseParam.URL_MEETING_LIST, new HttpApi.HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					AppTools.debug("会议：", result);
					// Closing the dialog and the pull animation first means both end even when
					// parsing fails.
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					if (mGridView.isRefreshing())
						mGridView.onRefreshComplete();
					try {
						JSONObject rootJson = new JSONObject(result);
						Gson gson = new Gson();

						// A reply with no "items" array raises JSONException and is treated as a
						// failed page.
						JSONArray jsonArray = rootJson.getJSONArray("items");
						List<MeetingVo> foreshowList = new ArrayList<MeetingVo>();
						// Items are collected into a fresh list and passed to setData1 only after
						// all parse, so an exception midway changes nothing on screen.
						for (int i = 0; i < jsonArray.length(); i++) {
							MeetingVo vo = gson.fromJson(jsonArray.getString(i).toString(), MeetingVo.class);
							foreshowList.add(vo);
						}
						setData1(foreshowList);
					} catch (JSONException e) {
						e.printStackTrace();
						// The failed page is rolled back and the user is told, so the next pull-up
						// retries it.
						if (page > 1)
							page--;
						Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_LONG).show();
					}
				}
			}, param, value, true, false);
		}
	}

	private void setListViewHeightBasedOnChildren(GridView listView) {
		// 获取listView的adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Nothing to measure without an adapter, so the layout params stay unchanged.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			// Every item view is built anew without a convertView and measured with UNSPECIFIED
			// specs for its natural height.
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			// 计算所有子项的高度和
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getHeight() * (listAdapter.getCount() - 1);
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	private void setData1(List<MeetingVo> foreshowList) {
		// Page 1 replaces the list, so an empty first page clears the grid; other pages append,
		// e.g. 10 plus 4 gives 14.
		if (page == 1) {
			listItems.clear();
		}
		for (MeetingVo vo : foreshowList) {
			listItems.add(vo);
		}
		// listItems is the adapter's own data, so a change notification is enough to redraw.
		mAdapter.notifyDataSetChanged();
		mGridView.post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	// 监听
	private class myListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			// Only the back button id finishes the activity; other ids fall through to nothing.
			case R.id.include_rl_left: // 返回
				finish();
				break;
			default:
				break;
			}
		}
	}
}
