/*
 * Holds one district with an id and a name; only the name has a getter.
 */
package com.rl.baidage.wgf.vo.item;

/**
 * 区县（会议地区的第三级）
 */
public class Country {

	private String id;
	private String name;

	public String getName() {
		return name;
	}
}
