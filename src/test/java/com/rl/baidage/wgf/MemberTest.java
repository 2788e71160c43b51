/*
 * Covers the member's own screens against the test server. Nickname, region and avatar edits on
 * PersonalInfoAct are checked on the stored record for user 1. The QR code bitmap is decoded with
 * ZXing to confirm it holds the member link, and that link is then shared and the image saved. The
 * system messages are paged, and opening one marks it read. Helpers log in, open the profile with
 * the extras it expects, and pick rows in dialogs and in the more-menu popup.
 */
package com.rl.baidage.wgf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.rl.baidage.wgf.activity.center.EditUserInfoHeadingAct;
import com.rl.baidage.wgf.activity.center.MyQrCodeAct;
import com.rl.baidage.wgf.activity.center.PersonalInfoAct;
import com.rl.baidage.wgf.activity.center.SharePopupWindow;
import com.rl.baidage.wgf.activity.center.SystemInfoAct;
import com.rl.baidage.wgf.activity.details.MessageDetailsAct;
import com.rl.baidage.wgf.vo.BaseParam;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/** Editing my profile, my QR code, my messages. */
public class MemberTest extends ShopTestBase {

	/**
	 * PURE_BARCODE tells the ZXing reader that the bitmap holds only the code with no surrounding
	 * image, so it does not search for the symbol.
	 */
	private static final Map<DecodeHintType, Object> PURE = Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE);

	private JsonObject member() {
		return server.store.find("users", "user_id", "1");
	}

	/** Logs in and opens my profile with the extras the personal centre passes from URL_GET_INFO. */
	private PersonalInfoAct profile() throws Exception {
		logIn();
		// Nickname, address and re_id are passed as the text null, and the screen then shows the
		// nickname as unset, as the first profile assertion expects.
		return start(PersonalInfoAct.class, new Intent().putExtra("iv_url", "").putExtra("tv_realName", "张三")
				.putExtra("tv_nickName", "null").putExtra("tv_address", "null")
				.putExtra("tv_phone", "13800138000").putExtra("re_id", "null"));
	}

	private void pick(Dialog dialog, int listId, int row) {
		ListView list = (ListView) dialog.findViewById(listId);
		// The click passes a null view, so the dialog's item handling must work from the position
		// alone.
		list.performItemClick(null, row, row);
	}

	private void moreMenu(Activity activity, int row) {
		click(activity, R.id.include_rl_right1);
		// The more menu is a popup window, found through the application shadow rather than the
		// activity.
		View menu = shadowOf(app()).getLatestPopupWindow().getContentView();
		((ListView) menu.findViewById(R.id.settingList)).performItemClick(null, row, row);
	}

	@Test
	public void profileEditsNameRegionAndAvatarThatTheMemberInfoThenAnswers() throws Exception {
		PersonalInfoAct info = profile();
		assertEquals("未设置", text(info, R.id.info_tv_nick_name));
		click(info, R.id.info_ll_nick_name);
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.dialog_et_hint)).setText("小张");
		input.findViewById(R.id.dialog_btn_ensure1).performClick();
		waitFor(() -> "用户资料修改成功".equals(toast()));
		// The nickname is checked on the server record rather than the screen, once the success
		// toast has appeared.
		assertEquals("小张", Store.text(member(), "nick_name"));

		click(info, R.id.info_ll_area);
		Dialog area = ShadowDialog.getLatestDialog();
		waitFor(() -> ((ListView) area.findViewById(R.id.list_erea_pro)).getCount() == 2);
		pick(area, R.id.list_erea_pro, 0);
		waitFor(() -> ((ListView) area.findViewById(R.id.list_erea_city)).getCount() == 1);
		pick(area, R.id.list_erea_city, 0);
		waitFor(() -> ((ListView) area.findViewById(R.id.list_erea_ar)).getCount() == 1);
		pick(area, R.id.list_erea_ar, 0);
		// Row 0 of the province, city and district lists each loads the next list; the stored
		// region_name joins the three names, and region_id joins their ids as 1,2,3.
		waitFor(() -> "北京市北京市东城区".equals(Store.text(member(), "region_name")));
		assertEquals("1,2,3", Store.text(member(), "region_id"));
		// real_name keeps its earlier value, so the region update leaves other fields alone.
		assertEquals("张三", Store.text(member(), "real_name"));

		// a gallery photo, cropped, uploaded and stored as the avatar
		pickCropped(info, R.id.info_iv_heading);
		waitFor(() -> !Store.text(member(), "photo").isEmpty());
		String avatar = Store.text(member(), "photo");
		// The stored photo is an absolute URL; cutting off the server address and the following
		// slash gives the key under which the upload sits in the store's files.
		assertTrue(server.store.files.containsKey(avatar.substring(server.address().length() + 1)));

		// "my avatar" asks the member's info and shows the new one
		click(info, R.id.info_ll_heading);
		EditUserInfoHeadingAct heading = start(EditUserInfoHeadingAct.class, nextStarted(info));
		ImageView shown = (ImageView) heading.findViewById(R.id.user_iv_heading);
		// The shown bitmap must be one the image loader cached for the new avatar URL, which shows
		// the heading screen loaded that exact image.
		waitFor(() -> MemoryCacheUtils.findCachedBitmapsForImageUri(avatar, ImageLoader.getInstance().getMemoryCache())
				.contains(((BitmapDrawable) shown.getDrawable()).getBitmap()));
	}

	@Test
	public void myQrCodeHoldsTheMemberLinkIsSharedAndSavedToTheGallery() throws Exception {
		PersonalInfoAct info = profile();
		click(info, R.id.info_ll_qr_code);
		MyQrCodeAct qr = start(MyQrCodeAct.class, nextStarted(info));
		assertEquals("张三", text(qr, R.id.qr_tv_name));
		Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_iv_code)).getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		// getPixels fills one ARGB int per pixel, row by row, which is the layout
		// RGBLuminanceSource takes.
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		assertEquals(BaseParam.URL_MEMBER_CODE + "1", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))), PURE).getText());

		// 更多 → 分享: the member link goes to a chat; 更多 → 保存图片: into the gallery
		moreMenu(qr, 0);
		SharePopupWindow share = start(SharePopupWindow.class, nextStarted(qr));
		// The sent list is cleared so that index 0 can only be the request from this share click.
		WXAPIFactory.sent.clear();
		click(share, R.id.share_tab0);
		assertEquals(BaseParam.URL_MEMBER_CODE + "1",
				((SendMessageToWX.Req) WXAPIFactory.sent.get(0)).message.mediaObject.webpageUrl);
		moreMenu(qr, 1);
		assertEquals("图片已保存到相册", toast());
		// The last broadcast must be the media-scanner request for the saved file, and its path
		// must point at a non-empty file.
		Intent scan = shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertTrue(new File(scan.getData().getPath()).length() > 0);
	}

	@Test
	public void messagesArePagedNewestFirstAndOneReadIsMarkedRead() throws Exception {
		logIn();
		SystemInfoAct inbox = start(SystemInfoAct.class, null);
		PullToRefreshListView list = (PullToRefreshListView) inbox.findViewById(R.id.listener_listview);
		// The inbox shows twenty messages per page, and a pull-up adds the twenty-first.
		waitFor(() -> rows(list) == 20);
		pullUp(list);
		waitFor(() -> rows(list) == 21);
		ListView rows = list.getRefreshableView();
		assertEquals("2020-07-21 09:00", text(rows.getAdapter().getView(1, null, rows), R.id.message_tv_times));

		clickRow(rows, 0);
		MessageDetailsAct details = start(MessageDetailsAct.class, nextStarted(inbox));
		waitFor(() -> text(details, R.id.message_details_tv_title).equals("会议通知21"));
		assertEquals("第21期会议将于下周举行，请准时参加。", text(details, R.id.message_details_tv_content));
		// Opening message 21 sets its newString flag to 0 on the server, while message 20, never
		// opened, keeps 1.
		assertEquals("0", Store.text(server.store.find("messages", "msg_id", "21"), "newString"));
		assertEquals("1", Store.text(server.store.find("messages", "msg_id", "20"), "newString"));
	}
}
