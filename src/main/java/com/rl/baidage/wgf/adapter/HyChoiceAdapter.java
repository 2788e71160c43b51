/*
 * Shows a selectable list of HyParam entries in list_choice_item rows, keeping a ListItemView
 * holder as each row's tag. A row's text comes from getName, and its selected look from getStatus.
 * Status 1 shows the right-side icon and the app_bg background; any other value hides the icon and
 * uses app_white. The selection state lives in the HyParam objects themselves, so getView reflects
 * whatever status each object holds when the row is drawn.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.vo.HyParam;

import java.util.List;

/**
 * 行业选择适配器
 * 
 * 
 */

public class HyChoiceAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list, held by reference; its entries carry the status that decides each row's
	 * look.
	 */
	private List<HyParam> listItems;
	private LayoutInflater listContainer;

	/** 自定义控件集合 */
	public final class ListItemView {
		public TextView tv_name;
		public LinearLayout item_ll_bg;
		public ImageView iv_icon_right;
	}

	/** 构造器 */
	public HyChoiceAdapter(Context context, List<HyParam> listItems) {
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
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 自定义视图
		ListItemView listItemView = null;
		// A row is inflated only when none can be recycled; otherwise the holder comes back from
		// the tag.
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.list_choice_item,
					null);
			listItemView.tv_name = (TextView) convertView
					.findViewById(R.id.item_tv1);
			listItemView.item_ll_bg =(LinearLayout) convertView.findViewById(R.id.item_ll_backg);
			listItemView.iv_icon_right = (ImageView) convertView
					.findViewById(R.id.iv_icon_right1);
			

			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		if (listItems.size() > 0) {
			listItemView.tv_name.setText(listItems.get(position).getName());
		}
		
		// Both branches set the icon and the background, so a recycled row never keeps another
		// entry's selected look.
		if (listItems.get(position).getStatus() == 1) {
			listItemView.iv_icon_right.setVisibility(View.VISIBLE);
			listItemView.item_ll_bg.setBackgroundResource(R.color.app_bg);
		} else {
			// INVISIBLE keeps the icon's space in the layout, so the row's layout does not shift
			// when selection changes.
			listItemView.iv_icon_right.setVisibility(View.INVISIBLE);
			listItemView.item_ll_bg.setBackgroundResource(R.color.app_white);
		}
		
		return convertView;
	}

}
