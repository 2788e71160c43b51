/*
 * Shows one product's details. It reads the product id from the launching intent, sends a signed
 * request for that product, and fills the header image, title, price, stock and a column of
 * description images from the JSON reply. The reply also sets the fields that the buy button later
 * forwards to the order screen, so those stay null until the request has returned. A quantity
 * field is stepped between 1 and the loaded stock by plus and minus buttons, and a scroll listener
 * changes the title bar's transparency according to scroll position.
 */
package com.rl.baidage.wgf.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.view.MyScrollView;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.MeetingDetailsVo;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 赚兑换券产品详情
 */
public class MakeVoucherDetailsAct extends MyActivity {
	private Context context = this;
	/**
	 * When true, requestReal shows a progress dialog, which the reply callback dismisses.
	 */
	private boolean isShow = true;
	private int pages = 1;
	private int pageSize = 10;

	private String iv_heading;
	private LinearLayout send_ll_buy;//立即购买按钮
	private ImageView make_iv_heading;//头图
	private ImageView make_iv_btn;//返回按钮
	private TextView make_tv_title;//title
	private TextView make_tv_price;//价格
	private TextView make_tv_count;//库存
	private TextView make_tv_details_content;//详情内容
	private MyScrollView my_scrollView;

	private RelativeLayout base_title_bar;

	private String id;//产品id
	private String t_name;//产品title
	private String p_price;//价格
	private String g_gf;//赠送积分
	/**
	 * Filled from the reply's "stock" key and used as the plus button's upper bound; it is 0 until
	 * the reply arrives.
	 */
	private int stock;//库存

	private ImageView shop_iv_plus;//加号
	private ImageView shop_iv_minus;//减号
	private EditText shop_et_num;

