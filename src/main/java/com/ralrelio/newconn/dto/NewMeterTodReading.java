/*
 * Holds one set of meter readings as plain text: a header group plus four numbered slot groups,
 * each with the same six kinds of reading (KW, KWH, KVA, KVAH, RKVAH and RKVAHLead). Callers
 * either pass all thirty values to the full constructor at once, or create an empty instance and
 * fill it through the setters. Values are read back with the matching getters, and toString
 * renders every field for logging. Nothing is parsed, converted, validated or computed, so any
 * text, an empty string or null passes through unchanged.
 */
package com.ralrelio.newconn.dto;

/**
 * Equality is not overridden, so two instances with identical readings are still unequal under
 * equals and usually hash differently; compare field by field when matching readings.
 */
public class NewMeterTodReading {
	
	/**
	 * The header group has the same six kinds of reading that each slot repeats, and every field
	 * is a String, so numeric formatting is whatever the producer supplied.
	 */
	private String headerReadingKW;
	private String headerReadingKWH;
	private String headerReadingKVA;
	private String headerReadingKVAH;
	private String headerReadingRKVAH;
	private String headerReadingRKVAHLead;
	
	/**
	 * Slot 1 fields use a two-digit suffix 01 for the first five readings but a plain 1 for the
	 * Lead reading, and the accessor names follow the same pattern; the other slots do the same.
	 */
	private String slotReadingKW01;
	private String slotReadingKWH01;
	private String slotReadingKVA01;
	private String slotReadingKVAH01;
	private String slotReadingRKVAH01;
	private String slotReadingRKVAHLead1;
	
	/**
	 * Slot 2 uses the same six kinds of reading in the same order as slot 1.
	 */
	private String slotReadingKW02;
	private String slotReadingKWH02;
	private String slotReadingKVA02;
	private String slotReadingKVAH02;
	private String slotReadingRKVAH02;
	private String slotReadingRKVAHLead2;
	
	/**
	 * Slot 3 uses the same six kinds of reading in the same order as slot 1.
	 */
	private String slotReadingKW03;
	private String slotReadingKWH03;
	private String slotReadingKVA03;
	private String slotReadingKVAH03;
	private String slotReadingRKVAH03;
	private String slotReadingRKVAHLead3;
	
	/**
	 * Slot 4 is the last group; no slot beyond 04 exists in the constructor, accessors or
	 * toString.
	 */
	private String slotReadingKW04;
	private String slotReadingKWH04;
	private String slotReadingKVA04;
	private String slotReadingKVAH04;
	private String slotReadingRKVAH04;
	private String slotReadingRKVAHLead4;
	
	/**
	 * Leaves all thirty fields null until setters are called, so a reader must expect null for any
	 * reading that was never set.
	 */
	public NewMeterTodReading() {
		super();
	}

