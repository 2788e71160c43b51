/*
 * Shows the teacher's meeting invitations in two swipeable tabs, inviteStatus 1 (pending) and
 * inviteStatus 2 (agreed), each a pull-to-refresh list fed by a signed, paged request to the same
 * invites endpoint. onCreate binds the views, then initData builds the pager and calls
 * doSwitchTab(0). Each tab switch resets the shared page counter, rebuilds that tab's list and
 * adapter, and fetches page one. Responses are parsed with Gson into TeacherInvisteParam items and
 * merged by setData or setDataIn, which replace the list on page one and append to it otherwise.
 * Agreeing to or refusing a pending invite posts to a handle endpoint and, on success, reloads the
 * pending list from page one.
 */
package com.rl.baidage.wgf.activity.details;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.MeetingCompleteAct;
import com.rl.baidage.wgf.activity.MeetingDetailsAct;
import com.rl.baidage.wgf.activity.MeetingDetailsAct1;
import com.rl.baidage.wgf.adapter.JobPagerAdapter;
import com.rl.baidage.wgf.adapter.SettingAdapter;
import com.rl.baidage.wgf.adapter.TeacherInvitesAdapter;
import com.rl.baidage.wgf.adapter.TeacherInvitesAdapter1;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.interface_listen.ListItemClick;
import com.rl.baidage.wgf.tools.AppStatic;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.PointParam;
import com.rl.baidage.wgf.vo.item.TeacherInvisteParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 邀请信页面
 */
public class InvisteTeacherAct extends MyActivity {
    /**
     * Activity reference captured once so the anonymous listeners and request callbacks below can
     * pass it to dialogs, intents and toasts.
     */
    private Context context=this;
    //返回区域
    private RelativeLayout bgLl;

    //标题
    private TextView tv_title;
    //返回键
    private ImageView backIv;
    //右键
    private TextView tv_right;
    /**
     * Preferences file read for the stored uid, which each request sends as invitees or memberId;
     * an absent uid becomes an empty string both in the sent parameters and in the signed map.
     */
    private SharedPreferences share;
    //PopupWindow
    private PopupWindow mPopWin;

    /**
     * Passed as the show-dialog flag to the list and handle requests, so each opens the loading
     * dialog while it is true; requestHandle passes it on again when it reloads the pending list.
     */
    private boolean isShow=true;
    private PullToRefreshListView mListView;
    private TeacherInvitesAdapter mPointAdapter;
    /**
     * Backing list of the pending tab. The adapter is built on this same instance, so setData
     * changes it in place and then notifies. It is replaced each time the pending tab is selected.
     */
    private List<TeacherInvisteParam> listItems;

    private PullToRefreshListView mListView2;
    private TeacherInvitesAdapter1 mPointAdapter2;
    /**
     * Counterparts for the agreed tab, filled by requestRealApplyIn and setDataIn.
     */
    private List<TeacherInvisteParam> listItems2;

    private PullToRefreshListView mListView3;

