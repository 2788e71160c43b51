/*
 * Drives the organizer's screens under Robolectric against an in-process server whose store each
 * test seeds and later reads back. A test logs in, adds rows, and reaches a screen either through
 * the centre's 更多 popup (tool) or through one of its tab lists (centreList). It then starts the
 * activity that the previous screen launched and waits with waitFor for the asynchronous loads.
 * Last, it checks adapter rows, toasts or stored rows. The centre field carries the centre
 * activity from centreList to the test, which then reads the intent the centre started.
 */
package com.rl.baidage.wgf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.activity.center.ListenerListAct;
import com.rl.baidage.wgf.activity.center.MeetingQrCodeAct;
import com.rl.baidage.wgf.activity.center.MeetingSummaryAct;
import com.rl.baidage.wgf.activity.center.MyOrganizerListAct;
import com.rl.baidage.wgf.activity.center.MySummentsAct;
import com.rl.baidage.wgf.activity.center.OnlineInvisteAct;
import com.rl.baidage.wgf.activity.center.OrganizersMyMemberAct;
import com.rl.baidage.wgf.activity.center.RecommendMemberAct;
import com.rl.baidage.wgf.activity.center.RecommendQrCodeAct;
import com.rl.baidage.wgf.activity.center.SharePopupWindow;
import com.rl.baidage.wgf.activity.center.SystemTeacherAct;
import com.rl.baidage.wgf.activity.center.SystematizerAct;
import com.rl.baidage.wgf.activity.details.InvisteTeacherAct;
import com.rl.baidage.wgf.vo.BaseParam;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import server.Store;

/** The organizer's tools, opened from the organizer's centre (SystematizerAct), against the stand-in. */
public class OrganizerToolsTest extends ProviderTestBase {

	/**
	 * Reads fields as alternating name/value pairs, so an odd count throws
	 * ArrayIndexOutOfBoundsException on fields[i + 1]. For example, ("meeting_id", "12", "mobile",
	 * "138…") gives {meeting_id:"12", mobile:"138…"}, which is then inserted with "id" as the key
	 * column.
	 */
	private JsonObject row(String table, String... fields) {
		JsonObject row = new JsonObject();
		for (int i = 0; i < fields.length; i += 2) {
			row.addProperty(fields[i], fields[i + 1]);
		}
		return server.store.insert(table, "id", row);
	}

	/** The organizer's centre's 更多 menu, one of its tools opened. */
	private Intent tool(int position) throws Exception {
		// Opens a fresh centre, taps its title-bar right button to show the popup, and clicks the
		// menu row at position. It returns the intent the centre then started; the tests use rows
		// 0, 1 and 2.
		SystematizerAct centre = start(SystematizerAct.class, null);
		click(centre, R.id.include_tv_right);
		// The popup is found as the application's latest popup window, so this must directly
		// follow the click that opened it.
		View menu = shadowOf(app()).getLatestPopupWindow().getContentView();
		((ListView) menu.findViewById(R.id.settingList)).performItemClick(null, position, position);
		return nextStarted(centre);
	}

	/**
	 * Set by each centreList call, so that nextStarted(centre) reads the screen opened by tapping
	 * one of its rows.
	 */
	private SystematizerAct centre;

	/** The list of the 筹备中 (1) or 已结束 (2) tab of the organizer's centre, filled. */
	private ListView centreList(int tab) throws Exception {
		centre = start(SystematizerAct.class, null);
		// Tab 1 clicks the 筹备中 label and any other value clicks the 已结束 label; the same number is
		// also passed on as the pager page index.
		click(centre, tab == 1 ? R.id.system_tv_agreed : R.id.sysytem_tv_succeed);
		ListView list = page(centre, R.id.systemPager, tab).getRefreshableView();
		// Waits for at least one row, because callers tap row positions 0 or 1 right away.
		waitFor(() -> adapter(list).getCount() > 0);
		return list;
	}

	/**
	 * Clicks a row in whatever popup the application showed last; the popup is not looked up
	 * through the activity argument.
	 */
	private void menuItem(Activity activity, int row) {
		View menu = shadowOf(app()).getLatestPopupWindow().getContentView();
		((ListView) menu.findViewById(R.id.settingList)).performItemClick(null, row, row);
	}

