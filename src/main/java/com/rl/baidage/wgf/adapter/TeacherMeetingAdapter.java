/*
 * Shows the meetings a teacher applied to, one row per TeacherVo, reading most fields from its
 * nested getMeetings() object. getView inflates items_teachers_list for new rows, caches the child
 * views in a ListItemView tag, and on each bind fills the picture, description, area, two
 * ten-character times, the points earned and the status text. The single re-invite button passes
 * its clicks to the ListItemClick's onClick with the row, parent, position and button id.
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
import com.rl.baidage.wgf.interface_listen.ListItemClick;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.item.TeacherVo;

import java.util.List;

public class TeacherMeetingAdapter extends BaseAdapter {

	private Context context; // 运行上下文
	private LayoutInflater listContainer; // 视图容器
	private List<TeacherVo> listItems; // 数据集合
	/**
	 * Receives re-invite clicks; it must be non-null for those presses to work.
	 */
	private ListItemClick mItemClick;

	/**
	 * Holds the caller's list by reference; context is also used for the empty-list toast.
	 */
	public TeacherMeetingAdapter(Context context, List<TeacherVo> data,ListItemClick itemClick) {
		this.context = context;
		listContainer = LayoutInflater.from(context); // 创建视图容器
		listItems = data;
		this.mItemClick=itemClick;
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
		// Position serves as the id, so ids are tied to slots, not to particular meetings.
		return position;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		// 自定义视图
		ListItemView listItemView = null;
		// A new row is inflated and its views found once; later binds reuse them through the tag.
		if (view == null) {
			listItemView = new ListItemView();
			// 获取布局文件的视图
			view = listContainer.inflate(R.layout.items_teachers_list, null);
			// 获取控件对象
			listItemView.iv_heading = (ImageView) view
					.findViewById(R.id.teacher_our_per_iv_heading);
			listItemView.tv_title = (TextView) view
					.findViewById(R.id.teacher_our_per_tv_title);
			listItemView.tv_address = (TextView) view
					.findViewById(R.id.teacher_our_per_tv_address);
			listItemView.per_tv_item_times = (TextView) view
					.findViewById(R.id.teacher_our_per_tv_item_times);
			listItemView.per_tv_times = (TextView) view
					.findViewById(R.id.teacher_our_per_tv_times);
			listItemView.per_tv_status = (TextView) view
					.findViewById(R.id.teacher_our_per_tv_status);
			//获得分
			listItemView.init_tv_hava_gf = (TextView) view.findViewById(R.id.teacher_our_per_tv_gf);
			//再次邀请
			listItemView.init_btn_tv_refuse = (TextView) view.findViewById(R.id.teacher_our_btn_tv_apply);
			
			
			//设备
			listItemView.teacher_our_per_iv_shebei = (ImageView) view.findViewById(R.id.teacher_our_per_iv_shebei);
			//讲师
			listItemView.teacher_our_per_iv_jiangshi = (ImageView) view.findViewById(R.id.teacher_our_per_iv_jiangshi);
			//场地
			listItemView.teacher_our_per_iv_changdi = (ImageView) view.findViewById(R.id.teacher_our_per_iv_changdi);
			
			// 设置控件集到convertView
			view.setTag(listItemView);
		} else {
			// Recycled rows come from this adapter, so the tag is always a ListItemView.
			listItemView = (ListItemView) view.getTag();
		}
		if (listItems.size() > 0) {
			
			// Set again on every bind so that a reused row reports the position it now shows.
			int one=listItemView.init_btn_tv_refuse.getId();
			final View view1=view;
			//抽背再次邀请
			listItemView.init_btn_tv_refuse.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mItemClick.onClick(view1, parent, position, one);
				}
			});
			
			//网络取并显示图片
			String pic=listItems.get(position).getMeetings().getPic();
			ImageLoader.getInstance().displayImage(pic,listItemView.iv_heading, AppTools.getOptions());
			listItemView.tv_title.setText(listItems.get(position).getMeetings().getWord_desc());
			listItemView.tv_address.setText(listItems.get(position).getMeetings().getArea_name());
			//申请时间
			String sTime=listItems.get(position).getAddtime();
			// Keeps the first ten characters; a null value, or one shorter than ten, throws.
			sTime=sTime.substring(0,10);
			listItemView.per_tv_times.setText(sTime);
			//抽背时间
			String time=listItems.get(position).getMeetings().getStart_time();
			// Trimmed to ten characters in the same way, with the same failure on short or null
			// input.
			time=time.substring(0,10);
			listItemView.per_tv_item_times.setText(time);
			
			//获得分
			listItemView.init_tv_hava_gf.setText(listItems.get(position).getMeetings().getTeacher_gf()+"工分");
			//状态 0待审批 1已成功 2审核未过
			if (listItems.get(position).getStatus()==0) {
				listItemView.per_tv_status.setText("待审批");
			}else if (listItems.get(position).getStatus()==1) {
				listItemView.per_tv_status.setText("已成功");
			}else if (listItems.get(position).getStatus()==2) {
				listItemView.per_tv_status.setText("审核未过");
			}
			
		} else {
			// Appears only when the list is empty at bind time.
			AppTools.getToast(context, "没有相关数据！");
		}
		return view;
	}

	// 列表项控件集合
	public final class ListItemView {

		private TextView per_tv_status;
		private TextView tv_address;
		private TextView per_tv_times;
		private TextView tv_title;
		private ImageView iv_heading;
		private TextView per_tv_item_times;
		/**
		 * The re-invite button, despite its field name.
		 */
		private TextView init_btn_tv_refuse;
		//获得分
		private TextView init_tv_hava_gf;
		
		//设备
		private ImageView teacher_our_per_iv_shebei;
		//讲师
		private ImageView teacher_our_per_iv_jiangshi;
		//场地
		private ImageView teacher_our_per_iv_changdi;
	}

}
