/*
 * Saves meter replacement forms captured offline in one SQLite table, nc_mtr_repl_offline, and
 * reads them back so they can be sent later. The caller owns the SQLiteDatabase and passes it into
 * every method; the handler keeps no connection, only the column-name constants shared by the
 * create statement, the insert, the two readers and the updates. A record enters through
 * saveOfflineMeterReplacementInfo with its uploaded column set to "N". It is found by consumer
 * number, meter serial number and make code, its flag and message are changed by the update
 * methods, and the delete methods remove it. Every column is TEXT, so readings and dates are
 * stored as strings.
 */
package com.ralrelio.newconn.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralrelio.newconn.dto.MeterReplacementOfflineDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance fields, so it holds no state between calls. Callers must run onCreate (or
 * onUpgrade) on a database before any read or write touches the table.
 */
public class MeterReplacementOfflineDbHandler {

	private static final String TAG = "MeterReplacementOfflineDbHandler - ";

	/**
	 * Each KEY_ value is the literal column name in the table and the key used with ContentValues
	 * and getColumnIndex. Changing a value renames the column only for newly created tables, so
	 * rows in existing databases would no longer be read under the new name.
	 */
	private static final String KEY_CONSUMER_NUMBER = "consumerNumber";
	private static final String KEY_CONSUMER_NAME = "consumerName";
	private static final String KEY_BILLING_UNIT = "billingUnit";
	private static final String KEY_METER_TYPE = "meterType";
	private static final String KEY_IS_WITHIN_GUARANTEE = "isWithinGuarantee";
	private static final String KEY_CREATED_DATE = "createdDate";
	private static final String KEY_GUARANTEE_END_DATE = "guaranteeEndDate";
	private static final String KEY_METER_REPLACEMENT_REASON = "meterReplacementReason";
	private static final String KEY_IS_OLD_METER_REUSABLE = "isOldMeterReusable";
	private static final String KEY_IS_ASSESSMENT_REQUIRED = "isAssessmentRequired";
	private static final String KEY_ASSESSMENT_READING = "assessmentReading";
	private static final String KEY_FINAL_READING = "finalReading";
	private static final String KEY_SECTION = "section";
	private static final String KEY_INSTALLATION_TYPE = "installationType";
	private static final String KEY_OWNERSHIP = "ownership";
	private static final String KEY_MATERIAL_CODE = "materialCode";
	private static final String KEY_MAKE_CODE = "makeCode";
	private static final String KEY_SCHEME_CODE = "schemeCode";
	private static final String KEY_METER_SERIAL_NUMBER = "meterSerialNumber";
	/**
	 * The column is named "initalReading" and maps to getInitalReading and setInitalReading on the
	 * DTO. Any rename must change the create statement, the insert and both readers together.
	 */
	private static final String KEY_INITIAL_READING = "initalReading";
	private static final String KEY_AVERAGE_CONSUMPTION = "averageConsumption";
	private static final String KEY_CT_RATIO = "ctRatio";
	private static final String KEY_PT_RATIO = "ptRatio";
	private static final String KEY_METER_MF = "meterMf";
	private static final String KEY_USER_NAME = "userName";
	private static final String KEY_REMARK = "remark";
	private static final String KEY_STATUS = "status";
	private static final String KEY_MESSAGE = "message";
	private static final String KEY_IS_METER_REPLACED = "isMeterReplaced";
	private static final String KEY_DATE_OF_REPLACEMENT = "dateOfReplacement";
	private static final String KEY_REPLACEMENT_DATE = "replacementDate";
	/**
	 * The insert always writes "N" here; the update methods write whatever string the caller
	 * passes, so callers define which other values appear.
	 */
	private static final String KEY_UPLOADED_TO_SERVER = "uploaded";
	private static final String KEY_OLD_METER_PHOTO = "oldMeterPhoto";
	private static final String KEY_NEW_METER_PHOTO = "newMeterPhoto";

