/*
 * Obtains device advertising identifiers (OAID, VAID, AAID) through the mdid library and hands
 * them to a caller-supplied AppIdsUpdater. getDeviceIds runs CallFromReflect, which loads the
 * native library and tries to initialise a certificate read from an asset named after the package.
 * It then probes listener interface classes with Class.forName, from newer library layouts to
 * older ones. The first probe whose class exists and whose InitSdk call does not throw returns
 * that call's code, and a probe that throws falls through to the next. The identifiers arrive
 * later in the listener, not in the returned value.
 */
package com.q1.sdk.adapter;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.q1.common.util.ObjectUtils;
import com.q1.sdk.utils.Q1Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MdidAdapter {
    /**
     * Result of the latest certificate initialisation; it decides which of the first two probes
     * runs.
     */
    private boolean isCertInit = false;
    /**
     * Rebuilt on each call from the package name plus NAME_CERT, e.g. package com.example.game
     * gives "com.example.game.cert.pem".
     */
    public static String ASSET_FILE_NAME_CERT = "";

    public final static String NAME_CERT = ".cert.pem";
    public static String TAG = "MdidAdapter";
    /**
     * Receiver of the identifiers; when null, the callbacks read the ids but forward nothing.
     */
    private AppIdsUpdater _listener;
    public MdidAdapter(AppIdsUpdater listener){
        _listener = listener;
    }

    /**
     * Returns the InitSdk code of the first probe that succeeds, or -1 only when the last probe
     * throws.
     */
    private int CallFromReflect(Context context) {
            try {
                // Only Error is caught around this block, so a missing native library
                // (UnsatisfiedLinkError) leaves isCertInit false and moves on to the
                // non-certificate probe instead of aborting.
                System.loadLibrary("msaoaidsec");

                ASSET_FILE_NAME_CERT = Q1Utils.getPackName() + NAME_CERT;
                Log.d(TAG, "packName:" + ASSET_FILE_NAME_CERT);

                // If the asset cannot be read, loadPemFromAssetFile returns an empty string, and
                // InitCert receives that.
                isCertInit = MdidSdkHelper.InitCert(context, loadPemFromAssetFile(context, ASSET_FILE_NAME_CERT));

            } catch (Error e) {
                isCertInit = false;
                Log.d(TAG, "exception:" + e.getMessage());
            }
            Log.d(TAG, "InitCert:" + isCertInit);
            if (isCertInit){
                try {
                    Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
                    Log.d(TAG, "移动安全联盟1.1.0及以上版本");
                    // This listener delivers the identifiers through the single-argument
                    // onSupport; the two-argument OnSupport is left empty.
                    return MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                        public void OnSupport(boolean isSupport, IdSupplier _supplier) {
                        }

                        @Override
                        public void onSupport(IdSupplier idSupplier) {
                            // A null supplier means no ids are available, so nothing is forwarded.
                            if(idSupplier == null){
                                return;
                            }
                            String oaid = idSupplier.getOAID();
                            String vaid = idSupplier.getVAID();
                            String aaid = idSupplier.getAAID();
                            boolean supported = idSupplier.isSupported();
                            boolean limit = idSupplier.isLimited();

                            // isSupported and isLimited are only logged; the ids are forwarded
                            // whatever their values.
                            Log.e(TAG, "isSupported:" + supported + ",isLimited:" + limit);

                            if (_listener != null) {
                                _listener.OnIdsAvalid(oaid,vaid,aaid);
                            }

                        }
                    });

                } catch (Exception e) {
                    // fall back to the older SDK versions below
                }
            }else{
                try {
                    Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
                    Log.d(TAG, "移动安全联盟1.0.23至1.0.30");
                    // Without a certificate the same interface is used, but delivery goes through
                    // the two-argument OnSupport, and onSupport is left empty.
                    return MdidSdkHelper.InitSdk(context, true, new com.bun.miitmdid.interfaces.IIdentifierListener() {
                        public void OnSupport(boolean isSupport, com.bun.miitmdid.interfaces.IdSupplier _supplier) {
                            if(_supplier == null){
                                return;
                            }
                            String oaid = _supplier.getOAID();
                            String vaid = _supplier.getVAID();
                            String aaid = _supplier.getAAID();

                            if (_listener != null) {
                                _listener.OnIdsAvalid(oaid,vaid,aaid);
                            }

                        }

                        @Override
                        public void onSupport(com.bun.miitmdid.interfaces.IdSupplier _supplier) {
                        }
                    });

                } catch (Exception e) {
                    // fall back to the older SDK versions below
                }
            }
            // Older layout under com.bun.supplier; on this path JLibrary.InitEntry runs before
            // InitSdk.
            try {
            	Class.forName("com.bun.supplier.IIdentifierListener");
            	Log.d(TAG, "移动安全联盟1.0.13");
            	JLibrary.InitEntry(context);
                return MdidSdkHelper.InitSdk(context, true, new com.bun.supplier.IIdentifierListener() {
                		@Override
                		public void OnSupport(boolean isSupport, com.bun.supplier.IdSupplier _supplier) {
                			if(_supplier == null){
                                return;
                            }
                            String oaid = _supplier.getOAID();
                            String vaid = _supplier.getVAID();
                            String aaid = _supplier.getAAID();

                            if (_listener != null) {
                                _listener.OnIdsAvalid(oaid,vaid,aaid);
                            }
                			
                		}
                	});
            } catch (Exception e) {
                // fall back to the oldest SDK version below
            }
            
            
            // Oldest layout; any exception here, including the class not being found, ends the
            // chain with -1.
            try {
            	Class.forName("com.bun.miitmdid.core.IIdentifierListener");
            	Log.d(TAG, "移动安全联盟1.0.10");
            	JLibrary.InitEntry(context);
                return MdidSdkHelper.InitSdk(context, true, new com.bun.miitmdid.core.IIdentifierListener() {
                    @Override
                    public void OnSupport(boolean isSupport, com.bun.miitmdid.supplier.IdSupplier _supplier) {
                        if(_supplier == null){
                            return;
                        }
                        String oaid = _supplier.getOAID();
                        String vaid = _supplier.getVAID();
                        String aaid = _supplier.getAAID();

                        if (_listener != null) {
                            _listener.OnIdsAvalid(oaid,vaid,aaid);
                        }
                    }
                });
            } catch (Exception e) {
            	return -1;
            }
    }

    /**
     * Single callback carrying the three identifier strings in OAID, VAID, AAID order.
     */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaids, String vaids, String aaids);
    }


    /**
     * Reads the whole asset as text and appends a newline after each line, so the PEM line
     * structure is kept. It returns "" on IOException, and the stream goes to closeQuietly in
     * finally on both paths.
     */
    public static String loadPemFromAssetFile(Context context, String assetFileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(assetFileName);
            BufferedReader in = new BufferedReader(new InputStreamReader(is));

            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }

            return builder.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed:" +  e.getMessage());
        } finally {
            ObjectUtils.closeQuietly(is);
        }
        return "";
    }
    


    
    /**
     * Public entry point; logs CallFromReflect's code and returns it unchanged.
     */
    public int getDeviceIds(Context context) {
    	int ret = CallFromReflect(context);
        Log.d(TAG, "return value: " + ret);
        return ret;
    }
}
