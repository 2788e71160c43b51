/*
 * Shows a list of maps as single-line list_city_item rows, using each map's "title" entry as the
 * text.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rl.baidage.wgf.R;

import java.util.List;
import java.util.Map;

/**
 * 会议讲师选择框：每项显示讲师名（title），teacheId 由点击处取用
 */
public class ChooseTeacherAdaper extends BaseAdapter {
	private List<Map<String, Object>> listItems;
	private LayoutInflater listContainer;

	public ChooseTeacherAdaper(Context context, List<Map<String, Object>> listItems) {
		this.listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.list_city_item, null);
		}
		((TextView) convertView.findViewById(R.id.city_name_tv)).setText(String.valueOf(listItems.get(position).get("title")));
		return convertView;
	}
}
