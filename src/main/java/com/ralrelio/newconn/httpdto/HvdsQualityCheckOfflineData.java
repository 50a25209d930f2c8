/*
 * Bundles the lists an offline quality check works from: material rows, DTC consumer rows, remark
 * entries and a consumer list, each held as a plain reference with a getter and setter. The
 * three-argument constructor fills all but the consumer list, which stays null until
 * setConsumerList is called. The no-arg constructor leaves all four null.
 */
package com.ralrelio.newconn.httpdto;

import com.ralrelio.newconn.dto.HvdsQualityCheckOfflineConsumerList;
import com.ralrelio.newconn.dto.QualityCheckListDetails;

import java.util.List;

public class HvdsQualityCheckOfflineData {

	private List<HvdsQualityCheckOfflineMaterialList> materialList;

	private List<HvdsQualityCheckOfflineDtcConsumerList> dtcConsumerList;

	/**
	 * The element type comes from the dto package, unlike the two lists above, which use types
	 * from this package.
	 */
	private List<QualityCheckListDetails> qualityCheckRemarkList;

	private List<HvdsQualityCheckOfflineConsumerList> consumerList;

	public HvdsQualityCheckOfflineData() {
	}

	public HvdsQualityCheckOfflineData(
			List<HvdsQualityCheckOfflineMaterialList> materialList,
			List<HvdsQualityCheckOfflineDtcConsumerList> dtcConsumerList,
			List<QualityCheckListDetails> qualityCheckRemarkList) {
		// Lists are kept by reference, not copied, so the caller and this object share them.
		this.materialList = materialList;
		this.dtcConsumerList = dtcConsumerList;
		this.qualityCheckRemarkList = qualityCheckRemarkList;
	}

	public List<HvdsQualityCheckOfflineMaterialList> getMaterialList() {
		return materialList;
	}

	public void setMaterialList(
			List<HvdsQualityCheckOfflineMaterialList> materialList) {
		this.materialList = materialList;
	}

	public List<HvdsQualityCheckOfflineDtcConsumerList> getDtcConsumerList() {
		return dtcConsumerList;
	}

	public void setDtcConsumerList(
			List<HvdsQualityCheckOfflineDtcConsumerList> dtcConsumerList) {
		this.dtcConsumerList = dtcConsumerList;
	}

	public List<QualityCheckListDetails> getQualityCheckRemarkList() {
		return qualityCheckRemarkList;
	}

	public void setQualityCheckRemarkList(List<QualityCheckListDetails> qualityCheckRemarkList) {
		this.qualityCheckRemarkList = qualityCheckRemarkList;
	}

	public List<HvdsQualityCheckOfflineConsumerList> getConsumerList() {
		return consumerList;
	}

	/**
	 * Replaces the whole list reference; passing null clears it.
	 */
	public void setConsumerList(List<HvdsQualityCheckOfflineConsumerList> consumerList) {
		this.consumerList = consumerList;
	}

	@Override
	public String toString() {
		return "HvdsQualityCheckOfflineData{" +
				"materialList=" + materialList +
				", dtcConsumerList=" + dtcConsumerList +
				", qualityCheckRemarkList=" + qualityCheckRemarkList +
				'}';
	}
}
