// Stand-in for the MSA OAID SDK (com.bun.*), which reads the device's advertising ids and cannot be had here.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers at once with the device ids held in {@link #oaid}, {@link #vaid} and {@link #aaid},
 * settings a test may change; an empty OAID means the device gives none (isSupported false).
 * Each call is kept as a line in {@link #calls} and logged.
 */
public class MdidSdkHelper {
    public static final String TAG = "MdidSdk-standin";
    /** InitSdk's code once the listener has been called. */
    public static final int INIT_OK = 0;
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static volatile String oaid = "a1b2c3d4-e5f6-4a7b-8c9d-0e1f2a3b4c5d";
    public static volatile String vaid = "";
    public static volatile String aaid = "";
    private static volatile boolean sCertInit = false;

    /** Accepts any non-empty certificate text. */
    public static boolean InitCert(Context context, String pem) {
        sCertInit = pem != null && !pem.trim().isEmpty();
        record("InitCert -> " + sCertInit);
        return sCertInit;
    }

    public static int InitSdk(Context context, boolean isDebug, com.bun.miitmdid.interfaces.IIdentifierListener listener) {
        Supplier supplier = new Supplier();
        record("InitSdk (cert " + sCertInit + ") -> " + supplier);
        if (sCertInit) {
            listener.onSupport(supplier);
        } else {
            listener.OnSupport(supplier.isSupported(), supplier);
        }
        return INIT_OK;
    }

    public static int InitSdk(Context context, boolean isDebug, com.bun.supplier.IIdentifierListener listener) {
        Supplier supplier = new Supplier();
        record("InitSdk (1.0.13) -> " + supplier);
        listener.OnSupport(supplier.isSupported(), supplier);
        return INIT_OK;
    }

    public static int InitSdk(Context context, boolean isDebug, IIdentifierListener listener) {
        Supplier supplier = new Supplier();
        record("InitSdk (1.0.10) -> " + supplier);
        listener.OnSupport(supplier.isSupported(), supplier);
        return INIT_OK;
    }

    static void record(String call) {
        calls.add(call);
        Log.i(TAG, call);
    }

    /** The ids as they were set when InitSdk ran. */
    private static final class Supplier implements com.bun.miitmdid.interfaces.IdSupplier,
            com.bun.supplier.IdSupplier, com.bun.miitmdid.supplier.IdSupplier {
        private final String mOaid = oaid;
        private final String mVaid = vaid;
        private final String mAaid = aaid;

        @Override
        public String getOAID() {
            return mOaid;
        }

        @Override
        public String getVAID() {
            return mVaid;
        }

        @Override
        public String getAAID() {
            return mAaid;
        }

        @Override
        public boolean isSupported() {
            return mOaid != null && !mOaid.isEmpty();
        }

        @Override
        public boolean isLimited() {
            return false;
        }

        @Override
        public String toString() {
            return "oaid=" + mOaid + ", vaid=" + mVaid + ", aaid=" + mAaid;
        }
    }
}
