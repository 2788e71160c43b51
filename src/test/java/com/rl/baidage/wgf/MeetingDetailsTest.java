/*
 * Walks the meeting detail screens from the RecordTabAct grid. For an open meeting it checks the
 * enrollment count, schedule, teacher rows and image rows, then opens its venue on the map and a
 * teacher picked from a dialog. For a preparing meeting it checks the placeholder state, and for
 * an ended meeting its totals and comments. Each step starts the next activity from the intent the
 * previous screen fired, so screens are driven one at a time rather than through a real back
 * stack.
 */
package com.rl.baidage.wgf;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rl.baidage.wgf.activity.BaiduMapAct;
import com.rl.baidage.wgf.activity.MeetingCompleteAct;
import com.rl.baidage.wgf.activity.MeetingDetailsAct;
import com.rl.baidage.wgf.activity.MeetingDetailsAct1;
import com.rl.baidage.wgf.activity.RecordTabAct;
import com.rl.baidage.wgf.activity.details.HomeTeacherDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A meeting's details in each state, its venue on the map and its teachers. */
public class MeetingDetailsTest extends MeetingTestBase {

	@Test
	public void detailsShowPlacesLeftTimeScheduleAndOpenVenueAndTeacher() throws Exception {
		RecordTabAct tabs = Robolectric.buildActivity(RecordTabAct.class).setup().get();
		// Waits for the first page of ten rows; the click then targets row 9, the last, whose
		// intent must carry hy_id 2.
		waitFor(() -> rows(grid(tabs)) == 10);
		clickItem(grid(tabs).getRefreshableView(), 9);
		Intent open = nextStarted(tabs.getCurrentActivity());
		assertEquals("2", open.getStringExtra("hy_id"));

		MeetingDetailsAct details = start(MeetingDetailsAct.class, open);
		// The count line shows both the enrollment and the places left, for example 39 signed up
		// with 1 place remaining, so it is polled until the detail answer has been rendered.
		waitFor(() -> text(details, R.id.details_tv_counts).equals("39人报名(剩余名额1人)"));
		assertEquals("2027-03-05 09:00至2027-03-05 17:00", text(details, R.id.details_tv_times));
		assertEquals(1, ((LinearLayout) details.findViewById(R.id.teacher_ll_item)).getChildCount());
		assertEquals(1, ((LinearLayout) details.findViewById(R.id.ll_img_content)).getChildCount());

		click(details, R.id.personal_ll_address);
		BaiduMapAct map = start(BaiduMapAct.class, nextStarted(details));
		assertEquals("广州市天河区体育西路2号", text(map, R.id.meeting_tv_adr));

		click(details, R.id.personal_ll_details);
		// Row 1 of the teacher dialog's list is expected to open HomeTeacherDetails with m_id 3.
		clickItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.choose_teacher_lv), 1);
		Intent teacher = nextStarted(details);
		assertEquals(HomeTeacherDetails.class.getName(), teacher.getComponent().getClassName());
		assertEquals("3", teacher.getStringExtra("m_id"));
	}

	@Test
	public void preparingAndEndedMeetingsOpenTheirOwnScreens() throws Exception {
		RecordTabAct tabs = Robolectric.buildActivity(RecordTabAct.class).setup().get();
		// Switching to the preparing tab reloads the grid, which then holds two meetings.
		click(tabs, R.id.meeting_ll_cbz);
		waitFor(() -> rows(grid(tabs)) == 2);
		clickItem(grid(tabs).getRefreshableView(), 1);
		MeetingDetailsAct1 preparing = start(MeetingDetailsAct1.class, nextStarted(tabs.getCurrentActivity()));
		waitFor(() -> text(preparing, R.id.details_tv_counts).equals("筹备中：场地招募中，讲师招募中"));
		click(preparing, R.id.personal_ll_address);
		// A preparing meeting has no venue yet, so tapping the address only shows a toast instead
		// of opening the map.
		assertEquals("场地正在招募中...", toast());

		click(tabs, R.id.meeting_ll_wqhg);
		waitFor(() -> rows(grid(tabs)) == 1);
		clickItem(grid(tabs).getRefreshableView(), 0);
		MeetingCompleteAct ended = start(MeetingCompleteAct.class, nextStarted(tabs.getCurrentActivity()));
		waitFor(() -> text(ended, R.id.details_tv_counts).equals("已结束：100人报名，80人参加"));
		assertEquals("年度企业管理峰会", text(ended, R.id.details_tv_title));
		ListView comments = (ListView) ended.findViewById(R.id.comment_listview);
		waitFor(() -> comments.getAdapter().getCount() == 2);
		assertEquals("期待下一次峰会。", text(comments.getAdapter().getView(0, null, comments), R.id.comment_tv_content));
	}
}
