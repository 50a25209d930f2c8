/*
 * Declares no fields or methods; instances carry nothing beyond what Object provides.
 */
package com.ralrelio.newconn.dto.ndm;

public class NdmTown {
}
