/*
 * Runs the lecturer application form: it loads the agreement link on start, then lets the user
 * fill fields by typing, by picking from bottom dialogs filled by category and region requests, or
 * through screens started for a result, and posts the form once every check passes. Each request
 * fills the inherited param and value lists and appends a sign entry derived from the same data
 * before handing them to HttpApi, HttpRequestApi or HttpImageApi. The photo goes from a gallery
 * pick or camera capture through CropImageActivity to an upload, and the returned URL is what the
 * submit needs. Dialog lists mark the chosen row with a status flag, and the region picker chains
 * province, city and district requests.
 */
package com.rl.baidage.wgf.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.rl.baidage.wgf.adapter.AreaAdapter;
import com.rl.baidage.wgf.adapter.DegreeAdapter;
import com.rl.baidage.wgf.adapter.HyChoiceAdapter;
import com.rl.baidage.wgf.crop.CropImageActivity;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.tools.HttpImageApi;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.vo.AreaParam;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.DegreeParam;
import com.rl.baidage.wgf.vo.HyParam;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends MyActivity, which supplies the param, value, initArray, initArrayL, progressDialog and
 * dia members that every request below uses.
 */
public class ApplyTeacherAct extends MyActivity{
	private Context context = this;
	private boolean isShow = true;
	private ImageView backBtn;
	private RelativeLayout rl_backBtn;
	private TextView tv_title;
	private LinearLayout teacher_apply_ll_ly,teacher_apply_ll_hy,teacher_apply_ll_qy,teacher_apply_ll_xl,teacher_apply_ll_dq,teacher_apply_ll_px,teacher_apply_ll_js;
	private TextView teacher_apply_tv_ly,teacher_apply_tv_hy,teacher_apply_tv_xl;
	private TextView teacher_apply_tv_qy,teacher_apply_tv_dq,teacher_apply_tv_px,teacher_apply_tv_js;
	private EditText teacher_apply_et_kc,teacher_apply_et_jd,teacher_apply_et_zy,teacher_apply_et_yx,teacher_apply_et_dh,teacher_apply_et_qq,teacher_apply_et_wx;
	private ImageView teacher_apply_iv_tj;
	private CheckBox apply_checkBox;
	private TextView teacher_apply_tv_sq,agreement_tv;
	private SharedPreferences share;
	/**
	 * Education levels shown in the degree dialog; a category reply clears this list and refills
	 * it.
	 */
	private List<DegreeParam> drList = new ArrayList<DegreeParam>();
	/**
	 * Industry choices shown in the industry dialog, cleared and refilled by their category reply
	 * in the same way.
	 */
	private List<HyParam> hyList = new ArrayList<HyParam>();
	/**
	 * Province, city and district rows behind the three columns of the region dialog; a province
	 * click empties the two lower lists before their replies arrive.
	 */
	private List<AreaParam> pList = new ArrayList<AreaParam>(),cList = new ArrayList<AreaParam>(),aList = new ArrayList<AreaParam>();
	private ListView drListView,hyListView,pListView,cListView,aListView;
	private DegreeAdapter drAdapter;
	private HyChoiceAdapter hyAdapter;
	private AreaAdapter pAdapter;
	private AreaAdapter cAdapter;
	private AreaAdapter aAdapter;
	private Dialog picChooseDialog,picChooseDialog2,areaDialog;
	/**
	 * Ids and names of the current region picks; p_id and c_id are the parent ids for the next
	 * level's request, and the three titles are joined when a district is chosen.
	 */
	private String p_id, p_title, c_id, c_title, a_id, a_title;
	/**
	 * The text view the region dialog writes into, either the teaching-region or the home-region
	 * field, set when the matching row is tapped.
	 */
	private TextView areaField;
	
	/**
	 * Static so the camera file name outlives a recreation of this activity while the camera app
	 * is in front, and saved with the instance state so it also outlives a killed process.
	 * onActivityResult rebuilds the same path from it.
	 */
	private static String localTempImageFileName = "";
	
	/**
	 * Request codes for gallery pick, camera capture and crop; onActivityResult routes on these
	 * alongside 1000 for the introduction screen and 1001 for the specialty screen.
	 */
	private static final int FLAG_CHOOSE_IMG = 5;
	private static final int FLAG_CHOOSE_PHONE = 6;
	private static final int FLAG_MODIFY_FINISH = 7;
	/**
	 * imgUrl1 holds the uploaded photo URL; submit is refused while it is empty, and it is sent as
	 * the photo field.
	 */
	private String imgUrl1,imgUrl2;
	/**
	 * path carries the cropped file's location from the crop result to requestToImage, which
	 * uploads it.
	 */
	private String etString,path;
	
