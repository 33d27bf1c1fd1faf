// Stand-in for the U8 channel framework's pay plug-in type (com.u8.sdk.IPay; the framework is not
// available here). The framework creates the pay plug-in named in its asset and hands it each pay.
package com.u8.sdk;

public interface IPay {

    void pay(PayParams params);
}
