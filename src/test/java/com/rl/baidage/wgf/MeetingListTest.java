/*
 * Tests the meeting grid that RecordTabAct hosts: paging by pulling up, filtering by a city picked
 * in ChoiceCityAct, switching between status tabs, and carrying a city choice from the 会议 tab to
 * the 记录 tab inside MainTabAct. City results reach the caller through Robolectric's receiveResult,
 * using either the picker's own result code and intent or a hand-built intent of the same shape.
 */
package com.rl.baidage.wgf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.rl.baidage.wgf.activity.ChoiceCityAct;
import com.rl.baidage.wgf.activity.MainTabAct;
import com.rl.baidage.wgf.activity.RecordTabAct;
import com.rl.baidage.wgf.activity.TabHomeMeetingAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The meeting lists by status and city, the 会议 and 记录 tabs. */
public class MeetingListTest extends MeetingTestBase {

	@Test
	public void listsArePagedAndTheCityPickedFiltersThem() throws Exception {
		ActivityController<RecordTabAct> controller = Robolectric.buildActivity(RecordTabAct.class).setup();
		RecordTabAct tabs = controller.get();
		PullToRefreshGridView open = grid(tabs);
		waitFor(() -> rows(open) == 10);
		pullUp(open);
		// The count goes from ten rows to eleven: the unfiltered open list holds eleven meetings,
		// and the second page adds just one.
		waitFor(() -> rows(open) == 11);

		click(tabs, R.id.include_tv_right);
		ChoiceCityAct cities = start(ChoiceCityAct.class, nextStarted(tabs));
		LinearLayout hot = (LinearLayout) cities.findViewById(R.id.hot_city_ll_content);
		waitFor(() -> hot.getChildCount() == 1);
		assertEquals("北京市", ((TextView) ((LinearLayout) hot.getChildAt(0)).getChildAt(0)).getText().toString());
		ListView provinces = (ListView) cities.findViewById(R.id.list_erea_p);
		waitFor(() -> provinces.getAdapter().getCount() == 2);
		// Tapping province row 1 fills the city grid, and its first city is the one the tab should
		// then show.
		clickItem(provinces, 1);
		clickItem((GridView) cities.findViewById(R.id.list_erea_c), 0);
		// The host is paused before receiveResult and resumed after it, so the result arrives and
		// the screen refreshes in the order a real return from the picker would give.
		controller.pause();
		Activity host = tabs;
		shadowOf(host).receiveResult(new Intent(tabs, ChoiceCityAct.class), shadowOf(cities).getResultCode(),
				shadowOf(cities).getResultIntent());
		controller.resume();
		assertEquals("广州市", text(tabs, R.id.include_tv_right));
		// The city filter narrows the open list from eleven rows to one.
		waitFor(() -> rows(open) == 1);

		click(tabs, R.id.meeting_ll_cbz);
		waitFor(() -> rows(grid(tabs)) == 1);
		click(tabs, R.id.meeting_ll_wqhg);
		waitFor(() -> rows(grid(tabs)) == 0);
	}

	@Test
	public void meetingTabAndRecordTabShowTheLists() throws Exception {
		MainTabAct main = start(MainTabAct.class, null);
		click(main, R.id.main_ll_asset);
		TabHomeMeetingAct meetings = (TabHomeMeetingAct) main.getCurrentActivity();
		assertEquals("会议", text(meetings, R.id.include_tv_title));
		assertEquals(View.GONE, meetings.findViewById(R.id.include_rl_left).getVisibility());
		waitFor(() -> rows(grid(meetings)) == 10);
		click(meetings, R.id.include_tv_right); // a city picked in 会议 shows in 记录 too
		// Result code 2222 with the rerult_id and rerult_name extras matches the picker's result;
		// the extra keys are used exactly as spelled.
		shadowOf((Activity) meetings).receiveResult(nextStarted(main), 2222, // as the tabs hand it on
				new Intent().putExtra("rerult_id", "11").putExtra("rerult_name", "广州市"));
		click(main, R.id.main_ll_log);
		RecordTabAct record = (RecordTabAct) main.getCurrentActivity();
		assertEquals("广州市", text(record, R.id.include_tv_right));
		assertEquals(View.GONE, record.findViewById(R.id.include_rl_left).getVisibility());
		click(record, R.id.meeting_ll_cbz);
		waitFor(() -> rows(grid(record)) == 1);

		// Started on its own with an m_status extra rather than inside the tabs, the screen's back
		// control finishes it.
		TabHomeMeetingAct alone = start(TabHomeMeetingAct.class, new Intent().putExtra("m_status", "1001"));
		click(alone, R.id.include_rl_left);
		assertEquals(true, alone.isFinishing());
	}
}
