/*
 * Shows one meeting's details, fetched by the "hy_id" intent extra, and lets a logged-in member
 * sign up as a listener or as an organizer. onCreate and onResume both start requestDetails, and
 * when myApp.getLandParam() is non-null they also start the member-type request and the user-info
 * request; each details response then starts the auth-status request. The response callbacks fill
 * shared fields such as the teacher lists, the address, is_auth, apply_org and the member's name
 * and mobile, and the click handlers read those fields later. Every request first calls initArrayL
 * or initArray and then fills the inherited param and value lists, and the requests that show
 * progress share the one progressDialog field. A successful sign-up opens a result screen for a
 * result, and the matching result code finishes this activity.
 */
package com.rl.baidage.wgf.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.center.LayoutStatusAct;
import com.rl.baidage.wgf.activity.center.RealNameAct;
import com.rl.baidage.wgf.activity.center.SharePopupWindow;
import com.rl.baidage.wgf.activity.details.HomeTeacherDetails;
import com.rl.baidage.wgf.adapter.ChooseTeacherAdaper;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.tools.HttpApi.HttpRequestListener;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.tools.HttpRequestApi.HttpRequestApiListener;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.MeetingDetailsVo;
import com.rl.baidage.wgf.vo.ProductParamVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议详情
 */
public class MeetingDetailsAct extends MyActivity {

	// 基本控件
	private TextView tv_title;
	private ImageView backBtn, share_iv_btn, iv_heading;
	private RelativeLayout rl_backBtn;
	private LinearLayout details_ll_bg, teacher_ll_content, ll_content,
			personal_ll_address, personal_ll_details, btn_ll_sign;
	private TextView details_tv_title, details_tv_counts, details_tv_jf,
			details_tv_times, details_tv_address, details_tv_name,
			details_tv_persons, desc_tv_content;
	/**
	 * hy_id is sent as the meeting id by every meeting request; teacher_id and teacher_name hold
	 * the comma-separated strings from the details response; is_auth, memberName and memberMobile
	 * come from the user-info response.
	 */
	private String hy_id, memberMobile, memberName, status, tv_adr, teacher_id,
			is_auth, teacher_name;
	/**
	 * Set from the member-info response. Only apply_org is read, by the organizer option: 1 signs
	 * up, 0 shows a pending toast, -1 opens the apply screen.
	 */
	private int apply_org, apply_tea, apply_space, mStatus1, mStatus2, mStatus3,
			mStatus4;
	/**
	 * Copied from the details response and forwarded unchanged to whichever success screen a
	 * sign-up opens.
	 */
	private String mTime, mAddress, mMenberGf;
	/**
	 * mList holds teacher names and mList1 holds teacher ids, split from the same response. They
	 * are paired by index, so the choose-teacher dialog needs both lists to be the same length.
	 */
	private List<String> mList, mList1;
	
	// 全局变量
	private Context context = this;
	/**
	 * The "settings" preferences supply the member's uid and the bound phone number checked before
	 * a listener sign-up.
	 */
	private SharedPreferences share;
	/**
	 * isShow is never changed in this class, so the sign-up and member-info requests always show
	 * the progress dialog.
	 */
	private boolean isShow = true;
	/**
	 * Shared by the sign-up sheet and the choose-teacher sheet; each show call replaces the field
	 * with a new dialog.
	 */
	private Dialog picChooseDialog;
	private Bitmap bmp, bmp1;

	// 请求码与结果码
	private int REQUESTCODE = 100010;
	/**
	 * REQUESTCODE with RESULTCODE pairs with the organizer success screen; onActivityResult
	 * finishes only when both codes match.
	 */
	private int RESULTCODE = 100011;

