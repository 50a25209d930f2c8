/*
 * Declares the Retrofit service for employee login, agency login and saving a connection release,
 * each a form-encoded POST to a V12 path resolved against the base URL given to the Retrofit
 * builder. Each method returns an unexecuted Call that the caller must execute or enqueue. The
 * converter registered on that builder turns the reply into LoginUser or NcUploadHttpResponse.
 */
package com.ralrelio.newconn.network;

import com.ralrelio.newconn.dto.LoginUser;
import com.ralrelio.newconn.dto.NcUploadHttpResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation from these annotations at runtime, so each path and field key
 * is sent exactly as written here. The leading slash makes each path resolve from the host of the
 * base URL, dropping any path the base URL itself carries.
 */
public interface NetworkConfigInterface {

    /**
     * Sends the employee's credentials and the calling app's name and version as form fields;
     * Retrofit leaves out any field whose argument is null.
     */
    @FormUrlEncoded
    @POST(value = "/NewConn/V12/GetEmpLogin")
    Call<LoginUser> postLoginData(@Field("login") String login,
                                  @Field("password") String password,
                                  @Field("appname") String appname,
                                  @Field("appversion") String appversion);


    /**
     * Same four form fields as the employee login, posted to the agency path; both return
     * LoginUser, so callers read either outcome from one type.
     */
    @FormUrlEncoded
    @POST(value = "/NewConn/V12/GetAgencyLogin")
    Call<LoginUser> postAgencyLoginData(@Field("login") String login,
                                        @Field("password") String password,
                                        @Field("appname") String appname,
                                        @Field("appversion") String appversion);


    /**
     * Posts one connection release as thirty-one form fields. Keys are sent exactly as spelled,
     * and several (IsMeterAssigned, DivisionCode, recieptFlag, test_result_to_earth) differ in
     * style from their parameter names, so change a key only together with the server. Every value
     * is a String, so the caller must format numbers, dates and flags first.
     */
    @FormUrlEncoded
    @POST("/NewConn/V12/ConnRelease/Save")
    Call<NcUploadHttpResponse> postConnectionRelease(@Field("appno") String appno,
                                                     @Field("consumerno") String consumerno,
                                                     @Field("bu") String bu,
                                                     @Field("latitude") String latitude,
                                                     @Field("longitude") String longitude,
                                                     @Field("releasedate") String releasedate,
                                                     @Field("meterphoto") String meterphoto,
                                                     @Field("remark") String remark,
                                                     @Field("login") String login,
                                                     @Field("reading") String reading,
                                                     @Field("meternumber") String meternumber,
                                                     @Field("makecode") String makecode,
                                                     @Field("ppreason") String ppreason,
                                                     @Field("ppreasoncode") String ppreasoncode,
                                                     @Field("connrelease") String connrelease,
                                                     @Field("isCapInstalled") String isCapInstalled,
                                                     @Field("materialcode") String materialCode,
                                                     @Field("IsMeterAssigned") String isMeterAssigned,
                                                     @Field("DivisionCode") String divisionCode,
                                                     @Field("SubDivisionCode") String subDivisionCode,
                                                     @Field("SectionID") String sectionId,
                                                     @Field("ApplicationDate") String applicationDate,
                                                     @Field("schemecode") String schemeCode,
                                                     @Field("schemename") String schemeName,
                                                     @Field("jobid") String jobId,
                                                     @Field("recieptFlag") String receiptFlag,
                                                     @Field("test_result_to_earth") String testResultToEarth,
                                                     @Field("test_result_btn_phases") String testResultBtnPhases,
                                                     @Field("pole_num") String poleNum,
                                                     @Field("meterMf") String meterMf,
                                                     @Field("calculatedMf") String calculatedMf
    );


    /**
     * Overload taking the release data as one ConnectionReleaseParameters object, aimed at the
     * same Save path as the field-by-field version.
     */
    @FormUrlEncoded
    @POST("/NewConn/V12/ConnRelease/Save")
    Call<NcUploadHttpResponse> postConnectionRelease(@Body ConnectionReleaseParameters connectionReleaseParameters);
}
