/*
 * Binds a list of SpaceItemParam invitation records to ListView rows and forwards taps on each
 * row's address button to ListItemClick.onClickAdr. getView inflates a row only when no recycled
 * view is given and keeps its child views in a ListItemView holder set as the row's tag. It then
 * fills the meeting picture, name, times, store name and space address, and switches part of the
 * layout by the record's status. The list passed to the constructor is read directly on every
 * call.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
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
import com.rl.baidage.wgf.vo.SpaceItemParam;

import java.util.List;

/**
 * 场邀请
 */

public class SpaceInvitesAdapter1 extends BaseAdapter {
    private LayoutInflater listContainer; // 视图容器
    /**
     * Read directly on every call, so count and rows follow whatever the caller puts in this list.
     */
    private List<SpaceItemParam> listItems; // ListItemView集合
    private Context context;
    /**
     * Only its onClickAdr method is used here, for taps on the address button.
     */
    private ListItemClick mItemClick;

    public SpaceInvitesAdapter1(Context context, List<SpaceItemParam> list, ListItemClick itemClick) {
        this.context = context;
        listContainer = LayoutInflater.from(context);
        this.listItems = list;
        this.mItemClick = itemClick;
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
        // Position doubles as the item id, so ids are not stable across inserts or removals.
        return position;
    }

    /**
     * 实现List列表滑动加载后返回View
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
            listItemView = new ListItemView();
            // Inflated with a null root, so the list view applies the layout parameters when it
            // attaches the row.
            convertView = listContainer.inflate(R.layout.items_space_invites1, null);
            listItemView.iv_heading = (ImageView) convertView.findViewById(R.id.init_per_iv_heading1);
            listItemView.tv_title = (TextView) convertView.findViewById(R.id.init_per_tv_title1);
            listItemView.tv_address = (TextView) convertView.findViewById(R.id.init_per_tv_address1);
            listItemView.per_tv_item_times = (TextView) convertView.findViewById(R.id.init_per_tv_item_times1);
            listItemView.per_tv_times = (TextView) convertView.findViewById(R.id.init_per_tv_times1);
            listItemView.per_tv_status = (TextView) convertView.findViewById(R.id.init_per_tv_status1);
            listItemView.init_btn_adr = (RelativeLayout) convertView.findViewById(R.id.init_btn_adr1);
            listItemView.init_tv_shop_name = (TextView) convertView.findViewById(R.id.init_tv_shop_name1);
            listItemView.init_per_tv_adr = (TextView) convertView.findViewById(R.id.init_per_tv_adr1);
            listItemView.init_rl_layout = (RelativeLayout) convertView.findViewById(R.id.init_rl_layout1);
            listItemView.init_app_line  = (TextView) convertView.findViewById(R.id.init_app_line1);

            // The tag carries the holder, so recycled rows skip the findViewById calls above.
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }

        if (listItems.size() > 0) {
            final View view = convertView;
            final int pos = position;
            // The address button's resource id goes to the callback so that the handler can tell
            // which control raised the tap.
            final int three = listItemView.init_btn_adr.getId();

            // Rebinding the listener on each call keeps a recycled row's tap tied to its current
            // position.
            listItemView.init_btn_adr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClick.onClickAdr(view,parent,pos,three);
                }
            });

            String url = listItems.get(position).getMeeting_pic();
            // The shared ImageLoader instance loads the meeting picture asynchronously with the
            // options from AppTools.
            ImageLoader.getInstance().displayImage(url, listItemView.iv_heading, AppTools.getOptions());
            listItemView.tv_title.setText(listItems.get(position).getMeeting_name());

            // This view receives the agree time, not an address.
            listItemView.tv_address.setText(listItems.get(position).getAgree_time());
            // Takes the first ten characters of add_time; a null value or one shorter than ten
            // characters makes substring throw.
            String sTime = listItems.get(position).getAdd_time().substring(0, 10);
            listItemView.per_tv_times.setText(sTime);
            listItemView.per_tv_item_times.setText(listItems.get(position).getMeeting_start_time());

            // The store name follows a fixed prefix, so a store named "A" shows "网店：A".
            listItemView.init_tv_shop_name.setText("网店：" + listItems.get(position).getStore_name());
            // A record without a space shows "暂无"; otherwise the space's own address is displayed.
            if (listItems.get(position).getSpace()==null){
                listItemView.init_per_tv_adr.setText("暂无");
            }else {
                listItemView.init_per_tv_adr.setText(listItems.get(position).getSpace().getAddress());
            }

            // Status 1 shows init_rl_layout, hides init_app_line and labels the row "待同意"; status
            // 2 does the reverse and labels it "已同意".
            if (listItems.get(position).getStatus() == 1){
                listItemView.init_rl_layout.setVisibility(View.VISIBLE);
                listItemView.init_app_line.setVisibility(View.GONE);
                listItemView.per_tv_status.setText("待同意");
            } else if (listItems.get(position).getStatus() == 2){
                listItemView.init_rl_layout.setVisibility(View.GONE);
                listItemView.init_app_line.setVisibility(View.VISIBLE);
                listItemView.per_tv_status.setText("已同意");
            }

        } else {
            AppTools.getToast(context, "没有相关数据！");
        }
        return convertView;
    }


    /**
     * Caches the row's child views so each inflated row is searched only once.
     */
    public final class ListItemView {                // 自定义控件集合
        private ImageView iv_heading;
        private TextView per_tv_status;
        private TextView tv_address;
        private TextView per_tv_item_times;
        private TextView per_tv_times;
        private RelativeLayout init_btn_adr;
        private TextView tv_title;
        private TextView init_per_tv_adr;
        private RelativeLayout init_rl_layout;
        private TextView init_app_line;
        private TextView init_tv_shop_name;

    }
}
