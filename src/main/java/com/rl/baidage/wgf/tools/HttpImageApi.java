/*
 * Runs the same background request flow as HttpApi, with three differences: joined paths go under
 * BaseParam.URL_HOST2, the upload's file part is named filedata, and results arrive through
 * HttpRequestListener1.requestListener1. generalRequest1 and generalRequestToImage1 create an
 * HttpRequestHandler1 on the calling thread and start a Runnable on a new thread. The Runnable
 * performs the blocking request and posts the response text in a Message under "resMsg". The
 * handler's Looper thread then invokes the listener. Names and values are parallel lists matched
 * by index, and setWebUrl and setPostDate only build strings.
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

/**
 * Suppresses Lint's DefaultLocale warning raised by the locale-less String.format calls that build
 * the User-Agent header.
 */
@SuppressLint("DefaultLocale")
public class HttpImageApi {

    /**
     * Computed once when the class loads; every request passes it through String.format with five
     * empty arguments before using it as the User-Agent.
     */
    private static String userAgent = "(Android "
            + Build.VERSION.RELEASE
            + ";AiYou/" + BaseParam.versionName + ")";
    /**
     * Text the request threads deliver when the blocking call fails before returning a result.
     */
    public static final String WEBREQUSET_ERR = "网络请求异常";

