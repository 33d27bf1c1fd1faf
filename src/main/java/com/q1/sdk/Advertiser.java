/*
 * Fans game events out to five ad managers, created once in a fixed order by a lazily built
 * singleton. The events are login, register, purchase, role creation, level-up, lifecycle and
 * permission callbacks, privacy status and user id. Only init is filtered: for each manager it
 * combines the delay-ad status from meta-data with the agreePrivacy flag to decide whether to
 * initialise it. For the flag to count, setAgreePrivacy must therefore be called before init.
 * Every other method forwards to all five managers, whether or not init started them.
 */
package com.q1.sdk;

import android.app.Application;

import com.q1.common.util.MetaUtils;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.manager.AdManager;
import com.q1.sdk.manager.impl.BaiduAdManagerImpl;
import com.q1.sdk.manager.impl.KuaishouAdManagerImpl;
import com.q1.sdk.manager.impl.TencentAdManagerImpl;
import com.q1.sdk.manager.impl.ToutiaoAdManagerImpl;
import com.q1.sdk.manager.impl.UcAdManagerImpl;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.ArrayList;
import java.util.List;

public class Advertiser {

    /**
     * Whether the user has agreed to the privacy policy, false until set. It is read only by
     * isNeedInit, so it matters only at the moment init runs.
     */
    private boolean agreePrivacy = false;

    private static Advertiser sInstance;

    private List<AdManager> mAdManagers = new ArrayList<>();

    /**
     * The order of this list is the order in which every forwarded call below reaches the
     * managers.
     */
    private Advertiser() {
        mAdManagers.add(new ToutiaoAdManagerImpl());
        mAdManagers.add(new TencentAdManagerImpl());
        mAdManagers.add(new BaiduAdManagerImpl());
        mAdManagers.add(new KuaishouAdManagerImpl());
        mAdManagers.add(new UcAdManagerImpl());
    }

    public static Advertiser getInstance() {
        if (sInstance == null) {
            synchronized (Advertiser.class) {
                if (sInstance == null) {
                    sInstance = new Advertiser();
                }
            }
        }
        return sInstance;
    }

    /**
     * Status 0 initialises all managers only after agreement, and status 1 initialises all only
     * before it. Any other status splits them: with agreement, all but the UC and Baidu managers;
     * without it, only those two. Example: status 2 with agreePrivacy false returns true for
     * UcAdManagerImpl and BaiduAdManagerImpl and false for the other three.
     */
    private boolean isNeedInit(AdManager adManager) {
        int delayAdStatus = Q1MetaUtils.getDelayAdStatus();
        if (delayAdStatus == 0) {
            return agreePrivacy;
        } else if (delayAdStatus == 1) {
            return !agreePrivacy;
        } else {
            if (agreePrivacy) {
                return !(adManager instanceof UcAdManagerImpl) && !(adManager instanceof BaiduAdManagerImpl);
            } else {
                return !(adManager instanceof ToutiaoAdManagerImpl) && !(adManager instanceof TencentAdManagerImpl) && !(adManager instanceof KuaishouAdManagerImpl);
            }
        }
    }

    public void createRole(AdParams adParameter) {
        for (AdManager adManager : mAdManagers) {
            adManager.createRole(adParameter);
        }
    }

    public void init(Application application) {
        MetaUtils.init(application);
        // MetaUtils and the properties id check run before any manager is considered, so meta-data
        // is ready when isNeedInit reads the delay-ad status.
        ObjectPoolController.getPropertiesManager().checkIdInit();

        for (AdManager adManager : mAdManagers) {
            if (isNeedInit(adManager)) {
                adManager.init(application);
            }
        }
    }

    public void levelUp(AdParams adParameter) {
        for (AdManager adManager : mAdManagers) {
            adManager.levelUp(adParameter);
        }
    }

    public void login(AdParams adParameter) {
        for (AdManager adManager : mAdManagers) {
            adManager.login(adParameter);
        }
    }

    /**
     * This overload wraps the single result in a fresh AdParams and leaves every other field at
     * its default. purchase(double) and register(boolean) follow the same pattern.
     */
    public void login(boolean loginResult) {
        AdParams adParameter = new AdParams();
        adParameter.loginResult = loginResult;
        login(adParameter);
    }

    public void onCreate() {
        for (AdManager adManager : mAdManagers) {
            adManager.onCreate();
        }
    }

    public void onDestroy() {
        for (AdManager adManager : mAdManagers) {
            adManager.onDestroy();
        }
    }

    public void onPause() {
        for (AdManager adManager : mAdManagers) {
            adManager.onPause();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (AdManager adManager : mAdManagers) {
            adManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onResume() {
        for (AdManager adManager : mAdManagers) {
            adManager.onResume();
        }
    }

    public void purchase(AdParams adParameter) {
        for (AdManager adManager : mAdManagers) {
            adManager.purchase(adParameter);
        }
    }

    /**
     * For example, purchase(6.0) sends one AdParams with payNum 6.0 to all five managers.
     */
    public void purchase(double payNum) {
        AdParams adParameter = new AdParams();
        adParameter.payNum = payNum;
        purchase(adParameter);
    }

    public void register(AdParams adParameter) {
        for (AdManager adManager : mAdManagers) {
            adManager.register(adParameter);
        }
    }

    public void register(boolean registerResult) {
        AdParams adParameter = new AdParams();
        adParameter.registerResult = registerResult;
        register(adParameter);
    }

    public void setAgreePrivacy(boolean agreePrivacy) {
        this.agreePrivacy = agreePrivacy;
    }

    /**
     * Unlike agreePrivacy, this status is pushed to each manager directly and has no effect on
     * which managers init starts.
     */
    public void setPrivacyStatus(int privacyStatus) {
        for (AdManager adManager : mAdManagers) {
            adManager.setPrivacyStatus(privacyStatus);
        }
    }

    public void setUserUniqueId(String userUniqueId) {
        for (AdManager adManager : mAdManagers) {
            adManager.setUserUniqueId(userUniqueId);
        }
    }
}
