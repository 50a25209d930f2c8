/*
 * Keeps a local SQLite copy of the material and DTC records from a login response, and moves each
 * material row through numbered workflow steps held as text in WF_STATUS. saveData fills both
 * tables. Each getPending query reads the rows at one status, and the matching update method
 * writes that step's fields and sets the next status: '2' on DTC assignment, '3' on call logging,
 * '4' or back to '2' on approval, '5' on commissioning and '6' on feeder assignment. Assigning a
 * DTC also marks it consumed in DTC_TABLE, so getFreeDTCList stops offering it. getInstance must
 * run before any update method, because those methods open the database through the stored
 * instance rather than this.
 */
package com.ralrelio.newconn.hvds.handlers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ralrelio.newconn.hvds.dto.Login.DTC;
import com.ralrelio.newconn.hvds.dto.Login.LoginResponse;
import com.ralrelio.newconn.hvds.dto.Login.Material;
import com.ralrelio.newconn.hvds.dto.assigndtc.AssignDTCRequest;
import com.ralrelio.newconn.hvds.dto.dtccommission.DTCCommissionRequest;
import com.ralrelio.newconn.hvds.dto.feederassign.FeederAssignmentRequest;
import com.ralrelio.newconn.hvds.dto.inspapproval.InspectionApprovalRequest;
import com.ralrelio.newconn.hvds.dto.inspcalllog.InspectionCallLogRequest;

import java.util.ArrayList;
import java.util.List;

public final class DBHandler extends SQLiteOpenHelper {

    /**
     * Single shared instance, created lazily by getInstance; the update methods open the database
     * through it.
     */
    private static DBHandler dbHandler = null;

    /**
     * Version handed to SQLiteOpenHelper; raising it makes the framework call onUpgrade on
     * databases that already exist.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TAG = "HVDS_DB_HANDLER-";

    /**
     * Material table columns. The queries here compare WF_STATUS with '1' through '5', and the
     * updates write '2' through '6'.
     */
    private static final String MATERIAL_TABLE = "MATERIALS";
    private static final String MAT_SERIAL_NUMBER = "SERIAL_NUMBER";
    private static final String MAT_MAKE_CODE = "MAKE_CODE";
    private static final String MAT_BU = "BU";
    private static final String MAT_DTC_NUMBER = "DTC_NUMBER";
    private static final String MAT_INSTALLATION_DATE = "INSTALLATION_DATE";
    private static final String MAT_LATITTUDE = "LATITUDE";
    private static final String MAT_LONGITUDE = "LONGITUDE";
    private static final String MAT_WF_STATUS = "WF_STATUS";
    private static final String MAT_CALL_ID = "CALL_ID";
    private static final String MAT_CALL_DATE = "CALL_DATE";
    private static final String MAT_INSP_APPROVED_FLAG = "INSP_APPROVED_FLAG";
    private static final String MAT_COMMISSIONED_FLAG = "COMMISSIONED_FLAG";
    private static final String MAT_COMMISSIONED_DATE = "COMMISSIONED_DATE";
    private static final String MAT_DTC_CAPACITY = "DTC_CAPACITY";
    private static final String MAT_DTC_NAME = "DTC_NAME";
    private static final String MAT_SS_NO = "SS_NO";
    private static final String MAT_FED_NO = "FED_NO";
    private static final String MAT_MAKE_NAME = "MAKE_NAME";

    /**
     * DTC table columns. DTC_CONSUMED_FLAG starts as '0' through its column default and becomes
     * '1' once a material is assigned that DTC.
     */
    private static final String DTC_TABLE = "DTC_TABLE";
    private static final String BU = "BU";
    private static final String DTC_NUMBER = "DTC_NUMBER";
    private static final String DTC_CONSUMED_FLAG = "DTC_CONSUMED_FLAG";

