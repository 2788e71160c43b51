/*
 * Shows meetings in gridview_meeting_finish_item rows with only a picture, a title and an attendee
 * count. It uses the same inflate-once, holder-in-tag reuse as the other meeting adapters, and
 * shows a toast instead of binding when the list is empty.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.MeetingVo;

import java.util.List;

public class MeetingAdapter2 extends BaseAdapter {

	private Context context;
	private LayoutInflater listContainer;
	private List<MeetingVo> listItems;
	
	public MeetingAdapter2(Context context,List<MeetingVo> listItems) {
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
			// Only three children are looked up, because this row shows only a picture, a title
			// and a count.
			convertView = listContainer.inflate(R.layout.gridview_meeting_finish_item, null);
			listItemView.iv_heading2 = (ImageView) convertView.findViewById(R.id.xhome_iv_heading2);
			listItemView.tv_title2 = (TextView) convertView.findViewById(R.id.xhome_tv_title2);
			listItemView.tv_personals2 = (TextView) convertView.findViewById(R.id.xhome_tv_personals2);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		if(listItems.size()>0){		
			ImageLoader.getInstance().displayImage(listItems.get(position).getPic(), listItemView.iv_heading2, AppTools.getOptions());
			listItemView.tv_title2.setText(listItems.get(position).getName());
			// The people value is concatenated as is, e.g. "30" shows as "30人参会"; no empty-value
			// default is applied here.
			listItemView.tv_personals2.setText(listItems.get(position).getPeople()+"人参会");
			
		}else{
			AppTools.getToast(context, "没有相关数据！");
		}
		return convertView;
	}
	
	/**
	 * Holds the three child views of a row between recycles.
	 */
	public final class ListItemView { 
		private ImageView iv_heading2;
		private TextView tv_title2;
		private TextView tv_personals2;
	}
}
