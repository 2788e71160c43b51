/*
 * Binds OrderListVo records to rows of items_point_list for exchange orders. Two integer codes on
 * each record drive the row: status picks the progress text, and together with protype it picks
 * the icon. protype alone picks the amount prefix and the label. Add time and order number are set
 * outside that branching. Rows reuse a ListItemView holder kept in the view tag, and this adapter
 * installs no click listeners.
 */
package com.rl.baidage.wgf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.vo.OrderListVo;

import java.util.List;

public class PointOrderListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept as passed and read at call time by getCount, getItem and getView.
	 */
	private List<OrderListVo> listItems;
	private LayoutInflater listContainer;

	public PointOrderListAdapter(Context context, List<OrderListVo> listItems) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final ListItemView listItemView;
		// A new row inflates the layout and caches its six child views in the holder. A recycled
		// row takes the holder back from getTag.
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.items_point_list, null);
			// 获取控件对象
			listItemView.point_iv_state = (ImageView) convertView
					.findViewById(R.id.point_iv_state);
			listItemView.point_tv_charge = (TextView) convertView
					.findViewById(R.id.point_tv_charge);
			listItemView.point_tv_money = (TextView) convertView
					.findViewById(R.id.point_tv_money);
			listItemView.point_tv_qishu = (TextView) convertView
					.findViewById(R.id.point_tv_qishu);
			listItemView.point_tv_times = (TextView) convertView
					.findViewById(R.id.point_tv_times);
			listItemView.point_tv_order_number = (TextView) convertView
					.findViewById(R.id.point_tv_order_number);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		// protype：1为现金，2为积分
		// status 3个状态 --（0：在付，1：进行中，2：已完成）
		if (listItems.get(position).getStatus() == 0) {
			// 当前进度为 在付中
			if (listItems.get(position).getProtype() == 1) {
				listItemView.point_iv_state
						.setBackgroundResource(R.drawable.xianjin22x);
				// Cash rows put ￥ before the money value and points rows put +, so money 50 shows
				// as "￥50" for cash and "+50" for points.
				listItemView.point_tv_money.setText("￥"
						+ listItems.get(position).getMoney());
				listItemView.point_tv_qishu.setText("待付");
				listItemView.point_tv_charge.setText("兑换现金");
			} else if (listItems.get(position).getProtype() == 2) {
				listItemView.point_iv_state
						.setBackgroundResource(R.drawable.jifen22x);
				listItemView.point_tv_money.setText("+"
						+ listItems.get(position).getMoney());
				listItemView.point_tv_qishu.setText("待付");
				listItemView.point_tv_charge.setText("兑换积分");
			}

		} else if (listItems.get(position).getStatus() == 1) {
			// 当前进度为 进行中
			if (listItems.get(position).getProtype() == 1) {
				// In-progress rows use xianjin12x or jifen12x. Pending and finished rows share
				// xianjin22x and jifen22x.
				listItemView.point_iv_state
						.setBackgroundResource(R.drawable.xianjin12x);
				// Progress is current_periods over periods, so the third of twelve periods shows
				// as "3/12期".
				listItemView.point_tv_qishu.setText(listItems.get(position)
						.getCurrent_periods()
						+ "/"
						+ listItems.get(position).getPeriods() + "期");
				listItemView.point_tv_money.setText("￥"
						+ listItems.get(position).getMoney());
				listItemView.point_tv_charge.setText("兑换现金");
			} else if (listItems.get(position).getProtype() == 2) {
				listItemView.point_iv_state
						.setBackgroundResource(R.drawable.jifen12x);
				listItemView.point_tv_qishu.setText(listItems.get(position)
						.getCurrent_periods()
						+ "/"
						+ listItems.get(position).getPeriods() + "期");
				listItemView.point_tv_money.setText("+"
						+ listItems.get(position).getMoney());
				listItemView.point_tv_charge.setText("兑换积分");
			}

		} else if (listItems.get(position).getStatus() == 2) {
			// 当前进度为 已完成
			if (listItems.get(position).getProtype() == 1) {
				listItemView.point_iv_state
						.setBackgroundResource(R.drawable.xianjin22x);
				// Finished rows replace the period count with 已完成 while keeping the same prefix
				// rule for the amount.
				listItemView.point_tv_qishu.setText("已完成");
				listItemView.point_tv_money.setText("￥"
						+ listItems.get(position).getMoney());
				listItemView.point_tv_charge.setText("兑换现金");
			} else if (listItems.get(position).getProtype() == 2) {
				listItemView.point_iv_state
						.setBackgroundResource(R.drawable.jifen22x);
				listItemView.point_tv_money.setText("+"
						+ listItems.get(position).getMoney());
				listItemView.point_tv_qishu.setText("已完成");
				listItemView.point_tv_charge.setText("兑换积分");
			}

		}

		// These two fields are set for every row, outside the status branches, so they never keep
		// a recycled row's values.
		listItemView.point_tv_times.setText("兑换时间："
				+ listItems.get(position).getAddtime());
		listItemView.point_tv_order_number.setText(listItems.get(position)
				.getOrderno());

		return convertView;
	}

	private Resources getResources() {
		return context.getResources();
	}

	/**
	 * Holder for one row's child views, created once per inflated row and stored with setTag.
	 */
	public final class ListItemView { // 自定义控件集合
		private ImageView point_iv_state;
		private TextView point_tv_charge;
		private TextView point_tv_money;
		private TextView point_tv_qishu;
		private TextView point_tv_times;
		private TextView point_tv_order_number;
	}
}
