/*
 * Runs the shop application form: the user fills in text fields, picks a three-level region from a
 * bottom dialog, attaches a business-licence image and submits. onCreate loads the agreement URL
 * and the top-level regions. Each pick in the area dialog loads the next level into the list
 * beside it. The licence image goes from the gallery or the camera to CropImageActivity and is
 * then uploaded; the URL the server returns is kept in imgUrl1. Submit checks the fields in a
 * fixed order and only then sends the form as a JSON "items" string with an MD5 "sign". Every
 * request refills the inherited param/value lists, and the requests share the progressDialog
 * field.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.WebMarkDetailsAct;
import com.rl.baidage.wgf.adapter.AreaAdapter;
import com.rl.baidage.wgf.crop.CropImageActivity;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.tools.HttpImageApi;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.vo.AreaParam;
import com.rl.baidage.wgf.vo.BaseParam;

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
 * 申请网店
 *
 */
public class ApplyOnlineStoreAct extends MyActivity {

	private Context context = this;
	/**
	 * Only requestApplyURL reads this, and nothing in this class sets it to false, so that request
	 * always shows the progress dialog.
	 */
	private boolean isShow = true;

	private ImageView backIv;
	private TextView tv_title;
	private RelativeLayout bgLl;
	private LinearLayout store_ll_area;
	private TextView store_tv_area ,store_tv_btn;
	private TextView store_tv_user_agreement ;
	private EditText store_et_name,store_et_address,store_et_linkman,store_et_phone,store_et_product;
	private ImageView store_iv_card_photo,store_iv_photo;
	
	private ListView pListView,cListView,aListView;
	/**
	 * pList holds the top level, cList the children of the chosen pList item, and aList the
	 * children of the chosen cList item. The adapters wrap these same list objects, so they are
	 * cleared and refilled in place rather than reassigned.
	 */
	private List<AreaParam> pList;
	private List<AreaParam> cList;
	private List<AreaParam> aList;
	private AreaAdapter pAdapter,cAdapter,aAdapter;
	private Dialog areaDialog;
	
	private SharedPreferences share;
	private String xy_url;
	private String imgUrl1;
	/**
	 * Set only by clicks in the area dialog. On submit the ids are joined with commas, so p_id
	 * "1", c_id "12" and a_id "120" give region_id "1,12,120".
	 */
	private String p_id, p_title, c_id, c_title, a_id, a_title;
	
