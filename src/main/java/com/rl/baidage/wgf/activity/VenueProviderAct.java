/*
 * Collects a venue-provider application: a three-level area picked in a bottom dialog, a free-text
 * specialty and agreement consent. On create it fetches the agreement address into xy_url. Opening
 * the area field builds the dialog and loads the top level, and each pick loads the next level
 * until a third-level pick fills the address text. ids and names hold the pick for each level;
 * requestApply joins the three ids with commas, signs and posts the form, and closes the screen on
 * success.
 */
package com.rl.baidage.wgf.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.adapter.AreaAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.vo.AreaParam;
import com.rl.baidage.wgf.vo.BaseParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 场地提供者申请：所在地区（三级地区）、场地特色，同意协议后提交；申请待后台审核（apply_space 为 0）。
 */
public class VenueProviderAct extends MyActivity {
	private Context context = this;
	private TextView ven_tv_address;
	private EditText ven_et_content;
	private CheckBox ven_apply_checkBox;
	private SharedPreferences share;
	/**
	 * Agreement address from requestApplyURL; it stays null until that reply arrives or if it
	 * fails, and WebMarkDetailsAct then loads nothing.
	 */
	private String xy_url;
	/**
	 * Index 0 is the first level, 1 the second and 2 the third; a pick at one level clears the
	 * later slots to null.
	 */
	private String[] ids = new String[3], names = new String[3];
	/**
	 * lists.get(level) is the data behind adapters.get(level); both are cleared and rebuilt each
	 * time the dialog opens.
	 */
	private List<List<AreaParam>> lists = new ArrayList<List<AreaParam>>();
	private List<AreaAdapter> adapters = new ArrayList<AreaAdapter>();
	private Dialog areaDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_apply_venue_provider);
		share = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);
		((TextView) findViewById(R.id.include_tv_title)).setText("场地提供者申请");
		findViewById(R.id.include_iv_left).setBackgroundResource(R.drawable.bar_back_normal);
		ven_tv_address = (TextView) findViewById(R.id.ven_tv_address);
		ven_et_content = (EditText) findViewById(R.id.ven_et_content);
		ven_apply_checkBox = (CheckBox) findViewById(R.id.ven_apply_checkBox);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.include_rl_left:
					finish();
					break;
				case R.id.ven_ll_address:
					initAreaDialog();
					// initAreaDialog must run first so that lists and adapters hold the column
					// that requestArea's callback fills.
					requestArea(0, "");
					break;
				case R.id.ven_agreement_tv:
					startActivity(new Intent(context, WebMarkDetailsAct.class).putExtra("url", xy_url).putExtra("title", "场地提供者协议"));
					break;
				case R.id.ven_apply_tv_commit:
					// The address text is set only by a third-level pick and blanked by any
					// earlier-level pick, so a non-empty field means all three ids hold the last
					// complete choice.
					if (TextUtils.isEmpty(ven_tv_address.getText().toString())) {
						AppTools.getToast(context, "所在地区不能为空！");
					} else if (TextUtils.isEmpty(ven_et_content.getText().toString().trim())) {
						AppTools.getToast(context, "场地特色不能为空！");
					} else if (!ven_apply_checkBox.isChecked()) {
						AppTools.getToast(context, "请先同意场地提供者协议！");
					} else {
						requestApply();
					}
					break;
				}
			}
		};
		for (int id : new int[] { R.id.include_rl_left, R.id.ven_ll_address, R.id.ven_agreement_tv, R.id.ven_apply_tv_commit }) {
			findViewById(id).setOnClickListener(listener);
		}
		requestApplyURL();
	}

	/** The agreement page's address (URL_CONFIGS). */
	private void requestApplyURL() {
		initArrayL();
		param.add("no");
		value.add("user_store_protocol");
		param.add("sign");
		// The signed string uses value.get(0), the first entry initArrayL put in the lists, as the
		// timestamp, together with the fixed key and the token "android".
		value.add(AppTools.encryptionMD5("no=user_store_protocol&timestamp=" + value.get(0) + "&userToken=android"));
		HttpApi.generalRequest(BaseParam.URL_CONFIGS, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				try {
					// The "values" field is the agreement address; on any failure xy_url keeps its
					// current value.
					xy_url = new JSONObject(result).getString("values");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, param, value, true, false);
	}

	private void requestApply() {
		// Joined in level order, e.g. ids "1", "2" and "3" give "1,2,3".
		String areaId = ids[0] + "," + ids[1] + "," + ids[2];
		String uid = share.getString("uid", "");
		initArrayL();
		// Reuses the first entry initArrayL placed, so the signature is built over the same
		// timestamp string the lists already carry.
		String timestamp = value.get(0);
		param.add("memberId");
		value.add(uid);
		param.add("areaId");
		value.add(areaId);
		param.add("specialty");
		// The raw text, spaces included, is sent and signed; the trimmed form was used only for
		// the emptiness check.
		value.add(ven_et_content.getText().toString());
		param.add("sign");
		value.add(AppTools.encryptionMD5(AppTools.createApplySpace(areaId, uid, ven_et_content.getText().toString(), timestamp, "android")));
		progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
		progressDialog.show();
		HttpApi.generalRequest(BaseParam.URL_MEMBER_SPACE_APPLY, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				// Dismissed unconditionally when any reply arrives.
				progressDialog.dismiss();
				try {
					JSONObject rootJson = new JSONObject(result);
					AppTools.getToast(context, rootJson.getString("message"));
					if (rootJson.getString("result").equals("success")) {
						finish();
					}
				} catch (Exception e) {
					// A reply that cannot be parsed, or lacks "message" or "result", gets a
					// generic failure toast, and the form stays open.
					AppTools.getToast(context, "提交失败！");
				}
			}
		}, param, value, true, false);
	}

	/** Province, city and district columns: a pick in one loads the next; the district fills the field. */
	private void initAreaDialog() {
		// A fresh dialog is built on every open, and the lists and adapters are cleared so they
		// point at this dialog's three columns.
		areaDialog = new Dialog(context, R.style.pic_choose_dialog_progress);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_area_city, null);
		int[] listIds = { R.id.list_erea_pro, R.id.list_erea_city, R.id.list_erea_ar };
		lists.clear();
		adapters.clear();
		for (int i = 0; i < 3; i++) {
			// Each column's listener captures its own level and list.
			final int level = i;
			final List<AreaParam> list = new ArrayList<AreaParam>();
			AreaAdapter adapter = new AreaAdapter(context, list);
			lists.add(list);
			adapters.add(adapter);
			ListView listView = (ListView) view.findViewById(listIds[i]);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
					// Only the tapped row ends up with status 1; every other row in that column is
					// reset to 0.
					for (AreaParam area : list) {
						area.setStatus(0);
					}
					list.get(position).setStatus(1);
					adapters.get(level).notifyDataSetChanged();
					ids[level] = list.get(position).getRegion_id();
					names[level] = list.get(position).getRegion_name();
					// For the first two levels, every later column and its id and name are cleared
					// and the address is blanked before the next level is loaded for the picked
					// id, e.g. picking a new first-level region empties the second and third
					// columns.
					if (level < 2) {
						for (int j = level + 1; j < 3; j++) {
							lists.get(j).clear();
							adapters.get(j).notifyDataSetChanged();
							ids[j] = null;
							names[j] = null;
						}
						ven_tv_address.setText("");
						requestArea(level + 1, ids[level]);
					} else {
						// The third pick joins the three names with no separator, e.g. "A", "B"
						// and "C" give "ABC", and closes the dialog.
						ven_tv_address.setText(names[0] + names[1] + names[2]);
						areaDialog.dismiss();
					}
				}
			});
		}
		Window window = areaDialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.BOTTOM);
		// Full width, wrapped height, anchored to the bottom by the gravity set above.
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		areaDialog.setCanceledOnTouchOutside(true);
		areaDialog.show();
	}

	/**
	 * Loads one column. Level 0 sends an empty items string to get the top level, and deeper
	 * levels send a JSON object naming the parent. Only a "ret" of 200 replaces the column's list;
	 * other replies and errors leave it as it was.
	 */
	private void requestArea(final int level, String parentId) {
		String items = "";
		if (level > 0) {
			// Built by concatenation, e.g. parentId "12" gives {"parent_id":"12"}.
			items = "{\"parent_id\":\"" + parentId + "\"}";
		}
		// Uses initArray and HttpRequestApi with a sign from createStr, a different request path
		// from the other calls in this class.
		initArray();
		param.add("items");
		value.add(items);
		param.add("sign");
		value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_REGIONS_BYID, items)));
		HttpRequestApi.generalRequestApi(BaseParam.URL_REGIONS_BYID, new HttpRequestApi.HttpRequestApiListener<String>() {
			@Override
			public void requestListener(String result) {
				try {
					JSONObject rootJson = new JSONObject(result);
					if (rootJson.getInt("ret") == 200) {
						JSONArray array = rootJson.getJSONArray("retData");
						// Fills the column for the level captured when the request was sent, not
						// the one last tapped.
						List<AreaParam> list = lists.get(level);
						list.clear();
						for (int i = 0; i < array.length(); i++) {
							list.add(new Gson().fromJson(array.getString(i), AreaParam.class));
						}
						adapters.get(level).notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, param, value, true, false);
	}
}
