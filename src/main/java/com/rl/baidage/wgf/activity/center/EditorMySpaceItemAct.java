/*
 * Lists the "suitable uses" categories and returns the chosen ones to the caller. onCreate sends
 * the category request for identifier gongfeng_space_uses, then initViewSetData builds listItems
 * and the CategoryAdapter that the reply callback refills. The callback relies on both existing by
 * the time the reply is handled. Pressing the right-hand "完成" text sets RESULT_OK with the checked
 * names and closes; the back area closes without setting a result.
 */
package com.rl.baidage.wgf.activity.center;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.adapter.CategoryAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.item.CategoryParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 适合用途列表
 */
public class EditorMySpaceItemAct extends MyActivity{
	// ********************声明变量**************************
	private Context context = this;
	/**
	 * Always true here, so every request shows the progress dialog.
	 */
	private boolean isShow = true;// 表示是否显示dialog
	// 页面壳子
	private RelativeLayout rl_backBtn;
	private ImageView iv_backBtn;
	private TextView title, tv_commit;
	// 页面赋值
	private PullToRefreshListView listener_listview1;
	private List<CategoryParam> listItems;
	private CategoryAdapter mAdapter;
	
	// ********************生命周期**************************
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_get_category);
		initViewApp();
		requestRealHy();
		initViewSetData();
	}
	// ********************初始化**************************
	private void initViewApp() {
		rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		iv_backBtn = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		tv_commit = (TextView) findViewById(R.id.include_tv_right);
		title.setText("适合用途");
		tv_commit.setText("完成");
		iv_backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		
		listener_listview1 = (PullToRefreshListView) findViewById(R.id.listener_listview1);
		tv_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The checked uses go back to EditorMySpaceAct under "purposes", joined with ","
				StringBuilder names = new StringBuilder();
				// Items with status 1 count as checked. With A (1), B (0), C (1) the result is
				// "A,C"; with none checked it is an empty string, still sent with RESULT_OK.
				for (CategoryParam item : listItems) {
					if (item.getStatus() == 1) {
						// The comma goes before every name except the first, so there is no
						// trailing separator.
						names.append(names.length() > 0 ? "," : "").append(item.getName());
					}
				}
				setResult(RESULT_OK, new android.content.Intent().putExtra("purposes", names.toString()));
				finish();
			}
		});
		rl_backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	// 页面赋值
	private void initViewSetData() {
		listItems = new ArrayList<CategoryParam>();
		mAdapter = new CategoryAdapter(context, listItems);
		listener_listview1.setAdapter(mAdapter);
		// Pull-to-refresh is turned off; the list is only filled by the single request made in
		// onCreate.
		listener_listview1.setMode(PullToRefreshBase.Mode.DISABLED);
	}
	
	// ********************自定义方法**************************
	private void requestRealHy() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				// The category group is picked by this identifier, and the sign below is computed
				// over this same JSON text.
				jsonObject.put("identifier", "gongfeng_space_uses");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			initArray();
			param.add("items");
			value.add(jsonObject.toString());
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.createStr(
					BaseParam.URL_GET_CATEGORY, jsonObject.toString())));
			if (isShow) {
				progressDialog = dia.getLoginDialog(context,
						getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpRequestApi.generalRequestApi(
					BaseParam.URL_GET_CATEGORY,
					new HttpRequestApi.HttpRequestApiListener<String>() {
						@Override
						public void requestListener(String result) {
							AppTools.debug("lx：", result);
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							try {
								JSONObject rootJson = new JSONObject(result);
								Gson gson = new Gson();
									// The reply's ret field is not checked here; retData must be
									// an array, otherwise the exception falls to the toast below.
									JSONArray jsonArray = rootJson
											.getJSONArray("retData");
									// Clearing first makes the reply replace, not extend, the
									// shown list.
									listItems.clear();
									for (int i = 0; i < jsonArray.length(); i++) {
										// Each array element is turned back into JSON text and
										// mapped by Gson onto CategoryParam fields.
										CategoryParam vo = gson.fromJson(jsonArray
												.getString(i).toString(), CategoryParam.class);
										listItems.add(vo);
									}
								mAdapter
										.notifyDataSetChanged();
							} catch (Exception e) {
								// Any parsing or mapping error shows a "获取数据失败" toast. The list is
								// left as it was, or partly refilled if mapping failed midway,
								// without the adapter being notified.
								e.printStackTrace();
								Toast.makeText(context, "获取数据失败",
										Toast.LENGTH_SHORT).show();
							}
						}
					}, param, value, true, false);
		}
	}
}
