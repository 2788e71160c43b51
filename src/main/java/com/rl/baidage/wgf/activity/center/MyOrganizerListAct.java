/*
 * Shows a paged, pull-to-refresh list of members bound to the saved user id, requested with type
 * 2. onCreate sets up the views, sends the first request, then builds the list and adapter.
 * Pull-down resets page to 1, and pull-up moves to the next page while page_total allows it.
 * requestInfo posts a signed JSON query; its callback parses retData into MemberParam objects and
 * passes them to setData, which replaces the list on page 1 and appends on later pages. page is
 * shared by all these steps and is stepped back whenever a request cannot run or fails.
 */
package com.rl.baidage.wgf.activity.center;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.rl.baidage.wgf.adapter.MyOrganzerListAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.MemberParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的组织者
 */
public class MyOrganizerListAct extends MyActivity{
    private Context context = this;
    private PullToRefreshListView mListView;
    private MyOrganzerListAdapter mAdapter;
    private List<MemberParam> listItems;
    private SharedPreferences share;
    /**
     * 1-based page number sent as page; it is raised before a pull-up request and lowered again if
     * that request fails, so it names the last page asked for.
     */
    private int page = 1;
    /**
     * page_size is sent as pageSize. page_total stays 0 until a successful reply sets it, so a
     * pull-up before the first reply is refused (page 2 > 0).
     */
    private int page_size =10,page_total;
    private ImageView backBtn;
    private TextView title;
    private RelativeLayout rl_backBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_organizer_list);
        initViewApp();
        requestInfo();
        initViewData();
    }
    private void initViewApp(){
        // The uid saved in these preferences becomes bind_id in every request; if none is saved,
        // an empty bind_id is sent.
        share = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);
        title = (TextView) findViewById(R.id.include_tv_title);
        backBtn = (ImageView)findViewById(R.id.include_iv_left);
        rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);

        backBtn.setBackgroundResource(R.drawable.bar_back_normal);
        title.setText("我的组织者");

        mListView = (PullToRefreshListView) findViewById(R.id.listener_listview1);
        rl_backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    private void initViewData() {
        listItems = new ArrayList<MemberParam>();
        mAdapter = new MyOrganzerListAdapter(context, listItems);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Going back to page 1 makes setData clear the list before adding the reply
                // instead of appending to it.
                page = 1;
                requestInfo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // The new page is requested while it is within the page_total from the last
                // response (the last page included). Otherwise no request is sent, and the
                // refresh indicator is closed after 200 ms.
                page = page + 1;
                if (page_total >= page) {
                    requestInfo();
                } else {
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListView.onRefreshComplete();
                        }
                    }, 200);
                    AppTools.getToast(context, "没有更多数据了！");
                }

            }
        });
        // BOTH allows pull-down and pull-up; the three labels below apply only to the footer (end)
        // loading layout.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        //底部
        mListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.xlistview_header_hint_loading));
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready));
    }
    private void requestInfo(){
        if(!AppTools.hasInternet(context)){
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
            // Undoes the pull-up increment so the next pull-up asks for the same page again; page
            // never drops below 1.
            if (page > 1) {
                page = page - 1;
            }
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                }
            }, 200);
        }else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("bind_id", share.getString("uid", ""));
                jsonObject.put("type", String.valueOf(2));
                jsonObject.put("page", String.valueOf(page));
                jsonObject.put("pageSize", String.valueOf(page_size));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            initArray();
            // param and value are parallel lists: each name is added just before its value, so
            // index i of one matches index i of the other.
            param.add("items");
            value.add(jsonObject.toString());
            param.add("sign");
            // The sign is derived from the URL and the exact JSON text sent as items, so both must
            // come from the same jsonObject.
            value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_MEMBER_GETBIND_USER_INFOS, jsonObject.toString())));
            progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
            progressDialog.show();
            HttpRequestApi.generalRequestApi(BaseParam.URL_MEMBER_GETBIND_USER_INFOS,new HttpRequestApi.HttpRequestApiListener<String>(){
                @Override
                public void requestListener(String result) {
                    AppTools.debug("==URL_MEMBER_GETBIND_USER_INFOS==",result);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The indicator closes before parsing, so it closes whether the reply
                    // succeeds, is refused or throws.
                    if (mListView.isRefreshing()) {
                        mListView.onRefreshComplete();
                    }
                    try {
                        JSONObject rootJson = new JSONObject(result);
                        Gson gson = new Gson();
                        // Any ret other than 1 counts as a failed page: nothing is added and the
                        // page is stepped back, so a failed page 3 leaves page at 2.
                        if (rootJson.getInt("ret") == 1) {
                            JSONObject jsonObject = rootJson.getJSONObject("retData");
                            page_total = jsonObject.getInt("page_total");
                            JSONArray jsonArray = jsonObject.getJSONArray("data_list");
                            List<MemberParam> forList = new ArrayList<MemberParam>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // getString yields the JSON text of each element, which Gson maps
                                // onto a MemberParam.
                                MemberParam vo = gson.fromJson(jsonArray.getString(i).toString(), MemberParam.class);
                                forList.add(vo);
                            }
                            setData(forList);
                        } else if (page > 1) {
                            page = page - 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (page > 1) {
                            page = page - 1;
                        }
                    }
                }
            },param,value,true,false);
        }
    }

    private void setData(final List<MemberParam> foreshowList){
        // Example: with 10 items shown, a page 2 reply of 10 appends to make 20, while a page 1
        // reply replaces them all with its own items.
        if (page == 1) {
            listItems.clear();
        }
        for (MemberParam vo : foreshowList) {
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
