/*
 * Lists redeemable items in list_money_item rows with a picture, a coloured work-point price line,
 * a payout schedule and the remaining stock. Rows are reused through a ListItemView holder stored
 * in the view tag. Coloured numbers come from Html.fromHtml spans. If the list is empty, a "no
 * data" toast is shown instead of binding.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.MoneyPointVo;

import java.util.List;

public class MoneyPointAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater listContainer;
	private List<MoneyPointVo> listItems;
	
	public MoneyPointAdapter(Context context,List<MoneyPointVo> listItems) {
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.list_money_item, null);
			listItemView.iv_heading = (ImageView) convertView.findViewById(R.id.money_iv_heading);
			listItemView.tv_title = (TextView) convertView.findViewById(R.id.money_title_name);
			listItemView.tv_price = (TextView) convertView.findViewById(R.id.money_tv_yue);
			listItemView.tv_count = (TextView) convertView.findViewById(R.id.money_tv_shengyu);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		if(listItems.size()>0){		
			// With no picture, a local default is used as the background, any pending load is
			// cancelled and the previous image is cleared.
			if(TextUtils.isEmpty(listItems.get(position).getPic())){
				ImageLoader.getInstance().cancelDisplayTask(listItemView.iv_heading);
				listItemView.iv_heading.setImageDrawable(null);
				listItemView.iv_heading.setBackgroundResource(R.drawable.bdg_heading);
			}else{
				String url = listItems.get(position).getPic();
				ImageLoader.getInstance().displayImage(url, listItemView.iv_heading, AppTools.getOptions());
			}
			// The work points and voucher points sit in font spans of the same colour, e.g. 100
			// and 20 give "100工分 + 20工分兑换券" with both numbers coloured.
			listItemView.tv_title.setText(Html.fromHtml("<font color=\"#DD4822\">"+listItems.get(position).getWorkpoint()+"</font>工分 + <font color=\"#DD4822\">"+listItems.get(position).getWorkpoint_ticket()+"</font>工分兑换券"));
			// Plain text with no markup, e.g. 12 periods at 50 per month reads "分12个月发放，每个月发放50元".
			listItemView.tv_count.setText("分"+listItems.get(position).getPeriods()+"个月发放，每个月发放"+listItems.get(position).getPer_money()+"元");
			// Only the stock number is coloured, e.g. 8 shows as "剩余8份".
			listItemView.tv_price.setText(Html.fromHtml("剩余<font color=\"#DD4822\">"+listItems.get(position).getStock()+"</font>份"));
		}else{
			AppTools.getToast(context, "没有相关数据！");
		}
		return convertView;
	}
	
	/**
	 * Caches the picture and the three text views of a row.
	 */
	public final class ListItemView { 
		private ImageView iv_heading;
		private TextView tv_title;
		private TextView tv_price;
		private TextView tv_count;
	}
}
