/*
 * Edits one saved shipping address passed in the launching Intent under "model". The form is
 * filled from that address, and a three-level region picker can replace the region. A commit or a
 * delete then posts to the server. onCreate fills the fields, wires the default switch and
 * requests the top-level regions; the picker dialog then chains province, city and district
 * requests, each filling its own list and adapter. Each request fills parallel param and value
 * lists with an items JSON string and an MD5 sign, then calls HttpRequestApi with a callback that
 * toasts and finishes the activity on success.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.rl.baidage.wgf.tools.HttpRequestApi.HttpRequestApiListener;
import com.rl.baidage.wgf.view.EaseSwitchButton;
import com.rl.baidage.wgf.vo.AddressParam;
import com.rl.baidage.wgf.vo.AreaParam;
import com.rl.baidage.wgf.vo.BaseParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditShopingAddressAct extends MyActivity{

	private TextView title,edit_tv_commit,edit_tv_area;
	private ImageView backBtn;
	private RelativeLayout rl_backBtn;
	private EditText edit_et_name,edit_et_phone,edit_et_address;
	private Context context = this;
	private LinearLayout edit_ll_delete,edit_ll_address;
	private EaseSwitchButton switch_owner_leavel;
	/**
	 * Read once in initViewApp; it must be present in the Intent and its is_default must be a
	 * numeric string, or initViewApp throws.
	 */
	private AddressParam model = null;
	private SharedPreferences share;
	/**
	 * pList, cList and aList back the province, city and district adapters; an item's status is 1
	 * for the current pick and 0 for the rest.
	 */
	private List<AreaParam> pList = new ArrayList<AreaParam>();
	private List<AreaParam> cList = new ArrayList<AreaParam>();
	private List<AreaParam> aList = new ArrayList<AreaParam>();
	private Dialog areaDialog;
	private ListView pListView, cListView, aListView;
	private AreaAdapter pAdapter, cAdapter, aAdapter;
	/**
	 * region_id starts as the model's value and is replaced only when a district is picked, in the
	 * form "p_id,c_id,a_id"; it is what commit sends.
	 */
	private String p_id, p_title, c_id, c_title, a_id, a_title, region_id;
	private int status= 0; // 是否为默认地址
	private Dialog delDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_edit_shoping_address);
		initViewApp();
		initSwich();
		requestArea();
	}
	
	private void initViewApp() {
		model = (AddressParam)getIntent().getSerializableExtra("model");
		share = getSharedPreferences(BaseParam.SETTINGS_L, Context.MODE_PRIVATE);
		title = (TextView)findViewById(R.id.include_tv_title);
		backBtn = (ImageView)findViewById(R.id.include_iv_left);
		rl_backBtn = (RelativeLayout)findViewById(R.id.include_rl_left);
		edit_et_name = (EditText)findViewById(R.id.edit_et_name1);
		edit_et_phone = (EditText)findViewById(R.id.edit_et_phone1);
		edit_tv_area = (TextView)findViewById(R.id.edit_tv_area1);
		edit_et_address = (EditText)findViewById(R.id.edit_et_address1);
		edit_tv_commit = (TextView)findViewById(R.id.edit_tv_commit1);
		edit_ll_address = (LinearLayout)findViewById(R.id.edit_ll_address1);
		edit_ll_delete = (LinearLayout)findViewById(R.id.edit_ll_delete1);
		switch_owner_leavel = (EaseSwitchButton) findViewById(R.id.switch_owner_leavel1);
		
		backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		title.setText("收货地址");
		rl_backBtn.setOnClickListener(new MyListener());
		edit_tv_commit.setOnClickListener(new MyListener());
		edit_ll_address.setOnClickListener(new MyListener());
		edit_ll_delete.setOnClickListener(new MyListener());
		
		// Must run after the findViewById calls above, since it writes into those views.
		initViewDate();
		// If is_default is neither "0" nor "1", initViewDate leaves the switch in its layout state
		// while status still takes the parsed number; a non-numeric value throws
		// NumberFormatException here.
		status = Integer.valueOf(model.getIs_default());
		region_id = model.getRegion_id();
	}
	
	private void initViewDate() {
		edit_et_name.setText(model.getConsignee());
		edit_et_phone.setText(model.getPhone_mob());
		edit_tv_area.setText(model.getRegion_name());
		edit_et_address.setText(model.getAddress());
		if (model.getIs_default().equals("0")) {
			switch_owner_leavel.closeSwitch();
		} else if (model.getIs_default().equals("1")) {
			switch_owner_leavel.openSwitch();
		}
	}
	
	private void initSwich() {
		switch_owner_leavel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips the switch and keeps status in step: open means 1, closed means
				// 0, which is the is_default value commit sends.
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
	
	/**
	 * Sends the form text plus addr_id, the current region_id and status; runs only after
	 * MyListener's field checks pass.
	 */
	private void requestUserEditAddress() {
		if(!AppTools.hasInternet(context)){
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			// uid falls back to an empty string when none is stored.
			jsonObject.put("uid", share.getString("uid", ""));
			jsonObject.put("addr_id", model.getAddr_id());
			jsonObject.put("region_id", region_id);
			jsonObject.put("region_name", edit_tv_area.getText().toString());
			jsonObject.put("consignee", edit_et_name.getText().toString());
			jsonObject.put("address", edit_et_address.getText().toString());
			jsonObject.put("phone_mob", edit_et_phone.getText().toString());
			jsonObject.put("is_default", String.valueOf(status));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// param and value are filled in pairs, so the name at each index of param belongs to the
		// value at the same index: items first, then sign.
		initArray();
		param.add("items");
		value.add(jsonObject.toString());
		param.add("sign");
		// The sign hashes the URL joined with the sortStr form of the JSON, while items carries
		// the JSON as built.
		value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_MENBER_ADD_ADDRESS, AppTools.sortStr(jsonObject.toString()))));
		progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
		progressDialog.show();
		HttpRequestApi.generalRequestApi(BaseParam.URL_MENBER_ADD_ADDRESS, new HttpRequestApiListener<String>() {
			@Override
			public void requestListener(String result) {
				AppTools.debug("---：", result);
				// The progress dialog is closed before parsing so it goes away on success, server
				// error and parse failure alike.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					JSONObject rootJson = new JSONObject(result);
					// Success here compares ret as the string "1"; any other value toasts the
					// server's retMsg, and a parse error or missing key falls to the catch and
					// shows the failure toast.
					if(rootJson.getString("ret").equals("1")){
						AppTools.getToast(context, "修改收货地址成功！");
						EditShopingAddressAct.this.finish();
					} else {
						AppTools.getToast(context, rootJson.getString("retMsg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					AppTools.getToast(context, "修改收货地址失败！");
				}
			}
		}, param, value , true , false);
	}
	
	/**
	 * Builds a new dialog and new adapters on every tap of the region row; the lists are fields,
	 * so loaded cities and districts and the earlier picks stay visible when the picker is
	 * reopened.
	 */
	private void initAreaDialog() {
		areaDialog = new Dialog(context, R.style.pic_choose_dialog_progress);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_area_city, null);
		pListView = (ListView) view.findViewById(R.id.list_erea_pro);
		cListView = (ListView) view.findViewById(R.id.list_erea_city);
		aListView = (ListView) view.findViewById(R.id.list_erea_ar);
		pAdapter = new AreaAdapter(context, pList);
		cAdapter = new AreaAdapter(context, cList);
		aAdapter = new AreaAdapter(context, aList);
		pListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Example: tapping row 2 sets every province to 0 and then pList[2] to 1, so
				// exactly one province is marked.
				for (AreaParam param : pList) {
					param.setStatus(0);
				}
				pList.get(arg2).setStatus(1);
				p_id = pList.get(arg2).getRegion_id();
				p_title = pList.get(arg2).getRegion_name();
				pAdapter.notifyDataSetChanged();
				// Picking a province clears the cities and districts shown for the earlier pick,
				// then fetches its cities.
				cList.clear();
				aList.clear();
				cAdapter.notifyDataSetChanged();
				aAdapter.notifyDataSetChanged();
				requestCarea(p_id);
			}
		});
		cListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				for (AreaParam param : cList) {
					param.setStatus(0);
				}
				cList.get(arg2).setStatus(1);
				c_id = cList.get(arg2).getRegion_id();
				c_title = cList.get(arg2).getRegion_name();
				cAdapter.notifyDataSetChanged();
				// The district list keeps its old rows until the response arrives; requestaArea
				// clears aList only when ret is 200.
				requestaArea(c_id);
			}
		});
		aListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				for (AreaParam param : aList) {
					param.setStatus(0);
				}
				aList.get(arg2).setStatus(1);
				a_id = aList.get(arg2).getRegion_id();
				a_title = aList.get(arg2).getRegion_name();
				// Example: p_id "11", c_id "1101", a_id "110105" give "11,1101,110105", while the
				// shown text joins the three names with no separator. Districts appear only after
				// a city pick, in this dialog or an earlier one, so p_id and c_id are set by the
				// time this runs.
				region_id = p_id.concat(",").concat(c_id).concat(",").concat(a_id);
				edit_tv_area.setText(p_title + c_title + a_title);
				areaDialog.dismiss();
			}
		});
		pListView.setAdapter(pAdapter);
		cListView.setAdapter(cAdapter);
		aListView.setAdapter(aAdapter);

		Window window = areaDialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.BOTTOM);// 底部弹出
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		
		// 点击区域外面消失
		areaDialog.setCanceledOnTouchOutside(true);
		
		areaDialog.show();
	}
	
	/**
	 * Loads the top-level regions once, from onCreate, with an empty items value; rows are
	 * appended to pList without clearing, so a second call would duplicate them.
	 */
	private void requestArea() {
		if(!AppTools.hasInternet(context)){
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			return;
		}
		initArray();
		param.add("items");
		value.add("");
		param.add("sign");
		value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_REGIONS_BYID, "")));
		progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
		progressDialog.show();
		HttpRequestApi.generalRequestApi(BaseParam.URL_REGIONS_BYID, new HttpRequestApiListener<String>() {
			@Override
			public void requestListener(String result) {
				// progressDialog is a shared field, so it is null-checked before dismissing.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				AppTools.debug("--", result);
				try {
					JSONObject rootJson = new JSONObject(result);
					Gson gson = new Gson();
					// Region responses count as success only when ret is the number 200; any other
					// value leaves the list unchanged, and parse errors are only printed.
					if(rootJson.getInt("ret") == 200){
						JSONArray jsonArray = rootJson.getJSONArray("retData");
						for(int i = 0 ; i < jsonArray.length() ; i++){
							AreaParam vo = gson.fromJson(jsonArray.getString(i).toString(), AreaParam.class);
							pList.add(vo);
						}
						pAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, param, value , true , false);
	}
	
	/**
	 * Fetches the cities under the given province id, sent as parent_id; unlike requestArea, no
	 * progress dialog is shown.
	 */
	private void requestCarea(String cid) {
		if(!AppTools.hasInternet(context)){
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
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
		value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_REGIONS_BYID, jsonObject.toString())));
		HttpRequestApi.generalRequestApi(BaseParam.URL_REGIONS_BYID, new HttpRequestApiListener<String>() {
			@Override
			public void requestListener(String result) {
				AppTools.debug("--", result);
				try {
					JSONObject rootJson = new JSONObject(result);
					Gson gson = new Gson();
					if(rootJson.getInt("ret") == 200){
						JSONArray jsonArray = rootJson.getJSONArray("retData");
						// Cleared only on success, so after a failed response cList stays empty
						// from the province click.
						cList.clear();
						for(int i = 0 ; i < jsonArray.length() ; i++){
							AreaParam vo = gson.fromJson(jsonArray.getString(i).toString(), AreaParam.class);
							cList.add(vo);
						}
						cAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, param, value , true , false);
	}
	
	/**
	 * Fetches the districts under the given city id; on failure the previous districts stay in
	 * aList.
	 */
	private void requestaArea(String aid) {
		if(!AppTools.hasInternet(context)){
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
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
		value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_REGIONS_BYID, jsonObject.toString())));
		HttpRequestApi.generalRequestApi(BaseParam.URL_REGIONS_BYID, new HttpRequestApiListener<String>() {
			@Override
			public void requestListener(String result) {
				AppTools.debug("--", result);
				try {
					JSONObject rootJson = new JSONObject(result);
					Gson gson = new Gson();
					if(rootJson.getInt("ret") == 200){
						JSONArray jsonArray = rootJson.getJSONArray("retData");
						aList.clear();
						for(int i = 0 ; i < jsonArray.length() ; i++){
							AreaParam vo = gson.fromJson(jsonArray.getString(i).toString(), AreaParam.class);
							aList.add(vo);
						}
						aAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, param, value , true , false);
	}
	
	//删除收货地址
	private void requestDelAddress() {
		if(!AppTools.hasInternet(context)){
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			// The delete request names the id "add_id", and both items and sign use the sortStr
			// form of the JSON.
			jsonObject.put("add_id", model.getAddr_id());
			jsonObject.put("uid", share.getString("uid", ""));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		initArray();
		param.add("items");
		value.add(AppTools.sortStr(jsonObject.toString()));
		param.add("sign");
		value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_MEMBER_DEL_ADDRESS, AppTools.sortStr(jsonObject.toString()))));
		HttpRequestApi.generalRequestApi(BaseParam.URL_MEMBER_DEL_ADDRESS, new HttpRequestApiListener<String>() {
			@Override
			public void requestListener(String result) {
				AppTools.debug("--", result);
				try {
					JSONObject rootJson = new JSONObject(result);
					new Gson();
					// Delete counts as success when ret is the number 1; any other value shows the
					// failure toast, and parse errors are only printed.
					if(rootJson.getInt("ret") == 1){
						AppTools.getToast(context, "删除收货地址成功！");
						EditShopingAddressAct.this.finish();
					} else {
						AppTools.getToast(context, "删除收货地址失败！");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, param, value , true , false);
	}
	
	/**
	 * One listener class serves the back, commit, region and delete views, dispatching on the
	 * clicked view's id.
	 */
	private class MyListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.edit_ll_delete1:
				// Deleting needs a confirm in the hint dialog; delDialog is kept in a field so the
				// confirm handler can dismiss it after starting the request.
				delDialog = dia.getHintDialog(context, new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					requestDelAddress();
					delDialog.dismiss();
				}
				}, "确定删除此收货地址吗？", true);
			delDialog.show();
				break;
			case R.id.edit_ll_address1:
				initAreaDialog();
				break;
			case R.id.include_rl_left:
				EditShopingAddressAct.this.finish();
				break;
			case R.id.edit_tv_commit1:
				// Checks run in order and only the first failure is toasted; the phone format is
				// tested only after all four fields are non-empty, and the area text comes from
				// the model or the picker.
				if(TextUtils.isEmpty(edit_et_name.getText().toString())){
					AppTools.getToast(context, "收货人的姓名不能为空~");
				} else if(TextUtils.isEmpty(edit_et_phone.getText().toString())){
					AppTools.getToast(context, "手机号码不能为空~");
				} else if(TextUtils.isEmpty(edit_tv_area.getText().toString())){
					AppTools.getToast(context, "所在地区不能为空~");
				} else if(TextUtils.isEmpty(edit_et_address.getText().toString())){
					AppTools.getToast(context, "详细地址不能为空~");
				} else if(!AppTools.chekPhone(edit_et_phone.getText().toString())){
					AppTools.getToast(context, "输入手机号有误，请重新输入~");
				} else {
					requestUserEditAddress();
				}
				break;
			}
		}
	}
	
}
