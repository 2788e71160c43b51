/*
 * Binds a list of MeetingParamVo records to grid cells inflated from gridview_home_item, and
 * reuses recycled cells through a ListItemView holder stored as each cell's tag. getView fills a
 * cell in one of two ways. If the record has no meeting, it shows placeholder text and hides the
 * badge. Otherwise it shows the meeting's name, trimmed start time, area, score text,
 * enrollment/attend counts and a status badge, and the picture is loaded asynchronously by the
 * shared ImageLoader. getCount and getView read the caller's list directly, so they always follow
 * its current contents.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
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
import com.rl.baidage.wgf.vo.MeetingParamVo;

import java.util.List;

/**
 * Home 中间数据 适配器
 * 
 * 
 */
public class HomeMeetingAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list, kept by reference; every accessor indexes straight into it by adapter
	 * position.
	 */
	private List<MeetingParamVo> listItems;
	private LayoutInflater listContainer;

	/** 自定义控件集合 */
	public final class ListItemView {
		/**
		 * Holder fields are looked up once per inflated cell, so rebinding a recycled cell needs
		 * no findViewById calls.
		 */
		private ImageView iv_heading;// 头像
		private TextView tv_title;
		private TextView tv_time;
		private TextView tv_address;
		private TextView tv_gongfen;
		private TextView tv_personals;
		private ImageView meetings_iv_status;
	}

	/** 构造器 */
	public HomeMeetingAdapter(Context context, List<MeetingParamVo> listItems) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		// The count follows the live list size, so adding to or removing from the caller's list
		// changes it.
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id belongs to a slot, not to a meeting, and
		// changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 自定义视图
		ListItemView listItemView = null;
		// A new cell is inflated only when the list view has none to recycle; the else branch's
		// cast works only because every cell this adapter returns carries a ListItemView tag.
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.gridview_home_item,
					null);
			listItemView.iv_heading = (ImageView) convertView
					.findViewById(R.id.xhome_iv_heading);
			listItemView.tv_title = (TextView) convertView
					.findViewById(R.id.xhome_tv_title);
			listItemView.tv_time = (TextView) convertView
					.findViewById(R.id.xhome_tv_times);
			listItemView.tv_address = (TextView) convertView
					.findViewById(R.id.xhome_tv_address);
			listItemView.tv_gongfen = (TextView) convertView
					.findViewById(R.id.xhome_tv_gongfen);
			listItemView.tv_personals = (TextView) convertView
					.findViewById(R.id.xhome_tv_personals);
			listItemView.meetings_iv_status = (ImageView) convertView
					.findViewById(R.id.meetings_iv_status);

			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		if (listItems.size() > 0) {
			// Every field is overwritten here because a recycled cell may still show another
			// record's data. The pending image load is cancelled so that a download started for
			// the cell's previous record cannot finish into it later.
			if (listItems.get(position).getMeeting() == null) {
				listItemView.tv_title.setText("暂无");
				listItemView.tv_time.setText("暂无");
				listItemView.tv_address.setText("暂无");
				listItemView.tv_gongfen.setText("暂无");
				listItemView.tv_personals.setText("暂无");
				listItemView.meetings_iv_status.setVisibility(View.GONE);
				ImageLoader.getInstance().cancelDisplayTask(listItemView.iv_heading);
				listItemView.iv_heading.setImageDrawable(null);
			} else {

				// 设置图片
				final String url = listItems.get(position).getPic();

				// The loader ties the request to this ImageView, so a newer request for the same
				// view takes its place; AppTools.getOptions supplies the display options.
				ImageLoader.getInstance().displayImage(url,
						listItemView.iv_heading, AppTools.getOptions());// 第一个参数图片的地址，第二个参数是要显示图片的视图

				listItemView.tv_title.setText(listItems.get(position)
						.getMeeting().getName());

				String ss = listItems.get(position).getMeeting()
						.getStart_time();

				// Drops the last three characters; for a value in yyyy-MM-dd HH:mm:ss form that
				// removes ":ss". A value shorter than three characters throws
				// StringIndexOutOfBoundsException, and null throws NullPointerException.
				String s1 = ss.substring(0, ss.length() - 3);
				listItemView.tv_time.setText(s1);

				listItemView.tv_address.setText(listItems.get(position)
						.getMeeting().getArea_name());
				// Produces text such as "+5工分" from the member_gf value.
				listItemView.tv_gongfen.setText("+"
						+ listItems.get(position).getMeeting().getMember_gf()
						+ "工分");

				String p1 = "";
				String p2 = "";
				// TextUtils.isEmpty is true for both null and "", so a missing enrollment shows as
				// 0.
				if (TextUtils.isEmpty(listItems.get(position).getMeeting()
						.getEnrollment())) {
					p1 = String.valueOf(0);
				} else {
					p1 = listItems.get(position).getMeeting().getEnrollment();
				}

				if (TextUtils.isEmpty(listItems.get(position).getMeeting()
						.getAttend())) {
					p2 = String.valueOf(0);
				} else {
					p2 = listItems.get(position).getMeeting().getAttend();
				}

				// Shows enrollment and attendance as "p1/p2"; for example, an empty enrollment and
				// attend "12" give "0/12".
				listItemView.tv_personals.setText(p1 + "/" + p2);

				// The badge must be made visible again because the placeholder branch hides it and
				// this cell may have been used for such a record.
				listItemView.meetings_iv_status.setVisibility(View.VISIBLE);
				// Only statuses "0", "3" and "8" set a background. Any other status clears it.
				if (listItems.get(position).getMeeting().getStatus()
						.equals("0")) {
					listItemView.meetings_iv_status
							.setBackgroundResource(R.drawable.choubei_icon);
				} else if (listItems.get(position).getMeeting().getStatus()
						.equals("3")) {
					listItemView.meetings_iv_status
							.setBackgroundResource(R.drawable.baoming_icon);
				} else if (listItems.get(position).getMeeting().getStatus()
						.equals("8")) {
					listItemView.meetings_iv_status
							.setBackgroundResource(R.drawable.jieshu_icon);
				} else {
					// Resource 0 removes the background, so a recycled cell does not keep the
					// previous meeting's badge.
					listItemView.meetings_iv_status.setBackgroundResource(0);
				}

			}

		} else {
			AppTools.getToast(context, "没有相关数据！");
		}
		return convertView;
	}

}
