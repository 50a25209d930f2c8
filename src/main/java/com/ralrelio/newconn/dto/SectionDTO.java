/*
 * Adds nothing to SectionListMaster; HttpHandler returns the different SectionDTO from the hvds
 * package.
 */
package com.ralrelio.newconn.dto;

public class SectionDTO extends SectionListMaster {
}
