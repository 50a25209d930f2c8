/*
 * Maps a PT ratio entry between JSON and Java through Gson, with the JSON keys held in public
 * constants so other code can refer to the same names.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

public class PTRatioMaster {

	/**
	 * These constants feed the SerializedName annotations below, so renaming a constant changes
	 * the JSON key Gson reads and writes.
	 */
	public final static String KEY_PT_RATIO_ID = "PTRatioId";
	public final static String KEY_PT_RATIO_CODE = "PTRatioCode";
	@SerializedName(KEY_PT_RATIO_ID)
	private String ptRatioId;
	@SerializedName(KEY_PT_RATIO_CODE)
	private String ptRatioCode;
	public PTRatioMaster(String ptRatioId, String ptRatioCode) {
		this.ptRatioId = ptRatioId;
		this.ptRatioCode = ptRatioCode;
	}
	public PTRatioMaster(){

	}
	public String getPtRatioId() {
		return ptRatioId;
	}
	public void setPtRatioId(String ptRatioId) {
		this.ptRatioId = ptRatioId;
	}
	public String getPtRatioCode() {
		return ptRatioCode;
	}
	public void setPtRatioCode(String ptRatioCode) {
		this.ptRatioCode = ptRatioCode;
	}
	@Override
	public String toString() {
		return "PTRatioMaster [ptRatioId=" + ptRatioId + ", ptRatioCode=" + ptRatioCode + "]";
	}


}
