/*
 * Shows the current member's meeting-venue records in three tabs (applying, agreed, finished),
 * each a pull-to-refresh list inside a ViewPager page. Picking a tab, by tap or swipe, goes
 * through doSwitchTab, which recolours the tab headers, rebuilds that tab's list and adapter, and
 * fires a signed paged request whose callback feeds setData, setData1 or setData2. All three tabs
 * share one page counter, so switching tabs or pulling down resets it to 1 and pulling up advances
 * it. A record in the applying tab can be cancelled after a confirm dialog; success reloads that
 * tab from page 1. The header's right button opens a popup menu that leads to two other screens.
 */
package com.rl.baidage.wgf.activity.center;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.MeetingDetailsAct1;
import com.rl.baidage.wgf.adapter.JobPagerAdapter;
import com.rl.baidage.wgf.adapter.PersonalSpaceAdapter;
import com.rl.baidage.wgf.adapter.SettingAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.interface_listen.ListItemClick;
import com.rl.baidage.wgf.tools.AppStatic;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.PersonMeetingSpaceVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心的个人空间
 */
public class PersonalSpaceListAct  extends MyActivity {
	/**
	 * Kept as a field so anonymous listeners and callbacks can pass this activity as a Context
	 * without writing PersonalSpaceListAct.this.
	 */
	private Context context = this;
	private ImageView backIv;
	private RelativeLayout bgLl;
	private RelativeLayout rl_right;
	private TextView tv_title;
	/**
	 * Never reassigned in this class, so every request below shows the progress dialog.
	 */
	private boolean isShow = true;
	private ImageView iv_pop;

	/**
	 * Rebuilt on each ShowViewPop call; the menu item listener and the back-key listener dismiss
	 * it only if it exists and is showing.
	 */
	private PopupWindow mPopWin;
	private SharedPreferences share;

	private TextView system_tv_apply;
	private TextView system_tv_agreed;
	private TextView system_tv_succeed;
	private View applyLine;
	private View agreedLine;
	private View succeedLine;
	private ViewPager systemPager;
	private View applyList;
	private View agreedList;
	private View succeedList;
	private LayoutInflater inflater;
	/**
	 * Holds the three inflated pager pages in tab order: index 0 applying, 1 agreed, 2 finished.
	 * JobPagerAdapter serves them by that index.
	 */
	private ArrayList<View> views;
	private JobPagerAdapter systemAdapter;
	private PullToRefreshListView mListView;
	private PullToRefreshListView mRefreshListView;
	private PullToRefreshListView mToRefreshListView;
	/**
	 * Backing lists for the three adapters; each is replaced by a new empty list whenever its tab
	 * is selected, so earlier data of that tab is dropped.
	 */
	private List<PersonMeetingSpaceVo> listItems;
	private List<PersonMeetingSpaceVo> listItems1;
	private List<PersonMeetingSpaceVo> listItems2;
	private PersonalSpaceAdapter mSpaceAdapter;
	private PersonalSpaceAdapter mSpaceAdapter1;
	private PersonalSpaceAdapter mSpaceAdapter2;

