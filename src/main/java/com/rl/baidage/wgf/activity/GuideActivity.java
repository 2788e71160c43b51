/*
 * Shows four swipeable intro pages with a four-dot indicator kept in step with the pager. A
 * control on the last page stores a seen flag in the "wgf_pref" preferences and moves on to
 * MainTabAct, finishing the guide.
 */
package com.rl.baidage.wgf.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.adapter.JobPagerAdapter;
import com.rl.baidage.wgf.custom.MyActivity;

import java.util.ArrayList;

/**
 * 首次启动的引导页：四页滑动，最后一页进入应用
 */
public class GuideActivity extends MyActivity {

	private ViewPager vpGuideContent;
	/**
	 * One dot per page, indexed like the pager positions 0 to 3, so the array length must match
	 * the number of pages.
	 */
	private ImageView[] indicators;
	private ArrayList<View> pages = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity);
		vpGuideContent = (ViewPager) findViewById(R.id.vpGuideContent);
		indicators = new ImageView[] { (ImageView) findViewById(R.id.ivIndicator0),
				(ImageView) findViewById(R.id.ivIndicator1), (ImageView) findViewById(R.id.ivIndicator2),
				(ImageView) findViewById(R.id.ivIndicator3) };
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int layout : new int[] { R.layout.guide_page1, R.layout.guide_page2, R.layout.guide_page3,
				R.layout.guide_page4 }) {
			// Added in the same order as the layouts, so the page at index 3 is the last one and
			// holds the enter control.
			pages.add(inflater.inflate(layout, null));
		}
		pages.get(3).findViewById(R.id.tv_inApp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enterApp();
			}
		});
		vpGuideContent.setAdapter(new JobPagerAdapter(pages));
		vpGuideContent.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		// The page listener fires only on later changes, so the first page's dot is lit by hand.
		showIndicator(0);
	}

	private void showIndicator(int position) {
		for (int i = 0; i < indicators.length; i++) {
			// Only the dot at the current position gets the pressed colour, e.g. position 2 lights
			// indicators[2] and resets the other three.
			indicators[i].setImageResource(i == position ? R.color.tab_tv_press : R.color.tab_tv_normal);
		}
	}

	/** 记下已播放引导页（LoginingAct 读 guide_activity），进入主界面 */
	private void enterApp() {
		SharedPreferences.Editor editor = getSharedPreferences("wgf_pref", Context.MODE_PRIVATE).edit();
		editor.putString("guide_activity", "true");
		// commit writes synchronously, so the flag is stored before this activity finishes and
		// MainTabAct starts.
		editor.commit();
		startActivity(new Intent(this, MainTabAct.class));
		finish();
	}
}
