// Stand-in for the MSA OAID SDK (com.bun.*), which reads the device's advertising ids and cannot be had here.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
