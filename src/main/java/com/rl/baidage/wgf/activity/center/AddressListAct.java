/*
 * Shows the signed-in member's shipping addresses in a list and opens screens to add or edit them.
 * Each time the screen resumes, requestUsernAddress sends the stored uid with a signature to the
 * address endpoint. It parses the retData array into AddressParam objects and hands them to
 * setData, which refills listItems and refreshes mAdapter. The page field decides whether a load
 * replaces or appends rows; pulling is disabled, so page stays at 1 and every load replaces the
 * list. The header's right text opens the add screen, and a button inside each row opens the edit
 * screen for that row's address.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.adapter.AddressAdapter;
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

/**
 * 收货地址列表Activity
 *
 */
public class AddressListAct extends MyActivity {

    /**
     * The activity itself, used as the Context for toasts, intents, the adapter and the progress
     * dialog.
     */
    private Context context = this;
    private ImageView backBtn; //返回按钮
    private RelativeLayout rl_backBtn; //返回按钮
    private TextView title; //标题
    private PullToRefreshListView mRefreshListView; //listview
    private AddressAdapter mAdapter;

    /**
     * Rows given to mAdapter when it is built; setData clears and refills this list in place
     * before calling notifyDataSetChanged, and the row-button callback reads from it by position.
     */
    private List<AddressParam> listItems;
    private TextView add_right;

    /**
     * Private settings file that holds the member's uid used in the address request.
     */
    private SharedPreferences share;

    /**
     * Page of the next load: 1 makes setData clear listItems first, and any higher value appends.
     * Only the pull callbacks change it.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_address_list);

        initViewApp();
        initData();
    }


    //初始化view
    private void initViewApp() {
        share = getSharedPreferences(BaseParam.SETTINGS_L,MODE_PRIVATE);
        rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);//返回按钮
        backBtn = (ImageView) findViewById(R.id.include_iv_left);//返回按钮
        title = (TextView) findViewById(R.id.include_tv_title);//标题
        add_right = (TextView) findViewById(R.id.include_tv_right);//新增
        backBtn.setBackgroundResource(R.drawable.bar_back_normal);
        //上拉下拉列表
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.address_listview);
        title.setText("收货地址");
        add_right.setText("新增");
        add_right.setTextColor(getResources().getColor(R.color.tab_tv_press));
        rl_backBtn.setOnClickListener(new MyListener());
        add_right.setOnClickListener(new MyListener());
    }

    //初始化listview
    private void initData() {

        listItems = new ArrayList<>();
        // The row-button callback uses the row position to pick the matching address and passes it
        // as the "model" extra to the edit screen; the which argument is ignored, so any button
        // reported here opens that same screen.
        mAdapter = new AddressAdapter(context, listItems, new ListItemBtnClick() {
            @Override
            public void onClick(View item, View widget, int position, int which) {
                Intent intent = new Intent();
                intent.setClass(context,EditShopingAddressAct.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", (Serializable) listItems.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mRefreshListView.setAdapter(mAdapter);
        // Pull down resets to the first page and pull up advances it, but neither callback
        // requests data; with the mode set to DISABLED just below, no pull gesture reaches them.
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
            }
        });
        mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // These labels apply to the end (pull-up) loading layout, since
        // getLoadingLayoutProxy(false, true) selects the end and not the start.
        mRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(
                R.string.xlistview_footer_hint_pull));
        mRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(
                R.string.xlistview_header_hint_loading));
        mRefreshListView.getLoadingLayoutProxy(false, true)
                .setReleaseLabel(getString(R.string.xlistview_footer_hint_ready));
        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    //根据会员id获取收货地址
    private void requestUsernAddress() {
        // Without a network the user only gets a toast: no request is sent and the list keeps its
        // current rows.
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                // If no uid has been stored, an empty string is sent as the uid.
                jsonObject.put("uid", share.getString("uid",""));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            initArray();
            // Names go into param and their values into value in the same order, so the nth name
            // pairs with the nth value.
            param.add("items");
            value.add(jsonObject.toString());
            param.add("sign");
            // The sign is an MD5 of AppTools.createStr over the endpoint URL and the exact items
            // JSON string, so the payload must not change after this line.
            value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_MEMBER_ADDRESS, jsonObject.toString())));
            // The dialog is shown before the call and dismissed first thing in the callback, so it
            // closes even when parsing then fails.
            progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
            progressDialog.show();
            HttpRequestApi.generalRequestApi(BaseParam.URL_MEMBER_ADDRESS, new HttpRequestApi.HttpRequestApiListener<String>() {
                @Override
                public void requestListener(String result) {
                    AppTools.debug("根据ID获取收货地址：", result);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        JSONObject rootJson = new JSONObject(result);
                        Gson gson = new Gson();
                        // A missing or non-array retData throws here. The catch below shows a
                        // message and the list keeps its old rows.
                        JSONArray jsonArray = rootJson.getJSONArray("retData");
                        // Rows are gathered in a separate list and passed to setData only after
                        // every element has parsed, so one bad element leaves listItems unchanged.
                        List<AddressParam> forList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array element is turned back into its JSON text and mapped by
                            // Gson onto AddressParam fields.
                            AddressParam vo = gson.fromJson(jsonArray.getString(i).toString(), AddressParam.class);
                            forList.add(vo);
                        }
                        setData(forList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "获取收货地址失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }, param, value, true, false);
        }

    }

    //    加载数据
    private void setData(List<AddressParam> foreshowList) {

        // Example: with page 1 and 3 addresses returned, the old rows are dropped and the list
        // shows exactly those 3; with page 2 the 3 would be added after the existing rows.
        if (page == 1) {
            listItems.clear();
        }

            for (AddressParam vo : foreshowList) {
                listItems.add(vo);
            }


        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        // This loads on first display and reloads each time the screen returns, e.g. from the
        // add or edit screens.
        requestUsernAddress();
        super.onResume();
    }

    //设置监听
    private class MyListener implements View.OnClickListener {

        /**
         * One listener serves both header controls and dispatches on view id; the add screen opens
         * on top of this one without finishing it.
         */
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.include_rl_left://返回按钮
                    finish();
                    break;
                case R.id.include_tv_right://新增
                    intent.setClass(context, AddShopingAddressAct.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }

        }

    }

}
