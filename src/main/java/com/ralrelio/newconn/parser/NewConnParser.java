/*
 * Turns JSON text from the server into app objects. One method walks the office hierarchy by hand
 * with org.json and returns a map of office lists per level. Every other method hands the whole
 * string to a new Gson instance, using a TypeToken when the top level is a JSON array, and returns
 * null on any exception; some also log the message. All methods are static and share no state
 * except the log tag, so they can be called in any order. Callers must treat null as "nothing
 * usable", which also comes back when the input string is null.
 */
package com.ralrelio.newconn.parser;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrelio.newconn.dto.BU;
import com.ralrelio.newconn.dto.ConnectionReleaseResponse;
import com.ralrelio.newconn.dto.DTC;
import com.ralrelio.newconn.dto.DistanceConsInfo;
import com.ralrelio.newconn.dto.Feeder;
import com.ralrelio.newconn.dto.HvdsDtcDetailsByConsumerNo;
import com.ralrelio.newconn.dto.JobDetails;
import com.ralrelio.newconn.dto.JobMaster;
import com.ralrelio.newconn.dto.JsonRequestMeterReplacement;
import com.ralrelio.newconn.dto.JsonResponseApplicationApproveReject;
import com.ralrelio.newconn.dto.LoginUser;
import com.ralrelio.newconn.dto.MakeCodeMaster;
import com.ralrelio.newconn.dto.MaterialCodeMaster;
import com.ralrelio.newconn.dto.MeterReplacementConsInfo;
import com.ralrelio.newconn.dto.MeterReplacementDropDownData;
import com.ralrelio.newconn.dto.NcTechFeasibilityResponse;
import com.ralrelio.newconn.dto.NcTechFeasibilitySaveResponse;
import com.ralrelio.newconn.dto.NcUploadHttpResponse;
import com.ralrelio.newconn.dto.Office;
import com.ralrelio.newconn.dto.QualityCheckListDetails;
import com.ralrelio.newconn.dto.UnmeteredConsumerInfoDto;
import com.ralrelio.newconn.dto.ndm.NdmFeederMeterReplacementDropdown;
import com.ralrelio.newconn.dto.ndm.NdmFeederResponse;
import com.ralrelio.newconn.httpdto.HvdsDtcConsumerDetailsResponse;
import com.ralrelio.newconn.httpdto.HvdsQualityCheckOfflineData;
import com.ralrelio.newconn.httpdto.JsonResponseMeterReplacementApplicationApproveReject;
import com.ralrelio.newconn.httpdto.LocationHTTPDTO;
import com.ralrelio.newconn.httpdto.TDPDHTTPDTO;
import com.ralrelio.newconn.httpdto.applnResHTTP;
import com.ralrelio.newconn.httpdto.changePassResHTTP;
import com.ralrelio.newconn.hvds.dto.JsonResponseSubStationFeederList;
import com.ralrelio.newconn.hvds.dto.Login.LoginResponse;
import com.ralrelio.newconn.hvds.dto.SectionDTO;
import com.ralrelio.newconn.hvds.dto.assigndtc.AssignDTCResponse;
import com.ralrelio.newconn.hvds.dto.dtccommission.DTCCommissionResponse;
import com.ralrelio.newconn.hvds.dto.feederassign.FeederAssignmentResponse;
import com.ralrelio.newconn.hvds.dto.inspapproval.InspectionApprovalResponse;
import com.ralrelio.newconn.hvds.dto.inspcalllog.InspectionCallResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static helpers, so callers never create an instance.
 */
public class NewConnParser {
    /**
     * Log tag read only by the methods that write a caught exception's message at debug level.
     */
    public static final String TAG = "EmpAppParser";

