/*
 * Robolectric tests of the login screen: a valid email logs in and leaves user id 1 in both the
 * app's login param and the "settings" preferences, malformed input is refused on the device with
 * a toast, and a wrong password shows the message the test server sends back.
 */
package com.rl.baidage.wgf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.rl.baidage.wgf.activity.LoginAct;

import org.junit.Test;

public class LoginTest extends AppTestBase {

	@Test
	public void goodCredentialsLogInStoreUidAndSyncTheMember() throws Exception {
		LoginAct login = loginWith("zhang@example.com", "123456");
		waitFor(() -> login.isFinishing());
		assertEquals("1", app().getLandParam().getUser_id());
		assertEquals("1", app().getSharedPreferences("settings", Context.MODE_PRIVATE).getString("uid", ""));
		assertEquals("zhang@example.com", app().getSharedPreferences("settings", Context.MODE_PRIVATE).getString("userName", ""));
		// Polled rather than asserted once, because the sync_time stamp on the server's record for
		// user 1 is expected only some time after the login screen has finished.
		waitFor(() -> server.store.find("users", "user_id", "1").has("sync_time"));
	}

	@Test
	public void badInputIsRefusedWithTheCodesMessages() throws Exception {
		loginWith("", "123456");
		assertEquals("用户名不能为空！", toast());
		loginWith("13800138000", "");
		assertEquals("密码不能为空！", toast());
		loginWith("zhangsan", "123456");
		assertEquals("用户名只能是手机或者邮箱！", toast());
		// A null login param shows that none of the three inputs got past validation.
		assertNull(app().getLandParam());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		loginWith("13800138000", "wrong");
		waitFor(() -> "用户名或密码错误".equals(toast()));
		assertNull(app().getLandParam());
	}
}
