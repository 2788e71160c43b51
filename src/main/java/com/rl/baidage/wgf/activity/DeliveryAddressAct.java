/*
 * Shows the signed-in user's delivery addresses in a pull-to-refresh list. The user can open an
 * entry for editing, start adding a new one, or tap an address to send it back to the calling
 * screen as a result. The list is fetched in onResume, so it loads on first display and again
 * whenever an add or edit screen closes. The server reply is parsed into AddressParam objects and
 * handed to setData. setData refills the listItems list that the adapter holds by reference and
 * then notifies the adapter.
 */
package com.rl.baidage.wgf.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.center.AddShopingAddressAct;
import com.rl.baidage.wgf.activity.center.EditShopingAddressAct;
import com.rl.baidage.wgf.adapter.AddressItemAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.interface_listen.ListItemBtnClick;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.vo.AddressParam;
import com.rl.baidage.wgf.vo.BaseParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryAddressAct extends MyActivity {
	private Context context = this;
	private ImageView backBtn;
	private RelativeLayout rl_backBtn;
	private PullToRefreshListView mListView;
	private AddressItemAdapter mAdapter;
	private TextView tv_title;
	/**
	 * The adapter holds this same list object, so it is cleared and refilled in place and never
	 * replaced; assigning a new list here would leave the adapter showing stale rows.
	 */
	private List<AddressParam> listItems;// 数据集合
	private TextView tv_right;
	private SharedPreferences share;
	/** 页 */
	private int page = 1;
	/** 每页条数 */
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_delivery_address);
		initViewApp();
	}

	private void initViewApp() {
		share = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);
		tv_title = (TextView) findViewById(R.id.include_tv_title);
		backBtn = (ImageView) findViewById(R.id.include_iv_left);
		rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		tv_title = (TextView) findViewById(R.id.include_tv_title);
		tv_right = (TextView) findViewById(R.id.include_tv_right);
		backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		tv_right.setText("新增");
		tv_right.setTextColor(getResources().getColor(R.color.tab_tv_press));
		tv_title.setText("收货地址");
		initListener();
		initSetData();
	}

	private void initListener() {
		rl_backBtn.setOnClickListener(new Mylistener());
		tv_right.setOnClickListener(new Mylistener());
	}

	private void initSetData() {
		mListView = (PullToRefreshListView) findViewById(R.id.jf_listview);
		listItems = new ArrayList<AddressParam>();
		// This callback gets the adapter's own row index, so position indexes listItems directly,
		// unlike the item click listener further down.
		mAdapter = new AddressItemAdapter(context, listItems,
				new ListItemBtnClick() {
					@Override
					public void onClick(View item, View widget, int position,
							int which) {
						Intent intent = new Intent();
						intent.setClass(context, EditShopingAddressAct.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("model",
								(Serializable) listItems.get(position));
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
		mListView.setAdapter(mAdapter);
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						page = 1;
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						++page;
					}
				});

		// With the mode disabled, neither pull gesture fires, so the refresh listener above and
		// the labels set below have no visible effect while this mode is in place.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);// 禁用响应的模式
		mListView
				.getLoadingLayoutProxy(false, true)
				.setPullLabel(
						getString(R.string.xlistview_footer_hint_pull));// 刚下拉时，显示的提示
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.xlistview_header_hint_loading));// 刷新时
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.xlistview_footer_hint_ready));// 下来达到一定距离时，显示的提示

		// PullToRefreshListView puts a header row at position 0 of its inner ListView, so item
		// positions run one ahead of listItems. For example, tapping the first address gives
		// position 1, which reads listItems.get(0).
		mListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(
							AdapterView<?> parent, View view,
							int position, long id) {
						// 点击事件将地址传回 下单界面
						Intent intent = new Intent();
						intent.putExtra("aId", listItems.get(position-1).getAddr_id());
						intent.putExtra("pName", listItems.get(position-1)
								.getConsignee());
						intent.putExtra("pPhone", listItems.get(position-1)
								.getPhone_mob());
						intent.putExtra("pArea", listItems.get(position-1)
								.getRegion_name());
						intent.putExtra("pAddress", listItems.get(position-1)
								.getAddress());
						// The caller receives result code 1001 with the extras aId, pName, pPhone,
						// pArea and pAddress, and this screen then closes.
						setResult(1001, intent);
						finish();
					}
				});
	}

	/**
	 * Loads the addresses for the uid stored in preferences, using an empty string if none is
	 * stored. With no network it only shows a toast and leaves the current list as it is. The
	 * request sends the JSON as items plus an MD5 sign built from the URL and that same JSON
	 * string, so both values must come from one identical string.
	 */
	private void requestUsernAddress() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("uid", share.getString("uid", ""));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// param and value are parallel lists: each name added to param pairs with the value
			// added at the same index, so the two add calls must stay in step.
			initArray();
			param.add("items");
			value.add(jsonObject.toString());
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.createStr(
					BaseParam.URL_MEMBER_ADDRESS, jsonObject.toString())));
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
			HttpRequestApi.generalRequestApi(BaseParam.URL_MEMBER_ADDRESS,
					new HttpRequestApi.HttpRequestApiListener<String>() {
						@Override
						public void requestListener(String result) {
							AppTools.debug("根据ID获取收货地址：", result);
							// The dialog is dismissed before parsing, so it still closes if the
							// reply cannot be parsed.
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							// Any parse failure, such as a missing retData array or a non-JSON
							// reply, is printed and skipped, and the list keeps its previous rows.
							try {
								JSONObject rootJson = new JSONObject(result);
								AddressParam vo = null;
								Gson gson = new Gson();
								JSONArray jsonArray = rootJson
										.getJSONArray("retData");
								List<AddressParam> forList = new ArrayList<AddressParam>();
								for (int i = 0; i < jsonArray.length(); i++) {
									vo = gson.fromJson(jsonArray.getString(i)
											.toString(), AddressParam.class);
									forList.add(vo);
								}
								setData(forList);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}

	/**
	 * On page 1 the old rows are cleared first, so a reload replaces the list and an empty reply
	 * leaves it empty. On any later page the new rows are appended after the existing ones.
	 */
	private void setData(final List<AddressParam> foreshowList) {
		if (page == 1) {
			listItems.clear();// 每次分页开始清空数据
		}
		for (AddressParam vo : foreshowList) {
			listItems.add(vo);
		}
		mAdapter.notifyDataSetChanged();
	}

	private class Mylistener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.include_rl_left:
				DeliveryAddressAct.this.finish();
				break;
			case R.id.include_tv_right:
				intent.setClass(context, AddShopingAddressAct.class);
				startActivity(intent);
				break;
			}
		}
	}

	/**
	 * Fetching here rather than in onCreate reloads the list each time the activity comes back to
	 * the foreground, for example after AddShopingAddressAct or EditShopingAddressAct closes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		requestUsernAddress();
	}
}
