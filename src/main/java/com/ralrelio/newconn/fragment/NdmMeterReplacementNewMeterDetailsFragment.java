/*
 * Shows a form for the details of a replacement meter, with nine dropdowns and four free-text
 * fields. The host must hand in the activity and the dropdown data before the view is created.
 * onCreateView finds the views, attaches a selection listener to each spinner and then fills every
 * spinner from its list. Each listener copies the chosen list entry into a matching selected
 * field. A submit click first checks that every selection and text is present, then builds a fresh
 * details object and passes it to the callbacks.
 */
package com.ralrelio.newconn.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.act.MeterReplacementFullActivity;
import com.ralrelio.newconn.adapter.CustomSpinnerAdapter;
import com.ralrelio.newconn.dto.ndm.NdmCtRatio;
import com.ralrelio.newconn.dto.ndm.NdmFeeder;
import com.ralrelio.newconn.dto.ndm.NdmFeederMeter;
import com.ralrelio.newconn.dto.ndm.NdmFeederMeterNewMeterDetails;
import com.ralrelio.newconn.dto.ndm.NdmFeederMeterReplacementDropdown;
import com.ralrelio.newconn.dto.ndm.NdmMakeCodeItem;
import com.ralrelio.newconn.dto.ndm.NdmMaterialItem;
import com.ralrelio.newconn.dto.ndm.NdmMeterAmpere;
import com.ralrelio.newconn.dto.ndm.NdmMeterInstalledFrom;
import com.ralrelio.newconn.dto.ndm.NdmMeterPhase;
import com.ralrelio.newconn.dto.ndm.NdmMeterType;
import com.ralrelio.newconn.dto.ndm.NdmNoOfDigits;
import com.ralrelio.newconn.dto.ndm.NdmPtRatio;
import com.ralrelio.newconn.interfaces.IMeterReplacementCallbacks;
import com.ralrelio.newconn.util.NdmUtils;

import java.util.ArrayList;
import java.util.List;

public class NdmMeterReplacementNewMeterDetailsFragment extends Fragment implements OnClickListener {

	private static final String TAG = "NdmMeterReplacementNewMeterDetailsFragment - ";

	/**
	 * Supplies eight of the nine option lists read in fillSpinnerValues, so it must be set through
	 * its setter before onCreateView runs, or the first getter call on it throws a
	 * NullPointerException.
	 */
	private NdmFeederMeterReplacementDropdown ndmFeederMeterReplacementDropdownData;

	/**
	 * Holds the last details object built; it is replaced by a new instance on every valid submit.
	 */
	private NdmFeederMeterNewMeterDetails newMeterDetails;

	/**
	 * Receiver of the submitted details; when it is null a valid submit builds the object but
	 * hands it to no one.
	 */
	private IMeterReplacementCallbacks meterReplacementCallbacks;

	/**
	 * Used as the Context for every CustomSpinnerAdapter, so it has to be set before the view is
	 * created.
	 */
	private MeterReplacementFullActivity mActivity;

	private NdmFeeder selectedNdmFeeder;
	private NdmFeederMeter selectedNdmFeederMeter;

	private LinearLayout newMeterDetailsLayout;
	private Button submitButton;
	private Button getMeterDataButton;

	/**
	 * Each adapter shows labels built from the list next to it, in the same order, so a spinner
	 * position is also an index into that list.
	 */
	private CustomSpinnerAdapter meterInstalledFromSpinnerAdapter;
	private List<NdmMeterInstalledFrom> installedFromList;

	private CustomSpinnerAdapter meterTypeValueSpinnerAdapter;
	private List<NdmMeterType> meterTypeList;

	private CustomSpinnerAdapter makeCodeValueSpinnerAdapter;
	private List<NdmMakeCodeItem> makeCodeList;

	private CustomSpinnerAdapter materialCodeValueSpinnerAdapter;
	private List<NdmMaterialItem> materialCodeList;

	private List<NdmNoOfDigits> noOfDigitsList;
	private CustomSpinnerAdapter noOfDigitsValueSpinnerAdapter;

	private List<NdmMeterPhase> meterPhaseList;
	private CustomSpinnerAdapter meterPhaseValueSpinnerAdapter;

	private List<NdmMeterAmpere> meterAmpereList;
	private CustomSpinnerAdapter meterAmpereValueSpinnerAdapter;

