/*
 * Shows a list of OrderListParam orders as rows of order_item_all_list1. Each row has a product
 * picture, name, gift, unit price, quantity, a computed total and a status label. Rows are
 * recycled through a ListItemView holder in the view tag and fully rebound in getView. Clicks on
 * the cancel control go to the ListItemClick from the constructor with the row view, the parent,
 * the position and the control's id, leaving the action to the caller. The status code also
 * decides whether the block holding the total and the cancel control is shown.
 */
package com.rl.baidage.wgf.adapter;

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

public class OrderList1Adapter extends BaseAdapter {
	// 填充数据的list
	private List<OrderListParam> listItems;
	// 上下文
	private Context context;
	// 用来控制布局文件
	private LayoutInflater listContainer;
	// 回调接口
	private ListItemClick mItemClick;

	/**
	 * 
	 * @param context
	 * @param listItems 数据的集合
	 * @param mItemClick 回调接口
	 */
	public OrderList1Adapter(Context context, List<OrderListParam> listItems, ListItemClick mItemClick) {
		this.context = context;
		listContainer = LayoutInflater.from(context); 
		this.listItems = listItems;
		// Shared callback for the cancel control of every row.
		this.mItemClick = mItemClick;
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
		// The position is used as the id, so ids shift when orders are added or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ListItemView listItemView;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.order_item_all_list1, null);
			listItemView.iv_heading = (ImageView) convertView.findViewById(R.id.order1_iv_heading);
			listItemView.order1_tv_pro_name = (TextView) convertView.findViewById(R.id.order1_tv_pro_name);
			listItemView.order1_tv_gf = (TextView) convertView.findViewById(R.id.order1_tv_gf);
			listItemView.order1_tv_price = (TextView) convertView.findViewById(R.id.order1_tv_price);
			listItemView.order1_tv_pro_num = (TextView) convertView.findViewById(R.id.order1_tv_pro_num);
			
			listItemView.order1_tv_count = (TextView) convertView.findViewById(R.id.order1_tv_count);
			listItemView.order1_tv_total_price = (TextView) convertView.findViewById(R.id.order1_tv_total_price);
			listItemView.order1_tv_order1_status = (TextView) convertView.findViewById(R.id.order1_tv_order1_status);
			listItemView.order1_tv_cancel = (TextView) convertView.findViewById(R.id.order1_tv_cancel);
			listItemView.order1_rl_count = (RelativeLayout) convertView.findViewById(R.id.order1_rl_count);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		if (listItems.size() > 0) {
			final View view = convertView;
			final int pos = position;
			final int one = listItemView.order1_tv_cancel.getId();
			// The listener is set anew on each bind so the captured position follows the item now
			// shown in this recycled row.
			listItemView.order1_tv_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mItemClick.onClick(view, parent, pos, one);
				}
			});
			String url = listItems.get(position).getProductUrl();
			ImageLoader.getInstance().displayImage(url, listItemView.iv_heading, AppTools.getOptions());
			listItemView.order1_tv_pro_name.setText(listItems.get(position).getProduct_name());
			// The gift value is placed as-is between the fixed prefix and suffix text.
			listItemView.order1_tv_gf.setText("赠" + listItems.get(position).getGift() + "工分兑换券");
			listItemView.order1_tv_price.setText("￥" + listItems.get(position).getPrice());
			listItemView.order1_tv_pro_num.setText("x" + listItems.get(position).getBuycount());
			listItemView.order1_tv_count.setText("共" + listItems.get(position).getBuycount() + "件商品");
			// The total is price times buycount with two decimals: a price of 12.5 and a buy count
			// of 3 give 37.5, shown as "合计 ￥37.50". The pattern "#0.00" keeps a leading zero, so
			// 0.5 shows as "0.50".
			DecimalFormat  df = new  DecimalFormat("#0.00");
			double d = Integer.valueOf(listItems.get(position).getBuycount());
			Double mPrice = Double.valueOf(listItems.get(position).getPrice()) * d;
			String total_price = df.format(mPrice);
			listItemView.order1_tv_total_price.setText("合计 ￥" + total_price);
			
			//判断状态
			listItemView.order1_rl_count.setVisibility(View.VISIBLE);
			// Status is compared as a string: "0" unpaid, "1" awaiting shipment, "2" awaiting
			// receipt, "3" completed, "4" cancelled. Only "1" and "4" hide the total and cancel
			// block. Any other code leaves the label text from the recycled row.
			if (listItems.get(position).getStatus().equals("0")) {
				listItemView.order1_tv_order1_status.setText("待付款");
			}else if (listItems.get(position).getStatus().equals("1")) {
				listItemView.order1_tv_order1_status.setText("待发货");
				listItemView.order1_rl_count.setVisibility(View.GONE);
			}else if (listItems.get(position).getStatus().equals("2")) {
				listItemView.order1_tv_order1_status.setText("待收货");
			}else if (listItems.get(position).getStatus().equals("3")) {
				listItemView.order1_tv_order1_status.setText("交易成功");
				
			}else if (listItems.get(position).getStatus().equals("4")) {
				listItemView.order1_tv_order1_status.setText("交易取消");
				listItemView.order1_rl_count.setVisibility(View.GONE);
			}
			
		}  else {
			AppTools.getToast(context, "没有相关数据！");
		}
		return convertView;
	}

	/**
	 * Holder for the ten child views of one order row.
	 */
	public final class ListItemView { // 自定义控件集合
		private ImageView iv_heading;
		private TextView order1_tv_pro_name;    //商品名称
		private TextView order1_tv_gf;		//赠...工分兑换券
		private TextView order1_tv_price;		//单价
		private TextView order1_tv_pro_num;		//商品数量
		
		private TextView order1_tv_count;		//共多少件商品
		private TextView order1_tv_total_price;		//合计金额
		
		private TextView order1_tv_order1_status;		//状态
		private TextView order1_tv_cancel;		//取消
		private RelativeLayout order1_rl_count;  //取消和合计的父布局
	}
}
