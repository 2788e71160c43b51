/*
 * Shows the signed-in user's messages as a paged pull-to-refresh list and opens a detail screen
 * for a tapped message. onCreate wires the header views, sends the first page request, then builds
 * the list and its adapter. Pull-down resets page to 1 and pull-up advances it, and both call
 * requestInfo, whose callback parses retData, sets the pull mode from page_total and hands the
 * rows to setData. The page field is shared by the listeners, the request and setData, which uses
 * it to choose between replacing and appending rows.
 */
package com.rl.baidage.wgf.activity.center;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.details.MessageDetailsAct;
import com.rl.baidage.wgf.adapter.MessagetAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.item.MessageVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息
 */
public class SystemInfoAct extends MyActivity {
	private Context context = this;			   //上下文
	/**
	 * The uid sent with every message request is read from these preferences, defaulting to an
	 * empty string.
	 */
	private SharedPreferences share;           //保存用户登录状态信息
	
	private TextView tv_title;				   //头部标题
	private RelativeLayout bgLl;               //标题背景
	private ImageView backIv;                  //后退标记
	private PullToRefreshListView mListView;   //下拉刷新listView
	/**
	 * page is 1-based and names the page being requested, page_size fixes each request at 20 rows,
	 * and total_page holds page_total from the last good response.
	 */
	private int page = 1,                      
            page_size = 20,
            total_page;                        //总页数
	/**
	 * The adapter holds this same list instance, so setData changes it in place and notifies
	 * instead of replacing it.
	 */
	private List<MessageVo> listItems;         //要显示的数据
	private MessagetAdapter mAdapter;          //消息列表适配器
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_system_info);
		
		initViewApp();
		requestInfo();
		initViewData();
	}
	
	/**
	 * Must run before requestInfo, which reads share and mListView.
	 */
	private void initViewApp() {
		share = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);
		tv_title = (TextView) findViewById(R.id.include_tv_title);
		bgLl = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv =(ImageView) findViewById(R.id.include_iv_left);
		mListView = (PullToRefreshListView) findViewById(R.id.listener_listview);
		
		//赋值
		tv_title.setText("会员消息");
		
		//事件
		bgLl.setOnClickListener(new MyListener());
		
		//样式设置
		backIv.setBackgroundResource(R.drawable.bar_back_normal);
	}
	
	private void initViewData(){
		listItems = new ArrayList<MessageVo>();
		mAdapter = new MessagetAdapter(context, listItems);
		mListView.setAdapter(mAdapter);
		
		//上下刷新
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {  
            @Override  
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {  
            	// Going back to 1 makes setData clear the old rows before the fresh first page is
            	// added.
            	page = 1;
            	requestInfo();
            }  
        
            @Override  
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {  
            	// The page is advanced before the request; requestInfo steps it back if the
            	// request cannot be made or its answer cannot be parsed.
            	page = page + 1;
            	requestInfo();
            }  
        });
		
		//上拉时的文字显示
        mListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.xlistview_header_hint_loading));
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready));
        
        //消息详情
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
            	Intent intent = new Intent();
            	intent.setClass(context, MessageDetailsAct.class);
            	// The pull-to-refresh list puts its header row ahead of the items, so the clicked
            	// position is one past the index in listItems.
            	intent.putExtra("msg_id",listItems.get(position-1).getMsg_id());
            	startActivity(intent);
			}
        });
	}
	
	/**
	 * Without a connection it only warns and closes any running refresh; otherwise it posts uid,
	 * page and page_size with a sign and handles the answer in the callback.
	 */
	private void requestInfo() {
		if(!AppTools.hasInternet(context)){
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
            // Undoes the pull-up increment so the next pull asks for the same page again, e.g.
            // page 4 falls back to 3; page 1 is left as is.
            if(page > 1){ page = page - 1; }
            // Ends a refresh spinner started by the pull that triggered this call, run through the
            // list's message queue.
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    if (mListView.isRefreshing()) {
                        mListView.onRefreshComplete();
                    }
                }
            });
        }else{ 
        	JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("uid", share.getString("uid", ""));
				// Page numbers are sent as strings, not JSON numbers.
				jsonObject.put("page", String.valueOf(page));
				jsonObject.put("page_size", String.valueOf(page_size));
			} catch (JSONException e1) {e1.printStackTrace();}
    		
    		initArray();
    		param.add("items");
    		value.add(jsonObject.toString());
    		param.add("sign");
    		// The sign is the MD5 of a string built from the URL and the key-sorted JSON text, so
    		// it must come from the same jsonObject sent as items.
    		value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_MEMBER_GET_MESSAGE, AppTools.sortStr(jsonObject.toString()))));
            
    		progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
            progressDialog.show();
            
            HttpRequestApi.generalRequestApi(BaseParam.URL_MEMBER_GET_MESSAGE,new HttpRequestApi.HttpRequestApiListener<String>() {
            	@Override
				public void requestListener(String result) {
            		AppTools.debug("信息：", result);
            		// The dialog and the refresh state are closed before parsing, so a bad
            		// response still leaves the screen idle.
            		if(progressDialog.isShowing()){ progressDialog.dismiss();}
                	if (mListView.isRefreshing()) {  
                		mListView.onRefreshComplete();  
                    } 
                	
                	try {
            			JSONObject rootJson = new JSONObject(result);
            			Gson gson = new Gson();
            			JSONObject jsonObject = rootJson.getJSONObject("retData");
            			jsonObject.getInt("total");
            			total_page = jsonObject.getInt("page_total");
            			// 刷新模式: decided once total_page is known (before the first answer it was 0,
            			// which disabled pulling for good).
            			if(page>=total_page){
            				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            			}else{
            				mListView.setMode(PullToRefreshBase.Mode.BOTH);
            			}
            			
            			JSONArray jsonArray = jsonObject.getJSONArray("data_list");
            			List<MessageVo> foreList = new ArrayList<MessageVo>();
        				for(int i=0 ;i < jsonArray.length(); i++){
        					// Each array element is read back as its JSON text and mapped by Gson
        					// onto a MessageVo.
        					MessageVo vo = gson.fromJson(jsonArray.getString(i).toString(), MessageVo.class);
        					foreList.add(vo);
        				}
        				
        				// The empty-list text is set up only once. setData runs for every page,
        				// so an empty first page clears the rows shown before.
        				if(foreList.size() == 0 && mListView.getRefreshableView().getEmptyView() == null){
        					TextView textView = new TextView(context);
        					textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        					textView.setText("您还没有站内消息~");
        					textView.setTextColor(getResources().getColor(R.color.app_area_head_title));
        					textView.setGravity(Gravity.CENTER);
        					// Starts hidden; once registered as the empty view, the list shows or
        					// hides it by its own item count.
        					textView.setVisibility(View.GONE);
        					((ViewGroup) mListView.getParent()).addView(textView);
        					mListView.setEmptyView(textView);
        				}
        				setData(foreList);
            		} catch (Exception e) {
            			e.printStackTrace();
            			// Same rollback as the offline case, so a failed page 4 is retried as page
            			// 4 on the next pull-up.
            			if(page > 1){ page = page - 1; }
            			Toast.makeText(context, "消息加载失败", Toast.LENGTH_SHORT).show();
            		}
				}
			},param,value,true,false);
        }
	}
	
	/**
	 * On page 1 the rows are replaced, on later pages appended; e.g. page 2 adds up to 20 rows
	 * after the first 20.
	 */
	private void setData(List<MessageVo> foreshowList){
		if(page == 1){
			listItems.clear();
		}
		
		for (MessageVo item : foreshowList) {
			listItems.add(item);
		}
		
		mAdapter.notifyDataSetChanged();
		mListView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
	}
	
	/**
	 * Only the back area is registered, so every other id falls through and does nothing.
	 */
	private class MyListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.include_rl_left:
				finish();
				break;
			}
		}
	}
}