    /**
     * Builds a map keyed by level name ("Zone", "Circle", "Division", "Sub-Division") to the
     * offices listed under that key in the response.
     */
    public static Map<String, List<Office>> parseLocationCaptureData(String locationCaptureResponse) {
        // Stays null when the input is null, so a null map means no response, while an empty map
        // means the text was present but yielded nothing.
        Map<String, List<Office>> locationCaptureDataMap = null;
        if (locationCaptureResponse != null) {
            locationCaptureDataMap = new HashMap<>();
            // Any exception, from bad JSON or a value of the wrong type, is swallowed and the map
            // is returned as filled so far, so earlier levels survive a failure in a later one.
            try {
                // Throws on text that is not a JSON object, which lands in the catch and leaves
                // the map empty.
                JSONObject jsonObject = new JSONObject(locationCaptureResponse);
                // A missing key or an explicit JSON null leaves "Zone" out of the map entirely,
                // unlike an empty array, which maps the key to null.
                if (jsonObject.has("Zone") && !jsonObject.isNull("Zone")) {
                    // Throws if the value is not an array, which ends parsing of this and all
                    // later levels.
                    JSONArray zoneJsonArray = jsonObject.getJSONArray("Zone");
                    List<Office> zoneList = new ArrayList<>();
                    // getJSONArray does not return null, so this branch turns on length alone:
                    // zero elements reach the null put below.
                    if (zoneJsonArray != null && zoneJsonArray.length() > 0) {
                        for (int index = 0; index < zoneJsonArray.length(); index++) {
                            JSONObject officeJsonObject = zoneJsonArray.getJSONObject(index);
                            Office office = new Office();
                            // Each field is copied only when present, so an office missing "Code"
                            // keeps whatever Office's constructor leaves there.
                            if (officeJsonObject.has("ID")) {
                                // org.json getString coerces numbers and booleans to text, so
                                // {"ID": 12} yields the id "12".
                                office.setId(officeJsonObject.getString("ID"));
                            }
                            if (officeJsonObject.has("Code")) {
                                office.setCode(officeJsonObject.getString("Code"));
                            }
                            if (officeJsonObject.has("Name")) {
                                office.setName(officeJsonObject.getString("Name"));
                            }
                            if (officeJsonObject.has("ParentID")) {
                                office.setParentId(officeJsonObject.getString("ParentID"));
                            }
                            // Offices keep the array's order, which is the order any dropdown
                            // built from this list will show.
                            zoneList.add(office);
                        }
                        // The list is stored only after the loop, so if one element is not an
                        // object the whole Zone list is dropped rather than stored half-built.
                        locationCaptureDataMap.put("Zone", zoneList);
                    } else {
                        // An empty "Zone" array maps to null, not to an empty list, so readers of
                        // the map must null-check the value as well as the key.
                        locationCaptureDataMap.put("Zone", null);
                    }
                }
                // Circle level, parsed with the same per-office rules and the same null-for-empty
                // outcome as Zone.
                if (jsonObject.has("Circle") && !jsonObject.isNull("Circle")) {
                    JSONArray circleJsonArray = jsonObject.getJSONArray("Circle");
                    List<Office> circleList = new ArrayList<>();
                    if (circleJsonArray != null && circleJsonArray.length() > 0) {
                        for (int index = 0; index < circleJsonArray.length(); index++) {
                            JSONObject officeJsonObject = circleJsonArray.getJSONObject(index);
                            Office office = new Office();
                            if (officeJsonObject.has("ID")) {
                                office.setId(officeJsonObject.getString("ID"));
                            }
                            if (officeJsonObject.has("Code")) {
                                office.setCode(officeJsonObject.getString("Code"));
                            }
                            if (officeJsonObject.has("Name")) {
                                office.setName(officeJsonObject.getString("Name"));
                            }
                            if (officeJsonObject.has("ParentID")) {
                                office.setParentId(officeJsonObject.getString("ParentID"));
                            }
                            circleList.add(office);
                        }
                        locationCaptureDataMap.put("Circle", circleList);
                    } else {
                        locationCaptureDataMap.put("Circle", null);
                    }
                }

                // Division level, same rules as Zone and Circle; it runs only if the two levels
                // above parsed without throwing.
                if (jsonObject.has("Division") && !jsonObject.isNull("Division")) {
                    JSONArray divisionJsonArray = jsonObject.getJSONArray("Division");
                    List<Office> divisionList = new ArrayList<>();
                    if (divisionJsonArray != null && divisionJsonArray.length() > 0) {
                        for (int index = 0; index < divisionJsonArray.length(); index++) {
                            JSONObject officeJsonObject = divisionJsonArray.getJSONObject(index);
                            Office office = new Office();
                            if (officeJsonObject.has("ID")) {
                                office.setId(officeJsonObject.getString("ID"));
                            }
                            if (officeJsonObject.has("Code")) {
                                office.setCode(officeJsonObject.getString("Code"));
                            }
                            if (officeJsonObject.has("Name")) {
                                office.setName(officeJsonObject.getString("Name"));
                            }
                            if (officeJsonObject.has("ParentID")) {
                                office.setParentId(officeJsonObject.getString("ParentID"));
                            }
                            divisionList.add(office);
                        }
                        locationCaptureDataMap.put("Division", divisionList);
                    } else {
                        locationCaptureDataMap.put("Division", null);
                    }
                }

                // The key contains a hyphen and must match the response exactly; the map uses the
                // same hyphenated key.
                if (jsonObject.has("Sub-Division") && !jsonObject.isNull("Sub-Division")) {
                    JSONArray subDivisionJsonArray = jsonObject.getJSONArray("Sub-Division");
                    List<Office> subDivisionList = new ArrayList<>();
                    if (subDivisionJsonArray != null && subDivisionJsonArray.length() > 0) {
                        for (int index = 0; index < subDivisionJsonArray.length(); index++) {
                            JSONObject officeJsonObject = subDivisionJsonArray.getJSONObject(index);
                            Office office = new Office();
                            if (officeJsonObject.has("ID")) {
                                office.setId(officeJsonObject.getString("ID"));
                            }
                            if (officeJsonObject.has("Code")) {
                                office.setCode(officeJsonObject.getString("Code"));
                            }
                            if (officeJsonObject.has("Name")) {
                                office.setName(officeJsonObject.getString("Name"));
                            }
                            if (officeJsonObject.has("ParentID")) {
                                office.setParentId(officeJsonObject.getString("ParentID"));
                            }
                            subDivisionList.add(office);
                        }
                        locationCaptureDataMap.put("Sub-Division", subDivisionList);
                    } else {
                        locationCaptureDataMap.put("Sub-Division", null);
                    }
                }
            } catch (Exception e) {
            }
        }
        // Example: {"Zone":[{"ID":1,"Name":"North"}],"Circle":[]} gives Zone holding one office
        // with id "1" and name "North", Circle mapped to null, and no Division or Sub-Division
        // keys.
        return locationCaptureDataMap;
    }


