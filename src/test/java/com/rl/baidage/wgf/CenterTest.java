/*
 * Covers the personal-centre screens. It checks real-name verification with two uploaded card
 * photos and the settings screen: cache size and clearing, the about, feedback and agreement rows,
 * and logout. It also lists the help articles and stores feedback. Tests that need a member sign
 * in first through AppTestBase, drive the views, and check both the screen and the test server's
 * store. Every URL the app loads, such as the agreement page and the help pictures, must also
 * answer 200 when fetched directly.
 */
package com.rl.baidage.wgf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.activity.LoginingAct;
import com.rl.baidage.wgf.activity.RealNameSucceedAct;
import com.rl.baidage.wgf.activity.WebMarkDetailsAct;
import com.rl.baidage.wgf.activity.center.AboutAct;
import com.rl.baidage.wgf.activity.center.ChangePwdAct;
import com.rl.baidage.wgf.activity.center.FeedbackAct;
import com.rl.baidage.wgf.activity.center.HelpAct;
import com.rl.baidage.wgf.activity.center.HelpDetailsAct;
import com.rl.baidage.wgf.activity.center.LayoutStatusAct;
import com.rl.baidage.wgf.activity.center.OtherAct;
import com.rl.baidage.wgf.activity.center.RealNameAct;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.item.HelpItemVo;
import com.rl.baidage.wgf.vo.item.HelpParam;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

public class CenterTest extends AppTestBase {

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void confirmDialog() {
		// Presses the ensure button of the newest dialog, the confirmation shown before dialing or
		// logging out.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ensure).performClick();
	}

	/** Uploads a cropped gallery photo for a card slot. */
	private void uploadCard(RealNameAct real, int slot) throws Exception {
		uploadCropped(real, slot);
		// Picking and cropping leave started activities in the queue. Clearing them means the
		// later nextStarted sees only the screen that submit opens.
		shadowOf(real).clearNextStartedActivities();
	}

	@Test
	public void realNameUploadsBothCardPhotosAndGoesUnderReview() throws Exception {
		logIn();
		RealNameAct real = start(RealNameAct.class, null);
		type(real, R.id.real_et_name, "李四");
		type(real, R.id.real_et_nmb, "110101199001011234");
		click(real, R.id.real_btn_submit);
		// Submitting before the card photos are uploaded is refused with a toast, even with name
		// and id number filled.
		assertEquals("请先上传身份证正面照！", toast());
		uploadCard(real, R.id.card_iv_heading1);
		uploadCard(real, R.id.card_iv_heading2);
		click(real, R.id.real_btn_submit);
		assertEquals(RealNameSucceedAct.class.getName(), nextStarted(real).getComponent().getClassName());
		assertTrue(real.isFinishing());

		JsonObject application = server.store.find("real_names", "uid", "1");
		assertEquals("110101199001011234", Store.text(application, "id_card"));
		// The stored card URL is the server address, a slash and a file key. Cutting address
		// length plus one characters must leave a key present in the uploaded files.
		assertTrue(server.store.files.containsKey(Store.text(application, "card_2").substring(server.address().length() + 1)));
		// Submitting sets the member's is_auth to 2.
		assertEquals("2", Store.text(server.store.find("users", "user_id", "1"), "is_auth"));
		RealNameSucceedAct done = start(RealNameSucceedAct.class, null);
		click(done, R.id.real_name_btn_commit);
		assertTrue(done.isFinishing());
		assertEquals("审核状态", text(start(LayoutStatusAct.class, null), R.id.include_tv_title));
	}

