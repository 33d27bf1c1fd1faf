// Stand-in for the U8 channel framework's single-player order (com.u8.sdk.U8Order; the framework is not
// available here). Only its type is used (U8InitListener.onSinglePayResult).
package com.u8.sdk;

public class U8Order {
}
