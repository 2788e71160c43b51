/*
 * Binds a list of ReleaseMeetingVo records to ListView rows, one row per record, and reports taps
 * on each row's apply control to a ListItemClick callback. getView inflates a row only when no
 * recycled view is passed in. It caches the row's child views in a ListItemView holder stored as
 * the row's tag, then fills every field from the record at that position. The adapter reads the
 * caller's list directly, so changes to that list appear once the owning list view redraws.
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

/**
 * 我发起的活动Adapter
 */
public class ReleaseMeeting3Adapter extends BaseAdapter {
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater listContainer; // 视图容器
    private List<ReleaseMeetingVo> listItems; // ListItemView集合
    private Context context;
    /**
     * Receives the row view, the parent, the position and the id of the tapped child view.
     */
    private ListItemClick mItemClick;

    public ReleaseMeeting3Adapter(Context context, List<ReleaseMeetingVo> list,ListItemClick itemClick) {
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
        // The id is the position itself, so a row's id changes when items are inserted or removed
        // before it.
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
            // With a null root, the parent's layout parameters are not applied during inflation;
            // the list view supplies them when it attaches the row.
            convertView = listContainer.inflate(R.layout.item_my_release_meeting2, null);
            listItemView.iv_heading = (ImageView) convertView.findViewById(R.id.items_init_per_iv_heading_sys);
            listItemView.tv_title = (TextView) convertView.findViewById(R.id.items_init_per_tv_title1);
            listItemView.tv_address = (TextView) convertView.findViewById(R.id.items_init_per_tv_address1);
            listItemView.per_tv_items_times = (TextView) convertView.findViewById(R.id.items_init_per_tv_items_times1);
            listItemView.per_tv_times = (TextView) convertView.findViewById(R.id.items_init_per_tv_times1);
            listItemView.btn_tv_apply = (TextView) convertView.findViewById(R.id.items_init_btn_tv_refuse1);
            listItemView.item_init_tv_people = (TextView) convertView.findViewById(R.id.items_init_tv_people);
            listItemView.init_btn_adr = (RelativeLayout) convertView.findViewById(R.id.items_init_btn_adr);
            listItemView.items_tv_gf = (TextView) convertView.findViewById(R.id.items_tv_gf);
            listItemView.items_tv_gf1 = (TextView) convertView.findViewById(R.id.items_tv_gf1);
            listItemView.items_init_per_tv_status1 = (TextView) convertView.findViewById(R.id.items_init_per_tv_status1);


            // Storing the holder as the tag lets a recycled row skip the findViewById lookups
            // above.
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }

        if (listItems.size() > 0) {
            final View view = convertView;
            final int pos = position;

            // The apply control's resource id is passed to the callback, so one ListItemClick can
            // tell which control in the row was tapped.
            final int one = listItemView.btn_tv_apply.getId();
            final int two = listItemView.init_btn_adr.getId();

            // A new listener is attached on every bind; otherwise a recycled row would keep
            // reporting the position it showed before.
            listItemView.btn_tv_apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mItemClick.onClick(view,parent, pos, one);
                }
            });

            String url = listItems.get(position).getPic();
            // The shared ImageLoader instance loads the picture asynchronously, using the display
            // options from AppTools.
            ImageLoader.getInstance().displayImage(url, listItemView.iv_heading, AppTools.getOptions());
            listItemView.tv_title.setText(listItems.get(position).getName());
            // TextUtils.isEmpty is true for both null and "", so either value shows the
            // placeholder text instead of an address.
            if(TextUtils.isEmpty(listItems.get(position).getAddress())){
                listItemView.tv_address.setText("招募中");
            }else {
                listItemView.tv_address.setText(listItems.get(position).getAddress());
            }
            // Keeps only the first ten characters of addtime; a null value or one shorter than ten
            // characters makes substring throw here.
            String sTime = listItems.get(position).getAddtime().substring(0,10);
            listItemView.per_tv_times.setText(sTime);
            listItemView.per_tv_items_times.setText(listItems.get(position).getStart_time());
            // The enrollment count is concatenated with the suffix, so an enrollment of 12 reads
            // "12人参会".
            listItemView.item_init_tv_people.setText(listItems.get(position).getEnrollment()+"人参会");
            // Both labels show the same member_gf value; for 5 they read "可获工分：5工分" and
            // "获得工分：5工分".
            listItemView.items_tv_gf.setText("可获工分：" + listItems.get(position).getMember_gf()+"工分");
            listItemView.items_tv_gf1.setText("获得工分：" + listItems.get(position).getMember_gf()+"工分");

            // Status 8 and status 1 each get their own label; any other value clears the text so a
            // recycled row does not keep the previous record's status.
            if (listItems.get(position).getStatus() == 8) {
                listItemView.items_init_per_tv_status1.setText("已结束");

            } else if (listItems.get(position).getStatus() == 1) {
                listItemView.items_init_per_tv_status1.setText("审核中");
            } else {
                listItemView.items_init_per_tv_status1.setText("");
            }
        } else {
            AppTools.getToast(context, "没有相关数据！");
        }
        return convertView;
    }


    /**
     * Holds the child views found once per inflated row so that later binds reuse them.
     */
    public final class ListItemView {                // 自定义控件集合
        private ImageView iv_heading;
        private TextView tv_address;
        private TextView per_tv_items_times;
        private TextView per_tv_times;
        private TextView btn_tv_apply;
        private TextView init_per_tv_adr;
        private TextView item_init_tv_people;
        private RelativeLayout init_btn_adr;
        private TextView tv_title;
        private TextView items_tv_gf;
        private TextView items_tv_gf1;
        private TextView items_init_per_tv_status1;


    }
}
