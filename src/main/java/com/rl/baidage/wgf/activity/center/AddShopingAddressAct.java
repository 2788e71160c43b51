/*
 * Collects a new shipping address and posts it to the server. onCreate wires the views and the
 * default-address switch, then requestArea loads provinces. Tapping the region row opens a bottom
 * dialog with three lists: picking a province loads its cities, picking a city loads its counties,
 * and picking a county fills the region text. All three lookups use the same regions endpoint,
 * with the parent id as input. The commit button validates the fields and sends them with the
 * stored ids and names. Every request fills the shared param and value lists with an items payload
 * and a sign computed from the endpoint and that payload.
 */
package com.rl.baidage.wgf.activity.center;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.adapter.AreaAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.view.EaseSwitchButton;
import com.rl.baidage.wgf.vo.AddressParam;
import com.rl.baidage.wgf.vo.AreaParam;
import com.rl.baidage.wgf.vo.BaseParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddShopingAddressAct extends MyActivity {

	private Context context = this;

	private TextView title, edit_tv_commit, edit_tv_area;

	private ImageView backBtn;
	private RelativeLayout rl_backBtn;
	private EditText edit_et_name, edit_et_phone, edit_et_address;
	private LinearLayout edit_ll_address, edit_ll_delete;
	private EaseSwitchButton switch_owner_leavel;

	private SharedPreferences share;
	/**
	 * 修改地址实体类
	 */
	private AddressParam model = null;
	/**
	 * 地址弹出框
	 */
	private Dialog areaDialog;
	/**
	 * 地址列表控件
	 */
	private ListView pListView, cListView, aListView;
	/**
	 * 地址列表适配器
	 */
	private AreaAdapter pAdapter, cAdapter, aAdapter;
	/**
	 * 地址列表数组存放
	 */
	private List<AreaParam> pList = new ArrayList<AreaParam>();
	private List<AreaParam> cList = new ArrayList<AreaParam>();
	private List<AreaParam> aList = new ArrayList<AreaParam>();
	/**
	 * 地址id和名称
	 */
	private String p_id, c_id, a_id, p_title, c_title, a_title;

	/**
	 * The is_default flag sent to the server is 0 while the switch is off and 1 while it is on;
	 * only the switch's click listener changes it.
	 */
	private int status = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_add_shoping_address);
		initViewApp();
		initSwich();// 开关按钮
		requestArea();

	}

	private void initViewApp() {
		model = (AddressParam) getIntent().getSerializableExtra("model");
		share = getSharedPreferences(BaseParam.SETTINGS_L,
				Context.MODE_PRIVATE);

		title = (TextView) this.findViewById(R.id.include_tv_title);
		backBtn = (ImageView) this.findViewById(R.id.include_iv_left);
		rl_backBtn = (RelativeLayout) this.findViewById(R.id.include_rl_left);
		edit_et_name = (EditText) this.findViewById(R.id.edit_et_name);
		edit_et_phone = (EditText) this.findViewById(R.id.edit_et_phone);
		edit_tv_area = (TextView) this.findViewById(R.id.edit_tv_area);
		edit_et_address = (EditText) this.findViewById(R.id.edit_et_address);
		edit_tv_commit = (TextView) this.findViewById(R.id.edit_tv_commit);
		edit_ll_address = (LinearLayout) this.findViewById(R.id.edit_ll_address);
		edit_ll_delete = (LinearLayout) this.findViewById(R.id.edit_ll_delete);

		switch_owner_leavel = (EaseSwitchButton) this
				.findViewById(R.id.switch_owner_leavel);

		backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		title.setText("收货地址");

		rl_backBtn.setOnClickListener(new MyListener());
		edit_tv_commit.setOnClickListener(new MyListener());
		edit_ll_address.setOnClickListener(new MyListener());
		// Starting with the switch closed matches status's initial 0, so an untouched switch sends
		// is_default "0".
		switch_owner_leavel.closeSwitch();

	}

	private void initSwich() {
		switch_owner_leavel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The switch and status are flipped together, so status always mirrors what the
				// user sees.
				if (switch_owner_leavel.isSwitchOpen()) {
					switch_owner_leavel.closeSwitch();
					status = 0;
				} else {
					switch_owner_leavel.openSwitch();
					status = 1;
				}
			}
		});
	}

	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.edit_ll_address: // 省市县弹出框
				initAreaDialog();
				break;
			case R.id.edit_tv_commit:
				// Checks run in this order and stop at the first failure, so the phone format is
				// checked only after every field is non-empty and the address has passed
				// checkSpecial.
				if (TextUtils.isEmpty(edit_et_name.getText().toString())) {
					AppTools.getToast(context, "收货人的姓名不能为空~");
				} else if (!AppTools.checkRealName(edit_et_name.getText()
						.toString())) {
					AppTools.getToast(context, "收货人的姓名不能有特殊符号~");
				} else if (TextUtils.isEmpty(edit_et_phone.getText().toString())) {
					AppTools.getToast(context, "手机号码不能为空~");
				} else if (TextUtils.isEmpty(edit_tv_area.getText().toString())) {
					AppTools.getToast(context, "所在地区不能为空~");
				} else if (TextUtils.isEmpty(edit_et_address.getText()
						.toString())) {
					AppTools.getToast(context, "详细地址不能为空~");
				} else if (!AppTools.checkSpecial(edit_et_address.getText()
						.toString())) {
					AppTools.getToast(context, "详细地址不能有特殊符号~");
				} else if (!AppTools.chekPhone(edit_et_phone.getText()
						.toString())) {
					AppTools.getToast(context, "输入手机号有误，请重新输入~");
				} else {
					// Reaching here means edit_tv_area is non-empty, and only a county tap sets
					// it. That tap needs a city and a province picked first, so p_id, c_id and
					// a_id are all non-null when they are concatenated below.
					requestUserEditAddress();
				}
				break;
			case R.id.include_rl_left:
				finish();
				break;
			}
		}

	}

	/**
	 * 接口 添加收货地址
	 */
	private void requestUserEditAddress() {
		// Without a network connection only a toast is shown and nothing is sent.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("uid", share.getString("uid", ""));
				// region_id joins the three ids with commas; for example, ids 11, 1101 and 110105
				// give "11,1101,110105". region_name concatenates the three names with no
				// separator.
				jsonObject.put("region_id",
						p_id.concat(",").concat(c_id).concat(",").concat(a_id));
				jsonObject.put("region_name",
						new StringBuilder().append(p_title).append(c_title)
								.append(a_title).toString());
				jsonObject.put("consignee", edit_et_name.getText().toString());
				jsonObject.put("address", edit_et_address.getText().toString());
				jsonObject.put("phone_mob", edit_et_phone.getText().toString());
				// Appending "" sends the flag as the string "0" or "1" rather than a number.
				jsonObject.put("is_default", status + "");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// param and value are filled in step, so items pairs with the JSON and sign pairs with
			// the AppTools.encryptionMD5 result. The sign input uses the same JSON string as
			// items, so changing one without the other makes them disagree.
			initArray();
			param.add("items");
			value.add(jsonObject.toString());
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.createStr(
					BaseParam.URL_MENBER_ADD_ADDRESS, jsonObject.toString())));

			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
			HttpRequestApi.generalRequestApi(BaseParam.URL_MENBER_ADD_ADDRESS,
					new HttpRequestApi.HttpRequestApiListener<String>() {
						public void requestListener(String result) {
							AppTools.debug("---：", result);
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							try {
								JSONObject rootJson = new JSONObject(result);
								// This endpoint reports success as the string "1" in ret, while
								// the region endpoints compare ret as an int with 200. A missing
								// ret or a body that is not JSON falls into the catch and shows
								// the same failure toast. Only success closes the screen.
								if (rootJson.getString("ret").equals("1")) {
									AppTools.getToast(context, "添加收货地址成功！");
									finish();
								} else {
									AppTools.getToast(context, "添加收货地址失败！");
								}
							} catch (Exception e) {
								e.printStackTrace();
								AppTools.getToast(context, "添加收货地址失败！");
							}
						}
					}, param, value, true, false);
		}
	}

	/**
	 * 初始化地址列表
	 */
	private void initAreaDialog() {
		// A new dialog and new adapters are built on every tap, but they wrap the same pList,
		// cList and aList fields. Lists loaded earlier, and rows marked earlier, therefore
		// reappear when the dialog is reopened.
		areaDialog = new Dialog(context, R.style.pic_choose_dialog_progress);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_area_city, null);
		pListView = (ListView) view.findViewById(R.id.list_erea_pro);
		cListView = (ListView) view.findViewById(R.id.list_erea_city);
		aListView = (ListView) view.findViewById(R.id.list_erea_ar);

		pAdapter = new AreaAdapter(context, pList);
		cAdapter = new AreaAdapter(context, cList);
		aAdapter = new AreaAdapter(context, aList);

		// 省份列表点击事件
		pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Setting every row to 0 and then the tapped row to 1 leaves exactly one marked
				// province after each tap.
				for (AreaParam param : pList) {
					param.setStatus(0);
				}
				pList.get(position).setStatus(1);
				p_id = pList.get(position).getRegion_id();
				p_title = pList.get(position).getRegion_name();
				pAdapter.notifyDataSetChanged();
				// The old counties are cleared at once, while cList is replaced only when the city
				// response arrives. Clearing edit_tv_area makes validation fail until a county is
				// picked again.
				aList.clear();
				aAdapter.notifyDataSetChanged();
				edit_tv_area.setText("");
				requestCarea(p_id);
			}
		});
		// 城市列表点击事件
		cListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				for (AreaParam param : cList) {
					param.setStatus(0);
				}
				cList.get(position).setStatus(1);
				c_id = cList.get(position).getRegion_id();
				c_title = cList.get(position).getRegion_name();
				cAdapter.notifyDataSetChanged();
				// requestaArea refreshes the county list, using this city's id as the parent.
				requestaArea(c_id);
			}
		});
		// 区县列表点击事件
		aListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				for (AreaParam param : aList) {
					param.setStatus(0);
				}
				aList.get(position).setStatus(1);
				a_id = aList.get(position).getRegion_id();
				a_title = aList.get(position).getRegion_name();
				// The area text is set only once a county is picked and is cleared when a province
				// is picked, so closing the dialog before picking a county leaves edit_tv_area empty.
				edit_tv_area.setText(new StringBuilder().append(p_title)
						.append(c_title).append(a_title).toString());
				// The dialog closes only on a county tap, or on a tap outside it, which keeps the
				// selections made so far.
				areaDialog.dismiss();
			}
		});

		pListView.setAdapter(pAdapter);
		cListView.setAdapter(cAdapter);
		aListView.setAdapter(aAdapter);

		// The dialog is docked to the bottom at full width, with its height fitting its content.
		Window window = areaDialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		areaDialog.setCanceledOnTouchOutside(true);
		areaDialog.show();
	}

	/**
	 * 获取省份列表数据
	 */
	private void requestArea() {
		// This is called only from onCreate, and its response appends to pList without clearing
		// it, so pList holds a single copy of the provinces.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("items");
			// Unlike the city and county requests, no parent_id is sent: items is the empty string
			// and the sign is computed over the empty string too.
			value.add("");
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.createStr(
					BaseParam.URL_REGIONS_BYID, "")));
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
			HttpRequestApi.generalRequestApi(BaseParam.URL_REGIONS_BYID,
					new HttpRequestApi.HttpRequestApiListener<String>() {
						public void requestListener(String result) {

							if (progressDialog != null
									&& progressDialog.isShowing())
								progressDialog.dismiss();
							AppTools.debug("--", result);
							try {
								JSONObject rootJson = new JSONObject(result);
								Gson gson = new Gson();
								// A region response counts as success only when ret parses as the
								// int 200; each retData element is then mapped to AreaParam with
								// Gson. Any other ret leaves the list unchanged, and parse errors
								// are only printed.
								if (rootJson.getInt("ret") == 200) {
									JSONArray jsonArray = rootJson
											.getJSONArray("retData");
									for (int i = 0; i < jsonArray.length(); i++) {
										AreaParam vo = gson.fromJson(
												jsonArray.getString(i)
														.toString(),
												AreaParam.class);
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
	 * 获取市内容，通过id 获取市的结果
	 * 
	 * @param cid
	 *            参数为：id
	 */
	private void requestCarea(String cid) {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			// parent_id carries the id of the tapped province. No progress dialog is shown for
			// city or county lookups, so the list updates without blocking the screen.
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
						public void requestListener(String result) {
							AppTools.debug("--", result);
							try {
								JSONObject rootJson = new JSONObject(result);
								Gson gson = new Gson();
								if (rootJson.getInt("ret") == 200) {
									JSONArray jsonArray = rootJson
											.getJSONArray("retData");
									// cList is cleared only inside the success branch, so a failed
									// or unparsable response keeps the previous province's cities
									// on screen.
									cList.clear();
									for (int i = 0; i < jsonArray.length(); i++) {
										AreaParam vo = gson.fromJson(
												jsonArray.getString(i)
														.toString(),
												AreaParam.class);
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
	 * 获取区块数据
	 * 
	 * @param aid
	 */
	private void requestaArea(String aid) {

		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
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
			value.add(AppTools.encryptionMD5(
					AppTools.createStr(BaseParam.URL_REGIONS_BYID, jsonObject.toString())));
			HttpRequestApi.generalRequestApi(BaseParam.URL_REGIONS_BYID,
					new HttpRequestApi.HttpRequestApiListener<String>() {
						public void requestListener(String result) {
							AppTools.debug("--", result);
							try {
								JSONObject rootJson = new JSONObject(result);
								Gson gson = new Gson();
								if (rootJson.getInt("ret") == 200) {
									JSONArray jsonArray = rootJson.getJSONArray("retData");
									// As with cities, a failed response leaves aList as the
									// province tap left it, which is empty after a new province or
									// the previous city's counties after a new city.
									aList.clear();
									for (int i = 0; i < jsonArray.length(); i++) {
										AreaParam vo = gson.fromJson(
												jsonArray.getString(i).toString(),
												AreaParam.class);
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
}
