// Stand-in for the maker's push library (com.q1.pushsdk_android.manager.MobPushSDKManagerImpl, over MobPush), which cannot be had here.
package com.q1.pushsdk_android.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.q1.common.AndroidLibrary;
import com.q1.common.log.Logger;
import com.q1.common.util.SpUtils;
import com.q1.pushsdk_android.callback.NotificationReceiver;
import com.q1.pushsdk_android.callback.ResultCallback;
import com.q1.pushsdk_android.callback.RidCallback;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A local push service. After init and a granted privacy submission push runs and the device has
 * a registration id, made once and kept in the common preferences. Messages reach the receivers
 * through deliverMessage (no server pushes here). Callbacks answer at once on the caller's thread.
 */
public class MobPushSDKManagerImpl {
    public static final int MESSAGE_NOTIFY = 1;
    public static final int MESSAGE_OPENED = 2;
    private static final String SP_RID = "q1_push_rid";
    private static final MobPushSDKManagerImpl INSTANCE = new MobPushSDKManagerImpl();

    private final List<NotificationReceiver<String>> mReceivers = new CopyOnWriteArrayList<>();
    private Context mContext;
    private boolean mInit;
    private boolean mGranted;

    public static MobPushSDKManagerImpl getInstance() {
        return INSTANCE;
    }

    /** (Re)starts the service: receivers of an earlier init are dropped; consent is asked anew. */
    public void init() {
        mContext = AndroidLibrary.getContext();
        mReceivers.clear();
        mGranted = false;
        mInit = true;
        Logger.d("push init");
    }

    public void addPushReceiver(NotificationReceiver<String> receiver) {
        if (receiver != null && !mReceivers.contains(receiver)) {
            mReceivers.add(receiver);
        }
    }

    /** Push runs only with consent; before init the submission fails. */
    public void submitPolicyGrantResult(boolean granted, ResultCallback callback) {
        if (!mInit) {
            callback.onFailure(new IllegalStateException("push not initialized"));
            return;
        }
        mGranted = granted;
        Logger.d("push privacy grant " + granted);
        callback.onComplete(granted);
    }

    /** Answers "" without init and consent. */
    public void getRegistrationId(RidCallback<String> callback) {
        String rid = "";
        if (mInit && mGranted) {
            rid = SpUtils.getString(SP_RID);
            if (TextUtils.isEmpty(rid)) {
                rid = UUID.randomUUID().toString().replace("-", "");
                SpUtils.putString(SP_RID, rid);
            }
        }
        callback.onCallback(rid);
    }

    public void initializeApp(Context context) {
        Logger.d("push initializeApp");
    }

    public void setDomainAbroad(int domainAbroad) {
        Logger.d("push domain abroad " + domainAbroad);
    }

    /** No push intents are parsed here. */
    public JSONArray parseMainPluginPushIntent(Intent intent) {
        return null;
    }

    public boolean isPushStopped() {
        return false;
    }

    public void restartPush() {
        Logger.d("push restart");
    }

    /**
     * Hands a received message (MESSAGE_NOTIFY, MESSAGE_OPENED, else a custom one) with its extras
     * to every receiver. Returns false, delivering nothing, before init and consent.
     */
    public boolean deliverMessage(int kind, HashMap<String, String> extras) {
        if (!(mInit && mGranted)) {
            return false;
        }
        for (NotificationReceiver<String> receiver : mReceivers) {
            if (kind == MESSAGE_OPENED) {
                receiver.onNotifyMessageOpenedReceive(mContext, extras);
            } else if (kind == MESSAGE_NOTIFY) {
                receiver.onNotifyMessageReceive(mContext, extras);
            } else {
                receiver.onCustomMessageReceive(mContext, extras);
            }
        }
        return true;
    }
}
