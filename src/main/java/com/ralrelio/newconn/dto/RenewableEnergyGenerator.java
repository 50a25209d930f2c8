package com.ralrelio.newconn.dto;

/**
 * Domain object that represents renewable energy generator.
 */
public class RenewableEnergyGenerator {
	/** The re generator unit id. */
	private int reGeneratorUnitId;
	
	/** The re generator unit type. */
	private int reGeneratorUnitType;
	
	/** The output re voltage. */
	private int outputReVoltage;
	
	/** The re capacity. */
	private float reCapacity;
	
	/** The sanctioned re capacity. */
	private float sanctionedReCapacity;
	
	/** The created by. */
	private String createdBy;
	
	/** The created date. */
	private String createdDate;
	
	/** The updated by. */
	private String updatedBy;
	
	/** The updated date. */
	private String updatedDate;
	
	/** The status code. */
	private String statusCode;
	
	/** The existing capacity. */
	private float existingCapacity;
	
	/**
	 * Instantiates a new renewable energy generator.
	 */
	public RenewableEnergyGenerator() {
		super();
		
		// Strings start as "" and not null, so code reading a fresh object never gets null from
		// the getters. The numeric zeros match Java's defaults and are written out only for
		// clarity.
		this.reGeneratorUnitId = 0;
		this.reGeneratorUnitType = 0;
		this.outputReVoltage = 0;
		// The capacities are floats, which hold about 7 significant digits. For example, 1234567.8
		// is stored as 1234567.75.
		this.reCapacity = 0;
		this.sanctionedReCapacity = 0;
		this.createdBy = "";
		this.createdDate = "";
		this.updatedBy = "";
		this.updatedDate = "";
		this.statusCode = "";
		this.existingCapacity = 0;
	}

	/**
	 * Instantiates a new renewable energy generator.
	 *
	 * @param reGeneratorUnitId the re generator unit id
	 * @param reGeneratorUnitType the re generator unit type
	 * @param outputReVoltage the output re voltage
	 * @param reCapacity the re capacity
	 * @param sanctionedReCapacity the sanctioned re capacity
	 * @param createdBy the created by
	 * @param createdDate the created date
	 * @param updatedBy the updated by
	 * @param updatedDate the updated date
	 * @param statusCode the status code
	 * @param existingCapacity the existing capacity
	 */
	public RenewableEnergyGenerator(int reGeneratorUnitId, int reGeneratorUnitType,
			int outputReVoltage, float reCapacity, float sanctionedReCapacity,
			String createdBy, String createdDate, String updatedBy,
			String updatedDate, String statusCode, float existingCapacity) {
		// The order is three ints, two floats, five strings, then existingCapacity last. An int
		// passed where a float is expected compiles without complaint, so swapped numeric
		// arguments are not caught. Strings are stored as given, so null stays null here, unlike
		// with the no-arg constructor.
		super();
		this.reGeneratorUnitId = reGeneratorUnitId;
		this.reGeneratorUnitType = reGeneratorUnitType;
		this.outputReVoltage = outputReVoltage;
		this.reCapacity = reCapacity;
		this.sanctionedReCapacity = sanctionedReCapacity;
		this.createdBy = createdBy;
		this.createdDate = createdDate;
		this.updatedBy = updatedBy;
		this.updatedDate = updatedDate;
		this.statusCode = statusCode;
		this.existingCapacity = existingCapacity;
	}

	/**
	 * Gets the re generator unit id.
	 *
	 * @return the re generator unit id
	 */
	public int getReGeneratorUnitId() {
		return reGeneratorUnitId;
	}

	/**
	 * Sets the re generator unit id.
	 *
	 * @param reGeneratorUnitId the new re generator unit id
	 */
	public void setReGeneratorUnitId(int reGeneratorUnitId) {
		this.reGeneratorUnitId = reGeneratorUnitId;
	}

