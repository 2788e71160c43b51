/*
 * Shows the user's profile fields passed in by the launching screen and lets the user edit the
 * real name, nick name, region and avatar. Each accepted edit ends in request(), which posts the
 * whole profile to the member edit URL. Region editing uses a bottom dialog of three linked lists.
 * Provinces load from onCreate, and a province or city tap fetches its children from the same
 * regions URL by parent_id. Avatar editing runs gallery or camera, then CropImageActivity, then an
 * upload whose returned url goes into imgUrl1 before request() is sent. Every network call refills
 * the inherited param and value lists just before it fires, so the calls share that state.
 */
package com.rl.baidage.wgf.activity.center;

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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.rl.baidage.wgf.crop.CropImageActivity;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpImageApi;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.view.RoundImageView;
import com.rl.baidage.wgf.vo.AreaParam;
import com.rl.baidage.wgf.vo.BaseParam;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息详情界面
 */
public class PersonalInfoAct extends MyActivity {

	/**
	 * Kept as a field so the anonymous listeners and dialog subclasses below can reach the
	 * activity.
	 */
	private Context context = this;

	private TextView title;
	private ImageView backBtn;
	private RelativeLayout back_rl_btn;
	/** 布局 */
	private LinearLayout info_ll_heading, info_ll_real_name, info_ll_nick_name,
			info_ll_area, info_ll_qr_code, info_ll_shopping_address;
	/** 真实名字,昵称,地区,头像 */
	private TextView info_tv_real_name, info_tv_nick_name, info_tv_area;
	private RoundImageView pic_heading;
	/**
	 * Launch values from the intent extras; initSetData treats the literal text "null" in them as
	 * not set.
	 */
	private String tv_realName, tv_nickName, tv_address, tv_phone, iv_url,
			re_id;

	private SharedPreferences share;

