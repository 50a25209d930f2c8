/*
 * Adds nothing to JsonCommonResponse; an instance carries only the inherited status, message and
 * exception fields.
 */
package com.ralrelio.newconn.dto;

public class ChangePasswordResponse extends JsonCommonResponse {
}
