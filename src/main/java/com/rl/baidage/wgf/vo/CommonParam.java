/*
 * Read-only status envelope; which fields are filled depends on the interface family that
 * answered, so read the pair that matches the call.
 */
package com.rl.baidage.wgf.vo;

/**
 * 通用返回：items 接口的 ret，web 接口的 res_code / res_msg
 */
public class CommonParam {

	private String ret;
	private String res_code;
	private String res_msg;

	public String getRet() {
		return ret;
	}

	public String getRes_code() {
		return res_code;
	}

	public String getRes_msg() {
		return res_msg;
	}
}
