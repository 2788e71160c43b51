/*
 * Shows one venue's details, lists the user's meetings in preparation with paged pull-to-refresh,
 * and sends an invitation asking that venue to join the meeting chosen in the list. onCreate reads
 * the venue id from the intent, binds the views, then fires the venue-details and meeting-list
 * requests, both asynchronous. The details response fills the header and stores the venue owner's
 * member id and phone, which the invite request and its success screen need. The chosen meeting is
 * read from the static MeetingListAdapter.me_id, which onDestroy clears. Each request fills the
 * inherited param/value lists and appends an MD5 sign computed from a sorted map of the same
 * fields.
 */
package com.rl.baidage.wgf.activity.details;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.LoginAct;
import com.rl.baidage.wgf.activity.TeacherInvitesSucceedAct;
import com.rl.baidage.wgf.adapter.MeetingListAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.MeetingVo;
import com.rl.baidage.wgf.vo.SpaceParam1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvitationSpaceAct extends MyActivity {

    private Context context = this;
    private SharedPreferences share;
    /**
     * Member id of the venue owner, set from the details response; the invite is refused while it
     * is still empty.
     */
    private String user_id;
    private RelativeLayout rl_backBtn;
    private TextView title;
    private ImageView iv_backBtn;
    private LinearLayout send_ll_invication;
    private ImageView al_teacher_iv_heading;
    private TextView al_teacher_name;
    private TextView al_teacher_tv_address;
    private TextView al_teacher_tv_square;
    private ImageView space_iv_status01;
    private ImageView space_iv_status12;
    private ImageView space_iv_status23;
    private ImageView space_iv_status34;
    private ImageView space_iv_status45;
    /**
     * Owner's mobile from the details response, handed to the success screen so the user can phone
     * the venue provider.
     */
    private String m_phone;
    /**
     * Never changed in this class, so every request shows the loading dialog.
     */
    private boolean isShow = true;

    /**
     * Venue id from the "s_id" intent extra; sent as "id" when fetching details and as "spaceId"
     * in the invite.
     */
    private String space_id;
    private PullToRefreshListView mRefreshListView;
    private MeetingListAdapter mListAdapter;
    private List<MeetingVo> listItems;
    /**
     * 1-based page of the meeting list: pull-down resets it to 1, pull-up adds one, and failed
     * loads roll it back. The details request also sends it, which at onCreate is 1.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_invitation_space);
        initViewApp();
        // Both calls return at once and their responses may arrive in either order; the details
        // call shows the dialog first and the meeting call reuses it.
        requestRealSpaceDetails();
        requestRealMeeting();
    }

    private void initViewApp() {
        space_id = getIntent().getStringExtra("s_id");
        share = getSharedPreferences(BaseParam.SETTINGS_L, Context.MODE_PRIVATE);
        rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
        iv_backBtn = (ImageView) findViewById(R.id.include_iv_left);
        title = (TextView) findViewById(R.id.include_tv_title);
        title.setText("邀请场地");
        iv_backBtn.setBackgroundResource(R.drawable.bar_back_normal);
        send_ll_invication = (LinearLayout) findViewById(R.id.send_ll_invication1);
        al_teacher_iv_heading = (ImageView) findViewById(R.id.al_teacher_iv_heading1);
        al_teacher_name = (TextView) findViewById(R.id.space_tv_title_name1);
        al_teacher_tv_address = (TextView) findViewById(R.id.space_tv_address1);
        al_teacher_tv_square = (TextView) findViewById(R.id.space_tv_mj);
        space_iv_status01 = (ImageView) findViewById(R.id.space_iv_status01);
        space_iv_status12 = (ImageView) findViewById(R.id.space_iv_status12);
        space_iv_status23 = (ImageView) findViewById(R.id.space_iv_status23);
        space_iv_status34 = (ImageView) findViewById(R.id.space_iv_status34);
        space_iv_status45 = (ImageView) findViewById(R.id.space_iv_status45);

        rl_backBtn.setOnClickListener(new MyListener());
        send_ll_invication.setOnClickListener(new MyListener());
        initListView();
    }

    private void initListView() {
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.invitation_space_listview);
        listItems = new ArrayList<MeetingVo>();
        mListAdapter = new MeetingListAdapter(context, listItems);
        mRefreshListView.setAdapter(mListAdapter);
        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the list's header row, so row 1 is listItems.get(0).
                AppTools.getToast(context, listItems.get(position - 1).getArea_name());
            }
        });
        // OnRefreshListener2 gives separate callbacks, so pulling down reloads page 1 and pulling
        // up loads the next page.
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                page = 1;
                requestRealMeeting();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                page += 1;
                requestRealMeeting();
            }
        });
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        //设置拉动的文字
        mRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));
        // The (false, true) proxy covers only the pull-up end, so these labels apply only to the
        // load-more footer; the pull-down header keeps its default texts.
        mRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.xlistview_header_hint_loading));
        mRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready));
    }

    /**
     * Fetches this venue's record and fills the header views from it; it also captures user_id and
     * m_phone for the invite.
     */
    private void requestRealSpaceDetails() {
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_LONG).show();
            return;
        }
        // initArrayL runs first because value.get(0) is later read as the timestamp, so index 0
        // must already hold that entry before the fields below are appended.
        initArrayL();
        param.add("pages");
        value.add(String.valueOf(page));
        param.add("pageSize");
        value.add(String.valueOf(pageSize));
        param.add("id");
        value.add(space_id);
        // TreeMap sorts keys, so String.valueOf gives a stable text such as {id=7, pageSize=10,
        // pages=1, timestamp=…, userToken=…}; uppercase "S" sorts before "s", which puts pageSize
        // ahead of pages.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("pages", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("id", space_id);
        map.put("userToken", "YOUR_USER_TOKEN");
        map.put("timestamp", value.get(0));
        //加密签名
        String sign = String.valueOf(map);
        param.add("sign");
        // The sign is appended last, after all the plain fields, and is computed over the map text
        // rather than over the param/value lists.
        value.add(AppTools.encryptionMD5(AppTools.basicString(sign + "")));
        // This replaces the progressDialog field, so a dialog that is already showing is no longer
        // referenced and only the newest one can be dismissed.
        if (isShow) {
            progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
            progressDialog.show();
        }
        HttpApi.generalRequest(BaseParam.URL_SPACE_INDEX, new HttpApi.HttpRequestListener<String>() {
            @Override
            public void requestListener(String result) {
                AppTools.debug("space：", result);
                // progressDialog is shared by every request, so the first response to arrive
                // dismisses the one dialog.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject rootJson = new JSONObject(result);
                    Gson gson = new Gson();
                    JSONArray jsonArray = rootJson.getJSONArray("items");
                    List<SpaceParam1> foreList = new ArrayList<SpaceParam1>();
                    // Each item overwrites the same header views and fields, so with several items
                    // the last one remains; an empty array leaves the header blank and user_id
                    // unset, which later blocks the invite.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        SpaceParam1 vo = gson.fromJson(jsonArray.getString(i).toString(), SpaceParam1.class);
                        foreList.add(vo);
                        user_id = foreList.get(i).getMember_id();
                        ImageLoader.getInstance().displayImage(foreList.get(i).getPic(), al_teacher_iv_heading, AppTools.getOptions());
                        al_teacher_name.setText(foreList.get(i).getSpace_type_name());
                        al_teacher_tv_address.setText("地址：" + foreList.get(i).getAddress());
                        al_teacher_tv_square.setText("面积：" + foreList.get(i).getArea_size() + "平米");
                        m_phone = foreList.get(i).getMember_mobile();

                        // Each facility flag shows its icon only when it equals 1; any other
                        // value, 0 included, hides the icon.
                        if (foreList.get(i).getHave_sound() == 1) {
                            space_iv_status01.setVisibility(View.VISIBLE);
                        } else {
                            space_iv_status01.setVisibility(View.GONE);
                        }
                        if (foreList.get(i).getHave_projection() == 1) {
                            space_iv_status12.setVisibility(View.VISIBLE);
                        } else {
                            space_iv_status12.setVisibility(View.GONE);
                        }
                        if (foreList.get(i).getHave_wifi() == 1) {
                            space_iv_status23.setVisibility(View.VISIBLE);
                        } else {
                            space_iv_status23.setVisibility(View.GONE);
                        }
                        if (foreList.get(i).getHotel() == 1) {
                            space_iv_status34.setVisibility(View.VISIBLE);
                        } else {
                            space_iv_status34.setVisibility(View.GONE);
                        }
                        if (foreList.get(i).getHotels() == 1) {
                            space_iv_status45.setVisibility(View.VISIBLE);
                        } else {
                            space_iv_status45.setVisibility(View.GONE);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, param, value, true, false);
    }

    /**
     * 待准备中会议显示
     */
    private void requestRealMeeting() {
        // When offline, the page increment from a pull-up is undone, e.g. page 3 goes back to 2,
        // so the next pull-up asks for page 3 again.
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
            if (page > 1) {
                page -= 1;
            }
            // Posted to the list's message queue so the refreshing state is ended after the pull
            // gesture has been processed; otherwise the spinner could stay up.
            mRefreshListView.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshListView.onRefreshComplete();
                }
            });
            return;
        }
        initArrayL();
        param.add("pages");
        value.add(String.valueOf(page));
        param.add("pageSize");
        value.add(String.valueOf(pageSize));
        param.add("status");
        // status 0 limits the list to meetings still in preparation, matching the screen's
        // "待准备中会议" heading.
        value.add(String.valueOf(0));
        Map<String, String> map = new TreeMap<String, String>();
        map.put("pages", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("status", String.valueOf(0));
        map.put("userToken", "YOUR_USER_TOKEN");
        map.put("timestamp", value.get(0));
        //加密签名
        String sign = String.valueOf(map);
        param.add("sign");
        value.add(AppTools.encryptionMD5(AppTools.basicString(sign + "")));

        // Unlike the other two requests, it reuses a dialog that is already showing, so the pair
        // of requests from onCreate leaves only one dialog on screen.
        if (isShow && (progressDialog == null || !progressDialog.isShowing())) {
            progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
            progressDialog.show();
        }
        HttpApi.generalRequest(BaseParam.URL_MEETING_LIST, new HttpApi.HttpRequestListener<String>() {
            @Override
            public void requestListener(String result) {
                AppTools.debug("筹备中会议：", result);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Ends the pull animation on any response, including one that fails to parse
                // below.
                if (mRefreshListView.isRefreshing()) {
                    mRefreshListView.onRefreshComplete();
                }
                try {
                    JSONObject rootJson = new JSONObject(result);
                    Gson gson = new Gson();
                    JSONArray jsonArray = rootJson.getJSONArray("items");
                    List<MeetingVo> foreshowList = new ArrayList<MeetingVo>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MeetingVo vo = gson.fromJson(jsonArray.getString(i).toString(), MeetingVo.class);
                        foreshowList.add(vo);
                    }
                    setData1(foreshowList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure undoes the pull-up increment in the same way as the offline
                    // case, so the failed page is asked for again.
                    if (page > 1) {
                        page -= 1;
                    }
                }
            }
        }, param, value, true, false);
    }

    /**
     * Page 1 replaces the whole list and later pages append, e.g. page 2 adds up to 10 more rows
     * after the first 10. An empty result on page 1 empties the list.
     */
    private void setData1(List<MeetingVo> foreshowList) {

        if (page == 1) {
            listItems.clear();
        }
        for (MeetingVo vo : foreshowList) {
            listItems.add(vo);
        }
        mListAdapter.notifyDataSetChanged();
        mRefreshListView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 邀请场地加入所选会议
     */
    private void requestRealTeachersInvites() {
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
            return;
        }
        // user_id comes only from the details response, so inviting before that response arrives,
        // or after it failed, stops here.
        if (TextUtils.isEmpty(user_id)) {
            AppTools.getToast(context, "场地信息加载失败，请稍后重试~");
            return;
        }
        initArrayL();
        param.add("storeId");
        // The current user's id is read from the "uid" setting, with an empty string when it is
        // absent.
        value.add(share.getString("uid",""));
        param.add("scenario");
        value.add("teacher");
        param.add("meetingId");
        // Meeting id chosen in the list, read from the adapter class's static field; the click
        // handler has already checked that it is non-empty.
        value.add(MeetingListAdapter.me_id);
        param.add("memberId");
        value.add(user_id);
        param.add("spaceId");
        value.add(space_id);
        Map<String, String> map = new TreeMap<String, String>();
        map.put("storeId", share.getString("uid",""));
        map.put("scenario", "teacher");
        map.put("meetingId", MeetingListAdapter.me_id);
        map.put("memberId", user_id);
        map.put("spaceId", space_id);
        map.put("userToken", "YOUR_USER_TOKEN");
        map.put("timestamp", value.get(0));
        //加密签名
        String sign = String.valueOf(map);
        param.add("sign");
        value.add(AppTools.encryptionMD5(AppTools.basicString(sign + "")));
        if (isShow) {
            progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
            progressDialog.show();
        }
        HttpApi.generalRequest(BaseParam.URl_MEMBER_INVITES_CREATE, new HttpApi.HttpRequestListener<String>() {
            @Override
            public void requestListener(String result) {
                AppTools.debug("*****：", result);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject rootJson = new JSONObject(result);
                    // Three outcomes: "success" opens the confirmation screen with the owner's
                    // phone, "error" is shown as the meeting already having a venue, and any other
                    // result shows the server's "message" text.
                    if (rootJson.getString("result").equals("success")) {
                        Intent intent = new Intent();
                        intent.setClass(context, TeacherInvitesSucceedAct.class);
                        intent.putExtra("mPhone", m_phone);
                        intent.putExtra("mTitle", "发起邀请成功，等待场地提供者同意");
                        intent.putExtra("mContent", "您可以通过电话联系场地提供者");
                        startActivity(intent);
                    } else if (rootJson.getString("result").equals("error")) {
                        AppTools.getToast(context, "该会议已经有场地~");
                    } else {
                        AppTools.getToast(context, rootJson.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON, or that lacks "result", is reported as a failed
                    // invitation.
                    AppTools.getToast(context, "邀请失败，请稍后重试");
                }
            }
        }, param, value, true, false);
    }

    /**
     * One listener handles both the back button and the send-invitation button, told apart by view
     * id.
     */
    private class MyListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.include_rl_left:
                    finish();
                    break;
                case R.id.send_ll_invication1:
                    // A null login parameter means no logged-in user, so the login screen opens
                    // instead of sending the invite.
                    if (myApp.getLandParam() == null) {
                        intent.setClass(context, LoginAct.class);
                        startActivity(intent);
                        return;
                    } else {
                        if (TextUtils.isEmpty(MeetingListAdapter.me_id)) {
                            AppTools.getToast(context, "您还没有选择任何会议哦~");
                        } else {
                            requestRealTeachersInvites();
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The selection is static and outlives this screen, so it is cleared here so that the next
        // screen starts with no meeting chosen.
        MeetingListAdapter.me_id = null;
        super.onDestroy();
    }
}
