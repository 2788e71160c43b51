/*
 * Binds PointParam records to rows of point_items_list, one row per points entry, showing its type
 * name, a signed amount, a description and a date. A new row gets a ListItemView holder stored as
 * the view tag, and a recycled row reuses that holder. All four text fields are set on every bound
 * row.
 */
package com.rl.baidage.wgf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.PointParam;

import java.util.List;

public class PointAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept as passed and read at call time by getCount, getItem and getView.
	 */
	private List<PointParam> listItems;
	private LayoutInflater listContainer;

	public PointAdapter(Context context, List<PointParam> listItems) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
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

	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ListItemView listItemView;
		// A null convertView means a fresh row must be inflated. Otherwise the holder is taken
		// back from the tag.
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.point_items_list, null);
			// 获取控件对象
			listItemView.tv_style_name = (TextView) convertView
					.findViewById(R.id.gf_tv_style_name);
			// tv_title is bound to gf_tv_balance and tv_price to gf_tv_number. Below, they receive
			// the signed amount and the description.
			listItemView.tv_title = (TextView) convertView
					.findViewById(R.id.gf_tv_balance);
			listItemView.tv_price = (TextView) convertView
					.findViewById(R.id.gf_tv_number);
			listItemView.tv_times = (TextView) convertView
					.findViewById(R.id.gf_tv_times);

			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		if (listItems.size() > 0) {
			listItemView.tv_style_name.setText(listItems.get(position)
					.getTypes_name());
			// Type "0" shows the out value with a minus sign, and any other type shows the in
			// value with a plus. An out of 20 shows as "-20" and an in of 15 as "+15".
			if (listItems.get(position).getTypes().equals("0")) {
				listItemView.tv_title.setText("-"
						+ listItems.get(position).getOut());
			} else {
				listItemView.tv_title.setText("+"
						+ listItems.get(position).getIn());
			}
			listItemView.tv_price.setText(listItems.get(position).getDesc());

			// 设置日期，
			String sTIme = listItems.get(position).getAddtime()
					.substring(0, 10);
			// Only the first ten characters of addtime are kept. A shorter string makes substring
			// throw StringIndexOutOfBoundsException.
			listItemView.tv_times.setText(sTIme);
		} else {
			AppTools.getToast(context, "没有相关数据！");
		}

		return convertView;
	}

	public final class ListItemView { // 自定义控件集合
		private TextView tv_style_name;
		private TextView tv_times;
		private TextView tv_title;
		private TextView tv_price;
	}
}
