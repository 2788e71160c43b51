/*
 * Read-only holder for the two login tokens and the user id; the class offers getters only.
 */
package com.rl.baidage.wgf.vo;

/**
 * 登录返回（URL_LAND 的根节点）：令牌与用户 id
 */
public class LandParam {

	private String oauth_token;
	private String refresh_token;
	private String user_id;

	public String getOauth_token() {
		return oauth_token;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public String getUser_id() {
		return user_id;
	}
}
