/*
 * Same scheme code and name as MaterialSchemeMaster, under a separate type name.
 */
package com.ralrelio.newconn.dto;

public class MaterialScheme extends MaterialSchemeMaster {
}