	/**
	 * Parameters are positional and all String: the six header values come first, then six per
	 * slot from 1 to 4, each in the order KW, KWH, KVA, KVAH, RKVAH, RKVAHLead. Swapping two
	 * arguments still compiles and silently stores a reading in the wrong field.
	 */
	public NewMeterTodReading(String headerReadingKW, String headerReadingKWH, String headerReadingKVA,
			String headerReadingKVAH, String headerReadingRKVAH, String headerReadingRKVAHLead, String slotReadingKW01,
			String slotReadingKWH01, String slotReadingKVA01, String slotReadingKVAH01, String slotReadingRKVAH01,
			String slotReadingRKVAHLead1, String slotReadingKW02, String slotReadingKWH02, String slotReadingKVA02,
			String slotReadingKVAH02, String slotReadingRKVAH02, String slotReadingRKVAHLead2, String slotReadingKW03,
			String slotReadingKWH03, String slotReadingKVA03, String slotReadingKVAH03, String slotReadingRKVAH03,
			String slotReadingRKVAHLead3, String slotReadingKW04, String slotReadingKWH04, String slotReadingKVA04,
			String slotReadingKVAH04, String slotReadingRKVAH04, String slotReadingRKVAHLead4) {
		// Each assignment copies one parameter into the field of the same name, in declaration
		// order; no argument is checked, so null or blank values are stored as given.
		super();
		this.headerReadingKW = headerReadingKW;
		this.headerReadingKWH = headerReadingKWH;
		this.headerReadingKVA = headerReadingKVA;
		this.headerReadingKVAH = headerReadingKVAH;
		this.headerReadingRKVAH = headerReadingRKVAH;
		this.headerReadingRKVAHLead = headerReadingRKVAHLead;
		this.slotReadingKW01 = slotReadingKW01;
		this.slotReadingKWH01 = slotReadingKWH01;
		this.slotReadingKVA01 = slotReadingKVA01;
		this.slotReadingKVAH01 = slotReadingKVAH01;
		this.slotReadingRKVAH01 = slotReadingRKVAH01;
		this.slotReadingRKVAHLead1 = slotReadingRKVAHLead1;
		this.slotReadingKW02 = slotReadingKW02;
		this.slotReadingKWH02 = slotReadingKWH02;
		this.slotReadingKVA02 = slotReadingKVA02;
		this.slotReadingKVAH02 = slotReadingKVAH02;
		this.slotReadingRKVAH02 = slotReadingRKVAH02;
		this.slotReadingRKVAHLead2 = slotReadingRKVAHLead2;
		this.slotReadingKW03 = slotReadingKW03;
		this.slotReadingKWH03 = slotReadingKWH03;
		this.slotReadingKVA03 = slotReadingKVA03;
		this.slotReadingKVAH03 = slotReadingKVAH03;
		this.slotReadingRKVAH03 = slotReadingRKVAH03;
		this.slotReadingRKVAHLead3 = slotReadingRKVAHLead3;
		this.slotReadingKW04 = slotReadingKW04;
		this.slotReadingKWH04 = slotReadingKWH04;
		this.slotReadingKVA04 = slotReadingKVA04;
		this.slotReadingKVAH04 = slotReadingKVAH04;
		this.slotReadingRKVAH04 = slotReadingRKVAH04;
		this.slotReadingRKVAHLead4 = slotReadingRKVAHLead4;
	}

	/**
	 * Getters return the stored String reference directly; Strings are immutable, so a caller
	 * cannot change this object through the returned value.
	 */
	public String getHeaderReadingKW() {
		return headerReadingKW;
	}

	/**
	 * Setters replace the field without trimming or validation, and passing null clears a reading
	 * back to its unset state.
	 */
	public void setHeaderReadingKW(String headerReadingKW) {
		this.headerReadingKW = headerReadingKW;
	}

	public String getHeaderReadingKWH() {
		return headerReadingKWH;
	}

	public void setHeaderReadingKWH(String headerReadingKWH) {
		this.headerReadingKWH = headerReadingKWH;
	}

	public String getHeaderReadingKVA() {
		return headerReadingKVA;
	}

	public void setHeaderReadingKVA(String headerReadingKVA) {
		this.headerReadingKVA = headerReadingKVA;
	}

	public String getHeaderReadingKVAH() {
		return headerReadingKVAH;
	}

	public void setHeaderReadingKVAH(String headerReadingKVAH) {
		this.headerReadingKVAH = headerReadingKVAH;
	}

	public String getHeaderReadingRKVAH() {
		return headerReadingRKVAH;
	}

	public void setHeaderReadingRKVAH(String headerReadingRKVAH) {
		this.headerReadingRKVAH = headerReadingRKVAH;
	}

	public String getHeaderReadingRKVAHLead() {
		return headerReadingRKVAHLead;
	}

	public void setHeaderReadingRKVAHLead(String headerReadingRKVAHLead) {
		this.headerReadingRKVAHLead = headerReadingRKVAHLead;
	}

	/**
	 * Slot getters and setters follow the same plain pattern as the header ones, one pair per
	 * field, with no link between a slot value and its header counterpart.
	 */
	public String getSlotReadingKW01() {
		return slotReadingKW01;
	}

	public void setSlotReadingKW01(String slotReadingKW01) {
		this.slotReadingKW01 = slotReadingKW01;
	}

	public String getSlotReadingKWH01() {
		return slotReadingKWH01;
	}

	public void setSlotReadingKWH01(String slotReadingKWH01) {
		this.slotReadingKWH01 = slotReadingKWH01;
	}

