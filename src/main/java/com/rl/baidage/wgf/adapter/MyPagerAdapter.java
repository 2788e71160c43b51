/*
 * Serves the given list of page views to a ViewPager, using each view as its own page key. The
 * views are built outside this class.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页轮播图的适配器：每页是列表里的一个 View，linkUrlList 是各页的链接
 */
public class MyPagerAdapter extends PagerAdapter {
	private Context context;
	private List<View> viewList;
	private List<String> linkUrlList;

	public MyPagerAdapter(Context context, List<View> viewList, List<String> linkUrlList) {
		this.context = context;
		this.viewList = viewList;
		this.linkUrlList = linkUrlList;
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** 页面重建后（刷新）旧页不再保留 */
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager destroy and re-create every page on
		// notifyDataSetChanged, so a changed viewList is shown instead of stale pages.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(viewList.get(position));
		return viewList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the object that instantiateItem returned, which is the page view itself.
		container.removeView((View) object);
	}
}
