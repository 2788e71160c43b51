/*
 * Binds ReleaseMeetingVo items into item_my_release_meeting1 rows showing an image, title,
 * address, date, start time and a sign-up count. The count is built as getEnrollment()+"人报名", so
 * an enrollment of 12 shows 12人报名. getView fills a ListItemView holder once per inflated row and
 * reads it back from the tag on reuse, then reattaches listeners and rewrites every field. Clicks
 * on the details text go to ListItemClick.onClick and clicks on the button bar go to onClickAdr,
 * each with the row view, parent, position and the clicked view's id.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.interface_listen.ListItemClick;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.item.ReleaseMeetingVo;

import java.util.List;

public class ReleaseMeeting2Adapter extends BaseAdapter {

	private LayoutInflater listContainer = null;
	private Context context;
	private List<ReleaseMeetingVo> listItems;

	/**
	 * 拿接口
	 */
	private ListItemClick mItemClick;

	public ReleaseMeeting2Adapter(Context context, List<ReleaseMeetingVo> listItems,ListItemClick click) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = listItems;

		mItemClick = click;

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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ListItemView listItemView;
		// With no row to recycle, the second layout is inflated and its child views are found once
		// and kept in the holder; recycled rows skip these lookups.
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(
					R.layout.item_my_release_meeting1, null);
			//头像
			listItemView.iv_heading = (ImageView) convertView.findViewById(R.id.item_init_per_iv_heading_sys);
			//标题
			listItemView.tv_title = (TextView) convertView.findViewById(R.id.item_init_per_tv_title1);
			//地址
			listItemView.tv_address = (TextView) convertView.findViewById(R.id.item_init_per_tv_address1);
			//会议时间
			listItemView.per_tv_item_times = (TextView) convertView.findViewById(R.id.item_init_per_tv_item_times1);
			//日期
			listItemView.per_tv_times=(TextView) convertView.findViewById(R.id.item_init_per_tv_times1);
			//查看详情
			listItemView.btn_tv_apply = (TextView) convertView.findViewById(R.id.item_init_btn_tv_refuse1);
			//人数
			listItemView.item_init_tv_people=(TextView) convertView.findViewById(R.id.item_init_tv_people);
			//按钮条-编辑
			listItemView.init_btn_adr = (RelativeLayout) convertView.findViewById(R.id.item_init_btn_adr);
			// 设置控件集到convertView
			convertView.setTag(listItemView);

		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		if (listItems.size()>0) {
			// The final copies let the listeners capture the row view and ids. They are replaced
			// on every bind so a recycled row reports its current position.
			final View view = convertView;
			//查看详情
			final int one = listItemView.btn_tv_apply.getId();
			//按钮条
			final int two = listItemView.init_btn_adr.getId();

			//查看详情
			listItemView.btn_tv_apply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mItemClick.onClick(view, parent, position, one);
				}
			});


			// Here the listener sits on init_btn_adr itself, so two is the id of the view that was
			// clicked.
			listItemView.init_btn_adr.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mItemClick.onClickAdr(view, parent, position, two);
				}
			});


			//头像
			String url = listItems.get(position).getPic();
			// Starts loading the pic URL into iv_heading with AppTools' options; the image arrives
			// after the call returns.
			ImageLoader.getInstance().displayImage(url, listItemView.iv_heading, AppTools.getOptions());
			//会议标题
			listItemView.tv_title.setText(listItems.get(position).getName());

			if (TextUtils.isEmpty(listItems.get(position).getAddress())){
				listItemView.tv_address.setText("招募中");
			}else {
				listItemView.tv_address.setText(listItems.get(position).getAddress());
			}
			//会议日期
			String sTime=listItems.get(position).getAddtime().substring(0, 10);
			// sTime holds addtime's first ten characters, and a shorter addtime makes substring
			// throw before the row is bound.
			listItemView.per_tv_times.setText(sTime);
			//会议时间
			listItemView.per_tv_item_times.setText(listItems.get(position).getStart_time());

			//报名人数
			listItemView.item_init_tv_people.setText(listItems.get(position).getEnrollment()+"人报名");

		}else {
			// Shown only if the list is empty at bind time; the row is returned without data.
			AppTools.getToast(context, "没有相关数据！");
		}
		return convertView;
	}

	/**
	 * Holds one row's child views as the view's tag so findViewById runs once per inflated row.
	 */
	public final class ListItemView { // 自定义控件集合
		//头像
		private ImageView iv_heading;
		//标题
		private TextView tv_title;
		//地址
		private TextView tv_address;
		//会议时间
		private TextView per_tv_item_times;
		//日期
		private TextView per_tv_times;
		//查看详情
		private TextView btn_tv_apply;
		private TextView init_per_tv_adr;
		//人数
		private TextView item_init_tv_people;
		//按钮条-编辑
		private RelativeLayout init_btn_adr;

	}
}
