package com.q1.sdk.entity;

import com.q1.common.util.MetaUtils;
import com.q1.sdk.constant.MetaConstants;
import com.q1.sdk.http.Router;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

/**
 * The SDK's settings and device identity for the game. Holds nothing: every getter reads the
 * current value when called, so a fresh instance always answers.
 */
public class Q1Configuration {

    /**
     * The API base URL: the config's domain once loaded, else meta-data Q1_HOST_PRO_URL.
     */
    public String getHostUrl() {
        return Router.baseUrl();
    }

    /**
     * The analytics endpoint on the API host, laid out like the meta-data pair Q1_HOST_PRO_URL /
     * Q1_THINKING_URL.
     */
    public String getThinkUrl() {
        return Router.baseUrl() + "thinking";
    }

    public String getAppId() {
        return Q1MetaUtils.appId();
    }

    /**
     * Meta-data Q1_Pid, a decimal number; 0 when absent.
     */
    public int getPid() {
        return MetaUtils.getInt(MetaConstants.KEY_PID, 0);
    }

    public String getUuid() {
        return Q1Utils.uuid();
    }

    public String getImei() {
        return Q1Utils.imei();
    }

    public String getImeiMd5() {
        return Q1Utils.imeiMD5();
    }

    public String getRadid() {
        return Q1Utils.radid();
    }

    public String getRsid() {
        return Q1Utils.rsid();
    }
}
