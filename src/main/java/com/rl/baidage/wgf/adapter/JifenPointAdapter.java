/*
 * Fills ListView rows from JifenPointVo items, each offering work points plus exchange tickets
 * paid out over a number of months. getView inflates list_money_item only for new rows, caches
 * four child views in a ListItemView tag, and on every call sets the image and three texts.
 * Numbers are highlighted with HTML font tags.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.JifenPointVo;

import java.util.List;

public class JifenPointAdapter extends BaseAdapter {
	/**
	 * Used only for the empty-data toast.
	 */
	private Context context;// 运行上下文
	private List<JifenPointVo> listItems;// 信息集合
	private LayoutInflater listContainer;// 视图容器
	
	  /**
	   * The list is stored as passed; getCount and getView read it live, so it must not be null.
	   */
	  public JifenPointAdapter(Context context,List<JifenPointVo> listItems) {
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
		// Layout inflation and view lookup run only for new rows; a recycled row's holder comes
		// back from the tag.
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.list_money_item, null);
			// 获取控件对象
			listItemView.iv_heading = (ImageView)convertView.findViewById(R.id.money_iv_heading);
			listItemView.tv_title = (TextView)convertView.findViewById(R.id.money_title_name);
			// tv_price sits in money_tv_yue and shows the remaining stock, while tv_count sits in
			// money_tv_shengyu and shows the payout schedule.
			listItemView.tv_price = (TextView)convertView.findViewById(R.id.money_tv_yue);
			listItemView.tv_count = (TextView)convertView.findViewById(R.id.money_tv_shengyu);
			convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemView)convertView.getTag();
		}
		//进行具体设置：设置界面
       if (listItems.size()>0) {
	        //设置背景
        	String url=listItems.get(position).getPic();
        	ImageLoader.getInstance().displayImage(url, listItemView.iv_heading, AppTools.getOptions());
    		
    		// With workpoint 100 and workpoint_ticket 50, this shows "100工分 + 50工分兑换券" with both
    		// numbers highlighted.
    		listItemView.tv_title.setText(Html.fromHtml("<font color=\"#DD4822\">"
    				+listItems.get(position).getWorkpoint()+"</font>工分 + <font color=\"#DD4822\">"
    				+listItems.get(position).getWorkpoint_ticket()+"</font>工分兑换券"));
    		// With 12 periods and a per_money of 10, this shows "分12个月发放，每个月发放10积分".
    		listItemView.tv_count.setText("分"+listItems.get(position).getPeriods()
    				+"个月发放，每个月发放"+listItems.get(position).getPer_money()+"积分");
    		// A stock of 5 shows as "剩余5 份", with the count highlighted.
    		listItemView.tv_price.setText(Html.fromHtml("剩余<font color=\"#DD4822\">"
    				+listItems.get(position).getStock()+" 份"));
    		
		}else {
			// Shows a toast when the list is empty at bind time.
			AppTools.getToast(context, "没有相关数据！");
		}
		
		return convertView;
	  }    
	
	/**
	 * 类说明：自定义类包含每个列表项的结构
	 */
	public final class ListItemView{
		private ImageView iv_heading;
		private TextView tv_title;
		private TextView tv_count;// 发放期数
		private TextView tv_price;// 剩余份数
		
	}

}
