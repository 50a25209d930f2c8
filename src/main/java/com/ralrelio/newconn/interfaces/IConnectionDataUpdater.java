/*
 * Callback taking a meter number, a remark and an IImageUpdater.
 */
package com.ralrelio.newconn.interfaces;

public interface IConnectionDataUpdater {
    public void updateConnectionParameters(String meterNo, String remark, IImageUpdater photoUpdater);
}
