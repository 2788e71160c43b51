/*
 * Lists MySunmentVo comments, each with a member picture, meeting name, time, comment text, any
 * number of attached pictures and an optional reply. Rows of item_my_summents are recycled through
 * a ListItemView holder in the view tag. The attached pictures and the reply arrive as objects
 * whose toString gives bracketed text. getView strips the brackets and builds one img_row_item row
 * per picture URL inside ll_content. It shows the reply line only when the stripped text is not
 * empty.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.item.MySunmentVo;

import java.util.List;

public class MySunmentAdapter extends BaseAdapter{
	// 填充数据的list
	private List<MySunmentVo> listItems;
	// 上下文
	private Context context;
	// 用来控制布局文件
	private LayoutInflater listContainer;

	/**
	 * 
	 * @param context  
	 * @param listItems
	 */
	public MySunmentAdapter(Context context, List<MySunmentVo> listItems) {
		this.context = context;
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
		// Ids are simply positions.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.item_my_summents, null);
			listItemView.iv_heading = (ImageView) convertView
					.findViewById(R.id.comment_roundImageView_heading);
			listItemView.tv_title = (TextView) convertView
					.findViewById(R.id.comment_tv_name);
			listItemView.tv_time = (TextView) convertView
					.findViewById(R.id.comment_tv_times);
			listItemView.tv_address = (TextView) convertView
					.findViewById(R.id.comment_tv_desc);
			listItemView.coment_tv_huifu = (TextView) convertView
					.findViewById(R.id.coment_tv_huifu);
			listItemView.ll_content=(LinearLayout)convertView.findViewById(R.id.commet_ll_content);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		if (listItems.size() > 0) {
			String url=listItems.get(position).getMemberPic();
			// The member picture is loaded asynchronously by the shared loader with the options
			// from AppTools.
			ImageLoader.getInstance().displayImage(url, listItemView.iv_heading, AppTools.getOptions());
			
			listItemView.tv_title.setText(listItems.get(position).getMeetingName());
			listItemView.tv_time.setText(listItems.get(position).getAddtime());
			listItemView.tv_address.setText(listItems.get(position).getContent());
			
			//获取到评论图片url
			String t = listItems.get(position).getImg_pic().toString();
			// The picture text is the list's "[a, b]": the ends are dropped and it is split on
			// ", " into "a" and "b". "[]" still
			// yields one empty entry, which is skipped below. Text shorter than 2 characters makes
			// substring throw.
			String[] t2 = t.substring(1, t.length()-1).split(", ");
			// A recycled row still holds the images of its earlier item, so the container is
			// emptied before the new ones are added; without this, pictures would pile up on every
			// rebind.
			listItemView.ll_content.removeAllViews();
			
			for (int i = 0; i < t2.length; i++) {
				if (TextUtils.isEmpty(t2[i])) {
					continue;
				}
				// Each picture gets its own inflated row, so the images stack one per row in
				// ll_content.
				LinearLayout photo_row_item = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.img_row_item, null);
				listItemView.ll_content.addView(photo_row_item);
				
				ImageView imageView = new ImageView(context);
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		                ViewGroup.LayoutParams.WRAP_CONTENT);
				// These margins are raw pixels, not dp: 5 on the left and 20 above and below each
				// picture.
				lp1.setMargins(5, 20, 0, 20);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setLayoutParams(lp1);
				
				ImageLoader.getInstance().displayImage(t2[i], imageView, AppTools.getOptions());
				photo_row_item.addView(imageView);
				
				final String mUrl=t2[i];
				// The click only prints the picture URL to standard output.
				imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						System.out.println("**:"+mUrl);
					}
				});
			}
			// The reply gets the same bracket stripping as the pictures: "[text]" becomes "text",
			// and "[]" becomes empty, which hides the reply view. VISIBLE is set again in the else
			// branch because a recycled row may have hidden it.
			String s=listItems.get(position).getReply().toString();
			String s1=s.substring(1,s.length()-1);
			if (TextUtils.isEmpty(s1)) {
				listItemView.coment_tv_huifu.setVisibility(View.GONE);
			}else {
				listItemView.coment_tv_huifu.setVisibility(View.VISIBLE);
				listItemView.coment_tv_huifu.setText(s1);
			}
		}  else {
			AppTools.getToast(context, "没有相关数据！");
		}
		return convertView;
	}

	/**
	 * Holder for the six child views of one comment row.
	 */
	public final class ListItemView { // 自定义控件集合
		private ImageView iv_heading;
		private TextView tv_title;
		private TextView tv_time;
		private TextView tv_address;
		private TextView coment_tv_huifu;
		private LinearLayout ll_content;
	}
}
