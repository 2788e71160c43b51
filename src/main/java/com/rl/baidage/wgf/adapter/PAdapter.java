/*
 * Adapts Province items to list_city_item rows that show each province's name, holding the
 * caller's list by reference.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.vo.item.Province;

import java.util.List;

/**
 * 省份列表（地区选择左栏）：每项显示名称（list_city_item）
 */
public class PAdapter extends BaseAdapter {
	private List<Province> listItems;
	private LayoutInflater listContainer;

	public PAdapter(Context context, List<Province> listItems) {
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
		// A row is inflated only when no recycled one is passed in. The name is set on every call,
		// so reused rows show the right province.
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.list_city_item, null);
		}
		((TextView) convertView.findViewById(R.id.city_name_tv)).setText(listItems.get(position).getName());
		return convertView;
	}
}
