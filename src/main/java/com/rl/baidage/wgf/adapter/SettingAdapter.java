/*
 * Shows any list as setting_item rows, using each element's toString as the row text.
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

/**
 * 弹出菜单的选项列表（setting_item），每项显示 toString()
 */
public class SettingAdapter extends BaseAdapter {
	/**
	 * The wildcard type accepts any element type. A String element, such as those in AppStatic's
	 * menu lists, displays as itself; other objects display through their own toString.
	 */
	private List<?> listItems;
	private LayoutInflater listContainer;

	public SettingAdapter(Context context, List<?> listItems) {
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
			convertView = listContainer.inflate(R.layout.setting_item, null);
		}
		((TextView) convertView.findViewById(R.id.text_tv_title)).setText(listItems.get(position).toString());
		return convertView;
	}
}
