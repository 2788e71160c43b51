/*
 * Shows one order that arrives as a serialized OrderListParam under the intent extra "model", and
 * lets the user pay for it or delete it. onCreate binds the views in initViewAPp, which then calls
 * initViewSetData to fill them from the shared model field, so the model must be read before
 * anything is displayed. A single click listener dispatches by view id: back closes the screen,
 * and pay opens PayOrderAct with the order's image, total and number. Cancel asks for confirmation
 * and then sends a signed delete request through requestRealDelete, which closes the screen only
 * when the server reports success.
 */
package com.rl.baidage.wgf.activity.details;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.pay.PayOrderAct;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.OrderListParam;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class OrderDetailsAct extends MyActivity{

	private TextView tv_title;
	private RelativeLayout bgLl;
	private ImageView backIv;
	private TextView details_tv_name,details_tv_phone,details_tv_address;
	private ImageView details_order_iv_heading;
	private TextView details_order_tv_pro_name,details_order_tv_gf;
	private TextView order_tv_order_status;
	private TextView details_order_tv_pro_num,details_order_tv_price;
	private TextView details_tv_total_price;
	private TextView details_tv_order_no;
	private TextView details_tv_create_time,details_tv_pay_time;
	private TextView	details_tv_pay,details_tv_cancel;
	
	/**
	 * Kept as a field so the inner listeners and HTTP callbacks can pass the activity wherever a
	 * Context is needed.
	 */
	private Context context = this;
	/**
	 * Stays null until initViewAPp reads the intent; every display and click path dereferences it
	 * without a check.
	 */
	private OrderListParam model = null;
	private RelativeLayout details_rl_bg;
	/**
	 * Held in a field because the dialog's own confirm callback has to dismiss it after the delete
	 * request starts.
	 */
	private Dialog hintDialog = null;
	/**
	 * Never changes here, so the delete request always shows the progress dialog.
	 */
	private boolean isShow = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_order_details);
		initViewAPp();
	}
	
	private void initViewAPp(){
		 
		// The caller must supply a non-null OrderListParam under this key, with a non-null status,
		// or initViewSetData fails on its first dereference.
		model = (OrderListParam) getIntent().getSerializableExtra("model");
		tv_title = (TextView) findViewById(R.id.include_tv_title);
		bgLl = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		
		backIv.setBackgroundResource(R.drawable.bar_back_normal);
		tv_title.setText("订单详情");
		 // Each clickable view gets its own MyListener instance, but all of them route by view id,
		 // so the instances are interchangeable.
		 bgLl.setOnClickListener(new MyListener());
		 
		details_tv_name = (TextView) findViewById(R.id.details_tv_name);
		details_tv_phone = (TextView) findViewById(R.id.details_tv_phone);
		details_tv_address = (TextView) findViewById(R.id.details_tv_address);
		details_order_iv_heading = (ImageView) findViewById(R.id.details_order_iv_heading);
		details_order_tv_pro_name = (TextView) findViewById(R.id.details_order_tv_pro_name);
		details_order_tv_gf = (TextView) findViewById(R.id.details_order_tv_gf);
		order_tv_order_status = (TextView) findViewById(R.id.order_tv_order_status);
		details_order_tv_pro_num = (TextView) findViewById(R.id.details_order_tv_pro_num);
		details_order_tv_price = (TextView) findViewById(R.id.details_order_tv_price);
		details_tv_total_price = (TextView) findViewById(R.id.details_tv_total_price);
		
		details_tv_order_no = (TextView) findViewById(R.id.details_tv_order_no);
		
		details_tv_create_time = (TextView) findViewById(R.id.details_tv_create_time);
		details_tv_create_time = (TextView) findViewById(R.id.details_tv_create_time);
		details_tv_pay_time = (TextView) findViewById(R.id.details_tv_pay_time);
		
		details_tv_pay = (TextView) findViewById(R.id.details_tv_pay);
		details_tv_cancel = (TextView) findViewById(R.id.details_tv_cancel);
		
		details_rl_bg = (RelativeLayout) findViewById(R.id.details_rl_bg);
		
		details_tv_pay.setOnClickListener(new MyListener());
		details_tv_cancel.setOnClickListener(new MyListener());
		
		// Must stay last: it writes into the views found above and reads the model loaded at the
		// top.
		initViewSetData();
	}
	private void initViewSetData(){

		details_tv_name.setText("收货人："+model.getConsignee());
		details_tv_phone.setText(model.getMobile()); 
		details_tv_address.setText(model.getAddress()); 
		ImageLoader.getInstance().displayImage(model.getProductUrl(), details_order_iv_heading, AppTools.getOptions());
		details_order_tv_pro_name.setText(model.getProduct_name());
		details_order_tv_gf.setText("赠"+model.getGift()+"工分兑换券");
		// Only status "0" (awaiting payment) keeps the pay/cancel bar details_rl_bg visible; "1"
		// to "4" hide it and show shipment, receipt, completed or cancelled text. Any other value
		// leaves both the label and the bar as the layout defines them.
		if(model.getStatus().equals("0")){
			order_tv_order_status.setText("待付款");
		}else if(model.getStatus().equals("1")){
			details_rl_bg.setVisibility(View.GONE);
			order_tv_order_status.setText("待发货");
		}else if(model.getStatus().equals("2")){
			details_rl_bg.setVisibility(View.GONE);
			order_tv_order_status.setText("待收货");
		}else if(model.getStatus().equals("3")){
			details_rl_bg.setVisibility(View.GONE);
			order_tv_order_status.setText("交易成功");
		}else if(model.getStatus().equals("4")){
			details_rl_bg.setVisibility(View.GONE);
			order_tv_order_status.setText("交易取消");
		}
		details_order_tv_pro_num .setText("x"+model.getBuycount());
		details_order_tv_price.setText(" ￥"+model.getPrice());
		// The line price uses the unit price, while this total uses the order price, which is also
		// the amount handed to the payment screen.
		details_tv_total_price.setText(" ￥"+model.getOrder_price());
		
		details_tv_order_no.setText("订单编号："+model.getOrderno()); 
		
		details_tv_create_time.setText("创建时间："+model.getCreate_time());
		 
		// An unpaid order has no pay time, so the row is hidden instead of showing an empty label.
		if(TextUtils.isEmpty(model.getPay_time())){
			details_tv_pay_time.setVisibility(View.GONE);
		}else{ 
			details_tv_pay_time.setText("支付时间："+model.getPay_time());
		}
	}
	private class MyListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.details_tv_pay:
				// The extra keys are what the payment screen looks up; the amount sent is the
				// order total, not the unit price.
				Intent intent2 = new Intent();
				intent2.setClass(context, PayOrderAct.class);
				intent2.putExtra("iv_heading", model.getProductUrl());
				intent2.putExtra("p_price", model.getOrder_price());
				intent2.putExtra("order_num", model.getOrderno());  
				startActivity(intent2);
				break;
			case R.id.details_tv_cancel:
				// The confirm handler starts the delete and then dismisses the dialog; closing the
				// dialog any other way sends nothing.
				hintDialog = dia.getHintDialog(context, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						requestRealDelete(isShow, model.getId());
						hintDialog.dismiss();
					}
				}, getString(R.string.other_dialog_delete_order), true);
				hintDialog.show();
				break;
			default:
				break;
			}
		}
	}
	/**
	 * 请求删除订单
	 * @param isShow
	 */
	private void requestRealDelete(boolean isShow ,String id){
		// Without a connection only a toast is shown and no request is built.
		if(AppTools.hasInternet(context)){
			initArrayL();
			// param and value are parallel lists from the base activity, so the name at each index
			// pairs with the value at the same index.
			param.add("orderId");
			value.add(id);
			
			// A TreeMap sorts its keys, so String.valueOf yields "{orderId=..., timestamp=...,
			// userToken=...}" in a fixed order for the signature.
			Map<String ,String> map = new TreeMap<String,String>();
			map.put("orderId", id); 
			map.put("userToken", "android".concat("YOUR_APP_TOKEN"));
			// The timestamp is whatever value holds at index 0 after initArrayL, so the order of
			// earlier additions decides what gets signed.
			map.put("timestamp", value.get(0));
			String str = String.valueOf(map );
			param.add("sign");
			// The sign is added after the map is built, so it is never part of the text it signs.
			value.add(AppTools.encryptionMD5(AppTools.basicString(""+str)));   
			
			if (isShow) {
				progressDialog = dia.getLoginDialog(context,
						getString(R.string.dialog_msg));
				progressDialog.show();
			} 
			HttpApi.generalRequest(BaseParam.URL_MEMBER_TICKET_DELETE, new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String parm) {
							AppTools.debug("waitOrderList:", parm);
							// The spinner is closed before parsing, so it disappears on both
							// success and failure.
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							JSONObject rootJson;
							try {
								rootJson = new JSONObject(parm);
								String  result = rootJson.getString("result");
								// Only a "success" result closes the screen. Any other result
								// shows a failure toast. A body that is not valid JSON is
								// logged and also shows the failure toast.
								if(result.equals("success")){
									AppTools.getToast(context, "删除成功~");
									finish();
								}else{
									AppTools.getToast(context, "删除失败~");
								}
							} catch (Exception e) {
								e.printStackTrace();
								AppTools.getToast(context, "删除失败~");
							} 
						}
					}, param, value, true, false);
		 
		}else{
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} 
	}
	
}
