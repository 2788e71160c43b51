/*
 * Supplies fixed option lists for menus and time-range dates as yyyy-MM-dd strings. It also writes
 * a bitmap to external storage and asks the media scanner to index it.
 */
package com.rl.baidage.wgf.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.rl.baidage.wgf.vo.BaseParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 固定的选项列表与时间范围（日期为 yyyy-MM-dd）
 */
public class AppStatic {

	/** 工分明细的时间范围选项，顺序与 WorkPointDetailsAct 的 position 对应 */
	public static List<String> getTimesList() {
		// Returns a new ArrayList on each call, so a caller may add or remove entries without
		// affecting others.
		return new ArrayList<String>(Arrays.asList("最近七天", "最近一个月", "最近三个月", "最近一年"));
	}

	/** 场地有无选项（EditorMySpaceAct：无为 0，有为 1） */
	public static List<String> getNoList() {
		return new ArrayList<String>(Arrays.asList("无", "有"));
	}

	/** 场地提供者的更多菜单：0 会议邀请，1 我的场地 */
	public static List<String> getYqList() {
		return new ArrayList<String>(Arrays.asList("会议邀请", "我的场地"));
	}

	/** 讲师的更多菜单：0 会议邀请，1 我的讲师资料 */
	public static List<String> getYqTeacherList() {
		return new ArrayList<String>(Arrays.asList("会议邀请", "我的讲师资料"));
	}

	/** 今天（各时间范围的结束日期） */
	public static String latelyWeek() {
		// An amount of 0 leaves the current date, formatted the same way as the start dates.
		return before(Calendar.DAY_OF_MONTH, 0);
	}

	/** 七天前 */
	public static String latelyWeekly() {
		return before(Calendar.DAY_OF_MONTH, 7);
	}

	/** 一个月前 */
	public static String latelyMonth1() {
		return before(Calendar.MONTH, 1);
	}

	/** 三个月前 */
	public static String latelyMonth3() {
		return before(Calendar.MONTH, 3);
	}

	/** 一年前 */
	public static String latelyYear() {
		return before(Calendar.YEAR, 1);
	}

	/**
	 * Subtracts amount from the given Calendar field, starting from now. For MONTH, Calendar
	 * clamps the day, so one month before the 31st of a month that follows a 30-day month gives
	 * the 30th.
	 */
	private static String before(int field, int amount) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(field, -amount);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
	}

	/** 二维码页“更多”菜单，顺序与各二维码页的 position 对应：0 分享，1 保存图片 */
	public static List<String> getSettingList() {
		return new ArrayList<String>(Arrays.asList("分享", "保存图片"));
	}

	/** 把图片存进 SD 卡的应用图片目录，并通知相册收录 */
	public static void saveImageToGallery(Context context, Bitmap bitmap) {
		File dir = new File(Environment.getExternalStorageDirectory(), BaseParam.IMAGE_PATH);
		// The result of mkdirs is ignored. If the directory cannot be created, the write below
		// fails and the IOException branch shows 保存失败！.
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Quality 100 is the highest JPEG quality.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			AppTools.getToast(context, "保存失败！");
			return;
		}
		// The scan broadcast makes the gallery index the new file, and it is sent only after a
		// successful write.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		AppTools.getToast(context, "图片已保存到相册");
	}
}
