/*
 * Lets the user pick a region and returns it to the calling screen as an activity result with code
 * 2222. onCreate lays out a province list and a city grid, wires their clicks, then sends two
 * signed HTTP requests. One loads the full province-to-city tree; the other loads a flat hot-city
 * list that is drawn as rows of tappable labels. Choosing a province refills the shared mCities
 * list shown by the grid. Choosing a city, a hot city or the all-cities label puts the chosen
 * name, and an id where one exists, into the result Intent and finishes.
 */
package com.rl.baidage.wgf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.adapter.CAdapter;
import com.rl.baidage.wgf.adapter.PAdapter;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.tools.MainUtils;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.item.City;
import com.rl.baidage.wgf.vo.item.Country;
import com.rl.baidage.wgf.vo.item.HotCityVo;
import com.rl.baidage.wgf.vo.item.Province;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Both adapters are built over mProvinces and mCities, so every update below changes those same
 * list objects in place and then notifies the adapter, instead of assigning new lists.
 */
public class ChoiceCityAct extends MyActivity {
    private TextView all_tv_city;
    private ImageView backIv;
    private RelativeLayout bgLl;
    private List<Province> mProvinces;
    private List<City> mCities;
    private ListView pListView;
    private GridView cGridView;
    private PAdapter pAdapter;
    private CAdapter cAdapter;
    private TextView tv_title;
    /**
     * Inside anonymous listeners `this` is the listener, so this field is what hands the activity
     * to them as a Context.
     */
    private Context context = this;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_area);
        // Views and adapters must exist before setListener attaches item clicks and before either
        // response callback fills the lists.
        initView();
        setListener();
        // The two requests are independent, and each callback updates only its own part of the
        // screen.
        requestCity();
        requestHotCity();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.include_tv_title);
        bgLl = (RelativeLayout) findViewById(R.id.include_rl_left);
        backIv = (ImageView) findViewById(R.id.include_iv_left);
        all_tv_city = (TextView) findViewById(R.id.all_tv_city);
        tv_title.setText("地区选择");
        bgLl.setOnClickListener(new MyListener());
        backIv.setBackgroundResource(R.drawable.bar_back_normal);
        pListView = (ListView) findViewById(R.id.list_erea_p);
        cGridView = (GridView) findViewById(R.id.list_erea_c);
        mProvinces = new ArrayList<>();
        pAdapter = new PAdapter(context, mProvinces);
        pListView.setAdapter(pAdapter);

        mCities = new ArrayList<>();
        cAdapter = new CAdapter(context, mCities);
        cGridView.setAdapter(cAdapter);
        //全部城市
        all_tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Only the label's text is returned, with no "rerult_id" extra, so a caller must
                // accept a result that carries a name alone.
                intent.putExtra("rerult_name", all_tv_city.getText().toString());
                setResult(2222, intent);
                finish();
            }
        });
    }

    private void setListener() {
        // 省级
        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes mProvinces directly, which matches the rows on screen because
                // the adapter draws from the same list.
                Province province = mProvinces.get(position);
                AppTools.debug("onItemClick---province----", province.getName());
                List<City> cities = province.getCities();
                if (mCities.size() > 0) {
                    mCities.clear();
                }
                // Replacing the contents rather than the list keeps cAdapter drawing the new data;
                // for example, tapping the third province swaps the grid to that province's
                // cities.
                mCities.addAll(cities);
                cAdapter.notifyDataSetChanged();

            }
        });

        // 市级
        cGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                City city = mCities.get(position);
                AppTools.debug("onItemClick---city----", city.getName());

                Intent intent = new Intent();
                // The id goes under "rerult_id", the same key as the hot-city path.
                intent.putExtra("rerult_id", city.getId());
                intent.putExtra("rerult_name", city.getName());
                // Every selection path uses result code 2222, so a caller can tell the paths apart
                // only by which extras are present.
                setResult(2222, intent);
                finish();
            }
        });

    }

    // 请求全国城市
    private void requestCity() {
        // initArrayL prepares the inherited param and value lists, and value.get(0) below relies
        // on it leaving an entry there, which is used as the timestamp.
        initArrayL();
        Map<String, String> params = new TreeMap<>();
        params.put("userToken", "android" + "YOUR_SIGN_KEY");
        params.put("timestamp", value.get(0));
        // TreeMap sorts its keys, so the string is stable and renders as "{timestamp=T,
        // userToken=android...}".
        String str = String.valueOf(params);
        // "sign" is added to param and its MD5 to value in matching order, so the two lists stay
        // aligned pair by pair.
        param.add("sign");
        String out = AppTools.basicString(str + "");
        // Here the sign key sits inside the userToken value in the map, while requestHotCity
        // appends it after basicString, so changing one scheme does not change the other.
        value.add(AppTools.encryptionMD5(out));

        HttpApi.generalRequest(BaseParam.URL_MEETING_AREA, new HttpApi.HttpRequestListener<String>() {
            @Override
            public void requestListener(String result) {
                AppTools.debug("shiqu：", result);
                JSONObject rootJson;
                try {
                    rootJson = new JSONObject(result);
                    if (mProvinces.size() > 0) {
                        mProvinces.clear();
                    }
                    mProvinces.addAll(Province.getProvinces(rootJson));
                    pAdapter.notifyDataSetChanged();
                    // With at least one province, the grid starts on the first province's cities;
                    // an empty response leaves both views empty.
                    if (mProvinces.size() > 0) {
                        List<City> cities = mProvinces.get(0).getCities();
                        if (mCities.size() > 0) {
                            mCities.clear();
                        }
                        mCities.addAll(cities);
                        cAdapter.notifyDataSetChanged();
                    }
                    printData();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "地区加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

            }
        }, param, value, true, false);
    }

    // 请求热门城市
    private void requestHotCity() {
        initArrayL();
        // The pair "no" = "hot_city" goes both into the request lists and into the map that is
        // signed.
        param.add("no");
        value.add("hot_city");
        Map<String, String> params = new TreeMap<>();
        params.put("no", "hot_city");
        params.put("userToken", "android");
        params.put("timestamp", value.get(0));
        // Sorted keys render as "{no=hot_city, timestamp=T, userToken=android}".
        String str = String.valueOf(params);
        param.add("sign");
        String out = AppTools.basicString(str + "");
        value.add(AppTools.encryptionMD5(out + "YOUR_SIGN_KEY"));
        HttpApi.generalRequest(BaseParam.URL_CONFIGS_GET, new HttpApi.HttpRequestListener<String>() {
            @Override
            public void requestListener(String result) {
                AppTools.debug("===hot_city===：", result);
                JSONObject rootJson;
                try {
                    rootJson = new JSONObject(result);
                    Gson gson = new Gson();
                    // The "values" field holds a string that is itself a JSON array, and Gson maps
                    // each element to a HotCityVo.
                    String values = rootJson.getString("values");
                    JSONArray jsonArray = new JSONArray(values);
                    List<HotCityVo> forList = new ArrayList<>();
                    if (forList.size() > 0) {
                        forList.clear();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HotCityVo vo = gson.fromJson(jsonArray.getString(i).toString(), HotCityVo.class);
                        forList.add(vo);
                    }
                    // Rows are appended to hot_city_ll_content without removing anything first, so
                    // every run of this callback adds more rows.
                    LinearLayout flowLayout = (LinearLayout) findViewById(R.id.hot_city_ll_content);
                    WindowManager wm = (WindowManager) getBaseContext()
                            .getSystemService("window");
                    // For example, a 1080 px wide screen at 3x density gives (1080 - 150) / 4 =
                    // 232 px per label; the 50 dp removed covers four 10 dp left margins plus 10
                    // dp more.
                    int width = wm.getDefaultDisplay().getWidth();
                    wm.getDefaultDisplay().getHeight();
                    int itemWidth;
                    LinearLayout job_tpl_row_item = null;
                    // four hot cities per row
                    itemWidth = (width - MainUtils.Dp2Px(ChoiceCityAct.this, 50)) / 4;
                    // One LayoutParams instance is shared by all labels, fixed at itemWidth wide
                    // and 30 dp tall; the margins are reassigned on each pass to the same values.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, MainUtils.Dp2Px(context, 30));
                    for (int i = 0; i < forList.size(); i++) {
                        // A new row is inflated at indices 0, 4, 8 and so on, so six hot cities
                        // give two rows, of four and two labels; since i starts at 0, the row is
                        // never null at addView.
                        if (i % 4 == 0) {
                            job_tpl_row_item = (LinearLayout) LayoutInflater.from(context).inflate(
                                    R.layout.job_fl_row_item, null);
                            flowLayout.addView(job_tpl_row_item);
                        }
                        TextView textview = new TextView(ChoiceCityAct.this);
                        lp.leftMargin = MainUtils.Dp2Px(ChoiceCityAct.this, 10);
                        lp.bottomMargin = MainUtils.Dp2Px(ChoiceCityAct.this, 10);
                        lp.topMargin = MainUtils.Dp2Px(ChoiceCityAct.this, 10);
                        textview.setLayoutParams(lp);
                        textview.setText(forList.get(i).getName());
                        textview.setTextSize(14);
                        textview.setTextColor(getResources().getColor(R.color.app_title_font));
                        textview.setGravity(Gravity.CENTER);
                        // The id and name are copied into final locals so each label's click
                        // listener captures its own values.
                        final String id = String.valueOf(forList.get(i).getId());
                        final String name = forList.get(i).getName();
                        textview.setBackgroundResource(R.drawable.list_item_bg1);
                        textview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppTools.debug("", "" + id);
                                Intent intent = new Intent();
                                intent.putExtra("rerult_id", id);
                                intent.putExtra("rerult_name", name);
                                setResult(2222, intent);
                                finish();
                            }
                        });
                        job_tpl_row_item.addView(textview);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, param, value, true, false);
    }

    // 打印信息
    private void printData() {
        // Walks the province, city and country levels and only logs each name.
        for (Province province : mProvinces) {
            AppTools.debug("province：", province.getName());

            List<City> cities = province.getCities();
            for (City city : cities) {
                AppTools.debug("city：", city.getName());

                List<Country> countrys = city.getCountrys();
                for (Country country : countrys) {
                    AppTools.debug("country：", country.getName());
                }
            }
        }

    }

    private class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the title bar's left area finishes the activity; any other id does nothing.
            switch (v.getId()) {
                case R.id.include_rl_left:
                    finish();
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Sizes a ListView so it shows all rows at once: each row is built and measured with an
     * unspecified spec, the heights are summed, and the dividers between rows are added; three 100
     * px rows with a 2 px divider give 300 + 2 × 2 = 304 px.
     */
    private void setListViewHeightBasedOnChildren(ListView scListView) {
        ListAdapter listAdapter = scListView.getAdapter();
        // Without an adapter there is nothing to measure, so the layout is left untouched.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, scListView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = scListView.getLayoutParams();
        params.height = totalHeight + scListView.getDividerHeight()
                * (listAdapter.getCount() - 1);
        scListView.setLayoutParams(params);
    }
}
