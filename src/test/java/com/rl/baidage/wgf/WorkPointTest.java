/*
 * Checks the work-point screens against rows this test writes into the store's workpoint_log table
 * and the rows already there, with the user logged in. log() stamps each row a given number of
 * days back, and range() picks a period from the details screen's popup, so each range shows only
 * the entries inside it. The second test checks the voucher balance, a product's price read from
 * the store, the product a row opens, and an exchange order's status.
 */
package com.rl.baidage.wgf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.activity.MakeVoucherDetailsAct;
import com.rl.baidage.wgf.activity.center.MyWorkPointAct;
import com.rl.baidage.wgf.activity.center.MyWorkPointTiketAct;
import com.rl.baidage.wgf.activity.center.WorkPointOrderListAct;
import com.rl.baidage.wgf.activity.details.WorkPointDetailsAct;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** My work points and their log, my vouchers and my exchange orders. */
public class WorkPointTest extends ShopTestBase {

	private void log(int daysAgo, String types, String amount) {
		JsonObject row = new JsonObject();
		row.addProperty("uid", "1");
		row.addProperty("types", types);
		row.addProperty("types_name", "会议");
		// Type 0 books the amount as spent and any other type as earned, with the opposite column
		// holding 0.
		row.addProperty("in", types.equals("0") ? "0" : amount);
		row.addProperty("out", types.equals("0") ? amount : "0");
		row.addProperty("desc", "");
		row.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(System.currentTimeMillis() - daysAgo * 86400000L)));
		server.store.insert("workpoint_log", "id", row);
	}

	/** Picks a time range (0 seven days, 1 a month, 2 three months, 3 a year) from the title bar. */
	private void range(WorkPointDetailsAct details, int choice) throws Exception {
		click(details, R.id.include_tv_right);
		// The range menu is the latest popup, and clickRow adds the list's header offset to the
		// choice.
		clickRow((ListView) shadowOf(app()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.settingList), choice);
	}

	@Test
	public void myWorkPointsOpenTheLogByWeekMonthAndYear() throws Exception {
		log(3, "1", "50");
		log(20, "0", "30");
		log(200, "1", "40");
		logIn();
		MyWorkPointAct mine = start(MyWorkPointAct.class, null);
		// 500 is the balance stored for the user; the three entries logged above (50 - 30 + 40 =
		// 60) are not summed into it.
		waitFor(() -> text(mine, R.id.my_tv_point).equals("500"));
		click(mine, R.id.include_tv_right);
		WorkPointDetailsAct details = start(WorkPointDetailsAct.class, nextStarted(mine));
		PullToRefreshListView all = page(details, R.id.point_systemPager, 0);
		// Five rows: the three logged here and two the store already holds for user 1.
		waitFor(() -> rows(all) == 5);
		range(details, 0);
		// Seven days keeps only the entry from 3 days ago; a month adds the 20-day one, and a year
		// adds the 200-day one.
		waitFor(() -> rows(all) == 1);
		range(details, 1);
		waitFor(() -> rows(all) == 2);
		range(details, 3);
		waitFor(() -> rows(all) == 3);

		click(details, R.id.point_system_tv_agreed);
		PullToRefreshListView income = page(details, R.id.point_systemPager, 1);
		// The income page drops the one spent entry, so 5 minus 1 leaves 4.
		waitFor(() -> rows(income) == 4);
	}

	@Test
	public void myVouchersShowTheBalanceAndProductsAndMyExchangeOrders() throws Exception {
		logIn();
		server.store.find("products", "id", "15").addProperty("price", "30");
		MyWorkPointTiketAct vouchers = start(MyWorkPointTiketAct.class, null);
		waitFor(() -> text(vouchers, R.id.gfq_tv_balance).equals("20"));
		PullToRefreshListView products = (PullToRefreshListView) vouchers.findViewById(R.id.m_listview);
		waitFor(() -> rows(products) == 2);
		ListView shown = products.getRefreshableView();
		// Position 1 on the raw adapter is the first product after the header, showing product
		// 15's new price; clickRow below counts past the header, so index 1 opens the second
		// product, 14.
		assertEquals("￥30", text(shown.getAdapter().getView(1, null, shown), R.id.tv_price));
		clickRow(products.getRefreshableView(), 1);
		android.content.Intent detail = nextStarted(vouchers);
		assertEquals(MakeVoucherDetailsAct.class.getName(), detail.getComponent().getClassName());
		assertEquals("14", detail.getStringExtra("pid"));

		WorkPointOrderListAct orders = start(WorkPointOrderListAct.class, null);
		PullToRefreshListView rows = (PullToRefreshListView) orders.findViewById(R.id.m_listview);
		waitFor(() -> rows(rows) == 1);
		ListView list = rows.getRefreshableView();
		// Position 1 again skips the header and reads the single order's status.
		assertEquals("已完成", text(list.getAdapter().getView(1, null, list), R.id.point_tv_qishu));
	}
}
