// Stand-in for the MSA OAID SDK (com.bun.*), which reads the device's advertising ids and cannot be had here.
package com.bun.miitmdid.interfaces;

/**
 * MdidSdkHelper answers through onSupport once a certificate was accepted by InitCert, otherwise
 * through OnSupport.
 */
public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
