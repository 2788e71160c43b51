/*
 * Shows the member's orders in five ViewPager pages, one pull-to-refresh list per status tab, each
 * with its own item list and adapter. One tab index and one page counter serve all tabs. A tab
 * switch, pull-down, restart or delete resets the counter to 1, and pull-up increments it.
 * requestOrders loads that page for the current tab's status filter; page 1 replaces the tab's
 * items and later pages append. Row buttons call back into OrderClick to pay, view logistics or
 * delete.
 */
package com.rl.baidage.wgf.activity.center;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.details.OrderDetailsAct;
import com.rl.baidage.wgf.adapter.JobPagerAdapter;
import com.rl.baidage.wgf.adapter.OrderList1Adapter;
import com.rl.baidage.wgf.adapter.OrderListAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.interface_listen.ListItemClick;
import com.rl.baidage.wgf.pay.PayOrderAct;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.OrderListParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的订单：全部、待付款、待发货、待收货、已关闭五个标签（int 参数 tabOder 为打开的标签）
 */
public class MyOrderListAct extends MyActivity {

	/** 各标签请求的订单状态：0 待付款，1 待发货，2 待收货，3 交易成功，4 交易取消 */
	private static final String[] STATUS = { "", "0", "1", "2", "3,4" };
	/**
	 * TAB_IDS[i], LINE_IDS[i], STATUS[i], listViews[i] and pager page i all refer to the same tab.
	 */
	private static final int[] TAB_IDS = { R.id.order_system_tv_apply, R.id.order_system_tv_agreed,
			R.id.order_sysytem_tv_succeed, R.id.order_sysytem_tv_succeed1, R.id.order_sysytem_tv_succeed2 };
	private static final int[] LINE_IDS = { R.id.order_systemApplyLine, R.id.order_systemAgreedLine,
			R.id.order_systemSucceedLine, R.id.order_systemSucceedLine1, R.id.order_systemSucceedLine2 };

