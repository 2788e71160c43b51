/*
 * Asset-details screen whose onCreate only inflates the layout. requestInfo calls initArrayL,
 * optionally shows a progress dialog, and then posts to the product-list endpoint with the
 * inherited param and value lists. Its callback only dismisses the dialog. initView sets the title
 * text on the shared title-bar view.
 */
package com.rl.baidage.wgf.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;

@SuppressLint("ShowToast")
public class AssetDetailsAct extends MyActivity {

	private TextView title;

	private Context context = this;

	private TextView amount;
	private TextView balance;
	private TextView freeze;
	private TextView waitTotal;

	private TextView earnings;

	private LinearLayout tenderLl;

	private LinearLayout reimbursementLl;

	private LinearLayout hasRecycledLl;

	private TextView tender;

	private TextView reimbursement;

	private TextView hasRecycled;

	/**
	 * Field default of true. requestInfo has a parameter with the same name that shadows this
	 * field, so only the argument passed to requestInfo decides whether a dialog is shown.
	 */
	private boolean isShow = true;

	private Dialog overdueDialog; // 逾期警告

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_asset_details);
	}

	private void initView() {
		title = (TextView) findViewById(R.id.include_tv_title);
		title.setText("会议列表");
	}

	private void requestInfo(final boolean isShow) {
		// Runs before the request is built, and generalRequest then sends the inherited param and
		// value lists.
		initArrayL();

		if (isShow) {
			progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
			progressDialog.show();
		}

		HttpApi.generalRequest(BaseParam.URL_EXCH_PRODUCT_LIST, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {

				// The dialog exists only when isShow was true, and it may already be closed. The
				// null and isShowing checks keep the dismiss call from failing in either case.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

			}
		}, param, value, true, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {

			default:
				break;
			}
		}

	}

}