    /**
     * One-based page index shared by both tabs. A tab switch, a pull-down or a successful agree or
     * refuse sets it to 1, and a pull-up adds 1. setData and setDataIn treat 1 as replace and any
     * other value as append. Example: after two pull-ups page is 3, and the request sends pages=3
     * with pageSize=10.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_inviste_teacher);


        // Views must be bound before initData runs, because initData uses inflater and systemPager
        // and ends in doSwitchTab(0), which touches the tab labels and underlines.
        initViewApp();
        initData();
    }


    //初始化控件
    private void initViewApp() {
        share = getSharedPreferences(BaseParam.SETTINGS_L, Context.MODE_PRIVATE);
        tv_title = (TextView) findViewById(R.id.include_tv_title);
        bgLl = (RelativeLayout) findViewById(R.id.include_rl_left);
        backIv = (ImageView) findViewById(R.id.include_iv_left);
        tv_right = (TextView) findViewById(R.id.include_tv_right);
        tv_title.setText("邀请信");
        tv_right.setTextColor(getResources().getColor(R.color.tab_tv_press));
        // The back area and tv_right share MyListener, which has a case only for the back area's
        // id.
        bgLl.setOnClickListener(new MyListener());
        backIv.setBackgroundResource(R.drawable.bar_back_normal);

        // Tab header labels, their underline views and the pager; doSwitchTab recolours the labels
        // and shows one underline.
        system_tv_apply= (TextView) findViewById(R.id.inviste_teacher_system_tv_apply);
        system_tv_agreed= (TextView) findViewById(R.id.inviste_teacher_system_tv_agreed);
        applyLine=findViewById(R.id.inviste_teacher_systemApplyLine);
        agreedLine=findViewById(R.id.inviste_teacher_systemAgreedLine);
        systemPager=(ViewPager) findViewById(R.id.inviste_teacher_systemPager);

        tv_right.setOnClickListener(new MyListener());
        inflater = LayoutInflater.from(this);
        // Tapping a label goes through doSwitchTab, which moves the pager first and lets the page
        // listener do the loading.
        system_tv_apply.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                doSwitchTab(0);
            }
        });
        system_tv_agreed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                doSwitchTab(1);
            }
        });

    }

    //初始化数据
    private void initData() {
        // Pager pages are inflated views kept in order: index 0 is the pending list and index 1
        // the agreed list, which matches the positions doSwitchTab handles.
        views = new ArrayList<View>();
        systemAdapter = new JobPagerAdapter(views);

        // Both pages inflate the same layout, and each gets its own PullToRefreshListView by
        // looking up jf_listview inside that page's view.
        applyList = inflater.inflate(R.layout.include_pull_listview1, null);
        views.add(applyList);

        mListView = (PullToRefreshListView) applyList
                .findViewById(R.id.jf_listview);
        //审核通过
        agreedList = inflater.inflate(R.layout.include_pull_listview1, null);
        views.add(agreedList);

        mListView2 = (PullToRefreshListView) agreedList
                .findViewById(R.id.jf_listview);

        systemPager.setAdapter(systemAdapter);
        // 分页监听
        systemPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Swipes and setCurrentItem calls both end here. When doSwitchTab moved the pager,
            // loading happens in this second call while the first call returns early.
            public void onPageSelected(int position) {
                doSwitchTab(position);

            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // After setAdapter the pager sits on page 0, so this call skips the setCurrentItem branch
        // and loads the pending tab directly.
        doSwitchTab(0);

    }

    /**
     * inflater is set in initViewApp and must exist before initData inflates the pages.
     */
    private LayoutInflater inflater;
    private JobPagerAdapter systemAdapter;
    private ViewPager systemPager;

    private ArrayList<View> views;
    //审核通过
    private View agreedList;
    //申请中
    private View applyList;

    private TextView system_tv_apply, system_tv_agreed;
    private View applyLine,agreedLine;


    // 设置切换
    private void doSwitchTab(int position) {
        // If the pager is on another page, moving it fires onPageSelected, which calls back in
        // with the pager now on position, so this call returns to avoid a second load. Example:
        // tapping the agreed label on page 0 runs doSwitchTab(1), then setCurrentItem(1), then
        // onPageSelected(1), then doSwitchTab(1), which passes the check and loads.
        if (systemPager.getCurrentItem() != position) {
            systemPager.setCurrentItem(position);
            return;
        }
        // Both tabs share page, so each switch restarts at page one before the tab rebuilds its
        // list.
        page = 1;
        switch (position) {
            case 0:
                //申请中列表
                system_tv_apply.setTextColor(getResources().getColor(
                        R.color.tab_tv_press));
                system_tv_agreed.setTextColor(getResources().getColor(
                        R.color.app_title_font));

                // Only the selected tab's underline is visible; INVISIBLE keeps the space of the
                // other one.
                applyLine.setVisibility(View.VISIBLE);
                agreedLine.setVisibility(View.INVISIBLE);


                initSetAllData();
                break;
            case 1:
                //审核通过
                system_tv_apply.setTextColor(getResources().getColor(
                        R.color.app_title_font));
                system_tv_agreed.setTextColor(getResources().getColor(
                        R.color.tab_tv_press));

                applyLine.setVisibility(View.INVISIBLE);
                agreedLine.setVisibility(View.VISIBLE);

                initInData();
                break;

            default:
                break;
        }
    }

