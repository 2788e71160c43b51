/*
 * Holds a province with its name and city list. getProvinces turns the area reply's items array
 * into one Province per element through Gson.
 */
package com.rl.baidage.wgf.vo.item;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份及其城市（会议地区 URL_MEETING_AREA 的 items）
 */
public class Province {

	private String id;
	private String name;
	private List<City> cities;

	/** 会议地区接口的回复：items 为省份，各带 cities，城市各带 countrys */
	public static List<Province> getProvinces(JSONObject rootJson) throws JSONException {
		// A reply without an items array throws JSONException, and an empty array gives an empty
		// list.
		JSONArray items = rootJson.getJSONArray("items");
		List<Province> provinces = new ArrayList<Province>();
		Gson gson = new Gson();
		for (int i = 0; i < items.length(); i++) {
			// Each element's JSON text is parsed by Gson, which fills name, id and the nested
			// cities by field name.
			provinces.add(gson.fromJson(items.getString(i), Province.class));
		}
		return provinces;
	}

	public String getName() {
		return name;
	}

	public List<City> getCities() {
		return cities;
	}
}
