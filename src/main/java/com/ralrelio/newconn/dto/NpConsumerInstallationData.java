/*
 * Same fields and behaviour as NpRegisteredConsumerResponse under a distinct type name.
 */
package com.ralrelio.newconn.dto;

public class NpConsumerInstallationData extends NpRegisteredConsumerResponse {
}
