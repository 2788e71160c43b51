/*
 * Renders a list of MySpaceVo spaces as rows of items_my_space_list. Each row has a picture, type
 * name, area, address, date, review status, six feature icons and one action button. Rows are
 * recycled through a ListItemView holder kept in the view tag, so getView rebinds every field for
 * the current position. Clicks on the button are not handled here. They are forwarded to the
 * ListItemClick given to the constructor, along with the row view, the parent, the position and
 * the button's view id, so one callback can tell which row and which control was pressed.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.interface_listen.ListItemClick;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.item.MySpaceVo;

import java.util.List;

public class MySpacelistAdapter extends BaseAdapter {
	// 填充数据的list
	private List<MySpaceVo> listItems;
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
	 * @param itemClick 回调接口
	 */
	public MySpacelistAdapter(Context context, List<MySpaceVo> listItems, ListItemClick itemClick) {
		this.context = context;
		listContainer = LayoutInflater.from(context); 
		this.listItems = listItems;
		// Callback shared by all rows; every click on a row's button is forwarded to it.
		this.mItemClick = itemClick;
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
		// The position doubles as the id, so ids follow list order rather than the items.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ListItemView listItemView;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.items_my_space_list, null);
			listItemView.iv_heading = (ImageView) convertView.findViewById(R.id.ll_init_per_iv_heading);
			listItemView.tv_title = (TextView) convertView.findViewById(R.id.ll_init_per_tv_title);
			listItemView.tv_address = (TextView) convertView.findViewById(R.id.ll_init_per_tv_adr);
			listItemView.per_tv_item_times = (TextView) convertView.findViewById(R.id.ll_init_per_tv_times);
			listItemView.per_tv_address_details = (TextView) convertView.findViewById(R.id.ll_init_per_tv_adr_details);
			listItemView.per_tv_status = (TextView) convertView.findViewById(R.id.ll_init_per_tv_status);
			listItemView.init_btn_tv_refuse = (TextView) convertView.findViewById(R.id.ll_init_btn_tv_refuse);
			listItemView.tab01 = (ImageView) convertView.findViewById(R.id.ll_init_iv_tab0);
			listItemView.tab02 = (ImageView) convertView.findViewById(R.id.ll_init_iv_tab1);
			listItemView.tab03 = (ImageView) convertView.findViewById(R.id.ll_init_iv_tab2);
			listItemView.tab04 = (ImageView) convertView.findViewById(R.id.ll_init_iv_tab3);
			listItemView.tab05 = (ImageView) convertView.findViewById(R.id.ll_init_iv_tab4);
			listItemView.tab06 = (ImageView) convertView.findViewById(R.id.ll_init_iv_tab5);
			
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		if (listItems.size() > 0) {
			// A new listener is set on each bind, replacing the one left from the row's earlier
			// item, so the captured position always matches the item now shown.
			final View view = convertView;
			final int pos = position;
			// The button's own view id is passed along so the callback can tell which control in
			// the row was pressed.
			final int one = listItemView.init_btn_tv_refuse.getId();
			listItemView.init_btn_tv_refuse.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mItemClick.onClick(view, parent, pos, one);
				}
			});
			String url = listItems.get(position).getPic();
			// The shared loader fetches the picture asynchronously with the display options from
			// AppTools.
			ImageLoader.getInstance().displayImage(url, listItemView.iv_heading, AppTools.getOptions());
			
			listItemView.tv_title.setText(listItems.get(position).getSpace_type_name());
			listItemView.tv_address.setText("所属地区：" + listItems.get(position).getArea_name());
			listItemView.per_tv_address_details.setText("详细地址：" + listItems.get(position).getAddress());
			// Only the first 10 characters of addtime are shown, so addtime needs at least 10
			// characters or substring throws.
			String sTime = listItems.get(position).getAddtime().substring(0, 10);
			listItemView.per_tv_item_times.setText(sTime);
			// Status codes 0 to 3 map to pending review, approved, rejected and suspended. Any
			// other value leaves the text the recycled row last showed.
			if (listItems.get(position).getStatus() == 0) {
				listItemView.per_tv_status.setText("待审核");
			}else if (listItems.get(position).getStatus() == 1) {
				listItemView.per_tv_status.setText("审核通过");
			}else if (listItems.get(position).getStatus() == 2) {
				listItemView.per_tv_status.setText("审核不过");
			}else if (listItems.get(position).getStatus() == 3) {
				listItemView.per_tv_status.setText("暂时停用");
			}
			
			// For each flag, 1 shows its icon and 0 hides it with GONE so it takes no space. The
			// six flags drive tab01 to tab06 in order: sound, projection, wifi, hotel, hotels and
			// pillar.
			if (listItems.get(position).getHave_sound() == 0) {
				listItemView.tab01.setVisibility(View.GONE);
			}else if (listItems.get(position).getHave_sound() == 1) {
				listItemView.tab01.setVisibility(View.VISIBLE);
			}
			
			if (listItems.get(position).getHave_projection() == 0) {
				listItemView.tab02.setVisibility(View.GONE);
			}else if (listItems.get(position).getHave_projection() == 1) {
				listItemView.tab02.setVisibility(View.VISIBLE);
			}
			
			if (listItems.get(position).getHave_wifi() == 0) {
				listItemView.tab03.setVisibility(View.GONE);
			}else if (listItems.get(position).getHave_wifi() == 1) {
				listItemView.tab03.setVisibility(View.VISIBLE);
			}
			if (listItems.get(position).getHotel() == 0) {
				listItemView.tab04.setVisibility(View.GONE);
			}else if (listItems.get(position).getHotel() == 1) {
				listItemView.tab04.setVisibility(View.VISIBLE);
			}
			
			if (listItems.get(position).getHotels() == 0) {
				listItemView.tab05.setVisibility(View.GONE);
			}else if (listItems.get(position).getHotels() == 1) {
				listItemView.tab05.setVisibility(View.VISIBLE);
			}
			
			if (listItems.get(position).getHave_pillar() == 0) {
				listItemView.tab06.setVisibility(View.GONE);
			}else if (listItems.get(position).getHave_pillar() == 1) {
				listItemView.tab06.setVisibility(View.VISIBLE);
			}
			
		}  else {
			AppTools.getToast(context, "没有相关数据！");
		}
		return convertView;
	}

	/**
	 * Holder caching the thirteen child views of one row.
	 */
	public final class ListItemView { // 自定义控件集合
		private ImageView iv_heading;
		private TextView tv_title;
		private TextView tv_address;
		private TextView per_tv_item_times;
		private TextView per_tv_address_details;
		private TextView per_tv_status;
		private TextView init_btn_tv_refuse;
		private ImageView tab01;
		private ImageView tab02;
		private ImageView tab03;
		private ImageView tab04;
		private ImageView tab05;
		private ImageView tab06;
	}
}
