/*
 * Loads and shows the details of one venue whose id arrives as the intent extra "space_id".
 * onCreate binds the views and then starts a signed request to the venue endpoint, and the
 * response callback fills those same views, so binding must finish first. The response's "items"
 * array is parsed with Gson into SpaceParam1 objects, and each item overwrites the labels and the
 * picture list in turn. A click listener closes the screen or opens the invitation screen for this
 * venue. The invitation screen opens only when the app holds a login; otherwise the login screen
 * opens instead.
 */
package com.rl.baidage.wgf.activity.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.activity.LoginAct;
import com.rl.baidage.wgf.custom.MyActivity;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.tools.HttpApi;
import com.rl.baidage.wgf.vo.BaseParam;
import com.rl.baidage.wgf.vo.SpaceEnity;
import com.rl.baidage.wgf.vo.SpaceParam1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpaceDetailsAct extends MyActivity {
	private TextView space_details_tv_name,space_details_tv_phone,space_details_tv_adr,space_details_tv_mj,space_details_tv_sb,space_details_tv_count,space_details_tv_stop,space_details_tv_lx;
	private TextView space_details_tv_fj,space_details_tv_area;
	private ImageView iv_backBtn;
	private RelativeLayout rl_backBtn;
    private Context context = this;
    private TextView title;
    private boolean isShow = true;
    /**
     * Fixed at the first page of ten; they are only sent as request parameters and never change
     * here.
     */
    private int page = 1 ,pageSize = 10;
    /**
     * space_id comes from the intent and is sent with the request, while user_id is set from each
     * parsed item.
     */
    private String space_id,user_id;
    private LinearLayout send_ll_invites;
	private LinearLayout space_ll_ivContent;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.b_act_space_details);
		initViewApp();
		// Runs after initViewApp because the response handler writes straight into the bound
		// views.
		requestRealSpaceDetails();
	}
	private void initViewApp(){
		// This is read once; a missing extra leaves it null, and that null goes into both the
		// request and the signature map.
		space_id = getIntent().getStringExtra("space_id");
		
		//头部
		rl_backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		iv_backBtn = (ImageView) findViewById(R.id.include_iv_left);		
		title = (TextView) findViewById(R.id.include_tv_title);//头部名称设置
		title.setText("场地详情");
		iv_backBtn.setBackgroundResource(R.drawable.bar_back_normal);
		
		space_details_tv_name = (TextView) findViewById(R.id.space_details_tv_name);
		space_details_tv_phone = (TextView) findViewById(R.id.space_details_tv_phone);
		space_details_tv_area = (TextView) findViewById(R.id.space_details_tv_area);
		space_details_tv_lx = (TextView) findViewById(R.id.space_details_tv_lx);
		space_details_tv_adr = (TextView) findViewById(R.id.space_details_tv_adr);
		space_details_tv_mj = (TextView) findViewById(R.id.space_details_tv_mj);
		space_details_tv_sb = (TextView) findViewById(R.id.space_details_tv_sb);
		space_details_tv_count = (TextView) findViewById(R.id.space_details_tv_count);
		space_details_tv_stop = (TextView) findViewById(R.id.space_details_tv_stop);
		space_details_tv_fj = (TextView) findViewById(R.id.space_details_tv_fj);
		space_ll_ivContent = (LinearLayout) findViewById(R.id.space_ll_ivContent);
		send_ll_invites = (LinearLayout) findViewById(R.id.send_ll_invites);
		 
		rl_backBtn.setOnClickListener(new MyListener());
		send_ll_invites.setOnClickListener(new MyListener());
		
	}
	
	/**
     * 关于操作的监听事件
     */
	private class MyListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Built for every click but used only by the invitation branch.
			Intent intent = new Intent(); 
			switch (v.getId()) { 
		         case R.id.include_rl_left:
		            finish();
		            break;
		         case R.id.send_ll_invites:
		        	 // A null login parameter from the application object means no user is logged
		        	 // in, so login is opened instead of the invitation.
		        	 if(myApp.getLandParam()==null){
		            	intent.setClass(context, LoginAct.class);
		            	startActivity(intent);
				     }else{
					intent.setClass(context, InvitationSpaceAct.class);
					// The venue id is passed on under the key "s_id", which differs from the key
					// this screen receives.
					intent.putExtra("s_id", space_id);
		    		startActivity(intent);
				    }
		         break;
			   }
		     }
		
		}
	/**
     * 请求场地详情
     */
	private void requestRealSpaceDetails(){
		// Without a connection only a long toast appears and the views keep their layout text.
		if(AppTools.hasInternet(context)){
			initArrayL();
			// Each name goes into param with its value at the same index of value, and that
			// pairing is what the request sends.
			param.add("pages"); value.add(String.valueOf(page));
			param.add("pageSize"); value.add(String.valueOf(pageSize));
			param.add("id"); value.add(space_id); 
			
			// Sorted keys give the signature a fixed order: id, pageSize, pages, timestamp,
			// userToken.
			Map<String ,String> map = new TreeMap<String,String>();
			map.put("id", space_id);
			map.put("pages", String.valueOf(page));
			map.put("pageSize", String.valueOf(pageSize));
			
			map.put("userToken", "android".concat("YOUR_APP_TOKEN"));
			// The timestamp signed is whatever sits at index 0 of value, so it depends on what
			// initArrayL leaves before the pages entry is added.
			map.put("timestamp", value.get(0));
			String str = String.valueOf(map );
			param.add("sign");
			value.add(AppTools.encryptionMD5(AppTools.basicString(""+str)));  
			if (isShow) {
				progressDialog = dia.getLoginDialog(context,
						getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_SPACE_INDEX,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String parm) {
							AppTools.debug("space：", parm);
							// The spinner is dismissed before parsing, so it closes even when the
							// body cannot be parsed.
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							 try {
		                        	JSONObject rootJson=new JSONObject(parm);
		                            Gson gson=new Gson();
		                        	// A missing "items" key or a body that is not JSON throws
		                        	// JSONException, which is logged below and leaves every label
		                        	// unfilled.
		                        	JSONArray jsonArray = rootJson.getJSONArray("items");
		                        	List<SpaceParam1>  foreList = new ArrayList<SpaceParam1>();
		                        		SpaceParam1 vo ;
	                                // Every item writes the same views, so with several items the
	                                // last one is what stays on screen; an empty array changes
	                                // nothing.
	                                for(int i=0;i<jsonArray.length();i++){
	                                	vo=gson.fromJson(jsonArray.getString(i).toString(), SpaceParam1.class);
	                                	foreList.add(vo);	
	                                	user_id = foreList.get(i).getMember_id();
	                                	// An empty or missing owner name shows the placeholder
	                                	// "暂无" (none), and so does a missing mobile number below.
	                                	if(TextUtils.isEmpty(foreList.get(i).getMember_name())){
	                                		space_details_tv_name.setText("暂无");
	                                	}else {
	                                		space_details_tv_name.setText(foreList.get(i).getMember_name());
	                                	}
	                                	
	                                	if(TextUtils.isEmpty(foreList.get(i).getMember_mobile())){
	                                		space_details_tv_phone.setText("暂无");
	                                	}else {
	                                		String str = foreList.get(i).getMember_mobile();
	                                		
	                                		// The prefix length works out to 3, so "13812345678"
	                                		// becomes "138****5678". Any number shorter than 7
	                                		// characters is shown as it is.
	                                		String str2 = str.length() < 7 ? str : str.substring(0, str.length()-str.substring(3).length())+"****"+str.substring(7);
	                                		
	                                		space_details_tv_phone.setText(str2);
	                                	}
	                                	space_details_tv_area.setText(foreList.get(i).getArea_name()); 	 
	                                	space_details_tv_lx.setText(foreList.get(i).getSpace_type_name());
	                                	space_details_tv_adr.setText(foreList.get(i).getAddress());
	                                	space_details_tv_mj.setText(foreList.get(i).getArea_size()+"平米");
	                                	// Only a value of 1 sets the label to hotel; any other
	                                	// value leaves the label's layout text in place.
	                                	if(foreList.get(i).getHotels()==1){
	                                		space_details_tv_sb.setText("酒店");
	                                	} 		
	                                	space_details_tv_count.setText(foreList.get(i).getPeople_num()+"人");
	                                	space_details_tv_stop.setText(foreList.get(i).getParking_space()+"个");
	                                	// The attachment row always shows the placeholder
	                                	// regardless of the item's data.
	                                	space_details_tv_fj.setText("暂无");
	                                	
	                                	//显示图片
	                                	space_ll_ivContent.removeAllViews();
										
										// The container is cleared just before this loop for each
										// item, so only the last item's pictures remain, each in a
										// freshly inflated row.
										for(int j=0;j<foreList.get(i).getDetail_pic().size();j++){
											
											LinearLayout photo_row_item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.img_row_item,null);
											space_ll_ivContent.addView(photo_row_item);
											ImageView imageView = new ImageView(context);
											// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT
											// height, and the 5-pixel top and bottom margins space
											// the pictures apart.
											LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(-1, -2);
											lp1.setMargins(0, 5, 0, 5);
											// ImageView 大图放大缩小格式
											imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
											imageView.setLayoutParams(lp1);
											// Each picture entry is cast to SpaceEnity, so the
											// list must hold only that type or the cast throws.
											ImageLoader.getInstance().displayImage(((SpaceEnity) foreList.get(i).getDetail_pic().get(j)).getUrl(), imageView, AppTools.getOptions());
											photo_row_item.addView(imageView);
											((SpaceEnity) foreList.get(i).getDetail_pic().get(j)).getUrl();
											
											imageView.setOnClickListener(new View.OnClickListener(){
												@Override
												public void onClick(View v) {
												}
											});
										} 
										
	                                	
	                                }

		                            
		                        } catch (JSONException e) {
		                            // Only JSONException is handled here, so a Gson parse failure
		                            // on an item is not caught by this block.
		                            e.printStackTrace();
		                        }
						}
					}, param, value, true, false);
		} else {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_LONG).show();
		}

	
	}
}
