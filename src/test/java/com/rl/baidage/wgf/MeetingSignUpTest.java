/*
 * Drives sign-up from MeetingDetailsAct. A listener signs up once, and a second try is refused
 * without raising the count. The organizer choice branches on login, a bound phone, the apply_org
 * state and real-name auth held on the server's record for user 1. Between steps the tests change
 * that record in the test store, then reopen the details screen so it reads the new state.
 */
package com.rl.baidage.wgf;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.rl.baidage.wgf.activity.ApplyOrganizerAct;
import com.rl.baidage.wgf.activity.LoginAct;
import com.rl.baidage.wgf.activity.MeetingDetailsAct;
import com.rl.baidage.wgf.activity.OrganzersSucceedAct;
import com.rl.baidage.wgf.activity.OrganzersSucceedAct1;
import com.rl.baidage.wgf.activity.center.RealNameAct;

import org.junit.Test;

/** Signing up for a meeting as a listener and as an organizer. */
public class MeetingSignUpTest extends MeetingTestBase {

	/** The meeting's details once the member's real-name state has come. */
	private MeetingDetailsAct details(String id) throws Exception {
		MeetingDetailsAct details = start(MeetingDetailsAct.class, new Intent().putExtra("hy_id", id));
		// Waits for both answers: the private is_auth field turning non-null and the count text
		// filling in. Only then does a sign-up click see the member's state.
		waitFor(() -> field(details, "is_auth") != null && !text(details, R.id.details_tv_counts).isEmpty());
		return details;
	}

	private JsonObject user() {
		return server.store.find("users", "user_id", "1");
	}

	@Test
	public void listenerSignsUpOnceAndTheCountRises() throws Exception {
		logIn();
		MeetingDetailsAct details = details("1");
		click(details, R.id.btn_ll_sign);
		clickInDialog(R.id.choose_tv_listener);
		Intent done = nextStarted(details);
		assertEquals(OrganzersSucceedAct.class.getName(), done.getComponent().getClassName());
		assertEquals("北京市东城区王府井大街1号", done.getStringExtra("mAddress"));
		OrganzersSucceedAct succeed = start(OrganzersSucceedAct.class, done);
		assertEquals("可获工分：30工分/个会员", text(succeed, R.id.as_tv_gf));

		MeetingDetailsAct again = details("1");
		// The reopened screen shows the raised count of 13, the same value the server still holds
		// after the repeat attempt is refused.
		assertEquals("13人报名(剩余名额37人)", text(again, R.id.details_tv_counts));
		click(again, R.id.btn_ll_sign);
		clickInDialog(R.id.choose_tv_listener);
		waitFor(() -> "您已报名该会议".equals(toast()));
		assertEquals("13", server.store.find("meetings", "id", "1").get("enrollment").getAsString());
	}

	@Test
	public void signUpNeedsLoginAPhoneAndAnApprovedOrganizer() throws Exception {
		MeetingDetailsAct loggedOut = start(MeetingDetailsAct.class, new Intent().putExtra("hy_id", "1"));
		click(loggedOut, R.id.btn_ll_sign);
		assertEquals(LoginAct.class.getName(), nextStarted(loggedOut).getComponent().getClassName());

		logIn();
		// Blanking the stored phone_mob stops the listener path at the bind-phone toast.
		app().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("phone_mob", "").commit();
		MeetingDetailsAct details = details("1");
		click(details, R.id.btn_ll_sign);
		clickInDialog(R.id.choose_tv_listener);
		assertEquals("先绑定手机号才能报名！", toast());

		click(details, R.id.btn_ll_sign);
		clickInDialog(R.id.choose_tv_organizers);
		Intent done = nextStarted(details);
		assertEquals(OrganzersSucceedAct1.class.getName(), done.getComponent().getClassName());
		// The organizer sign-up goes through without a phone and is stored with status 0.
		assertEquals(0, server.store.where("signups", "meeting_id", "1").get(0).get("status").getAsInt());

		// apply_org 0 is the pending state, -1 means never applied, and is_auth 0 means
		// unverified; each value is set on the server record before meeting 2 is reopened.
		user().addProperty("apply_org", 0);
		MeetingDetailsAct pending = details("2");
		click(pending, R.id.btn_ll_sign);
		clickInDialog(R.id.choose_tv_organizers);
		assertEquals("您的申请待审批，请耐心等候！", toast());

		user().addProperty("apply_org", -1);
		MeetingDetailsAct notYet = details("2");
		click(notYet, R.id.btn_ll_sign);
		clickInDialog(R.id.choose_tv_organizers);
		assertEquals(ApplyOrganizerAct.class.getName(), nextStarted(notYet).getComponent().getClassName());

		user().addProperty("is_auth", "0");
		MeetingDetailsAct unverified = details("2");
		click(unverified, R.id.btn_ll_sign);
		clickInDialog(R.id.choose_tv_organizers);
		assertEquals(RealNameAct.class.getName(), nextStarted(unverified).getComponent().getClassName());
	}
}