	/**
	 * Every column is TEXT, with no primary key, NOT NULL or UNIQUE constraint, so the table
	 * accepts several rows for the same consumer and meter. IF NOT EXISTS lets onCreate run on a
	 * database that already has the table without failing. Columns appear in a different order
	 * than the KEY_ constants, which does not matter because all access is by column name.
	 */
	private static final String CREATE_NC_METER_REPLACEMENT_BULK_FLOOD_STATEMENT = "CREATE TABLE IF NOT EXISTS nc_mtr_repl_offline("
			+ KEY_CONSUMER_NUMBER
			+ " TEXT , "
			+ KEY_CONSUMER_NAME
			+ " TEXT , "
			+ KEY_BILLING_UNIT
			+ " TEXT , "
			+ KEY_METER_TYPE
			+ " TEXT , "
			+ KEY_IS_WITHIN_GUARANTEE
			+ " TEXT , "
			+ KEY_GUARANTEE_END_DATE
			+ " TEXT , "
			+ KEY_METER_REPLACEMENT_REASON
			+ " TEXT , "
			+ KEY_IS_OLD_METER_REUSABLE
			+ " TEXT , "
			+ KEY_IS_ASSESSMENT_REQUIRED
			+ " TEXT , "
			+ KEY_ASSESSMENT_READING
			+ " TEXT , "
			+ KEY_FINAL_READING
			+ " TEXT , "
			+ KEY_SECTION
			+ " TEXT , "
			+ KEY_INSTALLATION_TYPE
			+ " TEXT , "
			+ KEY_OWNERSHIP
			+ " TEXT , "
			+ KEY_MATERIAL_CODE
			+ " TEXT , "
			+ KEY_MAKE_CODE
			+ " TEXT , "
			+ KEY_SCHEME_CODE
			+ " TEXT , "
			+ KEY_METER_SERIAL_NUMBER
			+ " TEXT , "
			+ KEY_INITIAL_READING
			+ " TEXT , "
			+ KEY_AVERAGE_CONSUMPTION
			+ " TEXT , "
			+ KEY_CT_RATIO
			+ " TEXT , "
			+ KEY_PT_RATIO
			+ " TEXT , "
			+ KEY_METER_MF
			+ " TEXT , "
			+ KEY_USER_NAME
			+ " TEXT , "
			+ KEY_REMARK
			+ " TEXT , "
			+ KEY_STATUS
			+ " TEXT , "
			+ KEY_MESSAGE
			+ " TEXT , "
			+ KEY_IS_METER_REPLACED
			+ " TEXT , "
			+ KEY_CREATED_DATE
			+ " TEXT , "
			+ KEY_DATE_OF_REPLACEMENT
			+ " TEXT , "
			+ KEY_UPLOADED_TO_SERVER
			+ " TEXT , "
			+ KEY_OLD_METER_PHOTO
			+ " TEXT , "
			+ KEY_NEW_METER_PHOTO
			+ " TEXT , " 
			+ KEY_REPLACEMENT_DATE
			+ " TEXT " 
			+ ")";

	// -----------------------------------------
	// T A B L E o n C R E A T E
	// -----------------------------------------
	public void onCreate(SQLiteDatabase database) {
		// execSQL throws SQLException on failure; nothing here catches it, so it reaches the
		// caller that opens or creates the database.
		database.execSQL(CREATE_NC_METER_REPLACEMENT_BULK_FLOOD_STATEMENT);
	}

