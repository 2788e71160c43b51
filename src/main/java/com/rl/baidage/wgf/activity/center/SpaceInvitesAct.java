/*
 * Shows the signed-in member's venue invitations in two swipeable tabs, pending and agreed, each a
 * pull-to-refresh list inside a ViewPager. Tab taps and page swipes both go through doSwitchTab,
 * which restyles the tab headers, rebuilds that tab's list, adapter and listeners, then starts a
 * first-page load. Each load posts the page, the page size, the invite type and status and the
 * member uid from shared preferences, plus a sign value computed over them. The reply's items are
 * parsed with Gson and either replace or extend the list. Pending items can be agreed or refused,
 * and a successful answer reloads the pending list; both tabs share one page counter, reset to 1
 * on every tab switch.
 */
package com.rl.baidage.wgf.activity.center;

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
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.MeetingCompleteAct;
import com.rl.baidage.wgf.activity.MeetingDetailsAct;
import com.rl.baidage.wgf.activity.MeetingDetailsAct1;
import com.rl.baidage.wgf.adapter.JobPagerAdapter;
import com.rl.baidage.wgf.adapter.SpaceInvitesAdapter;
import com.rl.baidage.wgf.adapter.SpaceInvitesAdapter1;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.interface_listen.ListItemClick;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.SpaceItemParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的场地邀请
 */
public class SpaceInvitesAct extends MyActivity {
    /**
     * Held so anonymous listeners and callbacks can pass the activity as a Context without writing
     * SpaceInvitesAct.this.
     */
    private Context context = this;
    /**
     * 通用顶部条
     */
    private TextView tv_title;

    private RelativeLayout bgLl;
    private ImageView backIv;
    private ImageView iv_pop;

    private RelativeLayout rl_right;

    /**
     * Gates the progress dialog for every request; nothing in this class sets it to false, so a
     * dialog is shown each time.
     */
    private boolean isShow = true;
    /**
     * page is the 1-based page number sent as the pages parameter and is shared by both tabs;
     * pageSize fixes 10 items per request.
     */
    private int page = 1, pageSize = 10;

    /**
     * 邀请分页
     */
    private JobPagerAdapter systemAdapter;
    private ViewPager systemPager;
    /**
     * Holds the two inflated tab pages, index 0 pending and index 1 agreed; the index matches the
     * ViewPager position and the doSwitchTab argument.
     */
    private ArrayList<View> views;
    private TextView system_tv_apply, system_tv_agreed;
    private View applyLine, agreedLine;
    private View applyList, agreedList;
    private LayoutInflater inflater;

    /**
     * 申请中项目
     */
    private PullToRefreshListView mListView;
    private SpaceInvitesAdapter mSpaceAdapter;
    /**
     * Backing list of mSpaceAdapter; replaced by a new list on each switch to the pending tab, and
     * read by position in the item and button callbacks.
     */
    private List<SpaceItemParam> listItems;
    /**
     * 同意项目
     */
    private PullToRefreshListView mRefreshListView;
    private SpaceInvitesAdapter1 mSpaceAdapter1;
    /**
     * Backing list for the agreed tab, replaced on each switch to that tab.
     */
    private List<SpaceItemParam> listItems1;

