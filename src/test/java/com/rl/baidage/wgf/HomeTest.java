/*
 * Checks the home tab hosted in MainTabAct. The test waits until the recommended meetings,
 * teachers and spaces and the banners have loaded from the test server. It then taps each item and
 * entry and checks which screen is started and with which extra. assertOpens runs the tap, takes
 * the next started intent, and compares its short class name and one string extra.
 */
package com.rl.baidage.wgf;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.rl.baidage.wgf.activity.HomeAct;
import com.rl.baidage.wgf.activity.MainTabAct;
import com.rl.baidage.wgf.activity.MeetingDetailsAct;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

/** The home tab. */
public class HomeTest extends MeetingTestBase {

	@Test
	public void homeTabShowsTheRecommendationsAndEachOpensItsScreen() throws Exception {
		MainTabAct main = start(MainTabAct.class, null);
		HomeAct home = (HomeAct) main.getCurrentActivity();
		GridView meetings = (GridView) home.findViewById(R.id.home_list);
		GridView teachers = (GridView) home.findViewById(R.id.home_list_teacher);
		GridView spaces = (GridView) home.findViewById(R.id.home_list_space);
		ViewPager banners = (ViewPager) home.findViewById(R.id.home_tabPager);
		// Waits until all four views hold their expected counts, after which the loading dialog
		// must be gone.
		waitFor(() -> meetings.getCount() == 4 && teachers.getCount() == 2 && spaces.getCount() == 2
				&& banners.getAdapter().getCount() == 2);
		assertNoDialogShowing();
		assertEquals("团队管理实战沙龙", text(meetings.getAdapter().getView(0, null, meetings), R.id.xhome_tv_title));
		assertEquals("李老师", text(teachers.getAdapter().getView(0, null, teachers), R.id.xhome_tv_title1));

		MeetingDetailsAct details = start(MeetingDetailsAct.class,
				assertOpens(home, () -> clickItem(meetings, 0), "MeetingDetailsAct", "hy_id", "1"));
		waitFor(() -> "团队管理实战沙龙".equals(text(details, R.id.details_tv_title)));
		// The other meetings open MeetingDetailsAct1 and MeetingCompleteAct. The fourth item opens
		// a web page whose URL must answer 200.
		assertOpens(home, () -> clickItem(meetings, 1), "MeetingDetailsAct1", "hy_id", "12");
		assertOpens(home, () -> clickItem(meetings, 2), "MeetingCompleteAct", "hy_id", "14");
		String ad = assertOpens(home, () -> clickItem(meetings, 3), "WebMarkDetailsAct", "url", server.address() + "/pages/ads/meeting.html")
				.getStringExtra("url");
		assertEquals(200, ((HttpURLConnection) new URL(ad).openConnection()).getResponseCode());
		assertOpens(home, () -> clickItem(teachers, 1), "details.HomeTeacherDetails", "m_id", "3");
		assertOpens(home, () -> clickItem(spaces, 1), "details.SpaceDetailsAct", "space_id", "2");
		assertOpens(home, () -> click(home, R.id.main_ll_meetting), "TabHomeMeetingAct", "m_status", "1001");
		assertOpens(home, () -> click(home, R.id.home_main_ll_more_meeting), "RecordTabAct", null, null);
		assertOpens(home, () -> click(home, R.id.main_ll_teacher), "HomeTeacherAct", null, null);
		assertOpens(home, () -> click(home, R.id.home_main_ll_more_space), "HomeSpaceAct", null, null);
		assertOpens(home, () -> click(home, R.id.main_ll_equipment), "HomeEquipmentAct", null, null);
		assertOpens(home, () -> click(home, R.id.include_iv_right), "MipcaActivityCapture", null, null);
	}

	private Intent assertOpens(HomeAct home, Runnable tap, String screen, String extra, String value) throws Exception {
		tap.run();
		Intent open = nextStarted(home);
		// ".activity." is removed from the short class name, so .activity.details.SpaceDetailsAct
		// becomes details.SpaceDetailsAct.
		assertEquals(screen, open.getComponent().getShortClassName().replace(".activity.", ""));
		// A null extra name skips the extra check for entries that pass no extra.
		if (extra != null) {
			assertEquals(value, open.getStringExtra(extra));
		}
		// The intent is returned so a caller can start the screen or read another extra.
		return open;
	}
}
