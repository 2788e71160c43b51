/*
 * Shows shipment tracking for one order. onCreate reads the shipping id, invoice number and
 * picture URL from the launching Intent, sets up the header and list, and then posts a signed
 * request to the express-check endpoint. The response handler fills the carrier, waybill and
 * status labels and copies the raw State into the static field state. It then reverses the Traces
 * array and passes it to setData, which fills the listItems list behind InfoAdapter. A request is
 * sent only when AppTools reports a network connection; otherwise a toast appears and nothing
 * loads.
 */
package com.rl.baidage.wgf.activity.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.adapter.InfoAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.item.InfoVo;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogisticsInfoAct extends MyActivity {
    private Context context = this;
    private RelativeLayout bgLl;
    private ImageView backIv;
    private TextView tv_title;
    /**
     * Read from the "shoping_id" extra, but sent to the server under the key shipping_id.
     */
    private String shoping_id;
    private String express_code;
    private String pic_url;
    private InfoAdapter mAdapter;
    private PullToRefreshListView mListView;
    private List<InfoVo> listItems;
    /**
     * Nothing shown here changes page, so setData always takes its clearing branch.
     */
    private int page = 1;
    /**
     * Public and static, so it keeps the State of the last successful response after this activity
     * closes, and any class can read it.
     */
    public  static String state;

    private ImageView info_iv_heading;
    private TextView info_tv_state;
    private TextView info_tv_gf;
    private TextView info_tv_price;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_logistics_info);
        initViewApp();
        // Must run after initViewApp, because the response handler writes into the views and the
        // adapter that initViewApp creates.
        requestGetShipping1();

    }
    private void initViewApp() {
        Intent intent = getIntent();
        shoping_id = intent.getStringExtra("shoping_id");
        express_code = intent.getStringExtra("express_code");
        pic_url = intent.getStringExtra("pic");

        tv_title = (TextView) findViewById(R.id.include_tv_title);
        bgLl = (RelativeLayout) findViewById(R.id.include_rl_left);
        backIv = (ImageView) findViewById(R.id.include_iv_left);
        backIv.setBackgroundResource(R.drawable.bar_back_normal);

        mListView = (PullToRefreshListView) findViewById(R.id.m_listview);
        info_iv_heading = (ImageView) findViewById(R.id.info_iv_heading);
        info_tv_state   = (TextView) findViewById(R.id.info_tv_state);
        info_tv_gf      = (TextView)findViewById(R.id.info_tv_gf);
        info_tv_price   = (TextView)findViewById(R.id.info_tv_price);


        tv_title.setText("物流信息");
        bgLl.setOnClickListener(new MyListener());
        initViewData();
    }
    private void initViewData() {
        ImageLoader.getInstance().displayImage(pic_url,info_iv_heading, AppTools.getOptions());
        listItems = new ArrayList<>();
        mAdapter = new InfoAdapter(context, listItems);
        mListView.setAdapter(mAdapter);
        // Pull-to-refresh is disabled, so the traces load once each time the activity is created.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * Sends an empty JSON object as items, signed against the shipping URL, and only logs the
     * reply; no view is updated.
     */
    private void  requestGetShipping(){
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_LONG).show();
        } else {
            JSONObject  jsonObject = new JSONObject();
            initArray();
            param.add("items");
            value.add(jsonObject.toString());
            param.add("sign");
            // The signature is the MD5 of whatever AppTools.createStr builds from the endpoint URL
            // and the exact items JSON text. The same string must therefore be sent as items, or
            // the signature no longer matches it.
            value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_MEMBER_GETSHIPPING, jsonObject.toString())));
            progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
            progressDialog.show();
            HttpRequestApi.generalRequestApi(BaseParam.URL_MEMBER_GETSHIPPING, new HttpRequestApi.HttpRequestApiListener<String>() {
                @Override
                public void requestListener(String result) {
                    if(progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    AppTools.debug("--",result);
                }
            }, param, value, true, false);
        }
    }

    private void  requestGetShipping1(){
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
        } else {
            JSONObject  jsonObject = new JSONObject();
            try {
                // If an Intent extra is missing, JSONObject.put with a null value removes that
                // key, so the request goes out without the field instead of failing.
                jsonObject.put("shipping_id",shoping_id);
                jsonObject.put("invoice_no",express_code);
            } catch (Exception e) {
                e.printStackTrace();
            }
            initArray();
            param.add("items");
            value.add(jsonObject.toString());
            param.add("sign");
            value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_MEMBER_CHECK_EXPRESS, jsonObject.toString())));
            progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
            progressDialog.show();
            HttpRequestApi.generalRequestApi(BaseParam.URL_MEMBER_CHECK_EXPRESS, new HttpRequestApi.HttpRequestApiListener<String>() {
                @Override
                public void requestListener(String result) {
                    // The dialog is dismissed before parsing, so it also closes when the response
                    // turns out to be malformed.
                    if(progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    AppTools.debug("--",result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        Gson gson = new Gson();
                        // getString returns retData as text whether it arrives as a JSON string or
                        // as a nested object, and that text is parsed a second time into
                        // jsonObject2.
                        String sJson = jsonObject.getString("retData");
                        JSONObject jsonObject2 = new JSONObject(sJson);
                        info_tv_gf.setText("承运公司："+jsonObject2.getString("ShipperName"));
                        info_tv_price.setText("运单编号：" + jsonObject2.getString("LogisticCode"));
                        state=jsonObject2.getString("State");

                        // Only State values "2", "3" and "4" map to a status label. Any other
                        // value leaves info_tv_state with whatever text it already had.
                        if(jsonObject2.getString("State").equals("2")){
                            info_tv_state.setText("在途中");
                        }else if(jsonObject2.getString("State").equals("3")){
                            info_tv_state.setText("已签收");
                        }else if(jsonObject2.getString("State").equals("4")){
                            info_tv_state.setText("问题件");
                        }
                        JSONArray jsonArray = jsonObject2.getJSONArray("Traces");
                        List<InfoVo> foreshowList = new ArrayList<>();
                        List<InfoVo> reversedList =new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each trace element is turned back into JSON text and mapped by Gson
                            // onto the fields of InfoVo.
                            InfoVo infoPojo = gson.fromJson(jsonArray.getString(i).toString(), InfoVo.class);
                            foreshowList.add(infoPojo);
                        }
                        // show the traces in reverse order
                        ListIterator<InfoVo> it = foreshowList.listIterator(foreshowList.size());
                        // Walks backwards from the end. Traces [A, B, C] become [C, B, A], so the
                        // last trace in the response appears at the top of the list.
                        while( it.hasPrevious() )
                        {
                            reversedList.add( it.previous() );
                        }
                        setData(reversedList);

                    } catch (Exception e) {
                        // Any missing key or parse error ends up here. Labels that were already
                        // set before the failure keep their new values, and the list stays
                        // unchanged.
                        e.printStackTrace();
                        Toast.makeText(context, "获取物流信息失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }, param, value, true, false);
        }
    }

    private void setData(List<InfoVo> foreshowList) {
        // When page is 1 the old rows are cleared first, so a repeated response replaces the list
        // instead of appending to it.
        if (page == 1) {
            listItems.clear();
        }
        for (InfoVo vo : foreshowList) {
            listItems.add(vo);
        }
        mAdapter.notifyDataSetChanged();
        mListView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Handles only the header's back area, which closes the activity.
     */
    private class MyListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.include_rl_left:
                    finish();
                    break;
            }
        }
    }


}