	private Dialog picChooseDialog = null;
	/**
	 * Request codes that onActivityResult uses to tell the three results apart: 5 for the gallery
	 * pick, 6 for the camera capture, 7 for the crop result.
	 */
	private final static int FLAG_CHOOSE_IMG = 5;
	private final static int FLAG_CHOOSE_PHONE = 6;
	private final static int FLAG_MODIFY_FINISH = 7;
	/**
	 * Static and also written to the saved instance state, so the camera file name can still be
	 * found if the activity is recreated while the camera app is in front.
	 */
	private static String localTempImageFileName = "";// 本地图片名称
	public static final File FILE_SDCARD = Environment
			.getExternalStorageDirectory();// 拿到sdcard
	/**
	 * The capture folder is built from these constants: external storage root, then
	 * BaseParam.IMAGE_PATH, then images/screenshots.
	 */
	public static final File FILE_LOCAL = new File(FILE_SDCARD,
			BaseParam.IMAGE_PATH);// SD卡上放图片的文件目录
	public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL,
			"images/screenshots");// 存放照相图片的目录
	/**
	 * imgUrl1 holds the avatar URL returned by the upload and stays null until an upload succeeds;
	 * path holds the cropped file path returned by CropImageActivity.
	 */
	private String imgUrl1, path;

	private Dialog areaDialog;
	/**
	 * These lists back the three adapters, and the callbacks clear and refill them in place, so
	 * they must not be reassigned or the adapters would keep showing the old objects.
	 */
	private List<AreaParam> pList = new ArrayList<AreaParam>();
	private List<AreaParam> cList = new ArrayList<AreaParam>();
	private List<AreaParam> aList = new ArrayList<AreaParam>();
	private ListView pListView, cListView, aListView;
	private AreaAdapter pAdapter, cAdapter, aAdapter;

	/**
	 * The province and city ids are set by the first two list taps and are read later, when the
	 * district tap builds re_id.
	 */
	private String p_id, c_id, a_id, p_title, c_title, a_title;

	private EditText et_hint, et_hint1;
	/**
	 * Shared by the name and nick name dialogs; it always refers to the one shown most recently.
	 */
	private  Dialog inputDialog = null; // 自定义的对话框
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera file name before the views are built, in case a capture result
		// arrives after recreation.
		if (savedInstanceState != null
				&& savedInstanceState.getString("localTempImageFileName") != null) {
			localTempImageFileName = savedInstanceState
					.getString("localTempImageFileName");
		}
		setContentView(R.layout.act_personal_info);
		initViewApp();
		// Provinces are fetched at start so the region dialog can list them on its first opening.
		requestArea();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("localTempImageFileName", localTempImageFileName);
	}

	private void initViewApp() {
		// Must run before initSetData, which reads the fields it fills.
		getIntentData();

		share = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);

		title = (TextView) findViewById(R.id.include_tv_title);
		backBtn = (ImageView) findViewById(R.id.include_iv_left);
		back_rl_btn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		info_ll_heading = (LinearLayout) findViewById(R.id.info_ll_heading);
		info_ll_real_name = (LinearLayout) findViewById(R.id.info_ll_real_name);
		info_ll_nick_name = (LinearLayout) findViewById(R.id.info_ll_nick_name);
		info_ll_area = (LinearLayout) findViewById(R.id.info_ll_area);
		info_ll_qr_code = (LinearLayout) findViewById(R.id.info_ll_qr_code);
		info_ll_shopping_address = (LinearLayout) findViewById(R.id.info_ll_shopping_address);
		info_tv_real_name = (TextView) findViewById(R.id.info_tv_real_name);
		info_tv_nick_name = (TextView) findViewById(R.id.info_tv_nick_name);
		info_tv_area = (TextView) findViewById(R.id.info_tv_area);
		pic_heading = (RoundImageView) findViewById(R.id.info_iv_heading);

		title.setText("个人资料");
		// Each view gets its own MyListener instance; the single class dispatches on the view id.
		back_rl_btn.setOnClickListener(new MyListener());
		info_ll_heading.setOnClickListener(new MyListener());
		info_ll_real_name.setOnClickListener(new MyListener());
		info_ll_nick_name.setOnClickListener(new MyListener());
		info_ll_area.setOnClickListener(new MyListener());
		info_ll_qr_code.setOnClickListener(new MyListener());
		info_ll_shopping_address.setOnClickListener(new MyListener());
		pic_heading.setOnClickListener(new MyListener());
		initSetData();
	}

	private void getIntentData() {
		Intent intent = getIntent();
		iv_url = intent.getStringExtra("iv_url");
		tv_realName = intent.getStringExtra("tv_realName");
		tv_nickName = intent.getStringExtra("tv_nickName");
		tv_address = intent.getStringExtra("tv_address");
		tv_phone = intent.getStringExtra("tv_phone");
		re_id = intent.getStringExtra("re_id");
	}

	private void initSetData() {
		// The avatar is only loaded when a URL was passed in.
		if (!TextUtils.isEmpty(iv_url))
			ImageLoader.getInstance().displayImage(iv_url, pic_heading,
					AppTools.getOptions());
		// 姓名
		if (tv_realName.equals("null"))
			info_tv_real_name.setText("未设置");
		else
			info_tv_real_name.setText(tv_realName);
		// 昵称
		if (tv_nickName.equals("null"))
			info_tv_nick_name.setText("未设置");
		else
			info_tv_nick_name.setText(tv_nickName);

		if (tv_address.equals("null"))
			info_tv_area.setText("未设置");
		else
			info_tv_area.setText(tv_address);
	}

	/** 选择地区 */
	private void initAreaDialog() {
		// A new dialog and new adapters are built on each opening, while the lists stay as fields,
		// so earlier selections (status 1) remain marked.
		areaDialog = new Dialog(context, R.style.pic_choose_dialog_progress);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_area_city, null);

		pListView = (ListView) view.findViewById(R.id.list_erea_pro);
		cListView = (ListView) view.findViewById(R.id.list_erea_city);
		aListView = (ListView) view.findViewById(R.id.list_erea_ar);

		pAdapter = new AreaAdapter(context, pList);
		cAdapter = new AreaAdapter(context, cList);
		aAdapter = new AreaAdapter(context, aList);
		// Fetches the provinces again if the earlier load produced nothing, for example when there
		// was no network at start.
		if (pList.isEmpty())
			requestArea();

		pListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Resets every item before marking the tapped one, so each list has at most one
				// item with status 1.
				for (AreaParam ap : pList) {
					ap.setStatus(0);
				}
				pList.get(arg2).setStatus(1);
				p_id = pList.get(arg2).getRegion_id();
				p_title = pList.get(arg2).getRegion_name();

				pAdapter.notifyDataSetChanged();
				// Picking a province empties the city and district lists, then reloads the cities.
				cList.clear();
				cAdapter.notifyDataSetChanged();
				aList.clear();
				aAdapter.notifyDataSetChanged();
				requestCarea(p_id);
			}
		});

		cListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Unlike the province tap, the district list is not cleared here; it is replaced
				// only when the district reply succeeds.
				for (AreaParam ap : cList) {
					ap.setStatus(0);
				}
				cList.get(arg2).setStatus(1);
				c_id = cList.get(arg2).getRegion_id();
				c_title = cList.get(arg2).getRegion_name();

				cAdapter.notifyDataSetChanged();
				requestaArea(c_id);
			}
		});

		aListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				for (AreaParam ap : aList) {
					ap.setStatus(0);
				}
				aList.get(arg2).setStatus(1);
				a_id = aList.get(arg2).getRegion_id();
				a_title = aList.get(arg2).getRegion_name();
				
				// The stored region id joins the province, city and district ids with commas, as the
				// address screens do. For example, province "1", city "2" and district "3" give
				// "1,2,3".
				re_id = p_id.concat(",").concat(c_id).concat(",").concat(a_id);
				// The displayed region joins the three names with no separator.
				info_tv_area.setText(p_title + c_title + a_title);
				request();
				// Dismissed only after request() has been issued, since request() reads the region
				// TextView set just above.
				areaDialog.dismiss();
			}
		});

		pListView.setAdapter(pAdapter);
		cListView.setAdapter(cAdapter);
		aListView.setAdapter(aAdapter);

		// Window settings place the dialog at the bottom, full width and wrapped to its content
		// height.
		Window window = areaDialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		areaDialog.setCanceledOnTouchOutside(true);
		areaDialog.show();
	}

	/**
	 * Offers gallery pick, camera capture or cancel; both image paths later meet in
	 * onActivityResult and go on to cropping.
	 */
	private void showPicChooseDialog() {

		picChooseDialog = new Dialog(this, R.style.pic_choose_dialog_progress);

		View view = LayoutInflater.from(context).inflate(
				R.layout.pic_choose_dialog1, null);
		TextView choose_tv_photo1 = (TextView) view
				.findViewById(R.id.choose_tv_photo1);
		TextView choose_tv_photo2 = (TextView) view
				.findViewById(R.id.choose_tv_photo2);
		TextView choose_tv_cancel = (TextView) view
				.findViewById(R.id.choose_tv_cancel1);
		choose_tv_photo1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picChooseDialog.dismiss();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_PICK);
				intent.setType("image/*");
				// The picked image's URI comes back through onActivityResult with FLAG_CHOOSE_IMG.
				startActivityForResult(intent, FLAG_CHOOSE_IMG);
			}
		});
		choose_tv_photo2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picChooseDialog.dismiss();
				// 判断是否有外存储
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					try {
						localTempImageFileName = "";
						// The file name is the current time in milliseconds plus ".png", so a
						// count of 123 gives "123.png".
						localTempImageFileName = String.valueOf(new Date()
								.getTime())
								+ ".png";
						File filePath = FILE_PIC_SCREENSHOT;
						// Creates the capture folder tree on first use so the camera can write
						// into it.
						if (!filePath.exists()) {
							filePath.mkdirs();
						}
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						File f = new File(filePath, localTempImageFileName);
						Uri u = Uri.fromFile(f);
						intent.putExtra("orientation", 0);
						// With EXTRA_OUTPUT the camera writes the image into this file, so
						// onActivityResult rebuilds the same path from localTempImageFileName
						// instead of reading the returned intent.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
						startActivityForResult(intent, FLAG_CHOOSE_PHONE);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}

			}
		});
		choose_tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picChooseDialog.dismiss();
			}
		});
		Window window = picChooseDialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		picChooseDialog.setCanceledOnTouchOutside(true);
		picChooseDialog.show();

	}

	/** 请求省份 */
	private void requestArea() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// items is an empty string here, and sign is createStr over the URL and that same empty
		// string, passed through encryptionMD5.
		initArray();
		param.add("items");
		value.add("");
		param.add("sign");
		value.add(AppTools.encryptionMD5(AppTools.createStr(
				BaseParam.URL_REGIONS_BYID, "")));

		// Only the province load shows a progress dialog; the city and district loads run without
		// one.
		progressDialog = dia.getLoginDialog(context,
				getString(R.string.dialog_msg));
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
							// Region replies count as successful only with ret 200, while the
							// profile edit checks ret 1 and the upload checks state "SUCCESS".
							if (rootJson.getInt("ret") == 200) {
								JSONArray jsonArray = rootJson
										.getJSONArray("retData");
								pList.clear();
								for (int i = 0; i < jsonArray.length(); i++) {
									AreaParam vo = gson.fromJson(jsonArray.getString(i)
											.toString(), AreaParam.class);
									// Runs from onCreate and again while the list is empty, so
									// a reply replaces the provinces.
									pList.add(vo);
								}
								pAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}, param, value, true, false);
	}

	/** 请求地区 */
	private void requestCarea(String cid) {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
			return;
		}

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("parent_id", cid);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		initArray();
		param.add("items");
		value.add(jsonObject.toString());
		param.add("sign");
		value.add(AppTools.encryptionMD5(AppTools.createStr(
				BaseParam.URL_REGIONS_BYID, jsonObject.toString())));

		HttpRequestApi.generalRequestApi(BaseParam.URL_REGIONS_BYID,
				new HttpRequestApi.HttpRequestApiListener<String>() {

					@Override
					public void requestListener(String result) {
						AppTools.debug("--", result);
						try {
							JSONObject rootJson = new JSONObject(result);
							Gson gson = new Gson();
							if (rootJson.getInt("ret") == 200) {
								JSONArray jsonArray = rootJson
										.getJSONArray("retData");

								cList.clear();
								for (int i = 0; i < jsonArray.length(); i++) {
									AreaParam vo = gson.fromJson(jsonArray.getString(i)
											.toString(), AreaParam.class);
									cList.add(vo);
								}
								cAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}, param, value, true, false);
	}

	/** 请求区域 */
	private void requestaArea(String aid) {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
			return;
		}

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("parent_id", aid);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		initArray();
		param.add("items");
		value.add(jsonObject.toString());
		param.add("sign");
		value.add(AppTools.encryptionMD5(AppTools.createStr(
				BaseParam.URL_REGIONS_BYID, jsonObject.toString())));

		HttpRequestApi.generalRequestApi(BaseParam.URL_REGIONS_BYID,
				new HttpRequestApi.HttpRequestApiListener<String>() {

					@Override
					public void requestListener(String result) {
						AppTools.debug("--", result);
						try {
							JSONObject rootJson = new JSONObject(result);
							Gson gson = new Gson();
							if (rootJson.getInt("ret") == 200) {
								JSONArray jsonArray = rootJson
										.getJSONArray("retData");

								aList.clear();
								for (int i = 0; i < jsonArray.length(); i++) {
									AreaParam vo = gson.fromJson(jsonArray.getString(i)
											.toString(), AreaParam.class);
									aList.add(vo);
								}
								aAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}, param, value, true, false);
	}

	/** 请求修改资料 */
	private void request() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
			return;
		}

		JSONObject jsonObject = new JSONObject();

		try {
			// The uid comes from the BaseParam.SETTINGS_L preferences, or "" if none is stored.
			jsonObject.put("uid", share.getString("uid", ""));
			jsonObject.put("photo", imgUrl1);
			// A region id that is the text "null" is sent as null, which drops the key from the
			// JSON.
			jsonObject.put("region_id", "null".equals(re_id) ? null : re_id);
			// Name, nick name and area are read back from the TextViews, so the text on screen is
			// what gets sent. Every caller must set the TextView before calling request(). A
			// field that still shows the "未设置" placeholder is left out, like photo.
			jsonObject.put("region_name", "未设置".equals(info_tv_area.getText().toString()) ? null : info_tv_area.getText().toString());
			jsonObject.put("nick_name", "未设置".equals(info_tv_nick_name.getText().toString()) ? null : info_tv_nick_name.getText().toString());
			jsonObject.put("real_name", "未设置".equals(info_tv_real_name.getText().toString()) ? null : info_tv_real_name.getText().toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		initArray();
		param.add("items");
		value.add(jsonObject.toString());
		param.add("sign");
		value.add(AppTools.encryptionMD5(AppTools.createStr(
				BaseParam.URL_MEMBER_EDITUSER_INFO, jsonObject.toString())));
		HttpRequestApi.generalRequestApi(BaseParam.URL_MEMBER_EDITUSER_INFO,
				new HttpRequestApi.HttpRequestApiListener<String>() {

					@Override
					public void requestListener(String result) {
						AppTools.debug("--", result);
						try {
							JSONObject rootJson = new JSONObject(result);
							// Only the toast reflects the outcome; the TextViews keep the edited
							// text even when the server reports failure.
							if (rootJson.getInt("ret") == 1) {
								AppTools.getToast(context, "用户资料修改成功");
							} else {
								AppTools.getToast(context, "用户资料修改失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}, param, value, true, false);
	}

	/** 请求上传头像 */
	private void requestToImage() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_LONG)
					.show();
			return;
		}

		initArray();
		param.add("sign");
		// For this upload the sign parameter is the constant itself, not a hash of the request.
		value.add(BaseParam.AILC_SEC);

		param.add("uid");
		value.add(share.getString("uid", ""));

		// file_var names the parameter that carries the file, and filedata holds the local path of
		// the cropped image.
		param.add("file_var");
		value.add("filedata");

		param.add("filedata");
		value.add(path);
		HttpImageApi.generalRequestToImage1(BaseParam.URL_UPLOAD_IMAGE,
				new HttpImageApi.HttpRequestListener1<String>() {

					@Override
					public void requestListener1(String result) {
						System.out.println("上传图片返回：" + result);
						JSONObject rootJson;
						try {
							rootJson = new JSONObject(result);
							// optString yields "" when state is missing, so such a reply takes the
							// failure branch.
							if (rootJson.optString("state").equals("SUCCESS")) {
								// Must be stored before request(), which reads imgUrl1 as the
								// photo value.
								imgUrl1 = rootJson.getString("url");
								ImageLoader.getInstance().displayImage(imgUrl1,
										pic_heading, AppTools.getOptions());
								pic_heading.setScaleType(ScaleType.CENTER_CROP);
								request();
							} else {
								AppTools.getToast(context, "图片上传失败！");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, param, value);
	}

	/**
	 * Three stages chain here: a pick or capture leads to the crop screen, and the crop result
	 * leads to the upload.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Intent intent;
		if (requestCode == FLAG_CHOOSE_IMG && resultCode == RESULT_OK) {
			if (data != null) {
				Uri uri = data.getData();
				// A URI with an authority is looked up in the content resolver for its file path;
				// one without an authority is treated as a plain file path.
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					// 查询选择图片
					Cursor cursor = getContentResolver().query(uri,
							new String[] { MediaStore.Images.Media.DATA }, null,
							null, null);
					// 返回 没找到选择图片
					if (null == cursor) {
						Toast.makeText(context,
								getString(R.string.none_picture),
								Toast.LENGTH_SHORT).show();
						return;
					}

					// 图片在的路径
					String path = AppTools.firstString(cursor, MediaStore.Images.Media.DATA);
					if (path == null) {
						Toast.makeText(context,
								getString(R.string.none_picture),
								Toast.LENGTH_SHORT).show();
						return;
					}

					Log.i("", "path=" + path);
					// 跳转到截取图片的页面 并传递图片路径过去
					intent = new Intent(this, CropImageActivity.class);
					intent.putExtra("path", path);
					startActivityForResult(intent, FLAG_MODIFY_FINISH);
				} else {
					Log.i("", "path=" + uri.getPath());
					intent = new Intent(this, CropImageActivity.class);
					intent.putExtra("path", uri.getPath());
					startActivityForResult(intent, FLAG_MODIFY_FINISH);
				}
			}
		} else if (requestCode == FLAG_CHOOSE_PHONE && resultCode == RESULT_OK) {
			// The capture result is found through the stored file name, not through data.
			File f = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
			intent = new Intent(this, CropImageActivity.class);
			intent.putExtra("path", f.getAbsolutePath());
			startActivityForResult(intent, FLAG_MODIFY_FINISH);
		} else if (requestCode == FLAG_MODIFY_FINISH && resultCode == RESULT_OK) {
			if (data != null) {
				// The crop result is ignored when data is null, so no upload starts.
				path = data.getStringExtra("path");
				System.out.println("zuihou " + path);
				requestToImage();
			}
		}
	}

	private class MyListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			// Tapping the heading row opens a separate screen, while tapping the avatar image
			// itself opens the gallery or camera chooser.
			case R.id.info_ll_heading:
				intent.setClass(context, EditUserInfoHeadingAct.class);
				startActivity(intent);
				break;
			case R.id.info_iv_heading:
				showPicChooseDialog();
				break;
			case R.id.info_ll_real_name:
				initNameDialog();
				break;
			case R.id.info_ll_nick_name:
				initNickNameDialog();
				
				break;
			case R.id.info_ll_area:
				initAreaDialog();
				break;
			case R.id.info_ll_qr_code:
				// The QR screen gets the launch values, not any edits made on this screen.
				intent.setClass(context, MyQrCodeAct.class);
				intent.putExtra("iv_url", iv_url);
				intent.putExtra("tv_phone", tv_phone);
				intent.putExtra("tv_realName", tv_realName);
				startActivity(intent);
				break;
			case R.id.info_ll_shopping_address:
				intent.setClass(context, AddressListAct.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	
	/** 修改真实姓名弹出框 */
	private void initNameDialog() {

		// The layout is built in the dialog's onCreate, which runs on the first show(), so et_hint
		// is only assigned once the dialog is displayed.
		inputDialog = new Dialog(context, R.style.dialog_style) {
			LinearLayout layout;

			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);

				layout = (LinearLayout) ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.dialog_input, null);

				layout.findViewById(R.id.dialog_btn_cancel1)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								inputDialog.dismiss();
							}
						});
				
				et_hint = (EditText) layout.findViewById(R.id.dialog_et_hint);
				et_hint.setHint("请输入您的姓名");
				// Prefills with the launch value tv_realName.
				et_hint.setText(tv_realName);
				
				layout.findViewById(R.id.dialog_btn_ensure1)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String username = et_hint.getText().toString();
								  // A name that fails checkSpecial is rejected before the empty
								  // check; both an empty entry and the text "null" count as empty.
								  if (!AppTools.checkSpecial(username)) {
									  AppTools.getToast(context, "姓名不能有特殊字符或者空格！");
								  } else if (username.equals("null") || username.equals("")) {
									  AppTools.getToast(context, "姓名不能为空！");
								  } else {
									  // Set before request() because request() reads the name from
									  // this TextView.
									  info_tv_real_name.setText(username);
									  request();
									  inputDialog.dismiss();
								  }
							}
						});
				setContentView(layout);
			}
		};

		inputDialog.show();// 显示对话框

	}
	
	/** 修改昵称弹出框 */
	private void initNickNameDialog() {

		// Built like the name dialog, but it writes et_hint1 and the nick name row.
		inputDialog = new Dialog(context, R.style.dialog_style) {
			LinearLayout layout;

			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);

				layout = (LinearLayout) ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.dialog_input, null);

				layout.findViewById(R.id.dialog_btn_cancel1)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								inputDialog.dismiss();
							}
						});
				
				et_hint1 = (EditText) layout.findViewById(R.id.dialog_et_hint);
				et_hint1.setHint("请输入您的昵称");
				et_hint1.setText(tv_nickName);
				
				layout.findViewById(R.id.dialog_btn_ensure1)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String username = et_hint1.getText().toString();
								// Length is checked first, in chars: an 11-character nick name is
								// rejected and a 10-character one passes. Nick names get no
								// special-character check.
								if (username.length() > 10)
									AppTools.getToast(context, "昵称最大长度不能超过10个字符！");
								else if (username.equals("null") || username.equals(""))
									AppTools.getToast(context, "昵称不能为空！");
								else {
									info_tv_nick_name.setText(username);
									request();
									inputDialog.dismiss();
								}

							}
						});
				setContentView(layout);
			}
		};

		inputDialog.show();// 显示对话框

	}
}
