/*
 * Holds the values of one tech feasibility record in a single flat bean and has no behaviour
 * beyond storing and returning them. The values cover identifiers, coordinates, network points,
 * distances, flags, capacity figures and a list of RenewableEnergyGenerator entries. Every scalar
 * is a String, so numbers, dates and flags are kept as text, and any parsing or range checking
 * falls to the code that reads them. An instance is either built empty through the no-argument
 * constructor and then filled through setters, or built in one call through the all-argument
 * constructor. Getters return the stored values unchanged, and toString renders them all on one
 * line.
 */
package com.ralrelio.newconn.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines no equals or hashCode, so two instances with identical values are still different
 * objects to collections and comparisons.
 */
public class NcTechFeasibilityParams {
    private String applicationNumber;
    private String consumerNumber;
    private String billingUnit;
    /**
     * Coordinates are kept as text exactly as supplied, and nothing here checks that they parse as
     * numbers.
     */
    private String latitude;
    private String longitude;
    private String remark;
    private String login;
    /**
     * Held as free text like every other scalar, so this class does not restrict it to any fixed
     * set of values.
     */
    private String techFeasibility;
    private String systemAugmentationRequest;
    private String augmentationReason;
    private String subStation;
    private String feeder;
    private String dtc;
    /**
     * Flag-style fields such as this one are Strings, not booleans. An unset value is the empty
     * string after the no-argument constructor, or null if null was passed to the all-argument
     * constructor or a setter, so readers must handle both.
     */
    private String isDedicated;
    /**
     * Kept as text with no numeric range enforced here.
     */
    private String percentVr;
    /**
     * No date format is imposed by this class; whoever reads the value decides how to parse it.
     */
    private String date;
    private String categoryId;
    private String isNewDtc;
    private String isPd;
    private String areArrears;
    private String jobId;

    /**
     * Same text-flag rule as isDedicated: any string is accepted, including empty and null.
     */
    private String isHtTappingDone;
    private String isDtcCommissioned;
    /**
     * The existing and pipeline figures are four independent text fields, and no total or
     * difference is computed from them here.
     */
    private String dtcReCapacityExistingCons;
    private String totalSolarConsExistingCons;
    private String dtcReCapacityPipelineCons;
    private String totalSolarConsPipelineCons;

    /**
     * A date held as text like date, with no format check.
     */
    private String reGenSanctionDate;
    /**
     * Stored independently of rejectionReasonCd, and nothing in this class requires a reason code
     * to be set when this field is.
     */
    private String rejectApplicationFromMobileApp;
    private String rejectionReasonCd;
    private String agencyPresentForTechFeasibility;
    /**
     * Distances carry no unit in this class and are not checked as numbers, so their unit and
     * format are whatever the sender puts in.
     */
    private String distanceFromLtLine;
    private String distanceFromHtLine;
    private String distanceFromSourceOfWater;
    private String isSolarConsumer;
    private String shadowFreeAreaAvailable;
    private String capacityReductionReason;
    /**
     * A plain String like the rest; this class places no limit on its length or content.
     */
    private String consumerConsentPhoto;
    /**
     * The only non-String field. The no-argument constructor gives each instance its own empty
     * list, while the all-argument constructor and the setter keep whatever reference they are
     * given, including null.
     */
    private List<RenewableEnergyGenerator> reductionList;
    /**
     * These text flags accept any string, not just a fixed pair of values.
     */
    private String agencyFreeQuotaAvailableYn;
    private String capacityReductionFlagYn;
    private String consumerConsentYn;
    private String solarSchemeCode;
    /**
     * These totals are stored as given and are never derived from reductionList, so keeping them
     * consistent with the list is up to the caller.
     */
    private String totalReducedSanctionCapacity;
    private String totalReducedSolarReCapacity;
    private String totalReducedGroundCapacity;
    private String solarConsumerTagType;

