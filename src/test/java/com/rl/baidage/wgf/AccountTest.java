/*
 * Drives the account screens end to end under Robolectric against the test server that AppTestBase
 * starts: registering, resetting a forgotten password, binding a phone, showing the masked phone,
 * and changing the settings, login and pay passwords. Each test types into the real views and
 * clicks them. It then waits on the main looper for a toast or a finishing activity, and reads the
 * server's store to see what the app sent. Screens opened for a result are chained by hand: the
 * test starts the child from the recorded intent and passes its result back to the parent with
 * receiveResult.
 */
package com.rl.baidage.wgf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rl.baidage.wgf.activity.BindPhoneMumberAct;
import com.rl.baidage.wgf.activity.ForgotPwdAct;
import com.rl.baidage.wgf.activity.LoginAct;
import com.rl.baidage.wgf.activity.LoginingAct;
import com.rl.baidage.wgf.activity.RegisterAct;
import com.rl.baidage.wgf.activity.ResetPwdAct;
import com.rl.baidage.wgf.activity.center.ChangeLoginPwdAct;
import com.rl.baidage.wgf.activity.center.ChangePayPwdAct;
import com.rl.baidage.wgf.activity.center.ChangePwdAct;
import com.rl.baidage.wgf.activity.center.PhoneNoAct;
import com.rl.baidage.wgf.vo.BaseParam;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import server.Store;

public class AccountTest extends AppTestBase {

	/** Asks for the SMS code of the phone typed and types the code the stand-in recorded. */
	private void enterCode(Activity screen, String phone, int codeField) throws Exception {
		// Tapping the timer text requests a code. The test waits for the success toast before
		// reading the store, because the reply arrives off the main thread.
		click(screen, R.id.phone_tv_time);
		waitFor(() -> "发送验证码成功！".equals(toast()));
		// The phone is stored under the emailto key. The last row wins, so a code resent in the
		// same test replaces earlier ones. With no row at all, get(-1) throws and the test fails.
		List<JsonObject> sent = server.store.where("sms", "emailto", phone);
		type(screen, codeField, Store.text(sent.get(sent.size() - 1), "code"));
	}

	private JsonObject member() {
		// This returns the stored object itself, as the pay-password test shows: its in-place edit
		// to password is what the later login check sees.
		return server.store.find("users", "user_id", "1");
	}

	@Test
	public void registeringCreatesTheAccountAndLoginLogsItIn() throws Exception {
		LoginAct login = start(LoginAct.class, null);
		click(login, R.id.intent_et_reg);
		// Register is opened for a result, so the for-result record gives both the request code to
		// check and the intent to start RegisterAct with.
		IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(BaseParam.ACT_FORRESULT_REQUESTCODE_TOREGISTER, toRegister.requestCode);
		RegisterAct register = start(RegisterAct.class, toRegister.intent);
		type(register, R.id.reg_et_phone, "13900139000");
		enterCode(register, "13900139000", R.id.reg_et_code);
		type(register, R.id.reg_et_pwd, "abc123");
		type(register, R.id.submit_et_pwd, "abc123");
		click(register, R.id.register_btn_steps);
		waitFor(register::isFinishing);
		// Robolectric does not carry the result across activities by itself, so RegisterAct's code
		// and intent are handed to LoginAct here. After that, LoginAct has to set the logged-in
		// member.
		shadowOf(login).receiveResult(toRegister.intent, shadowOf(register).getResultCode(),
				shadowOf(register).getResultIntent());
		waitFor(() -> app().getLandParam() != null);
		// The logged-in id must equal the user_id the server gave to the new 13900139000 account.
		assertEquals(Store.text(server.store.find("users", "user_name", "13900139000"), "user_id"),
				app().getLandParam().getUser_id());
		assertTrue(login.isFinishing());
	}

