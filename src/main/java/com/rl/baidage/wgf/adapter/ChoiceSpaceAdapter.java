/*
 * Binds a list of ChoiceSpaceParamVo items to rows inflated from items_choice_space, reusing each
 * row through a ListItemView holder stored as the view's tag. Each row shows the nested spaces
 * object's picture, type name, area, address and five feature icons whose visibility follows 0/1
 * flags. A radio button in each row makes a single selection across the list: checking it stores
 * that item's id as a string in the static spaceSignId and its position in index, then calls
 * notifyDataSetChanged so every visible row redraws and only the row at index stays checked.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.item.ChoiceSpaceParamVo;

import java.util.List;

/**
 * 场地选择 Adapter
 */
public class ChoiceSpaceAdapter extends BaseAdapter {

	private Context context;// 运行上下文
	/**
	 * Position of the selected row; -1 means none is selected, so no row matches it in getView
	 * until the user checks one.
	 */
	private int index = -1;
	private List<ChoiceSpaceParamVo> listItems;// 数据集合
	private LayoutInflater listContainer;// 视图容器
    /**
     * Static, so it is shared by every instance of this adapter and keeps its value after the
     * adapter is gone; it stays null until a row is checked, then holds the id with "" appended,
     * e.g. id 42 becomes "42".
     */
    public static String spaceSignId=null;
	
	/**
	  * 实例化Adapter
	  */
	public ChoiceSpaceAdapter(Context context, List<ChoiceSpaceParamVo> listItems) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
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
	 * Fills one row: it gets or creates the holder, writes the item's fields into its views,
	 * reinstalls the radio listener for this position, and sets the checked state from index.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 自定义视图
		final ListItemView  listItemView;
		// A new row is inflated and its views looked up only when the list has no recycled view to
		// hand over, so findViewById runs once per row view rather than on every scroll.
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.items_choice_space, null);
			// 获取控件对象
			listItemView.iv_heading1 = (ImageView) convertView.findViewById(R.id.choice_space_iv_heading);
			listItemView.tv_title1 = (TextView) convertView.findViewById(R.id.choice_space_tv_title_name);
			listItemView.tv_address1 = (TextView) convertView.findViewById(R.id.choice_space_tv_address);
			listItemView.tv_details = (TextView) convertView.findViewById(R.id.choice_spaces_tv_adr_details);
			

			listItemView.choice_space_iv_status0 = (ImageView) convertView.findViewById(R.id.choice_space_iv_status0);
			listItemView.choice_space_iv_status1 = (ImageView) convertView.findViewById(R.id.choice_space_iv_status1);
			listItemView.choice_space_iv_status2 = (ImageView) convertView.findViewById(R.id.choice_space_iv_status2);
			listItemView.choice_space_iv_status3 = (ImageView) convertView.findViewById(R.id.choice_space_iv_status3);
			listItemView.choice_space_iv_status4 = (ImageView) convertView.findViewById(R.id.choice_space_iv_status4);
			
			listItemView.c_teacher_rb_radioButton = (RadioButton) convertView.findViewById(R.id.choice_radioButton1);
			

			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			// A recycled view always carries the holder set by the branch above, because this
			// adapter is the only code here that tags its rows.
			listItemView = (ListItemView) convertView.getTag();
		}
		if (listItems.size() > 0) {
			// 设置头像
			ImageLoader.getInstance().displayImage(listItems.get(position).getSpaces().getPic(),
					listItemView.iv_heading1, AppTools.getOptions());
			listItemView.tv_title1.setText(listItems.get(position).getSpaces().getSpace_type_name());// 标题
			listItemView.tv_address1.setText(listItems.get(position).getSpaces().getArea_name());// 区域
			listItemView.tv_details.setText(listItems.get(position).getSpaces().getAddress());// 地址
			
			// Flag 0 hides the icon and 1 shows it; any other value leaves the visibility the
			// recycled view had for whatever item it showed before.
			if(listItems.get(position).getSpaces().getHave_sound()==0){
				listItemView.choice_space_iv_status0.setVisibility(View.GONE);
			}
			else if(listItems.get(position).getSpaces().getHave_sound()==1)
			{
				listItemView.choice_space_iv_status0.setVisibility(View.VISIBLE);
			}
			if(listItems.get(position).getSpaces().getHave_projection()==0){
				listItemView.choice_space_iv_status1.setVisibility(View.GONE);
			}
			else if(listItems.get(position).getSpaces().getHave_projection()==1)
			{
				listItemView.choice_space_iv_status1.setVisibility(View.VISIBLE);
			}
			if(listItems.get(position).getSpaces().getHave_wifi()==0){
				listItemView.choice_space_iv_status2.setVisibility(View.GONE);
			}
			else if(listItems.get(position).getSpaces().getHave_wifi()==1)
			{
				listItemView.choice_space_iv_status2.setVisibility(View.VISIBLE);
			}
			if(listItems.get(position).getSpaces().getHotel()==0){
				listItemView.choice_space_iv_status3.setVisibility(View.GONE);
			}
			else if(listItems.get(position).getSpaces().getHotel()==1)
			{
				listItemView.choice_space_iv_status3.setVisibility(View.VISIBLE);
			}
			if(listItems.get(position).getSpaces().getHotels()==0){
				listItemView.choice_space_iv_status4.setVisibility(View.GONE);
			}
			else if(listItems.get(position).getSpaces().getHotels()==1)
			{
				listItemView.choice_space_iv_status4.setVisibility(View.VISIBLE);
			}
		    
			// The listener is replaced on every bind so it captures the current position; it must
			// be installed before setChecked below, or a recycled row's old listener could fire
			// for the item it showed before and store that item's id.
			listItemView.c_teacher_rb_radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Unchecking is ignored: a row only loses its check when notifyDataSetChanged
					// redraws it and index no longer matches its position.
					if(isChecked){
					spaceSignId=listItems.get(position).getId()+"";
					index = position;  
                    notifyDataSetChanged(); 
					}
				}
			});
			// Example: row 0 was checked and the user taps row 3, so index becomes 3, the redraw
			// calls setChecked(false) on row 0 and setChecked(true) on row 3; the true call on row
			// 3 runs the new listener, which sets the same index again.
			if (index == position) {  
                listItemView.c_teacher_rb_radioButton.setChecked(true);  
            } else {  
            	listItemView.c_teacher_rb_radioButton.setChecked(false);  
            }  
		} else {
			AppTools.getToast(context, "没有相关数据！");
		}
		return convertView;
	}

	/**
	 * Holder kept in each row view's tag so getView can reach the row's widgets without looking
	 * them up again.
	 */
	public final class ListItemView { // 自定义控件集合
		private ImageView iv_heading1;// 头像
		private TextView tv_title1;// 标题
		private TextView tv_address1;// 区域
		private TextView tv_details;// 地址
		private ImageView choice_space_iv_status0;// 音响
		private ImageView choice_space_iv_status1;// 投影仪
		private ImageView choice_space_iv_status2;// 是否有wifi
		private ImageView choice_space_iv_status3;// 住宿
		private ImageView choice_space_iv_status4;// 住宿
		
		private RadioButton c_teacher_rb_radioButton;// 选中按钮
	}
}
