/*
 * Shows a paged, pull-to-refresh list of venues loaded from a signed HTTP endpoint, with popups
 * that narrow it by type, use, equipment tags or area. onCreate wires the four filter bars and the
 * back button, then sends the list request and two category requests whose replies fill hyList and
 * lyList for the type and use popups. Choosing a type or use resets page to 1, stores it in
 * spaceType or spacePurpose (clearing the other) and asks again. Later pull-down and pull-up
 * gestures go through requestRealSpaceAgain, which reuses whichever filter is stored. Every
 * successful list reply passes through setData, which replaces the rows on page 1 and appends them
 * on later pages.
 */
package com.rl.baidage.wgf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.niceapp.lib.tagview.widget.Tag;
import com.niceapp.lib.tagview.widget.TagListView;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.details.SpaceDetailsAct;
import com.rl.baidage.wgf.adapter.HyChoiceAdapter;
import com.rl.baidage.wgf.adapter.IndustryChoiceAdapter;
import com.rl.baidage.wgf.adapter.SpaceListAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.HyParam;
import com.rl.baidage.wgf.vo.IndustryParam;
import com.rl.baidage.wgf.vo.SpaceParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 场地
 */
public class HomeSpaceAct extends MyActivity {

    /**
     * The activity itself, used as the Context for toasts, loading dialogs, adapters, inflaters
     * and the intent that opens the details screen.
     */
    private Context context = this;
    private RelativeLayout rl_backBtn;
    private ImageView iv_backBtn;// 返回按钮
    private TextView title;// 标题
    /**
     * Nothing in this class changes isShow, so every request method shows the loading dialog
     * before it sends.
     */
    private boolean isShow = true;
    private LinearLayout space_ll_lx;
    private LinearLayout space_ll_yt;
    private LinearLayout space_ll_sb;
    private LinearLayout space_ll_mj;
    /**
     * One field shared by all four filter popups. Each init...Dialog method overwrites it with a
     * new window, and the item, button and background handlers dismiss whatever window it holds at
     * that moment.
     */
    private PopupWindow mPopWin;
    private ListView hyListView;
    private HyChoiceAdapter hyAdapter;

    /**
     * Page number sent as "pages", starting at 1. Pull-down and a new filter set it back to 1,
     * pull-up adds one, and a parse failure in the first three list requests takes one back off.
     */
    private int page = 1;
    /**
     * Rows asked for per request. It is sent as "pageSize" and is also part of the signed map.
     */
    private int pageSize = 20;
    /**
     * Filled by requestRealHy and requestRealYt. These lists outlive each popup, so the status
     * flag marking the last choice is still set when a new adapter later wraps the same list.
     */
    private List<HyParam> hyList = new ArrayList<HyParam>();
    private List<IndustryParam> lyList = new ArrayList<IndustryParam>();

    private ListView lyListView;
    private IndustryChoiceAdapter lyAdapter;

    /**
     * Bound again each time the area popup opens; the confirm button reads both fields.
     */
    private EditText editText1_start;
    private EditText editText2_end;

    /**
     * The type or use filter the last choice set (null for none); pulls page through that list.
     */
    private String spaceType, spacePurpose;

