/*
 * Binds ReleaseMeetingVo items into item_my_release_meeting rows showing an image, title, address,
 * date, start time, area name, a status label and three availability icons. getView builds a
 * ListItemView holder when a row is first inflated and takes it from the tag on reuse, then
 * rewrites the fields and reattaches the click listeners. Clicks go to the ListItemClick passed to
 * the constructor, along with the row view, the parent, the position and a view id, so the caller
 * decides what each button does. Status 0 shows the button bar and status 1 hides it behind a
 * divider line.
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

public class ReleaseMeeting0Adapter extends BaseAdapter {
	
	private LayoutInflater listContainer = null;
	private Context context;
	private List<ReleaseMeetingVo> listItems;
	
	/**
	 * Called from the listeners set up in getView, so it has to be non-null before any row button
	 * is clicked.
	 */
	private ListItemClick mItemClick;
	private long levaeTime;

	public ReleaseMeeting0Adapter(Context context,List<ReleaseMeetingVo> listItems,ListItemClick click) {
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
		// With no row to recycle, the layout is inflated without a parent and every child view is
		// found once and kept in the holder; a recycled row skips all of these lookups.
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(
					R.layout.item_my_release_meeting, null);
			//头像
			listItemView.iv_heading = (ImageView) convertView.findViewById(R.id.release_init_per_iv_heading);
			//标题
			listItemView.tv_title = (TextView) convertView.findViewById(R.id.release_init_per_tv_title);
			//地址
			listItemView.tv_address = (TextView) convertView.findViewById(R.id.release_init_per_tv_address);
			//会议时间
			listItemView.per_tv_item_times = (TextView) convertView.findViewById(R.id.release_init_per_tv_item_times);
			//日期
			listItemView.per_tv_times=(TextView) convertView.findViewById(R.id.release_init_per_tv_times);
			//会议状态
			listItemView.per_tv_status = (TextView) convertView.findViewById(R.id.release_init_per_tv_status);
			//同意
			listItemView.btn_tv_apply = (TextView) convertView.findViewById(R.id.release_init_btn_tv_agreed);
			//查看
			listItemView.init_btn_tv_refuse = (TextView) convertView.findViewById(R.id.release_init_btn_tv_refuse);
			//按钮条-编辑
			listItemView.init_btn_adr = (RelativeLayout) convertView.findViewById(R.id.release_init_btn_adr);
			//商圈名称
			listItemView.init_tv_shop_name=(TextView) convertView.findViewById(R.id.release_init_tv_shop_name);
			//商圈
			listItemView.init_per_tv_adr = (TextView) convertView.findViewById(R.id.release_init_per_tv_adr);
			//按钮条父容器
			listItemView.init_rl_layout = (RelativeLayout) convertView.findViewById(R.id.release_init_rl_layout);
			//分界线
			listItemView.init_app_line = (TextView) convertView.findViewById(R.id.release_init_app_line);
			//场地，介绍，设备
			listItemView.release_init_per_iv_shebei=(ImageView) convertView.findViewById(R.id.release_init_per_iv_shebei);
			listItemView.release_init_per_iv_jiangshi=(ImageView) convertView.findViewById(R.id.release_init_per_iv_jiangshi);
			listItemView.release_init_per_iv_changdi=(ImageView) convertView.findViewById(R.id.release_init_per_iv_changdi);
			//编辑按钮
			listItemView.init_btn_tv_edit=(TextView) convertView.findViewById(R.id.release_init_btn_tv_edit);
			// 设置控件集到convertView
			convertView.setTag(listItemView);
			
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		if (listItems.size()>0) {
			// The final copies let the anonymous listeners capture the row view and the ids. The
			// listeners are replaced on every bind, so a recycled row reports its current
			// position, not the one it was built for.
			final View view = convertView;
			//同意
			final int one = listItemView.btn_tv_apply.getId();
			//拒绝，查看
			final int two = listItemView.init_btn_tv_refuse.getId();
			//编辑 按钮下
			final int three = listItemView.init_btn_adr.getId();

			//同意 场地
			listItemView.btn_tv_apply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Each control has its own callback method: btn_tv_apply goes to onClick with
					// one, init_btn_tv_refuse to onClickSc with two.
					mItemClick.onClick(view, parent, position, one);
				}
			});
			//不同意 | 查看详情
			listItemView.init_btn_tv_refuse.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mItemClick.onClickSc(view, parent, position, two);
				}
			});
			//编辑 按钮下
			listItemView.init_btn_tv_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The edit text view reports through onClickAdr with three, which is the id of
					// the init_btn_adr bar, not of init_btn_tv_edit.
					mItemClick.onClickAdr(view,parent,position, three);
				}
			});


			//头像
			String url = listItems.get(position).getPic();
			// Starts loading the pic URL into iv_heading with the options from AppTools; the call
			// returns before the image arrives.
			ImageLoader.getInstance().displayImage(url, listItemView.iv_heading, AppTools.getOptions());
			//会议标题
			listItemView.tv_title.setText(listItems.get(position).getName());

			// TextUtils.isEmpty treats null and "" alike, so both show the placeholder text 招募中 in
			// place of an address.
			if (TextUtils.isEmpty(listItems.get(position).getAddress())){
				listItemView.tv_address.setText("招募中");
			}else {
				listItemView.tv_address.setText(listItems.get(position).getAddress());
			}
			//会议日期
			String sTime=listItems.get(position).getAddtime().substring(0, 10);
			// sTime is the first ten characters of addtime; an addtime shorter than ten characters
			// makes substring throw and the row is not bound.
			listItemView.per_tv_times.setText(sTime);
			//会议时间
			listItemView.per_tv_item_times.setText(listItems.get(position).getStart_time());

			//商圈名称
			listItemView.init_per_tv_adr.setText(listItems.get(position).getArea_name());

			// Only statuses 0 and 1 are handled; any other value leaves the bar, line and label as
			// the recycled row last had them.
			if (listItems.get(position).getStatus()==0){
				listItemView.init_rl_layout.setVisibility(View.VISIBLE);
				listItemView.init_app_line.setVisibility(View.GONE);
				listItemView.per_tv_status.setText("筹备中");


			}else if (listItems.get(position).getStatus()==1){
				listItemView.init_rl_layout.setVisibility(View.GONE);
				listItemView.init_app_line.setVisibility(View.VISIBLE);
				listItemView.per_tv_status.setText("已同意");
			}


			// Each have_* flag is compared as a string: "0" hides its icon and "1" shows it. Any
			// other value keeps the visibility from the recycled row, and a null flag makes equals
			// throw.
			if (listItems.get(position).getHave_addr().equals("0")){
				listItemView.release_init_per_iv_changdi.setVisibility(View.GONE);
			}else if (listItems.get(position).getHave_addr().equals("1")){
				listItemView.release_init_per_iv_changdi.setVisibility(View.VISIBLE);
			}
			if (listItems.get(position).getHave_device().equals("0")){
				listItemView.release_init_per_iv_shebei.setVisibility(View.GONE);
			}else if (listItems.get(position).getHave_device().equals("1")){
				listItemView.release_init_per_iv_shebei.setVisibility(View.VISIBLE);
			}

			if (listItems.get(position).getHave_teacher().equals("0")){
				listItemView.release_init_per_iv_jiangshi.setVisibility(View.GONE);
			}else if (listItems.get(position).getHave_teacher().equals("1")){
				listItemView.release_init_per_iv_jiangshi.setVisibility(View.VISIBLE);
			}


		}else {
			// Runs only if the list is empty when a row is bound; the row is then returned without
			// data.
			AppTools.getToast(context, "没有相关数据！");
		}
		return convertView;
	}

	/**
	 * Holds one row's child views and is stored as the row's tag, so findViewById runs only when a
	 * row is first inflated.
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
		//点我同意
		private TextView btn_tv_apply;
		//查看，详情
		private TextView init_btn_tv_refuse;
		//编辑
		private RelativeLayout init_btn_adr;
		//商圈名称
		private TextView init_tv_shop_name;
		//商圈
		private TextView init_per_tv_adr;
		//等待报名，已报名，审核中
		private TextView per_tv_status;
		//按钮父容器
		private RelativeLayout init_rl_layout;
		//分界线
		private TextView init_app_line;
		//场地，介绍，设备
		private ImageView release_init_per_iv_shebei,release_init_per_iv_jiangshi,release_init_per_iv_changdi;
		//编辑按钮
		private TextView init_btn_tv_edit;
	}
}
