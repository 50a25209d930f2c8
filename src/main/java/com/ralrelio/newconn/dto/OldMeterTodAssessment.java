/*
 * Holds one assessment record as eleven String fields: six header values, four numbered slot KWH
 * values and a reason, each set through the all-args constructor or a setter and read back through
 * its getter. No field is parsed, validated or defaulted, so values stay exactly as stored,
 * including null. toString renders every field for logs, and clone returns a separate instance
 * with the same values so one copy can be edited without changing the other.
 */
package com.ralrelio.newconn.dto;

public class OldMeterTodAssessment {

	/**
	 * Header values are kept as text, not numbers, so any parsing or arithmetic happens in the
	 * code that reads them; empty strings and null are both accepted unchanged.
	 */
	private String assessedHeaderKVA;
	private String assessedHeaderKVAH;
	private String assessedHeaderKW;
	private String assessedHeaderKWH;
	private String assessedHeaderRKVAH;
	private String assessedHeaderRKVAHLead;

	/**
	 * Only KWH is assessed per slot, and the slots are numbered 1 to 4 with no zero padding in the
	 * names.
	 */
	private String slotAssessedKWH1;
	private String slotAssessedKWH2;
	private String slotAssessedKWH3;
	private String slotAssessedKWH4;
	
	private String assessmentReason;

	/**
	 * Leaves every field null until setters run; clone relies on this constructor and then copies
	 * each field in.
	 */
	public OldMeterTodAssessment() {

	}

	/**
	 * Arguments are positional Strings in the order KVA, KVAH, KW, KWH, RKVAH, RKVAHLead, slots 1
	 * to 4, reason; swapping two compiles without error and silently stores values under the wrong
	 * field.
	 */
	public OldMeterTodAssessment(String assessedHeaderKVA, String assessedHeaderKVAH, String assessedHeaderKW, String assessedHeaderKWH, String assessedHeaderRKVAH, String assessedHeaderRKVAHLead, String slotAssessedKWH1, String slotAssessedKWH2, String slotAssessedKWH3, String slotAssessedKWH4, String assessmentReason) {
		this.assessedHeaderKVA = assessedHeaderKVA;
		this.assessedHeaderKVAH = assessedHeaderKVAH;
		this.assessedHeaderKW = assessedHeaderKW;
		this.assessedHeaderKWH = assessedHeaderKWH;
		this.assessedHeaderRKVAH = assessedHeaderRKVAH;
		this.assessedHeaderRKVAHLead = assessedHeaderRKVAHLead;
		this.slotAssessedKWH1 = slotAssessedKWH1;
		this.slotAssessedKWH2 = slotAssessedKWH2;
		this.slotAssessedKWH3 = slotAssessedKWH3;
		this.slotAssessedKWH4 = slotAssessedKWH4;
		this.assessmentReason = assessmentReason;
	}

	public String getAssessedHeaderKVA() {
		return assessedHeaderKVA;
	}

	public void setAssessedHeaderKVA(String assessedHeaderKVA) {
		this.assessedHeaderKVA = assessedHeaderKVA;
	}

	public String getAssessedHeaderKVAH() {
		return assessedHeaderKVAH;
	}

	public void setAssessedHeaderKVAH(String assessedHeaderKVAH) {
		this.assessedHeaderKVAH = assessedHeaderKVAH;
	}

	public String getAssessedHeaderKW() {
		return assessedHeaderKW;
	}

	public void setAssessedHeaderKW(String assessedHeaderKW) {
		this.assessedHeaderKW = assessedHeaderKW;
	}

	public String getAssessedHeaderKWH() {
		return assessedHeaderKWH;
	}

	public void setAssessedHeaderKWH(String assessedHeaderKWH) {
		this.assessedHeaderKWH = assessedHeaderKWH;
	}

	public String getAssessedHeaderRKVAH() {
		return assessedHeaderRKVAH;
	}

	public void setAssessedHeaderRKVAH(String assessedHeaderRKVAH) {
		this.assessedHeaderRKVAH = assessedHeaderRKVAH;
	}

