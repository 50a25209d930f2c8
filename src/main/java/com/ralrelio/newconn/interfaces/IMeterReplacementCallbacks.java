/*
 * Callbacks through which a meter replacement flow reports consumer info, type choices, offline
 * saving, application creation and a series of NdmFeeder steps. The meter-selection,
 * replacement-selection and old-meter callbacks are each handed the NdmFeeder chosen earlier, so
 * an implementer need not store it.
 */
package com.ralrelio.newconn.interfaces;

import com.ralrelio.newconn.dto.JsonRequestMeterReplacement;
import com.ralrelio.newconn.dto.MeterReplacementConsInfo;
import com.ralrelio.newconn.dto.MeterReplacementDropDownData;
import com.ralrelio.newconn.dto.MeterReplacementOfflineDto;
import com.ralrelio.newconn.dto.ndm.NdmFeeder;
import com.ralrelio.newconn.dto.ndm.NdmFeederMeter;
import com.ralrelio.newconn.dto.ndm.NdmFeederMeterNewMeterDetails;
import com.ralrelio.newconn.dto.ndm.NdmFeederMeterOldMeterEntries;
import com.ralrelio.newconn.dto.ndm.NdmFeederMeterReplacementDropdown;

public interface IMeterReplacementCallbacks {
    public void onConsumerInfoReceived(MeterReplacementConsInfo consInfo);

    void onConsumerInfoNextButtonClick();

    /**
     * Takes urban before rural, the reverse of onMeterReplacementTypeSelection; both are plain
     * Strings, so a swapped call still compiles.
     */
    void onMeterReplacementOfflineTypeSelection(String urban, String rural, boolean isOffline);

    void onMeterReplacementApplicationSaveOffline(MeterReplacementConsInfo dto, JsonRequestMeterReplacement selections, boolean isOffline);

    void onMeterReplacementApplicationCreation(MeterReplacementConsInfo dto, JsonRequestMeterReplacement selections, boolean isOffline);

    /**
     * Overload of the three-argument form; passing a MeterReplacementOfflineDto selects this one.
     */
    void onMeterReplacementApplicationSaveOffline(MeterReplacementOfflineDto offlineDto);

    void onMeterReplacementOfflineApplicationCreation(MeterReplacementOfflineDto dto, MeterReplacementDropDownData selections);


    void onMeterReplacementTypeSelection(String ruralCode, String urbanCode, boolean isOfflineMode);

    void onNdmFeederSelection(NdmFeeder selectedNdmFeeder);

    void onNdmFeederMeterSelection(NdmFeederMeter selectedNdmFeederMeter,NdmFeeder selectedNdmFeeder);

    void onNdmFeederReplacementSelection(NdmFeederMeter selectedNdmFeederMeter,NdmFeeder selectedNdmFeeder);

    /**
     * Also receives the replacement dropdown choice and the old-meter entries.
     */
    void onNdmFeederOldMeterNextSelection(NdmFeederMeter selectedNdmFeederMeter, NdmFeeder selectedNdmFeeder, NdmFeederMeterReplacementDropdown replacementDropdown,
                                          NdmFeederMeterOldMeterEntries meterOldMeterEntries);

    /**
     * Receives only the new-meter details, none of the earlier selections.
     */
    void onNdmFeederMeterReplacementSubmitClick(NdmFeederMeterNewMeterDetails meterNewMeterDetails);
}
