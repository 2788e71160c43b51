/*
 * Shows the member's voucher balance and work points at the top and, below them, a paged list of
 * products that earn vouchers. Two independent requests feed the page. requestUsersInfo fills the
 * two header texts on every onResume. requestProducts fills listItems in onCreate and on each
 * pull, replacing the list for page 1 and appending otherwise. Because onResume follows onCreate,
 * opening the page fires both requests. Tapping a product opens its detail screen by id, and the
 * exchange button opens the spend screen.
 */
package com.rl.baidage.wgf.activity.center;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.ConsumeWorkpointAct;
import com.rl.baidage.wgf.activity.MakeVoucherDetailsAct;
import com.rl.baidage.wgf.adapter.ProductVoAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.ProductParamVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的工分兑换券：兑换券余额与工分，去兑换；下面是赚兑换券的产品，点击进入产品详情
 */
public class MyWorkPointTiketAct extends MyActivity {

	private Context context = this;
	private TextView gfq_tv_balance, gfq_tv_work_point;
	private PullToRefreshListView mListView;
	private ProductVoAdapter adapter;
	/**
	 * The adapter holds this same instance, so rows are cleared and added in place and
	 * notifyDataSetChanged redraws them.
	 */
	private List<ProductParamVo> listItems = new ArrayList<ProductParamVo>();
	private SharedPreferences share;
	/**
	 * Page last requested: pull-down resets it to 1, pull-up advances it and a failed load steps
	 * it back.
	 */
	private int pages = 1;
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_workpoint_quan);
		initViewApp();
		requestProducts();
	}

	private void initViewApp() {
		share = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);
		ImageView backBtn = (ImageView) findViewById(R.id.include_iv_left);
		RelativeLayout rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		TextView title = (TextView) findViewById(R.id.include_tv_title);
		gfq_tv_balance = (TextView) findViewById(R.id.gfq_tv_balance);
		gfq_tv_work_point = (TextView) findViewById(R.id.gfq_tv_work_point);
		TextView gfq_tv_work_btn = (TextView) findViewById(R.id.gfq_tv_work_btn);
		mListView = (PullToRefreshListView) findViewById(R.id.m_listview);

		backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		title.setText("工分兑换券");
		rl_backBtn.setOnClickListener(new MyListener());
		gfq_tv_work_btn.setOnClickListener(new MyListener());

		adapter = new ProductVoAdapter(context, listItems);
		mListView.setAdapter(adapter);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pages = 1;
				requestProducts();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pages++;
				requestProducts();
			}
		});
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// 列表有一个头部，位置从 1 开始
				Intent intent = new Intent();
				intent.setClass(context, MakeVoucherDetailsAct.class);
				// With the header at position 0, tapping the first product gives i = 1, which
				// reads listItems.get(0).
				intent.putExtra("pid", listItems.get(i - 1).getId());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		// The header values can change after spending on the exchange screen, so they are fetched
		// on every resume rather than once.
		super.onResume();
		requestUsersInfo();
	}

	/** 获取会员的兑换券余额与工分 */
	private void requestUsersInfo() {
		initSignedArrayL("android", "YOUR_SIGN_KEY", "memberId", share.getString("uid", ""));
		HttpApi.generalRequest(BaseParam.URL_USERS_INFO, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				AppTools.debug("我的兑换券：", result);
				try {
					JSONObject rootJson = new JSONObject(result);
					// If workpoint_ticket is present but workpoint is missing, getString throws on
					// the next line after the balance has already been updated, so the points text
					// keeps its old value.
					gfq_tv_balance.setText(rootJson.getString("workpoint_ticket"));
					gfq_tv_work_point.setText("工分：" + rootJson.getString("workpoint"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, param, value, true, false);
	}

	/** 赚兑换券的产品列表（types=3） */
	private void requestProducts() {
		// The key/value pairs ask for 10 products per page at the current pages value, with status
		// 1 and types 3, ordered by id descending.
		initSignedArrayL("android" + "YOUR_SERVICE_TOKEN", "", "orders", "id", "ordersType", "DESC", "pageSize",
				String.valueOf(pageSize), "pages", String.valueOf(pages), "status", "1", "types", "3");
		// A progress dialog is shown for every product load, pulls included, and closed in the
		// response handler.
		progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
		progressDialog.show();
		HttpApi.generalRequest(BaseParam.URL_EXCH_PRODUCT_LIST, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String data) {
				AppTools.debug("赚兑换券产品：", data);
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Loads from onCreate are not pulls, so the refresh indicator is closed only when
				// one is running.
				if (mListView.isRefreshing()) {
					mListView.onRefreshComplete();
				}
				try {
					JSONArray jsonArray = new JSONObject(data).getJSONArray("items");
					Gson gson = new Gson();
					// Page 1 replaces the rows and later pages append to them.
					if (pages == 1) {
						listItems.clear();
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						listItems.add(gson.fromJson(jsonArray.getString(i), ProductParamVo.class));
					}
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					// A failed load on page 2 returns pages to 1, so the next pull-up asks for
					// page 2 again.
					if (pages > 1) {
						pages--;
					}
					AppTools.getToast(context, "数据加载失败");
				}
			}
		}, param, value, true, false);
	}

	private class MyListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.gfq_tv_work_btn:// 用工分和兑换券兑换
				Intent intent = new Intent();
				intent.setClass(context, ConsumeWorkpointAct.class);
				intent.putExtra("m_status1", "10001");
				startActivity(intent);
				break;
			}
		}
	}
}
