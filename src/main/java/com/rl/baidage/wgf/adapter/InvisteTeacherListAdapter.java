/*
 * Binds the user's teacher invitations to ListView rows, reusing the space invitation row layout
 * and its view ids. The constructor stores the list and a ListItemClick callback. getView recycles
 * rows through a ListItemView tag, refills them from the TeacherParamitemVo at each position, and
 * re-wires the action area so a tap reports the row, the parent, the position and the area's id.
 * Photo, name, specialist areas and service area come from the nested teacher object, while time,
 * meeting name and status come from the invitation item itself.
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
import com.rl.baidage.wgf.vo.item.TeacherParamitemVo;

import java.util.List;

/**
 * 个人中心讲师邀请列表
 */
public class InvisteTeacherListAdapter extends BaseAdapter {
	/**
	 * Needed for color resources and the empty-data toast.
	 */
	private Context context;// 运行上下文
	private List<TeacherParamitemVo> listItems;// 信息集合
	private LayoutInflater listContainer;// 视图容器
	/**
	 * Called on each action-area tap; it must be non-null by the time a row is tapped.
	 */
	private ListItemClick mItemClick;
	
	  /**
	   * The list is stored by reference and must not be null, since getCount reads its size
	   * directly.
	   */
	  public InvisteTeacherListAdapter(Context context,List<TeacherParamitemVo> listItems,ListItemClick click) {
		this.context = context;            
		listContainer = LayoutInflater.from(context);  // 创建视图容器并设置上下文
		this.listItems = listItems;
		this.mItemClick = click;
	}   
  
	public int getCount() {
		return listItems.size();
	}
	        
	public Object getItem(int arg0) {
		return listItems.get(arg0);
	}

	/**
	 * The position doubles as the id, so ids are not stable across list changes.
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
		// New rows inflate the shared space layout and cache their children; recycled rows take
		// the cached holder from the tag.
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
			
			// Stores the holder so later binds of this recycled row can skip the view lookups.
			convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemView)convertView.getTag();
		}
		//进行具体设置：设置界面
       if (listItems.size()>0) {
    	   final int pos=position;
    	   // The id of the tapped area is sent as the last callback argument.
    	   final int one=listItemView.invit_ll_btn.getId();
    	   final View view=convertView;
    	   // The listener is set again on every bind so a recycled row reports its current
    	   // position, not the one it was created for.
    	   listItemView.invit_ll_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mItemClick.onClick(view, parent,pos,one);				
			}
		});
    	   
	        //设置背景
        	String url=listItems.get(position).getTeacher().getPhoto();
        	// The teacher's photo URL is loaded in the background into the heading image with the
        	// shared AppTools options.
        	ImageLoader.getInstance().displayImage(url, listItemView.iv_heading, AppTools.getOptions());
    		
    		listItemView.tv_title.setText(listItems.get(position).getTeacher().getName());
    		// The layout's address slot shows the specialist areas, prefixed with "擅长领域：".
    		listItemView.tv_address.setText("擅长领域："+listItems.get(position).getTeacher().getSpecialist_areas_name());
    		
			// Unlike the other fields, the invitation time is set with no label prefix.
			listItemView.invit_tv_times.setText(listItems.get(position).getAdd_time());
			listItemView.invit_tv_meeting.setText("会议名称："+listItems.get(position).getMeeting_name());
			listItemView.invit_tv_area.setText("授课区域："+listItems.get(position).getTeacher().getService_area_name());
    		// Status comes from the invitation item. 1 is 等待处理, 2 is 已同意, 3 is 已拒绝 and 4 is 已取消,
    		// with the same colors as the space invitation list.
    		if (listItems.get(position).getStatus()==1) {
    			listItemView.invit_tv_status.setText("等待处理");	
    			listItemView.invit_tv_status.setTextColor(context.getResources().getColor(R.color.app_title_font));
    		}else if (listItems.get(position).getStatus()==2) {
    			listItemView.invit_tv_status.setText("已同意");
    			listItemView.invit_tv_status.setTextColor(Color.parseColor("#4EEE94"));
    		}else if (listItems.get(position).getStatus()==3) {
    			listItemView.invit_tv_status.setText("已拒绝");
    			listItemView.invit_tv_status.setTextColor(context.getResources().getColor(R.color.app_tv_reds));
    		}else if (listItems.get(position).getStatus()==4) {
    			listItemView.invit_tv_status.setTextColor(context.getResources().getColor(R.color.app_tv_reds));
    			listItemView.invit_tv_status.setText("已取消");
    		}
    		
		}else {
			// Shows a toast when the list is empty at bind time; the row is returned unfilled.
			AppTools.getToast(context, "没有相关数据！");
		}
		
		return convertView;
	  }    
	
	/**
	 * 类说明：自定义类包含每个列表项的结构
	 */
	public final class ListItemView{
		/**
		 * Has the same fields as the space holder because both adapters inflate one layout.
		 */
		private ImageView iv_heading;//头像
		private TextView tv_title;//名称
		private TextView tv_address;
		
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
		
		private RelativeLayout invit_ll_btn;
	}

}
