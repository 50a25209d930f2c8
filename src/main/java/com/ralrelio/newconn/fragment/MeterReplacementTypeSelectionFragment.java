/*
 * Offers buttons for choosing which kind of meter to replace; each click records a meter-type code
 * and an installation-type code and reports the pair to the host through
 * IMeterReplacementCallbacks. Single-phase, three-phase and TOD send numeric codes, while DTC and
 * feeder send their own name for both values. The offline single-phase button is shown only when
 * the trimmed application agency id matches one of four listed codes, and it reports through a
 * separate offline callback with the flag true. The installation-type constants are also read by
 * the consumer info fragment, which compares the fetched type against the TOD value.
 */
package com.ralrelio.newconn.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.interfaces.IMeterReplacementCallbacks;

public class MeterReplacementTypeSelectionFragment extends Fragment implements
		View.OnClickListener {

	/**
	 * Installation-type codes sent as the second callback argument; DTC and feeder reuse their
	 * installation type as the meter type.
	 */
	public static final String INSTALLATION_TYPE_TOD_METER = "71";
	public static final String INSTALLATION_TYPE_NON_TOD_METER = "11";
	public static final String INSTALLATION_TYPE_DTC_METER = "DTC";
	public static final String INSTALLATION_TYPE_FEEDER_METER = "FEEDER";

	/**
	 * Meter-type codes sent as the first callback argument.
	 */
	public static final String SINGLE_PHASE_METER = "15";
	public static final String THREE_PHASE_METER = "16";
	public static final String TOD_METER = "7";

	private Button singlePhaseButton;
	private Button threePhaseButton;
	private Button todButton;
	private Button feederMeterButton;
	private Button dtcMeterButton;

	private Button singlePhaseOfflineButton;

	private IMeterReplacementCallbacks meterReplacementCallbacks;

	/**
	 * Hold the pair sent by the most recent button click.
	 */
	private String selectedInstallationType;
	private String selectedMeterType;

	private final String TAG = "MeterReplacementTypeSelectionFragment - ";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_mtr_repl_mtr_type_selection, null);

		initFragmentComponent(view);

		return view;
	}

	private void initFragmentComponent(View view) {

		singlePhaseButton = (Button) view.findViewById(R.id.single_phase_button);
		singlePhaseButton.setOnClickListener(this);

		threePhaseButton = (Button) view.findViewById(R.id.three_phase_button);
		threePhaseButton.setOnClickListener(this);

		todButton = (Button) view.findViewById(R.id.tod_button);
		todButton.setOnClickListener(this);

		feederMeterButton = (Button) view.findViewById(R.id.feeder_meter_button);
		feederMeterButton.setOnClickListener(this);

		// The feeder button is registered for clicks but starts hidden, while the DTC button is
		// explicitly shown.
		feederMeterButton.setVisibility(View.GONE);

		dtcMeterButton = (Button) view.findViewById(R.id.dtc_meter_button);
		dtcMeterButton.setOnClickListener(this);

		dtcMeterButton.setVisibility(View.VISIBLE);

		singlePhaseOfflineButton = (Button) view
				.findViewById(R.id.single_phase_offline_meter_button);

		singlePhaseOfflineButton.setOnClickListener(this);

		String agencyCode = NewConnApplication.getAgencyId();

		// A null agency id and any id outside the four listed codes both hide the offline button;
		// ids are compared after trimming and ignoring case.
		if (agencyCode != null) {
			if (agencyCode.trim().equalsIgnoreCase("2052")
					|| agencyCode.trim().equalsIgnoreCase("2133")
					|| agencyCode.trim().equalsIgnoreCase("2127")
					|| agencyCode.trim().equalsIgnoreCase("2149")) {
				singlePhaseOfflineButton.setVisibility(View.VISIBLE);
			} else {
				singlePhaseOfflineButton.setVisibility(View.GONE);
			}
		} else {

			singlePhaseOfflineButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.single_phase_button:
			onSinglePhaseButtonClick();
			break;
		case R.id.three_phase_button:
			onThreePhaseButtonClick();
			break;
		case R.id.tod_button:
			onTodButtonClick();
			break;
		case R.id.feeder_meter_button:
			onFeederMeterButtonClick();
			break;
		case R.id.dtc_meter_button:
			onDtcMeterButtonClick();
			break;
		case R.id.single_phase_offline_meter_button:
			onSinglePhaseOfflineButtonClick();
			break;
		}
	}

	/**
	 * Sends "DTC" as both the meter type and the installation type, with the flag false.
	 */
	private void onDtcMeterButtonClick() {

		selectedMeterType = MeterReplacementTypeSelectionFragment.INSTALLATION_TYPE_DTC_METER;
		selectedInstallationType = INSTALLATION_TYPE_DTC_METER;

		if (meterReplacementCallbacks != null) {
			meterReplacementCallbacks.onMeterReplacementTypeSelection(
					MeterReplacementTypeSelectionFragment.INSTALLATION_TYPE_DTC_METER,
					INSTALLATION_TYPE_DTC_METER, false);
		}
	}

	/**
	 * Uses the same 15/11 pair as the online single-phase button but calls the offline callback
	 * with the flag true.
	 */
	private void onSinglePhaseOfflineButtonClick() {

		selectedMeterType = MeterReplacementTypeSelectionFragment.SINGLE_PHASE_METER; // 15
		selectedInstallationType = MeterReplacementTypeSelectionFragment.INSTALLATION_TYPE_NON_TOD_METER; // 11

		if (meterReplacementCallbacks != null) {
			meterReplacementCallbacks.onMeterReplacementOfflineTypeSelection(selectedMeterType, selectedInstallationType, true);
		}

	}

	/**
	 * Sends "FEEDER" for both values, with the flag false.
	 */
	private void onFeederMeterButtonClick() {

		selectedMeterType = MeterReplacementTypeSelectionFragment.INSTALLATION_TYPE_FEEDER_METER;
		selectedInstallationType = MeterReplacementTypeSelectionFragment.INSTALLATION_TYPE_FEEDER_METER;

		if (meterReplacementCallbacks != null) {
			meterReplacementCallbacks.onMeterReplacementTypeSelection(
					MeterReplacementTypeSelectionFragment.INSTALLATION_TYPE_FEEDER_METER,
					MeterReplacementTypeSelectionFragment.INSTALLATION_TYPE_FEEDER_METER, false);
		}

	}

	/**
	 * The TOD pair is 7 and 71; 71 is the value that makes the consumer info fetch issue its extra
	 * request.
	 */
	private void onTodButtonClick() {

		selectedMeterType = MeterReplacementTypeSelectionFragment.TOD_METER; // 7
		selectedInstallationType = MeterReplacementTypeSelectionFragment.INSTALLATION_TYPE_TOD_METER; // 71

		if (meterReplacementCallbacks != null) {
			meterReplacementCallbacks.onMeterReplacementTypeSelection(selectedMeterType, selectedInstallationType, false);
		}

	}

	/**
	 * The three-phase pair is 16 and 11.
	 */
	private void onThreePhaseButtonClick() {

		selectedMeterType = MeterReplacementTypeSelectionFragment.THREE_PHASE_METER; // 16
		selectedInstallationType = MeterReplacementTypeSelectionFragment.INSTALLATION_TYPE_NON_TOD_METER; // 11

		if (meterReplacementCallbacks != null) {
			meterReplacementCallbacks.onMeterReplacementTypeSelection(selectedMeterType, selectedInstallationType, false);
		}

	}

	/**
	 * The single-phase pair is 15 and 11.
	 */
	private void onSinglePhaseButtonClick() {

		selectedMeterType = MeterReplacementTypeSelectionFragment.SINGLE_PHASE_METER; // 15
		selectedInstallationType = MeterReplacementTypeSelectionFragment.INSTALLATION_TYPE_NON_TOD_METER; // 11

		if (meterReplacementCallbacks != null) {
			meterReplacementCallbacks.onMeterReplacementTypeSelection(selectedMeterType, selectedInstallationType, false);
		}
	}

	public IMeterReplacementCallbacks getMeterReplacementCallbacks() {
		return meterReplacementCallbacks;
	}

	/**
	 * Every click handler skips the notification while this is null, though it still records the
	 * selection.
	 */
	public void setMeterReplacementCallbacks(
			IMeterReplacementCallbacks meterReplacementCallbacks) {
		this.meterReplacementCallbacks = meterReplacementCallbacks;
	}

}
