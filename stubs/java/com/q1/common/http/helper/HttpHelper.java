// Stand-in for the maker's common library HTTP client (com.q1.common.http.helper.HttpHelper), which cannot be had here.
package com.q1.common.http.helper;

import com.q1.common.http.entity.HttpResponse;
import com.q1.common.log.Logger;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.ObjectUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Blocking HTTP over HttpURLConnection; call it off the UI thread. The one mode, "postJson", posts
 * the params as a JSON object.
 */
public class HttpHelper {
    private static final int TIMEOUT_MS = 10000;
    private static final HttpHelper INSTANCE = new HttpHelper();

    public static HttpHelper getInstance() {
        return INSTANCE;
    }

    public HttpResponse request(String url, Map<String, Object> params, String mode) {
        if (!"postJson".equals(mode)) {
            return new HttpResponse(-1, "unsupported mode " + mode);
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            byte[] body = GsonUtils.toJson(params).getBytes(StandardCharsets.UTF_8);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int code = conn.getResponseCode();
            in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) != -1) {
                    buf.write(b, 0, n);
                }
            }
            return new HttpResponse(code, new String(buf.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logger.d("request failed, " + url + ", " + e);
            return new HttpResponse(-1, String.valueOf(e.getMessage()));
        } finally {
            ObjectUtils.closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
