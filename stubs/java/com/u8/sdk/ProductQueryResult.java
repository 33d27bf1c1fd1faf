// Stand-in for the U8 channel framework's product query result (com.u8.sdk.ProductQueryResult; the
// framework is not available here). Only its type is used (U8InitListener.onProductQueryResult).
package com.u8.sdk;

public class ProductQueryResult {
}
