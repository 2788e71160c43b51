/*
 * Adapts a list of AreaParam regions to list_city_item rows, showing each region's name and
 * highlighting the one whose status is 1.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.vo.AreaParam;

import java.util.List;

/**
 * 省、市、区县列表（list_city_item），选中的一项（status 为 1）高亮
 */
public class AreaAdapter extends BaseAdapter {
	private Context context;
	private List<AreaParam> listItems;
	private LayoutInflater listContainer;

	public AreaAdapter(Context context, List<AreaParam> listItems) {
		this.context = context;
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
		// Rows are recycled: a view is inflated only when the list has none to reuse, and every
		// field is reset below.
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.list_city_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.city_name_tv);
		name.setText(listItems.get(position).getRegion_name());
		// The color is set on every call, not only for the selected item, so a recycled row that
		// was highlighted does not keep the highlight. Status 1 gives tab_tv_press, and any other
		// value gives app_title_font.
		name.setTextColor(context.getResources().getColor(
				listItems.get(position).getStatus() == 1 ? R.color.tab_tv_press : R.color.app_title_font));
		return convertView;
	}
}