    /**
     * Preferences from which the member uid is read under the key uid; an empty string is sent
     * when it is absent.
     */
    private SharedPreferences share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_space_invites);
        initViewApp();
        initData();
    }

    private void initViewApp() {
        share = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);

        tv_title = (TextView) this.findViewById(R.id.include_tv_title1);
        bgLl = (RelativeLayout) this.findViewById(R.id.include_rl_left1);
        backIv = (ImageView) this.findViewById(R.id.include_iv_left1);
        rl_right = (RelativeLayout) this.findViewById(R.id.include_rl_right1);
        tv_title.setText("场地邀请信");
        bgLl.setOnClickListener(new MyListener());
        backIv.setBackgroundResource(R.drawable.bar_back_normal);

        system_tv_apply = (TextView) findViewById(R.id.space_system_tv_apply);
        system_tv_agreed = (TextView) findViewById(R.id.space_system_tv_agreed);
        applyLine = findViewById(R.id.space_systemApplyLine);
        agreedLine = findViewById(R.id.space_systemAgreedLine);
        iv_pop = (ImageView) this.findViewById(R.id.include_iv_right1);
        systemPager = (ViewPager) findViewById(R.id.space_systemPager);

        /**
         * 切换按钮设置监听
         */
        rl_right.setOnClickListener(new MyListener());
        // Must be set before initData runs, because initData inflates both tab pages with it.
        inflater = LayoutInflater.from(this);
        system_tv_apply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doSwitchTab(0);
            }
        });

        system_tv_agreed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doSwitchTab(1);
            }
        });

    }

    private void initData() {
        /**邀请列表分页*/
        views = new ArrayList<View>();
        systemAdapter = new JobPagerAdapter(views);
        // Both pages inflate the same layout, so each findViewById below searches only within its
        // own inflated page to get a distinct list.
        applyList = inflater.inflate(R.layout.include_pull_listener_listview, null);
        views.add(applyList);
        agreedList = inflater.inflate(R.layout.include_pull_listener_listview, null);
        views.add(agreedList);
        systemPager.setAdapter(systemAdapter);
        mListView = (PullToRefreshListView) applyList.findViewById(R.id.listener_listview);
        mRefreshListView = (PullToRefreshListView) agreedList.findViewById(R.id.listener_listview);

        systemPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // A swipe lands here with the new position already current, so doSwitchTab skips
                // its redirect and loads the tab directly.
                doSwitchTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The pager starts at item 0, so this call styles the pending tab and triggers its first
        // load without changing pages.
        doSwitchTab(0);
    }

    /**
     * The parameter page is the tab index and shadows the page counter field. When the pager shows
     * another tab, this only moves the pager and returns; the move fires onPageSelected, which
     * calls back here with a matching index and does the restyle and load once. Without the
     * return, a tab tap would load the data twice. Indexes other than 0 and 1 change nothing.
     */
    private void doSwitchTab(int page) {
        if (systemPager.getCurrentItem() != page) {
            systemPager.setCurrentItem(page);
            return;
        }
        switch (page) {
            case 0:
                system_tv_apply.setTextColor(getResources().getColor(R.color.tab_tv_press));
                system_tv_agreed.setTextColor(getResources().getColor(R.color.app_title_font));
                applyLine.setVisibility(View.VISIBLE);
                agreedLine.setVisibility(View.INVISIBLE);

                initSetDataApplying();
                break;
            case 1:
                system_tv_apply.setTextColor(getResources().getColor(R.color.app_title_font));
                system_tv_agreed.setTextColor(getResources().getColor(R.color.tab_tv_press));
                applyLine.setVisibility(View.INVISIBLE);
                agreedLine.setVisibility(View.VISIBLE);

                initSetDataAgreed();
                break;
        }
    }

    /**
     * ListView绑定数据
     */
    private void initSetDataApplying() {
        // Resetting to 1 makes setData clear the list, so a switch back to this tab shows only
        // fresh first-page data.
        page = 1;
        requestRealSpace(); // 申请中邀请
        // The list and adapter are created after the request is sent; setData reads the listItems
        // field when the reply arrives, so it fills this new list rather than one from an earlier
        // switch.
        listItems = new ArrayList<SpaceItemParam>();
        mSpaceAdapter = new SpaceInvitesAdapter(context, listItems, new ListItemClick() {
            @Override
            public void onClickSc(View item, View widget, int position, int which) {
                // onClickSc refuses and onClick agrees; the adapter's position is used directly,
                // with no header offset, unlike the item click below.
                String invite_id = listItems.get(position).getId();
                requestRealHandle(invite_id, "refusal");
            }

            @Override
            public void onClickAdr(View item, View widget, int position, int which) {

            }

            @Override
            public void onClick(View item, View widget, int position, int which) {
                String invite_id = listItems.get(position).getId();
                requestRealHandle(invite_id, "agree");
            }
        });
        mListView.setAdapter(mSpaceAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                page = 1;
                requestRealSpace();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up requests the next page, for example 1 to 2, and setData then appends
                // instead of clearing; with no network, stopRefresh steps it back.
                page += 1;
                requestRealSpace();
            }
        });
        // BOTH enables pull-down refresh and pull-up paging; the three labels below are set on the
        // end loading layout only, since the proxy is asked for end but not start.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.xlistview_header_hint_loading));
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position - 1 skips the header row the pull-to-refresh list adds at index 0.
                // Status 0 opens MeetingDetailsAct, 3 opens MeetingDetailsAct1, 8 opens
                // MeetingCompleteAct, and 9 shows a toast that the meeting was cancelled or taken
                // offline; any other status does nothing. Each launch passes the meeting id as the
                // string extra hy_id.
                if (listItems.get(position - 1).getMeeting_status() == 0) {
                    intent.setClass(context, MeetingDetailsAct.class);
                    intent.putExtra("hy_id", String.valueOf(listItems.get(position - 1).getMeeting_id()));
                    context.startActivity(intent);
                } else if (listItems.get(position - 1).getMeeting_status() == 3) {
                    intent.setClass(context, MeetingDetailsAct1.class);
                    intent.putExtra("hy_id", String.valueOf(listItems.get(position - 1).getMeeting_id()));
                    context.startActivity(intent);
                } else if (listItems.get(position - 1).getMeeting_status() == 8) {
                    intent.setClass(context, MeetingCompleteAct.class);
                    intent.putExtra("hy_id", String.valueOf(listItems.get(position - 1).getMeeting_id()));
                    context.startActivity(intent);
                } else if (listItems.get(position - 1).getMeeting_status() == 9) {
                    AppTools.getToast(context, "会议已经取消或者已下线！");
                }
            }
        });
    }

    /**
     * ListView绑定数据
     */
    private void initSetDataAgreed() {
        page = 1;
        // Same flow as the pending tab, but its adapter callbacks do nothing, so agreed
        // invitations cannot be answered from this list.
        requestRealSpace1(); // 已同意邀请
        listItems1 = new ArrayList<SpaceItemParam>();
        mSpaceAdapter1 = new SpaceInvitesAdapter1(context, listItems1, new ListItemClick() {
            @Override
            public void onClickSc(View item, View widget, int position, int which) {
            }

            @Override
            public void onClickAdr(View item, View widget, int position, int which) {
            }

            @Override
            public void onClick(View item, View widget, int position, int which) {
            }
        });
        mRefreshListView.setAdapter(mSpaceAdapter1);
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                page = 1;
                requestRealSpace1();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                page += 1;
                requestRealSpace1();
            }
        });
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));
        mRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.xlistview_header_hint_loading));
        mRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready));
        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Same position offset and status mapping as the pending tab's item click.
                if (listItems1.get(position - 1).getMeeting_status() == 0) {
                    intent.setClass(context, MeetingDetailsAct.class);
                    intent.putExtra("hy_id", String.valueOf(listItems1.get(position - 1).getMeeting_id()));
                    context.startActivity(intent);
                } else if (listItems1.get(position - 1).getMeeting_status() == 3) {
                    intent.setClass(context, MeetingDetailsAct1.class);
                    intent.putExtra("hy_id", String.valueOf(listItems1.get(position - 1).getMeeting_id()));
                    context.startActivity(intent);
                } else if (listItems1.get(position - 1).getMeeting_status() == 8) {
                    intent.setClass(context, MeetingCompleteAct.class);
                    intent.putExtra("hy_id", String.valueOf(listItems1.get(position - 1).getMeeting_id()));
                    context.startActivity(intent);
                } else if (listItems1.get(position - 1).getMeeting_status() == 9) {
                    AppTools.getToast(context, "会议已经取消或者已下线！");
                }
            }
        });
    }

    private void requestRealSpace() { // 申请中数据
        // Without a network connection no request is made; stopRefresh ends any pull in progress
        // and undoes a pull-up page step.
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
            stopRefresh(mListView);
        } else {
            initArrayL();
            param.add("pages");
            value.add(String.valueOf(page));
            param.add("pageSize");
            value.add(String.valueOf(pageSize));
            param.add("inviteType");
            value.add(String.valueOf(2));
            param.add("inviteStatus");
            // inviteStatus 1 selects pending invitations, while requestRealSpace1 sends 2 for
            // agreed ones; both send inviteType 2 to the same list URL.
            value.add(String.valueOf(1));
            param.add("invitees");
            value.add(share.getString("uid", ""));

            // The sign input is built from a TreeMap so its keys come out in String order, where
            // uppercase sorts before lowercase: for page 1 and pageSize 10, String.valueOf yields
            // {inviteStatus=1, inviteType=2, invitees=<uid>, pageSize=10, pages=1, timestamp=<t>,
            // userToken=android}. A key or value added to param must also go into this map in the
            // same form, or the two will differ.
            Map<String, String> map = new TreeMap<String, String>();
            map.put("pages", String.valueOf(page));
            map.put("pageSize", String.valueOf(pageSize));
            map.put("inviteType", String.valueOf(2));
            map.put("inviteStatus", String.valueOf(1));
            map.put("invitees", share.getString("uid", ""));
            map.put("userToken", "android");
            // The signed timestamp is copied from value.get(0), so it is whatever sits at index 0
            // of value once initArrayL and the adds above have run.
            map.put("timestamp", value.get(0));
            String key = String.valueOf(map);
            param.add("sign");
            // The map text goes through AppTools.basicString, gets a fixed suffix appended, and
            // AppTools.encryptionMD5 turns the result into the sign value, added last to both
            // param and value.
            value.add(AppTools.encryptionMD5(AppTools.basicString("" + key).concat("SIGN_SECRET_PLACEHOLDER")));
            if (isShow) {
                progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
                progressDialog.show();
            }
            HttpApi.generalRequest(BaseParam.URL_MEMBER_INCITES_LIST, new HttpApi.HttpRequestListener<String>() {

                @Override
                public void requestListener(String result) {
                    AppTools.debug("space：", result);
                    // progressDialog here is the one created above while isShow is true.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    // The pull indicator is closed only if the list is refreshing, as after a
                    // pull-down or pull-up, not after a tab-switch load.
                    if (mListView.isRefreshing())
                        mListView.onRefreshComplete();
                    try {
                        JSONObject rootJson = new JSONObject(result);
                        Gson gson = new Gson();
                        // Each element of items is turned back into JSON text and mapped to
                        // SpaceItemParam by Gson; a missing items array or a non-JSON reply throws
                        // JSONException, shows a load-failure toast and leaves the list unchanged.
                        JSONArray jsonArray = rootJson.getJSONArray("items");
                        List<SpaceItemParam> foreList = new ArrayList<SpaceItemParam>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SpaceItemParam vo = gson.fromJson(jsonArray.getString(i).toString(), SpaceItemParam.class);
                            foreList.add(vo);
                        }
                        setData(foreList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppTools.getToast(context, "数据加载失败");
                    }
                }
            }, param, value, true, false);
        }
    }

    /**
     * Mirror of requestRealSpace for the agreed tab: it sends inviteStatus 2, closes
     * mRefreshListView's pull and hands results to setData1, so its sign map differs only in
     * inviteStatus=2.
     */
    private void requestRealSpace1() { // 已同意数据
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
            stopRefresh(mRefreshListView);
        } else {
            initArrayL();
            param.add("pages");
            value.add(String.valueOf(page));
            param.add("pageSize");
            value.add(String.valueOf(pageSize));
            param.add("inviteType");
            value.add(String.valueOf(2));
            param.add("inviteStatus");
            value.add(String.valueOf(2));
            param.add("invitees");
            value.add(share.getString("uid", ""));

            Map<String, String> map = new TreeMap<String, String>();
            map.put("pages", String.valueOf(page));
            map.put("pageSize", String.valueOf(pageSize));
            map.put("inviteType", String.valueOf(2));
            map.put("inviteStatus", String.valueOf(2));
            map.put("invitees", share.getString("uid", ""));
            map.put("userToken", "android");
            map.put("timestamp", value.get(0));
            String key = String.valueOf(map);
            param.add("sign");
            value.add(AppTools.encryptionMD5(AppTools.basicString("" + key).concat("SIGN_SECRET_PLACEHOLDER")));
            if (isShow) {
                progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
                progressDialog.show();
            }
            HttpApi.generalRequest(BaseParam.URL_MEMBER_INCITES_LIST, new HttpApi.HttpRequestListener<String>() {

                @Override
                public void requestListener(String result) {
                    AppTools.debug("space：", result);
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    if (mRefreshListView.isRefreshing())
                        mRefreshListView.onRefreshComplete();
                    try {
                        JSONObject rootJson = new JSONObject(result);
                        Gson gson = new Gson();
                        JSONArray jsonArray = rootJson.getJSONArray("items");
                        List<SpaceItemParam> foreList = new ArrayList<SpaceItemParam>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SpaceItemParam vo = gson.fromJson(jsonArray.getString(i).toString(), SpaceItemParam.class);
                            foreList.add(vo);
                        }
                        setData1(foreList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppTools.getToast(context, "数据加载失败");
                    }
                }
            }, param, value, true, false);
        }
    }

    /**
     * Ends a pull that cannot be served. When the list is refreshing and page is above 1, the
     * pull-up increment is undone, e.g. page 3 goes back to 2 so the next pull-up asks for 3
     * again; page 1 stays 1. onRefreshComplete is posted to run on a later pass of the UI thread's
     * message queue rather than inside the refresh callback still running.
     */
    private void stopRefresh(final PullToRefreshListView listView) {
        if (listView.isRefreshing()) {
            if (page > 1)
                page -= 1;
            listView.post(new Runnable() {

                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            });
        }
    }

    /**
     * Page 1 replaces the list contents and later pages append, e.g. two pages of 10 give 20 rows.
     * An empty reply on page 1 empties the list; on a later page it leaves the list as is while
     * page keeps its increased value.
     */
    private void setData(List<SpaceItemParam> foreshowList) {
        if (page == 1)
            listItems.clear();

        for (SpaceItemParam vo : foreshowList) {
            listItems.add(vo);
        }
        mSpaceAdapter.notifyDataSetChanged();
        mListView.post(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    /**
     * Same replace-or-append rule for the agreed tab's list.
     */
    private void setData1(List<SpaceItemParam> foreshowList) {
        if (page == 1)
            listItems1.clear();

        for (SpaceItemParam vo : foreshowList) {
            listItems1.add(vo);
        }
        mSpaceAdapter1.notifyDataSetChanged();
        mRefreshListView.post(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    // 处理状态请求
    private void requestRealHandle(String inviteId, String type) {
        // inviteId comes from the tapped item and type is agree or refusal; memberId is the stored
        // uid.
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            initArrayL();
            param.add("inviteId");
            value.add(inviteId);
            param.add("type");
            value.add(type);
            param.add("memberId");
            value.add(share.getString("uid", ""));

            // Sorted, the sign keys for this call come out as inviteId, memberId, timestamp, type,
            // userToken, and the sign is derived the same way as for the list requests.
            Map<String, String> map = new TreeMap<String, String>();
            map.put("inviteId", inviteId);
            map.put("type", type);
            map.put("memberId", share.getString("uid", ""));
            map.put("userToken", "android");
            map.put("timestamp", value.get(0));
            String key = String.valueOf(map);
            param.add("sign");
            value.add(AppTools.encryptionMD5(AppTools.basicString("" + key).concat("SIGN_SECRET_PLACEHOLDER")));
            if (isShow) {
                progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
                progressDialog.show();
            }
            HttpApi.generalRequest(BaseParam.URL_MEMBER_INVITES_HANDLE, new HttpApi.HttpRequestListener<String>() {

                @Override
                public void requestListener(String result) {
                    AppTools.debug("space：", result);
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    try {
                        // A result other than success, or a reply that is not JSON, is ignored
                        // without a message and the list stays as it was.
                        JSONObject jsonObject = new JSONObject(result);
                        // the answered invitation leaves the pending list: reload it
                        if (jsonObject.getString("result").equals("success")) {
                            page = 1;
                            requestRealSpace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, param, value, true, false);
        }
    }

    /**
     * Handles the title bar; only the left back area finishes the activity, and any other id,
     * including the right area registered with it, falls through to default and does nothing.
     */
    private class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.include_rl_left1:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
