/*
 * Shows meetings as ListView rows with image, name, address, start date and member work points,
 * each taken from the item's nested meeting object. getView recycles rows through a ListItemView
 * tag and refills every field on each call. If a meeting has no picture, BaseParam.URL is loaded
 * in its place, so a recycled row never keeps the previous meeting's image.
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
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.MeetingParamVo;

import java.util.List;

public class ListenerVoAdapter extends BaseAdapter {
	/**
	 * Used only for the empty-data toast.
	 */
	private Context context;// 运行上下文
	private List<MeetingParamVo> listItems;// 信息集合
	private LayoutInflater listContainer;// 视图容器
	
	  /**
	   * The list is kept by reference and must be non-null.
	   */
	  public ListenerVoAdapter(Context context,List<MeetingParamVo> listItems) {
		this.context = context;            
		listContainer = LayoutInflater.from(context);  // 创建视图容器并设置上下文
		this.listItems = listItems;
	}   
  
	public int getCount() {
		return listItems.size();
	}
	        
	public Object getItem(int arg0) {
		return listItems.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}
	  
	/**
	 * ListView Item设置
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// 自定义视图
		ListItemView  listItemView = null;
		// New rows inflate list_item_listener and cache their five child views; recycled rows
		// reuse the holder from the tag.
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.list_item_listener, null);
			// 获取控件对象
			listItemView.iv_heading = (ImageView)convertView.findViewById(R.id.listener_iv_img);
			listItemView.tv_title = (TextView)convertView.findViewById(R.id.listener_tv_title);
			listItemView.tv_adr = (TextView)convertView.findViewById(R.id.listener_tv_adr);
			listItemView.tv_time = (TextView)convertView.findViewById(R.id.listener_tv_time);
			listItemView.tv_gf = (TextView)convertView.findViewById(R.id.listener_tv_gf);
			convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemView)convertView.getTag();
		}
		//进行具体设置：设置界面
       if (listItems.size()>0) {
	        //设置背景
    	   if (!TextUtils.isEmpty(listItems.get(position).getMeeting().getPic())) {
			// This branch runs only when the picture is neither null nor empty, since
			// TextUtils.isEmpty checks both.
			String url=listItems.get(position).getMeeting().getPic();
        	ImageLoader.getInstance().displayImage(url, listItemView.iv_heading, AppTools.getOptions());
       }else {
    	   // The fallback image URL replaces whatever image the recycled row last showed.
    	   String imgurl=BaseParam.URL;
    	   ImageLoader.getInstance().displayImage(imgurl, listItemView.iv_heading, AppTools.getOptions());
		}  			
    		listItemView.tv_title.setText(listItems.get(position).getMeeting().getName());
    		listItemView.tv_adr.setText(listItems.get(position).getMeeting().getAddress());
    		String time=listItems.get(position).getMeeting().getStart_time();
    		// Keeps the first ten characters, so "YYYY-MM-DD hh:mm" becomes "YYYY-MM-DD". The
    		// start time must be non-null and at least ten characters long, or substring throws.
    		String str=time.substring(0, 10);
    		listItemView.tv_time.setText(str);
    		// A member_gf of 30 shows as "30工分", with the number in the highlight color.
    		listItemView.tv_gf.setText(Html.fromHtml("<font color=\"#DD4822\">"
    				+listItems.get(position).getMeeting().getMember_gf()+"</font>工分"));
		}else {
			// Shows a toast if the list is empty when a row is bound.
			AppTools.getToast(context, "没有相关数据！");
		}		
		return convertView;
	  }    
	
	/**
	 * 类说明：自定义类包含每个列表项的结构
	 */
	public final class ListItemView{
		private ImageView iv_heading;
		private TextView tv_title;//名称
		private TextView tv_adr;// 地址
		private TextView tv_time;// 开始日期
		private TextView tv_gf;// 工分
		
	}

}
