/*
 * Shows a share panel and sends a link to WeChat (a chat or Moments) or to Sina Weibo, depending
 * on which tab the user taps. initViewApp builds share_url from the launching intent and prepares
 * the WeChat API and the click listeners. onClick then sends share_url through a WeChat request or
 * a Weibo send intent and closes the panel. WeChat results that come back through onResp show a
 * toast and close the activity, and touching outside the panel also closes it.
 */
package com.rl.baidage.wgf.activity.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.BaseParam;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.List;

/**
 * 微信分享
 */
public class SharePopupWindow extends Activity implements View.OnClickListener,
        IWXAPIEventHandler {

    public static final String APP_ID = "WECHAT_APP_ID_PLACEHOLDER"; // 微信分享 APP id
    private LinearLayout share_tab0, share_tab1, share_tab2, btn_ll_cancel;
    private IWXAPI api;
    /**
     * Refers to this activity and is used for the toast shown when WeChat is missing.
     */
    private Context context = SharePopupWindow.this;
    private final String WX_PACKAGE_NAME = "com.tencent.mm";
    private SharedPreferences share1;
    private String share_status, share_url, share_description;
    private String share = "0";
    private String meeting_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_share);
        // initViewApp must run after setContentView because it looks up the tab views from this
        // layout.
        initViewApp();
    }

    /**
     * 初始化分享地址、微信接口和按钮
     */
    private void initViewApp() {
        Intent intent = getIntent();
        share1 = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);

        // The share value "0" builds the member link by appending the stored uid, and "1" builds
        // the meeting link by appending the "hy_id" extra; any other value leaves share_url null.
        share_status = intent.getStringExtra("share");
        if(share_status.equals("0")){
            share_url = BaseParam.URL_MEMBER_CODE.concat(share1.getString("uid", ""));
        }else if(share_status.equals("1")){
            meeting_id = intent.getStringExtra("hy_id");
            share_url = BaseParam.URL_MEETING_CODE.concat(meeting_id);
        }

        // handleIntent passes any WeChat callback carried by the launching intent to onReq or
        // onResp here, and registerApp registers APP_ID with WeChat before any sendReq.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.handleIntent(getIntent(), this);
        api.registerApp(APP_ID);

        share_tab0 = (LinearLayout) findViewById(R.id.share_tab0);
        share_tab1 = (LinearLayout) findViewById(R.id.share_tab1);
        share_tab2 = (LinearLayout) findViewById(R.id.share_tab2);
        btn_ll_cancel = (LinearLayout) findViewById(R.id.btn_ll_cancel);

        share_tab0.setOnClickListener(this);
        share_tab1.setOnClickListener(this);
        share_tab2.setOnClickListener(this);
        btn_ll_cancel.setOnClickListener(this);
    }

    // 点击分享框的空白处 时 分享界面退出
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes reach this handler, so tapping the blank area closes
        // the panel; returning true marks the event as handled.
        finish();
        return true;
    }

    /**
     * 微信分享控制
     *
     * @param flag 如果为0，发送到微信好友；否则是微信朋友圈
     */
    private void wechatShare(int flag) {

        // 验证该用户是否拥有微信客户端
        if (!api.isWXAppInstalled()) {
            AppTools.getToast(context, "您还未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // 设置网址
        webpage.webpageUrl = share_url;
        // 用WXWebpageObject 对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        //设置标题
        msg.title = "微工分";

        // The thumbnail is decoded from the logo72 resource on every share.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.logo72);
        msg.setThumbImage(thumb);


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request id, so requests made at different
        // moments get distinct transaction values.
        req.transaction = String.valueOf(System.currentTimeMillis());
        // transaction字段用于唯一标识一个请求
        req.message = msg;
        /** 描述：场景参数 */
        if (flag == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        api.sendReq(req);
    }
    /**
     * Returns after a toast when WeChat is not installed; otherwise it sends share_url as a web
     * page with a fixed title and thumbnail. A flag of 0 targets a chat and any other value
     * targets Moments.
     */
    private void wechatShare1(int flag) {

        // 验证该用户是否拥有微信客户端
        if (!api.isWXAppInstalled()) {
            AppTools.getToast(context, "您还未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // 设置网址
        webpage.webpageUrl = share_url;
        // 用WXWebpageObject 对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        //设置标题
        msg.title = "微工分";

        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.logo72);
        msg.setThumbImage(thumb);


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        // transaction字段用于唯一标识一个请求
        req.message = msg;
        /** 描述：场景参数 */
        if (flag == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        api.sendReq(req);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.share_tab0:
                // The panel finishes right after the request is sent, without waiting for onResp.
                wechatShare1(0);
                finish();
                break;
            case R.id.share_tab1:
                wechatShare1(1);

                finish();
                break;
            case R.id.share_tab2:
            {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Lists the activities that accept a plain-text ACTION_SEND and keeps the first
                // one whose package is Sina Weibo.
                List<ResolveInfo> resInfo = getPackageManager()
                        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                String sina_weibo_pkg = "com.sina.weibo";
                ResolveInfo sina_weibo_app_info = null;

                // 查找新浪微博的分享入口
                for (ResolveInfo resolveInfo : resInfo) {
                    String pkg = resolveInfo.activityInfo.applicationInfo.packageName;
                    if (sina_weibo_pkg.equals(pkg)) {
                        sina_weibo_app_info = resolveInfo;
                        break;
                    }
                }

                if (sina_weibo_app_info == null) {
                    Toast.makeText(this, "您还没有安装新浪微博",
                            Toast.LENGTH_LONG).show();
                    // Returning here skips finish, so the panel stays open after the toast.
                    return;
                }

                // Naming the Weibo activity directly skips the system chooser; the link goes in
                // EXTRA_TEXT, the title in EXTRA_SUBJECT, and NEW_TASK starts it in its own task.
                intent.setClassName(sina_weibo_pkg,
                        sina_weibo_app_info.activityInfo.name);
                intent.putExtra(Intent.EXTRA_SUBJECT, "微工分");
                intent.putExtra(Intent.EXTRA_TEXT, share_url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                finish();
                break;

            }
            case R.id.btn_ll_cancel:
                finish();
                break;
            default:
                break;
        }

    }
    private boolean judgeApp(){
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");

        List<ResolveInfo> infos = getPackageManager()
                .queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
        String sina_weibo_pkg = "com.sina.weibo";

        for (ResolveInfo resolveInfo : infos) {
            String pkg = resolveInfo.activityInfo.applicationInfo.packageName;
            if ( sina_weibo_pkg.equals(pkg)) {
                break;
            }
        }

        return false;
    }


    /**
     * Requests that WeChat sends to this app are ignored.
     */
    @Override
    public void onReq(BaseReq arg0) {

    }

    @Override
    public void onResp(BaseResp resp) {

        // Success, user cancel and denied authorization each show a toast and close the panel; any
        // other error code leaves the panel open with no message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The application context is used for the toast so that it does not depend on this
                // activity, which is finishing.
                AppTools.getToast(getApplicationContext(),"分享成功");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                AppTools.getToast(getApplicationContext(),"分享取消 ");
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                AppTools.getToast(getApplicationContext(),"分享拒绝");
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

}
