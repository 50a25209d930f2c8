/*
 * Maps the same PTRatioId and PTRatioCode JSON keys as PTRatioMaster, but with literal strings, so
 * a change to one class's keys must be repeated in the other.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

public class PtRatio {
	@SerializedName("PTRatioId")
	private String ptRatioId;
	@SerializedName("PTRatioCode")
	private String ptRatioCode;
	public PtRatio() {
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
	public PtRatio(String ptRatioId, String ptRatioCode) {
		this.ptRatioId = ptRatioId;
		this.ptRatioCode = ptRatioCode;
	}
	@Override
	public String toString() {
		// The label printed is PTRatioDTO, not the class name, so log searches must use that text.
		return "PTRatioDTO [ptRatioId=" + ptRatioId + ", ptRatioCode=" + ptRatioCode + "]";
	}
}
