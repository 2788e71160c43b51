/*
 * Holds only the member's mobile number, read through getPhone.
 */
package com.rl.baidage.wgf.vo;

/**
 * 登录会员的实名信息（URL_LAND 的 retData）
 */
public class RealInfoParam {

	private String phone_mob;

	public String getPhone() {
		return phone_mob;
	}
}
