/*
 * Runs the "add venue" form: the user picks a venue type, a province, city and district, yes/no
 * amenities, a purpose and up to five photos, then submits them in one signed request. onCreate
 * fetches the agreement URL, the provinces and the venue types, and city and district lists are
 * fetched as the user taps through the area dialog. Each photo is downscaled, compressed to about
 * 100 KB and uploaded, and every URL that comes back is appended to imgthumbList, with one handler
 * message per URL so a matching thumbnail is added. Each request calls initArray or initArrayL
 * before filling the inherited param and value lists, which pair names and values by index.
 * Submission checks the required fields in a fixed order and sends the picks held in spaceId,
 * p_id/c_id/a_id and state0 to state5.
 */
package com.rl.baidage.wgf.activity.center;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.WebMarkDetailsAct;
import com.rl.baidage.wgf.adapter.AreaAdapter;
import com.rl.baidage.wgf.adapter.HyChoiceAdapter;
import com.rl.baidage.wgf.adapter.SettingAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppStatic;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.FileUtil;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.tools.HttpImageApi;
import com.rl.baidage.wgf.tools.HttpRequestApi;
import com.rl.baidage.wgf.tools.MainUtils;
import com.rl.baidage.wgf.vo.AreaParam;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.HyParam;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加场地
 */
public class EditorMySpaceAct extends MyActivity {

    /**
     * The activity itself, used wherever a Context is needed: toasts, dialogs, inflaters, adapters
     * and intents.
     */
    private Context context = EditorMySpaceAct.this;
    /**
     * Decides whether requestRealHy, requestApplyURL and requestRealApply show the shared progress
     * dialog. No shown code assigns it, so it stays true. requestArea does not check it.
     */
    private boolean isShow = true;

    /**
     * Opened in initViewApp. Only the "uid" key is read, by the upload and the submit; a missing
     * key gives "".
     */
    private SharedPreferences share;
    private TextView title;
    private RelativeLayout rl_backBtn;
    private ImageView backBtn;
    private TextView tv_right, user_tv_xy;

    private CheckBox user_checkBox1;// 是否已阅读并同意《用户协议》
    private EditText user_et_adr_details, user_et_space_mj, user_et_cg, user_et_have_stop, user_et_pesonal, user_et_building, user_et_line, user_et_pt;// 具体地址,场地面积,层高,场地周围停车位多少个,场地最大容纳量
    private TextView user_tv_lx, user_tv_dp, user_tv_location, user_tv_have_zhz, user_tv_have_wifi, user_tv_have_sound, user_tv_have_proj, user_tv_have_hotel,
            user_tv_have_hotels, user_tv_purpose;
    private LinearLayout user_ll_space_lx, user_ll_dq, user_ll_location_adr, user_ll_have_zhz, user_ll_have_wifi, imgThumbContainer, user_ll_have_sound,
            user_ll_have_proj, user_ll_have_hotel, user_ll_have_hotels, user_ll_purpose;
    private ImageView user_add_imageView;
    private TextView user_tv_apply;

    /**
     * Filled once by requestArea. Each item's status flag marks the current pick, and because the
     * flags live on the items, the pick stays highlighted when the area dialog is built again.
     */
    private List<AreaParam> pList = new ArrayList<AreaParam>();// 省
    /**
     * Replaced by each requestCarea reply and emptied when a province is tapped, so it only ever
     * holds the cities of the last province asked for.
     */
    private List<AreaParam> cList = new ArrayList<AreaParam>();// 市
    private List<AreaParam> aList = new ArrayList<AreaParam>();// 区
    /**
     * Filled by requestRealHy. Status 1 marks the chosen type, and that item's id becomes spaceId.
     */
    private List<HyParam> hyList = new ArrayList<HyParam>();// 场地类型
    private ListView pListView, cListView, aListView, hyListView;
    private AreaAdapter pAdapter, cAdapter, aAdapter;
    private HyChoiceAdapter hyAdapter;
    /**
     * Both are built again on every tap that opens them, and each new instance replaces the field.
     */
    private Dialog areaDialog, picChooseDialog;// 地区选择，场地类型
    /**
     * Set by taps in the area dialog and joined with commas into the areaId parameter on submit.
     * For example, ids 11, 1101 and 110105 are sent as "11,1101,110105".
     */
    private String p_id, c_id, a_id;
    /**
     * Concatenated without separators into the text of user_tv_dp when a district is tapped.
     */
    private String p_title, c_title, a_title;

    public static final int maxLimit = 1;// 最多选择几张图片
    private Dialog picChooseDialog1 = null;

    private Dialog picChooseDialog2 = null;
    /**
     * Tells the shared yes/no dialog which field to fill: 0 pillars, 1 wifi, 2 sound, 3
     * projection, 4 five-star hotel, 5 business hotel. MyListener sets it just before
     * showChoiceDialog.
     */
    private int choiceStatus = 0;

    /**
     * Used to open the purpose screen. onActivityResult reads the "purposes" extra back under this
     * code.
     */
    private int REQUEST_CODE = 1001000;// 请求码
    private int RESULT_CODE = 1001001;// 返回码

    private File cameraFile = null;
    /**
     * Receives the same URL as imgthumbList on each successful upload. Neither the thumbnails nor
     * the submit read this list.
     */
    private List<String> imgList = new ArrayList<String>();// 返回的图片地址
    /**
     * Holds the URLs of uploaded images in upload order. It drives the five-image limit, the
     * thumbnail shown by addImage, and the pic1 JSON that is submitted.
     */
    private List<String> imgthumbList = new ArrayList<String>();// 返回的缩略图地址
    /**
     * Has the same value as TAKE_PICTURE, so onActivityResult cannot tell the two launches apart
     * by code.
     */
    private static final int REQUEST_CODE_CAMERA = 1; // 拍照
    private static final int REQUEST_CODE_LOCAL = 2; // 相册
    private String authimg, url_img;// url_img: 最新添加的图片地址