    /**
     * Sets every String field to the empty string and reductionList to a new empty ArrayList. As a
     * result, no getter on a fresh instance returns null until a setter stores one.
     */
    public NcTechFeasibilityParams() {
        this.applicationNumber = "";
        this.consumerNumber = "";
        this.billingUnit = "";
        this.latitude = "";
        this.longitude = "";
        this.remark = "";
        this.login = "";
        this.techFeasibility = "";
        this.systemAugmentationRequest = "";
        this.augmentationReason = "";
        this.subStation = "";
        this.feeder = "";
        this.dtc = "";
        this.isDedicated = "";
        this.percentVr = "";
        this.date = "";

        this.categoryId = "";
        this.isNewDtc = "";
        this.isPd = "";
        this.areArrears = "";
        this.jobId = "";

        this.isHtTappingDone = "";
        this.isDtcCommissioned = "";
        this.dtcReCapacityExistingCons = "";
        this.totalSolarConsExistingCons = "";
        this.dtcReCapacityPipelineCons = "";
        this.totalSolarConsPipelineCons = "";
        this.reGenSanctionDate = "";

        this.rejectApplicationFromMobileApp = "";
        this.rejectionReasonCd = "";
        this.agencyPresentForTechFeasibility = "";
        this.distanceFromLtLine = "";
        this.distanceFromHtLine = "";
        this.distanceFromSourceOfWater = "";
        this.isSolarConsumer = "";
        this.shadowFreeAreaAvailable = "";
        this.capacityReductionReason = "";
        this.consumerConsentPhoto = "";
        // A new list per instance, so adding entries to one instance's list never shows up in
        // another's.
        this.reductionList = new ArrayList<>();
        this.agencyFreeQuotaAvailableYn = "";
        this.capacityReductionFlagYn = "";
        this.consumerConsentYn = "";
        this.solarSchemeCode = "";
        this.totalReducedSanctionCapacity = "";
        this.totalReducedSolarReCapacity = "";
        this.totalReducedGroundCapacity = "";
        this.solarConsumerTagType = "";

    }

    /**
     * Takes 47 positional arguments (46 Strings and the list) in field declaration order. Because
     * nearly all are Strings, swapping two neighbouring arguments still compiles and silently
     * stores values in the wrong fields.
     */
    public NcTechFeasibilityParams(String applicationNumber, String consumerNumber, String billingUnit, String latitude,
                                   String longitude, String remark, String login, String techFeasibility,
                                   String systemAugmentationRequest, String augmentationReason, String subStation,
                                   String feeder, String dtc, String isDedicated, String percentVr, String date, String categoryId,
                                   String isNewDtc, String isPd, String areArrears, String jobId, String isHtTappingDone, String isDtcCommissioned,
                                   String dtcReCapacityExistingCons, String totalSolarConsExistingCons,
                                   String dtcReCapacityPipelineCons, String totalSolarConsPipelineCons, String reGenSanctionDate,
                                   String rejectApplicationFromMobileApp, String rejectionReasonCd,String agencyPresentForTechFeasibility,
                                   String distanceFromLtLine, String distanceFromHtLine, String distanceFromSourceOfWater,
                                   String isSolarConsumer, String shadowFreeAreaAvailable, String capacityReductionReason,
                                   String consumerConsentPhoto, List<RenewableEnergyGenerator> reductionList, String agencyFreeQuotaAvailableYn,
                                   String capacityReductionFlagYn, String consumerConsentYn, String solarSchemeCode, String totalReducedSanctionCapacity,
                                   String totalReducedSolarReCapacity, String totalReducedGroundCapacity, String solarConsumerTagType) {
        // Each argument is assigned as is, with no defaulting, trimming or null check, so a null
        // argument stays null instead of becoming the empty string the other constructor uses.
        this.applicationNumber = applicationNumber;
        this.consumerNumber = consumerNumber;
        this.billingUnit = billingUnit;
        this.latitude = latitude;
        this.longitude = longitude;
        this.remark = remark;
        this.login = login;
        this.techFeasibility = techFeasibility;
        this.systemAugmentationRequest = systemAugmentationRequest;
        this.augmentationReason = augmentationReason;
        this.subStation = subStation;
        this.feeder = feeder;
        this.dtc = dtc;
        this.isDedicated = isDedicated;
        this.percentVr = percentVr;
        this.date = date;
        this.categoryId = categoryId;
        this.isNewDtc = isNewDtc;
        this.isPd = isPd;
        this.areArrears = areArrears;
        this.jobId = jobId;

        this.isHtTappingDone = isHtTappingDone;
        this.isDtcCommissioned = isDtcCommissioned;
        this.dtcReCapacityExistingCons = dtcReCapacityExistingCons;
        this.totalSolarConsExistingCons = totalSolarConsExistingCons;
        this.dtcReCapacityPipelineCons = dtcReCapacityPipelineCons;
        this.totalSolarConsPipelineCons = totalSolarConsPipelineCons;
        this.reGenSanctionDate = reGenSanctionDate;

        this.rejectApplicationFromMobileApp = rejectApplicationFromMobileApp;
        this.rejectionReasonCd = rejectionReasonCd;
        this.agencyPresentForTechFeasibility = agencyPresentForTechFeasibility;
        this.distanceFromLtLine = distanceFromLtLine;
        this.distanceFromHtLine = distanceFromHtLine;
        this.distanceFromSourceOfWater = distanceFromSourceOfWater;
        this.isSolarConsumer = isSolarConsumer;
        this.shadowFreeAreaAvailable = shadowFreeAreaAvailable;
        this.capacityReductionReason = capacityReductionReason;
        this.consumerConsentPhoto = consumerConsentPhoto;
        // Keeps the caller's list itself rather than a copy, so later changes the caller makes to
        // that list show through getReductionList.
        this.reductionList = reductionList;
        this.agencyFreeQuotaAvailableYn = agencyFreeQuotaAvailableYn;
        this.capacityReductionFlagYn = capacityReductionFlagYn;
        this.consumerConsentYn = consumerConsentYn;
        this.solarSchemeCode = solarSchemeCode;
        this.totalReducedSanctionCapacity = totalReducedSanctionCapacity;
        this.totalReducedSolarReCapacity = totalReducedSolarReCapacity;
        this.totalReducedGroundCapacity = totalReducedGroundCapacity;
        this.solarConsumerTagType = solarConsumerTagType;

    }

