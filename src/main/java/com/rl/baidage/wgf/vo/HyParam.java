package com.rl.baidage.wgf.vo;

/**
 * One category row (industry, venue type) of a choice list; status 1 marks the chosen row.
 */
public class HyParam {
	private String id;
	private String name;
	private int status;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
