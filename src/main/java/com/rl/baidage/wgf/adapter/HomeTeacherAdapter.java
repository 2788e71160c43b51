/*
 * Binds TeacherParamVo records to grid cells from gridview_home_item1, reusing cells through a
 * ListItemView holder stored in each cell's tag. Each cell gets the record's picture through the
 * shared ImageLoader. Its two text fields show either the teacher's name and industry name, or
 * "暂无" in both when the record has no teacher.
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
import com.rl.baidage.wgf.vo.TeacherParamVo;

import java.util.List;

/**
 * Home 中间数据 适配器
 * 
 * 
 */
public class HomeTeacherAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list, read directly by every accessor, so the count tracks its current size.
	 */
	private List<TeacherParamVo> listItems;
	private LayoutInflater listContainer;

	/** 自定义控件集合 */
	public final class ListItemView {
		private ImageView iv_heading;// 头像
		private TextView tv_name;
		private TextView tv_do_something;
	}

	/** 构造器 */
	public HomeTeacherAdapter(Context context, List<TeacherParamVo> listItems) {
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
		// Ids are positions, so they are not tied to a particular teacher.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 自定义视图
		ListItemView listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.gridview_home_item1,
					null);
			listItemView.iv_heading = (ImageView) convertView
					.findViewById(R.id.xhome_iv_heading1);
			// The name goes into the view with id xhome_tv_title1, and the industry text goes into
			// xhome_tv_address1.
			listItemView.tv_name = (TextView) convertView
					.findViewById(R.id.xhome_tv_title1);
			listItemView.tv_do_something = (TextView) convertView
					.findViewById(R.id.xhome_tv_address1);


			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		if (listItems.size() > 0) {

			// 设置图片
			final String url = listItems.get(position).getPic();
			// The picture is requested before the null check, so records without teacher data
			// still show their image.
			ImageLoader.getInstance().displayImage(url,
					listItemView.iv_heading, AppTools.getOptions());// 第一个参数图片的地址，第二个参数是要显示图片的视图
			
			// Both branches set both text views, so a recycled cell never keeps the previous
			// teacher's text.
			if (listItems.get(position).getTeacher() == null) {
				listItemView.tv_name.setText("暂无");
				listItemView.tv_do_something.setText("暂无");
			} else {
				listItemView.tv_name.setText(listItems.get(position).getTeacher()
						.getName());
				listItemView.tv_do_something.setText(listItems.get(position).getTeacher()
						.getIndustry_name());
			}

		} else {
			AppTools.getToast(context, "没有相关数据！");
		}
		return convertView;
	}

}
