/*
 * Collects consumer details for an offline meter replacement application and hands them to a
 * callback when Next is pressed. Dropdown masters come from the application's in-memory copy when
 * network and data are available, otherwise from JSON cached in preferences; fillSpinnerValues
 * turns them into spinner lists whose item text starts with a code. Each spinner, radio group and
 * the date picker writes its choice into a selected* field or flag, and the Next listener checks
 * those fields in a fixed order before copying them into the DTO. The host is expected to call
 * setmActivity before the view is created, and to set the DTO and callbacks before Next is
 * pressed.
 */
package com.ralrelio.newconn.fragment;

import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.act.MeterReplacementFullActivity;
import com.ralrelio.newconn.adapter.CustomSpinnerAdapter;
import com.ralrelio.newconn.dto.MeterReplacementDropDownData;
import com.ralrelio.newconn.dto.MeterReplacementOfflineDto;
import com.ralrelio.newconn.dto.MeterReplacementReasonMaster;
import com.ralrelio.newconn.dto.MeterTypeMaster;
import com.ralrelio.newconn.dto.MeterTypePhaseMaster;
import com.ralrelio.newconn.dto.SectionListMaster;
import com.ralrelio.newconn.dto.TodAssessmentReason;
import com.ralrelio.newconn.interfaces.IMeterReplacementCallbacks;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MeterReplacementOfflineConsumerDetailsFragment extends Fragment {

	/**
	 * Prefix added to every log message written by this fragment.
	 */
	private final String TAG = "MeterReplacementConsumerDetailsFragment - ";
	private EditText consumerNumberEditText;
	private Spinner meterPhaseSpinner, meterSubTypeSpinner, ownershipSpinner, replacementReasonSpinner, sectionSpinner,
			installationTypeSpinner, assessmentReasonSpinner;
	private CustomSpinnerAdapter meterPhaseAdapter, meterSubTypeAdapter, ownershipAdapter, replacementReasonAdapter,
			sectionAdapter, installationTypeAdapter, assessmentReasonAdapter;
	private MeterReplacementFullActivity mActivity;
	private RadioGroup meterGuaranteeRadioGroup, oldMeterReusableRadioGroup, assessmentRequiredRadioGroup;
	/**
	 * Mirror the three radio groups; the Next listener reads meterWithinGuarantee and
	 * assessmentRequired when filling the DTO.
	 */
	private boolean meterWithinGuarantee, oldMeterReusable, assessmentRequired;
	private MeterReplacementOfflineDto meterReplacementOfflineDto;
	/**
	 * Each holds the code before the first hyphen of the chosen spinner item, or null while the
	 * placeholder at position 0 is chosen; the two radio-backed strings hold "Y", "N" or "" before
	 * any choice.
	 */
	private String selectedMeterPhase, selectedSubMeterType, selectedOwnership, selectedReplacementReason,
			selectedSection, selectedOldMeterReusable, selectedIsWithinGuarantee, selectedInstallationType,
			selectedAssessmentReason;
	/**
	 * meterGuaranteeEndDateEditText is a Button whose text holds the date picked in the dialog,
	 * and Next validates and copies that text.
	 */
	private Button meterGuaranteeEndDateEditText, applyForReplacementButton, oldMeterTakePhotoButton;
	private DatePickerDialog meterGuaranteeEndDatePicker;
	private RelativeLayout meterGuaranteeDateLayout, nonTodMeterReplacementLayout, assessmentReasonLayout;
	private LinearLayout todMeterReplacementLayout;
	private TextView warningMessageTextView, nonTodFinalReadingTextView, todKwReadingTextView, todKwhReadingTextView,
			todKwaReadingTextView, todKwahReadingTextView, todRkvahLeadReadingTextView, todRkvahLagReadingTextView;
	private EditText billingUnitEditText, nonTodFinalReadingEditText, todKwReadingEditText, todKwhReadingEditText,
			todKwaReadingEditText, todKwahReadingEditText, todRkvahLeadReadingEditText, todRkvahLagReadingEditText;
	private String meterType, installationType;
	private MeterReplacementDropDownData meterReplacementDropDownData;
	/**
	 * Codes that prefix the installation type spinner items and are compared, ignoring case, with
	 * selectedInstallationType to switch between the single-reading and TOD reading layouts.
	 */
	public static final String INSTALLATION_TYPE_NON_TOD_METER = "11";
	public static final String INSTALLATION_TYPE_TOD_METER = "71";
	private IMeterReplacementCallbacks meterReplacementCallbacks;
	private static final int EDIT_REQUEST = 1999;
	private static final int CAMERA_REQUEST = 1888;
	private ImageView oldMeterPhotoImageView;
	/**
	 * oldMeterImageStringEncoded is supplied only through setOldMeterImageStringEncoded and copied
	 * into the DTO on Next when present.
	 */
	private String imageStringEncoded, oldMeterImageStringEncoded;
	private String imageString = null;
	private boolean photoTaken = false;
	private String OLD_PHOTO_BUTTON_FLAG = "OLD_PHOTO_BUTTON_FLAG";
	private String PHOTO_BUTTON_FLAG = "";
	private String applicationnumber = "";

	public MeterReplacementFullActivity getmActivity() {
		return mActivity;
	}

	/**
	 * initComponent uses mActivity for the network check, the preferences read, every adapter and
	 * the photo button listener, so it should be set before onCreateView runs.
	 */
	public void setmActivity(MeterReplacementFullActivity mActivity) {
		this.mActivity = mActivity;
	}

	public MeterReplacementOfflineDto getMeterReplacementOfflineDto() {
		return meterReplacementOfflineDto;
	}

	/**
	 * The Next listener fills this object in place; while it is null, Next stops after validation
	 * with a missing-data toast.
	 */
	public void setMeterReplacementOfflineDto(MeterReplacementOfflineDto meterReplacementOfflineDto) {
		this.meterReplacementOfflineDto = meterReplacementOfflineDto;
	}

	public String getMeterType() {
		return meterType;
	}

	/**
	 * initComponent overwrites this with "15" when the view is created, so a value set earlier
	 * does not reach fillSpinnerValues.
	 */
	public void setMeterType(String meterType) {
		this.meterType = meterType;
	}

	public String getInstallationType() {
		return installationType;
	}

	/**
	 * initComponent overwrites this with INSTALLATION_TYPE_NON_TOD_METER when the view is created,
	 * which then preselects and locks the installation type spinner.
	 */
	public void setInstallationType(String installationType) {
		this.installationType = installationType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The layout is inflated without a parent, and all of its widgets are wired up by
		// initComponent.
		View view = inflater.inflate(R.layout.fragment_mtr_repl_offline_cons_details, null);
		initComponent(view);

		return view;
	}

	/**
	 * Looks up every widget, attaches the listeners that keep the selected* fields in step with
	 * the UI, sets defaults, and fills the spinners last, once every spinner and listener exists.
	 */
	private void initComponent(View view) {
		// Use the live dropdown data when online, otherwise fall back to the cached copy
		if (Utils.isNetworkAvailable(mActivity) && Utils.isDataAvailable(mActivity)) {
			meterReplacementDropDownData = NewConnApplication.getMeterReplacementDropDownData();
		} else {
			// The cached copy is JSON stored under key "dropdown_data" in the "pref_selection"
			// preferences and parsed with Gson; an empty string leaves the data null.
			String dropDownStr = AppConfig.getStringFromPreferences(getmActivity(), "pref_selection",
					"dropdown_data");
			if (!TextUtils.isEmpty(dropDownStr)) {
				Gson gson = new Gson();
				meterReplacementDropDownData = gson.fromJson(dropDownStr, MeterReplacementDropDownData.class);
			} else {
				// With no data, fillSpinnerValues only shows a toast and the spinners get no
				// adapters, so their selections stay null and Next stops at the reason check.
				meterReplacementDropDownData = null;
			}
		}
		// These defaults decide the locked spinner choices in fillSpinnerValues: "15" selects
		// phase index 2 and the non-TOD code selects installation index 1.
		installationType = INSTALLATION_TYPE_NON_TOD_METER;
		meterType = "15";

		assessmentReasonLayout = (RelativeLayout) view.findViewById(R.id.mtr_replacement_assessment_reason_layout);
		// Shown only when assessment is set to Yes while the TOD installation type is selected.
		assessmentReasonLayout.setVisibility(View.GONE);

		warningMessageTextView = (TextView) view.findViewById(R.id.warning_message_textview);
		warningMessageTextView.setVisibility(View.GONE);
		consumerNumberEditText = (EditText) view.findViewById(R.id.tech_feas_consumer_no_value_edittext);
		billingUnitEditText = (EditText) view.findViewById(R.id.tech_feas_bu_value_edittext);
		billingUnitEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// A complete 4-digit billing unit code fills the section list
				if (!TextUtils.isEmpty(arg0) && arg0.length() == 4) {
					try {
						// The section list is rebuilt from the masters whose getBuCode equals the
						// four typed characters, e.g. "1234" keeps only sections with that code,
						// shown as id-name; if the dropdown data is null the call throws and the
						// exception is logged.
						List<SectionListMaster> sectionMasterList = meterReplacementDropDownData
								.getSectionMasterList();
						List<String> sectionList = new ArrayList<String>();
						sectionList.add("---- Select ----");

						for (SectionListMaster section : sectionMasterList) {
							if (section != null && section.getBuCode().equals("" + arg0)) {
								sectionList.add(section.getSectionId() + "-"
										+ section.getSectionName());
							}
						}
						sectionAdapter = new CustomSpinnerAdapter(getmActivity(), sectionList);
						sectionSpinner.setAdapter(sectionAdapter);
					} catch (Exception e) {
						Log.e("NEWCONN", TAG + " fillSpinnerValues()->Exception", e);
					}
				} else if (arg0.length() > 4) {
					// Longer input only warns; the section list built for the last four-character
					// value is kept.
					Toast.makeText(mActivity, "Invalid Billing Unit Code", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		nonTodFinalReadingTextView = (TextView) view.findViewById(R.id.mtr_replacement_scr2_mtr_reading_lbl);
		todKwReadingTextView = (TextView) view.findViewById(R.id.mtr_replacement_tod_kw_reading_textview);
		todKwhReadingTextView = (TextView) view.findViewById(R.id.mtr_replacement_tod_kwh_reading_textview);
		todKwaReadingTextView = (TextView) view.findViewById(R.id.mtr_replacement_tod_kva_reading_textview);
		todKwahReadingTextView = (TextView) view.findViewById(R.id.mtr_replacement_tod_kvah_reading_textview);
		todRkvahLeadReadingTextView = (TextView) view
				.findViewById(R.id.mtr_replacement_tod_rkvah_lead_reading_textview);
		todRkvahLagReadingTextView = (TextView) view.findViewById(R.id.mtr_replacement_tod_rkvah_lag_reading_textview);

		nonTodFinalReadingEditText = (EditText) view.findViewById(R.id.mtr_replacement_scr2_mtr_reading_edittext);
		todKwReadingEditText = (EditText) view.findViewById(R.id.mtr_replacement_tod_kw_reading_edittext);
		todKwhReadingEditText = (EditText) view.findViewById(R.id.mtr_replacement_tod_kwh_reading_edittext);
		todKwaReadingEditText = (EditText) view.findViewById(R.id.mtr_replacement_tod_kva_reading_edittext);
		todKwahReadingEditText = (EditText) view.findViewById(R.id.mtr_replacement_tod_kvah_reading_edittext);
		todRkvahLagReadingEditText = (EditText) view.findViewById(R.id.mtr_replacement_tod_rkvah_lag_reading_edittext);
		todRkvahLeadReadingEditText = (EditText) view.findViewById(R.id.mtr_replacement_tod_rkvah_lead_reading_edittext);

		meterPhaseSpinner = (Spinner) view.findViewById(R.id.mtr_replacement_mtr_phase_spinner);
		meterPhaseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Position 0 is the "---- Select ----" placeholder and maps to null; any other
				// item is reduced to its code by getSplitValue, e.g. "12-Name" gives "12". The
				// other spinner listeners below follow the same rule.
				if (arg2 != 0) {
					String selectedItem = meterPhaseAdapter.getTypeList().get(arg2);
					selectedMeterPhase = getSplitValue(selectedItem);
				} else {
					selectedMeterPhase = null;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		meterSubTypeSpinner = (Spinner) view.findViewById(R.id.mtr_replacement_mtr_type_spinner);
		meterSubTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (arg2 != 0) {
					String selectedItem = meterSubTypeAdapter.getTypeList().get(arg2);
					selectedSubMeterType = getSplitValue(selectedItem);
				} else {
					selectedSubMeterType = null;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		ownershipSpinner = (Spinner) view.findViewById(R.id.mtr_replacement_ownership_spinner);
		ownershipSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (arg2 != 0) {
					String selectedItem = ownershipAdapter.getTypeList().get(arg2);
					selectedOwnership = getSplitValue(selectedItem);
				} else {
					selectedOwnership = null;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		sectionSpinner = (Spinner) view.findViewById(R.id.mtr_replacement_section_spinner);
		sectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (arg2 != 0) {
					String selectedItem = sectionAdapter.getTypeList().get(arg2);
					selectedSection = getSplitValue(selectedItem);
				} else {
					selectedSection = null;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		replacementReasonSpinner = (Spinner) view.findViewById(R.id.mtr_replacement_reason_spinner);
		replacementReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (arg2 != 0) {
					String selectedItem = replacementReasonAdapter.getTypeList().get(arg2);
					selectedReplacementReason = getSplitValue(selectedItem);
				} else {
					selectedReplacementReason = null;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// An empty string means no guarantee answer yet; Next only demands an end date when this
		// is "Y".
		selectedIsWithinGuarantee = "";
		meterGuaranteeRadioGroup = (RadioGroup) view
				.findViewById(R.id.mtr_replacement_scr2_mtr_guarentee_rl_rg_guarentee);
		meterGuaranteeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				switch (arg1) {
				case R.id.rg_guarentee_No:
					// The null check is needed because meterGuaranteeDateLayout is looked up after
					// this listener is registered.
					if (meterGuaranteeDateLayout != null)
						meterGuaranteeDateLayout.setVisibility(View.GONE);
					selectedIsWithinGuarantee = "N";
					meterWithinGuarantee = false;
					break;

				case R.id.rg_guarentee_Yes:
					if (meterGuaranteeDateLayout != null)
						meterGuaranteeDateLayout.setVisibility(View.VISIBLE);
					selectedIsWithinGuarantee = "Y";
					meterWithinGuarantee = true;
					break;
				}
			}
		});

		meterGuaranteeDateLayout = (RelativeLayout) view.findViewById(R.id.mtr_replacement_scr2_mtr_guarentee_rl2);
		meterGuaranteeEndDateEditText = (Button) view
				.findViewById(R.id.mtr_replacement_scr2_mtr_guarentee_rl_grntenddate_date);
		meterGuaranteeEndDateEditText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The old date is cleared first, so closing the dialog without picking leaves the
				// field empty and Next then rejects a Yes answer.
				meterGuaranteeEndDateEditText.setText("");
				final Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH);
				int mDay = c.get(Calendar.DAY_OF_MONTH);

				// The picker opens on today's date, and its zero-based month is passed straight to
				// getFormattedDate.
				meterGuaranteeEndDatePicker = new DatePickerDialog(mActivity, (view, year, monthOfYear, dayOfMonth) -> {

					String formattedDate = getFormattedDate(dayOfMonth, monthOfYear, year);
					Log.e("NEWCONN", MeterReplacementOfflineConsumerDetailsFragment.this.TAG + "formattedDate = "
							+ formattedDate);
					meterGuaranteeEndDateEditText.setText(formattedDate);

				}, mYear, mMonth, mDay);
				meterGuaranteeEndDatePicker.show();
			}
		});
		selectedOldMeterReusable = "";
		oldMeterReusableRadioGroup = (RadioGroup) view
				.findViewById(R.id.mtr_replacement_scr2_mtr_replacement_reusability_rg);
		// Lambda form of the same listener pattern; only this group's two buttons change the
		// fields.
		oldMeterReusableRadioGroup.setOnCheckedChangeListener((arg0, arg1) -> {
			switch (arg1) {
			case R.id.mtr_replacement_scr2_mtr_replacement_reusability_rbNo:
				selectedOldMeterReusable = "N";
				oldMeterReusable = false;
				break;

			case R.id.mtr_replacement_scr2_mtr_replacement_reusability_rbYES:
				selectedOldMeterReusable = "Y";
				oldMeterReusable = true;
				break;
			}
		});

		((RadioButton) view.findViewById(R.id.mtr_replacement_scr2_mtr_replacement_reusability_rbNo)).setChecked(true);

		assessmentRequiredRadioGroup = (RadioGroup) view
				.findViewById(R.id.mtr_replacement_scr2_mtr_replacement_assessment_rg);
		// Each answer relabels the reading fields through setAssessmentLayout, which also clears
		// the non-TOD reading, and toggles the assessment reason layout only while the TOD type is
		// selected.
		assessmentRequiredRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				switch (arg1) {
				case R.id.mtr_replacement_scr2_mtr_replacement_assessment_rbNo:
					assessmentRequired = false;
					setAssessmentLayout(assessmentRequired);
					if (selectedInstallationType != null
							&& selectedInstallationType.equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER)) {
						assessmentReasonLayout.setVisibility(View.GONE);
					}
					break;

				case R.id.mtr_replacement_scr2_mtr_replacement_assessment_rbYES:
					assessmentRequired = true;
					setAssessmentLayout(assessmentRequired);
					if (selectedInstallationType != null
							&& selectedInstallationType.equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER)) {
						assessmentReasonLayout.setVisibility(View.VISIBLE);
					}
					break;
				}
			}
		});

		nonTodMeterReplacementLayout = (RelativeLayout) view.findViewById(R.id.mtr_replacement_scr2_mtr_repl_rl4);
		todMeterReplacementLayout = (LinearLayout) view.findViewById(R.id.tod_meter_reading_layout);
		installationTypeSpinner = (Spinner) view.findViewById(R.id.mtr_replacement_installation_type_spinner);
		// Picking an installation type shows only its reading layout; the placeholder hides both
		// layouts and clears selectedInstallationType.
		installationTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Log.d("NEWCONN",
						TAG + "-onItemSelected()-->mtr_replacement_installation_type_spinner");
				if (arg2 != 0) {
					String selectedItem = installationTypeAdapter.getTypeList().get(arg2);
					selectedInstallationType = getSplitValue(selectedItem);

					if (selectedInstallationType != null
							&& selectedInstallationType.equalsIgnoreCase(INSTALLATION_TYPE_NON_TOD_METER)) {
						nonTodMeterReplacementLayout.setVisibility(View.VISIBLE);
						todMeterReplacementLayout.setVisibility(View.GONE);
					} else if (selectedInstallationType != null
							&& selectedInstallationType.equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER)) {
						nonTodMeterReplacementLayout.setVisibility(View.GONE);
						todMeterReplacementLayout.setVisibility(View.VISIBLE);
					}
				} else {
					selectedInstallationType = null;
					todMeterReplacementLayout.setVisibility(View.GONE);
					nonTodMeterReplacementLayout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		assessmentReasonSpinner = (Spinner) view.findViewById(R.id.mtr_replacement_assessment_reason_spinner);
		assessmentReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Log.d("NEWCONN",
						TAG + "-onItemSelected()-->mtr_replacement_assessment_reason_spinner");
				if (position != 0) {
					String selectedItem = assessmentReasonAdapter.getTypeList().get(position);
					selectedAssessmentReason = getSplitValue(selectedItem);
				} else {
					selectedAssessmentReason = null;
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

		oldMeterPhotoImageView = (ImageView) view.findViewById(R.id.old_meter_photo_imageview);
		oldMeterTakePhotoButton = (Button) view.findViewById(R.id.old_meter_take_photo_button);
		// The photo button reuses the host activity's click listener, taken from mActivity or else
		// from getActivity(); the cast throws ClassCastException if the host is another activity
		// type.
		if (getmActivity() != null) {
			oldMeterTakePhotoButton.setOnClickListener(mActivity.takeOldMeterPhotoButtonClick);
		} else if (getActivity() != null) {
			oldMeterTakePhotoButton.setOnClickListener(((MeterReplacementFullActivity) getActivity()).takeOldMeterPhotoButtonClick);
		}

		applyForReplacementButton = (Button) view.findViewById(R.id.next_button);
		applyForReplacementButton.setVisibility(View.VISIBLE);
		applyForReplacementButton.setOnClickListener(applyForReplacementListener);

		// Must run after every spinner and listener above exists, since it sets adapters and
		// preselects items.
		fillSpinnerValues();

		applyForReplacementButton.setText("Next>>");

	}

	/**
	 * Builds a dd-Mon-yyyy string from the picker's zero-based month, e.g. dayOfMonth 5 and
	 * monthOfYear 2 give "05-Mar-" followed by the year; a month outside 0 to 11 yields "".
	 */
	private String getFormattedDate(int dayOfMonth, int monthOfYear, int year) {

		switch (monthOfYear) {
		case 0:
			return String.format("%02d", dayOfMonth) + "-Jan-" + String.format("%d", year);
		case 1:
			return String.format("%02d", dayOfMonth) + "-Feb-" + String.format("%d", year);
		case 2:
			return String.format("%02d", dayOfMonth) + "-Mar-" + String.format("%d", year);
		case 3:
			return String.format("%02d", dayOfMonth) + "-Apr-" + String.format("%d", year);
		case 4:
			return String.format("%02d", dayOfMonth) + "-May-" + String.format("%d", year);
		case 5:
			return String.format("%02d", dayOfMonth) + "-Jun-" + String.format("%d", year);
		case 6:
			return String.format("%02d", dayOfMonth) + "-Jul-" + String.format("%d", year);
		case 7:
			return String.format("%02d", dayOfMonth) + "-Aug-" + String.format("%d", year);
		case 8:
			return String.format("%02d", dayOfMonth) + "-Sep-" + String.format("%d", year);
		case 9:
			return String.format("%02d", dayOfMonth) + "-Oct-" + String.format("%d", year);
		case 10:
			return String.format("%02d", dayOfMonth) + "-Nov-" + String.format("%d", year);
		case 11:
			return String.format("%02d", dayOfMonth) + "-Dec-" + String.format("%d", year);
		default:
			return "";
		}
	}

	/**
	 * Switches the labels between assessment units and final reading; in both branches only the
	 * non-TOD reading field is cleared, while the TOD fields keep their text.
	 */
	private void setAssessmentLayout(boolean assessmentRequired) {
		if (assessmentRequired) {
			nonTodFinalReadingTextView.setText("Assessment Units");
			todKwReadingTextView.setText("Assessment Units (KW)");
			todKwhReadingTextView.setText("Assessment Units (KWH)");
			todKwaReadingTextView.setText("Assessment Units (KVA)");
			todKwahReadingTextView.setText("Assessment Units (KVAH)");
			todRkvahLeadReadingTextView.setText("Assessment Units (RKVAH-Lead)");
			todRkvahLagReadingTextView.setText("Assessment Units (RKVAH-Lag)");
			nonTodFinalReadingEditText.setText("");
		} else {
			nonTodFinalReadingEditText.setText("");
			nonTodFinalReadingTextView.setText("Final Reading (KWH)");
			todKwReadingTextView.setText("Final Reading (KW)");
			todKwhReadingTextView.setText("Final Reading (KWH)");
			todKwaReadingTextView.setText("Final Reading (KVA)");
			todKwahReadingTextView.setText("Final Reading (KVAH)");
			todRkvahLeadReadingTextView.setText("Final Reading (RKVAH-Lead)");
			todRkvahLagReadingTextView.setText("Final Reading (RKVAH-Lag)");
		}
	}

	/**
	 * Each list sits in its own try block, so a missing master list is logged and the remaining
	 * spinners are still filled; every list starts with the placeholder, which is why real items
	 * begin at position 1.
	 */
	private void fillSpinnerValues() {

		if (meterReplacementDropDownData != null) {
			try {
				List<MeterTypeMaster> meterTypecodes = meterReplacementDropDownData.getMeterTypeList();
				List<String> meterTypeCodes = new ArrayList<String>();
				meterTypeCodes.add("---- Select ----");

				for (MeterTypeMaster meterTypeMaster : meterTypecodes) {
					meterTypeCodes.add(
							meterTypeMaster.getMeterTypeCode() + "-" + meterTypeMaster.getMeterTypeDesc());
				}

				meterSubTypeAdapter = new CustomSpinnerAdapter(getmActivity(), meterTypeCodes);
				meterSubTypeSpinner.setAdapter(meterSubTypeAdapter);

			} catch (Exception e) {
				Log.e("NEWCONN", TAG + " fillSpinnerValues()->Exception", e);
			}

			try {
				List<MeterTypePhaseMaster> meterPhases = meterReplacementDropDownData.getMeterTypePhaseMaster();
				List<String> meterPhasesStr = new ArrayList<String>();
				meterPhasesStr.add("---- Select ----");

				for (MeterTypePhaseMaster meterPhaseMaster : meterPhases) {
					meterPhasesStr.add(
							meterPhaseMaster.getMeterPhaseID() + "-" + meterPhaseMaster.getMeterPhaseDesc());
					if (selectedMeterPhase != null) {
						if (selectedMeterPhase.equalsIgnoreCase(meterPhaseMaster.getMeterPhaseID())) {
						}
					}					
				}
				// The phase comes from meterType rather than any user choice; "15" selects index
				// 2, "16" index 3 and "7" index 1, each locking the spinner, and because the
				// indexes count the placeholder they depend on the order of the phase master list.
				// When the spinner reports that selection, its listener overwrites
				// selectedMeterPhase with that item's code.
				selectedMeterPhase = meterType;

				meterPhaseAdapter = new CustomSpinnerAdapter(getmActivity(), meterPhasesStr);
				meterPhaseSpinner.setAdapter(meterPhaseAdapter);
				if (selectedMeterPhase != null && selectedMeterPhase.trim().equalsIgnoreCase("15")) {
					meterPhaseSpinner.setSelection(2);
					meterPhaseSpinner.setEnabled(false);
				}else if (selectedMeterPhase != null && selectedMeterPhase.trim().equalsIgnoreCase("16")) {
					meterPhaseSpinner.setSelection(3);
					meterPhaseSpinner.setEnabled(false);
				} else if (selectedMeterPhase != null && selectedMeterPhase.trim().equalsIgnoreCase("7")) {
					meterPhaseSpinner.setSelection(1);
					meterPhaseSpinner.setEnabled(false);
				} else {
					meterPhaseSpinner.setSelection(0);
					meterPhaseSpinner.setEnabled(true);
				}

			} catch (Exception e) {
				Log.e("NEWCONN", TAG + " fillSpinnerValues()->Exception", e);
			}

			try {
				// A fixed two-entry list with codes 1 and 2, not taken from the dropdown data.
				List<String> ownershipList = new ArrayList<String>();
				ownershipList.add("---- Select ----");
				ownershipList.add("1" + "-" + "MSEDCL");
				ownershipList.add("2" + "-" + "Consumer");
				ownershipAdapter = new CustomSpinnerAdapter(getmActivity(), ownershipList);
				ownershipSpinner.setAdapter(ownershipAdapter);
			} catch (Exception e) {
				Log.e("NEWCONN", TAG + " fillSpinnerValues()->Exception", e);
			}

			try {
				List<MeterReplacementReasonMaster> replacementReasonMasters = meterReplacementDropDownData
						.getMeterReplacementReasonList();
				List<String> replacementReasons = new ArrayList<String>();
				replacementReasons.add("---- Select ----");

				for (MeterReplacementReasonMaster replacementReasonMaster : replacementReasonMasters) {
					replacementReasons.add(replacementReasonMaster.getReasonCode() + "-"
							+ replacementReasonMaster.getReasonDesc());
				}

				replacementReasonAdapter = new CustomSpinnerAdapter(getmActivity(), replacementReasons);
				replacementReasonSpinner.setAdapter(replacementReasonAdapter);
			} catch (Exception e) {
				Log.e("NEWCONN", TAG + " fillSpinnerValues()->Exception", e);
			}
			try {
				// A fixed list built from the two installation codes; installationType then picks
				// and locks item 1 or 2, or leaves the spinner on the placeholder and enabled for
				// any other value.
				List<String> installationtypeList = new ArrayList<String>();
				installationtypeList.add("---- Select ----");
				installationtypeList.add(INSTALLATION_TYPE_NON_TOD_METER + "-" + "Non TOD Meter");
				installationtypeList.add(INSTALLATION_TYPE_TOD_METER + "-" + "TOD Meter");
				
				installationTypeAdapter = new CustomSpinnerAdapter(getmActivity(), installationtypeList);
				installationTypeSpinner.setAdapter(installationTypeAdapter);
				installationTypeSpinner.setSelection(0);
				selectedInstallationType = installationType;

				if (selectedInstallationType != null
						&& selectedInstallationType.equalsIgnoreCase(INSTALLATION_TYPE_NON_TOD_METER)) {
					installationTypeSpinner.setSelection(1);
					installationTypeSpinner.setEnabled(false);
				} else if (selectedInstallationType != null
						&& selectedInstallationType.equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER)) {
					installationTypeSpinner.setSelection(2);
					installationTypeSpinner.setEnabled(false);
				} else {
					installationTypeSpinner.setSelection(0);
					installationTypeSpinner.setEnabled(true);
				}

			} catch (Exception e) {
				Log.e("NEWCONN", TAG + " fillSpinnerValues()->Exception", e);
			}
			
			try {
				List<TodAssessmentReason> todAssessmentReasonList = meterReplacementDropDownData
						.getTodAssessmentReasonList();
				List<String> assessmentReasons = new ArrayList<String>();
				assessmentReasons.add("---- Select ----");

				for (TodAssessmentReason replacementReasonMaster : todAssessmentReasonList) {
					assessmentReasons.add(replacementReasonMaster.getReasonCode() + "-"
							+ replacementReasonMaster.getReasonDescription());
				}

				assessmentReasonAdapter = new CustomSpinnerAdapter(getmActivity(), assessmentReasons);
				assessmentReasonSpinner.setAdapter(assessmentReasonAdapter);
			} catch (Exception e) {
				Log.e("NEWCONN", TAG + " fillSpinnerValues()->Exception", e);
			}
		} else {
			// Reached only when neither source supplied dropdown data.
			Toast.makeText(getmActivity(), "Please download meter replacement dropdown data", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Runs the checks in order (reason, section, reading for the chosen installation type,
	 * guarantee date, phase, TOD assessment reason, consumer number), stops with a toast at the
	 * first failure, and does nothing at all while no callbacks are set.
	 */
	View.OnClickListener applyForReplacementListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			if (meterReplacementCallbacks != null) {

				if (selectedReplacementReason == null) {
					Toast.makeText(getmActivity(), "Please Select a valid reason for meter replacement.",
							Toast.LENGTH_LONG).show();
					return;
				}

				if (selectedSection == null) {
					Toast.makeText(getmActivity(), "Please Select a valid section", Toast.LENGTH_LONG).show();
					return;
				}

				if (selectedInstallationType != null
						&& selectedInstallationType.equalsIgnoreCase(INSTALLATION_TYPE_NON_TOD_METER)) {
					if (TextUtils.isEmpty(nonTodFinalReadingEditText.getText().toString().trim())) {
						Toast.makeText(getmActivity(), "Please Enter Valid Final Reading / Asessment.", Toast.LENGTH_LONG).show();
						return;
					}
				} else if (selectedInstallationType != null
						&& selectedInstallationType.equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER)) {
					// For TOD this fails only when all five of KW, KWH, KVA, RKVAH-Lag and
					// RKVAH-Lead are blank; one filled field passes.
					if ((TextUtils.isEmpty(todKwReadingEditText.getText().toString().trim())) && (TextUtils.isEmpty(todKwhReadingEditText.getText().toString().trim())) && (TextUtils.isEmpty(todKwaReadingEditText.getText().toString().trim())) && (TextUtils.isEmpty(todRkvahLagReadingEditText.getText().toString().trim())) && (TextUtils.isEmpty(todRkvahLeadReadingEditText.getText().toString().trim()))) {
						Toast.makeText(getmActivity(), "Please Enter Valid Final Reading / Asessment.", Toast.LENGTH_LONG).show();
						return;
					}
				}

				// The date is required only when Yes was chosen; if no guarantee answer was given
				// the string is "" and the check passes.
				if (selectedIsWithinGuarantee != null
						&& selectedIsWithinGuarantee.trim().equalsIgnoreCase("Y")
						&& TextUtils.isEmpty(meterGuaranteeEndDateEditText.getText().toString().trim())) {
					Toast.makeText(getmActivity(), "Please Enter Valid guarentee end date", Toast.LENGTH_LONG).show();
					return;
				}

				if (selectedMeterPhase == null) {
					Toast.makeText(getmActivity(), "Please Select Meter Phase", Toast.LENGTH_LONG).show();
					return;
				}
				
				if (selectedInstallationType != null
						&& selectedInstallationType.equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER)) {
					if(assessmentRequired) {
						if(selectedAssessmentReason == null) { 
							Toast.makeText(getmActivity(), "Please Select Assessment Reason", Toast.LENGTH_LONG).show();
							return;
						}
					}
				}
				
				// TextUtils.isEmpty does not trim, so whitespace-only input passes this check.
				if (TextUtils.isEmpty(consumerNumberEditText.getText()))
				{
					Toast.makeText(getmActivity(), "Consumer Number - Not Present", Toast.LENGTH_LONG).show();
					return;					
				}

				if (meterReplacementOfflineDto != null) {
					meterReplacementOfflineDto.setConsumerNumber(consumerNumberEditText.getText() + "");
					meterReplacementOfflineDto.setMeterType(selectedMeterPhase);
					meterReplacementOfflineDto.setOwnership(selectedOwnership);
					meterReplacementOfflineDto.setIsOldMeterReusable(selectedOldMeterReusable);
					// Derived from the boolean, so no guarantee answer is stored as "N" with an
					// empty end date.
					meterReplacementOfflineDto.setIsWithinGuarantee(meterWithinGuarantee ? "Y" : "N");
					if (meterWithinGuarantee) {
						meterReplacementOfflineDto.setGuaranteeEndDate(meterGuaranteeEndDateEditText.getText() + "");
					} else
						meterReplacementOfflineDto.setGuaranteeEndDate("");
					meterReplacementOfflineDto.setMeterReplacementReason(selectedReplacementReason);

					meterReplacementOfflineDto.setInstallationType(INSTALLATION_TYPE_NON_TOD_METER);
					// The same non-TOD reading field fills either the assessment reading or the
					// final reading, depending on the assessment answer.
					if (assessmentRequired) {
						meterReplacementOfflineDto.setIsAssessmentRequired("Y");
						meterReplacementOfflineDto.setAssessmentReading(nonTodFinalReadingEditText.getText().toString());
					} else {
						meterReplacementOfflineDto.setIsAssessmentRequired("N");
						meterReplacementOfflineDto.setFinalReading(nonTodFinalReadingEditText.getText().toString());
					}

					meterReplacementOfflineDto.setSection(selectedSection);
					// Only set when the host has supplied an encoded photo, so an earlier value in
					// the DTO is not replaced with null.
					if (oldMeterImageStringEncoded != null)
						meterReplacementOfflineDto.setOldMeterPhoto(oldMeterImageStringEncoded);

					if (meterReplacementCallbacks != null) {
						applyForReplacementButton.setVisibility(View.VISIBLE);
						// The filled DTO and the dropdown data used for the spinners are passed
						// together to the host.
						meterReplacementCallbacks.onMeterReplacementOfflineApplicationCreation(meterReplacementOfflineDto,
								meterReplacementDropDownData);
					}
				} else {
					Toast.makeText(getmActivity(), "Old Meter Data Is Missing...!", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * Returns the text before the first hyphen, trimmed: "12-Name" gives "12" and "12-Name-X" also
	 * gives "12". Text with no hyphen is returned trimmed, while "12-" splits into a single part
	 * and falls through to "". A null or empty argument also gives "", which is not null, so the
	 * Next checks accept it.
	 */
	private String getSplitValue(String data) {
		if (!TextUtils.isEmpty(data) && data.contains("-")) {
			String[] splitData = data.split("-");
			if (splitData != null && splitData.length > 1) {
				return splitData[0].trim();
			}
		} else if (!TextUtils.isEmpty(data) && data.trim().length() > 0) {
			return data.trim();
		}
		return "";
	}

	public boolean isMeterWithinGuarantee() {
		return meterWithinGuarantee;
	}

	/**
	 * Next uses this flag to fill the guarantee fields of the DTO, but validates the end date
	 * using the radio-derived string, so setting it here skips that check.
	 */
	public void setMeterWithinGuarantee(boolean meterWithinGuarantee) {
		this.meterWithinGuarantee = meterWithinGuarantee;
	}

	public boolean isOldMeterReusable() {
		return oldMeterReusable;
	}

	public void setOldMeterReusable(boolean oldMeterReusable) {
		this.oldMeterReusable = oldMeterReusable;
	}

	public boolean isAssessmentRequired() {
		return assessmentRequired;
	}

	/**
	 * Changes only the flag; the reading labels are switched only when the radio group calls
	 * setAssessmentLayout.
	 */
	public void setAssessmentRequired(boolean assessmentRequired) {
		this.assessmentRequired = assessmentRequired;
	}

	public MeterReplacementDropDownData getMeterReplacementDropDownData() {
		return meterReplacementDropDownData;
	}

	/**
	 * Replacing the data after the view exists does not refill the spinners, though Next passes
	 * the new reference on to the callback.
	 */
	public void setMeterReplacementDropDownData(MeterReplacementDropDownData meterReplacementDropDownData) {
		this.meterReplacementDropDownData = meterReplacementDropDownData;
	}

	public IMeterReplacementCallbacks getMeterReplacementCallbacks() {
		return meterReplacementCallbacks;
	}

	/**
	 * Until this is set, pressing Next runs no validation and sends nothing.
	 */
	public void setMeterReplacementCallbacks(IMeterReplacementCallbacks meterReplacementCallbacks) {
		this.meterReplacementCallbacks = meterReplacementCallbacks;
	}

	/**
	 * A null bitmap is ignored; called before onCreateView, the image view field is still null and
	 * this throws NullPointerException.
	 */
	public void setOldMeterPhotoImageView(Bitmap bitmap) {
		if (bitmap != null)
			this.oldMeterPhotoImageView.setImageBitmap(bitmap);
	}

	public void setOldMeterImageStringEncoded(String oldMeterImageStringEncoded) {
		// A null argument is ignored and keeps any photo supplied earlier.
		if (oldMeterImageStringEncoded != null)
			this.oldMeterImageStringEncoded = oldMeterImageStringEncoded;
	}

	/**
	 * Takes a View visibility constant; like the image setter, it needs the view to have been
	 * created.
	 */
	public void setTakePhotoButtonVisibility(int visibility) {
		oldMeterTakePhotoButton.setVisibility(visibility);
	}
}
