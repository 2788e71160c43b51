/*
 * Holds process-wide login state and sets up the image loader once at startup. landParam stays
 * null until setLandParam stores the logged-in user's data, and callers treat null as not logged
 * in.
 */
package com.rl.baidage.wgf.custom;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rl.baidage.wgf.tools.AppTools;
import com.rl.baidage.wgf.vo.LandParam;

import java.io.File;

/**
 * 应用：保存登录状态（LandParam 为空即未登录），初始化图片加载
 */
public class MyApplication extends Application {

	/**
	 * Kept only in memory in this object, so it is null again in a new process.
	 */
	private LandParam landParam;

	@Override
	public void onCreate() {
		super.onCreate();
		// 磁盘缓存放在 SD 卡的 imageloader 目录（设置页统计并清理它）
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.diskCache(new UnlimitedDiskCache(new File(AppTools.getSDPath(), "imageloader"))).build());
	}

	public LandParam getLandParam() {
		return landParam;
	}

	public void setLandParam(LandParam landParam) {
		this.landParam = landParam;
	}
}
