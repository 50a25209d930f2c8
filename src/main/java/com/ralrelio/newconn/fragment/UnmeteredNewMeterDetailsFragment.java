/*
 * Shows and edits the new-meter part of a meter replacement request. The host must call the
 * setters for the request, the drop-down master data and the callback before the view is created,
 * because onCreateView reads them once to fill seven spinners and eight text fields from the
 * stored NewMeterDetails. The spinners can be changed only when the application counts as
 * incomplete. Spinner listeners write each choice straight into the shared meterDetails object,
 * while text fields are copied into it only when the next button is pressed. Two text fields open
 * date pickers, and the request is finally handed to the IUnmeterDetailsNewMeter callback.
 */
package com.ralrelio.newconn.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.CustomSpinnerAdapter;
import com.ralrelio.newconn.dto.CTRatioMaster;
import com.ralrelio.newconn.dto.JsonRequestMeterReplacement;
import com.ralrelio.newconn.dto.MakeCodeMaster;
import com.ralrelio.newconn.dto.MeterReplacementDropDownData;
import com.ralrelio.newconn.dto.MeterTypeMaster;
import com.ralrelio.newconn.dto.NewMeterDetails;
import com.ralrelio.newconn.dto.PTRatioMaster;
import com.ralrelio.newconn.interfaces.IUnmeterDetailsNewMeter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Handles clicks on the two date fields and the next button through onClick, and also registers
 * itself as a date listener type.
 */
