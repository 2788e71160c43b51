/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves: only the
 * members the app calls. No WeChat client is on the device: the stand-in share service keeps each
 * request it is given (WXAPIFactory.sent) in place of handing it to the client.
 */
package com.tencent.mm.sdk.openapi;

/** Sends a message to a chat (WXSceneSession) or to the timeline (WXSceneTimeline). */
public class SendMessageToWX {

	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}
}
