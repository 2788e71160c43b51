/*
 * Collects an organizer application and posts it. The area comes back from ChoiceCityAct through
 * onActivityResult as an id plus a display name, the degree comes from a fixed list dialog, and
 * the other answers come from text views. commit checks each field in a fixed order and then the
 * agreement box. It then builds the parallel param/value lists from flat key/value pairs, appends
 * an MD5 sign over the values and posts them. A "success" result closes the screen. areaId is the
 * only state that the result callback and commit share.
 */
package com.rl.baidage.wgf.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请成为主办方（组织者）：地区（地区选择页）、地址、单位、部门、职位、学历、专业、院校、擅长领域，同意协议后提交，待平台审批
 */
public class ApplyOrganizerAct extends MyActivity {

	/**
	 * Options shown in the degree dialog; the tapped index picks the text written to tv_degree,
	 * e.g. which 1 writes the second entry.
	 */
	private static final String[] DEGREES = { "大专", "本科", "硕士", "博士" };
	private TextView tv_address, tv_degree, et_address, et_company, et_department, et_position, et_major, et_school,
			tv_content;
	private CheckBox checkBox;
	/**
	 * Written together with tv_address's text in onActivityResult and sent as the areaId value;
	 * commit checks only tv_address's text, not this field.
	 */
	private String areaId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_apply_organizers);
		((TextView) findViewById(R.id.include_tv_title)).setText("申请主办方");
		findViewById(R.id.include_iv_left).setBackgroundResource(R.drawable.bar_back_normal);
		tv_address = (TextView) findViewById(R.id.apply_tv_address);
		tv_degree = (TextView) findViewById(R.id.apply_tv_degree);
		et_address = (TextView) findViewById(R.id.apply_et_address_details);
		et_company = (TextView) findViewById(R.id.apply_et_company);
		et_department = (TextView) findViewById(R.id.apply_et_department);
		et_position = (TextView) findViewById(R.id.apply_et_position);
		et_major = (TextView) findViewById(R.id.apply_et_major);
		et_school = (TextView) findViewById(R.id.apply_et_school);
		tv_content = (TextView) findViewById(R.id.apply_tv_content);
		checkBox = (CheckBox) findViewById(R.id.apply_checkBox);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.include_rl_left:
					finish();
					break;
				case R.id.apply_ll_address:
					// Request code 2222 must match the check in onActivityResult, or the picked
					// area is ignored.
					startActivityForResult(new Intent(ApplyOrganizerAct.this, ChoiceCityAct.class), 2222);
					break;
				case R.id.apply_ll_degress:
					new AlertDialog.Builder(ApplyOrganizerAct.this).setItems(DEGREES, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							tv_degree.setText(DEGREES[which]);
						}
					}).show();
					break;
				case R.id.apply_tv_commit:
					commit();
					break;
				}
			}
		};
		for (int id : new int[] { R.id.include_rl_left, R.id.apply_ll_address, R.id.apply_ll_degress, R.id.apply_tv_commit }) {
			findViewById(id).setOnClickListener(listener);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and the result code must be 2222, and the extra keys must be
		// spelled exactly "rerult_id" and "rerult_name". Any other result, or a missing id, leaves
		// the previously chosen area in place.
		if (requestCode == 2222 && resultCode == 2222 && data.getStringExtra("rerult_id") != null) {
			areaId = data.getStringExtra("rerult_id");
			tv_address.setText(data.getStringExtra("rerult_name"));
		}
	}

	/**
	 * Trimmed, so a field holding only spaces counts as empty in commit and is sent without its
	 * leading and trailing spaces.
	 */
	private String text(TextView view) {
		return view.getText().toString().trim();
	}

	private void commit() {
		// names[i] labels views[i]. Only the first empty field, in this order, is reported, e.g.
		// with both the company and the school empty only the company message appears.
		String[] names = { "所在地区", "详细地址", "公司名称", "所在部门", "职位", "学历", "专业", "毕业院校", "擅长领域" };
		TextView[] views = { tv_address, et_address, et_company, et_department, et_position, tv_degree, et_major, et_school,
				tv_content };
		for (int i = 0; i < views.length; i++) {
			if (TextUtils.isEmpty(text(views[i]))) {
				AppTools.getToast(this, names[i] + "不能为空！");
				return;
			}
		}
		if (!checkBox.isChecked()) {
			AppTools.getToast(this, "请先阅读并同意主办方协议！");
			return;
		}
		// The member id is read from the SETTINGS_L preferences and falls back to an empty string
		// when no uid is stored.
		SharedPreferences share = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);
		String timestamp = AppTools.timesDateString();
		// Flat pairs: even indexes are keys and odd indexes are values. fields[1], fields[3] …
		// fields[21] are therefore the eleven values in key order, and the signature below reads
		// them by those indexes. Adding a pair shifts them.
		String[] fields = { "address", text(et_address), "areaId", areaId, "company", text(et_company), "department",
				text(et_department), "education", text(tv_degree), "isedit", "0", "memberId", share.getString("uid", ""),
				"position", text(et_position), "profession", text(et_major), "school", text(et_school), "specialty",
				text(tv_content) };
		initArrayL();
		// Steps by two so that each key lands in param and its value in value at the same index.
		for (int i = 0; i < fields.length; i += 2) {
			param.add(fields[i]);
			value.add(fields[i + 1]);
		}
		param.add("sign");
		// The sign is the MD5 of the string createApplyOrganizer builds from the eleven values,
		// the timestamp taken above and "android", with a constant string appended before hashing.
		value.add(AppTools.encryptionMD5(AppTools.createApplyOrganizer(fields[1], fields[3], fields[5], fields[7],
				fields[9], fields[11], fields[13], fields[15], fields[17], fields[19], fields[21], timestamp, "android")
				.concat("YOUR_SIGN_SECRET")));
		// Shown while the request runs; the callback dismisses it only if it is still showing.
		progressDialog = dia.getLoginDialog(this, getString(R.string.dialog_msg));
		progressDialog.show();
		HttpApi.generalRequest(BaseParam.URL_MEMBER_ORGANIZER_APPLY, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					JSONObject root = new JSONObject(result);
					AppTools.getToast(ApplyOrganizerAct.this, root.optString("message"));
					// The server message is toasted whatever the result, and only "success" closes
					// the screen. A reply that is not JSON or lacks "result" is printed, and the
					// form stays open.
					if ("success".equals(root.getString("result"))) {
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, param, value, true, false);
	}
}
