/*
 * HVDS-package name for SectionListMaster, adding no fields or behaviour of its own.
 */
package com.ralrelio.newconn.hvds.dto;

import com.ralrelio.newconn.dto.SectionListMaster;

public class SectionDTO extends SectionListMaster {
}
