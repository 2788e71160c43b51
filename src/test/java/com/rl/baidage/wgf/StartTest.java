/*
 * Covers the start sequence. A first splash launch goes to the guide, and entering from the
 * guide's last page opens the tab screen, after which the next splash launch goes straight there.
 * Stored credentials are logged in at start, which puts the user id both into the application and
 * into the settings preferences.
 */
package com.rl.baidage.wgf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.rl.baidage.wgf.activity.GuideActivity;
import com.rl.baidage.wgf.activity.LoginingAct;
import com.rl.baidage.wgf.activity.MainTabAct;

import org.junit.Test;

public class StartTest extends AppTestBase {

	@Test
	public void firstStartShowsTheGuide() throws Exception {
		LoginingAct splash = start(LoginingAct.class, null);
		assertEquals(GuideActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
	}

	@Test
	public void guideLastPageEntersTheTabsAndIsSkippedNextTime() throws Exception {
		GuideActivity guide = start(GuideActivity.class, null);
		((ViewPager) guide.findViewById(R.id.vpGuideContent)).setCurrentItem(3);
		// Idling the main looper lets the page change settle before the enter button on the last
		// page is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		click(guide, R.id.tv_inApp);
		assertEquals(MainTabAct.class.getName(), nextStarted(guide).getComponent().getClassName());

		// This second splash start relies on the state that leaving the guide stored earlier in
		// the same test.
		LoginingAct splash = start(LoginingAct.class, null);
		assertEquals(MainTabAct.class.getName(), nextStarted(splash).getComponent().getClassName());
	}

	@Test
	public void storedCredentialsLogInAtTheStart() throws Exception {
		storeCredentials("13800138000", "123456");
		start(LoginingAct.class, null);
		// The login answer arrives asynchronously, so the test polls until the application holds
		// its result.
		waitFor(() -> app().getLandParam() != null);
		assertEquals("1", app().getLandParam().getUser_id());
		assertEquals("1", app().getSharedPreferences("settings", Context.MODE_PRIVATE).getString("uid", ""));
	}
}
