/*
 * Serves a fixed list of prebuilt views to a ViewPager, one view per page.
 */
package com.rl.baidage.wgf.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * ViewPager 的适配器：每页是给定列表里的一个 View
 */
public class JobPagerAdapter extends PagerAdapter {
	private ArrayList<View> views;

	public JobPagerAdapter(ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the view itself, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the page by position. The view stays in the list and is added back if the page
		// is shown again.
		container.removeView(views.get(position));
	}
}