	private LinearLayout make_ll_content;//图片展示布局

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_make_voucher_details);

		// initViewApp must run first because it sets id from the intent extra "pid", which
		// requestReal sends.
		initViewApp();

		requestReal(id);
	}

	private void initViewApp(){
		id = getIntent().getStringExtra("pid");

		make_iv_heading = (ImageView) findViewById(R.id.make_iv_heading);
		make_tv_title = (TextView) findViewById(R.id.make_tv_title);
		make_tv_price = (TextView) findViewById(R.id.make_tv_price);
		make_tv_count = (TextView) findViewById(R.id.make_tv_count);
		make_tv_details_content = (TextView) findViewById(R.id.make_tv_details_content);

		send_ll_buy = (LinearLayout) findViewById(R.id.send_ll_buy);
		make_iv_btn = (ImageView) findViewById(R.id.make_iv_btn);
		my_scrollView = (MyScrollView) findViewById(R.id.my_scrollView);

		base_title_bar = (RelativeLayout) findViewById(R.id.include_base_title_bar);

		shop_iv_plus = (ImageView) findViewById(R.id.shop_iv_plus);
		shop_iv_minus = (ImageView) findViewById(R.id.shop_iv_minus);
		shop_et_num = (EditText) findViewById(R.id.shop_et_num);

		make_ll_content = (LinearLayout) findViewById(R.id.make_ll_content);

		// Each button gets a MyListener instance, and MyListener picks the action by switching on
		// the clicked view's id.
		send_ll_buy.setOnClickListener(new MyListener());
		make_iv_btn.setOnClickListener(new MyListener());
		shop_iv_plus.setOnClickListener(new MyListener());
		shop_iv_minus.setOnClickListener(new MyListener());

		/*
		 滚动距离监听
	 	*/
		my_scrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {
			@SuppressLint("NewApi") @Override
			public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
				// Below 800 the alpha is 1 - y/800, so y=400 gives 0.5. The branch that follows
				// then sets alpha 0 and makes the bar unclickable only when y is 0 (alpha exactly
				// 1); otherwise it sets 0.5 and makes it clickable. From 800 on, the bar is fully
				// opaque.
				if (y < 800) {
					float alpha = 1 - (float)y / 800;
					base_title_bar.setAlpha(alpha);
					if (alpha == 1) {
						base_title_bar.setAlpha(0);
						base_title_bar.setClickable(false);
					} else {
						base_title_bar.setAlpha(0.5f);
						base_title_bar.setClickable(true);
					}
				} else {
					base_title_bar.setAlpha(1);
				}
			}
		});
	}

	/**
	 * 产品详情请求
	 * @param id	产品id
	 */
	private void requestReal(String id) {
		/*请求参数*/
		initArrayL();
		// param and value are parallel lists prepared by initArrayL; the first entry of value is
		// read below as the timestamp.
		param.add("id");	value.add(id);

		// TreeMap keeps its keys sorted, so its string form lists id, timestamp and userToken in
		// that order, as in {id=7, timestamp=…, userToken=…}. That string goes through
		// AppTools.basicString and is MD5-hashed into the "sign" parameter.
		Map<String, String> treeMap = new TreeMap<String, String>();
		treeMap.put("id", id);
		treeMap.put("userToken", "YOUR_USER_TOKEN");
		treeMap.put("timestamp", value.get(0));
		String mapString = String.valueOf(treeMap);
		String signString = AppTools.basicString(""+mapString);
		String md5_string = AppTools.encryptionMD5(signString);
		param.add("sign");	value.add(md5_string);

		if (isShow) {
			progressDialog = dia.getLoginDialog(context,getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.generalRequest(BaseParam.URL_PRODUCTS_VIEW, new HttpApi.HttpRequestListener<String>() {

			@Override
			public void requestListener(String result) {
				AppTools.debug("赚兑换券详情：", result);
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					JSONObject rootJson = new JSONObject(result);

					Gson mGson = new Gson();

					// getString and getInt throw JSONException when a key is missing. Control then
					// jumps to the catch, which shows the failure toast and leaves the later views
					// unfilled.
					iv_heading = rootJson.getString("pic");
					ImageLoader.getInstance().displayImage(iv_heading, make_iv_heading, AppTools.getOptions());

					t_name = rootJson.getString("name");
					make_tv_title.setText(t_name);

					p_price = rootJson.getString("price");
					make_tv_price.setText("￥"+p_price);

					g_gf = rootJson.getString("gift");

					stock = rootJson.getInt("stock");
					make_tv_count.setText("库存："+stock+"件");

					JSONArray jsonArray = rootJson.getJSONArray("desc");
					// Each "desc" entry is parsed into a MeetingDetailsVo and shown as a
					// full-width, center-cropped image in its own inflated row. Old rows are
					// removed first so that a repeated load does not duplicate them; an empty
					// array shows the placeholder text instead.
					if (jsonArray.length() > 0) {
						make_ll_content.removeAllViews();
						for (int i = 0; i < jsonArray.length(); i++) {
							MeetingDetailsVo vo = mGson.fromJson(jsonArray.getString(i).toString(), MeetingDetailsVo.class);

							final LinearLayout photo_row_item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.img_row_item, null);
							make_ll_content.addView(photo_row_item);

							ImageView imageView = new ImageView(context);
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
							imageView.setLayoutParams(lp);
							ImageLoader.getInstance().displayImage(vo.getUrl(), imageView, AppTools.getOptions());
							photo_row_item.addView(imageView);

							vo.getUrl();
							imageView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							});
						}

					}else {
						make_tv_details_content.setVisibility(View.VISIBLE);
						make_tv_details_content.setText("暂无相关详情！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					AppTools.getToast(context, "数据加载失败，请稍后重试~");
				}
			}
		}, param, value, true,false);
	}

	private class MyListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			switch (view.getId()) {
			case R.id.send_ll_buy:
				/*判断是否已登陆，未登录，跳转登陆接口*/
				if (myApp.getLandParam() == null) {
					intent.setClass(context, LoginAct.class);
					context.startActivity(intent);
				}else {
					intent.setClass(context, OrderCommitAct.class);
					// The quantity is forwarded as the field's raw text, together with the product
					// fields set by the reply.
					intent.putExtra("num_count", shop_et_num.getText().toString());
					intent.putExtra("proid", id);
					intent.putExtra("p_heading", iv_heading);
					intent.putExtra("p_name", t_name);
					intent.putExtra("p_price", p_price);
					intent.putExtra("p_gf", g_gf);
					context.startActivity(intent);
				}
				break;
			case R.id.shop_iv_plus:
				String num = shop_et_num.getText().toString();
				int pric = 0;
				// Empty text counts as 1, so pressing plus on an empty field shows 2. With text
				// "3" and a stock of 3, the new value 4 exceeds the stock, so a toast appears and
				// the field stays at 3.
				if (!AppTools.checkStringNoNull(num)) {
					pric = 1;
				}else {
					pric = Integer.valueOf(num);
				}
				pric += 1;
				/*(购买件数大于库存量)判断是否大于当前库存剩余件数*/
				if (pric > stock) {
					AppTools.getToast(context, "购买件数不能大于库存数量~");
				}else {
					shop_et_num.setText(""+pric);
				}
				break;
			case R.id.shop_iv_minus:
				String num1 = shop_et_num.getText().toString();
				int pric1 = 0;

				// Empty text or "0" is treated as 1, which the floor check then refuses; "5"
				// becomes 4.
				if (!AppTools.checkStringNoNull(num1) || num1.equals("0")) {
					pric1 = 1;
				}else {
					pric1 = Integer.valueOf(num1);
				}

				// The floor check reads the parsed count, so 1 or less cannot be decreased.
				if (pric1 <= 1) {
					AppTools.getToast(context, "噢，不能再减了~");
				}else {
					pric1 -= 1;
					shop_et_num.setText(""+pric1);
				}
				break;
			case R.id.make_iv_btn:
				// The back image closes this screen.
				finish();
				break;

			default:
				break;
			}

		}
	}
}
