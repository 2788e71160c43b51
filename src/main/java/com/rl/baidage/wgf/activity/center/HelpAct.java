/*
 * Shows the help article list, filled by two chained requests. requestHelp asks for the article
 * category with alias "help_app", and on ret "1" passes its retData.id to requestUsernfoHelp. That
 * request loads page 1 of the category's articles, 30 per page, and hands them to setData. Tapping
 * a row opens HelpDetailsAct with that article as a serialized extra, and the feedback row opens
 * FeedbackAct. onCreate starts the request before initViewData builds listItems and the adapter,
 * which the second callback relies on.
 */
package com.rl.baidage.wgf.activity.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.adapter.HelpAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.item.HelpParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 常见问题（帮助）
 */
public class HelpAct extends MyActivity {
	// ********************声明变量**************************
	private Context context = this;
	// 页面壳子
	private TextView title;
	private ImageView backBtn;
	private RelativeLayout back_rlBtn,feedback_rl_message;
	// 页面赋值
	private PullToRefreshListView mListView;
	private List<HelpParam> listItems;
	private HelpAdapter mAdapter;
	/**
	 * Category id from the first reply; it only feeds the second request.
	 */
	private String id;
	// App变量
	private int page = 1, page_size = 30;

	// ********************生命周期**************************
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_expandable_list_view);
		initView();
		requestHelp();
		initViewData();
	}

	// ********************初始化**************************
	@SuppressWarnings("deprecation")
	private void initView() {
		// The title text comes from R.string.security.
		title = (TextView) findViewById(R.id.include_tv_title);
		backBtn = (ImageView) findViewById(R.id.include_iv_left);
		back_rlBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		title.setText(getString(R.string.security));
		backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		mListView = (PullToRefreshListView) findViewById(R.id.listener_listview1);
		feedback_rl_message = (RelativeLayout) findViewById(R.id.feedback_rl_message);
		back_rlBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		feedback_rl_message.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The feedback row opens FeedbackAct on top of this screen; finishing it returns
				// here.
				startActivity(new Intent(context, FeedbackAct.class));
			}
		});

	}

	private void initViewData() {
		listItems = new ArrayList<HelpParam>();
		mAdapter = new HelpAdapter(context, listItems);
		mListView.setAdapter(mAdapter);
		// Pull-to-refresh is off and nothing here changes page, so only the first page is ever
		// requested.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Tapping the first article row gives arg2 = 1, which reads listItems.get(0). The
				// cast needs HelpParam to be Serializable, or it throws ClassCastException.
				Intent intent = new Intent();
				intent.setClass(context, HelpDetailsAct.class);
				Bundle bundle = new Bundle();
				// 列表头部占一个位置
				bundle.putSerializable("model", (Serializable) listItems.get(arg2 - 1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	// ********************自定义方法**************************
	private void requestHelp() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				// The reply to this alias supplies retData.id, which the article request then uses
				// as category_id.
				jsonObject.put("identifier", "help_app");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			initArray();
			param.add("items");
			value.add(jsonObject.toString());
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.createStr(
					BaseParam.URL_ARTICLE_GETCATEGORY_ByALIAS, jsonObject.toString())));
			// This dialog is dismissed in the first callback before requestUsernfoHelp shows its
			// own, since both use the same progressDialog field.
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
			HttpRequestApi.generalRequestApi(
					BaseParam.URL_ARTICLE_GETCATEGORY_ByALIAS,
					new HttpRequestApi.HttpRequestApiListener<String>() {
						@Override
						public void requestListener(String result) {
							AppTools.debug("帮助信息：", result);
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							try {
								JSONObject rootJson = new JSONObject(result);
								if (rootJson.getString("ret").equals("1")) {
									JSONObject jsonObject = rootJson
											.getJSONObject("retData");
									id = jsonObject.getString("id");
									// The article request is sent only when ret is "1"; otherwise,
									// or on a parse error, the list stays empty.
									requestUsernfoHelp(id);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}
	
	/**
	 * 获取帮助信息
	 * @param id
	 */
	private void requestUsernfoHelp(String id) {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT)
					.show();
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				// All values go as strings: category_id as received, page "1", page_size "30" and
				// isApp "1".
				jsonObject.put("category_id",id);
				jsonObject.put("page", String.valueOf(page));
				jsonObject.put("page_size", String.valueOf(page_size));
				jsonObject.put("isApp",String.valueOf(1));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			initArray();	
			param.add("items");
			value.add(jsonObject.toString());
			param.add("sign");
			// The sign here is computed from this request's own endpoint and JSON text, not the
			// category request's.
			value.add(AppTools.encryptionMD5(AppTools.createStr(
					BaseParam.URL_ARTICLE_GETCATEGORY, jsonObject.toString())));
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
			HttpRequestApi
					.generalRequestApi(
							BaseParam.URL_ARTICLE_GETCATEGORY,
							new HttpRequestApi.HttpRequestApiListener<String>() {
								@Override
								public void requestListener(String result) {
									AppTools.debug("帮助信息：", result);
									// Dismissed before parsing so a bad reply does not leave the
									// dialog up.
									if (progressDialog.isShowing()) {
										progressDialog.dismiss();
									}
									try {
										JSONObject rootJson = new JSONObject(
												result);
										Gson gson = new Gson();
										if (rootJson.getString("ret").equals(
												"1")) {
											// Articles sit under retData.data_list. Each element
											// is mapped to HelpParam by Gson into a separate list
											// first, so a mapping error leaves listItems
											// unchanged.
											JSONObject j = rootJson.getJSONObject("retData");	
											JSONArray jsonArray = j.getJSONArray("data_list");
											List<HelpParam> foreList = new ArrayList<HelpParam>();
											for (int i = 0; i < jsonArray
													.length(); i++) {
												HelpParam vo = gson.fromJson(
														jsonArray.getString(i)
																.toString(),
														HelpParam.class);
												foreList.add(vo);
											}
											setData(foreList);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}, param, value, true, false);
		}
	}

	// 封装赋值
		private void setData(List<HelpParam> foreshowList) {
			// On page 1 the new articles replace the old ones; any later page would be appended
			// after them.
			if (page == 1) {
				listItems.clear();
			}
			for (HelpParam vo : foreshowList) {
				listItems.add(vo);
			}
			mAdapter.notifyDataSetChanged();
			mListView.post(new Runnable() {
				@Override
				public void run() {
					
				}
			});
		}
	}
