/*
 * Loads one teacher's record by the id passed in the "m_id" extra and shows it in a list. The
 * profile fields fill a header view, and the parsed training history fills the rows below it.
 * initViewApp must run before requestRealTeacherDetails, because the request's callback writes
 * into the views and the adapter list that it creates. The invite button sends a visitor who is
 * not logged in to the login screen instead; this is judged by the application's LandParam being
 * null.
 */
package com.rl.baidage.wgf.activity.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.LoginAct;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讲师详情: a teacher's page, loaded by the "m_id" extra (the teacher's member id). It shows the
 * profile, courses and training experience, and "邀请" opens InvitationTeacherAct for this teacher.
 */
public class HomeTeacherDetails extends MyActivity {
	private Context context = this;
	private ImageView backBtn;
	private RoundImageView siv_img;
	private TextView teacher_tv_name, teacher_btn;
	private TextView details_tv_ly, details_tv_kc, details_tv_xl, details_tv_zy, details_tv_yx, details_tv_lx, details_tv_dq, details_tv_pjs;
	private ListView mListView;
	private TrainAdapter mAdapter;
	/**
	 * Backs mAdapter; the response handler clears and refills it in place.
	 */
	private List<TrainingParam> listItems = new ArrayList<TrainingParam>();
	private String m_id;
	/**
	 * Sent with the request as paging values, though only the first returned item is read.
	 */
	private int page = 1, pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b_act_teacher_details);
		initViewApp();
		requestRealTeacherDetails();
	}

	private void initViewApp() {
		// Null if the caller passed no extra. It is passed unchanged both to the request and to
		// InvitationTeacherAct.
		m_id = getIntent().getStringExtra("m_id");
		backBtn = (ImageView) findViewById(R.id.backBtn_iv_teacher);
		siv_img = (RoundImageView) findViewById(R.id.teacher_info_img);
		teacher_tv_name = (TextView) findViewById(R.id.teacher_tv_name1);
		teacher_btn = (TextView) findViewById(R.id.teacher_btn);
		mListView = (ListView) findViewById(R.id.teacher_home_list1);
		// The profile rows sit above the training rows as the list's header.
		View info = LayoutInflater.from(context).inflate(R.layout.pager_information, null);
		details_tv_ly = (TextView) info.findViewById(R.id.details_tv_ly);
		details_tv_kc = (TextView) info.findViewById(R.id.details_tv_kc);
		details_tv_xl = (TextView) info.findViewById(R.id.details_tv_xl);
		details_tv_zy = (TextView) info.findViewById(R.id.details_tv_zy);
		details_tv_yx = (TextView) info.findViewById(R.id.details_tv_yx);
		details_tv_lx = (TextView) info.findViewById(R.id.details_tv_lx);
		details_tv_dq = (TextView) info.findViewById(R.id.details_tv_dq);
		details_tv_pjs = (TextView) info.findViewById(R.id.details_tv_pjs);
		// Added before setAdapter, because older Android versions reject a header added after the
		// adapter is set. The false argument makes the header unselectable, so taps on the profile
		// block are not treated as list item clicks.
		mListView.addHeaderView(info, null, false);
		mAdapter = new TrainAdapter(context, listItems);
		mListView.setAdapter(mAdapter);
		backBtn.setOnClickListener(new MyListener());
		teacher_btn.setOnClickListener(new MyListener());
	}

	/**
	 * One handler class serves both buttons and switches on the view id. The Intent is only
	 * started in the teacher_btn branch.
	 */
	private class MyListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.backBtn_iv_teacher:
				finish();
				break;
			case R.id.teacher_btn:
				// A null LandParam means no one is logged in, so the tap opens LoginAct instead of
				// the invitation screen.
				if (myApp.getLandParam() == null) {
					intent.setClass(context, LoginAct.class);
				} else {
					intent.setClass(context, InvitationTeacherAct.class);
					intent.putExtra("m_id", m_id);
				}
				startActivity(intent);
				break;
			}
		}
	}

	/**
	 * Returns the placeholder 暂无 for null or "" so every profile row shows some text; any
	 * non-empty value is returned unchanged.
	 */
	private static String orNone(String text) {
		return TextUtils.isEmpty(text) ? "暂无" : text;
	}

	/**
	 * 请求讲师详情
	 */
	private void requestRealTeacherDetails() {
		// Without a connection the page shows only a toast, and nothing retries the load later.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			return;
		}
		initSignedArrayL("YOUR_USER_TOKEN", "", "pages", String.valueOf(page), "pageSize", String.valueOf(pageSize),
				"id", m_id);
		progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
		progressDialog.show();
		HttpApi.generalRequest(BaseParam.URL_TEACHERS_INDEX, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				AppTools.debug("jsxq：", result);
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					JSONArray jsonArray = new JSONObject(result).getJSONArray("items");
					// An empty result leaves the header's layout defaults and an empty list in
					// place.
					if (jsonArray.length() == 0) {
						return;
					}
					Gson gson = new Gson();
					// Only the first item is used, and its profile fields go to the header.
					TeachersVo vo = gson.fromJson(jsonArray.getString(0), TeachersVo.class);
					ImageLoader.getInstance().displayImage(vo.getPhoto(), siv_img, AppTools.getOptions());
					teacher_tv_name.setText(orNone(vo.getName()));
					details_tv_ly.setText(orNone(vo.getSpecialist_areas_name()));
					details_tv_kc.setText(orNone(vo.getCourses()));
					details_tv_xl.setText(orNone(vo.getEducation_name()));
					details_tv_zy.setText(orNone(vo.getProfession()));
					details_tv_yx.setText(orNone(vo.getSchool()));
					details_tv_lx.setText(orNone(vo.getMobile()));
					details_tv_dq.setText(orNone(vo.getArea_name()));
					details_tv_pjs.setText(orNone(vo.getDesc()));
					// Cleared before parsing, so a repeat of this call replaces the training rows
					// rather than appending to them.
					listItems.clear();
					// training_expe holds a JSON array encoded as a string, so it is parsed a
					// second time and each element is mapped to TrainingParam. A null or empty
					// value leaves the list empty.
					if (!TextUtils.isEmpty(vo.getTraining_expe())) {
						JSONArray trainings = new JSONArray(vo.getTraining_expe());
						for (int i = 0; i < trainings.length(); i++) {
							listItems.add(gson.fromJson(trainings.getString(i), TrainingParam.class));
						}
					}
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, param, value, true, false);
	}
}