	/**
	 * One 1-based page number shared by all three tabs; reset to 1 on tab switch, pull-down and
	 * successful cancel, raised by pull-up and lowered again if the network check fails.
	 */
	private int page = 1;
	/**
	 * Sent as pageSize and signed with the same value, so both must stay in step.
	 */
	private int pageSize = 10;
	/**
	 * Kept as a field so the confirm button's listener can dismiss the dialog it was created with.
	 */
	private Dialog hintDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_personal_space);
		// Order matters: initData uses the inflater and the tab views that initViewApp sets up.
		initViewApp();
		initData();
	}

	private void initViewApp() {
		// The signed-in member id is read from these preferences under "uid", defaulting to an
		// empty string, for every request.
		share = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);

		tv_title = (TextView) findViewById(R.id.include_tv_title1);
		bgLl = (RelativeLayout) findViewById(R.id.include_rl_left1);
		backIv = (ImageView) findViewById(R.id.include_iv_left1);
		rl_right=(RelativeLayout)findViewById(R.id.include_rl_right1);
		tv_title.setText("场地提供者-会议");

		// One MyListener class handles both header buttons by switching on the clicked view id.
		bgLl.setOnClickListener(new MyListener());
		backIv.setBackgroundResource(R.drawable.bar_back_normal);

		system_tv_apply = (TextView) findViewById(R.id.space_system_tv_apply);
		system_tv_agreed = (TextView) findViewById(R.id.space_system_tv_agreed);
		system_tv_succeed = (TextView) findViewById(R.id.space_sysytem_tv_succeed);
		applyLine = findViewById(R.id.space_systemApplyLine);
		agreedLine = findViewById(R.id.space_systemAgreedLine);
		succeedLine = findViewById(R.id.space_systemSucceedLine);

		iv_pop=(ImageView)findViewById(R.id.include_iv_right1);
		iv_pop.setBackgroundResource(R.drawable.more_icon);
		systemPager = (ViewPager) findViewById(R.id.space_systemPager);

		rl_right.setOnClickListener(new MyListener());

		inflater = LayoutInflater.from(this);

		// Each tab header only calls doSwitchTab with its fixed index; the pager listener then
		// does the real work.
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
		system_tv_succeed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSwitchTab(2);
			}
		});
	}

	private void initData() {
		views  = new ArrayList<View>();
		// The adapter holds the same list object, so the three pages added below are visible to it
		// before setAdapter.
		systemAdapter = new JobPagerAdapter(views);

		// The same layout is inflated three times; each copy has its own list view found by the
		// same id below.
		applyList = inflater.inflate(R.layout.include_pull_listener_listview, null);
		views.add(applyList);
		agreedList = inflater.inflate(R.layout.include_pull_listener_listview, null);
		views.add(agreedList);
		succeedList = inflater.inflate(R.layout.include_pull_listener_listview, null);
		views.add(succeedList);

		systemPager.setAdapter(systemAdapter);

		//设置上拉下拉刷新
		mListView = (PullToRefreshListView) applyList.findViewById(R.id.listener_listview);
		// All three lists use the id listener_listview, so each lookup must be scoped to its own
		// inflated page.
		mRefreshListView = (PullToRefreshListView) agreedList.findViewById(R.id.listener_listview);
		mToRefreshListView = (PullToRefreshListView) succeedList.findViewById(R.id.listener_listview);

		// Swipes reach doSwitchTab here, so both swiping and tab taps end on the same path.
		systemPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				doSwitchTab(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// The pager starts at item 0, so this call passes the check in doSwitchTab and loads the
		// applying tab at once.
		doSwitchTab(0);

	}

	/**
	 * Runs in two passes when the target page is not current: the first pass only moves the pager,
	 * whose onPageSelected calls back with the same index, and the second pass then finds the
	 * pager already there and does the work. This keeps the data load from running twice for one
	 * tap.
	 */
	private void doSwitchTab(int index) {
		if (systemPager.getCurrentItem() != index) {
			systemPager.setCurrentItem(index);
			return;
		}
		// Every tab switch starts that tab from its first page, because page is shared and may
		// have been advanced by another tab.
		page = 1;
		switch (index) {
			case 0:
				system_tv_apply.setTextColor(getResources().getColor(R.color.tab_tv_press));
				system_tv_agreed.setTextColor(getResources().getColor(R.color.app_title_font));
				system_tv_succeed.setTextColor(getResources().getColor(R.color.app_title_font));
				applyLine.setVisibility(View.VISIBLE);
				agreedLine.setVisibility(View.INVISIBLE);
				succeedLine.setVisibility(View.INVISIBLE);

				// Each selection rebuilds the tab's list, adapter and listeners and reloads from
				// page 1, even if the tab was shown before.
				initSetDataApplying();
				break;
			case 1:
				system_tv_apply.setTextColor(getResources().getColor(R.color.app_title_font));
				system_tv_agreed.setTextColor(getResources().getColor(R.color.tab_tv_press));
				system_tv_succeed.setTextColor(getResources().getColor(R.color.app_title_font));
				applyLine.setVisibility(View.INVISIBLE);
				agreedLine.setVisibility(View.VISIBLE);
				succeedLine.setVisibility(View.INVISIBLE);
				initSetDataAgreed();
				break;
			case 2:
				system_tv_apply.setTextColor(getResources().getColor(R.color.app_title_font));
				system_tv_agreed.setTextColor(getResources().getColor(R.color.app_title_font));
				system_tv_succeed.setTextColor(getResources().getColor(R.color.tab_tv_press));
				applyLine.setVisibility(View.INVISIBLE);
				agreedLine.setVisibility(View.INVISIBLE);
				succeedLine.setVisibility(View.VISIBLE);

				initSetDataSucceed();
				break;
		}
	}

	// 申请中场地数据
	private void initSetDataApplying() {
		// Called before listItems and the adapter are created here; setData later works on
		// whatever listItems and mSpaceAdapter hold when the response arrives.
		requestRealSpace();
		listItems = new ArrayList<PersonMeetingSpaceVo>();
		// Only onClick is handled in this tab; the adapter reports the raw data index here, so
		// position is used without the header offset that the row click below needs.
		mSpaceAdapter = new PersonalSpaceAdapter(context, listItems, new ListItemClick() {
			@Override
			public void onClickSc(View item, View widget, int position, int which) {

			}

			@Override
			public void onClickAdr(View item, View widget, int position, int which) {

			}

			@Override
			public void onClick(View item, View widget, int position, int which) {// 取消申请按钮
				// A record without meeting details gets a toast instead of the confirm dialog,
				// because the cancel call also needs the meeting id.
				if (listItems.get(position).getMeetings() == null) {
					AppTools.getToast(context,"暂时没有相关数据，不能做此操作！");
				}else{
					hintDialog = dia.getHintDialog(context, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Cancels by meeting id and by the record's own id, sent as spaceId.
							requestRealCancle(String.valueOf(listItems.get(position).getMeeting_id()),
									String.valueOf(listItems.get(position).getId()));
							hintDialog.dismiss();
						}
					}, "确定取消申请吗 ？", true);
					hintDialog.show();
				}

			}
		});
		mListView.setAdapter(mSpaceAdapter);

		// Pull-down restarts at page 1; pull-up asks for the next page, and setData appends
		// instead of clearing because page is then above 1.
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				page = 1;
				requestRealSpace();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				page++;
				requestRealSpace();
			}
		});
		// BOTH enables pull-down and pull-up on the same list, so both refresh callbacks above can
		// fire.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);

		// 这个是显示在Body完全显示之前的标签
		mListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));
		// The (false, true) proxy addresses only the end, pull-up, loading layout, so these labels
		// show when loading more.
		mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.xlistview_header_hint_loading));
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready));

		// PullToRefreshListView puts a header row at position 0, so data index is position - 1;
		// clicking the first record (position 1) reads listItems.get(0).
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The area id comes from the nested meetings object, so a record without it is
				// blocked with a toast before the detail screen opens.
				if (listItems.get(position - 1).getMeetings()==null) {
					AppTools.getToast(context,"暂时没有相关数据，不能做此操作！");
				}else  {
					Intent intent = new Intent();
					intent.setClass(context, MeetingDetailsAct1.class);
					intent.putExtra("hy_id",String.valueOf(listItems.get(position - 1).getMeeting_id()));
					intent.putExtra("area_id", listItems.get(position - 1).getMeetings().getArea_id());
					context.startActivity(intent);
				}
			}
		});
	}

	// 通过场地数据
	private void initSetDataAgreed() {
		// Same setup as the applying tab, but the row's button callbacks do nothing here; only a
		// row click opens the meeting details.
		requestRealSpace1();
		listItems1 = new ArrayList<PersonMeetingSpaceVo>();
		mSpaceAdapter1 = new PersonalSpaceAdapter(context, listItems1, new ListItemClick() {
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
		// mRefreshListView belongs to page index 1, so this tab's rows and refreshes never touch
		// the other two lists.
		mRefreshListView.setAdapter(mSpaceAdapter1);

		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				page = 1;
				requestRealSpace1();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				page++;
				requestRealSpace1();
			}
		});
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		// 这个是显示在Body完全显示之前的标签
		mRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));
		mRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.xlistview_header_hint_loading));
		mRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready));

		// Same header offset as the applying tab: position - 1 maps the tapped row to listItems1.
		mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listItems1.get(position - 1).getMeetings()==null) {
					AppTools.getToast(context,"暂时没有相关数据，不能做此操作！");
				}else  {
					Intent intent = new Intent();
					intent.setClass(context, MeetingDetailsAct1.class);
					intent.putExtra("hy_id", String.valueOf(listItems1.get(position - 1).getMeeting_id()));
					intent.putExtra("area_id", listItems1.get(position - 1).getMeetings().getArea_id());
					context.startActivity(intent);
				}
			}
		});

	}

	// 成功结束场地数据
	private void initSetDataSucceed() {
		// Mirrors the agreed tab for page index 2, with its own list, adapter and request method.
		requestRealSpace2();
		listItems2 = new ArrayList<PersonMeetingSpaceVo>();
		mSpaceAdapter2 = new PersonalSpaceAdapter(context, listItems2, new ListItemClick() {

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
		mToRefreshListView.setAdapter(mSpaceAdapter2);

		mToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				page = 1;
				requestRealSpace2();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				page++;
				requestRealSpace2();
			}
		});
		mToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		// 这个是显示在Body完全显示之前的标签
		mToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));
		mToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.xlistview_header_hint_loading));
		mToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready));

		mToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listItems2.get(position - 1).getMeetings()==null) {
					AppTools.getToast(context,"暂时没有相关数据，不能做此操作！");
				}else  {
					Intent intent = new Intent();
					intent.setClass(context, MeetingDetailsAct1.class);
					intent.putExtra("hy_id", String.valueOf(listItems2.get(position - 1).getMeeting_id()));
					intent.putExtra("area_id",listItems2.get(position - 1).getMeetings().getArea_id());
					context.startActivity(intent);
				}
			}
		});
	}

	// 申请中的数据请求
	private void requestRealSpace(){
		// Without a connection no request is sent: the toast shows, any pull-up increment is
		// undone, and an open refresh spinner is closed so the list can be pulled again.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			// The guard keeps page at least 1; after a failed pull-up from page 2 it returns to
			// 2-1=1, so the next pull-up asks for page 2 again.
			if (page > 1) {
				page--;
			}
			if (mListView.isRefreshing()) {
				mListView.onRefreshComplete();
			}
		}else {
			// Resets the shared param/value lists used by the request; names and values are then
			// added in matching order so index i of one pairs with index i of the other.
			initArrayL();
			param.add("pages");
			value.add(String.valueOf(page));//第几页
			param.add("pageSize");
			value.add(String.valueOf(pageSize));//每页的个数
			param.add("member_id");
			value.add(share.getString("uid", ""));
			param.add("status");
			value.add(String.valueOf(0));
			param.add("meeting_status");
			value.add(String.valueOf(0));

			// Builds the signature input: TreeMap sorts keys, so String.valueOf gives a fixed
			// order, for example {meeting_status=0, member_id=uid, pageSize=10, pages=1, status=0,
			// timestamp=t, userToken=android}; 'meeting_status' sorts before 'member_id' ('e'
			// before 'm') and 'pageSize' before 'pages' (capital 'S' before 's').
			Map<String, String> map = new TreeMap<String, String>();
			map.put("pages", String.valueOf(page));
			map.put("pageSize", String.valueOf(pageSize));
			map.put("status", String.valueOf(0));
			map.put("meeting_status", String.valueOf(0));
			map.put("member_id", share.getString("uid", ""));
			map.put("userToken","android");
			// value.get(0) is the first entry present after initArrayL, and it is signed under the
			// timestamp key, so the signature depends on initArrayL placing that entry first.
			map.put("timestamp", value.get(0));
			String signValue = String.valueOf(map);
			param.add("sign");
			// The signature is the MD5 of basicString applied to the sorted map text with a fixed
			// suffix appended; it is added last, after all other pairs.
			value.add(AppTools.encryptionMD5(AppTools.basicString("" + signValue).concat("YOUR_SIGN_SECRET")));

			// progressDialog is an inherited field and is replaced on each request, so the
			// callback dismisses whichever dialog the latest request opened.
			if (isShow) {
				progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
				progressDialog.show();
			}
			// status 0 with meeting_status 0 selects the applying records; the other tabs call the
			// same endpoint with different filter values.
			HttpApi.generalRequest(BaseParam.URL_MEMBER_SPACES_MEETING , new HttpApi.HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					AppTools.debug("space：",result);
					// The dialog and refresh spinner are closed before parsing, so a response that
					// fails to parse still leaves the screen usable.
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					if (mListView.isRefreshing()) {
						mListView.onRefreshComplete();
					}
					try {
						// Expects a JSON object with _meta.totalCount and an items array; if
						// either is missing or malformed, the JSONException is only logged and the
						// list keeps its previous contents.
						JSONObject rootJson = new JSONObject(result);
						JSONObject _meta = rootJson.getJSONObject("_meta");
						int totalCount = _meta.getInt("totalCount");
						Gson gson = new Gson();
						JSONArray array = rootJson.getJSONArray("items");
						List<PersonMeetingSpaceVo> foreList = new ArrayList<PersonMeetingSpaceVo>();
						for (int i = 0; i < array.length(); i++) {
							// Each array element is taken back out as JSON text and parsed by Gson
							// into one record, keeping the response order.
							PersonMeetingSpaceVo personSpaceVo = gson.fromJson(array.getString(i).toString(), PersonMeetingSpaceVo.class);
							foreList.add(personSpaceVo);
						}
						// Unlike the other two tabs, there is no check for an existing empty view
						// here, so every zero-count response adds a fresh TextView to the list's
						// parent.
						if (totalCount == 0) {
							TextView tv = new TextView(context);
							tv.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.MATCH_PARENT));
							tv.setText("没有相关数据~");
							tv.setTextColor(getResources().getColor(R.color.app_area_head_title));
							tv.setGravity(Gravity.CENTER);
							// Starts hidden; setEmptyView lets the list show it only while the
							// adapter has no rows.
							tv.setVisibility(View.GONE);
							((ViewGroup)mListView.getParent()).addView(tv);
							mListView.setEmptyView(tv);
						}
						// an empty first page clears the list too (a cancelled application leaves it)
						setData(foreList);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, param, value, true, false);
		}
	}

	// 通过中的数据请求
	private void requestRealSpace1(){
		// Same offline handling as requestRealSpace but with a long toast and this tab's list.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_LONG).show();
			if (page > 1) {
				page--;
			}
			if (mRefreshListView.isRefreshing()) {
				mRefreshListView.onRefreshComplete();
			}
		}else {
			initArrayL();
			param.add("pages");
			value.add(String.valueOf(page));//第几页
			param.add("pageSize");
			value.add(String.valueOf(pageSize));//每页的个数
			param.add("member_id");
			value.add(share.getString("uid", ""));
			param.add("status");
			value.add(String.valueOf(1));
			param.add("meeting_status");
			// meeting_status is sent as an empty string and signed as meeting_status= with nothing
			// after it; status 1 selects this tab's records.
			value.add(String.valueOf(""));

			Map<String, String> map = new TreeMap<String, String>();
			map.put("pages", String.valueOf(page));
			map.put("pageSize", String.valueOf(pageSize));
			map.put("status", String.valueOf(1));
			// Must match the value sent above, or the signature will not match the request.
			map.put("meeting_status", String.valueOf(""));
			map.put("member_id", share.getString("uid", ""));
			map.put("userToken","android");
			map.put("timestamp", value.get(0));
			String signValue = String.valueOf(map);
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.basicString("" + signValue).concat("YOUR_SIGN_SECRET")));

			if (isShow) {
				progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_MEMBER_SPACES_MEETING , new HttpApi.HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					AppTools.debug("space：",result);
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					if (mRefreshListView.isRefreshing()) {
						mRefreshListView.onRefreshComplete();
					}
					try {
						JSONObject rootJson = new JSONObject(result);
						JSONObject _meta1 = rootJson.getJSONObject("_meta");
						int totalCount1 = _meta1.getInt("totalCount");
						Gson gson = new Gson();
						JSONArray array1 = rootJson.getJSONArray("items");
						List<PersonMeetingSpaceVo> foreList = new ArrayList<PersonMeetingSpaceVo>();
						for (int i = 0; i < array1.length(); i++) {
							PersonMeetingSpaceVo personSpaceVo = gson.fromJson(array1.getString(i).toString(), PersonMeetingSpaceVo.class);
							foreList.add(personSpaceVo);
						}
						// The extra getEmptyView() == null test adds the placeholder only once per
						// list, however many empty responses arrive.
						if (totalCount1 == 0 && mRefreshListView.getRefreshableView().getEmptyView() == null) {
							TextView tv = new TextView(context);
							tv.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.MATCH_PARENT));
							tv.setText("没有相关数据~");
							tv.setTextColor(getResources().getColor(R.color.app_area_head_title));
							tv.setGravity(Gravity.CENTER);
							tv.setVisibility(View.GONE);
							((ViewGroup)mRefreshListView.getParent()).addView(tv);
							mRefreshListView.setEmptyView(tv);
						}
						setData1(foreList);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, param, value, true, false);
		}
	}

	// 成功中的数据请求
	private void requestRealSpace2(){
		// Same offline handling as the other tabs, closing this tab's refresh spinner.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			if (page > 1) {
				page--;
			}
			if (mToRefreshListView.isRefreshing()) {
				mToRefreshListView.onRefreshComplete();
			}
		}else {
			initArrayL();
			param.add("pages");
			value.add(String.valueOf(page));//第几页
			param.add("pageSize");
			value.add(String.valueOf(pageSize));//每页的个数
			param.add("member_id");
			value.add(share.getString("uid", ""));
			param.add("status");
			// status 2 with meeting_status 1 selects this tab's records; the signed map below
			// repeats both values.
			value.add(String.valueOf(2));
			param.add("meeting_status");
			value.add(String.valueOf(1));

			Map<String, String> map = new TreeMap<String, String>();
			map.put("pages", String.valueOf(page));
			map.put("pageSize", String.valueOf(pageSize));
			map.put("status", String.valueOf(2));
			map.put("meeting_status", String.valueOf(1));
			map.put("member_id", share.getString("uid", ""));
			map.put("userToken","android");
			map.put("timestamp", value.get(0));
			String signValue = String.valueOf(map);
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.basicString("" + signValue).concat("YOUR_SIGN_SECRET")));

			if (isShow) {
				progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_MEMBER_SPACES_MEETING , new HttpApi.HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					AppTools.debug("space：",result);

					if (progressDialog.isShowing())
						progressDialog.dismiss();

					if (mToRefreshListView.isRefreshing()) {
						mToRefreshListView.onRefreshComplete();
					}


					try {
						JSONObject rootJson2 = new JSONObject(result);
						JSONObject _meta2 = rootJson2.getJSONObject("_meta");
						int totalCount2 = _meta2.getInt("totalCount");
						Gson gson = new Gson();
						JSONArray array2 = rootJson2.getJSONArray("items");
						List<PersonMeetingSpaceVo> foreList = new ArrayList<PersonMeetingSpaceVo>();
						for (int i = 0; i < array2.length(); i++) {
							PersonMeetingSpaceVo personSpaceVo = gson.fromJson(array2.getString(i).toString(), PersonMeetingSpaceVo.class);
							foreList.add(personSpaceVo);
						}
						if (totalCount2 == 0 && mToRefreshListView.getRefreshableView().getEmptyView() == null) {
							TextView tv = new TextView(context);
							tv.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.MATCH_PARENT));
							tv.setText("没有相关数据~");
							tv.setTextColor(getResources().getColor(R.color.app_area_head_title));
							tv.setGravity(Gravity.CENTER);
							tv.setVisibility(View.GONE);
							((ViewGroup)mToRefreshListView.getParent()).addView(tv);
							mToRefreshListView.setEmptyView(tv);
						}
						setData2(foreList);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, param, value, true, false);
		}
	}

	/**
	 * On page 1 the list is replaced by the new results, so a pull-down or tab switch never shows
	 * stale rows; on later pages the results are appended in order, for example 10 rows plus a
	 * second page of 10 gives 20.
	 */
	private void setData(List<PersonMeetingSpaceVo> foreshowList) {
		// Reads the shared page at response time, so a change to page while the request is in
		// flight decides whether this call clears or appends.
		if (page == 1) {
			listItems.clear();
		}
		for (PersonMeetingSpaceVo foreshowJob : foreshowList) {
			listItems.add(foreshowJob);
		}
		mSpaceAdapter.notifyDataSetChanged();

		// The posted runnable has an empty body, so this call does not change the list.
		mListView.post(new Runnable() {
			public void run() {
			}
		});

	}

	/**
	 * Same replace-or-append rule as setData, on the agreed tab's list and adapter.
	 */
	private void setData1(List<PersonMeetingSpaceVo> foreshowList) {
		if (page == 1) {
			listItems1.clear();
		}
		for (PersonMeetingSpaceVo foreshowJob : foreshowList) {
			listItems1.add(foreshowJob);
		}
		mSpaceAdapter1.notifyDataSetChanged();
		mRefreshListView.post(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * Same replace-or-append rule as setData, on the finished tab's list and adapter.
	 */
	private void setData2(List<PersonMeetingSpaceVo> foreshowList) {
		if (page == 1) {
			listItems2.clear();
		}
		for (PersonMeetingSpaceVo foreshowJob : foreshowList) {
			listItems2.add(foreshowJob);
		}
		mSpaceAdapter2.notifyDataSetChanged();
		mToRefreshListView.post(new Runnable() {
			public void run() {
			}
		});
	}


	/**
	 * 显示更多菜单的弹窗
	 */
	private void ShowViewPop(){
		// Inflated anew on each call, so the menu list and its adapter are rebuilt every time the
		// button is tapped.
		View view = getLayoutInflater().inflate(R.layout.pop_window_more, null);
		LinearLayout tan=(LinearLayout)view.findViewById(R.id.tan);
		ListView settingList = (ListView)view.findViewById(R.id.settingList);
		// The menu rows come from AppStatic.getYqList(), and the position switch below relies on
		// their order.
		SettingAdapter adapter=new SettingAdapter(PersonalSpaceListAct.this,AppStatic.getYqList());
		settingList.setAdapter(adapter);
		settingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mPopWin != null && mPopWin.isShowing()) {
					mPopWin.dismiss();
				}
				// Only positions 0 and 1 start a screen; any other row just closes the popup.
				switch (position) {
					case 0: //会议邀请
						Intent intent0=new Intent();
						intent0.setClass(context,SpaceInvitesAct.class);
						startActivity(intent0);
						break;
					case 1://会议空间
						Intent intent=new Intent();
						intent.setClass(context,MySpaceAct.class);
						// MySpaceAct gets page_state as the string "0", not an int extra.
						intent.putExtra("page_state",String.valueOf(0));
						startActivity(intent);
						break;
				}
			}
		});

		// Focusable, together with a non-null transparent background, lets the popup take touches
		// and close when the user taps outside it.
		mPopWin = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopWin.setFocusable(true);
		mPopWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopWin.update();
		// A newly built window is never showing yet, so this branch always drops the menu under
		// the right header button.
		if (mPopWin != null) {
			if (mPopWin.isShowing()) {
				mPopWin.dismiss();
			} else {
				mPopWin.showAsDropDown(rl_right, 0, 0);
			}
		}
		// Closes the popup on back-key press while its content has focus.
		tan.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
					if (mPopWin != null && mPopWin.isShowing()) {
						mPopWin.dismiss();
					}
				}
				// Returning false leaves the key event unconsumed, so further back handling still
				// runs.
				return false;
			}
		});


	}

	/**
	 * 取消申请
	 */
	private void requestRealCancle(String meeting_id, String space_id) {
		// Offline, only a toast is shown and nothing is sent; the page counter is not touched
		// because this request is not paged.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		}else {
			initArrayL();
			param.add("memberId");
			value.add(share.getString("uid", ""));
			param.add("meetingId");
			value.add(meeting_id);
			param.add("spaceId");
			value.add(space_id);

			Map<String, String> map = new TreeMap<String, String>();
			map.put("memberId",share.getString("uid", ""));
			map.put("meetingId", meeting_id);
			map.put("spaceId", space_id);
			map.put("userToken","android");
			// Same timestamp convention as the list requests: the first value after initArrayL is
			// signed under timestamp.
			map.put("timestamp", value.get(0));
			String signValue = String.valueOf(map);
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.basicString("" + signValue).concat("YOUR_SIGN_SECRET")));

			if (isShow) {
				progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_MEMBER_SPACES_CANCLE , new HttpApi.HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					AppTools.debug("space：",result);

					if (progressDialog.isShowing())
						progressDialog.dismiss();


					try {
						JSONObject rootJson = new JSONObject(result);
						// Only the exact string "success" in the result field counts; any other
						// value shows the failure toast, and a missing field throws the
						// JSONException logged below.
						if (rootJson.getString("result").equals("success")) {
							AppTools.getToast(context,"取消成功！");
							// Reloads the applying tab from page 1 so the cancelled record's new
							// state replaces the old rows.
							page = 1;
							requestRealSpace();
						}else{
							AppTools.getToast(context,"取消失败！");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, param, value, true, false);

		}
	}

	/**
	 * Shared by the back area and the right header button; ids other than these two are ignored.
	 */
	private class MyListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.include_rl_left1://返回按钮
					PersonalSpaceListAct.this.finish();
					break;
				case R.id.include_rl_right1://点击pop
					ShowViewPop();
					break;
			}
		}

	}




}
