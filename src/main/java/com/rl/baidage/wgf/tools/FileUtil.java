package com.rl.baidage.wgf.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件：压缩后的图片存到 SD 卡的缓存目录，返回其路径
 */
public class FileUtil {

	/** Writes the bytes to a new .jpg under the app's cache folder on the SD card; null if it can't. */
	public static String saveImg(java.io.ByteArrayOutputStream baos) {
		File dir = new File(AppTools.getSDPath() + com.rl.baidage.wgf.vo.BaseParam.APP_CATALOGUE);
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				baos.writeTo(out);
			} finally {
				out.close();
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
