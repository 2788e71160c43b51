/*
 * Sends HTTP GET, form-encoded POST and multipart upload requests with the Apache HttpClient, each
 * on a new background thread, and delivers the response text to a listener through an Android
 * Handler. The public entry points build the target from BaseParam.URL_HOST or a caller-given
 * path. They create an HttpRequestHandler on the calling thread and start a Runnable that does the
 * blocking request. That Runnable posts the result in a Message under the key "resMsg", which
 * handleMessage passes to HttpRequestListener on the handler's Looper thread. Parameters travel as
 * two parallel lists matched by index, and two helpers only build URL or query strings.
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
 * Silences Lint's warning about String.format being called without an explicit Locale, which is
 * how the User-Agent header is produced below.
 */
@SuppressLint("DefaultLocale")
public class HttpApi {

    /**
     * Built once at class load from the OS release and BaseParam.versionName; each request runs it
     * through String.format with five empty arguments and sets the result as the User-Agent
     * header.
     */
    private static String userAgent = "(Android "
            + Build.VERSION.RELEASE
            + ";AiYou/" + BaseParam.versionName + ")";
    /**
     * Fallback text handed to the listener when a request thread fails before it produces a
     * response string.
     */
    public static final String WEBREQUSET_ERR = "网络请求异常";

    /**
     * Blocking GET that must run off the main thread. It appends every pair as a query parameter,
     * executes the request and returns the body, or an empty string when the response has no
     * entity. paramsValue needs at least as many entries as paramsName, or get(i) throws; extra
     * values are ignored. The builder is mutated, so reusing it would repeat the parameters.
     * IOException propagates to HttpRequestThread.
     */
    private static String generalRequestGet(Uri.Builder builder, ArrayList<String> paramsName,
                                            ArrayList<String> paramsValue) throws IOException {
        String ret = "";
        HttpParams httpParameters = new BasicHttpParams();
        // Only connecting is limited to 5000 ms; no read timeout is set, so a stalled response
        // blocks the worker thread.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
        HttpClient client = new DefaultHttpClient(httpParameters);
        StringBuilder ret_builder = new StringBuilder();
        for (int i = 0; i < paramsName.size(); i++) {
            builder.appendQueryParameter(paramsName.get(i), paramsValue.get(i));
        }
        HttpGet myget = new HttpGet(builder.build().toString());
        AppTools.debug("http", builder.build().toString());
        // The verifier is set on the shared default SSL socket factory, a process-wide setting
        // rather than one scoped to this client.
        SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        myget.setHeader("User-Agent", String.format(userAgent, new Object[]{
                "", "", "", "", ""}));
        try {
        HttpResponse response = client.execute(myget);
        if (response.getEntity() != null) {
            // Decodes with the platform default charset and joins lines without separators, so a
            // body "a\nb" comes back as "ab".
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
            // Runs whether execute succeeds or throws, so the connection is released before any
            // IOException leaves the method.
            client.getConnectionManager().shutdown();
        }

        return ret;
    }

    /**
     * Blocking POST to the builder's address. It sends the pairs as a UTF-8 form-encoded body, so
     * the URL itself carries no query string. It returns the whole response body, or an empty
     * string when there is no entity. Like the GET path, it throws IOException to
     * HttpRequestThread and assumes paramsValue is at least as long as paramsName.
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
        // Form encoding turns names [id, name] with values [5, a b] into the body id=5&name=a+b.
        HttpEntity entity = new UrlEncodedFormEntity(pairs, "UTF-8");
        post.setEntity(entity);
        try {
        HttpResponse response = client.execute(post);
        AppTools.debug("http", post.toString());

        if (response.getEntity() != null) {
            // EntityUtils keeps line breaks and takes the charset from the response Content-Type,
            // unlike the line-joining reader in the GET path.
            ret = EntityUtils.toString(response.getEntity());
        }
        } finally {
            client.getConnectionManager().shutdown();
        }
        return ret;
    }

    /**
     * Blocking multipart upload to BaseParam.URL_HOST joined with urlHost. A pair named photo, in
     * any letter case, becomes a file part read from the path in its value, typed image/jpg. Every
     * other pair goes both into the URL query and into a UTF-8 text part. Any exception, such as a
     * missing file or a network failure, is printed and not rethrown. The method then returns
     * whatever lines were read so far, often an empty string. This client is created without
     * timeout parameters.
     */
    private static String generalRequestToImage(String urlHost,
                                                ArrayList<String> paramsName, ArrayList<String> paramsValue) {
        String result = "";
        StringBuilder builder = new StringBuilder();
        HttpClient httpclient = new DefaultHttpClient();
        HttpContext localContext = new BasicHttpContext();

        Uri.Builder url_builder = new Uri.Builder();
        url_builder.encodedPath(BaseParam.URL_HOST);
        url_builder.appendEncodedPath(urlHost);

        try {
            HttpPost httppost = null;
            // A null boundary lets the library generate one; BROWSER_COMPATIBLE selects the
            // multipart mode used for the parts.
            MultipartEntity entity = new MultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE, null,
                    Charset.forName("UTF-8"));

            // "photo" is sent as a file part, everything else as text parts and query parameters
            for (int i = 0; i < paramsName.size(); i++) {
                if (paramsName.get(i).equalsIgnoreCase("photo")) {
                    ContentBody cbFile = new FileBody(new File(paramsValue.get(i)),
                            "image/jpg");
                    entity.addPart(paramsName.get(i), cbFile);
                    System.out.println("File" + cbFile.toString());
                } else {
                    url_builder.appendQueryParameter(paramsName.get(i),
                            paramsValue.get(i));
                    entity.addPart(paramsName.get(i), new StringBody(paramsValue
                            .get(i), Charset.forName("UTF-8")));
                }
            }

            System.out.println("url  + " + url_builder.build().toString());

            // The URL is built only after the loop so that it includes the query parameters the
            // loop appended.
            Uri uri = url_builder.build();
            httppost = new HttpPost(uri.toString());

            SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            httppost.setHeader("User-Agent", String.format(userAgent,
                    new Object[]{"", "", "", "", ""}));
            httppost.setEntity(entity);
            httppost.addHeader("charset", "UTF-8");

            HttpResponse response = httpclient.execute(httppost, localContext);

            // Returning here still runs the finally block, so the client is shut down on this path
            // too.
            if (response.getEntity() == null) {
                return result;
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    response.getEntity().getContent()));
            String str = reader.readLine();
            while (str != null) {
                builder.append(str);
                str = reader.readLine();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        // Reached both after success and after a caught exception; in the second case the builder
        // holds only the lines read before the failure.
        result = builder.toString();
        return result;

    }

    /**
     * Starts an upload on a new thread. The handler is created here, so the call must come from a
     * thread with a Looper, normally the main thread, and the listener runs on that thread.
     */
    public static void generalRequestToImage(String urlHost,
                                             HttpRequestListener<String> httpRequsetListener,
                                             ArrayList<String> params, ArrayList<String> vaules) {
        HttpRequestHandler handler = new HttpRequestHandler(httpRequsetListener);
        new Thread(new HttpRequestThreadToImage(urlHost, params, vaules,
                httpRequsetListener, handler)).start();
    }

    /**
     * Entry point for a GET when isGet is true and a form POST otherwise. With isJoint true, url
     * is appended to BaseParam.URL_HOST, so "user/info" becomes URL_HOST + "/user/info", joined by
     * a slash unless URL_HOST already ends in one. Otherwise url is the whole path. A null flag
     * throws NullPointerException on unboxing, here on the calling thread. The handler is bound to
     * the caller's Looper, where the listener later runs.
     */
    public static void generalRequest(String url,
                                      HttpRequestListener<String> httpRequsetListener,
                                      ArrayList<String> paramsName, ArrayList<String> paramsValue,
                                      Boolean isJoint, Boolean isGet) {
        Uri.Builder builder = new Uri.Builder();
        if (isJoint) {
            builder.encodedPath(BaseParam.URL_HOST);
            builder.appendEncodedPath(url);
        } else {
            builder.encodedPath(url);
        }
        HttpRequestHandler handler = new HttpRequestHandler(httpRequsetListener);
        new Thread(new HttpRequestThread(builder, paramsName, paramsValue,
                isGet, handler)).start();
    }

    /**
     * Carries a worker thread's result back to the Looper of the thread that constructed it and
     * hands it to the listener.
     */
    static class HttpRequestHandler extends Handler {

        HttpRequestListener<String> httpRequsetListener;

        public HttpRequestHandler(
                HttpRequestListener<String> httpRequsetListener) {
            this.httpRequsetListener = httpRequsetListener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reads the key both request runnables write; a Message without that key would pass
            // null to the listener.
            String result = msg.getData().getString("resMsg");
            httpRequsetListener.requestListener(result);
        }

    }

    /**
     * Runnable that performs the request chosen by isGet and then sends exactly one Message. If a
     * non-IO exception escapes run, no Message is sent and the listener is never called.
     */
    public static class HttpRequestThread implements Runnable {

        Uri.Builder builder;
        ArrayList<String> paramsName;
        ArrayList<String> paramsValue;
        Boolean isGet;
        Handler handler;

        public HttpRequestThread(Uri.Builder builder,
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
            // Preset so that an IOException, ignored below, reaches the listener as the error text
            // instead of a partial result.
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
            // Builds the Message shape HttpRequestHandler.handleMessage expects: a Bundle holding
            // the result under "resMsg".
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("resMsg", result);
            message.setData(bundle);
            handler.sendMessage(message);
        }

    }

    /**
     * Runnable for multipart uploads. Because generalRequestToImage catches its own exceptions, a
     * failed upload usually reaches the listener as an empty or partial string rather than
     * WEBREQUSET_ERR.
     */
    public static class HttpRequestThreadToImage implements Runnable {
        Handler handler;
        String urlHost;
        ArrayList<String> paramsName;
        ArrayList<String> paramsValue;
        HttpRequestListener<String> httpRequsetListener;

        public HttpRequestThreadToImage(String urlHost,
                                        ArrayList<String> paramsName, ArrayList<String> paramsValue,
                                        HttpRequestListener<String> httpRequsetListener,
                                        Handler handler) {
            this.urlHost = urlHost;
            this.paramsName = paramsName;
            this.paramsValue = paramsValue;
            this.httpRequsetListener = httpRequsetListener;
            this.handler = handler;
        }

        @Override
        public void run() {
            String result = WEBREQUSET_ERR;
            try {
                result = generalRequestToImage(urlHost, paramsName, paramsValue);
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
     * Callback for the response text, the error text or an empty string, invoked on the handler's
     * Looper thread.
     */
    public static interface HttpRequestListener<T> {
        public void requestListener(T result);
    }

    /**
     * web Url
     */
    public static String setWebUrl(String url, ArrayList<String> param,
                                   ArrayList<String> value) {
        // Builds the GET address without sending it. For example, params [id, name] with values
        // [5, a b] produce the query ?id=5&name=a%20b under BaseParam.URL_HOST plus url, because
        // Uri.Builder percent-encodes spaces.
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(BaseParam.URL_HOST);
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
        // With no scheme or path set, the builder renders only the query, so params [id] with
        // values [5] give "?id=5". The values are percent-encoded the same way as in setWebUrl.
        Uri.Builder builder = new Uri.Builder();
        for (int i = 0; i < param.size(); i++) {
            builder.appendQueryParameter(param.get(i), value.get(i));
        }
        AppTools.debug("*****", builder.build().toString());
        return builder.build().toString();
    }

}
