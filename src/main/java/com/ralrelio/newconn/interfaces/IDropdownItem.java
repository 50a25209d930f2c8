/*
 * Items supplying their own dropdown text; a lambda can implement it.
 */
package com.ralrelio.newconn.interfaces;

@FunctionalInterface
public interface IDropdownItem {
    String getDropdownFormat();
}
