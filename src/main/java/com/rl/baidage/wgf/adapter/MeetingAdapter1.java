/*
 * Shows meetings in gridview_meeting_item rows with a picture, title, trimmed start time and area,
 * plus three indicator images tied to the have_addr, have_device and have_teacher flags. Rows are
 * inflated once and reused through a ListItemView holder kept in the view tag. If the list is
 * empty, the row stays unbound and a "no data" toast appears.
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

public class MeetingAdapter1 extends BaseAdapter{
	private Context context;
	private LayoutInflater listContainer;
	private List<MeetingVo> listItems;
	
	public MeetingAdapter1(Context context,List<MeetingVo> listItems) {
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
			// Inflated with no parent, so the item layout's own layout parameters are not applied
			// against the list.
			convertView = listContainer.inflate(R.layout.gridview_meeting_item, null);
			listItemView.iv_heading1 = (ImageView) convertView.findViewById(R.id.xhome_iv_heading1);
			listItemView.tv_title1 = (TextView) convertView.findViewById(R.id.xhome_tv_title1);
			listItemView.tv_time1 = (TextView) convertView.findViewById(R.id.xhome_tv_times1);
			listItemView.tv_address1 = (TextView) convertView.findViewById(R.id.xhome_tv_address1);
			listItemView.state_imageView3 = (ImageView) convertView.findViewById(R.id.state_imageView3);
			listItemView.state_imageView4 = (ImageView) convertView.findViewById(R.id.state_imageView4);
			listItemView.state_imageView5 = (ImageView) convertView.findViewById(R.id.state_imageView5);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		if(listItems.size()>0){
			ImageLoader.getInstance().displayImage(listItems.get(position).getPic(), listItemView.iv_heading1, AppTools.getOptions());
			listItemView.tv_title1.setText(listItems.get(position).getName());
			String ss=listItems.get(position).getStart_time();
			// Cuts the last three characters off the start time, e.g. "14:00:00" shows as "14:00";
			// a time shorter than three characters throws.
			String s1 = ss.substring(0, ss.length()-3);
			listItemView.tv_time1.setText(s1);
			listItemView.tv_address1.setText(listItems.get(position).getArea_name());
			// A flag of 1 hides the indicator and 0 shows it. Any other value leaves the
			// visibility unchanged, so a recycled row keeps whatever the meeting it showed before
			// had set.
			if(listItems.get(position).getHave_addr()==1){
				listItemView.state_imageView3.setVisibility(View.GONE);
			}else if(listItems.get(position).getHave_addr()==0){
				listItemView.state_imageView3.setVisibility(View.VISIBLE);
			}
			
			// Same rule for the device flag and the second indicator.
			if(listItems.get(position).getHave_device()==1){
				listItemView.state_imageView4.setVisibility(View.GONE);
			}else if(listItems.get(position).getHave_device()==0){
				listItemView.state_imageView4.setVisibility(View.VISIBLE);
			}
			
			// Same rule for the teacher flag and the third indicator.
			if(listItems.get(position).getHave_teacher()==1){
				listItemView.state_imageView5.setVisibility(View.GONE);
			}else if(listItems.get(position).getHave_teacher()==0){
				listItemView.state_imageView5.setVisibility(View.VISIBLE);
			}
		}else{
			AppTools.getToast(context, "没有相关数据！");
		}
		return convertView;
	}
	
	/**
	 * Caches the seven child views of a row so that recycled rows skip the lookups.
	 */
	public final class ListItemView {
		private ImageView iv_heading1;
		private TextView tv_title1;
		private TextView tv_time1;
		private TextView tv_address1;
		private ImageView state_imageView3;
		private ImageView state_imageView4;
		private ImageView state_imageView5;
	}
}
