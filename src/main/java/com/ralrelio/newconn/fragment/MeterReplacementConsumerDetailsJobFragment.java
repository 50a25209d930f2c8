/*
 * Collects the old meter's replacement details for one consumer and turns them into a meter
 * replacement request. That request is either posted to the server or, in offline mode, handed
 * straight to the callbacks. The host must inject the request, consumer info, drop-down data,
 * callbacks, activity and offline flag through the setters before the view is created, because
 * initComponent reads them to preselect the installation type and phase, fill the spinners and
 * label the button. Spinner and radio listeners store the chosen codes in the selected* fields,
 * and the apply listener validates them in a fixed order and copies them into the request's old
 * meter details. Online, CreateReplaceApplicationTask posts the request as JSON and uses the
 * returned application status to decide between showing a message and calling the callbacks.
 */
package com.ralrelio.newconn.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.ralrelio.newconn.act.MeterReplacementJobProcessActivity;
import com.ralrelio.newconn.adapter.CustomSpinnerAdapter;
import com.ralrelio.newconn.dto.ConnectionCTPTDetails;
import com.ralrelio.newconn.dto.JsonRequestMeterReplacement;
import com.ralrelio.newconn.dto.MeterReplacementConsInfo;
import com.ralrelio.newconn.dto.MeterReplacementDropDownData;
import com.ralrelio.newconn.dto.MeterReplacementReasonMaster;
import com.ralrelio.newconn.dto.MeterTypeMaster;
import com.ralrelio.newconn.dto.MeterTypePhaseMaster;
import com.ralrelio.newconn.dto.NewMeterDetails;
import com.ralrelio.newconn.dto.OldMeterDetails;
import com.ralrelio.newconn.dto.OldMeterTodAssessment;
import com.ralrelio.newconn.dto.OldMeterTodReading;
import com.ralrelio.newconn.dto.SectionListMaster;
import com.ralrelio.newconn.dto.TodAssessmentReason;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.interfaces.IMeterReplacementCallbacks;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MeterReplacementConsumerDetailsJobFragment extends Fragment {

	/**
	 * Prefix for every log line this class writes under the "NEWCONN" tag.
	 */
	private final String TAG = "MeterReplacementConsumerDetailsFragment - ";
	/**
	 * Installation type codes shared by the spinner items and the request. The selected type is
	 * compared with these two values case-insensitively, and any other value shows neither reading
	 * layout.
	 */
	public static final String INSTALLATION_TYPE_NON_TOD_METER = "11";
	public static final String INSTALLATION_TYPE_TOD_METER = "71";
	/**
	 * Set by the guarantee radio group. When true, the apply listener requires a guarantee end
	 * date and stores it.
	 */
	private boolean meterWithinGuarantee;
	private boolean oldMeterReusable;
	/**
	 * Toggled by the assessment radio group. It switches the reading labels and decides whether
	 * readings go into the assessment or the reading fields of the request. For TOD meters it also
	 * makes an assessment reason mandatory.
	 */
	private boolean assessmentRequired;
	/**
	 * Read once during view setup to pick the button label, and again at click time to choose
	 * between posting to the server and calling the callbacks directly.
	 */
	private boolean offlineMode;
	private DatePickerDialog meterGuaranteeEndDatePicker;
	private RadioGroup meterGuaranteeRadioGroup, oldMeterReusableRadioGroup, assessmentRequiredRadioGroup;
	private RelativeLayout meterGuaranteeDateLayout, nonTodMeterReplacementLayout, assessmentReasonLayout;
	private LinearLayout todMeterReplacementLayout;
	private Button meterGuaranteeEndDateEditText, applyForReplacementButton;
	/**
	 * Each spinner value holds the code taken through getSplitValue, or null while the placeholder
	 * at position 0 is selected. The guarantee and reusable values hold "Y", "N" or the initial
	 * empty string.
	 */
	private String selectedIsWithinGuarantee, selectedOldMeterReusable, selectedMeterPhase, selectedSubMeterType,
			selectedOwnership, selectedReplacementReason, selectedSection, selectedInstallationType,
			selectedAssessmentReason;
	private Spinner meterPhaseSpinner, meterSubTypeSpinner, ownershipSpinner, replacementReasonSpinner, sectionSpinner,
			installationTypeSpinner, assessmentReasonSpinner;
	private CustomSpinnerAdapter meterPhaseAdapter, meterSubTypeAdapter, ownershipAdapter, replacementReasonAdapter,
			installationTypeAdapter, sectionAdapter, assessmentReasonAdapter;
	/**
	 * Injected by the host through the setters below. The request object is also changed in place
	 * by the apply listener and later passed on to the callbacks.
	 */
	private MeterReplacementDropDownData meterReplacementDropDownData;
	private IMeterReplacementCallbacks meterReplacementCallbacks;
	private MeterReplacementConsInfo meterReplacementConsInfo;
	private JsonRequestMeterReplacement meterReplacementRequest;
	private TextView todKwReadingTextView, todKwhReadingTextView, todKwaReadingTextView, todKwahReadingTextView,
			todRkvahLagReadingTextView, todRkvahLeadReadingTextView, nonTodFinalReadingTextView, warningMessageTextView;
	private EditText todKwReadingEditText, todKwhReadingEditText, todKwaReadingEditText, todKwahReadingEditText,
			todRkvahLagReadingEditText, todRkvahLeadReadingEditText, nonTodFinalReadingEditText;

	private static final int CAMERA_REQUEST = 1888;
	private static final int EDIT_REQUEST = 1999;
	private String imageString = null;
	private boolean photoTaken = false;
	private String imageStringEncoded;
	private Button oldMeterTakePhotoButton;
	private ImageView oldMeterPhotoImageView;
	/**
	 * Set from outside through setOldMeterImageStringEncoded and copied into the request on apply.
	 * Null means no photo, which is sent as an empty string.
	 */
	private String oldMeterImageStringEncoded;
	private String OLD_PHOTO_BUTTON_FLAG = "OLD_PHOTO_BUTTON_FLAG";
	private String PHOTO_BUTTON_FLAG = "";
	private String applicationnumber = "";

	/**
	 * Used as the context for toasts, dialogs, spinner adapters and the date picker. It must be
	 * set before onCreateView, because view setup reads it for the photo button and the adapters.
	 */
	public MeterReplacementJobProcessActivity getmActivity() {
		return mActivity;
	}

	public void setmActivity(MeterReplacementJobProcessActivity mActivity) {
		this.mActivity = mActivity;
	}

	private MeterReplacementJobProcessActivity mActivity;

	@Override
	public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the view is not attached here; the fragment manager
		// attaches the returned view itself.
		View view = inflater.inflate(R.layout.fragment_mtr_repl_cons_details, null);

		initComponent(view);

		return view;
	}

	/**
	 * Looks up every view and attaches the listeners, then fills the spinners last. By then the
	 * installation type and phase preselected from the old meter details are known, so
	 * fillSpinnerValues can place and lock them.
	 */
	private void initComponent(View view) {

		assessmentReasonLayout = (RelativeLayout) view.findViewById(R.id.mtr_replacement_assessment_reason_layout);
		assessmentReasonLayout.setVisibility(View.GONE);
		warningMessageTextView = (TextView) view.findViewById(R.id.warning_message_textview);
		warningMessageTextView.setVisibility(View.GONE);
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

		// Preselect installation type and phase from the old meter details
		if (meterReplacementRequest != null && meterReplacementRequest.getOldMeterDetails() != null) {
			OldMeterDetails oldMeterDetails = meterReplacementRequest.getOldMeterDetails();
			if (oldMeterDetails.getInstallationType() != null) {
				// Trimmed because later checks compare it with "11" and "71" using
				// equalsIgnoreCase, which fails on surrounding spaces.
				selectedInstallationType = oldMeterDetails.getInstallationType().trim();
			}
			if (oldMeterDetails.getMeterTypePhase() != null) {
				selectedMeterPhase = oldMeterDetails.getMeterTypePhase();
			}
		}
		meterPhaseSpinner = (Spinner) view.findViewById(R.id.mtr_replacement_mtr_phase_spinner);
		meterPhaseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the "---- Select ----" placeholder, so choosing it clears the
				// value. Any other item keeps only the code before the first dash.
				if (position != 0) {
					String type = meterPhaseAdapter.getTypeList().get(position);
					selectedMeterPhase = getSplitValue(type);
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
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position != 0) {
					String type = meterSubTypeAdapter.getTypeList().get(position);
					selectedSubMeterType = getSplitValue(type);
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
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position != 0) {
					// Ownership items are the fixed "1-Utility" and "2-Consumer" entries, so this
					// stores "1" or "2".
					String type = ownershipAdapter.getTypeList().get(position);
					selectedOwnership = getSplitValue(type);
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
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position != 0) {
					// Section items are built only from sections of the consumer's bill unit, so
					// the stored id belongs to that unit.
					String section = sectionAdapter.getTypeList().get(position);
					selectedSection = getSplitValue(section);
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
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position != 0) {
					// A null reason is the first thing the apply listener rejects.
					String reason = replacementReasonAdapter.getTypeList().get(position);
					selectedReplacementReason = getSplitValue(reason);
				} else {
					selectedReplacementReason = null;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Starts as an empty string rather than null, so the "Y" test in the apply listener simply
		// fails until the user makes a choice.
		selectedIsWithinGuarantee = "";
		meterGuaranteeRadioGroup = (RadioGroup) view
				.findViewById(R.id.mtr_replacement_scr2_mtr_guarentee_rl_rg_guarentee);
		meterGuaranteeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rg_guarentee_Yes:
					// The date layout is looked up only after this listener is attached, so the
					// null check covers a check change that arrives before that lookup.
					if (meterGuaranteeDateLayout != null) {
						meterGuaranteeDateLayout.setVisibility(View.VISIBLE);
					}
					selectedIsWithinGuarantee = "Y";
					meterWithinGuarantee = true;
					break;
				case R.id.rg_guarentee_No:
					if (meterGuaranteeDateLayout != null) {
						meterGuaranteeDateLayout.setVisibility(View.GONE);
					}
					selectedIsWithinGuarantee = "N";
					meterWithinGuarantee = false;
					break;
				default:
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
				// date picker
				meterGuaranteeEndDateEditText.setText("");
				// The picker opens on today's date. Calendar months are zero-based, which is what
				// both DatePickerDialog and getFormattedDate expect.
				Calendar c = Calendar.getInstance();
				int day = c.get(Calendar.DAY_OF_MONTH);
				int month = c.get(Calendar.MONTH);
				int year = c.get(Calendar.YEAR);
				meterGuaranteeEndDatePicker = new DatePickerDialog(mActivity,
						(picker, selectedYear, selectedMonth, selectedDay) -> {

							// With day 5 and month 0, this gives "05-Jan-" followed by the year;
							// the text is shown on the button and read back on apply.
							String formattedDate = getFormattedDate(selectedDay, selectedMonth, selectedYear);
							Log.e("NEWCONN", TAG + "formattedDate = " + formattedDate);
							meterGuaranteeEndDateEditText.setText(formattedDate);
						}, year, month, day);
				meterGuaranteeEndDatePicker.show();
			}
		});

		// Starts empty, like the guarantee value, until the radio group reports a choice.
		selectedOldMeterReusable = "";
		oldMeterReusableRadioGroup = (RadioGroup) view
				.findViewById(R.id.mtr_replacement_scr2_mtr_replacement_reusability_rg);
		oldMeterReusableRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
			switch (checkedId) {
			case R.id.mtr_replacement_scr2_mtr_replacement_reusability_rbYES:
				selectedOldMeterReusable = "Y";
				oldMeterReusable = true;
				break;
			case R.id.mtr_replacement_scr2_mtr_replacement_reusability_rbNo:
				selectedOldMeterReusable = "N";
				oldMeterReusable = false;
				break;
			default:
				break;
			}
		});

		// No is checked after the listener is attached, so the listener runs and the reusable
		// value starts as "N" instead of empty.
		RadioButton rbNoMR = (RadioButton) view.findViewById(R.id.mtr_replacement_scr2_mtr_replacement_reusability_rbNo);
		rbNoMR.setChecked(true);

		assessmentRequiredRadioGroup = (RadioGroup) view
				.findViewById(R.id.mtr_replacement_scr2_mtr_replacement_assessment_rg);
		assessmentRequiredRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.mtr_replacement_scr2_mtr_replacement_assessment_rbYES:
					assessmentRequired = true;
					// setAssessmentLayout also clears the non-TOD reading field, so toggling
					// assessment discards whatever was typed there.
					setAssessmentLayout(assessmentRequired);

					// The assessment reason row is shown only for TOD meters. For non-TOD meters
					// it stays hidden, as initComponent set it.
					if (selectedInstallationType != null)
						if (selectedInstallationType.equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER)) {
							assessmentReasonLayout.setVisibility(View.VISIBLE);
						}
					break;
				case R.id.mtr_replacement_scr2_mtr_replacement_assessment_rbNo:
					assessmentRequired = false;
					setAssessmentLayout(assessmentRequired);
					if (selectedInstallationType != null)
						if (selectedInstallationType.equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER)) {
							assessmentReasonLayout.setVisibility(View.GONE);
						}
					break;
				default:
					break;
				}
			}

		});

		// Both reading layouts are assigned before fillSpinnerValues sets the installation
		// adapter, so the installation listener below can use them.
		nonTodMeterReplacementLayout = (RelativeLayout) view.findViewById(R.id.mtr_replacement_scr2_mtr_repl_rl4);
		todMeterReplacementLayout = (LinearLayout) view.findViewById(R.id.tod_meter_reading_layout);

		installationTypeSpinner = (Spinner) view.findViewById(R.id.mtr_replacement_installation_type_spinner);
		installationTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Log.d("NEWCONN", TAG + "-" + "-onItemSelected()-->mtr_replacement_installation_type_spinner");

				// Non TOD shows the single final-reading row. TOD hides that row and shows the TOD
				// readings, unless the agency id is one of the four listed below, in which case
				// neither row is shown.
				if (position != 0) {
					String type = installationTypeAdapter.getTypeList().get(position);
					selectedInstallationType = getSplitValue(type);

					if (selectedInstallationType != null)
						if (selectedInstallationType.equalsIgnoreCase(INSTALLATION_TYPE_NON_TOD_METER)) {
							nonTodMeterReplacementLayout.setVisibility(View.VISIBLE);
							todMeterReplacementLayout.setVisibility(View.GONE);
						} else if (selectedInstallationType != null
								&& selectedInstallationType.equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER)) {
							nonTodMeterReplacementLayout.setVisibility(View.GONE);
							// The agency id comes from the application object and is trimmed
							// before each comparison.
							String agencyId = NewConnApplication.getAgencyId();
							if (agencyId != null
									&& (agencyId.trim().equalsIgnoreCase("2052")
											|| agencyId.trim().equalsIgnoreCase("2133")
											|| agencyId.trim().equalsIgnoreCase("2127")
											|| agencyId.trim().equalsIgnoreCase("2149"))) {
								todMeterReplacementLayout.setVisibility(View.GONE);
							} else {
								todMeterReplacementLayout.setVisibility(View.VISIBLE);
							}
						}
				} else {

					// Going back to the placeholder hides both reading layouts and nulls the type,
					// which blocks apply at the installation type check.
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
				Log.d("NEWCONN", TAG + "-" + "-onItemSelected()-->mtr_replacement_assessment_reason_spinner");

				if (position != 0) {
					String reason = assessmentReasonAdapter.getTypeList().get(position);
					// Checked on apply only for TOD meters with assessment required.
					selectedAssessmentReason = getSplitValue(reason);
				} else {
					selectedAssessmentReason = null;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		oldMeterPhotoImageView = (ImageView) view.findViewById(R.id.old_meter_photo_imageview);
		oldMeterTakePhotoButton = (Button) view.findViewById(R.id.old_meter_take_photo_button);
		
		// The button uses the click listener of the injected activity. Without one, the host
		// activity must be a MeterReplacementFullActivity, because the cast is unchecked. With no
		// activity at all, the button gets no listener.
		if (getmActivity() != null) {
			oldMeterTakePhotoButton.setOnClickListener(mActivity.takeOldMeterPhotoButtonClick);
		} else if (getActivity() != null) {
			oldMeterTakePhotoButton.setOnClickListener(
					((MeterReplacementFullActivity) getActivity()).takeOldMeterPhotoButtonClick);
		}
		applyForReplacementButton = (Button) view.findViewById(R.id.next_button);
		applyForReplacementButton.setVisibility(View.VISIBLE);
		applyForReplacementButton.setOnClickListener(applyForReplacementListener);

		// Setting the adapters and selections here later fires each spinner's onItemSelected. That
		// is how a preselected installation type ends up showing its matching reading layout.
		fillSpinnerValues();

		// The label depends on offlineMode, so the flag must be injected before the view is
		// created.
		if (offlineMode) {
			applyForReplacementButton.setText("Next>>");
		} else {
			applyForReplacementButton.setText("Apply for Replacement");
		}

	}

	/**
	 * Validates the form in a fixed order and stops at the first failure with a toast. It then
	 * fills the old meter details of the injected request and either posts the request or hands it
	 * to the callbacks. When no callbacks are set, a click does nothing at all.
	 */
	View.OnClickListener applyForReplacementListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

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
				// The installation type is checked before the readings, because the reading rules
				// differ by type.
				if (selectedInstallationType == null) {
					Toast.makeText(getmActivity(), "Please Select Installation Type", Toast.LENGTH_LONG).show();
					return;
				}
				if ((selectedInstallationType != null)
						&& (selectedInstallationType.equalsIgnoreCase(INSTALLATION_TYPE_NON_TOD_METER))) {
					// Non-TOD meters need the single final reading or assessment field filled;
					// whitespace alone counts as empty.
					if (TextUtils.isEmpty(nonTodFinalReadingEditText.getText().toString().trim())) {
						Toast.makeText(getmActivity(), "Please Enter Valid Final Reading / Asessment.",
								Toast.LENGTH_LONG).show();
						return;
					}
				} else if ((selectedInstallationType != null)
						&& (selectedInstallationType.equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER))) {

					String agencyId = NewConnApplication.getAgencyId();
					// The listed agencies skip the TOD readings
					if (agencyId == null || !(agencyId.trim().equalsIgnoreCase("2052")
							|| agencyId.trim().equalsIgnoreCase("2133")
							|| agencyId.trim().equalsIgnoreCase("2127")
							|| agencyId.trim().equalsIgnoreCase("2149"))) {
						// at least one TOD reading is required
						if (TextUtils.isEmpty(todKwReadingEditText.getText().toString().trim())
								&& TextUtils.isEmpty(todKwhReadingEditText.getText().toString().trim())
								&& TextUtils.isEmpty(todKwaReadingEditText.getText().toString().trim())
								&& TextUtils.isEmpty(todRkvahLagReadingEditText.getText().toString().trim())
								&& TextUtils.isEmpty(todRkvahLeadReadingEditText.getText().toString().trim())) {
							// The check covers the KW, KWH, KVA, RKVAH-lag and RKVAH-lead fields.
							// The KVAH field is not among them, so a form with only KVAH filled is
							// refused.
							Toast.makeText(getmActivity(), "Please Enter Valid Final Reading / Asessment.",
									Toast.LENGTH_LONG).show();
							return;
						}
					}
				}
				// The end date is required only after Yes is chosen. With No, or with no choice,
				// it is ignored.
				if (selectedIsWithinGuarantee != null
						&& selectedIsWithinGuarantee.trim().equalsIgnoreCase("Y")) {
					if (TextUtils.isEmpty(meterGuaranteeEndDateEditText.getText().toString().trim())) {
						Toast.makeText(getmActivity(), "Please Enter Valid guarantee end date", Toast.LENGTH_LONG).show();
						return;
					}
				}
				// The phase is usually preselected from the old meter details. It is null only
				// when no matching code was preselected and the user left the placeholder.
				if (selectedMeterPhase == null) {
					Toast.makeText(getmActivity(), "Please Select Meter Phase", Toast.LENGTH_LONG).show();
					return;
				}
				if (selectedInstallationType != null
						&& selectedInstallationType.equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER)) {
					// For TOD meters with assessment, an assessment reason must be chosen. A
					// non-TOD assessment needs no reason.
					if (assessmentRequired) {
						if (selectedAssessmentReason == null) {
							Toast.makeText(getmActivity(), "Please Select Assessment Reason", Toast.LENGTH_LONG)
									.show();
							return;
						}
					}
				}
				if ((selectedInstallationType != null)
						&& (selectedInstallationType.equalsIgnoreCase(INSTALLATION_TYPE_NON_TOD_METER))) {
					if (!assessmentRequired) {

						// Only non-TOD final readings are compared with the last reading;
						// assessment units are not. Prefixing "" turns the editable text into a
						// String.
						if (checkReverseReading("" + nonTodFinalReadingEditText.getText())) {
							Toast.makeText(getmActivity(), "Reverse Reading - Final reading is less than last billed reading",
									Toast.LENGTH_LONG).show();
							return;
						}
					}
				}

				// An abnormal reading only warns, it does not stop the application
				if (selectedInstallationType != null && selectedInstallationType.equalsIgnoreCase(INSTALLATION_TYPE_NON_TOD_METER)) {
					if (!assessmentRequired) {
						// With an average of 100, a reading of 450 exceeds 400, so the toast shows
						// but the listener carries on.
						if (checkAbnormalReading("" + nonTodFinalReadingEditText.getText())) {
							Toast.makeText(getmActivity(),
									"Abnormal Reading - Final reading 4 times greater than average consumption",
									Toast.LENGTH_LONG).show();

						}
					}
				}

				// The request must be injected by the host. Without it, only the missing-data
				// toast shows and nothing is sent.
				if (meterReplacementRequest != null) {
					OldMeterDetails oldMeterDetails = meterReplacementRequest.getOldMeterDetails();
					// If the old meter details are null, the form values are not stored. The
					// serial and material fields below are still set, and the request is still
					// sent or passed on.
					if (oldMeterDetails != null) {
						oldMeterDetails.setMeterTypePhase(selectedMeterPhase);
						oldMeterDetails.setMeterSubType(selectedSubMeterType);
						oldMeterDetails.setOwnership(selectedOwnership);
						oldMeterDetails.setReusableMeter(selectedOldMeterReusable);
						
						oldMeterDetails.setMeterWithInGuarantee(selectedIsWithinGuarantee);
						// This second write uses the boolean, which stays false unless Yes was
						// chosen, so the stored value ends up "Y" or "N".
						oldMeterDetails.setMeterWithInGuarantee(meterWithinGuarantee ? "Y" : "N");
						if (meterWithinGuarantee) {
							oldMeterDetails.setMeterGuaranteeEndDate("" + meterGuaranteeEndDateEditText.getText());
						}
						oldMeterDetails.setReplacementReason(selectedReplacementReason);
						// The replacement date is the device's current date in dd-MMM-yyyy with
						// English month abbreviations, e.g. "07-Mar-" followed by the year.
						SimpleDateFormat mdyFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
						Calendar calendar = Calendar.getInstance(Locale.US);
						String formattedDate = mdyFormat.format(calendar.getTime());
						oldMeterDetails.setReplacementDate(formattedDate);

						// Any type other than Non TOD is stored as TOD; by this point validation
						// has left only the two known types.
						if (selectedInstallationType != null
								&& selectedInstallationType.equalsIgnoreCase(INSTALLATION_TYPE_NON_TOD_METER)) {
							oldMeterDetails.setInstallationType(INSTALLATION_TYPE_NON_TOD_METER);
							// The same non-TOD field feeds either the assessment field or the
							// reading field, depending on assessmentRequired.
							if (assessmentRequired) {
								oldMeterDetails.setAssessmentRequired("Y");
								oldMeterDetails
										.setOldMeterNonTodAssessment(nonTodFinalReadingEditText.getText().toString());
							} else {
								oldMeterDetails.setAssessmentRequired("N");
								oldMeterDetails.setOldMeterNonTodReading(nonTodFinalReadingEditText.getText().toString());
							}
						} else {
							oldMeterDetails.setInstallationType(INSTALLATION_TYPE_TOD_METER);
							if (assessmentRequired) {
								oldMeterDetails.setAssessmentRequired("Y");
								// The TOD assessment path also copies the non-TOD field, whose row
								// is hidden while a TOD meter is selected.
								oldMeterDetails
										.setOldMeterNonTodAssessment(nonTodFinalReadingEditText.getText().toString());

								OldMeterTodAssessment oldMeterTodAssessment = new OldMeterTodAssessment();
								oldMeterTodAssessment.setAssessmentReason(selectedAssessmentReason);
								// For the three agency ids listed here, the assessed header values
								// are sent empty. For other agencies they come from the six TOD
								// fields, and a blank field gives an empty string.
								String agencyId = NewConnApplication.getAgencyId();
								if (agencyId != null
										&& (agencyId.trim().equalsIgnoreCase("2052")
												 || agencyId.trim().equalsIgnoreCase("2133")
												 || agencyId.trim().equalsIgnoreCase("2149"))) {
									oldMeterTodAssessment.setAssessedHeaderKVA("");
									oldMeterTodAssessment.setAssessedHeaderKVAH("");
									oldMeterTodAssessment.setAssessedHeaderKW("");
									oldMeterTodAssessment.setAssessedHeaderKWH("");
									oldMeterTodAssessment.setAssessedHeaderRKVAH("");
									oldMeterTodAssessment.setAssessedHeaderRKVAHLead("");

								}else{
									oldMeterTodAssessment.setAssessedHeaderKVA(""+todKwaReadingEditText.getText());
									oldMeterTodAssessment.setAssessedHeaderKVAH(""+todKwahReadingEditText.getText());
									oldMeterTodAssessment.setAssessedHeaderKW(""+todKwReadingEditText.getText());
									oldMeterTodAssessment.setAssessedHeaderKWH(""+todKwhReadingEditText.getText());
									oldMeterTodAssessment.setAssessedHeaderRKVAH(""+ todRkvahLagReadingEditText.getText());
									oldMeterTodAssessment.setAssessedHeaderRKVAHLead(""+todRkvahLeadReadingEditText.getText());
								}


								oldMeterDetails.setOldMeterTodAssessment(oldMeterTodAssessment);
							} else {
								oldMeterDetails.setAssessmentRequired("N");
								oldMeterDetails.setOldMeterNonTodReading(nonTodFinalReadingEditText.getText().toString());
								// Readings follow the same agency split as assessments. The three
								// listed ids also set agency type "AGENCY_WITHOUT_HEADER", while
								// other agencies get an empty type.
								OldMeterTodReading oldMeterTodReading = new OldMeterTodReading();
								
								String agencyId = NewConnApplication.getAgencyId();
								if (agencyId != null
										&& (agencyId.trim().equalsIgnoreCase("2052")
												|| agencyId.trim().equalsIgnoreCase("2133")
												|| agencyId.trim().equalsIgnoreCase("2149"))) {
									oldMeterTodReading.setHeaderReadingKVA("");
									oldMeterTodReading.setHeaderReadingKVAH("");
									oldMeterTodReading.setHeaderReadingKW("");
									oldMeterTodReading.setHeaderReadingKWH("");
									oldMeterTodReading.setHeaderReadingRKVAH("");
									oldMeterTodReading.setHeaderReadingRKVAHLead("");
									oldMeterDetails.setAgencyType("AGENCY_WITHOUT_HEADER");

								}else{
									oldMeterTodReading.setHeaderReadingKVA(""+todKwaReadingEditText.getText());
									oldMeterTodReading.setHeaderReadingKVAH(""+todKwahReadingEditText.getText());
									oldMeterTodReading.setHeaderReadingKW(""+todKwReadingEditText.getText());
									oldMeterTodReading.setHeaderReadingKWH(""+todKwhReadingEditText.getText());
									oldMeterTodReading.setHeaderReadingRKVAH(""+ todRkvahLagReadingEditText.getText());
									oldMeterTodReading.setHeaderReadingRKVAHLead(""+todRkvahLeadReadingEditText.getText());
									oldMeterDetails.setAgencyType("");
								}
								oldMeterDetails.setOldMeterTodReading(oldMeterTodReading);
							}
						}

						oldMeterDetails.setSection(selectedSection);

						// New meter and CT/PT details are replaced by fresh empty objects, so
						// anything stored in them before is dropped before sending.
						meterReplacementRequest.setOldMeterDetails(oldMeterDetails);
						meterReplacementRequest.setNewMeterDetails(new NewMeterDetails());
						meterReplacementRequest.setConnectionCTPTDetails(new ConnectionCTPTDetails());

						// The photo is optional; without one, an empty string is sent.
						if (oldMeterImageStringEncoded != null) {
							meterReplacementRequest.setOldMeterPhoto(oldMeterImageStringEncoded);
						} else
							meterReplacementRequest.setOldMeterPhoto("");
					}
					// These two values are set on every apply, before the path is chosen, so both
					// paths carry them.
					meterReplacementRequest.setNewMeterSerialNumber("");
					meterReplacementRequest.setNewMeterMaterialType("M");

					// Online, the callbacks run only after the server's reply, in onPostExecute.
					// Offline skips the server and passes the current request on at once.
					if (!isOfflineMode()) {
						CreateReplaceApplicationTask createReplaceApplicationTask = new CreateReplaceApplicationTask();
						createReplaceApplicationTask.setJsonRequestMeterReplacement(meterReplacementRequest);
						createReplaceApplicationTask.execute();
					} else {
						if (meterReplacementCallbacks != null) {
							applyForReplacementButton.setVisibility(View.VISIBLE);
							meterReplacementCallbacks.onMeterReplacementApplicationCreation(meterReplacementConsInfo,
									meterReplacementRequest, isOfflineMode());
						}
					}

				} else {
					Toast.makeText(getmActivity(), "Old Meter Data Is Missing...!", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * Returns formatted date in the form of 09-Dec-1986
	 * 
	 * @param day   - day of month
	 * @param month - month, 0 based
	 * @param year  - year
	 * @return the formatted date, or an empty string for an unknown month
	 */
	private String getFormattedDate(int day, int month, int year) {
		// The day is padded to two digits and the year is not: month 4 and day 3 give "03-May-"
		// followed by the plain year. An empty result leaves the button blank, which apply treats
		// as no date.
		switch (month) {
			case 0:
				return String.format("%02d", day) + "-Jan-" + String.format("%d", year);
			case 1:
				return String.format("%02d", day) + "-Feb-" + String.format("%d", year);
			case 2:
				return String.format("%02d", day) + "-Mar-" + String.format("%d", year);
			case 3:
				return String.format("%02d", day) + "-Apr-" + String.format("%d", year);
			case 4:
				return String.format("%02d", day) + "-May-" + String.format("%d", year);
			case 5:
				return String.format("%02d", day) + "-Jun-" + String.format("%d", year);
			case 6:
				return String.format("%02d", day) + "-Jul-" + String.format("%d", year);
			case 7:
				return String.format("%02d", day) + "-Aug-" + String.format("%d", year);
			case 8:
				return String.format("%02d", day) + "-Sep-" + String.format("%d", year);
			case 9:
				return String.format("%02d", day) + "-Oct-" + String.format("%d", year);
			case 10:
				return String.format("%02d", day) + "-Nov-" + String.format("%d", year);
			case 11:
				return String.format("%02d", day) + "-Dec-" + String.format("%d", year);
			default:
				return "";
		}
	}

	/**
	 * Returns true when the non-TOD final reading is more than four times the consumer's average
	 * consumption. It reads the edit text directly. A missing average, or text that does not parse
	 * as a number, returns false, so no warning is shown.
	 */
	private boolean checkAbnormalReading(String finalReading) {
		if (meterReplacementConsInfo != null && meterReplacementConsInfo.getConsumerInfo() != null
				&& (!TextUtils.isEmpty(meterReplacementConsInfo.getConsumerInfo().getAverageConsumption()))) {
			String avgConsumption = meterReplacementConsInfo.getConsumerInfo().getAverageConsumption().trim();
			String finalReadingValue = "" + nonTodFinalReadingEditText.getText();

			Double avgConsumptionValue = null, finalReadingD = null;
			try {
				avgConsumptionValue = Double.parseDouble(avgConsumption);
				finalReadingD = Double.parseDouble(finalReadingValue);
				// Average 100 gives a limit of 400: a reading of 400 is accepted and 400.5 is
				// flagged.
				Double doubleCheck = (avgConsumptionValue * 4);
				if (finalReadingD > doubleCheck)
					return true;
			} catch (Exception e) {
			}

		}
		return false;
	}

	/**
	 * Returns true when the non-TOD final reading is below the consumer's last reading. Equal
	 * readings pass; a missing last reading or text that does not parse returns false and lets
	 * apply continue.
	 */
	private boolean checkReverseReading(String finalReading) {
		if (meterReplacementConsInfo != null && meterReplacementConsInfo.getConsumerInfo() != null
				&& (!TextUtils.isEmpty(meterReplacementConsInfo.getConsumerInfo().getLastReading()))) {
			String lastReading = meterReplacementConsInfo.getConsumerInfo().getLastReading().trim();
			String finalReadingValue = "" + nonTodFinalReadingEditText.getText();

			Double lastReadingValue = null, finalReadingD = null;
			try {
				lastReadingValue = Double.parseDouble(lastReading);
				finalReadingD = Double.parseDouble(finalReadingValue);
				// With a last reading of 1200, a final reading of 1150 is flagged and 1200 is not.
				if (finalReadingD < lastReadingValue)
					return true;
			} catch (Exception e) {

			}

		}
		return false;
	}

	/**
	 * Relabels all seven reading labels between "Assessment Units" and "Final Reading", and clears
	 * the non-TOD field in both branches. The TOD fields keep their text.
	 */
	private void setAssessmentLayout(boolean assessmentRequired2) {
		if (assessmentRequired2) {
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
	 * Does nothing unless drop-down data was injected. Each spinner is filled in its own try
	 * block, so an exception such as a null master list is logged and only that spinner misses its
	 * adapter. Every list starts with the placeholder, so spinner positions are one higher than
	 * master-list indexes.
	 */
	private void fillSpinnerValues() {

		if (meterReplacementDropDownData != null) {

			try {
				// Meter sub types
				List<MeterTypeMaster> meterTypeList = meterReplacementDropDownData.getMeterTypeList();
				List<String> subMeterList = new ArrayList<String>();
				subMeterList.add("---- Select ----");
				for (MeterTypeMaster meterType : meterTypeList) {
					// Items are built as "code-description" so getSplitValue can recover the code;
					// a code containing a dash would be cut short there.
					subMeterList.add(meterType.getMeterTypeCode() + "-" + meterType.getMeterTypeDesc());
				}
				meterSubTypeAdapter = new CustomSpinnerAdapter(getmActivity(), subMeterList);
				meterSubTypeSpinner.setAdapter(meterSubTypeAdapter);
			} catch (Exception e) {
				Log.e("NEWCONN",TAG + " fillSpinnerValues()->Exception", e);
			}

			try {
				List<MeterTypePhaseMaster> meterTypePhaseMaster = meterReplacementDropDownData
						.getMeterTypePhaseMaster();
				List<String> meterPhaseList = new ArrayList<String>();
				meterPhaseList.add("---- Select ----");
				for (MeterTypePhaseMaster phaseMaster : meterTypePhaseMaster) {
					meterPhaseList.add(phaseMaster.getMeterPhaseID() + "-" + phaseMaster.getMeterPhaseDesc());
					if (selectedMeterPhase != null && selectedMeterPhase.equalsIgnoreCase(phaseMaster.getMeterPhaseID())) {
					}
				}
				meterPhaseAdapter = new CustomSpinnerAdapter(getmActivity(), meterPhaseList);
				meterPhaseSpinner.setAdapter(meterPhaseAdapter);

				// The three phase codes map to fixed positions 2, 3 and 1, which line up only when
				// the master list holds those phases at indexes 1 to 3 in that order. A matched
				// phase locks the spinner; any other phase leaves it open on the placeholder.
				if ((selectedMeterPhase) != null && selectedMeterPhase.trim().equalsIgnoreCase("15")) {
					meterPhaseSpinner.setSelection(2);
					meterPhaseSpinner.setEnabled(false);
				} else if (selectedMeterPhase != null && selectedMeterPhase.trim().equalsIgnoreCase("16")) {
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
				Log.e("NEWCONN",TAG + " fillSpinnerValues()->Exception", e);
			}

			try {
				List<String> ownershipList = new ArrayList<String>();
				ownershipList.add("---- Select ----");
				// Ownership options are fixed here rather than taken from the drop-down data.
				ownershipList.add("1-Utility");
				ownershipList.add("2-Consumer");
				ownershipAdapter = new CustomSpinnerAdapter(getmActivity(), ownershipList);
				ownershipSpinner.setAdapter(ownershipAdapter);
			} catch (Exception e) {
				Log.e("NEWCONN",TAG + " fillSpinnerValues()->Exception", e);
			}

			try {
				// Fill section master

				List<SectionListMaster> sectionMasterList = meterReplacementDropDownData.getSectionMasterList();
				List<String> sectionMasterStringList = new ArrayList<String>();
				sectionMasterStringList.add("---- Select ----");
				for (SectionListMaster sec : sectionMasterList) {
					// Only sections whose bu code equals the consumer's trimmed bill unit are
					// listed. If the consumer info is missing, the exception is caught, the
					// section spinner gets no adapter and apply stops at the section check.
					if (sec != null && sec.getBuCode().equals(meterReplacementConsInfo.getConsumerInfo().getBillUnit().trim()))
						sectionMasterStringList.add(sec.getSectionId() + "-" + sec.getSectionName());
				}
				sectionAdapter = new CustomSpinnerAdapter(getmActivity(), sectionMasterStringList);
				sectionSpinner.setAdapter(sectionAdapter);
			} catch (Exception e) {
				Log.e("NEWCONN",TAG + " fillSpinnerValues()->Exception", e);
			}

			try {
				// Reason for replacement
				List<MeterReplacementReasonMaster> meterReplacementReasonList = meterReplacementDropDownData
						.getMeterReplacementReasonList();
				List<String> replacementReasonList = new ArrayList<String>();
				replacementReasonList.add("---- Select ----");
				for (MeterReplacementReasonMaster reason : meterReplacementReasonList) {
					replacementReasonList.add(reason.getReasonCode() + "-" + reason.getReasonDesc());
				}
				replacementReasonAdapter = new CustomSpinnerAdapter(getmActivity(), replacementReasonList);
				replacementReasonSpinner.setAdapter(replacementReasonAdapter);
			} catch (Exception e) {
				Log.e("NEWCONN",TAG + " fillSpinnerValues()->Exception", e);
			}

			try {
				// Installation type
				List<String> installationTypeList = new ArrayList<String>();
				installationTypeList.add("---- Select ----");
				installationTypeList.add(INSTALLATION_TYPE_NON_TOD_METER + "-Non TOD Meter");
				installationTypeList.add(INSTALLATION_TYPE_TOD_METER + "-TOD Meter");
				installationTypeAdapter = new CustomSpinnerAdapter(getmActivity(), installationTypeList);
				installationTypeSpinner.setAdapter(installationTypeAdapter);

				// A preselected type locks the spinner on that type, so the reading layouts and
				// validation follow the old meter's type.
				installationTypeSpinner.setSelection(0);
				if (selectedInstallationType != null && selectedInstallationType.equalsIgnoreCase(INSTALLATION_TYPE_NON_TOD_METER)) {
					installationTypeSpinner.setSelection(1);
					installationTypeSpinner.setEnabled(false);
				} else if (selectedInstallationType != null && selectedInstallationType.equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER)) {
					installationTypeSpinner.setSelection(2);
					installationTypeSpinner.setEnabled(false);
				} else {
					installationTypeSpinner.setSelection(0);
					installationTypeSpinner.setEnabled(true);
				}

			} catch (Exception e) {
				Log.e("NEWCONN",TAG + " fillSpinnerValues()->Exception", e);
			}

			try {
				// assessment reason master
				List<TodAssessmentReason> assessmentReasonList = meterReplacementDropDownData
						.getTodAssessmentReasonList();
				List<String> assessmentReasons = new ArrayList<String>();
				assessmentReasons.add("---- Select ----");
				for (TodAssessmentReason reason : assessmentReasonList) {
					assessmentReasons.add(reason.getReasonCode() + "-" + reason.getReasonDescription());
				}
				assessmentReasonAdapter = new CustomSpinnerAdapter(getmActivity(), assessmentReasons);
				assessmentReasonSpinner.setAdapter(assessmentReasonAdapter);
			} catch (Exception e) {
				Log.e("NEWCONN",TAG + " fillSpinnerValues()->Exception", e);
			}
		}
	}

	/**
	 * Returns the text before the first dash, trimmed, so "71-TOD Meter" gives "71". Text without
	 * a dash comes back trimmed. Empty input, or text like "12-" whose split yields a single part,
	 * returns "".
	 */
	private String getSplitValue(String originalString) {
		String splitString;
		if (!TextUtils.isEmpty(originalString)) {
			if (originalString.contains("-")) {
				String[] split = originalString.split("-");
				if (split != null && split.length > 1) {
					splitString = split[0].trim();
					return splitString;
				}
			} else {
				return originalString.trim();
			}
		}
		return "";
	}

	public boolean isMeterWithinGuarantee() {
		return meterWithinGuarantee;
	}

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

	public void setAssessmentRequired(boolean assessmentRequired) {
		this.assessmentRequired = assessmentRequired;
	}

	public MeterReplacementDropDownData getMeterReplacementDropDownData() {
		return meterReplacementDropDownData;
	}

	public void setMeterReplacementDropDownData(MeterReplacementDropDownData meterReplacementDropDownData) {
		this.meterReplacementDropDownData = meterReplacementDropDownData;
	}

	public IMeterReplacementCallbacks getMeterReplacementCallbacks() {
		return meterReplacementCallbacks;
	}

	public void setMeterReplacementCallbacks(IMeterReplacementCallbacks meterReplacementCallbacks) {
		this.meterReplacementCallbacks = meterReplacementCallbacks;
	}

	public MeterReplacementConsInfo getMeterReplacementConsInfo() {
		return meterReplacementConsInfo;
	}

	public void setMeterReplacementConsInfo(MeterReplacementConsInfo meterReplacementConsInfo) {
		this.meterReplacementConsInfo = meterReplacementConsInfo;
	}

	public JsonRequestMeterReplacement getMeterReplacementRequest() {
		return meterReplacementRequest;
	}

	/**
	 * Must be set before the view is created for preselection to work; the apply listener later
	 * changes this same object and hands it on.
	 */
	public void setMeterReplacementRequest(JsonRequestMeterReplacement meterReplacementRequest) {
		this.meterReplacementRequest = meterReplacementRequest;
	}

	public boolean isOfflineMode() {
		return offlineMode;
	}

	/**
	 * The button label follows this flag only if it is set before the view is created; the apply
	 * listener reads it again at click time.
	 */
	public void setOfflineMode(boolean offlineMode) {
		this.offlineMode = offlineMode;
	}
	/**
	 * Requires the view to exist. A null bitmap is ignored and keeps the previous image.
	 */
	public void setOldMeterPhotoImageView(Bitmap thisImage) {
		if (thisImage != null) {
			oldMeterPhotoImageView.setImageBitmap(thisImage);
		}
	}
	/**
	 * Null is ignored, so an earlier photo stays in place until a new one is set.
	 */
	public void setOldMeterImageStringEncoded(String oldMeterImageStringEncoded) {
		if(oldMeterImageStringEncoded!=null) {
			this.oldMeterImageStringEncoded = oldMeterImageStringEncoded;
		}
	}
	/**
	 * Requires the view to exist, since the button is looked up in initComponent.
	 */
	public void setTakePhotoButtonVisibility(int visibility) {
		oldMeterTakePhotoButton.setVisibility(visibility);
	}
	/**
	 * Posts the request to the server in the background under a progress dialog. On the main
	 * thread it then reads the returned status to show a message or continue through the
	 * callbacks.
	 */
	private class CreateReplaceApplicationTask extends AsyncTask<String, String, JsonRequestMeterReplacement> {

		private MahaEmpProgressDialog dialog;
		private JsonRequestMeterReplacement jsonRequestMeterReplacement;

		public JsonRequestMeterReplacement getJsonRequestMeterReplacement() {
			return jsonRequestMeterReplacement;
		}

		public void setJsonRequestMeterReplacement(JsonRequestMeterReplacement jsonRequestMeterReplacement) {
			this.jsonRequestMeterReplacement = jsonRequestMeterReplacement;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is built on the injected activity, which must still be set when the task
			// starts.
			dialog = MahaEmpProgressDialog.createDialog(getmActivity(), R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected JsonRequestMeterReplacement doInBackground(String... params) {

			// The whole request is serialized with Gson and sent under the single form key
			// "request". postApplicationDetails turns the reply into a request object, and a null
			// result is reported as a server error.
			Map<String, String> nameValuePairs = new HashMap<String, String>();
			String json = new Gson().toJson(jsonRequestMeterReplacement);
			nameValuePairs.put("request", json);
			String serveUrl = "https://mobileapp.utility.example/NewConn/V12/MeterReplacement/CreateReplaceApplication";
			JsonRequestMeterReplacement jsonMtrReplRequest = HttpHandler.postApplicationDetails(serveUrl,
					nameValuePairs);
			return jsonMtrReplRequest;
		}

		@Override
		protected void onPostExecute(JsonRequestMeterReplacement request) {
			super.onPostExecute(request);
			try {
				// Dismiss errors are ignored, for example when the window has already gone.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (final Exception e) {
			}

			if (request != null) {
				// The returned application number is copied into the fragment's request before the
				// status checks, so the callbacks receive it.
				applicationnumber = request.getApplicationNumber();
				meterReplacementRequest.setApplicationNumber(applicationnumber);
				// Statuses are matched exactly and case-sensitively.
				if ((request.getApplicationStatus() != null)
						&& request.getApplicationStatus().equals("Replacement Submitted")) {

					// A submitted status that already carries a new meter serial means an
					// application is pending, so only the alert shows and the callbacks are not
					// called. A submitted status without a serial proceeds to the callbacks.
					if (request.getNewMeterDetails() != null && request.getNewMeterDetails().getSerailNumber() != null) {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(getmActivity());

						// Setting Dialog Title
						alertDialog.setTitle("Application Details");
						alertDialog.setMessage(
								"Application for this meter is already pending with application number: " + applicationnumber);
						alertDialog.setCancelable(false);
						alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {

							}
						});

						// Showing Alert Message
						alertDialog.show();
					} else {
						if (meterReplacementCallbacks != null) {
							applyForReplacementButton.setVisibility(View.VISIBLE);
							meterReplacementCallbacks.onMeterReplacementApplicationCreation(meterReplacementConsInfo,
									meterReplacementRequest, isOfflineMode());
						}
					}

				} else if ((request.getApplicationStatus() != null)
						&& request.getApplicationStatus().equals("Replacement Approved")) {
					Toast.makeText(getmActivity(),
							"The Meter Replacement is already approved for this consumer with application number: "
									+ applicationnumber,
							Toast.LENGTH_LONG).show();
				} else if ((request.getApplicationStatus() != null)
						&& request.getApplicationStatus().equals("Replacement Rejected")) {
					Toast.makeText(getmActivity(), "The Meter Replacement is rejected for this consumer.",
							Toast.LENGTH_LONG).show();
				} else if (TextUtils.isEmpty(request.getMessage())) {
					Toast.makeText(getmActivity(), "The Meter Replacement Application Not Created.", Toast.LENGTH_LONG)
							.show();
				} else {
					Toast.makeText(getmActivity(), request.getMessage(), Toast.LENGTH_LONG).show();
				}

			} else {
				Toast.makeText(getmActivity(), "Server Error", Toast.LENGTH_LONG).show();
			}

		}

	}
}