    public String getApplicationNumber() {
        return applicationNumber;
    }

    /**
     * Setters like this one store the argument unchanged, so passing null replaces the
     * empty-string default with null.
     */
    public void setApplicationNumber(String applicationNumber) {
        this.applicationNumber = applicationNumber;
    }

    public String getConsumerNumber() {
        return consumerNumber;
    }

    public void setConsumerNumber(String consumerNumber) {
        this.consumerNumber = consumerNumber;
    }

    public String getBillingUnit() {
        return billingUnit;
    }

    public void setBillingUnit(String billingUnit) {
        this.billingUnit = billingUnit;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getTechFeasibility() {
        return techFeasibility;
    }

    public void setTechFeasibility(String techFeasibility) {
        this.techFeasibility = techFeasibility;
    }

    public String getSystemAugmentationRequest() {
        return systemAugmentationRequest;
    }

    public void setSystemAugmentationRequest(String systemAugmentationRequest) {
        this.systemAugmentationRequest = systemAugmentationRequest;
    }

    public String getAugmentationReason() {
        return augmentationReason;
    }

    public void setAugmentationReason(String augmentationReason) {
        this.augmentationReason = augmentationReason;
    }

    public String getSubStation() {
        return subStation;
    }

    public void setSubStation(String subStation) {
        this.subStation = subStation;
    }

    public String getFeeder() {
        return feeder;
    }

    public void setFeeder(String feeder) {
        this.feeder = feeder;
    }

    public String getDtc() {
        return dtc;
    }

    public void setDtc(String dtc) {
        this.dtc = dtc;
    }

    public String getIsDedicated() {
        return isDedicated;
    }

    public void setIsDedicated(String isDedicated) {
        this.isDedicated = isDedicated;
    }

    public String getPercentVr() {
        return percentVr;
    }

    public void setPercentVr(String percentVr) {
        this.percentVr = percentVr;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getIsNewDtc() {
        return isNewDtc;
    }

    public void setIsNewDtc(String isNewDtc) {
        this.isNewDtc = isNewDtc;
    }

    public String getIsPd() {
        return isPd;
    }

    public void setIsPd(String isPd) {
        this.isPd = isPd;
    }

    public String getAreArrears() {
        return areArrears;
    }

    public void setAreArrears(String areArrears) {
        this.areArrears = areArrears;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getIsHtTappingDone() {
        return isHtTappingDone;
    }

    public void setIsHtTappingDone(String isHtTappingDone) {
        this.isHtTappingDone = isHtTappingDone;
    }

    public String getIsDtcCommissioned() {
        return isDtcCommissioned;
    }

    public void setIsDtcCommissioned(String isDtcCommissioned) {
        this.isDtcCommissioned = isDtcCommissioned;
    }

    public String getDtcReCapacityExistingCons() {
        return dtcReCapacityExistingCons;
    }

    public void setDtcReCapacityExistingCons(String dtcReCapacityExistingCons) {
        this.dtcReCapacityExistingCons = dtcReCapacityExistingCons;
    }

    public String getTotalSolarConsExistingCons() {
        return totalSolarConsExistingCons;
    }

    public void setTotalSolarConsExistingCons(String totalSolarConsExistingCons) {
        this.totalSolarConsExistingCons = totalSolarConsExistingCons;
    }

    public String getDtcReCapacityPipelineCons() {
        return dtcReCapacityPipelineCons;
    }

    public void setDtcReCapacityPipelineCons(String dtcReCapacityPipelineCons) {
        this.dtcReCapacityPipelineCons = dtcReCapacityPipelineCons;
    }

    public String getTotalSolarConsPipelineCons() {
        return totalSolarConsPipelineCons;
    }

    public void setTotalSolarConsPipelineCons(String totalSolarConsPipelineCons) {
        this.totalSolarConsPipelineCons = totalSolarConsPipelineCons;
    }

    public String getReGenSanctionDate() {
        return reGenSanctionDate;
    }

    public void setReGenSanctionDate(String reGenSanctionDate) {
        this.reGenSanctionDate = reGenSanctionDate;
    }

    public String getRejectApplicationFromMobileApp() {
        return rejectApplicationFromMobileApp;
    }

    public void setRejectApplicationFromMobileApp(String rejectApplicationFromMobileApp) {
        this.rejectApplicationFromMobileApp = rejectApplicationFromMobileApp;
    }

    public String getRejectionReasonCd() {
        return rejectionReasonCd;
    }

    public void setRejectionReasonCd(String rejectionReasonCd) {
        this.rejectionReasonCd = rejectionReasonCd;
    }

    public String getAgencyPresentForTechFeasibility() {
        return agencyPresentForTechFeasibility;
    }

    public void setAgencyPresentForTechFeasibility(String agencyPresentForTechFeasibility) {
        this.agencyPresentForTechFeasibility = agencyPresentForTechFeasibility;
    }

    public String getDistanceFromLtLine() {
        return distanceFromLtLine;
    }

    public void setDistanceFromLtLine(String distanceFromLtLine) {
        this.distanceFromLtLine = distanceFromLtLine;
    }

    public String getDistanceFromHtLine() {
        return distanceFromHtLine;
    }

    public void setDistanceFromHtLine(String distanceFromHtLine) {
        this.distanceFromHtLine = distanceFromHtLine;
    }

    public String getDistanceFromSourceOfWater() {
        return distanceFromSourceOfWater;
    }

    public void setDistanceFromSourceOfWater(String distanceFromSourceOfWater) {
        this.distanceFromSourceOfWater = distanceFromSourceOfWater;
    }

    public String getIsSolarConsumer() {
        return isSolarConsumer;
    }

    public void setIsSolarConsumer(String isSolarConsumer) {
        this.isSolarConsumer = isSolarConsumer;
    }

    public String getShadowFreeAreaAvailable() {
        return shadowFreeAreaAvailable;
    }

    public void setShadowFreeAreaAvailable(String shadowFreeAreaAvailable) {
        this.shadowFreeAreaAvailable = shadowFreeAreaAvailable;
    }

    public String getCapacityReductionReason() {
        return capacityReductionReason;
    }

    public void setCapacityReductionReason(String capacityReductionReason) {
        this.capacityReductionReason = capacityReductionReason;
    }

    public String getConsumerConsentPhoto() {
        return consumerConsentPhoto;
    }

    public void setConsumerConsentPhoto(String consumerConsentPhoto) {
        this.consumerConsentPhoto = consumerConsentPhoto;
    }

    /**
     * Returns the live list, so a caller that adds or removes entries changes this object's state
     * directly.
     */
    public List<RenewableEnergyGenerator> getReductionList() {
        return reductionList;
    }

    /**
     * Replaces the reference without copying. Passing null makes getReductionList return null and
     * toString print reductionList=null.
     */
    public void setReductionList(List<RenewableEnergyGenerator> reductionList) {
        this.reductionList = reductionList;
    }

    public String getAgencyFreeQuotaAvailableYn() {
        return agencyFreeQuotaAvailableYn;
    }

    public void setAgencyFreeQuotaAvailableYn(String agencyFreeQuotaAvailableYn) {
        this.agencyFreeQuotaAvailableYn = agencyFreeQuotaAvailableYn;
    }

    public String getCapacityReductionFlagYn() {
        return capacityReductionFlagYn;
    }

    public void setCapacityReductionFlagYn(String capacityReductionFlagYn) {
        this.capacityReductionFlagYn = capacityReductionFlagYn;
    }

    public String getConsumerConsentYn() {
        return consumerConsentYn;
    }

    public void setConsumerConsentYn(String consumerConsentYn) {
        this.consumerConsentYn = consumerConsentYn;
    }

    public String getSolarSchemeCode() {
        return solarSchemeCode;
    }

    public void setSolarSchemeCode(String solarSchemeCode) {
        this.solarSchemeCode = solarSchemeCode;
    }

    public String getTotalReducedSanctionCapacity() {
        return totalReducedSanctionCapacity;
    }

    public void setTotalReducedSanctionCapacity(String totalReducedSanctionCapacity) {
        this.totalReducedSanctionCapacity = totalReducedSanctionCapacity;
    }

    public String getTotalReducedSolarReCapacity() {
        return totalReducedSolarReCapacity;
    }

    public void setTotalReducedSolarReCapacity(String totalReducedSolarReCapacity) {
        this.totalReducedSolarReCapacity = totalReducedSolarReCapacity;
    }

    public String getTotalReducedGroundCapacity() {
        return totalReducedGroundCapacity;
    }

    public void setTotalReducedGroundCapacity(String totalReducedGroundCapacity) {
        this.totalReducedGroundCapacity = totalReducedGroundCapacity;
    }

    public String getSolarConsumerTagType() {
        return solarConsumerTagType;
    }

    public void setSolarConsumerTagType(String solarConsumerTagType) {
        this.solarConsumerTagType = solarConsumerTagType;
    }

    /**
     * Lists every field in declaration order on one line.
     */
    @Override
    public String toString() {
        // String values are wrapped in single quotes with no escaping, so a quote or newline
        // inside a value prints as is. A null field prints as the text null, e.g. remark='null'.
        // reductionList is printed unquoted through the list's own toString, which gives
        // reductionList=[] for the default empty ArrayList.
        return "NcTechFeasibilityParams{" +
                "applicationNumber='" + applicationNumber + '\'' +
                ", consumerNumber='" + consumerNumber + '\'' +
                ", billingUnit='" + billingUnit + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", remark='" + remark + '\'' +
                ", login='" + login + '\'' +
                ", techFeasibility='" + techFeasibility + '\'' +
                ", systemAugmentationRequest='" + systemAugmentationRequest + '\'' +
                ", augmentationReason='" + augmentationReason + '\'' +
                ", subStation='" + subStation + '\'' +
                ", feeder='" + feeder + '\'' +
                ", dtc='" + dtc + '\'' +
                ", isDedicated='" + isDedicated + '\'' +
                ", percentVr='" + percentVr + '\'' +
                ", date='" + date + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", isNewDtc='" + isNewDtc + '\'' +
                ", isPd='" + isPd + '\'' +
                ", areArrears='" + areArrears + '\'' +
                ", jobId='" + jobId + '\'' +

                ", isHtTappingDone='" + isHtTappingDone + '\'' +
                ", isDtcCommissioned='" + isDtcCommissioned + '\'' +
                ", dtcReCapacityExistingCons='" + dtcReCapacityExistingCons + '\'' +
                ", totalSolarConsExistingCons='" + totalSolarConsExistingCons + '\'' +
                ", dtcReCapacityPipelineCons='" + dtcReCapacityPipelineCons + '\'' +
                ", totalSolarConsPipelineCons='" + totalSolarConsPipelineCons + '\'' +
                ", reGenSanctionDate='" + reGenSanctionDate + '\'' +


                ", rejectApplicationFromMobileApp='" + rejectApplicationFromMobileApp + '\'' +
                ", rejectionReasonCd='" + rejectionReasonCd + '\'' +
                ", agencyPresentForTechFeasibility='" + agencyPresentForTechFeasibility + '\'' +
                ", distanceFromLtLine='" + distanceFromLtLine + '\'' +
                ", distanceFromHtLine='" + distanceFromHtLine + '\'' +
                ", distanceFromSourceOfWater='" + distanceFromSourceOfWater + '\'' +
                ", isSolarConsumer='" + isSolarConsumer + '\'' +
                ", shadowFreeAreaAvailable='" + shadowFreeAreaAvailable + '\'' +
                ", capacityReductionReason='" + capacityReductionReason + '\'' +
                ", consumerConsentPhoto='" + consumerConsentPhoto + '\'' +
                ", reductionList=" + reductionList +
                ", agencyFreeQuotaAvailableYn='" + agencyFreeQuotaAvailableYn + '\'' +
                ", capacityReductionFlagYn='" + capacityReductionFlagYn + '\'' +
                ", consumerConsentYn='" + consumerConsentYn + '\'' +
                ", solarSchemeCode='" + solarSchemeCode + '\'' +
                ", totalReducedSanctionCapacity='" + totalReducedSanctionCapacity + '\'' +
                ", totalReducedSolarReCapacity='" + totalReducedSolarReCapacity + '\'' +
                ", totalReducedGroundCapacity='" + totalReducedGroundCapacity + '\'' +
                ", solarConsumerTagType='" + solarConsumerTagType + '\'' +
                '}';
    }
}
