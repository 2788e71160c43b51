/*
 * Static helpers for an Android app, grouped as device and version queries, image loading, input
 * validation, money and date formatting, MD5 request credentials and query-string builders. The
 * class keeps no state besides two public boolean flags, so any method can be called in any order.
 * A few methods chain: the credential methods go through encryptionMD5, GetLocalOrNetBitmap
 * streams through copy, getHttpDrawableAndSave goes through getHttpBitmapAndSave, which saves
 * under getSDPath, and timesDateString goes through timestampToDate3. Every timestamp method takes
 * seconds since the epoch and multiplies by 1000 before building a Date.
 */
package com.rl.baidage.wgf.tools;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.rl.baidage.wgf.R;
import com.rl.baidage.wgf.vo.BaseParam;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The suppression applies to the whole class, so every Toast.makeText call below is exempt from
 * the lint check for toasts created without show().
 */
@SuppressLint("ShowToast")
/**
 * @des 项目中要用的一些小函数
 */
public class AppTools {

    /**
     * Public mutable statics, so a value set here is shared by every caller in the process until
     * it is reset; both start as false.
     */
    public static boolean viewJudge1 = false;// 控制页面是否加载二维码项目
    public static boolean viewJudge2 = false;// 控制页面是否加载直接文件上传项目

    /**
     * Returns the installed versionName prefixed with the version_name string resource. If any
     * step throws, including a missing package, it falls back to the can_not_find_version_name
     * resource text. The initial "0" is only returned if that fallback itself throws.
     */
    public static String getVersion(Context context) {
        String versionName = "0";
        try {
            PackageManager packageManager = context.getPackageManager();
            // get package info according this context
            PackageInfo packInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packInfo.versionName;
            versionName = context.getString(R.string.version_name) + versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = context.getString(R.string.can_not_find_version_name);
        }
        return versionName;

    }

