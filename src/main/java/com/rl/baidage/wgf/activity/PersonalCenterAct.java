/*
 * Shows the user's account page and sends each tapped row to another screen. On create, and again
 * on every resume, it checks myApp.getLandParam(). When that is null it shows a logged-out
 * placeholder; otherwise it fires three requests keyed by the stored uid, for the profile, the
 * shop status and the member roles. Their callbacks fill shared fields such as is_auth, apply_org
 * and apply_space, which MyListener later reads to decide where the organiser and venue rows lead.
 * Until those callbacks have run, the fields keep their defaults (null or 0), so taps behave as
 * they would for an unknown or pending user.
 */
package com.rl.baidage.wgf.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.center.HelpAct;
import com.rl.baidage.wgf.activity.center.LayoutStatusAct;
import com.rl.baidage.wgf.activity.center.ListenerListAct;
import com.rl.baidage.wgf.activity.center.MyOrderListAct;
import com.rl.baidage.wgf.activity.center.MyWorkPointAct;
import com.rl.baidage.wgf.activity.center.MyWorkPointTiketAct;
import com.rl.baidage.wgf.activity.center.OtherAct;
import com.rl.baidage.wgf.activity.center.PersonalInfoAct;
import com.rl.baidage.wgf.activity.center.PersonalSpaceListAct;
import com.rl.baidage.wgf.activity.center.RealNameAct;
import com.rl.baidage.wgf.activity.center.SystemInfoAct;
import com.rl.baidage.wgf.activity.center.SystematizerAct;
import com.rl.baidage.wgf.activity.center.WorkPointOrderListAct;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.view.BadgeView;
import com.rl.baidage.wgf.view.RoundImageView;
import com.rl.baidage.wgf.vo.BaseParam;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ShowToast")
public class PersonalCenterAct extends MyActivity {
	private static final String TAG = "PersonalCenterAct";
	private Context context = this;// 上下文
	private TextView title, recharge, withdrawal;
	private ImageView leftIv;

	private LinearLayout accountLl;// 登陆
	private LinearLayout ll_workpoint;
	private LinearLayout ll_voucher;
	private LinearLayout ll_voucher_order;
	private LinearLayout ll_order;// 全部订单
	private LinearLayout ll_for_payment;// 待付款
	private LinearLayout ll_send_goods;// 待发货
	private LinearLayout ll_for_goods;// 待收货
	private LinearLayout ll_deal_close;// 交易关闭
	private LinearLayout ll_refund;// 退款/退货
	private LinearLayout borrowLl, passwordLl, helpLl, settingLl,
			ll_listen_list, // 听课列表
			ll_constitutor, ll_lecturer, ll_venue_provider,
			ll_equipment_provider, ll_online_store;

	private TextView cardNumber, msg;
	private SharedPreferences share;
	private BadgeView badge0, badge1, badge2, badge3;
	private ImageView include_iv_right;
	private LinearLayout all_ll_view;// 整体布局
	private RoundImageView pic_head;
	private TextView tv_username;// 用户名

