/*
 * Supplies images for HTML shown in a TextView through Html.ImageGetter. getDrawable returns a
 * URLDrawable holding a default picture at once and starts an ImageAsync task. That task reads the
 * image from a cache file, or downloads it and saves it, then swaps it into the same URLDrawable.
 * It also re-sets the TextView's text so the new image is laid out. Every image is scaled to
 * screenWidth, keeping its aspect ratio.
 */
package com.rl.baidage.wgf.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.BaseParam;

import java.io.IOException;

public class MyImageGetter implements Html.ImageGetter {
	private Context context;
	private TextView tv;
	private int screenWidth;
	public MyImageGetter(Context context,TextView tv,int screenWidth){
		this.context=context;
		this.tv=tv;
		this.screenWidth=screenWidth;
	}

	@Override
	public Drawable getDrawable(String source) {
		// The cache name is the file name without any extension, a hash of the whole source and
		// "cache", e.g. ".../img/a1.png" gives "a1" + hash + "cache".
		String name = source.substring(source.lastIndexOf("/")+1);
		if(name.lastIndexOf(".")>=0) name = name.substring(0, name.lastIndexOf("."));
		// The cache file sits under the SD path plus the app catalogue, so two URLs with the same
		// file name still get different files through the hash.
		String imgpath = AppTools.getSDPath()+BaseParam.APP_CATALOGUE + name + Integer.toHexString(source.hashCode())+"cache";   
		Resources res = context.getResources();
		URLDrawable udrawable = new URLDrawable(res.getDrawable(R.drawable.pic_default));  
		// The task runs in the background while the placeholder is returned at once, so the HTML
		// renders before any image arrives.
		new ImageAsync(udrawable).execute(imgpath,source);   
		return udrawable;
	}

	/**
	 * Takes the cache path and the URL, in that order, as its two parameters.
	 */
	private class ImageAsync extends AsyncTask<String, Integer, Drawable> {  
		private URLDrawable drawable;  
		public ImageAsync(URLDrawable drawable){  
			this.drawable = drawable;  
		} 
		@Override  
		protected Drawable doInBackground(String... params) {  
			String savePath = params[0];   
			String url = params[1];   
			Drawable dr;
			try {
				// Without an SD card, the image is downloaded with its save flag false. With a
				// card, an existing cache file is decoded, and otherwise the image is downloaded
				// with the save flag true. An IOException falls back to the default picture.
				if(!AppTools.ExistSDCard())
					dr= AppTools.getHttpDrawableAndSave(url, savePath, false);
				else if(AppTools.checkFileExists(savePath)){
					BitmapFactory.Options fo = new BitmapFactory.Options();   
					// Purgeable, input-shareable decoding lets the system reclaim the bitmap's
					// pixel memory when it runs low.
					fo.inPurgeable = true;   
					fo.inInputShareable = true;   

					dr = new BitmapDrawable(BitmapFactory.decodeFile(savePath, fo));
				}else{
					dr= AppTools.getHttpDrawableAndSave(url, savePath, true);
				}
			} catch (IOException e) {
				dr= context.getResources().getDrawable(R.drawable.pic_default);
			}
			return dr;
		}

		@Override
		protected void onPostExecute(Drawable result) {
			super.onPostExecute(result);
			// A null result leaves the placeholder in place.
			if (result != null) {   
				drawable.setDrawable(result);
				// Setting the same text again makes the TextView lay out anew using the new
				// drawable's bounds, since the span still points at the same URLDrawable.
				tv.setText(tv.getText());
			}   
		}
	}
	/**
	 * A wrapper whose inner drawable can be swapped after Html has already placed it, so a
	 * late-loading image replaces the placeholder in place.
	 */
	public class URLDrawable extends BitmapDrawable {  

		private Drawable drawable;  

		public URLDrawable(Drawable defaultDraw) {  
			setDrawable(defaultDraw);  
		} 

		private void setDrawable(Drawable nDrawable){
			drawable = nDrawable;  
			// The height scales with the width, e.g. a 400×300 image at screenWidth 1080 gets
			// 300*1080/400 = 810. The math is integer, and an intrinsic width of 0 throws.
			drawable.setBounds(0, 0,screenWidth ,drawable.getIntrinsicHeight()*screenWidth/drawable.getIntrinsicWidth());  
			setBounds(0, 0, screenWidth,drawable.getIntrinsicHeight()*screenWidth/drawable.getIntrinsicWidth()); 
		}
		@Override  
		public void draw(Canvas canvas) {  
			// Drawing is delegated to the current inner drawable, which starts as the placeholder
			// and becomes the loaded image.
			drawable.draw(canvas);   
		}  
	} 
}
