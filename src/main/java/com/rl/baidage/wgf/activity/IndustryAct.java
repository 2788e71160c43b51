/*
 * Shows a checklist of specialty categories fetched from the server and returns the checked names
 * to the caller. onCreate builds the title bar, then initListViewData starts the network request
 * and binds listItems to an IndustryChoiceAdapter. The same listItems instance is shared by the
 * adapter, by the response handler (which refills it), by the item-click handler (which flips each
 * entry's status between 0 and 1) and by the confirm button (which reads the statuses). For that
 * reason the list is changed in place and never replaced, so the adapter keeps pointing at the
 * live data.
 */
package com.rl.baidage.wgf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.adapter.IndustryChoiceAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.IndustryParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndustryAct extends MyActivity{
	private Context context=this;
	private PullToRefreshListView mListView;
	private TextView tv_title,tv_right;
	private ImageView iv_backBtn;
	private RelativeLayout rl_backBtn;
	private IndustryChoiceAdapter mAdapter;
	/**
	 * Controls whether requestRealLy shows the blocking progress dialog; it starts true and
	 * nothing in this class changes it.
	 */
	private boolean isShow = true;
	/**
	 * Backing list shared with mAdapter; a status of 1 on an entry means it is checked.
	 */
	private List<IndustryParam> listItems=new ArrayList<IndustryParam>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_industry);
		initViewApp();
		initListViewData();
	}
	/**
	 * 标题
	 */
	private void initViewApp() {
		tv_title = (TextView) findViewById(R.id.include_tv_title);
		iv_backBtn = (ImageView) findViewById(R.id.include_iv_left);
		rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		iv_backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		tv_right=(TextView) findViewById(R.id.include_tv_right);
		tv_title.setText("擅长领域");
		tv_right.setText("确定");
		tv_right.setTextColor(getResources().getColor(R.color.tab_tv_press));
		// Back leaves without setResult, so the caller gets the default RESULT_CANCELED and no
		// selection.
		rl_backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checked specialties go back to ApplyTeacherAct, joined with ","
				StringBuilder names = new StringBuilder();
				for (IndustryParam item : listItems) {
					if (item.getStatus() == 1) {
						// The separator goes before every name except the first, e.g. A(status 1),
						// B(0), C(1) gives "A,C"; with nothing checked the extra is an empty
						// string.
						names.append(names.length() > 0 ? "," : "").append(item.getName());
					}
				}
				setResult(RESULT_OK, new Intent().putExtra("industry", names.toString()));
				finish();
			}
		});
	}
	/**
	 * 列表数据
	 */
	private void initListViewData() {
		requestRealLy();
		mListView=(PullToRefreshListView) findViewById(R.id.indus_listview);
		mAdapter = new IndustryChoiceAdapter(context, listItems);
		mListView.setAdapter(mAdapter);

		// Pull-to-refresh is turned off, so the list is loaded only by the request started from
		// onCreate.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap checks or unchecks the row (the list's header makes positions start at 1)
				IndustryParam item = listItems.get(position - 1);
				// A two-state toggle: 1 becomes 0, and any other value, including one not yet set
				// by the server, becomes 1.
				item.setStatus(item.getStatus() == 1 ? 0 : 1);
				// Redraw so the row's checkbox follows the new status.
				mAdapter.notifyDataSetChanged();
				
			}
		});
		
	}
	/**
	 * 获取网络数据
	 */
	private void requestRealLy() {
		// Without a connection only a toast is shown and the list stays empty.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),Toast.LENGTH_SHORT).show();
		} else {
			// The request body is this one-key JSON object; the same toString() text is sent as
			// items and fed into the sign, so both stay identical.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("identifier", "scly");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			initArray();
			param.add("items");
			value.add(jsonObject.toString());
			param.add("sign");
			// sign is the MD5 of createStr over the category URL and the exact items text.
			value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_GET_CATEGORY, jsonObject.toString())));
			if(isShow){
				progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpRequestApi.generalRequestApi(BaseParam.URL_GET_CATEGORY, new HttpRequestApi.HttpRequestApiListener<String>() {
				@Override
				public void requestListener(String result) {
					AppTools.debug("ly：", result);
					if(progressDialog.isShowing()){
						progressDialog.dismiss();
					}
					try {
						JSONObject rootJson = new JSONObject(result);
						Gson gson = new Gson();
						JSONArray jsonArray=rootJson.getJSONArray("retData");
						// Clearing before refilling makes a repeated response replace the entries
						// rather than append to them.
						listItems.clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							// Each element of retData becomes one IndustryParam via Gson; a
							// malformed element throws into the catch, leaving the entries added
							// before it in the list without a redraw.
							IndustryParam vo=gson.fromJson(jsonArray.getString(i).toString(), IndustryParam.class);
							listItems.add(vo);
						}
						mAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
						// Any failure, such as a non-JSON reply or a missing retData array, ends
						// here with a load-failure toast.
						Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
					}
				}
			}, param, value, true, false);
		}
	}
}