    private PullToRefreshListView mListView;
    /**
     * Backing list of mAdapter. setData changes it in place and then notifies the adapter, so this
     * reference must stay the one given to SpaceListAdapter in initListData.
     */
    private List<SpaceParam> listItems;
    private SpaceListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_space_list);
        // Views and listeners are bound before any request goes out.
        initViewApp();
        initRequest();
    }

    private void initViewApp() {
        rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
        iv_backBtn = (ImageView) findViewById(R.id.include_iv_left);
        title = (TextView)findViewById(R.id.include_tv_title);
        title.setText("场地");
        iv_backBtn.setBackgroundResource(R.drawable.bar_back_normal);
        // 筛选条件
        space_ll_lx = (LinearLayout) findViewById(R.id.space_ll_lx);
        space_ll_yt = (LinearLayout) findViewById(R.id.space_ll_yt);
        space_ll_sb = (LinearLayout) findViewById(R.id.space_ll_sb);
        space_ll_mj = (LinearLayout) findViewById(R.id.space_ll_mj);
        // 设置选择
        space_ll_lx.setOnClickListener(new MyListener());
        space_ll_yt.setOnClickListener(new MyListener());
        space_ll_sb.setOnClickListener(new MyListener());
        space_ll_mj.setOnClickListener(new MyListener());

        rl_backBtn.setOnClickListener(new MyListener()); // 返回监听
    }

    private void initRequest(){
        // The list request is sent before initListData creates mListView, listItems and mAdapter.
        // Its callback uses all three, so it depends on the reply arriving after initListData has
        // run.
        requestRealSpace();
        initListData();
        // Both category requests use the same URL and differ only in the identifier they send.
        // They guard the loading dialog so that, as the second and third requests fired in a row,
        // they do not replace a dialog that is already showing.
        requestRealHy();
        requestRealYt();
    }
    /**
     * @Description 初始化列表
     */
    private void initListData() {
        // Builds the adapter over an empty list and hooks the pull gestures and row clicks. Rows
        // arrive later, through setData.
        mListView = (PullToRefreshListView) findViewById(R.id.space_listView);

        listItems = new ArrayList<SpaceParam>();

        mAdapter = new SpaceListAdapter(context, listItems);
        mListView.setAdapter(mAdapter);
        // Set a listener to be invoked when the list should be refreshed.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Back to the first page, so the reply's setData clears the old rows instead of
                // appending to them.
                page = 1;
                requestRealSpaceAgain();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the next page. For example, with 40 rows loaded at page 2, this sends
                // pages=3, and setData appends up to 20 more rows.
                page++;
                requestRealSpaceAgain();

            }
        });
        // BOTH enables both gestures, so onPullDownToRefresh and onPullUpToRefresh are both
        // reachable.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The arguments (false, true) pick only the end loading layout, so these three labels
        // change the pull-up footer and leave the header's labels as they are.
        mListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getString(R.string.xlistview_header_hint_loading));
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Intent intent = new Intent();
                intent.setClass(context, SpaceDetailsAct.class);

                // The click position is one ahead of the listItems index. A click at position 1
                // opens listItems.get(0), and its id is passed to the details screen as text under
                // "space_id".
                intent.putExtra("space_id",String.valueOf(listItems.get(position-1).getId()));
                    startActivity(intent);
            }
        });
    }

    /**
     * @Description:场地请求列表
     */
    private void requestRealSpace() {
        // When offline it only shows a toast. No request goes out, so no callback will dismiss a
        // dialog or end a refresh.
        if (!AppTools.hasInternet(context)) { // 没有网络
            Toast.makeText(context, getString(R.string.network_err),
                    Toast.LENGTH_SHORT).show();
        } else {
            // 集合初始化 最上方初始化参数
            initArrayL();
            // param and value are parallel lists: each name is added at the same index as its
            // value.
            param.add("pageSize");
            value.add(String.valueOf(pageSize));
            param.add("pages");
            value.add(String.valueOf(page));

            // A TreeMap iterates in key order, so the signed text does not depend on the order of
            // the puts. With page 1 it reads "{pageSize=20, pages=1, timestamp=…, userToken=…}",
            // because "pageSize" sorts before "pages" (capital S is below small s).
            Map<String,String> map=new TreeMap<String,String>();
            // 加密字段
            map.put("pageSize", String.valueOf(pageSize));
            map.put("pages",String.valueOf(page));
            // userToken goes into the signed map only; it is not added to param and value here.
            map.put("userToken","YOUR_USER_TOKEN");
            // The timestamp is taken from value's first slot. This relies on initArrayL having put
            // an entry there before the paging fields were appended.
            map.put("timestamp", value.get(0));// 时间戳
            // String.valueOf on the map gives the AbstractMap form "{k=v, k=v}". That exact text,
            // passed through basicString and MD5, becomes the sign.
            String pp= String.valueOf(map);

            param.add("sign");
            value.add(AppTools.encryptionMD5(AppTools.basicString(""+pp))); // 签名sign

            // 加载提示
            if (isShow) {
                // The dialog is kept in the shared progressDialog field, and the callback
                // dismisses whatever that field holds when the reply arrives.
                progressDialog = dia.getLoginDialog(context,
                        getString(R.string.dialog_msg));
                progressDialog.show();
            }
            HttpApi.generalRequest(BaseParam.URL_SPACE_INDEX, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    AppTools.debug("space：", result);
                    // The dialog is dismissed and the refresh indicator stopped before parsing, so
                    // both end even when the JSON turns out to be malformed.
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    // 数据加载完毕,..
                    if (mListView.isRefreshing()) {
                        mListView.onRefreshComplete();
                    }
                    try {
                        JSONObject rootJson = new JSONObject(result);

                        JSONObject jsonObjMeta = rootJson.getJSONObject("_meta");

                        // A missing "_meta", "totalCount" or "items" key throws JSONException and
                        // lands in the catch below.
                        int totalCount = jsonObjMeta.getInt("totalCount");

                        Gson gson = new Gson();

                        JSONArray jsonArray = rootJson.getJSONArray("items");

                        List<SpaceParam> foreList = new ArrayList<SpaceParam>();
                        for (int i = 0; i < jsonArray.length(); i++) {

                            // Each array element is taken back out as JSON text and mapped onto
                            // SpaceParam by Gson, one object per row.
                            SpaceParam vo = gson.fromJson(jsonArray.getString(i).toString(), SpaceParam.class);

                            foreList.add(vo);
                        }

                        // When the server reports zero matches, setData gets the empty page, which
                        // clears listItems on page 1. The empty view is shown by the list only
                        // while its adapter has no rows.
                        if (totalCount == 0) {
                            TextView textView = new TextView(context);
                            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                            textView.setText("没有查询到相关数据~");
                            textView.setTextColor(getResources().getColor(R.color.app_area_head_title));
                            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                            textView.setVisibility(View.GONE);
                            ((ViewGroup) mListView.getParent()).addView(textView);
                            mListView.setEmptyView(textView);
                            setData(foreList);
                            return;
                        }
                        // 设置数据
                        setData(foreList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Undoes the pull-up's increment, so the next pull-up asks for the same
                        // page again. For example, a failed page 3 leaves page at 2, and the next
                        // pull sends pages=3. Page 1 is never lowered.
                        if (page > 1) page--;
                        AppTools.getToast(context, "数据加载失败~");
                    }
                }
            }, param, value, true, false);
        }
    }

    /**
     * Picks the request from the stored filter: spaceType is checked first, then spacePurpose, and
     * with neither set it sends the unfiltered list request. The selection handlers clear the
     * other field, so at most one of them is set after a choice.
     */
    private void requestRealSpaceAgain() {
        if (spaceType != null) {
            requestRealSpace1(spaceType);
        } else if (spacePurpose != null) {
            requestRealSpace2(spacePurpose);
        } else {
            requestRealSpace();
        }
        // The request methods only toast when offline, so nothing would end the refresh. Here the
        // page step is undone and the indicator released; for example, a pull-up from page 2 to 3
        // while offline returns page to 2.
        if (!AppTools.hasInternet(context) && mListView.isRefreshing()) { // 没有网络
            if (page > 1) page--;
            mListView.onRefreshComplete();
        }
    }

    /**
     * @Description 设置数据
     */
    private void setData(List<SpaceParam> foreshowList) {
        // Page 1 replaces the rows and any later page appends them. An empty page 1 therefore
        // leaves listItems empty.
        if (page == 1) {
            listItems.clear();
        }
        for (SpaceParam vo : foreshowList) {
            listItems.add(vo);
        }
        mAdapter.notifyDataSetChanged();
        mListView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    /**
     * @Description:场地请求1列表
     */
    private void requestRealSpace1(String spaceType) {
        // Same flow as requestRealSpace, with spaceType added as both a sent field and a signed
        // field. The order of the param additions differs, but the sign does not depend on it,
        // because the TreeMap sorts the keys.
        if (!AppTools.hasInternet(context)) { // 没有网络
            Toast.makeText(context, getString(R.string.network_err),
                    Toast.LENGTH_SHORT).show();
        } else {
            // 集合初始化 最上方初始化参数
            initArrayL();
            param.add("pages");
            value.add(String.valueOf(page));
            param.add("pageSize");
            value.add(String.valueOf(pageSize));
            param.add("spaceType");
            value.add(String.valueOf(spaceType));

            Map<String,String> map=new TreeMap<String,String>();
            // 加密字段
            map.put("spaceType", String.valueOf(spaceType));
            map.put("pageSize", String.valueOf(pageSize));
            map.put("pages",String.valueOf(page));
            map.put("userToken","YOUR_USER_TOKEN");
            map.put("timestamp", value.get(0));// 时间戳
            String pp= String.valueOf(map);
            param.add("sign");
            value.add(AppTools.encryptionMD5(AppTools.basicString(""+pp))); // 签名sign

            // 加载提示
            if (isShow) {
                progressDialog = dia.getLoginDialog(context,
                        getString(R.string.dialog_msg));
                progressDialog.show();
            }
            HttpApi.generalRequest(BaseParam.URL_SPACE_INDEX, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    AppTools.debug("space：", result);
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    // 数据加载完毕,..
                    if (mListView.isRefreshing()) {
                        mListView.onRefreshComplete();
                    }
                    try {
                        JSONObject rootJson = new JSONObject(result);

                        JSONObject jsonObjMeta = rootJson.getJSONObject("_meta");

                        int totalCount = jsonObjMeta.getInt("totalCount");

                        Gson gson = new Gson();

                        JSONArray jsonArray = rootJson.getJSONArray("items");

                        List<SpaceParam> foreList = new ArrayList<SpaceParam>();
                        for (int i = 0; i < jsonArray.length(); i++) {

                            SpaceParam vo = gson.fromJson(jsonArray.getString(i).toString(), SpaceParam.class);

                            foreList.add(vo);
                        }

                        // Zero matches are handled as in requestRealSpace: another TextView is
                        // added to the list's parent and made the empty view, then the empty page
                        // clears the rows through setData.
                        if (totalCount == 0) {
                            TextView textView = new TextView(context);
                            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                            textView.setText("没有查询到相关数据~");
                            textView.setTextColor(getResources().getColor(R.color.app_area_head_title));
                            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                            textView.setVisibility(View.GONE);
                            ((ViewGroup) mListView.getParent()).addView(textView);
                            mListView.setEmptyView(textView);
                            setData(foreList);
                            return;
                        }
                        // 设置数据
                        setData(foreList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Rolls page back after a failed pull-up, as in requestRealSpace, so that
                        // the stored type filter is asked again at the same page.
                        if (page > 1) page--;
                        AppTools.getToast(context, "数据加载失败~");
                    }
                }
            }, param, value, true, false);
        }
    }
    /**
     * @Description:列表2
     */
    private void requestRealSpace2(String spacePurpose) {
        // Same flow as requestRealSpace1, with spacePurpose in place of spaceType. Its offline
        // toast uses LENGTH_LONG.
        if (!AppTools.hasInternet(context)) { // 没有网络
            Toast.makeText(context, getString(R.string.network_err),
                    Toast.LENGTH_LONG).show();
        } else {
            // 集合初始化 最上方初始化参数
            initArrayL();
            param.add("pages");
            value.add(String.valueOf(page));
            param.add("pageSize");
            value.add(String.valueOf(pageSize));
            param.add("spacePurpose");
            value.add(String.valueOf(spacePurpose));
            Map<String,String> map=new TreeMap<String,String>();
            // 加密字段
            map.put("spacePurpose", String.valueOf(spacePurpose));
            map.put("pageSize", String.valueOf(pageSize));
            map.put("pages",String.valueOf(page));
            map.put("userToken","YOUR_USER_TOKEN");
            map.put("timestamp", value.get(0));// 时间戳
            String pp= String.valueOf(map);
            param.add("sign");
            value.add(AppTools.encryptionMD5(AppTools.basicString(""+pp))); // 签名sign
            // 加载提示
            if (isShow) {
                progressDialog = dia.getLoginDialog(context,
                        getString(R.string.dialog_msg));
                progressDialog.show();
            }
            HttpApi.generalRequest(BaseParam.URL_SPACE_INDEX, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    AppTools.debug("space：", result);
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    // 数据加载完毕,..
                    if (mListView.isRefreshing()) {
                        mListView.onRefreshComplete();
                    }
                    try {
                        JSONObject rootJson = new JSONObject(result);
                        JSONObject jsonObjMeta = rootJson.getJSONObject("_meta");
                        int totalCount = jsonObjMeta.getInt("totalCount");
                        Gson gson = new Gson();
                        JSONArray jsonArray = rootJson.getJSONArray("items");
                        List<SpaceParam> foreList = new ArrayList<SpaceParam>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SpaceParam vo = gson.fromJson(jsonArray.getString(i).toString(), SpaceParam.class);
                            foreList.add(vo);
                        }
                        if (totalCount == 0) {
                            TextView textView = new TextView(context);
                            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                            textView.setText("没有查询到相关数据~");
                            textView.setTextColor(getResources().getColor(R.color.app_area_head_title));
                            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                            textView.setVisibility(View.GONE);
                            ((ViewGroup) mListView.getParent()).addView(textView);
                            mListView.setEmptyView(textView);
                            setData(foreList);
                            return;
                        }
                        // 设置数据
                        setData(foreList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (page > 1) page--;
                        AppTools.getToast(context, "数据加载失败~");
                    }
                }
            }, param, value, true, false);
        }
    }

    /**
     * @Description:3列表
     */
    private void requestRealSpace3() {
        // Sends the same unfiltered paging fields and sign as requestRealSpace. It differs in its
        // long offline toast, in showing no failure toast, and in leaving page unchanged when
        // parsing fails.
        if (!AppTools.hasInternet(context)) { // 没有网络
            Toast.makeText(context, getString(R.string.network_err),
                    Toast.LENGTH_LONG).show();
        } else {
            // 集合初始化 最上方初始化参数
            initArrayL();
            param.add("pages");
            value.add(String.valueOf(page));
            param.add("pageSize");
            value.add(String.valueOf(pageSize));

            Map<String,String> map=new TreeMap<String,String>();
            // 加密字段
            map.put("pageSize", String.valueOf(pageSize));
            map.put("pages",String.valueOf(page));
            map.put("userToken","YOUR_USER_TOKEN");
            map.put("timestamp", value.get(0));// 时间戳
            String pp= String.valueOf(map);
            param.add("sign");
            value.add(AppTools.encryptionMD5(AppTools.basicString(""+pp))); // 签名sign
            // 加载提示
            if (isShow) {
                progressDialog = dia.getLoginDialog(context,
                        getString(R.string.dialog_msg));
                progressDialog.show();
            }
            HttpApi.generalRequest(BaseParam.URL_SPACE_INDEX, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    AppTools.debug("space：", result);
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    // 数据加载完毕,..
                    if (mListView.isRefreshing()) {
                        mListView.onRefreshComplete();
                    }
                    try {
                        JSONObject rootJson = new JSONObject(result);
                        JSONObject jsonObjMeta = rootJson.getJSONObject("_meta");
                        int totalCount = jsonObjMeta.getInt("totalCount");
                        Gson gson = new Gson();
                        JSONArray jsonArray = rootJson.getJSONArray("items");
                        List<SpaceParam> foreList = new ArrayList<SpaceParam>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SpaceParam vo = gson.fromJson(jsonArray.getString(i).toString(), SpaceParam.class);
                            foreList.add(vo);
                        }
                        if (totalCount == 0) {
                            TextView textView = new TextView(context);
                            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                            textView.setText("没有查询到相关数据~");
                            textView.setTextColor(getResources().getColor(R.color.app_area_head_title));
                            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                            textView.setVisibility(View.GONE);
                            ((ViewGroup) mListView.getParent()).addView(textView);
                            mListView.setEmptyView(textView);
                            setData(foreList);
                            return;
                        }
                        // 设置数据
                        setData(foreList);
                    } catch (JSONException e) {
                        // A parse failure here is only logged: page keeps its value and the user
                        // sees no message.
                        e.printStackTrace();
                    }
                }
            }, param, value, true, false);
        }
    }

    /**
     * @Description:4列表
     */
    private void requestRealSpace4() {
        // Called by the area popup's confirm button. It sends only the paging fields and the sign,
        // built the same way as in requestRealSpace.
        if (!AppTools.hasInternet(context)) { // 没有网络
            Toast.makeText(context, getString(R.string.network_err),
                    Toast.LENGTH_LONG).show();
        } else {
            // 集合初始化 最上方初始化参数
            initArrayL();
            param.add("pages");
            value.add(String.valueOf(page));
            param.add("pageSize");
            value.add(String.valueOf(pageSize));
            Map<String,String> map=new TreeMap<String,String>();
            // 加密字段
            map.put("pageSize", String.valueOf(pageSize));
            map.put("pages",String.valueOf(page));
            map.put("userToken","YOUR_USER_TOKEN");
            map.put("timestamp", value.get(0));// 时间戳
            String pp= String.valueOf(map);
            param.add("sign");
            value.add(AppTools.encryptionMD5(AppTools.basicString(""+pp))); // 签名sign
            // 加载提示
            if (isShow) {
                progressDialog = dia.getLoginDialog(context,
                        getString(R.string.dialog_msg));
                progressDialog.show();
            }
            HttpApi.generalRequest(BaseParam.URL_SPACE_INDEX, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String result) {
                    AppTools.debug("space：", result);
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    // 数据加载完毕,..
                    if (mListView.isRefreshing()) {
                        mListView.onRefreshComplete();
                    }
                    try {
                        JSONObject rootJson = new JSONObject(result);
                        JSONObject jsonObjMeta = rootJson.getJSONObject("_meta");
                        int totalCount = jsonObjMeta.getInt("totalCount");
                        Gson gson = new Gson();
                        JSONArray jsonArray = rootJson.getJSONArray("items");
                        List<SpaceParam> foreList = new ArrayList<SpaceParam>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SpaceParam vo = gson.fromJson(jsonArray.getString(i).toString(), SpaceParam.class);
                            foreList.add(vo);
                        }
                        if (totalCount == 0) {
                            TextView textView = new TextView(context);
                            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                            textView.setText("没有查询到相关数据~");
                            textView.setTextColor(getResources().getColor(R.color.app_area_head_title));
                            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                            textView.setVisibility(View.GONE);
                            ((ViewGroup) mListView.getParent()).addView(textView);
                            mListView.setEmptyView(textView);
                            setData(foreList);
                            return;
                        }
                        // 设置数据
                        setData(foreList);
                    } catch (JSONException e) {
                        // As in requestRealSpace3, a parse failure is only logged and page stays
                        // as it was.
                        e.printStackTrace();
                    }
                }
            }, param, value, true, false);
        }
    }
    /**
     * 场地类型选择
     */
    private void initLxDialog() {
        // Builds and shows the type popup over the shared hyList. A new PopupWindow is created on
        // every open, so repeated taps each build a new window and replace mPopWin.
        LinearLayout mycontainer = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.dialog_salary, null);
        hyListView = (ListView) mycontainer.findViewById(R.id.list_lv_salary);
        // The new adapter wraps the same hyList that requestRealHy fills, so choices loaded before
        // the popup opened are shown at once.
        hyAdapter = new HyChoiceAdapter(context, hyList);
        hyListView.setAdapter(hyAdapter);
        hyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps a single selection: every entry is set to 0 and then the tapped entry to
                // 1, which the adapter can use to mark the choice.
                for (HyParam param : hyList) {
                    param.setStatus(0);
                }
                hyList.get(position).setStatus(1);
                int vv = Integer.valueOf(hyList.get(position).getId());  //类型筛选参数
                // A new filter starts from page 1, so setData replaces the rows. spacePurpose is
                // cleared so that later pulls in requestRealSpaceAgain take the type branch.
                page = 1;
                spaceType = String.valueOf(vv);
                spacePurpose = null;
                // Requests directly with the new type instead of going through
                // requestRealSpaceAgain, so there is no offline rollback of page here.
                requestRealSpace1(spaceType);
                hyAdapter.notifyDataSetChanged();
                mPopWin.dismiss();
            }
        });
        // The last constructor argument makes the window focusable. Full width and height let its
        // background take the taps meant to close it.
        mPopWin = new PopupWindow(mycontainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.investpop_bg));
        mPopWin.setAnimationStyle(R.style.popupWindowAnimation);
        // 控制其位置
        mPopWin.showAsDropDown(space_ll_lx, 5, 1);
        // The focus and outside-touch flags are changed after the window is shown, so update() is
        // called to apply them to the window that is already on screen.
        mPopWin.setFocusable(true);
        mPopWin.setOutsideTouchable(true);
        mPopWin.update();//更新，防止显示不齐
        mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // 点击屏幕外的地方关闭窗口
        mycontainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWin != null && mPopWin.isShowing()) {
                    mPopWin.dismiss();
                }
            }
        });
    }
    /**
     * @Description:请求场地类型数据
     */
    private void requestRealHy() {
        // Loads the venue type choices into hyList through the category endpoint. This request
        // uses initArray and a sign made by createStr over the URL and the JSON body, not the
        // TreeMap signature used by the list requests.
        if (!AppTools.hasInternet(context)) { // 没有网络
            Toast.makeText(context, getString(R.string.network_err),
                    Toast.LENGTH_SHORT).show();
        } else {
            JSONObject jsonObject=new JSONObject();
            try {
                // The identifier in the JSON body picks which category list the server returns;
                // the use request sends a different one.
                jsonObject.put("identifier","gongfeng_space_type");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // 集合初始化 最上方初始化参数
            initArray();
            param.add("items");
            value.add(jsonObject.toString());
            param.add("sign");
            value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_GET_CATEGORY, jsonObject.toString()))); // 签名sign
            // 加载提示
            if (isShow && (progressDialog == null || !progressDialog.isShowing())) {
                progressDialog = dia.getLoginDialog(context,
                        getString(R.string.dialog_msg));
                progressDialog.show();
            }
            HttpRequestApi.generalRequestApi(BaseParam.URL_GET_CATEGORY, new HttpRequestApi.HttpRequestApiListener<String>() {
                @Override
                public void requestListener(String result) {
                    AppTools.debug("lx：", result);
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    // JSON
                    try {
                        JSONObject rootJson = new JSONObject(result);
                        Gson gson = new Gson();
                        JSONArray jsonArray = rootJson.getJSONArray("retData");
                        // Cleared before refilling, so a repeated reply replaces the choices
                        // instead of adding duplicates.
                        hyList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HyParam vo = gson.fromJson(jsonArray.getString(i).toString(), HyParam.class);
                            hyList.add(vo);
                        }
                        // hyAdapter exists only after the type popup has been opened once. Because
                        // hyList is filled before this call and the catch takes any Exception, an
                        // earlier reply still leaves the list ready for that first opening.
                        hyAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, param, value, true, false);
        }
    }
    /**
     * @Description:用途选择
     */
    private void initYtDialog() {
        // Mirrors initLxDialog for the use choices in lyList. It reuses the same list layout and
        // sets spacePurpose instead of spaceType.
        LinearLayout mycontainer = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.dialog_salary, null);
        lyListView = (ListView) mycontainer.findViewById(R.id.list_lv_salary);
        lyAdapter = new IndustryChoiceAdapter(context, lyList);

        lyListView.setAdapter(lyAdapter);
        lyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (IndustryParam param : lyList) {
                    param.setStatus(0);
                }
                lyList.get(position).setStatus(1);
                // ---传入参数
                page = 1;
                // The use id is stored as text. spaceType is cleared on the next line, so
                // requestRealSpaceAgain takes the use branch on later pulls.
                spacePurpose = String.valueOf(lyList.get(position).getId());
                spaceType = null;
                requestRealSpace2(spacePurpose);
                lyAdapter.notifyDataSetChanged();
                mPopWin.dismiss();
            }
        });

        mPopWin = new PopupWindow(mycontainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.investpop_bg));
        mPopWin.setAnimationStyle(R.style.popupWindowAnimation);
        // 控制其位置
        mPopWin.showAsDropDown(space_ll_yt, 5, 1);
        mPopWin.setFocusable(true);
        mPopWin.setOutsideTouchable(true);
        mPopWin.update();//更新，防止显示不齐
        mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // 点击屏幕外的地方关闭窗口
        mycontainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWin != null && mPopWin.isShowing()) {
                    mPopWin.dismiss();
                }
            }
        });
    }

    /**
     * @Description:请求用途数据
     */
    private void requestRealYt() {
        // Loads the use choices into lyList with the same endpoint and signing as requestRealHy,
        // changing only the identifier.
        if (!AppTools.hasInternet(context)) { // 没有网络
            Toast.makeText(context, getString(R.string.network_err),
                    Toast.LENGTH_SHORT).show();
        } else {
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("identifier", "gongfeng_space_uses");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // 集合初始化 最上方初始化参数
            initArray();
            param.add("items");
            value.add(jsonObject.toString());
            param.add("sign");
            value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_GET_CATEGORY, jsonObject.toString()))); // 签名sign
            // 加载提示
            if (isShow && (progressDialog == null || !progressDialog.isShowing())) {
                progressDialog = dia.getLoginDialog(context,
                        getString(R.string.dialog_msg));
                progressDialog.show();
            }

            HttpRequestApi.generalRequestApi(BaseParam.URL_GET_CATEGORY, new HttpRequestApi.HttpRequestApiListener<String>() {
                @Override
                public void requestListener(String result) {
                    AppTools.debug("yt：", result);
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    // JSON
                    try {
                        JSONObject rootJson = new JSONObject(result);
                        Gson gson = new Gson();
                        JSONArray jsonArray = rootJson.getJSONArray("retData");
                        // Cleared and refilled as in requestRealHy. lyAdapter exists only after
                        // the use popup has been opened, and the broad catch covers a reply that
                        // arrives before then.
                        lyList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            IndustryParam vo = gson.fromJson(jsonArray.getString(i).toString(), IndustryParam.class);
                            lyList.add(vo);
                        }
                        lyAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, param, value, true, false);
        }
    }
    /**
     * @Description:设备设施
     */
    private void initSbDialog() {
        // Shows the equipment tags in a TagListView. Every tag starts checked, with an id equal to
        // its index in titles (0 for 全部 through 6 for 停车位), and the popup sets no selection
        // handler or request.
        LinearLayout mycontainer = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.dialog_tagview, null);
        TagListView mTagListView = (TagListView) mycontainer.findViewById(R.id.tagview);
        List<Tag> mTags = new ArrayList<Tag>();
        String[] titles = {"全部", "音响", "投影仪", "无线", "饭店", "宾馆", "停车位"};
        for (int i = 0; i < titles.length; i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(titles[i]);
            mTags.add(tag);
        }
        mTagListView.setTags(mTags);
        // Built, shown and closed the same way as the type popup, through the shared mPopWin.
        mPopWin = new PopupWindow(mycontainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.investpop_bg));
        mPopWin.setAnimationStyle(R.style.popupWindowAnimation);
        // 控制其位置
        mPopWin.showAsDropDown(space_ll_lx, 5, 1);
        mPopWin.setFocusable(true);
        mPopWin.setOutsideTouchable(true);
        mPopWin.update();//更新，防止显示不齐
        mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // 点击屏幕外的地方关闭窗口
        mycontainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWin != null && mPopWin.isShowing()) {
                    mPopWin.dismiss();
                }
            }
        });
    }
    /**
     * @Description:面积
     */
    private void initMjDialog() {
        // Shows the area range popup. Its confirm button starts a new list request only when at
        // least one of the two bounds has been typed.
        LinearLayout mycontainer = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.dialog_area_large, null);
        editText1_start = (EditText) mycontainer.findViewById(R.id.editText1_start);  //起始
        editText2_end = (EditText) mycontainer.findViewById(R.id.editText2_end);
        TextView space_btn_cz = (TextView) mycontainer.findViewById(R.id.space_btn_cz);
        TextView space_btn_qd = (TextView) mycontainer.findViewById(R.id.space_btn_qd);
        space_btn_cz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset button clears both bounds without sending any request.
                editText1_start.setText("");
                editText2_end.setText("");
            }
        });
        space_btn_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects the input only when both fields are empty. For example, a start of "50"
                // with an empty end passes and reloads the list.
                if (TextUtils.isEmpty(editText1_start.getText().toString())&&TextUtils.isEmpty(editText2_end.getText().toString())){
                    AppTools.getToast(context, "输入面积不能为空~");
                }else {
                    page = 1;
                    // Clears both stored filters with a chained assignment, so later pulls fall
                    // through to the unfiltered requestRealSpace.
                    spaceType = spacePurpose = null;
                    requestRealSpace4();
                    mPopWin.dismiss();
                }

            }
        });
        mPopWin = new PopupWindow(mycontainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.investpop_bg));
        mPopWin.setAnimationStyle(R.style.popupWindowAnimation);
        // 控制其位置
        mPopWin.showAsDropDown(space_ll_lx, 5, 1);
        mPopWin.setFocusable(true);
        mPopWin.setOutsideTouchable(true);
        mPopWin.update();//更新，防止显示不齐
        mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // 点击屏幕外的地方关闭窗口
        mycontainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWin != null && mPopWin.isShowing()) {
                    mPopWin.dismiss();
                }
            }
        });
    }
    /**
     * @Description:Dialog点击事件监听
     */
    private class MyListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.space_ll_lx://    场地类型
                    initLxDialog();
                    break;
                case R.id.space_ll_yt://    用途选择
                    initYtDialog();
                    break;
                case R.id.space_ll_sb://    设备设施
                    initSbDialog();
                    break;
                case R.id.space_ll_mj://    面积
                    initMjDialog();
                    break;
                case R.id.include_rl_left:
                    // Closes this screen and returns to the previous one.
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

}
