/*
 * Shows a teacher's detail screen as three swipeable tabs: a profile page, a training list and a
 * third page that loads nothing. onCreate binds the header views, then builds the pager pages, and
 * every tab tap or swipe goes through doSwitchTab, which either moves the pager or, once it is on
 * that page, restyles the tab headers and loads that tab's data. The profile and training tabs
 * each send a signed request for the stored user id to the same teachers endpoint. One fills the
 * profile text views; the other parses the training history into listItems, the list shared with
 * the training adapter. Requests are built in the inherited param and value lists, which
 * initArrayL resets each time.
 */
package com.rl.baidage.wgf.activity.details;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.adapter.JobPagerAdapter;
import com.rl.baidage.wgf.adapter.TrainAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.view.RoundImageView;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.TeachersVo;
import com.rl.baidage.wgf.vo.item.TrainingParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTeacherInfoAct extends MyActivity {
	private RoundImageView siv_img;
	private TextView teacher_tv_name;
	private ImageView backBtn;
	private LinearLayout teacher_btn;
	/**
	 * Kept as a field so the anonymous listeners and network callbacks can reach the activity
	 * without writing MyTeacherInfoAct.this.
	 */
	private Context context = this;
	private TextView system_info_tv_apply, system_info_tv_agreed,
			system_info_tv_succeed;
	private View applyLine, agreedLine, succeedLine;
	private ViewPager systemPager;
	/**
	 * Settings preferences; the request methods read the user id under the key "uid", sending an
	 * empty string when it is absent.
	 */
	private SharedPreferences share;
	/**
	 * Controls whether requestRealTeachersDetails shows the progress dialog; the requestReal*
	 * methods take a parameter of the same name that hides this field.
	 */
	private boolean isShow = true;
	/**
	 * Sent as "pages" in every request; nothing in this class changes it from 1, so setData always
	 * clears listItems before adding a response.
	 */
	private int page = 1;
	private int pageSize = 10;
	private JobPagerAdapter systemAdapter;
	private View applyList_view, agreedList_view, succeedList_ciew;
	private ArrayList<View> views;
	private LayoutInflater inflater;
	private PullToRefreshListView mListView;
	private TrainAdapter mAdapter;
	/**
	 * The adapter is built on this same list object, so setData mutates it in place and notifies
	 * the adapter instead of handing over a new list.
	 */
	private List<TrainingParam> listItems=new ArrayList<TrainingParam>();
	private TextView details_tv_ly,details_tv_kc,details_tv_xl,details_tv_zy,details_tv_yx,details_tv_lx,details_tv_dq,details_tv_pjs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_teacher_info);
		// Must run before initData, which uses the inflater and pager this method assigns.
		initViewApp();
		initData();
	}

	private void initViewApp() {
		share = getSharedPreferences(BaseParam.SETTINGS_L, Context.MODE_PRIVATE);
		backBtn = (ImageView) findViewById(R.id.backBtn_iv_teacher1);
		system_info_tv_apply = (TextView) findViewById(R.id.system_info_tv_apply1);
		system_info_tv_agreed = (TextView) findViewById(R.id.system_info_tv_agreed1);
		system_info_tv_succeed = (TextView) findViewById(R.id.sysytem_tv_succeed1);
		applyLine = (View) findViewById(R.id.systemApplyLine2);
		agreedLine = (View) findViewById(R.id.systemAgreedLine2);
		succeedLine = (View) findViewById(R.id.systemSucceedLine2);
		siv_img = (RoundImageView) findViewById(R.id.teacher_info_img);
		teacher_tv_name = (TextView) findViewById(R.id.teacher_tv_name1);
		teacher_btn = (LinearLayout) findViewById(R.id.teacher_ll_btn);
		// 设置监听
		backBtn.setOnClickListener(new MyListener());
		teacher_btn.setOnClickListener(new MyListener());
		// The click listeners below route through doSwitchTab rather than setting the pager
		// directly, so taps and swipes share one code path.
		systemPager = (ViewPager) findViewById(R.id.info_systemPager1);
		inflater = LayoutInflater.from(this);
		system_info_tv_apply.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doSwitchTab(0);
			}
		});
		system_info_tv_agreed.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doSwitchTab(1);
			}
		});
		system_info_tv_succeed.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doSwitchTab(2);
			}
		});
	}

	private void initData() {
		views = new ArrayList<View>();
		// The three pages are added in tab order, so pager positions 0, 1 and 2 match the indices
		// doSwitchTab handles.
		systemAdapter = new JobPagerAdapter(views);
		applyList_view = inflater
				.inflate(R.layout.pager_information, null);
		views.add(applyList_view);
		agreedList_view = inflater.inflate(R.layout.include_pull_listview1, null);
		views.add(agreedList_view);
		// Inflated from the same list layout as the second page but never read; the third tab only
		// restyles its header.
		succeedList_ciew = inflater.inflate(R.layout.include_pull_listview1, null);
		views.add(succeedList_ciew);
		systemPager.setAdapter(systemAdapter);
		
		// These eight views live inside the first pager page, so they exist only after the inflate
		// above; the profile response writes into them.
		details_tv_ly=(TextView) applyList_view.findViewById(R.id.details_tv_ly);
		details_tv_kc=(TextView) applyList_view.findViewById(R.id.details_tv_kc);
		details_tv_xl=(TextView) applyList_view.findViewById(R.id.details_tv_xl);
		details_tv_zy=(TextView) applyList_view.findViewById(R.id.details_tv_zy);
		details_tv_yx=(TextView) applyList_view.findViewById(R.id.details_tv_yx);
		details_tv_lx=(TextView) applyList_view.findViewById(R.id.details_tv_lx);
		details_tv_dq=(TextView) applyList_view.findViewById(R.id.details_tv_dq);
		details_tv_pjs=(TextView) applyList_view.findViewById(R.id.details_tv_pjs);
		
		
		// The pull-to-refresh list is taken from the second page; initTrain attaches the training
		// adapter to it.
		mListView = (PullToRefreshListView) agreedList_view
				.findViewById(R.id.jf_listview);

		systemPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Fires after setCurrentItem in doSwitchTab moves the pager, so the second
				// doSwitchTab call finds the pager already on this position and performs the
				// styling and loading.
				doSwitchTab(position);
			}
		});
		// At start the pager is already on item 0, so this call styles the first tab and issues
		// the profile request directly.
		doSwitchTab(0);
	}

	/**
	 * Two-step switch: tapping tab 2 while on page 0 only calls setCurrentItem(2) and returns; the
	 * resulting onPageSelected(2) calls back in, the position now matches, and the switch runs.
	 * Each arrival on a tab sends a fresh request.
	 */
	private void doSwitchTab(int pageSuffix) {
		if (systemPager.getCurrentItem() != pageSuffix) {
			systemPager.setCurrentItem(pageSuffix);
			return;
		}
		// Each case colours its own header with tab_tv_press and the other two with
		// app_title_font, and shows only its own underline.
		switch (pageSuffix) {
		case 0:
			system_info_tv_apply.setTextColor(getResources().getColor(
					R.color.tab_tv_press));
			system_info_tv_agreed.setTextColor(getResources().getColor(
					R.color.app_title_font));
			system_info_tv_succeed.setTextColor(getResources().getColor(
					R.color.app_title_font));
			applyLine.setVisibility(View.VISIBLE);
			agreedLine.setVisibility(View.INVISIBLE);
			succeedLine.setVisibility(View.INVISIBLE);
			initInforMation();
			break;
		case 1:
			system_info_tv_apply.setTextColor(getResources().getColor(
					R.color.app_title_font));
			system_info_tv_agreed.setTextColor(getResources().getColor(
					R.color.tab_tv_press));
			system_info_tv_succeed.setTextColor(getResources().getColor(
					R.color.app_title_font));
			applyLine.setVisibility(View.INVISIBLE);
			agreedLine.setVisibility(View.VISIBLE);
			succeedLine.setVisibility(View.INVISIBLE);
			initTrain(agreedList_view);
			break;
		case 2:
			system_info_tv_apply.setTextColor(getResources().getColor(
					R.color.app_title_font));
			system_info_tv_agreed.setTextColor(getResources().getColor(
					R.color.app_title_font));
			system_info_tv_succeed.setTextColor(getResources().getColor(
					R.color.tab_tv_press));
			applyLine.setVisibility(View.INVISIBLE);
			agreedLine.setVisibility(View.INVISIBLE);
			succeedLine.setVisibility(View.VISIBLE);
			initMeeting();
			break;
		}
	}


	/**
	 * 资讯信息
	 */
	private void initInforMation() {
		requestRealTeachersDetails();
	}
	
	/**
	 * 培训信息
	 */
	private void initTrain(View agreedList_view) {
		requestRealTeachersDetails1();
		// Logs the size at the moment the request is issued, before its callback has filled the
		// list.
		AppTools.debug("---", new StringBuilder(String.valueOf(listItems.size())).toString());
		// A new adapter is created on every visit to this tab, always over the same listItems
		// object.
		mAdapter = new TrainAdapter(context, listItems);
		mListView.setAdapter(mAdapter);
	}

	private void initMeeting() {
	
	}
	private void requestRealTeachersDetails() {
		// Without a connection only a toast is shown and the views keep whatever they held before.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			initArrayL();
			// The three request parameters are appended after initArrayL, whose entries come first
			// in value.
			param.add("pages");
			value.add(String.valueOf(page));
			param.add("pageSize");
			value.add(String.valueOf(pageSize));
			param.add("id");
			value.add(share.getString("uid", ""));

			// TreeMap sorts the keys, so the string form is always ordered id, pageSize, pages,
			// timestamp, userToken (capital S sorts before lowercase s); the server-side signature
			// depends on this order.
			Map<String, String> map = new TreeMap<String, String>();
			map.put("pages", String.valueOf(page));
			map.put("pageSize", String.valueOf(pageSize));
			map.put("id", share.getString("uid", ""));
			map.put("userToken", "USER_TOKEN_PLACEHOLDER");
			// The timestamp is whatever initArrayL left as the first entry of value, so this must
			// stay after initArrayL and share that entry with the sent parameters.
			map.put("timestamp", value.get(0));

			String s = String.valueOf(map);
			param.add("sign");
			// The sorted map text, e.g. "{id=7, pageSize=10, pages=1, timestamp=...,
			// userToken=...}", goes through basicString and then MD5, and the digest is sent as
			// "sign".
			value.add(AppTools.encryptionMD5(AppTools.basicString("" + s)));
			if (isShow) {
				progressDialog = dia.getLoginDialog(context,
						getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_TEACHERS_INDEX,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							AppTools.debug("jsxq：", result);
							// The dialog is dismissed before parsing, so a malformed response
							// still clears it; a JSONException below is only printed.
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							try {
								JSONObject rootJson = new JSONObject(result);
								Gson gson = new Gson();
								JSONArray jsonArray = rootJson
										.getJSONArray("items");
								List<TeachersVo> foreList = new ArrayList<TeachersVo>();
								// Every item writes into the same single set of views, so with two
								// items in the response the second one's values are the ones left
								// on screen; an empty array leaves the views unchanged.
								for (int i = 0; i < jsonArray.length(); i++) {
									TeachersVo vo = gson.fromJson(
											jsonArray.getString(i).toString(),
											TeachersVo.class);
									foreList.add(vo);

									// The photo is loaded asynchronously into the round image view
									// with the shared display options from AppTools.
									ImageLoader
											.getInstance()
											.displayImage(foreList.get(i).getPhoto(),
													siv_img,
													AppTools.getOptions());
									// Each field falls back to the text 暂无 when it is null or
									// empty, as TextUtils.isEmpty treats both the same.
									if (TextUtils.isEmpty(foreList.get(i).getName())) {
										teacher_tv_name.setText("暂无");
									} else {
										teacher_tv_name.setText(foreList.get(i).getName());
									}
									if (TextUtils.isEmpty(foreList.get(i).getSpecialist_areas_name())) {
										details_tv_ly.setText("暂无");
									} else {
										details_tv_ly.setText(foreList.get(i).getSpecialist_areas_name());
									}
									if (TextUtils.isEmpty(foreList.get(i).getCourses())) {
										details_tv_kc.setText("暂无");
									} else {
										details_tv_kc.setText(foreList.get(i).getCourses());
									}
									if (TextUtils.isEmpty(foreList.get(i).getEducation_name())) {
										details_tv_xl.setText("暂无");
									} else {
										details_tv_xl.setText(foreList.get(i).getEducation_name());
									}
									if (TextUtils.isEmpty(foreList.get(i).getProfession())) {
										details_tv_zy.setText("暂无");
									} else {
										details_tv_zy.setText(foreList.get(i).getProfession());
									}
									if (TextUtils.isEmpty(foreList.get(i).getSchool())) {
										details_tv_yx.setText("暂无");
									} else {
										details_tv_yx.setText(foreList.get(i).getSchool());
									}
									if (TextUtils.isEmpty(foreList.get(i).getMobile())) {
										details_tv_lx.setText("暂无");
									} else {
										details_tv_lx.setText(foreList.get(i).getMobile());
									}
									if (TextUtils.isEmpty(foreList.get(i).getArea_name())) {
										details_tv_dq.setText("暂无");
									} else {
										details_tv_dq.setText(foreList.get(i).getArea_name());
									}
									if (TextUtils.isEmpty(foreList.get(i).getDesc())) {
										details_tv_pjs.setText("暂无");
									} else {
										details_tv_pjs.setText(foreList.get(i).getDesc());
									}
								}
							} catch (JSONException e) {

								e.printStackTrace();
							}

						}

					}, param, value, true, false);
		}
	}
	/**
	 * Same signed request as requestRealTeachersDetails but without a progress dialog; the
	 * response feeds the training list rather than the profile views.
	 */
	private void requestRealTeachersDetails1() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			initArrayL();
			param.add("pages");
			value.add(String.valueOf(page));
			param.add("pageSize");
			value.add(String.valueOf(pageSize));
			param.add("id");
			value.add(share.getString("uid", ""));

			Map<String, String> map = new TreeMap<String, String>();
			map.put("pages", String.valueOf(page));
			map.put("pageSize", String.valueOf(pageSize));
			map.put("id", share.getString("uid", ""));
			map.put("userToken", "USER_TOKEN_PLACEHOLDER");
			map.put("timestamp", value.get(0));

			String s = String.valueOf(map);
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.basicString("" + s)));
			HttpApi.generalRequest(BaseParam.URL_TEACHERS_INDEX,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							AppTools.debug("jsxq：", result);
							try {
								JSONObject rootJson = new JSONObject(result);
								Gson gson = new Gson();
								JSONArray jsonArray = rootJson
										.getJSONArray("items");
								String details3 = null;
								List<TeachersVo> foreList = new ArrayList<TeachersVo>();
								for (int i = 0; i < jsonArray.length(); i++) {
									TeachersVo vo = gson.fromJson(
											jsonArray.getString(i).toString(),
											TeachersVo.class);
									foreList.add(vo);
									// Only the last item's training_expe survives the loop, so
									// with several items the earlier histories are dropped.
									details3=foreList.get(i).getTraining_expe();
								}
								// training_expe is itself a JSON array encoded as a string; a null
								// value yields an empty array, so setData then clears the list and
								// shows nothing.
								JSONArray jsonArray2=details3 == null ? new JSONArray() : new JSONArray(details3);
								List<TrainingParam> foreList1 = new ArrayList<TrainingParam>();
								for (int j = 0; j < jsonArray2.length(); j++) {
									TrainingParam vo = gson.fromJson(
											jsonArray2.getString(j).toString(),
											TrainingParam.class);
									foreList1.add(vo);
								}
								// setData calls notifyDataSetChanged on mAdapter, which initTrain
								// assigns right after starting this request.
								setData(foreList1);
							} catch (JSONException e) {

								e.printStackTrace();
							}

						}

					}, param, value, true, false);
		}
	}

	/**
	 * Builds a signed request to the organizers meeting endpoint filtered by member, status and
	 * meeting status; the callback only logs and closes the dialog.
	 */
	private void requestRealApply(boolean isShow) {
		initArrayL();
		param.add("pages");
		value.add(String.valueOf(page));
		param.add("pageSize");
		value.add(String.valueOf(pageSize));
		param.add("member_id");
		value.add(share.getString("uid", ""));
		param.add("status");
		value.add(String.valueOf(0));
		param.add("meeting_status");
		value.add(String.valueOf(1));

		// The sorted signing keys here are meeting_status, member_id, pageSize, pages, status,
		// timestamp, userToken.
		Map<String, String> map = new TreeMap<String, String>();
		map.put("pages", String.valueOf(page));
		map.put("pageSize", String.valueOf(pageSize));
		map.put("member_id", share.getString("uid", ""));
		map.put("status", String.valueOf(0));
		// The signed meeting_status here is 0, while the value sent at the top of this method is
		// 1.
		map.put("meeting_status", String.valueOf(0));
		map.put("userToken", "USER_TOKEN_PLACEHOLDER");
		map.put("timestamp", value.get(0));

		String s = String.valueOf(map);
		param.add("sign");
		value.add(AppTools.encryptionMD5(AppTools.basicString("" + s)));
		if (isShow) {
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.generalRequest(BaseParam.URL_ORGANIZERS_MEETING,
				new HttpApi.HttpRequestListener<String>() {
					@Override
					public void requestListener(String result) {
						AppTools.debug("SystematizerAct:", result);
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				}, param, value, true, false);
	}

	/**
	 * Same request and callback as requestRealApply, but the signed meeting_status matches the
	 * sent value of 1.
	 */
	private void requestRealAgreed(boolean isShow) {
		initArrayL();
		param.add("pages");
		value.add(String.valueOf(page));
		param.add("pageSize");
		value.add(String.valueOf(pageSize));
		param.add("member_id");
		value.add(share.getString("uid", ""));
		param.add("status");
		value.add(String.valueOf(0));
		param.add("meeting_status");
		value.add(String.valueOf(1));

		Map<String, String> map = new TreeMap<String, String>();
		map.put("pages", String.valueOf(page));
		map.put("pageSize", String.valueOf(pageSize));
		map.put("member_id", share.getString("uid", ""));
		map.put("status", String.valueOf(0));
		map.put("meeting_status", String.valueOf(1));
		map.put("userToken", "USER_TOKEN_PLACEHOLDER");
		map.put("timestamp", value.get(0));

		String s = String.valueOf(map);
		param.add("sign");
		value.add(AppTools.encryptionMD5(AppTools.basicString("" + s)));
		if (isShow) {
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.generalRequest(BaseParam.URL_ORGANIZERS_MEETING,
				new HttpApi.HttpRequestListener<String>() {
					@Override
					public void requestListener(String result) {
						AppTools.debug("SystematizerAct:", result);
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				}, param, value, true, false);
	}

	/**
	 * Builds exactly the same parameters and signature as requestRealAgreed.
	 */
	private void requestRealSucceed(boolean isShow) {
		initArrayL();
		param.add("pages");
		value.add(String.valueOf(page));
		param.add("pageSize");
		value.add(String.valueOf(pageSize));
		param.add("member_id");
		value.add(share.getString("uid", ""));
		param.add("status");
		value.add(String.valueOf(0));
		param.add("meeting_status");
		value.add(String.valueOf(1));

		Map<String, String> map = new TreeMap<String, String>();
		map.put("pages", String.valueOf(page));
		map.put("pageSize", String.valueOf(pageSize));
		map.put("member_id", share.getString("uid", ""));
		map.put("status", String.valueOf(0));
		map.put("meeting_status", String.valueOf(1));
		map.put("userToken", "USER_TOKEN_PLACEHOLDER");
		map.put("timestamp", value.get(0));

		String s = String.valueOf(map);
		param.add("sign");
		value.add(AppTools.encryptionMD5(AppTools.basicString("" + s)));
		if (isShow) {
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.generalRequest(BaseParam.URL_ORGANIZERS_MEETING,
				new HttpApi.HttpRequestListener<String>() {
					@Override
					public void requestListener(String result) {
						AppTools.debug("SystematizerAct:", result);
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				}, param, value, true, false);
	}
	/**
	 * With page at 1 this replaces the list contents; any other page value would append to the
	 * existing items instead.
	 */
	private void setData(List<TrainingParam> foreshowList) {
		if(page==1){
			listItems.clear();
		}
		for(TrainingParam vo:foreshowList){
			listItems.add(vo);
		}
		// Needs mAdapter already created, since the list and adapter share listItems and only this
		// call makes the view redraw.
		mAdapter.notifyDataSetChanged();
	}
	/** 点击监听类,处理点击事件调用的方法 */
	private class MyListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Only the back button's id closes the screen; clicks from any other view reach
			// default and are ignored.
			switch (v.getId()) {
			case R.id.backBtn_iv_teacher1:
				finish();
				break;

			default:
				break;
			}
		}

	}
}
