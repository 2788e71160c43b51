/*
 * Shows one store's invitations in two lists inside a single pull-to-refresh scroll view:
 * home_list holds space invitations (inviteType 2) and home_list1 holds teacher invitations
 * (inviteType 1). requestRealSpace and requestRealTeacher send a signed, paged request built from
 * page, pageSize, the stored uid and the status num. They pass the parsed rows to setData or
 * setData1, which replace the list on page 1, append otherwise, and resize the ListView to fit
 * every row. initZhDialog sets click_status to choose which lists are shown and fetched, and
 * initLxDialog sets num. Each filter choice resets page to 1 first.
 */
package com.rl.baidage.wgf.activity.center;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.adapter.InvisteSpaceListAdapter;
import com.rl.baidage.wgf.adapter.InvisteTeacherListAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.interface_listen.ListItemClick;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.SpaceParamVo;
import com.rl.baidage.wgf.vo.item.TeacherParamitemVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请信
 *
 */
public class OnlineInvisteAct extends MyActivity {
    /**
     * The activity serves as the Context for the adapters, toasts, dialogs and the inflater used
     * in this class.
     */
    private Context context = this;
    private boolean isShow = true;
    private TextView title;
    private RelativeLayout rl_backBtn;
    private ImageView backBtn;
    /**
     * Settings preferences opened in initViewApp; their "uid" entry is sent as storeId in both
     * requests, or an empty string if it is absent.
     */
    private SharedPreferences share;
    private LinearLayout inviste_search_ll_fl, inviste_search_ll_all;
    private TextView inviste_tv_fl, inviste_tv_all;
    private ImageView inviste_merchant_img_up1, inviste_merchant_img_up2;
    private ListView home_list, home_list1;
    private PullToRefreshScrollView scrollView;

    /**
     * One page counter is shared by both lists, so a pull gesture moves both fetches to the same
     * page number.
     */
    private int page = 1;
    /**
     * Rows asked for per request; sent both as a parameter and inside the signed map.
     */
    private int pageSize = 20;

    /**
     * Holds whichever popup initZhDialog or initLxDialog built last; the option listeners dismiss
     * it through this field.
     */
    private PopupWindow mPopWin;
    /**
     * Category filter: 0 shows and fetches both lists, 1 only the teacher list (home_list1), 2
     * only the space list (home_list).
     */
    private int click_status = 0;

    /**
     * Rows backing home_list through mAdapter0; setData fills it, and choosing the teacher-only
     * filter empties it.
     */
    private List<SpaceParamVo> listItems0;
    private InvisteSpaceListAdapter mAdapter0;