    /**
     * Maps the login reply onto LoginUser; JSON fields with no matching member are ignored, and
     * members absent from the JSON keep their default values.
     */
    public static final LoginUser parseLoginResponse(String data) {
        LoginUser userValue = null;
        try {
            Gson gson = new Gson();
            userValue = gson.fromJson(data, LoginUser.class);
        } catch (Exception exception) {
            userValue = null;
        }
        return userValue;

    }

    /**
     * Deserialises the reply into applnResHTTP; malformed JSON or a top-level array raises an
     * exception that is turned into null.
     */
    public static applnResHTTP parseAGNCReponse(String data) {
        applnResHTTP cTrgamResponse = null;
        try {
            Gson gson = new Gson();
            cTrgamResponse = gson.fromJson(data, applnResHTTP.class);
        } catch (Exception exception) {
            cTrgamResponse = null;
        }
        return cTrgamResponse;
    }

    /**
     * The anonymous TypeToken subclass keeps the generic element type, so Gson builds real Feeder
     * objects rather than generic maps; a JSON object instead of an array fails and returns null.
     */
    public static List<Feeder> parseGetFeederSelReponse(String rpdata) {
        Type listType = new TypeToken<List<Feeder>>() {
        }.getType();
        List<Feeder> cTrgamResponse = null;
        try {
            Gson gson = new Gson();
            cTrgamResponse = gson.fromJson(rpdata, listType);
        } catch (Exception exception) {
            cTrgamResponse = null;
        }
        return cTrgamResponse;
    }

    /**
     * Same array-to-list pattern as the feeder parser, with BU as the element type.
     */
    public static List<BU> parseGetBUSelReponse(String rpdata) {
        Type listType = new TypeToken<List<BU>>() {
        }.getType();
        List<BU> cTrgamResponse = null;
        try {
            Gson gson = new Gson();
            cTrgamResponse = gson.fromJson(rpdata, listType);
        } catch (Exception exception) {
            cTrgamResponse = null;
        }
        return cTrgamResponse;
    }

    /**
     * Parses a JSON array of material codes into MaterialCodeMaster objects in array order, or
     * null if the text is not such an array.
     */
    public static List<MaterialCodeMaster> parseMatMasterReponse(String rpdata) {
        Type listType = new TypeToken<List<MaterialCodeMaster>>() {
        }.getType();
        List<MaterialCodeMaster> cTrgamResponse = null;
        try {
            Gson gson = new Gson();
            cTrgamResponse = gson.fromJson(rpdata, listType);
        } catch (Exception exception) {
            cTrgamResponse = null;
        }
        return cTrgamResponse;
    }

