/*
 * Binds a list of ChoiceTeacherParamVo items to rows inflated from items_choice_teacher, reusing
 * each row through a ListItemView holder kept in the view's tag. Each row shows the nested
 * teacher's photo and name, plus three lines each built from a fixed label and a teacher field. A
 * radio button in each row makes a single selection: checking it stores the item's id as a string
 * in the static teacherSignId and its position in index, and notifyDataSetChanged then redraws the
 * rows so only the row at index is checked.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.item.ChoiceTeacherParamVo;

import java.util.List;

/**
 * 教练信息 Adapter
 * 
 */
public class ChoiceTeacherAdapter extends BaseAdapter {

	private Context context;// 运行上下文
	/**
	 * Selected row position; -1 means nothing has been checked yet.
	 */
	private int index = -1;
	private List<ChoiceTeacherParamVo> listItems;// 数据集合
	private LayoutInflater listContainer;// 视图容器
	 /**
	  * Shared by all instances of this adapter; null until a row is checked, then the item's id
	  * with "" appended.
	  */
	 public static String teacherSignId=null;
	
	/**
	 * 实例化Adapter
	 */
	public ChoiceTeacherAdapter(Context context,
			List<ChoiceTeacherParamVo> listItems) {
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
	 * Gets or creates the row holder, fills the teacher fields, reinstalls the radio listener for
	 * this position and sets the checked state from index.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 自定义视图
		final ListItemView listItemView;
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.items_choice_teacher,
					null);
			// 获取控件对象
			listItemView.iv_heading1 = (ImageView) convertView
					.findViewById(R.id.choice_teacher_iv_heading);
			listItemView.tv_title1 = (TextView) convertView
					.findViewById(R.id.choice_teacher_tv_title_name);
			listItemView.tv_address1 = (TextView) convertView
					.findViewById(R.id.choice_teacher_tv_address);
			listItemView.tv_details = (TextView) convertView
					.findViewById(R.id.choice_teacher_tv_adr_details);

			listItemView.c_teacher_rb_radioButton = (RadioButton) convertView
					.findViewById(R.id.choice_teacher_radioButton1);

			listItemView.choice_teacher_tv_area = (TextView) convertView
					.findViewById(R.id.choice_teacher_tv_area);

			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		if (listItems.size() > 0) {

			// 设置头像
			ImageLoader.getInstance()
					.displayImage(
							listItems.get(position).getTeacher().getPhoto(),
							listItemView.iv_heading1, AppTools.getOptions());
			listItemView.tv_title1.setText(listItems.get(position).getTeacher()
					.getName());// 标题
			// Each line is a label joined with a field by string concatenation, so a null field
			// shows as the label followed by "null".
			listItemView.tv_address1.setText("擅长领域："
					+ listItems.get(position).getTeacher()
							.getSpecialist_areas_name());// 擅长领域
			listItemView.choice_teacher_tv_area.setText("主讲课程："
					+ listItems.get(position).getTeacher().getCourses());
			listItemView.tv_details.setText("授课区域："
					+ listItems.get(position).getTeacher()
							.getService_area_name());// 授课区域

			// Installed before setChecked below so that the listener that fires belongs to this
			// position and not to the item this recycled row showed before.
			listItemView.c_teacher_rb_radioButton
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Only a check is acted on; an uncheck is left to the redraw, which
							// unchecks every row whose position differs from index.
							if (isChecked) {
							    teacherSignId=listItems.get(position).getId()+"";
								index = position;
								notifyDataSetChanged();
							}
						}
					});
			// Example: with index 1, row 1 gets setChecked(true) and every other visible row gets
			// setChecked(false).
			if (index == position) {
				listItemView.c_teacher_rb_radioButton.setChecked(true);
			} else {
				listItemView.c_teacher_rb_radioButton.setChecked(false);
			}
		} else {
			AppTools.getToast(context, "没有相关数据！");
		}
		return convertView;
	}

	public final class ListItemView { // 自定义控件集合
		private ImageView iv_heading1;// 头像

		private TextView tv_title1;// 标题

		private TextView tv_address1;// 擅长领域

		private TextView tv_details;// 授课区域

		private TextView choice_teacher_tv_area;// 主讲课程

		private RadioButton c_teacher_rb_radioButton;// 选中按钮
	}
}
