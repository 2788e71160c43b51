/*
 * Exercises the teacher grid, the venue list, their detail screens and the invitation flow against
 * rows in the server's store. Private helpers read grid counts and names, reach the latest popup
 * and tap its choice list, tick a meeting row on an invitation screen, and build store rows from
 * key and value pairs. Tests add rows to store tables before starting a screen, so the expected
 * counts combine those rows with the ones the store already holds, and each check waits for the
 * asynchronous loads to settle. The invitation test checks the screens and the invite rows the
 * store records, including that a repeated invite adds none.
 */
package com.rl.baidage.wgf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.activity.HomeEquipmentAct;
import com.rl.baidage.wgf.activity.HomeSpaceAct;
import com.rl.baidage.wgf.activity.HomeTeacherAct;
import com.rl.baidage.wgf.activity.LoginAct;
import com.rl.baidage.wgf.activity.TeacherInvitesSucceedAct;
import com.rl.baidage.wgf.activity.details.HomeTeacherDetails;
import com.rl.baidage.wgf.activity.details.InvitationSpaceAct;
import com.rl.baidage.wgf.activity.details.InvitationTeacherAct;
import com.rl.baidage.wgf.activity.details.MyTeacherInfoAct;
import com.rl.baidage.wgf.activity.details.SpaceDetailsAct;
import com.rl.baidage.wgf.vo.TeachersVo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.Store;

/** Teachers, venues and equipment, their details, and inviting them to a meeting. */
public class TeacherTest extends ShopTestBase {

	/**
	 * Reads the grid's adapter directly, with no header wrapper to strip as rows() does for lists.
	 */
	private int count(PullToRefreshGridView grid) {
		return grid.getRefreshableView().getAdapter().getCount();
	}

	private String name(PullToRefreshGridView grid, int index) {
		// Each grid item is cast to TeachersVo; index 0 is the first teacher shown.
		return ((TeachersVo) grid.getRefreshableView().getAdapter().getItem(index)).getName();
	}

