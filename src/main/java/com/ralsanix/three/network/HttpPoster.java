/*
 * Sends form-encoded POST requests over HttpURLConnection. post turns the parameter map into a
 * query-string body. retry calls doPost up to retryCount times until a non-empty response arrives.
 * doPost performs one request and retries through NetUtils.fallbackUrl when an SSL error occurs
 * and the URL qualifies. The isz value taken from the first URL that carries it stays on the
 * instance and decides whether later responses pass through NetUtils.transcode.
 */
package com.ralsanix.three.network;

import android.net.Uri;
import android.text.TextUtils;

import com.ralsanix.three.core.SdkContext;

import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.SSLException;

/**
 * 网络模块: 重试机制, 出现https证书问题时回退
 */
public final class HttpPoster {
    private int retryCount = 1;
    private int retryDelay = 1000;
    private String isz;

    public HttpPoster() {
    }

    /**
     * @param url       请求地址
     * @param params    请求参数
     */
    public final String post(String url, Map params, String userAgent) {
        // An empty map returns null without sending anything, while a null map sends an empty
        // body.
        if (params != null && params.isEmpty()) return null;
        String body = "";
        if (params != null && !params.isEmpty()) {
            Uri.Builder builder = new Uri.Builder();
            Iterator iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                builder.appendQueryParameter((String) entry.getKey(), String.valueOf(entry.getValue()));
            }
            // Uri.Builder renders the parameters as "?a=1&b=2". Dropping the first character
            // leaves "a=1&b=2" as the body.
            body = builder.toString().substring(1);
        }
        return retry(url, body, userAgent, 0, 0);
    }

    /**
     * 重试请求
     *
     * @param url            请求地址
     * @param body           请求内容
     * @param readTimeout    读取超时时间 (未使用)
     * @param connectTimeout 连接超时时间 (未使用)
     */
    private String retry(String url, String body, String userAgent, int readTimeout, int connectTimeout) {
        // Each attempt replaces the previous response, so when every attempt fails the result is
        // whatever the last doPost returned, normally "".
        String response = "";
        for (int i = 0; i < retryCount; i++) {
            // The timeouts passed to retry are ignored; doPost receives 0 and applies its own
            // defaults.
            response = doPost(url, body, userAgent, 0, 0);
            if (!TextUtils.isEmpty(response)) {
                return response;
            }
            try {
                // The wait grows linearly with the attempt index: 0 ms after the first failure and
                // 1000 ms after the second. With retryCount at 1, only the zero wait ever happens.
                Thread.sleep(retryDelay * i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * @param url            请求地址
     * @param body           请求内容
     * @param readTimeout    读取超时时间
     * @param connectTimeout 连接超时时间
     */
    private String doPost(String url, String body, String userAgent, int readTimeout, int connectTimeout) {
        String response = "";
        HttpURLConnection connection = null;
        try {
            Uri uri = Uri.parse(url);
            // isz is only assigned while it is still empty. The first URL carrying an isz query
            // parameter therefore fixes the transcoding choice for the rest of this poster's life.
            if (TextUtils.isEmpty(isz)) isz = uri.getQueryParameter("isz");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("charset", "utf-8");
            if (TextUtils.isEmpty(userAgent)) {
                SdkContext.getInstance();
                userAgent = NetUtils.defaultUserAgent();
            }
            connection.setRequestProperty("User-Agent", userAgent);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // Zero or negative values become a 180-second read timeout and a 60-second connect
            // timeout.
            if (readTimeout <= 0) readTimeout = 180000;
            if (connectTimeout <= 0) connectTimeout = 60000;
            connection.setReadTimeout(readTimeout);
            connection.setConnectTimeout(connectTimeout);
            OutputStreamWriter writer = null;
            try {
                writer = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
                writer.write(body);
            } finally {
                if (writer != null) writer.close();
            }
            // Reading the status code makes the request complete before the body is read.
            connection.getResponseCode();
            response = NetUtils.readResponse(connection);
            if ("1".equals(isz)) {
                response = NetUtils.transcode(response);
            }
        } catch (SSLException e) {
            e.printStackTrace();
            // The fallback goes straight to doPost, bypassing retry. It can repeat only while
            // canFallback accepts each new URL, and finally still disconnects the failed
            // connection.
            if (NetUtils.canFallback(url)) {
                response = this.doPost(NetUtils.fallbackUrl(url), body, userAgent, readTimeout, connectTimeout);
            }
            return response;
        } catch (Exception e) {
            // Other failures leave the response at its last value, normally "", which retry counts
            // as a failed attempt.
            e.printStackTrace();
        } finally {
            if (connection != null) connection.disconnect();
        }
        return response;
    }
}
