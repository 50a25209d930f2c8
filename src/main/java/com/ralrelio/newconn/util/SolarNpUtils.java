package com.ralrelio.newconn.util;

public class SolarNpUtils {
    private static final String NP_CONSUMER_APPLICATION_DATA_URL = "https://portal.example/api/consumer/";

    // national-portal URL for the installation data of a registration reference code
    public static String getConsumerApplicationDataUrl(String registrationReferenceCode) {
        return NP_CONSUMER_APPLICATION_DATA_URL + registrationReferenceCode + "/application-data";
    }
}