    /**
     * Single-object parse into TDPDHTTPDTO; any Gson failure becomes null rather than an
     * exception.
     */
    public static TDPDHTTPDTO parseDCReponse(String rpdata) {
        TDPDHTTPDTO cTrgamResponse = null;
        try {
            Gson gson = new Gson();
            cTrgamResponse = gson.fromJson(rpdata, TDPDHTTPDTO.class);
        } catch (Exception exception) {
            cTrgamResponse = null;
        }
        return cTrgamResponse;
    }

    /**
     * Parses the reply to a location submission into LocationHTTPDTO, or null on failure.
     */
    public static LocationHTTPDTO parseLocationSubmitReponse(String rpdata) {
        LocationHTTPDTO cTrgamResponse = null;
        try {
            Gson gson = new Gson();
            cTrgamResponse = gson.fromJson(rpdata, LocationHTTPDTO.class);
        } catch (Exception exception) {
            cTrgamResponse = null;
        }
        return cTrgamResponse;
    }

    /**
     * Parses a JSON array into DTC objects via a TypeToken, returning null when the text is
     * malformed or not an array.
     */
    public static List<DTC> parseGetDTCListReponse(String rpdata) {
        Type listType = new TypeToken<List<DTC>>() {
        }.getType();
        List<DTC> cTrgamResponse = null;
        try {
            Gson gson = new Gson();
            cTrgamResponse = gson.fromJson(rpdata, listType);
        } catch (Exception exception) {
            cTrgamResponse = null;
        }
        return cTrgamResponse;
    }

    /**
     * Parses a JSON array of meter makes into MakeCodeMaster objects, or null on failure.
     */
    public static List<MakeCodeMaster> parseMakeList(String rpdata) {
        Type listType = new TypeToken<List<MakeCodeMaster>>() {
        }.getType();
        List<MakeCodeMaster> cTrgamResponse = null;
        try {
            Gson gson = new Gson();
            cTrgamResponse = gson.fromJson(rpdata, listType);
        } catch (Exception exception) {
            cTrgamResponse = null;
        }
        return cTrgamResponse;
    }

    /**
     * Parses the connection-release save reply into NcUploadHttpResponse, the same type the
     * Retrofit save call declares.
     */
    public static NcUploadHttpResponse parseConRelReponse(String rpdata) {
        NcUploadHttpResponse cTrgamResponse = null;
        try {
            Gson gson = new Gson();
            cTrgamResponse = gson.fromJson(rpdata, NcUploadHttpResponse.class);
        } catch (Exception exception) {
            cTrgamResponse = null;
        }
        return cTrgamResponse;
    }

    /**
     * Parses the reply to a technical feasibility save into NcTechFeasibilitySaveResponse, or null
     * on failure.
     */
    public static NcTechFeasibilitySaveResponse parseNcTechFeasibilitySaveResponse(String rpdata) {
        NcTechFeasibilitySaveResponse techFeasibilitySaveResponse = null;
        try {
            Gson gson = new Gson();
            techFeasibilitySaveResponse = gson.fromJson(rpdata, NcTechFeasibilitySaveResponse.class);
        } catch (Exception exception) {
            techFeasibilitySaveResponse = null;
        }
        return techFeasibilitySaveResponse;
    }

    /**
     * Parses the technical feasibility data reply into NcTechFeasibilityResponse; callers get null
     * for malformed text.
     */
    public static NcTechFeasibilityResponse parseNcTechFeasibilityResponse(String rpdata) {
        NcTechFeasibilityResponse ncTechFeasibilityResponse = null;
        try {
            Gson gson = new Gson();
            ncTechFeasibilityResponse = gson.fromJson(rpdata, NcTechFeasibilityResponse.class);
        } catch (Exception exception) {
            ncTechFeasibilityResponse = null;
        }
        return ncTechFeasibilityResponse;
    }

