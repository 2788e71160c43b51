/*
 * Region record in which status is the only writable field, so a list can mark and unmark rows in
 * place.
 */
package com.rl.baidage.wgf.vo;

/**
 * 地区（URL_REGIONS_BYID 的 retData），status 为 1 表示选中
 */
public class AreaParam {

	private String region_id;
	private String region_name;
	private int status;

	public String getRegion_id() {
		return region_id;
	}

	public String getRegion_name() {
		return region_name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
