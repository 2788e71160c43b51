/*
 * Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh), which no registry
 * serves: only the members the app calls, written from its callers.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wraps a scrolling view: pulling it down at its start, or up at its end, past a threshold and
 * letting go calls the refresh listener, as the mode allows; onRefreshComplete() ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean allowsStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean allowsEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	/** The view shown in the refreshable view's place while it has no rows (setEmptyView). */
	protected View emptyView;
	protected final LoadingLayout startLayout;
	protected final LoadingLayout endLayout;
	private Mode mode = Mode.PULL_FROM_START;
	private boolean refreshing;
	private OnRefreshListener<T> listener;
	private OnRefreshListener2<T> listener2;
	private float downY;
	private float pulled;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		startLayout = new LoadingLayout(context);
		endLayout = new LoadingLayout(context);
		refreshableView = createRefreshableView(context, attrs);
		addLoadingLayouts();
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/** The loading layouts go above and below the view; a list takes them as header and footer. */
	protected void addLoadingLayouts() {
		addView(startLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(endLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Children given in a layout go into the refreshable view. */
	@Override
	public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
		if (child == refreshableView || child == emptyView || child instanceof LoadingLayout || refreshableView == null) {
			super.addView(child, index, params);
		} else {
			((android.view.ViewGroup) refreshableView).addView(child, index, params);
		}
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final Mode getMode() {
		return mode;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener2 = listener;
	}

	public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		return includeStart ? startLayout : endLayout;
	}

	/** Starts a refresh from the start, as a pull down would. */
	public final void setRefreshing() {
		refresh(true);
	}

	public final void onRefreshComplete() {
		refreshing = false;
		startLayout.reset();
		endLayout.reset();
	}

	private void refresh(boolean fromStart) {
		refreshing = true;
		(fromStart ? startLayout : endLayout).refreshing();
		if (listener != null) {
			listener.onRefresh(this);
		} else if (listener2 != null && fromStart) {
			listener2.onPullDownToRefresh(this);
		} else if (listener2 != null) {
			listener2.onPullUpToRefresh(this);
		}
	}

	private int threshold() {
		return ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulled = 0;
			return false;
		}
		return event.getAction() == MotionEvent.ACTION_MOVE && pullable(event.getY() - downY);
	}

	private boolean pullable(float dy) {
		if (refreshing || Math.abs(dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			return false;
		}
		return dy > 0 ? mode.allowsStart() && isReadyForPullStart() : mode.allowsEnd() && isReadyForPullEnd();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pulled = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			pulled = event.getY() - downY;
			if (pullable(pulled)) {
				(pulled > 0 ? startLayout : endLayout).pulling(Math.abs(pulled) >= threshold());
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pullable(pulled) && Math.abs(pulled) >= threshold()) {
				refresh(pulled > 0);
			} else if (!refreshing) {
				onRefreshComplete();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
