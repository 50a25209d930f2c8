/*
 * Keeps the app's offline data in one SQLite database named nc_database. It holds field jobs and
 * their per-application details, connection-release records, and the HVDS quality-check materials,
 * DTC consumers and remarks; meter-replacement records are handled through a separate helper that
 * works on the same connection. Callers get the shared instance from getInstance, and the
 * framework runs onCreate or onUpgrade on the first connection, so the schema exists before any
 * query runs. Read methods run a filtered query and copy each cursor column by name into a DTO
 * setter, while write methods build ContentValues and return the framework's row id or
 * affected-row count. State is kept as text flags, such as finished compared with "NO" and TAKEN
 * and UPLOADED holding "Y" or "N", and the remark upload flow is driven entirely by those flags.
 */
package com.ralrelio.newconn.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import com.ralrelio.newconn.dto.ConnectionReleaseData;
import com.ralrelio.newconn.dto.HvdsQualityCheckOfflineConsumerList;
import com.ralrelio.newconn.dto.JobDetails;
import com.ralrelio.newconn.dto.JobMaster;
import com.ralrelio.newconn.dto.MeterReplacementOfflineDto;
import com.ralrelio.newconn.dto.QualityCheckListDetails;
import com.ralrelio.newconn.httpdto.HvdsDtcConsumerDetails;
import com.ralrelio.newconn.httpdto.HvdsQualityCheckOfflineDtcConsumerList;
import com.ralrelio.newconn.httpdto.HvdsQualityCheckOfflineMaterialList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * As a SQLiteOpenHelper subclass, the framework calls onCreate when the database file does not
 * exist yet and onUpgrade when the stored schema version is lower than DATABASE_VERSION. Both
 * happen lazily, on the first getReadableDatabase or getWritableDatabase call, not in the
 * constructor.
 */