    /**
     * Parses the password-change reply into changePassResHTTP, or null on failure.
     */
    public static changePassResHTTP parseChangePassReponse(String rpdata) {
        changePassResHTTP cTrgamResponse = null;
        try {
            Gson gson = new Gson();
            cTrgamResponse = gson.fromJson(rpdata, changePassResHTTP.class);
        } catch (Exception exception) {
            cTrgamResponse = null;
        }
        return cTrgamResponse;
    }

    /**
     * The catch leaves the variable at its initial null, so a failed parse returns null like the
     * other methods, only without reassigning it.
     */
    public static JobMaster parseReadyJobDetails(String respon) {
        JobMaster readyJobDetailsData = null;
        try {

            Gson gson = new Gson();
            readyJobDetailsData = gson.fromJson(respon, JobMaster.class);
        } catch (Exception e) {

        }
        return readyJobDetailsData;
    }

    /**
     * Parses a JSON array into a list of JobMaster objects, the list form of the single-object
     * parse above.
     */
    public static List<JobMaster> parseReadyJobList(String respon) {
        List<JobMaster> readyJobList = null;
        Type listType = new TypeToken<List<JobMaster>>() {
        }.getType();
        try {
            Gson gson = new Gson();
            readyJobList = gson.fromJson(respon, listType);
        } catch (Exception e) {
            readyJobList = null;
        }
        return readyJobList;
    }

    /**
     * Parses a JSON array into JobDetails objects via a TypeToken, returning null on failure.
     */
    public static List<JobDetails> parseJobDetails(String respon) {
        List<JobDetails> readyJobList = null;
        Type listType = new TypeToken<List<JobDetails>>() {
        }.getType();
        try {
            Gson gson = new Gson();
            readyJobList = gson.fromJson(respon, listType);
        } catch (Exception e) {
            readyJobList = null;
        }

        return readyJobList;
    }

    /**
     * Parses a JSON array into DistanceConsInfo objects, not JobDetails, so the result type rather
     * than the method name tells what comes back.
     */
    public static List<DistanceConsInfo> parseJobDetails1(String respon) {
        List<DistanceConsInfo> readyJobList = null;
        Type listType = new TypeToken<List<DistanceConsInfo>>() {
        }.getType();
        try {
            Gson gson = new Gson();
            readyJobList = gson.fromJson(respon, listType);
        } catch (Exception e) {
            readyJobList = null;
        }
        return readyJobList;
    }

    /**
     * Parses a reply into ConnectionReleaseResponse, a different type from the
     * NcUploadHttpResponse used by the save parser above.
     */
    public static ConnectionReleaseResponse parseConReleaseResponse(String respon) {
        ConnectionReleaseResponse reponse = null;
        try {
            Gson gson = new Gson();
            reponse = gson.fromJson(respon, ConnectionReleaseResponse.class);
        } catch (Exception e) {
            reponse = null;
        }
        return reponse;
    }

    /**
     * Parses the NDM feeder reply into one NdmFeederResponse object, or null on failure.
     */
    public static NdmFeederResponse parseNdmFeederResponse(String respon) {
        NdmFeederResponse reponse = null;
        try {
            Gson gson = new Gson();
            reponse = gson.fromJson(respon, NdmFeederResponse.class);
        } catch (Exception e) {
            reponse = null;
        }
        return reponse;
    }

    /**
     * Parses the dropdown data for NDM feeder meter replacement into
     * NdmFeederMeterReplacementDropdown, or null on failure.
     */
    public static NdmFeederMeterReplacementDropdown parseNdmFeederMeterReplacementDropdownResponse(String respon) {
        NdmFeederMeterReplacementDropdown reponse = null;
        try {
            Gson gson = new Gson();
            reponse = gson.fromJson(respon, NdmFeederMeterReplacementDropdown.class);
        } catch (Exception e) {
            reponse = null;
        }
        return reponse;
    }

    /**
     * Parses consumer details for meter replacement into MeterReplacementConsInfo, or null on
     * failure.
     */
    public static MeterReplacementConsInfo parseMeterReplacementInfo(String respon) {
        MeterReplacementConsInfo reponse = null;
        try {
            Gson gson = new Gson();
            reponse = gson.fromJson(respon, MeterReplacementConsInfo.class);
        } catch (Exception e) {
            reponse = null;
        }
        return reponse;
    }

