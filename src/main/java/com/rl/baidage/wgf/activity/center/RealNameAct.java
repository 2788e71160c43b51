/*
 * Runs the real-name verification screen. The user enters a name and an ID number and fills up to
 * three photo slots. Each photo is picked from the gallery or taken with the camera, cropped in
 * CropImageActivity, then uploaded, and the returned URL is stored in the slot that `type` named
 * when the upload began. Submit validates the inputs in a fixed order and posts a signed JSON
 * payload; on success it opens the success screen and closes this one. `localTempImageFileName`
 * links the camera launch to its later result, and the inherited `param`/`value` lists are
 * refilled after `initArray()` for each request.
 */
package com.rl.baidage.wgf.activity.center;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.RealNameSucceedAct;
import com.rl.baidage.wgf.crop.CropImageActivity;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpImageApi;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.vo.BaseParam;

import java.io.File;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ShowToast")
public class RealNameAct extends MyActivity {
	private Button certification;
	private Context context = this;
	private Dialog picChooseDialog = null;
	/**
	 * Request codes used by onActivityResult: gallery (5) and camera (6) both hand their image to
	 * the crop screen under code 7, and an OK result for 7 starts the upload.
	 */
	private static final int FLAG_CHOOSE_IMG = 5;
	private static final int FLAG_CHOOSE_PHONE = 6;
	private static final int FLAG_MODIFY_FINISH = 7;
	private EditText etUserName, etNumber;
	private SharedPreferences share;
	private RelativeLayout btn_rlBack;// 返回按钮
	private TextView title;// 标题栏文字
	private ImageView backBtn;// 返回按钮
	/**
	 * Path of the cropped image returned under FLAG_MODIFY_FINISH; requestToImage sends it as the
	 * "filedata" value.
	 */
	private String path;
	private boolean nameCheck = false;// 姓名输入标识
	private boolean numberCheck = false;// 身份证号码输入标识
	private LinearLayout card_ll_content;
	/**
	 * These three URLs stay null until an upload for that slot succeeds; submit checks them with
	 * TextUtils.isEmpty and sends them as card_1, card_2 and household.
	 */
	private String imgUrl1;// 第一张图片地址
	private String imgUrl2;// 第二张图片地址
	private String imgUrl0; // 户口本或身份证
	private ImageView card_iv_heading1, card_iv_heading2, card_iv_heading110;
	/**
	 * Which photo slot the next upload fills: 0 is the front (card_1), 1 is the back (card_2), 2
	 * is the household/ID photo. It is read when the upload starts, not when the upload response
	 * arrives.
	 */
	private int type = 0;
	/**
	 * Name of the file the camera writes to, a millisecond count followed by ".png"; it is kept in
	 * the saved instance state so the capture result can still find the file after the activity is
	 * rebuilt.
	 */
	private static String localTempImageFileName = "";
	public static final File FILE_SDCARD = Environment.getExternalStorageDirectory();
	public static final File FILE_LOCAL = new File(FILE_SDCARD, BaseParam.IMAGE_PATH);
	public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL, "images/screenshots");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera file name when the activity is recreated while another app is in
		// front, so the FLAG_CHOOSE_PHONE branch rebuilds the right file path.
		if (savedInstanceState != null
				&& savedInstanceState.getString("localTempImageFileName") != null) {
			localTempImageFileName = savedInstanceState
					.getString("localTempImageFileName");
		}
		setContentView(R.layout.act_real_name);
		initViewApp();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("localTempImageFileName", localTempImageFileName);
	}

	/* 页面初始化操作 */
	private void initViewApp() {
		// These preferences supply the "uid" sent by both the upload and the submit request; a
		// missing uid is sent as an empty string.
		share = this.getSharedPreferences(BaseParam.SETTINGS_L,
				Context.MODE_PRIVATE);
		etUserName = (EditText) findViewById(R.id.real_et_name);
		etNumber = (EditText) findViewById(R.id.real_et_nmb);
		certification = (Button) findViewById(R.id.real_btn_submit);

		btn_rlBack = (RelativeLayout) findViewById(R.id.include_rl_left);
		backBtn = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		backBtn.setBackgroundResource(R.drawable.bar_back_normal);

		card_ll_content = (LinearLayout) findViewById(R.id.card_ll_content);
		card_iv_heading110 = (ImageView) findViewById(R.id.card_iv_heading110);
		card_iv_heading1 = (ImageView) findViewById(R.id.card_iv_heading1);
		card_iv_heading2 = (ImageView) findViewById(R.id.card_iv_heading2);

		title.setText("实名认证");

		// Every clickable view gets its own MyListener, and all of them dispatch on the view id.
		certification.setOnClickListener(new MyListener());
		btn_rlBack.setOnClickListener(new MyListener());
		card_iv_heading110.setOnClickListener(new MyListener());
		card_iv_heading1.setOnClickListener(new MyListener());
		card_iv_heading2.setOnClickListener(new MyListener());
	}

	/* 对点击添加照片作二次判断处理 */
	private void showPicChooseDialog() {
		// A new dialog is built on every call and replaces the field, which the three option
		// listeners use to dismiss it.
		picChooseDialog = new Dialog(this, R.style.pic_choose_dialog_progress);
		View view = LayoutInflater.from(context).inflate(
				R.layout.pic_choose_dialog1, null);
		TextView choose_tv_photo1 = (TextView) view
				.findViewById(R.id.choose_tv_photo1);
		TextView choose_tv_photo2 = (TextView) view
				.findViewById(R.id.choose_tv_photo2);
		TextView choose_tv_cancel = (TextView) view
				.findViewById(R.id.choose_tv_cancel1);
		choose_tv_photo1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				picChooseDialog.dismiss();
				Intent getAlbum = new Intent();
				getAlbum.setAction(Intent.ACTION_PICK);
				getAlbum.setType("image/*");
				startActivityForResult(getAlbum, FLAG_CHOOSE_IMG);
			}
		});
		choose_tv_photo2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				picChooseDialog.dismiss();
				String status = Environment.getExternalStorageState();
				// The camera is offered only when external storage is mounted; otherwise the tap
				// just closes the dialog.
				if (status.equals(Environment.MEDIA_MOUNTED)) {
					try {
						localTempImageFileName = "";
						// A fresh name per capture keeps an earlier photo from being overwritten
						// before it is cropped.
						localTempImageFileName = String.valueOf((new Date())
								.getTime())
								+ ".png";
						File filePath = FILE_PIC_SCREENSHOT;
						if (!filePath.exists()) {
							filePath.mkdirs();
						}
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						File f = new File(filePath, localTempImageFileName);
						Uri u = Uri.fromFile(f);
						intent.putExtra("orientation", 0);
						// EXTRA_OUTPUT makes the camera write the image to this file, so the
						// result branch reads it from disk and ignores the returned intent.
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
			public void onClick(View view) {
				picChooseDialog.dismiss();
			}
		});
		Window window = picChooseDialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		picChooseDialog.setCanceledOnTouchOutside(true);
		picChooseDialog.show();

	}

	/* 上传图片接口请求 */
	private void requestToImage() {
		// Without a network connection nothing is sent, and path and the slot URLs keep their
		// current values.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_LONG)
					.show();
		} else {

			initArray();
			param.add("sign");
			value.add(BaseParam.AILC_SEC);
			param.add("uid");
			value.add(share.getString("uid", ""));
			// "file_var" names the form field ("filedata") that carries the local file path.
			param.add("file_var");
			value.add("filedata");
			param.add("filedata");
			value.add(path);
			// Copied into a final local so the anonymous callback can read it.
			final int uploadType = type;
			HttpImageApi.generalRequestToImage1(BaseParam.URL_UPLOAD_IMAGE,
					new HttpImageApi.HttpRequestListener1<String>() {

						@Override
						public void requestListener1(String result) {
							System.out.println("上传图片返回：" + result);
							try {
								JSONObject rootJson = new JSONObject(result);
								// Any state other than "SUCCESS", including a missing key
								// (optString returns ""), shows the failure toast; a missing "url"
								// throws JSONException and ends in the same toast.
								if (rootJson.optString("state").equals("SUCCESS")) {
									// The upload's URL goes to the slot chosen when the upload
									// started, and the matching view shows it.
									if (uploadType == 0) {
										imgUrl1 = rootJson.getString("url");
										ImageLoader
												.getInstance()
												.displayImage(
														imgUrl1,
														card_iv_heading1,
														AppTools.getOptions());
										card_iv_heading1
												.setScaleType(ScaleType.CENTER_CROP);
									} else if (uploadType == 1) {
										imgUrl2 = rootJson.getString("url");
										ImageLoader
												.getInstance()
												.displayImage(
														imgUrl2,
														card_iv_heading2,
														AppTools.getOptions());
										card_iv_heading2
												.setScaleType(ScaleType.CENTER_CROP);
									} else if (uploadType == 2) {
										imgUrl0 = rootJson.getString("url");
										ImageLoader
												.getInstance()
												.displayImage(
														imgUrl0,
														card_iv_heading110,
														AppTools.getOptions());
										card_iv_heading110
												.setScaleType(ScaleType.CENTER_CROP);
									}
								} else {
									AppTools.getToast(context, "图片上传失败！");
								}

							} catch (JSONException e) {
								e.printStackTrace();
								AppTools.getToast(context, "图片上传失败！");
							}
						}
					}, param, value);
		}
	}

	/* 提交信息请求 */
	private void request() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_LONG)
					.show();
		} else {
			// JSONObject.put with a null value leaves the key out, so a photo slot that was never
			// uploaded does not appear in the payload at all.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("uid", share.getString("uid", ""));
				jsonObject.put("id_card", etNumber.getText().toString());
				jsonObject.put("file_var", "file_var");
				jsonObject.put("card_1", imgUrl1);
				jsonObject.put("card_2", imgUrl2);
				jsonObject.put("household", imgUrl0);
				jsonObject.put("real_name", etUserName.getText().toString());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			initArray();
			param.add("items");
			// The same sorted JSON string is both the "items" value and part of the MD5 input
			// together with the URL, so the signature covers exactly the data that is sent.
			value.add(AppTools.sortStr(jsonObject.toString()));
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.createStr(
					BaseParam.URL_REAL_NAME,
					AppTools.sortStr(jsonObject.toString()))));
			// The progress dialog is dismissed first in the callback, before parsing, so it also
			// closes when the response is malformed.
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
			HttpRequestApi.generalRequestApi(BaseParam.URL_REAL_NAME,
					new HttpRequestApi.HttpRequestApiListener<String>() {

						@Override
						public void requestListener(String result) {
							System.out.println(result);
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							try {
								JSONObject jsonObject = new JSONObject(result);
								// Only ret == 1 counts as success; finish() removes this screen so
								// Back does not return to the form. A missing or non-integer ret
								// throws and shows the failure toast.
								if (jsonObject.getInt("ret") == 1) {
									Intent intent = new Intent(context,
											RealNameSucceedAct.class);
									startActivity(intent);
									finish();
								} else {
									AppTools.getToast(context, "实名认证提交失败！");
								}
							} catch (Exception e) {
								e.printStackTrace();
								AppTools.getToast(context, "实名认证提交失败！");
							}
						}
					}, param, value, true, false);
		}
	}

	/* 点击事件处理 */
	private class MyListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.card_iv_heading1:
				// 第一张图片
				type = 0;
				showPicChooseDialog();
				break;
			case R.id.card_iv_heading2:
				// 第二张图片
				type = 1;
				showPicChooseDialog();
				break;
			case R.id.card_iv_heading110:
				// 第三张图片
				type = 2;
				showPicChooseDialog();
				break;
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.real_btn_submit:
				// The checks run in order and stop at the first failure, each showing its own
				// toast, and only a fully valid form reaches request().
				String ss = etNumber.getText().toString();
				// The length guard keeps substring(6, 14) from throwing: an 18-character number
				// yields the 8 characters at indexes 6–13, while anything of 14 characters or
				// fewer is rejected at once.
				if (ss.length() > 14) {
					String s1 = ss.substring(6, 14);
					if (TextUtils.isEmpty(etUserName.getText().toString())) {
						AppTools.getToast(context, "真实姓名不能为空！");
					} else if (TextUtils.isEmpty(etNumber.getText().toString())) {
						AppTools.getToast(context, "身份证号不能为空！");
					} else if (!AppTools
							.checkIdCard(etNumber.getText().toString())) {
						AppTools.getToast(context, "请输入正确的身份证号！");
					} else if (AppTools.ageCount(s1) < 16) {
						card_ll_content.setVisibility(View.VISIBLE);
						if (TextUtils.isEmpty(imgUrl0)) {
							AppTools.getToast(context, "请先上传身份证或户口本照片！");

						} else if (TextUtils.isEmpty(imgUrl1)) {
							AppTools.getToast(context, "请先上传身份证正面照！");
						} else if (TextUtils.isEmpty(imgUrl2)) {
							AppTools.getToast(context, "请先上传身份证反面照！");
						} else if (!AppTools.checkIdCard(etNumber.getText()
								.toString())) {
							AppTools.getToast(context,
									getString(R.string.hint_input_real_card));
						} else if (!AppTools.checkSpecial(etUserName.getText()
								.toString())) {
							AppTools.getToast(context, "姓名不能有特殊字符或者空格！");

						} else {
							request();
						}
					} else {
						card_ll_content.setVisibility(View.GONE);
						if (TextUtils.isEmpty(imgUrl1)) {
							AppTools.getToast(context, "请先上传身份证正面照！");
						} else if (TextUtils.isEmpty(imgUrl2)) {
							AppTools.getToast(context, "请先上传身份证反面照！");
						} else if (!AppTools.checkIdCard(etNumber.getText()
								.toString())) {
							AppTools.getToast(context,
									getString(R.string.hint_input_real_card));
						} else if (!AppTools.checkSpecial(etUserName.getText()
								.toString())) {
							AppTools.getToast(context, "姓名不能有特殊字符或者空格！");
						} else {
							request();
						}
					}

				} else {
					AppTools.getToast(context, "请输入正确的身份证号！");
				}

				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK, such as a cancelled pick, capture or crop, fall through
		// every branch and change nothing.
		if (requestCode == FLAG_CHOOSE_IMG && resultCode == RESULT_OK) {
			if (data != null) {
				Uri originalUri = data.getData();
				// A URI with an empty authority is used by its path directly; one with an
				// authority (a content URI) is resolved to a file path through the MediaStore DATA
				// column.
				if (TextUtils.isEmpty(originalUri.getAuthority())) {
					Log.i("", "path=" + originalUri.getPath());
					Intent intent = new Intent(this, CropImageActivity.class);
					intent.putExtra("path", originalUri.getPath());
					startActivityForResult(intent, FLAG_MODIFY_FINISH);
				} else {
					Cursor cursor = getContentResolver()
							.query(originalUri,
									new String[] { MediaStore.Images.Media.DATA },
									null, null, null);
					// A null cursor or one with no rows shows the "no picture" toast and stops the
					// flow before cropping.
					if (cursor == null) {
						Toast.makeText(context,
								getString(R.string.none_picture), Toast.LENGTH_SHORT).show();
						return;
					}
					if (!cursor.moveToFirst()) {
						cursor.close();
						Toast.makeText(context,
								getString(R.string.none_picture), Toast.LENGTH_SHORT).show();
						return;
					}
					String valueImgPath = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Images.Media.DATA));
					cursor.close();
					Log.i("", "path=" + valueImgPath);
					Intent intent = new Intent(this, CropImageActivity.class);
					intent.putExtra("path", valueImgPath);
					startActivityForResult(intent, FLAG_MODIFY_FINISH);
				}
			}
		} else if (requestCode == FLAG_CHOOSE_PHONE && resultCode == RESULT_OK) {
			// The file is rebuilt from the saved name because the camera wrote to EXTRA_OUTPUT and
			// `data` may carry nothing.
			File f = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
			Intent intent = new Intent(this, CropImageActivity.class);
			intent.putExtra("path", f.getAbsolutePath());
			startActivityForResult(intent, FLAG_MODIFY_FINISH);
		} else if (requestCode == FLAG_MODIFY_FINISH && resultCode == RESULT_OK) {
			// The crop screen must return the cropped file under "path"; without data no upload
			// starts.
			if (data != null) {
				path = data.getStringExtra("path");
				System.out.println("zuihou " + path);
				requestToImage();
			}
		}
	}
}