	@Test
	public void theOrganizersWhoRecommendedMeArePagedToTheLastPage() throws Exception {
		logIn();
		// Eleven organizers, one more than the first page holds, so a second page is needed.
		for (int i = 1; i <= 11; i++) {
			JsonObject organizer = new JsonObject();
			organizer.addProperty("real_name", "组织者" + i);
			server.store.insert("users", "user_id", organizer);
			// Reads user_id back from the same object after the insert, so each recommendation
			// points at the organizer just added.
			row("recommends", "organizer_id", Store.text(organizer, "user_id"), "meeting_id", "12", "mobile", "13800138000");
		}
		Intent next = tool(0);
		assertEquals(MyOrganizerListAct.class.getName(), next.getComponent().getClassName());
		MyOrganizerListAct organizers = start(MyOrganizerListAct.class, next);
		PullToRefreshListView list = (PullToRefreshListView) organizers.findViewById(R.id.listener_listview1);
		// The first load stops at 10 rows; only the pull-up brings the eleventh.
		waitFor(() -> adapter(list.getRefreshableView()).getCount() == 10);
		pullUp(list);
		waitFor(() -> adapter(list.getRefreshableView()).getCount() == 11);
		// Row 10 is the first organizer inserted, so the list runs from the newest insert to the
		// oldest.
		assertEquals("组织者1", rowText(list.getRefreshableView(), 10, R.id.text_tv_name));
		pullUp(list);
		// A third page has no rows, so the screen shows this toast instead of adding any.
		assertEquals("没有更多数据了！", toast());
	}

