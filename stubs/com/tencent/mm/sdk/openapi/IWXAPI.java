/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves: only the
 * members the app calls. No WeChat client is on the device: the stand-in share service keeps each
 * request it is given (WXAPIFactory.sent) in place of handing it to the client.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/** The app's handle on the chat client. */
public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