	public String getAssessedHeaderRKVAHLead() {
		return assessedHeaderRKVAHLead;
	}

	public void setAssessedHeaderRKVAHLead(String assessedHeaderRKVAHLead) {
		this.assessedHeaderRKVAHLead = assessedHeaderRKVAHLead;
	}

	public String getSlotAssessedKWH1() {
		return slotAssessedKWH1;
	}

	public void setSlotAssessedKWH1(String slotAssessedKWH1) {
		this.slotAssessedKWH1 = slotAssessedKWH1;
	}

	public String getSlotAssessedKWH2() {
		return slotAssessedKWH2;
	}

	public void setSlotAssessedKWH2(String slotAssessedKWH2) {
		this.slotAssessedKWH2 = slotAssessedKWH2;
	}

	public String getSlotAssessedKWH3() {
		return slotAssessedKWH3;
	}

	public void setSlotAssessedKWH3(String slotAssessedKWH3) {
		this.slotAssessedKWH3 = slotAssessedKWH3;
	}

	public String getSlotAssessedKWH4() {
		return slotAssessedKWH4;
	}

	public void setSlotAssessedKWH4(String slotAssessedKWH4) {
		this.slotAssessedKWH4 = slotAssessedKWH4;
	}
	
	public String getAssessmentReason() {
		return assessmentReason;
	}

	public void setAssessmentReason(String assessmentReason) {
		this.assessmentReason = assessmentReason;
	}

	@Override
	public String toString() {
		// Each value is quoted, and Java string concatenation turns a null field into the text
		// null, so an unset KVA shows as assessedHeaderKVA='null' and cannot be told apart from
		// the literal string null.
		return "OldMeterTodAssessment{" +
										"assessedHeaderKVA='" + assessedHeaderKVA + '\'' +
										", assessedHeaderKVAH='" + assessedHeaderKVAH + '\'' +
										", assessedHeaderKW='" + assessedHeaderKW + '\'' +
										", assessedHeaderKWH='" + assessedHeaderKWH + '\'' +
										", assessedHeaderRKVAH='" + assessedHeaderRKVAH + '\'' +
										", assessedHeaderRKVAHLead='" + assessedHeaderRKVAHLead + '\'' +
										", slotAssessedKWH1='" + slotAssessedKWH1 + '\'' +
										", slotAssessedKWH2='" + slotAssessedKWH2 + '\'' +
										", slotAssessedKWH3='" + slotAssessedKWH3 + '\'' +
										", slotAssessedKWH4='" + slotAssessedKWH4 + '\'' +
										", assessmentReason='" + assessmentReason + '\'' +
										'}';
	}

	@Override
	public OldMeterTodAssessment clone() {
		// Builds the copy through the no-arg constructor and setters instead of Object.clone, so
		// no CloneNotSupportedException can arise; because String is immutable, sharing the same
		// references still gives an independent copy.
		OldMeterTodAssessment assessment = new OldMeterTodAssessment();
		assessment.setAssessedHeaderKVA(assessedHeaderKVA);
		assessment.setAssessedHeaderKVAH(assessedHeaderKVAH);
		assessment.setAssessedHeaderKW(assessedHeaderKW);
		assessment.setAssessedHeaderKWH(assessedHeaderKWH);
		assessment.setAssessedHeaderRKVAH(assessedHeaderRKVAH);
		assessment.setAssessedHeaderRKVAHLead(assessedHeaderRKVAHLead);
		assessment.setSlotAssessedKWH1(slotAssessedKWH1);
		assessment.setSlotAssessedKWH2(slotAssessedKWH2);
		assessment.setSlotAssessedKWH3(slotAssessedKWH3);
		assessment.setSlotAssessedKWH4(slotAssessedKWH4);
		// Any field added to the class must also be copied here and in toString, or clones will
		// silently leave it null.
		assessment.setAssessmentReason(assessmentReason);
		return assessment;
	}
}
