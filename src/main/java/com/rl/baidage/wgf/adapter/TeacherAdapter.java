/*
 * Binds a list of TeachersVo records to ListView rows, each showing a photo, a name and the
 * teacher's courses. getView reuses a recycled row when one is passed in and keeps its three child
 * views in a ListItemView holder stored as the tag. It then fills them from the record at that
 * position.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.TeachersVo;

import java.util.List;

/**
 * 讲师adapter
 */

public class TeacherAdapter extends BaseAdapter {
    private LayoutInflater listContainer; // 视图容器
    /**
     * Read directly on every call; the adapter keeps no copy of its own.
     */
    private List<TeachersVo> listItems; // ListItemView集合
    private Context context;

    public TeacherAdapter(Context context, List<TeachersVo> list) {
        this.context = context;
        listContainer = LayoutInflater.from(context);
        this.listItems = list;
    }

    /**
     * BaseAdapter使用时所必须实现的方法
     */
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
        // The item id is the position, so it is not stable across list changes.
        return position;
    }

    /**
     * 实现List列表滑动加载后返回View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
            listItemView = new ListItemView();
            // Inflated with a null root; the list view applies layout parameters when attaching
            // the row.
            convertView = listContainer.inflate(R.layout.list_teacher_item, null);
            listItemView.iv_heading = (ImageView) convertView.findViewById(R.id.teacher_iv_photo);
            listItemView.tv_title = (TextView) convertView.findViewById(R.id.teacher_tv_name);
            listItemView.tv_content = (TextView) convertView.findViewById(R.id.teacher_tv_content);
            // The tag keeps the holder so that reused rows skip findViewById.
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }

        if (listItems.size() > 0) {

            String url = listItems.get(position).getPhoto();
            // The shared ImageLoader instance loads the photo asynchronously using the AppTools
            // options.
            ImageLoader.getInstance().displayImage(url, listItemView.iv_heading, AppTools.getOptions());
            listItemView.tv_title.setText(listItems.get(position).getName());
            // The content line shows the courses value from the record.
            listItemView.tv_content.setText(listItems.get(position).getCourses());
        } else {
            AppTools.getToast(context, "没有相关数据！");
        }
        return convertView;
    }


    /**
     * Holds the three child views found once per inflated row.
     */
    public final class ListItemView {                // 自定义控件集合
        private ImageView iv_heading;
        private TextView tv_title;
        private TextView tv_content;


    }
}
