/*
 * Holds one step of a parcel's tracking: a station text and its time, both plain strings.
 */
package com.rl.baidage.wgf.vo.item;

/**
 * 物流轨迹的一条（URL_MEMBER_CHECK_EXPRESS 的 retData.Traces），键名首字母大写
 */
public class InfoVo {

	private String AcceptStation;
	private String AcceptTime;

	public String getAcceptStation() {
		return AcceptStation;
	}

	public String getAcceptTime() {
		return AcceptTime;
	}
}
