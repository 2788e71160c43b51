/*
 * Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh), which no registry
 * serves: only the members the app calls, written from its callers.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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

	public void setEmptyView(View emptyView) {
		getRefreshableView().setEmptyView(emptyView);
	}
}
