/*
 * Keeps one lazily created instance per service or manager interface in a private static field.
 * Each getter binds its interface to one fixed implementation class, so changing an implementation
 * means changing that getter's constructor call. All getters share the class lock, so concurrent
 * first calls from different threads still build a single instance. The fields are private and
 * nothing here clears them, so an instance lasts as long as the class stays loaded.
 */
package com.q1.sdk.controller;

import com.q1.sdk.manager.DeviceManager;
import com.q1.sdk.manager.OnlineTimeManager;
import com.q1.sdk.manager.PermissionManager;
import com.q1.sdk.manager.PropertiesManager;
import com.q1.sdk.manager.PushManager;
import com.q1.sdk.manager.UserManager;
import com.q1.sdk.manager.ViewManager;
import com.q1.sdk.manager.impl.DeviceManagerImpl;
import com.q1.sdk.manager.impl.MobPushManagerImpl;
import com.q1.sdk.manager.impl.OnlineTimeManagerImpl;
import com.q1.sdk.manager.impl.PermissionManagerImpl;
import com.q1.sdk.manager.impl.PropertiesManagerImpl;
import com.q1.sdk.manager.impl.UserManagerImpl;
import com.q1.sdk.manager.impl.ViewManagerImpl;
import com.q1.sdk.service.ChannelService;
import com.q1.sdk.service.ConfigService;
import com.q1.sdk.service.DeviceService;
import com.q1.sdk.service.UserService;
import com.q1.sdk.service.impl.ChannelServiceImpl;
import com.q1.sdk.service.impl.ConfigServiceImpl;
import com.q1.sdk.service.impl.DeviceServiceImpl;
import com.q1.sdk.service.impl.UserServiceImpl;

/**
 * Hands out the one shared instance of each service and manager, created on first use. The
 * accessors are synchronized on the class, so a constructor may fetch another instance (as
 * DeviceManagerImpl and ViewManagerImpl do) on the same thread.
 */
public class ObjectPoolController {

    /**
     * Each field is null until its getter first runs and is assigned only inside that getter.
     */
    private static ChannelService sChannelService;
    private static ConfigService sConfigService;
    private static DeviceService sDeviceService;
    private static UserService sUserService;
    private static DeviceManager sDeviceManager;
    private static OnlineTimeManager sOnlineTimeManager;
    private static PermissionManager sPermissionManager;
    private static PropertiesManager sPropertiesManager;
    private static PushManager sPushManager;
    private static UserManager sUserManager;
    private static ViewManager sViewManager;

    /**
     * Private so the class is reached only through its static getters.
     */
    private ObjectPoolController() {
    }

    /**
     * The null check and the assignment both run under the class lock; without synchronized, two
     * threads could each see null and create separate ChannelServiceImpl objects.
     */
    public static synchronized ChannelService getChannelService() {
        if (sChannelService == null) {
            sChannelService = new ChannelServiceImpl();
        }
        return sChannelService;
    }

    public static synchronized ConfigService getConfigService() {
        if (sConfigService == null) {
            sConfigService = new ConfigServiceImpl();
        }
        return sConfigService;
    }

    public static synchronized DeviceService getDeviceService() {
        if (sDeviceService == null) {
            sDeviceService = new DeviceServiceImpl();
        }
        return sDeviceService;
    }

    public static synchronized UserService getUserService() {
        if (sUserService == null) {
            sUserService = new UserServiceImpl();
        }
        return sUserService;
    }

    public static synchronized DeviceManager getDeviceManager() {
        // If the constructor throws, the field stays null and the exception reaches the caller, so
        // the next call tries to create the instance again.
        if (sDeviceManager == null) {
            sDeviceManager = new DeviceManagerImpl();
        }
        return sDeviceManager;
    }

    public static synchronized OnlineTimeManager getOnlineTimeManager() {
        if (sOnlineTimeManager == null) {
            sOnlineTimeManager = new OnlineTimeManagerImpl();
        }
        return sOnlineTimeManager;
    }

    public static synchronized PermissionManager getPermissionManager() {
        if (sPermissionManager == null) {
            sPermissionManager = new PermissionManagerImpl();
        }
        return sPermissionManager;
    }

    public static synchronized PropertiesManager getPropertiesManager() {
        if (sPropertiesManager == null) {
            sPropertiesManager = new PropertiesManagerImpl();
        }
        return sPropertiesManager;
    }

    /**
     * MobPush; Q1Sdk.threeSDKInit starts it once the user has consented.
     */
    public static synchronized PushManager getPushManager() {
        if (sPushManager == null) {
            // The interface is backed by the MobPush implementation; this getter only creates the
            // object and does not itself start push.
            sPushManager = new MobPushManagerImpl();
        }
        return sPushManager;
    }

    /**
     * Spelled as Q1Sdk calls it.
     */
    public static synchronized UserManager getUserManger() {
        if (sUserManager == null) {
            sUserManager = new UserManagerImpl();
        }
        return sUserManager;
    }

    public static synchronized ViewManager getViewManager() {
        // A constructor that calls another getter runs while this lock is held; Java monitors are
        // re-entrant, so the nested call on the same thread proceeds instead of waiting.
        if (sViewManager == null) {
            sViewManager = new ViewManagerImpl();
        }
        return sViewManager;
    }
}
