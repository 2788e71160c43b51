/*
 * Takes a voucher product from its details to payment. Buying first demands login, then the order
 * page loads the default address. A second address, inserted in the store, is picked through
 * DeliveryAddressAct, and the typed quantity replaces the one chosen earlier. The submitted order
 * and the stock are checked on the server before PayTask is made to fail and then succeed. A
 * second test exchanges work points from ConsumeWorkpointAct, and a product costing more than the
 * balance leads to NoWorkPointAct.
 */
package com.rl.baidage.wgf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.activity.ConsumeWorkpointAct;
import com.rl.baidage.wgf.activity.DeliveryAddressAct;
import com.rl.baidage.wgf.activity.LoginAct;
import com.rl.baidage.wgf.activity.MakeVoucherDetailsAct;
import com.rl.baidage.wgf.activity.NoWorkPointAct;
import com.rl.baidage.wgf.activity.OrderCommitAct;
import com.rl.baidage.wgf.activity.center.PaySuccessAct;
import com.rl.baidage.wgf.pay.PayOrderAct;

import org.junit.After;
import org.junit.Test;

import server.Store;

/** Ordering a voucher product and paying it; exchanging work points. */
public class OrderPayTest extends ShopTestBase {

	@After
	public void unpaid() {
		// The paid flag is set through a static method and outlives a test, so it is reset after
		// each one and later tests start with payment cancelled.
		PayTask.setPaid(false);
	}

	private String next(android.app.Activity activity) throws Exception {
		return nextStarted(activity).getComponent().getClassName();
	}

	@Test
	public void buyingAsksToLogInThenOrdersToTheChosenAddressAndPays() throws Exception {
		MakeVoucherDetailsAct details = start(MakeVoucherDetailsAct.class, new Intent().putExtra("pid", "14"));
		waitFor(() -> text(details, R.id.make_tv_count).equals("库存：3件"));
		click(details, R.id.send_ll_buy);
		assertEquals(LoginAct.class.getName(), next(details));

		logIn();
		click(details, R.id.shop_iv_plus);
		click(details, R.id.send_ll_buy);
		OrderCommitAct commit = start(OrderCommitAct.class, nextStarted(details));
		waitFor(() -> text(commit, R.id.address_tv_name).equals("张三"));
		// Two units at 12.50 each give the 25.00 total shown.
		assertEquals("￥25.00", text(commit, R.id.item_tv_to_price));

		JsonObject other = new JsonObject();
		for (String[] field : new String[][] { { "uid", "1" }, { "consignee", "李四" }, { "phone_mob", "13912345678" },
				{ "region_name", "广东省广州市天河区" }, { "address", "体育西路1号" }, { "is_default", "0" } }) {
			other.addProperty(field[0], field[1]);
		}
		// With is_default 0 the order page still opens on the first address, and the new one
		// becomes the second of two rows.
		server.store.insert("addresses", "addr_id", other);
		click(commit, R.id.adress_rl_btn);
		Intent choose = nextStarted(commit);
		DeliveryAddressAct delivery = start(DeliveryAddressAct.class, choose);
		PullToRefreshListView addresses = (PullToRefreshListView) delivery.findViewById(R.id.jf_listview);
		waitFor(() -> rows(addresses) == 2);
		// The list must finish loading with no dialog left showing, so the row tap reaches the
		// list itself.
		assertNoDialogShowing();
		clickRow(addresses.getRefreshableView(), 1);
		shadowOf(commit).receiveResult(choose, shadowOf(delivery).getResultCode(), shadowOf(delivery).getResultIntent());
		assertEquals("李四", text(commit, R.id.address_tv_name));

		type(commit, R.id.item_et_num, "1"); // typed over the 2 picked on the details screen
		click(commit, R.id.item_ll_send_message);
		Intent toPay = nextStarted(commit);
		JsonObject order = server.store.find("orders", "orderno", toPay.getStringExtra("order_num"));
		assertEquals("1", Store.text(order, "buycount"));
		assertEquals("12.50", Store.text(order, "order_price"));
		assertEquals("李四", Store.text(order, "consignee"));
		// Stock falls from 3 to 2 for the single unit ordered.
		assertEquals("2", Store.text(server.store.find("products", "id", "14"), "stock"));

		PayOrderAct pay = start(PayOrderAct.class, toPay);
		click(pay, R.id.pay_tv_commit);
		// While PayTask is unpaid the first attempt ends in the cancel toast; after setPaid(true)
		// the second attempt opens PaySuccessAct.
		waitFor(() -> "支付取消".equals(toast()));
		PayTask.setPaid(true);
		click(pay, R.id.pay_tv_commit);
		assertEquals(PaySuccessAct.class.getName(), next(pay));
		assertEquals("支付成功", toast());
	}

	@Test
	public void anExchangeTakesItsWorkPointsAndTooFewLeadToNoWorkPoint() throws Exception {
		ConsumeWorkpointAct shop = start(ConsumeWorkpointAct.class, new Intent().putExtra("m_status1", "10001"));
		PullToRefreshListView money = page(shop, R.id.pointPager, 0);
		// The 10001 status opens the exchange shop on page 0, whose first page lists ten products.
		waitFor(() -> rows(money) == 10);
		clickRow(money.getRefreshableView(), 9);
		assertEquals(LoginAct.class.getName(), next(shop));

		logIn();
		clickRow(money.getRefreshableView(), 9);
		confirm();
		waitFor(() -> "兑换成功".equals(toast()));
		JsonObject user = server.store.find("users", "user_id", "1");
		// Exchanging row 9 leaves the balance at 300 and the voucher count at 18, and one
		// workpoint_log row records 200 points out.
		assertEquals("300", Store.text(user, "workpoint"));
		assertEquals("18", Store.text(user, "workpoint_ticket"));
		// One earlier exchange order for uid 1 is subtracted, leaving exactly the new one.
		assertEquals(1, server.store.where("exch_orders", "uid", "1").size() - 1);
		assertEquals(1, server.store.where("workpoint_log", "out", "200").size());

		clickRow(money.getRefreshableView(), 0);
		confirm();
		// Row 0 costs more points than remain, so confirming opens NoWorkPointAct and the balance
		// stays at 300.
		assertEquals(NoWorkPointAct.class.getName(), next(shop));
		assertEquals("300", Store.text(user, "workpoint"));
	}
}
