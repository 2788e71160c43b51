/*
 * Builds a home screen that loads four lists from the same endpoint: recommended meetings,
 * teachers, spaces and banner images, each chosen by its adPosition value and signed from a sorted
 * parameter map. Each response's "items" array is mapped with Gson and handed to a setData method,
 * which fills the list behind a grid adapter and then resizes that grid to fit its items. Banner
 * image URLs become ImageView pages in a ViewPager with a row of dot indicators. A Timer posts to
 * a Handler every three seconds to advance the pager. The shared param and value lists are rebuilt
 * through initArrayL at the start of each request method, and a pull-down refresh resets the
 * meeting page and reruns the whole setup sequence.
 */
package com.rl.baidage.wgf.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.details.HomeTeacherDetails;
import com.rl.baidage.wgf.activity.details.SpaceDetailsAct;
import com.rl.baidage.wgf.adapter.HomeMeetingAdapter;
import com.rl.baidage.wgf.adapter.HomeSpaceAdapter;
import com.rl.baidage.wgf.adapter.HomeTeacherAdapter;
import com.rl.baidage.wgf.adapter.MyPagerAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.view.MyGridView;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.MeetingParamVo;
import com.rl.baidage.wgf.vo.SpaceParamVo;
import com.rl.baidage.wgf.vo.TeacherParamVo;
import com.rl.baidage.wgf.vo.item.BannerVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 *
 * */
