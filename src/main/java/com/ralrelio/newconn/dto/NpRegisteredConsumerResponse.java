/*
 * Holds a reply made of a header object, a raw payload string and a registered-consumer object,
 * each read and replaced through plain getters and setters with no checks.
 */
package com.ralrelio.newconn.dto;

public class NpRegisteredConsumerResponse {

    private NpResponseHeader header;
    private String payload;
    /**
     * Not set by either constructor, so it stays null until setRegisteredConsumer is called.
     */
    private NpRegisteredConsumerService registeredConsumer;

    public NpRegisteredConsumerResponse() {
    }

    /**
     * Fills only header and payload, so getRegisteredConsumer() returns null afterwards.
     */
    public NpRegisteredConsumerResponse(NpResponseHeader header, String payload) {
        this.header = header;
        this.payload = payload;
    }

    public NpResponseHeader getHeader() {
        return header;
    }

    public void setHeader(NpResponseHeader header) {
        this.header = header;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public NpRegisteredConsumerService getRegisteredConsumer() {
        return registeredConsumer;
    }

    public void setRegisteredConsumer(NpRegisteredConsumerService registeredConsumer) {
        this.registeredConsumer = registeredConsumer;
    }

    /**
     * Only the payload is wrapped in single quotes; header and registeredConsumer print through
     * their own toString(), or as null.
     */
    @Override
    public String toString() {
        return "NpRegisteredConsumerResponse{" +
                "header=" + header +
                ", payload='" + payload + '\'' +
                ", registeredConsumer=" + registeredConsumer +
                '}';
    }
}
