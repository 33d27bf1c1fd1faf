/*
 * Supplies device identifiers and keeps each in memory and in shared preferences, and also in
 * hidden files on external storage when storage permissions are granted so they can be read back
 * from there. getUuid tries the external file, then preferences, then a name-based UUID from the
 * Android ID, then a random UUID if an excluded value was seen, and finally getOldUuid. A stored
 * UUID on the excluded list is rejected and flags a change that the next getUuid call reports.
 * getImei and getOaidSync return empty while shouldCollectInfo is true, and a newly found IMEI or
 * OAID triggers a background adCheck report.
 */
package com.q1.sdk.manager.impl;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;

import bolts.Task;

import com.q1.common.util.FileIOUtils;
import com.q1.common.util.SpUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.manager.DeviceManager;
import com.q1.sdk.report.Reporter;
import com.q1.sdk.service.DeviceService;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.Q1SpUtils;
import com.q1.sdk.utils.Q1Utils;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.Callable;

public class DeviceManagerImpl implements DeviceManager {

    public static final String TAG = "DeviceManager";
    private static final String PREFS_IMEI = "imei";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static final String PREFS_OLD_DEVICE_ID = "old_device_id";

    private DeviceService mDeviceService;
    private String mUUid;
    private String mImei;
    /**
     * mOaid and hasRequest are shared with the background OAID request and its callback.
     */
    private volatile String mOaid;
    private volatile boolean hasRequest = false;
    /**
     * Set when a stored UUID matches an excluded id; getUuid then issues a random UUID, and
     * trackChangeUuid reports the change once and clears the flag.
     */
    private boolean isChangeUuid = false;
    /**
     * Lazily built map from each excluded Android ID to its name-based UUID, the same form getUuid
     * derives, so a stored UUID can be matched by value.
     */
    private HashMap<String, String> mExcludeUuidMap;

    /**
     * Fallback UUID; isExcludeUuid also puts a rejected UUID here, and getOldUuid then writes it
     * to external storage.
     */
    private String mOldUuid;

    public DeviceManagerImpl() {
        mDeviceService = ObjectPoolController.getDeviceService();
    }


    /**
     * 排除的id与其生成的uuid的映射
     */
    private HashMap<String, String> getExcludeUuidMap() {
        if (mExcludeUuidMap == null) {
            mExcludeUuidMap = new HashMap<String, String>();
            // Built once from the comma-separated config list, so later config changes are not
            // seen; for example "a,b" maps a and b each to UUID.nameUUIDFromBytes of its bytes,
            // without trimming spaces.
            String ids = ObjectPoolController.getConfigService().getRuleOutAndroidIds();
            if (!TextUtils.isEmpty(ids)) {
                String[] androidIds = ids.split(",");
                if (androidIds != null && androidIds.length > 0) {
                    for (String id : androidIds) {
                        String uuid = UUID.nameUUIDFromBytes(id.getBytes()).toString();
                        mExcludeUuidMap.put(id, uuid);
                    }
                }
            }
        }
        return mExcludeUuidMap;
    }

    private String getOldUUidFileName() {
        Activity act = Q1Sdk.sharedInstance().getActivity();
        // Without a current activity the file name is empty.
        if (act == null) {
            return "";
        }
        return "." + act.getPackageName() + ".q1uuid";
    }

    private String getUUidFileName() {
        Activity act = Q1Sdk.sharedInstance().getActivity();
        if (act == null) {
            return "";
        }
        return "." + act.getPackageName() + ".q1devid";
    }

    private String getImeiFileName() {
        return "." + Q1Utils.getPackName() + ".q1imei";
    }

