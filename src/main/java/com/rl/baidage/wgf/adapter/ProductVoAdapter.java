/*
 * Binds ProductParamVo records to rows of list_investment_record, showing a picture, a name, a
 * price split into whole and decimal parts, and a gift value. getView reuses rows through a
 * ListItemView holder kept in the view tag. Each text field falls back to fixed text when its
 * source string is null or empty, and every text field is set on both paths, so a recycled row
 * never shows the previous product's text.
 */
package com.rl.baidage.wgf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.rl.baidage.wgf.vo.ProductParamVo;

import java.util.List;

public class ProductVoAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept as passed and read at call time by getCount, getItem and getView.
	 */
	private List<ProductParamVo> listItems;// 兑换区数据
	private LayoutInflater listContainer;
	public ProductVoAdapter(Context context, List<ProductParamVo> listItems) {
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
		// The row id is the position itself.
		return position;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ListItemView listItemView;
		// A new row inflates the layout and caches its five views. A recycled row reuses the
		// holder from getTag.
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(
					R.layout.list_investment_record, null);
			// 获取控件对象
			listItemView.iv_heading = (ImageView) convertView
					.findViewById(R.id.quan_iv_heading);
			listItemView.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title_name);
			listItemView.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			listItemView.tv_price1 = (TextView) convertView
					.findViewById(R.id.tv_price1);
			listItemView.tv_count = (TextView) convertView
					.findViewById(R.id.tv_count);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		// 设置文字和图片
		if (listItems.size() > 0) {
			
			String url = listItems.get(position).getPic();
			// The picture loads through ImageLoader with the shared AppTools display options.
			ImageLoader.getInstance().displayImage(url,
					listItemView.iv_heading, AppTools.getOptions());
			
			// TextUtils.isEmpty treats null and "" alike, so both show 暂无.
			if (!TextUtils.isEmpty(listItems.get(position).getName())) {
				listItemView.tv_title.setText(listItems.get(position).getName());
			} else {
				listItemView.tv_title.setText("暂无");
			}
			if (!TextUtils.isEmpty(listItems.get(position).getPrice())) {
				// The split uses the regex "\\." so it splits on a literal dot. "199.50" gives
				// "￥199." and "50". A price with no dot shows as "￥199" with an empty
				// decimal part.
				String[] dates=listItems.get(position).getPrice().split("\\.");
				listItemView.tv_price.setText("￥"+dates[0]+(dates.length > 1 ? "." : ""));
				listItemView.tv_price1.setText(dates.length > 1 ? dates[1] : "");
			} else {
				// tv_price1 is cleared on this path.
				listItemView.tv_price.setText("暂无价格");
				listItemView.tv_price1.setText("");
			}
			// An empty or null gift shows as "0" rather than a blank.
			if (!TextUtils.isEmpty(listItems.get(position).getGift())) {
				listItemView.tv_count.setText(listItems.get(position).getGift());
			} else {
				listItemView.tv_count.setText("0");
			}
		} else {
			// Reached when the list is empty. The row is returned without binding and a toast is
			// shown.
			AppTools.getToast(context, "没有相关数据！");
		}

		return convertView;
	}
		/**
		 * Holder for one row's child views, created once per inflated row and stored with setTag.
		 */
		public final class ListItemView { // 自定义控件集合
			private ImageView iv_heading;
			private TextView tv_title;
			private TextView tv_price;
			private TextView tv_price1;
			private TextView tv_count;
		}

}
