/*
 * Adapts DegreeParam items to list_choice_item rows that show the name and a right-hand check icon
 * for items whose status is 1.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.vo.DegreeParam;

import java.util.List;

/**
 * 学历选择适配器：选中（status 为 1）的一行显示右侧的勾
 */
public class DegreeAdapter extends BaseAdapter {

	private List<DegreeParam> listItems;
	private LayoutInflater listContainer;

	public DegreeAdapter(Context context, List<DegreeParam> listItems) {
		listContainer = LayoutInflater.from(context);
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
			convertView = listContainer.inflate(R.layout.list_choice_item, null);
		}
		((TextView) convertView.findViewById(R.id.item_tv1)).setText(listItems.get(position).getName());
		// INVISIBLE rather than GONE keeps the icon's space, so rows keep the same layout whether
		// or not they are selected. The value is set on every call, so a recycled row drops a
		// stale mark.
		convertView.findViewById(R.id.iv_icon_right1).setVisibility(listItems.get(position).getStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
