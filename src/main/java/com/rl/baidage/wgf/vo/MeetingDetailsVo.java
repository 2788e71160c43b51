/*
 * One item type shared by two arrays: product detail images fill url, while meeting schedule
 * entries fill the time, description and presenter fields.
 */
package com.rl.baidage.wgf.vo;

/**
 * 详情图片（产品详情 desc 数组的一项）；会议日程（会议详情 schedule 数组的一项：起止时间、内容、讲师）
 */
public class MeetingDetailsVo {

	private String url;
	private String stime;
	private String etime;
	private String desc;
	private String presenter;

	public String getUrl() {
		return url;
	}

	public String getStime() {
		return stime;
	}

	public String getEtime() {
		return etime;
	}

	public String getDesc() {
		return desc;
	}

	public String getPresenter() {
		return presenter;
	}
}
