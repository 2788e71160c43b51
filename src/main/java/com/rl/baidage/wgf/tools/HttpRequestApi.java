/*
 * Sends HTTP GET, form POST and multipart upload requests on a new background thread and hands the
 * response text back through a listener. generalRequestApi and the public generalRequestToImage
 * build the target address, create an HttpRequestHandler on the calling thread and start a
 * Runnable. The Runnable calls one of the private blocking request methods and puts the result
 * string under the key "resMsg" in a Message. The handler then passes that string to
 * HttpRequestApiListener.requestListener, so failures reach the listener as WEBREQUSET_ERR rather
 * than as exceptions. setWebUrl and setPostDate only build strings and send nothing.
 */
package com.rl.baidage.wgf.tools;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.rl.baidage.wgf.vo.BaseParam;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

@SuppressLint("DefaultLocale")
public class HttpRequestApi {
	public static final String WEBREQUSET_ERR = "网络请求异常";
	/**
	 * Sent as the User-Agent header on every request here; it is built once, when the class loads,
	 * from the OS release and BaseParam.versionName.
	 */
	private static String userAgent = "(Android " + Build.VERSION.RELEASE + ";AiYou/" + BaseParam.versionName + ")";

	/**
	 * paramsName and paramsValue are parallel lists; paramsValue needs at least as many entries as
	 * paramsName. The query is appended to the caller's builder, so that builder is changed. The
	 * 5000 ms limit applies to connecting and to each read.
	 */
	private static String generalRequestGet(Uri.Builder builder, ArrayList<String> paramsName, ArrayList<String> paramsValue) throws IOException {
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
		HttpConnectionParams.setSoTimeout(httpParameters, 5000);
		HttpClient client = new DefaultHttpClient(httpParameters);
		StringBuilder ret_builder = new StringBuilder();
		for (int i = 0; i < paramsName.size(); i++) {
			builder.appendQueryParameter(paramsName.get(i), paramsValue.get(i));
		}
		HttpGet myget = new HttpGet(builder.build().toString());
		AppTools.debug("http", builder.build().toString());
		// This sets the verifier on the shared default SSL socket factory, so it affects every
		// client using that factory, not only this request.
		SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		myget.setHeader("User-Agent", String.format(userAgent, "", "", "", "", ""));
		try {
		HttpResponse response = client.execute(myget);
		if (response.getEntity() != null) {
			// Lines are appended without separators, so line breaks in the response body are
			// dropped; the reader decodes with the platform default charset.
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			String s = reader.readLine();
			while (s != null) {
				ret_builder.append(s);
				s = reader.readLine();
			}
			return (ret_builder.toString());
		} else {
			// A response with no entity gives an empty string, the same value as an empty body.
			return "";
		}
		} finally {
			// The connection manager is shut down on every exit path, including when execute
			// throws; the IOException still propagates to HttpRequestThread.run.
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * Uses the same timeouts and header as generalRequestGet, but the parameters go in a UTF-8
	 * form-encoded body and the URL is the builder's address unchanged.
	 */
	private static String generalRequestPost(Uri.Builder builder, ArrayList<String> paramsName, ArrayList<String> paramsValue) throws IOException {
		AppTools.debug("http", builder.toString());
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
		HttpConnectionParams.setSoTimeout(httpParameters, 5000);
		HttpClient client = new DefaultHttpClient(httpParameters);
		HttpPost post = new HttpPost(builder.toString());
		SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		post.setHeader("User-Agent", String.format(userAgent, "", "", "", "", ""));
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (int i = 0; i < paramsName.size(); i++) {
			pairs.add(new BasicNameValuePair(paramsName.get(i), paramsValue.get(i)));
		}
		System.out.println("post" + pairs);
		HttpEntity entity = new UrlEncodedFormEntity(pairs, "UTF-8");
		post.setEntity(entity);
		try {
		HttpResponse response = client.execute(post);
		AppTools.debug("http", post.toString());
		// EntityUtils reads the whole body and keeps its line breaks, unlike the line-joining loop
		// in generalRequestGet.
		return response.getEntity() != null ? EntityUtils.toString(response.getEntity()) : "";
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * 用于一些需要传递图片的参数的请求
	 */
	private static String generalRequestToImage(String urlHost , ArrayList<String> paramsName, ArrayList<String> paramsValue) {
		// MultipartEntity: 多媒体，复合型
		String result = "";
		// Exceptions inside the try are printed and WEBREQUSET_ERR is returned.
		StringBuilder builder = new StringBuilder();
		HttpClient httpclient = new DefaultHttpClient();
		HttpContext localContext = new BasicHttpContext();
		// The address is BaseParam.URL_HOST1 followed by urlHost as an already-encoded path
		// segment.
		Uri.Builder url_builder = new Uri.Builder();
		url_builder.encodedPath(BaseParam.URL_HOST1);
		url_builder.appendEncodedPath(urlHost);

		try {
			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));
			for (int i = 0; i < paramsName.size(); i++) {
				// A parameter named photo, in any letter case, is sent as a file part and its
				// value is read as a local file path; every other parameter is sent both in the
				// query string and as a UTF-8 text part.
				if (paramsName.get(i).equalsIgnoreCase("photo")) {
//					photo是图片文件的路径
					ContentBody cbFile = new FileBody(new File(paramsValue.get(i)), "image/jpg");
					entity.addPart(paramsName.get(i), cbFile);
					System.out.println("File" + cbFile.toString());
				} else {
					url_builder.appendQueryParameter(paramsName.get(i), paramsValue.get(i));
					entity.addPart(paramsName.get(i), new StringBody(paramsValue.get(i), Charset.forName("UTF-8")));
				}

			}
			System.out.println("url  + " + url_builder.build().toString());
			Uri uri = url_builder.build();
			HttpPost httppost = new HttpPost(uri.toString());
			SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			httppost.setHeader("User-Agent", String.format(userAgent, "", "", "", "", ""));
			httppost.setEntity(entity);
			httppost.addHeader("charset", "UTF-8");
			HttpResponse response = httpclient.execute(httppost, localContext);
			if (response.getEntity() != null) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				String s = reader.readLine();
				while (s != null) {
					builder.append(s);
					s = reader.readLine();
				}
			} else {
				// The finally block still shuts the client down before this empty string is
				// returned.
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while building or sending the request, or reading the reply, ends
			// here, so the caller gets the error text instead of a throw.
			return WEBREQUSET_ERR;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		result = builder.toString();
		return result;
	}

	/**
	 * 通用的上传图片数据到服务器的方法
	 * @param urlHost	向服务器请求的url地址
	 * @param httpRequsetListener	请求完成后执行的操作
	 * @param params	参数名集合
	 * @param vaules		参数值集合
	 */
	public static void generalRequestToImage(String urlHost , final HttpRequestApiListener<String> httpRequsetListener, ArrayList<String> params, ArrayList<String> vaules) {
		// The handler is created on the calling thread, so it binds to that thread's Looper and
		// the listener runs there; the caller therefore needs a Looper, such as the main thread
		// has.
		HttpRequestHandler handler = new HttpRequestHandler(httpRequsetListener);
		new Thread(new HttpRequestThreadToImage(urlHost,params,vaules,httpRequsetListener, handler)).start();
	}
	
	/**
	 * 通用的网络请求的方法
	 * 
	 * @param url			请求的url
	 * @param httpRequsetListener		请求完成后执行的操作
	 * @param paramsName	参数名
	 * @param paramsValue	参数值
	 * @param isJoint		是否需要拼接成绝对路径url
	 * @param isGet			是否是用的是get方式
	 */
	public static void generalRequestApi(String url, final HttpRequestApiListener<String> httpRequsetListener, ArrayList<String> paramsName, ArrayList<String> paramsValue,Boolean isJoint, Boolean isGet) {
		Uri.Builder builder = new Uri.Builder();
		// With isJoint the url is appended to BaseParam.URL_HOST1 as an encoded segment; otherwise
		// url alone is the whole address.
		if (isJoint) {
			builder.encodedPath(BaseParam.URL_HOST1);
			builder.appendEncodedPath(url);
		} else {
			builder.encodedPath(url);
		}
		// As with the upload method, creating the handler here makes the listener run on the
		// caller's thread.
		HttpRequestHandler handler = new HttpRequestHandler(httpRequsetListener);
		new Thread(new HttpRequestThread(builder, paramsName, paramsValue, isGet, handler)).start();
	}

	public interface HttpRequestApiListener<T> {
		void requestListener(T result);
	}

	/**
	 * Delivers each message on the Looper of the thread that created it, forwarding the "resMsg"
	 * string written by the two Runnables to the listener.
	 */
	static class HttpRequestHandler extends Handler {
		HttpRequestApiListener<String> httpRequsetListener;

		public HttpRequestHandler(HttpRequestApiListener<String> httpRequsetListener) {
			this.httpRequsetListener = httpRequsetListener;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = msg.getData().getString("resMsg");
			httpRequsetListener.requestListener(result);
		}
	}

	/**
	 * 线程进行网络请求
	 */
	public static class HttpRequestThread implements Runnable {
		Uri.Builder builder;
		ArrayList<String> paramsName;
		ArrayList<String> paramsValue;
		Boolean isGet;
		Handler handler;

		public HttpRequestThread(Uri.Builder builder,
				ArrayList<String> paramsName,
				ArrayList<String> paramsValue, Boolean isGet, Handler handler) {
			super();
			this.builder = builder;
			this.paramsName = paramsName;
			this.paramsValue = paramsValue;
			this.isGet = isGet;
			this.handler = handler;
		}

		@Override
		public void run() {
			// Starting from WEBREQUSET_ERR means a swallowed IOException still produces exactly
			// one callback, carrying the error text.
			String result = WEBREQUSET_ERR;
			try {
				if (isGet) {
					result = generalRequestGet(builder, paramsName,paramsValue);
				} else {
					result = generalRequestPost(builder, paramsName,paramsValue);
				}
			} catch (IOException e) {
			}
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("resMsg", result);
			message.setData(bundle);
			handler.sendMessage(message);
		}
	}
	
	/**
	 * 专门处理需要上传图片的网络请求
	 */
	public static class HttpRequestThreadToImage implements Runnable{
		String urlHost;
		HttpRequestApiListener<String> httpRequsetListener;
		ArrayList<String> paramsName;
		ArrayList<String> paramsValue;
		Handler handler;
		
		public HttpRequestThreadToImage(String urlHost,
				ArrayList<String> paramsName,
				ArrayList<String> paramsValue,
				HttpRequestApiListener<String> httpRequsetListener,
				Handler handler) {
			super();
			this.urlHost = urlHost;
			this.paramsName = paramsName;
			this.paramsValue = paramsValue;
			this.httpRequsetListener = httpRequsetListener;
			this.handler = handler;
		}

		@Override
		public void run() {
			// If anything escapes generalRequestToImage, this default stays as the result, so the
			// listener is still called once.
			String result = WEBREQUSET_ERR;
			try {
				result = generalRequestToImage(urlHost,paramsName,paramsValue);
			} catch (Exception e) {
			}
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("resMsg", result);
			message.setData(bundle);
			handler.sendMessage(message);
		}
		
	}
	
	/**
	 * 拼接请求的路径
	 */
	public static String setWebUrl(String url, ArrayList<String> param, ArrayList<String> value){
		// Builds the same address a joined GET request would use, without sending anything; value
		// needs at least as many entries as param.
		Uri.Builder builder = new Uri.Builder();
		builder.encodedPath(BaseParam.URL_HOST1);
		builder.appendEncodedPath(url);

		for (int i = 0; i < param.size(); i++) {
			builder.appendQueryParameter(param.get(i), value.get(i));
		}
		return builder.build().toString();
	}

	/**
	 * 拼接 post 的请求字符串
	 */
	public static String setPostDate(ArrayList<String> param, ArrayList<String> value){
		// With no scheme, authority or path, the built Uri is only the query: param [a, b] with
		// value [1, x y] gives "?a=1&b=x%20y", leading question mark included.
		Uri.Builder builder = new Uri.Builder();
		for (int i = 0; i < param.size(); i++) {
			builder.appendQueryParameter(param.get(i), value.get(i));
		}
		AppTools.debug("*****", builder.build().toString());
		return builder.build().toString();
	}
}
