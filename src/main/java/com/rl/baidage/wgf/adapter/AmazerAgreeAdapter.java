/*
 * Lists AtizerParam meeting records using the same items_organizers_list layout as the organizer
 * list, plus a recommendation count view. It reuses recycled rows through a tagged holder. Each
 * bind relabels the apply view as a recommend-member button and wires it to ListItemClick. It then
 * loads the meeting picture through Universal Image Loader and fills the name, address, added
 * date, meeting time, work points and sign-up count. A numeric status becomes a label in which 1
 * reads as registered. When the list is empty, a no-data toast is shown instead of binding.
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
import com.rl.baidage.wgf.vo.AtizerParam;

import java.util.List;

public class AmazerAgreeAdapter extends BaseAdapter{
	
	private Context context; 
	private LayoutInflater listContainer;
	private List<AtizerParam> listItems;
	private ListItemClick mItemClick;
	
	/**
	 * Keeps the list by reference; the context serves the no-data toast.
	 */
	public AmazerAgreeAdapter(Context contex, List<AtizerParam> data, ListItemClick itemClick){
        this.context = contex;            
        listContainer = LayoutInflater.from(contex) ; 
        this.listItems = data;
        this.mItemClick = itemClick;
	}
	public int getCount() {
		return listItems.size();
	}
	public Object getItem(int position) {
		return listItems.get(position);
	}
	
	/**
	 * The position is reused as the id.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, final ViewGroup parent) {
		ListItemView  listItemView = null; 
		// A fresh row is inflated and its nine children looked up once, including
		// recommend_tv_count, which this adapter alone reads.
		if (convertView == null) {
			listItemView = new ListItemView(); 
            convertView = listContainer.inflate(R.layout.items_organizers_list, null);
            listItemView.iv_heading = (ImageView) convertView.findViewById(R.id.our_per_iv_heading);
            listItemView.tv_title = (TextView) convertView.findViewById(R.id.our_per_tv_title);
            listItemView.tv_address = (TextView) convertView.findViewById(R.id.our_per_tv_address);
            listItemView.per_tv_item_times = (TextView) convertView.findViewById(R.id.our_per_tv_item_times);
            listItemView.per_tv_times = (TextView) convertView.findViewById(R.id.our_per_tv_times);
            listItemView.per_tv_status = (TextView) convertView.findViewById(R.id.our_per_tv_status);
            listItemView.init_tv_hava_gf = (TextView) convertView.findViewById(R.id.our_per_tv_gf);
            listItemView.init_btn_tv_refuse = (TextView) convertView.findViewById(R.id.our_btn_tv_apply);
            listItemView.recommend_tv_count = (TextView) convertView.findViewById(R.id.recommend_tv_count);
            convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemView)convertView.getTag(); 
		}
		// Binding only happens for a non-empty list; otherwise the toast reports that there is no
		// related data.
		if(listItems.size()>0){
	        final View view = convertView;
	        final int pos = position;
	        final int id = listItemView.init_btn_tv_refuse.getId();
	        // Sets the button text on every bind to 推荐会员 (recommend member), replacing the text
	        // the shared layout gives this view.
	        listItemView.init_btn_tv_refuse.setText("推荐会员");
	        // Bound again each time so the callback sees this row's current position and the
	        // button's view id.
	        listItemView.init_btn_tv_refuse.setOnClickListener( new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						mItemClick.onClick(view, parent, pos, id);
					}
				});
			 final String url = listItems.get(position).getMeeting_pic();
			 // Loads the meeting picture asynchronously into the heading view using the AppTools
			 // options.
			 ImageLoader.getInstance().displayImage(url, listItemView.iv_heading, AppTools.getOptions());
			 listItemView.tv_title.setText(listItems.get(position).getMeeting_name());
			 listItemView.tv_address.setText(listItems.get(position).getMeeting_addr());
			 // Only the first ten characters of the added time are shown, so the string needs at
			 // least ten.
			 String sTime =listItems.get(position).getAddtime().substring(0, 10);
			 listItemView.per_tv_times.setText(sTime);  
			 listItemView.per_tv_item_times.setText(listItems.get(position).getMeeting_time());
			 listItemView.init_tv_hava_gf.setText(listItems.get(position).getGet_work_point()+"工分");
			 // Sign_people is wrapped as 推荐人数：N人, so 5 shows as 推荐人数：5人.
			 listItemView.recommend_tv_count.setText("推荐人数："+listItems.get(position).getSign_people()+"人");
			 // Status 0 is pending approval, 1 registered and 2 review not passed; other values
			 // leave the previous text in place.
			 if(listItems.get(position).getStatus()==0){
				 listItemView.per_tv_status.setText("待审批");
			 }else if(listItems.get(position).getStatus()==1){
				 listItemView.per_tv_status.setText("已报名");
			 }else if(listItems.get(position).getStatus()==2){
				 listItemView.per_tv_status.setText("审核未过");
			 }
		}else {
			AppTools.getToast(context, "没有相关数据！");
		}
		
		return convertView;
	}
	
	/**
	 * The holder also carries recommend_tv_count for the sign-up figure.
	 */
	public final class ListItemView {
		private ImageView iv_heading;
		private TextView tv_title;
		private TextView tv_address;
		private TextView per_tv_item_times;
		private TextView per_tv_times;
		private TextView per_tv_status;
		private TextView init_btn_tv_refuse;
		private TextView init_tv_hava_gf;
		private TextView recommend_tv_count;
	}
}