    public static final File FILE_SDCARD = Environment.getExternalStorageDirectory();
    public static final File FILE_LOCAL = new File(FILE_SDCARD, BaseParam.IMAGE_PATH);// 图片根目录
    public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL, "images/screenshots");// 截图目录

    private static String localTempImageFileName = "";// 记录最新的拍照图片名称
    /**
     * Read by addImage to size thumbnails. Unless other code changes it, the default of 480 is
     * used.
     */
    public static int screenWidth = 480;
    public static int screenHeight = 600;
    /**
     * Yes/no answers in the same order as choiceStatus: 1 for 有, 0 for 无. Ints start at 0, so an
     * amenity the user never picks is sent as 0.
     */
    private int state0, state1, state2, state3, state4, state5;
    private String imgUrl1;
    /**
     * Parsed from the id of the tapped HyParam. It is sent both as spaceType and inside the
     * signature.
     */
    private int spaceId;// 场地类型
    private static final int FLAG_CHOOSE_IMG = 5;
    private static final int FLAG_CHOOSE_PHONE = 6;
    private static final int FLAG_MODIFY_FINISH = 7;
    private static final int TAKE_PICTURE = 1;
    private static final int TAKE_PICTURE_PHOTO = 2;
    /**
     * Stays null until the requestApplyURL reply is parsed. A tap on the agreement link before
     * then passes null as the "url" extra.
     */
    private String xy_url;// 协议
    private String path;
    /**
     * The number of thumbnails already added to imgThumbContainer. It doubles as the index in
     * imgthumbList of the next URL to show.
     */
    private int thumbCount = 0;// 已显示的缩略图数
    /**
     * Created while the activity is constructed on the main thread, so messages handled here run
     * on that thread. Message 2 adds one thumbnail for the next upload not yet shown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 2:
                addImage();
                break;
            // Message 3 only shows a toast and changes no form state.
            case 3:
                Toast.makeText(context, "提交成功!", Toast.LENGTH_SHORT).show();
                break;
            }
        }

    };

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initViewApp, because every findViewById there depends on
        // the inflated layout. The three requests below start one after another, and each refills
        // the shared param/value lists before it sends.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_editor_my_space);
        initViewApp();
        requestApplyURL();// 协议
        requestArea();
        requestRealHy();// 场地类型
    }

    /**
     * 初始化控件
     * 
     * */
    private void initViewApp() {
        // Opened here so that share is ready before any request reads "uid".
        share = getSharedPreferences(BaseParam.SETTINGS_L, MODE_PRIVATE);
        title = (TextView) findViewById(R.id.include_tv_title);
        rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
        backBtn = (ImageView) findViewById(R.id.include_iv_left);
        tv_right = (TextView) findViewById(R.id.include_tv_right);
        backBtn.setBackgroundResource(R.drawable.bar_back_normal);
        user_tv_xy = (TextView) findViewById(R.id.user_tv_xy);
        tv_right.setTextColor(getResources().getColor(R.color.tab_tv_press));
        title.setText("添加场地");
        // Runs last so the title bar is set up before the form fields are bound and given
        // listeners.
        initView();
    }

    /**
     * Binds the form views. Note that user_tv_dp is bound to the view id user_tv_dq.
     */
    private void initView() {
        user_ll_space_lx = (LinearLayout) findViewById(R.id.user_ll_space_lx);// 场地类型
        user_tv_lx = (TextView) findViewById(R.id.user_tv_lx);
        user_ll_dq = (LinearLayout) findViewById(R.id.user_ll_dq);// 所在地区
        user_tv_dp = (TextView) findViewById(R.id.user_tv_dq);
        user_et_adr_details = (EditText) findViewById(R.id.user_et_adr_details);// 具体地址
        user_ll_location_adr = (LinearLayout) findViewById(R.id.user_ll_location_adr);// 地图上定位
        user_tv_location = (TextView) findViewById(R.id.user_tv_location);
        user_et_space_mj = (EditText) findViewById(R.id.user_et_space_mj);// 场地面积

        user_et_cg = (EditText) findViewById(R.id.user_et_cg);// 层高
        user_ll_have_zhz = (LinearLayout) findViewById(R.id.user_ll_have_zhz);// 有无柱子
        user_tv_have_zhz = (TextView) findViewById(R.id.user_tv_have_zhz);
        user_ll_have_wifi = (LinearLayout) findViewById(R.id.user_ll_have_wifi);// 有无wifi
        user_tv_have_wifi = (TextView) findViewById(R.id.user_tv_have_wifi);
        user_ll_have_sound = (LinearLayout) findViewById(R.id.user_ll_have_sound);// 音响话筒
        imgThumbContainer = (LinearLayout) findViewById(R.id.imgThumbContainer1);
        user_tv_have_sound = (TextView) findViewById(R.id.user_tv_have_sound);
        user_ll_have_proj = (LinearLayout) findViewById(R.id.user_ll_have_proj);// 幻灯投影
        user_tv_have_proj = (TextView) findViewById(R.id.user_tv_have_proj);
        user_ll_have_hotel = (LinearLayout) findViewById(R.id.user_ll_have_hotel);// 附近是否有五星级酒店
        user_tv_have_hotel = (TextView) findViewById(R.id.user_tv_have_hotel);
        user_ll_have_hotels = (LinearLayout) findViewById(R.id.user_ll_have_hotels);// 附近是否有商务酒店
        user_tv_have_hotels = (TextView) findViewById(R.id.user_tv_have_hotels);
        user_et_have_stop = (EditText) findViewById(R.id.user_et_have_stop);// 场地周围停车位多少个
        user_et_pesonal = (EditText) findViewById(R.id.user_et_pesonal);// 场地最大容纳量
        user_et_building = (EditText) findViewById(R.id.user_et_building);// 附近具有代表性的建筑物
        user_et_line = (EditText) findViewById(R.id.user_et_line);// 公交线路
        user_et_pt = (EditText) findViewById(R.id.user_et_pt);// 公共交通
        user_ll_purpose = (LinearLayout) findViewById(R.id.user_ll_purpose);// 场地用途
        user_tv_purpose = (TextView) findViewById(R.id.user_tv_purpose);
        user_add_imageView = (ImageView) findViewById(R.id.user_add_imageView);
        user_tv_apply = (TextView) findViewById(R.id.user_tv_apply);// 提交

        user_checkBox1 = (CheckBox) findViewById(R.id.user_checkBox1);// 选择协议

        // Must run after every findViewById above; setOnClickListener on a view that was not found
        // would throw NullPointerException.
        initListener();
    }

    private void initListener() {
        // MyListener holds no state, so giving each view its own instance behaves the same as
        // sharing one. onClick tells the views apart by id.
        rl_backBtn.setOnClickListener(new MyListener());
        user_tv_xy.setOnClickListener(new MyListener());
        user_ll_space_lx.setOnClickListener(new MyListener());// 场地类型
        user_ll_dq.setOnClickListener(new MyListener());// 所在地区
        user_ll_location_adr.setOnClickListener(new MyListener());// 点击定位
        user_ll_have_zhz.setOnClickListener(new MyListener());// 有无柱子
        user_ll_have_wifi.setOnClickListener(new MyListener());// 有无wifi
        user_ll_have_sound.setOnClickListener(new MyListener());// 音响话筒
        user_ll_have_proj.setOnClickListener(new MyListener());// 幻灯投影
        user_ll_have_hotel.setOnClickListener(new MyListener());// 附近是否有五星级酒店
        user_ll_have_hotels.setOnClickListener(new MyListener());// 附近是否有商务酒店
        user_ll_purpose.setOnClickListener(new MyListener());// 场地用途
        user_add_imageView.setOnClickListener(new MyListener());// 图片添加
        user_tv_apply.setOnClickListener(new MyListener());// 确认

    }

    private void updateImageThumb() {
        // Sends message 2 instead of calling addImage directly, so the thumbnail is added from the
        // handler that was created on the main thread.
        mHandler.sendEmptyMessage(2);
    }

    /**
     * 显示场地类型
     */
    private void showPicChooseDialog() {
        // 自定义风格
        picChooseDialog = new Dialog(this, R.style.pic_choose_dialog_progress);
        // Builds a new adapter over the shared hyList on each opening. The callback in
        // requestRealHy then notifies whichever adapter was created last.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_salary, null);
        hyListView = (ListView) view.findViewById(R.id.list_lv_salary);
        hyAdapter = new HyChoiceAdapter(context, hyList);
        hyListView.setAdapter(hyAdapter);
        hyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Single choice: clear every flag, then flag the tapped row. Otherwise earlier
                // picks would stay highlighted.
                for (HyParam vo : hyList) {
                    vo.setStatus(0);
                }

                hyList.get(position).setStatus(1);
                // The id is a String in HyParam and is parsed to an int here. The visible label is
                // taken from the same item.
                spaceId = Integer.valueOf(hyList.get(position).getId());
                user_tv_lx.setText(hyList.get(position).getName());
                hyAdapter.notifyDataSetChanged();
                picChooseDialog.dismiss();
            }
        });
        Window window = picChooseDialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.timepopwindow_anim_style);
        picChooseDialog.setCanceledOnTouchOutside(true);
        picChooseDialog.show();
    }

    /**
     * 获取场地类型
     */
    private void requestRealHy() {
        // Without a connection the method returns early and the type list stays empty.
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
            return;
        }
        // Builds the items payload {"identifier":"gongfeng_space_type"}. A JSONException is only
        // printed, which would leave the payload as {}.
        JSONObject ob = new JSONObject();
        try {
            // 转json
            ob.put("identifier", "gongfeng_space_type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Resets the inherited lists; each param entry names the value at the same index. Here the
        // pairs are items, then sign.
        initArray();
        param.add("items");
        value.add(ob.toString());
        param.add("sign");
        // The sign is the MD5 of what AppTools.createStr builds from the endpoint and the exact
        // items string, so both must stay the same as the values sent.
        value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_GET_CATEGORY, ob.toString())));
        // Opens a dialog only when none is showing, so several requests started together share one
        // dialog. The first reply to arrive dismisses it.
        if (isShow && (progressDialog == null || !progressDialog.isShowing())) {
            progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
            progressDialog.show();
        }
        // Unlike requestArea, this reply is used without checking "ret": any retData array is
        // taken as the type list.
        HttpRequestApi.generalRequestApi(BaseParam.URL_GET_CATEGORY, new HttpRequestApi.HttpRequestApiListener<String>() {
            @Override
            public void requestListener(String result) {
                AppTools.debug("lx：", result);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                try {
                    JSONObject rootJson = new JSONObject(result);
                    Gson gson = new Gson();
                    JSONArray jsonArray = rootJson.getJSONArray("retData");
                    // Clearing first makes a repeated call replace the list instead of adding
                    // duplicates.
                    hyList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HyParam vo = gson.fromJson(jsonArray.getString(i).toString(), HyParam.class);
                        hyList.add(vo);
                    }

                    // hyAdapter exists only once the type dialog has been opened. If the reply
                    // comes before that, this call throws, the catch below takes it, and hyList is
                    // already filled for the adapter that is built later.
                    hyAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, param, value, true, false);
    }

    /**
     * 显示地区选择
     * */
    private void initAreaDialog() {
        // 自定义风格
        areaDialog = new Dialog(context, R.style.pic_choose_dialog_progress);
        // One layout holds three side-by-side lists: province, city and district.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_area_city, null);
        pListView = (ListView) view.findViewById(R.id.list_erea_pro);
        cListView = (ListView) view.findViewById(R.id.list_erea_city);
        aListView = (ListView) view.findViewById(R.id.list_erea_ar);
        // New adapters are made on each opening, but they wrap the same lists, so lists already
        // loaded and the status flags carry over.
        pAdapter = new AreaAdapter(context, pList);
        cAdapter = new AreaAdapter(context, cList);
        aAdapter = new AreaAdapter(context, aList);
        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Single choice within the province list, the same pattern as the venue-type
                // dialog.
                for (AreaParam vo : pList) {
                    vo.setStatus(0);
                }
                pList.get(arg2).setStatus(1);
                p_id = pList.get(arg2).getRegion_id();
                p_title = pList.get(arg2).getRegion_name();
                pAdapter.notifyDataSetChanged();
                // Loads the cities for the tapped province, and cList is replaced when the reply
                // arrives. Earlier city and district picks are cleared until new ones are tapped.
                c_id = null;
                a_id = null;
                cList.clear();
                aList.clear();
                cAdapter.notifyDataSetChanged();
                aAdapter.notifyDataSetChanged();
                user_tv_dp.setText("");
                requestCarea(p_id);
            }
        });
        // A city tap only records the city and asks for its districts. The district list is
        // cleared and refilled when that reply arrives.
        cListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                for (AreaParam vo : cList) {
                    vo.setStatus(0);
                }
                // Only the city flags are reset here, so the province highlight stays.
                cList.get(arg2).setStatus(1);
                c_id = cList.get(arg2).getRegion_id();
                c_title = cList.get(arg2).getRegion_name();
                cAdapter.notifyDataSetChanged();
                // The city id is sent as parent_id, so the districts come back as children of that
                // city.
                requestaArea(c_id);
            }
        });
        aListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Single choice among districts, followed by the final step of the area pick.
                for (AreaParam vo : aList) {
                    vo.setStatus(0);
                }
                aList.get(arg2).setStatus(1);
                a_id = aList.get(arg2).getRegion_id();
                a_title = aList.get(arg2).getRegion_name();
                // The area text is set only here and cleared on a province tap. So non-empty text,
                // which the submit check requires, means a district was tapped after the last
                // province tap.
                user_tv_dp.setText(p_title + c_title + a_title);
                areaDialog.dismiss();
            }
        });
        // Adapters are attached after the listeners. Both are in place before show(), so the order
        // between them does not matter.
        pListView.setAdapter(pAdapter);
        cListView.setAdapter(cAdapter);
        aListView.setAdapter(aAdapter);

        // A bottom sheet: full width, content height, and the same slide animation as the other
        // pickers.
        Window window = areaDialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);

        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.timepopwindow_anim_style);
        areaDialog.setCanceledOnTouchOutside(true);
        areaDialog.show();
    }

    /**
     * 省选择
     */
    private void requestArea() {
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
            return;
        }
        // The province request sends an empty items string, and its sign is computed over "" to
        // match.
        initArray();
        param.add("items");
        value.add("");
        param.add("sign");
        value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_REGIONS_BYID, "")));

        // Shown whether or not isShow is set, but only when no progress dialog is already showing.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
            progressDialog.show();
        }
        HttpRequestApi.generalRequestApi(BaseParam.URL_REGIONS_BYID, new HttpRequestApi.HttpRequestApiListener<String>() {
            @Override
            public void requestListener(String result) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppTools.debug("--", result);
                try {
                    JSONObject rootJson = new JSONObject(result);
                    Gson gson = new Gson();
                    // Only ret == 200 fills the list. Any other code, or a reply that is not JSON,
                    // leaves pList as it was.
                    if (rootJson.getInt("ret") == 200) {
                        JSONArray jsonArray = rootJson.getJSONArray("retData");

                        // Appends without clearing; this method is called once, from onCreate.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            AreaParam vo = gson.fromJson(jsonArray.getString(i).toString(), AreaParam.class);
                            pList.add(vo);
                        }
                        // pAdapter exists only after the area dialog has been opened once. Before
                        // that, this call throws into the catch below, with pList already filled.
                        pAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, param, value, true, false);
    }

    /**
     * 市选择
     */
    private void requestCarea(String cid) {
        // Fetches the cities under the given province id. No progress dialog is shown for it.
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject ob = new JSONObject();
        try {
            // The parent id goes in as the "parent_id" key of the items JSON, the same shape
            // requestaArea uses.
            ob.put("parent_id", cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        initArray();
        param.add("items");
        value.add(ob.toString());
        param.add("sign");
        // Signed against the same endpoint as the province request, with the items JSON as the
        // payload.
        value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_REGIONS_BYID, ob.toString())));
        HttpRequestApi.generalRequestApi(BaseParam.URL_REGIONS_BYID, new HttpRequestApi.HttpRequestApiListener<String>() {
            @Override
            public void requestListener(String result) {
                AppTools.debug("-URL_REGIONS_BYID-", result);
                try {
                    JSONObject rootJson = new JSONObject(result);
                    Gson gson = new Gson();
                    if (rootJson.getInt("ret") == 200) {
                        JSONArray jsonArray = rootJson.getJSONArray("retData");
                        // Cleared only after a 200 reply, so a failed request keeps the list
                        // emptied by the province tap.
                        cList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            AreaParam vo = gson.fromJson(jsonArray.getString(i).toString(), AreaParam.class);
                            cList.add(vo);
                        }
                        cAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, param, value, true, false);
    }

    /**
     * 区选择
     */
    private void requestaArea(String aid) {
        // Same request as requestCarea, but parent_id is a city id and the reply fills aList.
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject ob = new JSONObject();
        try {
            ob.put("parent_id", aid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        initArray();
        param.add("items");
        value.add(ob.toString());
        param.add("sign");
        value.add(AppTools.encryptionMD5(AppTools.createStr(BaseParam.URL_REGIONS_BYID, ob.toString())));
        HttpRequestApi.generalRequestApi(BaseParam.URL_REGIONS_BYID, new HttpRequestApi.HttpRequestApiListener<String>() {
            @Override
            public void requestListener(String result) {
                AppTools.debug("--", result);
                try {
                    JSONObject rootJson = new JSONObject(result);
                    Gson gson = new Gson();
                    if (rootJson.getInt("ret") == 200) {
                        JSONArray jsonArray = rootJson.getJSONArray("retData");
                        // Replacing aList here lets a second city tap show only the districts of
                        // the new city.
                        aList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            AreaParam vo = gson.fromJson(jsonArray.getString(i).toString(), AreaParam.class);
                            aList.add(vo);
                        }
                        aAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, param, value, true, false);
    }

    /**
     * 获取协议
     * 
     */

    private void requestApplyURL() {
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
            return;
        }

        // The agreement request uses initArrayL and the HttpApi helper instead of initArray and
        // HttpRequestApi, so its base parameters are whatever initArrayL adds.
        initArrayL();
        param.add("no");
        value.add("user_store_protocol");
        // A TreeMap orders its keys, so the string form is {no=user_store_protocol, timestamp=…,
        // userToken=android}: "n" sorts before "t", which sorts before "u". The sign is computed
        // over that exact text.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("no", "user_store_protocol");
        map.put("userToken", "android");
        // The first value left by initArrayL is used as the timestamp, so this depends on
        // initArrayL putting that entry first.
        map.put("timestamp", value.get(0));
        String signs = String.valueOf(map);
        param.add("sign");
        // The signed text is the map string passed through AppTools.basicString with a fixed
        // suffix appended, then hashed with MD5.
        value.add(AppTools.encryptionMD5(AppTools.basicString("" + signs).concat("YOUR_SIGN_SECRET")));

        if (isShow && (progressDialog == null || !progressDialog.isShowing())) {
            progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
            progressDialog.show();
        }

        // The callback stores the agreement address; nothing else on the form depends on this
        // reply.
        HttpApi.generalRequest(BaseParam.URL_CONFIGS, new HttpApi.HttpRequestListener<String>() {

            @Override
            public void requestListener(String result) {
                AppTools.debug("URL：", result);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                JSONObject rootJson;
                try {
                    rootJson = new JSONObject(result);
                    // The address is read from the "values" key. On a JSONException xy_url keeps
                    // its earlier value.
                    xy_url = rootJson.getString("values");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, param, value, true, false);

    }

    /**
     * 提交
     */
    private void requestRealApply() {
        // Builds the pic1 JSON, the form parameters and the signature, then posts them. The click
        // handler has already checked the required fields.
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject ob = new JSONObject();
        try {
            // Each pass writes the same keys again, and JSONObject.put overwrites them, so the
            // object ends as it would after a single pass.
            for (int i = 0; i < imgthumbList.size(); i++) {

                // One branch per possible count, from 1 to 5; the add button stops a sixth upload.
                // For example, URLs a and b give {"0":"a","1":"b"}. The isEmpty check maps an
                // empty URL to "".
                if (imgthumbList.size() == 5) {
                    String img0 = TextUtils.isEmpty(imgthumbList.get(0).toString()) ? "" : imgthumbList.get(0).toString();
                    String img1 = TextUtils.isEmpty(imgthumbList.get(1).toString()) ? "" : imgthumbList.get(1).toString();
                    String img2 = TextUtils.isEmpty(imgthumbList.get(2).toString()) ? "" : imgthumbList.get(2).toString();
                    String img3 = TextUtils.isEmpty(imgthumbList.get(3).toString()) ? "" : imgthumbList.get(3).toString();
                    String img4 = TextUtils.isEmpty(imgthumbList.get(4).toString()) ? "" : imgthumbList.get(4).toString();
                    ob.put("0", img0);
                    ob.put("1", img1);
                    ob.put("2", img2);
                    ob.put("3", img3);
                    ob.put("4", img4);
                } else if (imgthumbList.size() == 4) {
                    String img0 = TextUtils.isEmpty(imgthumbList.get(0).toString()) ? "" : imgthumbList.get(0).toString();
                    String img1 = TextUtils.isEmpty(imgthumbList.get(1).toString()) ? "" : imgthumbList.get(1).toString();
                    String img2 = TextUtils.isEmpty(imgthumbList.get(2).toString()) ? "" : imgthumbList.get(2).toString();
                    String img3 = TextUtils.isEmpty(imgthumbList.get(3).toString()) ? "" : imgthumbList.get(3).toString();
                    ob.put("0", img0);
                    ob.put("1", img1);
                    ob.put("2", img2);
                    ob.put("3", img3);
                } else if (imgthumbList.size() == 3) {
                    String img0 = TextUtils.isEmpty(imgthumbList.get(0).toString()) ? "" : imgthumbList.get(0).toString();
                    String img1 = TextUtils.isEmpty(imgthumbList.get(1).toString()) ? "" : imgthumbList.get(1).toString();
                    String img2 = TextUtils.isEmpty(imgthumbList.get(2).toString()) ? "" : imgthumbList.get(2).toString();
                    ob.put("0", img0);
                    ob.put("1", img1);
                    ob.put("2", img2);
                } else if (imgthumbList.size() == 2) {

                    String img0 = TextUtils.isEmpty(imgthumbList.get(0).toString()) ? "" : imgthumbList.get(0).toString();
                    String img1 = TextUtils.isEmpty(imgthumbList.get(1).toString()) ? "" : imgthumbList.get(1).toString();
                    ob.put("0", img0);
                    ob.put("1", img1);
                } else if (imgthumbList.size() == 1) {
                    String img0 = TextUtils.isEmpty(imgthumbList.get(0).toString()) ? "" : imgthumbList.get(0).toString();
                    ob.put("0", img0);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called after ob is built, so the form parameters start from a fresh list; the image JSON
        // only reaches them through pic1 below.
        initArrayL();
        param.add("memberId");
        value.add(share.getString("uid", ""));// 用户ID
        param.add("spaceType");
        value.add(String.valueOf(spaceId));// 场地类型
        param.add("areaId");
        // concat needs all three ids to be non-null; otherwise a NullPointerException is thrown
        // here.
        value.add(p_id.concat(",").concat(c_id).concat(",").concat(a_id));// 所在地区
        param.add("address");
        value.add(user_et_adr_details.getText().toString());// 场地地址
        param.add("map");
        // map is sent empty and also signed as "", so the location row does not feed this request.
        value.add("");// 地图经纬度
        param.add("areaSize");
        value.add(user_et_space_mj.getText().toString());// 场地面积
        param.add("storey");
        value.add(user_et_cg.getText().toString());// 层高
        param.add("havePillar");
        // The amenity answers are sent as "0" or "1", taken from state0 to state5.
        value.add(String.valueOf(state0));// 有无柱子
        param.add("haveWifi");
        value.add(String.valueOf(state1));// 有无wifi
        param.add("haveSound");
        value.add(String.valueOf(state2));// 音响话筒
        param.add("haveProjection");
        value.add(String.valueOf(state3));// 幻灯投影
        param.add("peopleNum");
        value.add(user_et_pesonal.getText().toString());// 场地最大容纳
        param.add("parkingSpace");
        value.add(user_et_have_stop.getText().toString());// 场地周围停车位多少个
        param.add("hotel");
        value.add(String.valueOf(state4));// 附近是否有五星级酒店
        param.add("hotels");
        value.add(String.valueOf(state5));// 附近是否有商务酒店
        param.add("landmark");
        value.add(user_et_building.getText().toString());// 代表性建筑
        param.add("purposes");
        value.add(user_tv_purpose.getText().toString());// 场地用途
        param.add("busLines");
        value.add(user_et_line.getText().toString());// 公交线路
        param.add("facilities");
        value.add(user_et_pt.getText().toString());// 公共交通
        param.add("pic1");
        // The whole image object is sent as one string, e.g. {"0":"a","1":"b"}.
        value.add(ob.toString());// 场地图片
        param.add("sign");
        // The argument order is fixed by AppTools.createAddSpace, not by the posted order above.
        // For example, state3 (projection) comes before state2 (sound) and state1 (wifi). Any
        // field changed above must be changed in both places, or the sign will not match.
        value.add(AppTools.encryptionMD5(AppTools.createAddSpace(user_et_adr_details.getText().toString(), p_id.concat(",").concat(c_id).concat(",").concat(a_id),
                user_et_space_mj.getText().toString(), user_et_line.getText().toString(), user_et_pt.getText().toString(), String.valueOf(state0),
                String.valueOf(state3), String.valueOf(state2), String.valueOf(state1), String.valueOf(state4), String.valueOf(state5),
                user_et_building.getText().toString(), user_tv_purpose.getText().toString(), share.getString("uid", ""), user_et_have_stop.getText().toString()
                        .toString(), user_et_pesonal.getText().toString(), ob.toString(), "", "", String.valueOf(spaceId), user_et_cg.getText().toString(),
                AppTools.timesDateString(), "android").concat("YOUR_SIGN_SECRET")));

        // Here a new dialog is created without checking for one already showing. It replaces the
        // field that the callback dismisses.
        if (isShow) {
            progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
            progressDialog.show();
        }

        // Only result "success" closes the screen. Any other result, or a reply that is not JSON,
        // shows the failure toast and keeps the form for another try.
        HttpApi.generalRequest(BaseParam.URL_SPACE_CREATE, new HttpApi.HttpRequestListener<String>() {

            @Override
            public void requestListener(String result) {
                AppTools.debug("space：", result);

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                JSONObject rootJson;
                try {
                    rootJson = new JSONObject(result);
                    if (rootJson.getString("result").equals("success")) {
                        AppTools.getToast(context, "添加场地成功！");
                        // Closing the activity drops all form state, including imgthumbList.
                        finish();
                    } else {
                        AppTools.getToast(context, "添加场地失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppTools.getToast(context, "添加场地失败！");
                }
            }
        }, param, value, true, false);

    }

    /**
     * One click handler for the whole form, which dispatches on the id of the clicked view.
     */
    private class MyListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the purpose and agreement branches use this Intent; the other branches ignore
            // it.
            Intent intent = new Intent();
            switch (v.getId()) {
            case R.id.user_ll_space_lx:
                showPicChooseDialog();

                break;
            case R.id.user_ll_dq:
                initAreaDialog();

                break;


            case R.id.user_ll_have_zhz:
                // Each amenity row opens the same dialog, and choiceStatus decides which text view
                // and state field the answer goes to.
                choiceStatus = 0;
                showChoiceDialog();
                break;
            case R.id.user_ll_have_wifi:
                choiceStatus = 1;
                showChoiceDialog();

                break;
            case R.id.user_ll_have_sound:
                choiceStatus = 2;
                showChoiceDialog();

                break;
            case R.id.user_ll_have_proj:
                choiceStatus = 3;
                showChoiceDialog();

                break;
            case R.id.user_ll_have_hotel:
                choiceStatus = 4;
                showChoiceDialog();

                break;
            case R.id.user_ll_have_hotels:
                choiceStatus = 5;
                showChoiceDialog();

                break;
            case R.id.user_ll_purpose:
                // The purpose screen returns its text in the "purposes" extra; see
                // onActivityResult.
                intent.setClass(context, EditorMySpaceItemAct.class);
                startActivityForResult(intent, REQUEST_CODE);// 跳转到场地用途界面
                break;
            case R.id.user_add_imageView:
                // The limit is checked on tap: with 4 images the picker still opens and a fifth
                // can be added, with 5 it shows a toast. The count only grows when an upload
                // succeeds, so uploads still in flight are not counted.
                if (imgthumbList.size() > 4) {
                    AppTools.getToast(context, "只能选择5张图片！");
                    return;
                }
                showPicChooseDialog1();

                break;

            case R.id.user_tv_apply:// 提交
                // The checks run in form order and stop at the first empty field, so the user sees
                // one message at a time. The amenity and purpose fields are not checked.
                if (TextUtils.isEmpty(user_tv_lx.getText().toString())) {
                    AppTools.getToast(context, "场地类型不能为空~");
                    return;
                }

                // Checks the label, not the ids. The label is set only when a district is tapped;
                // see the area dialog.
                if (TextUtils.isEmpty(user_tv_dp.getText().toString())) {
                    AppTools.getToast(context, "所在地区不能为空~");
                    return;
                }

                if (TextUtils.isEmpty(user_et_adr_details.getText().toString())) {
                    AppTools.getToast(context, "具体地址不能为空~");
                    return;
                }


                if (TextUtils.isEmpty(user_et_space_mj.getText().toString())) {
                    AppTools.getToast(context, "场地面积不能为空~");
                    return;
                }


                if (TextUtils.isEmpty(user_et_cg.getText().toString())) {
                    AppTools.getToast(context, "层高不能为空~");
                    return;
                }


                if (TextUtils.isEmpty(user_et_have_stop.getText().toString())) {
                    AppTools.getToast(context, "停车位数不能为空~");
                    return;
                }


                if (TextUtils.isEmpty(user_et_pesonal.getText().toString())) {
                    AppTools.getToast(context, "容纳人数不能为空~");
                    return;
                }


                // At least one upload must have succeeded, since only successful uploads add to
                // imgthumbList.
                if (imgthumbList.size() < 1) {
                    AppTools.getToast(context, "上传 图片不能为空~");
                    return;
                }
                requestRealApply();

                break;

            case R.id.user_tv_xy:// 协议

                intent.setClass(context, WebMarkDetailsAct.class);
                // xy_url is null until the agreement reply has been parsed.
                intent.putExtra("url", xy_url);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;

            case R.id.include_rl_left:
                finish();
                break;
            }
        }
    }

    /**
     * 选择图片来源
     */

    private void showPicChooseDialog1() {
        // 自定义风格
        picChooseDialog1 = new Dialog(this, R.style.pic_choose_dialog_progress);
        // A bottom sheet with three actions: gallery, camera and cancel. The sheet closes after
        // either picker is launched.
        View view = LayoutInflater.from(context).inflate(R.layout.pic_choose_dialog1, null);
        TextView choose_tv_photo1 = (TextView) view.findViewById(R.id.choose_tv_photo1);
        TextView choose_tv_photo2 = (TextView) view.findViewById(R.id.choose_tv_photo2);
        TextView choose_tv_cancel = (TextView) view.findViewById(R.id.choose_tv_cancel1);

        choose_tv_photo1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // choose_tv_photo1 opens the gallery; choose_tv_photo2 below opens the camera.
                selectPicByLocal();
                picChooseDialog1.dismiss();
            }
        });
        choose_tv_photo2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicByCamera();

                picChooseDialog1.dismiss();
            }
        });
        choose_tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                picChooseDialog1.dismiss();
            }
        });
        Window window = picChooseDialog1.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.timepopwindow_anim_style);
        picChooseDialog1.setCanceledOnTouchOutside(true);
        picChooseDialog1.show();
    }

    /**
     * 上传图片
     * 
     * @param img_path
     */
    private void requestToImage(final String img_path) {

        // getSmallBitmap returns null when the file cannot be decoded, and that case ends here
        // with a toast.
        if (img_path == null) {
            AppTools.getToast(context, "没有图片数据！");
            return;
        }
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_LONG).show();
            return;
        }
        // The pairs are sign, uid, file_var and filedata. file_var names the "filedata" entry,
        // which carries the local path of the compressed file.
        initArray();
        param.add("sign");
        value.add(BaseParam.AILC_SEC);
        param.add("uid");
        value.add(share.getString("uid", ""));
        param.add("file_var");
        value.add("filedata");
        param.add("filedata");
        value.add(img_path);// 图片本地路径
        // The callback appends the returned URL on success. Each success leads to one message 2,
        // which keeps thumbCount in step with imgthumbList.
        HttpImageApi.generalRequestToImage1(BaseParam.URL_UPLOAD_IMAGE, new HttpImageApi.HttpRequestListener1<String>() {

            @Override
            public void requestListener1(String result) {
                System.out.println("上传图片返回：" + result);
                JSONObject rootJson;
                try {
                    rootJson = new JSONObject(result);
                    // Only state "SUCCESS" counts. The returned url is appended to both imgList
                    // and imgthumbList, then one thumbnail is queued. A reply that is not JSON also
                    // shows the failure toast.
                    if (rootJson.optString("state").equals("SUCCESS")) {
                        imgList.add(rootJson.getString("url"));// 返回图片地址
                        imgthumbList.add(rootJson.getString("url"));// 返回图片地址
                        updateImageThumb();
                    } else {
                        AppTools.getToast(context, "图片上传失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppTools.getToast(context, "图片上传失败！");
                }
            }
        }, param, value);
    }

    /**
     * 删除图片
     * 
     * @param img_path
     */
    private void requestDeleteImage(final String img_path) {

        // Posts accessId and file_url to the upload endpoint and reports only a non-SUCCESS state.
        // It changes neither image list nor any thumbnail.
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_LONG).show();
            return;
        }
        initArray();
        param.add("accessId");
        value.add(BaseParam.AILC_SEC);
        param.add("file_url");
        value.add(img_path);// 图片路径
        HttpImageApi.generalRequestToImage1(BaseParam.URL_UPLOAD_IMAGE, new HttpImageApi.HttpRequestListener1<String>() {

            @Override
            public void requestListener1(String result) {
                System.out.println("上传图片返回：" + result);
                JSONObject rootJson;
                try {
                    rootJson = new JSONObject(result);
                    if (!rootJson.optString("state").equals("SUCCESS")) {
                        AppTools.getToast(context, "图片上传失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, param, value);

    }

    /**
     * 添加图片
     */
    private void addImage() {
        // Adds one thumbnail for the URL at thumbCount; it runs from handler message 2.
        View thumb = LayoutInflater.from(this).inflate(R.layout.thumb_image, null);
        // Half the screen width minus a 10 dp gap. For example, if Dp2Px returns 20 px, then (480
        // - 20) / 2 = 230 px square. The same gap is applied as the right margin.
        int itemSize = (screenWidth - MainUtils.Dp2Px(this, 10)) / 2;
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(itemSize, itemSize);
        lp.rightMargin = MainUtils.Dp2Px(this, 10);
        thumb.setLayoutParams(lp);
        ImageView thumbImg = (ImageView) thumb.findViewById(R.id.thumbImg);
        // Shows the first URL in imgthumbList not yet shown, so it must run after the upload
        // callback appends. Each message 2 must match exactly one appended URL. The view is
        // inserted at that URL's index so the container order follows the list order.
        url_img = imgthumbList.get(thumbCount);
        ImageLoader.getInstance().displayImage(url_img, thumbImg);
        final ImageView img_del = (ImageView) thumb.findViewById(R.id.img_del);
        img_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Adding at index thumbCount keeps the container order the same as imgthumbList. The
        // increment after it moves the cursor to the next URL.
        imgThumbContainer.addView(thumb, thumbCount);
        thumbCount++;
    }

    /**
     * 打开相机
     */
    public void photo() {
        // No EXTRA_OUTPUT is given. The result comes back with code 1, which onActivityResult
        // handles as the cameraFile branch.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    /**
     * 从相册选择照片
     */
    private void selectPicByLocal() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * 从相机选择照片
     */
    private void selectPicByCamera() {

        // Runs only when external storage is mounted; otherwise the tap does nothing and no
        // message is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdDir = Environment.getExternalStorageDirectory();
            // The name is a 14-digit yyyyMMddHHmmss stamp followed by "1210wgf.jpg", placed in the
            // external storage root, so two shots taken in the same second use the same file.
            cameraFile = new File(sdDir.getAbsolutePath() + "/" + getFileName() + "1210wgf.jpg");
            // Makes sure the parent directory exists before the camera app is asked to write
            // there.
            cameraFile.getParentFile().mkdirs();
            // The camera writes the full image to cameraFile. onActivityResult reads that file
            // instead of the returned intent.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), REQUEST_CODE_CAMERA);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String getFileName() {
        // Second precision, used only to build the camera file name.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(new Date());
    }

    /**
     * 从Uri获取图片路径，压缩后上传
     * 
     * @param selectedImage
     */
    private void sendPicByUri(Uri selectedImage) {

        // Asks the resolver for the DATA column, which holds the file path for MediaStore content
        // URIs.
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        if (cursor != null) {
            // The path may come back null, or as the literal text "null"; both are treated as no
            // image.
            String picturePath = AppTools.firstString(cursor, filePathColumn[0]);
            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(this, "没有图片数据！", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            // 压缩图片并保存后上传
            requestToImage(getSmallBitmap(picturePath));// 压缩保存后的路径
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(this, "没有图片数据！", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            // 压缩图片并保存后上传
            requestToImage(getSmallBitmap(file.getAbsolutePath()));
        }
    }

    /**
     * Decodes in two passes: the first reads only the size, the second decodes at a reduced scale.
     * It returns the path of the compressed copy, or null when the decode fails.
     */
    public static String getSmallBitmap(String filePath) {
        // 获取这个图片的宽和高
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 设置为ture只获取图片大小
        // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(filePath, options);

        // 设置缩放比例
        options.inSampleSize = calculateInSampleSize(options, 1280, 720);// 此处为对返回图片进行 的宽和高进行指定

        // Must be reset, or the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;

        // 根据options参数，减少所需要的内存
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // A file that cannot be decoded gives null, which requestToImage reports with a toast.
        if (bitmap == null) {
            return null;
        }

        return compressAndSave(bitmap);
    }

    /**
     * Picks the smaller rounded ratio, so neither side is reduced more than the closer one needs.
     * Example: 4000x3000 against 1280x720 gives widthRatio round(3.125)=3 and heightRatio
     * round(4.17)=4, so 3. A 1000x700 image fits and gets 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的宽度
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        // Width is compared with 1280 and height with 720, so a portrait photo such as 3000x4000
        // gives ratios 2 and 6 and is scaled by 2.
        if (height > reqHeight || width > reqWidth) {

            // 计算出实际宽度和目标宽度的比率
            int widthRatio = Math.round((float) width / (float) reqWidth);
            int heightRatio = Math.round((float) height / (float) reqHeight);
            // Rounding can give 1 for an image just over the bounds: 1300x700 gives round(1.02)=1
            // and round(0.97)=1.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

        }
        return inSampleSize;
    }

    /**
     * Lowers JPEG quality in steps until the encoded size is at most 100 KB, saves the bytes
     * through FileUtil, and returns the saved path.
     */
    private static String compressAndSave(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first encode at quality 100 only measures the size before the loop starts.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        System.out.println(baos.toByteArray().length + "");
        // Integer division stops the loop once the size is at most 100 * 1024 + 1023 bytes. For
        // example, 103423 bytes gives 100 and ends the loop, while 103424 gives 101 and runs
        // another pass.
        while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中

            // options starts at 100, so the first pass encodes at 100 again. Later passes use 90,
            // 80 and so on.
            options -= 10;// 每次都减少10
        }

        // The compressed bytes are written out here, and this path is what gets uploaded.
        String path = FileUtil.saveImg(baos);

        // The bytes are already in baos, so the bitmap's memory can be freed before the method
        // returns.
        image.recycle();

        return path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The purpose screen's reply is handled apart from the switch below. Its code, 1001000,
        // matches no case there.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            user_tv_purpose.setText(data.getStringExtra("purposes"));
        }
        // Canceled pickers end here with nothing changed. Camera and gallery results both lead to
        // requestToImage.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case REQUEST_CODE_CAMERA: // 拍照
                // Returns when no shot was taken or the file is missing, so no upload starts.
                if ((cameraFile == null) || (!cameraFile.exists())) {
                    return;
                }

                requestToImage(getSmallBitmap(cameraFile.getAbsolutePath()));// 压缩保存后的路径

                break;
            case REQUEST_CODE_LOCAL: // 从相册选取图片
                // A gallery result without an intent or without a URI starts nothing.
                if (data == null) {
                    return;
                }
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    AppTools.debug("========", imgthumbList.size() + "!!!!" + selectedImage.getPath());
                    sendPicByUri(selectedImage);
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * 有无选项选择
     * 
     */
    private void showChoiceDialog() {

        // A new dialog on each opening; the list of answers comes from AppStatic.getNoList().
        picChooseDialog2 = new Dialog(this, R.style.pic_choose_dialog_progress);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_perfect, null);
        hyListView = (ListView) view.findViewById(R.id.list_lv_salary1);

        // The same list fills the adapter and is read again by position below, so positions match.
        SettingAdapter gAdapter = new SettingAdapter(this, AppStatic.getNoList());
        hyListView.setAdapter(gAdapter);

        hyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // choiceStatus selects which of the six fields the answer goes to. The label is
                // copied as shown, and only 无 and 有 change the state, to 0 and 1. Any other entry
                // changes the label but leaves the state as it was.
                if (choiceStatus == 0) {
                    user_tv_have_zhz.setText(AppStatic.getNoList().get(position).toString() + "");
                    if (AppStatic.getNoList().get(position).toString().equals("无")) {
                        state0 = 0;
                    } else if (AppStatic.getNoList().get(position).toString().equals("有")) {
                        state0 = 1;
                    }

                } else if (choiceStatus == 1) {
                    user_tv_have_wifi.setText(AppStatic.getNoList().get(position).toString() + "");
                    if (AppStatic.getNoList().get(position).toString().equals("无")) {
                        state1 = 0;
                    } else if (AppStatic.getNoList().get(position).toString().equals("有")) {
                        state1 = 1;
                    }

                } else if (choiceStatus == 2) {
                    user_tv_have_sound.setText(AppStatic.getNoList().get(position).toString() + "");
                    if (AppStatic.getNoList().get(position).toString().equals("无")) {
                        state2 = 0;
                    } else if (AppStatic.getNoList().get(position).toString().equals("有")) {
                        state2 = 1;
                    }

                } else if (choiceStatus == 3) {
                    user_tv_have_proj.setText(AppStatic.getNoList().get(position).toString() + "");
                    if (AppStatic.getNoList().get(position).toString().equals("无")) {
                        state3 = 0;
                    } else if (AppStatic.getNoList().get(position).toString().equals("有")) {
                        state3 = 1;
                    }

                } else if (choiceStatus == 4) {
                    user_tv_have_hotel.setText(AppStatic.getNoList().get(position).toString() + "");
                    if (AppStatic.getNoList().get(position).toString().equals("无")) {
                        state4 = 0;
                    } else if (AppStatic.getNoList().get(position).toString().equals("有")) {
                        state4 = 1;
                    }

                } else if (choiceStatus == 5) {
                    user_tv_have_hotels.setText(AppStatic.getNoList().get(position).toString() + "");
                    if (AppStatic.getNoList().get(position).toString().equals("无")) {
                        state5 = 0;
                    } else if (AppStatic.getNoList().get(position).toString().equals("有")) {
                        state5 = 1;
                    }

                }

                // The dialog closes after any tap, including on an entry that matches no branch.
                picChooseDialog2.dismiss();
            }
        });
        Window window = picChooseDialog2.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.timepopwindow_anim_style);
        picChooseDialog2.setCanceledOnTouchOutside(true);
        picChooseDialog2.show();
    }
}
