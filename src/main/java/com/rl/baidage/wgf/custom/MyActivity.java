/*
 * A base activity that subclasses extend to build HTTP request parameters as two parallel lists,
 * with param holding names and value holding values at matching indexes, which are then handed to
 * HttpApi.generalRequest. Each init method swaps in fresh lists and seeds them with a preset
 * header: an app key, a time-based access key, or timestamp, signType and userToken. The caller
 * then appends its own fields. onCreate must run before any method that reads myApp or dia,
 * because both are set there. requestRefresh uses the same lists to fetch new login data and hands
 * control back through a RefreshListener.
 */
package com.rl.baidage.wgf.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.rl.baidage.wgf.popup.GetDialog;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.LandParam;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

public class MyActivity extends Activity {

	private final static String TAG = "MyActivity"; 

	public MyApplication myApp;
	public SharedPreferences preferences;
	
	public GetDialog dia = null;

	public Dialog progressDialog = null;

	/**
	 * Request field names. Index i pairs with value.get(i), so every add to one list must be
	 * matched by an add to the other.
	 */
	public ArrayList<String> param = new ArrayList<String>();
	public ArrayList<String> value = new ArrayList<String>();

	/**
	 * A second name/value pair of lists, reset by initArrayParam and kept apart from param/value.
	 */
	public ArrayList<String> param1 = new ArrayList<String>();
	public ArrayList<String> value1 = new ArrayList<String>();

	private Dialog overdueDialog;// 界面过期

	public void initArray() {
		// New lists are created rather than cleared, so a list reference taken before this call
		// keeps its old contents.
		param = null;
		value = null;
		param = new ArrayList<String>();
		value = new ArrayList<String>();
		System.gc();

		long time = System.currentTimeMillis() / 1000;
		System.out.println("时间戳" + time);
		param.add("accessId");
		value.add(BaseParam.AILC_APPKEY);

	}

	/**
	 * Leaves timestamp at index 0, signType at 1 and userToken at 2, so fields added afterwards
	 * begin at index 3.
	 */
	public void initArrayL() {
		param = null;
		value = null;
		param = new ArrayList<String>();
		value = new ArrayList<String>();
		System.gc();

		// value.get(0) is this timestamp, which each request's sign reuses.
		param.add("timestamp");
		value.add(AppTools.timesDateString());

		param.add("signType");
		value.add("MD5");

		param.add("userToken");
		value.add("android");
	}

	/**
	 * initArrayL() plus the request's fields (name, value, name, value, ...) and their sign: the
	 * md5 of the fields, userToken (mapToken) and timestamp in key order, with signKey appended.
	 */
	public void initSignedArrayL(String mapToken, String signKey, String... fields) {
		initArrayL();
		Map<String, String> map = new TreeMap<String, String>();
		// Fields arrive as name,value pairs. For ("orderNo","A1","payType","x"), i takes 0 and 2.
		// An odd count makes fields[i + 1] throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < fields.length; i += 2) {
			param.add(fields[i]);
			value.add(fields[i + 1]);
			// The TreeMap sorts by key. A repeated name overwrites its earlier value in the sign
			// input, while both copies stay in param/value.
			map.put(fields[i], fields[i + 1]);
		}
		// These are put after the fields, so they win over any field of the same name.
		map.put("userToken", mapToken);
		map.put("timestamp", value.get(0));
		param.add("sign");
		// String.valueOf renders the map as {k=v, ...} in key order, and that text is what
		// AppTools.basicString receives before hashing.
		value.add(AppTools.encryptionMD5(AppTools.basicString(String.valueOf(map)).concat(signKey)));
	}

	public void initWeb() {
		param = null;
		value = null;
		param = new ArrayList<String>();
		value = new ArrayList<String>();
		System.gc();

		// The time is in seconds, and the same value feeds both access_key and the timestamp field
		// so the two agree.
		long time = System.currentTimeMillis() / 1000;
		param.add("accessId");
		value.add(BaseParam.AILC_APPKEY);

		param.add("access_key");
		// Reads the token and user id from the LandParam that myApp holds.
		value.add(AppTools.httpPermission2(time,
				myApp.getLandParam().getOauth_token(),myApp.getLandParam().getUser_id()));
		param.add("timestamp");
		value.add(String.valueOf(time));
	}
	
	public void initArrayParam() {

		param1 = null;
		value1 = null;
		param1 = new ArrayList<String>();
		value1 = new ArrayList<String>();
		System.gc();
	}
	
	/**
	 * The switch has only a default case, so any view routed here closes the activity.
	 */
	public void onClick(View v) {

		switch (v.getId()) {

		default:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myApp = (MyApplication) getApplication();
		dia = new GetDialog();
	}

	/**
	 * 请求服务器更新 LandParam （User_id，Oauth_token）数据
	 */
	private RefreshListener refresh;
	/**
	 * Posts accessId and refresh_token to URL_REPLACE. When AppTools.checkJson is false for
	 * res_code, the whole reply becomes the new LandParam. A res_code of 4 shows the overdue
	 * dialog on context instead.
	 */
	public void requestRefresh(final Context context,RefreshListener refresh) {
		
		// Kept in a field so the anonymous callback can reach it. A second call made before the
		// reply arrives replaces it.
		this.refresh = refresh;
		initArray();
		param.add("refresh_token");
		value.add(myApp.getLandParam().getRefresh_token());
		HttpApi.generalRequest(BaseParam.URL_REPLACE,new HttpApi.HttpRequestListener<String>() {

			@Override
			public void requestListener(String result) {
				try {
					AppTools.debug(TAG, "result " + result);
					JSONObject json = new JSONObject(result);
					if (!AppTools.checkJson(json, "res_code")) {
						Gson gson = new Gson();
						LandParam useInfoVo = gson.fromJson(json.toString(),
								LandParam.class);
						myApp.setLandParam(useInfoVo);
						// Runs after setLandParam, so the listener already sees the new token.
						MyActivity.this.refresh.refreshListener();
					}else {
						if (json.optInt("res_code")==4) {
							overdueDialog = dia.getOverdueDialog(context);
							overdueDialog.show();
						}
					}
				} catch (Exception e) {
					// Parse or callback failures are printed and swallowed, and the listener is
					// not called.
					e.printStackTrace();
				}
			}
		}, param, value, true, false);
		
	}
	
	public interface RefreshListener {
		public void refreshListener();
	}
	
	/**
	 * Returns the asset's bytes decoded as UTF-8, or an empty string if opening or reading throws.
	 */
	public String getFromAssets(String fileName) {
		String result = "";

		try {
			InputStream in = getResources().getAssets().open(fileName);
			int lenght = in.available();
			byte[] buffer = new byte[lenght];
			in.read(buffer);
			result = EncodingUtils.getString(buffer, "UTF-8");
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
