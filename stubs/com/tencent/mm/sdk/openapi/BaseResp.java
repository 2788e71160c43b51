/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves: only the
 * members the app calls. No WeChat client is on the device: the stand-in share service keeps each
 * request it is given (WXAPIFactory.sent) in place of handing it to the client.
 */
package com.tencent.mm.sdk.openapi;

/** The chat client's answer to a request. */
public abstract class BaseResp {
	public int errCode;

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}
}
