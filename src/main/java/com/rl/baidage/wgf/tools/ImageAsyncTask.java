/*
 * Downloads an image on a background thread and shows it as an ImageView background with a 400 ms
 * fade-in. The task takes one Object array holding the ImageView and then the image URL.
 * doInBackground keeps the view in iv for onPostExecute and calls getHttpBitmapAndSave. When no
 * bitmap arrives, onPostExecute falls back to the pic_default drawable.
 */
package com.rl.baidage.wgf.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.rl.baidage.wgf.R;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

	/**
	 * 异步加载网络图片并设置为 ImageView 的背景
	 * AsyncTask<T1,T2,T3>  T1 :代表是在doInBackground的参数 
	 * 						T2 : onProgressUpdate的参数
	 * 						T3：,onPostExecute的参数的类型
	 */
	public class ImageAsyncTask extends AsyncTask<Object[], Void, Bitmap>{

		ImageView iv = null;
		
		private Context context;
		public String path;
		
		public ImageAsyncTask(Context context){
			this.context = context;
		}
		
		@Override
		protected Bitmap doInBackground(Object[]... params) {
			
			// Only the first array is read: element 0 must be an ImageView and element 1 anything
			// whose toString gives the URL; a wrong type throws here, before the try.
			iv = (ImageView)params[0][0];
			System.gc();
			Bitmap bitmap ;
			try {
				String url_pic = params[0][1].toString();
				bitmap =  getHttpBitmapAndSave(url_pic);
			} catch (Exception e) {
				e.printStackTrace();
				// Only exceptions thrown out of getHttpBitmapAndSave reach this fallback; its
				// network errors are caught inside it and come back as a null bitmap instead.
				bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_default);
				}
			return bitmap;
			}
		
		/**
		 * 执行这个方法是在doInBackground方法执行之后
		 */
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			
//			设置透明度
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
			alphaAnimation.setDuration(400);
			// The fade runs for both the downloaded image and the fallback.
			iv.startAnimation(alphaAnimation);
			if ( result != null ){
				Drawable drawable = new BitmapDrawable(result);
				iv.setBackgroundDrawable(drawable);
				
			}else{
				iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pic_default));
			}
			
		}
	
	    public static Bitmap getHttpBitmapAndSave(String url)  throws IOException 
		{
		    int flag = 0;
			InputStream in = null;
			HttpClient client = new DefaultHttpClient();
			try {
				// 网络请求，响应内容缓存在内存中
				HttpGet http = new HttpGet(url);
				
				HttpResponse response = client.execute(http);
				// 获得服务器的响应
				BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(response
						.getEntity());
				in = bufferedHttpEntity.getContent();
				
			} catch (Exception e){
			    if(flag != 0){
			        try {
			            in.close();
			        } catch (Exception e1) {
			        }
			    }
			} finally {
				// BufferedHttpEntity has already copied the whole body into memory, so in stays
				// readable after the connection manager is shut down here.
				client.getConnectionManager().shutdown();
			}
			Bitmap bitmap = null;
			if (in != null) {
				BitmapFactory.Options options=new BitmapFactory.Options();
				options.inPurgeable=true;//同时设置才会有效
				options.inInputShareable=true;//当系统内存不够时候图片自动被回收
		        // decodeStream returns null for data it cannot decode, which onPostExecute also
		        // shows as pic_default.
		        bitmap = BitmapFactory.decodeStream(in,new Rect(),options);
		        in.close();
			}
			return bitmap;

		}
	}
