/*
 * Binds the signed-in user's space invitations to ListView rows. The host passes in the list and a
 * ListItemClick callback. getView inflates the row layout only when no recycled row is offered,
 * and keeps the child views in a ListItemView stored as the row's tag. On every call it refills
 * those views from the SpaceParamVo at the given position and re-wires the row's action area, so a
 * tap reports the row, the parent, the position and that area's view id. The list is stored as
 * passed, so the ListView shows changes to it the next time it redraws.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.interface_listen.ListItemClick;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.SpaceParamVo;

import java.util.List;

/**
 * 个人中心场地邀请列表
 */
public class InvisteSpaceListAdapter extends BaseAdapter {
	/**
	 * Used only to read color resources and to show the empty-data toast.
	 */
	private Context context;// 运行上下文
	private List<SpaceParamVo> listItems;// 信息集合
	private LayoutInflater listContainer;// 视图容器
	/**
	 * Every tap on a row's action area is forwarded here, so a null value fails at tap time rather
	 * than at construction.
	 */
	private ListItemClick mItemClick;
	
	  /**
	   * The list is kept by reference and read on every getCount and getView call, so it must not
	   * be null.
	   */
	  public InvisteSpaceListAdapter(Context context,List<SpaceParamVo> listItems,ListItemClick click) {
		this.context = context;            
		listContainer = LayoutInflater.from(context);  // 创建视图容器并设置上下文
		this.listItems = listItems;
		this.mItemClick = click;
	}   
  
	/**
	 * ListView asks getView for positions 0 to size-1, so positions past the list are never
	 * requested.
	 */
	public int getCount() {
		return listItems.size();
	}
	        
	public Object getItem(int arg0) {
		return listItems.get(arg0);
	}

	/**
	 * The id is just the position, so the same item gets a different id after an insert or removal
	 * above it.
	 */
	public long getItemId(int arg0) {
		return arg0;
	}
	  
