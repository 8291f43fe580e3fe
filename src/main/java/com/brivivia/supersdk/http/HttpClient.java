/*
 * Posts to the SDK server or to a given address and returns the response body, or null on any
 * failure. The form variant URL-encodes each table entry as key=value, joins them with '&' and
 * posts them to SdkConstants.SDK_URL, adding appId and channelId when token mode is on. The JSON
 * variant serialises the table and posts it to the given address. Both use post, which applies
 * 10-second timeouts, treats any status other than 200 as failure and reads the body as UTF-8.
 */
package com.brivivia.supersdk.http;

import com.brivivia.supersdk.core.SdkConstants;
import com.brivivia.supersdk.core.SdkManager;
import com.brivivia.supersdk.utils.SdkLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

/**
 * 向SDK服务器(SdkConstants.SDK_URL)或指定地址发送POST请求，失败时返回null
 */
public class HttpClient {
    private boolean mUseToken;

    /**
     * Token校验请求：附带应用ID与渠道ID
     */
    public void setUseToken(boolean useToken) {
        mUseToken = useToken;
    }

    /**
     * 以表单形式把参数发送到SDK服务器
     */
    public HttpResponse execute(Hashtable<String, Object> params) {
        try {
            if (mUseToken) {
                // Added to the caller's own table, so the table passed in keeps these keys
                // afterwards.
                params.put("appId", SdkManager.getAppId());
                params.put("channelId", SdkManager.getChannelId());
            }
            StringBuilder form = new StringBuilder();
            // Hashtable order is unspecified, so field order in the body is not fixed; {a=1, b="x
            // y"} gives "a=1&b=x+y", since URLEncoder turns a space into '+'.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // String.valueOf turns values such as the long appId into text.
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            // An empty SDK_URL makes the URL constructor throw, which ends up as a null return.
            return post(SdkConstants.SDK_URL, form.toString(), "application/x-www-form-urlencoded");
        } catch (Exception e) {
            SdkLogger.log("HttpClient", e.toString());
            return null;
        }
    }

    /**
     * 以JSON形式把数据发送到指定地址
     */
    public HttpResponse execute(String uri, Hashtable<String, Object> data) {
        try {
            return post(uri, new JSONObject(data).toString(), "application/json");
        } catch (Exception e) {
            SdkLogger.log("HttpClient", e.toString());
            return null;
        }
    }

    private HttpResponse post(String url, String body, String contentType) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Appends the charset to the type, e.g. "application/json; charset=UTF-8".
            conn.setRequestProperty("Content-Type", contentType + "; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            // Redirects and other 2xx codes count as failure too.
            if (code != HttpURLConnection.HTTP_OK) {
                SdkLogger.log("HttpClient", url + " answered " + code);
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                // Decoded as UTF-8 whatever charset the response declares.
                return new HttpResponse(bytes.toString("UTF-8"));
            }
        } finally {
            // Runs on every path, including the early null return and thrown exceptions.
            conn.disconnect();
        }
    }

    public static class HttpResponse {
        private final String body;

        public HttpResponse(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
