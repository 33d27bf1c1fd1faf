// Stand-in for the maker's common library entry point (com.q1.common.AndroidLibrary), which cannot be had here.
package com.q1.common;

import android.content.Context;

import com.q1.common.log.Logger;

/**
 * Holds the application context that the library's utilities (SpUtils, MetaUtils, push) work on.
 */
public class AndroidLibrary {
    private static Context sContext;

    private final int mLogLevel;

    private AndroidLibrary(int logLevel) {
        mLogLevel = logLevel;
    }

    public void init(Context context) {
        setContext(context);
        Logger.setLevel(mLogLevel);
        Logger.d("AndroidLibrary init, logLevel " + mLogLevel);
    }

    /** The latest context given to init or MetaUtils.init, as its application context. */
    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static class Builder {
        private int logLevel = 1024;

        public Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public AndroidLibrary builder() {
            return new AndroidLibrary(logLevel);
        }
    }
}
