/*
 * Checks the invitation and application lists of a venue provider and a teacher. Each test logs in
 * a fresh member and adds rows straight into the store tables, giving their ids itself. It then
 * opens a list screen, takes the list on one pager page, and acts on rows. After that, it checks
 * the remaining rows, the toasts, and the statuses or deletions in the store.
 */
package com.rl.baidage.wgf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.rl.baidage.wgf.activity.center.MySpaceAct;
import com.rl.baidage.wgf.activity.center.PersonalSpaceListAct;
import com.rl.baidage.wgf.activity.center.SpaceInvitesAct;
import com.rl.baidage.wgf.activity.center.SystemTeacherAct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/**
 * A venue's and a teacher's meetings and the invitations a venue received. Their screens open
 * meeting pages (MeetingDetailsAct, MeetingDetailsAct1, MeetingCompleteAct) and teacher pages
 * (InvisteTeacherAct, MyTeacherInfoAct).
 */
public class ProviderInvitesTest extends ProviderTestBase {

	/**
	 * Appends the row to the table's list and returns the same object; callers supply any id field
	 * themselves.
	 */
	private JsonObject row(String table, String... fields) {
		JsonObject row = new JsonObject();
		for (int i = 0; i < fields.length; i += 2) {
			row.addProperty(fields[i], fields[i + 1]);
		}
		server.store.table(table).add(row);
		return row;
	}

	/**
	 * A complete meeting row at a fixed place and time; only id, name and status vary between
	 * tests.
	 */
	private void meeting(String id, String name, String status) {
		row("meetings", "id", id, "name", name, "pic", "", "word_desc", name, "area_name", "北京市", "address", "长安街1号",
				"start_time", "2027-01-10 09:00:00", "end_time", "2027-01-10 17:00:00", "status", status, "address_gf", "20",
				"teacher_gf", "30", "have_addr", "0", "have_teacher", "0");
	}

	/** The list on one page of a screen's pager (its pages are laid out from the first). */
	@Test
	public void aVenueAgreesToOneInvitationRefusesAnotherAndTheListsShowTheAnswers() throws Exception {
		String uid = logInNewMember();
		meeting("m1", "年度客户大会", "0");
		meeting("m2", "新品发布会", "0");
		// The member's venue s1, which the two invitations below target.
		row("spaces", "id", "s1", "member_id", uid, "address", "长安街1号", "status", "1");
		for (String meeting : new String[] { "m1", "m2" }) {
			// Type-2 invitations at status 1 for the member's venue, with ids "im1" and "im2"
			// built from the meeting ids.
			row("invites", "id", "i" + meeting, "invite_type", "2", "store_id", "1", "meeting_id", meeting, "invitees", uid,
					"space_id", "s1", "status", "1", "add_time", "2026-12-01 10:00:00", "agree_time", "");
		}
		SpaceInvitesAct invites = start(SpaceInvitesAct.class, null);
		ListView pending = pagerList(invites, R.id.space_systemPager, 0, R.id.listener_listview);
		waitFor(() -> adapter(pending).getCount() == 2);
		assertEquals("网店：张三", rowText(pending, 0, R.id.init_tv_shop_name));
		// Agrees to the first row.
		adapter(pending).getView(0, null, pending).findViewById(R.id.init_btn_tv_agreed).performClick();
		waitFor(() -> adapter(pending).getCount() == 1);
		// After the agreement, the only row left is the other invitation, which is refused.
		adapter(pending).getView(0, null, pending).findViewById(R.id.init_btn_tv_refuse).performClick();
		waitFor(() -> adapter(pending).getCount() == 0);

		// Agreeing sets the invitation's status to 2 and marks the meeting's have_addr as 1;
		// refusing sets status 3.
		assertEquals("2", Store.text(server.store.find("invites", "id", "im1"), "status"));
		assertEquals("1", Store.text(server.store.find("meetings", "id", "m1"), "have_addr"));
		assertEquals("3", Store.text(server.store.find("invites", "id", "im2"), "status"));
		// The 已同意 tab shows only the accepted meeting.
		click(invites, R.id.space_system_tv_agreed);
		ListView agreed = pagerList(invites, R.id.space_systemPager, 1, R.id.listener_listview);
		waitFor(() -> adapter(agreed).getCount() == 1);
		assertEquals("年度客户大会", rowText(agreed, 0, R.id.init_per_tv_title1));
	}

	@Test
	public void aVenuesMeetingApplicationsAreListedByStateAndOneIsWithdrawn() throws Exception {
		String uid = logInNewMember();
		meeting("m1", "年度客户大会", "0");
		meeting("m2", "新品发布会", "0");
		// Status 0 appears on the applying tab and status 1 does not, so the applying tab lists
		// one row.
		row("space_meetings", "id", "a1", "member_id", uid, "meeting_id", "m1", "status", "0", "addtime", "2026-12-01 10:00:00");
		row("space_meetings", "id", "a2", "member_id", uid, "meeting_id", "m2", "status", "1", "addtime", "2026-12-02 10:00:00");
		PersonalSpaceListAct meetings = start(PersonalSpaceListAct.class, null);
		ListView applying = pagerList(meetings, R.id.space_systemPager, 0, R.id.listener_listview);
		waitFor(() -> adapter(applying).getCount() == 1);
		assertEquals("年度客户大会", rowText(applying, 0, R.id.per_tv_title));
		adapter(applying).getView(0, null, applying).findViewById(R.id.btn_tv_apply).performClick();
		// The withdrawal needs a confirmation in a dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ensure).performClick();
		waitFor(() -> adapter(applying).getCount() == 0);
		assertEquals("取消成功！", toast());
		// Withdrawing deletes the application row instead of changing its status.
		assertNull(server.store.find("space_meetings", "id", "a1"));

		click(meetings, R.id.include_rl_right1);
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.settingList);
		// Menu row 1 opens MySpaceAct with page_state "0".
		menu.performItemClick(null, 1, 0);
		Intent next = nextStarted(meetings);
		assertEquals(MySpaceAct.class.getName(), next.getComponent().getClassName());
		assertEquals("0", next.getStringExtra("page_state"));
	}

	@Test
	public void aTeachersMeetingsAreListedByState() throws Exception {
		String uid = logInNewMember();
		meeting("m1", "年度客户大会", "0");
		meeting("m2", "新品发布会", "1");
		// Of the two teacher rows, only the one with status 0 appears on the first page.
		row("teacher_meetings", "id", "t1", "member_id", uid, "meeting_id", "m1", "status", "0", "addtime", "2026-12-01 10:00:00");
		row("teacher_meetings", "id", "t2", "member_id", uid, "meeting_id", "m2", "status", "1", "addtime", "2026-12-02 10:00:00");
		SystemTeacherAct teacher = start(SystemTeacherAct.class, null);
		ListView applied = pagerList(teacher, R.id.teacher_systemPager, 0, R.id.jf_listview);
		waitFor(() -> adapter(applied).getCount() == 1);
		assertEquals("年度客户大会", rowText(applied, 0, R.id.teacher_our_per_tv_title));
	}
}
