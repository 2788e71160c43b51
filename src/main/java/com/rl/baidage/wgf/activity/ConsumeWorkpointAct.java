/*
 * Shows two pull-to-refresh lists of exchange products in a two-page ViewPager, one loaded with
 * types=1 (cash exchange) and one with types=2 (points exchange), and lets a logged-in user
 * exchange a tapped item after confirming a dialog. Tab taps and page swipes both go through
 * doSwitchTab, which resets the shared page counter, rebuilds that tab's adapter and listeners and
 * requests its first page. Each request fills the inherited param/value lists, then appends an MD5
 * sign computed over a sorted map holding the same fields plus a token and the timestamp. The
 * response callback parses the "items" array and either replaces or extends the tab's backing list
 * before refreshing the adapter.
 */
package com.rl.baidage.wgf.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.adapter.JifenPointAdapter;
import com.rl.baidage.wgf.adapter.JobPagerAdapter;
import com.rl.baidage.wgf.adapter.MoneyPointAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.JifenPointVo;
import com.rl.baidage.wgf.vo.MoneyPointVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消费工分的页面
 */
public class ConsumeWorkpointAct extends MyActivity {
    private Context context = this;
    private ViewPager pointPager;
    private ArrayList<View> views;
    private JobPagerAdapter jobPagerAdapter;
    private LayoutInflater inflater;
    private View pointMoneyList, pointjiefenList;
    private TextView title, moneyText, jifenText;
    private ImageView backBtn;
    private RelativeLayout rl_backBtn;
    private MoneyPointAdapter adapter;
    private JifenPointAdapter adapter2;
    /**
     * Backing list for the cash tab; the adapter is built over this same list object, so setData
     * changes what the list shows.
     */
    private List<MoneyPointVo> listItems = new ArrayList<>();
    /**
     * Backing list for the points tab, filled by setData1.
     */
    private List<JifenPointVo> listItems1 = new ArrayList<>();
    private PullToRefreshListView mListView, mListView1;
    private Dialog hintDialog = null;
    /**
     * Nothing in this class changes this flag, so every request opens the progress dialog.
     */
    private boolean isShow = true;
    /**
     * One-based page number shared by both tabs; a tab switch or pull-down sets it to 1, a pull-up
     * adds one, and a failed parse takes that increment back.
     */
    private int pages = 1;
    /**
     * productId holds the id of the last tapped item, so the confirm button's listener reads it
     * after the dialog opens.
     */
    private String m_status, productId;
    private View moneyLine, jifenLine;
    private int pageSize = 10;
    private SharedPreferences share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_consume_workpoint);
        initView();
        initData();
    }

    private void initView() {
        share = getSharedPreferences("settings", MODE_PRIVATE);
        // The caller's status extra decides the header: "10001" wires the back button, while
        // "10002" leaves it without a click listener.
        m_status = getIntent().getStringExtra("m_status1");
        if (m_status.equals("10001")) {
            backBtn = (ImageView) findViewById(R.id.include_iv_left);
            rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
            backBtn.setBackgroundResource(R.drawable.bar_back_normal);
            rl_backBtn.setOnClickListener(new MyListener());
        } else if (m_status.equals("10002")) {

        }
        title = (TextView) findViewById(R.id.include_tv_title);
        pointPager = (ViewPager) findViewById(R.id.pointPager);
        moneyLine = findViewById(R.id.pointMLine);
        jifenLine = findViewById(R.id.pointOfficeLine);
        moneyText = (TextView) findViewById(R.id.point_tv_money);
        jifenText = (TextView) findViewById(R.id.point_tv_jifen);
        title.setText("消费工分");
        inflater = LayoutInflater.from(this);
        // Both tab labels only route through doSwitchTab, so a tap and a swipe share one path.
        moneyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSwitchTab(0);
            }
        });
        jifenText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSwitchTab(1);
            }
        });
    }

    /**
     * The two pages inflate the same layout, so each page's list is found by the same id within
     * its own inflated root.
     */
    private void initData() {
        views = new ArrayList<>();
        jobPagerAdapter = new JobPagerAdapter(views);
        pointMoneyList = inflater.inflate(R.layout.include_pull_listview, null);
        views.add(pointMoneyList);
        pointjiefenList = inflater.inflate(R.layout.include_pull_listview, null);
        views.add(pointjiefenList);
        pointPager.setAdapter(jobPagerAdapter);
        mListView = (PullToRefreshListView) pointMoneyList.findViewById(R.id.m_listview);
        mListView1 = (PullToRefreshListView) pointjiefenList.findViewById(R.id.m_listview);
        // A swipe fires onPageSelected, which hands over to doSwitchTab; when the tab was first
        // set by a tap, this callback is where the loading happens.
        pointPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                doSwitchTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The pager starts on item 0, so this call passes the current-item check and loads the
        // cash tab at once.
        doSwitchTab(0);
    }

    private void doSwitchTab(int whichTab) {
        // When the pager shows another page, it is moved and the method returns; the resulting
        // onPageSelected call re-enters here with a matching index and does the real work, so each
        // switch loads only once.
        if (pointPager.getCurrentItem() != whichTab) {
            pointPager.setCurrentItem(whichTab);
            return;
        }
        // Resetting to page 1 makes the next response replace the list instead of appending to the
        // other tab's page count.
        pages = 1;
        switch (whichTab) {
            case 0:
                moneyText.setTextColor(getResources().getColor(R.color.tab_tv_press));
                jifenText.setTextColor(getResources().getColor(R.color.app_title_font));
                moneyLine.setVisibility(View.VISIBLE);
                jifenLine.setVisibility(View.INVISIBLE);
                initMoney(pointMoneyList);
                break;
            case 1:
                moneyText.setTextColor(getResources().getColor(R.color.app_title_font));
                jifenText.setTextColor(getResources().getColor(R.color.tab_tv_press));
                moneyLine.setVisibility(View.INVISIBLE);
                jifenLine.setVisibility(View.VISIBLE);
                initPoint(pointjiefenList);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化现金兑换页面
     */
    private void initMoney(View money_point) {
        // Starts loading page 1, then attaches a fresh adapter and listeners; since this runs on
        // every visit to the tab, the same listeners are set again each time.
        requestRealMoney(isShow);
        adapter = new MoneyPointAdapter(context, listItems);
        mListView.setAdapter(adapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                pages = 1;
                requestRealMoney(isShow);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                pages++;
                requestRealMoney(isShow);
            }
        });
        // BOTH enables pull-down to reload page 1 and pull-up to fetch the next page; the label
        // calls below change only the end (footer) loading layout, as the proxy is taken with
        // start false and end true.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));//加载前文字
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.xlistview_header_hint_loading));//刷新中文字
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready));//松开刷新

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // No login data means the tap opens the login screen instead of an exchange.
                if (myApp.getLandParam() == null) {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginAct.class);
                    startActivity(intent);
                } else {
                    // The code reads the tapped row at i - 1, treating click position 1 as the
                    // first product.
                    productId = String.valueOf(listItems.get(i - 1).getId());
                    hintDialog = dia.getHintDialog(context, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming sends the exchange request for the stored id and then
                            // closes the dialog.
                            requestReal(productId);
                            hintDialog.dismiss();
                        }
                    }, "确定兑换成现金吗？", true);
                    hintDialog.show();
                }
            }
        });
    }

    /**
     * 初始化积分页面
     */
    private void initPoint(View jifen_point) {
        requestRealJifen(isShow);   // 包含第一次显示列表
        adapter2 = new JifenPointAdapter(context, listItems1);
        mListView1.setAdapter(adapter2);
        mListView1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                pages = 1;
                requestRealJifen(isShow);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                pages++;
                requestRealJifen(isShow);
            }
        });
        mListView1.setMode(PullToRefreshBase.Mode.BOTH);
        mListView1.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));//加载前文字
        mListView1.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.xlistview_header_hint_loading));//刷新中文字
        mListView1.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready));//松开刷新
        mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (myApp.getLandParam() == null) {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginAct.class);
                    startActivity(intent);
                } else {
                    productId = String.valueOf(listItems1.get(i - 1).getId());
                    hintDialog = dia.getHintDialog(context, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestReal(productId);
                            hintDialog.dismiss();
                        }
                    }, "确定兑换成积分吗？", true);
                    hintDialog.show();
                }
            }
        });
    }

    /**
     * 请求兑换现金的产品列表
     */
    private void requestRealMoney(boolean isShow) {
        // initArrayL prepares the param/value lists; the timestamp is read back from value index 0
        // below, so it must already be the first entry there.
        initArrayL();
        param.add("orders");        //排序字段
        value.add("id");
        param.add("ordersType");    //排序类型
        value.add("DESC");
        param.add("pageSize");      //每页显示记录数
        value.add(String.valueOf(pageSize));
        param.add("pages");         //显示第几页
        value.add(String.valueOf(pages));
        param.add("status");        //状态
        value.add(String.valueOf(1));
        param.add("types");         //奖品类型
        value.add(String.valueOf(1));

        // A TreeMap sorts the keys, and String.valueOf prints them as "{key=value, ...}", e.g.
        // "{orders=id, ordersType=DESC, pageSize=10, pages=1, status=1, timestamp=..., types=1,
        // userToken=...}"; this text is the input for the sign, so it must carry the same values
        // sent as parameters.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("pages", String.valueOf(pages));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("orders", "id");
        map.put("ordersType", "DESC");
        map.put("status", String.valueOf(1));
        map.put("types", String.valueOf(1));
        map.put("userToken", "android" + "YOUR_SERVICE_TOKEN");
        map.put("timestamp", value.get(0));
        String encryptionS = String.valueOf(map);
        // The sign is appended last, after every other value it covers has been added.
        param.add("sign");
        value.add(AppTools.encryptionMD5(AppTools.basicString("" + encryptionS)));
        if (isShow) {
            progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
            progressDialog.show();
        }
        // The last two flags are passed to HttpApi unchanged; the callback below handles both
        // parsing and list state.
        HttpApi.generalRequest(BaseParam.URL_EXCH_PRODUCT_LIST, new HttpApi.HttpRequestListener<String>() {
            @Override
            public void requestListener(String data) {
                AppTools.debug("", data);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Ends the pull animation whether the load was a pull-down or a pull-up.
                if (mListView.isRefreshing()) {
                    mListView.onRefreshComplete();
                }
                try {
                    // A reply without an "items" array, or with unparsable text, throws into the
                    // catch block below, so the list is left unchanged.
                    JSONObject rootJson = new JSONObject(data);
                    Gson gson = new Gson();
                    JSONArray jsonArray = rootJson.getJSONArray("items");
                    List<MoneyPointVo> foreList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each array element is read back as a JSON string and mapped by Gson onto
                        // the item type.
                        MoneyPointVo item = gson.fromJson(jsonArray.getString(i).toString(), MoneyPointVo.class);
                        foreList.add(item);
                    }
                    setData(foreList);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Rolls back the pull-up increment so the next pull-up asks for the same page
                    // again; page 1 is never lowered.
                    if (pages > 1) {
                        pages--;
                    }
                    AppTools.getToast(context, "数据加载失败");
                }
            }
        }, param, value, true, false);
    }

    /**
     * 请求兑换积分的产品列表
     */
    private void requestRealJifen(boolean isShow) {
        initArrayL();
        param.add("orders");        //排序字段
        value.add("id");
        param.add("ordersType");    //排序类型
        value.add("DESC");
        param.add("pageSize");      //每页显示记录数
        value.add(String.valueOf(pageSize));
        param.add("pages");         //显示第几页
        value.add(String.valueOf(pages));
        param.add("status");        //状态
        value.add(String.valueOf(1));
        param.add("types");         //奖品类型
        // Same query as the cash tab except the prize type, 2 here against 1 there.
        value.add(String.valueOf(2));

        // The put order differs from the cash request, but the TreeMap sorts the keys, so the
        // signed text has the same layout.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("pages", String.valueOf(pages));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("orders", "id");
        map.put("status", String.valueOf(1));
        map.put("types", String.valueOf(2));
        map.put("ordersType", "DESC");
        map.put("userToken", "android" + "YOUR_SERVICE_TOKEN");
        map.put("timestamp", value.get(0));
        String encryptionS = String.valueOf(map);
        param.add("sign");
        value.add(AppTools.encryptionMD5(AppTools.basicString("" + encryptionS)));
        if (isShow) {
            progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
            progressDialog.show();
        }
        HttpApi.generalRequest(BaseParam.URL_EXCH_PRODUCT_LIST, new HttpApi.HttpRequestListener<String>() {
            @Override
            public void requestListener(String data) {
                AppTools.debug("", data);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (mListView1.isRefreshing()) {
                    mListView1.onRefreshComplete();
                }
                try {
                    JSONObject rootJson = new JSONObject(data);
                    Gson gson = new Gson();
                    JSONArray jsonArray = rootJson.getJSONArray("items");
                    List<JifenPointVo> foreList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JifenPointVo item = gson.fromJson(jsonArray.getString(i).toString(), JifenPointVo.class);
                        foreList.add(item);
                    }
                    setData1(foreList);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (pages > 1) {
                        pages--;
                    }
                    AppTools.getToast(context, "数据加载失败");
                }
            }
        }, param, value, true, false);
    }

    /**
     * 产品兑换
     *
     * @param productId 产品ID
     */
    private void requestReal(String productId) {
        // Exchange requests for both tabs go to one endpoint, carrying only the member and product
        // ids.
        initArrayL();
        param.add("memberId");        //用户id
        // The member id comes from the "settings" preferences and is an empty string when no uid
        // is stored; the signed map reads the same key so the two values match.
        value.add(share.getString("uid", ""));
        param.add("productId");    //产品id
        value.add(productId);
        Map<String, String> map = new TreeMap<String, String>();
        map.put("memberId", share.getString("uid", ""));
        map.put("productId", productId);
        map.put("userToken", "android" + "YOUR_SERVICE_TOKEN");
        map.put("timestamp", value.get(0));
        String encryptionS = String.valueOf(map);
        param.add("sign");
        value.add(AppTools.encryptionMD5(AppTools.basicString("" + encryptionS)));
        if (isShow) {
            progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
            progressDialog.show();
        }
        HttpApi.generalRequest(BaseParam.URL_PRODUCTS_BUY, new HttpApi.HttpRequestListener<String>() {
            @Override
            public void requestListener(String data) {
                AppTools.debug("", data);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject rootJson = new JSONObject(data);
                    Intent tabIntent = new Intent();
                    // An "error" result opens NoWorkPointAct, a "success" result shows the
                    // server's message, and any other result does nothing visible.
                    if (rootJson.getString("result").equals("error")) {
                        tabIntent.setClass(context, NoWorkPointAct.class);
                        startActivity(tabIntent);
                    } else if (rootJson.getString("result").equals("success")) {
                        AppTools.getToast(context, rootJson.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppTools.getToast(context, "兑换结果获取失败");
                }
            }
        }, param, value, true, false);
    }

    private void setData(List<MoneyPointVo> foreshowList) {
        // Page 1 replaces the list and later pages append, e.g. two full pages of ten items leave
        // twenty rows.
        if (pages == 1) {
            listItems.clear();
        }
        for (MoneyPointVo item : foreshowList) {
            listItems.add(item);
        }
        adapter.notifyDataSetChanged();
        mListView.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Points-tab copy of setData, using the same page rule on listItems1 and adapter2.
     */
    private void setData1(List<JifenPointVo> foreshowList) {
        if (pages == 1) {
            listItems1.clear();
        }
        for (JifenPointVo item : foreshowList) {
            listItems1.add(item);
        }
        adapter2.notifyDataSetChanged();
        mListView1.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Only the back area is registered with this listener, and only when the status extra is
     * "10001".
     */
    private class MyListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The back area closes the screen; any other view id is ignored.
            switch (v.getId()) {
                case R.id.include_rl_left:
                    finish();
                    break;
            }
        }
    }
}
