/*
 * Lists training records, one row per TrainingParam, with no click handling. getView inflates
 * list_train_item for new rows, caches the four text views in a ListItemView tag, and on each bind
 * writes the period, course, institution and certificate. Each field falls back to a placeholder
 * when its value is null or empty.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.vo.item.TrainingParam;

import java.util.List;

public class TrainAdapter extends BaseAdapter {

	private LayoutInflater listContainer; // 视图容器
	private List<TrainingParam> listItems; // 数据集合

	/**
	 * The context is used only to create the inflater and is not kept.
	 */
	public TrainAdapter(Context context, List<TrainingParam> data) {
		listContainer = LayoutInflater.from(context); // 创建视图容器
		listItems = data;
	}

	@Override
	public int getCount() {
		// A null list makes this throw.
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// 自定义视图
		ListItemView listItemView = null;
		// Views are looked up only for newly inflated rows; recycled rows reuse the cached ones.
		if (view == null) {
			listItemView = new ListItemView();
			// 获取布局文件的视图
			view = listContainer.inflate(R.layout.list_train_item, null);
			// 获取控件对象
			listItemView.train_times = (TextView) view.findViewById(R.id.bl_details_tv_sj);
			listItemView.train_kc = (TextView) view.findViewById(R.id.bl_details_tv_kc);
			listItemView.train_jg = (TextView) view.findViewById(R.id.bl_details_tv_jg);
			listItemView.train_zs = (TextView) view.findViewById(R.id.bl_details_tv_zs);
			// 设置控件集到convertView
			view.setTag(listItemView);
		} else {
			listItemView = (ListItemView) view.getTag();
		}
		// When the list is empty nothing is bound and, unlike the other adapters here, no toast is
		// shown.
		if (listItems.size() > 0) {
			
			// The range is shown only when both ends are present, for example "a" and "b" give
			// "a-b"; if either end is null or empty the whole field becomes the placeholder.
			if (TextUtils.isEmpty(listItems.get(position).getFromData())||TextUtils.isEmpty(listItems.get(position).getToData())) {
				listItemView.train_times.setText("暂无");
			}else{
				listItemView.train_times.setText(listItems.get(position).getFromData()+"-"+listItems.get(position).getToData());
			}
			
			// TextUtils.isEmpty treats null and "" alike, so both show the placeholder.
			if (TextUtils.isEmpty(listItems.get(position).getCourse())) {
				listItemView.train_kc.setText("暂无");
			}else{
				listItemView.train_kc.setText(listItems.get(position).getCourse());
			}
			
			if (TextUtils.isEmpty(listItems.get(position).getInstitution())) {
				listItemView.train_jg.setText("暂无");
			}else{
				listItemView.train_jg.setText(listItems.get(position).getInstitution());
			}
			
			if (TextUtils.isEmpty(listItems.get(position).getCertification())) {
				listItemView.train_zs.setText("暂无");
			}else{
				listItemView.train_zs.setText(listItems.get(position).getCertification());
			}
			

		}
		return view;
	}

	// 列表项控件集合
	public final class ListItemView{
		public TextView train_times;
		public TextView train_kc;
		public TextView train_jg;
		public TextView train_zs;
		
	}

}
