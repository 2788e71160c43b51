/*
 * Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh), which no registry
 * serves: only the members the app calls, written from its callers.
 */
package com.handmark.pulltorefresh.library;

/** The texts a loading layout shows while pulled, ready to release and refreshing. */
public interface ILoadingLayout {

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
}
