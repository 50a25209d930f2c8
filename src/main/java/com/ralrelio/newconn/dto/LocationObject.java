/*
 * Holds a single name that callers can only read; nothing in this class assigns it.
 */
package com.ralrelio.newconn.dto;

public class LocationObject {

    private String name;

    public String getName() {
        return name;
    }
}
