/*
 * Turns AtizerParam meeting records into rows of the items_system_invites layout, keeping the
 * child views in a tagged holder so recycled rows skip the lookups. A bind loads the meeting
 * picture through Universal Image Loader and fills the name, address, added date and meeting time.
 * It also shows an attendees-over-recommended count and two work-point labels, both taken from the
 * same value. A numeric status is turned into a label. The refuse view forwards taps to
 * ListItemClick, and an empty list produces a no-data toast instead of a bound row.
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

public class AmazerInvitesAdapter extends BaseAdapter{
	
	private Context context; 
	private LayoutInflater listContainer;
	private List<AtizerParam> listItems;
	private ListItemClick mItemClick;
	
	/**
	 * Stores the list by reference and the context for the toast.
	 */
	public AmazerInvitesAdapter(Context contex, List<AtizerParam> data, ListItemClick itemClick){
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
	 * The id is simply the position.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, final ViewGroup parent) {
		ListItemView  listItemView = null; 
		// Runs only for a new row: it inflates the invites layout and caches its ten child views
		// in the holder set as the tag.
		if (convertView == null) {
			listItemView = new ListItemView(); 
            convertView = listContainer.inflate(R.layout.items_system_invites, null);
            listItemView.iv_heading = (ImageView) convertView.findViewById(R.id.init_per_iv_heading_sys);
            listItemView.tv_title = (TextView) convertView.findViewById(R.id.init_per_tv_title1);
            listItemView.tv_address = (TextView) convertView.findViewById(R.id.init_per_tv_address1);
            listItemView.per_tv_item_times = (TextView) convertView.findViewById(R.id.init_per_tv_item_times1);
            listItemView.per_tv_times = (TextView) convertView.findViewById(R.id.init_per_tv_times1);
            listItemView.per_tv_status = (TextView) convertView.findViewById(R.id.init_per_tv_status1);
            listItemView.init_btn_tv_refuse = (TextView) convertView.findViewById(R.id.init_btn_tv_refuse1);
            listItemView.tv_people = (TextView) convertView.findViewById(R.id.init_tv_people);
            listItemView.init_tv_hava_gf = (TextView) convertView.findViewById(R.id.init_tv_hava_gf);
            listItemView.init_tv_hava_gf1 = (TextView) convertView.findViewById(R.id.init_tv_hava_gf1);
            convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemView)convertView.getTag(); 
		}
		// With items present the row is filled; with none a toast reports that there is no related
		// data.
		if(listItems.size()>0){
			final View view = convertView;
	        final int pos = position;
	        final int id = listItemView.init_btn_tv_refuse.getId();
	        // Set afresh on each bind so the callback receives this row's current position and the
	        // refuse view's id.
	        listItemView.init_btn_tv_refuse.setOnClickListener( new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						mItemClick.onClick(view, parent, pos, id);
					}
				});
			 final String url = listItems.get(position).getMeeting_pic();
			 // The meeting picture is loaded asynchronously with the shared AppTools display
			 // options.
			 ImageLoader.getInstance().displayImage(url, listItemView.iv_heading, AppTools.getOptions());
			 listItemView.tv_title.setText(listItems.get(position).getMeeting_name());
			 listItemView.tv_address.setText(listItems.get(position).getMeeting_addr());
			 // Shows the first ten characters of the added time, which therefore must be at least
			 // ten long.
			 String sTime =listItems.get(position).getAddtime().substring(0, 10);
			 listItemView.per_tv_times.setText(sTime);  
			 listItemView.per_tv_item_times.setText(listItems.get(position).getMeeting_time());
			 // Attend_people and Sign_people are joined by a slash, so 3 and 8 show as
			 // 参会人数/推荐人数：3/8人.
			 listItemView.tv_people.setText("参会人数/推荐人数："+listItems.get(position).getAttend_people()+"/"+listItems.get(position).getSign_people()+"人");
			 // Both labels read getGet_work_point, so 10 shows as 可获工分：10工分 here and 获得工分: 10工分 on
			 // the next line.
			 listItemView.init_tv_hava_gf.setText("可获工分："+listItems.get(position).getGet_work_point()+"工分");
			 listItemView.init_tv_hava_gf1.setText("获得工分: "+listItems.get(position).getGet_work_point()+"工分");
			 // Status 0 is pending approval, 1 succeeded and 2 review not passed; any other status
			 // keeps the text from the row's last use.
			 if(listItems.get(position).getStatus()==0){
				 listItemView.per_tv_status.setText("待审批");
			 }else if(listItems.get(position).getStatus()==1){
				 listItemView.per_tv_status.setText("已成功");
			 }else if(listItems.get(position).getStatus()==2){
				 listItemView.per_tv_status.setText("审核未过");
			 }
		}else {
			AppTools.getToast(context, "没有相关数据！");
		}
		return convertView;
	}
	
	/**
	 * Holder for the invites row; tv_people and the two work-point views are unique to this
	 * layout.
	 */
	public final class ListItemView {
		private ImageView iv_heading;
		private TextView tv_title;
		private TextView tv_address;
		private TextView per_tv_item_times;
		private TextView per_tv_times;
		private TextView per_tv_status;
		private TextView init_btn_tv_refuse;
		private TextView tv_people;
		private TextView init_tv_hava_gf;
		private TextView init_tv_hava_gf1;
	}
}
