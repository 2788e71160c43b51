/*
 * Shows the organizer's bound members in a list that is fetched once from the server. onCreate
 * sets up the views and an adapter bound to listItems, then sends one signed request keyed by the
 * stored uid. The callback parses the returned member entries with Gson and hands them to setData,
 * which refills listItems in place and tells the adapter to redraw. The left area of the title bar
 * closes the screen and the right text opens the recommend QR-code screen.
 */
package com.rl.baidage.wgf.activity.center;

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
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.adapter.OrganizerMenberAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.item.OranizersMemberVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组织者，我的会员
 **/
public class OrganizersMyMemberAct extends MyActivity {

    private Context context = this;
    private RelativeLayout rl_backBtn;
    private ImageView backBtn;
    private TextView title;
    private TextView tv_right;
    /**
     * Shared with menberAdapter, which is built on this same list object, so setData must change
     * it in place rather than replace it, or the ListView would keep showing the old rows.
     */
    private List<OranizersMemberVo> listItems;
    private ListView mListView;
    private OrganizerMenberAdapter menberAdapter;

    // flag
    private boolean isShow = true;

    /**
     * Page number; nothing here changes it, so every setData call starts by clearing the list.
     */
    private int page = 1;

    private SharedPreferences share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_organizers_member);
        initViewApp();
        requestGetUserInfos();
    }

    private void initViewApp() {
        // The same settings file holds the "uid" that requestGetUserInfos sends as bind_id.
        share = getSharedPreferences(BaseParam.SETTINGS_L, Context.MODE_PRIVATE);
        title = (TextView) findViewById(R.id.include_tv_title);
        backBtn = (ImageView) findViewById(R.id.include_iv_left);
        rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
        tv_right = (TextView) findViewById(R.id.include_tv_right);
        backBtn.setBackgroundResource(R.drawable.bar_back_normal);
        mListView = (ListView) findViewById(R.id.member_listview1);
        title.setText("我的会员");
        tv_right.setText("推荐");
        tv_right.setTextColor(getResources().getColor(R.color.tab_tv_press));

        MyListener listener = new MyListener();
        rl_backBtn.setOnClickListener(listener);
        tv_right.setOnClickListener(listener);
        initViewData();
    }

    private void initViewData() {
        listItems = new ArrayList<OranizersMemberVo>();
        menberAdapter = new OrganizerMenberAdapter(context, listItems);
        mListView.setAdapter(menberAdapter);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                AppTools.getToast(context, "长按删除");
                // Returning false leaves the long press unconsumed; only a toast is shown and no
                // row is removed.
                return false;
            }
        });
    }


    /**
     * 网络请求我的会员
     */
    private void requestGetUserInfos() {
        // Without a connection only a toast appears, no request is made and the list stays empty.
        if (!AppTools.hasInternet(context)) {// 网络未连接
            Toast.makeText(context, getString(R.string.network_err),
                    Toast.LENGTH_LONG).show();
        } else {// 网络已连接
            // 发送数据
            JSONObject jsonObject = new JSONObject();

            try {
                // A missing uid becomes an empty bind_id rather than an error; type is fixed at 1.
                jsonObject.put("bind_id", share.getString("uid", ""));
                jsonObject.put("type", 1);
                AppTools.debug("--", jsonObject.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // 请求参数添加
            initArray();
            // param and value are filled in step, so each name sits at the same index as its
            // value: items carries the JSON body and sign its checksum.
            param.add("items");
            value.add(jsonObject.toString());
            param.add("sign");
            // The sign is the MD5 of AppTools.createStr over the endpoint URL and the exact JSON
            // text sent as items, so both must come from the same jsonObject string.
            value.add(AppTools.encryptionMD5(AppTools.createStr(
                    BaseParam.URL_MEMBER_GETBIND_USER_INFOS, jsonObject.toString())));

            // 请求网路
            // 创建进度条
            progressDialog = dia.getLoginDialog(context, "正在获取...");
            progressDialog.show();

            HttpRequestApi.generalRequestApi(BaseParam.URL_MEMBER_GETBIND_USER_INFOS,
                    new HttpRequestApi.HttpRequestApiListener<String>() {

                        @Override
                        public void requestListener(String result) {
                            // The dialog is closed before parsing so it goes away even when the
                            // reply cannot be read.
                            if (null != progressDialog && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            AppTools.debug("--", result);
                            JSONObject rootJson;
                            try {
                                rootJson = new JSONObject(result);
                                Gson gson = new Gson();

                                // Only ret == 1 counts as success; any other value, or a missing
                                // ret (optInt gives 0), leaves the current list untouched.
                                if (rootJson.optInt("ret") == 1) {
                                    JSONObject sootJson1 = rootJson.getJSONObject("retData");
                                    JSONArray jsonArray = sootJson1.getJSONArray("data_list");

                                    List<OranizersMemberVo> foreList = new ArrayList<OranizersMemberVo>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each element of data_list is turned back into text and
                                        // mapped by Gson onto OranizersMemberVo; one bad element
                                        // throws, is caught below, and drops the whole batch
                                        // because setData is never reached.
                                        OranizersMemberVo vo = gson.fromJson(jsonArray
                                                        .getString(i).toString(),
                                                OranizersMemberVo.class);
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

    private void setData(List<OranizersMemberVo> foreshowList) {
        // On page 1 the old rows are cleared, so a repeated request replaces the list instead of
        // appending to it; any other page would append.
        if (page == 1)
            listItems.clear();
        for (OranizersMemberVo vo : foreshowList) {
            listItems.add(vo);
        }
        menberAdapter.notifyDataSetChanged();
        mListView.post(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    private class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.include_rl_left:// 返回
                    finish();
                    break;
                case R.id.include_tv_right: {// 推荐
                    Intent intent = new Intent();
                    intent.setClass(context, RecommendQrCodeAct.class);
                    startActivity(intent);
                    break;
                }
            }
        }

    }

}
