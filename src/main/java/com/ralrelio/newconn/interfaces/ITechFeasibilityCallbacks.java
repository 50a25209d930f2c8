/*
 * Four callbacks, each handing the implementer a populated list of strings of the kind its method
 * names.
 */
package com.ralrelio.newconn.interfaces;

import java.util.List;

public interface ITechFeasibilityCallbacks {
    public void onBillingUnitListPopulate(List<String> billingUnitList);

    void onBuDtcListPopulated(List<String> dtcList);

    void onSubstationListPopulate(List<String> substationList);

    void onSubstationFeederListPopulate(List<String> substationFeederList);
}
