/*
 * Selectable usage row; status is the only writable field, so list code can toggle the tick in
 * place.
 */
package com.rl.baidage.wgf.vo.item;

/**
 * 场地用途（URL_GET_CATEGORY 的 retData），status 为 1 表示勾选
 */
public class CategoryParam {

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