	@Test
	public void forgottenPasswordIsReplacedAfterTheSmsCode() throws Exception {
		LoginAct login = start(LoginAct.class, null);
		click(login, R.id.intent_tv_forgotPwd);
		ForgotPwdAct forgot = start(ForgotPwdAct.class, nextStarted(login));
		type(forgot, R.id.forgot_pwd_et_retrieve, "13800138000");
		enterCode(forgot, "13800138000", R.id.telphone_et_code);
		click(forgot, R.id.btn_next_step);
		IntentForResult toReset = shadowOf(forgot).getNextStartedActivityForResult();
		ResetPwdAct reset = start(ResetPwdAct.class, toReset.intent);
		type(reset, R.id.reset_et_new_pwd, "new888");
		type(reset, R.id.reset_pwd_et_submit, "new888");
		click(reset, R.id.commit_tv_btn);
		waitFor(reset::isFinishing);
		shadowOf(forgot).receiveResult(toReset.intent, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
		assertTrue(forgot.isFinishing());

		// The old password 123456 must now be refused with the error toast, and only new888 logs
		// in.
		loginWith("13800138000", "123456");
		waitFor(() -> "用户名或密码错误".equals(toast()));
		loginWith("13800138000", "new888");
		waitFor(() -> app().getLandParam() != null);
	}

	@Test
	public void bindingAPhoneAfterItsSmsCodeChangesTheMembersMobile() throws Exception {
		logIn();
		BindPhoneMumberAct bind = start(BindPhoneMumberAct.class, null);
		type(bind, R.id.forgot_pwd_et_retrieve, "13700137000");
		enterCode(bind, "13700137000", R.id.telphone_et_code);
		click(bind, R.id.btn_next_step);
		waitFor(bind::isFinishing);
		assertEquals("绑定成功", toast());
		assertEquals("13700137000", Store.text(member(), "phone_mob"));
	}

	@Test
	public void phoneNumberScreenShowsThePhoneOfTheMemberLoggedInAtTheStart() throws Exception {
		// REALINFOPARAM is static and can survive from an earlier test in the same run. Nulling it
		// makes the start-up login from the saved credentials the only source of the phone shown.
		BaseParam.REALINFOPARAM = null;
		storeCredentials("13800138000", "123456");
		start(LoginingAct.class, null);
		waitFor(() -> app().getLandParam() != null);
		PhoneNoAct phone = start(PhoneNoAct.class, null);
		// Masking replaces the sixth and seventh digits: 13800138000 becomes 13800**8000.
		assertEquals("13800**8000", ((TextView) phone.findViewById(R.id.phone_tv_number)).getText().toString());
	}

	@Test
	public void passwordChangeFromSettingsRefusesAWrongOldPasswordThenLogsOut() throws Exception {
		logIn();
		ChangePwdAct change = start(ChangePwdAct.class, null);
		type(change, R.id.change_et_old_pwd, "111111");
		type(change, R.id.change_et_new_pwd, "abc12345");
		type(change, R.id.change_pwd_et_submit, "abc12345");
		click(change, R.id.change_commit_tv_btn);
		// With the wrong old password 111111 the screen stays open with the toast, and only the
		// retry with 123456 finishes it.
		waitFor(() -> "原密码错误".equals(toast()));
		type(change, R.id.change_et_old_pwd, "123456");
		click(change, R.id.change_commit_tv_btn);
		waitFor(change::isFinishing);
		// A successful change also logs out: the session is cleared and LoginAct is started.
		assertNull(app().getLandParam());
		assertEquals(LoginAct.class.getName(), nextStarted(change).getComponent().getClassName());
		assertEquals("abc12345", Store.text(member(), "password"));
	}

	@Test
	public void loginAndPayPasswordScreensChangeTheirOwnPassword() throws Exception {
		logIn();
		// The login password is set to login123 so the pay screen's refusal of it shows the check
		// uses the pay password, which pay12345 then passes.
		member().addProperty("password", "login123");
		ChangePayPwdAct pay = start(ChangePayPwdAct.class, null);
		type(pay, R.id.change_et_old_pwd, "login123");
		type(pay, R.id.change_et_new_pwd, "pay67890");
		click(pay, R.id.change_btn_submit);
		waitFor(() -> "原密码错误".equals(toast()));
		type(pay, R.id.change_et_old_pwd, "pay12345");
		click(pay, R.id.change_btn_submit);
		waitFor(pay::isFinishing);
		assertEquals("pay67890", Store.text(member(), "pay_password"));
		// Changing the pay password leaves the member logged in, while the login-password change
		// below clears the session.
		assertTrue(app().getLandParam() != null);

		ChangeLoginPwdAct login = start(ChangeLoginPwdAct.class, null);
		type(login, R.id.change_et_old_pwd, "login123");
		type(login, R.id.change_et_new_pwd, "login456");
		click(login, R.id.change_btn_submit);
		waitFor(login::isFinishing);
		assertEquals("login456", Store.text(member(), "password"));
		assertNull(app().getLandParam());
	}
}
