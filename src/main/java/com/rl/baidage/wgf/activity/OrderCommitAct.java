/*
 * Confirms an order for one product and creates it on the server. The product data and starting
 * quantity arrive as Intent extras, and a default delivery address is fetched as soon as the
 * screen opens. Plus and minus buttons, or typing, change the quantity, and each change recomputes
 * both total-price labels. Submitting either opens DeliveryAddressAct, whose picked address
 * returns through onActivityResult, or sends a signed create request and then hands the order
 * number to PayOrderAct. The param and value lists come from MyActivity and are rebuilt before
 * each request.
 */
package com.rl.baidage.wgf.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.pay.PayOrderAct;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.vo.AddressParam;
import com.rl.baidage.wgf.vo.BaseParam;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCommitAct extends MyActivity{

	private Context context = this;
	private SharedPreferences share;
	private ImageView backBtn;
	private RelativeLayout rl_backBtn;
	private TextView tv_title;

	private EditText item_et_num;
	private TextView item_total_tv_shop;
	private ImageView item_iv_heading;
	private TextView item_tv_pName;
	private TextView item_tv_gf;
	private TextView item_tv_price;
	private TextView item_total_tv_price;
	private TextView item_tv_to_price;
	private ImageView item_iv_plus;
	private ImageView item_iv_minus;
	private LinearLayout item_ll_send_message;
	private RelativeLayout adress_rl_btn;
	private TextView address_tv_name;
	private TextView address_tv_phone;
	private TextView address_tv_adr;


	/**
	 * Only requestRealPay reads this flag, and nothing here changes it, so the progress dialog is
	 * always shown there.
	 */
	private boolean isShow = true;
	private String numCount;
	private String p_heading;
	private String p_name;
	private String p_price;
	private String p_gf;
	private String proid;
	private String id;
	/**
	 * This stays null until requestUsernAddress finds an address or the address picker returns
	 * one, and requestRealPay sends it as addressId.
	 */
	private String aId;//地址ID
	private int stock;

	private int pages = 1;//page页面
	private int pageSize = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_order_commit);

		// initViewApp has to run first, because the address callback writes into the address
		// TextViews and reads the uid from share, and both are set up in initViewApp.
		initViewApp();
		//默认地址
		requestUsernAddress();
	}

	private void initViewApp() {

		// This preference file supplies the "uid" used by both requests, with an empty string when
		// none is stored.
		share = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);

		Intent intent = getIntent();
		numCount = intent.getStringExtra("num_count");
		p_heading = intent.getStringExtra("p_heading");
		p_name = intent.getStringExtra("p_name");
		p_price = intent.getStringExtra("p_price");
		p_gf = intent.getStringExtra("p_gf");
		proid = intent.getStringExtra("proid");

		tv_title = (TextView) findViewById(R.id.include_tv_title);
		backBtn = (ImageView) findViewById(R.id.include_iv_left);
		rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		tv_title = (TextView) findViewById(R.id.include_tv_title);
		backBtn.setBackgroundResource(R.drawable.bar_back_normal);

		adress_rl_btn = (RelativeLayout) findViewById(R.id.adress_rl_btn);
		item_et_num = (EditText) findViewById(R.id.item_et_num);
		item_iv_plus = (ImageView) findViewById(R.id.item_iv_plus);
		item_iv_minus = (ImageView) findViewById(R.id.item_iv_minus);
		item_total_tv_shop = (TextView) findViewById(R.id.item_total_tv_shop);
		item_ll_send_message = (LinearLayout) findViewById(R.id.item_ll_send_message);
		item_total_tv_price = (TextView) findViewById(R.id.item_total_tv_price);

		item_iv_heading = (ImageView) findViewById(R.id.item_iv_heading);
		item_tv_pName = (TextView) findViewById(R.id.item_tv_pName);
		item_tv_gf = (TextView) findViewById(R.id.item_tv_gf);
		item_tv_price = (TextView) findViewById(R.id.item_tv_price);
		item_tv_to_price = (TextView) findViewById(R.id.item_tv_to_price);

		address_tv_name = (TextView) findViewById(R.id.address_tv_name);
		address_tv_phone = (TextView) findViewById(R.id.address_tv_phone);
		address_tv_adr = (TextView) findViewById(R.id.address_tv_adr);

		tv_title.setText("确认订单");
		// The EditText is seeded with the incoming quantity, and initViewData then parses this
		// text. A missing or non-numeric "num_count" makes Integer.valueOf throw there.
		item_et_num.setText(numCount);

		initListener();
		initViewData();
	}

	private void initListener() {

		rl_backBtn.setOnClickListener(new Mylistener());
		adress_rl_btn.setOnClickListener(new Mylistener());
		item_iv_plus.setOnClickListener(new Mylistener());
		item_iv_minus.setOnClickListener(new Mylistener());
		item_ll_send_message.setOnClickListener(new Mylistener());
	}

	private void initViewData() {

		// AppTools.getOptions supplies the display options, and ImageLoader loads p_heading, taken
		// as an image URI, into the product thumbnail.
		ImageLoader.getInstance().displayImage(p_heading, item_iv_heading, AppTools.getOptions());
		item_tv_pName.setText(p_name);
		item_tv_gf.setText("赠"+p_gf+"工分兑换券");
		item_tv_price.setText("￥"+p_price);

		// The total is the unit price times the count, formatted with two decimals. For example,
		// p_price "12.5" and count "3" give 37.5, shown as "￥37.50".
		DecimalFormat df   = new DecimalFormat("#0.00");

		// Both total labels get the same value, and the one named item_tv_to_price is the text
		// later passed on to PayOrderAct as the price.
		item_total_tv_price.setText("￥"+df.format(Double.valueOf(p_price)*Integer.valueOf(item_et_num.getText().toString())));
		item_tv_to_price.setText("￥"+df.format(Double.valueOf(p_price)*Integer.valueOf(item_et_num.getText().toString())));

		// The summary count shows the raw extra, which matches the EditText until the user edits
		// it.
		item_total_tv_shop.setText(numCount+"");
	}

	/** 兑换 创建订单 => 获取签名*/
	private void requestRealPay(){

			// The user may have typed a count without pressing plus or minus, so the summary and
			// totals are resynced first. If the field is empty, the previous summary count is kept
			// and used as buycount.
			String typedNum = item_et_num.getText().toString();
			if(AppTools.checkStringNoNull(typedNum)){
				item_total_tv_shop.setText(typedNum);
				DecimalFormat df = new DecimalFormat("#0.00");
				item_total_tv_price.setText("￥"+df.format(Double.valueOf(p_price)*Integer.valueOf(typedNum)));
				item_tv_to_price.setText("￥"+df.format(Double.valueOf(p_price)*Integer.valueOf(typedNum)));
			}
			// The four keys are appended after whatever initArrayL places in the lists.
			initArrayL();
			param.add("addressId");value.add(aId);
			param.add("buycount");value.add(item_total_tv_shop.getText().toString());
			param.add("proid");value.add(proid);
			param.add("uid");value.add(share.getString("uid", ""));
			//签名
			Map<String, String> map = new TreeMap<String, String>();
			// A TreeMap keeps its keys sorted, so String.valueOf gives a stable string such as
			// {addressId=.., buycount=.., proid=.., timestamp=.., uid=.., userToken=..}, whatever
			// the insertion order.
			map.put("addressId", aId);
			map.put("buycount", item_total_tv_shop.getText().toString());
			map.put("proid", proid);
			map.put("uid", share.getString("uid", ""));
			map.put("userToken", "YOUR_USER_TOKEN");
			// The timestamp is the first entry initArrayL put into value, so the signed map and
			// the sent parameters carry the same value.
			map.put("timestamp", value.get(0));
			String items = String.valueOf(map);
			// The signature is the MD5 of AppTools.basicString applied to the sorted map string.
			// It is sent as one more parameter, next to the plain fields, not folded into them.
			param.add("sign");value.add(AppTools.encryptionMD5(AppTools.basicString(""+items)));
			if (isShow) {
				progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_MEMBER_WORKPOINT_TICKET_CREATE, new HttpApi.HttpRequestListener<String>() {

				@Override
				public void requestListener(String result) {
					AppTools.debug("---：", result);
					// The dialog is dismissed before parsing, so it also closes when the response
					// is not valid JSON.
					if(progressDialog.isShowing()){
						progressDialog.dismiss();
					}

					JSONObject rootJson;
					try {
						rootJson = new JSONObject(result);
						// On "success", the order number from data.orderno goes to the payment
						// screen together with the displayed total text, currency sign included.
						// On "error", the server message is shown as a toast. Any other result
						// value does nothing.
						if(rootJson.getString("result").equals("success")){
							JSONObject jsonObject = rootJson.getJSONObject("data");
							Intent intent = new Intent();
							intent.setClass(context, PayOrderAct.class);
							intent.putExtra("iv_heading", p_heading);
							intent.putExtra("p_price", item_tv_to_price.getText().toString());
							intent.putExtra("order_num", jsonObject.getString("orderno"));

							startActivity(intent);
						}else if(rootJson.getString("result").equals("error")){
							AppTools.getToast(context, rootJson.getString("message"));
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, param, value, true, false);
	}
    /**根据ID获取收货地址*/
	private void requestUsernAddress() {
		// Without a network the screen keeps an empty consignee name, so the submit button sends
		// the user to the address picker instead of ordering.
		if(!AppTools.hasInternet(context)){
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		}else{
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("uid", share.getString("uid", ""));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// Unlike the order request, this one sends the uid as a JSON "items" string and signs
			// it with AppTools.createStr, built from the endpoint URL and that JSON.
			initArray();
			param.add("items");value.add(jsonObject.toString());
			param.add("sign");value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_MEMBER_ADDRESS, jsonObject.toString())));
			progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
			progressDialog.show();
			HttpRequestApi.generalRequestApi(BaseParam.URL_MEMBER_ADDRESS, new HttpRequestApi.HttpRequestApiListener<String>() {

				@Override
				public void requestListener(String result) {
					AppTools.debug("根据ID获取收货地址：", result);
					if(progressDialog.isShowing()){
						progressDialog.dismiss();
					}
					try {
						JSONObject rootJson = new JSONObject(result);
						Gson gson = new Gson();

						// Each element of retData is turned back into a string and mapped onto
						// AddressParam with Gson.
						JSONArray jsonArray = rootJson.getJSONArray("retData");

						List<AddressParam> forList = new ArrayList<AddressParam>();
						for(int i=0;i<jsonArray.length();i++){
							AddressParam vo = gson.fromJson(jsonArray.getString(i).toString(),AddressParam.class);
							forList.add(vo);
						}
						// Only the first returned address is used as the default. An empty list
						// leaves aId null and the address views blank.
						if(forList.size()>0){
							aId = forList.get(0).getAddr_id();
							address_tv_name.setText(forList.get(0).getConsignee());
							if(!TextUtils.isEmpty(forList.get(0).getPhone_mob())){
								String str = forList.get(0).getPhone_mob();
								// This keeps the first 3 characters and the tail from index 7:
								// "12345678901" becomes "123****8901". A number shorter than 7
								// characters is shown as it is.
								String phone = str.length() < 7 ? str : str.substring(0, str.length()-(str.substring(3).length()))+"****"+str.substring(7);
								address_tv_phone.setText(phone);
							}else{
								address_tv_phone.setText("暂无手机号码");
							}
							// The region name and the street address are joined with no separator.
							address_tv_adr.setText(forList.get(0).getRegion_name()+forList.get(0).getAddress());
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, param, value, true, false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	        Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Only a result code of 1001 from the picker started with request code 1000 is handled.
	    // The picker must return the extras aId, pName, pPhone, pArea and pAddress.
	    if (requestCode == 1000 && resultCode == 1001){
	    	aId = data.getStringExtra("aId");
			address_tv_name.setText(data.getStringExtra("pName"));
			String str = data.getStringExtra("pPhone");
			// The phone is masked the same way as in the default-address path. Here it is not
			// checked for emptiness, so a missing "pPhone" extra gives a null str.
			String phone = str.length() < 7 ? str : str.substring(0, str.length()-(str.substring(3).length()))+"****"+str.substring(7);
			address_tv_phone.setText(phone);
			address_tv_adr.setText(data.getStringExtra("pArea")+data.getStringExtra("pAddress"));
	    }
	}

	private class Mylistener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// One Intent is created for every click, and only the address cases use it.
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.adress_rl_btn:
				intent.setClass(context, DeliveryAddressAct.class);
				startActivityForResult(intent,1000);
				break;
			case R.id.item_iv_plus:

				// An empty field counts as 1, so pressing plus on an empty field gives 2.
				String str = item_et_num.getText().toString();
				int scores = 1;
				if(AppTools.checkStringNoNull(str)){
					scores = Integer.valueOf(str);
				}else{
					scores = 1;
				}

				scores = scores+1;

				item_et_num.setText(scores+"");
				item_total_tv_shop.setText(scores+"");

				DecimalFormat df   = new DecimalFormat("#0.00");

				// The total is recomputed from the text just written, so it always matches the new
				// count.
				item_total_tv_price.setText("￥"+df.format(Double.valueOf(p_price)*Integer.valueOf(item_et_num.getText().toString())));
				item_tv_to_price.setText("￥"+df.format(Double.valueOf(p_price)*Integer.valueOf(item_et_num.getText().toString())));

				break;

			case R.id.item_iv_minus:

				String strMIs = item_et_num.getText().toString();
				int strmins = 1;
				// An empty field or "0" is treated as 1, which the check below then refuses to
				// lower.
				if(AppTools.checkStringNoNull(strMIs) && !strMIs.equals("0")){
					strmins = Integer.valueOf(strMIs);
				}else{
					strmins = 1;
				}

				// The lower bound checks the parsed count, so 1 or less blocks the decrement.
				if (strmins <= 1) {
					AppTools.getToast(context, "噢，不能再减了~");
				}else{
					strmins = strmins-1;

					item_et_num.setText(strmins+"");
					item_total_tv_shop.setText(strmins+"");

					DecimalFormat df1   = new DecimalFormat("#0.00");

					item_total_tv_price.setText("￥"+df1.format(Double.valueOf(p_price)*Integer.valueOf(item_et_num.getText().toString())));
					item_tv_to_price.setText("￥"+df1.format(Double.valueOf(p_price)*Integer.valueOf(item_et_num.getText().toString())));
				}
				break;

			case R.id.item_ll_send_message:

				// An empty consignee name is taken to mean no address is chosen yet, so the picker
				// opens in place of the order request.
				if(TextUtils.isEmpty(address_tv_name.getText().toString())){
					intent.setClass(context, DeliveryAddressAct.class);
					startActivityForResult(intent,1000);
				}else{
					//生成订单
					requestRealPay();
				}
				break;
			default:
				break;
			}
		}
	}
}
