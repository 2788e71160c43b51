package com.rl.baidage.wgf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rl.baidage.wgf.activity.LoginAct;
import com.rl.baidage.wgf.custom.MyApplication;
import com.rl.baidage.wgf.vo.BaseParam;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Starts the stand-in server for each test and points BaseParam at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = new BackendServer(0);
		server.start();
		BaseParam.URL_HOST = server.address() + "/web";
		BaseParam.URL_HOST1 = server.address() + "/api";
		BaseParam.URL_HOST2 = server.address() + "/img";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected MyApplication app() {
		return (MyApplication) RuntimeEnvironment.getApplication();
	}

	protected void storeCredentials(String name, String password) {
		app().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
				.putString("userName", name).putString("passWord", password).commit();
	}

	/** Runs the main looper until the condition holds (requests answer on other threads). */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 8000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Waits for the activity to start another one and returns its intent. */
	protected Intent nextStarted(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Types the name and password into LoginAct and presses 登录. */
	protected LoginAct loginWith(String name, String password) {
		LoginAct login = start(LoginAct.class, null);
		type(login, R.id.land_et_name, name);
		type(login, R.id.land_et_password, password);
		click(login, R.id.land_btn_login);
		return login;
	}

	/** Logs the seeded member in through LoginAct. */
	protected void logIn() throws Exception {
		loginWith("13800138000", "123456");
		waitFor(() -> app().getLandParam() != null);
	}
}
