package com.q1.sdk.http;

import android.text.TextUtils;

import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1SpUtils;

/**
 * Server addresses. The base is the domain the config server sent (saved by Q1Sdk once the config
 * has loaded), else the meta-data Q1_HOST_PRO_URL; each command adds its path.
 */
public class Router {

    public enum Cmd {
        CONFIG("sdk/config"),
        LOG_START("log/start"),
        LOG_LOGIN("log/login"),
        UPLOAD_IMAGE("upload/image"),
        QUICKLY_MOBILE("user/quicklyMobile"),
        BIND_CAPTCHA("user/bind/captcha"),
        BIND_CONFIRM("user/bind/confirm"),
        BIND_QUERY("user/bind/query");

        private final String path;

        Cmd(String path) {
            this.path = path;
        }
    }

    /**
     * The base URL, always ending with "/".
     */
    public static String baseUrl() {
        String base = Q1SpUtils.getDomain();
        if (TextUtils.isEmpty(base)) {
            base = Q1MetaUtils.hostProUrl();
        }
        return base.endsWith("/") ? base : base + "/";
    }

    public static String makeUrl(Cmd cmd) {
        return baseUrl() + cmd.path;
    }
}