public class HomeAct extends MyActivity {
    /**
     * The activity itself, used as the Context for adapters, dialogs, views and intents.
     */
    private Context context = HomeAct.this;
    private TextView mTitle;
    private ImageView include_iv_sao;
    private LinearLayout ll_meetting, ll_teacher, ll_place, ll_equipment;
    private PullToRefreshScrollView scrollView;
    private MyGridView mGridView, mGridView1, mGridView2;
    private HomeMeetingAdapter mAdapter0;
    private HomeTeacherAdapter mAdapter1;
    private HomeSpaceAdapter mAdapter2;
    /**
     * These backing lists are passed to the grid adapters when they are built. The setData methods
     * change them in place and then notify the adapters.
     */
    private List<MeetingParamVo> listItems = new ArrayList<>();
    private List<TeacherParamVo> listItems1 = new ArrayList<>();
    private List<SpaceParamVo> listItems2 = new ArrayList<>();
    private LinearLayout meetingMore, teacherMore, spaceMore;
    private ViewPager viewPager;
    private LinearLayout viewTag;
    /**
     * Index of the banner page now shown. The page-change listener writes it, and the auto-scroll
     * handler reads it to pick the next page.
     */
    private int currentId = 0;
    private MyPagerAdapter adapter;
    private ImageView[] pointers;
    /**
     * One ImageView per banner, rebuilt by setViewPagerData and handed to MyPagerAdapter together
     * with linkUrlList.
     */
    private List<View> viewList = new ArrayList();
    private List<String> linkUrlList = new ArrayList<>();
    private boolean isShow = true;
    /**
     * Paging state per request: meetings ask for 6 per page, teachers 2, spaces 2 and banners 10.
     * Only page0 changes, on refresh. Each setData method clears its list when its page is 1 and
     * appends otherwise.
     */
    private int page0 = 1, pageSize0 = 6, page1 = 1, pageSize1 = 2, page2 = 1, pageSize2 = 2, page3 = 1, pageSize3 = 10;
    private final static int SCANNIN_GREQUEST_CODE = 100010;// 启动二维码扫描

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);

        // initView binds the header and shortcut tiles. initViewRequet then starts the requests
        // and sets up the grids and the banner pager.
        initView();
        initViewRequet();
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.include_tv_title);
        include_iv_sao = (ImageView) findViewById(R.id.include_iv_right);
        ll_meetting = (LinearLayout) findViewById(R.id.main_ll_meetting);
        ll_teacher = (LinearLayout) findViewById(R.id.main_ll_teacher);
        ll_place = (LinearLayout) findViewById(R.id.main_ll_place);
        ll_equipment = (LinearLayout) findViewById(R.id.main_ll_equipment);
        meetingMore = (LinearLayout) findViewById(R.id.home_main_ll_more_meeting);
        teacherMore = (LinearLayout) findViewById(R.id.home_main_ll_more_teacher);
        spaceMore = (LinearLayout) findViewById(R.id.home_main_ll_more_space);

        // The right header icon becomes the scan button, and myListener opens the capture activity
        // when it is tapped.
        include_iv_sao.setBackgroundResource(R.drawable.sao_03);
        mTitle.setText("首页");

        // A new listener instance per view; every one dispatches through myListener.onClick by
        // view id.
        ll_meetting.setOnClickListener(new myListener());
        ll_teacher.setOnClickListener(new myListener());
        ll_place.setOnClickListener(new myListener());
        ll_equipment.setOnClickListener(new myListener());
        include_iv_sao.setOnClickListener(new myListener());
        meetingMore.setOnClickListener(new myListener());
        teacherMore.setOnClickListener(new myListener());
        spaceMore.setOnClickListener(new myListener());
    }

    /**
     * Runs from onCreate and again on every pull-down refresh. It starts the four requests,
     * rebinds the grid and pager adapters to the same lists, and restarts the auto-scroll timer.
     */
    private void initViewRequet() {
        requestRealMeeting();
        requestRealTeacher();
        requestRealSpace();
        initViewList();
        initViewPager();
        requestRealBanner();
        runtime();
    }

    private void initViewList() {
        scrollView = (PullToRefreshScrollView) findViewById(R.id.home_srcl);
        mGridView = (MyGridView) findViewById(R.id.home_list);
        mGridView1 = (MyGridView) findViewById(R.id.home_list_teacher);
        mGridView2 = (MyGridView) findViewById(R.id.home_list_space);
        // A transparent selector removes the pressed highlight from grid items.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridView1.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridView2.setSelector(new ColorDrawable(Color.TRANSPARENT));

        mAdapter0 = new HomeMeetingAdapter(context, listItems);
        mAdapter1 = new HomeTeacherAdapter(context, listItems1);
        mAdapter2 = new HomeSpaceAdapter(context, listItems2);

        mGridView.setAdapter(mAdapter0);
        mGridView1.setAdapter(mAdapter1);
        mGridView2.setAdapter(mAdapter2);

        // OnRefreshListener2 gives separate pull-down and pull-up callbacks. Pull-down resets
        // page0 to 1, so setData replaces the meeting list. Pull-up increments page0, so setData
        // appends the next page. For example, with page0 at 1 a pull-up requests page 2 and adds
        // up to six more meetings.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                page0 = 1;
                initViewRequet();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                page0++;
                initViewRequet();
            }
        });
        // PULL_FROM_START enables only the pull-down gesture on the scroll view.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // An item with ad_type 1 is an advertisement link and opens the web page screen
                // with its link. Any other item holds a meeting whose status string picks the
                // screen. "0", "3" and "8" each open a different screen with the meeting id as
                // hy_id, and any other status opens nothing.
                if (listItems.get(position).getAd_type() == 1) {
                    intent.setClass(context, WebMarkDetailsAct.class);
                    intent.putExtra("url", listItems.get(position).getLink());
                    intent.putExtra("title", "会议信息");
                    startActivity(intent);
                } else {
                    if (listItems.get(position).getMeeting().getStatus().equals("0")) {
                        intent.setClass(context, MeetingDetailsAct1.class);
                        intent.putExtra("hy_id", listItems.get(position).getMeeting().getId());
                        startActivity(intent);
                    } else if (listItems.get(position).getMeeting().getStatus().equals("3")) {
                        intent.setClass(context, MeetingDetailsAct.class);
                        intent.putExtra("hy_id", listItems.get(position).getMeeting().getId());
                        startActivity(intent);
                    } else if (listItems.get(position).getMeeting().getStatus().equals("8")) {
                        intent.setClass(context, MeetingCompleteAct.class);
                        intent.putExtra("hy_id", listItems.get(position).getMeeting().getId());
                        startActivity(intent);
                    }
                }

            }
        });

        mGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Same ad_type rule as the meeting grid. A non-ad item opens the teacher detail
                // screen keyed by the teacher's member_id.
                if (listItems1.get(position).getAd_type() == 1) {
                    intent.setClass(context, WebMarkDetailsAct.class);
                    intent.putExtra("url", listItems1.get(position).getLink());
                    intent.putExtra("title", "讲师信息");
                    startActivity(intent);
                } else {
                    intent.setClass(context, HomeTeacherDetails.class);
                    intent.putExtra("m_id", listItems1.get(position).getTeacher().getMember_id());
                    startActivity(intent);
                }

            }
        });

        mGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // A non-ad space item opens the space detail screen with the space id as space_id.
                if (listItems2.get(position).getAd_type() == 1) {
                    intent.setClass(context, WebMarkDetailsAct.class);
                    intent.putExtra("url", listItems2.get(position).getLink());
                    intent.putExtra("title", "场地信息");
                    startActivity(intent);
                } else {
                    intent.setClass(context, SpaceDetailsAct.class);
                    intent.putExtra("space_id", listItems2.get(position).getSpace().getId());
                    startActivity(intent);
                }

            }
        });

    }

    private void initViewPager() {
        // Sizes the banner area from the screen width at a fixed 2.34 to 1 ratio. For a 1080 px
        // wide display, 1080 / 2.34 = 461.5, which the int cast truncates to 461 px tall.
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        RelativeLayout rl_tab = (RelativeLayout) findViewById(R.id.home_viewpager);
        // RelativeLayout's MATCH_PARENT is inherited from ViewGroup.LayoutParams, so it means the
        // same thing in these LinearLayout params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (int) (width / 2.34));
        rl_tab.setLayoutParams(params);
        viewPager = (ViewPager) findViewById(R.id.home_tabPager);
        viewTag = (LinearLayout) findViewById(R.id.home_tabiv);
        // The pager adapter is given viewList and linkUrlList. setViewPagerData refills viewList
        // and then calls notifyDataSetChanged on this adapter.
        adapter = new MyPagerAdapter(context, viewList, linkUrlList);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * 请求数据会议
     *
     * */
    private void requestRealMeeting() {
        // initArrayL prepares the shared param and value lists. Names and values are then added in
        // matching order, so param.get(i) pairs with value.get(i).
        initArrayL();
        param.add("adPosition");
        value.add("app_recom_meeting");
        param.add("pageSize");
        value.add(String.valueOf(pageSize0));
        param.add("pages");
        value.add(String.valueOf(page0));

        // 自动生成签名
        Map<String, String> map = new TreeMap<>();
        // The TreeMap sorts its keys, so String.valueOf(map) yields a fixed-order string such as
        // "{adPosition=app_recom_meeting, pageSize=6, pages=1, timestamp=..., userToken=android}".
        // That string goes through basicString, the key is appended, and the MD5 digest is sent as
        // sign.
        map.put("adPosition", "app_recom_meeting");
        map.put("pageSize", String.valueOf(pageSize0));
        map.put("pages", String.valueOf(page0));
        map.put("userToken", "android");
        // The signed timestamp is value.get(0), the first entry of the shared value list at the
        // time this request is built.
        map.put("timestamp", value.get(0));
        String s = String.valueOf(map);
        // sign is appended last, after every parameter it covers has been added.
        param.add("sign");
        value.add(AppTools.encryptionMD5(AppTools.basicString(s + "").concat(
                "YOUR_SIGN_KEY")));

        // isShow is never set to false in this class. The meeting and banner requests share one
        // loading dialog, which is only created when none is showing.
        if (isShow && (progressDialog == null || !progressDialog.isShowing())) {
            progressDialog = dia.getLoginDialog(context,
                    getString(R.string.dialog_msg));// 设置加载框
            progressDialog.show();
        }

        HttpApi.generalRequest(BaseParam.URL_REPLACE,
                new HttpApi.HttpRequestListener<String>() {
                    @Override
                    public void requestListener(String result) {
                        AppTools.debug("HomeAct会议：", result);
                        // The meeting and banner callbacks both dismiss the shared dialog, so
                        // whichever returns first closes it.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Ends the indicator of a pull-down refresh so the view can be pulled
                        // again. The teacher and space callbacks leave it alone.
                        if (scrollView.isRefreshing()) {
                            scrollView.onRefreshComplete();
                        }
                        System.out.println("--------");
                        // A JSONException, such as a missing "items" array, is printed and the
                        // meeting list stays as it was.
                        try {
                            JSONObject rootJson = new JSONObject(result);
                            Gson gson = new Gson();
                            // 解析List集合
                            JSONArray jsonArray = rootJson.getJSONArray("items");
                            List<MeetingParamVo> showList = new ArrayList<MeetingParamVo>();
                            // Each array entry is read back as a string and mapped to
                            // MeetingParamVo by Gson, matching JSON keys to field names.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // JSON反序列化
                                MeetingParamVo vo = gson.fromJson(jsonArray.getString(i).toString(),
                                        MeetingParamVo.class);
                                showList.add(vo);
                            }
                            // setData decides by page0 whether these items replace or extend the
                            // current list.
                            setData(showList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, param, value, true, false);
    }

    /**
     * 请求数据讲师
     *
     * */
    private void requestRealTeacher() {
        // Built the same way as the meeting request, with adPosition app_recom_teacher and page
        // size 2. No loading dialog is shown or dismissed for it.
        initArrayL();
        param.add("adPosition");
        value.add("app_recom_teacher");
        param.add("pageSize");
        value.add(String.valueOf(pageSize1));
        param.add("pages");
        value.add(String.valueOf(page1));

        // 自动生成签名
        Map<String, String> map = new TreeMap<>();
        map.put("adPosition", "app_recom_teacher");
        map.put("pageSize", String.valueOf(pageSize1));
        map.put("pages", String.valueOf(page1));
        map.put("userToken", "android");
        map.put("timestamp", value.get(0));
        String s = String.valueOf(map);
        param.add("sign");
        value.add(AppTools.encryptionMD5(AppTools.basicString(s + "").concat(
                "YOUR_SIGN_KEY")));

        HttpApi.generalRequest(BaseParam.URL_REPLACE,
                new HttpApi.HttpRequestListener<String>() {
                    @Override
                    public void requestListener(String result) {
                        AppTools.debug("HomeAct讲师：", result);

                        // On a parse failure the teacher grid keeps its previous items.
                        try {
                            JSONObject rootJson = new JSONObject(result);
                            Gson gson = new Gson();
                            // 解析List集合
                            JSONArray jsonArray = rootJson.getJSONArray("items");
                            List<TeacherParamVo> foreshowList = new ArrayList<TeacherParamVo>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // JSON反序列化
                                TeacherParamVo vo = gson.fromJson(jsonArray.getString(i).toString(),
                                        TeacherParamVo.class);
                                foreshowList.add(vo);
                            }
                            setData1(foreshowList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, param, value, true, false);
    }

    /**
     * 请求数据场地
     *
     * */
    private void requestRealSpace() {
        // Built the same way as the meeting request, with adPosition app_recom_space and page size
        // 2, and without the loading dialog.
        initArrayL();
        param.add("adPosition");
        value.add("app_recom_space");
        param.add("pageSize");
        value.add(String.valueOf(pageSize2));
        param.add("pages");
        value.add(String.valueOf(page2));

        // 自动生成签名
        Map<String, String> map = new TreeMap<>();
        map.put("adPosition", "app_recom_space");
        map.put("pageSize", String.valueOf(pageSize2));
        map.put("pages", String.valueOf(page2));
        map.put("userToken", "android");
        map.put("timestamp", value.get(0));
        String s = String.valueOf(map);
        param.add("sign");
        value.add(AppTools.encryptionMD5(AppTools.basicString(s + "").concat(
                "YOUR_SIGN_KEY")));

        HttpApi.generalRequest(BaseParam.URL_REPLACE,
                new HttpApi.HttpRequestListener<String>() {
                    @Override
                    public void requestListener(String result) {
                        AppTools.debug("HomeAct场地：", result);

                        // On a parse failure the space grid keeps its previous items.
                        try {
                            JSONObject rootJson = new JSONObject(result);
                            Gson gson = new Gson();
                            // 解析List集合
                            JSONArray jsonArray = rootJson.getJSONArray("items");
                            List<SpaceParamVo> foreList = new ArrayList<SpaceParamVo>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // JSON反序列化
                                SpaceParamVo vo = gson.fromJson(jsonArray.getString(i).toString(),
                                        SpaceParamVo.class);
                                foreList.add(vo);
                            }
                            setData2(foreList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, param, value, true, false);
    }

    /**
     * 请求数据
     *
     * */
    private void requestRealBanner() {
        // The banner request adds adType=1, which is also put in the signed map. There it sorts
        // second, as in "{adPosition=app_recom_images, adType=1, pageSize=10, pages=1, ...}".
        initArrayL();
        param.add("adPosition");
        value.add("app_recom_images");
        param.add("adType");
        value.add(String.valueOf(1));
        param.add("pageSize");
        value.add(String.valueOf(pageSize3));
        param.add("pages");
        value.add(String.valueOf(page3));

        // 自动生成签名
        Map<String, String> map = new TreeMap<>();
        map.put("adPosition", "app_recom_images");
        map.put("adType", String.valueOf(1));
        map.put("pageSize", String.valueOf(pageSize3));
        map.put("pages", String.valueOf(page3));
        map.put("userToken", "android");
        map.put("timestamp", value.get(0));
        String s = String.valueOf(map);
        param.add("sign");
        value.add(AppTools.encryptionMD5(AppTools.basicString(s + "").concat(
                "YOUR_SIGN_KEY")));

        if (isShow && (progressDialog == null || !progressDialog.isShowing())) {
            progressDialog = dia.getLoginDialog(context,
                    getString(R.string.dialog_msg));// 设置加载框
            progressDialog.show();
        }

        HttpApi.generalRequest(BaseParam.URL_REPLACE,
                new HttpApi.HttpRequestListener<String>() {
                    @Override
                    public void requestListener(String result) {
                        AppTools.debug("HomeActBanner：", result);
                        // Closes the dialog shown for this request or for the meeting request,
                        // whichever is still open.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        try {
                            JSONObject rootJson = new JSONObject(result);
                            Gson gson = new Gson();
                            // 解析List集合
                            List<String> imageList = new ArrayList<>();
                            JSONArray jsonArray = rootJson.getJSONArray("items");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // JSON反序列化
                                JSONObject object = jsonArray.getJSONObject(i);
                                BannerVo vo = gson.fromJson(object.toString(), BannerVo.class);
                                imageList.add(vo.getPic());
                                linkUrlList.add(vo.getPic());
                            }
                            // The pages are rebuilt even when items is empty, which leaves no
                            // pages and no dots.
                            setViewPagerData(imageList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, param, value, true, false);
    }

    /**
     * 设置gridview的item自适应高度
     *
     * */
    private void setListViewHeightBasedOnChildren(GridView gridView) {
        ListAdapter listAdapter = gridView.getAdapter();
        // Without an adapter there is nothing to measure, so the grid keeps its current height.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {

            // Each item view is built fresh with no convertView and measured with UNSPECIFIED
            // specs, so it reports its natural height instead of one limited by the grid.
            View listItem = listAdapter.getView(i, null, gridView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // The new height is the sum of each item's unconstrained height plus the grid's vertical
        // spacing for each gap between items. For example, two items of 100 px with 10 px spacing
        // give 200 + 10 * 1 = 210 px.
        params.height = totalHeight + gridView.getVerticalSpacing() * (listAdapter.getCount() - 1);
        // Applying the new params requests a layout at the summed height, so the grid grows to the
        // full height of its items.
        gridView.setLayoutParams(params);
    }

    /**
     * 会议
     *
     * */
    private void setData(List<MeetingParamVo> foreshowList) {

        // On page 1 the list is replaced. Later pages append, so page0 of 2 puts the second six
        // meetings after the first six.
        if (page0 == 1) {
            listItems.clear();
        }
        for (MeetingParamVo vo : foreshowList) {
            listItems.add(vo);
        }
        // The adapter is notified first, so its count already includes the new items when the
        // posted height pass runs.
        mAdapter0.notifyDataSetChanged();
        // Posted to the scroll view so the height is worked out after the adapter change has been
        // laid out.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                setListViewHeightBasedOnChildren(mGridView);
            }
        });
    }

    /**
     * 讲师
     *
     * */
    private void setData1(List<TeacherParamVo> foreshowList) {
        // page1 never changes in this class, so each teacher response replaces the whole teacher
        // list.
        if (page1 == 1) {
            listItems1.clear();
        }
        for (TeacherParamVo vo : foreshowList) {
            listItems1.add(vo);
        }
        mAdapter1.notifyDataSetChanged();
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                setListViewHeightBasedOnChildren(mGridView1);
            }
        });
    }

    /**
     * 场地
     *
     * */
    private void setData2(List<SpaceParamVo> foreshowList) {
        // page2 never changes in this class, so each space response replaces the whole space list.
        if (page2 == 1) {
            listItems2.clear();
        }
        for (SpaceParamVo vo : foreshowList) {
            listItems2.add(vo);
        }
        mAdapter2.notifyDataSetChanged();
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                setListViewHeightBasedOnChildren(mGridView2);
            }
        });
    }

    /**
     * 轮播
     *
     * */
    private void setViewPagerData(List<String> imageList) {
        // Pages are rebuilt from scratch on each banner response. The adapter is notified before
        // the dots are made, so the pager and the dot row have the same count.
        viewList.clear();
        for (int i = 0; i < imageList.size(); i++) {
            viewList.add(getView(imageList.get(i)));
        }
        adapter.notifyDataSetChanged();

        viewTag.removeAllViews();
        // One dot per page, each with 10 px left and bottom margins. The first dot gets the
        // tab_iv1 drawable and the rest get tab_iv0.
        pointers = new ImageView[viewList.size()];
        for (int i = 0; i < viewList.size(); i++) {
            ImageView pointer = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 10;
            layoutParams.bottomMargin = 10;
            pointer.setLayoutParams(layoutParams);
            pointer.setScaleType(ImageView.ScaleType.CENTER);
            pointers[i] = pointer;
            if (i == 0) {
                pointers[i].setImageDrawable(getResources().getDrawable(
                        R.drawable.tab_iv1));
            } else {
                pointers[i].setImageDrawable(getResources().getDrawable(
                        R.drawable.tab_iv0));
            }
            viewTag.addView(pointer);
        }
        // Returns the pager to the index held in currentId after the pages are rebuilt.
        viewPager.setCurrentItem(currentId);
    }

    private View getView(String url) {
        // Each banner page is a full-size ImageView cropped to fill the area, and ImageLoader
        // loads the URL into it.
        ImageView view = new ImageView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(url, view);
        return view;
    }

    /**
     * Keeps the dot row and currentId in step with the page shown. pointers must already have been
     * built by setViewPagerData.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // On each pass the selected dot is set to tab_iv1 and any other index to tab_iv0, so
            // exactly one dot ends highlighted. For example, selecting page 1 of 3 highlights dot
            // 1 and clears dots 0 and 2.
            for (int i = 0; i < pointers.length; i++) {
                pointers[arg0].setImageDrawable(getResources().getDrawable(
                        R.drawable.tab_iv1));
                if (arg0 != i) {
                    pointers[i].setImageDrawable(getResources().getDrawable(
                            R.drawable.tab_iv0));
                }
            }
            // Stored so the next auto-scroll tick advances from the page the user or the timer
            // last reached.
            currentId = arg0;

            // The click listener is attached to the page when it is selected and logs currentId.
            viewList.get(arg0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    AppTools.debug("Banner点击事件：", "" + currentId);
                }
            });
        }
    }

    /**
     * 自动滚动任务
     *
     * */
    private Timer timer = null;

    /**
     * Cancels any earlier timer first, because initViewRequet calls this on every refresh and each
     * Timer runs its own thread. The new task first fires after 3 s, then every 3 s.
     */
    private void runtime() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's thread, so it only sends a message. The
                // Handler then moves the pager on the main thread, where views may be changed.
                iniTime.sendEmptyMessage(0);
            }
        };
        timer.scheduleAtFixedRate(task, 3 * 1000, 3 * 1000);
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped and pending messages are removed before super.onDestroy, so no
        // queued tick moves the pager of a destroyed activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        iniTime.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
    private Handler iniTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no banners nothing moves. Otherwise the pager advances one page and wraps from
            // the last page back to the first, so with 4 banners currentId 3 goes to 0. currentId
            // itself is updated by onPageSelected, not here.
            if (viewList.size() > 0) {
                if (currentId == viewList.size() - 1) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(currentId + 1);
                }
            }

        }
    };

    /**
     * 单击事件监听器
     *
     * */
    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Picks the target screen by view id. The meeting tile passes m_status "1001", the
            // meeting "more" link opens RecordTabAct, and the teacher and space "more" links open
            // the same screens as their tiles.
            switch (v.getId()) {
                case R.id.include_iv_right:
                    intent.setClass(context, MipcaActivityCapture.class);
                    startActivity(intent);
                    break;
                case R.id.main_ll_meetting:
                    intent.setClass(context, TabHomeMeetingAct.class);
                    intent.putExtra("m_status", String.valueOf(1001));
                    context.startActivity(intent);
                    break;
                case R.id.main_ll_teacher:
                    intent.setClass(context, HomeTeacherAct.class);
                    context.startActivity(intent);
                    break;
                case R.id.main_ll_place:
                    intent.setClass(context, HomeSpaceAct.class);
                    context.startActivity(intent);
                    break;
                case R.id.main_ll_equipment:
                    intent.setClass(context, HomeEquipmentAct.class);
                    context.startActivity(intent);
                    break;
                case R.id.home_main_ll_more_meeting:
                    intent.setClass(context, RecordTabAct.class);
                    context.startActivity(intent);
                    break;
                case R.id.home_main_ll_more_teacher:
                    intent.setClass(context, HomeTeacherAct.class);
                    context.startActivity(intent);
                    break;
                case R.id.home_main_ll_more_space:
                    intent.setClass(context, HomeSpaceAct.class);
                    context.startActivity(intent);
                    break;
                // Clicks from any other view id start nothing.
                default:
                    break;
            }
        }
    }

}
