/*
 * Shows meetings as rows of the gridview_home_item layout, each with a picture, title, start time,
 * area, a work-point bonus, an "enrolled/capacity" count and a status icon. getView builds a row
 * once, keeps its child views in a ListItemView stored as the view's tag, and reuses that holder
 * when the list hands back a recycled row. Pictures load asynchronously through ImageLoader. The
 * adapter keeps the caller's list reference, so changes to that list appear once the caller calls
 * notifyDataSetChanged.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class MeetingAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater listContainer;
	/**
	 * Kept as passed in and never replaced; every method reads it directly, so it must not be
	 * null.
	 */
	private List<MeetingVo> listItems;
	
	public MeetingAdapter(Context context,List<MeetingVo> listItems) {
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
		// The id is just the position, so it does not follow an item when the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// seven children are looked up once and cached in the holder.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.gridview_home_item, null);
			listItemView.iv_heading = (ImageView) convertView.findViewById(R.id.xhome_iv_heading);
			listItemView.tv_title = (TextView) convertView.findViewById(R.id.xhome_tv_title);
			listItemView.tv_time = (TextView) convertView.findViewById(R.id.xhome_tv_times);
			listItemView.tv_address = (TextView) convertView.findViewById(R.id.xhome_tv_address);
			listItemView.tv_gongfen = (TextView) convertView.findViewById(R.id.xhome_tv_gongfen);
			listItemView.tv_personals = (TextView) convertView.findViewById(R.id.xhome_tv_personals);
			listItemView.meetings_iv_status =(ImageView) convertView.findViewById(R.id.meetings_iv_status);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// If the list is empty, a "no data" toast is shown and the row is returned unbound.
		if(listItems.size()>0){		
			String url = listItems.get(position).getPic();
			ImageLoader.getInstance().displayImage(url, listItemView.iv_heading, AppTools.getOptions());
			listItemView.tv_title.setText(listItems.get(position).getName());
			String ss=listItems.get(position).getStart_time();
			// Drops the last three characters of the start time, e.g. "09:30:00" becomes "09:30";
			// a null value or one shorter than three characters throws.
			String s1 = ss.substring(0, ss.length()-3);
			listItemView.tv_time.setText(s1);
			listItemView.tv_address.setText(listItems.get(position).getArea_name());
			// For example, a member_gf of 5 shows as "+5工分".
			listItemView.tv_gongfen.setText("+"+listItems.get(position).getMember_gf()+"工分");
			String p1="";
			String p2="";
			// A null or empty count shows as 0, e.g. 12 enrolled with no capacity gives "12/0".
			if(TextUtils.isEmpty(listItems.get(position).getPeople())){
				p1=String.valueOf(0);
			}else {
				p1=listItems.get(position).getPeople();
			}
			if(TextUtils.isEmpty(listItems.get(position).getEnrollment())){
				p2=String.valueOf(0);
			}else {
				p2=listItems.get(position).getEnrollment();
			}
			listItemView.tv_personals.setText(p2+"/"+p1);
			// Only statuses "0", "3" and "8" set an icon. Any other value clears the icon.
			if(listItems.get(position).getStatus().equals("0")){
				listItemView.meetings_iv_status.setBackgroundResource(R.drawable.choubei_icon);
			}else if(listItems.get(position).getStatus().equals("3")){
				listItemView.meetings_iv_status.setBackgroundResource(R.drawable.baoming_icon);
			}else if (listItems.get(position).getStatus().equals("8")) {
				listItemView.meetings_iv_status.setBackgroundResource(R.drawable.jieshu_icon);
			}else {
				// Clearing with 0 matters because recycled rows would otherwise keep the icon of
				// the meeting they showed before; a null status throws at the first equals call.
				listItemView.meetings_iv_status.setBackgroundResource(0);
			}
		}else{
			AppTools.getToast(context, "没有相关数据！");
		}
		return convertView;
	}
	
	/**
	 * Holds a row's child views so findViewById runs only when the row is first inflated.
	 */
	public final class ListItemView { 
		private ImageView iv_heading;
		private TextView tv_title;
		private TextView tv_time;
		private TextView tv_address;
		private TextView tv_gongfen;
		private TextView tv_personals;
		private ImageView meetings_iv_status;
	}
}
