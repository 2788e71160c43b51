/*
 * Shows a selectable list of IndustryParam entries in list_choice_item rows, keeping a
 * ListItemView holder in each row's tag so recycled rows skip view lookups. Each row shows the
 * entry's name, and its look follows the entry's status. A status of exactly 1 makes the
 * right-side icon visible and sets the app_bg background. Any other value makes the icon INVISIBLE
 * and uses app_white, so selection is read from the IndustryParam objects on every bind.
 */
package com.rl.baidage.wgf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.vo.IndustryParam;

import java.util.List;

/**
 * 行业选择适配器
 * 
 * 
 */

public class IndustryChoiceAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list, kept by reference; statuses changed in it show up the next time rows are
	 * bound.
	 */
	private List<IndustryParam> listItems;
	private LayoutInflater listContainer;

	/** 自定义控件集合 */
	public final class ListItemView {
		public TextView tv_name;
		public LinearLayout item_ll_bg;
		public ImageView iv_icon_right;
	}

	/** 构造器 */
	@SuppressLint("UseSparseArrays")
	public IndustryChoiceAdapter(Context context, List<IndustryParam> listItems) {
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
		// Ids are positions, not tied to a particular industry.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 自定义视图
		ListItemView listItemView = null;
		// A new row is inflated only without a recycled one; the else branch relies on every
		// returned row carrying a ListItemView tag.
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.list_choice_item,
					null);
			listItemView.tv_name = (TextView) convertView
					.findViewById(R.id.item_tv1);
			listItemView.item_ll_bg =(LinearLayout) convertView.findViewById(R.id.item_ll_backg);
			listItemView.iv_icon_right = (ImageView) convertView.findViewById(R.id.iv_icon_right1);
			
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		if (listItems.size() > 0) {
			listItemView.tv_name.setText(listItems.get(position).getName());
		}
		
		// Both branches reset the icon and the background, so a recycled row cannot keep the
		// selected look of a different entry.
		if (listItems.get(position).getStatus() == 1) {
			listItemView.iv_icon_right.setVisibility(View.VISIBLE);
			listItemView.item_ll_bg.setBackgroundResource(R.color.app_bg);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space in the layout, so the row's layout
			// does not move when selection changes.
			listItemView.iv_icon_right.setVisibility(View.INVISIBLE);
			listItemView.item_ll_bg.setBackgroundResource(R.color.app_white);
		}
		
		return convertView;
	}

}
