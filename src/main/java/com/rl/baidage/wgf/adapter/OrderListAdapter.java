/*
 * Turns a list of OrderListParam records into order rows for a list view, showing product image,
 * name, gift, unit price, quantity, a computed total and a status label. getView inflates
 * order_item_all_list only for a new row and keeps its child views in a ListItemView holder stored
 * as the row's tag, so recycled rows skip the lookups. The pay and cancel buttons send taps to the
 * ListItemClick passed to the constructor. Each callback receives the row view, the parent, the
 * position and the id of the tapped button.
 */
package com.rl.baidage.wgf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.interface_listen.ListItemClick;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.OrderListParam;

import java.text.DecimalFormat;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The list is kept as passed, and getCount, getItem and getView read it at call time, so
	 * positions always index this same list object.
	 */
	private List<OrderListParam> listItems;
	private LayoutInflater listContainer;
	/**
	 * Receives both button taps: pay goes to onClick and cancel goes to onClickSc.
	 */
	private ListItemClick mItemClick;// 单击事件

	public OrderListAdapter(Context context, List<OrderListParam> listItems,
			ListItemClick mItemClick) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		this.listItems = listItems;
		this.mItemClick = mItemClick;// 接收事件接口的私有函数并赋值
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
		// The row id is just the position, so an id follows the slot rather than the order when
		// the list changes.
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ListItemView listItemView;
		// A null convertView means no recycled row is available. Otherwise the holder saved by
		// setTag is reused, and every view in it must be bound again below or it keeps the
		// previous row's content.
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.order_item_all_list,
					null);
			// 获取控件对象
			listItemView.iv_heading = (ImageView) convertView
					.findViewById(R.id.order_iv_heading);

			listItemView.order_tv_pro_name = (TextView) convertView
					.findViewById(R.id.order_tv_pro_name);

			listItemView.order_tv_gf = (TextView) convertView
					.findViewById(R.id.order_tv_gf);

			listItemView.order_tv_price = (TextView) convertView
					.findViewById(R.id.order_tv_price);

			listItemView.order_tv_pro_num = (TextView) convertView
					.findViewById(R.id.order_tv_pro_num);
			listItemView.order_tv_count = (TextView) convertView
					.findViewById(R.id.order_tv_count);
			listItemView.order_tv_total_price = (TextView) convertView
					.findViewById(R.id.order_tv_total_price);
			listItemView.order_tv_order_status = (TextView) convertView
					.findViewById(R.id.order_tv_order_status);

			listItemView.order_tv_pay = (TextView) convertView
					.findViewById(R.id.order_tv_pay);
			listItemView.order_tv_cancel = (TextView) convertView
					.findViewById(R.id.order_tv_cancel);

			listItemView.order_rl_count = (RelativeLayout) convertView
					.findViewById(R.id.order_rl_count);

			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		// 设置文字和图片
		if (listItems.size() > 0) {

			// 点击事件
			final View view = convertView;
			final int pos = position;
			// The button ids are captured so one ListItemClick can tell pay from cancel. Both
			// listeners are set again on every call because a recycled row would otherwise report
			// the position it was first bound to.
			final int one = listItemView.order_tv_pay.getId();
			final int two = listItemView.order_tv_cancel.getId();
			listItemView.order_tv_pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mItemClick.onClick(view, parent, pos, one);// 调用接口内的方法，并带上父组件和项目子组件的索引
				}
			});
			listItemView.order_tv_cancel
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mItemClick.onClickSc(view, parent, pos, two);// 调用接口内的方法，并带上父组件和项目子组件的索引
						}
					});

			// 商品图片
			String url = listItems.get(position).getProductUrl();
			// ImageLoader loads the product image asynchronously into the possibly recycled
			// ImageView, using the shared display options from AppTools.
			ImageLoader.getInstance().displayImage(url,
					listItemView.iv_heading, AppTools.getOptions());

			listItemView.order_tv_pro_name.setText(listItems.get(position)
					.getProduct_name());
			// The gift value is placed inside fixed text, so a gift of 5 shows as 赠5工分兑换券.
			listItemView.order_tv_gf.setText("赠"
					+ listItems.get(position).getGift() + "工分兑换券");
			listItemView.order_tv_price.setText("￥"
					+ listItems.get(position).getPrice());// 单价
			listItemView.order_tv_pro_num.setText("x"
					+ listItems.get(position).getBuycount());// 购买数量
			listItemView.order_tv_count.setText("共"
					+ listItems.get(position).getBuycount() + "件商品");

			// 合计
			DecimalFormat df = new DecimalFormat("#0.00");
			// Buycount is read through Integer.valueOf and the price through Double.valueOf, then
			// multiplied. A price of "12.5" and a count of "3" give 37.5, which the "#0.00"
			// pattern shows as "37.50". Text that is not a number makes valueOf throw
			// NumberFormatException.
			double d = Integer.valueOf(listItems.get(position).getBuycount());
			Double mPrice = Double.valueOf(listItems.get(position).getPrice())
					* d;
			String total_price = df.format(mPrice);

			listItemView.order_tv_total_price.setText("合计" + " ￥"
					+ total_price);// 合计金额

			// 复用的视图可能已被隐藏，先恢复显示
			listItemView.order_rl_count.setVisibility(View.VISIBLE);
			// 0待付款，1待发货，2待收货，3交易成功，4交易取消
			if (listItems.get(position).getStatus().equals("0")) {
				// Statuses 1, 2 and 4 hide order_rl_count. Statuses 0 and 3 keep it visible from
				// the reset above, which matters when the row was recycled from a hidden one.
				listItemView.order_tv_order_status.setText("待付款");
			} else if (listItems.get(position).getStatus().equals("1")) {
				listItemView.order_tv_order_status.setText("待发货");
				listItemView.order_rl_count.setVisibility(View.GONE);
			} else if (listItems.get(position).getStatus().equals("2")) {
				listItemView.order_tv_order_status.setText("待收货");
				listItemView.order_rl_count.setVisibility(View.GONE);
			} else if (listItems.get(position).getStatus().equals("3")) {
				listItemView.order_tv_order_status.setText("交易成功");
			} else if (listItems.get(position).getStatus().equals("4")) {
				listItemView.order_tv_order_status.setText("交易取消");
				listItemView.order_rl_count.setVisibility(View.GONE);
			}

		} else {
			// Reached when the list is empty. The row is returned without binding and a toast is
			// shown instead.
			AppTools.getToast(context, "没有相关数据！");
		}

		return convertView;
	}

	/**
	 * Holder for one row's child views. It is created once per inflated row and attached with
	 * setTag so getView can find it again.
	 */
	public final class ListItemView { // 自定义控件集合
		private ImageView iv_heading;
		private TextView order_tv_pro_name;
		private TextView order_tv_gf;
		private TextView order_tv_price;
		private TextView order_tv_pro_num;
		private TextView order_tv_count;
		private TextView order_tv_total_price;
		private TextView order_tv_order_status;

		private TextView order_tv_pay;
		private TextView order_tv_cancel;

		private RelativeLayout order_rl_count;
	}

}