	/**
	 * Gets the re generator unit type.
	 *
	 * @return the re generator unit type
	 */
	public int getReGeneratorUnitType() {
		return reGeneratorUnitType;
	}

	/**
	 * Sets the re generator unit type.
	 *
	 * @param reGeneratorUnitType the new re generator unit type
	 */
	public void setReGeneratorUnitType(int reGeneratorUnitType) {
		this.reGeneratorUnitType = reGeneratorUnitType;
	}

	/**
	 * Gets the output re voltage.
	 *
	 * @return the output re voltage
	 */
	public int getOutputReVoltage() {
		return outputReVoltage;
	}

	/**
	 * Sets the output re voltage.
	 *
	 * @param outputReVoltage the new output re voltage
	 */
	public void setOutputReVoltage(int outputReVoltage) {
		this.outputReVoltage = outputReVoltage;
	}

	/**
	 * Gets the re capacity.
	 *
	 * @return the re capacity
	 */
	public float getReCapacity() {
		return reCapacity;
	}

	/**
	 * Sets the re capacity.
	 *
	 * @param reCapacity the new re capacity
	 */
	public void setReCapacity(float reCapacity) {
		this.reCapacity = reCapacity;
	}

	/**
	 * Gets the sanctioned re capacity.
	 *
	 * @return the sanctioned re capacity
	 */
	public float getSanctionedReCapacity() {
		return sanctionedReCapacity;
	}

	/**
	 * Sets the sanctioned re capacity.
	 *
	 * @param sanctionedReCapacity the new sanctioned re capacity
	 */
	public void setSanctionedReCapacity(float sanctionedReCapacity) {
		this.sanctionedReCapacity = sanctionedReCapacity;
	}

	/**
	 * Gets the created by.
	 *
	 * @return the created by
	 */
	public String getCreatedBy() {
		return createdBy;
	}

	/**
	 * Sets the created by.
	 *
	 * @param createdBy the new created by
	 */
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	/**
	 * Gets the created date.
	 *
	 * @return the created date
	 */
	public String getCreatedDate() {
		return createdDate;
	}

	/**
	 * Sets the created date.
	 *
	 * @param createdDate the new created date
	 */
	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	/**
	 * Gets the updated by.
	 *
	 * @return the updated by
	 */
	public String getUpdatedBy() {
		return updatedBy;
	}

	/**
	 * Sets the updated by.
	 *
	 * @param updatedBy the new updated by
	 */
	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	/**
	 * Gets the updated date.
	 *
	 * @return the updated date
	 */
	public String getUpdatedDate() {
		return updatedDate;
	}

	/**
	 * Sets the updated date.
	 *
	 * @param updatedDate the new updated date
	 */
	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	}

	/**
	 * Gets the status code.
	 *
	 * @return the status code
	 */
	public String getStatusCode() {
		return statusCode;
	}

	/**
	 * Sets the status code.
	 *
	 * @param statusCode the new status code
	 */
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Gets the existing capacity.
	 *
	 * @return the existing capacity
	 */
	public float getExistingCapacity() {
		return existingCapacity;
	}

	/**
	 * Sets the existing capacity.
	 *
	 * @param existingCapacity the new existing capacity
	 */
	public void setExistingCapacity(float existingCapacity) {
		this.existingCapacity = existingCapacity;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The floats print in Java's float form, so 5 shows as "5.0".
		return "RenewableEnergyGenerator [reGeneratorUnitId=" + reGeneratorUnitId
				+ ", reGeneratorUnitType=" + reGeneratorUnitType
				+ ", outputReVoltage=" + outputReVoltage + ", reCapacity="
				+ reCapacity + ", sanctionedReCapacity=" + sanctionedReCapacity
				+ ", createdBy=" + createdBy + ", createdDate=" + createdDate
				+ ", updatedBy=" + updatedBy + ", updatedDate=" + updatedDate
				+ ", statusCode=" + statusCode + ", existingCapacity="
				+ existingCapacity + "]";
	}

	
}
