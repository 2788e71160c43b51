/*
 * A payment screen that shows the order number, price and picture passed in the launching Intent,
 * and on confirm asks the server for Alipay payment data. requestRealPay signs the order fields
 * using MyActivity's param/value lists and posts them. On success it runs PayTask.pay on a new
 * thread, so the wait for it does not hold the main thread. The result string returns to the main
 * thread through mHandler, which reads the status code and, on success, opens PaySuccessAct. When
 * that screen returns result code 20009, this one closes too.
 */
package com.rl.baidage.wgf.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.center.PaySuccessAct;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderAct extends MyActivity{
	
	private Context context = this;
	private String iv_heading;//票抽奖头像
	private String price;//票总价格
	private String order_num;//订单
	private boolean isShow = true;
	
	private RelativeLayout rl_backBtn;
	private ImageView backBtn;
	private TextView tv_title;
	
	private RelativeLayout zhifubao_rl_btn;
	
	private ImageView pay_iv_heading;
	private TextView pay_tv_order_num;
	private TextView pay_tv_p_price;
	private TextView pay_tv_commit;
	
	/**
	 * The what code for messages posted from the payment thread to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// PayResult parses the SDK's result string, and only its resultStatus decides the
				// branch.
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(PayOrderAct.this, "支付成功",
							Toast.LENGTH_SHORT).show();
					
					Intent intent = new Intent();
					intent.setClass(context, PaySuccessAct.class);
					// Request code 20003 is matched in onActivityResult.
					startActivityForResult(intent, 20003);
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PayOrderAct.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(PayOrderAct.this, "支付取消",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_pay_order);
		initViewApp();
	}
	
	private void initViewApp(){
		// A missing extra comes back null, and string concatenation below renders it as the text
		// null.
		Intent intent = getIntent();
		iv_heading = intent.getStringExtra("iv_heading");
		price = intent.getStringExtra("p_price");
		order_num = intent.getStringExtra("order_num");
		
		tv_title = (TextView) findViewById(R.id.include_tv_title);
		backBtn = (ImageView) findViewById(R.id.include_iv_left);
		rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		tv_title = (TextView) findViewById(R.id.include_tv_title);
		
		backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		
		pay_iv_heading = (ImageView) findViewById(R.id.pay_iv_heading);
		pay_tv_order_num = (TextView) findViewById(R.id.pay_tv_order_num);
		pay_tv_p_price = (TextView) findViewById(R.id.pay_tv_p_price);
		pay_tv_commit = (TextView) findViewById(R.id.pay_tv_commit);
		
		zhifubao_rl_btn = (RelativeLayout) findViewById(R.id.zhifubao_rl_btn);
		
		tv_title.setText("支付订单");
		// A single Mylistener type handles these clicks by switching on the view id.
		rl_backBtn.setOnClickListener(new Mylistener());
		
		pay_tv_commit.setOnClickListener(new Mylistener());
		zhifubao_rl_btn.setOnClickListener(new Mylistener());
		
		pay_tv_commit.setText("确认支付"+price);
		pay_tv_order_num.setText("订单号："+order_num);
		initViewData();
	}
	
	private void initViewData(){
		// Loads the picture from the iv_heading image URI through the shared ImageLoader with
		// AppTools display options.
		ImageLoader.getInstance().displayImage(iv_heading,pay_iv_heading, AppTools.getOptions());
		pay_tv_p_price.setText(price);
	}
	
	private class Mylistener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pay_tv_commit:
				requestRealPay();
				break;
				
			case R.id.include_rl_left:
				finish();
				break;
				
			default:
				break;
			}
		}
	}
	
	//请求网络下发订单信息
	private void requestRealPay(){
		// After this, timestamp is at index 0, followed by signType and userToken, then orderNo
		// and payType.
		initArrayL();
		
		param.add("orderNo");
		value.add(order_num);
		
		param.add("payType");
		value.add("alipay");
		
		// The TreeMap orders the sign input as orderNo, payType, timestamp, userToken. The
		// userToken that is signed has a fixed key joined to "android", while the value sent stays
		// "android".
		Map<String, String> tree = new TreeMap<String, String>();
		tree.put("orderNo",order_num);
		tree.put("payType","alipay");
		tree.put("userToken","android".concat("YOUR_SIGN_KEY"));
		tree.put("timestamp", value.get(0));
		
		// Prints as {orderNo=..., payType=alipay, timestamp=..., userToken=...}. That text, after
		// AppTools.basicString, is what gets hashed.
		String map1 =String.valueOf(tree);
		param.add("sign");
		String sign = AppTools.encryptionMD5(AppTools.basicString("" + map1));
		value.add(sign);
		
		if (isShow) {
			progressDialog = dia.getLoginDialog(context,getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.generalRequest(BaseParam.URL_MEMBER_WORKPOINT_TICKET_ORDERS,new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				
				AppTools.debug("---：", result);
				// Dismissed before parsing, so the dialog closes whether the reply is success,
				// error or unparseable.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				
				try {
					JSONObject json;
					json = new JSONObject(result);
					// getString throws JSONException when result is absent, and the catch below
					// prints it. A result other than success or error does nothing.
					if (json.getString("result").equals("success")) {
						final String data = json.getString("data");

						JSONObject json2;
						json2 = new JSONObject(data);
						
						// The order string handed to the SDK is the sign field of the nested data
						// object.
						final String payInfo = json2.getString("sign");
						AppTools.debug("---",payInfo);
						
						// The pay call's result travels back as a Message with what set to
						// SDK_PAY_FLAG, to be read on the main thread.
						Runnable payRunnable = new Runnable() {
							@Override
							public void run() {
								// 构造PayTask 对象
								PayTask alipay = new PayTask(PayOrderAct.this);
								// 调用支付接口，获取支付结果
								String result = alipay.pay(payInfo, true);
								Message msg = new Message();
								msg.what = SDK_PAY_FLAG;
								msg.obj = result;
								mHandler.sendMessage(msg);
							}
						};
						Thread payThread = new Thread(payRunnable);
						payThread.start();
						
					} else if (json.getString("result").equals("error")) {
						AppTools.getToast(context,json.getString("message"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, param, value, true, false);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes this screen only when PaySuccessAct, opened with 20003, returns result code
		// 20009. Other results leave it open.
		if (requestCode == 20003) {
			if (resultCode == 20009) {
				finish();
			}
			
		}
		
	}
	
}
