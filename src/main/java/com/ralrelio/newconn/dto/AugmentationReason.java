/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.ralrelio.newconn.dto;

public class AugmentationReason {
}
