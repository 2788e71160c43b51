/*
 * Binds a list of CommentVo items to rows inflated from list_comment_items, reusing each row
 * through a ListItemView holder stored as the view's tag. Each row loads the member's picture into
 * a RoundImageView through ImageLoader and shows the member name, the time and the comment text.
 * There is no selection state and no click handling, so each row depends only on its own item.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.view.RoundImageView;
import com.rl.baidage.wgf.vo.CommentVo;

import java.util.List;

public class CommentAdapter extends BaseAdapter{
	private Context context;// 运行上下文
	private List<CommentVo> listItems;// 数据集合
	private LayoutInflater listContainer;// 视图容器
	public CommentAdapter(Context context,
			List<CommentVo> listItems) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
	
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
	/**
	 * Gets the holder from a recycled view or inflates a new row and looks up its widgets, then
	 * writes the item at this position into them.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 自定义视图
		final ListItemView listItemView;
		// Widgets are looked up only for a newly inflated row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.list_comment_items,
					null);
			// 获取控件对象
			listItemView.comment_iv_heading=(RoundImageView) convertView
			.findViewById(R.id.comment_iv_heading);
			listItemView.comment_tv_title = (TextView) convertView
					.findViewById(R.id.comment_tv_title);
			listItemView.comment_tv_times = (TextView) convertView
					.findViewById(R.id.comment_tv_times);
			listItemView.comment_tv_content = (TextView) convertView
					.findViewById(R.id.comment_tv_content);
			listItemView.comment_ll_icon_content = (LinearLayout) convertView
					.findViewById(R.id.comment_ll_icon_content);
			
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// The comment_ll_icon_content layout is looked up, but the image list read here does not
		// change any view.
		if (listItems.size() > 0) {
			ImageLoader.getInstance().displayImage( listItems.get(position).getMemberPic(),
					listItemView.comment_iv_heading, AppTools.getOptions());
			listItemView.comment_tv_title.setText(listItems.get(position).getMember_name());
			listItemView.comment_tv_times.setText(listItems.get(position).getAddtime());
			listItemView.comment_tv_content.setText(listItems.get(position).getContent());
			listItems.get(position).getImg_pic();
		}
		return convertView;
	}
     /**
      * Holder kept in each row view's tag; its fields match the ids looked up in getView.
      */
     public final class ListItemView { // 自定义控件集合
    	
		private RoundImageView comment_iv_heading;// 头像
		
		private TextView comment_tv_title;// 标题
		
		private TextView comment_tv_times;// 时间
		
		private TextView comment_tv_content;// 内容
		
		private LinearLayout  comment_ll_icon_content;//图片内容
		
	}
}
