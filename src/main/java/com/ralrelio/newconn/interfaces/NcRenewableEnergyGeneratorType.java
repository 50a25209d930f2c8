/*
 * Integer codes 1 to 5 for generator kinds; interface fields are implicitly public static final.
 */
package com.ralrelio.newconn.interfaces;

public interface NcRenewableEnergyGeneratorType {
    public static final int SOLAR = 1;
    public static final int WIND = 2;
    public static final int HYDRO = 3;
    public static final int BIOMASS = 4;
    public static final int BIOFUEL = 5;
}