	private List<NdmCtRatio> ctRatioList;
	private CustomSpinnerAdapter meterCtValueSpinnerAdapter;

	private List<NdmPtRatio> ptRatioList;
	private CustomSpinnerAdapter meterPtValueSpinnerAdapter;

	/**
	 * Each stays null until its spinner reports a selection, and isValidInformation refuses to
	 * submit while any of them is null.
	 */
	private NdmMeterInstalledFrom selectedMeterInstalledFrom;
	private NdmMeterType selectedMeterTypeValue;
	private NdmMakeCodeItem selectedMakeCodeValue;
	private NdmMaterialItem selectedMaterialCodeValue;
	private NdmNoOfDigits selectedNoOfDigitsValue;
	private NdmMeterPhase selectedMeterPhaseValue;
	private NdmMeterAmpere selectedMeterAmpere;
	private NdmCtRatio selectedMeterCtValue;
	private NdmPtRatio selectedPtValue;

	private Spinner meterInstalledFromValueSpinner;
	private Spinner meterTypeValueSpinner;
	private Spinner materialCodeValueSpinner;
	private Spinner makeCodeValueSpinner;
	private EditText meterNumberValueEditText;
	private EditText meterEmfValueEditText;

	private Spinner noOfDigitsValueSpinner;
	private TextView noOfDigitsValueTextView;
	private Spinner meterPhaseValueSpinner;
	private TextView meterPhaseValueTextView;
	private Spinner meterAmpereValueSpinner;
	private TextView meterAmpereValueTextView;
	private Spinner meterCtValueSpinner;
	private TextView meterCtValueTextView;
	private Spinner meterPtValueSpinner;
	private TextView meterPtValueTextView;
	private EditText initialReadingEditText;
	private EditText meterRemarkValueEditText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null root the inflated root gets no LayoutParams from a parent here; the fragment
		// machinery attaches the returned view itself.
		View view = inflater.inflate(R.layout.fragment_ndm_new_meter_details, null);
		initFragmentComponent(view);
		return view;
	}

	private void initFragmentComponent(View view) {

		// A blank object so the field is never null before the first submit.
		newMeterDetails = new NdmFeederMeterNewMeterDetails();

		meterInstalledFromValueSpinner = (Spinner) view.findViewById(R.id.ndm_meter_installed_from_value_spinner);

		// Listeners are attached before fillSpinnerValues sets the adapters, so they are in place
		// when each spinner reports its initial selection.
		meterInstalledFromValueSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// The adapter field is assigned just before setAdapter, so once it is non-null the
				// matching list holds the entries the positions refer to; the same guard is
				// repeated for every spinner below.
				if (meterInstalledFromSpinnerAdapter != null) {
					selectedMeterInstalledFrom = installedFromList.get(position);
				} else {
					selectedMeterInstalledFrom = null;
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		meterTypeValueSpinner = (Spinner) view.findViewById(R.id.meter_type_value_spinner);

		meterTypeValueSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				if (meterTypeValueSpinnerAdapter != null) {
					selectedMeterTypeValue = meterTypeList.get(position);
				} else {
					selectedMeterTypeValue = null;
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		materialCodeValueSpinner = (Spinner) view.findViewById(R.id.meter_material_code_value_spinner);

		materialCodeValueSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				if (materialCodeValueSpinnerAdapter != null) {
					selectedMaterialCodeValue = materialCodeList.get(position);
				} else {
					selectedMaterialCodeValue = null;
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		makeCodeValueSpinner = (Spinner) view.findViewById(R.id.meter_make_code_value_spinner);

		makeCodeValueSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				if (makeCodeValueSpinnerAdapter != null) {
					selectedMakeCodeValue = makeCodeList.get(position);
				} else {
					selectedMakeCodeValue = null;
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		meterNumberValueEditText = (EditText) view.findViewById(R.id.meter_number_value_edittext);
		meterEmfValueEditText = (EditText) view.findViewById(R.id.meter_emf_value_edittext);

		// The digits, phase, ampere, CT and PT rows each have a TextView found next to the
		// spinner, but only the spinner feeds the selected value.
		noOfDigitsValueTextView = (TextView) view.findViewById(R.id.meter_no_of_digits_value_textview);
		noOfDigitsValueSpinner = (Spinner) view.findViewById(R.id.meter_no_of_digits_value_spinner);
		noOfDigitsValueSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				if (noOfDigitsValueSpinnerAdapter != null) {
					selectedNoOfDigitsValue = noOfDigitsList.get(position);
				} else {
					selectedNoOfDigitsValue = null;
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		meterPhaseValueTextView = (TextView) view.findViewById(R.id.meter_phase_value_textview);
		meterPhaseValueSpinner = (Spinner) view.findViewById(R.id.meter_phase_value_spinner);
		meterPhaseValueSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				if (meterPhaseValueSpinnerAdapter != null) {
					selectedMeterPhaseValue = meterPhaseList.get(position);
				} else {
					selectedMeterPhaseValue = null;
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		meterAmpereValueTextView = (TextView) view.findViewById(R.id.meter_ampere_value_textview);
		meterAmpereValueSpinner = (Spinner) view.findViewById(R.id.meter_ampere_value_spinner);
		meterAmpereValueSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				if (meterAmpereValueSpinnerAdapter != null) {
					selectedMeterAmpere = meterAmpereList.get(position);
				} else {
					selectedMeterAmpere = null;
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		meterCtValueTextView = (TextView) view.findViewById(R.id.meter_ct_value_textview);
		meterCtValueSpinner = (Spinner) view.findViewById(R.id.meter_ct_value_spinner);
		meterCtValueSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				if (meterCtValueSpinnerAdapter != null) {
					selectedMeterCtValue = ctRatioList.get(position);
				} else {
					selectedMeterCtValue = null;
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		meterPtValueTextView = (TextView) view.findViewById(R.id.meter_pt_value_textview);
		meterPtValueSpinner = (Spinner) view.findViewById(R.id.meter_pt_value_spinner);
		meterPtValueSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				if (meterPtValueSpinnerAdapter != null) {
					selectedPtValue = ptRatioList.get(position);
				} else {
					selectedPtValue = null;
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		initialReadingEditText = (EditText) view.findViewById(R.id.meter_initial_reading_value_edittext);
		meterRemarkValueEditText = (EditText) view.findViewById(R.id.meter_remark_value_edittext);

		// Both buttons share this fragment's onClick, which tells them apart by view id.
		submitButton = (Button) view.findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);
		getMeterDataButton = (Button) view.findViewById(R.id.get_meter_data_button);
		getMeterDataButton.setOnClickListener(this);
		newMeterDetailsLayout = (LinearLayout) view.findViewById(R.id.new_meter_details_layout);

		// Forces the details section and the submit button visible whatever the layout XML
		// declares.
		newMeterDetailsLayout.setVisibility(View.VISIBLE);
		submitButton.setVisibility(View.VISIBLE);

		// Must run after every spinner is found above, because it calls setAdapter on each of
		// them.
		fillSpinnerValues();
	}

	private void fillSpinnerValues() {
		// The installed-from options come from NdmUtils, not from the dropdown data, so this
		// spinner fills even when that data has no such list.
		installedFromList = NdmUtils.getMeterInstalledFrom();
		List<String> installedFromStrList = new ArrayList<String>();
		for (NdmMeterInstalledFrom item : installedFromList) {
			// Each label joins two fields with a hyphen; an item with code A and description B
			// shows as "A-B".
			installedFromStrList.add(item.getCode() + "-" + item.getDescription());
		}
		meterInstalledFromSpinnerAdapter = new CustomSpinnerAdapter(getmActivity(), installedFromStrList);
		meterInstalledFromValueSpinner.setAdapter(meterInstalledFromSpinnerAdapter);

		// The for-each below throws if this getter returns null, and an empty list gives a spinner
		// with no entries, so its selected value stays null and submit never validates.
		meterTypeList = ndmFeederMeterReplacementDropdownData.getMeterTypeList();
		List<String> meterTypeStrList = new ArrayList<String>();
		for (NdmMeterType item : meterTypeList) {
			// Meter types are labelled by id and name rather than code and description.
			meterTypeStrList.add(item.getId() + "-" + item.getName());
		}
		meterTypeValueSpinnerAdapter = new CustomSpinnerAdapter(getmActivity(), meterTypeStrList);
		meterTypeValueSpinner.setAdapter(meterTypeValueSpinnerAdapter);

		materialCodeList = ndmFeederMeterReplacementDropdownData.getMaterialItemList();
		List<String> materialCodeStrList = new ArrayList<String>();
		for (NdmMaterialItem item : materialCodeList) {
			// Material items use their material code and material description for the label.
			materialCodeStrList.add(item.getMaterialCode() + "-" + item.getMaterialDescription());
		}
		materialCodeValueSpinnerAdapter = new CustomSpinnerAdapter(getmActivity(), materialCodeStrList);
		materialCodeValueSpinner.setAdapter(materialCodeValueSpinnerAdapter);

		makeCodeList = ndmFeederMeterReplacementDropdownData.getMakeCodeItemList();
		List<String> makeCodeStrList = new ArrayList<String>();
		for (NdmMakeCodeItem item : makeCodeList) {
			// Make codes pair the make code with the short name.
			makeCodeStrList.add(item.getMakeCode() + "-" + item.getShortName());
		}
		makeCodeValueSpinnerAdapter = new CustomSpinnerAdapter(getmActivity(), makeCodeStrList);
		makeCodeValueSpinner.setAdapter(makeCodeValueSpinnerAdapter);

		noOfDigitsList = ndmFeederMeterReplacementDropdownData.getNoOfDigitList();
		List<String> noOfDigitsStrList = new ArrayList<String>();
		for (NdmNoOfDigits item : noOfDigitsList) {
			noOfDigitsStrList.add(item.getCode() + "-" + item.getDescription());
		}
		noOfDigitsValueSpinnerAdapter = new CustomSpinnerAdapter(getmActivity(), noOfDigitsStrList);
		noOfDigitsValueSpinner.setAdapter(noOfDigitsValueSpinnerAdapter);

		meterPhaseList = ndmFeederMeterReplacementDropdownData.getMeterPhaseList();
		List<String> meterPhaseStrList = new ArrayList<String>();
		for (NdmMeterPhase item : meterPhaseList) {
			meterPhaseStrList.add(item.getCode() + "-" + item.getDescription());
		}
		meterPhaseValueSpinnerAdapter = new CustomSpinnerAdapter(getmActivity(), meterPhaseStrList);
		meterPhaseValueSpinner.setAdapter(meterPhaseValueSpinnerAdapter);

		meterAmpereList = ndmFeederMeterReplacementDropdownData.getMeterAmpereList();
		List<String> meterAmpereStrList = new ArrayList<String>();
		for (NdmMeterAmpere item : meterAmpereList) {
			meterAmpereStrList.add(item.getCode() + "-" + item.getDescription());
		}
		meterAmpereValueSpinnerAdapter = new CustomSpinnerAdapter(getmActivity(), meterAmpereStrList);
		meterAmpereValueSpinner.setAdapter(meterAmpereValueSpinnerAdapter);

		ctRatioList = ndmFeederMeterReplacementDropdownData.getCtRatioList();
		List<String> meterCtStrList = new ArrayList<String>();
		for (NdmCtRatio item : ctRatioList) {
			// CT and PT ratios are labelled by code and name, in the same order as their lists.
			meterCtStrList.add(item.getCode() + "-" + item.getName());
		}
		meterCtValueSpinnerAdapter = new CustomSpinnerAdapter(getmActivity(), meterCtStrList);
		meterCtValueSpinner.setAdapter(meterCtValueSpinnerAdapter);

		ptRatioList = ndmFeederMeterReplacementDropdownData.getPtRatioList();
		List<String> meterPtStrList = new ArrayList<String>();
		for (NdmPtRatio item : ptRatioList) {
			meterPtStrList.add(item.getCode() + "-" + item.getName());
		}
		meterPtValueSpinnerAdapter = new CustomSpinnerAdapter(getmActivity(), meterPtStrList);
		meterPtValueSpinner.setAdapter(meterPtValueSpinnerAdapter);
	}

	public IMeterReplacementCallbacks getMeterReplacementCallbacks() {
		return meterReplacementCallbacks;
	}

	public void setMeterReplacementCallbacks(IMeterReplacementCallbacks meterReplacementCallbacks) {
		this.meterReplacementCallbacks = meterReplacementCallbacks;
	}

	public NdmFeeder getSelectedNdmFeeder() {
		return selectedNdmFeeder;
	}

	public void setSelectedNdmFeeder(NdmFeeder selectedNdmFeeder) {
		this.selectedNdmFeeder = selectedNdmFeeder;
	}

	public NdmFeederMeter getSelectedNdmFeederMeter() {
		return selectedNdmFeederMeter;
	}

	public void setSelectedNdmFeederMeter(NdmFeederMeter selectedNdmFeederMeter) {
		this.selectedNdmFeederMeter = selectedNdmFeederMeter;
	}

	/**
	 * Returned as the adapter Context in fillSpinnerValues, so this field is read during view
	 * creation.
	 */
	public MeterReplacementFullActivity getmActivity() {
		return mActivity;
	}

	public void setmActivity(MeterReplacementFullActivity mActivity) {
		this.mActivity = mActivity;
	}

	public NdmFeederMeterReplacementDropdown getNdmFeederMeterReplacementDropdownData() {
		return ndmFeederMeterReplacementDropdownData;
	}

	public void setNdmFeederMeterReplacementDropdownData(NdmFeederMeterReplacementDropdown ndmFeederMeterReplacementDropdownData) {
		this.ndmFeederMeterReplacementDropdownData = ndmFeederMeterReplacementDropdownData;
	}

	/**
	 * Dispatches on the clicked view's id; a view that matches neither case does nothing.
	 */
	public void onClick(View clickedView) {

		switch (clickedView.getId()) {

		// Submit validates and then forwards the form, as traced in onSubmitClick.
		case R.id.submit_button:
			onSubmitClick();
			break;
		case R.id.get_meter_data_button:
			onGetMeterDataClick();
			break;
		}

	}

	/**
	 * Nothing happens when validation fails; no message is shown by this method.
	 */
	private void onSubmitClick() {

		if (isValidInformation()) {

			// A new instance each time, so an object already passed to the callbacks is not
			// changed by a later submit.
			newMeterDetails = new NdmFeederMeterNewMeterDetails();

			newMeterDetails.setCtRatio(selectedMeterCtValue);
			newMeterDetails.setPtRatio(selectedPtValue);

			newMeterDetails.setMakeCodeItem(selectedMakeCodeValue);
			newMeterDetails.setMaterialItem(selectedMaterialCodeValue);

			newMeterDetails.setMeterAmpere(selectedMeterAmpere);
			// Concatenating with an empty string turns the code into a String whatever its type;
			// code 3 becomes "3".
			newMeterDetails.setMeterInstallationSource("" + selectedMeterInstalledFrom.getCode());
			newMeterDetails.setMeterPhase(selectedMeterPhaseValue);
			newMeterDetails.setMeterType(selectedMeterTypeValue);

			newMeterDetails.setNoOfDigits(selectedNoOfDigitsValue);

			// The empty-string concatenation converts each Editable into a plain String snapshot
			// of the text at submit time.
			newMeterDetails.setMeterNumber("" + meterNumberValueEditText.getText());
			newMeterDetails.setEmf("" + meterEmfValueEditText.getText());
			newMeterDetails.setInitialReading("" + initialReadingEditText.getText());
			newMeterDetails.setRemark("" + meterRemarkValueEditText.getText());

			// The null check lets the fragment be used without callbacks; the built object is then
			// only kept in newMeterDetails.
			if (meterReplacementCallbacks != null) {
				meterReplacementCallbacks.onNdmFeederMeterReplacementSubmitClick(newMeterDetails);
			}

		}

	}

	private boolean isValidInformation() {

		// True only when all nine selections are non-null and all four text fields are non-empty;
		// TextUtils.isEmpty treats a null or zero-length text as empty, so a field holding only
		// spaces still passes.
		if ((selectedMakeCodeValue != null) && (selectedMaterialCodeValue != null) && (selectedMeterAmpere != null)
				&& (selectedMeterInstalledFrom != null) && (selectedMeterPhaseValue != null)
				&& (selectedMeterTypeValue != null) && (selectedNoOfDigitsValue != null) && (selectedPtValue != null)
				&& (selectedMeterCtValue != null) && (!TextUtils.isEmpty(meterNumberValueEditText.getText()))
				&& (!TextUtils.isEmpty(meterEmfValueEditText.getText()))
				&& (!TextUtils.isEmpty(initialReadingEditText.getText()))
				&& (!TextUtils.isEmpty(meterRemarkValueEditText.getText()))) {
			return true;
		}

		return false;
	}

	private void onGetMeterDataClick() {

	}

}
