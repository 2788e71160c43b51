package com.rl.baidage.wgf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rl.baidage.wgf.activity.LoginingAct;
import com.rl.baidage.wgf.activity.MainTabAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric against the stand-in server (README: "Start the app"):
 * launches the manifest's launcher, lets the splash pass, prints the activity in front and its
 * visible texts; then enters the app from the guide, starts it a second time and shows each of
 * the main tabs' screens.
 */
public class StartApp extends AppTestBase {

	@Test
	public void startApp() throws Exception {
		Activity front = launch("first start");
		((ViewPager) front.findViewById(R.id.vpGuideContent)).setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		front.findViewById(R.id.tv_inApp).performClick();
		show("after 立即体验", nextStarted(front));
		MainTabAct main = (MainTabAct) launch("next start");
		int[] tabs = { R.id.main_ll_home, R.id.main_ll_asset, R.id.main_ll_log, R.id.main_ll_ticket, R.id.main_ll_account };
		for (int tab : tabs) {
			main.findViewById(tab).performClick();
			long end = System.currentTimeMillis() + 1500; // lets the tab's screen take its answers
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			Activity screen = main.getCurrentActivity();
			System.out.println("== tab " + ((TextView) ((ViewGroup) main.findViewById(tab)).getChildAt(1)).getText()
					+ ": " + screen.getClass().getSimpleName());
			print(screen.getWindow().getDecorView());
		}
	}

	private Activity launch(String label) throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = start(LoginingAct.class, launcher);
		return show(label, nextStarted(splash));
	}

	private Activity show(String label, Intent intent) throws Exception {
		Activity front = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		System.out.println("== " + label + ": " + front.getClass().getSimpleName());
		print(front.getWindow().getDecorView());
		return front;
	}

	private void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
