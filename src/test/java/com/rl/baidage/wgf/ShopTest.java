/*
 * Checks the shop tab inside MainTabAct and a product's detail screen against rows in the server's
 * store. The money list shows ten rows and grows to eleven on pulling up, while the points page
 * loads its own two rows and shows a newly inserted product after a refresh. The detail test reads
 * stock and price, then checks that the quantity buttons stop at 1 and at the stock of 3, each
 * with a toast.
 */
package com.rl.baidage.wgf;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.activity.ConsumeWorkpointAct;
import com.rl.baidage.wgf.activity.MainTabAct;
import com.rl.baidage.wgf.activity.MakeVoucherDetailsAct;

import org.junit.Test;

/** The work-point shop and a product's detail. */
public class ShopTest extends ShopTestBase {

	@Test
	public void shopTabListsProductsByMoneyAndPointsPagedAndRefreshed() throws Exception {
		MainTabAct tabs = start(MainTabAct.class, null);
		click(tabs, R.id.main_ll_ticket);
		// The shop runs embedded in the tab host, so it is reached through getCurrentActivity
		// rather than started on its own.
		ConsumeWorkpointAct shop = (ConsumeWorkpointAct) tabs.getCurrentActivity();
		PullToRefreshListView money = page(shop, R.id.pointPager, 0);
		waitFor(() -> rows(money) == 10);
		// Pulling up asks for the next page, which adds the one remaining row, taking 10 to 11.
		pullUp(money);
		waitFor(() -> rows(money) == 11);

		// the points tab starts again at its first page
		click(shop, R.id.point_tv_jifen);
		PullToRefreshListView points = page(shop, R.id.pointPager, 1);
		waitFor(() -> rows(points) == 2);

		JsonObject product = new JsonObject();
		product.addProperty("types", "2");
		product.addProperty("status", "1");
		// With types 2 and status 1 the new product belongs to the points list, so the refresh
		// grows it from 2 to 3 rows.
		server.store.insert("products", "id", product);
		points.setRefreshing();
		waitFor(() -> rows(points) == 3);
	}

	@Test
	public void productDetailKeepsTheQuantityBetweenOneAndTheStock() throws Exception {
		MakeVoucherDetailsAct details = start(MakeVoucherDetailsAct.class, new Intent().putExtra("pid", "14"));
		waitFor(() -> text(details, R.id.make_tv_count).equals("库存：3件"));
		assertEquals("￥12.50", text(details, R.id.make_tv_price));

		// The quantity starts at 1, so the first minus is refused with the toast checked below.
		click(details, R.id.shop_iv_minus);
		assertEquals("噢，不能再减了~", toast());
		// Two plus taps take 1 to the stock of 3, and the third is refused, leaving the field at
		// 3.
		click(details, R.id.shop_iv_plus);
		click(details, R.id.shop_iv_plus);
		click(details, R.id.shop_iv_plus);
		assertEquals("购买件数不能大于库存数量~", toast());
		assertEquals("3", text(details, R.id.shop_et_num));
	}
}