    /**
     * Does nothing without write permission; the leading dot in each file name marks the file as
     * hidden on the storage root.
     */
    private void saveToSD(String content, String fileName) {
        if (!Q1Sdk.sharedInstance().hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        // 获取SD卡根目录
        String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        File savefile = new File(saveDir, fileName);
        FileIOUtils.writeString(savefile, content);
    }

    /**
     * Returns empty without read permission; otherwise it returns whatever FileIOUtils reads from
     * the storage root.
     */
    private String recoverFromSdcard(String fileName) {
        if (Q1Sdk.sharedInstance().hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return FileIOUtils.readString(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + fileName);
        }
        return "";
    }

    /**
     * Returns true only for a usable UUID: non-empty, free of '@' and not derived from an excluded
     * Android ID. A match also moves the value into mOldUuid and sets isChangeUuid, which the
     * caller's later steps rely on.
     */
    private boolean isExcludeUuid(String uuid) {

        if (TextUtils.isEmpty(uuid) || uuid.contains("@")) {
            Q1LogUtils.e("uuid为空");
            return false;
        }

        if (getExcludeUuidMap().containsValue(uuid)) {
            mOldUuid = uuid;
            isChangeUuid = true;
            Q1LogUtils.e("uuid命中了需要排除的");
            return false;
        }

        return true;
    }

    // 如果这个android id 也被探测出来是黑名单id, 那么就走之前的旧逻辑吧。
    private boolean isUseAndroidId(String androidId) {
        if (TextUtils.isEmpty(androidId)) {
            Q1LogUtils.e("androidid为空");
            return false;
        }
        if (getExcludeUuidMap().containsKey(androidId)) {
            return false;
        } else {
            Q1LogUtils.e("androidid不为空，也没有命中");
            return true;
        }
    }

    @Override
    public String getImei() {

        if (Q1Sdk.sharedInstance().shouldCollectInfo()) {
            Q1LogUtils.d("Privacy not agreed,get phone info for getImei is null");
            return "";
        }

        if (!TextUtils.isEmpty(mImei)) {
            Q1LogUtils.d("get phone info for getImei:" + mImei);
            return mImei;
        }

        // Lookup order is memory, then preferences, then the device service; only a value from the
        // device service is saved and triggers reporting.
        if (TextUtils.isEmpty(mImei)) {
            mImei = SpUtils.getString(PREFS_IMEI);
        }

        if (!TextUtils.isEmpty(mImei)) {
            return mImei;
        } 

        String imei = mDeviceService.getImei();
        if (TextUtils.isEmpty(imei)) {
            return mImei;
        }

        if (mImei.equals(imei)) {
            return mImei;
        }

        mImei = imei;
        SpUtils.putString(PREFS_IMEI, imei);

        // After a 500 ms pause on a background thread adCheck runs with the new IMEI, and the
        // caller gets the value without waiting.
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Thread.sleep(500);
                Reporter.getInstance().adCheck(); // 更新一次 第三方ID的设备信息

                return null;
            }
        });

        saveToSD(mImei, getImeiFileName());

        return mImei;
    }

    /**
     * Order: a value in memory is rewritten to external storage; otherwise the external file is
     * used and copied into preferences; otherwise preferences; otherwise a new random UUID is
     * saved to both. The preferences branch returns early without writing the file.
     */
    @Override
    public String getOldUuid() {

        if (!TextUtils.isEmpty(mOldUuid)) {
            saveToSD(mOldUuid, getOldUUidFileName());
        } else {

            mOldUuid = recoverFromSdcard(getOldUUidFileName());

            if (!TextUtils.isEmpty(mOldUuid)) {
                SpUtils.putString(PREFS_OLD_DEVICE_ID, mOldUuid);
            } else {

                mOldUuid = SpUtils.getString(PREFS_OLD_DEVICE_ID);

                if (!TextUtils.isEmpty(mOldUuid)) {
                    return mOldUuid;
                }

                if (TextUtils.isEmpty(mOldUuid)) {
                    mOldUuid = UUID.randomUUID().toString();
                    SpUtils.putString(PREFS_OLD_DEVICE_ID, mOldUuid);
                    saveToSD(mOldUuid, getOldUUidFileName());
                }

            }
        }
        return mOldUuid;
    }

    /**
     * uuid的获取
     */
    @Override
    public String getUuid() {

        // Reports a change flagged during an earlier call before this call resolves the UUID.
        trackChangeUuid();

        // A cached UUID is written to external storage again on every call, so the file comes back
        // if it was deleted while permission is granted.
        if (!TextUtils.isEmpty(mUUid)) {
            saveToSD(mUUid, getUUidFileName());
            return mUUid;
        }

        mUUid = recoverFromSdcard(getUUidFileName());

        if (isExcludeUuid(mUUid)) {
            SpUtils.putString(PREFS_DEVICE_ID, mUUid);
            return mUUid;
        }

        // Reached when the file is missing or empty, contains '@' or holds an excluded UUID;
        // preferences are then checked by the same rules.
        mUUid = SpUtils.getString(PREFS_DEVICE_ID);

        if (isExcludeUuid(mUUid)) {
            return mUUid;
        }

        if (!isExcludeUuid(mUUid)) {
            String androidId = mDeviceService.getAndroidId();

            // A given Android ID always maps to the same name-based UUID, which is saved to
            // preferences and the external file.
            if (isUseAndroidId(androidId)) {
                mUUid = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
                SpUtils.putString(PREFS_DEVICE_ID, mUUid);
                saveToSD(mUUid, getUUidFileName());
                Q1LogUtils.e("正确生成了uuid");
                return mUUid;
            }

            // isChangeUuid is set only if a stored UUID was excluded, and then a fresh random UUID
            // takes its place. If neither branch applies, the method falls through to getOldUuid
            // without caching that value in mUUid, so the next call repeats the lookup.
            if (isChangeUuid) {
                mUUid = UUID.randomUUID().toString();
                SpUtils.putString(PREFS_DEVICE_ID, mUUid);
                saveToSD(mUUid, getUUidFileName());
                Q1LogUtils.e("命中后重新随机生成了uuid");
                return mUUid;
            }

        }

        // 老数据
        return getOldUuid();
    }

    /**
     * Clears the flag before reporting, so each hit is reported once.
     */
    private void trackChangeUuid() {
        if (isChangeUuid) {
            isChangeUuid = false;
            Reporter.getInstance().onChangeUuid();
        }
    }

    @Override
    public boolean isSimulator() {
        return mDeviceService.isSimulator();
    }

    private void getOaidAsycInternal() {
        mDeviceService.getOaidAsyc(new InnerCallback<String>() {
            @Override
            public void onSuccess(final String oaid,String msg) {
                // Ignores empty OAIDs and ones equal to the current value; a new one is saved,
                // cached and followed by adCheck so the server gets it.
                if (TextUtils.isEmpty(oaid)) {
                    return;
                }

                if (mOaid.equals(oaid)) {
                    return;
                }
                Q1LogUtils.d("get oaid succeed: " + oaid);
                Q1SpUtils.saveOaid(oaid);
                mOaid = oaid;
                
                Reporter.getInstance().adCheck(); // oaid是异步获取的，如果之后获取到，就需要更新一下服务器的信息。
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    public void getOaidAsync() {
        Q1LogUtils.d("----------- getOaidAsync -----------");

        // Waits one second on a background thread before asking the device service.
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Thread.sleep(1000);
                getOaidAsycInternal();
                return null;
            }
        });
    }

    /**
     * Oaid的获取 
     */
    @Override
    public String getOaidSync() {

        if (Q1Sdk.sharedInstance().shouldCollectInfo()) {
            Q1LogUtils.d("Privacy not agreed,get phone info for oaid is null");
            return "";
        }

        // Returns the stored value at once, and the first call also starts one background request.
        // hasRequest is set only if starting the task did not throw, so a failed start is tried
        // again on the next call. A value found later arrives through the callback, so early
        // callers may get the stored or empty value.
        if (TextUtils.isEmpty(mOaid)) {
            mOaid = Q1SpUtils.getOaid();
        }

        if (hasRequest) {
            return mOaid;
        }

        try {
            getOaidAsync();
            hasRequest = true;
        } catch (Exception | Error e) {

        }

        return mOaid;
    }

    @Override
    public void exit() {
        // Finishes the current activity if there is one, then ends the process; any Exception or
        // Error on the way is swallowed.
        try {
            if (Q1Sdk.sharedInstance().getActivity() != null)
                Q1Sdk.sharedInstance().getActivity().finish();
            Runtime.getRuntime().exit(0);
            System.exit(0);
        } catch (Exception | Error e) {
        }

    }
}
