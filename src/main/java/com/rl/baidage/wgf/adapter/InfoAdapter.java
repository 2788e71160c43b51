/*
 * Lists InfoVo entries in items_wl_info rows, showing each entry's accept station text and accept
 * time, with a ListItemView holder stored in each row's tag. Text colours depend on the static
 * LogisticsInfoAct.state. When it equals "3", the first row is drawn in green and later rows in
 * the app_title_font and app_area_head_title colours.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.center.LogisticsInfoAct;
import com.rl.baidage.wgf.vo.item.InfoVo;

import java.util.List;

public class InfoAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list, read directly by every accessor.
	 */
	private List<InfoVo> listItems;
	private LayoutInflater listContainer;

	/** 自定义控件集合 */
	public final class ListItemView {
		private TextView title;
		private TextView times;
	}

	/** 构造器 */
	public InfoAdapter(Context context, List<InfoVo> listItems) {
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
		// A row is inflated only when none is recycled; otherwise the holder is read back from the
		// tag.
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.items_wl_info, null);

			listItemView.title = (TextView) convertView.findViewById(R.id.info_tv_address);
			listItemView.times = (TextView) convertView.findViewById(R.id.info_tv_times);

			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		// For any state other than "3" no colour is set here, so a recycled row keeps whatever
		// colours it was last given. Position 0 is singled out, so only the first row gets the
		// green #66CD00.
		if (LogisticsInfoAct.state.equals("3")) {
			if (position == 0) {
				listItemView.title.setTextColor(Color.parseColor("#66CD00"));
				listItemView.times.setTextColor(Color.parseColor("#66CD00"));
			} else {
				listItemView.title.setTextColor(getResources().getColor(R.color.app_title_font));
				listItemView.times.setTextColor(getResources().getColor(R.color.app_area_head_title));
			}
		}
		
		// Text is set for every row regardless of state.
		listItemView.title.setText(listItems.get(position).getAcceptStation());
		listItemView.times.setText(listItems.get(position).getAcceptTime());
		
		
		return convertView;
	}

	/**
	 * Colours are resolved through the Context given to the constructor.
	 */
	private Resources getResources() {
		return context.getResources();
	}

}
