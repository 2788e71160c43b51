/*
 * Lets the user write a meeting summary, attach pictures, and submit both for the meeting whose id
 * arrives in the Intent. Tapping the picture button opens an image picker. onActivityResult
 * resolves the chosen file's path and uploads it; on success it appends the returned URL to
 * pictures and shows the image on the button. The done button checks that there is text and at
 * least one uploaded picture. Only then does requestRealMeetingSummary post the meeting id, the
 * member uid from preferences, the text and the picture list, with an MD5 signature over the
 * sorted fields.
 */
package com.rl.baidage.wgf.activity.center;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.tools.HttpImageApi;
import com.rl.baidage.wgf.vo.BaseParam;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class MeetingSummaryAct  extends MyActivity {
    private Context context = this;
    private TextView title ;
    private ImageView backBtn;
    private TextView tv_right;
    private RelativeLayout rl_backBtn;
    private EditText summary_et_content;
    private ImageView summary_iv_btn;
    /**
     * Stays true in the code shown, so submitting always shows the progress dialog.
     */
    private boolean isShow = true;
    private String meeting_id ;
    /** 已上传的图片地址，以逗号分隔 */
    private String pictures = "";
    private SharedPreferences share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_meeting_summary);
        initViewApp();
    }
    private void initViewApp() {
        share = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);
        meeting_id = getIntent().getStringExtra("meeting_id");

        title = (TextView)findViewById(R.id.include_tv_title);
        rl_backBtn = (RelativeLayout)findViewById(R.id.include_rl_left);
        backBtn   = (ImageView)findViewById(R.id.include_iv_left);
        summary_et_content = (EditText)findViewById(R.id.summary_et_content);
        tv_right   = (TextView)findViewById(R.id.include_tv_right);
        summary_iv_btn = (ImageView)findViewById(R.id.summary_iv_btn);

        backBtn.setBackgroundResource(R.drawable.bar_back_normal);
        title.setText("会议总结");
        tv_right.setText("完成");

        rl_backBtn.setOnClickListener(new MyListener());
        tv_right.setOnClickListener(new MyListener());
        summary_iv_btn.setOnClickListener(new MyListener());

    }

    private void requestRealMeetingSummary(boolean isShow) {

        // Each name added to param lines up, by index, with its value added to value right after
        // it.
        initArrayL();
        param.add("meetingId");
        value.add(meeting_id);
        param.add("memberId");
        value.add(share.getString("uid", ""));
        param.add("word");
        value.add(summary_et_content.getText().toString());
        param.add("picture");
        value.add(pictures);

        // TreeMap sorts its keys, so String.valueOf gives "{meetingId=…, memberId=…, picture=…,
        // timestamp=…, userToken=…, word=…}" in alphabetical order. The signature depends on that
        // order.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("meetingId",meeting_id);
        map.put("memberId",share.getString("uid", ""));
        map.put("word", summary_et_content.getText().toString());
        map.put("picture", pictures);
        map.put("userToken", "YOUR_USER_TOKEN");
        // The timestamp is read from value.get(0), so the signature depends on initArrayL putting
        // the request timestamp first in value, ahead of the fields added above.
        map.put("timestamp", value.get(0));
        String  s = String.valueOf(map);
        param.add("sign");
        // Every field sent in the request also has to go into the map, or the signature will not
        // cover it. For example, pictures "u1,u2" enters the map as picture=u1,u2.
        value.add(AppTools.encryptionMD5(AppTools.basicString("" + s)));
        if (isShow) {
            progressDialog = dia.getLoginDialog(context,  getString(R.string.dialog_msg));
            progressDialog.show();
        }
        HttpApi.generalRequest(BaseParam.URL_MEETING_SUMMARY, new HttpApi.HttpRequestListener<String>() {
            @Override
            public void requestListener(String result) {
                AppTools.debug("Meeting总结:",result);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, param, value, true, false);
    }




    private class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()){
                case R.id.include_rl_left:
                    finish();
                    break;
                case R.id.include_tv_right:
                    // Text is checked first, then pictures. A summary is sent only when both are
                    // non-empty, which means at least one upload must have succeeded.
                    if(TextUtils.isEmpty(summary_et_content.getText().toString())){
                        AppTools.getToast(context,"输入内容不能为空~");
                        break;
                    }
                    if(TextUtils.isEmpty(pictures)){
                        AppTools.getToast(context,"添加图片不能为空~");
                        break;
                    }else{
                        requestRealMeetingSummary(isShow);
                    }
                    break;
                case R.id.summary_iv_btn:// 添加图片
                    // Request code 1 is the only one onActivityResult accepts.
                    startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1);
                    break;

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, an unexpected request code or a missing result returns without
        // uploading.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null) {
            return;
        }
        Uri uri = data.getData();
        String path = uri.getPath();
        // A URI with an authority, such as a content URI, is resolved to a file path through the
        // MediaStore DATA column. A URI without one uses its own path directly.
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
            if (null == cursor) {
                return;
            }
            path = AppTools.firstString(cursor, MediaStore.Images.Media.DATA);
            if (path == null) {
                return;
            }
        }
        initArray();
        param.add("sign");
        // The upload is signed with a fixed BaseParam value, not with a computed MD5.
        value.add(BaseParam.AILC_SEC);
        param.add("uid");
        value.add(share.getString("uid", ""));
        param.add("file_var");
        value.add("filedata");
        param.add("filedata");
        // file_var names the form field, filedata, and the value under filedata is the local file
        // path.
        value.add(path);
        HttpImageApi.generalRequestToImage1(BaseParam.URL_UPLOAD_IMAGE, new HttpImageApi.HttpRequestListener1<String>() {
            @Override
            public void requestListener1(String result) {
                try {
                    JSONObject rootJson = new JSONObject(result);
                    if ("SUCCESS".equals(rootJson.optString("state"))) {
                        String url = rootJson.getString("url");
                        // Builds the comma list. Empty plus "a" gives "a", and then adding "b"
                        // gives "a,b".
                        pictures = TextUtils.isEmpty(pictures) ? url : pictures + "," + url;
                        // The button shows only the latest uploaded image; earlier URLs are kept
                        // only in pictures.
                        ImageLoader.getInstance().displayImage(url, summary_iv_btn, AppTools.getOptions());
                    } else {
                        // Any state other than SUCCESS shows a toast and leaves pictures
                        // unchanged.
                        AppTools.getToast(context, "图片上传失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, param, value);
    }

}
