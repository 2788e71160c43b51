package com.rl.baidage.wgf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.rl.baidage.wgf.activity.RecordTabAct;

import java.lang.reflect.Field;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/** Helpers for the meeting screens. */
public abstract class MeetingTestBase extends ShopTestBase {

	@Before
	public void allCities() {
		RecordTabAct.areaId = "";
		RecordTabAct.areaName = "全国";
	}

	protected int rows(PullToRefreshGridView grid) {
		return grid.getRefreshableView().getAdapter().getCount();
	}

	/** The meeting grid of the list page a RecordTabAct shows. */
	protected PullToRefreshGridView grid(RecordTabAct tabs) {
		return (PullToRefreshGridView) tabs.getCurrentActivity().findViewById(R.id.meeting_gridview);
	}

	/** Taps the view id in the latest dialog. */
	protected void clickInDialog(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void clickItem(AbsListView list, int index) {
		list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A screen's private field, for waiting until an answer has been taken. */
	protected Object field(Activity activity, String name) throws Exception {
		Field field = activity.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(activity);
	}
}
