/*
 * Exercises the delivery-address screens against the test server. The list shows the seeded
 * address with its stored phone. Adding refuses an empty name and then an empty region before
 * saving the new row with its joined region ids. Editing refuses an empty name and then saves the
 * new consignee. Deleting asks for confirmation and removes only the added row.
 */
package com.rl.baidage.wgf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.activity.center.AddShopingAddressAct;
import com.rl.baidage.wgf.activity.center.AddressListAct;
import com.rl.baidage.wgf.activity.center.EditShopingAddressAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/** Delivery addresses. */
public class AddressTest extends ShopTestBase {

	/** Picks the first province, city and district in the region dialog. */
	private void pickArea(Activity screen, int areaRow) throws Exception {
		// The dialog shows province, city and district lists in turn. Before each tap the test
		// waits for rows, since a list can still be empty when it appears.
		click(screen, areaRow);
		for (int list : new int[] { R.id.list_erea_pro, R.id.list_erea_city, R.id.list_erea_ar }) {
			ListView regions = (ListView) ShadowDialog.getLatestDialog().findViewById(list);
			waitFor(() -> regions.getAdapter().getCount() > 0);
			clickRow(regions, 0);
		}
	}

	@Test
	public void addEditAndDeleteAnAddressRefusingEmptyFields() throws Exception {
		logIn();
		// Gives the seeded address the phone 12345 so the row text can be traced to the store.
		server.store.find("addresses", "consignee", "张三").addProperty("phone_mob", "12345");
		AddressListAct list = start(AddressListAct.class, null);
		PullToRefreshListView addresses = (PullToRefreshListView) list.findViewById(R.id.address_listview);
		waitFor(() -> rows(addresses) == 1);
		assertNoDialogShowing();
		ListView shown = addresses.getRefreshableView();
		// Adapter position 0 is the pull-to-refresh header, so position 1 is the first address.
		assertEquals("12345", text(shown.getAdapter().getView(1, null, shown), R.id.adr_tv_phone));

		click(list, R.id.include_tv_right);
		AddShopingAddressAct add = start(AddShopingAddressAct.class, nextStarted(list));
		click(add, R.id.edit_tv_commit);
		assertEquals("收货人的姓名不能为空~", toast());
		type(add, R.id.edit_et_name, "李四");
		type(add, R.id.edit_et_phone, "13912345678");
		click(add, R.id.edit_tv_commit);
		assertEquals("所在地区不能为空~", toast());
		pickArea(add, R.id.edit_ll_address);
		// The area text joins the names of the first province, city and district with no
		// separator.
		assertEquals("北京市北京市东城区", text(add, R.id.edit_tv_area));
		type(add, R.id.edit_et_address, "中山路100号");
		click(add, R.id.edit_tv_commit);
		waitFor(() -> "添加收货地址成功！".equals(toast()));
		assertTrue(add.isFinishing());
		JsonObject added = server.store.find("addresses", "address", "中山路100号");
		// region_id joins the three picked ids with commas, here 1, 2 and 3.
		assertEquals("1,2,3", Store.text(added, "region_id"));

		AddressListAct again = start(AddressListAct.class, null);
		PullToRefreshListView rows = (PullToRefreshListView) again.findViewById(R.id.address_listview);
		waitFor(() -> rows(rows) == 2);
		ListView view = rows.getRefreshableView();
		// Position 2, after the header and the seeded row, is the address just added, as the 李四
		// check below confirms.
		view.getAdapter().getView(2, null, view).findViewById(R.id.imageView1_iv_edit).performClick();
		android.content.Intent edit = nextStarted(again);
		EditShopingAddressAct editor = start(EditShopingAddressAct.class, edit);
		assertEquals("李四", text(editor, R.id.edit_et_name1));
		type(editor, R.id.edit_et_name1, "");
		click(editor, R.id.edit_tv_commit1);
		assertEquals("收货人的姓名不能为空~", toast());
		type(editor, R.id.edit_et_name1, "王五");
		click(editor, R.id.edit_tv_commit1);
		waitFor(() -> "修改收货地址成功！".equals(toast()));
		// added is the live stored object, so it shows the edit without a new lookup.
		assertEquals("王五", Store.text(added, "consignee"));

		// Reopens the same address from the edit intent, this time to delete it.
		EditShopingAddressAct remover = start(EditShopingAddressAct.class, edit);
		click(remover, R.id.edit_ll_delete1);
		confirm();
		waitFor(() -> "删除收货地址成功！".equals(toast()));
		assertNull(server.store.find("addresses", "address", "中山路100号"));
		// Only the seeded address of member 1 remains.
		assertEquals(1, server.store.where("addresses", "uid", "1").size());
	}
}