	// -----------------------------------------
	// T A B L E o n U P G R A D E
	// -----------------------------------------
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
			// Both ALTER statements run whatever the values of oldVersion and newVersion, each
			// adding one photo column as TEXT. Any exception from execSQL passes to the caller.
			database.execSQL("ALTER TABLE " + "nc_mtr_repl_offline" + " ADD COLUMN " + KEY_OLD_METER_PHOTO + " TEXT ");
			database.execSQL("ALTER TABLE " + "nc_mtr_repl_offline" + " ADD COLUMN " + KEY_NEW_METER_PHOTO + " TEXT ");
	}

	/**
	 * Inserts one new row built from the DTO and returns its SQLite row ID. Because the table has
	 * no key, saving the same consumer twice yields two rows. The dto argument must be non-null.
	 */
	public long saveOfflineMeterReplacementInfo(SQLiteDatabase database, MeterReplacementOfflineDto meterReplacementOfflineDto) {

		// Each of the table's columns gets an entry below, so the new row never depends on a
		// column default.
		ContentValues contentValues = new ContentValues();

		// Every field below uses the same pattern: null or "" is stored as "", and any other value
		// is trimmed first. Example: "  0012345 " is stored as "0012345", while "   " passes the
		// isEmpty check and is stored as "" after trim. Because "" is stored instead of omitting
		// the key, this insert never leaves a column NULL.
		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getConsumerNumber())) {
			contentValues.put(KEY_CONSUMER_NUMBER, meterReplacementOfflineDto.getConsumerNumber().trim());
		} else {
			contentValues.put(KEY_CONSUMER_NUMBER, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getConsumerName())) {
			contentValues.put(KEY_CONSUMER_NAME, meterReplacementOfflineDto.getConsumerName().trim());
		} else {
			contentValues.put(KEY_CONSUMER_NAME, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getBillingUnit())) {
			contentValues.put(KEY_BILLING_UNIT, meterReplacementOfflineDto.getBillingUnit().trim());
		} else {
			contentValues.put(KEY_BILLING_UNIT, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getMeterType())) {
			contentValues.put(KEY_METER_TYPE, meterReplacementOfflineDto.getMeterType().trim());
		} else {
			contentValues.put(KEY_METER_TYPE, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getIsWithinGuarantee())) {
			contentValues.put(KEY_IS_WITHIN_GUARANTEE, meterReplacementOfflineDto.getIsWithinGuarantee().trim());
		} else {
			contentValues.put(KEY_IS_WITHIN_GUARANTEE, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getGuaranteeEndDate())) {
			contentValues.put(KEY_GUARANTEE_END_DATE, meterReplacementOfflineDto.getGuaranteeEndDate().trim());
		} else {
			contentValues.put(KEY_GUARANTEE_END_DATE, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getMeterReplacementReason())) {
			contentValues.put(KEY_METER_REPLACEMENT_REASON, meterReplacementOfflineDto.getMeterReplacementReason().trim());
		} else {
			contentValues.put(KEY_METER_REPLACEMENT_REASON, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getIsOldMeterReusable())) {
			contentValues.put(KEY_IS_OLD_METER_REUSABLE, meterReplacementOfflineDto.getIsOldMeterReusable().trim());
		} else {
			contentValues.put(KEY_IS_OLD_METER_REUSABLE, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getIsAssessmentRequired())) {
			contentValues.put(KEY_IS_ASSESSMENT_REQUIRED, meterReplacementOfflineDto.getIsAssessmentRequired().trim());
		} else {
			contentValues.put(KEY_IS_ASSESSMENT_REQUIRED, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getAssessmentReading())) {
			contentValues.put(KEY_ASSESSMENT_READING, meterReplacementOfflineDto.getAssessmentReading().trim());
		} else {
			contentValues.put(KEY_ASSESSMENT_READING, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getFinalReading())) {
			contentValues.put(KEY_FINAL_READING, meterReplacementOfflineDto.getFinalReading().trim());
		} else {
			contentValues.put(KEY_FINAL_READING, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getSection())) {
			contentValues.put(KEY_SECTION, meterReplacementOfflineDto.getSection().trim());
		} else {
			contentValues.put(KEY_SECTION, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getInstallationType())) {
			contentValues.put(KEY_INSTALLATION_TYPE, meterReplacementOfflineDto.getInstallationType().trim());
		} else {
			contentValues.put(KEY_INSTALLATION_TYPE, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getOwnership())) {
			contentValues.put(KEY_OWNERSHIP, meterReplacementOfflineDto.getOwnership().trim());
		} else {
			contentValues.put(KEY_OWNERSHIP, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getMaterialCode())) {
			contentValues.put(KEY_MATERIAL_CODE, meterReplacementOfflineDto.getMaterialCode().trim());
		} else {
			contentValues.put(KEY_MATERIAL_CODE, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getMakeCode())) {
			contentValues.put(KEY_MAKE_CODE, meterReplacementOfflineDto.getMakeCode().trim());
		} else {
			contentValues.put(KEY_MAKE_CODE, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getSchemeCode())) {
			contentValues.put(KEY_SCHEME_CODE, meterReplacementOfflineDto.getSchemeCode().trim());
		} else {
			contentValues.put(KEY_SCHEME_CODE, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getMeterSerialNumber())) {
			contentValues.put(KEY_METER_SERIAL_NUMBER, meterReplacementOfflineDto.getMeterSerialNumber().trim());
		} else {
			contentValues.put(KEY_METER_SERIAL_NUMBER, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getInitalReading())) {
			contentValues.put(KEY_INITIAL_READING, meterReplacementOfflineDto.getInitalReading().trim());
		} else {
			contentValues.put(KEY_INITIAL_READING, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getAverageConsumption())) {
			contentValues.put(KEY_AVERAGE_CONSUMPTION, meterReplacementOfflineDto.getAverageConsumption().trim());
		} else {
			contentValues.put(KEY_AVERAGE_CONSUMPTION, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getCtRatio())) {
			contentValues.put(KEY_CT_RATIO, meterReplacementOfflineDto.getCtRatio().trim());
		} else {
			contentValues.put(KEY_CT_RATIO, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getPtRatio())) {
			contentValues.put(KEY_PT_RATIO, meterReplacementOfflineDto.getPtRatio().trim());
		} else {
			contentValues.put(KEY_PT_RATIO, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getMeterMf())) {
			contentValues.put(KEY_METER_MF, meterReplacementOfflineDto.getMeterMf().trim());
		} else {
			contentValues.put(KEY_METER_MF, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getUserName())) {
			contentValues.put(KEY_USER_NAME, meterReplacementOfflineDto.getUserName().trim());
		} else {
			contentValues.put(KEY_USER_NAME, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getRemark())) {
			contentValues.put(KEY_REMARK, meterReplacementOfflineDto.getRemark().trim());
		} else {
			contentValues.put(KEY_REMARK, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getStatus())) {
			contentValues.put(KEY_STATUS, meterReplacementOfflineDto.getStatus().trim());
		} else {
			contentValues.put(KEY_STATUS, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getMessage())) {
			contentValues.put(KEY_MESSAGE, meterReplacementOfflineDto.getMessage().trim());
		} else {
			contentValues.put(KEY_MESSAGE, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getIsMeterReplaced())) {
			contentValues.put(KEY_IS_METER_REPLACED, meterReplacementOfflineDto.getIsMeterReplaced().trim());
		} else {
			contentValues.put(KEY_IS_METER_REPLACED, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getCreatedDate())) {
			contentValues.put(KEY_CREATED_DATE, meterReplacementOfflineDto.getCreatedDate().trim());
		} else {
			contentValues.put(KEY_CREATED_DATE, "");
		}

		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getDateOfReplacement())) {
			contentValues.put(KEY_DATE_OF_REPLACEMENT, meterReplacementOfflineDto.getDateOfReplacement().trim());
		} else {
			contentValues.put(KEY_DATE_OF_REPLACEMENT, "");
		}

		// The replacement date and the date of replacement are stored as two separate columns;
		// neither is derived from the other here.
		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getReplacementDate())) {
			contentValues.put(KEY_REPLACEMENT_DATE, meterReplacementOfflineDto.getReplacementDate().trim());
		} else {
			contentValues.put(KEY_REPLACEMENT_DATE, "");
		}
		
		// Photo values are stored as strings like every other field; the caller decides what the
		// string contains.
		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getOldMeterPhoto())) {
			contentValues.put(KEY_OLD_METER_PHOTO, meterReplacementOfflineDto.getOldMeterPhoto().trim());
		} else {
			contentValues.put(KEY_OLD_METER_PHOTO, "");
		}
		
		if (!TextUtils.isEmpty(meterReplacementOfflineDto.getNewMeterPhoto())) {
			contentValues.put(KEY_NEW_METER_PHOTO, meterReplacementOfflineDto.getNewMeterPhoto().trim());
		} else {
			contentValues.put(KEY_NEW_METER_PHOTO, "");
		}

		// By default not uploaded
		contentValues.put(KEY_UPLOADED_TO_SERVER, "N");

		// insertOrThrow throws SQLException when the insert fails instead of returning -1, so
		// callers see failure as an exception. The uploaded column of the new row is "N" whatever
		// the DTO carries, because that entry is set directly rather than read from the DTO.
		return database.insertOrThrow("nc_mtr_repl_offline", null, contentValues);
	}

	/**
	 * Finds one record by consumer number, meter serial number and make code together. Returns a
	 * fully filled DTO for the first matching row, or null when no row matches or any exception is
	 * thrown. In the signature makeCode comes before meterSerialNumber, but the query binds them
	 * in the reverse order.
	 */
	public MeterReplacementOfflineDto getMeterReplacementOfflineRecord(SQLiteDatabase database, String consumerNumber,
			String makeCode, String meterSerialNumber) {
		MeterReplacementOfflineDto meterReplacementOfflineDto = null;

		try {
			// A null column list selects every column, which the getColumnIndex calls below rely
			// on. Arguments bind to the ? placeholders in order: consumerNumber, then
			// meterSerialNumber, then makeCode. A null argument makes the query throw, and the
			// catch turns that into a null return.
			Cursor cursor = database.query("nc_mtr_repl_offline", null, KEY_CONSUMER_NUMBER + " = ? AND "
					+ KEY_METER_SERIAL_NUMBER + " = ? AND " + KEY_MAKE_CODE + " = ?", new String[] { consumerNumber,
					meterSerialNumber, makeCode }, null, null, null);

			// The DTO is created before the cursor is checked but is returned only when a row
			// exists; otherwise execution falls through to return null.
			meterReplacementOfflineDto = new MeterReplacementOfflineDto();

			// moveToFirst returns false for an empty result, so no match gives null. When several
			// rows match only the first is read, and without an ORDER BY their order is not
			// defined.
			if (cursor != null && cursor.moveToFirst()) {

				// getString returns null for a NULL column. For example, the photo columns are
				// NULL for rows that existed before onUpgrade added them.
				meterReplacementOfflineDto.setConsumerNumber(cursor.getString(cursor.getColumnIndex(KEY_CONSUMER_NUMBER)));
				meterReplacementOfflineDto.setConsumerName(cursor.getString(cursor.getColumnIndex(KEY_CONSUMER_NAME)));
				meterReplacementOfflineDto.setBillingUnit(cursor.getString(cursor.getColumnIndex(KEY_BILLING_UNIT)));
				meterReplacementOfflineDto.setMeterType(cursor.getString(cursor.getColumnIndex(KEY_METER_TYPE)));
				meterReplacementOfflineDto.setIsWithinGuarantee(cursor.getString(cursor.getColumnIndex(KEY_IS_WITHIN_GUARANTEE)));
				meterReplacementOfflineDto.setGuaranteeEndDate(cursor.getString(cursor.getColumnIndex(KEY_GUARANTEE_END_DATE)));
				meterReplacementOfflineDto.setMeterReplacementReason(cursor.getString(cursor.getColumnIndex(KEY_METER_REPLACEMENT_REASON)));
				meterReplacementOfflineDto.setIsOldMeterReusable(cursor.getString(cursor.getColumnIndex(KEY_IS_OLD_METER_REUSABLE)));
				meterReplacementOfflineDto.setIsAssessmentRequired(cursor.getString(cursor.getColumnIndex(KEY_IS_ASSESSMENT_REQUIRED)));
				meterReplacementOfflineDto.setAssessmentReading(cursor.getString(cursor.getColumnIndex(KEY_ASSESSMENT_READING)));
				meterReplacementOfflineDto.setFinalReading(cursor.getString(cursor.getColumnIndex(KEY_FINAL_READING)));
				meterReplacementOfflineDto.setSection(cursor.getString(cursor.getColumnIndex(KEY_SECTION)));
				meterReplacementOfflineDto.setInstallationType(cursor.getString(cursor.getColumnIndex(KEY_INSTALLATION_TYPE)));
				meterReplacementOfflineDto.setOwnership(cursor.getString(cursor.getColumnIndex(KEY_OWNERSHIP)));
				meterReplacementOfflineDto.setMaterialCode(cursor.getString(cursor.getColumnIndex(KEY_MATERIAL_CODE)));
				meterReplacementOfflineDto.setMakeCode(cursor.getString(cursor.getColumnIndex(KEY_MAKE_CODE)));
				meterReplacementOfflineDto.setSchemeCode(cursor.getString(cursor.getColumnIndex(KEY_SCHEME_CODE)));
				meterReplacementOfflineDto.setMeterSerialNumber(cursor.getString(cursor.getColumnIndex(KEY_METER_SERIAL_NUMBER)));
				meterReplacementOfflineDto.setInitalReading(cursor.getString(cursor.getColumnIndex(KEY_INITIAL_READING)));
				meterReplacementOfflineDto.setAverageConsumption(cursor.getString(cursor.getColumnIndex(KEY_AVERAGE_CONSUMPTION)));
				meterReplacementOfflineDto.setCtRatio(cursor.getString(cursor.getColumnIndex(KEY_CT_RATIO)));
				meterReplacementOfflineDto.setPtRatio(cursor.getString(cursor.getColumnIndex(KEY_PT_RATIO)));
				meterReplacementOfflineDto.setMeterMf(cursor.getString(cursor.getColumnIndex(KEY_METER_MF)));
				meterReplacementOfflineDto.setUserName(cursor.getString(cursor.getColumnIndex(KEY_USER_NAME)));
				meterReplacementOfflineDto.setRemark(cursor.getString(cursor.getColumnIndex(KEY_REMARK)));
				meterReplacementOfflineDto.setStatus(cursor.getString(cursor.getColumnIndex(KEY_STATUS)));
				meterReplacementOfflineDto.setMessage(cursor.getString(cursor.getColumnIndex(KEY_MESSAGE)));
				meterReplacementOfflineDto.setIsMeterReplaced(cursor.getString(cursor.getColumnIndex(KEY_IS_METER_REPLACED)));
				meterReplacementOfflineDto.setCreatedDate(cursor.getString(cursor.getColumnIndex(KEY_CREATED_DATE)));
				meterReplacementOfflineDto.setDateOfReplacement(cursor.getString(cursor.getColumnIndex(KEY_DATE_OF_REPLACEMENT)));
				meterReplacementOfflineDto.setReplacementDate(cursor.getString(cursor.getColumnIndex(KEY_REPLACEMENT_DATE)));
				// The uploaded flag is copied out so callers can tell records still at the insert
				// value "N" from records the update methods have changed.
				meterReplacementOfflineDto.setUploadedToServer(cursor.getString(cursor.getColumnIndex(KEY_UPLOADED_TO_SERVER)));
				meterReplacementOfflineDto.setOldMeterPhoto(cursor.getString(cursor.getColumnIndex(KEY_OLD_METER_PHOTO)));
				meterReplacementOfflineDto.setNewMeterPhoto(cursor.getString(cursor.getColumnIndex(KEY_NEW_METER_PHOTO)));
				
				cursor.close();

				return meterReplacementOfflineDto;
			}

		} catch (Exception e) {
		}

		// Reached when the query finds nothing or when it throws, because the catch block discards
		// the exception. Callers must handle null rather than expect an exception.
		return null;
	}

	/**
	 * Reads every row into a list, one DTO per row, in the order the cursor returns them. Returns
	 * null, not an empty list, when the table has no rows or an exception is caught, so callers
	 * must check for null before iterating.
	 */
	public List<MeterReplacementOfflineDto> getMeterReplacementOfflineRecordList(SQLiteDatabase database) {
		MeterReplacementOfflineDto meterReplacementOfflineDto = null;

		try {
			// There is no selection, so rows of every uploaded state are returned, including ones
			// already marked by the update methods. Callers that need only pending records must
			// filter them.
			Cursor cursor = database.query("nc_mtr_repl_offline", null, null, null, null, null, null);

			// The list is created before the emptiness check but is returned only when the cursor
			// has at least one row.
			List<MeterReplacementOfflineDto> meterReplacementOfflineDtoList = new ArrayList<MeterReplacementOfflineDto>();

			if (cursor != null && cursor.moveToFirst()) {

				do {

					// Each row needs a new DTO because the list keeps references; reusing one
					// object would leave every entry holding the last row's values.
					meterReplacementOfflineDto = new MeterReplacementOfflineDto();

					meterReplacementOfflineDto.setConsumerNumber(cursor.getString(cursor.getColumnIndex(KEY_CONSUMER_NUMBER)));
					meterReplacementOfflineDto.setConsumerName(cursor.getString(cursor.getColumnIndex(KEY_CONSUMER_NAME)));
					meterReplacementOfflineDto.setBillingUnit(cursor.getString(cursor.getColumnIndex(KEY_BILLING_UNIT)));
					meterReplacementOfflineDto.setMeterType(cursor.getString(cursor.getColumnIndex(KEY_METER_TYPE)));
					meterReplacementOfflineDto.setIsWithinGuarantee(cursor.getString(cursor.getColumnIndex(KEY_IS_WITHIN_GUARANTEE)));
					meterReplacementOfflineDto.setGuaranteeEndDate(cursor.getString(cursor.getColumnIndex(KEY_GUARANTEE_END_DATE)));
					meterReplacementOfflineDto.setMeterReplacementReason(cursor.getString(cursor
							.getColumnIndex(KEY_METER_REPLACEMENT_REASON)));
					meterReplacementOfflineDto
							.setIsOldMeterReusable(cursor.getString(cursor.getColumnIndex(KEY_IS_OLD_METER_REUSABLE)));
					meterReplacementOfflineDto.setIsAssessmentRequired(cursor.getString(cursor
							.getColumnIndex(KEY_IS_ASSESSMENT_REQUIRED)));
					meterReplacementOfflineDto.setAssessmentReading(cursor.getString(cursor.getColumnIndex(KEY_ASSESSMENT_READING)));
					meterReplacementOfflineDto.setFinalReading(cursor.getString(cursor.getColumnIndex(KEY_FINAL_READING)));
					meterReplacementOfflineDto.setSection(cursor.getString(cursor.getColumnIndex(KEY_SECTION)));
					meterReplacementOfflineDto.setInstallationType(cursor.getString(cursor.getColumnIndex(KEY_INSTALLATION_TYPE)));
					meterReplacementOfflineDto.setOwnership(cursor.getString(cursor.getColumnIndex(KEY_OWNERSHIP)));
					meterReplacementOfflineDto.setMaterialCode(cursor.getString(cursor.getColumnIndex(KEY_MATERIAL_CODE)));
					meterReplacementOfflineDto.setMakeCode(cursor.getString(cursor.getColumnIndex(KEY_MAKE_CODE)));
					meterReplacementOfflineDto.setSchemeCode(cursor.getString(cursor.getColumnIndex(KEY_SCHEME_CODE)));
					meterReplacementOfflineDto.setMeterSerialNumber(cursor.getString(cursor
							.getColumnIndex(KEY_METER_SERIAL_NUMBER)));
					meterReplacementOfflineDto.setInitalReading(cursor.getString(cursor.getColumnIndex(KEY_INITIAL_READING)));
					meterReplacementOfflineDto
							.setAverageConsumption(cursor.getString(cursor.getColumnIndex(KEY_AVERAGE_CONSUMPTION)));
					meterReplacementOfflineDto.setCtRatio(cursor.getString(cursor.getColumnIndex(KEY_CT_RATIO)));
					meterReplacementOfflineDto.setPtRatio(cursor.getString(cursor.getColumnIndex(KEY_PT_RATIO)));
					meterReplacementOfflineDto.setMeterMf(cursor.getString(cursor.getColumnIndex(KEY_METER_MF)));
					meterReplacementOfflineDto.setUserName(cursor.getString(cursor.getColumnIndex(KEY_USER_NAME)));
					meterReplacementOfflineDto.setRemark(cursor.getString(cursor.getColumnIndex(KEY_REMARK)));
					meterReplacementOfflineDto.setStatus(cursor.getString(cursor.getColumnIndex(KEY_STATUS)));
					meterReplacementOfflineDto.setMessage(cursor.getString(cursor.getColumnIndex(KEY_MESSAGE)));
					meterReplacementOfflineDto
							.setIsMeterReplaced(cursor.getString(cursor.getColumnIndex(KEY_IS_METER_REPLACED)));
					meterReplacementOfflineDto.setCreatedDate(cursor.getString(cursor.getColumnIndex(KEY_CREATED_DATE)));
					meterReplacementOfflineDto.setDateOfReplacement(cursor.getString(cursor
							.getColumnIndex(KEY_DATE_OF_REPLACEMENT)));
					meterReplacementOfflineDto.setReplacementDate(cursor.getString(cursor.getColumnIndex(KEY_REPLACEMENT_DATE)));
					meterReplacementOfflineDto.setUploadedToServer(cursor.getString(cursor
							.getColumnIndex(KEY_UPLOADED_TO_SERVER)));
					meterReplacementOfflineDto.setOldMeterPhoto(cursor.getString(cursor.getColumnIndex(KEY_OLD_METER_PHOTO)));
					meterReplacementOfflineDto.setNewMeterPhoto(cursor.getString(cursor.getColumnIndex(KEY_NEW_METER_PHOTO)));

					// The loop body runs once after moveToFirst and once more for each moveToNext
					// that returns true. Example: three stored rows give three passes and a list
					// of size 3.
					meterReplacementOfflineDtoList.add(meterReplacementOfflineDto);

				} while (cursor.moveToNext());

				cursor.close();

				// On this path the list always holds at least one element.
				return meterReplacementOfflineDtoList;
			}

		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * Removes every row whose consumer number equals the argument, whatever its meter serial
	 * number, make code or upload state. Returns the number of rows deleted, 0 when none match, or
	 * -1 when delete throws, for example for a null consumerNumber.
	 */
	public int deleteMeterReplacementOfflineRecord(SQLiteDatabase database, String consumerNumber) {
		int result = -1;
		try {
			// This matches on consumer number alone and does not trim it. A value with surrounding
			// spaces therefore will not match the trimmed values the insert stores.
			result = database.delete("nc_mtr_repl_offline", KEY_CONSUMER_NUMBER + "=?",
					new String[] { consumerNumber });
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Removes every row in the table. Returns the value reported by delete, or -1 if it throws.
	 */
	public int deleteAllMeterReplacementOfflineRecords(SQLiteDatabase database) {
		int result = -1;
		try {
			result = database.delete("nc_mtr_repl_offline", null, null);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Sets the uploaded column on rows matching consumer number, meter serial number and make
	 * code, and returns how many rows changed. It returns 0 both when no row matches and when an
	 * exception is caught, so callers cannot tell the two apart.
	 */
	public int updateMeterReplacementOfflineRecord(SQLiteDatabase database, String consumerNumber, String makeCode,
			String meterSerialNumber, String uploaded) {
		try {
			ContentValues contentValues = new ContentValues();
			// A null uploaded is stored as "" rather than NULL; the leading "" + only makes the
			// value a String. Example: "Y" is stored as "Y", and null is stored as "".
			contentValues.put(KEY_UPLOADED_TO_SERVER, "" + (uploaded == null ? "" : uploaded));

			// Uses the same three-column match and argument order as
			// getMeterReplacementOfflineRecord; key values are bound as given, without trim.
			return database.update("nc_mtr_repl_offline", contentValues, KEY_CONSUMER_NUMBER + " = ? AND "
					+ KEY_METER_SERIAL_NUMBER + " = ? AND " + KEY_MAKE_CODE + " = ?", new String[] {
					consumerNumber, meterSerialNumber, makeCode });
		} catch (Exception e) {
		}

		// Reached only through the catch, for example when a key argument is null and binding
		// fails.
		return 0;
	}

	/**
	 * Sets both the uploaded flag and the message, but selects rows by consumer number alone.
	 * Every stored record for that consumer therefore receives the same two values, whatever its
	 * meter serial number or make code.
	 */
	public int updateMeterReplacementOfflineRecordMessage(SQLiteDatabase database, String consumerNumber, String makeCode,
			String meterSerialNumber, String uploaded, String message) {
		try {
			ContentValues contentValues = new ContentValues();
			// A null uploaded or message is stored as "", so neither column becomes NULL through
			// this update.
			contentValues.put(KEY_UPLOADED_TO_SERVER, "" + (uploaded == null ? "" : uploaded));
			contentValues.put(KEY_MESSAGE, "" + (message == null ? "" : message));

			// consumerNumber is trimmed so it matches the trimmed values the insert stores. A null
			// consumerNumber throws NullPointerException at trim, and the catch turns that into a
			// 0 return.
			return database.update("nc_mtr_repl_offline", contentValues, KEY_CONSUMER_NUMBER + "=?",
					new String[] { consumerNumber.trim() });
		} catch (Exception e) {
		}

		// Reached only after a caught exception; a successful update that matches no row also
		// yields 0, returned by update above.
		return 0;
	}
}
