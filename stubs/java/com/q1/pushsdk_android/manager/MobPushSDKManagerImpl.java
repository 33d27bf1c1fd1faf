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
import org.json.JSONException;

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
    /** Intent extra holding a JSON array of the opened push's extras objects. */
    public static final String EXTRA_PUSH_EXTRAS = "q1_push_extras";
    public static final int MESSAGE_NOTIFY = 1;
    public static final int MESSAGE_OPENED = 2;
    private static final String SP_RID = "q1_push_rid";
    private static final MobPushSDKManagerImpl INSTANCE = new MobPushSDKManagerImpl();

    private final List<NotificationReceiver<String>> mReceivers = new CopyOnWriteArrayList<>();
    private Context mContext;
    private boolean mInit;
    private boolean mGranted;
    private boolean mStopped = true;
    private int mDomainAbroad;

    public static MobPushSDKManagerImpl getInstance() {
        return INSTANCE;
    }

    /** (Re)starts the service: receivers of an earlier init are dropped; consent is asked anew. */
    public void init() {
        mContext = AndroidLibrary.getContext();
        mReceivers.clear();
        mGranted = false;
        mStopped = true;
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
        mStopped = !granted;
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
        if (context != null) {
            mContext = context.getApplicationContext();
        }
    }

    /** 1 = the service's abroad domain. */
    public void setDomainAbroad(int domainAbroad) {
        mDomainAbroad = domainAbroad;
        Logger.d("push domain abroad " + domainAbroad);
    }

    /** The opened push's extras from EXTRA_PUSH_EXTRAS; null when absent or not a JSON array. */
    public JSONArray parseMainPluginPushIntent(Intent intent) {
        String extras = intent == null ? null : intent.getStringExtra(EXTRA_PUSH_EXTRAS);
        if (TextUtils.isEmpty(extras)) {
            return null;
        }
        try {
            return new JSONArray(extras);
        } catch (JSONException e) {
            Logger.d("push intent extras not a JSON array, " + e.getMessage());
            return null;
        }
    }

    public boolean isPushStopped() {
        return mStopped;
    }

    /** Push restarts only where it may run: after init and consent. */
    public void restartPush() {
        mStopped = !(mInit && mGranted);
    }

    /**
     * Hands a received message (MESSAGE_NOTIFY, MESSAGE_OPENED, else a custom one) with its extras
     * to every receiver. Returns false, delivering nothing, while push is stopped.
     */
    public boolean deliverMessage(int kind, HashMap<String, String> extras) {
        if (mStopped) {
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