	/**
	 * Request codes matched in onActivityResult: gallery pick, camera capture, and crop finished.
	 */
	private final static int FLAG_CHOOSE_IMG = 5;
	private final static int FLAG_CHOOSE_PHONE = 6;
	private final static int FLAG_MODIFY_FINISH = 7;
	private Dialog picChooseDialog = null;
	/**
	 * Static and written to the saved state, so the camera's output file can still be found if the
	 * activity is recreated while the camera app is open.
	 */
	private static String localTempImageFileName = "";
	/**
	 * Camera photos are written under FILE_PIC_SCREENSHOT, which sits under BaseParam.IMAGE_PATH
	 * on external storage.
	 */
	public static final File FILE_SDCARD = Environment.getExternalStorageDirectory();
	public static final File FILE_LOCAL = new File(FILE_SDCARD, BaseParam.IMAGE_PATH);
	public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL, "images/screenshots");
	/**
	 * Path of the cropped image returned by CropImageActivity. requestToImage uploads it.
	 */
	private String path; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera file name before any result arrives, because onActivityResult
		// rebuilds the photo's File from it.
		if (savedInstanceState != null
				&& savedInstanceState.getString("localTempImageFileName") != null) {
			localTempImageFileName = savedInstanceState
					.getString("localTempImageFileName");
		}
		setContentView(R.layout.act_apply_online_store);
		// initViewApp must come first: it creates share and the region lists that the request
		// callbacks write into. Both requests start together, and they share one progress dialog.
		initViewApp();
		requestApplyURL();
		requestArea();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("localTempImageFileName", localTempImageFileName);
	}
	
	private void initViewApp(){
		
		// share supplies "uid" to the submit and upload requests. A missing uid is sent as an
		// empty string.
		share = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);
		
		tv_title = (TextView) findViewById(R.id.include_tv_title);
		bgLl = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		tv_title.setText("网店申请");
		backIv.setBackgroundResource(R.drawable.bar_back_normal);
		store_ll_area = (LinearLayout) findViewById(R.id.store_ll_area);
		store_tv_area = (TextView) findViewById(R.id.store_tv_area);
		store_et_name = (EditText) findViewById(R.id.store_et_name);
		store_et_address = (EditText) findViewById(R.id.store_et_address);
		store_et_linkman = (EditText) findViewById(R.id.store_et_linkman);
		store_et_phone = (EditText) findViewById(R.id.store_et_phone);
		store_et_product = (EditText) findViewById(R.id.store_et_product);
		store_tv_btn = (TextView) findViewById(R.id.store_tv_btn);
		store_tv_user_agreement = (TextView) findViewById(R.id.store_tv_user_agreement);
		store_iv_card_photo = (ImageView) findViewById(R.id.store_iv_card_photo);
		store_iv_photo = (ImageView) findViewById(R.id.store_iv_photo);
		
		// The lists exist before any request starts, so requestArea's callback can add to pList
		// before the area dialog has ever been opened.
		pList = new ArrayList<AreaParam>();
		cList = new ArrayList<AreaParam>();
		aList = new ArrayList<AreaParam>();
		
		initListener();
	}
	
	private void initListener(){
		
		// Each view gets its own MyListener, but they all run through the same switch on the view
		// id.
		bgLl.setOnClickListener(new MyListener());
		store_ll_area.setOnClickListener(new MyListener());
		store_tv_btn.setOnClickListener(new MyListener());
		store_tv_user_agreement.setOnClickListener(new MyListener());
		store_iv_card_photo.setOnClickListener(new MyListener());
		store_iv_photo.setOnClickListener(new MyListener());
	
	}
	
	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
				
			case R.id.store_ll_area:
				initAreaDialog();
				break;
				
			case R.id.store_iv_card_photo:
				showPicChooseDialog();
				break;
				
			case R.id.store_tv_user_agreement:
				intent.setClass(context, WebMarkDetailsAct.class);
				// xy_url is set only when requestApplyURL's response arrives and contains
				// "values".
				intent.putExtra("url", xy_url);
				intent.putExtra("title", "网店协议");
				startActivity(intent);
				break;
				
			case R.id.store_tv_btn:
				// The checks run top to bottom, and the first failing one shows its toast and
				// stops. The area text is filled only once a third-level item is picked. imgUrl1
				// is set only after an upload returns SUCCESS, so the licence check needs a
				// finished upload, not just a picked image.
				if (TextUtils.isEmpty(store_et_name.getText().toString())) {
					AppTools.getToast(context, "网店名称不能为空！");
				} else if (TextUtils.isEmpty(store_tv_area.getText().toString())) {
					AppTools.getToast(context, "所在地区不能为空！");
				}else if (TextUtils.isEmpty(store_et_address.getText().toString())) {
					AppTools.getToast(context, "网店地址不能为空！");
				}else if (TextUtils.isEmpty(store_et_linkman.getText().toString())) {
					AppTools.getToast(context, "联系人不能为空！");
				}else if (TextUtils.isEmpty(store_et_phone.getText().toString())) {
					AppTools.getToast(context, "电话号码不能为空！");
				}else if (!AppTools.chekPhone(store_et_phone.getText().toString())) {
					AppTools.getToast(context, "电话号码格式不对，请重新输入！");
				}else if (TextUtils.isEmpty(store_et_product.getText().toString())) {
					AppTools.getToast(context, "主营产品不能为空！");
				}else if (TextUtils.isEmpty(imgUrl1)) {
					AppTools.getToast(context, "营业执照不能为空！");
				}else{
					requesApplyStore();
				}
				break;

			default:
				break;
			}
		}
	}
	
	private void showPicChooseDialog() {
		// Built fresh on each tap. The window is anchored to the bottom, full width, and closes on
		// an outside touch.
		picChooseDialog = new Dialog(this, R.style.pic_choose_dialog_progress);
		LayoutInflater inflater = LayoutInflater.from(context);
		View localFCdialog = inflater.inflate(R.layout.pic_choose_dialog1, null);
		
		TextView btnChooseFromPhoto = (TextView) localFCdialog.findViewById(R.id.choose_tv_photo1);
		TextView btnChooseFromCamera = (TextView) localFCdialog.findViewById(R.id.choose_tv_photo2);
		TextView btnCanceldialogGall = (TextView) localFCdialog.findViewById(R.id.choose_tv_cancel1);

		btnChooseFromPhoto.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View paramAnonymousView) {
				picChooseDialog.dismiss();
				Intent getAlbum = new Intent();
				getAlbum.setAction(Intent.ACTION_PICK);
				getAlbum.setType("image/*");
				startActivityForResult(getAlbum, FLAG_CHOOSE_IMG);
			}
		});
		btnChooseFromCamera.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				picChooseDialog.dismiss();
				// "mounted" is the value of Environment.MEDIA_MOUNTED. In any other storage state
				// the tap only closes the dialog.
				if (Environment.getExternalStorageState().equals("mounted")) {
					try {
						localTempImageFileName = "";
						// The name comes from the current time in milliseconds; a time of 123456
						// ms would give "123456.png". It is kept in the static field so the result
						// handler can find the file.
						localTempImageFileName = String.valueOf((new Date()).getTime()) + ".png";
						File filePath = FILE_PIC_SCREENSHOT;
						if (!filePath.exists()) {
							filePath.mkdirs();
						}
						Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
						// EXTRA_OUTPUT makes the camera write the full-size image to this file.
						// FLAG_CHOOSE_PHONE handling then rebuilds the same File from
						// FILE_PIC_SCREENSHOT and the saved name.
						Uri imageFileUri = Uri.fromFile(new File(filePath, localTempImageFileName));
						getImageByCamera.putExtra("orientation", 0);
						getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
						startActivityForResult(getImageByCamera, FLAG_CHOOSE_PHONE);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		});
		btnCanceldialogGall.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				picChooseDialog.dismiss();
			}
		});
		Window dialogWindow = picChooseDialog.getWindow();
		dialogWindow.setContentView(localFCdialog);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialogWindow.setWindowAnimations(R.style.timepopwindow_anim_style);
		picChooseDialog.setCanceledOnTouchOutside(true);
		picChooseDialog.show();
	}
	
	/**
	 * Reached only after every check in MyListener has passed. The form values are read from the
	 * views at call time.
	 */
	private void requesApplyStore(){
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("uid", share.getString("uid", ""));
				jsonObject.put("shop_name", store_et_name.getText().toString());
				jsonObject.put("linkman", store_et_linkman.getText().toString());
				jsonObject.put("address", store_et_address.getText().toString());
				jsonObject.put("tel", store_et_phone.getText().toString());
				jsonObject.put("license", imgUrl1);
				jsonObject.put("products", store_et_product.getText().toString());
				// The three ids come from the area dialog's click handlers. region_name is the
				// joined display text, such as "ABC".
				jsonObject.put("region_id", p_id.concat(",").concat(c_id).concat(",").concat(a_id));
				jsonObject.put("region_name", store_tv_area.getText().toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// param and value are parallel lists: the entry at index i of param names the entry at
			// index i of value. Names are appended in the same order as their values.
			initArray();
			param.add("items");
			value.add(jsonObject.toString());
			param.add("sign");
			// The sign is the MD5 of AppTools.createStr over the URL and the exact JSON text sent
			// as "items". Both must use the same string, so jsonObject must not change between
			// these two uses.
			value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_MEMBER_ADDSHOP, jsonObject.toString())));
			
			progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
			progressDialog.show();
			HttpRequestApi.generalRequestApi(BaseParam.URL_MEMBER_ADDSHOP, new HttpRequestApi.HttpRequestApiListener<String>() {
				
				@Override
				public void requestListener(String result) {
					AppTools.debug("---ADDSHOP--：", result);
					 if(progressDialog.isShowing()){
						 progressDialog.dismiss();
						}
					try {
						new JSONObject(result);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, param, value, true, false);
		}
	}
	
	/**
	 * Fetches the shop-agreement URL, keyed by "user_store_protocol", from the configs endpoint.
	 * It uses HttpApi rather than HttpRequestApi, and initArrayL rather than initArray.
	 */
	private void requestApplyURL(){
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			
			initArrayL();
			param.add("no");
			value.add("user_store_protocol");
			Map<String, String> param1 = new TreeMap<String, String>();
			param1.put("no", "user_store_protocol");
			param1.put("userToken", "android".concat("YOUR_USER_TOKEN"));
			// Reads index 0 of value, which initArrayL fills, and signs it as the timestamp. This
			// must come before the "no" entry added above would shift it, and it relies on
			// initArrayL putting its own entry first.
			param1.put("timestamp", value.get(0));
			// A TreeMap sorts its keys, so its toString always has the form "{no=…, timestamp=…,
			// userToken=…}". AppTools.basicString then transforms that text and the result is
			// MD5-hashed into "sign".
			String list = String.valueOf(param1);
			String string = AppTools.basicString("" + list);
			String md5 = AppTools.encryptionMD5(string);
			param.add("sign");
			value.add(md5);
			
			if(isShow){
				progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
				progressDialog.show();
			}
			
			HttpApi.generalRequest(BaseParam.URL_CONFIGS, new HttpApi.HttpRequestListener<String>() {
				
				@Override
				public void requestListener(String result) {
					AppTools.debug("URL：", result);
					 if(progressDialog.isShowing()){
						 progressDialog.dismiss();
						}
					try {
						JSONObject rootJson = new JSONObject(result);
						// The "values" field is the agreement page URL that WebMarkDetailsAct is
						// opened with.
						xy_url = rootJson.getString("values");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, param, value, true, false);
		}
	}
	
	/**
	 * Builds a new dialog and new adapters on each open, but over the same three lists. Earlier
	 * selections, their status flags and the loaded child lists therefore reappear when the dialog
	 * is reopened.
	 */
	private void initAreaDialog(){
		areaDialog = new Dialog(context, R.style.pic_choose_dialog_progress);
		LayoutInflater inflater = LayoutInflater.from(context);
		View localFCdialog = inflater.inflate(R.layout.dialog_area_city, null);
		
		pListView = (ListView) localFCdialog.findViewById(R.id.list_erea_pro);
		cListView = (ListView) localFCdialog.findViewById(R.id.list_erea_city);
		aListView = (ListView) localFCdialog.findViewById(R.id.list_erea_ar);
		
		pAdapter = new AreaAdapter(context, pList);
		cAdapter = new AreaAdapter(context, cList);
		aAdapter = new AreaAdapter(context, aList);
		
		pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Single selection: every status is reset to 0 before the tapped item is set to 1,
				// so only one item per column is marked.
				for (AreaParam areaParam : pList) {
					areaParam.setStatus(0);
				}
				pList.get(position).setStatus(1);
				p_id = pList.get(position).getRegion_id();
				p_title = pList.get(position).getRegion_name();
				pAdapter.notifyDataSetChanged();
				// A new top-level pick empties the third column and the area text, which forces a
				// new third-level pick before submit. The second column is replaced once
				// requestCarea's response arrives.
				aList.clear();
				aAdapter.notifyDataSetChanged();
				store_tv_area.setText("");
				requestCarea(p_id);
			}
		});
		cListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for (AreaParam areaParam : cList) {
					areaParam.setStatus(0);
				}
				cList.get(position).setStatus(1);
				c_id = cList.get(position).getRegion_id();
				c_title = cList.get(position).getRegion_name();
				cAdapter.notifyDataSetChanged();
				// Loads the children of the chosen second-level item into aList. The area text is
				// not updated until a third-level item is picked.
				requestaArea(c_id);
			}
		});
		aListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for (AreaParam areaParam : aList) {
					areaParam.setStatus(0);
				}
				aList.get(position).setStatus(1);
				a_id = aList.get(position).getRegion_id();
				a_title = aList.get(position).getRegion_name();
				// Names are joined with no separator, e.g. "A" + "B" + "C" gives "ABC". This is
				// the only place the area text is set; picking a province clears it.
				store_tv_area.setText(p_title+c_title+a_title);
				areaDialog.dismiss();
			}
		});
		pListView.setAdapter(pAdapter);
		cListView.setAdapter(cAdapter);
		aListView.setAdapter(aAdapter);
		
		Window dialogWindow = areaDialog.getWindow();
		dialogWindow.setContentView(localFCdialog);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialogWindow.setWindowAnimations(R.style.timepopwindow_anim_style);
		areaDialog.setCanceledOnTouchOutside(true);
		areaDialog.show();
	}
	
	/**
	 * Loads the top level: "items" is an empty string, and the sign is computed over that same
	 * empty string.
	 */
	private void requestArea(){
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("items");
			value.add("");
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_REGIONS_BYID, "")));
			
			// requestApplyURL starts at the same moment and may already be showing the dialog.
			// Reusing it avoids stacking a second one, and whichever callback finishes first
			// dismisses it.
			if (progressDialog == null || !progressDialog.isShowing()) {
				progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
				progressDialog.show();
			}
			
			HttpRequestApi.generalRequestApi(BaseParam.URL_REGIONS_BYID, new HttpRequestApi.HttpRequestApiListener<String>() {
				
				@Override
				public void requestListener(String result) {
					if(progressDialog!=null && progressDialog.isShowing()){
						progressDialog.dismiss();
					}
					AppTools.debug("--", result);
					try {
						JSONObject rootJson = new JSONObject(result);
						AreaParam vo;
						Gson gson = new Gson();
						// Items are added only when ret is 200; any other code leaves pList as it
						// was. Items are appended without clearing, since this request runs once
						// from onCreate.
						if (rootJson.getInt("ret") == 200) {
							JSONArray carray = rootJson.getJSONArray("retData");
							for(int i=0;i<carray.length();i++){
								vo = gson.fromJson(carray.getString(i).toString(), AreaParam.class);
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
	}
	
	/**
	 * Fetches the children of the given id as {"parent_id": id}, signed the same way as the
	 * submit. No progress dialog is shown for it.
	 */
	private void requestCarea(String id){
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("parent_id", id);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			initArray();
			param.add("items");
			value.add(jsonObject.toString());
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_REGIONS_BYID, jsonObject.toString())));
			
			HttpRequestApi.generalRequestApi(BaseParam.URL_REGIONS_BYID, new HttpRequestApi.HttpRequestApiListener<String>() {
				
				@Override
				public void requestListener(String result) {
					AppTools.debug("--", result);
					try {
						JSONObject rootJson = new JSONObject(result);
						AreaParam vo;
						Gson gson = new Gson();
						if (rootJson.getInt("ret") == 200) {
							JSONArray carray = rootJson.getJSONArray("retData");
							// cList is cleared only inside the ret == 200 branch, so a failed or
							// malformed response leaves the previous children on screen.
							cList.clear();
							for(int i=0;i<carray.length();i++){
								vo = gson.fromJson(carray.getString(i).toString(), AreaParam.class);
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
	}
	
	/**
	 * Same as requestCarea, one level down: it fills aList with the children of the chosen
	 * second-level item.
	 */
	private void requestaArea(String id){
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("parent_id", id);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			initArray();
			param.add("items");
			value.add(jsonObject.toString());
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_REGIONS_BYID, jsonObject.toString())));
			
			HttpRequestApi.generalRequestApi(BaseParam.URL_REGIONS_BYID, new HttpRequestApi.HttpRequestApiListener<String>() {
				
				@Override
				public void requestListener(String result) {
					AppTools.debug("--", result);
					try {
						JSONObject rootJson = new JSONObject(result);
						AreaParam vo;
						Gson gson = new Gson();
						if (rootJson.getInt("ret") == 200) {
							JSONArray carray = rootJson.getJSONArray("retData");
							// As with cList, the old entries are replaced only on a successful
							// response.
							aList.clear();
							for(int i=0;i<carray.length();i++){
								vo = gson.fromJson(carray.getString(i).toString(), AreaParam.class);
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
	}
	
	 /**
	  * Uploads the cropped image at path. Unlike the other requests, "sign" here is the fixed
	  * BaseParam.AILC_SEC value, not an MD5. "file_var" names the field, "filedata", that carries
	  * the file path.
	  */
	 private void requestToImage() {
		 if (!AppTools.hasInternet(context)) {
			 Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		 }else {
			 initArray();
			 param.add("sign");
			 value.add(BaseParam.AILC_SEC);

			 param.add("uid");
			 value.add(share.getString("uid", ""));

			 param.add("file_var");
			 value.add("filedata");

			 param.add("filedata");
			 value.add(path);

			 HttpImageApi.generalRequestToImage1(BaseParam.URL_UPLOAD_IMAGE, new HttpImageApi.HttpRequestListener1<String>() {

				 @Override
				 public void requestListener1(String result) {
					 System.out.println("上传图片返回：" + result);
					 try {
						 JSONObject rootJson = new JSONObject(result);
						 String state = rootJson.optString("state");
						 // On SUCCESS the returned URL becomes imgUrl1, which the submit check
						 // requires, and it is shown in the licence view. On any other state, or
						 // unparseable JSON, a toast appears and imgUrl1 keeps its previous value.
						 if (state.equals("SUCCESS")) {
							 imgUrl1 = rootJson.getString("url");
							 ImageLoader.getInstance().displayImage(imgUrl1, store_iv_card_photo,AppTools.getOptions());
							 store_iv_card_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
						 }else{
							 AppTools.getToast(context, "图片上传失败！");
						 }
						 
					 } catch (JSONException e1) {
						 e1.printStackTrace();
						 AppTools.getToast(context, "图片上传失败！");
					 }
				 }
			 }, param, value);
		 }
	 }
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both image sources end in CropImageActivity under FLAG_MODIFY_FINISH, and that result
		// triggers the upload. Results whose code is not RESULT_OK, such as a cancelled camera or
		// crop, fall through and do nothing.
		if (requestCode == FLAG_CHOOSE_PHONE && resultCode == RESULT_OK) {
			// Rebuilds the camera's output file from the same directory and the saved name used
			// when the camera was launched.
			File temp = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);

			Intent localIntent = new Intent(this, CropImageActivity.class);
			localIntent.putExtra("path", temp.getAbsolutePath());
			startActivityForResult(localIntent, FLAG_MODIFY_FINISH);
		} else if (requestCode == FLAG_CHOOSE_IMG && resultCode == RESULT_OK) {
			if (data == null) {
				return;
			}
			Uri uri = data.getData();
			// A content URI has an authority, so the file path is looked up through the MediaStore
			// DATA column. A URI without one is treated as a plain file path.
			if (!TextUtils.isEmpty(uri.getAuthority())) {
				Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				// A null cursor or a null path both end with the "none_picture" toast and no crop.
				if (null == cursor) {
					Toast.makeText(context, getString(R.string.none_picture), Toast.LENGTH_SHORT).show();
					return;
				}
				String path = AppTools.firstString(cursor, MediaStore.Images.Media.DATA);
				if (path == null) {
					Toast.makeText(context, getString(R.string.none_picture), Toast.LENGTH_SHORT).show();
					return;
				}

				Log.i("", "path=" + path);
				Intent localIntent = new Intent(this, CropImageActivity.class);
				localIntent.putExtra("path", path);
				startActivityForResult(localIntent, FLAG_MODIFY_FINISH);
			} else {
				Log.i("", "path=" + uri.getPath());
				Intent localIntent = new Intent(this, CropImageActivity.class);
				localIntent.putExtra("path", uri.getPath());
				startActivityForResult(localIntent, FLAG_MODIFY_FINISH);
			}
		} else if (requestCode == FLAG_MODIFY_FINISH && resultCode == RESULT_OK) {
			if (data != null) {
				// The crop result carries the cropped file's path in the "path" extra. It is
				// stored in the field because requestToImage reads it from there.
				path = data.getStringExtra("path");
				System.out.println("zuihou " + path);
				requestToImage();
			}
		}
	}


}
