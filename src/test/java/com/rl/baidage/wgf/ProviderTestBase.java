package com.rl.baidage.wgf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rl.baidage.wgf.crop.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/** Helpers of the teacher, venue and shop tests: a fresh member, list taps, the area picker, photo uploads. */
public abstract class ProviderTestBase extends AppTestBase {

	protected String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A member who has applied for nothing yet, logged in. */
	protected String logInNewMember() throws Exception {
		JsonObject user = new JsonObject();
		user.addProperty("user_name", "13900000001");
		user.addProperty("password", "123456");
		user.addProperty("phone_mob", "13900000001");
		user.addProperty("real_name", "王五");
		server.store.insert("users", "user_id", user);
		loginWith("13900000001", "123456");
		waitFor(() -> app().getLandParam() != null);
		return Store.text(user, "user_id");
	}

	protected ListAdapter adapter(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** Waits for a list to fill and taps its row (position counts rows, not headers). */
	protected void tapRow(ListView list, int row) throws Exception {
		waitFor(() -> adapter(list).getCount() > row);
		int headers = list.getAdapter() instanceof HeaderViewListAdapter ? 1 : 0;
		list.performItemClick(null, row + headers, 0);
	}

	/** Opens the three-column area picker of a row and picks 北京市 / 北京市 / 东城区. */
	protected void pickArea(Activity activity, int row) throws Exception {
		click(activity, row);
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (int list : new int[] { R.id.list_erea_pro, R.id.list_erea_city, R.id.list_erea_ar }) {
			tapRow((ListView) dialog.findViewById(list), 0);
		}
	}

	protected File photo() throws Exception {
		File photo = new File(app().getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return photo;
	}

	/** Picks a gallery photo from the sheet a tap on the image opens, crops it and waits for the upload to show. */
	protected void uploadCropped(Activity activity, int image) throws Exception {
		click(activity, image);
		ShadowDialog.getLatestDialog().findViewById(R.id.choose_tv_photo1).performClick();
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
		IntentForResult toCrop = shadowOf(activity).getNextStartedActivityForResult();
		CropImageActivity crop = start(CropImageActivity.class, toCrop.intent);
		click(crop, R.id.gl_modify_avatar_save);
		shadowOf(activity).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		ImageView view = (ImageView) activity.findViewById(image);
		waitFor(() -> view.getScaleType() == ImageView.ScaleType.CENTER_CROP);
	}

}