public class UnmeteredNewMeterDetailsFragment extends Fragment implements
		View.OnClickListener, DatePickerDialog.OnDateSetListener {

	/**
	 * Prefix for log lines written from the date callbacks.
	 */
	private static final String TAG = UnmeteredNewMeterDetailsFragment.class
			.getName();
	/**
	 * Adapter positions of these spinners are used as indexes into the matching master or fixed
	 * lists, so each adapter must be built from a list in the same order.
	 */
	private Spinner ownerShipSpinner, makeCodeSpinner, meterTypeSpinner,
			meterCTRatioSpinner, meterPTRatioSpinner, meterAmperageSpinner,
			installationTypeSpinner;
	private EditText meterSerialEditText, scaleFactorEdiText,
			receivedDateEditText, meterDigitEditText, purchaseOrderEditText,
			labReportNumberEditText, testingDateEditText,
			averageConsumptionEditText;

	private Button nextButton;
	/**
	 * True when the stored details lack any required value, or when a request exists without
	 * details; it decides whether spinners are enabled and whether the text fields are saved on
	 * next.
	 */
	private boolean incompleteApplication;
	private CustomSpinnerAdapter makeCodeAdapter;
	private CustomSpinnerAdapter meterTypeAdapter;
	private CustomSpinnerAdapter meterPTAdapter;
	private CustomSpinnerAdapter meterCTAdatper;
	private CustomSpinnerAdapter ownerShipAdapter;
	private CustomSpinnerAdapter meterAmperageAdapter;
	private CustomSpinnerAdapter installationTypeAdapter;
	/**
	 * Receives the request when next is pressed; if it is null the next button does nothing.
	 */
	private IUnmeterDetailsNewMeter unMeterDetailsNewMeter;
	private MeterReplacementDropDownData meterReplacementDropDownData;
	private JsonRequestMeterReplacement jsonRequestMeterReplacement;
	/**
	 * Working copy shared by every spinner listener and the next button; it is either the
	 * request's own details object or a fresh one.
	 */
	private NewMeterDetails meterDetails;

	/**
	 * Fragments need a public no-argument constructor so the system can recreate them; all inputs
	 * arrive through the setters instead.
	 */
	public UnmeteredNewMeterDetailsFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_unmetered_new_meter_details, null);

		// When the request already carries details, edit that same object, so spinner changes show
		// up in the request even before next is pressed.
		if (jsonRequestMeterReplacement != null
				&& jsonRequestMeterReplacement.getNewMeterDetails() != null) {
			meterDetails = jsonRequestMeterReplacement.getNewMeterDetails();
			// Any one empty value among these fifteen marks the application incomplete; purchase
			// order number, amperage and installation type are not checked. If none is empty the
			// flag keeps its earlier value, false for a new fragment.
			if (TextUtils.isEmpty(meterDetails.getAverageConsumption())
					|| TextUtils.isEmpty(meterDetails.getInitialReading())
					|| TextUtils.isEmpty(meterDetails.getLabReportNumber())
					|| TextUtils.isEmpty(meterDetails.getMakeCode())
					|| TextUtils.isEmpty(meterDetails.getMeterCTRatio())
					|| TextUtils.isEmpty(meterDetails.getMeterDigit())
					|| TextUtils.isEmpty(meterDetails.getMeterPhase())
					|| TextUtils.isEmpty(meterDetails.getMeterPTRatio())
					|| TextUtils.isEmpty(meterDetails.getMeterReceivedDate())
					|| TextUtils.isEmpty(meterDetails.getMeterSubType())
					|| TextUtils.isEmpty(meterDetails.getMeterTestingDate())
					|| TextUtils.isEmpty(meterDetails.getMeterType())
					|| TextUtils.isEmpty(meterDetails.getOwnership())
					|| TextUtils.isEmpty(meterDetails.getScaleFactor())
					|| TextUtils.isEmpty(meterDetails.getSerailNumber()))
				incompleteApplication = true;
		} else {
			// With no stored details the form starts empty; it is editable only if a request
			// exists to receive the result, and read-only when the request is null.
			meterDetails = new NewMeterDetails();
			incompleteApplication = jsonRequestMeterReplacement != null;
		}
		ownerShipSpinner = (Spinner) view
				.findViewById(R.id.tech_feas_consumer_no_value_spinner);
		ownerShipAdapter = new CustomSpinnerAdapter(getActivity(),
				getOwnershipList());
		ownerShipSpinner.setAdapter(ownerShipAdapter);
		// Preselects the saved ownership by exact string match; an unknown or null value leaves
		// the first entry selected.
		selectSaved(ownerShipSpinner, getOwnershipList(),
				meterDetails.getOwnership());
		// A Spinner reports its current selection once it is laid out, so this listener also
		// writes the preselected or first value into meterDetails without any user touch.
		ownerShipSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The list is rebuilt on each call, but its fixed order matches the
						// adapter, so position maps to the same label.
						String selectedOwnerShip = getOwnershipList().get(
								position);
						meterDetails.setOwnership(selectedOwnerShip);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		makeCodeSpinner = (Spinner) view
				.findViewById(R.id.tech_feas_percent_VR_spinner);
		makeCodeAdapter = new CustomSpinnerAdapter(getActivity(),
				getMakeCodeList());
		makeCodeSpinner.setAdapter(makeCodeAdapter);
		// The spinner shows "code-shortName" labels, so the saved code is matched against each
		// master entry's code instead of against the labels. The loop does not stop at a hit, so
		// if a code occurs twice the later entry is selected.
		if (meterReplacementDropDownData != null
				&& meterReplacementDropDownData.getMakeCodeList() != null) {
			for (int i = 0; i < meterReplacementDropDownData.getMakeCodeList().size(); i++) {
				if (TextUtils.equals(meterReplacementDropDownData.getMakeCodeList()
						.get(i).getMakeCode(), meterDetails.getMakeCode()))
					makeCodeSpinner.setSelection(i);
			}
		}
		makeCodeSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Position indexes the master list directly, which works because
						// getMakeCodeList adds one label per master entry in the same order.
						if (meterReplacementDropDownData != null
								&& meterReplacementDropDownData.getMakeCodeList() != null) {
							String selectedMakeCode = meterReplacementDropDownData
									.getMakeCodeList().get(position)
									.getMakeCode();
							meterDetails.setMakeCode(selectedMakeCode);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		meterTypeSpinner = (Spinner) view
				.findViewById(R.id.material_scheme_spinner);
		meterTypeAdapter = new CustomSpinnerAdapter(getActivity(),
				getMeterTypeList());
		meterTypeSpinner.setAdapter(meterTypeAdapter);
		// The spinner displays descriptions but the saved value is a type code, so matching is
		// done against getMeterTypeCode of each entry.
		if (meterReplacementDropDownData != null
				&& meterReplacementDropDownData.getMeterTypeList() != null) {
			for (int i = 0; i < meterReplacementDropDownData.getMeterTypeList().size(); i++) {
				if (TextUtils.equals(meterReplacementDropDownData.getMeterTypeList()
						.get(i).getMeterTypeCode(), meterDetails.getMeterSubType()))
					meterTypeSpinner.setSelection(i);
			}
		}
		meterTypeSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						if (meterReplacementDropDownData != null
								&& meterReplacementDropDownData
										.getMeterTypeList() != null) {
							// Stores the chosen type's code as the meter sub-type, not the shown
							// description.
							String selectedMakeCode = meterReplacementDropDownData
									.getMeterTypeList().get(position)
									.getMeterTypeCode();
							meterDetails.setMeterSubType(selectedMakeCode);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		meterCTRatioSpinner = (Spinner) view
				.findViewById(R.id.meter_ct_ratio_spinner);
		meterCTAdatper = new CustomSpinnerAdapter(getActivity(),
				getCTRatioList());
		meterCTRatioSpinner.setAdapter(meterCTAdatper);
		// CT and PT labels are the ratio codes themselves, so selectSaved can match the saved code
		// against the display list directly.
		selectSaved(meterCTRatioSpinner, getCTRatioList(),
				meterDetails.getMeterCTRatio());
		meterCTRatioSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// When no master data was given the adapter is empty and no selection is
						// reported, so this guard just mirrors the list builder's null checks.
						if (meterReplacementDropDownData != null
								&& meterReplacementDropDownData.getCtRatioList() != null) {
							String selectedMakeCode = meterReplacementDropDownData
									.getCtRatioList().get(position)
									.getCtRatioCode();
							meterDetails.setMeterCTRatio(selectedMakeCode);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		meterPTRatioSpinner = (Spinner) view
				.findViewById(R.id.meter_pt_ratio_spinner);
		meterPTAdapter = new CustomSpinnerAdapter(getActivity(),
				getPTRatioList());
		meterPTRatioSpinner.setAdapter(meterPTAdapter);
		selectSaved(meterPTRatioSpinner, getPTRatioList(),
				meterDetails.getMeterPTRatio());
		meterPTRatioSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						if (meterReplacementDropDownData != null
								&& meterReplacementDropDownData.getPtRatioList() != null) {
							String selectedMakeCode = meterReplacementDropDownData
									.getPtRatioList().get(position)
									.getPtRatioCode();
							meterDetails.setMeterPTRatio(selectedMakeCode);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		// Amperage and installation type use fixed lists and have no saved value to restore, so
		// they always start at the first entry.
		meterAmperageSpinner = (Spinner) view
				.findViewById(R.id.meter_amperage_spinner);
		meterAmperageAdapter = new CustomSpinnerAdapter(getActivity(),
				getMeterAmperageList());
		meterAmperageSpinner.setAdapter(meterAmperageAdapter);
		meterAmperageSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						meterDetails.setMeterAmper("");
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		installationTypeSpinner = (Spinner) view
				.findViewById(R.id.installation_type_spinner);
		installationTypeAdapter = new CustomSpinnerAdapter(getActivity(),
				getInstallationTypeList());
		installationTypeSpinner.setAdapter(installationTypeAdapter);
		installationTypeSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						meterDetails.setInstallationType("");
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		// Text fields are looked up after the spinners but before the saved values are applied
		// below.
		meterSerialEditText = (EditText) view
				.findViewById(R.id.tech_feas_date_edittext);
		scaleFactorEdiText = (EditText) view
				.findViewById(R.id.scale_factor_edittext);
		receivedDateEditText = (EditText) view
				.findViewById(R.id.received_date_edittext);
		// Clicks on the two date fields are routed to onClick, which opens a date picker for the
		// field that was clicked.
		receivedDateEditText.setOnClickListener(this);
		meterDigitEditText = (EditText) view
				.findViewById(R.id.meter_digit_edittext);
		purchaseOrderEditText = (EditText) view
				.findViewById(R.id.purchase_order_no_edittext);
		labReportNumberEditText = (EditText) view
				.findViewById(R.id.lab_report_no_edittext);
		testingDateEditText = (EditText) view
				.findViewById(R.id.testing_date_edittext);
		testingDateEditText.setOnClickListener(this);

		averageConsumptionEditText = (EditText) view
				.findViewById(R.id.meter_average_edittext);

		// Text fields are filled only from stored details; in the empty-form case they keep
		// whatever the layout defines.
		if (jsonRequestMeterReplacement != null
				&& jsonRequestMeterReplacement.getNewMeterDetails() != null) {
			NewMeterDetails details = jsonRequestMeterReplacement
					.getNewMeterDetails();
			if (details != null) {
				// Each field is either set from its stored value or explicitly cleared, so a null
				// value never reaches setText.
				if (!TextUtils.isEmpty(details.getSerailNumber()))
					meterSerialEditText
							.setText("" + details.getSerailNumber());
				else
					meterSerialEditText.setText("");

				if (!TextUtils.isEmpty(details.getScaleFactor()))
					scaleFactorEdiText.setText("" + details.getScaleFactor());
				else
					scaleFactorEdiText.setText("");

				if (!TextUtils.isEmpty(details.getMeterReceivedDate()))
					receivedDateEditText.setText(""
							+ details.getMeterReceivedDate());
				else
					receivedDateEditText.setText("");

				if (!TextUtils.isEmpty(details.getMeterDigit()))
					meterDigitEditText.setText("" + details.getMeterDigit());
				else
					meterDigitEditText.setText("");

				if (!TextUtils.isEmpty(details.getPurchaseOrderNumber()))
					purchaseOrderEditText.setText(""
							+ details.getPurchaseOrderNumber());
				else
					purchaseOrderEditText.setText("");

				if (!TextUtils.isEmpty(details.getLabReportNumber()))
					labReportNumberEditText.setText(""
							+ details.getLabReportNumber());
				else
					labReportNumberEditText.setText("");

				if (!TextUtils.isEmpty(details.getMeterTestingDate()))
					testingDateEditText
							.setText("" + details.getMeterTestingDate());
				else
					testingDateEditText.setText("");

				if (!TextUtils.isEmpty(details.getAverageConsumption()))
					averageConsumptionEditText.setText(""
							+ details.getAverageConsumption());
				else
					averageConsumptionEditText.setText("");
			}
		}
		// Only the spinners follow the incomplete flag; the text fields and date pickers stay
		// usable either way, but their text is saved only when the flag is set.
		if (this.incompleteApplication) {
			ownerShipSpinner.setEnabled(true);
			makeCodeSpinner.setEnabled(true);
			meterTypeSpinner.setEnabled(true);
			meterCTRatioSpinner.setEnabled(true);
			meterPTRatioSpinner.setEnabled(true);
			meterAmperageSpinner.setEnabled(true);
			installationTypeSpinner.setEnabled(true);
		} else {
			ownerShipSpinner.setEnabled(false);
			makeCodeSpinner.setEnabled(false);
			meterTypeSpinner.setEnabled(false);
			meterCTRatioSpinner.setEnabled(false);
			meterPTRatioSpinner.setEnabled(false);
			meterAmperageSpinner.setEnabled(false);
			installationTypeSpinner.setEnabled(false);
		}
		nextButton = (Button) view.findViewById(R.id.save_tech_feas_data_button);
		nextButton.setOnClickListener(this);
		return view;
	}

	/**
	 * Selects the first entry equal to saved; indexOf returns -1 for a missing or null value,
	 * which leaves the current selection unchanged.
	 */
	private void selectSaved(Spinner spinner, List<String> values, String saved) {
		int index = values.indexOf(saved);
		if (index >= 0)
			spinner.setSelection(index);
	}

	/**
	 * Fixed choices; their order is the position order the spinner reports.
	 */
	private List<String> getInstallationTypeList() {
		List<String> installationTypeList = new ArrayList<>();
		installationTypeList.add("Type 1");
		installationTypeList.add("Type 2");
		installationTypeList.add("Type 3");
		return installationTypeList;
	}

	private List<String> getMeterAmperageList() {
		List<String> meterAmperageList = new ArrayList<>();
		meterAmperageList.add("2");
		meterAmperageList.add("3");
		meterAmperageList.add("4");
		return meterAmperageList;
	}

	/**
	 * Returns one code per PT master entry in master order, or an empty list when no master data
	 * was set.
	 */
	private List<String> getPTRatioList() {
		List<String> ptRatioList = new ArrayList<>();
		if (meterReplacementDropDownData != null
				&& meterReplacementDropDownData.getPtRatioList() != null) {
			for (PTRatioMaster ptRatio : meterReplacementDropDownData
					.getPtRatioList()) {
				ptRatioList.add(ptRatio.getPtRatioCode());
			}
		}
		return ptRatioList;
	}

	private List<String> getCTRatioList() {
		List<String> ctRatioList = new ArrayList<>();
		if (meterReplacementDropDownData != null
				&& meterReplacementDropDownData.getCtRatioList() != null) {
			for (CTRatioMaster ctRatio : meterReplacementDropDownData
					.getCtRatioList()) {
				ctRatioList.add(ctRatio.getCtRatioCode());
			}
		}
		return ctRatioList;
	}

	/**
	 * Display labels are descriptions, one per master entry, so spinner positions line up with
	 * getMeterTypeList indexes.
	 */
	private List<String> getMeterTypeList() {
		List<String> meterTypeList = new ArrayList<>();
		if (meterReplacementDropDownData != null
				&& meterReplacementDropDownData.getMeterTypeList() != null) {
			for (MeterTypeMaster meterTypeMaster : meterReplacementDropDownData
					.getMeterTypeList()) {
				meterTypeList.add(meterTypeMaster.getMeterTypeDesc());
			}
		}
		return meterTypeList;
	}

	/**
	 * Builds labels by joining code and short name with a hyphen, for example code 12 and short
	 * name AB give "12-AB".
	 */
	private List<String> getMakeCodeList() {
		List<String> makeCodeLists = new ArrayList<>();
		if (meterReplacementDropDownData != null
				&& meterReplacementDropDownData.getMakeCodeList() != null) {
			for (MakeCodeMaster makeCodes : meterReplacementDropDownData
					.getMakeCodeList()) {
				makeCodeLists.add(makeCodes.getMakeCode() + "-"
						+ makeCodes.getShortName());
			}
		}
		return makeCodeLists;
	}

	/**
	 * Two fixed ownership choices; the selected label itself is stored as the ownership value.
	 */
	private List<String> getOwnershipList() {
		List<String> ownerships = new ArrayList<>();
		ownerships.add("MSEDCL");
		ownerships.add("Consumer");
		return ownerships;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The picker opens on today's date because the current calendar fields are passed as its
		// initial year, month and day.
		final Calendar c = Calendar.getInstance();
		final int mYear = c.get(Calendar.YEAR);
		final int mMonth = c.get(Calendar.MONTH);
		final int mDay = c.get(Calendar.DAY_OF_MONTH);

		switch (id) {
		// Each date field gets its own inline listener so the picked date is written back into the
		// field that was clicked.
		case R.id.received_date_edittext:
			DatePickerDialog datePickerDialog = new DatePickerDialog(
					getActivity(),
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// The Calendar result overrides this value; the Calendar keeps the
							// current time of day and replaces only year, month and day.
							Date date = new Date(year, monthOfYear, dayOfMonth);
							Calendar c = Calendar.getInstance();
							c.set(year, monthOfYear, dayOfMonth);
							date = new Date(c.getTimeInMillis());
							try {
								// monthOfYear is zero-based, so day 5 with monthOfYear 2 formats
								// as "05-Mar-" plus the four-digit year; the month name follows
								// the default locale.
								DateFormat df = new SimpleDateFormat(
										"dd-MMM-yyyy");
								String date1 = df.format(date);
								receivedDateEditText.setText(date1);
							} catch (Exception e) {
								Log.d("NEWCONN", TAG + " onDateSet()-->"
										+ "Exception= ", e);
							}
						}
					}, mYear, mMonth, mDay);
			datePickerDialog.show();
			break;
		case R.id.testing_date_edittext:
			DatePickerDialog datePickerDialog1 = new DatePickerDialog(
					getActivity(),
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							Date date = new Date(year, monthOfYear, dayOfMonth);
							Calendar c = Calendar.getInstance();
							c.set(year, monthOfYear, dayOfMonth);
							date = new Date(c.getTimeInMillis());
							try {
								DateFormat df = new SimpleDateFormat(
										"dd-MMM-yyyy");
								String date1 = df.format(date);
								testingDateEditText.setText(date1);
							} catch (Exception e) {
								Log.d("NEWCONN", TAG + " onDateSet()-->"
										+ "Exception= ", e);
							}
						}
					}, mYear, mMonth, mDay);

			datePickerDialog1.show();
			break;
		// Next runs the save path; other view ids are ignored.
		case R.id.save_tech_feas_data_button:
			onNextButtonMeterDetailsClick();
			break;
		default:
			break;
		}
	}

	/**
	 * Copies the text fields into meterDetails only for incomplete applications, then always
	 * passes the request to the callback. Complete applications are therefore forwarded as they
	 * were received, apart from any spinner changes already written into the shared details
	 * object.
	 */
	private void onNextButtonMeterDetailsClick() {
		if (unMeterDetailsNewMeter != null) {
			if (this.incompleteApplication) {
				// Appending "" turns the Editable into a String; an empty field is stored as ""
				// rather than null.
				meterDetails.setSerailNumber(meterSerialEditText.getText() + "");
				meterDetails.setScaleFactor(scaleFactorEdiText.getText() + "");
				meterDetails.setMeterReceivedDate(receivedDateEditText
						.getText() + "");
				meterDetails.setMeterDigit(meterDigitEditText.getText() + "");
				meterDetails.setPurchaseOrderNumber(purchaseOrderEditText
						.getText() + "");
				meterDetails.setLabReportNumber(labReportNumberEditText
						.getText() + "");
				meterDetails.setMeterTestingDate(testingDateEditText.getText()
						+ "");
				meterDetails
						.setAverageConsumption(averageConsumptionEditText
								.getText() + "");
				// Needed when meterDetails was freshly created because the request had none;
				// otherwise it stores back the same object.
				jsonRequestMeterReplacement.setNewMeterDetails(meterDetails);
			}
			unMeterDetailsNewMeter
					.onNextButtonMeterDetailsClick(jsonRequestMeterReplacement);
		}
	}

	/**
	 * Required by the DatePickerDialog.OnDateSetListener interface the class implements; the
	 * dialogs opened in onClick use their own inline listeners, so they do not call this method.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		Date date = new Date(year, monthOfYear, dayOfMonth);
		Calendar c = Calendar.getInstance();
		c.set(year, monthOfYear, dayOfMonth);
		date = new Date(c.getTimeInMillis());
		// Formats the date the same way as the inline listeners and logs any exception under the
		// shared tag.
		try {
			DateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
			String date1 = df.format(date);
		} catch (Exception e) {
			Log.d("NEWCONN", TAG + " onDateSet()-->" + "Exception= ", e);
		}

	}

	public IUnmeterDetailsNewMeter getUnMeterDetailsNewMeter() {
		return unMeterDetailsNewMeter;
	}

	/**
	 * Must be set before next is pressed; without it the next button has no effect.
	 */
	public void setUnMeterDetailsNewMeter(
			IUnmeterDetailsNewMeter unMeterDetailsNewMeter) {
		this.unMeterDetailsNewMeter = unMeterDetailsNewMeter;
	}

	public MeterReplacementDropDownData getMeterReplacementDropDownData() {
		return meterReplacementDropDownData;
	}

	/**
	 * Must be set before the view is created, since the list builders and spinner listeners read
	 * it; null yields empty make code, type, CT and PT spinners.
	 */
	public void setMeterReplacementDropDownData(
			MeterReplacementDropDownData meterReplacementDropDownData) {
		this.meterReplacementDropDownData = meterReplacementDropDownData;
	}

	public JsonRequestMeterReplacement getJsonRequestMeterReplacement() {
		return jsonRequestMeterReplacement;
	}

	/**
	 * Must be set before the view is created; it supplies the saved details and decides whether
	 * the form is editable.
	 */
	public void setJsonRequestMeterReplacement(
			JsonRequestMeterReplacement jsonRequestMeterReplacement) {
		this.jsonRequestMeterReplacement = jsonRequestMeterReplacement;
	}

}
