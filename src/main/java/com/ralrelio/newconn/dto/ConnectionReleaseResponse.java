/*
 * Holds one responseStatus string that can be read through its getter; nothing in the class sets
 * it, so it stays null unless filled some other way.
 */
package com.ralrelio.newconn.dto;

public class ConnectionReleaseResponse {

    private String responseStatus;

    public String getResponseStatus() {
        return responseStatus;
    }
}
