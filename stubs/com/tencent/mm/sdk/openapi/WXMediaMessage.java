/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves: only the
 * members the app calls. No WeChat client is on the device: the stand-in share service keeps each
 * request it is given (WXAPIFactory.sent) in place of handing it to the client.
 */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

/** The shared message: the media object, a title and a thumbnail. */
public class WXMediaMessage {
	public WXWebpageObject mediaObject;
	public String title;
	public Bitmap thumb;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	public void setThumbImage(Bitmap thumb) {
		this.thumb = thumb;
	}
}