    /**
     * 判断SD卡是否已挂载 返回值boolean
     */
    public static boolean ExistSDCard() {
        // A state other than MEDIA_MOUNTED counts as not mounted, and that includes read-only
        // media.
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

    /**
     * 获取项目的sd路径
     *
     * @return
     */
    public static String getSDPath() {
        // Returns the root of external storage without checking that it is mounted, so callers
        // that need it writable should check ExistSDCard first.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 图片装载的参数
     *
     * @return
     */
    public static DisplayImageOptions getOptions() {
        // A new options object is built on each call. The same placeholder drawable covers
        // loading, empty URI and failure, and both memory and disc caching are on. RGB_565 stores
        // 2 bytes per pixel instead of the 4 of ARGB_8888, at the cost of transparency.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bdg_heading)// 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.bdg_heading)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.bdg_heading)// 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED) // 设置图片大小
                .resetViewBeforeLoading(true)// 设置图片在下载前是否重置，复位
                .build();// 构建完成
        return options;
    }

    /**
     * 图片装载的参数
     *
     * @return
     */
    public static DisplayImageOptions getOptionsSecond() {
        // Builds options identical to getOptions, field for field, so either can be used wherever
        // the other is.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bdg_heading)// 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.bdg_heading)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.bdg_heading)// 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED) // 设置图片大小
                .resetViewBeforeLoading(true)// 设置图片在下载前是否重置，复位
                .build();// 构建完成
        return options;
    }

    /**
     * 除去中括号剩下的String
     *
     * @return
     */
    public static String basicString(String string) {
        // 返回一个没有[]的字符串
        String one = string.toString();
        // Drops the first and last character, whatever they are, then turns commas into ampersands
        // and strips every space. Example: "[a, b]" gives "a, b", then "a& b", then "a&b". The
        // input needs at least two characters, or substring throws.
        String two = one.substring(1, one.length() - 1).replaceAll("\\,", "&");
        two = two.replaceAll(" ", "");
        return two.toString();
    }

    /**
     * 判断文件是否存在
     *
     * @param fileName
     * @return
     */
    public static boolean checkFileExists(String fileName) {
        // 设置文件
        File file = new File(fileName);
        // Also true for a directory of that name, since File.exists does not tell files and
        // directories apart.
        if (file.exists()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 将InputStream转换成byte数组
     *
     * @param in  InputStream
     * @return byte[]
     * @throws IOException
     */
    public static byte[] InputStreamToByte(InputStream in) throws IOException {

        // Copies one byte per read call until end of stream. The input stream is not closed here,
        // so the caller still owns it. Closing a ByteArrayOutputStream has no effect, so the
        // ordering at the end does not matter.
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        while ((ch = in.read()) != -1) {
            bytestream.write(ch);
        }
        byte imgdata[] = bytestream.toByteArray();
        bytestream.close();
        return imgdata;

    }

    /**
     * 产生几个随机数
     *
     * @param i
     * @return
     */
    public static String getRandomString(int i) {
        // Each character is a decimal digit drawn independently, so leading zeros are possible.
        // Example: i = 4 may give "0372". A zero or negative count gives "".
        String str = "0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int k = 0; k < i; k++) {
            int number = random.nextInt(10);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /**
     * The animator set plays an X and a Y scale together over 2000 ms. Each goes from 0,
     * overshoots to 1.2 and settles at 1.0, eased by the accelerate-decelerate interpolator.
     */
    @SuppressLint("NewApi")
    /**
     * 对布局进行动画
     */
    public static void foundDeviceAnim(View tv) {
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(2000);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ArrayList<Animator> list = new ArrayList<Animator>();
        // ObjectAnimator resolves the property name to the view's setter, here setScaleX, at
        // start.
        ObjectAnimator anim = ObjectAnimator.ofFloat(tv, "ScaleX",
                new float[] { 0, 1.2f, 1.0f });
        list.add(anim);

        anim = ObjectAnimator.ofFloat(tv, "ScaleY", new float[] { 0, 1.2f,
                1.0f });
        list.add(anim);
        animSet.playTogether(list);
        // The view is made visible before start so the pop-in is seen. Scale 0 at the first frame
        // keeps it from flashing at full size.
        tv.setVisibility(View.VISIBLE);
        animSet.start();
    }

    /**
     * 根据生日得出年龄
     * @param str 生日
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static int ageCount(String str) {
        // The age is the current year minus the first four characters of str, so str must begin
        // with a four-digit year. It is reduced by one when the birthday's month-day digits sort
        // after today's. Non-digits are stripped first, so separators such as dashes or slashes
        // are allowed. With fewer than eight digits there is no month-day check.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String d = sdf.format(date);// 获得现在时间
        String d2 = d.substring(0, 4);
        String d1 = str.substring(0, 4);
        int age = Integer.parseInt(d2) - Integer.parseInt(d1);
        String b = str.replaceAll("\\D", "");
        // Both month-day parts are four-digit strings, so comparing them as strings gives the same
        // order as comparing the numbers.
        if (b.length() >= 8 && d.substring(4, 8).compareTo(b.substring(4, 8)) < 0) {
            age--;
        }
        return age;
    }

    /**
     * 判断是否为整数
     *
     * @param str
     * @return
     */
    public static boolean checkMoney(String str) {
        // Only an optional minus sign followed by digits matches. "-12" passes, while "1.5" and ""
        // fail.
        Pattern pattern = Pattern.compile("-?[0-9]+");
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否不含特殊符号
     *
     * @param str
     * @return
     */
    public static boolean checkSpecial(String str) {
        // One or more ASCII letters, digits or characters from the CJK unified ideograph range,
        // with nothing else. An empty string fails, and so does a space.
        Pattern pattern = Pattern.compile("[0-9a-zA-Z\u4e00-\u9fa5]+");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    // 验证手机号码
    public static boolean chekPhone(String str) {
        // Exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits. Example:
        // "13812345678" matches, while "12812345678" does not.
        Pattern p = Pattern.compile("^1[34578][0-9]{9}$");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 判断输入的String是否不为空
     *
     * @return
     */
    public static boolean checkStringNoNull(String str) {
        // Only the length is checked, so " " counts as non-empty. A null argument throws instead
        // of returning false.
        if (str.length() > 0) {
            return true;
        } else {
            return false;

        }
    }

    /**
     * 金额转换为万元
     *
     * @param money
     * @return
     */
    public static double textMoneyTo10000(String money) {
        // The amount is rounded to a whole multiple of 100 and then expressed in units of 10000,
        // with two decimals. Example: "123456" gives 1234.56, which rounds to 1235, then 12.35. A
        // non-numeric string throws NumberFormatException.
        double dmoney = Double.valueOf(money);
        dmoney = Math.round(dmoney / 100);
        dmoney = dmoney / 100;
        return dmoney;
    }

    /**
     * 小数点前没有数字时补0
     *
     * @param string
     * @return
     */
    public static String piontTo0(String string) {
        // String.split drops trailing empty parts, so "." gives no parts at all and ".5" gives an
        // empty first part. Both get a leading zero: ".5" becomes "0.5" and "." becomes "0.". "5."
        // keeps its first part and is unchanged.
        if (string.contains(".")) {
            String[] part = string.split("\\.");
            if (part.length == 0 || part[0].length() == 0) {
                string = "0" + string;
            }
        }
        return string;
    }

    /**
     * {获取本地或者网络图片}
     *
     * @param url
     * @return Bitmap
     */
    public static Bitmap GetLocalOrNetBitmap(String url) {
        // java.net.URL opens both network and file: URLs, which is how one method serves local and
        // remote images. The data is read fully into memory and then decoded. It returns null on
        // IOException, and also when the bytes are not a decodable image.
        Bitmap bitmap = null;
        InputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(new URL(url).openStream(), 1024);
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            out = new BufferedOutputStream(dataStream, 1024);
            copy(in, out);
            // The BufferedOutputStream can still hold up to 1024 bytes that have not reached
            // dataStream, so it must be flushed before toByteArray.
            out.flush();
            byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Reads in 1024-byte chunks and closes the given input stream, so the caller must not use it
     * afterward.
     */
    private byte[] inputStream2ByteArr(InputStream inputStream)
            throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte buff[] = new byte[1024];
        int len;
        while ((len = inputStream.read(buff)) != -1) {
            outputStream.write(buff, 0, len);
        }
        inputStream.close();
        outputStream.close();
        return outputStream.toByteArray();
    }

    /**
     * Copies until end of stream but neither flushes nor closes either stream. Callers are
     * responsible for both.
     */
    private static void copy(InputStream in, OutputStream out)
            throws IOException {
        byte[] b = new byte[1024];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }

    }

    /**
     * 根据网络url获得bitMap
     *
     * @param urlpath
     * @return
     */
    public static Bitmap getBitMBitmap(String urlpath) {
        // Returns null if the connection or read throws IOException, and also if the data does not
        // decode. On an exception the stream is left unclosed.
        Bitmap map = null;
        try {
            URL url = new URL(urlpath);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream in;
            in = conn.getInputStream();
            map = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * 将金额进行分割
     *
     * @return
     */
    public static String textMoney(String money) {
        // Groups the integer part in threes from the right, with commas, and keeps any decimal
        // part as written. Example: "1234567.89" starts with ".89", and the groups 567, then 234,
        // then 1 give "1,234,567.89". Inner groups are zero-padded to three digits, so 1005 gives
        // "1,005". The leading group is not padded.
        String result = "";
        long intPart;
        if (money.contains(".")) {
            String[] part = money.split("\\.");
            intPart = Long.valueOf(part[0]);
            result = "." + part[1];
        } else {
            intPart = Long.valueOf(money);
        }
        while (true) {
            // The remainder is taken before the division at the end of the loop. Each pass
            // therefore emits the lowest remaining group, and the string is built right to left.
            String include = "" + (intPart % 1000);
            if (intPart / 1000 > 0) {
                if (include.length() == 1) {
                    include = "00" + include;
                } else if (include.length() == 2) {
                    include = "0" + include;
                }
                result = "," + include + result;
            } else {
                result = include + result;
                break;
            }
            intPart = intPart / 1000;

        }
        return result;
    }

    /**
     * 通过服务器返回的值解析出时间
     *
     * @param timestamp
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String timestampToDate(long timestamp) {
        // Times within seven days of now in either direction are labelled by comparing the
        // day-of-month values. A difference of 0 gives 今天, 1 gives 昨天 and -1 gives 明天, each
        // followed by the time. Every other case prints the full date and time.
        long nowtime = System.currentTimeMillis();
        timestamp = timestamp * 1000;
        java.sql.Date nowDate = new java.sql.Date(nowtime);
        java.sql.Date date = new java.sql.Date(timestamp);
        String resDate;
        if (Math.abs(nowtime - timestamp) < 604800000) {// 在一星期之内
            switch (nowDate.getDate() - date.getDate()) {
                case 0:
                    // The Chinese characters are not pattern letters, so SimpleDateFormat copies
                    // them literally into the output before the formatted time.
                    SimpleDateFormat sdf = new SimpleDateFormat("今天 HH:mm:ss");
                    resDate = sdf.format(date);
                    break;
                case 1:
                    SimpleDateFormat sdf1 = new SimpleDateFormat("昨天 HH:mm:ss");
                    resDate = sdf1.format(date);
                    break;
                case -1:
                    SimpleDateFormat sdf2 = new SimpleDateFormat("明天 HH:mm:ss");
                    resDate = sdf2.format(date);
                    break;
                default:
                    SimpleDateFormat sdf3 = new SimpleDateFormat(
                            "yyyy/MM/dd HH:mm:ss");
                    resDate = sdf3.format(date);
                    break;

            }
        } else {
            SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            resDate = sdf3.format(date);
        }
        return resDate;
    }

    /**
     * @des 得到当前时间的字符串
     * @return String
     */
    public static String timesDateString() {
        // Passes whole seconds because timestampToDate3 multiplies by 1000. Milliseconds are
        // dropped, and the result is a 14-digit string in the form yyyyMMddHHmmss.
        String time = timestampToDate3(System.currentTimeMillis() / 1000);
        return time;
    }

    /**
     * @tip 直接解析年月日
     */
    @SuppressLint("SimpleDateFormat")
    public static String timestampToDate1(long timestamp) {

        // The timestamp is in seconds. It is formatted in the device's default time zone.
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy/MM/dd");
        return sdf3.format(new java.sql.Date(timestamp * 1000));

    }

    /**
     * @tip 直接解析年月日和分钟
     */
    @SuppressLint("SimpleDateFormat")
    public static String timestampToDate2(long timestamp) {

        // The timestamp is in seconds. The result stops at minutes, with no seconds.
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return sdf3.format(new java.sql.Date(timestamp * 1000));

    }

    /**
     * @tip 直接解析年月日时分秒
     */
    @SuppressLint("SimpleDateFormat")
    public static String timestampToDate3(long timestamp) {

        // The digits run together with no separators, so the result has fixed widths that sort by
        // string order.
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf3.format(new java.sql.Date(timestamp * 1000));

    }

    /**
     * Formats with slashes and minutes. This is not the dashed, second-precision pattern that
     * StrToDate parses, so its output cannot be read back by StrToDate.
     */
    public static String DateToStr(java.sql.Date date) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        String str = format.format(date);
        return str;
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss" and returns null when parsing fails, so callers must handle
     * null.
     */
    public static java.sql.Date StrToDate(String str) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.sql.Date date = null;
        try {
            date = new java.sql.Date(format.parse(str).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 通过服务器返回的值解析出时间
     *
     * @param timestamp
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String timestampToDate4(long timestamp) {
        // Uses the same seven-day, day-of-month labelling as timestampToDate, but the labels stand
        // alone with no time. Older or later dates show only month and day.
        long nowtime = System.currentTimeMillis();
        timestamp = timestamp * 1000;
        java.sql.Date nowDate = new java.sql.Date(nowtime);
        java.sql.Date date = new java.sql.Date(timestamp);
        // Writes debugging text to standard output only. It has no effect on the returned value.
        System.out.println(nowDate.getDay() - date.getDate() + "现在时间"
                + nowDate.getDay() + "一起时间" + date.getDate());
        String resDate;
        if (Math.abs(nowtime - timestamp) < 604800000) {// 在一星期之内
            switch (nowDate.getDate() - date.getDate()) {
                case 0:
                    SimpleDateFormat sdf = new SimpleDateFormat("今天");
                    resDate = sdf.format(date);
                    break;
                case 1:
                    SimpleDateFormat sdf1 = new SimpleDateFormat("昨天");
                    resDate = sdf1.format(date);
                    break;
                case -1:
                    SimpleDateFormat sdf2 = new SimpleDateFormat("明天");
                    resDate = sdf2.format(date);
                    break;
                default:
                    SimpleDateFormat sdf3 = new SimpleDateFormat("MM/dd");
                    resDate = sdf3.format(date);
                    break;

            }
        } else {
            SimpleDateFormat sdf3 = new SimpleDateFormat("MM/dd");
            resDate = sdf3.format(date);
        }
        return resDate;
    }

    /**
     * 通过时间戳获取时间
     *
     * @param timestamp
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String timestampToTime(long timestamp) {

        // The timestamp is in seconds. Only the 24-hour hour and minute in the default time zone
        // are returned.
        SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm");
        return sdf3.format(new java.sql.Date(timestamp * 1000));

    }

    /**
     * 通过时间戳获取年份
     *
     * @param timestamp
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String timestampToYear(long timestamp) {

        // The timestamp is in seconds. The four-digit year is in the default time zone.
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");
        return sdf3.format(new java.sql.Date(timestamp * 1000));

    }

    /**
     * 获取请求凭证
     *
     * @param ts
     * @return perssion
     */

    @SuppressLint("DefaultLocale")
    public static String httpPermission(long ts) {
        // Hashes AILC_SEC followed by the decimal timestamp, appends AILC_APPKEY to that lowercase
        // hex digest, then hashes again. The result is upper-cased to 32 hex characters. Server
        // and client must build it in the same order.
        String perssion = null;
        perssion = BaseParam.AILC_SEC + ts;
        perssion = encryptionMD5(String.valueOf(perssion));
        perssion = perssion + BaseParam.AILC_APPKEY;
        perssion = encryptionMD5(perssion).toUpperCase();
        return perssion;
    }

    /**
     *
     * 获取请求凭证
     */

    public static String httpPermission2(long ts, String token, String uid) {

        // Builds a single labelled string and hashes it. A null token or uid is concatenated as
        // the text "null", not left out.
        String perssion = null;
        // 参数1=app.secret
        // 参数2=oauth_token（无则不传）
        // 参数3=time（时间戳）
        // 参数4=uid（无则不传）
        String args = "appsecrt:" + BaseParam.AILC_SEC + ",oauth_token:"
                + token + ",ts:" + ts + ",uid:" + uid;
        perssion = encryptionMD5(args).toUpperCase();
        return perssion;
    }

    /**
     * MD5加密算法
     *
     * @param plainText
     * @return
     */
    public static String encryptionMD5(String plainText) {

        // If MD5 is unavailable, the exception is printed and the initial empty string is
        // returned.
        String re_md5 = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset. Non-ASCII input therefore hashes to
            // whatever bytes that charset produces.
            md.update(plainText.getBytes());
            byte b[] = md.digest();

            int i;

            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed, so negatives are shifted into 0..255, and values below 16
                // get a leading zero so each byte is exactly two hex digits. Example: -1 becomes
                // 255 and then "ff", and 10 becomes "0a". The result is 32 lowercase characters.
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }

            re_md5 = buf.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return re_md5;

    }

    /**
     * 调试输出
     *
     * @param title
     * @param message
     */
    public static void debug(String title, String message) {

        // Sends the same text both to standard output and to logcat at debug level, with title as
        // the tag.
        System.out.println(title + ": " + message);
        Log.d(title, message);
    }

    /**
     * 判断网络最新状态是否是可用网络(包括WIFI和移动网络)
     *
     * @param context
     * @return 该网络是否可用
     */
    public static boolean hasInternet(Context context) {

        boolean bool = false;
        // The application context is used to obtain the system service. The method returns true as
        // soon as any reported network is CONNECTED, whatever its type.
        ConnectivityManager localConnectivityManager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (localConnectivityManager != null) {
            NetworkInfo arrayOfNetworkInfo[] = localConnectivityManager
                    .getAllNetworkInfo();
            for (int j = 0; j < arrayOfNetworkInfo.length; j++) {
                if (arrayOfNetworkInfo[j].getState() == NetworkInfo.State.CONNECTED) {
                    bool = true;
                    break;
                }
            }
        }
        return bool;
    }

    /**
     * 计算器
     *
     * @param rate
     * @param limit
     * @param money
     * @param type
     * @param isDay
     * @param minrate
     * @return
     */
    public static double calculate(String rate, String limit, String money,
                                   int type, Boolean isDay, Double minrate) {
        // Computes earnings from a rate, a term and a principal, all passed as numeric strings;
        // unparseable values throw. isDay and minrate are unboxed, so they must not be null on the
        // paths that use them. minrate is added before rounding to cents. A term or rate that is
        // not positive skips the formulas.
        double earnMoney = 0;
        float yearrate = Float.valueOf(rate);
        float investmoney = Float.valueOf(money);
        float timeLimit = Float.valueOf(limit);
        int paytype = Integer.valueOf(type);
        // A day-based product overrides type and always uses case 4. A type outside 0 to 4 matches
        // no case, and the earnings stay 0 before minrate is added.
        if (isDay) {
            paytype = 4;// 设置成天标
        }
        if (timeLimit > 0 && yearrate > 0) {
            switch (paytype) {
                // The formula takes the equal monthly payment and multiplies it by the number of
                // months, then subtracts the principal. Example: money 12000, rate 12, limit 12
                // gives a monthly factor of 0.01 and a payment of about 1066.19. The total is
                // about 12794.22, so earnings are about 794.22.
                case 0:
                    // 按月付息，本息同还
                    earnMoney = ((investmoney * yearrate / 1200) * Math.pow(
                            1 + yearrate / 1200, timeLimit) / (Math.pow(
                            1 + yearrate / 1200, timeLimit) - 1))
                            * timeLimit - investmoney;
                    break;
                case 1:
                    // 按季付息，到期还本
                    double season = Math.ceil(timeLimit / 3);
                    earnMoney = investmoney * yearrate * (1 + season) / 800;
                    break;
                case 2:
                    // 到期付息，到期还本
                    earnMoney = investmoney * yearrate * timeLimit / 1200;
                    break;
                case 3:
                    // 按月付息，到期还本
                    earnMoney = investmoney * yearrate * timeLimit / 1200;
                    break;
                case 4:// 天标
                    // Example: 10000 at rate 36 over limit 10 gives 10000 × 36 × 10 / 36000 = 100.
                    earnMoney = investmoney * yearrate * timeLimit / 36000;// 按天计算利息
                    break;
            }
            System.out.println("测试2");
            // Multiplying by 100, rounding and dividing by 100 keeps two decimals. Example:
            // 794.2249 becomes 794.22.
            earnMoney = ((double) Math.round((earnMoney + minrate) * 100)) / 100;// 保留两位小数
        } else {
            System.out.println("测试");
            // With no positive term or rate, the money value is rounded and divided by 100.
            // Example: "5000" gives 50.0, and minrate is not used.
            earnMoney = Math.round(investmoney) / 100.0;
        }
        return earnMoney;

    }

    public static String getTime(Date date) {
        // Formats in the default time zone, to minute precision, with dashes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * 网络图片流转换为drawable
     *
     * @param url
     * @return
     * @throws IOException
     */
    public static Drawable getHttpDrawableAndSave(String url, String dir,
                                                  boolean isSave) throws IOException {
        // Returns null when the download or decode yields no bitmap. The isSave and dir arguments
        // are passed through unchanged.
        Drawable drawable = null;
        Bitmap bitmap = getHttpBitmapAndSave(url, dir, isSave);
        if (bitmap != null) {
            drawable = new BitmapDrawable(getHttpBitmapAndSave(url, dir, isSave));
        }
        return drawable;

    }

    /**
     * Performs an HTTP GET and buffers the entity in memory. Any failure in the request is
     * swallowed and leads to a null return. The body is decoded, and when isSave is true the
     * bitmap is written as JPEG at quality 50 to the path given in dir.
     */
    public static Bitmap getHttpBitmapAndSave(String url, String dir,
                                              boolean isSave) throws IOException {
        HttpResponse response;
        InputStream in = null;
        HttpClient client = new DefaultHttpClient();
        try {
            HttpGet http = new HttpGet(url);
            response = client.execute(http);
            // BufferedHttpEntity holds the body in memory. The stream stays readable after the
            // finally block below shuts the connection manager down.
            BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(
                    response.getEntity());
            in = bufferedHttpEntity.getContent();
        } catch (Exception e) {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e2) {
                }
            }
        } finally {
            client.getConnectionManager().shutdown();
        }
        Bitmap bitmap = null;
        if (in != null) {
            BitmapFactory.Options fo = new BitmapFactory.Options();
            // Purgeable and input-shareable options let the decoded pixels be released under
            // memory pressure and share the input data. Android ignores these on newer versions.
            fo.inPurgeable = true;
            fo.inInputShareable = true;
            bitmap = BitmapFactory.decodeStream(in, new Rect(), fo);
            if (isSave && bitmap != null) {
                // Only the app folder under external storage is created. The dir argument is the
                // full output file path, so its parent must be that folder or already exist.
                File file = new File(getSDPath() + BaseParam.APP_CATALOGUE);
                if (!file.exists()) {
                    file.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(dir);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                fos.flush();
                fos.close();
                in.close();
            }

        }
        return bitmap;
    }

    /**
     * 判断JSON中是否有字段
     *
     * @param jsonObject
     * @param str
     * @return
     */
    public static boolean checkJson(JSONObject jsonObject, String str) {
        // Relies on getString throwing when the key is missing or the value cannot be returned as
        // a string. Any exception counts as absent.
        boolean ok = false;
        try {
            jsonObject.getString(str);
            ok = true;
        } catch (Exception e) {
        }
        return ok;
    }

    /**
     * The column's value in the cursor's first row, or null when it has no row or no such column.
     * The cursor is closed.
     */
    public static String firstString(Cursor cursor, String column) {
        try {
            // getColumnIndex returns -1 for an unknown column, which the index check catches. The
            // finally block closes the cursor even when a call throws.
            int index = cursor.getColumnIndex(column);
            return cursor.moveToFirst() && index >= 0 ? cursor.getString(index) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 系统Toast
     *
     * @param context
     * @param message
     */
    public static void getToast(Context context, String message) {
        // The long-duration toast is centred on screen with no offset.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 带图片的Toast
     *
     * @param context
     * @param message
     */
    public static void getCustomToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The cast assumes the default toast view is a LinearLayout. Inserting at index 0 places
        // the image before the message text.
        LinearLayout toastView = (LinearLayout) toast.getView();
        ImageView imageCodeProject = new ImageView(context);
        imageCodeProject.setImageResource(R.drawable.dialog_finish);
        toastView.addView(imageCodeProject, 0);
        toast.show();
    }

    /**
     * 验证用户名是否合法。
     */
    public static boolean checkUserName(String userName) {
        // Accepts word characters (letters, digits, underscore) and two ranges of CJK characters.
        // Because of *, an empty name also matches.
        String regex = "^[\\w\u4e00-\u9fa5\uf900-\ufa2d]*$"; // 这个字符集是支持中文的
        return Pattern.matches(regex, userName);
    }

    /**
     * 验证密码是否合法，长度为6-16个字符，包括字母和数字的组合。
     */
    public static Boolean checkPwd(String password) {
        Boolean mark = true;
        // The length must be between 6 and 16, and the password must contain at least one ASCII
        // letter and at least one digit, found anywhere. Example: "abc123" passes, while "abcdef"
        // and "abc" fail.
        if (password.length() < 6 || password.length() > 16) {
            mark = false;

        } else {
            Pattern pE = Pattern.compile("[a-zA-Z]+");
            Pattern pN = Pattern.compile("[0-9]+");

            Matcher mE = pE.matcher(password);

            if (!mE.find()) {
                mark = false;
            } else {
                // Resetting the same matcher with the digit pattern searches again from the start
                // of the password, not from where the letter match ended.
                mE.reset().usePattern(pN);
                if (!mE.find()) {
                    mark = false;
                } else {
                    mark = true;
                }
            }
        }
        return mark;
    }

    /**
     * 验证Email地址是否合法(邮箱格式)
     */
    public static boolean checkEmail(String email) {
        String regex = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
        return Pattern.matches(regex, email);

    }

    /**
     * 校验真实姓名
     */
    public static boolean checkRealName(String realname) {
        // Exactly two to five characters from the CJK unified ideograph range. Latin letters and
        // spaces are rejected.
        String regex = "[\u4e00-\u9fa5]{2,5}";
        return Pattern.matches(regex, realname);
    }

    /**
     * 校验身份证
     */
    public static boolean checkIdCard(String idCard) {
        // A non-zero digit, then 13 to 16 digits, then one letter or digit, for 15 to 18
        // characters in total.
        String regex = "[1-9]\\d{13,16}[a-zA-Z0-9]{1}";
        return Pattern.matches(regex, idCard);
    }

    /**
     * 校验金额( 可以是整数或者两位小数)
     */
    public static boolean checkPoint(String idCard) {
        // Either digits only, or digits with one or two decimal places. "12", "12.3" and "12.34"
        // pass, while "12.", ".5" and "12.345" fail.
        String regex = "^[0-9]+$|^[0-9]+\\.[0-9]{1,2}$";
        return Pattern.matches(regex, idCard);
    }

    /**
     * 原样返回传入的字符串
     *
     * @param string
     * @return
     */
    public static String sortStr(String string) {

        // Concatenating with "" turns a null argument into the string "null".
        return "" + string;

    }

    /**
     * 传入key value转换成json格式
     */
    public static String createJsonString(String key, Object value) {
        // Produces a one-member JSON object such as {"key":value}. If put throws, the exception is
        // printed and "{}" is returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static String formatFileSize(long fileS) {
        // Picks the largest unit the size reaches, using powers of 1024, and always shows two
        // decimals. Example: 500 gives "500.00B" and 1536 gives "1.50KB". Sizes of 1024³ bytes or
        // more use the suffix "G".
        DecimalFormat df = new DecimalFormat("#0.00");
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * 请求接口拼接
     *
     * @param m_url
     * @param mJson
     * @return
     */

    public static String createStr(String m_url, String mJson) {

        // Produces "/" + m_url + "&accessId=" + AILC_APPKEY + "&items=" + mJson, with AILC_SEC
        // appended straight after the JSON and no separator. String.concat throws on a null
        // argument, so every part must be non-null.
        return "/".concat(m_url).concat("&").concat("accessId=")
                .concat(BaseParam.AILC_APPKEY).concat("&").concat("items=")
                .concat(mJson).concat(BaseParam.AILC_SEC);
    }

    /**
     * 拼接加同品空间
     *
     * @return
     */
    public static String createApplySpace(String areaId, String memberId,
                                          String specialty, String timestamp, String userToken) {

        // Keys are appended in ascending alphabetical order and values go in verbatim, with no URL
        // encoding. Any null value makes concat throw.
        return "".concat("areaId=").concat(areaId).concat("&")
                .concat("memberId=").concat(memberId).concat("&")
                .concat("specialty=").concat(specialty).concat("&")
                .concat("timestamp=").concat(timestamp).concat("&")
                .concat("userToken=").concat(userToken);
    }

    /**
     * 拼接申请主办方
     */
    public static String createApplyOrganizer(String address, String areaId,
                                              String company, String department, String education,
                                              String isedit, String memberId, String position,
                                              String profession, String school, String specialty,
                                              String timestamp, String userToken) {

        // Like the other builders, this one emits key=value pairs joined by &. The keys are in
        // ascending alphabetical order and the values are not encoded, and every argument must be
        // non-null.
        return "".concat("address=").concat(address).concat("&")
                .concat("areaId=").concat(areaId).concat("&")
                .concat("company=").concat(company).concat("&")
                .concat("department=").concat(department).concat("&")
                .concat("education=").concat(education).concat("&")
                .concat("isedit=").concat(isedit).concat("&")
                .concat("memberId=").concat(memberId).concat("&")
                .concat("position=").concat(position).concat("&")
                .concat("profession=").concat(profession).concat("&")
                .concat("school=").concat(school).concat("&")
                .concat("specialty=").concat(specialty).concat("&")
                .concat("timestamp=").concat(timestamp).concat("&")
                .concat("userToken=").concat(userToken);
    }

    /**
     * 拼接订单列表
     *
     * @return
     */
    public static String createOderList(String memberId, String ordersType,
                                        String pageSize, String pages, String status, String timestamp,
                                        String userToken) {

        // The keys appear in alphabetical order, so pageSize comes before pages. Any null argument
        // makes concat throw.
        return "".concat("memberId=").concat(memberId).concat("&")
                .concat("ordersType=").concat(ordersType).concat("&")
                .concat("pageSize=").concat(pageSize).concat("&")
                .concat("pages=").concat(pages).concat("&").concat("status=")
                .concat(status).concat("&").concat("timestamp=")
                .concat(timestamp).concat("&").concat("userToken=")
                .concat(userToken);
    }

    /**
     * 拼接添加会议数据列表
     *
     * @return
     */
    public static String createReleaseMeetings(String address, String areaId,
                                               String endTime, String estimateNum, String introWord,
                                               String meetingDescPic, String meetingDescWord,
                                               String meetingId, String meetingName, String meetingType,
                                               String memberId, String pic, String regOverTime,
                                               String startTime, String teacher, String teacherCount,
                                               String timestamp, String userToken) {

        // The eighteen pairs are emitted in ascending alphabetical key order, with no trailing
        // ampersand. Values are inserted exactly as passed and must be non-null.
        return "".concat("address=").concat(address).concat("&")
                .concat("areaId=").concat(areaId).concat("&")
                .concat("endTime=").concat(endTime).concat("&")
                .concat("estimateNum=").concat(estimateNum).concat("&")
                .concat("introWord=").concat(introWord).concat("&")
                .concat("meetingDescPic=").concat(meetingDescPic).concat("&")
                .concat("meetingDescWord=").concat(meetingDescWord)
                .concat("&").concat("meetingId=").concat(meetingId)
                .concat("&").concat("meetingName=").concat(meetingName)
                .concat("&").concat("meetingType=").concat(meetingType)
                .concat("&").concat("memberId=").concat(memberId).concat("&")
                .concat("pic=").concat(pic).concat("&").concat("regOverTime=")
                .concat(regOverTime).concat("&").concat("startTime=")
                .concat(startTime).concat("&").concat("teacher=")
                .concat(teacher).concat("&").concat("teacherCount=")
                .concat(teacherCount).concat("&").concat("timestamp=")
                .concat(timestamp).concat("&").concat("userToken=")
                .concat(userToken);
    }

    /**
     * 拼接添加空间列表
     *
     * @param busLines
     * @param haveProjection
     * @param haveSound
     * @param hotels
     * @param peopleNum
     * @param spaceId
     *
     * @param spaceType
     * @return
     */
    public static String createAddSpace(String address, String areaId,
                                        String areaSize, String busLines, String facilities,
                                        String havePillar, String haveProjection, String haveSound,
                                        String haveWifi, String hotel, String hotels, String landmark,
                                        String map, String memberId, String parkingSpace,
                                        String peopleNum, String pic1, String purposes,
                                        String spaceId, String spaceType, String storey,
                                        String timestamp, String userToken) {

        // Emits key=value pairs in ascending alphabetical key order joined by &. Only the
        // parameters named in the chain appear in the output, and each of them must be non-null.
        return "".concat("address=").concat(address).concat("&")
                .concat("areaId=").concat(areaId).concat("&")
                .concat("areaSize=").concat(areaSize).concat("&")
                .concat("busLines=").concat(busLines).concat("&")
                .concat("facilities=").concat(facilities).concat("&")
                .concat("haveWifi=").concat(haveWifi).concat("&")
                .concat("hotel=").concat(hotel).concat("&").concat("hotels=")
                .concat(hotels).concat("&").concat("landmark=")
                .concat(landmark).concat("&").concat("map=").concat(map)
                .concat("&").concat("memberId=").concat(memberId).concat("&")
                .concat("parkingSpace=").concat(parkingSpace).concat("&")
                .concat("peopleNum=").concat(peopleNum).concat("&")
                .concat("pic1=").concat(pic1).concat("&").concat("purposes=")
                .concat(purposes).concat("&").concat("spaceId=")
                .concat(spaceId).concat("&").concat("spaceType=")
                .concat(spaceType).concat("&").concat("storey=")
                .concat(storey).concat("&").concat("timestamp=")
                .concat(timestamp).concat("&").concat("userToken=")
                .concat(userToken);
    }

}
