/*
 * Lists the member's own meeting summaries ten at a time, with pull-down refresh and pull-up
 * paging. The page field is the only paging state. The refresh listener resets or advances it,
 * request sends it, and the response handler either replaces the list (page 1) or appends to it.
 * When a load fails, the handler steps page back.
 */
package com.rl.baidage.wgf.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.adapter.MySunmentAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.item.MySunmentVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的会议总结：我发表过的会议总结（文字、图片与回复），下拉刷新、上拉加载下一页
 */
public class MySummentsAct extends MyActivity {
	/**
	 * The adapter holds this same instance, so it is only cleared and appended to, never
	 * reassigned.
	 */
	private final List<MySunmentVo> listItems = new ArrayList<MySunmentVo>();
	private MySunmentAdapter mAdapter;
	private PullToRefreshListView mListView;
	/**
	 * Page last requested; it never drops below 1, because failures only decrement it above 1.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_summents);
		((TextView) findViewById(R.id.include_tv_title)).setText("我的总结");
		findViewById(R.id.include_iv_left).setBackgroundResource(R.drawable.bar_back_normal);
		findViewById(R.id.include_rl_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListView = (PullToRefreshListView) findViewById(R.id.m_listview);
		mAdapter = new MySunmentAdapter(this, listItems);
		mListView.setAdapter(mAdapter);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<android.widget.ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
				page = 1;
				request();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
				page++;
				request();
			}
		});
		request();
	}

	private void request() {
		initArrayL();
		param.add("pages");
		value.add(String.valueOf(page));
		param.add("pageSize");
		value.add("10");
		param.add("member_id");
		value.add(getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE).getString("uid", ""));
		HttpApi.generalRequest(BaseParam.URL_MEMBER_SUMMARY_LIST, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				// The first load from onCreate is not a pull, so the refresh indicator is closed
				// only when one is actually running.
				if (mListView.isRefreshing()) {
					mListView.onRefreshComplete();
				}
				try {
					JSONArray items = new JSONObject(result).getJSONArray("items");
					// Page 1 replaces the rows and later pages append, so a pull-down discards
					// everything paged in before.
					if (page == 1) {
						listItems.clear();
					}
					for (int i = 0; i < items.length(); i++) {
						listItems.add(new Gson().fromJson(items.getString(i), MySunmentVo.class));
					}
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					// Rolls back a failed pull-up so the next one asks for the same page again: a
					// failure on page 3 leaves page at 2, and the next pull-up requests 3.
					if (page > 1) {
						page--;
					}
					AppTools.getToast(MySummentsAct.this, "数据加载失败");
				}
			}
		}, param, value, true, false);
	}
}
