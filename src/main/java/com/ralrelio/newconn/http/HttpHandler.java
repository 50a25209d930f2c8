/*
 * Static wrappers that each send one request through AdvanceHttpHandler.createHttpConnection and
 * hand the result to a matching NewConnParser method. Most go through call, and postConRelease
 * goes straight to body. In body only a 200 response with no error message keeps its body; any
 * other outcome is logged and becomes null. postLoginData bypasses that filter, parsing whatever
 * body came back and building a fallback LoginUser when parsing fails.
 * saveHvdsQualityCheckRemarkHttpHandler returns the body unparsed. The class holds no mutable
 * state; only string constants are shared.
 */
package com.ralrelio.newconn.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralrelio.newconn.dto.BU;
import com.ralrelio.newconn.dto.ConnectionReleaseResponse;
import com.ralrelio.newconn.dto.DTC;
import com.ralrelio.newconn.dto.Feeder;
import com.ralrelio.newconn.dto.HvdsDtcDetailsByConsumerNo;
import com.ralrelio.newconn.dto.JobDetails;
import com.ralrelio.newconn.dto.JobMaster;
import com.ralrelio.newconn.dto.JsonRequestMeterReplacement;
import com.ralrelio.newconn.dto.JsonResponseApplicationApproveReject;
import com.ralrelio.newconn.dto.LoginUser;
import com.ralrelio.newconn.dto.MaterialCodeMaster;
import com.ralrelio.newconn.dto.MeterReplacementConsInfo;
import com.ralrelio.newconn.dto.MeterReplacementDropDownData;
import com.ralrelio.newconn.dto.NcTechFeasibilityResponse;
import com.ralrelio.newconn.dto.NcUploadHttpResponse;
import com.ralrelio.newconn.dto.QualityCheckListDetails;
import com.ralrelio.newconn.dto.UnmeteredConsumerInfoDto;
import com.ralrelio.newconn.dto.ndm.NdmFeederResponse;
import com.ralrelio.newconn.httpdto.HvdsQualityCheckOfflineData;
import com.ralrelio.newconn.httpdto.JsonResponseMeterReplacementApplicationApproveReject;
import com.ralrelio.newconn.httpdto.applnResHTTP;
import com.ralrelio.newconn.hvds.dto.JsonResponseSubStationFeederList;
import com.ralrelio.newconn.hvds.dto.Login.LoginResponse;
import com.ralrelio.newconn.hvds.dto.SectionDTO;
import com.ralrelio.newconn.hvds.dto.assigndtc.AssignDTCResponse;
import com.ralrelio.newconn.hvds.dto.dtccommission.DTCCommissionResponse;
import com.ralrelio.newconn.hvds.dto.feederassign.FeederAssignmentResponse;
import com.ralrelio.newconn.hvds.dto.inspapproval.InspectionApprovalResponse;
import com.ralrelio.newconn.parser.NewConnParser;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HttpHandler {

    /**
     * Prefix placed ahead of the URL in every failure log line.
     */
    private static final String TAG = "HttpHandler - ";
    /**
     * Request type strings come from AdvanceHttpHandler so they stay in step with its own
     * constants.
     */
    private static final String GET = AdvanceHttpHandler.REQUEST_TYPE_GET;
    private static final String POST = AdvanceHttpHandler.REQUEST_TYPE_POST;

    // Body of a 200 response, else null (the parsers return null for null)
    private static String body(HttpRequestResponse resp, String url) {
        // Both checks must pass: code 200 with error message timeout still yields null, and so
        // does code 500 with an empty message. TextUtils.isEmpty treats a null message as empty.
        if (resp.getResponseCode() == HttpURLConnection.HTTP_OK && TextUtils.isEmpty(resp.getErrorMessage())) {
            return resp.getResponseBody();
        }
        // Logs under tag NEWCONN, e.g. HttpHandler - URL failed: 404 Not Found; a null error
        // message prints as null.
        Log.e("NEWCONN", TAG + url + " failed: " + resp.getResponseCode() + " " + resp.getErrorMessage());
        return null;
    }

    /**
     * Shared route for most wrappers: one request, then the 200 filter in body.
     */
    private static String call(String type, String url, Map<String, String> params) {
        return body(AdvanceHttpHandler.createHttpConnection(type, url, params), url);
    }

    public static LoginUser postLoginData(String url, Map<String, String> params) {
        // Does not pass through body, so the body of a non-200 response still reaches the parser
        // and can yield a populated LoginUser.
        HttpRequestResponse resp = AdvanceHttpHandler.createHttpConnection(POST, url, params);
        LoginUser loginUser = NewConnParser.parseLoginResponse(resp.getResponseBody());
        // When the parser gives nothing, for example for a null or unreadable body, a fallback
        // user carries FAILURE and the connection's error message, which may itself be null.
        if (loginUser == null) {
            loginUser = new LoginUser();
            loginUser.setResponseStatus("FAILURE");
            loginUser.setErrorMessage(resp.getErrorMessage());
        }
        // Runs on both the parsed and the fallback path, so the HTTP code is always present, e.g.
        // 500 on a fallback user.
        loginUser.setLoginResponse(resp.getResponseCode());
        return loginUser;
    }

    public static List<BU> getBUSelectables(String url, Map<String, String> params) {
        // The list is parsed from the filtered body; after a failed request the parser receives
        // null.
        return NewConnParser.parseGetBUSelReponse(call(GET, url, params));
    }

    /**
     * Same request and parser as getBUSelectables; only the caller's url and params tell them
     * apart.
     */
    public static List<BU> getBUSelectablesAgency(String url, Map<String, String> params) {
        return NewConnParser.parseGetBUSelReponse(call(GET, url, params));
    }

    public static List<Feeder> getFeederSelectables(String url, Map<String, String> params) {
        return NewConnParser.parseGetFeederSelReponse(call(GET, url, params));
    }

    public static List<DTC> getDTCList(String url, String buCode) {
        // Builds a one-entry immutable parameter map keyed bu from the single BU code.
        return NewConnParser.parseGetDTCListReponse(call(GET, url, Collections.singletonMap("bu", buCode)));
    }

    public static List<MaterialCodeMaster> getMatMasters(String url, Map<String, String> params) {
        return NewConnParser.parseMatMasterReponse(call(GET, url, params));
    }

    public static applnResHTTP getNCConsumerInfo(String url, Map<String, String> params) {
        return NewConnParser.parseAGNCReponse(call(POST, url, params));
    }

    public static NcTechFeasibilityResponse postTechFeas(String url, Map<String, String> params) {
        return NewConnParser.parseNcTechFeasibilityResponse(call(POST, url, params));
    }

    public static NcUploadHttpResponse postConRelease(Context context, String url, Map<String, String> params) {
        // Uses the Context overload of createHttpConnection and then applies the same 200 filter
        // through body, because call has no Context form.
        return NewConnParser.parseConRelReponse(body(AdvanceHttpHandler.createHttpConnection(context, POST, url, params), url));
    }

    public static NcUploadHttpResponse postConnectionReleaseRequest(String url, Map<String, String> params) {
        // Same parser as postConRelease, but the request goes through the overload without a
        // Context.
        return NewConnParser.parseConRelReponse(call(POST, url, params));
    }

    public static List<JobMaster> getReadyJobList(String url, Map<String, String> params) {
        return NewConnParser.parseReadyJobList(call(GET, url, params));
    }

    public static List<JobDetails> getJobDetails(String url, Map<String, String> params) {
        return NewConnParser.parseJobDetails(call(GET, url, params));
    }

    public static ConnectionReleaseResponse postJobStatusFinish(String url, Map<String, String> params) {
        return NewConnParser.parseConReleaseResponse(call(POST, url, params));
    }

    public static MeterReplacementConsInfo getMeterReplacementConsInfo(String url, Map<String, String> params) {
        return NewConnParser.parseMeterReplacementInfo(call(GET, url, params));
    }

    public static MeterReplacementDropDownData getMeterReplacementDropDownData(String url) {
        // Sends null params to the overload below; AdvanceHttpHandler decides how null params are
        // handled.
        return getMeterReplacementDropDownData(url, null);
    }

    public static MeterReplacementDropDownData getMeterReplacementDropDownData(String url, Map<String, String> params) {
        return NewConnParser.parseMeterReplacementDropDownData(call(GET, url, params));
    }

    public static JsonRequestMeterReplacement postApplicationDetails(String url, Map<String, String> params) {
        return NewConnParser.parseCreateReplaceApplResponse(call(POST, url, params));
    }

    public static JsonRequestMeterReplacement fetchSAPMeterUpdateNCMeterReplacementDetails(String url, Map<String, String> params) {
        // Shares parseJsonUnmeteredToMeteredInfo with postUnmeteredToMeteredData; only the url and
        // params differ.
        return NewConnParser.parseJsonUnmeteredToMeteredInfo(call(POST, url, params));
    }

    public static JsonRequestMeterReplacement postUnmeteredToMeteredData(String url, Map<String, String> params) {
        return NewConnParser.parseJsonUnmeteredToMeteredInfo(call(POST, url, params));
    }

    public static JsonResponseApplicationApproveReject postUnmeteredApplicationApproveReject(String url, Map<String, String> params) {
        return NewConnParser.parseJsonResponseApplicationApproveReject(call(POST, url, params));
    }

    public static JsonResponseMeterReplacementApplicationApproveReject meterReplacementApproveRejectHttpHandler(String url, Map<String, String> params) {
        return NewConnParser.parseApproveRejectMeterReplacementApplicationHttpResponse(call(POST, url, params));
    }

    public static UnmeteredConsumerInfoDto getUnmeteredConsInfo(String url, Map<String, String> params) {
        return NewConnParser.parseUnmeteredConsInfo(call(GET, url, params));
    }

    public static NdmFeederResponse getNdmFeederList(String url, Map<String, String> params) {
        return NewConnParser.parseNdmFeederResponse(call(GET, url, params));
    }

    public static LoginResponse getHVDSMaterialList(String url, Map<String, String> params) {
        return NewConnParser.parseMaterailListHttpResponse(call(GET, url, params));
    }

    public static AssignDTCResponse hvdsDtcAssignmentHttpHandler(String url, Map<String, String> params) {
        return NewConnParser.parseAssignDtcHttpResponse(call(POST, url, params));
    }

    public static InspectionApprovalResponse hvdsInspectionApprovalHttpHandler(String url, Map<String, String> params) {
        return NewConnParser.parseInspectionApprovalResponse(call(POST, url, params));
    }

    public static DTCCommissionResponse hvdsCommissionDetailHttpHandler(String url, Map<String, String> params) {
        return NewConnParser.parseDtcCommissionResponse(call(POST, url, params));
    }

    public static List<JsonResponseSubStationFeederList> hvdsGetSubstationFeederListHttpHandler(String url, Map<String, String> params) {
        // Fetches a list but sends POST, unlike the GET list calls above.
        return NewConnParser.parseSubstationFeederListResponse(call(POST, url, params));
    }

    public static FeederAssignmentResponse hvdsFeederAssignmentHttpHandler(String url, Map<String, String> params) {
        return NewConnParser.parseFeederAssignmentResponse(call(POST, url, params));
    }

    public static List<SectionDTO> hvdsGetSectionListHttpHandler(String url, Map<String, String> params) {
        // Returns the hvds SectionDTO type, not the dto package class of the same name.
        return NewConnParser.parseSectionListResponse(call(POST, url, params));
    }

    public static List<QualityCheckListDetails> getHVDSQualityCheckList(String url, Map<String, String> params) {
        // Each element is a QualityCheckListDetails holding both consumer slots plus the fields
        // inherited from its superclass.
        return NewConnParser.parseHvdsQualityCheckListResponse(call(GET, url, params));
    }

    public static HvdsDtcDetailsByConsumerNo getHVDSQualityCheckDataByConsumerNumber(String url, Map<String, String> params) {
        return NewConnParser.parseHvdsQualityCheckDataSerachByConsumerNumberResponse(call(GET, url, params));
    }

    public static HvdsQualityCheckOfflineData getHvdsQualityCheckDataDownload(String url, Map<String, String> params) {
        return NewConnParser.parseHvdsQualityCheckDataDownloadResponse(call(GET, url, params));
    }

    public static String saveHvdsQualityCheckRemarkHttpHandler(String url, Map<String, String> params) {
        // No parser runs here: the caller gets the raw 200 body or null and must interpret it
        // itself.
        return call(POST, url, params);
    }
}
