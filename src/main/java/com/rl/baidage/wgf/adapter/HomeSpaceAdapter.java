/*
 * Binds SpaceParamVo records to grid cells from gridview_home_item2, keeping a ListItemView holder
 * in each cell's tag so recycled cells skip view lookups. For each position it first loads the
 * record's picture through the shared ImageLoader. It then shows one of two things. If the record
 * has no space data, it shows placeholder "暂无" text and hides the facility icon row. Otherwise it
 * shows the space's area name and address, plus up to five facility icons, each shown only when
 * its flag equals 1.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.SpaceParamVo;

import java.util.List;

/**
 * Home 会议场地数据 适配器
 * 
 * 
 */
public class HomeSpaceAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list, held by reference and read on every call, so the count and cells follow
	 * its current contents.
	 */
	private List<SpaceParamVo> listItems;
	private LayoutInflater listContainer;

	/** 自定义控件集合 */
	public final class ListItemView {
		private ImageView iv_heading;// 头像
		private TextView tv_title;
		private TextView tv_address;
		/**
		 * Parent row of the five facility icons; hiding it hides all of them at once, whatever
		 * their own visibility.
		 */
		private LinearLayout xhome_ll_icon_status;
		private ImageView xhome_iv_icon_status0;
		private ImageView xhome_iv_icon_status1;
		private ImageView xhome_iv_icon_status2;
		private ImageView xhome_iv_icon_status3;
		private ImageView xhome_iv_icon_status4;
	}

	/** 构造器 */
	public HomeSpaceAdapter(Context context, List<SpaceParamVo> listItems) {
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
		// The position doubles as the id, so ids follow slots rather than spaces.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 自定义视图
		ListItemView listItemView = null;
		// A cell is inflated only when nothing can be recycled; otherwise the holder is taken back
		// from the tag set below.
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.gridview_home_item2,
					null);
			listItemView.iv_heading = (ImageView) convertView
					.findViewById(R.id.xhome_iv_heading2);
			listItemView.tv_title = (TextView) convertView
					.findViewById(R.id.xhome_tv_title2);
			listItemView.tv_address = (TextView) convertView
					.findViewById(R.id.xhome_tv_address2);
			listItemView.xhome_ll_icon_status = (LinearLayout) convertView
					.findViewById(R.id.xhome_ll_icon_status);
			listItemView.xhome_iv_icon_status0 = (ImageView) convertView
					.findViewById(R.id.xhome_iv_icon_status0);
			listItemView.xhome_iv_icon_status1 = (ImageView) convertView
					.findViewById(R.id.xhome_iv_icon_status1);
			listItemView.xhome_iv_icon_status2 = (ImageView) convertView
					.findViewById(R.id.xhome_iv_icon_status2);
			listItemView.xhome_iv_icon_status3 = (ImageView) convertView
					.findViewById(R.id.xhome_iv_icon_status3);
			listItemView.xhome_iv_icon_status4 = (ImageView) convertView
					.findViewById(R.id.xhome_iv_icon_status4);

			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		listItems.get(position).getSpace();
		if (listItems.size() > 0) {

			// 设置图片
			final String url = listItems.get(position).getPic();
			// The picture is requested before the null check, so a record without space data still
			// gets its image.
			ImageLoader.getInstance().displayImage(url,
					listItemView.iv_heading, AppTools.getOptions());// 第一个参数图片的地址，第二个参数是要显示图片的视图

			if (listItems.get(position).getSpace() == null) {
				listItemView.tv_title.setText("暂无");
				listItemView.tv_address.setText("暂无");
				// Only the parent row is hidden, so the individual icon visibilities stay as they
				// were until a space is bound to this cell again.
				listItemView.xhome_ll_icon_status.setVisibility(View.GONE);
			}else {
				listItemView.tv_title.setText(listItems.get(position).getSpace()
						.getArea_name());
				listItemView.tv_address.setText(listItems.get(position).getSpace()
						.getAddress());
				
				// The row is shown again because a recycled cell may have been hidden by the
				// placeholder branch.
				listItemView.xhome_ll_icon_status.setVisibility(View.VISIBLE);
				// Each flag is compared with exactly 1, so 0, 2 or any other value hides the icon.
				// Both branches set visibility, so a recycled cell never keeps another space's
				// icon state.
				if (listItems.get(position).getSpace()
						.getHave_sound() == 1) {
					listItemView.xhome_iv_icon_status0.setVisibility(View.VISIBLE);
				}else {
					listItemView.xhome_iv_icon_status0.setVisibility(View.GONE);
				}
				if (listItems.get(position).getSpace()
						.getHave_projection() == 1) {
					listItemView.xhome_iv_icon_status1.setVisibility(View.VISIBLE);
				}else {
					listItemView.xhome_iv_icon_status1.setVisibility(View.GONE);
				}
				if (listItems.get(position).getSpace()
						.getHave_wifi() == 1) {
					listItemView.xhome_iv_icon_status2.setVisibility(View.VISIBLE);
				}else {
					listItemView.xhome_iv_icon_status2.setVisibility(View.GONE);
				}
				if (listItems.get(position).getSpace()
						.getHotel() == 1) {
					listItemView.xhome_iv_icon_status3.setVisibility(View.VISIBLE);
				}else {
					listItemView.xhome_iv_icon_status3.setVisibility(View.GONE);
				}
				// getHotel and getHotels drive separate icons, status3 and status4 respectively.
				if (listItems.get(position).getSpace()
						.getHotels() == 1) {
					listItemView.xhome_iv_icon_status4.setVisibility(View.VISIBLE);
				}else {
					listItemView.xhome_iv_icon_status4.setVisibility(View.GONE);
				}
			}

		} else {
			AppTools.getToast(context, "没有相关数据！");
		}
		return convertView;
	}

}