	public String getSlotReadingKVA01() {
		return slotReadingKVA01;
	}

	public void setSlotReadingKVA01(String slotReadingKVA01) {
		this.slotReadingKVA01 = slotReadingKVA01;
	}

	public String getSlotReadingKVAH01() {
		return slotReadingKVAH01;
	}

	public void setSlotReadingKVAH01(String slotReadingKVAH01) {
		this.slotReadingKVAH01 = slotReadingKVAH01;
	}

	public String getSlotReadingRKVAH01() {
		return slotReadingRKVAH01;
	}

	public void setSlotReadingRKVAH01(String slotReadingRKVAH01) {
		this.slotReadingRKVAH01 = slotReadingRKVAH01;
	}

	/**
	 * The accessor is named Lead1, not Lead01, to match the field; searching for a 01 suffix will
	 * not find it.
	 */
	public String getSlotReadingRKVAHLead1() {
		return slotReadingRKVAHLead1;
	}

	public void setSlotReadingRKVAHLead1(String slotReadingRKVAHLead1) {
		this.slotReadingRKVAHLead1 = slotReadingRKVAHLead1;
	}

	public String getSlotReadingKW02() {
		return slotReadingKW02;
	}

	public void setSlotReadingKW02(String slotReadingKW02) {
		this.slotReadingKW02 = slotReadingKW02;
	}

	public String getSlotReadingKWH02() {
		return slotReadingKWH02;
	}

	public void setSlotReadingKWH02(String slotReadingKWH02) {
		this.slotReadingKWH02 = slotReadingKWH02;
	}

	public String getSlotReadingKVA02() {
		return slotReadingKVA02;
	}

	public void setSlotReadingKVA02(String slotReadingKVA02) {
		this.slotReadingKVA02 = slotReadingKVA02;
	}

	public String getSlotReadingKVAH02() {
		return slotReadingKVAH02;
	}

	public void setSlotReadingKVAH02(String slotReadingKVAH02) {
		this.slotReadingKVAH02 = slotReadingKVAH02;
	}

	public String getSlotReadingRKVAH02() {
		return slotReadingRKVAH02;
	}

	public void setSlotReadingRKVAH02(String slotReadingRKVAH02) {
		this.slotReadingRKVAH02 = slotReadingRKVAH02;
	}

	/**
	 * Slot 2 Lead accessors likewise end in 2 rather than 02.
	 */
	public String getSlotReadingRKVAHLead2() {
		return slotReadingRKVAHLead2;
	}

	public void setSlotReadingRKVAHLead2(String slotReadingRKVAHLead2) {
		this.slotReadingRKVAHLead2 = slotReadingRKVAHLead2;
	}

	public String getSlotReadingKW03() {
		return slotReadingKW03;
	}

	public void setSlotReadingKW03(String slotReadingKW03) {
		this.slotReadingKW03 = slotReadingKW03;
	}

	public String getSlotReadingKWH03() {
		return slotReadingKWH03;
	}

	public void setSlotReadingKWH03(String slotReadingKWH03) {
		this.slotReadingKWH03 = slotReadingKWH03;
	}

	public String getSlotReadingKVA03() {
		return slotReadingKVA03;
	}

	public void setSlotReadingKVA03(String slotReadingKVA03) {
		this.slotReadingKVA03 = slotReadingKVA03;
	}

	public String getSlotReadingKVAH03() {
		return slotReadingKVAH03;
	}

	public void setSlotReadingKVAH03(String slotReadingKVAH03) {
		this.slotReadingKVAH03 = slotReadingKVAH03;
	}

	public String getSlotReadingRKVAH03() {
		return slotReadingRKVAH03;
	}

	public void setSlotReadingRKVAH03(String slotReadingRKVAH03) {
		this.slotReadingRKVAH03 = slotReadingRKVAH03;
	}

	/**
	 * Slot 3 Lead accessors likewise end in 3 rather than 03.
	 */
	public String getSlotReadingRKVAHLead3() {
		return slotReadingRKVAHLead3;
	}

	public void setSlotReadingRKVAHLead3(String slotReadingRKVAHLead3) {
		this.slotReadingRKVAHLead3 = slotReadingRKVAHLead3;
	}

