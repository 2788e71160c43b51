/*
 * Shows the about screen with the app version from AppTools.getVersion, a contact phone number and
 * a clickable website link, all filled in once by initView from onCreate. One listener class
 * handles both taps by view id: the back area finishes the activity, and the phone number opens a
 * confirmation dialog whose confirm button opens the dialer with that number.
 */
package com.rl.baidage.wgf.activity.center;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;

/**
 * 关于我们
 * 
 */
public class AboutAct extends MyActivity {
	private Context context = this;
	private TextView title, version,tv_phone,tv_url;
	private ImageView backBtn;
	private RelativeLayout back_rl_btn;

	private Dialog hintDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_about);

		initView();

	}

	private void initView() {
		title = (TextView) this.findViewById(R.id.include_tv_title);
		backBtn = (ImageView) this.findViewById(R.id.include_iv_left);
		version = (TextView) this.findViewById(R.id.app_version_number);
		back_rl_btn = (RelativeLayout) this.findViewById(R.id.include_rl_left);
		tv_phone = (TextView) this.findViewById(R.id.about_tv_phone);
		tv_url = (TextView) this.findViewById(R.id.about_tv_url);

		version.setText(AppTools.getVersion(context));

		title.setText(getString(R.string.about));

		backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		tv_phone.setText(getString(R.string.app_phone));
		tv_url.setMovementMethod(LinkMovementMethod.getInstance());
		tv_url.setText(Html.fromHtml("<a href='http://"+getString(R.string.app_url)+"'>"+getString(R.string.app_url)+"</a>"));

		back_rl_btn.setOnClickListener(new MyListener());
		tv_phone.setOnClickListener(new MyListener());
	}

	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left:
				AboutAct.this.finish();
				break;
			case R.id.about_tv_phone:
				/**
				 * 调用自己的弹出框，去拨打电话号码
				 */
				hintDialog = dia.getHintDialog(context,
						new View.OnClickListener() {
							// ACTION_DIAL only opens the dialer with the tel: number filled in and
							// leaves placing the call to the user; hintDialog is read here, after
							// the assignment above has stored the dialog, so the dialog can close
							// itself.
							public void onClick(View v) {
								startActivity(new Intent(
										Intent.ACTION_DIAL, Uri
												.parse("tel:"
														+ getString(R.string.app_phone))));
								hintDialog.dismiss();
							}

						}, "确定拨打"+getString(R.string.app_phone)+" ?", true);
				hintDialog.show();
				break;
			default:
				break;
			}
		}
	}

}
