package com.rl.baidage.wgf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.shadows.ShadowDialog;

/** Helpers for the shop screens' lists and dialogs. */
public abstract class ShopTestBase extends AppTestBase {

	/** Rows of a pull-to-refresh list, without its header and footer. */
	protected int rows(PullToRefreshListView list) {
		return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
	}

	/** Taps row index (0 = first item; the list's header row comes before it). */
	protected void clickRow(ListView list, int index) {
		int position = index + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list on page index of a ViewPager whose pages are pull-to-refresh lists. */
	protected PullToRefreshListView page(Activity activity, int pagerId, int index) throws Exception {
		ViewPager pager = (ViewPager) activity.findViewById(pagerId);
		Method infoForChild = ViewPager.class.getDeclaredMethod("infoForChild", View.class);
		infoForChild.setAccessible(true);
		for (int i = 0; i < pager.getChildCount(); i++) {
			Object info = infoForChild.invoke(pager, pager.getChildAt(i));
			Field position = info.getClass().getDeclaredField("position");
			position.setAccessible(true);
			if (position.getInt(info) == index) {
				return (PullToRefreshListView) pager.getChildAt(i);
			}
		}
		throw new AssertionError("page " + index + " is not in the pager");
	}

	protected String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Confirms the latest hint dialog. */
	protected void confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_btn_ensure).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
