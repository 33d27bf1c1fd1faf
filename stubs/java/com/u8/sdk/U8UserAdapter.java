// Stand-in for the U8 channel framework's base of user plug-ins (com.u8.sdk.U8UserAdapter; the framework
// is not available here). The framework creates the plug-in named in its asset and calls these.
package com.u8.sdk;

public abstract class U8UserAdapter {

    /** Whether the plug-in supports the named method ("login", "logout", "queryAntiAddiction", ...). */
    public abstract boolean isSupportMethod(String methodName);

    public abstract void login();

    public abstract void switchLogin();

    public abstract void logout();

    public abstract void submitExtraData(UserExtraData extraData);

    /** Answers through U8SDK.onResult(27 or 29, real-name status). */
    public abstract void queryAntiAddiction();
}
