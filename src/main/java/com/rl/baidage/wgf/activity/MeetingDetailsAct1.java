/*
 * Loads one meeting by the "hy_id" extra and fills its image, title, times, venue, lecturer,
 * description and a row of description images from a single signed request. Subclasses change only
 * the layout, through layout(), and the status line, through counts(). onCreate calls layout()
 * first, so a subclass layout must contain every view id used here. address and teacher_id are set
 * by the response and read later by the venue and lecturer click handlers; until it arrives both
 * are null and a tap shows the recruiting message.
 */
package com.rl.baidage.wgf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.details.HomeTeacherDetails;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 筹备中的会议详情（hy_id）：会议信息与招募状况（场地、讲师是否已有）；场地打开地图，讲师打开讲师详情
 */
public class MeetingDetailsAct1 extends MyActivity {

	/**
	 * hy_id comes from the intent; address and teacher_id stay null until the details response
	 * sets them.
	 */
	protected String hy_id, address, teacher_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
		hy_id = getIntent().getStringExtra("hy_id");
		((TextView) findViewById(R.id.include_tv_title)).setText("会议详情");
		findViewById(R.id.include_iv_left).setBackgroundResource(R.drawable.bar_back_normal);
		findViewById(R.id.include_rl_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.personal_ll_address).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty or not yet loaded: the venue is treated as still being recruited, and no
				// map screen opens.
				if (TextUtils.isEmpty(address)) {
					AppTools.getToast(MeetingDetailsAct1.this, "场地正在招募中...");
				} else {
					startActivity(new Intent(MeetingDetailsAct1.this, BaiduMapAct.class).putExtra("tv_adr", address));
				}
			}
		});
		findViewById(R.id.personal_ll_details).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(teacher_id)) {
					AppTools.getToast(MeetingDetailsAct1.this, "讲师正在招募中...");
				} else {
					// teacher_id may hold several ids separated by commas, and only the first is
					// opened, e.g. "12,34" opens lecturer 12.
					startActivity(new Intent(MeetingDetailsAct1.this, HomeTeacherDetails.class).putExtra("m_id", teacher_id.split(",")[0]));
				}
			}
		});
		requestDetails();
	}

	protected int layout() {
		return R.layout.act_meeting_details1;
	}

	/** 筹备中：招募状况 */
	protected String counts(JSONObject root) throws JSONException {
		// An empty string means the venue or lecturer is still being recruited, e.g. an address
		// with an empty teacher gives venue available and lecturer recruiting. A missing key
		// throws and is handled by the caller's catch.
		return "筹备中：场地" + (TextUtils.isEmpty(root.getString("address")) ? "招募中" : "已有") + "，讲师"
				+ (TextUtils.isEmpty(root.getString("teacher")) ? "招募中" : "已有");
	}

	private void requestDetails() {
		// The request carries the single key "id" with hy_id.
		initSignedArrayL("android".concat("YOUR_SIGN_SECRET"), "", "id", hy_id);
		HttpApi.generalRequest(BaseParam.URL_MEETING_DETAILS, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				try {
					// getString throws on the first missing key and filling stops there; views
					// already set keep their new values.
					JSONObject root = new JSONObject(result);
					address = root.getString("address");
					teacher_id = root.getString("teacher_id");
					ImageLoader.getInstance().displayImage(root.getString("pic"),
							(ImageView) findViewById(R.id.details_iv_heading), AppTools.getOptions());
					((TextView) findViewById(R.id.details_tv_title)).setText(root.getString("name"));
					((TextView) findViewById(R.id.details_tv_counts)).setText(counts(root));
					((TextView) findViewById(R.id.details_tv_times)).setText(root.getString("start_time") + "至" + root.getString("end_time"));
					((TextView) findViewById(R.id.details_tv_address)).setText(TextUtils.isEmpty(address) ? "场地正在招募中..." : address);
					((TextView) findViewById(R.id.details_tv_name)).setText(TextUtils.isEmpty(teacher_id) ? "讲师正在招募中..." : root.getString("teacher"));
					((TextView) findViewById(R.id.desc_tv_content)).setText(root.getString("desc_word"));
					LinearLayout pictures = (LinearLayout) findViewById(R.id.ll_img_content);
					JSONArray images = root.getJSONArray("desc_img");
					// One new ImageView per desc_img entry, appended in array order; ImageLoader
					// loads each entry's "url" asynchronously into it.
					for (int i = 0; i < images.length(); i++) {
						ImageView image = new ImageView(MeetingDetailsAct1.this);
						pictures.addView(image);
						ImageLoader.getInstance().displayImage(images.getJSONObject(i).getString("url"), image, AppTools.getOptions());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, param, value, true, false);
	}
}
