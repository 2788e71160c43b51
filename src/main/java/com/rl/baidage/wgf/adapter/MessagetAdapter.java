/*
 * Shows user messages in item_user_message rows with a title, send time and content. A row is
 * inflated once and its three text views are cached in a ListItemView tag for reuse. Unlike the
 * meeting adapters, there is no empty-list branch: getView binds whatever position it is given.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.item.MessageVo;

import java.util.List;

public class MessagetAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater listContainer;
	private List<MessageVo> listItems;
	
	public MessagetAdapter(Context context,List<MessageVo> listItems) {
		this.context = context;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.item_user_message, null);
			listItemView.message_tv_title = (TextView) convertView.findViewById(R.id.message_tv_title);
			listItemView.message_tv_times = (TextView) convertView.findViewById(R.id.message_tv_times);
			listItemView.message_tv_content = (TextView) convertView.findViewById(R.id.message_tv_content);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		
		// Logs each item's newString through AppTools.debug on every bind, including rebinds of
		// the same row while scrolling.
		AppTools.debug("gg-", ""+listItems.get(position).getNewString());
		listItemView.message_tv_title.setText(listItems.get(position).getTitle());
		String ss=listItems.get(position).getAdd_time();
		// The add time loses its last three characters, e.g. "18:45:10" becomes "18:45"; a null or
		// too-short value throws.
		String s1 = ss.substring(0, ss.length()-3);
		listItemView.message_tv_times.setText(s1);
		listItemView.message_tv_content.setText(listItems.get(position).getContent());
		
		return convertView;
	}
	
	/**
	 * Caches the three text views of a row.
	 */
	public final class ListItemView { 
		private TextView message_tv_title;
		private TextView message_tv_times;
		private TextView message_tv_content;
	}
	
	private Resources getResources(){
		return context.getResources();
	}
}
