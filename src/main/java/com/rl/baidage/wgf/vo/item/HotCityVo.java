package com.rl.baidage.wgf.vo.item;

/**
 * 热门城市（配置 hot_city 的一项）；id 为会议的 area_id
 */
public class HotCityVo {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
