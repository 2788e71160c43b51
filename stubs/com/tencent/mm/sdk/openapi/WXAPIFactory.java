/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves: only the
 * members the app calls. No WeChat client is on the device: the stand-in share service keeps each
 * request it is given (WXAPIFactory.sent) in place of handing it to the client.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** Makes the handle on the stand-in share service. */
public class WXAPIFactory {

	/** Whether a chat client is taken to be installed. */
	public static boolean installed = true;
	/** Requests the service took, oldest first. */
	public static final List<BaseReq> sent = new ArrayList<BaseReq>();

	public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private boolean registered;

			@Override
			public boolean registerApp(String id) {
				registered = appId.equals(id);
				return registered;
			}

			@Override
			public boolean isWXAppInstalled() {
				return installed;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!installed || !registered) {
					return false;
				}
				sent.add(req);
				return true;
			}

			/** Only the chat client's own intents carry requests or answers; none come here. */
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				return false;
			}
		};
	}
}