    /**
     * Rows backing home_list1 through mAdapter1; setData1 fills it, and choosing the space-only
     * filter empties it.
     */
    private List<TeacherParamitemVo> listItems1;
    private InvisteTeacherListAdapter mAdapter1;
    /**
     * Sent as inviteStatus. It starts at 0, and the status popup sets it to 0, 1 or 2.
     */
    private int num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViewApp must run before any request, because the requests read share and update
        // scrollView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_online_inviste_list);
        initViewApp();
        // The first load asks only for teacher invitations with num 0; the space list is first
        // filled by a pull gesture or a filter choice.
        requestRealTeacher(num);
        initListDataSpace();
        initListDataTeacher();
    }

    private void initViewApp() {
        // MODE_PRIVATE limits the preferences file to this app.
        share = getSharedPreferences(BaseParam.SETTINGS_L, Context.MODE_PRIVATE);
        title = (TextView) findViewById(R.id.include_tv_title);
        rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
        backBtn = (ImageView) findViewById(R.id.include_iv_left);
        backBtn.setBackgroundResource(R.drawable.bar_back_normal);
        inviste_search_ll_fl = (LinearLayout) findViewById(R.id.inviste_search_ll_fl);
        inviste_search_ll_all = (LinearLayout) findViewById(R.id.inviste_search_ll_all);
        inviste_tv_fl = (TextView) findViewById(R.id.inviste_tv_fl);
        inviste_tv_all = (TextView) findViewById(R.id.inviste_tv_all);
        inviste_merchant_img_up1 = (ImageView) findViewById(R.id.inviste_merchant_img_up1);
        inviste_merchant_img_up2 = (ImageView) findViewById(R.id.inviste_merchant_img_up2);
        home_list = (ListView) findViewById(R.id.home_list);
        home_list1 = (ListView) findViewById(R.id.home_list1);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.home_srcl);
        title.setText("邀请信");
        // All three clickable views get their own MyListener, which tells them apart by view id.
        rl_backBtn.setOnClickListener(new MyListener());
        inviste_search_ll_fl.setOnClickListener(new MyListener());
        inviste_search_ll_all.setOnClickListener(new MyListener());
    }

    /**
     * Builds the space adapter over listItems0 and attaches it to home_list; the pull listener set
     * here is later replaced by the one in initListDataTeacher.
     */
    private void initListDataSpace() {
        listItems0 = new ArrayList<SpaceParamVo>();
        mAdapter0 = new InvisteSpaceListAdapter(context, listItems0, new ListItemClick() {
            @Override
            public void onClickSc(View item, View widget, int position, int which) {

            }

            @Override
            public void onClickAdr(View item, View widget, int position, int which) {

            }

            @Override
            public void onClick(View item, View widget, int position, int which) {
                // A row click only shows the row position as a toast, e.g. "3" for the fourth row.
                AppTools.getToast(context, position + "");
            }
        });
        home_list.setAdapter(mAdapter0);
        // setOnRefreshListener replaces any earlier listener. Pull gestures therefore use the
        // listener set in initListDataTeacher, which reloads every shown list.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                page = 1;
                requestRealSpace(num);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                page++;
                requestRealSpace(num);
            }
        });
        // BOTH enables pull-down (first page) and pull-up (next page) on the scroll view.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        // getLoadingLayoutProxy(false, true) targets only the end (pull-up) loading layout, so
        // these labels change the footer text and leave the header as the library sets it.
        scrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));
        scrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.xlistview_header_hint_loading));
        scrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready));
    }

    /**
     * Builds the teacher adapter over listItems1 and sets the pull listener that stays in effect,
     * since it is installed after the one in initListDataSpace.
     */
    private void initListDataTeacher() {
        listItems1 = new ArrayList<TeacherParamitemVo>();
        mAdapter1 = new InvisteTeacherListAdapter(context, listItems1, new ListItemClick() {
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
        // The teacher rows' click callbacks are empty, so tapping a teacher row does nothing here.
        home_list1.setAdapter(mAdapter1);
        // setOnRefreshListener replaces any earlier listener. This one is set last, so it
        // reloads every list that the filter shows.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pulling down restarts at page 1, so setData and setData1 replace the shown lists.
                page = 1;
                if (click_status != 1) {
                    requestRealSpace(num);
                }
                if (click_status != 2) {
                    requestRealTeacher(num);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pulling up asks for the next page, and setData and setData1 append the result.
                page++;
                if (click_status != 1) {
                    requestRealSpace(num);
                }
                if (click_status != 2) {
                    requestRealTeacher(num);
                }
            }
        });
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));
        scrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.xlistview_header_hint_loading));
        scrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready));
    }

    /**
     * Requests one page of space invitations (inviteType 2) with status num, and on success passes
     * the parsed rows to setData. Without a network it only shows a toast, so a pull refresh in
     * progress is not completed by this call.
     */
    private void requestRealSpace(int num) {
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            initArrayL();
            // param and value are parallel lists: each name added to param is matched by the value
            // added next, at the same position.
            param.add("pages");
            value.add(String.valueOf(page));
            param.add("pageSize");
            value.add(String.valueOf(pageSize));
            param.add("storeId");
            // With no stored uid this sends an empty storeId.
            value.add(share.getString("uid", ""));
            param.add("inviteType");
            value.add(String.valueOf(2));
            param.add("inviteStatus");
            value.add(String.valueOf(num));
            // TreeMap keeps keys in sorted order, so the string to sign lists them alphabetically,
            // e.g. {inviteStatus=0, inviteType=2, pageSize=20, pages=1, storeId=...,
            // timestamp=..., userToken=...}. Each entry must match what is sent in param and
            // value, or the sign will not match the sent fields.
            Map<String, String> map = new TreeMap<>();
            map.put("pages", String.valueOf(page));
            map.put("pageSize", String.valueOf(pageSize));
            map.put("storeId", share.getString("uid", ""));
            map.put("inviteType", String.valueOf(2));
            map.put("inviteStatus", String.valueOf(num));
            map.put("userToken", "YOUR_USER_TOKEN");
            // The timestamp in the signed map is taken from value at index 0, as it stands after
            // initArrayL and the five adds above.
            map.put("timestamp", value.get(0));
            String mapString = String.valueOf(map);
            param.add("sign");
            // The sign is the MD5 of the processed map string and is appended last, after the
            // fields it covers.
            value.add(AppTools.encryptionMD5(AppTools.basicString("" + mapString)));
            // isShow is never changed in this class, so every request shows the loading dialog,
            // or reuses one that is already showing.
            if (isShow) {
                progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
                progressDialog.show();
            }
            HttpApi.generalRequest(BaseParam.URL_MEMBER_INCITES_LIST, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String Result) {
                    AppTools.debug("space：", Result);
                    // The response dismisses whatever dialog progressDialog refers to at that
                    // moment, which may have been created by the other request.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Ends the pull animation started by the refresh gesture; without this the
                    // scroll view would stay in its refreshing state.
                    if (scrollView.isRefreshing()) {
                        scrollView.onRefreshComplete();
                    }
                    try {
                        JSONObject rootJson = new JSONObject(Result);
                        // The count is not used, but getJSONObject and getInt throw JSONException
                        // when _meta or totalCount is missing, so such a reply goes to the catch
                        // block and loads no rows.
                        rootJson.getJSONObject("_meta").getInt("totalCount");
                        Gson gson = new Gson();
                        JSONArray jsonArray = rootJson.getJSONArray("items");
                        List<SpaceParamVo> foreList = new ArrayList<SpaceParamVo>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array element is taken as JSON text and mapped by Gson onto
                            // SpaceParamVo fields.
                            SpaceParamVo foreshow = gson.fromJson(jsonArray.getString(i).toString(), SpaceParamVo.class);
                            foreList.add(foreshow);
                        }
                        // An empty page still goes to setData: on page 1 that empties the list, on
                        // later pages the list stays as it was.
                        if (foreList.isEmpty()) {
                            AppTools.getToast(context,"没有更多数据了~");
                        }
                        setData(foreList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppTools.getToast(context, "数据加载失败~");
                    }
                }
            }, param, value, true, false);
        }
    }

    /**
     * Merges one fetched page into listItems0: page 1 clears first (replace), other pages append;
     * e.g. two pages of 20 give 40 rows.
     */
    private void setData(List<SpaceParamVo> foreshowList) {
        if (page == 1) {
            listItems0.clear();
        }
        for (SpaceParamVo foreshow : foreshowList) {
            listItems0.add(foreshow);
        }
        mAdapter0.notifyDataSetChanged();
        // Posting defers the resize to a later UI pass, after the adapter change has been handled,
        // so every new row is counted.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                setListViewHeightBasedOnChildren(home_list);
            }
        });

    }

    /**
     * Same flow as requestRealSpace, but for teacher invitations (inviteType 1), with rows parsed
     * into TeacherParamitemVo and passed to setData1.
     */
    private void requestRealTeacher(int num) {
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            initArrayL();
            param.add("pages");
            value.add(String.valueOf(page));
            param.add("pageSize");
            value.add(String.valueOf(pageSize));
            param.add("storeId");
            value.add(share.getString("uid", ""));
            param.add("inviteType");
            value.add(String.valueOf(1));
            param.add("inviteStatus");
            value.add(String.valueOf(num));
            Map<String, String> map = new TreeMap<>();
            map.put("pages", String.valueOf(page));
            map.put("pageSize", String.valueOf(pageSize));
            map.put("storeId", share.getString("uid", ""));
            map.put("inviteType", String.valueOf(1));
            map.put("inviteStatus", String.valueOf(num));
            map.put("userToken", "YOUR_USER_TOKEN");
            map.put("timestamp", value.get(0));
            String mapString = String.valueOf(map);
            param.add("sign");
            value.add(AppTools.encryptionMD5(AppTools.basicString("" + mapString)));
            // A new dialog is only made when none is showing, so when both requests start together
            // the second reuses the first dialog.
            if (isShow && (progressDialog == null || !progressDialog.isShowing())) {
                progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
                progressDialog.show();
            }
            HttpApi.generalRequest(BaseParam.URL_MEMBER_INCITES_LIST, new HttpApi.HttpRequestListener<String>() {
                @Override
                public void requestListener(String Result) {
                    AppTools.debug("space：", Result);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (scrollView.isRefreshing()) {
                        scrollView.onRefreshComplete();
                    }
                    try {
                        JSONObject rootJson = new JSONObject(Result);
                        rootJson.getJSONObject("_meta").getInt("totalCount");
                        Gson gson = new Gson();
                        JSONArray jsonArray = rootJson.getJSONArray("items");
                        List<TeacherParamitemVo> foreList = new ArrayList<TeacherParamitemVo>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            TeacherParamitemVo foreshow = gson.fromJson(jsonArray.getString(i).toString(), TeacherParamitemVo.class);
                            foreList.add(foreshow);
                        }
                        // On page 1 an empty reply still reaches setData1, which clears the
                        // teacher list.
                        if (foreList.isEmpty()) {
                            AppTools.getToast(context,"没有相关数据~");
                        }
                        setData1(foreList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppTools.getToast(context, "数据加载失败~");
                    }
                }
            }, param, value, true, false);
        }
    }

    /**
     * Teacher-list counterpart of setData: page 1 replaces listItems1, later pages append, then
     * home_list1 is resized.
     */
    private void setData1(List<TeacherParamitemVo> foreshowList) {
        if (page == 1) {
            listItems1.clear();
        }
        for (TeacherParamitemVo foreshow : foreshowList) {
            listItems1.add(foreshow);
        }
        mAdapter1.notifyDataSetChanged();
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                setListViewHeightBasedOnChildren(home_list1);
            }
        });

    }

    /**
     * Sets the ListView height to the summed row heights plus dividers, so the list is laid out at
     * full height inside the scroll view and the outer scroll view does all the scrolling.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null as the convert view makes the adapter build a fresh row for measuring.
            View listItem = listAdapter.getView(i, null, listView);
            // UNSPECIFIED lets each row report its natural height with no size limit from the
            // parent.
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows, so there is one fewer than the rows: 3 rows of 100px with a
        // 2px divider give 300 + 2 × 2 = 304; an empty adapter gives 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Handles the back button (finishes the activity) and opens the category or status popup from
     * the two filter bars.
     */
    private class MyListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.inviste_search_ll_fl:
                    initZhDialog();
                    break;
                case R.id.inviste_search_ll_all:
                    initLxDialog();
                    break;
                case R.id.include_rl_left:
                    OnlineInvisteAct.this.finish();
                    break;
            }
        }
    }

    /**
     * Builds the category popup under the category bar; its first three options set click_status,
     * reset page to 1 and request only the lists the choice shows, and the fourth only closes it.
     */
    private void initZhDialog() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.list_choice_inviste_item, null);
        LinearLayout zh_item_ll_backg = (LinearLayout) view.findViewById(R.id.inviste_zh_item_ll_backg);
        LinearLayout zh_item_ll_backg1 = (LinearLayout) view.findViewById(R.id.inviste_zh_item_ll_backg1);
        LinearLayout zh_item_ll_backg2 = (LinearLayout) view.findViewById(R.id.inviste_zh_item_ll_backg2);
        LinearLayout zh_item_ll_backg3 = (LinearLayout) view.findViewById(R.id.inviste_zh_item_ll_backg3);
        // The texts written to inviste_tv_fl show the chosen category on the filter bar.
        zh_item_ll_backg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows both lists and reloads both with the current num from page 1.
                click_status = 0;
                page = 1;
                inviste_tv_fl.setText("全部分类");
                requestRealSpace(num);
                requestRealTeacher(num);
                home_list.setVisibility(View.VISIBLE);
                home_list1.setVisibility(View.VISIBLE);
                mAdapter0.notifyDataSetChanged();
                mAdapter1.notifyDataSetChanged();
                mPopWin.dismiss();
            }
        });
        // Teacher only: listItems0 is cleared and mAdapter0 notified so the hidden space list
        // holds no stale rows; only teacher invitations are fetched.
        zh_item_ll_backg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click_status = 1;
                page = 1;
                inviste_tv_fl.setText("讲师");
                requestRealTeacher(num);
                listItems0.clear();
                home_list.setVisibility(View.GONE);
                home_list1.setVisibility(View.VISIBLE);
                mAdapter0.notifyDataSetChanged();
                mPopWin.dismiss();
            }
        });
        // Space only: listItems1 is cleared and mAdapter1 notified, and only space invitations are
        // fetched.
        zh_item_ll_backg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click_status = 2;
                page = 1;
                inviste_tv_fl.setText("场地");
                listItems1.clear();
                home_list1.setVisibility(View.GONE);
                home_list.setVisibility(View.VISIBLE);
                requestRealSpace(num);
                mAdapter1.notifyDataSetChanged();
                mPopWin.dismiss();
            }
        });
        // This option closes the popup and leaves click_status, num and page unchanged.
        zh_item_ll_backg3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWin.dismiss();
            }
        });
        //设置popup
        mPopWin = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        // The background drawable together with setOutsideTouchable lets a touch outside the
        // content close the popup.
        mPopWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.investpop_bg));
        mPopWin.setAnimationStyle(R.style.popupWindowAnimation);
        mPopWin.showAsDropDown(inviste_search_ll_fl, 5, 1);
        mPopWin.setFocusable(true);
        mPopWin.setOutsideTouchable(true);
        mPopWin.update();
        mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // A click on the popup's root area, outside the option rows that take their own clicks,
        // just closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWin != null && mPopWin.isShowing()) {
                    mPopWin.dismiss();
                }
            }
        });
    }

    /**
     * Builds the status popup under the status bar; each option sets num (0, 1 or 2), resets page
     * to 1 and re-fetches according to the current click_status.
     */
    private void initLxDialog() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.list_choice_inviste_item1, null);
        LinearLayout zh_item_ll_backg = (LinearLayout) view.findViewById(R.id.inviste1_zh_item_ll_backg);
        LinearLayout zh_item_ll_backg1 = (LinearLayout) view.findViewById(R.id.inviste1_zh_item_ll_backg1);
        LinearLayout zh_item_ll_backg2 = (LinearLayout) view.findViewById(R.id.inviste1_zh_item_ll_backg2);
        // Status 0 for all invitations; num keeps this value for later pull gestures and category
        // changes until another status is chosen.
        zh_item_ll_backg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This option resets num to 0, so the requests cover every status.
                inviste_tv_all.setText("全部");
                num = 0;
                page = 1;
                // These branches keep the category choice: 0 reloads both lists, 1 reloads only
                // teachers and keeps the space list empty, 2 reloads only spaces and keeps the
                // teacher list empty.
                if (click_status == 0) {
                    requestRealSpace(num);
                    requestRealTeacher(num);
                    home_list.setVisibility(View.VISIBLE);
                    home_list1.setVisibility(View.VISIBLE);
                    mAdapter0.notifyDataSetChanged();
                    mAdapter1.notifyDataSetChanged();
                } else if (click_status == 1) {
                    requestRealTeacher(num);
                    listItems0.clear();
                    home_list.setVisibility(View.GONE);
                    home_list1.setVisibility(View.VISIBLE);
                    mAdapter0.notifyDataSetChanged();
                } else if (click_status == 2) {
                    listItems1.clear();
                    home_list1.setVisibility(View.GONE);
                    home_list.setVisibility(View.VISIBLE);
                    requestRealSpace(num);
                    mAdapter1.notifyDataSetChanged();
                }
                mPopWin.dismiss();
            }
        });
        // The 待处理 option sends inviteStatus 1 in every following request until another status is
        // chosen.
        zh_item_ll_backg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inviste_tv_all.setText("待处理");
                page = 1;
                // 1 is sent as inviteStatus for this option, whichever lists are shown.
                num = 1;
                if (click_status == 0) {
                    requestRealSpace(num);
                    requestRealTeacher(num);
                    home_list.setVisibility(View.VISIBLE);
                    home_list1.setVisibility(View.VISIBLE);
                    mAdapter0.notifyDataSetChanged();
                    mAdapter1.notifyDataSetChanged();
                } else if (click_status == 1) {
                    num = 1;
                    requestRealTeacher(num);
                    listItems0.clear();
                    home_list.setVisibility(View.GONE);
                    home_list1.setVisibility(View.VISIBLE);
                    mAdapter0.notifyDataSetChanged();
                } else if (click_status == 2) {
                    num = 1;
                    listItems1.clear();
                    home_list1.setVisibility(View.GONE);
                    home_list.setVisibility(View.VISIBLE);
                    requestRealSpace(num);
                    mAdapter1.notifyDataSetChanged();
                }
                mPopWin.dismiss();
            }
        });
        // The 已处理 option sends inviteStatus 2, with the same category handling as the other two
        // options.
        zh_item_ll_backg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inviste_tv_all.setText("已处理");
                page = 1;
                num = 2;
                if (click_status == 0) {
                    requestRealSpace(num);
                    requestRealTeacher(num);
                    home_list.setVisibility(View.VISIBLE);
                    home_list1.setVisibility(View.VISIBLE);
                    mAdapter0.notifyDataSetChanged();
                    mAdapter1.notifyDataSetChanged();
                } else if (click_status == 1) {
                    num = 2;
                    requestRealTeacher(num);
                    listItems0.clear();
                    home_list.setVisibility(View.GONE);
                    home_list1.setVisibility(View.VISIBLE);
                    mAdapter0.notifyDataSetChanged();
                } else if (click_status == 2) {
                    num = 2;
                    listItems1.clear();
                    home_list1.setVisibility(View.GONE);
                    home_list.setVisibility(View.VISIBLE);
                    requestRealSpace(num);
                    mAdapter1.notifyDataSetChanged();
                }
                mPopWin.dismiss();
            }
        });
        //设置popup
        mPopWin = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        mPopWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.investpop_bg));
        mPopWin.setAnimationStyle(R.style.popupWindowAnimation);
        mPopWin.showAsDropDown(inviste_search_ll_all, 5, 1);
        mPopWin.setFocusable(true);
        mPopWin.setOutsideTouchable(true);
        mPopWin.update();
        mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWin != null && mPopWin.isShowing()) {
                    mPopWin.dismiss();
                }
            }
        });
    }
}