    /**
     * 初始化完整页面
     */
    private void initSetAllData() {
        // The request starts before listItems and mPointAdapter are replaced below. setData reads
        // these fields only when the response listener runs and fills whatever list and adapter
        // they hold at that moment.
        requestRealWaiting(isShow);
        listItems = new ArrayList<TeacherInvisteParam>();
        mPointAdapter = new TeacherInvitesAdapter(context, listItems,
                new ListItemClick() {
                    //拒绝
                    @Override
                    public void onClickSc(View item, View widget, final int position, int which) {
                        // Refusal (onClickSc) asks for confirmation first. position is final so
                        // the dialog's handler can read the invite at that index when the user
                        // confirms.
                        hintDialog = dia.getHintDialog(context,
                                new View.OnClickListener() {
                                    public void onClick(View arg0) {

                                        // Sends type refusal for the invite's id; the dialog is
                                        // dismissed right after the request starts.
                                        requestHandle(isShow, listItems.get(position).getId(), "refusal");
                                        hintDialog.dismiss();

                                    }
                                }, "确定拒绝邀请？", true);
                        hintDialog.show();
                    }

                    @Override
                    public void onClickAdr(View item, View widget, int position, int which) {

                    }

                    //同意
                    @Override
                    public void onClick(View item, View widget, int position, int which) {
                        // Agreeing (onClick) posts at once with type agree, with no confirmation
                        // dialog.
                        requestHandle(isShow, listItems.get(position).getId(),"agree");


                    }
                });
        mListView.setAdapter(mPointAdapter);
        // Pull-down restarts at page one, so setData replaces the list; pull-up asks for the next
        // page, so setData appends.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                requestRealWaiting(isShow);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = page + 1;
                requestRealWaiting(isShow);
            }
        });
        // BOTH enables pulling from the top and from the bottom, which the two callbacks above
        // need.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        // getLoadingLayoutProxy(false, true) targets only the bottom loading layout, so these
        // labels apply to pull-up paging; the top layout is not changed here.
        mListView.getLoadingLayoutProxy(false, true).setPullLabel(
                getString(R.string.xlistview_footer_hint_pull));
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getString(R.string.xlistview_header_hint_loading));
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
                getString(R.string.xlistview_footer_hint_ready));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Item positions are one ahead of listItems, so position - 1 indexes the data: the
                // first invite arrives as position 1 and reads listItems.get(0). meeting_status
                // picks the screen: 0 opens MeetingDetailsAct1, 3 opens MeetingDetailsAct and 8
                // opens MeetingCompleteAct, each given meeting_id as hy_id. Any other status opens
                // nothing.
                if (listItems.get(position - 1).getMeeting_status().equals("0")) {
                    intent.setClass(context, MeetingDetailsAct1.class);
                    intent.putExtra("hy_id", listItems.get(position - 1).getMeeting_id());
                    startActivity(intent);
                } else if (listItems.get(position - 1).getMeeting_status().equals("3")) {
                    intent.setClass(context, MeetingDetailsAct.class);
                    intent.putExtra("hy_id", listItems.get(position - 1).getMeeting_id());
                    startActivity(intent);
                } else if (listItems.get(position - 1).getMeeting_status().equals("8")) {
                    intent.setClass(context, MeetingCompleteAct.class);
                    intent.putExtra("hy_id", listItems.get(position - 1).getMeeting_id());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 审核通过
     */
    private void initInData() {
        // Same setup as the pending tab, but it loads inviteStatus 2 data, uses an adapter whose
        // item callbacks are all empty, and merges through setDataIn.
        requestRealApplyIn(isShow);
        listItems2 = new ArrayList<TeacherInvisteParam>();
        mPointAdapter2= new TeacherInvitesAdapter1(context, listItems2,
                new ListItemClick() {
                    @Override
                    public void onClick(View item, View widget, final int position, int which) {
                    }

                    @Override
                    public void onClickSc(View item, View widget, int position, int which) {
                    }

                    @Override
                    public void onClickAdr(View item, View widget, int position, int which) {

                    }
                });
        mListView2.setAdapter(mPointAdapter2);
        mListView2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                requestRealApplyIn(isShow);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = page + 1;
                requestRealApplyIn(isShow);
            }
        });
        mListView2.setMode(PullToRefreshBase.Mode.BOTH);

        mListView2.getLoadingLayoutProxy(false, true).setPullLabel(
                getString(R.string.xlistview_footer_hint_pull));
        mListView2.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getString(R.string.xlistview_header_hint_loading));
        mListView2.getLoadingLayoutProxy(false, true).setReleaseLabel(
                getString(R.string.xlistview_footer_hint_ready));
        mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Same status-to-screen routing and position - 1 offset as the pending list,
                // reading listItems2.
                if (listItems2.get(position - 1).getMeeting_status().equals("0")) {
                    intent.setClass(context, MeetingDetailsAct1.class);
                    intent.putExtra("hy_id", listItems2.get(position - 1).getMeeting_id());
                    startActivity(intent);
                } else if (listItems2.get(position - 1).getMeeting_status().equals("3")) {
                    intent.setClass(context, MeetingDetailsAct.class);
                    intent.putExtra("hy_id", listItems2.get(position - 1).getMeeting_id());
                    startActivity(intent);
                } else if (listItems2.get(position - 1).getMeeting_status().equals("8")) {
                    intent.setClass(context, MeetingCompleteAct.class);
                    intent.putExtra("hy_id", listItems2.get(position - 1).getMeeting_id());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 返回
     */
    private class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the back area's id finishes the activity. Any other view using this listener,
            // tv_right included, falls to default and nothing happens.
            switch (v.getId()) {
                case R.id.include_rl_left:
                    finish();
                    break;
                default:
                    break;
            }
        }

    }


    // 弹出更多
    private void ShowViewPop() {
        // Builds a new dropdown menu listing AppStatic.getTimesList() and anchors it under
        // tv_right. Picking a row only closes the popup, because the switch has no cases.
        View view = getLayoutInflater().inflate(R.layout.pop_window_more, null);
        LinearLayout tan = (LinearLayout) view.findViewById(R.id.tan);
        ListView settingList = (ListView) view.findViewById(R.id.settingList);

        SettingAdapter adapter = new SettingAdapter(this, AppStatic.getTimesList());
        settingList.setAdapter(adapter);
        settingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPopWin != null && mPopWin.isShowing()) {
                    mPopWin.dismiss();
                }
                switch (position) {
                    default:
                        break;
                }
            }
        });
        // Each call replaces mPopWin, so the isShowing check below sees the new window, which is
        // not yet showing, and takes the show branch. Focusable lets the popup receive key events,
        // including the back key handled at the end.
        mPopWin = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopWin.setFocusable(true);
        mPopWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWin.update();
        // 显示或隐藏更多
        if (mPopWin != null) {
            if (mPopWin.isShowing()) {
                mPopWin.dismiss();
            } else {
                mPopWin.showAsDropDown(tv_right, 0, 0);
            }

        }

        // A back key-down closes the popup; returning false leaves the event unconsumed so other
        // handlers still get it.
        tan.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mPopWin != null && mPopWin.isShowing()) {
                        mPopWin.dismiss();
                    }
                }
                return false;
            }
        });
    }
    // 弹出更多
    private void ShowViewPop1() {
        // Builds the same popup as ShowViewPop, with the same menu list, anchor and handlers, and
        // likewise replaces mPopWin.
        View view = getLayoutInflater().inflate(R.layout.pop_window_more, null);
        LinearLayout tan = (LinearLayout) view.findViewById(R.id.tan);
        ListView settingList = (ListView) view.findViewById(R.id.settingList);

        SettingAdapter adapter = new SettingAdapter(this, AppStatic.getTimesList());
        settingList.setAdapter(adapter);
        settingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPopWin != null && mPopWin.isShowing()) {
                    mPopWin.dismiss();
                }
                switch (position) {
                    default:
                        break;
                }
            }
        });
        mPopWin = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopWin.setFocusable(true);
        mPopWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWin.update();
        // 显示或隐藏更多
        if (mPopWin != null) {
            if (mPopWin.isShowing()) {
                mPopWin.dismiss();
            } else {
                mPopWin.showAsDropDown(tv_right, 0, 0);
            }

        }

        tan.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mPopWin != null && mPopWin.isShowing()) {
                        mPopWin.dismiss();
                    }
                }
                return false;
            }
        });
    }
    // 弹出更多
    private void ShowViewPop2() {
        // Third copy of the same popup builder; it also replaces mPopWin and anchors to tv_right.
        View view = getLayoutInflater().inflate(R.layout.pop_window_more, null);
        LinearLayout tan = (LinearLayout) view.findViewById(R.id.tan);
        ListView settingList = (ListView) view.findViewById(R.id.settingList);

        SettingAdapter adapter = new SettingAdapter(this, AppStatic.getTimesList());
        settingList.setAdapter(adapter);
        settingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPopWin != null && mPopWin.isShowing()) {
                    mPopWin.dismiss();
                }
                switch (position) {
                    default:
                        break;
                }
            }
        });
        mPopWin = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopWin.setFocusable(true);
        mPopWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWin.update();
        // 显示或隐藏更多
        if (mPopWin != null) {
            if (mPopWin.isShowing()) {
                mPopWin.dismiss();
            } else {
                mPopWin.showAsDropDown(tv_right, 0, 0);
            }

        }

        tan.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mPopWin != null && mPopWin.isShowing()) {
                        mPopWin.dismiss();
                    }
                }
                return false;
            }
        });
    }

    //请求待处理邀请列表
    private void requestRealWaiting(boolean isShow) {
        // initArrayL prepares the parallel param and value lists. Whatever it leaves as
        // value.get(0) is what enters the signature below as timestamp, and the fields appended
        // here follow it in matching name and value order.
        initArrayL();
        param.add("pages");
        value.add(String.valueOf(page));
        param.add("pageSize");
        value.add(String.valueOf(pageSize));
        param.add("inviteType");
        // inviteType 1 with inviteStatus 1 selects this tab's data. requestRealApplyIn and
        // requestRealApplyOut build the same request but with inviteStatus 2 and 3.
        value.add(String.valueOf(1));
        param.add("inviteStatus");
        value.add(String.valueOf(1));
        param.add("invitees");
        value.add(share.getString("uid", ""));

        // The signature covers the same fields plus userToken and timestamp. TreeMap orders keys
        // by String.compareTo, which puts capitals before lower case, so with uid u and timestamp
        // t on page 1 the map prints as {inviteStatus=1, inviteType=1, invitees=u, pageSize=10,
        // pages=1, timestamp=t, userToken=android}. That text goes through AppTools.basicString,
        // gets the fixed suffix appended, and its MD5 is sent as sign. A field changed in one
        // place but not the other makes the sent values and the signature disagree.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("inviteType", String.valueOf(1));
        map.put("pages", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("inviteStatus", String.valueOf(1));
        map.put("invitees", share.getString("uid", ""));

        // userToken is put only into the signed map here, not into the param and value lists.
        map.put("userToken", "android");
        map.put("timestamp", value.get(0));
        String s = String.valueOf(map);
        param.add("sign");
        value.add(AppTools.encryptionMD5(AppTools.basicString("" + s).concat("SIGN_SECRET_PLACEHOLDER")));
        //显示加载对话框
        if (isShow) {
            progressDialog = dia.getLoginDialog(context,
                    getString(R.string.dialog_msg));
            progressDialog.show();
        }
        // The listener clears the loading dialog and the pull-to-refresh spinner before parsing,
        // so both close even when parsing fails.
        HttpApi.generalRequest(BaseParam.URL_MEMBER_INCITES_LIST,
                new HttpApi.HttpRequestListener<String>() {
                    @Override
                    public void requestListener(String result) {
                        AppTools.debug("--:", result);
                        //隐藏loading
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        //隐藏刷新
                        if (mListView.isRefreshing()) {
                            mListView.onRefreshComplete();
                        }
                        // The response must be an object with an items array. Each element is read
                        // back as a string and mapped by Gson onto TeacherInvisteParam. A missing
                        // items key or bad JSON is caught and printed, and the list is left
                        // unchanged.
                        try {
                            JSONObject rootJson = new JSONObject(result);
                            Gson gson = new Gson();
                            JSONArray jsonArray = rootJson.getJSONArray("items");
                            List<TeacherInvisteParam> foreList = new ArrayList<TeacherInvisteParam>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                TeacherInvisteParam vo = gson
                                        .fromJson(jsonArray.getString(i)
                                                .toString(), TeacherInvisteParam.class);
                                foreList.add(vo);
                            }
                            // setData chooses between replace and append from the value page holds
                            // when the response arrives.
                            setData(foreList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, param, value, true, false);
    }

    //请求已同意邀请列表
    private void requestRealApplyIn(boolean isShow) {
        // Same request as requestRealWaiting but with inviteStatus 2; the result goes to the
        // agreed tab's list through setDataIn.
        initArrayL();
        param.add("pages");
        value.add(String.valueOf(page));
        param.add("pageSize");
        value.add(String.valueOf(pageSize));
        param.add("inviteType");
        value.add(String.valueOf(1));
        param.add("inviteStatus");
        value.add(String.valueOf(2));
        param.add("invitees");
        value.add(share.getString("uid", ""));

        Map<String, String> map = new TreeMap<String, String>();
        map.put("inviteType", String.valueOf(1));
        map.put("pages", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("inviteStatus", String.valueOf(2));
        map.put("invitees", share.getString("uid", ""));

        map.put("userToken", "android");
        map.put("timestamp", value.get(0));
        String s = String.valueOf(map);
        param.add("sign");
        value.add(AppTools.encryptionMD5(AppTools.basicString("" + s).concat("SIGN_SECRET_PLACEHOLDER")));
        //显示加载对话框
        if (isShow) {
            progressDialog = dia.getLoginDialog(context,
                    getString(R.string.dialog_msg));
            progressDialog.show();
        }
        HttpApi.generalRequest(BaseParam.URL_MEMBER_INCITES_LIST,
                new HttpApi.HttpRequestListener<String>() {
                    @Override
                    public void requestListener(String result) {
                        AppTools.debug("--:", result);
                        //隐藏loading
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        //隐藏刷新
                        if (mListView2.isRefreshing()) {
                            mListView2.onRefreshComplete();
                        }
                        try {
                            JSONObject rootJson = new JSONObject(result);
                            Gson gson = new Gson();
                            JSONArray jsonArray = rootJson.getJSONArray("items");
                            List<TeacherInvisteParam> foreList = new ArrayList<TeacherInvisteParam>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                TeacherInvisteParam vo = gson
                                        .fromJson(jsonArray.getString(i)
                                                .toString(), TeacherInvisteParam.class);
                                foreList.add(vo);
                            }
                            setDataIn(foreList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, param, value, true, false);
    }
    //请求已拒绝邀请列表
    private void requestRealApplyOut(boolean isShow) {
        // Same request with inviteStatus 3. Its items are parsed as PointParam into a local list,
        // and the callback completes mListView3's refresh.
        initArrayL();
        param.add("pages");
        value.add(String.valueOf(page));
        param.add("pageSize");
        value.add(String.valueOf(pageSize));
        param.add("inviteType");
        value.add(String.valueOf(1));
        param.add("inviteStatus");
        value.add(String.valueOf(3));
        param.add("invitees");
        value.add(share.getString("uid", ""));

        Map<String, String> map = new TreeMap<String, String>();
        map.put("inviteType", String.valueOf(1));
        map.put("pages", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("inviteStatus", String.valueOf(3));
        map.put("invitees", share.getString("uid", ""));

        map.put("userToken", "android");
        map.put("timestamp", value.get(0));
        String s = String.valueOf(map);
        param.add("sign");
        value.add(AppTools.encryptionMD5(AppTools.basicString("" + s).concat("SIGN_SECRET_PLACEHOLDER")));
        //显示加载对话框
        if (isShow) {
            progressDialog = dia.getLoginDialog(context,
                    getString(R.string.dialog_msg));
            progressDialog.show();
        }
        HttpApi.generalRequest(BaseParam.URL_MEMBER_INCITES_LIST,
                new HttpApi.HttpRequestListener<String>() {
                    @Override
                    public void requestListener(String result) {
                        AppTools.debug("--:", result);
                        //隐藏loading
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        //隐藏刷新
                        if (mListView3.isRefreshing()) {
                            mListView3.onRefreshComplete();
                        }
                        try {
                            JSONObject rootJson = new JSONObject(result);
                            Gson gson = new Gson();
                            JSONArray jsonArray = rootJson.getJSONArray("items");
                            List<PointParam> foreList = new ArrayList<PointParam>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                PointParam vo = gson
                                        .fromJson(jsonArray.getString(i)
                                                .toString(), PointParam.class);
                                foreList.add(vo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, param, value, true, false);
    }
    // 设置待处理列表数据
    private void setData(List<TeacherInvisteParam> foreshowList) {
        // Page one replaces the list and later pages append. Example: a pull-down followed by two
        // pull-ups gives 10, 20 and then 30 rows if each page returns 10 items. An empty later
        // page adds nothing, while page keeps its increased value.
        if (page == 1) {
            listItems.clear();
        }
        for (TeacherInvisteParam vo : foreshowList) {
            listItems.add(vo);
        }
        // The adapter was built on listItems, so notifying it is enough to redraw the new rows.
        mPointAdapter.notifyDataSetChanged();
        mListView.post(new Runnable() {
            public void run() {

            }
        });
    }
    // 设置已同意列表数据
    private void setDataIn(List<TeacherInvisteParam> foreshowList) {
        // Same replace-or-append rule as setData, applied to the agreed tab.
        if (page == 1) {
            listItems2.clear();
        }
        for (TeacherInvisteParam vo : foreshowList) {
            listItems2.add(vo);
        }
        mPointAdapter2.notifyDataSetChanged();
        mListView2.post(new Runnable() {
            public void run() {
            }
        });
    }


    // 对话框
    private Dialog hintDialog = null;

    /**
     * Posts inviteId, the stored uid as memberId, and type (agree or refusal, from the adapter
     * callbacks) to the handle endpoint. It is signed the same way as the list requests, over the
     * sorted keys inviteId, memberId, timestamp, type and userToken.
     */
    private void requestHandle(final boolean isShow, final String inviteId,
                               final String type) {
        initArrayL();
        param.add("inviteId");
        value.add(inviteId);
        param.add("memberId");
        value.add(share.getString("uid", ""));
        param.add("type");
        value.add(type);

        Map<String, String> map = new TreeMap<String, String>();
        map.put("inviteId", inviteId);
        map.put("memberId", share.getString("uid", ""));
        map.put("type", type);

        map.put("userToken", "android");
        map.put("timestamp", value.get(0));
        String s = String.valueOf(map);
        param.add("sign");
        value.add(AppTools.encryptionMD5(AppTools.basicString("" + s).concat("SIGN_SECRET_PLACEHOLDER")));
        //显示加载对话框
        if (isShow) {
            progressDialog = dia.getLoginDialog(context,
                    getString(R.string.dialog_msg));
            progressDialog.show();
        }

        HttpApi.generalRequest(BaseParam.URL_MEMBER_INVITES_HANDLE,
                new HttpApi.HttpRequestListener<String>() {
                    @Override
                    public void requestListener(String result) {
                        AppTools.debug("--:", result);
                        //隐藏loading
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        //隐藏刷新
                        if (mListView.isRefreshing()) {
                            mListView.onRefreshComplete();
                        }
                        try {
                            JSONObject rootJson = new JSONObject(result);
                            // On result success the pending list reloads from page one, which
                            // replaces its rows with the server's current page, and a toast
                            // confirms. On error the server's message is shown as a toast; any
                            // other result value does nothing. A missing result or message key is
                            // caught and printed.
                            if (rootJson.getString("result").equals("success")) {
                                //刷新待处理列表
                                page = 1;
                                requestRealWaiting(isShow);
                                AppTools.getToast(context,"已成功！");

                            } else if (rootJson.getString("result").equals("error")) {
                                AppTools.getToast(context, rootJson.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, param, value, true, false);
    }

}
