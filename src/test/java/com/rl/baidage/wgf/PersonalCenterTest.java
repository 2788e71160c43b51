/*
 * Checks the personal centre and the main tab host under Robolectric. Centre tests build the
 * activity through an ActivityController, so pause().resume() can make the centre reload after a
 * login or a profile change. The opens helper clicks an entry, checks which activity it started
 * and returns that intent so its extras can be asserted. The tab test only checks which child
 * activity the host shows after each tab click.
 */
package com.rl.baidage.wgf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.rl.baidage.wgf.activity.HomeAct;
import com.rl.baidage.wgf.activity.MainTabAct;
import com.rl.baidage.wgf.activity.PersonalCenterAct;
import com.rl.baidage.wgf.activity.center.PersonalInfoAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The personal centre: the member and each entry by its state, the changed profile, the five tabs. */
public class PersonalCenterTest extends MeetingTestBase {

	/**
	 * Checks the short class name with ".activity." removed. For example,
	 * ".activity.center.SystematizerAct" becomes "center.SystematizerAct", and
	 * ".activity.LoginAct" becomes "LoginAct".
	 */
	private Intent opens(PersonalCenterAct center, int id, String screen) throws Exception {
		click(center, id);
		Intent open = nextStarted(center);
		assertEquals(screen, open.getComponent().getShortClassName().replace(".activity.", ""));
		return open;
	}

	@Test
	public void theCentreShowsTheMemberAndOpensEachEntryByItsState() throws Exception {
		// Built through a controller instead of start, so the test can pause and resume it after
		// logging in.
		ActivityController<PersonalCenterAct> controller = Robolectric.buildActivity(PersonalCenterAct.class).setup();
		PersonalCenterAct center = controller.get();
		// Logged out, the centre shows 未登录, hides the member block and sends the login row to
		// LoginAct.
		assertEquals("未登录", text(center, R.id.personal_tv_real_name));
		assertEquals(View.GONE, center.findViewById(R.id.all_ll_view).getVisibility());
		opens(center, R.id.personal_ll_login, "LoginAct");

		logIn();
		// Resuming makes the centre fetch the now logged-in member.
		controller.pause().resume();
		center.findViewById(R.id.personal_ll_constitutor).performClick(); // before the member's state has arrived
		center.findViewById(R.id.personal_ll_venue_provider).performClick();
		// Neither early tap started anything, because the entries need the member's state first.
		assertNull(shadowOf(center).getNextStartedActivity());
		waitFor(() -> "还未设置昵称".equals(text(center, R.id.personal_tv_real_name)) && "组织者".equals(text(center, R.id.personal_tv_type1)));
		// Those early taps also left no dialog open.
		assertNoDialogShowing();
		opens(center, R.id.personal_ll_constitutor, "center.SystematizerAct");
		opens(center, R.id.personal_ll_venue_provider, "VenueProviderAct");
		// The orders entry opens the order list at tab 3 through the tabOder extra.
		assertEquals(3, opens(center, R.id.personal_ll_for_goods, "center.MyOrderListAct").getIntExtra("tabOder", -1));
		opens(center, R.id.my_ll_workpoint, "center.MyWorkPointAct");
		opens(center, R.id.my_ll_voucher, "center.MyWorkPointTiketAct");
		opens(center, R.id.my_ll_voucher_order, "center.WorkPointOrderListAct");
		opens(center, R.id.personal_ll_listen_list, "center.ListenerListAct");
		opens(center, R.id.personal_ll_help, "center.HelpAct");
		opens(center, R.id.personal_ll_setting, "center.OtherAct");
		opens(center, R.id.include_iv_right, "center.SystemInfoAct");
	}

	@Test
	public void theChangedNameAndRegionShowInTheCentre() throws Exception {
		logIn();
		ActivityController<PersonalCenterAct> controller = Robolectric.buildActivity(PersonalCenterAct.class).setup();
		PersonalCenterAct center = controller.get();
		// The member's data must have loaded before the login row leads to PersonalInfoAct.
		waitFor(() -> "还未设置昵称".equals(text(center, R.id.personal_tv_real_name)));
		PersonalInfoAct info = start(PersonalInfoAct.class, opens(center, R.id.personal_ll_login, "center.PersonalInfoAct"));
		click(info, R.id.info_ll_nick_name);
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.dialog_et_hint)).setText("小张");
		input.findViewById(R.id.dialog_btn_ensure1).performClick();
		waitFor(() -> "用户资料修改成功".equals(toast()));
		click(info, R.id.info_ll_area);
		Dialog area = ShadowDialog.getLatestDialog();
		// Each picker column loads after the previous pick, so the test waits for rows before
		// picking row 0 of each column.
		for (int list : new int[] { R.id.list_erea_pro, R.id.list_erea_city, R.id.list_erea_ar }) {
			waitFor(() -> ((ListView) area.findViewById(list)).getCount() > 0);
			((ListView) area.findViewById(list)).performItemClick(null, 0, 0);
		}
		// The region is saved asynchronously; the test waits until the user row has region_id.
		waitFor(() -> server.store.find("users", "user_id", "1").has("region_id"));

		// Resuming reloads the member, so the new nickname shows.
		controller.pause().resume();
		waitFor(() -> "小张".equals(text(center, R.id.personal_tv_real_name)));
		// The three picks give 北京市 + 北京市 + 东城区, and this is passed on as the tv_address extra.
		assertEquals("北京市北京市东城区", opens(center, R.id.personal_ll_login, "center.PersonalInfoAct").getStringExtra("tv_address"));
	}

	@Test
	public void theFiveTabsShowTheirScreens() throws Exception {
		// The host starts on HomeAct; each tab click swaps the current child activity, and the
		// last click returns to HomeAct.
		MainTabAct main = start(MainTabAct.class, null);
		assertEquals(HomeAct.class, main.getCurrentActivity().getClass());
		int[] tabs = { R.id.main_ll_asset, R.id.main_ll_log, R.id.main_ll_ticket, R.id.main_ll_account, R.id.main_ll_home };
		String[] screens = { "TabHomeMeetingAct", "RecordTabAct", "ConsumeWorkpointAct", "PersonalCenterAct", "HomeAct" };
		for (int i = 0; i < tabs.length; i++) {
			click(main, tabs[i]);
			assertEquals(screens[i], main.getCurrentActivity().getClass().getSimpleName());
		}
	}
}
