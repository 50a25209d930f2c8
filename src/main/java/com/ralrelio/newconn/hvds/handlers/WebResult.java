/*
 * Receives a request's outcome as text: a success body or an error message.
 */
package com.ralrelio.newconn.hvds.handlers;

public interface WebResult {
    void showOnSuccess(String result);
    void showOnError(String error);
}
