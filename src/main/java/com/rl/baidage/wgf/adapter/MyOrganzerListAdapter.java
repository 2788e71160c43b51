/*
 * Binds a list of MemberParam records to rows of the items_my_organzer_list layout, each showing a
 * round avatar, a name, a phone number and an email. getView inflates a row only when the list
 * view offers no recycled one. It caches the row's child views in a ListItemView stored as the
 * view tag, then fills every field from the item at that position. Empty text fields get a fixed
 * "暂无" placeholder. An empty photo URL gets a default avatar drawable instead of a remote image
 * loaded through the shared ImageLoader.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.view.RoundImageView;
import com.rl.baidage.wgf.vo.MemberParam;

import java.util.List;

public class MyOrganzerListAdapter extends BaseAdapter {
	// 填充数据的list
	private List<MemberParam> listItems;
	// 上下文
	private Context context;
	// 用来控制布局文件
	private LayoutInflater listContainer;

	/**
	 * 
	 * @param context
	 * @param listItems
	 */
	public MyOrganzerListAdapter(Context context, List<MemberParam> listItems) {
		this.context = context;
		listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		this.listItems = listItems;// 传送数据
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
		// The position serves as the id, so an item's id changes when items are inserted or
		// removed before it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		// findViewById runs only when a new row is inflated; recycled rows reuse the holder read
		// back from the tag set just below.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.items_my_organzer_list,
					null);
			listItemView.text_iv_heading = (RoundImageView) convertView
					.findViewById(R.id.text_iv_heading);
			listItemView.tv_name = (TextView) convertView
					.findViewById(R.id.text_tv_name);
			listItemView.tv_phone = (TextView) convertView
					.findViewById(R.id.text_tv_phone);
			listItemView.tv_email = (TextView) convertView
					.findViewById(R.id.text_tv_email);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		// Every branch below writes each of the four views, so nothing shown for the row's
		// previous item survives the rebind.
		if (listItems.size() > 0) {
			if (TextUtils.isEmpty(listItems.get(position).getPhoto())) {
				// Cancelling the pending load first keeps a download started for this row's
				// previous item from landing on it after the default avatar is set.
				ImageLoader.getInstance().cancelDisplayTask(
						listItemView.text_iv_heading);
				// Clearing the drawable lets the placeholder, set as the background, show through.
				listItemView.text_iv_heading.setImageDrawable(null);
				listItemView.text_iv_heading
						.setBackgroundResource(R.drawable.bdg_heading);
			} else {
				ImageLoader.getInstance().displayImage(
						listItems.get(position).getPhoto(),
						listItemView.text_iv_heading, AppTools.getOptions());
			}

			if (TextUtils.isEmpty(listItems.get(position).getReal_name())) {
				listItemView.tv_name.setText("暂无");
			} else {
				listItemView.tv_name.setText(listItems.get(position)
						.getReal_name());
			}
			if (TextUtils.isEmpty(listItems.get(position).getPhone_mob())) {
				listItemView.tv_phone.setText("电话：暂无");
			} else {
				listItemView.tv_phone.setText("电话："
						+ listItems.get(position).getPhone_mob());
			}
			if (TextUtils.isEmpty(listItems.get(position).getEmail())) {
				listItemView.tv_email.setText("邮箱：暂无");
			} else {
				listItemView.tv_email.setText("邮箱："
						+ listItems.get(position).getEmail());
			}
		}
		return convertView;
	}

	/**
	 * View holder kept in each row's tag so that rebinding skips the child view lookups.
	 */
	public final class ListItemView { // 自定义控件集合
		private RoundImageView text_iv_heading;
		private TextView tv_name;
		private TextView tv_phone;
		private TextView tv_email;
	}
}
