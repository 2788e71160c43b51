/*
 * Shows one lecturer's profile, chosen by the m_id extra, above a pull-to-refresh list of
 * meetings, and lets a logged-in user invite that lecturer to the meeting picked in the list.
 * onCreate starts the profile request and the meeting request back to back. The profile reply
 * stores user_id and m_phone, which the invite request needs later. Each request builds the same
 * parallel param/value lists, adds an MD5 sign over a key-sorted map, and hands everything to
 * HttpApi, whose listener updates the UI. The chosen meeting is read from the static
 * MeetingListAdapter.me_id, which onDestroy resets.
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
import android.widget.ListView;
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
import com.rl.baidage.wgf.vo.TeachersVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 邀请讲师
 */
public class InvitationTeacherAct extends MyActivity{
    private Context context = this;
	private RelativeLayout rl_backBtn;
	private ImageView iv_backBtn;
	private TextView title;
	private SharedPreferences share;
	private ImageView al_teacher_iv_heading;
	private TextView al_teacher_name,al_teacher_tv_ly,al_teacher_tv_kc,al_teacher_tv_qy;
	private LinearLayout send_ll_invication;
	/**
	 * Lecturer id from the launching intent, sent as the id parameter of the profile request.
	 */
	private String m_id;
	/**
	 * Gates the loading dialog for all three requests; nothing in this class sets it to false.
	 */
	private boolean isShow=true;
	private List<MeetingVo> listItems;
	private ListView mListView;
	private MeetingListAdapter mListAdapter;
	private PullToRefreshListView mRefreshListView;
	/**
	 * Current meeting page, counted from 1. The pull handlers change it, and it is rolled back
	 * when a load fails so the next pull asks for the same page again.
	 */
	private int page=1;
	private int pageSize= 10;
	/**
	 * Set from the profile reply. requestRealTeachersInvites refuses to run while it is empty, so
	 * inviting before the profile arrives only shows a toast.
	 */
	private String user_id;
	/**
	 * Lecturer phone from the profile reply, passed on to the success screen.
	 */
	private String m_phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_invitation_teacher);
		initViewApp();
		requestRealTeachersDetails();
		requestRealMeeting();
	}
	
	/**
	 * Reads the intent and preferences before wiring the views; both click targets share
	 * MyListener, which dispatches on the view id.
	 */
	private void initViewApp() {
		m_id=getIntent().getStringExtra("m_id");
		share=getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);
		rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		iv_backBtn = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		title.setText("邀请讲师");
		iv_backBtn.setBackgroundResource(R.drawable.bar_back_normal);  

		send_ll_invication= (LinearLayout) findViewById(R.id.send_ll_invication);
		al_teacher_iv_heading= (ImageView) findViewById(R.id.al_teacher_iv_heading);
		al_teacher_name= (TextView) findViewById(R.id.al_teacher_name);
		al_teacher_tv_ly= (TextView) findViewById(R.id.al_teacher_tv_ly);
		al_teacher_tv_kc= (TextView) findViewById(R.id.al_teacher_tv_kc);
		al_teacher_tv_qy= (TextView) findViewById(R.id.al_teacher_tv_qy);
		
		rl_backBtn.setOnClickListener(new MyListener());
		send_ll_invication.setOnClickListener(new MyListener());
		// 初始化列表
		initListView();
	}

	 private void initListView() {
	        mRefreshListView = (PullToRefreshListView) findViewById(R.id.invitation_listview);

	        // ListItems数据
	        listItems = new ArrayList<MeetingVo>();
	        // The adapter holds this same list object, so setData1 changes listItems in place and
	        // then only needs notifyDataSetChanged.
	        mListAdapter = new MeetingListAdapter(context,listItems);
	        mRefreshListView.setAdapter(mListAdapter);
	        // 设置listitem的单击监听
	        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	            	// position counts the list's header row, so row 1 is listItems.get(0).
	            	AppTools.getToast(context,listItems.get(position-1).getArea_name());
	            }
	        });

	
	        // 上拉、下拉刷新监听
	        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
	            @Override
	            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	            	// Pull-down restarts at page 1, which makes setData1 replace the list instead
	            	// of appending to it.
	            	page=1;
	            	requestRealMeeting();
	            }

	            @Override
	            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	                // Incremented before the request; requestRealMeeting undoes it if the load
	                // cannot go ahead.
	                page++;
	                requestRealMeeting();
	            }
	        });

	        // BOTH enables both the pull-down and the pull-up handlers above.
	        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);


	        // 设置上拉时的显示文本
	        mRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));
	        // 设置正在加载的显示文本
	        mRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.xlistview_header_hint_loading));
	        // 设置上拉松开的显示文本
	        mRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready));
	    }

	 
	/**
	 * 获取讲师详细数据			
	 */
		private void requestRealTeachersDetails() {
			// Without a connection the header stays empty and user_id stays null, so the invite
			// button will later refuse.
			if (!AppTools.hasInternet(context)) {
				Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
				return;
			}
			this.initArrayL();					
			/*************签名生成规则***************/	
			param.add("pages");value.add(String.valueOf(page));
			param.add("pageSize");value.add(String.valueOf(pageSize));	
			param.add("id");	value.add(m_id);			
			// The TreeMap keeps its keys sorted, so its string form is fixed. With m_id 7 and page
			// 1 it prints {id=7, pageSize=10, pages=1, timestamp=..., userToken=...}, because 'S'
			// sorts before 's' and 't' sorts before 'u'.
			Map<String,String> map = new TreeMap<String, String>();		
			map.put("pages", String.valueOf(page));  // 页数
			map.put("pageSize", String.valueOf(pageSize));   // 每条
			map.put("id", m_id);
			map.put("userToken", "android".concat("YOUR_APP_SECRET"));  
			// value.get(0) is read as the timestamp, which relies on initArrayL leaving that entry
			// first in value.
			map.put("timestamp", value.get(0));

			String s=String.valueOf(map);
			// The sign is the MD5 of the map's string after AppTools.basicString; it is appended
			// last, after every signed parameter.
			param.add("sign");value.add(AppTools.encryptionMD5(AppTools.basicString("" +s)));

			
			if(isShow){
				progressDialog = dia.getLoginDialog(context,getString(R.string.dialog_msg));
				progressDialog.show();			
			}
			
			 
			HttpApi.generalRequest(BaseParam.URL_TEACHERS_INDEX,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							AppTools.debug("jsxq：", result);
							// Dismissed before parsing, so the dialog closes even when the JSON is
							// bad.
							if (progressDialog.isShowing()) {progressDialog.dismiss();}
							
							try {
								JSONObject rootJson = new JSONObject(result);
								Gson gson = new Gson();
								// Only the items array is read; getJSONArray throws if it is
								// missing, which skips all view updates.
								JSONArray jsonArray = rootJson.getJSONArray("items");
								List<TeachersVo> foreList = new ArrayList<TeachersVo>();				
								// Each item overwrites the same header views and fields, so with
								// several items the last one is what shows and what the invite
								// uses. With zero items the views keep their layout text and
								// user_id stays null.
								for(int i = 0; i < jsonArray.length(); i++){
									TeachersVo vo = gson.fromJson(jsonArray.getString(i).toString(), TeachersVo.class);
									foreList.add(vo);
									user_id=foreList.get(i).getMember_id();
									m_phone=foreList.get(i).getMobile();
									ImageLoader.getInstance().displayImage(foreList.get(i).getPhoto(), al_teacher_iv_heading, AppTools.getOptions());
									al_teacher_name.setText(foreList.get(i).getName());
									al_teacher_tv_ly.setText("擅长领域："+foreList.get(i).getSpecialist_areas_name());
									al_teacher_tv_kc.setText("主讲课程："+foreList.get(i).getCourses());
									al_teacher_tv_qy.setText("授课区域："+foreList.get(i).getService_area_name());
								}							
							} catch (JSONException e) {e.printStackTrace();}							
						}
					},param,value,true,false);
		}
	/**
	 * 会议列表
	 */
		private void requestRealMeeting() {
			if (!AppTools.hasInternet(context)) {
				Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_LONG).show();
				// Undoes the pull-up increment so the next pull asks for the same page again; page
				// 1 is never decremented.
				if (page > 1) {page--;}
				// Posted, so the refresh indicator stops after the pull callback that started this
				// call has returned.
				mRefreshListView.post(new Runnable() {
					@Override
					public void run() {
						mRefreshListView.onRefreshComplete();
					}
				});
				return;
			}
			this.initArrayL();					
			/*************签名生成规则***************/	
			param.add("pages");value.add(String.valueOf(page));
			param.add("pageSize");value.add(String.valueOf(pageSize));
			// status is fixed at 0, both in the request and in the signed map.
			param.add("status");value.add(String.valueOf(0));
			Map<String,String> map = new TreeMap<String, String>();		
			map.put("pages", String.valueOf(page));  // 页数
			map.put("pageSize", String.valueOf(pageSize));   // 每条
			map.put("status", String.valueOf(0));
			map.put("userToken", "android".concat("YOUR_APP_SECRET"));  
			map.put("timestamp", value.get(0));

			String s=String.valueOf(map);
			param.add("sign");value.add(AppTools.encryptionMD5(AppTools.basicString("" +s)));

			
			// Skips a new dialog while the profile request's dialog is still showing, because
			// onCreate starts both requests together.
			if(isShow && (progressDialog == null || !progressDialog.isShowing())){
				progressDialog = dia.getLoginDialog(context,getString(R.string.dialog_msg));
				progressDialog.show();			
			}
			HttpApi.generalRequest(BaseParam.URL_MEETING_LIST,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							AppTools.debug("筹备中会议：", result);
							if (progressDialog.isShowing()) {progressDialog.dismiss();}
							// Stops the pull indicator on any reply, before parsing, so a bad
							// response cannot leave the list stuck refreshing.
							if (mRefreshListView.isRefreshing()){mRefreshListView.onRefreshComplete();}
							
							// A parse failure rolls page back like the offline path does, so the
							// failed page is requested again on the next pull.
							try {
								JSONObject rootJson = new JSONObject(result);
								Gson gson = new Gson();
								JSONArray jsonArray = rootJson.getJSONArray("items");
								List<MeetingVo> foreshowList = new ArrayList<MeetingVo>();				
								for(int i = 0; i < jsonArray.length(); i++){
									MeetingVo vo = gson.fromJson(jsonArray.getString(i).toString(), MeetingVo.class);
									foreshowList.add(vo);
								}
								setData1(foreshowList);					
							} catch (JSONException e) {e.printStackTrace(); if (page > 1) {page--;}}							
						}
					},param,value,true,false);
		}
		
		/**
		 * Page 1 replaces the list and later pages append. For example, page 2 with 10 items takes
		 * the list from 10 rows to 20.
		 */
		private void setData1(List<MeetingVo> foreshowList) {
	
				if (page == 1) {listItems.clear();}
		
				for (MeetingVo vo : foreshowList) {listItems.add(vo);}
					mListAdapter.notifyDataSetChanged();
				
				mRefreshListView.post(new Runnable() {
					@Override
					public void run() {
						
					}
				});
			
		}

		/**
		 * 邀请讲师
		 */
		private void requestRealTeachersInvites() {
			// Both checks run before any dialog or request, so a missing profile or connection
			// costs only a toast.
			if (TextUtils.isEmpty(user_id)) {
				AppTools.getToast(context,"讲师信息获取失败，请稍后重试");
				return;
			}
			if (!AppTools.hasInternet(context)) {
				Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
				return;
			}
			
			this.initArrayL();					
			/*************签名生成规则***************/	
		
			param.add("storeId");value.add(share.getString("uid", ""));	
			param.add("scenario");value.add("teacher");
			// meetingId is the selection held in the adapter's static field, which MyListener has
			// already checked is non-empty; storeId falls back to an empty string when no uid is
			// saved.
			param.add("meetingId");value.add(MeetingListAdapter.me_id);
			param.add("memberId");value.add(user_id);
			
			// Same sorted-map signing as the other requests, here over storeId, scenario,
			// meetingId, memberId, timestamp and userToken.
			Map<String,String> map = new TreeMap<String, String>();
			map.put("storeId", share.getString("uid", ""));	// 店铺ID
			map.put("scenario", "teacher");    // 邀请类型
			map.put("meetingId", MeetingListAdapter.me_id);   // 会议ID
			map.put("memberId", user_id);   // 用户ID
			map.put("userToken", "android".concat("YOUR_APP_SECRET"));
			map.put("timestamp", value.get(0));

			String s=String.valueOf(map);
			param.add("sign");value.add(AppTools.encryptionMD5(AppTools.basicString("" +s)));

			
			if(isShow){
				progressDialog = dia.getLoginDialog(context,getString(R.string.dialog_msg));
				progressDialog.show();			
			}
			HttpApi.generalRequest(BaseParam.URl_MEMBER_INVITES_CREATE,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							AppTools.debug("*****：", result);
							if (progressDialog.isShowing()) {progressDialog.dismiss();}	
							
							try {
								JSONObject rootJson = new JSONObject(result);
								// A result of success opens the success screen with the lecturer's
								// phone. A result of error is shown as the meeting already having
								// a lecturer, and any other result shows the server's message.
								if(rootJson.getString("result").equals("success")){
									Intent intent=new Intent();
									intent.setClass(context,TeacherInvitesSucceedAct.class);
									intent.putExtra("mPhone", m_phone);
	                                intent.putExtra("mTitle", "发起邀请成功，等待讲师同意");
	                                intent.putExtra("mContent", "您可以通过电话联系讲师");
	                                intent.putExtra("mPhone", m_phone);
	                                startActivity(intent);
								}else if(rootJson.getString("result").equals("error")){
									 AppTools.getToast(context,"该会议已经有讲师！");
								}else{
									 AppTools.getToast(context,rootJson.getString("message"));
								}							
							} catch (JSONException e) {e.printStackTrace(); AppTools.getToast(context,"邀请失败，请稍后重试");}							
						}
					},param,value,true,false);
		}
		@Override
		protected void onDestroy() {
			// me_id is static, so it outlives this activity; clearing it makes the next invitation
			// screen start with no meeting chosen.
			MeetingListAdapter.me_id=null;
			super.onDestroy();
		}
		
		private class MyListener implements View.OnClickListener {	
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				switch (v.getId()) {
				case R.id.send_ll_invication:
					// A null login parameter sends the user to LoginAct instead of sending an
					// invite.
					if(myApp.getLandParam()==null){
						intent.setClass(context, LoginAct.class);
						startActivity(intent);
					}else{
						if(TextUtils.isEmpty(MeetingListAdapter.me_id)){
							AppTools.getToast(context,"您还没有选择任何会议哦~");
						}else{
						   requestRealTeachersInvites();
						}
					}
					break;
				case R.id.include_rl_left:
					finish();
					break;
				}
			}
		}
}