	@Test
	public void aTeacherAgreesToAnInvitationAndTheOrganizerFiltersTheAnswer() throws Exception {
		// The new member is the invited teacher; the teachers row with status 1 lets the teacher
		// screens treat them as one.
		String teacher = logInNewMember();
		row("teachers", "member_id", teacher, "status", "1", "name", "王老师", "photo", "", "specialist_areas_name", "企业管理",
				"service_area_name", "北京市");
		for (String meeting : new String[] { "12", "13" }) {
			row("invites", "invite_type", "1", "store_id", "1", "meeting_id", meeting, "invitees", teacher, "space_id", "",
					"status", "1", "add_time", "2027-01-0" + meeting.charAt(1) + " 10:00:00", "agree_time", "");
		}
		SystemTeacherAct centre = start(SystemTeacherAct.class, null);
		click(centre, R.id.include_rl_right1);
		menuItem(centre, 0);
		InvisteTeacherAct invites = start(InvisteTeacherAct.class, nextStarted(centre));
		ListView pending = pagerList(invites, R.id.inviste_teacher_systemPager, 0, R.id.jf_listview);
		waitFor(() -> adapter(pending).getCount() == 2);
		// Agrees to the first pending invitation; the pending list then shrinks to 1 row.
		adapter(pending).getView(0, null, pending).findViewById(R.id.teacher_invis_btn_tv_agreed).performClick();
		waitFor(() -> adapter(pending).getCount() == 1);
		assertEquals("已成功！", toast());

		// Clearing the land parameter drops the teacher's session before logIn switches users.
		app().setLandParam(null); // the organizer who sent them logs in
		logIn();
		OnlineInvisteAct sent = start(OnlineInvisteAct.class, tool(2));
		ListView teachers = (ListView) sent.findViewById(R.id.home_list1);
		waitFor(() -> adapter(teachers).getCount() == 2);
		// Two filter popups are applied in turn; together they leave only the answered invitation.
		click(sent, R.id.inviste_search_ll_fl);
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.inviste_zh_item_ll_backg1).performClick();
		click(sent, R.id.inviste_search_ll_all);
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.inviste1_zh_item_ll_backg2).performClick();
		waitFor(() -> adapter(teachers).getCount() == 1);
		assertEquals("已同意", rowText(teachers, 0, R.id.invit_tv_status));
		assertEquals("王老师", rowText(teachers, 0, R.id.invit_space_tv_title_name));
	}

	@Test
	public void aRecommendedMemberNeedsANameAndIsThenAmongMyMembers() throws Exception {
		logIn();
		ListView meetings = centreList(1);
		// The apply button on the first 筹备中 row opens RecommendMemberAct for that row's meeting.
		adapter(meetings).getView(0, null, meetings).findViewById(R.id.our_btn_tv_apply).performClick();
		Intent next = nextStarted(centre);
		assertEquals(RecommendMemberAct.class.getName(), next.getComponent().getClassName());
		RecommendMemberAct recommend = start(RecommendMemberAct.class, next);
		type(recommend, R.id.recommend_et_phone, "13912345678");
		click(recommend, R.id.recommend_tv_btn);
		// The name is checked before any request, so the toast is readable at once; the phone
		// alone is not enough.
		assertEquals("输入姓名不能为空！", toast());
		type(recommend, R.id.recommend_et_name, "赵六");
		click(recommend, R.id.recommend_tv_btn);
		// The success toast appears only after the server answers, hence the wait.
		waitFor(() -> "推荐成功！".equals(toast()));
		// The new recommendation carries meeting 12, the meeting of the first row tapped above.
		assertEquals("12", Store.text(server.store.find("recommends", "mobile", "13912345678"), "meeting_id"));

		OrganizersMyMemberAct members = start(OrganizersMyMemberAct.class, tool(1));
		ListView list = (ListView) members.findViewById(R.id.member_listview1);
		// The list has two members, and the one just recommended is in row 0.
		waitFor(() -> adapter(list).getCount() == 2);
		assertEquals("赵六", rowText(list, 0, R.id.member_tv_name));
	}

	@Test
	public void aMeetingsQrCodeHoldsItsLinkAndIsSharedAsThatMeeting() throws Exception {
		logIn();
		// Tapping list position 1 of the 筹备中 tab opens the QR code screen of meeting 12, as the
		// decode below shows.
		centreList(1).performItemClick(null, 1, 1);
		MeetingQrCodeAct qr = start(MeetingQrCodeAct.class, nextStarted(centre));
		Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.meeting_qr_iv_code)).getDrawable()).getBitmap();
		// Copies the ImageView's bitmap into ARGB ints so that ZXing's RGBLuminanceSource can read
		// them.
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		// PURE_BARCODE tells QRCodeReader that the image holds only the code; the decoded text
		// must be URL_MEETING_CODE followed by the meeting id.
		assertEquals(BaseParam.URL_MEETING_CODE + "12", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
				Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
		assertEquals("人力资源筹备会", ((TextView) qr.findViewById(R.id.meeting_qr_tv_name)).getText().toString());

		click(qr, R.id.include_rl_right1);
		menuItem(qr, 0);
		Intent share = nextStarted(qr);
		// Sharing from the menu passes share "1" and the meeting id as hy_id.
		assertEquals("1", share.getStringExtra("share"));
		assertEquals("12", share.getStringExtra("hy_id"));
		// Only checks that the share screen can be created from those extras.
		start(SharePopupWindow.class, share);

		OrganizersMyMemberAct members = start(OrganizersMyMemberAct.class, tool(1));
		// The members screen's right button opens the logged-in user's own recommend QR screen;
		// its name loads asynchronously.
		click(members, R.id.include_tv_right);
		RecommendQrCodeAct mine = start(RecommendQrCodeAct.class, nextStarted(members));
		waitFor(() -> "张三".equals(((TextView) mine.findViewById(R.id.qr_tv_name)).getText().toString()));
	}

	@Test
	public void aSummaryNeedsAPictureAndIsAmongMySummariesBesideTheMeetingsIListenedTo() throws Exception {
		logIn();
		// A listener signup for meeting 1 by member 1, so the 已报名 tab has exactly one row.
		row("signups", "meeting_id", "1", "member_id", "1", "role", "listener", "status", "1");
		ListenerListAct listened = start(ListenerListAct.class, null);
		ListView registered = pagerList(listened, R.id.listenerPager, 0, R.id.listener_listview);
		waitFor(() -> adapter(registered).getCount() == 1);
		assertEquals("团队管理实战沙龙", rowText(registered, 0, R.id.listener_tv_title));
		pullUp((PullToRefreshListView) registered.getParent()); // page 2 of 已报名 is empty
		// Waits for the empty page-2 load to finish, so the tab switch does not race with it.
		waitFor(() -> !((PullToRefreshListView) registered.getParent()).isRefreshing());
		click(listened, R.id.sysytem_tv_succeed); // 已参加 starts again at page 1
		ListView attended = pagerList(listened, R.id.listenerPager, 1, R.id.listener_listview1);
		waitFor(() -> adapter(attended).getCount() == 1);
		assertEquals("年度企业管理峰会", rowText(attended, 0, R.id.listener_tv_title));

		// Position 1 of the 已结束 list opens the summary screen for meeting 14, as the stored row
		// confirms.
		centreList(2).performItemClick(null, 1, 1);
		MeetingSummaryAct summary = start(MeetingSummaryAct.class, nextStarted(centre));
		type(summary, R.id.summary_et_content, "收获很大");
		click(summary, R.id.include_tv_right);
		// Text alone is refused, because a picture is required before anything is sent.
		assertEquals("添加图片不能为空~", toast());
		click(summary, R.id.summary_iv_btn);
		// Takes the picker intent the screen started and answers it with a file Uri, as a gallery
		// would.
		IntentForResult pick = shadowOf(summary).getNextStartedActivityForResult();
		shadowOf(summary).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
		ImageView picture = (ImageView) summary.findViewById(R.id.summary_iv_btn);
		// The picture loads asynchronously, so the test waits until the drawable object has been
		// replaced.
		android.graphics.drawable.Drawable before = picture.getDrawable();
		waitFor(() -> picture.getDrawable() != before);
		click(summary, R.id.include_tv_right);
		// The save is asynchronous; the stored summary is looked up by its text.
		waitFor(() -> server.store.find("summaries", "word", "收获很大") != null);
		assertEquals("14", Store.text(server.store.find("summaries", "word", "收获很大"), "meeting_id"));

		// The listener screen's right button opens the user's summaries.
		click(listened, R.id.include_tv_right);
		MySummentsAct mine = start(MySummentsAct.class, nextStarted(listened));
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.m_listview)).getRefreshableView();
		// Two summaries are listed; the new one comes first and holds one picture view.
		waitFor(() -> adapter(list).getCount() == 2);
		View first = adapter(list).getView(0, null, list);
		assertEquals("收获很大", ((TextView) first.findViewById(R.id.comment_tv_desc)).getText().toString());
		assertEquals(1, ((ViewGroup) first.findViewById(R.id.commet_ll_content)).getChildCount());
	}
}