	private Context context = this;
	private ViewPager systemPager;
	private PullToRefreshListView[] listViews = new PullToRefreshListView[5];
	private BaseAdapter[] adapters = new BaseAdapter[5];
	/**
	 * listItems.get(i) is the same list that tab i's adapter and OrderClick hold, so filling it
	 * and notifying adapters[i] updates that tab.
	 */
	private List<List<OrderListParam>> listItems = new ArrayList<List<OrderListParam>>();
	private SharedPreferences share;
	private Dialog hintDialog;
	/**
	 * The tab whose orders requestOrders loads; set only by doSwitchTab.
	 */
	private int tab;
	/**
	 * Page number shared by all tabs; any tab switch resets it to 1.
	 */
	private int pages = 1;
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_order_list);
		share = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);
		ImageView backBtn = (ImageView) findViewById(R.id.include_iv_left);
		RelativeLayout rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		((TextView) findViewById(R.id.include_tv_title)).setText("我的订单");
		backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		rl_backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initPages();
		// Defaults to 0, the all-orders tab.
		tab = getIntent().getIntExtra("tabOder", 0);
		systemPager.setCurrentItem(tab);
		// 打开的标签先翻到，再监听翻页，以免同一标签请求两次
		systemPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int i) {
				doSwitchTab(i);
			}

			@Override
			public void onPageScrolled(int i, float v, int i2) {
			}

			@Override
			public void onPageScrollStateChanged(int i) {
			}
		});
		// Highlights the opened tab and loads its first page.
		doSwitchTab(tab);
	}

	private void initPages() {
		systemPager = (ViewPager) findViewById(R.id.order_systemPager);
		ArrayList<View> views = new ArrayList<View>();
		for (int i = 0; i < 5; i++) {
			final int index = i;
			findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only moves the pager; onPageSelected then switches and loads. Tapping the
					// tab already shown fires no page change and reloads nothing.
					systemPager.setCurrentItem(index);
				}
			});
			View page = LayoutInflater.from(context).inflate(R.layout.include_pull_listview, null);
			views.add(page);
			final List<OrderListParam> items = new ArrayList<OrderListParam>();
			listItems.add(items);
			listViews[i] = (PullToRefreshListView) page.findViewById(R.id.m_listview);
			// 全部、待付款可付款和取消；其余标签的按钮查看物流
			adapters[i] = i < 2 ? new OrderListAdapter(context, items, new OrderClick(items))
					: new OrderList1Adapter(context, items, new OrderClick(items));
			listViews[i].setAdapter(adapters[i]);
			listViews[i].setMode(PullToRefreshBase.Mode.BOTH);
			listViews[i].setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Pull-down reloads page 1 of the current tab, replacing its items.
					pages = 1;
					requestOrders();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Pull-up asks for the next page; a failed load steps the counter back.
					pages++;
					requestOrders();
				}
			});
			listViews[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent();
					intent.setClass(context, OrderDetailsAct.class);
					Bundle bundle = new Bundle();
					// The list view's positions run one ahead of items, so position 1 opens
					// items[0].
					bundle.putSerializable("model", items.get(position - 1));
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}
		systemPager.setAdapter(new JobPagerAdapter(views));
	}

	private void doSwitchTab(int whichTab) {
		tab = whichTab;
		for (int i = 0; i < 5; i++) {
			((TextView) findViewById(TAB_IDS[i])).setTextColor(getResources().getColor(
					i == tab ? R.color.tab_tv_press : R.color.app_title_font));
			// Only the current tab shows its underline; the others are made invisible but keep
			// their space.
			findViewById(LINE_IDS[i]).setVisibility(i == tab ? View.VISIBLE : View.INVISIBLE);
		}
		pages = 1;
		requestOrders();
	}

	@Override
	protected void onRestart() {
		// Reloads page 1 of the current tab whenever the screen returns to the front.
		super.onRestart();
		// 从付款、订单详情回来时订单可能已变
		pages = 1;
		requestOrders();
	}

	private void requestOrders() {
		// Captured so the reply fills the list that was asked for, even if the user has switched
		// tab in the meantime.
		final int whichTab = tab;
		String timestamp = AppTools.timesDateString();
		initArrayL();
		param.add("memberId");
		value.add(share.getString("uid", ""));
		param.add("ordersType");
		value.add("DESC");
		param.add("pageSize");
		value.add(String.valueOf(pageSize));
		param.add("pages");
		value.add(String.valueOf(pages));
		param.add("status");
		// e.g. tab 0 sends an empty status for all orders, and tab 4 sends "3,4" for both
		// completed and cancelled.
		value.add(STATUS[whichTab]);
		param.add("sign");
		// Signed over the same values in the order sent, plus the timestamp taken above and
		// "android".
		value.add(AppTools.encryptionMD5(AppTools.createOderList(share.getString("uid", ""), "DESC",
				String.valueOf(pageSize), String.valueOf(pages), STATUS[whichTab], timestamp, "android")));
		progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
		progressDialog.show();
		HttpApi.generalRequest(BaseParam.URL_MEMBER_TICKET_ORDER_LIST, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String data) {
				AppTools.debug("我的订单：", data);
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (listViews[whichTab].isRefreshing()) {
					listViews[whichTab].onRefreshComplete();
				}
				try {
					JSONArray jsonArray = new JSONObject(data).getJSONArray("items");
					Gson gson = new Gson();
					List<OrderListParam> items = listItems.get(whichTab);
					// pages is read when the reply arrives; page 1 replaces the list and later
					// pages append, e.g. a second page of 10 rows makes 20 items.
					if (pages == 1) {
						items.clear();
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						items.add(gson.fromJson(jsonArray.getString(i), OrderListParam.class));
					}
					adapters[whichTab].notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					// Undoes a failed pull-up increment so that the next pull asks for the same
					// page again; page 1 is never decremented.
					if (pages > 1) {
						pages--;
					}
					AppTools.getToast(context, "加载失败~");
				}
			}
		}, param, value, true, false);
	}

	/** 取消（删除）订单，与订单详情的取消相同 */
	private void requestDelete(String id) {
		// Signed request carrying only the order id.
		initSignedArrayL("android".concat("YOUR_APP_TOKEN"), "", "orderId", id);
		HttpApi.generalRequest(BaseParam.URL_MEMBER_TICKET_DELETE, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String data) {
				try {
					if (new JSONObject(data).getString("result").equals("success")) {
						AppTools.getToast(context, "删除成功~");
						// After a successful delete, page 1 of the current tab is reloaded so the
						// row disappears.
						pages = 1;
						requestOrders();
					} else {
						AppTools.getToast(context, "删除失败~");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, param, value, true, false);
	}

	/** 订单行的按钮：付款、取消、查看物流 */
	private class OrderClick implements ListItemClick {
		/**
		 * The items of the tab this listener belongs to; the adapter's position indexes it
		 * directly, with no header offset.
		 */
		private List<OrderListParam> items;

		OrderClick(List<OrderListParam> items) {
			this.items = items;
		}

		@Override
		public void onClick(View v, View item, int position, int gouping) {
			OrderListParam model = items.get(position);
			Intent intent = new Intent();
			// The pay button opens PayOrderAct with the image, price and order number; every other
			// button id opens LogisticsInfoAct with the shipping id, invoice number and image.
			if (gouping == R.id.order_tv_pay) {
				intent.setClass(context, PayOrderAct.class);
				intent.putExtra("iv_heading", model.getProductUrl());
				intent.putExtra("p_price", model.getOrder_price());
				intent.putExtra("order_num", model.getOrderno());
			} else {
				intent.setClass(context, LogisticsInfoAct.class);
				intent.putExtra("shoping_id", model.getShipping_id());
				intent.putExtra("express_code", model.getInvoice_no());
				intent.putExtra("pic", model.getProductUrl());
			}
			startActivity(intent);
		}

		@Override
		public void onClickSc(View v, View item, int position, int childPosition) {
			// The id is captured before the dialog opens, so confirming deletes the tapped order
			// even if the list reloads meanwhile.
			final String id = items.get(position).getId();
			hintDialog = dia.getHintDialog(context, new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					requestDelete(id);
					hintDialog.dismiss();
				}
			}, getString(R.string.other_dialog_delete_order), true);
			hintDialog.show();
		}

		/**
		 * Address clicks from the row adapters do nothing here.
		 */
		@Override
		public void onClickAdr(View v, View item, int position, int childPosition) {
		}
	}
}
