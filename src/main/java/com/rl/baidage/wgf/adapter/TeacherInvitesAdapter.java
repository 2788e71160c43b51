/*
 * Backs a list of a teacher's invitations, one row per TeacherInvisteParam in the caller's list.
 * getView inflates items_teacher_invites only when no recycled row is given, caches the child
 * views in a ListItemView stored as the row's tag, and then fills every field for the current
 * position. The agree and refuse buttons pass their clicks to the ListItemClick given to the
 * constructor, through onClick and onClickSc respectively. The list is kept by reference, so
 * changes the caller makes to it appear the next time rows are bound.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.interface_listen.ListItemClick;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.item.TeacherInvisteParam;

import java.util.List;

public class TeacherInvitesAdapter extends BaseAdapter {

	private Context context; // 运行上下文
	private LayoutInflater listContainer; // 视图容器
	private List<TeacherInvisteParam> listItems; // 数据集合
	/**
	 * Receives agree clicks through onClick and refuse clicks through onClickSc; it must be
	 * non-null, or a button press throws.
	 */
	private ListItemClick mItemClick;

	/**
	 * Stores data without copying it; context is used both for the inflater and for the empty-list
	 * toast in getView.
	 */
	public TeacherInvitesAdapter(Context context, List<TeacherInvisteParam> data,ListItemClick itemClick) {
		this.context = context;
		listContainer = LayoutInflater.from(context); // 创建视图容器
		listItems = data;
		this.mItemClick=itemClick;
	}

	@Override
	public int getCount() {
		// Throws if the list passed to the constructor was null.
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a slot rather than a particular
		// invitation.
		return position;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		// 自定义视图
		ListItemView listItemView = null;
		// A null view means no recycled row is available, so the layout is inflated and its
		// children are looked up once here rather than on every bind.
		if (view == null) {
			listItemView = new ListItemView();
			// 获取布局文件的视图
			view = listContainer.inflate(R.layout.items_teacher_invites, null);
			// 获取控件对象
			listItemView.iv_heading = (ImageView) view
					.findViewById(R.id.teacher_invis_per_iv_heading);
			listItemView.tv_title = (TextView) view
					.findViewById(R.id.teacher_invis_per_tv_title);
			listItemView.tv_address = (TextView) view
					.findViewById(R.id.teacher_invis_per_tv_address);
			listItemView.per_tv_item_times = (TextView) view
					.findViewById(R.id.teacher_invis_per_tv_item_times);
			listItemView.per_tv_times = (TextView) view
					.findViewById(R.id.teacher_invis_per_tv_times);
			listItemView.per_tv_status = (TextView) view
					.findViewById(R.id.teacher_invis_per_tv_status);
			listItemView.btn_tv_apply = (TextView) view
					.findViewById(R.id.teacher_invis_btn_tv_agreed);
			listItemView.teacher_invis_btn_tv_refuse = (TextView) view.findViewById(R.id.teacher_invis_btn_tv_refuse);
			
			//活动状态图
			listItemView.teacher_invis_per_iv_status = (ImageView) view.findViewById(R.id.teacher_invis_per_iv_status);
			//网店名称
			listItemView.teacher_invis_tv_shop_name = (TextView) view.findViewById(R.id.teacher_invis_tv_shop_name);
			//同意 不同意按钮
			listItemView.teacher_invis_rl_layout = (RelativeLayout) view.findViewById(R.id.teacher_invis_rl_layout);
			
			// 设置控件集到convertView
			view.setTag(listItemView);
		} else {
			// A recycled row always carries the ListItemView tag set in the branch above, because
			// only this adapter creates these rows.
			listItemView = (ListItemView) view.getTag();
		}
		if (listItems.size() > 0) {
			
			// Listeners are attached again on every bind, so a recycled row reports its current
			// position rather than the one it was first created for; the button ids go to the
			// callback with it.
			int one=listItemView.btn_tv_apply.getId();
			int two=listItemView.teacher_invis_btn_tv_refuse.getId();
			// The row view is reassigned above, so an unchanging copy is needed for the anonymous
			// listeners to capture.
			final View view1=view;
			//同意
			listItemView.btn_tv_apply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mItemClick.onClick(view1, parent, position, one);
				}
			});
			//不同意
			listItemView.teacher_invis_btn_tv_refuse.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mItemClick.onClickSc(view1, parent, position, two);
				}
			});
			//网络取并显示图片
			String pic=listItems.get(position).getMeeting_pic();
			// The shared display options from AppTools control how the image is loaded and cached.
			ImageLoader.getInstance().displayImage(pic,listItemView.iv_heading, AppTools.getOptions());
			listItemView.tv_title.setText(listItems.get(position).getMeeting_name());
			// Only null falls back to the placeholder message; an empty description shows as blank
			// text.
			if (listItems.get(position).getDesc()==null) {
				listItemView.tv_address.setText("网店留言：暂无留言");
			}else{
				listItemView.tv_address.setText(listItems.get(position).getDesc());
			}
			String sTime=listItems.get(position).getMeeting_start_time();
			// Drops the last three characters, so "14:30:00" becomes "14:30"; a null value, or one
			// shorter than three characters, throws.
			sTime=sTime.substring(0,(sTime.length()-3));
			listItemView.per_tv_times.setText(sTime);
			
			String time=listItems.get(position).getAdd_time();
			// Trimmed the same way as the start time, with the same failure on null or very short
			// values.
			time=time.substring(0,(time.length()-3));
			listItemView.per_tv_item_times.setText(time);
			
			//网店
			listItemView.teacher_invis_tv_shop_name.setText("网店："+listItems.get(position).getStore_name());
			//status 1待同意 2已同意
			if (listItems.get(position).getStatus()==1) {
				listItemView.teacher_invis_rl_layout.setVisibility(View.VISIBLE);
				listItemView.per_tv_status.setText("待同意");
			}else if(listItems.get(position).getStatus()==2){
				listItemView.teacher_invis_rl_layout.setVisibility(View.GONE);
				listItemView.per_tv_status.setText("已同意");
			}
			//活动状态。0、未开始； 3、报名中； 8、活动结束；
			if (listItems.get(position).getMeeting_status().equals("0")) {
				// getMeeting_status() must not be null here. A value other than "0", "3" or "8"
				// clears the icon.
				listItemView.teacher_invis_per_iv_status.setBackgroundResource(R.drawable.choubei_icon);
			}else if(listItems.get(position).getMeeting_status().equals("3")){
				listItemView.teacher_invis_per_iv_status.setBackgroundResource(R.drawable.baoming_icon);
			}else if(listItems.get(position).getMeeting_status().equals("8")){
				listItemView.teacher_invis_per_iv_status.setBackgroundResource(R.drawable.jieshu_icon);
			}else {
				listItemView.teacher_invis_per_iv_status.setBackgroundResource(0);
			}
		} else {
			// Shown only when the list is empty at bind time.
			AppTools.getToast(context, "没有相关数据！");
		}
		return view;
	}

	// 列表项控件集合
	public final class ListItemView {

		/**
		 * Shows the text form of the invitation status.
		 */
		private TextView per_tv_status;
		private TextView tv_address;
		private TextView per_tv_times;
		private TextView tv_title;
		private ImageView iv_heading;
		private TextView per_tv_item_times;
		/**
		 * Holds the agree button, found by the id teacher_invis_btn_tv_agreed.
		 */
		private TextView btn_tv_apply;
		private TextView teacher_invis_btn_tv_refuse;
		//网店
		private TextView teacher_invis_tv_shop_name;
		//状态图
		private ImageView teacher_invis_per_iv_status;
		
		//同意 不同意
		private RelativeLayout teacher_invis_rl_layout;
	}

}
