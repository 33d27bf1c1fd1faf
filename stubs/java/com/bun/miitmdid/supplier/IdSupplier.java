// Stand-in for the MSA OAID SDK (com.bun.*), which reads the device's advertising ids and cannot be had here.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
