/*
 * Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh), which no registry
 * serves: only the members the app calls, written from its callers.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/** The list and grid: pullable at the first row from the start, at the last row from the end. */
public abstract class PullToRefreshAbsListView<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAbsListView(Context context) {
		super(context);
	}

	public PullToRefreshAbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		T list = getRefreshableView();
		return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		T list = getRefreshableView();
		return list.getChildCount() == 0 || list.getLastVisiblePosition() >= list.getCount() - 1;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	/**
	 * Shows the view in the list's own place while the list has no rows (the list hides then); it
	 * leaves the parent it had, and replaces the empty view set before.
	 */
	public void setEmptyView(View emptyView) {
		if (this.emptyView != null) {
			removeView(this.emptyView);
		}
		if (emptyView.getParent() != null) {
			((ViewGroup) emptyView.getParent()).removeView(emptyView);
		}
		this.emptyView = emptyView;
		addView(emptyView, indexOfChild(getRefreshableView()) + 1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		getRefreshableView().setEmptyView(emptyView);
	}
}
