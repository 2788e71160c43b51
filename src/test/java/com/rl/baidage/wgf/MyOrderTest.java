/*
 * Opens MyOrderListAct on the tab given by the tabOder extra and reads the order list from the
 * pager page for that tab. It follows a shipped order to its tracking screen, switches to the
 * all-orders tab, and cancels an unpaid order from its details. At the end it checks that the
 * order is gone from the server store.
 */
package com.rl.baidage.wgf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.activity.center.LogisticsInfoAct;
import com.rl.baidage.wgf.activity.center.MyOrderListAct;
import com.rl.baidage.wgf.activity.details.OrderDetailsAct;

import org.junit.Test;

/** My orders by tab, an order's shipment and cancelling an unpaid order. */
public class MyOrderTest extends ShopTestBase {

	@Test
	public void ordersByTabShowTheShipmentAndCancelAnUnpaidOne() throws Exception {
		logIn();
		MyOrderListAct toReceive = start(MyOrderListAct.class, new Intent().putExtra("tabOder", 3));
		PullToRefreshListView shipped = page(toReceive, R.id.order_systemPager, 3);
		waitFor(() -> rows(shipped) == 1);
		ListView view = shipped.getRefreshableView();
		view.getAdapter().getView(1, null, view).findViewById(R.id.order1_tv_cancel).performClick();
		Intent track = nextStarted(toReceive);
		// On a shipped row the order1_tv_cancel button opens tracking rather than cancelling, and
		// its intent carries the express code.
		assertEquals("YT1234567890", track.getStringExtra("express_code"));
		LogisticsInfoAct info = start(LogisticsInfoAct.class, track);
		waitFor(() -> text(info, R.id.info_tv_state).equals("在途中"));
		assertEquals("承运公司：圆通速递", text(info, R.id.info_tv_gf));
		PullToRefreshListView traces = (PullToRefreshListView) info.findViewById(R.id.m_listview);
		ListView steps = traces.getRefreshableView();
		// Trace rows come from the refreshable list inside the pull-to-refresh wrapper; row 1 must
		// hold the location of that step.
		assertEquals("到达东城区营业点", text(steps.getAdapter().getView(1, null, steps), R.id.info_tv_address));

		click(toReceive, R.id.order_system_tv_apply);
		PullToRefreshListView all = page(toReceive, R.id.order_systemPager, 0);
		// The all-orders tab lists four orders, the shipped one included.
		waitFor(() -> rows(all) == 4);

		MyOrderListAct toPay = start(MyOrderListAct.class, new Intent().putExtra("tabOder", 1));
		PullToRefreshListView unpaid = page(toPay, R.id.order_systemPager, 1);
		waitFor(() -> rows(unpaid) == 1);
		clickRow(unpaid.getRefreshableView(), 0);
		OrderDetailsAct details = start(OrderDetailsAct.class, nextStarted(toPay));
		assertEquals("待付款", text(details, R.id.order_tv_order_status));
		click(details, R.id.details_tv_cancel);
		confirm();
		waitFor(() -> "删除成功~".equals(toast()));
		// Confirming the dialog removes order 1 from the store entirely.
		assertNull(server.store.find("orders", "id", "1"));
	}
}