	public String getSlotReadingKW04() {
		return slotReadingKW04;
	}

	public void setSlotReadingKW04(String slotReadingKW04) {
		this.slotReadingKW04 = slotReadingKW04;
	}

	public String getSlotReadingKWH04() {
		return slotReadingKWH04;
	}

	public void setSlotReadingKWH04(String slotReadingKWH04) {
		this.slotReadingKWH04 = slotReadingKWH04;
	}

	public String getSlotReadingKVA04() {
		return slotReadingKVA04;
	}

	public void setSlotReadingKVA04(String slotReadingKVA04) {
		this.slotReadingKVA04 = slotReadingKVA04;
	}

	public String getSlotReadingKVAH04() {
		return slotReadingKVAH04;
	}

	public void setSlotReadingKVAH04(String slotReadingKVAH04) {
		this.slotReadingKVAH04 = slotReadingKVAH04;
	}

	public String getSlotReadingRKVAH04() {
		return slotReadingRKVAH04;
	}

	public void setSlotReadingRKVAH04(String slotReadingRKVAH04) {
		this.slotReadingRKVAH04 = slotReadingRKVAH04;
	}

	/**
	 * Slot 4 Lead accessors likewise end in 4 rather than 04.
	 */
	public String getSlotReadingRKVAHLead4() {
		return slotReadingRKVAHLead4;
	}

	public void setSlotReadingRKVAHLead4(String slotReadingRKVAHLead4) {
		this.slotReadingRKVAHLead4 = slotReadingRKVAHLead4;
	}

	/**
	 * Lists every field in declaration order, header first and then slots 1 to 4, which makes it
	 * easy to spot a value that was passed in the wrong position.
	 */
	@Override
	public String toString() {
		// Each value is wrapped in single quotes, and string concatenation turns null into the
		// text null, so an unset KW prints headerReadingKW='null' while an empty one prints
		// headerReadingKW=''; for example, a KW of 12.5 appears as headerReadingKW='12.5'.
		return "NewMeterTodReading{headerReadingKW='" + headerReadingKW + "', headerReadingKWH='" + headerReadingKWH
				+ "', headerReadingKVA='" + headerReadingKVA + "', headerReadingKVAH='" + headerReadingKVAH
				+ "', headerReadingRKVAH='" + headerReadingRKVAH + "', headerReadingRKVAHLead='"
				+ headerReadingRKVAHLead + "', slotReadingKW01='" + slotReadingKW01 + "', slotReadingKWH01='"
				+ slotReadingKWH01 + "', slotReadingKVA01='" + slotReadingKVA01 + "', slotReadingKVAH01='"
				+ slotReadingKVAH01 + "', slotReadingRKVAH01='" + slotReadingRKVAH01 + "', slotReadingRKVAHLead1='"
				+ slotReadingRKVAHLead1 + "', slotReadingKW02='" + slotReadingKW02 + "', slotReadingKWH02='"
				+ slotReadingKWH02 + "', slotReadingKVA02='" + slotReadingKVA02 + "', slotReadingKVAH02='"
				+ slotReadingKVAH02 + "', slotReadingRKVAH02='" + slotReadingRKVAH02 + "', slotReadingRKVAHLead2='"
				+ slotReadingRKVAHLead2 + "', slotReadingKW03='" + slotReadingKW03 + "', slotReadingKWH03='"
				+ slotReadingKWH03 + "', slotReadingKVA03='" + slotReadingKVA03 + "', slotReadingKVAH03='"
				+ slotReadingKVAH03 + "', slotReadingRKVAH03='" + slotReadingRKVAH03 + "', slotReadingRKVAHLead3='"
				+ slotReadingRKVAHLead3 + "', slotReadingKW04='" + slotReadingKW04 + "', slotReadingKWH04='"
				+ slotReadingKWH04 + "', slotReadingKVA04='" + slotReadingKVA04 + "', slotReadingKVAH04='"
				+ slotReadingKVAH04 + "', slotReadingRKVAH04='" + slotReadingRKVAH04 + "', slotReadingRKVAHLead4='"
				+ slotReadingRKVAHLead4 + "'}";
	}
	
}
