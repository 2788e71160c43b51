/*
 * Lets the user pick one meeting from teacher_invites_item rows, each with a picture, title, raw
 * start time, area and a radio button. Checking a row's button stores that meeting's id in the
 * static me_id and its position in index, then refreshes the list. On every bind, only the row
 * whose position equals index is set checked. Rows are inflated once and reused through a
 * ListItemView holder in the view tag.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.MeetingVo;

import java.util.List;

public class MeetingListAdapter extends BaseAdapter{
	/**
	 * Static, so the chosen id is shared by every instance and readable from other classes. It
	 * stays null until a row is checked, and creating a new adapter does not reset it.
	 */
	public static String me_id = null;
	/**
	 * The position of the checked row; -1 means nothing has been picked yet.
	 */
	private int index=-1;
	private Context context;
	private LayoutInflater listContainer;
	private List<MeetingVo> listItems;
	
	public MeetingListAdapter(Context context,List<MeetingVo> listItems) {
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
			convertView = listContainer.inflate(R.layout.teacher_invites_item, null);
			listItemView.iv_heading1 = (ImageView) convertView.findViewById(R.id.c_teacher_iv_heading);
			listItemView.tv_title1 = (TextView) convertView.findViewById(R.id.c_teacher_tv_title);
			listItemView.tv_time1 = (TextView) convertView.findViewById(R.id.c_teacher_tv_times);
			listItemView.tv_address1 = (TextView) convertView.findViewById(R.id.c_teacher_tv_address);
			listItemView.c_teacher_iv_cd = (ImageView) convertView.findViewById(R.id.c_teacher_iv_cd);
			listItemView.c_teacher_iv_sb = (ImageView) convertView.findViewById(R.id.c_teacher_iv_sb);
			listItemView.c_teacher_iv_js = (ImageView) convertView.findViewById(R.id.c_teacher_iv_js);
			listItemView.c_teacher_rb_radioButton = (RadioButton) convertView.findViewById(R.id.c_teacher_rb_radioButton);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		if(listItems.size()>0){	
			
			ImageLoader.getInstance().displayImage(listItems.get(position).getPic(), listItemView.iv_heading1, AppTools.getOptions());
			listItemView.tv_title1.setText(listItems.get(position).getName());
			// Unlike the other meeting adapters, the start time is shown without trimming.
			listItemView.tv_time1.setText(listItems.get(position).getStart_time());
			listItemView.tv_address1.setText(listItems.get(position).getArea_name());
			// A new listener is set on each bind so that it captures this bind's position rather
			// than the one the recycled row last showed.
			listItemView.c_teacher_rb_radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						me_id = listItems.get(position).getId();
						index = position;
						// Refreshing makes every visible row rebind and run the index check below,
						// which unchecks any previously chosen row.
						notifyDataSetChanged();
					}
				}
			});
			// The checked state is set explicitly on every bind because a recycled radio button
			// keeps the state of the row it showed before.
			if (index == position)
				listItemView.c_teacher_rb_radioButton.setChecked(true);
			else
				listItemView.c_teacher_rb_radioButton.setChecked(false);
			 
		}else{
			AppTools.getToast(context, "没有相关数据！");
		}
		return convertView;
	}
	
	public final class ListItemView { 
		private ImageView iv_heading1;
		private TextView tv_title1;
		private TextView tv_time1;
		private TextView tv_address1;
		private ImageView c_teacher_iv_cd;
		private ImageView c_teacher_iv_sb;
		private ImageView c_teacher_iv_js;
		private RadioButton c_teacher_rb_radioButton;
		
	}
}
