/*
 * Edits a personal introduction text and hands it back to the activity that started it. The
 * EditText is prefilled from the "et_str" extra. The header's "确定" button returns the edited text
 * with result code 10001 and closes. The back area closes without setting a result.
 */
package com.rl.baidage.wgf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;

/**
 * 个人介绍
 */
public class PersonalIntroduceAct extends MyActivity {

	private TextView tv_title,tv_right;
	private ImageView iv_backBtn;
	private EditText et_str;
	private RelativeLayout rl_backBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_personal_introduce);
		initViewApp();
	}

	// 初始化组件 嵌入式的头布局则用这种方式初始化和得到它的实例
	private void initViewApp() {
		Intent intent = getIntent();
		tv_title = (TextView)findViewById(R.id.include_tv_title);
		iv_backBtn = (ImageView)findViewById(R.id.include_iv_left);
		rl_backBtn = (RelativeLayout)findViewById(R.id.include_rl_left);
		iv_backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		
		tv_right = (TextView)findViewById(R.id.include_tv_right);
		tv_title.setText("个人介绍");
		tv_right.setText("确定");
		tv_right.setTextColor(getResources().getColor(R.color.tab_tv_press));
		
		et_str = (EditText)findViewById(R.id.et_str);
		et_str.setText(intent.getStringExtra("et_str"));
		//确定
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				// The reply key "etStr" differs from the request key "et_str", so the caller must
				// read "etStr".
				mIntent.putExtra("etStr", et_str.getText().toString());
				// The caller must match 10001 to accept the text.
				setResult(10001,mIntent);
				finish();
			}
		});
		//返回
		rl_backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without setResult the caller gets RESULT_CANCELED and no "etStr" extra.
				finish();
			}
		});
		
	}

}