	/**
	 * The same pairing for the listener success screen opened by requestRealListener.
	 */
	private int REQUESTCODE_LISTENER = 1000100;
	private int RESULTCODE_LISTENER = 1000110;
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_meeting_details);
		initViewApp();
		// Both branches fetch the details. The two user requests run only when a login parameter
		// exists, because they send the stored uid.
		if (myApp.getLandParam() == null) {
		   requestDetails();
		} else {
		  requestDetails();
		  requestRealUsersInfo();
		  requestUsernfo();
		}
	}
    
	// 初始化控件
	private void initViewApp() {
		share = getSharedPreferences("settings", MODE_PRIVATE);
		Intent intent = getIntent();
		// With no extra, hy_id is null; it is still sent and signed as the id.
		hy_id = intent.getStringExtra("hy_id");
		// 基础控件
		tv_title = (TextView) findViewById(R.id.include_tv_title);
		backBtn = (ImageView) findViewById(R.id.include_iv_left);
		rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		share_iv_btn = (ImageView) findViewById(R.id.include_iv_right);
		details_ll_bg = (LinearLayout) findViewById(R.id.details_ll_bg);
		iv_heading = (ImageView) findViewById(R.id.details_iv_heading);
		details_tv_title = (TextView) findViewById(R.id.details_tv_title);
		details_tv_counts = (TextView) findViewById(R.id.details_tv_counts);
		details_tv_jf = (TextView) findViewById(R.id.details_tv_jf);
		details_tv_times = (TextView) findViewById(R.id.details_tv_times);
		details_tv_address = (TextView) findViewById(R.id.details_tv_address);
		details_tv_name = (TextView) findViewById(R.id.details_tv_name);
		desc_tv_content = (TextView) findViewById(R.id.desc_tv_content);
		details_tv_persons = (TextView) findViewById(R.id.details_tv_persons);
		ll_content = (LinearLayout) findViewById(R.id.ll_img_content);
		teacher_ll_content = (LinearLayout) findViewById(R.id.teacher_ll_item);
		personal_ll_address = (LinearLayout) findViewById(R.id.personal_ll_address);
		personal_ll_details = (LinearLayout) findViewById(R.id.personal_ll_details);
		btn_ll_sign = (LinearLayout) findViewById(R.id.btn_ll_sign);
		// 设置背景图片
		backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		share_iv_btn.setBackgroundResource(R.drawable.share_icon);
		// 设置标题
		tv_title.setText("会议详情");
		// 注册动作事件
		rl_backBtn.setOnClickListener(new MyListener());
		share_iv_btn.setOnClickListener(new MyListener());
		personal_ll_address.setOnClickListener(new MyListener());
		personal_ll_details.setOnClickListener(new MyListener());
		btn_ll_sign.setOnClickListener(new MyListener());
	}

	// 会议详情
	private void requestDetails() {
		// Offline, only a toast appears and no request is sent, so the fields keep their earlier
		// values.
		if (!AppTools.hasInternet(context))
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		else {
			initArrayL();
			param.add("id");
			value.add(hy_id);
			// A TreeMap sorts its keys, so String.valueOf gives "{id=…, timestamp=…, userToken=…}"
			// in that order. The sign therefore depends on key order and on each value's exact
			// text, and the map must carry the same values as param and value.
			Map<String, String> map = new TreeMap<String, String>();
			map.put("id", hy_id);
			map.put("userToken", "android".concat("YOUR_SIGN_SECRET"));
			// The value at index 0 is read as the timestamp. This relies on initArrayL having put
			// that value first, ahead of the id added above.
			map.put("timestamp", value.get(0));
			String items = String.valueOf(map);
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.basicString("" + items)));
			HttpApi.generalRequest(BaseParam.URL_MEETING_DETAILS,
					new HttpRequestListener<String>() {

						@SuppressLint("NewApi")
						@Override
						public void requestListener(String result) {
							AppTools.debug("MeetingDetailsAct：", result);
							// Each details response also fetches the auth status. That request
							// shows the shared progress dialog.
							requestByInfo();
							// Any missing key or bad number jumps to the catch, so every view
							// after the failing step keeps its previous content.
							try {
								JSONObject rootJson = new JSONObject(result);
								// getString throws when a key is absent. teacher_id is read first,
								// so if it is missing, teacher_name and both lists keep their old
								// values.
								teacher_id = rootJson.getString("teacher_id");
								mTime = rootJson.optString("start_time");
								mAddress = rootJson.optString("address");
								mMenberGf = rootJson.optString("member_gf");
								teacher_name = rootJson.getString("teacher");
								mList = new ArrayList<String>();
								// For example, "A,B" gives [A, B], and an empty string gives one
								// empty entry, so mList.size() is 1 rather than 0.
								String[] aa = teacher_name.split(",");
								for (int i = 0; i < aa.length; i++) {
									mList.add(aa[i]);
								}
								mList1 = new ArrayList<String>();
								String[] bb = teacher_id.split(",");
								for (int i = 0; i < bb.length; i++) {
									mList1.add(bb[i]);
								}
								Gson gson = new Gson();
								ImageLoader.getInstance().displayImage(
										rootJson.getString("pic"), iv_heading,
										AppTools.getOptions());
								details_tv_title.setText(rootJson
										.getString("name"));
								// Remaining places are people minus enrollment. With people "50"
								// and enrollment "12", s_people is 38, giving "12人报名(剩余名额38人)". A
								// non-numeric value throws NumberFormatException and the rest of
								// this method is skipped.
								int s_people = Integer.valueOf(
										rootJson.getString("people")).intValue()
										- Integer.valueOf(
												rootJson.getString("enrollment"))
												.intValue();
								details_tv_counts.setText(rootJson
										.getString("enrollment")
										+ "人报名"
										+ "("
										+ "剩余名额" + s_people + "人" + ")");
								details_tv_jf.setText("参加会议赠至少"
										+ rootJson.getString("member_gf") + "积分");
								String s1 = rootJson.getString("start_time");
								String s2 = rootJson.getString("end_time");
								// Each time drops its last three characters. A string shorter than
								// three characters throws, and the views after it are not filled.
								String c1 = s1.substring(0, s1.length() - 3);
								String c2 = s2.substring(0, s2.length() - 3);
								details_tv_times.setText(c1 + "至" + c2);
								tv_adr = rootJson.getString("address");
								details_tv_address.setText(rootJson
										.getString("address"));
								details_tv_name.setText(rootJson
										.getString("teacher"));
								desc_tv_content.setText(rootJson
										.getString("desc_word"));
								details_tv_persons.setText(rootJson
										.getString("enrollment") + "人");
								// Both arrays are required. If either is missing, this throws
								// before any schedule row or image is built.
								JSONArray jsonArray = rootJson
										.getJSONArray("desc_img");
								JSONArray jsonArray2 = rootJson
										.getJSONArray("schedule");
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								// One LayoutParams object is shared by every schedule TextView;
								// setMargins takes pixels.
								lp.setMargins(20, 20, 10, 20);
								// 课程安排讲师名字
								teacher_ll_content.removeAllViews();
								for (int j = 0; j < jsonArray2.length(); j++) {
									MeetingDetailsVo vo = gson.fromJson(
											jsonArray2.getString(j).toString(),
											MeetingDetailsVo.class);
									LinearLayout teacher_row_item = (LinearLayout) LayoutInflater
											.from(context).inflate(
													R.layout.item_row_item,
													null);
									teacher_ll_content
											.addView(teacher_row_item);

									TextView tv = new TextView(context);
									TextView tv1 = new TextView(context);

									tv.setTextColor(getResources().getColor(
											R.color.app_title_font));
									tv.setTextSize(14f);
									tv.setLayoutParams(lp);
									String stime = vo.getStime();
									String etime = vo.getEtime();
									// substring(10) keeps everything from index 10 of each time. A
									// time shorter than ten characters throws and ends the loop.
									tv.setText(stime.substring(10) + " -"
											+ etime.substring(10) + "  "
											+ vo.getDesc());
									teacher_row_item.addView(tv);
									tv1.setLayoutParams(lp);
									tv1.setText("讲师：" + vo.getPresenter());
									teacher_row_item.addView(tv1);
								}
								// 会议图片
								ll_content.removeAllViews();
								for (int i = 0; i < jsonArray.length(); i++) {
									ProductParamVo vo2 = gson.fromJson(
											jsonArray.getString(i).toString(),
											ProductParamVo.class);
									LinearLayout photo_row_item = (LinearLayout) LayoutInflater
											.from(context).inflate(
													R.layout.img_row_item, null);
									ll_content.addView(photo_row_item);
									ImageView imageView = new ImageView(context);
									LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.MATCH_PARENT,
											LinearLayout.LayoutParams.WRAP_CONTENT);
									imageView
											.setScaleType(ScaleType.CENTER_CROP);
									imageView.setLayoutParams(lp1);
									// 默认会议大图
									ImageLoader.getInstance().displayImage(
											vo2.getUrl(), imageView,
											AppTools.getOptions());
									photo_row_item.addView(imageView);
									vo2.getUrl();
									imageView
											.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
												}
											});
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}

	// 获取会员信息
	private void requestRealUsersInfo() {
		if (!AppTools.hasInternet(context))
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		else {
			initArrayL();
			param.add("memberId");
			value.add(share.getString("uid", ""));
			Map<String, String> map = new TreeMap<String, String>();
			map.put("memberId", share.getString("uid", ""));
			map.put("userToken", "android".concat("YOUR_SIGN_SECRET"));
			map.put("timestamp", value.get(0));
			String items = String.valueOf(map);
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.basicString("" + items)));
			if (isShow) {
				// A new dialog is built only when none is showing, so overlapping requests reuse
				// the one on screen.
				if (progressDialog == null || !progressDialog.isShowing())
				progressDialog = dia.getLoginDialog(context,
						getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_USERS_INFO,
					new HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							AppTools.debug("会员信息：", result);
							// progressDialog is one shared field that the requests reuse while it
							// shows. This dismisses it for all of them.
							if (progressDialog.isShowing())
								progressDialog.dismiss();
							try {
								JSONObject rootJson = new JSONObject(result);
								// optInt returns 0 for an absent key, and 0 makes the organizer
								// option show the pending toast.
								apply_org = rootJson.optInt("apply_org");
								apply_tea = rootJson.optInt("apply_tea");
								apply_space = rootJson.optInt("apply_space");
								String member_type = rootJson.optString("member_type");
								// For example, "1,3" sets mStatus1 to 1 and mStatus3 to 3. The
								// flags are only ever set, never cleared, and other entries are
								// ignored.
								String[] aa = member_type.split(",");
								for (int i = 0; i < aa.length; i++) {
									if (aa[i].equals("1")) {
										mStatus1 = 1;
									} else if (aa[i].equals("2")) {
										mStatus2 = 2;
									} else if (aa[i].equals("3")) {
										mStatus3 = 3;
									} else if (aa[i].equals("4")) {
										mStatus4 = 4;
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}

	// 组织者报名参加会议
	private void requestRealOrganizer() {
		if (!AppTools.hasInternet(context))
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		else {
			initArrayL();
			param.add("memberId");
			value.add(share.getString("uid", ""));

			param.add("meetingId");
			value.add(hy_id);

			param.add("memberName");
			// memberName and memberMobile come from requestUsernfo. Until its response arrives
			// they are null, and the TreeMap prints them as "null" in the signed string.
			value.add(memberName);

			param.add("memberMobile");
			value.add(memberMobile);

			// Sorted key order is meetingId, memberId, memberMobile, memberName, timestamp,
			// userToken, since "meetingId" < "memberId" at the third letter and I < M < N after
			// "member".
			Map<String, String> map = new TreeMap<String, String>();
			map.put("memberId", share.getString("uid", ""));
			map.put("meetingId", hy_id);
			map.put("memberName", memberName);
			map.put("memberMobile", memberMobile);
			map.put("userToken", "android".concat("YOUR_SIGN_SECRET"));
			map.put("timestamp", value.get(0));

			String items = String.valueOf(map);
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.basicString("" + items)));
			if (isShow) {
				// Unlike the info requests, this always builds a new dialog and stores it in the
				// shared field.
				progressDialog = dia.getLoginDialog(context,
						getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_ORGANIZER_SIGNUP,
					new HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							AppTools.debug("组织者报名参加会议：", result);
							if (progressDialog.isShowing())
								progressDialog.dismiss();
							try {
								JSONObject rootJson = new JSONObject(result);
								String str = rootJson.optString("result");
								// optString yields "" when "result" is absent, so neither branch
								// runs and nothing is shown.
								if (str.equals("success")) {
									Intent intent = new Intent();
									intent.setClass(context,OrganzersSucceedAct1.class);
									intent.putExtra("mTime", mTime);
									intent.putExtra("mAddress", mAddress);
									intent.putExtra("mMenberGf", mMenberGf);
									intent.putExtra("hy_id", hy_id);
									startActivityForResult(intent, REQUESTCODE);
								}  else if(str.equals("error")){
									AppTools.getToast(context, rootJson.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}
    
	// 获取认证状态
	private void requestByInfo() {
		if (!AppTools.hasInternet(context))
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		else {
			// This request sends a JSON "items" string holding the uid, and its sign comes from
			// AppTools.createStr over the URL and that JSON, not from a sorted map.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("uid", share.getString("uid", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			initArray();
			param.add("items");
			value.add(jsonObject.toString());
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.createStr(
					BaseParam.URL_GET_AUTH_INFO, jsonObject.toString())));
			// This dialog is shown whether or not isShow is set.
			if (progressDialog == null || !progressDialog.isShowing())
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
			HttpRequestApi.generalRequestApi(BaseParam.URL_GET_AUTH_INFO,
					new HttpRequestApiListener<String>() {

						@Override
						public void requestListener(String result) {
							AppTools.debug("TAG", result);
							if (progressDialog.isShowing())
								progressDialog.dismiss();
							try {
								JSONObject rootJson = new JSONObject(result);
								// Only ret "1" updates status; any other value leaves the previous
								// status.
								if (rootJson.getString("ret").equals("1")) {
									JSONObject itemJson = rootJson
											.getJSONObject("retData");
									status = itemJson.getString("status");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}
    
	// 获取用户信息
	private void requestUsernfo() {
		if (!AppTools.hasInternet(context))
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		else {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("uid", share.getString("uid", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			initArray();
			param.add("items");
			value.add(jsonObject.toString());
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.createStr(
					BaseParam.URL_GET_INFO, jsonObject.toString())));
			if (progressDialog == null || !progressDialog.isShowing())
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
			HttpRequestApi.generalRequestApi(BaseParam.URL_GET_INFO,
					new HttpRequestApiListener<String>() {
						@Override
						public void requestListener(String result) {
							AppTools.debug("根据ID获取用户信息：", result);
							if (progressDialog.isShowing())
								progressDialog.dismiss();
							try {
								JSONObject rootJson = new JSONObject(result);
								// Only ret "1" stores is_auth, name and mobile, which the sign-up
								// options depend on.
								if (rootJson.getString("ret").equals("1")) {
									JSONObject itemJson = rootJson
											.getJSONObject("retData");
									is_auth = itemJson.getString("is_auth");
									memberName = itemJson
											.getString("real_name");
									memberMobile = itemJson
											.getString("phone_mob");
								} else {
									AppTools.getToast(context, "获取失败！");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}

	// 报名听课
	private void requestRealListener() {
		if (!AppTools.hasInternet(context))
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		else {
			initArrayL();
			param.add("memberId");
			value.add(share.getString("uid", ""));

			param.add("meetingId");
			value.add(hy_id);

			param.add("memberName");
			value.add(memberName);

			param.add("memberMobile");
			value.add(memberMobile);

			Map<String, String> map = new TreeMap<String, String>();
			map.put("memberId", share.getString("uid", ""));
			map.put("meetingId", hy_id);
			map.put("memberName", memberName);
			map.put("memberMobile", memberMobile);
			// Unlike the other map-signed requests, userToken here is plain "android", and the
			// same constant is appended after basicString, just before hashing.
			map.put("userToken", "android");
			map.put("timestamp", value.get(0));

			String items = String.valueOf(map);
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.basicString("" + items)
					.concat("YOUR_SIGN_SECRET")));
			if (isShow) {
				progressDialog = dia.getLoginDialog(context,
						getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_USER_SIGNUP,
					new HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							AppTools.debug("听课：", result);
							if (progressDialog.isShowing())
								progressDialog.dismiss();
							try {
								JSONObject rootJson = new JSONObject(result);
								// getString throws when "result" is absent. The catch handles it,
								// so neither toast appears.
								if (rootJson.getString("result").equals(
										"success")) {
									Intent intent = new Intent();
									intent.setClass(context,
											OrganzersSucceedAct.class);
									intent.putExtra("hy_id", hy_id);
									intent.putExtra("mTime", mTime);
									intent.putExtra("mAddress", mAddress);
									intent.putExtra("mMenberGf", mMenberGf);
									intent.putExtra("hy_id", hy_id);
									startActivityForResult(intent,REQUESTCODE_LISTENER);
								} else if(rootJson.getString("result").equals("error")){
									AppTools.getToast(context, rootJson.getString("message"));
								}else{
									AppTools.getToast(context, "报名失败！");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}

	private class MyListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.include_iv_right:
				intent.setClass(context, SharePopupWindow.class);
				intent.putExtra("hy_id", hy_id);
				intent.putExtra("share", String.valueOf(1));
				startActivity(intent);
				break;
			case R.id.personal_ll_address:
				// "null" is checked as text because getString renders a JSON null as the string
				// "null".
				if (TextUtils.isEmpty(tv_adr) || tv_adr.equals("null")) {
					AppTools.getToast(context, "场地正在招募中...");
				} else {
					intent.setClass(context, BaiduMapAct.class);
					intent.putExtra("tv_adr", tv_adr);
					startActivity(intent);
				}
				break;
			case R.id.personal_ll_details:
				if (TextUtils.isEmpty(teacher_name) || teacher_name.equals("null")) {
					AppTools.getToast(context, "讲师正在招募中...");
				} else {
					// teacher_name is set right before mList is rebuilt from it, so mList is
					// non-null here. More than one name opens the chooser; one name passes the
					// whole teacher_id string.
					if (mList.size() > 1) {
						showChooseTeacherDialog();
					} else {
						intent.setClass(context, HomeTeacherDetails.class);
						intent.putExtra("m_id", teacher_id);
						startActivity(intent);
					}
				}
				break;
			case R.id.btn_ll_sign:
				// With no login parameter, the sign-up button opens LoginAct instead of the choice
				// sheet.
				if (myApp.getLandParam() == null) {
					intent.setClass(context, LoginAct.class);
					startActivity(intent);
				}else{
					showPicChooseDialog();
				}
				break;
			}
		}
	}

	// 提示框
	private void showPicChooseDialog() {
		picChooseDialog = new Dialog(MeetingDetailsAct.this,
				R.style.pic_choose_dialog_progress);
		View view = LayoutInflater.from(context).inflate(
				R.layout.pic_choose_dialog, null);
		TextView choose_tv_listener = (TextView) view.findViewById(R.id.choose_tv_listener);
		TextView choose_tv_organizers = (TextView) view .findViewById(R.id.choose_tv_organizers);
		TextView choose_tv_cancel = (TextView) view .findViewById(R.id.choose_tv_cancel);
		choose_tv_listener.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bound phone is read from preferences, while the request sends memberMobile
				// from the user-info response.
				String mPhone = share.getString("phone_mob", "");
				boolean chekPhone = AppTools.chekPhone(mPhone);
				if (!chekPhone) {
					AppTools.getToast(context, "先绑定手机号才能报名！");
					picChooseDialog.dismiss();
				}else{
					requestRealListener();
					picChooseDialog.dismiss();
				}
			}
		});
		choose_tv_organizers.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
					// If is_auth is "0", this opens real-name verification; "1" checks apply_org;
					// "2" opens the status screen. Any other value, including null before the user
					// info arrives, just closes the sheet.
					if ("0".equals(is_auth)) {
						intent.setClass(context, RealNameAct.class);
						context.startActivity(intent);
						picChooseDialog.dismiss();
					} else if ("1".equals(is_auth)) {
						if (apply_org == 1) {
							  requestRealOrganizer();
							  picChooseDialog.dismiss();
						} else if (apply_org == 0) {
							AppTools.getToast(context, "您的申请待审批，请耐心等候！");
						}else if(apply_org == -1){
							intent.setClass(context, ApplyOrganizerAct.class);
							startActivity(intent);
							picChooseDialog.dismiss();
						}
					} else if ("2".equals(is_auth)) {
						intent.setClass(context, LayoutStatusAct.class);
						startActivity(intent);
						picChooseDialog.dismiss();
					}
				// This dismiss runs on every path, so the sheet also closes after the pending
				// toast.
				picChooseDialog.dismiss();
			}
		});
		choose_tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				picChooseDialog.dismiss();
			}
		});

		// The sheet is anchored to the bottom at full width, and a tap outside cancels it.
		Window window = picChooseDialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		picChooseDialog.setCanceledOnTouchOutside(true);
		picChooseDialog.show();
	}

    //选择讲师页面
	private void showChooseTeacherDialog() {
		picChooseDialog = new Dialog(MeetingDetailsAct.this, R.style.pic_choose_dialog_progress);
		View view = LayoutInflater.from(context).inflate(R.layout.pic_teacher_dialog, null);
		TextView choose_tv_cancel = (TextView) view.findViewById(R.id.choose_tv_cancel);
        ListView mListView0 = (ListView) view.findViewById(R.id.choose_teacher_lv);
		List<Map<String, Object>> sList = new ArrayList<Map<String, Object>>();
		// mList1.get(i) throws if there are fewer ids than names.
		for (int i = 0; i < mList.size(); i++) {
			  Map<String, Object> map = new HashMap<String, Object>();
			  map.put("title",mList.get(i));
			  map.put("teacheId",mList1.get(i));
			  sList.add(map);
		}
		mListView0 .setAdapter(new ChooseTeacherAdaper(context, sList));
		//设置item点击事件
		mListView0 .setOnItemClickListener(new OnItemClickListener() {
		  @Override
		  public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			Intent intent = new Intent();
			intent.setClass(context, HomeTeacherDetails.class);
			// The id stored in the row map is passed as the "m_id" extra.
			intent.putExtra("m_id",String.valueOf(sList.get(position).get("teacheId")));
			startActivity(intent);
			picChooseDialog.dismiss();
		  }
		});
		choose_tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				picChooseDialog.dismiss();
			}
		});

		Window window = picChooseDialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		//设置动画
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		picChooseDialog.setCanceledOnTouchOutside(true);
		picChooseDialog.show();
	}

	@Override
	protected void onResume() {
		// Each return to the foreground fetches the details again. Once a login parameter exists,
		// for example after LoginAct, the user requests run too.
		if (myApp.getLandParam() == null) {
			requestDetails();
		} else {
			requestDetails();
			requestRealUsersInfo();
		  requestUsernfo();
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a success screen returning its paired result code closes this activity; any other
		// result leaves it open.
		if (requestCode == REQUESTCODE && resultCode == RESULTCODE) {
			finish();
		}else if (requestCode == REQUESTCODE_LISTENER && resultCode == RESULTCODE_LISTENER) {
			finish();
		}
	}
}
