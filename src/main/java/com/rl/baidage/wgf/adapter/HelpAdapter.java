/*
 * Adapts HelpParam items to list_help rows that show each item's title.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.vo.item.HelpParam;

import java.util.List;

/**
 * 帮助列表：每行一篇文章的标题
 */
public class HelpAdapter extends BaseAdapter {

	private Context context;
	private List<HelpParam> list;

	public HelpAdapter(Context context, List<HelpParam> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against the parent with attachToRoot false lets the row's layout
			// attributes take effect without adding the row, which the list does itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_help, parent, false);
		}
		((TextView) convertView.findViewById(R.id.list_tv_help)).setText(list.get(position).getTitle());
		return convertView;
	}
}
