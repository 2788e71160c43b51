/*
 * Read-only city node whose countrys list holds its districts, one level below it in the meeting
 * area tree.
 */
package com.rl.baidage.wgf.vo.item;

import java.util.List;

/**
 * 城市及其区县（会议地区的第二级）；id 为会议的 area_id
 */
public class City {

	private String id;
	private String name;
	private List<Country> countrys;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<Country> getCountrys() {
		return countrys;
	}
}
