/*
 * Binds a list of SpaceParam venue records to ListView rows showing a picture, two text lines and
 * up to five facility icons. getView inflates a row only when no recycled view is supplied and
 * keeps its child views in a ListItemView holder set as the row's tag. Each bind then sets the
 * text and decides, flag by flag, whether each icon is shown. The adapter has no click callback;
 * row taps are left to the owning list view.
 */
package com.rl.baidage.wgf.adapter;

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
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.SpaceParam;

import java.util.List;

/**
 * 场地列表adapter
 */
public class SpaceListAdapter extends BaseAdapter {
    private LayoutInflater listContainer; // 视图容器
    /**
     * Read directly on every call, so it must stay the same list the caller updates.
     */
    private List<SpaceParam> listItems; // ListItemView集合
    private Context context;

    /**
     * Takes no click listener, unlike the invitation adapters; only the context and the data list
     * are kept.
     */
    public SpaceListAdapter(Context context, List<SpaceParam> list) {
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
        // Position serves as the item id, so ids move when the list changes.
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
            // A null root leaves layout parameters to the list view when it attaches the row.
            convertView = listContainer.inflate(R.layout.list_space_item, null);
            listItemView.iv_heading = (ImageView) convertView.findViewById(R.id.space_iv_heading);
            listItemView.tv_title = (TextView) convertView.findViewById(R.id.space_tv_title_name);
            listItemView.tv_address = (TextView) convertView.findViewById(R.id.space_tv_address);
            listItemView.ll_count = (LinearLayout) convertView.findViewById(R.id.space_ll_content);
            listItemView.space_iv_status0 = (ImageView) convertView.findViewById(R.id.space_iv_status0);
            listItemView.space_iv_status1 = (ImageView) convertView.findViewById(R.id.space_iv_status1);
            listItemView.space_iv_status2 = (ImageView) convertView.findViewById(R.id.space_iv_status2);
            listItemView.space_iv_status3 = (ImageView) convertView.findViewById(R.id.space_iv_status3);
            listItemView.space_iv_status4 = (ImageView) convertView.findViewById(R.id.space_iv_status4);

            // The holder rides on the tag so that recycled rows skip the lookups above.
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }

        if (listItems.size() > 0) {

            String url = listItems.get(position).getPic();
            // The shared ImageLoader instance fetches the picture asynchronously with the AppTools
            // display options.
            ImageLoader.getInstance().displayImage(url, listItemView.iv_heading, AppTools.getOptions());
            // The title view shows the record's address and the address view shows its area name.
            listItemView.tv_title.setText(listItems.get(position).getAddress());
            listItemView.tv_address.setText(listItems.get(position).getArea_name());

            // Each facility flag shows its icon only when it equals 1; any other value sets GONE,
            // which also frees the icon's space so the remaining icons close up. Both branches set
            // visibility, so a recycled row never keeps the previous record's icons.
            if (listItems.get(position).getHave_sound() == 1) {
                listItemView.space_iv_status0.setVisibility(View.VISIBLE);
            } else {
                listItemView.space_iv_status0.setVisibility(View.GONE);
            }

            if (listItems.get(position).getHave_projection() == 1) {
                listItemView.space_iv_status1.setVisibility(View.VISIBLE);
            } else {
                listItemView.space_iv_status1.setVisibility(View.GONE);
            }

            if (listItems.get(position).getHave_wifi() == 1) {
                listItemView.space_iv_status2.setVisibility(View.VISIBLE);
            } else {
                listItemView.space_iv_status2.setVisibility(View.GONE);
            }

            if (listItems.get(position).getHotel() == 1) {
                listItemView.space_iv_status3.setVisibility(View.VISIBLE);
            } else {
                listItemView.space_iv_status3.setVisibility(View.GONE);
            }

            // hotels is a separate flag from hotel and drives its own fifth icon.
            if (listItems.get(position).getHotels() == 1) {
                listItemView.space_iv_status4.setVisibility(View.VISIBLE);
            } else {
                listItemView.space_iv_status4.setVisibility(View.GONE);
            }

        } else {
            AppTools.getToast(context, "没有相关数据！");
        }
        return convertView;
    }


    /**
     * Caches the row's child views so each inflated row is searched once.
     */
    public final class ListItemView {                // 自定义控件集合
        private ImageView iv_heading;
        private TextView tv_address;
        private TextView tv_title;
        private LinearLayout ll_count;
        private ImageView space_iv_status0;
        private ImageView space_iv_status1;
        private ImageView space_iv_status2;
        private ImageView space_iv_status3;
        private ImageView space_iv_status4;


    }
}
