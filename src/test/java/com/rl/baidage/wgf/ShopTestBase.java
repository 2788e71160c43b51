package com.rl.baidage.wgf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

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
