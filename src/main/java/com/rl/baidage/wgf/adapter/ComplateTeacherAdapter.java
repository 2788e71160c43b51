/*
 * Binds a list of ComplateParam items to rows inflated from compalate_teacher_item, reusing each
 * row through a ListItemView holder kept in the view's tag. Each row shows a photo and name, plus
 * three lines each built from a fixed label and an item field. A text button in each row passes
 * its clicks to the ListItemClick given to the constructor, together with the row view, parent,
 * position and the button's id, and the code that supplied the callback decides what happens.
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
import com.rl.baidage.wgf.vo.item.ComplateParam;

import java.util.List;

/**
 * 教练信息 Adapter
 * 
 */
public class ComplateTeacherAdapter extends BaseAdapter {

	private Context context;// 运行上下文
	private int index = -1;
	private List<ComplateParam> listItems;// 数据集合
	private LayoutInflater listContainer;// 视图容器
	 public static String teacherSignId=null;
	 
	 /**
	  * Click callback for the row buttons; every click calls it directly with no null check.
	  */
	 private ListItemClick mItemClick;
	/**
	 * 实例化Adapter
	 */
	public ComplateTeacherAdapter(Context context,
			List<ComplateParam> listItems,ListItemClick itemClick) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
		this.mItemClick=itemClick;
	}

	public int getCount() {
		return listItems.size();
	}

	public Object getItem(int position) {
		return listItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Gets or creates the holder, rewires the row button for this position, then writes the photo,
	 * name and labelled fields.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 自定义视图
		
		final ListItemView listItemView;
		
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.compalate_teacher_item,
					null);
			// 获取控件对象
			listItemView.iv_heading1 = (ImageView) convertView
					.findViewById(R.id.complate_teacher_iv_heading);
			listItemView.tv_title1 = (TextView) convertView
					.findViewById(R.id.complate_teacher_tv_title_name);
			listItemView.tv_address1 = (TextView) convertView
					.findViewById(R.id.complate_teacher_tv_address);
			listItemView.tv_details = (TextView) convertView
					.findViewById(R.id.complate_teacher_tv_adr_details);
			
			listItemView.choice_teacher_tv_area = (TextView) convertView
					.findViewById(R.id.complate_teacher_tv_area);
			listItemView.complate_teacher_tv_btn = (TextView) convertView
					.findViewById(R.id.complate_teacher_tv_btn);
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// Final copies for the listener, so a click always reports this bind's row view and
		// position.
		if (listItems.size() > 0) {
			final int pos=position;
			final View view=convertView;
			// The button's view id goes to the callback as the fourth argument, which lets a
			// shared callback tell this button from other controls.
			final int one=listItemView.complate_teacher_tv_btn.getId();
			// Replaced on each bind so that a recycled row does not report the position of the
			// item it showed before.
			listItemView.complate_teacher_tv_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					mItemClick.onClick(view, parent, pos, one);
				}
			});
		// 设置头像
		ImageLoader.getInstance()
				.displayImage(
						listItems.get(position).getPhoto(),
						listItemView.iv_heading1, AppTools.getOptions());
		listItemView.tv_title1.setText(listItems.get(position).getName());// 标题
		// Built by string concatenation, so a null field shows as the label followed by "null".
		listItemView
				.tv_address1.setText("擅长领域："
						+ listItems.get(position).getSpecialist_areas_name());// 擅长领域
		listItemView.choice_teacher_tv_area.setText("主讲课程："
				+ listItems.get(position).getCourses());
		listItemView.tv_details.setText("授课区域："
				+ listItems.get(position).getService_area_name());// 授课区域

	} else {
			AppTools.getToast(context, "没有相关数据！");
		}
		return convertView;
	}

	/**
	 * Holder kept in each row view's tag; getView fills these widgets for each item.
	 */
	public final class ListItemView { // 自定义控件集合
		private ImageView iv_heading1;// 头像

		private TextView tv_title1;// 标题

		private TextView tv_address1;// 擅长领域

		private TextView tv_details;// 授课区域

		private TextView choice_teacher_tv_area;// 主讲课程

		private TextView complate_teacher_tv_btn;// 操作按钮
	}
}