	@Test
	public void settingsClearTheImageCacheOpenTheirRowsAndLogOut() throws Exception {
		logIn();
		// ImageLoader outlives a test, but each test has its own SD card: set it up for this one
		ImageLoader.getInstance().destroy();
		app().onCreate();
		File cache = new File(AppTools.getSDPath(), "imageloader");
		cache.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(cache, "cached"));
		// 2048 bytes are written, so the screen should read 2.00KB, since 2048 / 1024 = 2 shown
		// with two decimals.
		out.write(new byte[2048]);
		out.close();
		OtherAct other = start(OtherAct.class, null);
		waitFor(() -> "2.00KB".equals(text(other, R.id.cacheSize_tv)));
		click(other, R.id.other_ll_clear);
		assertEquals("清空缓存成功！", toast());
		// After clearing, the size text drops to 0B once the cache is measured again.
		waitFor(() -> "0B".equals(text(other, R.id.cacheSize_tv)));

		click(other, R.id.other_ll_about);
		AboutAct about = start(AboutAct.class, nextStarted(other));
		assertEquals("版本号：1.0", text(about, R.id.app_version_number));
		click(about, R.id.about_tv_phone);
		confirmDialog();
		// The phone row asks for confirmation before it starts a dial intent.
		assertEquals(Intent.ACTION_DIAL, nextStarted(about).getAction());
		click(other, R.id.other_ll_feedback);
		assertEquals(ChangePwdAct.class.getName(), nextStarted(other).getComponent().getClassName());
		click(other, R.id.other_ll_updata);
		WebMarkDetailsAct page = start(WebMarkDetailsAct.class, nextStarted(other));
		assertEquals("用户协议", text(page, R.id.include_tv_title));
		String agreement = shadowOf((WebView) page.findViewById(R.id.include_web_view)).getLastLoadedUrl();
		// The agreement URL is the server address, a slash, and the values of the
		// user_store_protocol config.
		assertEquals(server.address() + "/" + Store.text(server.store.find("configs", "no", "user_store_protocol"), "values"), agreement);
		assertEquals(200, ((HttpURLConnection) new URL(agreement).openConnection()).getResponseCode());

		click(other, R.id.other_btn_exit);
		confirmDialog();
		assertNull(app().getLandParam());
		assertTrue(other.isFinishing());
		// After logout, a fresh start of LoginingAct that runs past its splash must not sign the
		// member back in.
		nextStarted(start(LoginingAct.class, null)); // a new start, past its splash
		assertNull(app().getLandParam());
	}

	@Test
	public void helpListsTheArticlesAndFeedbackIsStored() throws Exception {
		HelpAct help = start(HelpAct.class, null);
		ListView list = ((PullToRefreshListView) help.findViewById(R.id.listener_listview1)).getRefreshableView();
		// The count comes from the wrapped adapter, because the list's own adapter adds the
		// pull-to-refresh header.
		waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);
		// Position 1 is the first article, after the header.
		list.performItemClick(null, 1, 0);
		HelpDetailsAct details = start(HelpDetailsAct.class, nextStarted(help));
		// The article's two pictures become two children of the content layout.
		assertEquals(2, ((LinearLayout) details.findViewById(R.id.help_ll_content)).getChildCount());
		for (HelpItemVo picture : ((HelpParam) details.getIntent().getSerializableExtra("model")).getContent()) {
			assertEquals(200, ((HttpURLConnection) new URL(picture.getUrl()).openConnection()).getResponseCode());
		}

		click(help, R.id.feedback_rl_message);
		FeedbackAct feedback = start(FeedbackAct.class, nextStarted(help));
		click(feedback, R.id.feedback_btn_send);
		assertEquals("输入内容不能为空！", toast());
		type(feedback, R.id.feedback_et_content, "希望增加会议提醒");
		type(feedback, R.id.feedback_et_contact, "13800138000");
		click(feedback, R.id.feedback_btn_send);
		waitFor(feedback::isFinishing);
		// Feedback is stored with type 3, together with the contact typed.
		assertEquals("希望增加会议提醒", Store.text(server.store.find("feedbacks", "type", "3"), "content"));
		assertEquals("13800138000", Store.text(server.store.find("feedbacks", "type", "3"), "contact"));
	}
}
