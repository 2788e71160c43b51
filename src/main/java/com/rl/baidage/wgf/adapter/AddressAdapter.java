/*
 * Binds a list of AddressParam records to ListView rows, reusing recycled rows through a holder of
 * child views kept in each row's tag. Each bind shows the consignee, a masked mobile number, and
 * the region name followed by the address. It also shows or hides a status label from the default
 * flag. Taps on the edit image go to the ListItemBtnClick callback with the row view, the parent,
 * the position and the image's view id.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.interface_listen.ListItemBtnClick;
import com.rl.baidage.wgf.vo.AddressParam;

import java.util.List;

public class AddressAdapter extends BaseAdapter{
	
	private Context context; 
	private LayoutInflater listContainer;
	private List<AddressParam> listItems;
	private ListItemBtnClick mBtnClick;
	
	/**
	 * Stores the caller's list reference rather than a copy, so changes to that list appear after
	 * notifyDataSetChanged; the inflater is built once here.
	 */
	public AddressAdapter(Context contex, List<AddressParam> data, ListItemBtnClick btnClick){
        this.context = contex;            
        listContainer = LayoutInflater.from(contex) ; 
        this.listItems = data;
        this.mBtnClick = btnClick;
	}
	public int getCount() {
		return listItems.size();
	}

	public Object getItem(int position) {
		return listItems.get(position);
	}
	
	/**
	 * The position doubles as the id, so an id follows the slot rather than the record when the
	 * list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, final ViewGroup parent) {
		ListItemView  listItemView = null; 
		// Only a fresh row is inflated and searched with findViewById; a recycled row hands back
		// the holder that was set as its tag here.
		if (convertView == null) {
			listItemView = new ListItemView(); 
            convertView = listContainer.inflate(R.layout.item_address_list, null);
            listItemView.tv_name = (TextView) convertView.findViewById(R.id.adr_tv_name);
            listItemView.item_tv_phone = (TextView) convertView.findViewById(R.id.adr_tv_phone);
            listItemView.item_address = (TextView) convertView.findViewById(R.id.adr_tv_address);
            listItemView.item_status = (TextView) convertView.findViewById(R.id.adr_tv_status);
            listItemView.imageView1_iv_edit = (ImageView)convertView.findViewById(R.id.imageView1_iv_edit);
            convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemView)convertView.getTag(); 
		}
		if(listItems.size()>0){
	        final View view = convertView;
	        final int pos = position;
	        final int id = listItemView.imageView1_iv_edit.getId();
	        // The listener is replaced on every bind because a recycled row may now show another
	        // position; pos and id are captured so the callback gets the current position and the
	        // edit image's view id.
	        listItemView.imageView1_iv_edit.setOnClickListener( new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						mBtnClick.onClick(view, parent, pos, id);
					}
				});
	        listItemView.tv_name.setText(listItems.get(position).getConsignee());
	        // Assumes a non-null phone string. For 13812345678 the prefix is substring(0, 11 - 8)
	        // = 138 and substring(7) is 5678, giving 138****5678; exactly seven characters such as
	        // 1234567 give 123****, and shorter strings pass through unchanged.
	        String str = listItems.get(position).getPhone_mob();
	        // keep the first three and last digits, mask the middle of a phone number of seven or more characters
	        String s = str.length() < 7 ? str : str.substring(0, str.length() - str.substring(3).length())  
	                + "****" + str.substring(7);
	        listItemView.item_tv_phone.setText(s);
	        listItemView.item_address.setText(listItems.get(position).getRegion_name()+listItems.get(position).getAddress());
	        // An Is_default of "1" shows the status label and "0" removes it with GONE; any other
	        // value leaves the visibility the reused row already had.
	        if(listItems.get(position).getIs_default().equals("1")){
	        	listItemView.item_status.setVisibility(View.VISIBLE);
	        }else if(listItems.get(position).getIs_default().equals("0")){
	        	listItemView.item_status.setVisibility(View.GONE);
	        }
		}	
		return convertView;
	}
	
	/**
	 * The holder is cached in each row's tag so rebinding skips the child lookups.
	 */
	public final class ListItemView {
		private TextView tv_name;
		private TextView item_tv_phone;
		private TextView item_address;
		private TextView item_status;
		private ImageView imageView1_iv_edit;
	}
}