public class MahaEmpDatabaseHandler extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHandler - ";
    /**
     * Raising this number makes the framework call onUpgrade with the version stored on the
     * device. onUpgrade only has branches for stored versions 1 and 2, so a new version needs a
     * matching branch there.
     */
    private static final int DATABASE_VERSION = 3;
    /**
     * Each column of job_master is TEXT apart from the autoincrement id, so counts, dates and
     * flags are compared as strings.
     */
    private static final String JOB_MASTER_TABLE = "job_master";
    /**
     * job_detail has no primary key; updates find rows by ApplicationID, and deletes find them by
     * JobID together with ApplicationID.
     */
    private static final String JOB_DETAIL_TABLE = "job_detail";
    /**
     * The connection-release table is keyed by the autoincrement conrel_data_ID and looked up by
     * appno, consumerno and jobid.
     */
    private static final String CONNECTION_RELEASE_TABLE = "conrel_data";
    /**
     * Set by getInstance. The HVDS methods reach the database through this field instead of this,
     * so getInstance must have run before any of them is called.
     */
    private static MahaEmpDatabaseHandler dbHandler;

    /**
     * One helper shared across all instances. It receives the SQLiteDatabase from this class for
     * creating and upgrading its own schema, and for every meter-replacement read and write.
     */
    private static MeterReplacementOfflineDbHandler meterReplacementOfflineDbHandler = new MeterReplacementOfflineDbHandler();

    /**
     * The name, factory and version arguments are not passed on. The helper always opens
     * nc_database at DATABASE_VERSION with the default cursor factory, whatever the caller passes.
     */
    public MahaEmpDatabaseHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, "nc_database", null, DATABASE_VERSION);
    }

    /**
     * Lazily creates the single instance on first use. Later calls return that same object, and
     * their context argument is not used, so the first caller's context is the one handed to
     * SQLiteOpenHelper.
     */
    public static MahaEmpDatabaseHandler getInstance(Context context) {
        if (dbHandler == null) {
            dbHandler = new MahaEmpDatabaseHandler(context, "nc_database", null, DATABASE_VERSION);
        }
        return dbHandler;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The finished column holds text flags; getJobStatus(String) matches the literal "NO"
        // here, and setJobStatus writes whatever value the caller passes.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + JOB_MASTER_TABLE + "("
                + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT , "
                + "job_id" + " TEXT , "
                + "job_name" + " TEXT , "
                + "conn_count" + " TEXT , "
                + "created_date" + " TEXT , "
                + "uploaded" + " TEXT , "
                + "finished" + " TEXT , "
                + "finish_date" + " TEXT , "
                + "username" + " TEXT ,"
                + "jobtype" + " TEXT )");

        // Several columns, such as last_connrelease, Uploaded, last_ppreason and
        // fk_conn_rel_dataid, are not filled by saveJobDetails. They stay null until the matching
        // update method writes them.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + JOB_DETAIL_TABLE + "("
                + "JobID" + " TEXT , "
                + "receiptDate" + " TEXT , "
                + "receiptAmount" + " TEXT ,"
                + "ConsumerNo" + " TEXT , "
                + "ApplicationID" + " TEXT , "
                + "ConsumerName" + " TEXT , "
                + "BillUnit" + " TEXT , "
                + "ApplicationDate" + " TEXT , "
                + "Address" + " TEXT , "
                + "Email" + " TEXT , "
                + "Mobile" + " TEXT , "
                + "ServiceTypeID" + " TEXT , "
                + "ServiceTypeName" + " TEXT , "
                + "CategoryID" + " TEXT , "
                + "CategoryName" + " TEXT , "
                + "SubCategoryID" + " TEXT , "
                + "SubCategoryName" + " TEXT , "
                + "FlowStatusID" + " TEXT , "
                + "FlowStatus" + " TEXT , "
                + "SupplyTypeID" + " TEXT , "
                + "SupplyTypeName" + " TEXT , "
                + "SectionID" + " TEXT , "
                + "MakeCode" + " TEXT , "
                + "MaterialCode" + " TEXT , "
                + "MeterSerialNo" + " TEXT , "
                + "SubDivisionCode" + " TEXT , "
                + "DivisionCode" + " TEXT , "
                + "last_connrelease" + " TEXT , "
                + "Uploaded" + " TEXT , "
                + "last_ppreason" + " TEXT , "
                + "fk_conn_rel_dataid" + " TEXT , "
                + "IsMeterAssigned" + " TEXT  , "
                + "jobtype" + " TEXT )");


        // Meter readings, test results and multiplying factors are stored as TEXT, so any numeric
        // checks on them happen in the DTO or UI layer, not in SQL.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + CONNECTION_RELEASE_TABLE + "("
                + "conrel_data_ID" + " INTEGER PRIMARY KEY AUTOINCREMENT , "
                + "appno" + " TEXT , "
                + "consumerno" + " TEXT , "
                + "jobid" + " TEXT , "
                + "bu" + " TEXT , "
                + "latitude" + " TEXT , "
                + "longitude" + " TEXT , "
                + "remark" + " TEXT , "
                + "login" + " TEXT , "
                + "meterphoto" + " TEXT , "
                + "kwReading" + " TEXT , "
                + "kwhReading" + " TEXT , "
                + "kvaReading" + " TEXT , "
                + "kvahReading" + " TEXT , "
                + "rkvahLagReading" + " TEXT , "
                + "rkvahLeadReading" + " TEXT , "
                + "installationType" + " TEXT , "
                + "connrelease" + " TEXT , "
                + "ppreason" + " TEXT , "
                + "SectionID" + " TEXT , "
                + "SubDivisionCode" + " TEXT , "
                + "DivisionCode" + " TEXT , "
                + "IsMeterAssigned" + " TEXT , "
                + "materialcode" + " TEXT , "
                + "makecode" + " TEXT , "
                + "meternumber" + " TEXT , "
                + "ApplicationDate" + " TEXT , "
                + "releasedate" + " TEXT , "
                + "resultToEarth" + " TEXT , "
                + "resBetweenPhase" + " TEXT , "
                + "poleNumber" + " TEXT , "
                + "meterMf" + " TEXT , "
                + "calculatedMf" + " TEXT , "
                + "isCapInstalled" + " TEXT )");

        // The meter-replacement tables are created by the helper on the same db object, inside the
        // same onCreate call, so they exist whenever the rest of the schema does.
        meterReplacementOfflineDbHandler.onCreate(db);

        // These constants are static final strings built during class initialisation, so they are
        // ready before any instance exists, even though they appear below onCreate.
        db.execSQL(CREATE_HVDS_QUALITY_CHECK_MATERIAL_TABLE);
        db.execSQL(CREATE_HVDS_QUALITY_CHECK_DTC_CONSUMER_TABLE);
        db.execSQL(CREATE_HVDS_QUALITY_CHECK_REMARK_TABLE);
    }

    /**
     * One table holds two kinds of rows, told apart by RECORD_TYPE: "JMC" rows from
     * saveHvdsQualityCheckMaterialList and "CONSUMER" rows from saveHvdsQualityCheckConsumerList.
     */
    public static final String TABLE_HVDS_QUALITY_CHECK_MATERIAL = "hvds_quality_check_material";
    /**
     * SERIAL_NO is declared BLOB, but it is written from getSerial_no() and read back with
     * getString. SQLite keeps the type of the value that was inserted, so the serial number
     * round-trips as text.
     */
    public static final String CREATE_HVDS_QUALITY_CHECK_MATERIAL_TABLE =
            "CREATE TABLE " + TABLE_HVDS_QUALITY_CHECK_MATERIAL +
                    "(" +
                    HvdsQualityCheckMaterialTableColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + "," +
                    HvdsQualityCheckMaterialTableColumns.ZONE + " TEXT" + "," +
                    HvdsQualityCheckMaterialTableColumns.ZONE_NAME + " TEXT" + "," +
                    HvdsQualityCheckMaterialTableColumns.CIRCLE + " TEXT" + "," +
                    HvdsQualityCheckMaterialTableColumns.CIRCLE_NAME + " TEXT" + "," +
                    HvdsQualityCheckMaterialTableColumns.DIVISION + " TEXT" + "," +
                    HvdsQualityCheckMaterialTableColumns.DIVISION_NAME + " TEXT" + "," +
                    HvdsQualityCheckMaterialTableColumns.SUBDIV_NAME + " TEXT" + "," +
                    HvdsQualityCheckMaterialTableColumns.SECTION_NAME + " TEXT" + "," +
                    HvdsQualityCheckMaterialTableColumns.JMC_NO + " TEXT" + "," +
                    HvdsQualityCheckMaterialTableColumns.MATERIAL + " TEXT" + "," +
                    HvdsQualityCheckMaterialTableColumns.SERIAL_NO + " BLOB" + "," +
                    HvdsQualityCheckMaterialTableColumns.FUNCTIONAL_LOCATION + " TEXT" + "," +
                    HvdsQualityCheckMaterialTableColumns.VENDOR_CODE + " TEXT" + "," +
                    HvdsQualityCheckMaterialTableColumns.VENDOR_NAME + " TEXT" + "," +
                    HvdsQualityCheckMaterialTableColumns.DTC_CODE + " TEXT" + "," +
                    HvdsQualityCheckMaterialTableColumns.CONSUMER_NO + " TEXT" + "," +
                    HvdsQualityCheckMaterialTableColumns.CONSUMER_NAME + " TEXT" + "," +
                    HvdsQualityCheckMaterialTableColumns.CONSUMER_ADDRESS + " TEXT" + "," +
                    HvdsQualityCheckMaterialTableColumns.RECORD_TYPE + " TEXT" + "," +
                    HvdsQualityCheckMaterialTableColumns.CREATED_BY + " TEXT" +
                    ")";
    /**
     * Rows here are looked up only by DTC_CODE, in getHvdsDtcConsumerList. BU and CREATED_BY are
     * stored but not used as filters by the methods shown.
     */
    public static final String TABLE_HVDS_QUALITY_CHECK_DTC_CONSUMERS = "hvds_quality_check_dtc_consumers";
    public static final String CREATE_HVDS_QUALITY_CHECK_DTC_CONSUMER_TABLE =
            "CREATE TABLE " + TABLE_HVDS_QUALITY_CHECK_DTC_CONSUMERS +
                    "(" +
                    HvdsQualityCheckDtcConsumerTableColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + "," +
                    HvdsQualityCheckDtcConsumerTableColumns.DTC_CODE + " TEXT" + "," +
                    HvdsQualityCheckDtcConsumerTableColumns.BU + " TEXT" + "," +
                    HvdsQualityCheckDtcConsumerTableColumns.CONSUMER_NO + " TEXT" + "," +
                    HvdsQualityCheckDtcConsumerTableColumns.CONSUMER_NAME + " TEXT" + "," +
                    HvdsQualityCheckDtcConsumerTableColumns.CONSUMER_ADDRESS + " TEXT" + "," +
                    HvdsQualityCheckDtcConsumerTableColumns.CREATED_BY + " TEXT" +
                    ")";

    /**
     * TAKEN and UPLOADED default to 'N'. An insert that leaves UPLOADED out, as
     * saveHvdsQualityCheckRemark does, therefore produces a row that
     * getPendingForUploadHvdsQualityCheckRemarks returns.
     */
    public static final String TABLE_HVDS_QUALITY_CHECK_REMARK = "hvds_quality_check_remark";
    public static final String CREATE_HVDS_QUALITY_CHECK_REMARK_TABLE =
            "CREATE TABLE " + TABLE_HVDS_QUALITY_CHECK_REMARK +
                    "(" +
                    HvdsQualityCheckRemarkTableColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + "," +
                    HvdsQualityCheckRemarkTableColumns.ZONE + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.ZONE_NAME + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.CIRCLE + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.CIRCLE_NAME + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.DIVISION + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.DIVISION_NAME + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.SUBDIV_NAME + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.SECTION_NAME + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.JMC_NO + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.MATERIAL + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.SERIAL_NO + " BLOB" + "," +
                    HvdsQualityCheckRemarkTableColumns.FUNCTIONAL_LOCATION + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.VENDOR_CODE + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.VENDOR_NAME + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.DTC_CODE + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.RESOLUTION_OPTION + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.PHOTO1 + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.PHOTO2 + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.PHOTO3 + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.REMARK + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.LATITUDE + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.LONGITUDE + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.CONSUMER_NO1 + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.CONSUMER_NAME1 + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.CONSUMER_ADDRESS1 + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.CONSUMER_NO2 + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.CONSUMER_NAME2 + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.CONSUMER_ADDRESS2 + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.TAKEN + " TEXT" + " DEFAULT 'N'" + "," +
                    HvdsQualityCheckRemarkTableColumns.UPLOADED + " TEXT" + " DEFAULT 'N'" + "," +
                    HvdsQualityCheckRemarkTableColumns.JSON_REQUEST + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.UPLOAD_RESPONSE + " TEXT" + "," +
                    HvdsQualityCheckRemarkTableColumns.CREATED_BY + " TEXT" +
                    ")";

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version-1 database has no HVDS tables at all, so creating them here brings it to the
        // current material, DTC consumer and remark layout in one step.
        if (oldVersion == 1) {
            db.execSQL(CREATE_HVDS_QUALITY_CHECK_MATERIAL_TABLE);
            db.execSQL(CREATE_HVDS_QUALITY_CHECK_DTC_CONSUMER_TABLE);
            db.execSQL(CREATE_HVDS_QUALITY_CHECK_REMARK_TABLE);
        }
        if (oldVersion == 2) {
            // DEFAULT '' gives rows that already existed an empty string instead of null.
            // getHvdsQualityRemarkMaterialList calls equals on the RECORD_TYPE value it reads, so
            // keeping that value non-null matters for old rows.
            db.execSQL("ALTER TABLE " + TABLE_HVDS_QUALITY_CHECK_MATERIAL + " ADD COLUMN "
                    + HvdsQualityCheckMaterialTableColumns.CONSUMER_NO + " TEXT" + " DEFAULT '' ");
            db.execSQL("ALTER TABLE " + TABLE_HVDS_QUALITY_CHECK_MATERIAL + " ADD COLUMN "
                    + HvdsQualityCheckMaterialTableColumns.CONSUMER_NAME + " TEXT" + " DEFAULT '' ");
            db.execSQL("ALTER TABLE " + TABLE_HVDS_QUALITY_CHECK_MATERIAL + " ADD COLUMN "
                    + HvdsQualityCheckMaterialTableColumns.CONSUMER_ADDRESS + " TEXT" + " DEFAULT '' ");
            db.execSQL("ALTER TABLE " + TABLE_HVDS_QUALITY_CHECK_MATERIAL + " ADD COLUMN "
                    + HvdsQualityCheckMaterialTableColumns.RECORD_TYPE + " TEXT" + " DEFAULT '' ");
        }
        // Runs after the four ALTER statements, inside the same upgrade call. The helper gets the
        // original old and new versions, so its own version checks see the same numbers.
        if (oldVersion == 2) {
            meterReplacementOfflineDbHandler.onUpgrade(db, oldVersion, newVersion);
        }
    }

    /**
     * Returns the job of the given type whose finished flag is the literal "NO", or null when none
     * matches or the query throws. Every matching row replaces the previous object, so with
     * several unfinished jobs of one type, the last row in cursor order is returned.
     */
    public JobMaster getJobStatus(String jobType) {
        JobMaster jobMaster = null;
        SQLiteDatabase db = this.getReadableDatabase();
        // The bind values follow the placeholder order in the selection: "NO" for finished, then
        // jobType for jobtype.
        String[] column = {"NO", jobType};
        try {
            // Passing null for the column list selects every column, which the getColumnIndex
            // lookups below depend on.
            Cursor cursor = db.query(JOB_MASTER_TABLE, null, "finished= ? "
                    + " AND jobtype= ?", column, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // A do-while is used because moveToFirst has already placed the cursor on a row,
                // so the body must run for that row before moveToNext is tried.
                do {
                    jobMaster = new JobMaster();
                    jobMaster.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    jobMaster.setJobId(cursor.getString(cursor.getColumnIndex("job_id")));
                    jobMaster.setJobName(cursor.getString(cursor.getColumnIndex("job_name")));
                    jobMaster.setConnectionCount(cursor.getString(cursor.getColumnIndex("conn_count")));
                    jobMaster.setCreatedDate(cursor.getString(cursor.getColumnIndex("created_date")));
                    jobMaster.setUploaded(cursor.getString(cursor.getColumnIndex("uploaded")));
                    jobMaster.setFinished(cursor.getString(cursor.getColumnIndex("finished")));
                    jobMaster.setFinishedDate(cursor.getString(cursor.getColumnIndex("finish_date")));
                    jobMaster.setUserName(cursor.getString(cursor.getColumnIndex("username")));
                    jobMaster.setJobType(cursor.getString(cursor.getColumnIndex("jobtype")));
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
        }
        return jobMaster;
    }

    /**
     * Same lookup as the one-argument overload, except the caller picks the finished value. The
     * last matching row in cursor order wins, and null means no match.
     */
    public JobMaster getJobStatus(String jobType, String finished) {
        JobMaster jobMaster = null;
        SQLiteDatabase db = this.getReadableDatabase();
        // The "" + prefix turns a null finished into the four-character string "null". For
        // example, getJobStatus("X", null) only matches rows whose finished column holds the text
        // null.
        String[] column = {"" + finished, jobType};
        try {
            Cursor cursor = db.query(JOB_MASTER_TABLE, null, "finished= ? "
                    + " AND jobtype= ?", column, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    jobMaster = new JobMaster();
                    jobMaster.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    jobMaster.setJobId(cursor.getString(cursor.getColumnIndex("job_id")));
                    jobMaster.setJobName(cursor.getString(cursor.getColumnIndex("job_name")));
                    jobMaster.setConnectionCount(cursor.getString(cursor.getColumnIndex("conn_count")));
                    jobMaster.setCreatedDate(cursor.getString(cursor.getColumnIndex("created_date")));
                    jobMaster.setUploaded(cursor.getString(cursor.getColumnIndex("uploaded")));
                    jobMaster.setFinished(cursor.getString(cursor.getColumnIndex("finished")));
                    jobMaster.setFinishedDate(cursor.getString(cursor.getColumnIndex("finish_date")));
                    jobMaster.setUserName(cursor.getString(cursor.getColumnIndex("username")));
                    jobMaster.setJobType(cursor.getString(cursor.getColumnIndex("jobtype")));
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
        }
        return jobMaster;
    }

    /**
     * Writes the finished flag for rows whose job_id equals jobId and returns how many rows
     * changed. Zero means no job with that id exists.
     */
    public int setJobStatus(int jobId, String value) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("finished", value);
        // jobId is an int joined into the where clause as a literal. Because job_id has TEXT
        // affinity, SQLite converts the literal to text before comparing, so job_id=42 matches a
        // stored '42'.
        return db.update(JOB_MASTER_TABLE, contentValues, "job_id=" + jobId,
                null);
    }

    /**
     * Inserts one job_master row. The return value is the new autoincrement id, or -1 when the
     * insert fails, because insert reports failure that way rather than throwing.
     */
    public long saveJob(JobMaster job) {
        long id = -1;
        SQLiteDatabase db2 = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("job_id", job.getJobId());
        cv.put("job_name", job.getJobName());
        cv.put("conn_count", job.getConnectionCount());
        cv.put("created_date", job.getCreatedDate());
        cv.put("uploaded", job.getUploaded());
        cv.put("finished", job.getFinished());
        cv.put("finish_date", job.getFinishedDate());
        cv.put("username", job.getUserName());
        cv.put("jobtype", job.getJobType());
        id = db2.insert(JOB_MASTER_TABLE, null, cv);
        // Closing here closes the helper's shared connection. The next getWritableDatabase or
        // getReadableDatabase call on the helper opens it again.
        db2.close();
        return id;
    }

    /**
     * Returns every job_master row in cursor order. The list is empty, not null, when the table is
     * empty or the query throws.
     */
    public List<JobMaster> getJobList() {
        List<JobMaster> jobMasterList = new ArrayList<>();
        JobMaster jobMaster = null;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Cursor cursor = db.query(JOB_MASTER_TABLE, null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    jobMaster = new JobMaster();
                    jobMaster.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    jobMaster.setJobId(cursor.getString(cursor.getColumnIndex("job_id")));
                    jobMaster.setJobName(cursor.getString(cursor.getColumnIndex("job_name")));
                    jobMaster.setConnectionCount(cursor.getString(cursor.getColumnIndex("conn_count")));
                    jobMaster.setCreatedDate(cursor.getString(cursor.getColumnIndex("created_date")));
                    jobMaster.setUploaded(cursor.getString(cursor.getColumnIndex("uploaded")));
                    jobMaster.setFinished(cursor.getString(cursor.getColumnIndex("finished")));
                    jobMaster.setFinishedDate(cursor.getString(cursor.getColumnIndex("finish_date")));
                    jobMaster.setUserName(cursor.getString(cursor.getColumnIndex("username")));
                    jobMaster.setJobType(cursor.getString(cursor.getColumnIndex("jobtype")));
                    jobMasterList.add(jobMaster);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
        }
        return jobMasterList;
    }

    /**
     * Inserts one job_detail row and returns its row id, or -1 on failure. The upload,
     * last-release and foreign-key columns are left null here and set later by the update methods.
     */
    public long saveJobDetails(JobDetails jobDetails) {
        long id = -1;
        SQLiteDatabase db2 = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("JobID", jobDetails.getJobId());
        cv.put("receiptDate", jobDetails.getReceiptDate());
        cv.put("receiptAmount", jobDetails.getReceiptAmount());
        cv.put("ApplicationID", jobDetails.getApplicationId());
        cv.put("ConsumerNo", jobDetails.getConsumerNo());
        cv.put("ConsumerName", jobDetails.getConsumerName());
        cv.put("BillUnit", jobDetails.getBillUnit());
        cv.put("ApplicationDate", jobDetails.getApplicationDate());
        cv.put("Address", jobDetails.getAddress());
        cv.put("Email", jobDetails.getEmail());
        cv.put("Mobile", jobDetails.getMobile());
        cv.put("ServiceTypeID", jobDetails.getServiceTypeId());
        cv.put("ServiceTypeName", jobDetails.getServiceTypeName());
        cv.put("CategoryName", jobDetails.getCategoryName());
        cv.put("SubCategoryName", jobDetails.getSubCategoryName());
        cv.put("FlowStatusID", jobDetails.getFlowStatusId());
        cv.put("FlowStatus", jobDetails.getFlowStatus());
        cv.put("CategoryID", jobDetails.getCategoryId());
        cv.put("SupplyTypeID", jobDetails.getSupplyTypeId());
        cv.put("SupplyTypeName", jobDetails.getSupplyTypeName());
        // ContentValues is keyed by column name, so putting CategoryID, SupplyTypeID and
        // SupplyTypeName a second time only replaces the same entries with the same values; the
        // row still gets one value for each.
        cv.put("CategoryID", jobDetails.getCategoryId());
        cv.put("SupplyTypeID", jobDetails.getSupplyTypeId());
        cv.put("SupplyTypeName", jobDetails.getSupplyTypeName());
        cv.put("SubCategoryID", jobDetails.getSubCategoryId());
        cv.put("SectionID", jobDetails.getSectionId());
        cv.put("MakeCode", jobDetails.getMakeCode());
        cv.put("MeterSerialNo", jobDetails.getMeterSerialNo());
        cv.put("SubDivisionCode", jobDetails.getSubDivisionCode());
        cv.put("DivisionCode", jobDetails.getDivisionCode());
        cv.put("IsMeterAssigned", jobDetails.getIsMeterAssigned());
        cv.put("MaterialCode", jobDetails.getMaterialCode());
        cv.put("jobtype", jobDetails.getJobType());
        id = db2.insert(JOB_DETAIL_TABLE, null, cv);
        db2.close();
        return id;
    }

    /**
     * Finds the job_detail row for one application and consumer pair. If either argument is null,
     * no query runs and null is returned. When several rows match, the last one read from the
     * cursor is kept.
     */
    public JobDetails getJobDetails(String applicationNo, String consumerNo) {
        JobDetails jobDetails = null;
        SQLiteDatabase db = this.getReadableDatabase();
        if (applicationNo != null && consumerNo != null) {
            try {
                // The bind array follows the placeholder order: applicationNo for ApplicationID,
                // then consumerNo for ConsumerNo.
                Cursor cursor = db.query(JOB_DETAIL_TABLE, null, "ApplicationID=? AND ConsumerNo=?",
                        new String[]{applicationNo, consumerNo}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        jobDetails = new JobDetails();
                        jobDetails.setJobId(cursor.getString(cursor.getColumnIndex("JobID")));
                        jobDetails.setReceiptDate(cursor.getString(cursor.getColumnIndex("receiptDate")));
                        jobDetails.setReceiptAmount(cursor.getString(cursor.getColumnIndex("receiptAmount")));
                        jobDetails.setApplicationId(cursor.getString(cursor.getColumnIndex("ApplicationID")));
                        jobDetails.setConsumerNo(cursor.getString(cursor.getColumnIndex("ConsumerNo")));
                        jobDetails.setConsumerName(cursor.getString(cursor.getColumnIndex("ConsumerName")));
                        jobDetails.setBillUnit(cursor.getString(cursor.getColumnIndex("BillUnit")));
                        jobDetails.setApplicationDate(cursor.getString(cursor.getColumnIndex("ApplicationDate")));
                        jobDetails.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                        jobDetails.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
                        jobDetails.setMobile(cursor.getString(cursor.getColumnIndex("Mobile")));
                        jobDetails.setServiceTypeId(cursor.getString(cursor.getColumnIndex("ServiceTypeID")));
                        jobDetails.setServiceTypeName(cursor.getString(cursor.getColumnIndex("ServiceTypeName")));
                        jobDetails.setCategoryName(cursor.getString(cursor.getColumnIndex("CategoryName")));
                        jobDetails.setSubCategoryName(cursor.getString(cursor.getColumnIndex("SubCategoryName")));
                        jobDetails.setFlowStatusId(cursor.getString(cursor.getColumnIndex("FlowStatusID")));
                        jobDetails.setFlowStatus(cursor.getString(cursor.getColumnIndex("FlowStatus")));
                        jobDetails.setCategoryId(cursor.getString(cursor.getColumnIndex("CategoryID")));
                        jobDetails.setSupplyTypeId(cursor.getString(cursor.getColumnIndex("SupplyTypeID")));
                        jobDetails.setSupplyTypeName(cursor.getString(cursor.getColumnIndex("SupplyTypeName")));
                        jobDetails.setSubCategoryId(cursor.getString(cursor.getColumnIndex("SubCategoryID")));
                        jobDetails.setSectionId(cursor.getString(cursor.getColumnIndex("SectionID")));
                        jobDetails.setMakeCode(cursor.getString(cursor.getColumnIndex("MakeCode")));
                        jobDetails.setMeterSerialNo(cursor.getString(cursor.getColumnIndex("MeterSerialNo")));
                        jobDetails.setSubDivisionCode(cursor.getString(cursor.getColumnIndex("SubDivisionCode")));
                        jobDetails.setDivisionCode(cursor.getString(cursor.getColumnIndex("DivisionCode")));
                        jobDetails.setIsMeterAssigned(cursor.getString(cursor.getColumnIndex("IsMeterAssigned")));
                        jobDetails.setMaterialCode(cursor.getString(cursor.getColumnIndex("MaterialCode")));
                        // These four columns exist only in job_detail reads, not in
                        // saveJobDetails. They come back null until updateUploadedJobDetails or
                        // updateFKConReleaseData has written them.
                        jobDetails.setLastConRelease(cursor.getString(cursor.getColumnIndex("last_connrelease")));
                        jobDetails.setUploaded(cursor.getString(cursor.getColumnIndex("Uploaded")));
                        jobDetails.setLastPPReason(cursor.getString(cursor.getColumnIndex("last_ppreason")));
                        jobDetails.setFkConrelDataId(cursor.getString(cursor.getColumnIndex("fk_conn_rel_dataid")));
                        jobDetails.setJobType(cursor.getString(cursor.getColumnIndex("jobtype")));
                    } while (cursor.moveToNext());
                    cursor.close();
                }
            } catch (Exception e) {
            }
        }
        return jobDetails;
    }

    /**
     * Returns every job_detail row whose jobtype equals jobType, in cursor order. The result is an
     * empty list when nothing matches.
     */
    public List<JobDetails> getJobDetailsList(String jobType, int limit) {
        List<JobDetails> jobDetailsList = new ArrayList<>();
        JobDetails jobDetails = null;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Cursor cursor = db.query(JOB_DETAIL_TABLE, null, "jobtype=?",
                    new String[]{jobType}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    jobDetails = new JobDetails();
                    jobDetails.setJobId(cursor.getString(cursor.getColumnIndex("JobID")));
                    jobDetails.setReceiptDate(cursor.getString(cursor.getColumnIndex("receiptDate")));
                    jobDetails.setReceiptAmount(cursor.getString(cursor.getColumnIndex("receiptAmount")));
                    jobDetails.setApplicationId(cursor.getString(cursor.getColumnIndex("ApplicationID")));
                    jobDetails.setConsumerNo(cursor.getString(cursor.getColumnIndex("ConsumerNo")));
                    jobDetails.setConsumerName(cursor.getString(cursor.getColumnIndex("ConsumerName")));
                    jobDetails.setBillUnit(cursor.getString(cursor.getColumnIndex("BillUnit")));
                    jobDetails.setApplicationDate(cursor.getString(cursor.getColumnIndex("ApplicationDate")));
                    jobDetails.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                    jobDetails.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
                    jobDetails.setMobile(cursor.getString(cursor.getColumnIndex("Mobile")));
                    jobDetails.setServiceTypeId(cursor.getString(cursor.getColumnIndex("ServiceTypeID")));
                    jobDetails.setServiceTypeName(cursor.getString(cursor.getColumnIndex("ServiceTypeName")));
                    jobDetails.setCategoryName(cursor.getString(cursor.getColumnIndex("CategoryName")));
                    jobDetails.setSubCategoryName(cursor.getString(cursor.getColumnIndex("SubCategoryName")));
                    jobDetails.setFlowStatusId(cursor.getString(cursor.getColumnIndex("FlowStatusID")));
                    jobDetails.setFlowStatus(cursor.getString(cursor.getColumnIndex("FlowStatus")));
                    jobDetails.setCategoryId(cursor.getString(cursor.getColumnIndex("CategoryID")));
                    jobDetails.setSupplyTypeId(cursor.getString(cursor.getColumnIndex("SupplyTypeID")));
                    jobDetails.setSupplyTypeName(cursor.getString(cursor.getColumnIndex("SupplyTypeName")));
                    jobDetails.setSubCategoryId(cursor.getString(cursor.getColumnIndex("SubCategoryID")));
                    jobDetails.setSectionId(cursor.getString(cursor.getColumnIndex("SectionID")));
                    jobDetails.setMakeCode(cursor.getString(cursor.getColumnIndex("MakeCode")));
                    jobDetails.setMeterSerialNo(cursor.getString(cursor.getColumnIndex("MeterSerialNo")));
                    jobDetails.setSubDivisionCode(cursor.getString(cursor.getColumnIndex("SubDivisionCode")));
                    jobDetails.setDivisionCode(cursor.getString(cursor.getColumnIndex("DivisionCode")));
                    jobDetails.setIsMeterAssigned(cursor.getString(cursor.getColumnIndex("IsMeterAssigned")));
                    jobDetails.setMaterialCode(cursor.getString(cursor.getColumnIndex("MaterialCode")));
                    jobDetails.setLastConRelease(cursor.getString(cursor.getColumnIndex("last_connrelease")));
                    jobDetails.setUploaded(cursor.getString(cursor.getColumnIndex("Uploaded")));
                    jobDetails.setLastPPReason(cursor.getString(cursor.getColumnIndex("last_ppreason")));
                    jobDetails.setFkConrelDataId(cursor.getString(cursor.getColumnIndex("fk_conn_rel_dataid")));
                    jobDetails.setJobType(cursor.getString(cursor.getColumnIndex("jobtype")));
                    jobDetailsList.add(jobDetails);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
        }
        return jobDetailsList;
    }

    /**
     * Same mapping as the jobType overload, but filtered on the JobID column, so it returns the
     * detail rows belonging to one job.
     */
    public List<JobDetails> getJobDetailsList(String jobId) {
        List<JobDetails> jobDetailsList = new ArrayList<>();
        JobDetails jobDetails = null;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Cursor cursor = db.query(JOB_DETAIL_TABLE, null, "JobID=?",
                    new String[]{jobId}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    jobDetails = new JobDetails();
                    jobDetails.setJobId(cursor.getString(cursor.getColumnIndex("JobID")));
                    jobDetails.setReceiptDate(cursor.getString(cursor.getColumnIndex("receiptDate")));
                    jobDetails.setReceiptAmount(cursor.getString(cursor.getColumnIndex("receiptAmount")));
                    jobDetails.setApplicationId(cursor.getString(cursor.getColumnIndex("ApplicationID")));
                    jobDetails.setConsumerNo(cursor.getString(cursor.getColumnIndex("ConsumerNo")));
                    jobDetails.setConsumerName(cursor.getString(cursor.getColumnIndex("ConsumerName")));
                    jobDetails.setBillUnit(cursor.getString(cursor.getColumnIndex("BillUnit")));
                    jobDetails.setApplicationDate(cursor.getString(cursor.getColumnIndex("ApplicationDate")));
                    jobDetails.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                    jobDetails.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
                    jobDetails.setMobile(cursor.getString(cursor.getColumnIndex("Mobile")));
                    jobDetails.setServiceTypeId(cursor.getString(cursor.getColumnIndex("ServiceTypeID")));
                    jobDetails.setServiceTypeName(cursor.getString(cursor.getColumnIndex("ServiceTypeName")));
                    jobDetails.setCategoryName(cursor.getString(cursor.getColumnIndex("CategoryName")));
                    jobDetails.setSubCategoryName(cursor.getString(cursor.getColumnIndex("SubCategoryName")));
                    jobDetails.setFlowStatusId(cursor.getString(cursor.getColumnIndex("FlowStatusID")));
                    jobDetails.setFlowStatus(cursor.getString(cursor.getColumnIndex("FlowStatus")));
                    jobDetails.setCategoryId(cursor.getString(cursor.getColumnIndex("CategoryID")));
                    jobDetails.setSupplyTypeId(cursor.getString(cursor.getColumnIndex("SupplyTypeID")));
                    jobDetails.setSupplyTypeName(cursor.getString(cursor.getColumnIndex("SupplyTypeName")));
                    jobDetails.setSubCategoryId(cursor.getString(cursor.getColumnIndex("SubCategoryID")));
                    jobDetails.setSectionId(cursor.getString(cursor.getColumnIndex("SectionID")));
                    jobDetails.setMakeCode(cursor.getString(cursor.getColumnIndex("MakeCode")));
                    jobDetails.setMeterSerialNo(cursor.getString(cursor.getColumnIndex("MeterSerialNo")));
                    jobDetails.setSubDivisionCode(cursor.getString(cursor.getColumnIndex("SubDivisionCode")));
                    jobDetails.setDivisionCode(cursor.getString(cursor.getColumnIndex("DivisionCode")));
                    jobDetails.setIsMeterAssigned(cursor.getString(cursor.getColumnIndex("IsMeterAssigned")));
                    jobDetails.setMaterialCode(cursor.getString(cursor.getColumnIndex("MaterialCode")));
                    jobDetails.setLastConRelease(cursor.getString(cursor.getColumnIndex("last_connrelease")));
                    jobDetails.setUploaded(cursor.getString(cursor.getColumnIndex("Uploaded")));
                    jobDetails.setLastPPReason(cursor.getString(cursor.getColumnIndex("last_ppreason")));
                    jobDetails.setFkConrelDataId(cursor.getString(cursor.getColumnIndex("fk_conn_rel_dataid")));
                    jobDetails.setJobType(cursor.getString(cursor.getColumnIndex("jobtype")));
                    jobDetailsList.add(jobDetails);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
        }
        return jobDetailsList;
    }

    /**
     * Inserts one connection-release record. It returns 0 without touching the database when the
     * object, application number, consumer number or billing unit is null, -1 when the insert
     * itself fails, and the new conrel_data_ID otherwise. That lets callers tell a rejected input
     * from a failed insert.
     */
    public long saveConnectionReleaseData(ConnectionReleaseData connectionReleaseData) {
        long id = 0;
        // The three required keys are exactly the ones later used to look records up: appno and
        // consumerno in getConnectionReleased, and appno in the update and delete methods.
        if (connectionReleaseData != null && connectionReleaseData.getApplicationNo() != null
                && connectionReleaseData.getConsumerNo() != null && connectionReleaseData.getBillingUnit() != null) {
            SQLiteDatabase db2 = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("appno", connectionReleaseData.getApplicationNo());
            cv.put("consumerno", connectionReleaseData.getConsumerNo());
            cv.put("bu", connectionReleaseData.getBillingUnit());
            cv.put("jobid", connectionReleaseData.getJobId());
            cv.put("latitude", connectionReleaseData.getLatitude());
            cv.put("longitude", connectionReleaseData.getLongitude());
            cv.put("remark", connectionReleaseData.getRemark());
            cv.put("login", connectionReleaseData.getLogin());
            cv.put("meterphoto", connectionReleaseData.getMeterphoto());
            cv.put("kwReading", connectionReleaseData.getKwReading());
            cv.put("kwhReading", connectionReleaseData.getKwhReading());
            cv.put("kvaReading", connectionReleaseData.getKvaReading());
            cv.put("kvahReading", connectionReleaseData.getKvahReading());
            cv.put("rkvahLagReading", connectionReleaseData.getRkvahLagReading());
            cv.put("rkvahLeadReading", connectionReleaseData.getRkvahLeadReading());
            cv.put("installationType", connectionReleaseData.getInstallationType());
            cv.put("connrelease", connectionReleaseData.getConnRelease());
            cv.put("ppreason", connectionReleaseData.getPaidPendingReason());
            cv.put("SectionID", connectionReleaseData.getSectionId());
            cv.put("SubDivisionCode", connectionReleaseData.getSubDivisionCode());
            cv.put("DivisionCode", connectionReleaseData.getDivisionCode());
            cv.put("IsMeterAssigned", connectionReleaseData.getIsMeterAssigned());
            cv.put("materialcode", connectionReleaseData.getMaterialCode());
            cv.put("makecode", connectionReleaseData.getMakeCode());
            cv.put("meternumber", connectionReleaseData.getMeterNumber());
            cv.put("ApplicationDate", connectionReleaseData.getApplicationDate());
            cv.put("releasedate", connectionReleaseData.getReleaseDate());
            cv.put("isCapInstalled", connectionReleaseData.getIsCapacitorInstalled());
            cv.put("resultToEarth", connectionReleaseData.getTestingResultToEarth());
            cv.put("resBetweenPhase", connectionReleaseData.getTestingResultBetweenPhases());
            cv.put("poleNumber", connectionReleaseData.getPoleNumber());
            cv.put("meterMf", connectionReleaseData.getMeterMf());
            cv.put("calculatedMf", connectionReleaseData.getCalculatedMf());
            // insert fills conrel_data_ID from AUTOINCREMENT. Columns with no entry in cv are
            // stored as null.
            id = db2.insert(CONNECTION_RELEASE_TABLE, null, cv);
            db2.close();
        }
        return id;
    }

    /**
     * Returns every connection-release row. This variant fills all fields except jobid, which it
     * does not copy into the DTO; the jobId overload below does copy it.
     */
    public List<ConnectionReleaseData> getConnectionReleasedList() {
        List<ConnectionReleaseData> connectionReleaseDataList = new ArrayList<>();
        ConnectionReleaseData connectionReleaseData;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Cursor cursor = db.query(CONNECTION_RELEASE_TABLE, null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    connectionReleaseData = new ConnectionReleaseData();
                    // conrel_data_ID is read as an int because it is the INTEGER primary key;
                    // every other field is read as a string.
                    connectionReleaseData.setConrelDataId(cursor.getInt(cursor.getColumnIndex("conrel_data_ID")));
                    connectionReleaseData.setApplicationNo(cursor.getString(cursor.getColumnIndex("appno")));
                    connectionReleaseData.setConsumerNo(cursor.getString(cursor.getColumnIndex("consumerno")));
                    connectionReleaseData.setBillingUnit(cursor.getString(cursor.getColumnIndex("bu")));
                    connectionReleaseData.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                    connectionReleaseData.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                    connectionReleaseData.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                    connectionReleaseData.setLogin(cursor.getString(cursor.getColumnIndex("login")));
                    connectionReleaseData.setMeterphoto(cursor.getString(cursor.getColumnIndex("meterphoto")));
                    connectionReleaseData.setKwReading(cursor.getString(cursor.getColumnIndex("kwReading")));
                    connectionReleaseData.setKwhReading(cursor.getString(cursor.getColumnIndex("kwhReading")));
                    connectionReleaseData.setKvaReading(cursor.getString(cursor.getColumnIndex("kvaReading")));
                    connectionReleaseData.setKvahReading(cursor.getString(cursor.getColumnIndex("kvahReading")));
                    connectionReleaseData.setRkvahLagReading(cursor.getString(cursor.getColumnIndex("rkvahLagReading")));
                    connectionReleaseData.setRkvahLeadReading(cursor.getString(cursor.getColumnIndex("rkvahLeadReading")));
                    connectionReleaseData.setInstallationType(cursor.getString(cursor.getColumnIndex("installationType")));
                    connectionReleaseData.setConnRelease(cursor.getString(cursor.getColumnIndex("connrelease")));
                    connectionReleaseData.setPaidPendingReason(cursor.getString(cursor.getColumnIndex("ppreason")));
                    connectionReleaseData.setSectionId(cursor.getString(cursor.getColumnIndex("SectionID")));
                    connectionReleaseData.setSubDivisionCode(cursor.getString(cursor.getColumnIndex("SubDivisionCode")));
                    connectionReleaseData.setDivisionCode(cursor.getString(cursor.getColumnIndex("DivisionCode")));
                    connectionReleaseData.setIsMeterAssigned(cursor.getString(cursor.getColumnIndex("IsMeterAssigned")));
                    connectionReleaseData.setMaterialCode(cursor.getString(cursor.getColumnIndex("materialcode")));
                    connectionReleaseData.setMakeCode(cursor.getString(cursor.getColumnIndex("makecode")));
                    connectionReleaseData.setMeterNumber(cursor.getString(cursor.getColumnIndex("meternumber")));
                    connectionReleaseData.setApplicationDate(cursor.getString(cursor.getColumnIndex("ApplicationDate")));
                    connectionReleaseData.setReleaseDate(cursor.getString(cursor.getColumnIndex("releasedate")));
                    connectionReleaseData.setIsCapacitorInstalled(cursor.getString(cursor.getColumnIndex("isCapInstalled")));
                    connectionReleaseData.setTestingResultToEarth(cursor.getString(cursor.getColumnIndex("resultToEarth")));
                    connectionReleaseData.setTestingResultBetweenPhases(cursor.getString(cursor.getColumnIndex("resBetweenPhase")));
                    connectionReleaseData.setPoleNumber(cursor.getString(cursor.getColumnIndex("poleNumber")));
                    connectionReleaseData.setMeterMf(cursor.getString(cursor.getColumnIndex("meterMf")));
                    connectionReleaseData.setCalculatedMf(cursor.getString(cursor.getColumnIndex("calculatedMf")));
                    connectionReleaseDataList.add(connectionReleaseData);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
        }
        return connectionReleaseDataList;
    }

    /**
     * Returns the connection-release rows for one job, including the jobid field, in cursor order.
     * The list is empty when the job has none.
     */
    public List<ConnectionReleaseData> getConnectionReleasedList(String jobId) {
        List<ConnectionReleaseData> connectionReleaseDataList = new ArrayList<>();
        ConnectionReleaseData connectionReleaseData;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Cursor cursor = db.query(CONNECTION_RELEASE_TABLE, null, "jobid=?",
                    new String[]{jobId}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    connectionReleaseData = new ConnectionReleaseData();
                    connectionReleaseData.setConrelDataId(cursor.getInt(cursor.getColumnIndex("conrel_data_ID")));
                    connectionReleaseData.setApplicationNo(cursor.getString(cursor.getColumnIndex("appno")));
                    connectionReleaseData.setConsumerNo(cursor.getString(cursor.getColumnIndex("consumerno")));
                    connectionReleaseData.setJobId(cursor.getString(cursor.getColumnIndex("jobid")));
                    connectionReleaseData.setBillingUnit(cursor.getString(cursor.getColumnIndex("bu")));
                    connectionReleaseData.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                    connectionReleaseData.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                    connectionReleaseData.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                    connectionReleaseData.setLogin(cursor.getString(cursor.getColumnIndex("login")));
                    connectionReleaseData.setMeterphoto(cursor.getString(cursor.getColumnIndex("meterphoto")));
                    connectionReleaseData.setKwReading(cursor.getString(cursor.getColumnIndex("kwReading")));
                    connectionReleaseData.setKwhReading(cursor.getString(cursor.getColumnIndex("kwhReading")));
                    connectionReleaseData.setKvaReading(cursor.getString(cursor.getColumnIndex("kvaReading")));
                    connectionReleaseData.setKvahReading(cursor.getString(cursor.getColumnIndex("kvahReading")));
                    connectionReleaseData.setRkvahLagReading(cursor.getString(cursor.getColumnIndex("rkvahLagReading")));
                    connectionReleaseData.setRkvahLeadReading(cursor.getString(cursor.getColumnIndex("rkvahLeadReading")));
                    connectionReleaseData.setInstallationType(cursor.getString(cursor.getColumnIndex("installationType")));
                    connectionReleaseData.setConnRelease(cursor.getString(cursor.getColumnIndex("connrelease")));
                    connectionReleaseData.setPaidPendingReason(cursor.getString(cursor.getColumnIndex("ppreason")));
                    connectionReleaseData.setSectionId(cursor.getString(cursor.getColumnIndex("SectionID")));
                    connectionReleaseData.setSubDivisionCode(cursor.getString(cursor.getColumnIndex("SubDivisionCode")));
                    connectionReleaseData.setDivisionCode(cursor.getString(cursor.getColumnIndex("DivisionCode")));
                    connectionReleaseData.setIsMeterAssigned(cursor.getString(cursor.getColumnIndex("IsMeterAssigned")));
                    connectionReleaseData.setMaterialCode(cursor.getString(cursor.getColumnIndex("materialcode")));
                    connectionReleaseData.setMakeCode(cursor.getString(cursor.getColumnIndex("makecode")));
                    connectionReleaseData.setMeterNumber(cursor.getString(cursor.getColumnIndex("meternumber")));
                    connectionReleaseData.setApplicationDate(cursor.getString(cursor.getColumnIndex("ApplicationDate")));
                    connectionReleaseData.setReleaseDate(cursor.getString(cursor.getColumnIndex("releasedate")));
                    connectionReleaseData.setIsCapacitorInstalled(cursor.getString(cursor.getColumnIndex("isCapInstalled")));
                    connectionReleaseData.setTestingResultToEarth(cursor.getString(cursor.getColumnIndex("resultToEarth")));
                    connectionReleaseData.setTestingResultBetweenPhases(cursor.getString(cursor.getColumnIndex("resBetweenPhase")));
                    connectionReleaseData.setPoleNumber(cursor.getString(cursor.getColumnIndex("poleNumber")));
                    connectionReleaseData.setMeterMf(cursor.getString(cursor.getColumnIndex("meterMf")));
                    connectionReleaseData.setCalculatedMf(cursor.getString(cursor.getColumnIndex("calculatedMf")));
                    connectionReleaseDataList.add(connectionReleaseData);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
        }
        return connectionReleaseDataList;
    }

    /**
     * Looks up a release by application and consumer number. TextUtils.isEmpty is true for both
     * null and "", so either empty argument returns null without a query. With several matches,
     * the last row read wins.
     */
    public ConnectionReleaseData getConnectionReleased(String consumerNo, String applicationNo) {
        ConnectionReleaseData connectionReleaseData = null;
        SQLiteDatabase db = this.getReadableDatabase();
        if (!TextUtils.isEmpty(consumerNo) && !TextUtils.isEmpty(applicationNo)) {
            try {
                // The bind values are ordered applicationNo then consumerNo to match appno=? AND
                // consumerno=?, which is the reverse of the method's parameter order.
                Cursor cursor = db.query(CONNECTION_RELEASE_TABLE, null, "appno=? AND consumerno=?",
                        new String[]{applicationNo, consumerNo}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        connectionReleaseData = new ConnectionReleaseData();
                        connectionReleaseData.setConrelDataId(cursor.getInt(cursor.getColumnIndex("conrel_data_ID")));
                        connectionReleaseData.setApplicationNo(cursor.getString(cursor.getColumnIndex("appno")));
                        connectionReleaseData.setConsumerNo(cursor.getString(cursor.getColumnIndex("consumerno")));
                        connectionReleaseData.setBillingUnit(cursor.getString(cursor.getColumnIndex("bu")));
                        connectionReleaseData.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                        connectionReleaseData.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                        connectionReleaseData.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                        connectionReleaseData.setLogin(cursor.getString(cursor.getColumnIndex("login")));
                        connectionReleaseData.setMeterphoto(cursor.getString(cursor.getColumnIndex("meterphoto")));
                        connectionReleaseData.setKwReading(cursor.getString(cursor.getColumnIndex("kwReading")));
                        connectionReleaseData.setKwhReading(cursor.getString(cursor.getColumnIndex("kwhReading")));
                        connectionReleaseData.setKvaReading(cursor.getString(cursor.getColumnIndex("kvaReading")));
                        connectionReleaseData.setKvahReading(cursor.getString(cursor.getColumnIndex("kvahReading")));
                        connectionReleaseData.setRkvahLagReading(cursor.getString(cursor.getColumnIndex("rkvahLagReading")));
                        connectionReleaseData.setRkvahLeadReading(cursor.getString(cursor.getColumnIndex("rkvahLeadReading")));
                        connectionReleaseData.setInstallationType(cursor.getString(cursor.getColumnIndex("installationType")));
                        connectionReleaseData.setConnRelease(cursor.getString(cursor.getColumnIndex("connrelease")));
                        connectionReleaseData.setPaidPendingReason(cursor.getString(cursor.getColumnIndex("ppreason")));
                        connectionReleaseData.setSectionId(cursor.getString(cursor.getColumnIndex("SectionID")));
                        connectionReleaseData.setSubDivisionCode(cursor.getString(cursor.getColumnIndex("SubDivisionCode")));
                        connectionReleaseData.setDivisionCode(cursor.getString(cursor.getColumnIndex("DivisionCode")));
                        connectionReleaseData.setIsMeterAssigned(cursor.getString(cursor.getColumnIndex("IsMeterAssigned")));
                        connectionReleaseData.setMaterialCode(cursor.getString(cursor.getColumnIndex("materialcode")));
                        connectionReleaseData.setMakeCode(cursor.getString(cursor.getColumnIndex("makecode")));
                        connectionReleaseData.setMeterNumber(cursor.getString(cursor.getColumnIndex("meternumber")));
                        connectionReleaseData.setApplicationDate(cursor.getString(cursor.getColumnIndex("ApplicationDate")));
                        connectionReleaseData.setReleaseDate(cursor.getString(cursor.getColumnIndex("releasedate")));
                        connectionReleaseData.setIsCapacitorInstalled(cursor.getString(cursor.getColumnIndex("isCapInstalled")));
                        connectionReleaseData.setTestingResultToEarth(cursor.getString(cursor.getColumnIndex("resultToEarth")));
                        connectionReleaseData.setTestingResultBetweenPhases(cursor.getString(cursor.getColumnIndex("resBetweenPhase")));
                        connectionReleaseData.setPoleNumber(cursor.getString(cursor.getColumnIndex("poleNumber")));
                        connectionReleaseData.setMeterMf(cursor.getString(cursor.getColumnIndex("meterMf")));
                        connectionReleaseData.setCalculatedMf(cursor.getString(cursor.getColumnIndex("calculatedMf")));
                    } while (cursor.moveToNext());
                    cursor.close();
                }
            } catch (Exception e) {
            }
        }
        return connectionReleaseData;
    }

    /**
     * Looks up a release by application number alone, across all jobs. With several rows for one
     * appno, the last row in cursor order is returned. deleteConnReleaseData uses this lookup to
     * find the photo path.
     */
    public ConnectionReleaseData getConnectionReleased(String applicationNo) {
        ConnectionReleaseData connectionReleaseData = null;
        SQLiteDatabase db = this.getReadableDatabase();
        if (!TextUtils.isEmpty(applicationNo)) {
            try {
                Cursor cursor = db.query(CONNECTION_RELEASE_TABLE, null, "appno=?",
                        new String[]{applicationNo}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        connectionReleaseData = new ConnectionReleaseData();
                        connectionReleaseData.setConrelDataId(cursor.getInt(cursor.getColumnIndex("conrel_data_ID")));
                        connectionReleaseData.setApplicationNo(cursor.getString(cursor.getColumnIndex("appno")));
                        connectionReleaseData.setConsumerNo(cursor.getString(cursor.getColumnIndex("consumerno")));
                        connectionReleaseData.setBillingUnit(cursor.getString(cursor.getColumnIndex("bu")));
                        connectionReleaseData.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                        connectionReleaseData.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                        connectionReleaseData.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                        connectionReleaseData.setLogin(cursor.getString(cursor.getColumnIndex("login")));
                        connectionReleaseData.setMeterphoto(cursor.getString(cursor.getColumnIndex("meterphoto")));
                        connectionReleaseData.setKwReading(cursor.getString(cursor.getColumnIndex("kwReading")));
                        connectionReleaseData.setKwhReading(cursor.getString(cursor.getColumnIndex("kwhReading")));
                        connectionReleaseData.setKvaReading(cursor.getString(cursor.getColumnIndex("kvaReading")));
                        connectionReleaseData.setKvahReading(cursor.getString(cursor.getColumnIndex("kvahReading")));
                        connectionReleaseData.setRkvahLagReading(cursor.getString(cursor.getColumnIndex("rkvahLagReading")));
                        connectionReleaseData.setRkvahLeadReading(cursor.getString(cursor.getColumnIndex("rkvahLeadReading")));
                        connectionReleaseData.setInstallationType(cursor.getString(cursor.getColumnIndex("installationType")));
                        connectionReleaseData.setConnRelease(cursor.getString(cursor.getColumnIndex("connrelease")));
                        connectionReleaseData.setPaidPendingReason(cursor.getString(cursor.getColumnIndex("ppreason")));
                        connectionReleaseData.setSectionId(cursor.getString(cursor.getColumnIndex("SectionID")));
                        connectionReleaseData.setSubDivisionCode(cursor.getString(cursor.getColumnIndex("SubDivisionCode")));
                        connectionReleaseData.setDivisionCode(cursor.getString(cursor.getColumnIndex("DivisionCode")));
                        connectionReleaseData.setIsMeterAssigned(cursor.getString(cursor.getColumnIndex("IsMeterAssigned")));
                        connectionReleaseData.setMaterialCode(cursor.getString(cursor.getColumnIndex("materialcode")));
                        connectionReleaseData.setMakeCode(cursor.getString(cursor.getColumnIndex("makecode")));
                        connectionReleaseData.setMeterNumber(cursor.getString(cursor.getColumnIndex("meternumber")));
                        connectionReleaseData.setApplicationDate(cursor.getString(cursor.getColumnIndex("ApplicationDate")));
                        connectionReleaseData.setReleaseDate(cursor.getString(cursor.getColumnIndex("releasedate")));
                        connectionReleaseData.setIsCapacitorInstalled(cursor.getString(cursor.getColumnIndex("isCapInstalled")));
                        connectionReleaseData.setTestingResultToEarth(cursor.getString(cursor.getColumnIndex("resultToEarth")));
                        connectionReleaseData.setTestingResultBetweenPhases(cursor.getString(cursor.getColumnIndex("resBetweenPhase")));
                        connectionReleaseData.setPoleNumber(cursor.getString(cursor.getColumnIndex("poleNumber")));
                        connectionReleaseData.setMeterMf(cursor.getString(cursor.getColumnIndex("meterMf")));
                        connectionReleaseData.setCalculatedMf(cursor.getString(cursor.getColumnIndex("calculatedMf")));
                    } while (cursor.moveToNext());
                    cursor.close();
                }
            } catch (Exception e) {
            }
        }
        return connectionReleaseData;
    }

    /**
     * Writes the connection-release reference into every job_detail row with this ApplicationID.
     * Returns the number of rows changed, or -1 if the update throws.
     */
    public int updateFKConReleaseData(String applicationId, String fk_conn_rel_dataid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("fk_conn_rel_dataid", fk_conn_rel_dataid);
        try {
            return db.update(JOB_DETAIL_TABLE, contentValues, "ApplicationID=?",
                    new String[]{applicationId});
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The value is written into the connrelease column of every release row with this appno.
     * Returns the number of rows changed, or -1 if the update throws.
     */
    public int updateUploadedConnReleaseData(String applicationNo, String value) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("connrelease", value);
        try {
            return db.update(CONNECTION_RELEASE_TABLE, contentValues, "appno=?",
                    new String[]{applicationNo});
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Sets the Uploaded text flag on all job_detail rows for the application. Returns the number
     * of rows changed, or -1 if the update throws.
     */
    public int updateUploadedJobDetails(String applicationId, String value) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Uploaded", value);
        try {
            return db.update(JOB_DETAIL_TABLE, contentValues, "ApplicationID=?",
                    new String[]{applicationId});
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Deletes the detail rows that match both the job and the application, and returns the count
     * deleted. Zero means nothing matched.
     */
    public int deleteJobDetails(String jobId, String applicationNo) {
        SQLiteDatabase db = this.getWritableDatabase();
        int result = -1;
        result = db.delete(JOB_DETAIL_TABLE,
                "JobID = ? AND ApplicationID = ? ",
                new String[]{jobId, applicationNo});
        db.close();
        return result;
    }

    /**
     * Removes the job_master row or rows with this job_id and returns the count. The job's detail
     * and release rows are left in place; they have separate delete methods.
     */
    public int deleteJob(String jobId) {
        SQLiteDatabase db = this.getWritableDatabase();
        int result = -1;
        result = db.delete(JOB_MASTER_TABLE,
                "job_id = ? ",
                new String[]{jobId});
        db.close();
        return result;
    }

    /**
     * The photo path must be read before the row is deleted, because the path is stored only in
     * that row. The lookup matches on application number alone, so the photo removed belongs to
     * the last release row with that appno, whichever job it is under.
     */
    public int deleteConnReleaseData(String jobId, String applicationNo) {
        try {
            // Remove the stored meter photo before deleting the record
            ConnectionReleaseData data = getConnectionReleased(applicationNo);
            if (data != null) {
                String path = data.getMeterphoto();
                // An empty or null path skips the file step. A file that is already gone, or an
                // exception anywhere in the lookup, does not stop the row deletion below.
                if (!TextUtils.isEmpty(path)) {
                    File f = new File(path);
                    f.delete();
                }
            }
        } catch (Exception e) {
        }
        SQLiteDatabase db = this.getWritableDatabase();
        int result = -1;
        // The row delete matches both jobid and appno. It returns how many release rows were
        // removed, 0 when none matched.
        result = db.delete(CONNECTION_RELEASE_TABLE,
                "jobid = ? AND appno = ? ",
                new String[]{jobId, applicationNo});
        db.close();
        return result;
    }

    /**
     * Opens a writable connection, lets the helper insert the record on it, and returns the
     * helper's result unchanged.
     */
    public long saveOfflineMeterReplacementInfo(MeterReplacementOfflineDto meterReplacementOfflineDto) {
        long result = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        result = meterReplacementOfflineDbHandler.saveOfflineMeterReplacementInfo(db,
                meterReplacementOfflineDto);
        db.close();
        return result;
    }

    /**
     * Delegates the lookup by operation type, consumer number and application number to the
     * helper. Its result, possibly null, is passed back after the connection is closed.
     */
    public MeterReplacementOfflineDto getMeterReplacementOfflineRecord(String operationType,
                                                                       String consumerNo,
                                                                       String appNo) {
        MeterReplacementOfflineDto meterReplacementOfflineDto = null;
        SQLiteDatabase db = this.getWritableDatabase();
        meterReplacementOfflineDto = meterReplacementOfflineDbHandler.getMeterReplacementOfflineRecord(db, operationType, consumerNo, appNo);
        db.close();
        return meterReplacementOfflineDto;
    }

    /**
     * The empty list created first is replaced by whatever list the helper returns.
     */
    public List<MeterReplacementOfflineDto> getMeterReplacementOfflineRecordList() {
        List<MeterReplacementOfflineDto> meterReplacementOfflineDtoList = new ArrayList<MeterReplacementOfflineDto>();
        SQLiteDatabase db = this.getWritableDatabase();
        meterReplacementOfflineDtoList = meterReplacementOfflineDbHandler.getMeterReplacementOfflineRecordList(db);
        db.close();
        return meterReplacementOfflineDtoList;
    }

    /**
     * Returns the helper's delete count for the record id.
     */
    public int deleteMeterReplacementOfflineRecord(String recId) {
        int result = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        result = meterReplacementOfflineDbHandler.deleteMeterReplacementOfflineRecord(db, recId);
        db.close();
        return result;
    }

    /**
     * Removes every meter-replacement record through the helper and returns its count.
     */
    public int deleteAllMeterReplacementOfflineRecords() {
        SQLiteDatabase db = this.getWritableDatabase();
        return meterReplacementOfflineDbHandler.deleteAllMeterReplacementOfflineRecords(db);
    }

    /**
     * Passes both the old and the new job id to the helper, which does the matching and the
     * update.
     */
    public int updateMeterReplacementOfflineRecord(String consumerNo, String appNo,
                                                   String oldFcisJobId, String newFcisJobId) {
        SQLiteDatabase db = this.getWritableDatabase();
        return meterReplacementOfflineDbHandler.updateMeterReplacementOfflineRecord(db, consumerNo,
                appNo,
                oldFcisJobId, newFcisJobId);
    }

    /**
     * Lets the helper record a status code and message against the record found by consumer
     * number, application number and job id.
     */
    public int updateMeterReplacementOfflineRecordMessage(String consumerNo, String appNo,
                                                          String oldFcisJobId, String statusCode,
                                                          String message) {
        SQLiteDatabase db = this.getWritableDatabase();
        return meterReplacementOfflineDbHandler.updateMeterReplacementOfflineRecordMessage(db, consumerNo,
                appNo,
                oldFcisJobId, statusCode,
                message);
    }

    /**
     * Inserts each material as a "JMC" row tagged with createdBy. The loop stops at the first
     * failed insert and returns false, and rows inserted before the failure stay in the table. An
     * empty list inserts nothing and returns true.
     */
    public boolean saveHvdsQualityCheckMaterialList(List<HvdsQualityCheckOfflineMaterialList> materialList,
                                                    String createdBy) {
        boolean result = true;
        // Goes through the static dbHandler rather than this, so getInstance must have created it
        // first.
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        for (HvdsQualityCheckOfflineMaterialList hvdsQualityCheckOfflineMaterialList : materialList) {
            ContentValues values = new ContentValues();
            values.put(HvdsQualityCheckMaterialTableColumns.ZONE, hvdsQualityCheckOfflineMaterialList.getZone());
            values.put(HvdsQualityCheckMaterialTableColumns.ZONE_NAME, hvdsQualityCheckOfflineMaterialList.getZone_name());
            values.put(HvdsQualityCheckMaterialTableColumns.CIRCLE, hvdsQualityCheckOfflineMaterialList.getCircle());
            values.put(HvdsQualityCheckMaterialTableColumns.CIRCLE_NAME, hvdsQualityCheckOfflineMaterialList.getCircle_name());
            values.put(HvdsQualityCheckMaterialTableColumns.DIVISION, hvdsQualityCheckOfflineMaterialList.getDivision());
            values.put(HvdsQualityCheckMaterialTableColumns.DIVISION_NAME, hvdsQualityCheckOfflineMaterialList.getDivision_name());
            values.put(HvdsQualityCheckMaterialTableColumns.SUBDIV_NAME, hvdsQualityCheckOfflineMaterialList.getSuvdiv_name());
            values.put(HvdsQualityCheckMaterialTableColumns.SECTION_NAME, hvdsQualityCheckOfflineMaterialList.getSection_name());
            values.put(HvdsQualityCheckMaterialTableColumns.JMC_NO, hvdsQualityCheckOfflineMaterialList.getJmc_no());
            values.put(HvdsQualityCheckMaterialTableColumns.MATERIAL, hvdsQualityCheckOfflineMaterialList.getMaterial());
            values.put(HvdsQualityCheckMaterialTableColumns.SERIAL_NO, hvdsQualityCheckOfflineMaterialList.getSerial_no());
            values.put(HvdsQualityCheckMaterialTableColumns.FUNCTIONAL_LOCATION, hvdsQualityCheckOfflineMaterialList.getFunctional_loc());
            values.put(HvdsQualityCheckMaterialTableColumns.VENDOR_CODE, hvdsQualityCheckOfflineMaterialList.getVendor_code());
            values.put(HvdsQualityCheckMaterialTableColumns.VENDOR_NAME, hvdsQualityCheckOfflineMaterialList.getVendor_name());
            values.put(HvdsQualityCheckMaterialTableColumns.DTC_CODE, hvdsQualityCheckOfflineMaterialList.getDtc_code());
            // This tag is what getHvdsQualityRemarkMaterialList compares with its recordType
            // argument, so these rows are returned only for "JMC". The consumer columns are not
            // set and stay null for them.
            values.put(HvdsQualityCheckMaterialTableColumns.RECORD_TYPE, "JMC");
            values.put(HvdsQualityCheckMaterialTableColumns.CREATED_BY, createdBy);
            long insRaw = db.insert(TABLE_HVDS_QUALITY_CHECK_MATERIAL, null, values);
            if (insRaw == -1) {
                result = false;
                break;
            }
        }
        db.close();
        return result;
    }

    /**
     * Counts every material-table row created by this user, "JMC" and "CONSUMER" rows alike, using
     * the cursor's row count.
     */
    public int getTotalNumberOfHvdsQualityCheckMaterials(String createdBy) {
        SQLiteDatabase db = dbHandler.getReadableDatabase();
        Cursor c = db.query(TABLE_HVDS_QUALITY_CHECK_MATERIAL,
                null,
                HvdsQualityCheckMaterialTableColumns.CREATED_BY + "=?",
                new String[]{createdBy}, null, null, null);
        int count = c.getCount();
        db.close();
        return count;
    }

    /**
     * Inserts the consumers attached to DTCs, stopping with false at the first failed insert. Rows
     * written before a failure remain, and an empty list returns true.
     */
    public boolean saveHvdsQualityCheckDtcConsumerlList(List<HvdsQualityCheckOfflineDtcConsumerList> list, String createdBy) {
        boolean result = true;
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        for (HvdsQualityCheckOfflineDtcConsumerList hvdsQualityCheckOfflineDtcConsumerList : list) {
            ContentValues values = new ContentValues();
            values.put(HvdsQualityCheckDtcConsumerTableColumns.DTC_CODE, hvdsQualityCheckOfflineDtcConsumerList.getDtc_code());
            values.put(HvdsQualityCheckDtcConsumerTableColumns.BU, hvdsQualityCheckOfflineDtcConsumerList.getBu());
            values.put(HvdsQualityCheckDtcConsumerTableColumns.CONSUMER_NO, hvdsQualityCheckOfflineDtcConsumerList.getConsumer_number());
            values.put(HvdsQualityCheckDtcConsumerTableColumns.CONSUMER_NAME, hvdsQualityCheckOfflineDtcConsumerList.getConsumer_name());
            values.put(HvdsQualityCheckDtcConsumerTableColumns.CONSUMER_ADDRESS, hvdsQualityCheckOfflineDtcConsumerList.getConsumer_address());
            values.put(HvdsQualityCheckDtcConsumerTableColumns.CREATED_BY, createdBy);
            long insRaw = db.insert(TABLE_HVDS_QUALITY_CHECK_DTC_CONSUMERS, null, values);
            if (insRaw == -1) {
                result = false;
                break;
            }
        }
        db.close();
        return result;
    }

    /**
     * Selects rows by CREATED_BY in SQL, then keeps only those whose RECORD_TYPE equals recordType
     * in Java. The match is exact and case-sensitive: for example, "CONSUMER" returns the rows
     * from saveHvdsQualityCheckConsumerList and none of the "JMC" rows.
     */
    public List<QualityCheckListDetails> getHvdsQualityRemarkMaterialList(String createdBy, String recordType) {
        SQLiteDatabase db = dbHandler.getReadableDatabase();
        Cursor c = db.query(TABLE_HVDS_QUALITY_CHECK_MATERIAL,
                null,
                HvdsQualityCheckMaterialTableColumns.CREATED_BY + "=?",
                new String[]{createdBy}, null, null, null);
        List<QualityCheckListDetails> list = new ArrayList<QualityCheckListDetails>();
        QualityCheckListDetails detail;
        // A fresh cursor sits before the first row, so moveToNext visits every row, and an empty
        // result leaves the list empty.
        while (c.moveToNext()) {
            String rt = c.getString(c.getColumnIndex(HvdsQualityCheckMaterialTableColumns.RECORD_TYPE));
            // rt is the receiver of equals. Rows written by the save methods always carry a
            // RECORD_TYPE, and rows added by the version-2 upgrade get the '' default, which
            // matches no type.
            if (rt.equals(recordType)) {
                detail = new QualityCheckListDetails();
                detail.setZone(c.getString(c.getColumnIndex(HvdsQualityCheckMaterialTableColumns.ZONE)));
                detail.setZone_name(c.getString(c.getColumnIndex(HvdsQualityCheckMaterialTableColumns.ZONE_NAME)));
                detail.setCircle(c.getString(c.getColumnIndex(HvdsQualityCheckMaterialTableColumns.CIRCLE)));
                detail.setCircle_name(c.getString(c.getColumnIndex(HvdsQualityCheckMaterialTableColumns.CIRCLE_NAME)));
                detail.setDivision(c.getString(c.getColumnIndex(HvdsQualityCheckMaterialTableColumns.DIVISION)));
                detail.setDivision_name(c.getString(c.getColumnIndex(HvdsQualityCheckMaterialTableColumns.DIVISION_NAME)));
                detail.setSuvdiv_name(c.getString(c.getColumnIndex(HvdsQualityCheckMaterialTableColumns.SUBDIV_NAME)));
                detail.setSection_name(c.getString(c.getColumnIndex(HvdsQualityCheckMaterialTableColumns.SECTION_NAME)));
                detail.setJmc_no(c.getString(c.getColumnIndex(HvdsQualityCheckMaterialTableColumns.JMC_NO)));
                detail.setMaterial(c.getString(c.getColumnIndex(HvdsQualityCheckMaterialTableColumns.MATERIAL)));
                detail.setSerial_no(c.getString(c.getColumnIndex(HvdsQualityCheckMaterialTableColumns.SERIAL_NO)));
                detail.setFunctional_loc(c.getString(c.getColumnIndex(HvdsQualityCheckMaterialTableColumns.FUNCTIONAL_LOCATION)));
                detail.setVendor_code(c.getString(c.getColumnIndex(HvdsQualityCheckMaterialTableColumns.VENDOR_CODE)));
                detail.setVendor_name(c.getString(c.getColumnIndex(HvdsQualityCheckMaterialTableColumns.VENDOR_NAME)));
                detail.setDtc_code(c.getString(c.getColumnIndex(HvdsQualityCheckMaterialTableColumns.DTC_CODE)));
                // The material row's single consumer is mapped into the first consumer slot of the
                // details object; the second slot is left unset.
                detail.setConsumer_number1(c.getString(c.getColumnIndex(HvdsQualityCheckMaterialTableColumns.CONSUMER_NO)));
                detail.setConsumer_name1(c.getString(c.getColumnIndex(HvdsQualityCheckMaterialTableColumns.CONSUMER_NAME)));
                detail.setConsumer_address1(c.getString(c.getColumnIndex(HvdsQualityCheckMaterialTableColumns.CONSUMER_ADDRESS)));
                detail.setRecord_type(c.getString(c.getColumnIndex(HvdsQualityCheckMaterialTableColumns.RECORD_TYPE)));
                list.add(detail);
            }
        }
        db.close();

        // Logs only when at least one row survived the filter.
        if (list.size() != 0) {
            Log.d("EMPMITRA", "Material List Records Count " + list.size());
        }
        return list;
    }

    /**
     * Returns the consumers stored for one DTC code. Only the number, name and address are copied;
     * BU and CREATED_BY are not mapped.
     */
    public List<HvdsDtcConsumerDetails> getHvdsDtcConsumerList(String dtcCode) {
        SQLiteDatabase db = dbHandler.getReadableDatabase();
        Cursor c = db.query(TABLE_HVDS_QUALITY_CHECK_DTC_CONSUMERS,
                null,
                HvdsQualityCheckDtcConsumerTableColumns.DTC_CODE + "=?",
                new String[]{dtcCode}, null, null, null);
        List<HvdsDtcConsumerDetails> list = new ArrayList<HvdsDtcConsumerDetails>();
        HvdsDtcConsumerDetails detail;
        while (c.moveToNext()) {
            detail = new HvdsDtcConsumerDetails();
            detail.setConsumerNumber(c.getString(c.getColumnIndex(HvdsQualityCheckDtcConsumerTableColumns.CONSUMER_NO)));
            detail.setConsumerName(c.getString(c.getColumnIndex(HvdsQualityCheckDtcConsumerTableColumns.CONSUMER_NAME)));
            detail.setAddress(c.getString(c.getColumnIndex(HvdsQualityCheckDtcConsumerTableColumns.CONSUMER_ADDRESS)));
            list.add(detail);
        }
        db.close();
        return list;
    }

    /**
     * Counts remark rows for the DTC code whatever their TAKEN or UPLOADED flags, so it includes
     * both already-uploaded history and pending remarks.
     */
    public int getTotalNumberOfHvdsQualityCheckRemarkSubmitted(String dtcCode) {
        SQLiteDatabase db = dbHandler.getReadableDatabase();
        Cursor c = db.query(TABLE_HVDS_QUALITY_CHECK_REMARK,
                null,
                HvdsQualityCheckRemarkTableColumns.DTC_CODE + "=?",
                new String[]{dtcCode}, null, null, null);
        int count = c.getCount();
        db.close();
        return count;
    }

    /**
     * Stores remarks that already exist on the server, with TAKEN and UPLOADED both set to "Y".
     * That keeps them out of the pending-upload query while still counting them for their DTC and
     * resolution option. Stops at the first failed insert and returns false.
     */
    public boolean saveHvdsQualityCheckAlreadyTakenRemarkList(List<QualityCheckListDetails> list, String createdBy) {
        boolean result = true;
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        for (QualityCheckListDetails qd : list) {
            ContentValues values = new ContentValues();
            values.put(HvdsQualityCheckRemarkTableColumns.ZONE, qd.getZone());
            values.put(HvdsQualityCheckRemarkTableColumns.ZONE_NAME, qd.getZone_name());
            values.put(HvdsQualityCheckRemarkTableColumns.CIRCLE, qd.getCircle());
            values.put(HvdsQualityCheckRemarkTableColumns.CIRCLE_NAME, qd.getCircle_name());
            values.put(HvdsQualityCheckRemarkTableColumns.DIVISION, qd.getDivision());
            values.put(HvdsQualityCheckRemarkTableColumns.DIVISION_NAME, qd.getDivision_name());
            values.put(HvdsQualityCheckRemarkTableColumns.SUBDIV_NAME, qd.getSuvdiv_name());
            values.put(HvdsQualityCheckRemarkTableColumns.SECTION_NAME, qd.getSection_name());
            values.put(HvdsQualityCheckRemarkTableColumns.JMC_NO, qd.getJmc_no());
            values.put(HvdsQualityCheckRemarkTableColumns.MATERIAL, qd.getMaterial());
            values.put(HvdsQualityCheckRemarkTableColumns.SERIAL_NO, qd.getSerial_no());
            values.put(HvdsQualityCheckRemarkTableColumns.FUNCTIONAL_LOCATION, qd.getFunctional_loc());
            values.put(HvdsQualityCheckRemarkTableColumns.VENDOR_CODE, qd.getVendor_code());
            values.put(HvdsQualityCheckRemarkTableColumns.VENDOR_NAME, qd.getVendor_name());
            values.put(HvdsQualityCheckRemarkTableColumns.DTC_CODE, qd.getDtc_code());
            values.put(HvdsQualityCheckRemarkTableColumns.RESOLUTION_OPTION, qd.getResolution_option());
            values.put(HvdsQualityCheckRemarkTableColumns.PHOTO1, qd.getPhoto1());
            values.put(HvdsQualityCheckRemarkTableColumns.PHOTO2, qd.getPhoto2());
            values.put(HvdsQualityCheckRemarkTableColumns.PHOTO3, qd.getPhoto3());
            values.put(HvdsQualityCheckRemarkTableColumns.REMARK, qd.getRemark());
            values.put(HvdsQualityCheckRemarkTableColumns.LATITUDE, qd.getLatitude());
            values.put(HvdsQualityCheckRemarkTableColumns.LONGITUDE, qd.getLongitude());
            values.put(HvdsQualityCheckRemarkTableColumns.CONSUMER_NO1, qd.getConsumer_number1());
            values.put(HvdsQualityCheckRemarkTableColumns.CONSUMER_NAME1, qd.getConsumer_name1());
            values.put(HvdsQualityCheckRemarkTableColumns.CONSUMER_ADDRESS1, qd.getConsumer_address1());
            values.put(HvdsQualityCheckRemarkTableColumns.CONSUMER_NO2, qd.getConsumer_number2());
            values.put(HvdsQualityCheckRemarkTableColumns.CONSUMER_NAME2, qd.getConsumer_name2());
            values.put(HvdsQualityCheckRemarkTableColumns.CONSUMER_ADDRESS2, qd.getConsumer_address2());
            // Both flags are written explicitly here, overriding the 'N' defaults, so these rows
            // are never treated as waiting for upload.
            values.put(HvdsQualityCheckRemarkTableColumns.TAKEN, "Y");
            values.put(HvdsQualityCheckRemarkTableColumns.UPLOADED, "Y");
            // The request JSON comes from the details object here, while
            // saveHvdsQualityCheckRemark takes it as a separate parameter.
            values.put(HvdsQualityCheckRemarkTableColumns.JSON_REQUEST, qd.getJson_data());
            values.put(HvdsQualityCheckRemarkTableColumns.CREATED_BY, createdBy);
            long insRaw = db.insert(TABLE_HVDS_QUALITY_CHECK_REMARK, null, values);
            if (insRaw == -1) {
                result = false;
                break;
            }
        }
        db.close();
        return result;
    }

    /**
     * Stores one new remark taken on the device. UPLOADED is left to its 'N' default, so the row
     * is picked up by getPendingForUploadHvdsQualityCheckRemarks until
     * updateHvdsQualityCheckResponse marks it uploaded.
     */
    public boolean saveHvdsQualityCheckRemark(QualityCheckListDetails qd,
                                              String resolutionOption,
                                              String createdBy,
                                              String json_data) {
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(HvdsQualityCheckRemarkTableColumns.ZONE, qd.getZone());
        values.put(HvdsQualityCheckRemarkTableColumns.ZONE_NAME, qd.getZone_name());
        values.put(HvdsQualityCheckRemarkTableColumns.CIRCLE, qd.getCircle());
        values.put(HvdsQualityCheckRemarkTableColumns.CIRCLE_NAME, qd.getCircle_name());
        values.put(HvdsQualityCheckRemarkTableColumns.DIVISION, qd.getDivision());
        values.put(HvdsQualityCheckRemarkTableColumns.DIVISION_NAME, qd.getDivision_name());
        values.put(HvdsQualityCheckRemarkTableColumns.SUBDIV_NAME, qd.getSuvdiv_name());
        values.put(HvdsQualityCheckRemarkTableColumns.SECTION_NAME, qd.getSection_name());
        values.put(HvdsQualityCheckRemarkTableColumns.JMC_NO, qd.getJmc_no());
        values.put(HvdsQualityCheckRemarkTableColumns.MATERIAL, qd.getMaterial());
        values.put(HvdsQualityCheckRemarkTableColumns.SERIAL_NO, qd.getSerial_no());
        values.put(HvdsQualityCheckRemarkTableColumns.FUNCTIONAL_LOCATION, qd.getFunctional_loc());
        values.put(HvdsQualityCheckRemarkTableColumns.VENDOR_CODE, qd.getVendor_code());
        values.put(HvdsQualityCheckRemarkTableColumns.VENDOR_NAME, qd.getVendor_name());
        values.put(HvdsQualityCheckRemarkTableColumns.DTC_CODE, qd.getDtc_code());
        // The resolution option comes from the parameter, not from qd, so whatever qd holds for it
        // is not stored.
        values.put(HvdsQualityCheckRemarkTableColumns.RESOLUTION_OPTION, resolutionOption);
        values.put(HvdsQualityCheckRemarkTableColumns.PHOTO1, qd.getPhoto1());
        values.put(HvdsQualityCheckRemarkTableColumns.PHOTO2, qd.getPhoto2());
        values.put(HvdsQualityCheckRemarkTableColumns.PHOTO3, qd.getPhoto3());
        values.put(HvdsQualityCheckRemarkTableColumns.REMARK, qd.getRemark());
        values.put(HvdsQualityCheckRemarkTableColumns.LATITUDE, qd.getLatitude());
        values.put(HvdsQualityCheckRemarkTableColumns.LONGITUDE, qd.getLongitude());
        values.put(HvdsQualityCheckRemarkTableColumns.CONSUMER_NO1, qd.getConsumer_number1());
        values.put(HvdsQualityCheckRemarkTableColumns.CONSUMER_NAME1, qd.getConsumer_name1());
        values.put(HvdsQualityCheckRemarkTableColumns.CONSUMER_ADDRESS1, qd.getConsumer_address1());
        values.put(HvdsQualityCheckRemarkTableColumns.CONSUMER_NO2, qd.getConsumer_number2());
        values.put(HvdsQualityCheckRemarkTableColumns.CONSUMER_NAME2, qd.getConsumer_name2());
        values.put(HvdsQualityCheckRemarkTableColumns.CONSUMER_ADDRESS2, qd.getConsumer_address2());
        // TAKEN "Y" together with the default UPLOADED 'N' is exactly the combination the
        // pending-upload query selects.
        values.put(HvdsQualityCheckRemarkTableColumns.TAKEN, "Y");
        values.put(HvdsQualityCheckRemarkTableColumns.JSON_REQUEST, json_data);
        values.put(HvdsQualityCheckRemarkTableColumns.CREATED_BY, createdBy);
        long insRaw = db.insert(TABLE_HVDS_QUALITY_CHECK_REMARK, null, values);
        db.close();
        // insert returns -1 on failure, so true means the row was written.
        return (insRaw != -1);
    }

    /**
     * Returns this user's remarks that are taken but not yet uploaded. Only the fields the upload
     * needs are filled: JMC number, material, serial number, location, DTC code, stored JSON
     * request and resolution option.
     */
    public List<QualityCheckListDetails> getPendingForUploadHvdsQualityCheckRemarks(String createdBy) {
        SQLiteDatabase db = dbHandler.getReadableDatabase();
        Cursor c = db.query(TABLE_HVDS_QUALITY_CHECK_REMARK,
                null,
                HvdsQualityCheckRemarkTableColumns.TAKEN + "=? and "
                        + HvdsQualityCheckRemarkTableColumns.UPLOADED + "=? and "
                        + HvdsQualityCheckRemarkTableColumns.CREATED_BY + "=?",
                new String[]{"Y", "N", createdBy}, null, null, null);
        List<QualityCheckListDetails> list = new ArrayList<QualityCheckListDetails>();
        QualityCheckListDetails qd;
        while (c.moveToNext()) {
            qd = new QualityCheckListDetails();
            qd.setJmc_no(c.getString(c.getColumnIndex(HvdsQualityCheckRemarkTableColumns.JMC_NO)));
            qd.setMaterial(c.getString(c.getColumnIndex(HvdsQualityCheckRemarkTableColumns.MATERIAL)));
            qd.setSerial_no(c.getString(c.getColumnIndex(HvdsQualityCheckRemarkTableColumns.SERIAL_NO)));
            qd.setFunctional_loc(c.getString(c.getColumnIndex(HvdsQualityCheckRemarkTableColumns.FUNCTIONAL_LOCATION)));
            qd.setDtc_code(c.getString(c.getColumnIndex(HvdsQualityCheckRemarkTableColumns.DTC_CODE)));
            qd.setJson_data(c.getString(c.getColumnIndex(HvdsQualityCheckRemarkTableColumns.JSON_REQUEST)));
            qd.setResolution_option(c.getString(c.getColumnIndex(HvdsQualityCheckRemarkTableColumns.RESOLUTION_OPTION)));
            list.add(qd);
        }
        db.close();
        return list;
    }

    /**
     * Records the server's answer against every remark row with this DTC code. UPLOADED becomes
     * "Y" only when the trimmed status is exactly "SUCCESS"; for example, " SUCCESS " sets it,
     * while "FAILED" leaves it 'N' so the rows stay pending. UPLOAD_RESPONSE always gets the raw
     * status.
     */
    public boolean updateHvdsQualityCheckResponse(String dtcCode, String statusCode) {
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        ContentValues values = new ContentValues();
        if (statusCode != null && statusCode.trim().equals("SUCCESS")) {
            values.put(HvdsQualityCheckRemarkTableColumns.UPLOADED, "Y");
        }
        // Concatenating with "" stores a null status as the text "null" rather than leaving the
        // column empty.
        values.put(HvdsQualityCheckRemarkTableColumns.UPLOAD_RESPONSE, "" + statusCode);
        long result = db.update(TABLE_HVDS_QUALITY_CHECK_REMARK, values,
                HvdsQualityCheckRemarkTableColumns.DTC_CODE + "=?",
                new String[]{dtcCode});
        db.close();
        // update returns the number of rows changed, so a DTC code that matches nothing still
        // yields true here, because 0 is not -1.
        return (result != -1);
    }

    /**
     * Counts taken remarks for one resolution option, whether uploaded or not.
     */
    public int getTotalNumberOfHvdsQualityCheckRemarkCompletedSubmitted(String resolutionOption) {
        SQLiteDatabase db = dbHandler.getReadableDatabase();
        Cursor c = db.query(TABLE_HVDS_QUALITY_CHECK_REMARK,
                null,
                HvdsQualityCheckRemarkTableColumns.TAKEN + "=? and "
                        + HvdsQualityCheckRemarkTableColumns.RESOLUTION_OPTION + "=?",
                new String[]{"Y", resolutionOption}, null, null, null);
        int count = c.getCount();
        db.close();
        return count;
    }

    /**
     * Counts only the taken and uploaded remarks for the option. Subtracting this from the
     * completed count gives the number still waiting: for example, 5 completed and 3 uploaded
     * leaves 2 pending.
     */
    public int getTotalNumberOfHvdsQualityCheckRemarkUploadedSubmitted(String resolutionOption) {
        SQLiteDatabase db = dbHandler.getReadableDatabase();
        Cursor c = db.query(TABLE_HVDS_QUALITY_CHECK_REMARK,
                null,
                HvdsQualityCheckRemarkTableColumns.TAKEN + "=? and "
                        + HvdsQualityCheckRemarkTableColumns.UPLOADED + "=? and "
                        + HvdsQualityCheckRemarkTableColumns.RESOLUTION_OPTION + "=?",
                new String[]{"Y", "Y", resolutionOption}, null, null, null);
        int count = c.getCount();
        db.close();
        return count;
    }

    /**
     * Empties all three HVDS tables in one call. The job, release and meter-replacement tables are
     * left untouched, and the AUTOINCREMENT counters keep counting up from where they were.
     */
    public void clearHvdsQualityCheckRemarkTables() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_HVDS_QUALITY_CHECK_REMARK, null, null);
        db.delete(TABLE_HVDS_QUALITY_CHECK_DTC_CONSUMERS, null, null);
        db.delete(TABLE_HVDS_QUALITY_CHECK_MATERIAL, null, null);
        db.close();
    }

    /**
     * Writes consumer-based entries into the same material table as the JMC list, tagged
     * "CONSUMER" and with the consumer number, name and address filled. Stops at the first failed
     * insert and returns false; earlier rows remain.
     */
    public boolean saveHvdsQualityCheckConsumerList(List<HvdsQualityCheckOfflineConsumerList> materialList,
                                                    String createdBy) {
        boolean result = true;
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        for (HvdsQualityCheckOfflineConsumerList hvdsQualityCheckOfflineConsumerList : materialList) {
            ContentValues values = new ContentValues();
            values.put(HvdsQualityCheckMaterialTableColumns.ZONE, hvdsQualityCheckOfflineConsumerList.getZone());
            values.put(HvdsQualityCheckMaterialTableColumns.ZONE_NAME, hvdsQualityCheckOfflineConsumerList.getZone_name());
            values.put(HvdsQualityCheckMaterialTableColumns.CIRCLE, hvdsQualityCheckOfflineConsumerList.getCircle());
            values.put(HvdsQualityCheckMaterialTableColumns.CIRCLE_NAME, hvdsQualityCheckOfflineConsumerList.getCircle_name());
            values.put(HvdsQualityCheckMaterialTableColumns.DIVISION, hvdsQualityCheckOfflineConsumerList.getDivision());
            values.put(HvdsQualityCheckMaterialTableColumns.DIVISION_NAME, hvdsQualityCheckOfflineConsumerList.getDivision_name());
            values.put(HvdsQualityCheckMaterialTableColumns.SUBDIV_NAME, hvdsQualityCheckOfflineConsumerList.getSuvdiv_name());
            values.put(HvdsQualityCheckMaterialTableColumns.SECTION_NAME, hvdsQualityCheckOfflineConsumerList.getSection_name());
            values.put(HvdsQualityCheckMaterialTableColumns.JMC_NO, hvdsQualityCheckOfflineConsumerList.getJmc_no());
            values.put(HvdsQualityCheckMaterialTableColumns.MATERIAL, hvdsQualityCheckOfflineConsumerList.getMaterial());
            values.put(HvdsQualityCheckMaterialTableColumns.SERIAL_NO, hvdsQualityCheckOfflineConsumerList.getSerial_no());
            values.put(HvdsQualityCheckMaterialTableColumns.FUNCTIONAL_LOCATION, hvdsQualityCheckOfflineConsumerList.getFunctional_loc());
            values.put(HvdsQualityCheckMaterialTableColumns.VENDOR_CODE, hvdsQualityCheckOfflineConsumerList.getVendor_code());
            values.put(HvdsQualityCheckMaterialTableColumns.VENDOR_NAME, hvdsQualityCheckOfflineConsumerList.getVendor_name());
            values.put(HvdsQualityCheckMaterialTableColumns.DTC_CODE, hvdsQualityCheckOfflineConsumerList.getDtc_code());
            values.put(HvdsQualityCheckMaterialTableColumns.CONSUMER_NO, hvdsQualityCheckOfflineConsumerList.getConsumer_number());
            values.put(HvdsQualityCheckMaterialTableColumns.CONSUMER_NAME, hvdsQualityCheckOfflineConsumerList.getConsumer_name());
            values.put(HvdsQualityCheckMaterialTableColumns.CONSUMER_ADDRESS, hvdsQualityCheckOfflineConsumerList.getAddress());
            // getHvdsQualityRemarkMaterialList("...", "CONSUMER") returns exactly these rows, and
            // getTotalNumberOfHvdsQualityCheckMaterials counts them together with the JMC rows.
            values.put(HvdsQualityCheckMaterialTableColumns.RECORD_TYPE, "CONSUMER");
            values.put(HvdsQualityCheckMaterialTableColumns.CREATED_BY, createdBy);
            long insRaw = db.insert(TABLE_HVDS_QUALITY_CHECK_MATERIAL, null, values);
            if (insRaw == -1) {
                result = false;
                break;
            }
        }
        db.close();
        return result;
    }

    /**
     * Column names for the material table, shared by its CREATE string, the version-2 ALTERs, and
     * every read and write. BaseColumns also adds _ID and _COUNT, but the table's key column is
     * the ID constant, "ID", not _ID.
     */
    public static class HvdsQualityCheckMaterialTableColumns
            implements BaseColumns {
        public static final String ZONE = "ZONE";
        public static final String ZONE_NAME = "ZONE_NAME";
        public static final String CIRCLE = "CIRCLE";
        public static final String CIRCLE_NAME = "CIRCLE_NAME";
        public static final String DIVISION = "DIVISION";
        public static final String DIVISION_NAME = "DIVISION_NAME";
        public static final String SUBDIV_NAME = "SUBDIV_NAME";
        public static final String SECTION_NAME = "SECTION_NAME";
        public static final String JMC_NO = "JMC_NO";
        public static final String MATERIAL = "MATERIAL";
        public static final String SERIAL_NO = "SERIAL_NO";
        public static final String FUNCTIONAL_LOCATION = "FUNCTIONAL_LOCATION";
        public static final String VENDOR_CODE = "VENDOR_CODE";
        public static final String VENDOR_NAME = "VENDOR_NAME";
        public static final String DTC_CODE = "DTC_CODE";
        public static final String CONSUMER_NO = "CONSUMER_NO";
        public static final String CONSUMER_NAME = "CONSUMER_NAME";
        public static final String CONSUMER_ADDRESS = "CONSUMER_ADDRESS";
        /**
         * Holds "JMC" or "CONSUMER" for rows written by the save methods, and '' for rows that
         * existed before the version-2 upgrade added the column.
         */
        public static final String RECORD_TYPE = "RECORD_TYPE";
        /**
         * The user name that the material queries filter on, so one device can hold rows for
         * several users apart.
         */
        public static final String CREATED_BY = "CREATED_BY";
        public static final String ID = "ID";
    }

    /**
     * Column names for the DTC consumer table, used by its CREATE string,
     * saveHvdsQualityCheckDtcConsumerlList and getHvdsDtcConsumerList.
     */
    public static class HvdsQualityCheckDtcConsumerTableColumns
            implements BaseColumns {
        public static final String ID = "ID";
        public static final String DTC_CODE = "DTC_CODE";
        public static final String BU = "BU";
        public static final String CONSUMER_NO = "CONSUMER_NO";
        public static final String CONSUMER_NAME = "CONSUMER_NAME";
        public static final String CONSUMER_ADDRESS = "CONSUMER_ADDRESS";
        public static final String CREATED_BY = "CREATED_BY";

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * Column names for the remark table. CONSUMER_NO1 to CONSUMER_ADDRESS2 give two consumer slots
     * per remark, and TAKEN, UPLOADED, JSON_REQUEST and UPLOAD_RESPONSE carry the upload state.
     */
    public static class HvdsQualityCheckRemarkTableColumns
            implements BaseColumns {
        public static final String ID = "ID";
        public static final String ZONE = "ZONE";
        public static final String ZONE_NAME = "ZONE_NAME";
        public static final String CIRCLE = "CIRCLE";
        public static final String CIRCLE_NAME = "CIRCLE_NAME";
        public static final String DIVISION = "DIVISION";
        public static final String DIVISION_NAME = "DIVISION_NAME";
        public static final String SUBDIV_NAME = "SUBDIV_NAME";
        public static final String SECTION_NAME = "SECTION_NAME";
        public static final String JMC_NO = "JMC_NO";
        public static final String MATERIAL = "MATERIAL";
        public static final String SERIAL_NO = "SERIAL_NO";
        public static final String FUNCTIONAL_LOCATION = "FUNCTIONAL_LOCATION";
        public static final String VENDOR_CODE = "VENDOR_CODE";
        public static final String VENDOR_NAME = "VENDOR_NAME";
        public static final String DTC_CODE = "DTC_CODE";
        public static final String RESOLUTION_OPTION = "RESOLUTION_OPTION";
        public static final String PHOTO1 = "PHOTO1";
        public static final String PHOTO2 = "PHOTO2";
        public static final String PHOTO3 = "PHOTO3";
        public static final String REMARK = "REMARK";
        public static final String LATITUDE = "LATITUDE";
        public static final String LONGITUDE = "LONGITUDE";
        public static final String CONSUMER_NO1 = "CONSUMER_NO1";
        public static final String CONSUMER_NAME1 = "CONSUMER_NAME1";
        public static final String CONSUMER_ADDRESS1 = "CONSUMER_ADDRESS1";
        public static final String CONSUMER_NO2 = "CONSUMER_NO2";
        public static final String CONSUMER_NAME2 = "CONSUMER_NAME2";
        public static final String CONSUMER_ADDRESS2 = "CONSUMER_ADDRESS2";
        /**
         * "Y" once a remark has been recorded. Both save methods set it, and the completed,
         * uploaded and pending queries all require it.
         */
        public static final String TAKEN = "TAKEN";
        /**
         * 'N' until updateHvdsQualityCheckResponse sees "SUCCESS", or "Y" from the start for
         * remarks saved through saveHvdsQualityCheckAlreadyTakenRemarkList.
         */
        public static final String UPLOADED = "UPLOADED";
        /**
         * Holds the request body kept for upload, which getPendingForUploadHvdsQualityCheckRemarks
         * hands back as json_data.
         */
        public static final String JSON_REQUEST = "JSON_REQUEST";
        /**
         * Holds the last status string received for the DTC code's remarks, written whether or not
         * the upload succeeded.
         */
        public static final String UPLOAD_RESPONSE = "UPLOAD_RESPONSE";
        public static final String CREATED_BY = "CREATED_BY";
    }
}