	/**
	 * Auth code from the profile response; it stays null until a response with ret "1" has been
	 * parsed as far as the is_auth key.
	 */
	private String is_auth;// 认证状态
	private ImageView personal_iv_status0, personal_iv_status1,
			personal_iv_status2, personal_iv_status3;
	private TextView personal_tv_type, personal_tv_type1, personal_tv_type2,
			personal_tv_real_name;
	/**
	 * Profile values cached by requestUsernfo and passed as extras to PersonalInfoAct; each stays
	 * null until its key has been parsed.
	 */
	private String iv_url, tv_realName, tv_address, tv_phone, re_id,
			tv_nickName;
	/**
	 * Application states from the member-info response, which MyListener reads as 1 approved, 0
	 * pending and -1 not applied. They start at 0 and optInt returns 0 for a missing key, so an
	 * absent value reads as pending.
	 */
	private int apply_org, apply_tea, apply_space;
	/**
	 * Shop status set by requestUsernfoShop: the server's numeric status on ret "1", 2 on ret "0",
	 * and otherwise left unchanged.
	 */
	private int m_staus;// 网店状态
	private int mStatus1, mStatus2, mStatus3, mStatus4;
	private Dialog overdueDialog = null;
	private boolean isRealInfo = false; // 是否实名认证过
	private boolean isShow = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_personal_center);
		initViewUi();

		// A null login parameter means no session, so the content block and message icon are
		// hidden and every role label is blanked, leaving nothing from an earlier account on
		// screen.
		if (myApp.getLandParam() == null) {
			all_ll_view.setVisibility(View.GONE);
			personal_tv_real_name.setText(getResources().getText(
					R.string.no_login));
			ImageLoader.getInstance().displayImage(BaseParam.URL, pic_head,
					AppTools.getOptions());
			include_iv_right.setVisibility(View.GONE);
			personal_tv_type.setText("");
			personal_tv_type1.setText("");
			personal_tv_type2.setText("");
		} else {
			// Logged in: the page is shown and the three uid-keyed requests start, each showing
			// its own progress dialog through the shared progressDialog field.
			all_ll_view.setVisibility(View.VISIBLE);
			include_iv_right.setVisibility(View.VISIBLE);
			// 请求用户信息
			requestUsernfo();
			// 获取网店信息
			requestUsernfoShop();
			// 获取会员信息
			requestRealUsersInfo();
		}
	}

	private void initViewUi() {
		// Every request reads "uid" from these preferences; a missing uid is sent as an empty
		// string and does not stop the request.
		share = getSharedPreferences(BaseParam.SETTINGS_L, Context.MODE_PRIVATE);
		title = (TextView) findViewById(R.id.include_tv_title);// 标题
		accountLl = (LinearLayout) findViewById(R.id.personal_ll_login);// 头像
		ll_workpoint = (LinearLayout) findViewById(R.id.my_ll_workpoint);
		ll_voucher = (LinearLayout) findViewById(R.id.my_ll_voucher);
		ll_voucher_order = (LinearLayout) findViewById(R.id.my_ll_voucher_order);


		ll_order = (LinearLayout) findViewById(R.id.personal_ll_order);// 全部订单
		ll_for_payment = (LinearLayout) findViewById(R.id.personal_ll_for_payment);// 待付款
		ll_send_goods = (LinearLayout) findViewById(R.id.personal_ll_send_goods);// 待发货
		ll_for_goods = (LinearLayout) findViewById(R.id.personal_ll_for_goods);// 待收货
		ll_deal_close = (LinearLayout) findViewById(R.id.personal_ll_deal_close);// 交易关闭
		ll_refund = (LinearLayout) findViewById(R.id.personal_ll_refund);// 退款/退货

		ll_listen_list = (LinearLayout) findViewById(R.id.personal_ll_listen_list);
		ll_constitutor = (LinearLayout) findViewById(R.id.personal_ll_constitutor);
		ll_lecturer = (LinearLayout) findViewById(R.id.personal_ll_lecturer);
		ll_venue_provider = (LinearLayout) findViewById(R.id.personal_ll_venue_provider);
		ll_equipment_provider = (LinearLayout) findViewById(R.id.personal_ll_equipment_provider);
		ll_online_store = (LinearLayout) findViewById(R.id.personal_ll_online_store);

		all_ll_view = (LinearLayout) findViewById(R.id.all_ll_view);
		personal_iv_status0 = (ImageView) findViewById(R.id.personal_iv_status0);
		personal_iv_status1 = (ImageView) findViewById(R.id.personal_iv_status1);
		personal_iv_status2 = (ImageView) findViewById(R.id.personal_iv_status2);
		personal_iv_status3 = (ImageView) findViewById(R.id.personal_iv_status3);

		include_iv_right = (ImageView) findViewById(R.id.include_iv_right);
		personal_tv_type = (TextView) findViewById(R.id.personal_tv_type);
		personal_tv_type1 = (TextView) findViewById(R.id.personal_tv_type1);
		personal_tv_type2 = (TextView) findViewById(R.id.personal_tv_type2);
		personal_tv_real_name = (TextView) findViewById(R.id.personal_tv_real_name);

		pic_head = (RoundImageView) findViewById(R.id.personal_iv_head);
		helpLl = (LinearLayout) findViewById(R.id.personal_ll_help);
		settingLl = (LinearLayout) findViewById(R.id.personal_ll_setting);

		include_iv_right.setBackgroundResource(R.drawable.xiaoxi_03a2x);
		title.setText("我的");
		// Must follow the lookups above, because initViewListener dereferences every row field and
		// would throw on any that is still null.
		initViewListener();
	}

	@SuppressLint("NewApi")
	private void initViewListener() {

		accountLl.setOnClickListener(new MyListener());
		ll_workpoint.setOnClickListener(new MyListener());
		ll_voucher.setOnClickListener(new MyListener());
		ll_voucher_order.setOnClickListener(new MyListener());

		ll_order.setOnClickListener(new MyListener());
		ll_for_payment.setOnClickListener(new MyListener());
		ll_send_goods.setOnClickListener(new MyListener());
		ll_for_goods.setOnClickListener(new MyListener());
		ll_deal_close.setOnClickListener(new MyListener());
		ll_refund.setOnClickListener(new MyListener());

		helpLl.setOnClickListener(new MyListener());
		settingLl.setOnClickListener(new MyListener());
		include_iv_right.setOnClickListener(new MyListener());

		ll_listen_list.setOnClickListener(new MyListener());
		ll_constitutor.setOnClickListener(new MyListener());
		ll_lecturer.setOnClickListener(new MyListener());
		ll_venue_provider.setOnClickListener(new MyListener());
		ll_equipment_provider.setOnClickListener(new MyListener());
		ll_online_store.setOnClickListener(new MyListener());

	}

	/**
	 * One stateless handler type serves every registered view; the switch on the clicked view's id
	 * picks the target, and an id with no case falls to default and does nothing.
	 */
	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.personal_ll_login:// 查看个人资料
				// Same session check as onCreate: with no session the row opens LoginAct, and with
				// one it forwards the cached profile fields, which are null if requestUsernfo has
				// not yet succeeded.
				if (myApp.getLandParam() == null) {
					intent.setClass(context, LoginAct.class);
					startActivity(intent);
				} else {
					intent.setClass(context, PersonalInfoAct.class);

					intent.putExtra("iv_url", iv_url);
					intent.putExtra("tv_realName", tv_realName);
					intent.putExtra("tv_nickName", tv_nickName);
					intent.putExtra("tv_address", tv_address);
					intent.putExtra("tv_phone", tv_phone);

					intent.putExtra("re_id", re_id);
					startActivity(intent);
				}
				break;
			case R.id.personal_ll_help:// 点击帮助
				intent.setClass(context, HelpAct.class);
				context.startActivity(intent);
				break;
			case R.id.personal_ll_setting:
				intent.setClass(context, OtherAct.class);
				context.startActivity(intent);
				break;
			// The message icon is visible, and so clickable, only while logged in, because both
			// lifecycle branches toggle its visibility.
			case R.id.include_iv_right:
				intent.setClass(context, SystemInfoAct.class);
				startActivity(intent);
				break;
			case R.id.personal_ll_listen_list:// 听课列表 
				intent.setClass(context, ListenerListAct.class);
				startActivity(intent);
				break;
			case R.id.my_ll_workpoint:
				intent.setClass(context, MyWorkPointAct.class);
				startActivity(intent);
				break;
			case R.id.my_ll_voucher:
				intent.setClass(context, MyWorkPointTiketAct.class);
				startActivity(intent);
				break;
			case R.id.my_ll_voucher_order:
				intent.setClass(context, WorkPointOrderListAct.class);
				startActivity(intent);
				break;
			// The five order rows all open MyOrderListAct and differ only in the tabOder extra,
			// which runs from 0 for all orders to 4 for closed deals, in the order the row fields
			// are declared.
			case R.id.personal_ll_order:// 订单控制
				intent.setClass(context, MyOrderListAct.class);
				intent.putExtra("tabOder", 0);
				startActivity(intent);
				break;
			case R.id.personal_ll_for_payment:// 待付款
				intent.setClass(context, MyOrderListAct.class);
				intent.putExtra("tabOder", 1);
				startActivity(intent);
				break;
			case R.id.personal_ll_send_goods:// 待发货
				intent.setClass(context, MyOrderListAct.class);
				intent.putExtra("tabOder", 2);
				startActivity(intent);
				break;
			case R.id.personal_ll_for_goods:// 待收货 
				intent.setClass(context, MyOrderListAct.class);
				intent.putExtra("tabOder", 3);
				startActivity(intent);
				break;
			case R.id.personal_ll_deal_close:// 交易关闭
				intent.setClass(context, MyOrderListAct.class);
				intent.putExtra("tabOder", 4);
				startActivity(intent);
				break;


			case R.id.personal_ll_constitutor:// 组织者

				// is_auth stays null until a requestUsernfo response with ret "1" has been parsed;
				// until then a tap does nothing. The codes used are "0", which opens real-name
				// entry, "1", which checks apply_org, and "2", which opens LayoutStatusAct. Any
				// other value does nothing.
				if ("0".equals(is_auth)) {
					intent.setClass(context, RealNameAct.class);
					startActivity(intent);
				} else {
					if ("1".equals(is_auth)) {
						// Example: with is_auth "1" and apply_org 0, including the default before
						// member info arrives, the tap shows the pending-approval toast; apply_org
						// 2, or any other value, matches no branch and the tap does nothing.
						if (apply_org == 1) {
							intent.setClass(context, SystematizerAct.class);
							context.startActivity(intent);
						} else if (apply_org == 0) {
							AppTools.getToast(context, "您的申请待审批，请耐心等候！");
						} else if (apply_org == -1) {
							intent.setClass(context, ApplyOrganizerAct.class);
							startActivity(intent);
						}
					} else {
						if ("2".equals(is_auth)) {
							intent.setClass(context, LayoutStatusAct.class);
							startActivity(intent);
						}
					}
				}
				break;
			case R.id.personal_ll_lecturer:// 讲师

				AppTools.getToast(context, "讲师稍后开放！");
				break;
			case R.id.personal_ll_venue_provider:// 场地提供者

				// Mirrors the organiser branch but reads apply_space: 1 opens the space list, -1
				// opens VenueProviderAct, 0 shows the pending toast, and is_auth "2" opens
				// LayoutStatusAct.
				if ("0".equals(is_auth)) {
					intent.setClass(context, RealNameAct.class);
					startActivity(intent);
				} else {
					if ("1".equals(is_auth)) {
						if (apply_space == 1) {
							intent.setClass(context, PersonalSpaceListAct.class);
							startActivity(intent);
						} else if (apply_space == 0) {
							AppTools.getToast(context, "您的申请待审批，请耐心等候！");
						} else if (apply_space == -1) {
							intent.setClass(context, VenueProviderAct.class);
							context.startActivity(intent);
						}
					} else {
						if ("2".equals(is_auth)) {
							intent.setClass(context, LayoutStatusAct.class);
							startActivity(intent);
						}
					}
				}
				break;
			case R.id.personal_ll_online_store:// 我的网店
				AppTools.getToast(context, "我的网店稍后开放！");
				break;
			default:
				break;
			}
		}

	}

	// 请求用户信息
	private void requestUsernfo() {
		// Without a connection it only shows a toast, so the fields that the callback would fill
		// keep their earlier values.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {

			// The items payload is JSON of the form {"uid": ...}; the same string is both sent and
			// hashed into the sign, so both must come from one toString result.
			JSONObject jsonObject = new JSONObject();// 加密json
			try {
			 
				jsonObject.put("uid",
						share.getString("uid", ""));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
 
			// param and value are parallel lists: each name added to param is matched by the entry
			// added to value at the same position, so the add calls must stay paired and in order.
			initArray();
			param.add("items");
			value.add(jsonObject.toString());
			param.add("sign");
			// The sign is the MD5 of AppTools.createStr over the endpoint URL and the items
			// string, so it ties the signature to this endpoint.
			value.add(AppTools.encryptionMD5(AppTools.createStr(
					BaseParam.URL_GET_INFO, jsonObject.toString())));
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
			// progressDialog is a shared field that requestUsernfoShop reassigns right after this
			// call; this final local makes the callback dismiss its own dialog rather than
			// whichever one was shown last.
			final Dialog infoDialog = progressDialog;
			HttpRequestApi
					.generalRequestApi(
							BaseParam.URL_GET_INFO,
							new HttpRequestApi.HttpRequestApiListener<String>() {

								@Override
								public void requestListener(String result) {
									AppTools.debug("根据ID获取用户信息：", result);
									// The dialog is dismissed before parsing, so it closes even
									// when the body is not valid JSON.
									if (infoDialog.isShowing()) {
										infoDialog.dismiss();
									}
									try {
										JSONObject rootJson = new JSONObject(
												result);
										if (rootJson.getString("ret").equals(
												"1")) {
											JSONObject itemJson = rootJson
													.getJSONObject("retData");
											// getString throws on a missing key, so fields are
											// assigned in turn up to the first absent one; the
											// rest, is_auth included, keep their earlier values.
											iv_url = itemJson
													.getString("photo");
											// 实名 
											tv_realName = itemJson
													.getString("real_name");
											tv_nickName = itemJson
													.getString("nick_name");
											tv_address = itemJson
													.getString("region_name");
											tv_phone = itemJson
													.getString("phone_mob");

											re_id = itemJson
													.getString("region_id");
											// org.json's getString returns the text "null" for a
											// JSON null, so the literal "null" comparison is what
											// catches an unset nickname.
											if (tv_nickName.equals("null")) {
												personal_tv_real_name
														.setText("还未设置昵称");
											} else {
												personal_tv_real_name
														.setText(tv_nickName);
											}
											// An empty photo URL leaves the current head image in
											// place.
											if (!TextUtils.isEmpty(iv_url)) {
												ImageLoader.getInstance()
														.displayImage(
																iv_url,
																pic_head,
																AppTools.getOptions());
											}
											// is_auth
											is_auth = itemJson
													.getString("is_auth");
											if (itemJson.getString("is_auth")
													.equals("0")) {

											} else if (itemJson.getString(
													"is_auth").equals("1")) {

											} else if (itemJson.getString(
													"is_auth").equals("2")) {

											}
										} else {
											// Any ret other than "1" only shows a toast and leaves
											// every cached field untouched.
											AppTools.getToast(context, "获取失败！");
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}, param, value, true, false);
		}

	}

	private void requestRealUsersInfoSync() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			initArrayL();
			param.add("memberId");
			value.add(share.getString("uid", ""));
			Map<String, String> map = new TreeMap<String, String>();
			map.put("memberId", share.getString("uid", ""));
			map.put("userToken", "android");
			map.put("timestamp", value.get(0));
			String s = String.valueOf(map);
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.basicString(""
					+ s.toString()).concat("YOUR_SIGN_KEY")));

			HttpApi.generalRequest(BaseParam.URL_USERS_LOGIN_SYNC,
					new HttpApi.HttpRequestListener<String>() {

						@Override
						public void requestListener(String result) {
							AppTools.debug("同步会员信息：", result);
							try {
								
								JSONObject rootJson = new JSONObject(result);
								
								if (rootJson.getString("result").equals(
										"success")) {
									requestRealUsersInfo();
								} else {
									requestRealUsersInfoSync();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}, param, value, true, false);
		}

	}

	// 获取会员信息
	private void requestRealUsersInfo() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			initArrayL();
			param.add("memberId");
			value.add(share.getString("uid", ""));
			// TreeMap sorts its keys, so the map's text form does not depend on put order; for
			// example, uid 42 and timestamp T give {memberId=42, timestamp=T, userToken=android}.
			Map<String, String> map = new TreeMap<String, String>();
			map.put("memberId", share.getString("uid", ""));
			map.put("userToken", "android");
			// The timestamp reuses value.get(0), the first entry of the list that is sent, so the
			// signed value and the sent value are the same string.
			map.put("timestamp", value.get(0));
			String s = String.valueOf(map);
			param.add("sign");
			// The sign is the MD5 of AppTools.basicString applied to that map text, with a fixed
			// suffix appended before hashing.
			value.add(AppTools.encryptionMD5(AppTools.basicString(""
					+ s.toString()).concat("YOUR_SIGN_KEY")));

			HttpApi.generalRequest(BaseParam.URL_USERS_INFO,
					new HttpApi.HttpRequestListener<String>() {

						@Override
						public void requestListener(String result) {
							AppTools.debug("会员信息：", result);
							try {
								// This response has no ret check, and the fields are read straight
								// from the root object.
								JSONObject rootJson = new JSONObject(result);

								// optInt yields 0 when a key is absent or not numeric, and the
								// click handler reads 0 as pending approval.
								apply_org = rootJson.optInt("apply_org");
								apply_tea = rootJson.optInt("apply_tea");
								apply_space = rootJson.optInt("apply_space");

								// member_type is a comma-separated list of role codes.
								String str = rootJson.optString("member_type");
								if (TextUtils.isEmpty(str)) {
									personal_tv_type.setText("未获取身份");
								} else {
									// Each code fills its own label: "1,3" sets the lecturer and
									// venue-provider labels and leaves the organiser label as it
									// was. This callback only sets labels and never clears them;
									// only the logged-out branch blanks them.
									String[] aa = str.split(",");
									for (int i = 0; i < aa.length; i++) {
										if (aa[i].equals("1")) {
											personal_tv_type.setText("讲师");
										} else if (aa[i].equals("2")) {
											personal_tv_type1.setText("组织者");
										} else if (aa[i].equals("3")) {
											personal_tv_type2.setText("场地提供者");
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}, param, value, true, false);
		}

	}

	// 请求用户的网店信息
	private void requestUsernfoShop() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {

			// Uses the same items and sign scheme as requestUsernfo, aimed at the shop endpoint.
			JSONObject jsonObject = new JSONObject();// 加密json
			try {
				jsonObject.put("uid", share.getString("uid", ""));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			initArray();
			param.add("items");
			value.add(jsonObject.toString());
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.createStr(
					BaseParam.URL_MEMBER_GETSHOP_INFO, jsonObject.toString())));
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
			// Same reason as infoDialog: progressDialog may be replaced before this response
			// arrives, so the callback keeps its own reference.
			final Dialog shopDialog = progressDialog;
			HttpRequestApi
					.generalRequestApi(
							BaseParam.URL_MEMBER_GETSHOP_INFO,
							new HttpRequestApi.HttpRequestApiListener<String>() {

								@Override
								public void requestListener(String result) {
									AppTools.debug("根据ID获取网店信息：", result);
									if (shopDialog.isShowing()) {
										shopDialog.dismiss();
									}
									try {
										JSONObject rootJson = new JSONObject(
												result);
										if (rootJson.getString("ret").equals(
												"1")) {
											JSONObject jsonObject = rootJson
													.getJSONObject("retData");
											// A non-numeric status makes Integer.valueOf throw;
											// the catch below swallows it and m_staus stays
											// unchanged.
											m_staus = Integer.valueOf(jsonObject
													.getString("status"));
										} else {
											// ret "0" is read as a fixed status of 2, and any
											// other failing ret leaves m_staus as it was.
											if (rootJson.getString("ret")
													.equals("0")) {
												m_staus = 2;
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}, param, value, true, false);
		}

	}

	// 返回刷新
	@Override
	protected void onResume() {
		// Repeats the onCreate session check on every return to this screen, so a login or logout
		// made elsewhere shows here and the three requests are sent again.
		super.onResume();
		if (myApp.getLandParam() == null) {
			all_ll_view.setVisibility(View.GONE);
			personal_tv_real_name.setText(getResources().getText(
					R.string.no_login));
			ImageLoader.getInstance().displayImage(BaseParam.URL, pic_head,
					AppTools.getOptions());
			include_iv_right.setVisibility(View.GONE);
			// Blanking the role labels matters here because the member-info callback only ever
			// sets them.
			personal_tv_type.setText("");
			personal_tv_type1.setText("");
			personal_tv_type2.setText("");
		} else {
			all_ll_view.setVisibility(View.VISIBLE);
			include_iv_right.setVisibility(View.VISIBLE);
			// 请求用户信息
			requestUsernfo();
			// 获取网店信息
			requestUsernfoShop();
			// 获取会员信息
			requestRealUsersInfo();
		}
	}

}
