/*
 * Shows one help entry passed from the list screen under the "model" extra. initViewApp reads the
 * model and binds the title bar. initViewData then rebuilds the content container with one
 * inflated row per HelpItemVo, each holding a full-width image loaded from that item's URL.
 */
package com.rl.baidage.wgf.activity.center;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.item.HelpItemVo;
import com.rl.baidage.wgf.vo.item.HelpParam;

import java.util.List;

/**
 * 常见问题
 */
public class HelpDetailsAct extends MyActivity {
	// ********************声明变量**************************
	private Context context = this;

	private ImageView backBtn;
	private TextView title;
	private RelativeLayout back_rlBtn;
	private LinearLayout ll_content;
	private HelpParam model = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_help_details);
		initViewApp();
		initViewData();
	}

	// ********************初始化**************************
	private void initViewApp() {
		// Read before initViewData, which dereferences model; a missing extra leaves it null.
		model = (HelpParam) getIntent()
				.getSerializableExtra("model");
		title = (TextView) findViewById(R.id.include_tv_title);
		backBtn = (ImageView) findViewById(R.id.include_iv_left);
		back_rlBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		ll_content = (LinearLayout) findViewById(R.id.help_ll_content);
		title.setText("帮助中心");
		backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		back_rlBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void initViewData() {
		List<HelpItemVo> ss = model.getContent();
		// Clearing first keeps rows from stacking if the content is built again.
		ll_content.removeAllViews();
		for (int i = 0; i < ss.size(); i++) {
			// Inflated without a parent, so the row's root layout attributes from XML are ignored
			// and the container's defaults apply.
			LinearLayout photo_row_item = (LinearLayout) LayoutInflater.from(
					context).inflate(R.layout.img_row_item, null);
			ll_content.addView(photo_row_item);
			//图片
			ImageView imageView = new ImageView(context);
			// Full width, with the height following the loaded image; center crop fills the width.
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP); 
			imageView.setLayoutParams(lp1);
			// Only the URL of each item is shown; an empty content list leaves the container
			// empty.
			ImageLoader.getInstance().displayImage(ss.get(i).getUrl(),imageView, AppTools.getOptions());
			photo_row_item.addView(imageView);
			}

	}

}
