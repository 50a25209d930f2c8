/*
 * Records the outcome of uploading one checked item. The item is identified by the five fields it
 * shares by name with HvdsQualityCheckOfflineConsumerList, and the record adds resolutionOption,
 * an uploaded marker and the response text. All eight fields are Strings, with no check on their
 * values.
 */
package com.ralrelio.newconn.dto;

public class HvdsQualityCheckUploadLog {

    private String jmc_no;
    private String material;
    private String serial_no;
    private String functional_loc;
    private String dtc_code;
    private String resolutionOption;
    /**
     * uploaded is text rather than a boolean, so this class enforces no fixed set of values.
     */
    private String uploaded;
    private String response;

    /**
     * Leaves all eight fields null.
     */
    public HvdsQualityCheckUploadLog() {
    }

    /**
     * The eight String parameters follow field order; arguments swapped by mistake still compile.
     */
    public HvdsQualityCheckUploadLog(String jmc_no, String material, String serial_no, String functional_loc, String dtc_code, String resolutionOption, String uploaded, String response) {
        this.jmc_no = jmc_no;
        this.material = material;
        this.serial_no = serial_no;
        this.functional_loc = functional_loc;
        this.dtc_code = dtc_code;
        this.resolutionOption = resolutionOption;
        this.uploaded = uploaded;
        this.response = response;
    }

    public String getJmc_no() {
        return jmc_no;
    }

    public void setJmc_no(String jmc_no) {
        this.jmc_no = jmc_no;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getFunctional_loc() {
        return functional_loc;
    }

    public void setFunctional_loc(String functional_loc) {
        this.functional_loc = functional_loc;
    }

    public String getDtc_code() {
        return dtc_code;
    }

    public void setDtc_code(String dtc_code) {
        this.dtc_code = dtc_code;
    }

    public String getResolutionOption() {
        return resolutionOption;
    }

    public void setResolutionOption(String resolutionOption) {
        this.resolutionOption = resolutionOption;
    }

    public String getUploaded() {
        return uploaded;
    }

    public void setUploaded(String uploaded) {
        this.uploaded = uploaded;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }


    /**
     * Each value is wrapped in single quotes, so a null response prints as response='null' while
     * an empty one prints as response=''. This lets the two cases be told apart in logs.
     */
    @Override
    public String toString() {
        return "HvdsQualityCheckUploadLog{" +
                "jmc_no='" + jmc_no + '\'' +
                ", material='" + material + '\'' +
                ", serial_no='" + serial_no + '\'' +
                ", functional_loc='" + functional_loc + '\'' +
                ", dtc_code='" + dtc_code + '\'' +
                ", resolutionOption='" + resolutionOption + '\'' +
                ", uploaded='" + uploaded + '\'' +
                ", response='" + response + '\'' +
                '}';
    }
}
