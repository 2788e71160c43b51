/*
 * Screen for adding a training-experience entry. onCreate inflates the layout and initViewApp
 * binds the views, sets the title-bar text and attaches the click listener to the back area and
 * the right-hand "save" text. A save tap checks the start time, end time, course and institution
 * fields in that order.
 */
package com.rl.baidage.wgf.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;

public class AddTrainedExperienceAct extends MyActivity {
	private Context context = this;
	private ImageView ivBtn; // 返回按钮
	private RelativeLayout rlBack;
	private TextView tv_title; // 标题

	private TextView tv_right;
	private TextView teacher_apply_tv_ly;
	private TextView teacher_apply_tv_ly1;
	private EditText teacher_apply_et_kc;
	private EditText teacher_apply_et_kc1;
	private EditText teacher_apply_et_kc2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_add_trained_experience);
		initViewApp();
	}

	/**
	 * Must run after setContentView, because each findViewById call looks up a view in the layout
	 * that onCreate just inflated.
	 */
	private void initViewApp() {
		ivBtn = (ImageView) findViewById(R.id.include_iv_left);
		rlBack = (RelativeLayout) findViewById(R.id.include_rl_left);
		tv_title = (TextView) findViewById(R.id.include_tv_title);
		tv_right = (TextView) findViewById(R.id.include_tv_right);

		ivBtn.setBackgroundResource(R.drawable.bar_back_normal);

		teacher_apply_tv_ly = (TextView) findViewById(R.id.teacher_apply_tv_ly);
		teacher_apply_tv_ly1 = (TextView) findViewById(R.id.teacher_apply_tv_ly1);

		teacher_apply_et_kc = (EditText) findViewById(R.id.teacher_apply_et_kc);
		teacher_apply_et_kc2 = (EditText) findViewById(R.id.teacher_apply_et_kc2);
		teacher_apply_et_kc1 = (EditText) findViewById(R.id.teacher_apply_et_kc1);

		tv_title.setText("添加培训经历");
		tv_right.setText("保存");
		tv_right.setTextColor(getResources().getColor(R.color.tab_tv_press));
		tv_right.setOnClickListener(new MyListener());
		rlBack.setOnClickListener(new MyListener());
	}

	/**
	 * Switches on the clicked view's id. The back area and the save text each get their own
	 * instance, but the instances hold no state, so they behave the same.
	 */
	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.include_tv_right:
				// The checks run in order and stop at the first empty field, so each tap shows at
				// most one toast. For example, with both times filled and the course empty, only
				// the course message appears, even if the institution is also empty.
				if (TextUtils.isEmpty(teacher_apply_tv_ly.getText().toString())) {
					AppTools.getToast(context, "开始时间不能为空！");
				} else if (TextUtils.isEmpty(teacher_apply_tv_ly1.getText().toString())) {
					AppTools.getToast(context, "结束时间不能为空！");
				} else if (TextUtils.isEmpty(teacher_apply_et_kc.getText().toString())) {
					AppTools.getToast(context, "培训课程不能为空！");
				} else if (TextUtils.isEmpty(teacher_apply_et_kc2.getText().toString())) {
					AppTools.getToast(context, "培训机构不能为空！");
				}

				break;
			}
		}
	}
}
