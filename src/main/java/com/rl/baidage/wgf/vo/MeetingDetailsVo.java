package com.rl.baidage.wgf.vo;

/**
 * 详情图片（产品详情 desc 数组的一项）
 */
public class MeetingDetailsVo {

	private String url;

	public String getUrl() {
		return url;
	}
}
