/*
 * Shows IndustryParam items as single-choice rows in a list, with each row's name, check icon and
 * background driven by the item's own status. getView inflates list_choice_public_item only when
 * no view is offered for reuse, keeps its three child views in a ListItemView set as the row's
 * tag, and rebinds all of them on every call. Selection lives in the items themselves and the
 * adapter reads the caller's list directly, so changes the caller makes to it appear on the next
 * bind.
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

public class PublicChoiceAdapter extends BaseAdapter {
	
	/**
	 * Built once from the constructor's context and reused for every row inflation.
	 */
	private LayoutInflater listContainer = null;
	private Context context;
	private List<IndustryParam> listItems;

	@SuppressLint("UseSparseArrays")
	public PublicChoiceAdapter(Context context,
			List<IndustryParam> listItems) {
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
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		// A null convertView means there is no row to recycle: a new one is inflated and its child
		// views are looked up once, while a reused row gets its holder back from the tag.
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(
					R.layout.list_choice_public_item, null);
			listItemView.tv_name = (TextView) convertView
					.findViewById(R.id.item_tv1_fl);
			
			listItemView.item_ll_bg=(LinearLayout) convertView.findViewById(R.id.item_ll_backg_fl);
			listItemView.iv_icon_right = (ImageView) convertView.findViewById(R.id.iv_icon_right1_fl);
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		
		if (listItems.size()>0) {
			listItemView.tv_name.setText(listItems.get(position).getName());
		}
		
		// Both branches set the icon and the background, so a recycled row never keeps the
		// previous item's check mark; status 1 marks the row chosen, any other value clears it.
		if (listItems.get(position).getStatus()==1) {
			listItemView.iv_icon_right.setVisibility(View.VISIBLE);
			listItemView.item_ll_bg.setBackgroundResource(R.color.app_bg);
		}else {
			listItemView.iv_icon_right.setVisibility(View.INVISIBLE);
			listItemView.item_ll_bg.setBackgroundResource(R.color.app_white);
		
		}
		
		return convertView;
	}

	public final class ListItemView { // 自定义控件集合
		public TextView tv_name;
		// 右边打钩icon
		public ImageView iv_icon_right;
		//listview背景色
		public LinearLayout item_ll_bg;
		
	}
}
