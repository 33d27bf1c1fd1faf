/*
 * Serves SDK configuration from one ConfigEntity that is loaded lazily. getConfig tries the
 * in-memory copy first, then the object serialized in the app cache file, then a default entity.
 * getConfigAsync fetches a fresh entity over HTTP and passes it to saveConfig, which replaces the
 * in-memory copy and rewrites the cache file. The public queries all read through getConfig and
 * turn raw integer fields into flags. getPayReport also decrypts and parses the pay-report rules
 * into a list, which getPayReportList returns afterwards.
 */
package com.q1.sdk.service.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.q1.common.util.FileIOUtils;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.entity.ConfigEntity;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.entity.TouTiaoReportEntity;
import com.q1.sdk.helper.HttpHelper;
import com.q1.sdk.helper.NetWorkHelper;
import com.q1.sdk.helper.Q1AESHelper;
import com.q1.sdk.service.ConfigService;
import com.q1.sdk.utils.Q1LogUtils;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigServiceImpl implements ConfigService {
    public static final String TAG = "ConfigService";
    private ConfigEntity mConfig;
    /**
     * Stays null until getPayReport parses rules successfully.
     */
    private List<TouTiaoReportEntity> touTiaoReportEntityList=null;
    /**
     * The default entity created when the disk cache is missing or unreadable is kept in mConfig,
     * so the disk is not read again until saveConfig replaces it.
     */
    private ConfigEntity getConfig() {
        if (mConfig != null) {
            return mConfig;
        }

        mConfig = readConfigFromDisk();
        if (mConfig == null) {
            mConfig = new ConfigEntity();
        }

        return mConfig;
    }

    /**
     * 登录限制逻辑，返回true就是该登陆方式显示,否则不显示
     */
    private boolean loginLoginLogic(int method) {
        //判断是否有选择显示
        List<Integer> loginLogic = getConfig().getLoginLogic();
        // A missing or empty list means every login method is shown; otherwise only the listed
        // codes are, so with [1, 3] a method code of 2 returns false.
        if (loginLogic == null || loginLogic.size() == 0) {
            return true;
        }
        Q1LogUtils.d(method + ",loginLoginLogic:" +loginLogic.contains(method));
        return loginLogic.contains(method);
    }

    private File getConfigCacheFile() {
        Context context = Q1Sdk.sharedInstance().getApplicationContext();
        File cacheDir = context.getCacheDir();
        // The same file is read by readConfigFromDisk and written by saveConfig, so a config saved
        // in one run is served in the next.
        return new File(cacheDir, "q1config.cache");
    }

    private ConfigEntity readConfigFromDisk() {
        return (ConfigEntity) FileIOUtils.readObject(getConfigCacheFile());
    }

    @Override
    public void getConfigAsync() {
        // With no network the call does nothing, and the cached or default config stays in use.
        if (!NetWorkHelper.getNetworkStatus()){
            return;
        }
        HttpHelper.getConfig(new InnerCallback<ConfigEntity>() {
            @Override
            public void onSuccess(ConfigEntity config, String msg) {
                // A null result, like any failure, keeps the previous config.
                if (null == config) {
                    return;
                }
                saveConfig(config);
            }

            @Override
            public void onFailure(int errCode, String msg) {

            }
        });
    }

    @Override
    public void saveConfig(ConfigEntity config) {
        // config must be non-null, because toString is called on it next.
        this.mConfig = config;
        Q1LogUtils.d("saveConfig:"+config.toString());
        FileIOUtils.writeObject(config, getConfigCacheFile());
    }

    @Override
    public boolean needAccountLogin() {

        return loginLoginLogic(CommConstants.LOGIN_FOR_ACCOUNT);
    }

    @Override
    public boolean needMobileLogin() {

        return loginLoginLogic(CommConstants.LOGIN_FOR_PHONE);
    }

    @Override
    public boolean needOneKeyLogin() {

        return loginLoginLogic(CommConstants.LOGIN_FOR_NOE_KEY);
    }

    @Override
    public boolean needShowRegistration() {

        return getConfig().getIsCustomerRegister() != 0;
    }
    @Override
    public boolean needShowVisitorRegisterUpdate() {

        return getConfig().getIsVisitorRegisterUpdate() != 0;
    }

    @Override
    public String getUserProtocal() {

        return getConfig().getProtocalUrl();
    }

    @Override
    public boolean needShowPrivacyPolicy() {

        SdkConfig sdkConfig = Q1Sdk.sharedInstance().getConfig();
        // Environment value 2 hides the policy no matter what the server config says.
        if (sdkConfig != null && sdkConfig.getEnvironment() == 2) {
            return false;
        }
        return getConfig().getIsPrivacyPolicy() == 1;
    }
    @Override
    public boolean needShowChildPolicy() {
        return getConfig().getIsChildPrivacyPolicy() == 1;
    }

    @Override
    public String getPrivacyPolicyText() {
        return getConfig().getPrivacyPolicyprotocalText();
    }

    @Override
    public String getPrivacyPolicy() {
        return getConfig().getPrivacyPolicyprotocalUrl();
    }

    @Override
    public String getPrivacyChildren() {

        return getConfig().getChildPolicyprotocalUrl();
    }
    @Override
    public String getUserCenterUrl() {


        return null;
    }

    @Override
    public boolean needVisitorHint() {

        return false;
    }
    @Override
    public boolean nendVisitorLogin() {
        return getConfig().getIsVisitorLogin() !=0;
    }

    @Override
    public int needLoginMainPage() {

        return getConfig().getLoginMainPage();
    }
    @Override
    public String getDomain() {

        return getConfig().getDomain();
    }
    @Override
    public String getExtKeys() {

        return getConfig().getExtKeys();
    }
    @Override
    public int getAgeAppropriate() {
        return getConfig().getAgeAppropriate();
    }

    @Override
    public String getAgeAppropriateUrl() {
        return getConfig().getAgeAppropriateUrl();
    }

    @Override
    public int getAgeAppropriatePosition() {
        return getConfig().getAgeAppropriatePosition();
    }

    @Override
    public int getAuthentication() {

        return getConfig().getRealName();
    }

    @Override
    public boolean needCustomShowLogoDisplay() {

        // A value of 3 makes both this and needShowLogoDisplay true; only 1 makes
        // needShowLogoDisplay false.
        return getConfig().getLogoDisplay() == 3;
    }

    @Override
    public boolean needShowLogoDisplay() {

        return getConfig().getLogoDisplay()!=1;
    }

    @Override
    public String getImagePath() {

        return getConfig().getImagesPath();
    }

    @Override
    public String getCompany() {

        return getConfig().getCompany();
    }

    @Override
    public boolean shouldForceAuth() {

        // Only realName 3 forces authentication, while getAuthentication returns the raw value.
        return getConfig().getRealName() == 3;
    }

    @Override
    public boolean showAgeAppropriate() {

        return getConfig().getAgeAppropriate() !=0;
    }

    /**
     * 获取手机注册状态
     */
    @Override
    public int getMobileRegisterSatate() {
        return getConfig().getMobileRegister();
    }

    @Override
    public boolean needBindMobile() {
        // True for every value except 1, including the default 0.
        return !(getConfig().getCusRegisterBindMoblie() == 1);
    }

    @Override
    public int getBindMobileState() {
        return getConfig().getCusRegisterBindMoblie();
    }

    @Override
    public String getRuleOutAndroidIds() {

        return getConfig().getRuleOutAndroidIds();
    }

    @Override
    public boolean getPayReport() {
        // The stored field is encrypted, so it is decrypted before being read as a JSON array of
        // objects that each carry a "rules" string.
        String payReport= Q1AESHelper.desEncrypt(getConfig().getPayReport());
        Q1LogUtils.d("getPayReport:"+payReport);
        if(TextUtils.isEmpty(payReport)||null==payReport){
            // No decrypted data returns true, and touTiaoReportEntityList keeps its previous
            // value.
            return true;
        }
        else {
            try {
                String rules= "";
                JSONArray jsonArray = new JSONArray(payReport);
                // With several array elements, rules ends up holding the "rules" of the last one
                // only.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    rules = jsonObject.getString("rules");
                }

                 // The rules string is itself JSON for a list of TouTiaoReportEntity and becomes
                 // what getPayReportList returns.
                 touTiaoReportEntityList = GsonUtils.toBean(rules,new TypeToken<List<TouTiaoReportEntity>>() {}.getType());
            } catch (Exception e) {
                // A parse failure is only logged, and the method still returns false.
                Q1LogUtils.d("getPayReport Exception:" + e.getMessage());
            }

        }


        return false;

    }

    @Override
    public List<TouTiaoReportEntity> getPayReportList() {
        return touTiaoReportEntityList;
    }

    @Override
    public String getPersonInfoList() {


        return getConfig().getPersonInfoList();
    }

    @Override
    public String getPersonInfoListShare() {

        return getConfig().getPersonInfoListShare();
    }
}