    /**
     * Always opens the file nc_hvds_database at DATABASE_VERSION with the default cursor factory;
     * the name, factory and version arguments play no part.
     */
    public DBHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, "nc_hvds_database", null, DATABASE_VERSION);
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards, so the context
     * passed on later calls has no effect.
     */
    public static DBHandler getInstance(Context context) {
        if (dbHandler == null)
            dbHandler = new DBHandler(context, "nc_hvds_database", null, DATABASE_VERSION);

        return dbHandler;
    }

    /**
     * Runs once, when the database file is first created, and builds both tables. No column has a
     * key or uniqueness constraint, so inserting the same serial number twice gives two rows.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        StringBuilder query = new StringBuilder();

        //Create DTC Table
        query.append("CREATE TABLE DTC_TABLE(");
        query.append(" BU TEXT,");
        query.append(" DTC_NUMBER TEXT,");
        // saveData never writes this column, so every inserted DTC gets this '0' default, which is
        // what getFreeDTCList matches.
        query.append(" DTC_CONSUMED_FLAG TEXT DEFAULT '0'");
        query.append(")");

        db.execSQL(query.toString());

        //Create Material table
        query.delete(0, query.length());

        query.append("CREATE TABLE ").append(MATERIAL_TABLE).append("( ");
        query.append(MAT_SERIAL_NUMBER).append(" TEXT, ");
        query.append(MAT_MAKE_CODE).append(" TEXT, ");
        query.append(MAT_BU).append(" TEXT, ");
        query.append(MAT_DTC_NUMBER).append(" TEXT, ");
        query.append(MAT_INSTALLATION_DATE).append(" TEXT, ");
        query.append(MAT_LATITTUDE).append(" TEXT, ");
        query.append(MAT_LONGITUDE).append(" TEXT, ");
        query.append(MAT_CALL_ID).append(" TEXT, ");
        query.append(MAT_CALL_DATE).append(" TEXT, ");
        query.append(MAT_INSP_APPROVED_FLAG).append(" TEXT, ");
        query.append(MAT_COMMISSIONED_FLAG).append(" TEXT, ");
        query.append(MAT_COMMISSIONED_DATE).append(" TEXT, ");
        query.append(MAT_DTC_CAPACITY).append(" TEXT, ");
        query.append(MAT_DTC_NAME).append(" TEXT, ");
        query.append(MAT_SS_NO).append(" TEXT, ");
        query.append(MAT_FED_NO).append(" TEXT, ");
        query.append(MAT_MAKE_NAME).append(" TEXT, ");
        query.append(MAT_WF_STATUS).append(" TEXT ");
        query.append(")");

        db.execSQL(query.toString());

    }

    /**
     * IF NOT EXISTS recreates only missing tables, so existing rows are kept on a version bump. A
     * column added here would not reach a table that already exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        StringBuilder query = new StringBuilder();

        //Create DTC Table
        query.append("CREATE TABLE IF NOT EXISTS DTC_TABLE(");
        query.append(" BU TEXT,");
        query.append(" DTC_NUMBER TEXT,");
        query.append(" DTC_CONSUMED_FLAG TEXT DEFAULT '0'");
        query.append(")");

        db.execSQL(query.toString());

        //Create Material table
        query.delete(0, query.length());
        query.append("CREATE TABLE ").append(" ").append("IF NOT EXISTS ").append(MATERIAL_TABLE).append("( ");
        query.append(MAT_SERIAL_NUMBER).append(" TEXT, ");
        query.append(MAT_MAKE_CODE).append(" TEXT, ");
        query.append(MAT_BU).append(" TEXT, ");
        query.append(MAT_DTC_NUMBER).append(" TEXT, ");
        query.append(MAT_INSTALLATION_DATE).append(" TEXT, ");
        query.append(MAT_LATITTUDE).append(" TEXT, ");
        query.append(MAT_LONGITUDE).append(" TEXT, ");
        query.append(MAT_CALL_ID).append(" TEXT, ");
        query.append(MAT_CALL_DATE).append(" TEXT, ");
        query.append(MAT_INSP_APPROVED_FLAG).append(" TEXT, ");
        query.append(MAT_COMMISSIONED_FLAG).append(" TEXT, ");
        query.append(MAT_COMMISSIONED_DATE).append(" TEXT, ");
        query.append(MAT_DTC_CAPACITY).append(" TEXT, ");
        query.append(MAT_DTC_NAME).append(" TEXT, ");
        query.append(MAT_SS_NO).append(" TEXT, ");
        query.append(MAT_FED_NO).append(" TEXT, ");
        query.append(MAT_MAKE_NAME).append(" TEXT, ");
        query.append(MAT_WF_STATUS).append(" TEXT ");
        query.append(")");

        db.execSQL(query.toString());
    }

    /**
     * Inserts every material and every DTC from a login response, each list in its own
     * transaction. Any exception, including a null list in the for-each, is printed and swallowed,
     * so the caller gets no sign of failure.
     */
    public void saveData(LoginResponse loginResponse) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            // The transaction commits all the material inserts together instead of one write per
            // insert.
            db.beginTransaction();

            // One ContentValues object is reused for every row, and clearing it after each insert
            // keeps a field from one row from carrying over to the next.
            for (Material val : loginResponse.getMaterial_list()) {
                values.put(MAT_SERIAL_NUMBER, val.getSerial_number());
                values.put(MAT_MAKE_CODE, val.getMake_code());
                values.put(MAT_MAKE_NAME, val.getMake_name());
                values.put(MAT_BU, val.getBu());
                values.put(MAT_DTC_NUMBER, val.getDtc_number());
                values.put(MAT_INSTALLATION_DATE, val.getInstallation_date());
                values.put(MAT_LATITTUDE, val.getLatitude());
                values.put(MAT_LONGITUDE, val.getLongitude());
                values.put(MAT_CALL_ID, val.getCall_id());
                values.put(MAT_CALL_DATE, val.getCall_date());
                values.put(MAT_INSP_APPROVED_FLAG, val.getInsp_approved_flag());
                values.put(MAT_COMMISSIONED_FLAG, val.getIs_Commissioned());
                values.put(MAT_COMMISSIONED_DATE, val.getCommissioned_Date());
                values.put(MAT_DTC_CAPACITY, val.getDTC_Capacity());
                values.put(MAT_DTC_NAME, val.getDTC_Name());
                values.put(MAT_SS_NO, val.getSs_no());
                values.put(MAT_FED_NO, val.getFeeder_no());
                values.put(MAT_WF_STATUS, val.getWF_STATUS());

                db.insert(MATERIAL_TABLE, null, values);

                values.clear();
            }

            db.setTransactionSuccessful();
            db.endTransaction();

            // DTC rows go in a second transaction, so an exception in this loop leaves the already
            // committed material rows in place.
            db.beginTransaction();

            for (DTC val : loginResponse.getDtc_list()) {
                // DTC_CONSUMED_FLAG is not put, so each new row takes the column default '0' and
                // counts as free.
                values.put(BU, val.getBU());
                values.put(DTC_NUMBER, val.getDTC_Number());

                db.insert(DTC_TABLE, null, values);

                values.clear();
            }

            db.setTransactionSuccessful();
            db.endTransaction();

            // Closes the helper's connection; the next getWritableDatabase call reopens it.
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the serial number, make code and make name of materials at status '1', which wait
     * for a DTC. The list is empty when no row matches or the query fails.
     */
    public List<Material> getPendingMaterials() {
        SQLiteDatabase db = this.getWritableDatabase();

        List<Material> dataList = new ArrayList<>();

        Cursor c = null;

        try {
            // The status is stored as text, so the filter compares it with the string '1'.
            c = db.rawQuery("SELECT * FROM MATERIALS WHERE WF_STATUS = '1'", null);

            if (c.moveToFirst()) {
                do {
                    Material material = new Material();

                    // getColumnIndex finds columns by name, so column order in the table does not
                    // matter. An unknown name gives -1, which makes getString throw; the catch
                    // then returns only the rows read so far.
                    material.setSerial_number(c.getString(c.getColumnIndex(MAT_SERIAL_NUMBER)));
                    material.setMake_code(c.getString(c.getColumnIndex(MAT_MAKE_CODE)));
                    material.setMake_name(c.getString(c.getColumnIndex(MAT_MAKE_NAME)));

                    dataList.add(material);
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            // c is still null if rawQuery threw, so the close sits in its own try that ignores the
            // resulting exception.
            try {
                c.close();
            } catch (Exception e) {
            }
        }

        return dataList;
    }

    /**
     * Sets the DTC, installation date and coordinates on the material matched by serial number and
     * make code, and moves it to status '2'. The WHERE clause does not test the status, so a
     * matching row at any status is changed.
     */
    public boolean updateAssignDTCCode(AssignDTCRequest request){
        SQLiteDatabase db = dbHandler.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(MAT_DTC_NUMBER,request.getDTC_Code());
        values.put(MAT_INSTALLATION_DATE,request.getInstallation_Date());
        values.put(MAT_LATITTUDE,request.getLatitude());
        values.put(MAT_LONGITUDE,request.getLongitude());
        values.put(MAT_WF_STATUS,"2");

        // result counts the changed rows, and several can match because the table has no key.
        int result = db.update(MATERIAL_TABLE,values,MAT_SERIAL_NUMBER +" = ? AND "+ MAT_MAKE_CODE + " = ?" , new String[]{request.getSerial_No(),request.getMake_Code()});

        // Only a successful material update marks the DTC consumed, so a failed match leaves the
        // DTC available in getFreeDTCList.
        if (result > 0) {
            ContentValues dtcValues = new ContentValues();
            dtcValues.put(DTC_CONSUMED_FLAG, "1");
            // Flags every DTC_TABLE row with this number; whether this update changes anything
            // does not affect the returned true.
            db.update(DTC_TABLE, dtcValues, DTC_NUMBER + " = ?", new String[]{request.getDTC_Code()});
            return true;
        } else {
            Log.d("NEWCONN", TAG+" updateAssignDTCCode Failed");
            return false;
        }

    }

    /**
     * Lists materials at status '2' (DTC assigned) with serial number, make code and DTC number,
     * ready for logging an inspection call.
     */
    public List<Material> getPendingForLogInspectionCall() {
        SQLiteDatabase db = this.getWritableDatabase();

        List<Material> dataList = new ArrayList<>();

        Cursor c = null;

        try {
            c = db.rawQuery("SELECT * FROM MATERIALS WHERE WF_STATUS = '2'", null);

            if (c.moveToFirst()) {
                do {
                    Material material = new Material();

                    material.setSerial_number(c.getString(c.getColumnIndex(MAT_SERIAL_NUMBER)));
                    material.setMake_code(c.getString(c.getColumnIndex(MAT_MAKE_CODE)));
                    material.setDtc_number(c.getString(c.getColumnIndex(MAT_DTC_NUMBER)));

                    dataList.add(material);
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            try {
                c.close();
            } catch (Exception e) {
            }
        }

        return dataList;
    }

    /**
     * Stores the call id and date on the material and sets status '3'. When no row matches, it
     * logs the failure and returns false.
     */
    public boolean updateLogInspectionCall(InspectionCallLogRequest request){
        SQLiteDatabase db = dbHandler.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(MAT_CALL_ID,request.getCallId());
        values.put(MAT_CALL_DATE,request.getCallDate());
        values.put(MAT_WF_STATUS,"3");

        int result = db.update(MATERIAL_TABLE,values,MAT_SERIAL_NUMBER + " = ? AND "+ MAT_MAKE_CODE + " = ?" , new String[]{request.getMaterialSerialNumber(),request.getMakeCode()});

        if (result > 0)
            return true;
        else {
            Log.d("NEWCONN", TAG+" updateLogInspectionCall Failed");
            return false;
        }

    }

    /**
     * Lists materials at status '3'. They carry the call id and date, which
     * updateInspectionApproval needs in order to match the row.
     */
    public List<Material> getPendingForInspectionApproval() {
        SQLiteDatabase db = this.getWritableDatabase();

        List<Material> dataList = new ArrayList<>();

        Cursor c = null;

        try {
            c = db.rawQuery("SELECT * FROM MATERIALS WHERE WF_STATUS = '3'", null);

            if (c.moveToFirst()) {
                do {
                    Material material = new Material();

                    material.setSerial_number(c.getString(c.getColumnIndex(MAT_SERIAL_NUMBER)));
                    material.setMake_code(c.getString(c.getColumnIndex(MAT_MAKE_CODE)));
                    material.setDtc_number(c.getString(c.getColumnIndex(MAT_DTC_NUMBER)));
                    material.setCall_id(c.getString(c.getColumnIndex(MAT_CALL_ID)));
                    material.setCall_date(c.getString(c.getColumnIndex(MAT_CALL_DATE)));

                    dataList.add(material);
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            try {
                c.close();
            } catch (Exception e) {
            }
        }

        return dataList;
    }

    /**
     * Records the approval flag and picks the next status from it. For example, flag 'Y' moves the
     * row to '4' for commissioning, while 'N' or any other value sends it back to '2', where
     * getPendingForLogInspectionCall lists it again.
     */
    public boolean updateInspectionApproval(InspectionApprovalRequest request){
        SQLiteDatabase db = dbHandler.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(MAT_INSP_APPROVED_FLAG,request.getApprovalFlag());

        // A null flag throws NullPointerException here, before any update. The comparison is
        // case-sensitive, so 'y' counts as not approved.
        if (request.getApprovalFlag().equals("Y"))
            values.put(MAT_WF_STATUS,"4");
        else
            values.put(MAT_WF_STATUS,"2");

        // Matching on call id as well changes only the row that carries the call being decided.
        int result = db.update(MATERIAL_TABLE,values,MAT_CALL_ID + " = ? AND "+MAT_SERIAL_NUMBER + " = ? AND "+ MAT_MAKE_CODE +" = ?" , new String[]{request.getCallid(),request.getSerialNumber(),request.getMakeCode()});

        if (result > 0)
            return true;
        else {
            Log.d("NEWCONN", TAG+" updateInspectionApproval Failed");
            return false;
        }

    }

    /**
     * Requires both status '4' and approval flag 'Y'. A row at '4' with any other flag value,
     * which only saveData could store, is left out.
     */
    public List<Material> getPendingForCommission() {
        SQLiteDatabase db = this.getWritableDatabase();

        List<Material> dataList = new ArrayList<>();

        Cursor c = null;

        try {
            c = db.rawQuery("SELECT * FROM MATERIALS WHERE WF_STATUS = '4' AND "+ MAT_INSP_APPROVED_FLAG + " = 'Y'", null);

            if (c.moveToFirst()) {
                do {
                    Material material = new Material();

                    material.setSerial_number(c.getString(c.getColumnIndex(MAT_SERIAL_NUMBER)));
                    material.setMake_code(c.getString(c.getColumnIndex(MAT_MAKE_CODE)));
                    material.setDtc_number(c.getString(c.getColumnIndex(MAT_DTC_NUMBER)));
                    material.setCall_id(c.getString(c.getColumnIndex(MAT_CALL_ID)));
                    material.setCall_date(c.getString(c.getColumnIndex(MAT_CALL_DATE)));

                    dataList.add(material);
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            try {
                c.close();
            } catch (Exception e) {
            }
        }

        return dataList;
    }

    /**
     * Stores the DTC name, commissioning date and capacity and sets status '5', which makes the
     * row visible to getPendingDtcForFeederAssignment.
     */
    public boolean updateCommissionDetailsCall(DTCCommissionRequest request){
        SQLiteDatabase db = dbHandler.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(MAT_DTC_NAME,request.getDTCName());
        values.put(MAT_COMMISSIONED_DATE,request.getCommissioningDate());
        values.put(MAT_DTC_CAPACITY,request.getDTCCapacity());
        values.put(MAT_WF_STATUS,"5");

        int result = db.update(MATERIAL_TABLE,values,MAT_SERIAL_NUMBER + " = ? AND "+ MAT_MAKE_CODE +" = ?" , new String[]{request.getSerialNumber(),request.getMakeCode()});

        if (result > 0)
            return true;
        else {
            Log.d("NEWCONN", TAG+" updateCommissionDetailsCall Failed");
            return false;
        }

    }

    /**
     * Lists status '5' rows together with their commissioning details, ready for feeder
     * assignment.
     */
    public List<Material> getPendingDtcForFeederAssignment() {
        SQLiteDatabase db = this.getWritableDatabase();

        List<Material> dataList = new ArrayList<>();

        Cursor c = null;

        try {
            c = db.rawQuery("SELECT * FROM MATERIALS WHERE WF_STATUS = '5'", null);

            if (c.moveToFirst()) {
                do {
                    Material material = new Material();

                    material.setSerial_number(c.getString(c.getColumnIndex(MAT_SERIAL_NUMBER)));
                    material.setMake_code(c.getString(c.getColumnIndex(MAT_MAKE_CODE)));
                    material.setDtc_number(c.getString(c.getColumnIndex(MAT_DTC_NUMBER)));
                    material.setCall_id(c.getString(c.getColumnIndex(MAT_CALL_ID)));
                    material.setCall_date(c.getString(c.getColumnIndex(MAT_CALL_DATE)));
                    material.setDTC_Name(c.getString(c.getColumnIndex(MAT_DTC_NAME)));
                    material.setDTC_Capacity(c.getString(c.getColumnIndex(MAT_DTC_CAPACITY)));
                    material.setCommissioned_Date(c.getString(c.getColumnIndex(MAT_COMMISSIONED_DATE)));

                    dataList.add(material);
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            try {
                c.close();
            } catch (Exception e) {
            }
        }

        return dataList;
    }

    /**
     * Saves the SS number and feeder number and sets status '6'. No pending query here selects
     * '6', so the row then appears only in checkDataExistInTable.
     */
    public boolean updateFeederAssignmentDetailsCall(FeederAssignmentRequest request){
        SQLiteDatabase db = dbHandler.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(MAT_SS_NO,request.getSSno());
        values.put(MAT_FED_NO,request.getFedno());
        values.put(MAT_WF_STATUS,"6");

        // Also matches on DTC number, so the row must still carry the DTC it was assigned.
        int result = db.update(MATERIAL_TABLE,values,MAT_DTC_NUMBER + " = ? AND "+ MAT_SERIAL_NUMBER +" = ? AND "+MAT_MAKE_CODE +" = ?" , new String[]{request.getDTCCode(),request.getSerialNumber(),request.getMakeCode()});

        if (result > 0)
            return true;
        else {
            Log.d("NEWCONN", TAG+" updateFeederAssignmentDetailsCall Failed");
            return false;
        }

    }

    /**
     * Deletes every row from both tables, then VACUUM rebuilds the file to give back the freed
     * space. SQLite refuses VACUUM inside an open transaction, and none is open at this point.
     */
    public void clearData() {

        SQLiteDatabase db = this.getWritableDatabase();

        try {
            db.execSQL("DELETE FROM " + DTC_TABLE);
            db.execSQL("DELETE FROM " + MATERIAL_TABLE);
            db.execSQL("VACUUM");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Returns the DTCs whose consumed flag is still '0', meaning updateAssignDTCCode has not yet
     * given them to a material.
     */
    public List<DTC> getFreeDTCList() {

        List<DTC> dtcList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT * FROM " + DTC_TABLE + " WHERE " + DTC_CONSUMED_FLAG + "= '0'", null);

            if (cursor.moveToFirst()) {
                do {
                    DTC dtc = new DTC();
                    dtc.setBU(cursor.getString(cursor.getColumnIndex(BU)));
                    dtc.setDTC_Number(cursor.getString(cursor.getColumnIndex(DTC_NUMBER)));

                    dtcList.add(dtc);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }

        return dtcList;
    }

    /**
     * Reads every material row at any status, keeping only serial number, make code and make name.
     * A non-empty result shows that login data is already stored on the device.
     */
    public List<Material> checkDataExistInTable()  {

        SQLiteDatabase db = this.getWritableDatabase();

        List<Material> materialList = new ArrayList<>();


        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT * FROM " + MATERIAL_TABLE, null);
            if (cursor.moveToFirst()) {
                do {

                    Material material = new Material();

                    material.setSerial_number(cursor.getString(cursor.getColumnIndex(MAT_SERIAL_NUMBER)));
                    material.setMake_code(cursor.getString(cursor.getColumnIndex(MAT_MAKE_CODE)));
                    material.setMake_name(cursor.getString(cursor.getColumnIndex(MAT_MAKE_NAME)));

                    materialList.add(material);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.close();
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
        return materialList;
    }
}