	private View popup() {
		// Only the most recently shown popup is reachable, so this must follow the click that
		// opens the wanted popup.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Taps row index of the choice list in the popup that the filter bar opened. */
	private void choose(int index) throws Exception {
		ListView choices = (ListView) popup().findViewById(R.id.list_lv_salary);
		// The choices load after the popup opens, so the test waits until the wanted row exists
		// before tapping it.
		waitFor(() -> choices.getAdapter().getCount() > index);
		clickRow(choices, index);
	}

	/** Ticks the meeting on row index of an invitation screen's meeting list. */
	private void pickMeeting(PullToRefreshListView meetings, int index) {
		ListView rows = meetings.getRefreshableView();
		// Position index + 1 skips the header row that the list places before the meetings.
		rows.getAdapter().getView(index + 1, null, rows).findViewById(R.id.c_teacher_rb_radioButton).performClick();
	}

	private JsonObject row(String... fields) {
		JsonObject row = new JsonObject();
		// Fields alternate key and value, so an odd count throws on the missing value; row("id",
		// "1") gives {"id":"1"}.
		for (int i = 0; i < fields.length; i += 2) {
			row.addProperty(fields[i], fields[i + 1]);
		}
		return row;
	}

	@Test
	public void teachersArePagedSortedAndFilteredByIndustryAndArea() throws Exception {
		for (int i = 0; i < 20; i++) {
			// Twenty teachers join the store's own three, making 23: the first page shows 20 and
			// pulling up brings the other 3.
			server.store.table("teachers").add(row("member_id", "9" + i, "name", "讲师" + i, "industry", "1", "specialist_areas_name", "企业管理"));
		}
		HomeTeacherAct list = start(HomeTeacherAct.class, null);
		PullToRefreshGridView grid = (PullToRefreshGridView) list.findViewById(R.id.teachers_gridview);
		waitFor(() -> count(grid) == 20);
		pullUp(grid);
		waitFor(() -> count(grid) == 23);

		// a sort starts again at the first page
		click(list, R.id.search_ll_zh);
		popup().findViewById(R.id.zh_item_ll_backg1).performClick();
		// A sort reloads from page one, so the count drops back to 20 and the first row follows
		// the new order.
		waitFor(() -> count(grid) == 20 && name(grid, 0).equals("李老师"));

		click(list, R.id.search_ll_hy);
		choose(1); // 互联网
		waitFor(() -> count(grid) == 1 && name(grid, 0).equals("李老师"));
		click(list, R.id.search_ll_ly);
		choose(2); // 人力资源: 赵老师's application still waits
		waitFor(() -> count(grid) == 1 && name(grid, 0).equals("张三"));

		click(list, R.id.search_ll_hy);
		choose(3); // 制造业
		// No teacher matches this industry, so the grid is empty and its empty view must take
		// over.
		waitFor(() -> count(grid) == 0);
		View empty = grid.getRefreshableView().getEmptyView();
		waitFor(() -> empty.isShown() && empty.getHeight() > 0); // in the grid's place, not below it
		assertEquals("没有查询到相关数据~", ((android.widget.TextView) empty).getText().toString());
	}

	@Test
	public void teacherPageShowsProfileCoursesAndTrainingAsDoesTheTeachersOwnProfile() throws Exception {
		HomeTeacherAct list = start(HomeTeacherAct.class, null);
		PullToRefreshGridView grid = (PullToRefreshGridView) list.findViewById(R.id.teachers_gridview);
		waitFor(() -> count(grid) == 3);
		GridView rows = grid.getRefreshableView();
		// Clicking position 0 with its built row view makes the list screen launch the teacher's
		// details, which is read back through nextStarted.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		HomeTeacherDetails page = start(HomeTeacherDetails.class, nextStarted(list));
		waitFor(() -> text(page, R.id.teacher_tv_name1).equals("张三"));
		assertEquals("高效团队管理", text(page, R.id.details_tv_kc));
		assertEquals("企业管理,人力资源", text(page, R.id.details_tv_ly));
		ListView trainings = (ListView) page.findViewById(R.id.teacher_home_list1);
		assertEquals(3, trainings.getAdapter().getCount());
		// The row at position 1 is the first training, so position 0 is held by a header row that
		// the count of 3 includes.
		View first = trainings.getAdapter().getView(1, null, trainings);
		assertEquals("2010-09-2012-06", text(first, R.id.bl_details_tv_sj));
		assertEquals("北京培训学院", text(first, R.id.bl_details_tv_jg));

		// Once logged in, MyTeacherInfoAct loads the member's own profile, which here is the same
		// teacher.
		logIn();
		MyTeacherInfoAct own = start(MyTeacherInfoAct.class, null);
		waitFor(() -> text(own, R.id.teacher_tv_name1).equals("张三"));
		assertEquals("北京大学", text(own, R.id.details_tv_yx));
		click(own, R.id.system_info_tv_agreed1);
		// Page 1 of the pager holds the list that the tab tapped above switches to.
		PullToRefreshListView trained = page(own, R.id.info_systemPager1, 1);
		waitFor(() -> rows(trained) == 2);
		// The loads must finish without any hint dialog appearing.
		assertNoDialogShowing();
	}

	@Test
	public void venuesArePagedAndFilteredByTypeAndUse() throws Exception {
		for (int i = 0; i < 18; i++) {
			// Eighteen venues join the store's three, 21 in all; only the first lists purposes 42
			// and 41 rather than 42 alone.
			server.store.table("spaces").add(row("id", "10" + i, "address", "路" + i, "space_type", "33", "purposes", i == 0 ? "42,41" : "42"));
		}
		HomeSpaceAct list = start(HomeSpaceAct.class, null);
		PullToRefreshListView spaces = (PullToRefreshListView) list.findViewById(R.id.space_listView);
		// Twenty rows make a full first page, so pulling up fetches the one remaining row.
		waitFor(() -> rows(spaces) == 20);
		pullUp(spaces);
		waitFor(() -> rows(spaces) == 21);

		click(list, R.id.space_ll_lx);
		choose(1); // 报告厅
		waitFor(() -> rows(spaces) == 1);
		click(list, R.id.space_ll_yt);
		choose(0); // 培训, one of them a venue with two uses
		waitFor(() -> rows(spaces) == 3);
		pullUp(spaces); // the next page of the same filter is empty
		// The test waits for the refresh to end, then checks that the empty next page added
		// nothing.
		waitFor(() -> !spaces.isRefreshing());
		assertEquals(3, rows(spaces));

		click(list, R.id.space_ll_mj);
		popup().findViewById(R.id.space_btn_qd).performClick();
		// Confirming the area popup with nothing entered is refused with a toast.
		assertEquals("输入面积不能为空~", toast());
	}

	@Test
	public void venueDetailsShowTheVenueAndItsPictures() throws Exception {
		HomeSpaceAct list = start(HomeSpaceAct.class, null);
		PullToRefreshListView spaces = (PullToRefreshListView) list.findViewById(R.id.space_listView);
		waitFor(() -> rows(spaces) == 3);
		clickRow(spaces.getRefreshableView(), 0);
		SpaceDetailsAct details = start(SpaceDetailsAct.class, nextStarted(list));
		waitFor(() -> text(details, R.id.space_details_tv_name).equals("李四"));
		// A long mobile number is masked in the middle, keeping its first three and last four
		// digits.
		assertEquals("139****5678", text(details, R.id.space_details_tv_phone));
		server.store.find("spaces", "id", "1").addProperty("member_mobile", "12345");
		// With the stored number cut to five digits, reopening from the same intent shows it
		// unmasked.
		SpaceDetailsAct shortPhone = start(SpaceDetailsAct.class, details.getIntent());
		waitFor(() -> text(shortPhone, R.id.space_details_tv_phone).equals("12345"));
		assertEquals("会议室", text(details, R.id.space_details_tv_lx));
		assertEquals("120平米", text(details, R.id.space_details_tv_mj));
		assertEquals("80人", text(details, R.id.space_details_tv_count));
		// There is one child per picture, and each child holds its ImageView at index 0.
		android.view.ViewGroup pictures = (android.view.ViewGroup) details.findViewById(R.id.space_ll_ivContent);
		assertEquals(2, pictures.getChildCount());
		ImageView picture = (ImageView) ((android.view.ViewGroup) pictures.getChildAt(0)).getChildAt(0);
		waitFor(() -> { // the shipped 64x40 picture, scaled, not the square placeholder
			Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
			// Cross-multiplying checks the 64:40 aspect without division: a 128x80 bitmap gives
			// 5120 on both sides, while a square one never matches.
			return shown.getWidth() * 40 == shown.getHeight() * 64;
		});
	}

	@Test
	public void aVenueAndATeacherAreInvitedToOneOfMyMeetings() throws Exception {
		// my meeting in preparation, first in the list (newest first)
		server.store.table("meetings").add(row("id", "501", "member_id", "1", "status", "0", "name", "年度培训会", "start_time", "2027-08-01 09:00:00"));
		SpaceDetailsAct venue = start(SpaceDetailsAct.class, new Intent().putExtra("space_id", "1"));
		// Before login the invite button leads to LoginAct instead of the invitation screen.
		click(venue, R.id.send_ll_invites);
		assertEquals(LoginAct.class.getName(), nextStarted(venue).getComponent().getClassName());
		logIn();
		click(venue, R.id.send_ll_invites);
		InvitationSpaceAct inviteVenue = start(InvitationSpaceAct.class, nextStarted(venue));
		PullToRefreshListView meetings = (PullToRefreshListView) inviteVenue.findViewById(R.id.invitation_space_listview);
		// The test waits for both the meeting list and the venue's area line, since they fill in
		// separately.
		waitFor(() -> rows(meetings) > 0 && text(inviteVenue, R.id.space_tv_mj).equals("面积：120平米"));
		pickMeeting(meetings, 0);
		click(inviteVenue, R.id.send_ll_invication1);
		Intent done = nextStarted(inviteVenue);
		// The success screen receives the venue owner's phone as mPhone, which its call button
		// later dials.
		assertEquals("13912345678", done.getStringExtra("mPhone"));
		TeacherInvitesSucceedAct succeed = start(TeacherInvitesSucceedAct.class, done);
		assertEquals("发起邀请成功，等待场地提供者同意", text(succeed, R.id.succeed_tv_title));
		click(succeed, R.id.as_tv_adr1);
		// Tapping the phone first shows a hint dialog; only confirming it starts the dial intent.
		confirm();
		assertEquals("tel:13912345678", nextStarted(succeed).getDataString());
		JsonObject invite = server.store.find("invites", "space_id", "1");
		assertEquals("501", Store.text(invite, "meeting_id"));
		// The invite row links venue 1 to meeting 501, with invitees stored as 2.
		assertEquals("2", Store.text(invite, "invitees"));

		HomeTeacherDetails teacher = start(HomeTeacherDetails.class, new Intent().putExtra("m_id", "3"));
		click(teacher, R.id.teacher_btn);
		InvitationTeacherAct inviteTeacher = start(InvitationTeacherAct.class, nextStarted(teacher));
		PullToRefreshListView mine = (PullToRefreshListView) inviteTeacher.findViewById(R.id.invitation_listview);
		waitFor(() -> rows(mine) > 0 && text(inviteTeacher, R.id.al_teacher_name).equals("王老师"));
		pickMeeting(mine, 0);
		click(inviteTeacher, R.id.send_ll_invication);
		assertEquals("13700137000", nextStarted(inviteTeacher).getStringExtra("mPhone"));
		// The venue and the teacher invites both point at meeting 501, so there are two rows.
		assertEquals(2, server.store.where("invites", "meeting_id", "501").size());
		click(inviteTeacher, R.id.send_ll_invication);
		// Sending the same teacher invite again is refused with a toast, and the row count stays
		// at two.
		waitFor(() -> "已经邀请过了".equals(toast()));
		assertEquals(2, server.store.where("invites", "meeting_id", "501").size());
	}

	@Test
	public void equipmentShowsItsTitleAndGoesBack() {
		HomeEquipmentAct equipment = start(HomeEquipmentAct.class, null);
		assertEquals("设备", text(equipment, R.id.include_tv_title));
		click(equipment, R.id.include_rl_left);
		// The left title button finishes the screen.
		assertTrue(equipment.isFinishing());
	}
}
