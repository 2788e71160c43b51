/*
 * Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh), which no registry
 * serves: only the members the app calls, written from its callers.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** A one-line loading layout at the start or the end of the refreshable view. */
public class LoadingLayout extends TextView implements ILoadingLayout {

	private CharSequence pullLabel = "下拉刷新";
	private CharSequence refreshingLabel = "正在加载…";
	private CharSequence releaseLabel = "松开刷新";

	public LoadingLayout(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setPadding(0, 24, 0, 24);
		setVisibility(View.GONE);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		this.pullLabel = pullLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	void pulling(boolean ready) {
		setText(ready ? releaseLabel : pullLabel);
		setVisibility(View.VISIBLE);
	}

	void refreshing() {
		setText(refreshingLabel);
		setVisibility(View.VISIBLE);
	}

	void reset() {
		setVisibility(View.GONE);
	}
}
