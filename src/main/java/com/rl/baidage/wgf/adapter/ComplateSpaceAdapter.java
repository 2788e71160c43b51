/*
 * Binds a list of ComplateSpaceParam items to rows inflated from items_complate_space, reusing
 * each row through a ListItemView holder kept in the view's tag. Each row shows the item's
 * picture, type name, area and address, and five feature icons whose visibility follows 0/1 flags
 * read straight from the item. A text button in each row forwards its clicks to the ListItemClick
 * passed to the constructor, together with the row view, the parent, the position and the button's
 * view id, so the owner of the callback handles the action.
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
import com.rl.baidage.wgf.vo.item.ComplateSpaceParam;

import java.util.List;

/**
 * 场地 Adapter
 */
public class ComplateSpaceAdapter extends BaseAdapter {

	private Context context;// 运行上下文
	private int index = -1;
	private List<ComplateSpaceParam> listItems;// 数据集合
	private LayoutInflater listContainer;// 视图容器
	 public static String spaceSignId=null;
	 /**
	  * Receives the row-button clicks; it is called on every click with no null check.
	  */
	 private ListItemClick mItemClick;
	/**
	 * 实例化Adapter
	 */
	public ComplateSpaceAdapter(Context context,
			List<ComplateSpaceParam> listItems,ListItemClick itemClick) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
		this.mItemClick=itemClick;
	}

	public int getCount() {
		return listItems.size();
	}

	public Object getItem(int position) {
		return listItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Gets or creates the row holder, wires the row button to mItemClick for this position, then
	 * fills the text, picture and icon views.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 自定义视图
		final ListItemView listItemView;
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(
					R.layout.items_complate_space, null);
			
			listItemView.iv_heading1 = (ImageView) convertView
					.findViewById(R.id.complate_space_iv_heading);
			listItemView.tv_title1 = (TextView) convertView
					.findViewById(R.id.complate_space_tv_title_name);
			listItemView.tv_address1 = (TextView) convertView
					.findViewById(R.id.complate_space_tv_address);
			listItemView.tv_details = (TextView) convertView
					.findViewById(R.id.complate_spaces_tv_adr_details);

			listItemView.complate_space_iv_status0 = (ImageView) convertView
					.findViewById(R.id.complate_space_iv_status0);
			listItemView.complate_space_iv_status1 = (ImageView) convertView
					.findViewById(R.id.complate_space_iv_status1);
			listItemView.complate_space_iv_status2 = (ImageView) convertView
					.findViewById(R.id.complate_space_iv_status2);
			listItemView.complate_space_iv_status3 = (ImageView) convertView
					.findViewById(R.id.complate_space_iv_status3);
			listItemView.complate_space_iv_status4 = (ImageView) convertView
					.findViewById(R.id.complate_space_iv_status4);
			listItemView.complate_spaces_tv_btn = (TextView) convertView
					.findViewById(R.id.complate_spaces_tv_btn);
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		if (listItems.size() > 0) {
			
			// Final copies captured by the click listener below, so a click reports the position
			// and row view from the most recent bind.
			final int pos=position;
			final View view=convertView;
			// The button's view id is passed as the fourth argument, so a callback shared by
			// several controls can tell which one was clicked.
			final int one=listItemView.complate_spaces_tv_btn.getId();
			// Set again on every bind because rows are recycled; the old listener would report the
			// position of the item the view showed before.
			listItemView.complate_spaces_tv_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					mItemClick.onClick(view, parent, pos, one);
				}
			});
			// 设置头像
			ImageLoader.getInstance().displayImage(listItems.get(position).getPic(),
					listItemView.iv_heading1, AppTools.getOptions());
			listItemView.tv_title1.setText(listItems.get(position).getSpace_type_name());// 标题
			listItemView.tv_address1.setText(listItems.get(position).getArea_name());// 区域
			listItemView.tv_details.setText(listItems.get(position).getAddress());// 地址
			
			// Flag 0 hides the icon and 1 shows it; any other value keeps whatever visibility the
			// recycled view already had.
			if(listItems.get(position).getHave_sound()==0){
				listItemView.complate_space_iv_status0.setVisibility(View.GONE);
			}
			else if(listItems.get(position).getHave_sound()==1)
			{
				listItemView.complate_space_iv_status0.setVisibility(View.VISIBLE);
			}
			if(listItems.get(position).getHave_projection()==0){
				listItemView.complate_space_iv_status1.setVisibility(View.GONE);
			}
			else if(listItems.get(position).getHave_projection()==1)
			{
				listItemView.complate_space_iv_status1.setVisibility(View.VISIBLE);
			}
			if(listItems.get(position).getHave_wifi()==0){
				listItemView.complate_space_iv_status2.setVisibility(View.GONE);
			}
			else if(listItems.get(position).getHave_wifi()==1)
			{
				listItemView.complate_space_iv_status2.setVisibility(View.VISIBLE);
			}
			if(listItems.get(position).getHotel()==0){
				listItemView.complate_space_iv_status3.setVisibility(View.GONE);
			}
			else if(listItems.get(position).getHotel()==1)
			{
				listItemView.complate_space_iv_status3.setVisibility(View.VISIBLE);
			}
			if(listItems.get(position).getHotels()==0){
				listItemView.complate_space_iv_status4.setVisibility(View.GONE);
			}
			else if(listItems.get(position).getHotels()==1)
			{
				listItemView.complate_space_iv_status4.setVisibility(View.VISIBLE);
			}
		    
			
		} else {
			AppTools.getToast(context, "没有相关数据！");
		}
		return convertView;
	}

	

	

	/**
	 * Holder kept in each row view's tag; it holds the widgets that getView fills for each item.
	 */
	public final class ListItemView { // 自定义控件集合
		private ImageView iv_heading1;// 头像

		private TextView tv_title1;// 标题

		private TextView tv_address1;// 区域

		private TextView tv_details;// 地址

		private ImageView complate_space_iv_status0;// 音响
		
		private ImageView complate_space_iv_status1;// 投影仪
		
		private ImageView complate_space_iv_status2;// 是否有wifi
		
		private ImageView complate_space_iv_status3;// 住宿
		
		private ImageView complate_space_iv_status4;// 住宿

		private TextView complate_spaces_tv_btn;// 操作按钮
	}
}
