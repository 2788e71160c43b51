package com.rl.baidage.wgf;


import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;


import org.robolectric.shadows.ShadowDialog;

import server.Store;

/** Helpers of the teacher, venue and shop tests: a fresh member, list taps, the area picker, photo uploads. */
public abstract class ProviderTestBase extends AppTestBase {

	protected String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A member who has applied for nothing yet, logged in. */
	protected String logInNewMember() throws Exception {
		JsonObject user = new JsonObject();
		user.addProperty("user_name", "13900000001");
		user.addProperty("password", "123456");
		user.addProperty("phone_mob", "13900000001");
		user.addProperty("real_name", "王五");
		server.store.insert("users", "user_id", user);
		loginWith("13900000001", "123456");
		waitFor(() -> app().getLandParam() != null);
		return Store.text(user, "user_id");
	}

	protected ListAdapter adapter(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The pull-to-refresh list (id list) on child page of a ViewPager whose pages are layouts. */
	protected ListView pagerList(Activity activity, int pager, int page, int list) {
		View view = ((ViewGroup) activity.findViewById(pager)).getChildAt(page);
		return ((PullToRefreshListView) view.findViewById(list)).getRefreshableView();
	}

	/** The text of view id in the row at position of a list, headers not counted. */
	protected String rowText(ListView list, int position, int id) {
		return ((TextView) adapter(list).getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** Waits for a list to fill and taps its row (position counts rows, not headers). */
	protected void tapRow(ListView list, int row) throws Exception {
		waitFor(() -> adapter(list).getCount() > row);
		int headers = list.getAdapter() instanceof HeaderViewListAdapter ? 1 : 0;
		list.performItemClick(null, row + headers, 0);
	}

	/** Opens the three-column area picker of a row and picks 北京市 / 北京市 / 东城区. */
	protected void pickArea(Activity activity, int row) throws Exception {
		click(activity, row);
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (int list : new int[] { R.id.list_erea_pro, R.id.list_erea_city, R.id.list_erea_ar }) {
			tapRow((ListView) dialog.findViewById(list), 0);
		}
	}

}
