/*
 * Binds PersonMeetingSpaceVo records to rows of items_space_list, showing a meeting's picture,
 * name, address, start time, on-site points, the record's add time and a status label. getView
 * reuses rows through a ListItemView holder kept in the view tag. It then takes one of two paths
 * depending on whether the record has a meetings object: without one the fields get placeholders,
 * and with one they are filled from the meetings data. On both paths the apply button sends taps
 * to the ListItemClick given to the constructor, together with the row, parent, position and
 * button id.
 */
package com.rl.baidage.wgf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.interface_listen.ListItemClick;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.PersonMeetingSpaceVo;

import java.util.List;

public class PersonalSpaceAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept as passed and read at call time by getCount, getItem and getView.
	 */
	private List<PersonMeetingSpaceVo> listItems;
	private LayoutInflater listContainer;
	private ListItemClick mItemClick;// 单击事件

	public PersonalSpaceAdapter(Context context,
			List<PersonMeetingSpaceVo> listItems, ListItemClick mItemClick) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		this.listItems = listItems;
		this.mItemClick = mItemClick;// 接收事件接口的私有函数并赋值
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
		// The row id is the position itself.
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ListItemView listItemView;
		// Only a new row inflates the layout and looks up views. A recycled row reuses the holder
		// from getTag, so every field must be set again below or it keeps the previous row's
		// value.
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.items_space_list, null);
			// 获取控件对象
			listItemView.iv_heading = (ImageView) convertView
					.findViewById(R.id.per_iv_heading);
			listItemView.tv_title = (TextView) convertView
					.findViewById(R.id.per_tv_title);
			listItemView.tv_address = (TextView) convertView
					.findViewById(R.id.per_tv_address);
			listItemView.per_tv_realy = (TextView) convertView
					.findViewById(R.id.per_tv_realy);
			listItemView.per_tv_item_times = (TextView) convertView
					.findViewById(R.id.per_tv_item_times);
			listItemView.per_tv_times = (TextView) convertView
					.findViewById(R.id.per_tv_times);
			listItemView.per_tv_status = (TextView) convertView
					.findViewById(R.id.per_tv_status);
			listItemView.per_tv_gf = (TextView) convertView
					.findViewById(R.id.per_tv_gf);
			listItemView.btn_tv_apply = (TextView) convertView
					.findViewById(R.id.btn_tv_apply);
			listItemView.space_ll_content = (LinearLayout) convertView
					.findViewById(R.id.space_ll_content);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		// A row without meetings resets the text fields to "暂无", clears the image and hands its
		// own position to the apply listener.
		if (listItems.get(position).getMeetings() == null) {
			// Cancelling the pending task stops an image requested for this ImageView's earlier
			// row from arriving after the image has been cleared.
			ImageLoader.getInstance().cancelDisplayTask(listItemView.iv_heading);
			listItemView.iv_heading.setImageDrawable(null);
			listItemView.per_tv_status.setText("暂无");
			final View row = convertView;
			listItemView.btn_tv_apply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// v is the apply button itself, so v.getId() is the same id that the other
					// path captures in advance.
					mItemClick.onClick(row, parent, position, v.getId());
				}
			});
			listItemView.tv_address.setText("暂无");
			listItemView.per_tv_times.setText("暂无");
			listItemView.per_tv_item_times.setText("暂无");
			listItemView.tv_title.setText("暂无");
			listItemView.per_tv_gf.setText("暂无");
		} else {
			// 设置文字和图片
			if (listItems.size() > 0) {

				// 点击事件
				final View view = convertView;
				final int p = position;
				// The button id is read once and passed with the position so the shared listener
				// can tell which control was tapped.
				final int one = listItemView.btn_tv_apply.getId();

				listItemView.btn_tv_apply
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mItemClick.onClick(view, parent, p, one);// 调用接口内的方法，并带上父组件和项目子组件的索引
							}
						});

				// 会议头像
				String url = listItems.get(position).getMeetings().getPic();
				// The picture URL comes from the meetings object and is loaded with the shared
				// AppTools display options.
				ImageLoader.getInstance().displayImage(url,
						listItemView.iv_heading, AppTools.getOptions());

				listItemView.tv_title.setText(listItems.get(position)
						.getMeetings().getName());

				// A null address shows as 招募中. An empty string is not caught here and is shown as
				// it is.
				if (listItems.get(position).getMeetings().getAddress() == null) {
					listItemView.tv_address.setText("招募中");
				} else {
					listItemView.tv_address.setText(listItems.get(position)
							.getMeetings().getAddress());
				}

				// 申请时间
				String sTime = listItems.get(position).getAddtime()
						.substring(0, 10);
				// Only the first ten characters of addtime are shown. A shorter value makes
				// substring throw StringIndexOutOfBoundsException.
				listItemView.per_tv_times.setText(sTime);

				// 会议时间
				String s1 = listItems.get(position).getMeetings()
						.getStart_time();
				// The last three characters of start_time are dropped, so a 16-character value
				// shows as 13 characters. A value with fewer than three characters makes substring
				// throw.
				String s2 = s1.substring(0, s1.length() - 3);
				listItemView.per_tv_item_times.setText(s2);

				// 会议现场工分
				listItemView.per_tv_gf.setText(listItems.get(position)
						.getMeetings().getAddress_gf() + "工分");

				// 申请会议状态(0为待审核,1为已同意,2为已成功)
				if (listItems.get(position).getMeetings().getStatus()
						.equals("0")) {
					listItemView.per_tv_status.setText("待审核");
				} else if (listItems.get(position).getMeetings().getStatus()
						.equals("1")) {
					listItemView.per_tv_status.setText("已同意");
				} else if (listItems.get(position).getMeetings().getStatus()
						.equals("2")) {
					listItemView.per_tv_status.setText("已成功");
				}
			} else {
				// Reached when the list is empty. The row is returned with its fields unchanged
				// and a toast is shown.
				AppTools.getToast(context, "没有相关数据！");
			}
		}

		return convertView;
	}

	/**
	 * Holder for one row's child views, created once per inflated row and stored with setTag.
	 */
	public final class ListItemView { // 自定义控件集合
		private ImageView iv_heading;
		private TextView tv_title;
		private TextView tv_address;
		private TextView per_tv_realy;
		private TextView per_tv_item_times;
		private TextView per_tv_times;
		private TextView per_tv_status;
		private TextView per_tv_gf;
		private TextView btn_tv_apply;
		private LinearLayout space_ll_content;
	}
}
