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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric against the stand-in server (README: "Start the app"):
 * launches the manifest's launcher, lets the splash pass, prints the activity in front and its
 * visible texts; then enters the app from the guide and starts it a second time.
 */
public class StartApp extends AppTestBase {

	@Test
	public void startApp() throws Exception {
		Activity front = launch("first start");
		((ViewPager) front.findViewById(R.id.vpGuideContent)).setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		front.findViewById(R.id.tv_inApp).performClick();
		show("after 立即体验", nextStarted(front));
		launch("next start");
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
