/*
 * Splash screen that waits three seconds on a background thread and then opens either the guide or
 * the main tab screen. If the "settings" preferences hold a saved user name and password, it also
 * logs in silently while waiting, using the same items/sign request that LoginAct sends, and only
 * prints failures. The back key is swallowed so the wait cannot be cut short.
 */
package com.rl.baidage.wgf.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.LandParam;
import com.rl.baidage.wgf.vo.RealInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(19) public class LoginingAct extends MyActivity {

	private Context context=this;
	private String m_strIsGuidePlayed;// 是否播放过引导页的标识
	private SharedPreferences settings;
	private String name,passWord;

	@SuppressLint("WorldReadableFiles") 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logining);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		// A missing "guide_activity" entry defaults to "false", so a first launch goes to the
		// guide.
		SharedPreferences preferences = getSharedPreferences("wgf_pref",Context.MODE_WORLD_READABLE);
		m_strIsGuidePlayed = preferences.getString("guide_activity", "false");// 取得是否播放过引导页的标识
		settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		name=settings.getString("userName", "");
		passWord=settings.getString("passWord", "");
		// Auto-login needs both values; if either is empty it is skipped and the splash only
		// waits.
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(passWord)) {
			requestLogin();
		}
		Thread thread=new Thread(new MyThread());
		thread.start();
	}

	/**
	 * 线程，进行等待并判断是否播放过引导页
	 */
	public class MyThread implements Runnable {
		@Override
		public void run() {
			try {
				// Fixed 3000 ms wait; the screen switch happens whether or not the login reply has
				// arrived.
				Thread.sleep(3000);
				Intent intent = new Intent();
				// Only the exact text "false" selects the guide; any other stored value opens
				// MainTabAct.
				if (m_strIsGuidePlayed.equals("false")) {
					intent.setClass(LoginingAct.this, GuideActivity.class);
				} else {
					intent.setClass(LoginingAct.this, MainTabAct.class);
				}
				startActivity(intent);
				finish();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 服务接口登录
	 */
	private void requestLogin() {
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("password", passWord);
			jsonObject.put("user_name", name);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		initArray();
		param.add("items");
		value.add(AppTools.sortStr(jsonObject.toString()));
		param.add("sign");
		value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_LAND,
				AppTools.sortStr(jsonObject.toString()))));
		HttpRequestApi.generalRequestApi(BaseParam.URL_LAND, new HttpRequestApi.HttpRequestApiListener<String>() {
			@Override
			public void requestListener(String result) {
				try {
					Gson gson=new Gson();
					LandParam json=gson.fromJson(result, LandParam.class);
					JSONObject rootJson=new JSONObject(result);
					int ret=rootJson.optInt("ret");
					// No progress dialog or offline check here; ret 0 shows retMsg, ret 1 stores
					// the login, and other codes do nothing while exceptions are only printed.
					if(ret==0){
						AppTools.getToast(context, rootJson.optString("retMsg"));
					}else if(ret==1){
						JSONObject jsonObject=rootJson.getJSONObject("retData");
						BaseParam.REALINFOPARAM=gson.fromJson(jsonObject.toString(), RealInfoParam.class);
						String uid=jsonObject.getString("user_id");
						// Same first-login rule as LoginAct but without phone_mob; this finish()
						// may run before the splash thread's own finish().
						if(myApp.getLandParam()==null){
							SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = settings.edit();    
							editor.putString("userName", name);   
							editor.putString("passWord", passWord);   
							editor.putString("uid", uid);
							editor.commit();
							finish();
						}
						myApp.setLandParam(json);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, param, value, true, false);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back is consumed by returning true, so the user cannot leave the splash before it moves
	    // on.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
}