	private Dialog picChooseDialog1 = null;
	/**
	 * Chooses which URL field requestToImage fills; it starts at 0, which means imgUrl1.
	 */
	private int type = 0;
	/**
	 * Camera captures are written under the external storage root, in BaseParam.IMAGE_PATH
	 * followed by images/screenshots; these paths are fixed when the class loads.
	 */
	public static final File FILE_SDCARD = Environment
			.getExternalStorageDirectory();
	public static final File FILE_LOCAL = new File(FILE_SDCARD,
			BaseParam.IMAGE_PATH);
	public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL,
			"images/screenshots");
	/**
	 * Agreement page URL from the configs reply; it stays null until that reply arrives and is
	 * parsed.
	 */
	private String xy_url;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The saved name is restored before the layout is set, so a camera result delivered to a
		// recreated activity still finds its file.
		if (savedInstanceState != null
				&& savedInstanceState.getString("localTempImageFileName") != null) {
			localTempImageFileName = savedInstanceState
					.getString("localTempImageFileName");
		}
		setContentView(R.layout.act_apply_teacher);
		initViewApp();
		// The agreement link request starts as soon as the views are bound.
		requestApplyURL();
	}

	/**
	 * Stores the camera file name under the key onCreate reads back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("localTempImageFileName", localTempImageFileName);
	}
	
	/**
	 * Binds the title bar and every form view, then attaches listeners; it must run after
	 * setContentView because findViewById searches that layout.
	 */
	private void initViewApp(){
		// The uid stored in these preferences is sent as memberId with the application and as uid
		// with the photo upload.
		share = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);
		tv_title = (TextView) findViewById(R.id.include_tv_title);
		backBtn = (ImageView) findViewById(R.id.include_iv_left);
		rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		teacher_apply_ll_ly = (LinearLayout) findViewById(R.id.teacher_apply_ll_ly);
		teacher_apply_ll_hy = (LinearLayout) findViewById(R.id.teacher_apply_ll_hy);
		teacher_apply_ll_qy = (LinearLayout) findViewById(R.id.teacher_apply_ll_qy);
		teacher_apply_ll_xl = (LinearLayout) findViewById(R.id.teacher_apply_ll_xl);
		teacher_apply_ll_dq = (LinearLayout) findViewById(R.id.teacher_apply_ll_dq);
		teacher_apply_ll_px = (LinearLayout) findViewById(R.id.teacher_apply_ll_px);
		teacher_apply_ll_js = (LinearLayout) findViewById(R.id.teacher_apply_ll_js);
		agreement_tv = (TextView) findViewById(R.id.teacher_tv_agreement);
		teacher_apply_tv_ly = (TextView) findViewById(R.id.teacher_apply_tv_ly);
		teacher_apply_tv_hy = (TextView) findViewById(R.id.teacher_apply_tv_hy);
		teacher_apply_tv_xl = (TextView) findViewById(R.id.teacher_apply_tv_xl);
		teacher_apply_et_kc = (EditText) findViewById(R.id.teacher_apply_et_kc);
		teacher_apply_et_jd = (EditText) findViewById(R.id.teacher_apply_et_jd);
			teacher_apply_tv_qy = (TextView) findViewById(R.id.teacher_apply_tv_qy);
		teacher_apply_et_zy = (EditText) findViewById(R.id.teacher_apply_et_zy);
		teacher_apply_et_yx = (EditText) findViewById(R.id.teacher_apply_et_yx);
		teacher_apply_tv_dq = (TextView) findViewById(R.id.teacher_apply_tv_dq);
		teacher_apply_et_dh = (EditText) findViewById(R.id.teacher_apply_et_dh);
		teacher_apply_et_qq = (EditText) findViewById(R.id.teacher_apply_et_qq);
		teacher_apply_et_wx = (EditText) findViewById(R.id.teacher_apply_et_wx);
		teacher_apply_tv_px = (TextView) findViewById(R.id.teacher_apply_tv_px);
		teacher_apply_tv_js = (TextView) findViewById(R.id.teacher_apply_tv_js);
		teacher_apply_iv_tj = (ImageView) findViewById(R.id.teacher_apply_iv_tj);
		teacher_apply_tv_sq = (TextView) findViewById(R.id.teacher_apply_tv_sq);
		apply_checkBox = (CheckBox) findViewById(R.id.teacher_apply_checkBox);
		
		backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		tv_title.setText("讲师申请");
		initListener();
	}
	
	/**
	 * Each clickable view gets its own MyListener, which dispatches on the view id.
	 */
	private void initListener(){
		rl_backBtn.setOnClickListener(new MyListener());
		teacher_apply_ll_ly.setOnClickListener(new MyListener());
		teacher_apply_ll_hy.setOnClickListener(new MyListener());
		teacher_apply_ll_qy.setOnClickListener(new MyListener());
		teacher_apply_ll_px.setOnClickListener(new MyListener());
		teacher_apply_ll_xl.setOnClickListener(new MyListener());
		teacher_apply_ll_dq.setOnClickListener(new MyListener());
		teacher_apply_ll_js.setOnClickListener(new MyListener());
		teacher_apply_iv_tj.setOnClickListener(new MyListener());
		agreement_tv.setOnClickListener(new MyListener());
		teacher_apply_tv_sq.setOnClickListener(new MyListener());
	}
	
	/**
	 * One click handler for the whole form; the intent built on entry is used only by the cases
	 * that open another screen.
	 */
	private class MyListener implements OnClickListener{
		 
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.teacher_apply_ll_ly:
				intent.setClass(context, IndustryAct.class);
				// The checked specialties come back under "industry" (see onActivityResult).
				startActivityForResult(intent, 1001);
				break;
			// Starts the industry request and opens its dialog right away; the reply fills hyList
			// and refreshes hyAdapter, which showHyChooseDialog creates.
			case R.id.teacher_apply_ll_hy:
				requestRealHy();
				showHyChooseDialog();
				break;
			// Same pattern for the degree: the reply fills drList and refreshes drAdapter from
			// showPicChooseDialog.
			case R.id.teacher_apply_ll_xl:
				requestRealXl();
				showPicChooseDialog();
				break;
			case R.id.teacher_apply_ll_dq:
			case R.id.teacher_apply_ll_qy:
				// Loads the provinces while the three-column dialog opens empty. The teaching
				// region and the home region share it; the district pick fills the one tapped.
				areaField = v.getId() == R.id.teacher_apply_ll_qy ? teacher_apply_tv_qy : teacher_apply_tv_dq;
				requestArea();
				initAreaDialog();
				break;
			// Opens the training-experience screen without asking for a result, so nothing from it
			// comes back here.
			case R.id.teacher_apply_ll_px:
				intent.setClass(context, TrainedExperienceAct.class);
				startActivity(intent);
				break;
			// Passes the current introduction so the editor starts with it; the edited text comes
			// back under etStr.
			case R.id.teacher_apply_ll_js:
				intent.setClass(context, PersonalIntroduceAct.class);
				intent.putExtra("et_str",teacher_apply_tv_js.getText().toString());
				startActivityForResult(intent, 1000);
				break;
			// Opens the photo source sheet with gallery, camera and cancel options.
			case R.id.teacher_apply_iv_tj:
				showPicChooseDialog1();
				break;
			// Checks run in order and only the first empty field is reported: with specialties and
			// industry filled but no course, only the course toast shows. The degree field and the
			// jd, qq and wx inputs are not checked.
			case R.id.teacher_apply_tv_sq:
				if (TextUtils.isEmpty(teacher_apply_tv_ly.getText().toString())) {
					AppTools.getToast(context, "擅长领域不能为空！");
				}else if (TextUtils.isEmpty(teacher_apply_tv_hy.getText().toString())) {
					AppTools.getToast(context, "擅长行业不能为空！");
				}else if (TextUtils.isEmpty(teacher_apply_et_kc.getText().toString())) {
					AppTools.getToast(context, "主讲课程不能为空！");
				}else if (TextUtils.isEmpty(teacher_apply_tv_qy.getText().toString())) {
					AppTools.getToast(context, "授课区域不能为空！");
				}else if (TextUtils.isEmpty(teacher_apply_tv_dq.getText().toString())) {
					AppTools.getToast(context, "所在地区不能为空！");
				}else if (TextUtils.isEmpty(teacher_apply_et_dh.getText().toString())) {
					AppTools.getToast(context, "电话号码不能为空！");
				}else if (TextUtils.isEmpty(teacher_apply_tv_js.getText().toString())) {
					AppTools.getToast(context, "个人介绍不能为空！");
				}else if (TextUtils.isEmpty(imgUrl1)) {
					AppTools.getToast(context, "请添加一张照片！");
				}else if (!apply_checkBox.isChecked()) {
					AppTools.getToast(context, "请先同意讲师协议！");
				}else {
					requestApplyTeacher();
				}
				break;
			// xy_url is passed as it stands, so a tap before the configs reply has been parsed
			// hands the page null.
			case R.id.teacher_tv_agreement:
				intent.setClass(context, WebMarkDetailsAct.class);
				intent.putExtra("url", xy_url);
				intent.putExtra("title", "讲师协议");
				startActivity(intent);
				break;
			case R.id.include_rl_left:
				finish();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Sends the form as parallel name and value lists, then signs it: the same pairs plus
	 * userToken and timestamp go into a TreeMap whose text is hashed into sign.
	 */
	private void requestApplyTeacher(){
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			// After initArrayL, value.get(0) is read further down as the timestamp, so the form
			// fields must be appended after whatever it puts first.
			initArrayL();
			param.add("memberId");
			value.add(share.getString("uid", ""));
			
			param.add("areaId");
			value.add(String.valueOf(1));
			
			param.add("photo");
			value.add(imgUrl1);
			
			param.add("specialistAreas");
			value.add(teacher_apply_tv_ly.getText().toString());
			
			param.add("industry");
			value.add(teacher_apply_tv_hy.getText().toString());
			
			param.add("wordDesc");
			value.add(teacher_apply_et_jd.getText().toString());
			
			param.add("courses");
			value.add(teacher_apply_et_kc.getText().toString());
			
			param.add("mobile");
			value.add(teacher_apply_et_dh.getText().toString());
			
			param.add("qq");
			value.add(teacher_apply_et_qq.getText().toString());
			
			// authLevel, trainingExpe, education, profession and school go out as empty strings,
			// and isedit as 0.
			param.add("authLevel");
			value.add("");
			
			param.add("serviceArea");
			value.add(teacher_apply_tv_qy.getText().toString());
			
			param.add("desc");
			value.add(teacher_apply_tv_js.getText().toString());
			
			param.add("trainingExpe");
			value.add("");
			
			param.add("education");
			value.add("");
			
			param.add("profession");
			value.add("");
			
			param.add("school");
			value.add("");
			
			param.add("isedit");
			value.add(String.valueOf(0));
			
			// The map repeats the pairs added to param and value. TreeMap sorts its keys, so
			// String.valueOf yields {areaId=1, authLevel=, courses=…, desc=…, …} in alphabetical
			// order whatever order the puts happen in.
			Map<String, String> map = new TreeMap<String, String>();
			
			map.put("memberId", share.getString("uid", ""));
			map.put("areaId", String.valueOf(1));
			
			map.put("photo", imgUrl1);
			
			map.put("specialistAreas", teacher_apply_tv_ly.getText().toString());
			
			map.put("industry", teacher_apply_tv_hy.getText().toString());
			
			map.put("wordDesc", teacher_apply_et_jd.getText().toString());
			
			map.put("courses", teacher_apply_et_kc.getText().toString());
			
			map.put("mobile", teacher_apply_et_dh.getText().toString());
			
			map.put("qq", teacher_apply_et_qq.getText().toString());
			
			map.put("authLevel", "");
			
			map.put("serviceArea", teacher_apply_tv_qy.getText().toString());
			
			map.put("desc", teacher_apply_tv_js.getText().toString());
			
			map.put("trainingExpe", "");
			
			map.put("education", "");
			
			map.put("profession", "");
			
			map.put("school", "");
			
			map.put("isedit", String.valueOf(0));

			// userToken appears only in the signed text; it is never added to param.
			map.put("userToken", "YOUR_USER_TOKEN");
			// timestamp reuses value.get(0), so the signed value is the one already present in the
			// sent list.
			map.put("timestamp", value.get(0));
			String leaveMsg = String.valueOf(map);
			param.add("sign");
			// basicString transforms the map text and encryptionMD5 hashes the result; the digest
			// is appended last, under sign.
			value.add(AppTools.encryptionMD5(AppTools.basicString("" + leaveMsg)));
			if (isShow) {
				progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
				progressDialog.show();
			}
			// The reply is logged and parsed as JSON; the progress dialog is dismissed first, and
			// a parse failure only prints a stack trace.
			HttpApi.generalRequest(BaseParam.URL_MEMBER_TEACHER,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							AppTools.debug("申请成为讲师：", result);
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							try {
								new JSONObject(result);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					},param, value, true,false);
		}
	}
	
	/**
	 * Fetches the agreement link by asking the configs endpoint for entry user_store_protocol,
	 * then stores the reply's values string in xy_url.
	 */
	private void requestApplyURL(){
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			initArrayL();
			param.add("no");
			value.add("user_store_protocol");
			
			// Signed like the application, so the hashed text has the form
			// {no=user_store_protocol, timestamp=…, userToken=…}.
			Map<String, String> map = new TreeMap<String, String>();
			map.put("no", "user_store_protocol");
			map.put("userToken", "YOUR_USER_TOKEN");
			map.put("timestamp", value.get(0));
			String leaveMsg = String.valueOf(map);
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.basicString("" + leaveMsg)));
			if (isShow) {
				progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_CONFIGS,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							AppTools.debug("URL：", result);
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							try {
								// A reply with no values key throws here, leaving xy_url unchanged
								// and printing the exception.
								JSONObject rootJson = new JSONObject(result);
								xy_url = rootJson.getString("values");
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					},param, value, true,false);
		}
	}
	
	/**
	 * Builds a new bottom dialog over drList on each call; a pick sets that row's status to 1 and
	 * every other row's to 0, shows its name in the degree field and closes.
	 */
	private void showPicChooseDialog() {
		picChooseDialog = new Dialog(ApplyTeacherAct.this,R.style.pic_choose_dialog_progress);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_list, null);
		drListView = (ListView) view.findViewById(R.id.list_lv_xl);
		drAdapter = new DegreeAdapter(context, drList);
		drListView.setAdapter(drAdapter);
		
		drListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (DegreeParam param : drList) {
					param.setStatus(0);
				}
				drList.get(position).setStatus(1);
				teacher_apply_tv_xl.setText(drList.get(position).getName());
				picChooseDialog.dismiss();
			}
		});
		// These window settings make a full-width sheet anchored at the bottom with the shared
		// animation; touching outside cancels it.
		Window window = picChooseDialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		picChooseDialog.setCanceledOnTouchOutside(true);
		picChooseDialog.show();
	}	

	/**
	 * Works like the degree dialog but over hyList, writing the picked name into the industry
	 * field.
	 */
	private void showHyChooseDialog() {
		picChooseDialog2 = new Dialog(ApplyTeacherAct.this,R.style.pic_choose_dialog_progress);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_list, null);
		hyListView = (ListView) view.findViewById(R.id.list_lv_xl);
		hyAdapter = new HyChoiceAdapter(context, hyList);
		hyListView.setAdapter(hyAdapter);
		
		hyListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (HyParam param : hyList) {
					param.setStatus(0);
				}
				hyList.get(position).setStatus(1);
				teacher_apply_tv_hy.setText(hyList.get(position).getName());
				picChooseDialog2.dismiss();
			}
		});
		Window window = picChooseDialog2.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		picChooseDialog2.setCanceledOnTouchOutside(true);
		picChooseDialog2.show();
	}	
	
	/**
	 * Requests the category with identifier xueli: items is the JSON {"identifier":"xueli"}, and
	 * sign is the MD5 of createStr over the endpoint and that same JSON.
	 */
	private void requestRealXl(){
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("identifier", "xueli");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			initArray();
			param.add("items");
			value.add(jsonObject.toString());
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_GET_CATEGORY, jsonObject.toString())));
			if (isShow) {
				progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpRequestApi.generalRequestApi(BaseParam.URL_GET_CATEGORY,
					new HttpRequestApi.HttpRequestApiListener<String>() {
						@Override
						public void requestListener(String result) {
							AppTools.debug("xl：", result);
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							try {
								JSONObject rootJson = new JSONObject(result);
								Gson gson = new Gson();
								// A reply without retData throws before drList is cleared, so the
								// old rows remain. A Gson failure partway leaves only the rows
								// parsed so far and skips the refresh.
								JSONArray jsonArray = rootJson.getJSONArray("retData");
								drList.clear();
								for (int i = 0; i < jsonArray.length(); i++) {
									DegreeParam vo = gson.fromJson(jsonArray.getString(i).toString(), DegreeParam.class);
									drList.add(vo);
								}
							    drAdapter.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					},param, value, true,false);
		}
	}
	
	/**
	 * Same flow with identifier schy, filling hyList and refreshing hyAdapter.
	 */
	private void requestRealHy(){
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("identifier", "schy");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			initArray();
			param.add("items");
			value.add(jsonObject.toString());
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_GET_CATEGORY, jsonObject.toString())));
			if (isShow) {
				progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpRequestApi.generalRequestApi(BaseParam.URL_GET_CATEGORY,
					new HttpRequestApi.HttpRequestApiListener<String>() {
						@Override
						public void requestListener(String result) {
							AppTools.debug("hy：", result);
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							try {
								JSONObject rootJson = new JSONObject(result);
								Gson gson = new Gson();
								JSONArray jsonArray = rootJson.getJSONArray("retData");
								hyList.clear();
								for (int i = 0; i < jsonArray.length(); i++) {
									HyParam vo = gson.fromJson(jsonArray.getString(i).toString(), HyParam.class);
									hyList.add(vo);
								}
								hyAdapter.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					},param, value, true,false);
		}
	}	
	
	/**
	 * Builds the three-column region dialog. A province click loads its cities, a city click loads
	 * its districts, and a district click writes the joined names into areaField and closes. Each
	 * column keeps at most one row at status 1.
	 */
	private void initAreaDialog() {
		areaDialog = new Dialog(context, R.style.pic_choose_dialog_progress);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_area_city, null);
		pListView = (ListView) view.findViewById(R.id.list_erea_pro);
		cListView = (ListView) view.findViewById(R.id.list_erea_city);
		aListView = (ListView) view.findViewById(R.id.list_erea_ar);
		pAdapter = new AreaAdapter(context, pList);
		cAdapter = new AreaAdapter(context, cList);
		aAdapter = new AreaAdapter(context, aList);
		pListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				for (AreaParam param : pList) {
					param.setStatus(0);
				}
				pList.get(arg2).setStatus(1);
				p_id = pList.get(arg2).getRegion_id();
				p_title = pList.get(arg2).getRegion_name();
				pAdapter.notifyDataSetChanged();
				// The lower columns are emptied at once, so cities and districts of the previous
				// province are not offered while the new cities load.
				cList.clear();
				cAdapter.notifyDataSetChanged();
				aList.clear();
				aAdapter.notifyDataSetChanged();
				requestCarea(p_id);
			}
		});
		cListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				for (AreaParam param : cList) {
					param.setStatus(0);
				}
				cList.get(arg2).setStatus(1);
				c_id = cList.get(arg2).getRegion_id();
				c_title = cList.get(arg2).getRegion_name();
				cAdapter.notifyDataSetChanged();
				// aList keeps its old rows until a district reply with ret 200 replaces them.
				requestaArea(c_id);
			}
		});
		aListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				for (AreaParam param : aList) {
					param.setStatus(0);
				}
				aList.get(arg2).setStatus(1);
				a_id = aList.get(arg2).getRegion_id();
				a_title = aList.get(arg2).getRegion_name();
				// The names are joined with no separator; for example, province A, city B and
				// district C give ABC.
				areaField.setText(p_title+c_title+a_title);
				areaDialog.dismiss();
			}
		});
		pListView.setAdapter(pAdapter);
		cListView.setAdapter(cAdapter);
		aListView.setAdapter(aAdapter);
		Window window = areaDialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		areaDialog.setCanceledOnTouchOutside(true);
		areaDialog.show();
	}
	
	/**
	 * Loads the top-level regions: items is empty and the sign is computed over the empty results
	 * string. Only a reply with ret 200 replaces pList; any other reply leaves it as it was.
	 */
	private void requestArea() {
		String results = "";
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("items");
			value.add("");
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools
					.createStr(BaseParam.URL_REGIONS_BYID, results)));
			// This request always shows the progress dialog, whereas the ones above check isShow
			// and the child-region requests show none.
			progressDialog = dia.getLoginDialog(context,getString(R.string.dialog_msg));
			progressDialog.show();
			HttpRequestApi.generalRequestApi(BaseParam.URL_REGIONS_BYID,
					new HttpRequestApi.HttpRequestApiListener<String>() {
						@Override
						public void requestListener(String result) {
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							AppTools.debug("--", result);
							try {
								JSONObject rootJson = new JSONObject(result);
								Gson gson = new Gson();
								if (rootJson.getInt("ret") == 200) {
									JSONArray jsonArray = rootJson.getJSONArray("retData");
									pList.clear();
									for (int i = 0; i < jsonArray.length(); i++) {
										AreaParam vo = gson.fromJson(jsonArray.getString(i).toString(),AreaParam.class);
										pList.add(vo);
									}
									pAdapter.notifyDataSetChanged();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, param,value, true, false);
		}
	}
	
	/**
	 * Loads the children of the given region id into cList by sending {"parent_id": id}; as with
	 * the provinces, only ret 200 replaces the list.
	 */
	private void requestCarea(String cid) {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("parent_id", cid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			initArray();
			param.add("items");
			value.add(jsonObject.toString());
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_REGIONS_BYID, jsonObject.toString())));
			HttpRequestApi.generalRequestApi(BaseParam.URL_REGIONS_BYID,new HttpRequestApi.HttpRequestApiListener<String>() {
				@Override
				public void requestListener(String result) {
					AppTools.debug("--", result);
					try {
						JSONObject rootJson = new JSONObject(result);
						Gson gson = new Gson();
						if (rootJson.getInt("ret") == 200) {
							JSONArray jsonArray = rootJson.getJSONArray("retData");
							cList.clear();
							for (int i = 0; i < jsonArray.length(); i++) {
								AreaParam vo = gson.fromJson(jsonArray.getString(i).toString(),AreaParam.class);
								cList.add(vo);
							}
							cAdapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, param,value, true, false);
		}
	}
	
	/**
	 * Loads the children of the chosen city into aList with the same request shape and ret 200
	 * rule.
	 */
	private void requestaArea(String aid) {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("parent_id", aid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			initArray();
			param.add("items");
			value.add(jsonObject.toString());
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools
					.createStr(BaseParam.URL_REGIONS_BYID, jsonObject.toString())));
			HttpRequestApi.generalRequestApi(BaseParam.URL_REGIONS_BYID,
					new HttpRequestApi.HttpRequestApiListener<String>() {
						@Override
						public void requestListener(String result) {
							AppTools.debug("--", result);
							try {
								JSONObject rootJson = new JSONObject(result);
								Gson gson = new Gson();
								if (rootJson.getInt("ret") == 200) {
									JSONArray jsonArray = rootJson.getJSONArray("retData");
									aList.clear();
									for (int i = 0; i < jsonArray.length(); i++) {
										AreaParam vo = gson.fromJson(jsonArray.getString(i).toString(),AreaParam.class);
										aList.add(vo);
									}
									aAdapter.notifyDataSetChanged();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, param,value, true, false);
		}
	}
	
	/**
	 * Source sheet for the photo. Each option closes the sheet before starting its activity, and
	 * both results return through onActivityResult on their way to the crop screen.
	 */
	private void showPicChooseDialog1() {
		picChooseDialog1 = new Dialog(ApplyTeacherAct.this,R.style.pic_choose_dialog_progress);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.pic_choose_dialog1, null);
		TextView choose_tv_photo1 = (TextView) view.findViewById(R.id.choose_tv_photo1);
		TextView choose_tv_photo2 = (TextView) view.findViewById(R.id.choose_tv_photo2);
		TextView choose_tv_cancel = (TextView) view.findViewById(R.id.choose_tv_cancel1);
		choose_tv_photo1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				picChooseDialog1.dismiss();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, FLAG_CHOOSE_IMG);
			}
		});
		choose_tv_photo2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				picChooseDialog1.dismiss();
				// Without mounted external storage the tap only closes the sheet, since the
				// capture file lives there.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					try {
						// The name is the current time in milliseconds followed by .png. It is
						// kept in the static field because the camera's result intent is not read;
						// the file is found again by this name.
						localTempImageFileName = "";
						localTempImageFileName = String.valueOf((new Date())
								.getTime()) + ".png";
						File filePath = FILE_PIC_SCREENSHOT;
						// mkdirs creates the whole images/screenshots chain on first use.
						if (!filePath.exists()) {
							filePath.mkdirs();
						}

						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						File f = new File(filePath, localTempImageFileName);
						Uri u = Uri.fromFile(f);
						intent.putExtra("orientation", 0);
						// EXTRA_OUTPUT makes the camera write its full image to this file URI.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
						startActivityForResult(intent, FLAG_CHOOSE_PHONE);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		});
		choose_tv_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				picChooseDialog1.dismiss();
			}
		});
		Window window = picChooseDialog1.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		picChooseDialog1.setCanceledOnTouchOutside(true);
		picChooseDialog1.show();
	}
	
	/**
	 * Uploads the cropped file at path as the filedata part. Its sign is the constant
	 * BaseParam.AILC_SEC rather than a hash, and uid comes from the preferences.
	 */
	private void requestToImage(){
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_LONG).show();
		} else {
			initArray();
			param.add("sign");
			value.add(BaseParam.AILC_SEC);
			param.add("uid");
			value.add(share.getString("uid", ""));
			param.add("file_var");
			value.add("filedata");
			param.add("filedata");
			value.add(path);
			HttpImageApi.generalRequestToImage1(
					BaseParam.URL_UPLOAD_IMAGE,
					new HttpImageApi.HttpRequestListener1<String>() {
						@Override
						public void requestListener1(String result) {
							System.out.println("上传图片返回：" + result);
							JSONObject json;
							try {
								json = new JSONObject(result);
								// Only state SUCCESS counts. With type 0 the returned url goes
								// into imgUrl1, which the submit check requires, and is shown in
								// the photo view with centre crop.
								if (json.optString("state").equals("SUCCESS")) {
									if(type == 0){
										imgUrl1 = json.getString("url");
										ImageLoader.getInstance().displayImage(imgUrl1, teacher_apply_iv_tj,AppTools.getOptions());
										teacher_apply_iv_tj.setScaleType(ScaleType.CENTER_CROP);
									}else if(type == 1){
										imgUrl2 = json.getString("url");
										ImageLoader.getInstance().displayImage(imgUrl2, teacher_apply_iv_tj,AppTools.getOptions());
										teacher_apply_iv_tj.setScaleType(ScaleType.CENTER_CROP);
									}
								} else {
									// Any other state shows the failure toast; a reply that is not
									// JSON only prints a stack trace.
									AppTools.getToast(context, "图片上传失败！");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, param, value);
		}
	}
	
	/**
	 * Routes results by request code: specialty text, introduction text, gallery pick, camera
	 * capture and crop. The last three chain together: a pick or capture starts CropImageActivity
	 * with a path, and the crop's path result starts the upload.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The introduction screen answers with its own code 10001.
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			// The specialty screen answers with RESULT_OK, and its text replaces the field.
			teacher_apply_tv_ly.setText(data.getStringExtra("industry"));
		}
		if (requestCode == 1000 && resultCode == 10001) {
			etString = data.getStringExtra("etStr");
			teacher_apply_tv_js.setText(etString);
		}
		// The picked URI is read from data, so a null data ends this branch without a crop.
		if (requestCode == FLAG_CHOOSE_IMG && resultCode == RESULT_OK) {
			if (data != null) {
				Uri uri = data.getData();
				// A URI with an authority is resolved to a file path through the DATA column; one
				// without is used directly through its path.
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					// 查询选择图片
					Cursor cursor = this.getContentResolver().query(uri,new String[] { MediaStore.Images.Media.DATA },null, null, null);
					// 返回 没找到选择图片
					if (null == cursor) {
						Toast.makeText(context, getString(R.string.none_picture),Toast.LENGTH_SHORT).show();
						return;
					}
					// 光标移动至开头 获取图片路径
					// Only the first row is read, since the query is for the single picked item.
					String path = AppTools.firstString(cursor, MediaStore.Images.Media.DATA);
					if (path == null) {
						Toast.makeText(context, getString(R.string.none_picture),Toast.LENGTH_SHORT).show();
						return;
					}
					Log.i("", "path=" + path);
					Intent intent = new Intent(ApplyTeacherAct.this,CropImageActivity.class);
					intent.putExtra("path", path);
					startActivityForResult(intent, FLAG_MODIFY_FINISH);
				} else {
					Log.i("", "path=" + uri.getPath());
					Intent intent = new Intent(ApplyTeacherAct.this,CropImageActivity.class);
					intent.putExtra("path", uri.getPath());
					startActivityForResult(intent, FLAG_MODIFY_FINISH);
				}
			}
		}else if (requestCode == FLAG_CHOOSE_PHONE && resultCode == RESULT_OK) {
			// The capture result is located by the saved name rather than by its intent; onCreate
			// restored that name if the activity was recreated.
			File f = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
			Intent intent = new Intent(ApplyTeacherAct.this,CropImageActivity.class);
			intent.putExtra("path", f.getAbsolutePath());
			startActivityForResult(intent, FLAG_MODIFY_FINISH);
		} else if (requestCode == FLAG_MODIFY_FINISH && resultCode == RESULT_OK) {
			if (data != null) {
				path = data.getStringExtra("path");
				System.out.println("zuihou " + path);
				requestToImage();
			}
		}
	}
	
}
