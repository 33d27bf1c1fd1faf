package com.q1.sdk.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import bolts.Task;

import com.q1.common.http.entity.HttpResponse;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.ObjectUtils;
import com.q1.sdk.callback.DefaultLoginCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.entity.ConfigEntity;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.http.Router;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.Q1Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK's requests to the publisher's API server. Every request is a JSON post sent on a
 * background thread; the callback always runs on the UI thread. The server answers
 * {"code":200,"message":"...","result":{...}}: code 200 gives onSuccess with the result, any other
 * code onFailure with the server's code and message. A request that fails on the way gives
 * onFailure with the HTTP status, or -1 when the server was not reached.
 */
public class HttpHelper {
    private static final int CODE_SUCCESS = 200;
    private static final int CODE_ERROR = -1;

    /**
     * appid, pid and uuid, which every request carries, plus the SDK version and package name.
     */
    public static Map<String, Object> baseParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("appid", Q1Utils.getAppId());
        params.put("pid", Q1Utils.getPid());
        params.put("uuid", Q1Utils.uuid());
        params.put("sdkver", Q1Utils.getVersion());
        params.put("packageName", Q1Utils.getPackName());
        params.put("os", "Android");
        return params;
    }

    /**
     * 获取服务端配置。The server encrypts the pay-report rules with the uuid sent here, which is the
     * key Q1AESHelper.desEncrypt opens them with.
     */
    public static void getConfig(InnerCallback<ConfigEntity> callback) {
        request(Router.Cmd.CONFIG, baseParams(), ConfigEntity.class, callback);
    }

    /**
     * 一键登录：exchanges the operator's access token for the user.
     */
    public static void quicklyMobile(String accessToken, boolean isAuthDialogClick, DefaultLoginCallback callback) {
        Map<String, Object> params = baseParams();
        params.put("accessToken", accessToken);
        params.put("isAuthDialogClick", isAuthDialogClick);
        request(Router.Cmd.QUICKLY_MOBILE, params, UserInfo.class, callback);
    }

    /**
     * 上传图片. The file goes Base64 encoded with the five ids. The whole reply is the UploadEntity
     * and reaches onSuccess whatever its code, so the caller decides on code 200; a missing file or
     * a failed request gives onFailure.
     */
    public static void uploadImage(String gameId, String channelId, String world, String actorId, String actorName,
                                   String url, final InnerCallback<UploadEntity> callback) {
        byte[] bytes = TextUtils.isEmpty(url) ? null : readFile(new File(url));
        if (bytes == null) {
            deliver(callback, CODE_ERROR, "图片读取失败", null);
            return;
        }
        Map<String, Object> params = baseParams();
        params.put("gameId", gameId);
        params.put("channelId", channelId);
        params.put("world", world);
        params.put("actorId", actorId);
        params.put("actorName", actorName);
        params.put("fileName", new File(url).getName());
        params.put("file", Base64.encodeToString(bytes, Base64.NO_WRAP));
        post(Router.Cmd.UPLOAD_IMAGE, params, new InnerCallback<String>() {
            @Override
            public void onSuccess(String body, String msg) {
                UploadEntity entity = GsonUtils.toBean(body, UploadEntity.class);
                if (entity == null) {
                    callback.onFailure(CODE_ERROR, "上传结果解析失败");
                } else {
                    callback.onSuccess(entity, entity.getMessage() == null ? "" : entity.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * A request in the server's {code, message, result} form; result becomes a dataType object, or
     * null when dataType is null or the reply has no result.
     */
    public static <T> void request(Router.Cmd cmd, Map<String, Object> params, final Class<T> dataType,
                                   final InnerCallback<? super T> callback) {
        post(cmd, params, new InnerCallback<String>() {
            @Override
            public void onSuccess(String body, String msg) {
                int code;
                String message;
                T data = null;
                try {
                    JSONObject json = new JSONObject(body);
                    code = json.optInt("code", CODE_ERROR);
                    message = json.optString("message");
                    Object result = json.opt("result");
                    if (code == CODE_SUCCESS && dataType != null && result != null && result != JSONObject.NULL) {
                        data = GsonUtils.toBean(result.toString(), dataType);
                    }
                } catch (Exception e) {
                    code = CODE_ERROR;
                    message = "reply is not JSON: " + e.getMessage();
                }
                if (code == CODE_SUCCESS) {
                    callback.onSuccess(data, message);
                } else {
                    callback.onFailure(code, message);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * Posts params as JSON off the UI thread; the callback gets the body of an HTTP 200 reply.
     */
    private static void post(Router.Cmd cmd, final Map<String, Object> params, final InnerCallback<String> callback) {
        final String url = Router.makeUrl(cmd);
        Task.BACKGROUND_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = com.q1.common.http.helper.HttpHelper.getInstance().request(url, params, "postJson");
                Q1LogUtils.d("url: " + url + ", response: " + response.getCode() + " " + response.getBody());
                if (response.getCode() == CODE_SUCCESS) {
                    deliver(callback, CODE_SUCCESS, response.getBody(), response.getBody());
                } else if (response.getCode() == CODE_ERROR) {
                    deliver(callback, CODE_ERROR, response.getBody(), null);
                } else {
                    deliver(callback, response.getCode(), "HTTP " + response.getCode(), null);
                }
            }
        });
    }

    private static <T> void deliver(final InnerCallback<T> callback, final int code, final String msg, final T data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == CODE_SUCCESS) {
                    callback.onSuccess(data, msg);
                } else {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    private static byte[] readFile(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            Q1LogUtils.d("readFile failed: " + e.getMessage());
            return null;
        } finally {
            ObjectUtils.closeQuietly(in);
        }
    }
}
