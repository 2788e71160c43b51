/*
 * Settings screen that shows the image cache size, lets the user clear it, opens the user
 * agreement, about and password screens, and logs out. onCreate builds the views, starts a signed
 * request for the agreement URL and a background read of the cache size, then shows or hides the
 * logged-in-only controls depending on whether myApp holds a LandParam. The cache size travels
 * from a worker thread to the UI through handler as message 272. The agreement URL lands in xy_url
 * when the config reply arrives.
 */
package com.rl.baidage.wgf.activity.center;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.WebMarkDetailsAct;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.FileSizeUtil;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面
 */
@SuppressLint("ShowToast")
public class OtherAct extends MyActivity {

    private Context context = this;
    private LinearLayout ll_updata;
    private TextView title;
    private ImageView backBtn;
    private LinearLayout clear, about, feedback;
    private RelativeLayout back_rlBtn;
    private Button btn_exit;
    private TextView tv_updata;
    private ImageView iv_updata;
    private boolean isUpdata = false;
    private Dialog hintDialog = null;
    private TextView line_tv_hell;

    // flag
    private boolean isShow = true;
    /**
     * Set only by the config reply; the agreement row passes whatever it holds at tap time, so it
     * is null until that reply has been parsed.
     */
    private String xy_url = null;
    /**
     * Last formatted size delivered through handler; the clear action compares it with "0B" to
     * decide whether anything is left to clear.
     */
    private String cacheSize = null;
    private TextView cacheSize_tv;
    private Handler handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_other);
        initView();
        requestApplyURL();
        readCacheSize();
        // A null LandParam is read as logged out, so the divider, the row that opens ChangePwdAct
        // and the exit button are hidden.
        if (myApp.getLandParam() == null) {
            line_tv_hell.setVisibility(View.GONE);
            feedback.setVisibility(View.GONE);
            btn_exit.setVisibility(View.GONE);
        } else {
            line_tv_hell.setVisibility(View.VISIBLE);
            feedback.setVisibility(View.VISIBLE);
            btn_exit.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.include_tv_title);
        backBtn = (ImageView) findViewById(R.id.include_iv_left);
        clear = (LinearLayout) findViewById(R.id.other_ll_clear);
        about = (LinearLayout) findViewById(R.id.other_ll_about);
        feedback = (LinearLayout) findViewById(R.id.other_ll_feedback);
        title.setText(getString(R.string.other));
        back_rlBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
        backBtn.setBackgroundResource(R.drawable.bar_back_normal);
        line_tv_hell = (TextView) findViewById(R.id.line_tv_hell);
        cacheSize_tv = (TextView) findViewById(R.id.cacheSize_tv);
        back_rlBtn.setOnClickListener(new MyListener());
        clear.setOnClickListener(new MyListener());
        about.setOnClickListener(new MyListener());
        feedback.setOnClickListener(new MyListener());

        btn_exit = (Button) findViewById(R.id.other_btn_exit);
        btn_exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                hintDialog = dia.getHintDialog(context,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                hintDialog.dismiss();
                                // LandParam is cleared before finish, so the next time this screen
                                // opens it shows the logged-out layout; the stored password goes too,
                                // so the next start does not log the member back in.
                                myApp.setLandParam(null);
                                getSharedPreferences(BaseParam.SETTINGS_L, Context.MODE_PRIVATE).edit().remove("passWord").commit();
                                finish();
                            }
                        }, getString(R.string.other_dialog_exit), true);
                hintDialog.show();
            }
        });

        tv_updata = (TextView) findViewById(R.id.other_tv_updata);
        iv_updata = (ImageView) findViewById(R.id.other_iv_updata);
        ll_updata = (LinearLayout) findViewById(R.id.other_ll_updata);
        ll_updata.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, WebMarkDetailsAct.class);
                intent.putExtra("url", xy_url);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        });
    }

    /**
     * 网络请求URL
     */
    private void requestApplyURL() {
        if (!AppTools.hasInternet(context)) {
            // 网络未连接
            Toast.makeText(context,
                    getString(R.string.network_err), Toast.LENGTH_SHORT)
                    .show();
        } else {
            // 请求参数添加
            initArrayL();
            // value.get(0) below is read as the timestamp, so whatever initArrayL puts first must
            // stay at index 0, and "no" is appended after it.
            param.add("no");
            value.add("user_store_protocol");
            // TreeMap sorts its keys, so String.valueOf gives a fixed order, for example
            // {no=user_store_protocol, timestamp=<t>, userToken=android...}; the signature is the
            // MD5 of AppTools.basicString over that text.
            Map<String, String> map = new TreeMap<String, String>();
            map.put("no", "user_store_protocol");
            map.put("userToken", "android".concat(
                    "APP_TOKEN_PLACEHOLDER"));
            map.put("timestamp", value.get(0));
            String s = String.valueOf(map);
            param.add("sign");
            value.add(AppTools.encryptionMD5(AppTools
                    .basicString("".concat(s))));

            // isShow starts true and nothing here changes it, so the progress dialog is shown on
            // every request.
            if (isShow) {
                // 显示关闭dialog
                // 创建进度条
                progressDialog = dia.getLoginDialog(context,
                        getString(R.string.dialog_msg));
                progressDialog.show();
            }
            HttpApi.generalRequest(BaseParam.URL_CONFIGS,
                    new HttpApi.HttpRequestListener<String>() {
                        @Override
                        public void requestListener(String result) {
                            AppTools.debug("URL：", result);
                            // 关闭进度条
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();

                            JSONObject rootJson;
                            try {
                                rootJson = new JSONObject(result);
                                // The agreement URL is the reply's "values" string; if that key is
                                // missing, the JSONException is printed and xy_url keeps its
                                // previous value.
                                xy_url = rootJson.getString("values");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                    }, param, value, true, false);
        }

    }

    private void readCacheSize() {

        // The folder is measured off the main thread, and the result is sent back as a message so
        // that only the handler touches cacheSize_tv.
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                // Measures the imageloader folder under the SD card path; FileSizeUtil returns the
                // size already formatted as text.
                String fileName = AppTools.getSDPath() + "/" + "imageloader";
                //获取文件大小，并格式化，文件大小调用方法 getAutoFileOrFilesSize(path);
                String cacheSize = FileSizeUtil.getAutoFileOrFilesSize(fileName);
                //通过handler更新ui
                Message msg = handler.obtainMessage();
                // 272 is the only code the handler acts on, so the sender and handleMessage must
                // use the same value.
                msg.what = 272;
                msg.obj = cacheSize;
                msg.sendToTarget();
            }
        });
        // Created on the calling thread, which is the main thread from both onCreate and the clear
        // click, so handleMessage runs there and may update views; each call replaces the field
        // before its worker starts reading it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 272:
                        //设置缓存大小
                        cacheSize = (String) msg.obj;
                        cacheSize_tv.setText(cacheSize);
                        break;
                }
            }
        };
        // 先建好 handler 再开始读取
        reader.start();
    }

    private class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.other_ll_clear:
                    // When the last reading was exactly "0B", nothing is cleared; a null size,
                    // meaning no reading has been delivered yet, goes on to clear.
                    if ("0B".equals(cacheSize)) {
                        cacheSize_tv.setText(cacheSize);
                        AppTools.getToast(context, "已经没有缓存数据了，不用再清理了！");
                        break;
                    }
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.myanim);
                    cacheSize_tv.startAnimation(animation);
                    // Both ImageLoader caches are emptied, then readCacheSize measures again, so
                    // the label changes once the worker reports while the toast appears at once.
                    ImageLoader.getInstance().clearDiskCache();// 清空硬盘缓存
                    ImageLoader.getInstance().clearMemoryCache();// 清空内存缓存
                    readCacheSize();
                    AppTools.getToast(context, "清空缓存成功！");
                    break;
                case R.id.other_ll_about:
                    intent.setClass(OtherAct.this,
                            AboutAct.class);
                    startActivity(intent);
                    break;
                case R.id.other_ll_feedback:
                    intent.setClass(OtherAct.this,
                            ChangePwdAct.class);
                    startActivity(intent);
                    break;
                case R.id.include_rl_left:
                    finish();
                    break;

            }
        }

    }

}
