package com.ralrelio.newconn.util;

import com.ralrelio.newconn.dto.ndm.NdmMeterInstalledFrom;

import java.util.Arrays;
import java.util.List;

public class NdmUtils {

    // where the new feeder meter was taken from (sent as meterInstallationSource)
    public static List<NdmMeterInstalledFrom> getMeterInstalledFrom() {
        return Arrays.asList(new NdmMeterInstalledFrom("1", "Store"),
                new NdmMeterInstalledFrom("2", "AMISP"));
    }
}
