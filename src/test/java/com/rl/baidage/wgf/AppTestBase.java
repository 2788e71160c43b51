package com.rl.baidage.wgf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAbsListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.activity.LoginAct;
import com.rl.baidage.wgf.crop.CropImageActivity;
import com.rl.baidage.wgf.custom.MyApplication;
import com.rl.baidage.wgf.vo.BaseParam;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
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

	/** Fails while a dialog that the app showed, such as a loading dialog, is still on screen. */
	protected void assertNoDialogShowing() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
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

	/** Pulls a list or grid up past the threshold and lets go, as a finger would. */
	protected void pullUp(PullToRefreshAbsListView<? extends AbsListView> view) {
		AbsListView rows = view.getRefreshableView();
		for (int i = 0; i < rows.getCount() && rows.getLastVisiblePosition() < rows.getCount() - 1; i++) {
			rows.scrollListBy(rows.getHeight());
		}
		long t = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 100, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list on page index of a ViewPager whose pages are pull-to-refresh lists. */
	protected PullToRefreshListView page(Activity activity, int pagerId, int index) throws Exception {
		ViewPager pager = (ViewPager) activity.findViewById(pagerId);
		Method infoForChild = ViewPager.class.getDeclaredMethod("infoForChild", View.class);
		infoForChild.setAccessible(true);
		for (int i = 0; i < pager.getChildCount(); i++) {
			Object info = infoForChild.invoke(pager, pager.getChildAt(i));
			Field position = info.getClass().getDeclaredField("position");
			position.setAccessible(true);
			if (position.getInt(info) == index) {
				return (PullToRefreshListView) pager.getChildAt(i);
			}
		}
		throw new AssertionError("page " + index + " is not in the pager");
	}

	protected File photo() throws Exception {
		File photo = new File(app().getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return photo;
	}

	/** Picks a gallery photo from the sheet a tap on the view opens and crops it. */
	protected void pickCropped(Activity activity, int view) throws Exception {
		click(activity, view);
		ShadowDialog.getLatestDialog().findViewById(R.id.choose_tv_photo1).performClick();
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
		IntentForResult toCrop = shadowOf(activity).getNextStartedActivityForResult();
		CropImageActivity crop = start(CropImageActivity.class, toCrop.intent);
		click(crop, R.id.gl_modify_avatar_save);
		shadowOf(activity).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
	}

	/** pickCropped, then waits for the upload to show in that image. */
	protected void uploadCropped(Activity activity, int image) throws Exception {
		pickCropped(activity, image);
		ImageView view = (ImageView) activity.findViewById(image);
		waitFor(() -> view.getScaleType() == ImageView.ScaleType.CENTER_CROP);
	}

	/** Logs the seeded member in through LoginAct. */
	protected void logIn() throws Exception {
		loginWith("13800138000", "123456");
		waitFor(() -> app().getLandParam() != null);
	}
}