    /**
     * Blocking GET that must not run on the main thread. It adds each pair to the query, executes
     * the request and returns the body, or an empty string when the response has no entity. A
     * shorter paramsValue list makes get(i) throw, and surplus values are skipped. The builder is
     * modified in place, so a second call on it would duplicate the query. IOException is left for
     * HttpRequestThread1 to handle.
     */
    private static String generalRequestGet(Uri.Builder builder, ArrayList<String> paramsName,
                                            ArrayList<String> paramsValue) throws IOException {
        String ret = "";
        HttpParams httpParameters = new BasicHttpParams();
        // The 5000 ms limit covers only opening the connection; reading the response can wait
        // indefinitely.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
        HttpClient client = new DefaultHttpClient(httpParameters);
        StringBuilder ret_builder = new StringBuilder();
        for (int i = 0; i < paramsName.size(); i++) {
            builder.appendQueryParameter(paramsName.get(i), paramsValue.get(i));
        }
        HttpGet myget = new HttpGet(builder.build().toString());
        AppTools.debug("http", builder.build().toString());
        // Applies to the shared default SSL socket factory, so the verifier change affects the
        // whole process rather than only this client.
        SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        myget.setHeader("User-Agent", String.format(userAgent, new Object[]{
                "", "", "", "", ""}));
        try {
        HttpResponse response = client.execute(myget);
        if (response.getEntity() != null) {
            // Uses the platform default charset and drops line breaks while joining, so "a\nb" in
            // the body is returned as "ab".
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    response.getEntity().getContent()));
            String str = "";
            str = reader.readLine();
            while (str != null) {
                ret_builder.append(str);
                str = reader.readLine();
            }
            ret = ret_builder.toString();
        }
        } finally {
            // Shutdown sits in finally so the connection is released even when execute throws; the
            // exception still propagates.
            client.getConnectionManager().shutdown();
        }

        return ret;
    }

    /**
     * Blocking POST that sends the pairs as a UTF-8 form-encoded body to the builder's address, so
     * no query string is put on the URL. It returns the full body, or an empty string without an
     * entity. IOException propagates to HttpRequestThread1, and paramsValue must be at least as
     * long as paramsName.
     */
    private static String generalRequestPost(Uri.Builder builder, ArrayList<String> paramsName,
                                             ArrayList<String> paramsValue) throws IOException {
        String ret = "";
        AppTools.debug("http", builder.toString());
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
        HttpClient client = new DefaultHttpClient(httpParameters);
        HttpPost post = new HttpPost(builder.toString());
        SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        post.setHeader("User-Agent", String.format(userAgent, new Object[]{
                "", "", "", "", ""}));
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (int i = 0; i < paramsName.size(); i++) {
            pairs.add(new BasicNameValuePair(paramsName.get(i), paramsValue.get(i)));
        }
        System.out.println("post" + pairs);
        // Values are form-encoded, so [id, name] with [5, a b] are sent as id=5&name=a+b.
        HttpEntity entity = new UrlEncodedFormEntity(pairs, "UTF-8");
        post.setEntity(entity);
        try {
        HttpResponse response = client.execute(post);
        AppTools.debug("http", post.toString());

        if (response.getEntity() != null) {
            // Returns the body with its line breaks, decoded by the charset from the response
            // Content-Type, unlike the GET path.
            ret = EntityUtils.toString(response.getEntity());
        }
        } finally {
            client.getConnectionManager().shutdown();
        }
        return ret;
    }

    /**
     * Blocking multipart upload to BaseParam.URL_HOST2 joined with urlHost. A pair named filedata,
     * ignoring letter case, is read as a file from the path in its value and sent as image/jpg.
     * Every other pair is sent twice, as a URL query parameter and as a UTF-8 text part.
     * Exceptions such as a missing file or a network failure are printed, not rethrown. The result
     * is then whatever was read before the failure, often empty. This client sets no timeouts.
     */
    private static String generalRequestToImage1(String urlHost,
                                                 ArrayList<String> paramsName, ArrayList<String> paramsValue) {
        String result = "";
        StringBuilder builder = new StringBuilder();
        HttpClient httpclient = new DefaultHttpClient();
        HttpContext localContext = new BasicHttpContext();

        Uri.Builder url_builder = new Uri.Builder();
        // Joined paths for this class go under URL_HOST2 instead of URL_HOST.
        url_builder.encodedPath(BaseParam.URL_HOST2);
        url_builder.appendEncodedPath(urlHost);

        try {
            HttpPost httppost = null;
            // Passing a null boundary lets the library generate one for the BROWSER_COMPATIBLE
            // multipart body.
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null,
                    Charset.forName("UTF-8"));

            // "filedata" is sent as a file part, everything else as text parts and query parameters
            for (int i = 0; i < paramsName.size(); i++) {
                // Only this one name becomes a file part; a second filedata entry would add a
                // second file part with the same name.
                if (paramsName.get(i).equalsIgnoreCase("filedata")) {
                    ContentBody cbFile = new FileBody(new File(paramsValue.get(i)),
                            "image/jpg");
                    entity.addPart(paramsName.get(i), cbFile);
                    System.out.println("File" + cbFile.toString());
                } else {
                    // Non-file pairs are added to the URL before it is built below, so they appear
                    // both in the query and in the body.
                    url_builder.appendQueryParameter(paramsName.get(i),
                            paramsValue.get(i));
                    entity.addPart(paramsName.get(i), new StringBody(paramsValue
                            .get(i), Charset.forName("UTF-8")));
                }
            }

            System.out.println("url  + " + url_builder.build().toString());

            // Building after the loop is what puts the appended query parameters into the request
            // URL.
            Uri uri = url_builder.build();
            httppost = new HttpPost(uri.toString());

            SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            httppost.setHeader("User-Agent", String.format(userAgent,
                    new Object[]{"", "", "", "", ""}));
            httppost.setEntity(entity);
            httppost.addHeader("charset", "UTF-8");

            HttpResponse response = httpclient.execute(httppost, localContext);


            // An early return here still passes through finally, which shuts the client down.
            if (response.getEntity() == null) {
                return result;
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    response.getEntity().getContent()));
            String str = reader.readLine();
            while (str != null) {
                builder.append(str);
                // Echoes each response line to standard output as it is read; the lines are still
                // joined without separators in the result.
                System.out.println("url  + " + str);
                str = reader.readLine();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        // Holds the full body after success, or only the lines read before a caught exception.
        result = builder.toString();
        return result;

    }

    /**
     * Starts the upload on a new thread. Because the handler is built here, the caller must be on
     * a thread with a Looper, usually the main thread, and requestListener1 runs there.
     */
    public static void generalRequestToImage1(String urlHost,
                                              HttpRequestListener1<String> httpRequsetListener,
                                              ArrayList<String> params, ArrayList<String> vaules) {
        HttpRequestHandler1 handler = new HttpRequestHandler1(httpRequsetListener);
        new Thread(new HttpRequestThreadToImage1(urlHost, params, vaules,
                httpRequsetListener, handler)).start();
    }

    /**
     * GET when isGet is true, form POST otherwise. With isJoint true, url is appended to
     * BaseParam.URL_HOST2, so "user/info" yields URL_HOST2 + "/user/info", with a slash added
     * unless one is already there. Otherwise url is the whole path. Null flags throw
     * NullPointerException on unboxing on the caller's thread. The handler binds to the caller's
     * Looper, where the listener runs.
     */
    public static void generalRequest1(String url,
                                       HttpRequestListener1<String> httpRequsetListener,
                                       ArrayList<String> paramsName, ArrayList<String> paramsValue,
                                       Boolean isJoint, Boolean isGet) {
        Uri.Builder builder = new Uri.Builder();
        if (isJoint) {
            builder.encodedPath(BaseParam.URL_HOST2);
            builder.appendEncodedPath(url);
        } else {
            builder.encodedPath(url);
        }
        HttpRequestHandler1 handler = new HttpRequestHandler1(httpRequsetListener);
        new Thread(new HttpRequestThread1(builder, paramsName, paramsValue,
                isGet, handler)).start();
    }

    /**
     * Moves a worker's result to the Looper of the constructing thread and calls requestListener1
     * with it.
     */
    static class HttpRequestHandler1 extends Handler {

        HttpRequestListener1<String> httpRequsetListener;

        public HttpRequestHandler1(
                HttpRequestListener1<String> httpRequsetListener) {
            this.httpRequsetListener = httpRequsetListener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Matches the "resMsg" key the Runnables store; a Message lacking it would deliver
            // null.
            String result = msg.getData().getString("resMsg");
            httpRequsetListener.requestListener1(result);
        }

    }

    /**
     * Runs the GET or POST selected by isGet and sends one Message with the outcome. A runtime
     * exception other than IOException ends the thread without sending anything, so the listener
     * is not called.
     */
    public static class HttpRequestThread1 implements Runnable {

        Uri.Builder builder;
        ArrayList<String> paramsName;
        ArrayList<String> paramsValue;
        Boolean isGet;
        Handler handler;

        public HttpRequestThread1(Uri.Builder builder,
                                  ArrayList<String> paramsName, ArrayList<String> paramsValue,
                                  Boolean isGet, Handler handler) {
            this.builder = builder;
            this.paramsName = paramsName;
            this.paramsValue = paramsValue;
            this.isGet = isGet;
            this.handler = handler;
        }

        @Override
        public void run() {
            // Starts as the error text so that a swallowed IOException is reported to the listener
            // as that text.
            String result = WEBREQUSET_ERR;
            try {
                if (isGet) {
                    // 发get 请求
                    result = generalRequestGet(builder, paramsName, paramsValue);
                } else {
                    // 发post 请求
                    result = generalRequestPost(builder, paramsName, paramsValue);
                }
            } catch (IOException e) {
            }
            // Packs the result under "resMsg" in a new Message, the form
            // HttpRequestHandler1.handleMessage reads.
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("resMsg", result);
            message.setData(bundle);
            handler.sendMessage(message);
        }

    }

    /**
     * Upload Runnable; generalRequestToImage1 handles its own exceptions, so failures normally
     * reach the listener as an empty or partial string, not WEBREQUSET_ERR.
     */
    public static class HttpRequestThreadToImage1 implements Runnable {
        Handler handler;
        String urlHost;
        ArrayList<String> paramsName;
        ArrayList<String> paramsValue;
        HttpRequestListener1<String> httpRequsetListener;

        public HttpRequestThreadToImage1(String urlHost,
                                         ArrayList<String> paramsName, ArrayList<String> paramsValue,
                                         HttpRequestListener1<String> httpRequsetListener,
                                         Handler handler) {
            this.urlHost = urlHost;
            this.paramsName = paramsName;
            this.paramsValue = paramsValue;
            this.httpRequsetListener = httpRequsetListener;
            this.handler = handler;
        }

        @Override
        public void run() {
            // Replaced by the upload's return value whenever generalRequestToImage1 returns,
            // including an empty string after a caught failure.
            String result = WEBREQUSET_ERR;
            try {
                result = generalRequestToImage1(urlHost, paramsName, paramsValue);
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
     * Receives the response text, the error text or an empty string on the handler's Looper
     * thread.
     */
    public static interface HttpRequestListener1<T> {
        public void requestListener1(T result);
    }

    /**
     * web Url
     */
    public static String setWebUrl(String url, ArrayList<String> param,
                                   ArrayList<String> value) {
        // Returns the GET address under BaseParam.URL_HOST2 plus url without sending it. For
        // example, [id, name] with [5, a b] add ?id=5&name=a%20b, since Uri.Builder encodes spaces
        // as %20.
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(BaseParam.URL_HOST2);
        builder.appendEncodedPath(url);
        for (int i = 0; i < param.size(); i++) {
            builder.appendQueryParameter(param.get(i), value.get(i));
        }
        return builder.build().toString();
    }

    /**
     * web Post
     */
    public static String setPostDate(ArrayList<String> param,
                                     ArrayList<String> value) {
        // No scheme or path is set, so the result is only the encoded query, for example "?id=5"
        // from params [id] and values [5].
        Uri.Builder builder = new Uri.Builder();
        for (int i = 0; i < param.size(); i++) {
            builder.appendQueryParameter(param.get(i), value.get(i));
        }
        AppTools.debug("*****", builder.build().toString());
        return builder.build().toString();
    }

}
