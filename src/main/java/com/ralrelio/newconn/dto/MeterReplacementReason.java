/*
 * Reason code and description taken unchanged from MeterReplacementReasonMaster.
 */
package com.ralrelio.newconn.dto;

public class MeterReplacementReason extends MeterReplacementReasonMaster {
}
