/*
 * Shows AddressParam records as rows of the items_item_address layout, inflating a row only when
 * no recycled one is offered and keeping its child views in a tagged holder. Every bind fills the
 * consignee, a masked mobile number, and the region plus address, and sets the status label from
 * the default flag. It wires the edit image to ListItemBtnClick with the row view, parent,
 * position and image id. Unlike the size-checked adapters, the row is bound unconditionally.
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

public class AddressItemAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater listContainer;
	private List<AddressParam> listItems;
	private ListItemBtnClick mItemClick;

	/**
	 * Keeps the given list by reference, so the adapter reflects later edits to it once
	 * notifyDataSetChanged is called.
	 */
	public AddressItemAdapter(Context contex, List<AddressParam> data, ListItemBtnClick itemClick) {
		this.context = contex;
		listContainer = LayoutInflater.from(contex);
		this.listItems = data;
		this.mItemClick = itemClick;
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

	public View getView(final int position, View convertView, final ViewGroup parent) {
		ListItemView listItemView = null;
		// A new row is inflated and its children looked up once; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.items_item_address, null);
			listItemView.tv_name = (TextView) convertView.findViewById(R.id.items_adr_tv_name);
			listItemView.item_tv_phone = (TextView) convertView.findViewById(R.id.items_adr_tv_phone);
			listItemView.item_address = (TextView) convertView.findViewById(R.id.items_adr_tv_address);
			listItemView.item_status = (TextView) convertView.findViewById(R.id.items_adr_tv_status);
			listItemView.items_iv_edit = (ImageView) convertView.findViewById(R.id.items_iv_edit);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// These finals feed the click listener, which is set again on each bind so a recycled row
		// reports its current position rather than the one it first showed.
		final View view = convertView;
		final int pos = position;
		final int id = listItemView.items_iv_edit.getId();
		listItemView.items_iv_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mItemClick.onClick(view, parent, pos, id);
			}
		});
		listItemView.tv_name.setText(listItems.get(position).getConsignee());
		// Assumes a non-null phone string. With 15900001111, substring(0, 11 - 8) is 159 and
		// substring(7) is 1111, so the row shows 159****1111; strings under seven characters are
		// shown as they are.
		String str = listItems.get(position).getPhone_mob();
		// keep the first three and last digits, mask the middle of the phone number
		String s = str.length() >= 7 ? str.substring(0, str.length() - str.substring(3).length()) + "****" + str.substring(7) : str;
		listItemView.item_tv_phone.setText(s);
		listItemView.item_address.setText(listItems.get(position).getRegion_name() + listItems.get(position).getAddress());
		// "1" makes the status label visible and "0" sets it to GONE; other values keep the
		// visibility left by the row's previous use.
		if (listItems.get(position).getIs_default().equals("1")) {
			listItemView.item_status.setVisibility(View.VISIBLE);
		} else if (listItems.get(position).getIs_default().equals("0")) {
			listItemView.item_status.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holder of the row's child views, stored as the row tag.
	 */
	public final class ListItemView {
		private TextView tv_name;
		private TextView item_tv_phone;
		private TextView item_address;
		private TextView item_status;
		private ImageView items_iv_edit;
	}
}