	/**
	 * ListView Item设置
	 */
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// 自定义视图
		ListItemView  listItemView = null;
		// A null convertView means there is no recycled row: the layout is inflated and each child
		// looked up once. Otherwise the holder saved in the tag is reused, which avoids calling
		// findViewById on every scroll.
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.list_space_inviste_item, null);
			// 获取控件对象
			listItemView.iv_heading = (ImageView)convertView.findViewById(R.id.invit_space_iv_heading);
			listItemView.tv_title = (TextView)convertView.findViewById(R.id.invit_space_tv_title_name);
			listItemView.tv_address = (TextView)convertView.findViewById(R.id.invit_space_tv_address);
			
			listItemView.ll_count = (LinearLayout)convertView.findViewById(R.id.invit_space_ll_content);
			listItemView.space_iv_status0 = (ImageView)convertView.findViewById(R.id.invit_space_iv_status0);
			listItemView.space_iv_status1 = (ImageView)convertView.findViewById(R.id.invit_space_iv_status1);
			listItemView.space_iv_status2 = (ImageView)convertView.findViewById(R.id.invit_space_iv_status2);
			listItemView.space_iv_status3 = (ImageView)convertView.findViewById(R.id.invit_space_iv_status3);
			listItemView.space_iv_status4 = (ImageView)convertView.findViewById(R.id.invit_space_iv_status4);
			
			listItemView.invit_tv_status=(TextView) convertView.findViewById(R.id.invit_tv_status);
			listItemView.invit_tv_times=(TextView) convertView.findViewById(R.id.invit_tv_times);
			listItemView.invit_tv_meeting=(TextView) convertView.findViewById(R.id.invit_tv_meeting);
			listItemView.invit_tv_area=(TextView) convertView.findViewById(R.id.invit_tv_area);
			listItemView.invit_ll_btn=(RelativeLayout) convertView.findViewById(R.id.invit_ll_btn);
			
			// The else branch reads this tag back; without it a recycled row would return null and
			// the field accesses below would throw.
			convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemView)convertView.getTag();
		}
		//进行具体设置：设置界面
		
		        
       if (listItems.size()>0) {
    	   final int pos=position;
    	   // The action area's view id travels as the last callback argument, so the receiver can
    	   // tell which control was tapped.
    	   final int one=listItemView.invit_ll_btn.getId();
    	   final View view=convertView;
    	   // The listener is replaced on each bind because rows are recycled; one set only at
    	   // inflation would keep reporting the position the row first showed.
    	   listItemView.invit_ll_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mItemClick.onClick(view, parent,pos,one);				
			}
		});
    	   
	        //设置背景
        	String url=listItems.get(position).getSpace().getPic();
        	// Universal Image Loader fills the ImageView in the background, using the shared
        	// display options from AppTools.
        	ImageLoader.getInstance().displayImage(url, listItemView.iv_heading, AppTools.getOptions());
    		
    		listItemView.tv_title.setText(listItems.get(position).getSpace().getArea_name());
    		listItemView.tv_address.setText(listItems.get(position).getSpace().getAddress());
    		
			listItemView.invit_tv_times.setText("邀请时间："+listItems.get(position).getSpace().getAddtime());
			listItemView.invit_tv_meeting.setText("会议名称："+listItems.get(position).getMeeting_name());
			// A space size of 120, for example, shows as "场地面积：120平米".
			listItemView.invit_tv_area.setText("场地面积："+listItems.get(position).getSpace().getArea_size()+"平米");
    		// Status is read from the space object. 1 shows 等待处理 in the title font color, 2 shows
    		// 已同意 in a fixed parsed color, and 3 and 4 show 已拒绝 and 已取消 in app_tv_reds.
    		if (listItems.get(position).getSpace().getStatus()==1) {
    			listItemView.invit_tv_status.setText("等待处理");	
    			listItemView.invit_tv_status.setTextColor(context.getResources().getColor(R.color.app_title_font));
    		}else if (listItems.get(position).getSpace().getStatus()==2) {
    			listItemView.invit_tv_status.setText("已同意");
    			listItemView.invit_tv_status.setTextColor(Color.parseColor("#4EEE94"));
    		}else if (listItems.get(position).getSpace().getStatus()==3) {
    			listItemView.invit_tv_status.setText("已拒绝");
    			listItemView.invit_tv_status.setTextColor(context.getResources().getColor(R.color.app_tv_reds));
    		}else if (listItems.get(position).getSpace().getStatus()==4) {
    			listItemView.invit_tv_status.setTextColor(context.getResources().getColor(R.color.app_tv_reds));
    			listItemView.invit_tv_status.setText("已取消");
    		}
    		
    		// Each of the five flags shows its icon only when it equals 1; any other value hides
    		// it. Both branches are needed because a recycled row keeps the previous row's
    		// visibility.
    		if (listItems.get(position).getSpace().getHave_sound()==1) {
    			listItemView.space_iv_status0.setVisibility(View.VISIBLE);
    		}else {
    			listItemView.space_iv_status0.setVisibility(View.GONE);
    		}
    		if (listItems.get(position).getSpace().getHave_projection()==1) {
    			listItemView.space_iv_status1.setVisibility(View.VISIBLE);
    		}else {
    			listItemView.space_iv_status1.setVisibility(View.GONE);
    		}
    		if (listItems.get(position).getSpace().getHave_wifi()==1) {
    			listItemView.space_iv_status2.setVisibility(View.VISIBLE);
    		}else {
    			listItemView.space_iv_status2.setVisibility(View.GONE);
    		}
    		// getHotel and getHotels are separate flags that drive the fourth and fifth icons.
    		if (listItems.get(position).getSpace().getHotel()==1) {
    			listItemView.space_iv_status3.setVisibility(View.VISIBLE);
    		}else {
    			listItemView.space_iv_status3.setVisibility(View.GONE);
    		}
    		if(listItems.get(position).getSpace().getHotels()==1){
    			listItemView.space_iv_status4.setVisibility(View.VISIBLE);
    		}else {
    			listItemView.space_iv_status4.setVisibility(View.GONE);
    		}
    		
		}else {
			// Reached only if the list is empty when a row is bound; it shows a toast and returns
			// the row without filling it.
			AppTools.getToast(context, "没有相关数据！");
		}
		
		return convertView;
	  }    
	
	/**
	 * 类说明：自定义类包含每个列表项的结构
	 */
	public final class ListItemView{
		/**
		 * Holder for one row's child views, filled once at inflation and reached later through the
		 * view tag.
		 */
		private ImageView iv_heading;//头像
		private TextView tv_title;//名称
		private TextView tv_address;//地址
		
		private LinearLayout ll_count;
		private ImageView space_iv_status0;
		private ImageView space_iv_status1;
		private ImageView space_iv_status2;
		private ImageView space_iv_status3;
		private ImageView space_iv_status4;
		private TextView invit_tv_times;
		private TextView invit_tv_meeting;
		private TextView invit_tv_area;
		private TextView invit_tv_status;
		
		/**
		 * The tappable area whose id getView passes to ListItemClick.
		 */
		private RelativeLayout invit_ll_btn;
	}

}
