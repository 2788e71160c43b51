/*
 * Renders CategoryParam items as rows with a name and a check box, and writes each box's state
 * back into the item's status (1 checked, 0 not). The caller therefore reads the selection from
 * its own list.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.vo.item.CategoryParam;

import java.util.List;

/**
 * 场地用途多选适配器：勾选框写回每项的 status（1 为勾选）
 */
public class CategoryAdapter extends BaseAdapter {

	private List<CategoryParam> listItems;
	private LayoutInflater listContainer;

	public CategoryAdapter(Context context, List<CategoryParam> listItems) {
		listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.list_ch_item, null);
		}
		final CategoryParam item = listItems.get(position);
		((TextView) convertView.findViewById(R.id.item_tv)).setText(item.getName());
		CheckBox box = (CheckBox) convertView.findViewById(R.id.item_cb);
		// The listener is removed before setChecked because a recycled row still carries the
		// previous item's listener. Without this, showing item 7 in the row last used for item 3
		// would fire item 3's listener and overwrite its status.
		box.setOnCheckedChangeListener(null);
		box.setChecked(item.getStatus() == 1);
		// The new listener captures this position's item, so a tap updates only that item.
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				item.setStatus(checked ? 1 : 0);
			}
		});
		return convertView;
	}
}
