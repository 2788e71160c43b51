package com.rl.baidage.wgf.custom;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rl.baidage.wgf.vo.LandParam;

/**
 * 应用：保存登录状态（LandParam 为空即未登录），初始化图片加载
 */
public class MyApplication extends Application {

	private LandParam landParam;

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public LandParam getLandParam() {
		return landParam;
	}

	public void setLandParam(LandParam landParam) {
		this.landParam = landParam;
	}
}
