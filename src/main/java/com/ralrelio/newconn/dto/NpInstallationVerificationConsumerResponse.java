/*
 * Wraps one NpInstallationVerificationConsumer in the shared JsonCommonResponse envelope.
 */
package com.ralrelio.newconn.dto;

public class NpInstallationVerificationConsumerResponse extends JsonCommonResponse{
    /**
     * Stays null until setConsumer runs.
     */
    private NpInstallationVerificationConsumer consumer;

    public NpInstallationVerificationConsumer getConsumer() {
        return consumer;
    }

    public void setConsumer(NpInstallationVerificationConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public String toString() {
        // responseStatus, exception and message come from JsonCommonResponse, and the consumer
        // prints through its own toString.
        return "NpInstallationVerificationConsumerResponse [consumer=" + consumer + ", responseStatus=" + responseStatus
                + ", exception=" + exception + ", message=" + message + "]";
    }

}
