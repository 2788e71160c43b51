/*
 * Takes a member with no apply_org through the organizer application on ApplyOrganizerAct. It
 * checks the required-field toasts, the city handed back as a result and the stored application.
 * It then reads the member info endpoint over HTTP to see apply_org move from 0 to 1 as the store
 * changes. A second test adds sign-ups and walks SystematizerAct's applied, preparing and ended
 * pages, including paging and opening an ended meeting's review.
 */
package com.rl.baidage.wgf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.activity.ApplyOrganizerAct;
import com.rl.baidage.wgf.activity.ChoiceCityAct;
import com.rl.baidage.wgf.activity.MeetingCompleteAct;
import com.rl.baidage.wgf.activity.PersonalCenterAct;
import com.rl.baidage.wgf.activity.center.SystematizerAct;

import org.junit.Test;

/** Applying as organizer, and the organizer's meetings. */
public class OrganizerTest extends MeetingTestBase {

	@Test
	public void applicationNeedsEveryFieldAndIsPendingUntilApproved() throws Exception {
		logIn();
		server.store.find("users", "user_id", "1").remove("apply_org"); // never applied, as a new member
		PersonalCenterAct center = start(PersonalCenterAct.class, null);
		// Both private fields are polled until the member answer has filled them; with is_auth 1
		// and apply_org -1 the constitutor entry opens the application form.
		waitFor(() -> "1".equals(field(center, "is_auth")) && field(center, "apply_org").equals(-1));
		click(center, R.id.personal_ll_constitutor);
		ApplyOrganizerAct apply = start(ApplyOrganizerAct.class, nextStarted(center));
		click(apply, R.id.apply_tv_commit);
		assertEquals("所在地区不能为空！", toast());

		click(apply, R.id.apply_ll_address);
		Intent choose = nextStarted(apply);
		assertEquals(ChoiceCityAct.class.getName(), choose.getComponent().getClassName());
		// The picker's answer is delivered by hand with result code 2222 and the rerult_id and
		// rerult_name extras; area 11 is what the stored application must then hold.
		shadowOf(apply).receiveResult(choose, 2222,
				new Intent().putExtra("rerult_id", "11").putExtra("rerult_name", "广州市"));
		// Seven fields are filled and the expertise field is left empty, so the next commit stops
		// at that field's toast.
		int[] fields = { R.id.apply_et_address_details, R.id.apply_et_company, R.id.apply_et_department,
				R.id.apply_et_position, R.id.apply_tv_degree, R.id.apply_et_major, R.id.apply_et_school };
		for (int id : fields) {
			type(apply, id, "填写");
		}
		click(apply, R.id.apply_tv_commit);
		assertEquals("擅长领域不能为空！", toast());
		type(apply, R.id.apply_tv_content, "会议策划");
		((CheckBox) apply.findViewById(R.id.apply_checkBox)).setChecked(true);
		click(apply, R.id.apply_tv_commit);
		waitFor(() -> apply.isFinishing());
		assertEquals("11", server.store.find("organizer_applies", "member_id", "1").get("areaId").getAsString());

		String info = get("/web/users/info?memberId=1");
		// The info endpoint reports apply_org as a string, 0 while pending, and the next request
		// reflects the store change to 1.
		assertEquals(true, info.contains("\"apply_org\":\"0\""));
		server.store.find("users", "user_id", "1").addProperty("apply_org", 1);
		assertEquals(true, get("/web/users/info?memberId=1").contains("\"apply_org\":\"1\""));
	}

	private String get(String path) throws Exception {
		try (java.io.InputStream in = new java.net.URL(server.address() + path).openStream()) {
			// The whole body is read and decoded as UTF-8 so it can be matched against the JSON
			// text.
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	@Test
	public void organizersCentreListsItsMeetingsByState() throws Exception {
		logIn();
		// Each insert uses meeting 13 and status 2.
		for (int i = 0; i < 18; i++) { // 21 sign-ups as organizer: two pages of 20
			JsonObject signup = new JsonObject();
			signup.addProperty("meeting_id", "13");
			signup.addProperty("member_id", "1");
			signup.addProperty("role", "organizer");
			signup.addProperty("status", 2);
			signup.addProperty("addtime", "2027-01-07 10:00:00");
			server.store.insert("signups", "id", signup);
		}
		SystematizerAct centre = start(SystematizerAct.class, null);
		PullToRefreshListView appliedPage = page(centre, R.id.systemPager, 0);
		waitFor(() -> rows(appliedPage) == 20);
		pullUp(appliedPage);
		waitFor(() -> rows(appliedPage) == 21);
		ListView applied = appliedPage.getRefreshableView();
		// Row 1 shows the status text for a rejected application.
		assertEquals("审核未过", text(applied.getAdapter().getView(1, null, applied), R.id.our_per_tv_status));

		click(centre, R.id.system_tv_agreed);
		ListView preparing = page(centre, R.id.systemPager, 1).getRefreshableView();
		waitFor(() -> preparing.getAdapter().getCount() == 3);
		assertEquals("人力资源筹备会", text(preparing.getAdapter().getView(1, null, preparing), R.id.our_per_tv_title));

		click(centre, R.id.sysytem_tv_succeed);
		ListView ended = page(centre, R.id.systemPager, 2).getRefreshableView();
		waitFor(() -> ended.getAdapter().getCount() == 3);
		android.view.View row = ended.getAdapter().getView(1, null, ended);
		// The ended row shows attendance over referrals, 80 to 1, and the points earned, 2400.
		assertEquals("参会人数/推荐人数：80/1人", text(row, R.id.init_tv_people));
		assertEquals("获得工分: 2400工分", text(row, R.id.init_tv_hava_gf1));
		// On an ended row the refuse1 button opens MeetingCompleteAct for meeting 14 rather than
		// refusing anything.
		row.findViewById(R.id.init_btn_tv_refuse1).performClick();
		Intent review = nextStarted(centre);
		assertEquals(MeetingCompleteAct.class.getName(), review.getComponent().getClassName());
		assertEquals("14", review.getStringExtra("hy_id"));
	}
}
