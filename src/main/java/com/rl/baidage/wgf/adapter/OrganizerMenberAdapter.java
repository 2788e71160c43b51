/*
 * Adapts OranizersMemberVo items to item_organizers_member rows with an avatar, a name and a phone
 * line. It substitutes a default avatar and 暂无 for missing values.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.item.OranizersMemberVo;

import java.util.List;

/**
 * 组织者的会员：头像、姓名、电话（OrganizersMyMemberAct）
 */
public class OrganizerMenberAdapter extends BaseAdapter {
	private List<OranizersMemberVo> listItems;
	private LayoutInflater listContainer;

	public OrganizerMenberAdapter(Context context, List<OranizersMemberVo> listItems) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.item_organizers_member, null);
		}
		// A null or empty name or phone shows 暂无, and the phone text is prefixed with 电话：, so an
		// empty number reads 电话：暂无.
		OranizersMemberVo vo = listItems.get(position);
		ImageView heading = (ImageView) convertView.findViewById(R.id.member_iv_heading);
		// With no photo URL the default avatar is set. Any pending load for this recycled
		// ImageView is canceled first, so an earlier member's image cannot arrive later and
		// replace the default.
		if (TextUtils.isEmpty(vo.getPhoto())) {
			ImageLoader.getInstance().cancelDisplayTask(heading);
			heading.setImageResource(R.drawable.bdg_heading);
		} else {
			// ImageLoader loads asynchronously and ties the request to this ImageView, using the
			// display options from AppTools.getOptions.
			ImageLoader.getInstance().displayImage(vo.getPhoto(), heading, AppTools.getOptions());
		}
		((TextView) convertView.findViewById(R.id.member_tv_name)).setText(TextUtils.isEmpty(vo.getReal_name()) ? "暂无" : vo.getReal_name());
		((TextView) convertView.findViewById(R.id.member_tv_phone)).setText("电话：" + (TextUtils.isEmpty(vo.getPhone_mob()) ? "暂无" : vo.getPhone_mob()));
		return convertView;
	}
}