    /**
     * Reads the text as a JsonRequestMeterReplacement, the same type
     * parseCreateReplaceApplResponse returns.
     */
    public static JsonRequestMeterReplacement parseJsonUnmeteredToMeteredInfo(String respon) {
        JsonRequestMeterReplacement reponse = null;
        try {
            Gson gson = new Gson();
            reponse = gson.fromJson(respon, JsonRequestMeterReplacement.class);
        } catch (Exception e) {
            reponse = null;
        }
        return reponse;
    }


    /**
     * Parses unmetered consumer details into UnmeteredConsumerInfoDto, or null on failure.
     */
    public static UnmeteredConsumerInfoDto parseUnmeteredConsInfo(String respon) {
        UnmeteredConsumerInfoDto reponse = null;
        try {
            Gson gson = new Gson();
            reponse = gson.fromJson(respon, UnmeteredConsumerInfoDto.class);
        } catch (Exception e) {
            reponse = null;
        }
        return reponse;
    }

    /**
     * Parses the meter replacement dropdown payload into MeterReplacementDropDownData, or null on
     * failure.
     */
    public static MeterReplacementDropDownData parseMeterReplacementDropDownData(String respon) {
        MeterReplacementDropDownData reponse = null;
        try {
            Gson gson = new Gson();
            reponse = gson.fromJson(respon, MeterReplacementDropDownData.class);
        } catch (Exception e) {
            reponse = null;
        }
        return reponse;
    }

    /**
     * Parses the reply to an application approve or reject action into
     * JsonResponseApplicationApproveReject, or null on failure.
     */
    public static JsonResponseApplicationApproveReject parseJsonResponseApplicationApproveReject(String respon) {
        JsonResponseApplicationApproveReject reponse = null;
        try {
            Gson gson = new Gson();
            reponse = gson.fromJson(respon, JsonResponseApplicationApproveReject.class);
        } catch (Exception e) {
            reponse = null;
        }
        return reponse;
    }


    /**
     * The result is whatever fromJson returns, or null from the catch, so the instance created on
     * the first line never reaches the caller.
     */
    public static JsonRequestMeterReplacement parseCreateReplaceApplResponse(String respon) {
        JsonRequestMeterReplacement reponse = new JsonRequestMeterReplacement();
        try {
            Gson gson = new Gson();
            reponse = gson.fromJson(respon, JsonRequestMeterReplacement.class);
        } catch (Exception e) {
            reponse = null;
        }
        return reponse;
    }


    /**
     * Like the approve/reject parser above but for meter replacement applications; the exception
     * message is also logged at debug level before null is returned.
     */
    public static JsonResponseMeterReplacementApplicationApproveReject parseApproveRejectMeterReplacementApplicationHttpResponse(String respon) {
        JsonResponseMeterReplacementApplicationApproveReject reponse = null;
        try {
            Gson gson = new Gson();
            reponse = gson.fromJson(respon, JsonResponseMeterReplacementApplicationApproveReject.class);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            reponse = null;
        }
        return reponse;
    }

    /**
     * Parses the text into LoginResponse, whatever the method name suggests; failures are logged
     * and give null.
     */
    public static LoginResponse parseMaterailListHttpResponse(String respon) {
        LoginResponse reponse = null;
        try {
            Gson gson = new Gson();
            reponse = gson.fromJson(respon, LoginResponse.class);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            reponse = null;
        }
        return reponse;
    }

    /**
     * Parses the DTC assignment reply into AssignDTCResponse, logging the message and returning
     * null on failure.
     */
    public static AssignDTCResponse parseAssignDtcHttpResponse(String respon) {
        AssignDTCResponse reponse = null;
        try {
            Gson gson = new Gson();
            reponse = gson.fromJson(respon, AssignDTCResponse.class);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            reponse = null;
        }
        return reponse;
    }

    /**
     * Parses the inspection call log reply into InspectionCallResponse, logging and returning null
     * on failure.
     */
    public static InspectionCallResponse parseInspectionCallLogResponse(String respon) {
        InspectionCallResponse reponse = null;
        try {
            Gson gson = new Gson();
            reponse = gson.fromJson(respon, InspectionCallResponse.class);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            reponse = null;
        }
        return reponse;
    }

    /**
     * Parses the inspection approval reply into InspectionApprovalResponse, with the same
     * log-then-null failure path.
     */
    public static InspectionApprovalResponse parseInspectionApprovalResponse(String respon) {
        InspectionApprovalResponse reponse = null;
        try {
            Gson gson = new Gson();
            reponse = gson.fromJson(respon, InspectionApprovalResponse.class);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            reponse = null;
        }
        return reponse;
    }

