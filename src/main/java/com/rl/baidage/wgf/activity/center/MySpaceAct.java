/*
 * Shows the member's own venues in a list that is loaded once on create and reloaded whenever a
 * started activity returns. requestSpaces signs the member id, posts it to the member-spaces
 * endpoint and refills listItems in place. The adapter was built on that same list, so
 * notifyDataSetChanged is enough to redraw it. The add button is wired only when the caller passed
 * page_state "0"; otherwise the page is read-only.
 */
package com.rl.baidage.wgf.activity.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.adapter.MySpacelistAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.interface_listen.ListItemClick;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.item.MySpaceVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的场地：会员自己的场地及其审核状态；page_state 为 "0" 时右上角"添加"打开 EditorMySpaceAct，回来后重新加载。
 */
public class MySpaceAct extends MyActivity {
	private Context context = this;
	private PullToRefreshListView mListView;
	/**
	 * Shared with mAdapter: keep clearing and adding to this instance rather than replacing it, or
	 * the adapter would keep drawing the old list.
	 */
	private List<MySpaceVo> listItems = new ArrayList<MySpaceVo>();
	private MySpacelistAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_space);
		((TextView) findViewById(R.id.include_tv_title)).setText("我的场地");
		findViewById(R.id.include_iv_left).setBackgroundResource(R.drawable.bar_back_normal);
		findViewById(R.id.include_rl_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv_right = (TextView) findViewById(R.id.include_tv_right);
		if ("0".equals(getIntent().getStringExtra("page_state"))) {
			tv_right.setText("添加");
			tv_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivityForResult(new Intent(context, EditorMySpaceAct.class), 1);
				}
			});
		}
		mListView = (PullToRefreshListView) findViewById(R.id.listener_listview);
		mAdapter = new MySpacelistAdapter(context, listItems, new ListItemClick() {
			public void onClick(View v, View item, int position, int gouping) {
			}

			public void onClickSc(View v, View item, int position, int childPosition) {
			}

			public void onClickAdr(View v, View item, int position, int childPosition) {
			}
		});
		mListView.setAdapter(mAdapter);
		// Pull gestures are off, so the rows change only through requestSpaces.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		requestSpaces();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads after any returning activity, whatever the request or result code, so a
		// cancelled edit also refetches the list.
		requestSpaces();
	}

	private void requestSpaces() {
		initArrayL();
		// A member id that was never saved is sent, and signed, as an empty string.
		String uid = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE).getString("uid", "");
		param.add("memberId");
		value.add(uid);
		param.add("sign");
		// The sign is the MD5 of a fixed-order string: uid 42 with a value.get(0) of 1700 hashes
		// "memberId=42&timestamp=1700&userToken=android". Index 0 of value is read as the
		// timestamp, so this relies on initArrayL leaving that entry before memberId is added.
		value.add(AppTools.encryptionMD5("memberId=" + uid + "&timestamp=" + value.get(0) + "&userToken=android"));
		HttpApi.generalRequest(BaseParam.URL_MEMBER_SPACES, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				try {
					JSONArray array = new JSONObject(result).getJSONArray("items");
					// The list is cleared only after the response parses, so a failed request or
					// bad JSON keeps the old rows.
					listItems.clear();
					for (int i = 0; i < array.length(); i++) {
						listItems.add(new Gson().fromJson(array.getString(i), MySpaceVo.class));
					}
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, param, value, true, false);
	}
}
