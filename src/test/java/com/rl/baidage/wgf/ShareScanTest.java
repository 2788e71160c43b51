/*
 * Checks two paths through a meeting's id. In the first, the share button on a meeting's details
 * opens the share popup, and its first tab sends a webpage message, recorded by the WeChat API
 * factory, that carries the meeting-code URL for that id. In the second, a QR code of that URL is
 * rendered in the test and fed to the capture screen as a camera frame, which must start the
 * details screen for the encoded id.
 */
package com.rl.baidage.wgf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rl.baidage.wgf.activity.MeetingDetailsAct;
import com.rl.baidage.wgf.activity.MipcaActivityCapture;
import com.rl.baidage.wgf.activity.center.SharePopupWindow;
import com.rl.baidage.wgf.vo.BaseParam;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import camera.CameraFrames;

import org.junit.Test;

/** Sharing a meeting, and scanning a meeting's QR code. */
public class ShareScanTest extends MeetingTestBase {

	@Test
	public void sharingAMeetingSendsItsLinkToTheChatTimeline() throws Exception {
		// sent is read through the class, so it is shared across tests; clearing it first makes
		// index 0 below this test's own message.
		WXAPIFactory.sent.clear();
		MeetingDetailsAct details = start(MeetingDetailsAct.class, new Intent().putExtra("hy_id", "2"));
		click(details, R.id.include_iv_right);
		// The popup runs as its own activity, built from the intent the details screen launched
		// when the right title icon was tapped.
		SharePopupWindow share = start(SharePopupWindow.class, nextStarted(details));
		click(share, R.id.share_tab1);
		assertTrue(share.isFinishing());
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(0);
		// The link ends in the same id the details screen was opened with, which is what the
		// scanning test decodes back into hy_id.
		assertEquals(BaseParam.URL_MEETING_CODE + "2", req.message.mediaObject.webpageUrl);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
	}

	@Test
	public void scanningAMeetingsCodeOpensThatMeeting() throws Exception {
		MipcaActivityCapture capture = start(MipcaActivityCapture.class, null);
		int size = 300;
		// The writer fills a size by size matrix, so the loop below maps each cell to exactly one
		// pixel.
		BitMatrix matrix = new QRCodeWriter().encode(BaseParam.URL_MEETING_CODE + "1", BarcodeFormat.QR_CODE, size, size);
		int[] pixels = new int[size * size];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				// Row-major index y * size + x; set cells become opaque black and clear cells
				// opaque white, both with full alpha.
				pixels[y * size + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		// deliver returns false when no screen holds the preview open, so this also proves the
		// capture screen opened the camera on start.
		assertTrue(CameraFrames.deliver(pixels, size, size));
		Intent open = nextStarted(capture);
		assertEquals(MeetingDetailsAct.class.getName(), open.getComponent().getClassName());
		// The URL's suffix 1 comes back as the hy_id extra, the same key the share test opens the
		// details screen with.
		assertEquals("1", open.getStringExtra("hy_id"));
	}
}