    /**
     * Parses the DTC commissioning reply into DTCCommissionResponse, with the same log-then-null
     * failure path.
     */
    public static DTCCommissionResponse parseDtcCommissionResponse(String respon) {
        DTCCommissionResponse reponse = null;
        try {
            Gson gson = new Gson();
            reponse = gson.fromJson(respon, DTCCommissionResponse.class);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            reponse = null;
        }
        return reponse;
    }

    /**
     * Parses a JSON array of substation feeders via a TypeToken; unlike the single-object HVDS
     * parsers around it, this one returns null without logging.
     */
    public static List<JsonResponseSubStationFeederList> parseSubstationFeederListResponse(String rpdata) {
        Type listType = new TypeToken<List<JsonResponseSubStationFeederList>>() {
        }.getType();
        List<JsonResponseSubStationFeederList> cTrgamResponse = null;
        try {
            Gson gson = new Gson();
            cTrgamResponse = gson.fromJson(rpdata, listType);
        } catch (Exception exception) {
            cTrgamResponse = null;
        }
        return cTrgamResponse;
    }

    /**
     * Parses the feeder assignment reply into FeederAssignmentResponse, logging the exception
     * message on failure.
     */
    public static FeederAssignmentResponse parseFeederAssignmentResponse(String respon) {
        FeederAssignmentResponse reponse = null;
        try {
            Gson gson = new Gson();
            reponse = gson.fromJson(respon, FeederAssignmentResponse.class);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            reponse = null;
        }
        return reponse;
    }

    /**
     * Parses a JSON array into SectionDTO objects in array order, returning null on any failure.
     */
    public static List<SectionDTO> parseSectionListResponse(String rpdata) {
        Type listType = new TypeToken<List<SectionDTO>>() {
        }.getType();
        List<SectionDTO> cTrgamResponse = null;
        try {
            Gson gson = new Gson();
            cTrgamResponse = gson.fromJson(rpdata, listType);
        } catch (Exception exception) {
            cTrgamResponse = null;
        }
        return cTrgamResponse;
    }


    /**
     * Parses a JSON array of quality-check entries into QualityCheckListDetails objects, or null
     * on failure.
     */
    public static List<QualityCheckListDetails> parseHvdsQualityCheckListResponse(String rpdata) {
        Type listType = new TypeToken<List<QualityCheckListDetails>>() {
        }.getType();
        List<QualityCheckListDetails> cTrgamResponse = null;
        try {
            Gson gson = new Gson();
            cTrgamResponse = gson.fromJson(rpdata, listType);
        } catch (Exception exception) {
            cTrgamResponse = null;
        }
        return cTrgamResponse;
    }

    /**
     * Parses the HVDS DTC consumer details reply into HvdsDtcConsumerDetailsResponse, logging and
     * returning null on failure.
     */
    public static HvdsDtcConsumerDetailsResponse parseHvdsDtcConsumerDetailsResponse(String respon) {
        HvdsDtcConsumerDetailsResponse reponse = null;
        try {
            Gson gson = new Gson();
            reponse = gson.fromJson(respon, HvdsDtcConsumerDetailsResponse.class);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            reponse = null;
        }
        return reponse;
    }

    /**
     * Parses the consumer-number search reply into HvdsDtcDetailsByConsumerNo, with the same
     * log-then-null failure path.
     */
    public static HvdsDtcDetailsByConsumerNo parseHvdsQualityCheckDataSerachByConsumerNumberResponse(String respon) {
        HvdsDtcDetailsByConsumerNo reponse = null;
        try {
            Gson gson = new Gson();
            reponse = gson.fromJson(respon, HvdsDtcDetailsByConsumerNo.class);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            reponse = null;
        }
        return reponse;
    }

    /**
     * Parses the quality-check download into one HvdsQualityCheckOfflineData object; a failure is
     * logged and returns null, so the caller gets no partial data.
     */
    public static HvdsQualityCheckOfflineData parseHvdsQualityCheckDataDownloadResponse(String respon) {
        HvdsQualityCheckOfflineData reponse = null;
        try {
            Gson gson = new Gson();
            reponse = gson.fromJson(respon, HvdsQualityCheckOfflineData.class);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            reponse = null;
        }
        return reponse;
    }
}
