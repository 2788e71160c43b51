/*
 * Shows a list of MySpaceVo addresses as single-choice style rows and marks each item whose status
 * is 1. Rows come from list_choice_public_item and are recycled through a ListItemView holder in
 * the view tag. Because of that, every bind sets the text, the icon visibility and the background
 * again for the current item.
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
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.item.MySpaceVo;

import java.util.List;

public class MySpaceAddressAdapter extends BaseAdapter{
	// 填充数据的list
	private List<MySpaceVo> listItems;
	// 上下文
	private Context context;
	// 用来控制布局文件
	private LayoutInflater listContainer;
	
	public MySpaceAddressAdapter(Context context,List<MySpaceVo> listItems){
		this.context=context;
		listContainer=LayoutInflater.from(context);
		this.listItems=listItems;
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
		// Ids are plain positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MySpaceAddressAdapter.ListItemView listItemView;
		// A row is inflated and its three child views looked up only once; later binds reuse it
		// through the tag.
		if (convertView == null) {
			listItemView = new MySpaceAddressAdapter.ListItemView();
			convertView = listContainer.inflate(
					R.layout.list_choice_public_item, null);
			listItemView.tv_name = (TextView) convertView
					.findViewById(R.id.item_tv1_fl);
			listItemView.item_ll_bg = (LinearLayout) convertView
					.findViewById(R.id.item_ll_backg_fl);
			listItemView.iv_icon_right = (ImageView) convertView
					.findViewById(R.id.iv_icon_right1_fl);
			convertView.setTag(listItemView);
		} else {
			listItemView = (MySpaceAddressAdapter.ListItemView) convertView.getTag();
		}
		if (listItems.size() > 0) {
			if (listItems.size()>0) {
				listItemView.tv_name.setText(listItems.get(position).getAddress());
			}
			// Status 1 is the marked entry: the check icon is shown on the app_bg colour. Any
			// other status hides the icon on a white background, using INVISIBLE rather than GONE
			// so the icon keeps its space and the text does not shift.
			if (listItems.get(position).getStatus()==1) {
				listItemView.iv_icon_right.setVisibility(View.VISIBLE);
				listItemView.item_ll_bg.setBackgroundResource(R.color.app_bg);
			}else {
				listItemView.iv_icon_right.setVisibility(View.INVISIBLE);
				listItemView.item_ll_bg.setBackgroundResource(R.color.app_white);
			}
		}else {
			AppTools.getToast(context, "没有相关数据！");
		}
		return convertView;
	}
	/**
	 * Holder for the three child views found once per inflated row.
	 */
	public final class ListItemView {
		public TextView tv_name;
		public ImageView iv_icon_right;
		public LinearLayout item_ll_bg;
	}
}
