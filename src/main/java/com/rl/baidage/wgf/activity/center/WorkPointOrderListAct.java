/*
 * Shows the signed-in member's exchange orders in a pull-to-refresh list, fetched page by page
 * from the exchange-orders endpoint. onCreate connects the list to an adapter that shares
 * listItems. The first load and both pull directions all go through requestOrders. The pages field
 * is the shared cursor: pulling down resets it to 1 and pulling up advances it. The response
 * handler reads it to decide whether to replace or append rows, and to step back after a failed
 * load.
 */
package com.rl.baidage.wgf.activity.center;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.adapter.PointOrderListAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.OrderListVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 兑换记录：用工分兑换现金、积分的订单，分期发放的进度
 */
public class WorkPointOrderListAct extends MyActivity {

	private Context context = this;
	private PullToRefreshListView mListView;
	private PointOrderListAdapter adapter;
	/**
	 * Shared with the adapter by reference, so rows change only by mutating this list and then
	 * calling notifyDataSetChanged.
	 */
	private List<OrderListVo> listItems = new ArrayList<OrderListVo>();
	private SharedPreferences share;
	/**
	 * One-based page index sent as "pages". The response handler reads it again when the reply
	 * arrives, so it has to match the page that was requested.
	 */
	private int pages = 1;
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_workpoint_orderlist);
		share = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);
		ImageView backBtn = (ImageView) findViewById(R.id.include_iv_left);
		RelativeLayout rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		((TextView) findViewById(R.id.include_tv_title)).setText("兑换记录");
		backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		rl_backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListView = (PullToRefreshListView) findViewById(R.id.m_listview);
		adapter = new PointOrderListAdapter(context, listItems);
		mListView.setAdapter(adapter);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pages = 1;
				requestOrders();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pages++;
				requestOrders();
			}
		});
		// BOTH turns on pull-down, which reloads from page 1, and pull-up, which loads the next
		// page.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		requestOrders();
	}

	private void requestOrders() {
		// The member id comes from the "uid" preference, and an absent value is sent as an empty
		// string. Orders are asked for in DESC order, pageSize rows per page.
		initSignedArrayL("android" + "YOUR_SERVICE_TOKEN", "", "memberId", share.getString("uid", ""), "ordersType",
				"DESC", "pageSize", String.valueOf(pageSize), "pages", String.valueOf(pages));
		progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
		progressDialog.show();
		HttpApi.generalRequest(BaseParam.URL_MEMBER_EXCH_ORDERS, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String data) {
				AppTools.debug("兑换记录：", data);
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Ends the pull animation for whichever direction started the load. The first load
				// from onCreate is not a refresh, so this step is skipped for it.
				if (mListView.isRefreshing()) {
					mListView.onRefreshComplete();
				}
				try {
					JSONArray jsonArray = new JSONObject(data).getJSONArray("items");
					Gson gson = new Gson();
					// Page 1 replaces the rows instead of appending, so a pull-down does not
					// duplicate them.
					if (pages == 1) {
						listItems.clear();
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						listItems.add(gson.fromJson(jsonArray.getString(i), OrderListVo.class));
					}
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					// Steps the cursor back so the next pull-up asks for the same page again. A
					// failed load of page 3 leaves pages at 2, and the next pull-up requests 3. On
					// page 1 the cursor stays 1 and the old rows remain.
					if (pages > 1) {
						pages--;
					}
					AppTools.getToast(context, "数据加载失败");
				}
			}
		}, param, value, true, false);
	}
}
