/*
 * Drives the technical-feasibility form for a non-solar new-connection application. It shows
 * either the LT section (billing unit, DTC, dedicated flag) or the HT section (substation, feeder)
 * based on the consumer's category, and fills each autocomplete from the ITechFeasibilityCallbacks
 * list methods. Text watchers and list picks share the IS_*_CUSTOM_TEXT_ADDED flags: any edit sets
 * a flag, and choosing a list entry clears it. On submit, onSubmitButtonClick validates the
 * location, those flags, the network and the mandatory fields in a fixed order. It then serializes
 * an NcTechFeasibilityParams to JSON under "requestParams" and starts SubmitTechFeasibilityTask.
 */
package com.ralrelio.newconn.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.CustomSpinnerAdapter;
import com.ralrelio.newconn.dto.BU;
import com.ralrelio.newconn.dto.Consumer;
import com.ralrelio.newconn.dto.NcTechFeasibilityParams;
import com.ralrelio.newconn.httpdto.applnResHTTP;
import com.ralrelio.newconn.interfaces.ITechFeasibilityCallbacks;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Most state this fragment reads (applicationResponse, latitude, longitude, isLT, isNewDTCAdded,
 * the custom-text flags, PD and augmentation answers) is inherited from
 * TechFeasibilityBaseFragment and is only read or written here.
 */
public class NcNonSolarTechnicalFeasibility extends TechFeasibilityBaseFragment implements
		ITechFeasibilityCallbacks {

	/**
	 * Prefix for the Log.e calls in the list-populate callbacks, so their output can be filtered
	 * by this class.
	 */
	private static final String TAG = " NcNonSolarTechnicalFeasibility - ";

	/**
	 * Holds the most recent location-unavailable or augmentation-reason dialog; the other dialogs
	 * are shown without being kept.
	 */
	private CustomDialog dialog;

	private ArrayAdapter<String> billingUnitAutoCompleteAdapter;
	private AutoCompleteTextView billingUnitAutoCompleteTextView;
	private EditText distanceFromLtLineEditText;
	private EditText distanceFromHtLineEditText;
	private RelativeLayout primaryParametersLayout;
	private RelativeLayout htConsumersParametersLayout;
	private AutoCompleteTextView substationAutoCompleteTextView;
	private ArrayAdapter<String> substationAutoCompleteAdapter;
	private AutoCompleteTextView feederAutoCompleteTextView;
	private ArrayAdapter<String> feederAutoCompleteAdapter;
	private RelativeLayout ltConsumersParametersLayout;
	private AutoCompleteTextView dtcAutoCompleteTextView;
	private ArrayAdapter<String> dtcAutoCompleteAdapter;
	private Spinner isDedicatedDtcSpinner;
	private CustomSpinnerAdapter isDedicatedSpinnerAdapter;
	private TextView percentVrTextView;
	private EditText percentVrValueEditText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.non_solar_application_technical_feasibility,
				container, false);

		// initComponent is skipped if inflation yields no view, but the callbacks assignment and
		// location updates below still run.
		if (rootView != null) {
			initComponent();
		}

		// Stores this fragment as the callbacks object, so the ITechFeasibilityCallbacks methods
		// below belong to it.
		callbacks = this;
		// Fetch current location
		startLocationUpdates();

		return rootView;
	}

	private void initComponent() {
		// A new map is created on every initComponent; onSubmitButtonClick later puts the JSON
		// payload in it under "requestParams".
		requestParameters = new HashMap<String, String>();

		// Without a consumer detail, none of the category or submit logic can work, so the host
		// activity is closed and no views are bound.
		if (null == applicationResponse
				|| applicationResponse.getConsumerDetail() == null) {
			getActivity().finish();
			return;
		}

		remarkMandatorySymbol = (TextView) rootView.findViewById(R.id.start10);
		distanceFromLtLineEditText = (EditText) rootView
				.findViewById(R.id.tech_feas_dist_from_lt_line_edittext);
		distanceFromHtLineEditText = (EditText) rootView
				.findViewById(R.id.tech_feas_dist_from_ht_line_edittext);
		primaryParametersLayout = (RelativeLayout) rootView
				.findViewById(R.id.primary_parameters);
		htConsumersParametersLayout = (RelativeLayout) rootView
				.findViewById(R.id.ht_consumers_params);
		substationAutoCompleteTextView = (AutoCompleteTextView) rootView
				.findViewById(R.id.tech_feas_sub_station_actextview);
		feederAutoCompleteTextView = (AutoCompleteTextView) rootView
				.findViewById(R.id.tech_feas_feeder_code_actextview);
		ltConsumersParametersLayout = (RelativeLayout) rootView
				.findViewById(R.id.lt_consumers_params);
		billingUnitAutoCompleteTextView = (AutoCompleteTextView) rootView
				.findViewById(R.id.tech_feas_bu_actextview);
		dtcAutoCompleteTextView = (AutoCompleteTextView) rootView
				.findViewById(R.id.tech_feas_dtc_actextview);

		isDedicatedDtcSpinner = (Spinner) rootView
				.findViewById(R.id.tech_feas_is_dedicated_spinner);

		// Dropdowns span the full display width so that long list entries are not cut off.
		isDedicatedDtcSpinner.setDropDownWidth(AppConfig
				.getDisplaySize(getActivity()).x);
		List<String> isDedicatedList = AppConfig
				.getIsDedicatedList(getActivity());
		isDedicatedSpinnerAdapter = new CustomSpinnerAdapter(getActivity(),
				isDedicatedList);
		isDedicatedDtcSpinner.setAdapter(isDedicatedSpinnerAdapter);
		// Position 0 counts as "nothing chosen"; in the LT path, submit refuses to continue while
		// the spinner still sits there.
		isDedicatedDtcSpinner.setSelection(0);

		percentVrTextView = (TextView) rootView
				.findViewById(R.id.tech_feas_percent_VR_textview);
		percentVrValueEditText = (EditText) rootView
				.findViewById(R.id.tech_feas_percent_VR_edittext);

		lattitudeValueTextView = (TextView) rootView
				.findViewById(R.id.latitude_value_textview);
		longitudeValueTextView = (TextView) rootView
				.findViewById(R.id.longitude_value_textview);

		remarksLayout = (RelativeLayout) rootView
				.findViewById(R.id.tech_feas_remarks_layout);
		remarksEditText = (EditText) rootView
				.findViewById(R.id.tech_feas_remark_value_edittext);

		submitButton = (Button) rootView
				.findViewById(R.id.save_tech_feas_data_button);
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onSubmitButtonClick();
			}
		});

		// The category layout runs first: it chooses LT or HT and sets the isfeasible, reject and
		// date defaults that submit reads. The four autocomplete listener setups follow.
		setupConsumerCategoryLayout();
		billingUnitAutoCompleteTextViewSetup();
		dtcAutoCompleteTextViewSetup();
		substationAutoCompleteTextViewSetup();
		feederAutoCompleteTextViewSetup();
	}

	private void feederAutoCompleteTextViewSetup() {
		feederAutoCompleteTextView.setDropDownWidth(AppConfig.getDisplaySize(
				getBaseActivity()).x);

		feederAutoCompleteTextView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The item-click listener runs after the picked text has been written in,
						// which has already fired the watcher. Clearing the flag here means a
						// picked entry counts as chosen, not typed.
						hideKeyboard(view, getBaseActivity());
						IS_FED_CUSTOM_TEXT_ADDED = false;
						// Moves the cursor to the start so the leading code of a long "code -
						// name" entry stays visible.
						feederAutoCompleteTextView.setSelection(0);
					}
				});

		feederAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				feederAutoCompleteTextView.showDropDown();
			}
		});

		feederAutoCompleteTextView
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						feederAutoCompleteTextView.showDropDown();
					}
				});

		feederAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any keystroke marks the feeder as free text, which blocks submit until an entry
				// is picked again.
				IS_FED_CUSTOM_TEXT_ADDED = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Picking a substation resets the feeder list and requests feeders for the picked code.
	 */
	private void substationAutoCompleteTextViewSetup() {
		substationAutoCompleteTextView.setDropDownWidth(AppConfig
				.getDisplaySize(getBaseActivity()).x);

		substationAutoCompleteTextView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						hideKeyboard(view, getBaseActivity());
						IS_SS_CUSTOM_TEXT_ADDED = false;
						substationAutoCompleteTextView.setSelection(0);

						// Clearing the feeder text fires the feeder watcher and sets
						// IS_FED_CUSTOM_TEXT_ADDED. The user must therefore pick a feeder again
						// after any substation change.
						feederAutoCompleteAdapter = null;
						feederAutoCompleteTextView.setText("");

						feederAutoCompleteAdapter = new ArrayAdapter<String>(
								getActivity(),
								R.layout.autotextview_spinner_item,
								new ArrayList<String>());
						feederAutoCompleteAdapter.setNotifyOnChange(true);
						feederAutoCompleteTextView
								.setAdapter(feederAutoCompleteAdapter);
						feederAutoCompleteAdapter.clear();

						if (!TextUtils.isEmpty(substationAutoCompleteTextView
								.getText())) {
							String substationToBeQueried = substationAutoCompleteTextView
									.getText().toString();
							// Keeps only the part before the first hyphen, trimmed; e.g. "123456 -
							// NORTH" queries "123456".
							substationToBeQueried = substationToBeQueried
									.split("-")[0].trim();
							populateSubstationFeederList(substationToBeQueried);
						}
					}
				});

		substationAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				substationAutoCompleteTextView.showDropDown();
			}
		});

		substationAutoCompleteTextView
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						substationAutoCompleteTextView.showDropDown();
					}
				});

		substationAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				IS_SS_CUSTOM_TEXT_ADDED = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void dtcAutoCompleteTextViewSetup() {
		dtcAutoCompleteTextView.setDropDownWidth(AppConfig
				.getDisplaySize(getActivity()).x);

		dtcAutoCompleteTextView
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						// The dropdown is opened on gaining focus and closed on losing it, so a
						// list stays open only for the focused field.
						if (hasFocus) {
							dtcAutoCompleteTextView.showDropDown();
						} else {
							dtcAutoCompleteTextView.dismissDropDown();
						}
					}
				});

		dtcAutoCompleteTextView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						hideKeyboard(view, getBaseActivity());
						IS_DTC_CUSTOM_TEXT_ADDED = false;
						dtcAutoCompleteTextView.setSelection(0);
						// Asks the user to confirm the picked DTC. The code-and-name text replaces
						// $DTC_CODE_NAME$ in the message, and choosing "No" clears the DTC field
						// again.
						new CustomDialog(
								getBaseActivity(),
								getResources()
										.getString(
												R.string.dialog_text_tech_feas_dtc_select_confirmation)
										.replace(
												"$DTC_CODE_NAME$",
												dtcAutoCompleteTextView.getText()
														.toString()),
								getResources().getString(
										R.string.dialog_btn_no),
								getResources()
										.getString(R.string.dialog_btn_yes),
								CustomDialog.DIALOG_FORMAT_DTC_SELECT_CONFIRMATION).show();
						// The watcher made the remark marker visible when the picked text was
						// written in; a list pick hides it again because no remark is required.
						remarkMandatorySymbol.setVisibility(View.GONE);
					}
				});

		dtcAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				IS_DTC_CUSTOM_TEXT_ADDED = true;
				// Any typed DTC text shows the remark marker as mandatory. Submit itself requires
				// a remark only when isNewDTCAdded is set.
				remarkMandatorySymbol.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void billingUnitAutoCompleteTextViewSetup() {
		billingUnitAutoCompleteTextView.setDropDownWidth(AppConfig
				.getDisplaySize(getActivity()).x);

		billingUnitAutoCompleteTextView
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						if (hasFocus) {
							billingUnitAutoCompleteTextView.showDropDown();
						} else {
							billingUnitAutoCompleteTextView.dismissDropDown();
						}
					}
				});

		billingUnitAutoCompleteTextView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						hideKeyboard(view, getBaseActivity());

						IS_BU_CUSTOM_TEXT_ADDED = false;

						// The DTC list is requested from the billing unit only while no BU-DTC
						// list is held yet; later picks leave the existing list in place.
						if (null == billingUnitDtcStringList) {
							// The BU code is the first four characters of the picked text; e.g.
							// "1234 - CITY" gives "1234". A shorter text would make substring
							// throw.
							setupAccessibleDtc(new BU(
									billingUnitAutoCompleteTextView.getText()
											.toString().substring(0, 4), ""));
						}
						billingUnitAutoCompleteTextView.setSelection(0);
					}

				});

		billingUnitAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				IS_BU_CUSTOM_TEXT_ADDED = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void setupConsumerCategoryLayout() {
		// Defaults sent with every submission: feasible ("1") and not rejected from the app ("N").
		isfeasible = "1";
		rejectApplicationFromMobileApp = "N";

		techFeasibilityDate = getTechFeasibilityDate();

		// LT consumers get the DTC-based section and the billing-unit list. All others are treated
		// as HT and get the substation/feeder section.
		if (isLTConsumer(applicationResponse.getConsumerDetail())) {
			isLT = true;
			percentVrTextView.setText(R.string.tech_feas_percent_vr_lt);
			htConsumersParametersLayout.setVisibility(View.GONE);
			ltConsumersParametersLayout.setVisibility(View.VISIBLE);
			setupAccessibleBillingUnits();
			return;
		}
		isLT = false;
		percentVrTextView.setText(R.string.tech_feas_percent_vr_ht);
		htConsumersParametersLayout.setVisibility(View.VISIBLE);
		ltConsumersParametersLayout.setVisibility(View.GONE);
		setupAccessibleFeeders();
	}

	@Override
	protected void onSubmitButtonClick() {
		// A coordinate of exactly 0 is taken to mean no fix has arrived yet, so a real position on
		// the equator or prime meridian would also be refused.
		if (latitude == 0d || longitude == 0d) {
			dialog = new CustomDialog(
					getBaseActivity(),
					getResources()
							.getString(
									R.string.dialog_text_tech_feas_location_not_unavailable),
					getResources()
							.getString(R.string.dialog_btn_yes),
					CustomDialog.DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE);
			dialog.show();
			return;
		} else if (IS_BU_CUSTOM_TEXT_ADDED) {
			// Each free-text check must pass before the next runs, so only the first problem is
			// reported per tap.
			new CustomDialog(
					getBaseActivity(),
					getResources()
							.getString(
									R.string.dialog_text_tech_feas_bu_text_changed),
					getResources()
							.getString(R.string.dialog_btn_ok),
					CustomDialog.DIALOG_FORMAT_INVALID_DETAILS).show();
			return;
		} else if (IS_SS_CUSTOM_TEXT_ADDED) {
			new CustomDialog(
					getBaseActivity(),
					getResources()
							.getString(
									R.string.dialog_text_tech_feas_ss_text_changed),
					getResources()
							.getString(R.string.dialog_btn_ok),
					CustomDialog.DIALOG_FORMAT_INVALID_DETAILS).show();
			return;
		} else if (IS_FED_CUSTOM_TEXT_ADDED) {
			new CustomDialog(
					getBaseActivity(),
					getResources()
							.getString(
									R.string.dialog_text_tech_feas_fed_text_changed),
					getResources()
							.getString(R.string.dialog_btn_ok),
					CustomDialog.DIALOG_FORMAT_INVALID_DETAILS).show();
			return;
		} else if (isLT && isNewDTCAdded
				&& dtcAutoCompleteTextView.getText().toString().trim().length() != 7) {
			// A new DTC in the LT path must be exactly seven characters after trimming; e.g.
			// "ABC1234" passes and "ABC123" shows this dialog.
			new CustomDialog(
					getBaseActivity(),
					getResources()
							.getString(
									R.string.dialog_text_tech_feas_dtc_custom_not_valid),
					getResources()
							.getString(R.string.dialog_btn_ok),
					CustomDialog.DIALOG_FORMAT_INVALID_DETAILS).show();
			return;
		} else if (!Utils.isNetworkAvailable(getBaseActivity())
				|| !Utils.isDataAvailable(getBaseActivity())) {
			// The network is checked only after the local input checks, so input problems are
			// reported even while offline.
			Toast.makeText(getActivity(), R.string.toast_internet_unavailable,
					Toast.LENGTH_SHORT).show();
			return;
		} else if (!TextUtils.isEmpty(isSysAugReqd)
				&& isSysAugReqd.trim().equalsIgnoreCase("2")
				&& TextUtils.isEmpty(systemAugmentationReason)) {
			// Answer "2" to the augmentation question requires a reason; with any other answer, or
			// none, the reason is not needed.
			dialog = new CustomDialog(
					getBaseActivity(),
					getResources()
							.getString(
									R.string.dialog_text_tech_feas_select_augmentation_reason),
					getResources()
							.getString(R.string.dialog_btn_ok),
					CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS);
			dialog.show();
			return;
		} else if (isLT) {

			// In the LT path, billing unit, DTC and %VR must be non-empty, and the dedicated
			// spinner must be off its placeholder.
			if (TextUtils.isEmpty(billingUnitAutoCompleteTextView.getText()
					.toString())
					|| TextUtils.isEmpty(dtcAutoCompleteTextView.getText()
							.toString())
					|| TextUtils.isEmpty(percentVrValueEditText.getText()
							.toString())
					|| isDedicatedDtcSpinner.getSelectedItemPosition() == 0) {

				new CustomDialog(
						getActivity(),
						getResources()
								.getString(
										R.string.dialog_text_tech_feas_enter_mandatory_details),
						getResources()
								.getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS).show();
				return;
			}
		} else if (!isLT) {
			// In the HT path, substation, feeder and %VR must be non-empty; the billing-unit, DTC
			// and dedicated fields are not checked.
			if (TextUtils.isEmpty(substationAutoCompleteTextView.getText()
					.toString())
					|| TextUtils.isEmpty(feederAutoCompleteTextView.getText()
							.toString())
					|| TextUtils.isEmpty(percentVrValueEditText.getText()
							.toString())) {

				new CustomDialog(
						getActivity(),
						getResources()
								.getString(
										R.string.dialog_text_tech_feas_enter_mandatory_details),
						getResources()
								.getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS).show();
				return;
			}
		}

		// A remark is mandatory for a new LT DTC; this check runs after the mandatory-field checks
		// above.
		if (isLT && isNewDTCAdded
				&& TextUtils.isEmpty(remarksEditText.getText().toString())) {
			new CustomDialog(
					getActivity(),
					getResources()
							.getString(
									R.string.dialog_text_tech_feas_enter_mandatory_details),
					getResources()
							.getString(R.string.dialog_btn_ok),
					CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS).show();
			return;
		}

		Consumer consumer = applicationResponse.getConsumerDetail();

		NcTechFeasibilityParams params = new NcTechFeasibilityParams();
		// The application number and billing unit are trimmed without a null check, so the
		// consumer record must carry both.
		params.setIsSolarConsumer("NO");
		params.setApplicationNumber(consumer.getApplicationID().trim());
		if (!TextUtils.isEmpty(consumer.getConsumerNumber())) {
			params.setConsumerNumber(consumer.getConsumerNumber().trim());
		} else {
			params.setConsumerNumber("");
		}
		params.setBillingUnit(consumer.getBillingUnit().trim());
		params.setCategoryId(consumer.getCategoryID());
		// The login is read from the "username" key of the "preference_login" preferences.
		params.setLogin(AppConfig.getStringFromPreferences(getActivity(),
				"preference_login", "username"));

		// No scheme code for Non Solar applications
		params.setSolarSchemeCode("");

		// The network and percentage fields below are filled only when PD is "N", or when PD is
		// "Y" and arrears are "N". In every other case they stay unset in the payload.
		if (isPDInPremises.equalsIgnoreCase("N")
				|| (isPDInPremises.equalsIgnoreCase("Y") && areArrearsInPremises
						.equalsIgnoreCase("N"))) {
			params.setSystemAugmentationRequest(isSysAugReqd);

			if (isLT) {
				// Sends only the seven-character DTC code; e.g. "ABC1234 - MAIN ROAD" becomes
				// "ABC1234", while shorter text is sent whole.
				if (dtcAutoCompleteTextView.getText().toString().trim().length() > 6) {
					params.setDtc(dtcAutoCompleteTextView.getText()
							.toString().trim().substring(0, 7));
				} else {
					params.setDtc(dtcAutoCompleteTextView.getText()
							.toString().trim());
				}

				// Maps the displayed spinner text to its code through AppConfig's map, so the list
				// entries and the map keys must match.
				params.setIsDedicated(AppConfig
						.getIsDedicatedCodeMap()
						.get(isDedicatedDtcSpinner.getSelectedItem()));
			} else {
				// Sends only the six-character substation code; e.g. "123456 - NORTH" becomes
				// "123456", while shorter text is sent as is.
				if (substationAutoCompleteTextView.getText().toString().trim().length() > 5) {
					params.setSubStation(substationAutoCompleteTextView
							.getText().toString().trim().substring(0, 6));
				} else {
					params.setSubStation(substationAutoCompleteTextView
							.getText().toString().trim());
				}

				// Sends only the first three characters as the feeder code; e.g. "F01 - EAST"
				// becomes "F01".
				if (feederAutoCompleteTextView.getText().toString().trim().length() > 2) {
				params.setFeeder(feederAutoCompleteTextView.getText()
						.toString().trim().substring(0, 3));
				} else {
					params.setFeeder(feederAutoCompleteTextView.getText()
							.toString().trim());
				}
			}

			// %VR is sent as typed and trimmed; it is checked only for being non-empty, not for
			// being a number.
			params.setPercentVr(percentVrValueEditText.getText()
					.toString().trim());

			// isNewDTCAdded is switched on only by the right button of a
			// DIALOG_FORMAT_CUSTOM_DTC_SELECTED dialog.
			if (isNewDTCAdded) {
				params.setIsNewDtc("Y");
			} else {
				params.setIsNewDtc("N");
			}

			// Application date
			if (!TextUtils.isEmpty(consumer.getApplicationDate())) {
				// Keeps the text before the first space, dropping any time part; e.g. "D T" gives
				// "D".
				String applnDate[] = consumer.getApplicationDate().split(
						" ");
				if (null != applnDate) {
					params.setDate(applnDate[0]);
				}
			} else {
				// Set current date if Application Date not available
				String currentDate[] = techFeasibilityDate.split(" ");
				params.setDate(currentDate[0]);
			}

			// An empty or blank remark is replaced with "DEFAULT REMARK" so the field is never
			// sent empty.
			if (TextUtils.isEmpty(remarksEditText.getText().toString()
					.trim())) {
				params.setRemark("DEFAULT REMARK");
			} else {
				params.setRemark(remarksEditText.getText().toString()
						.trim());
			}
		}

		// Coordinates come from the displayed text set in onLocationChanged, not from the
		// latitude/longitude fields checked above.
		params.setLatitude(lattitudeValueTextView.getText().toString()
				.trim());
		params.setLongitude(longitudeValueTextView.getText().toString()
				.trim());
		// Solar capacity and generation values are fixed to "0" or "" because this form is for
		// non-solar applications.
		params.setDtcReCapacityExistingCons("0");
		params.setTotalSolarConsExistingCons("0");
		params.setDtcReCapacityPipelineCons("0");
		params.setTotalSolarConsPipelineCons("0");
		params.setReGenSanctionDate("");

		params.setIsPd(isPDInPremises);

		// Sends "NO" when the arrears answer is null or empty.
		if (!TextUtils.isEmpty(areArrearsInPremises)) {
			params.setAreArrears(areArrearsInPremises);
		} else {
			params.setAreArrears("NO");
		}

		params.setTechFeasibility(isfeasible);
		// Reject Application From Mobile App = N
		params.setRejectApplicationFromMobileApp(rejectApplicationFromMobileApp);
		params.setAgencyPresentForTechFeasibility("");

		// Distances are optional and are sent untrimmed, or as "" when left empty.
		params.setDistanceFromLtLine(TextUtils.isEmpty(distanceFromLtLineEditText.getText()) ? "" : distanceFromLtLineEditText
				.getText().toString());
		params.setDistanceFromHtLine(TextUtils.isEmpty(distanceFromHtLineEditText.getText()) ? "" : distanceFromHtLineEditText.getText().toString());

		params.setDistanceFromSourceOfWater("");

		// System Augmentation Requirement
		if (!TextUtils.isEmpty(isSysAugReqd)) {
		// This runs whatever the PD and arrears answers are, so it replaces the augmentation value
		// set inside the block above, with "" when there is no answer.
		params.setSystemAugmentationRequest(isSysAugReqd);
		} else {
			params.setSystemAugmentationRequest("");
		}
		// The reason is sent only together with answer "2" and is "" otherwise, matching the
		// validation rule above.
		if (!TextUtils.isEmpty(isSysAugReqd)
				&& !TextUtils.isEmpty(systemAugmentationReason)
				&& isSysAugReqd.trim().equalsIgnoreCase("2")) {
			params.setAugmentationReason(systemAugmentationReason);
		} else {
			params.setAugmentationReason("");
		}

		// The whole parameter object goes as one JSON string under a single key, which the submit
		// task reads from requestParameters.
		requestParameters.put("requestParams", new Gson().toJson(params));

		new SubmitTechFeasibilityTask().execute("");
	}

	@Override
	public void onLocationChanged(Location location) {
		// A null location is ignored, which keeps the previous coordinates and their text.
		if (null != location) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();

			// The text views are looked up again if they are not yet bound, because location
			// updates can arrive independently of initComponent.
			if (null == lattitudeValueTextView) {
				lattitudeValueTextView = (TextView) rootView
						.findViewById(R.id.latitude_value_textview);
			}
			if (null == longitudeValueTextView) {
				longitudeValueTextView = (TextView) rootView
						.findViewById(R.id.longitude_value_textview);
			}

			if (null != lattitudeValueTextView
					&& null != longitudeValueTextView) {
				// "%s" gives Double's default text form, and that exact text is what submit sends
				// as latitude and longitude.
				lattitudeValueTextView.setText(String.format("%s",
						location.getLatitude()));
				longitudeValueTextView.setText(String.format("%s",
						location.getLongitude()));
			}
		}
	}

	@Override
	public applnResHTTP getApplicationResponse() {
		return applicationResponse;
	}

	@Override
	public void setApplicationResponse(applnResHTTP applicationResponse) {
		this.applicationResponse = applicationResponse;
	}

	@Override
	public void onBillingUnitListPopulate(List<String> billingUnitsList) {
		// Marks this point in the error log whenever a billing-unit list is delivered.
		Log.e("NEWCONN", TAG + "onBillingUnitListPopulate()-->"
				+ billingUnitStringList);
		// Setup Auto Complete View For Billing Unit TextView
		if (null != billingUnitAutoCompleteTextView) {
			// A threshold of 1 starts filtering suggestions after the first typed character.
			billingUnitAutoCompleteTextView.setThreshold(1);
			// A new adapter replaces the old one on each delivery, so the latest list fully
			// replaces earlier suggestions.
			billingUnitAutoCompleteAdapter = new ArrayAdapter<String>(
					getActivity(), R.layout.autotextview_spinner_item,
					billingUnitsList);
			billingUnitAutoCompleteTextView
					.setAdapter(billingUnitAutoCompleteAdapter);
			billingUnitAutoCompleteAdapter.setNotifyOnChange(true);
		}
	}

	@Override
	public void onBuDtcListPopulated(List<String> buDtcList) {
		Log.e("NEWCONN", TAG + "onBuDtcListPopulated()-->"
				+ buDtcList);
		if (null != dtcAutoCompleteTextView) {
			dtcAutoCompleteTextView.setThreshold(1);
			dtcAutoCompleteAdapter = new ArrayAdapter<String>(
					getActivity(), R.layout.autotextview_spinner_item,
					buDtcList);
			dtcAutoCompleteTextView.setAdapter(dtcAutoCompleteAdapter);
			dtcAutoCompleteAdapter.setNotifyOnChange(true);
		}
	}

	@Override
	public void onSubstationListPopulate(List<String> substationsList) {
		// Substation and feeder adapters are swapped in without a threshold or null check, so the
		// HT views must already be bound when these callbacks run.
		substationAutoCompleteAdapter = new ArrayAdapter<String>(
				getBaseActivity(), R.layout.autotextview_spinner_item,
				substationsList);

		substationAutoCompleteTextView
				.setAdapter(substationAutoCompleteAdapter);
	}

	@Override
	public void onSubstationFeederListPopulate(List<String> substationFeederList) {
		// Replaces the empty placeholder adapter that was installed when the substation was
		// picked.
		feederAutoCompleteAdapter = new ArrayAdapter<String>(
				getBaseActivity(), R.layout.autotextview_spinner_item,
				substationFeederList);

		feederAutoCompleteTextView.setAdapter(feederAutoCompleteAdapter);
	}

	/**
	 * Custom Dialog class which displays single/two button dialogs
	 * according to specific formats.
	 * 
	 */
	private class CustomDialog extends Dialog {

		public static final int DIALOG_FORMAT_INSUFFICIENT_DETAILS = 1; // Single
																		// button
		public static final int DIALOG_FORMAT_SAVE_SUCCESS = 2; // Single button
		public static final int DIALOG_FORMAT_SAVE_FAILURE = 3; // Single button
		public static final int DIALOG_FORMAT_INVALID_DETAILS = 4; // Single
																	// button
		public static final int DIALOG_FORMAT_FETCH_FAILURE = 5; // Single
																	// button
		public static final int DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE = 6;
		/**
		 * Two-button format whose "Yes" marks the typed DTC as a new DTC and whose "No" clears the
		 * DTC field.
		 */
		public static final int DIALOG_FORMAT_CUSTOM_DTC_SELECTED = 7;
		/**
		 * Two-button format for confirming a picked DTC; "No" clears the DTC field and "Yes" only
		 * closes the dialog.
		 */
		public static final int DIALOG_FORMAT_DTC_SELECT_CONFIRMATION = 8;

		private TextView dialogTextView;
		private Button okButton;
		private int format;
		private String messageText;
		private String buttonText;
		private Button leftButton;
		private String LeftButtonText;
		private Button rightButton;
		private String RightButtonText;

		/**
		 * This constructor leaves the message, button text and format unset, so the dialog shows
		 * empty text and its button only dismisses it.
		 */
		public CustomDialog(Context context) {
			super(context);
			// requestWindowFeature must come before setContentView, or Android throws when the
			// feature is requested.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.single_button_dialog);
			// A transparent window background lets the layout's own shape show without the default
			// dialog frame.
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			initDialogComponent();
		}

		public CustomDialog(Context context, String messageText,
				String buttonText, int format) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.single_button_dialog);
			this.messageText = messageText;
			this.buttonText = buttonText;
			this.format = format;
			// Not cancelable, so back or an outside tap does not close it; only its buttons do.
			setCancelable(false);
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			initDialogComponent();
		}

		private void initDialogComponent() {
			okButton = (Button) findViewById(R.id.button_one);
			okButton.setText(buttonText);
			okButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Both branches only dismiss; the single-button dialog takes no other action
					// for any format.
					if (format == DIALOG_FORMAT_SAVE_SUCCESS
							|| format == DIALOG_FORMAT_FETCH_FAILURE) {
						dismiss();
					} else {
						dismiss();
					}
				}
			});

			dialogTextView = (TextView) findViewById(R.id.dialog_textview);
			dialogTextView.setText(messageText);
		}

		public CustomDialog(Context context, String messageText,
				String leftButtonText, String rightButtonText, int format) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Uses the two-button layout; its buttons are wired by initDialogComponent2 instead of
			// initDialogComponent.
			setContentView(R.layout.two_button_dialog);
			this.messageText = messageText;
			LeftButtonText = leftButtonText;
			RightButtonText = rightButtonText;
			this.format = format;
			setCancelable(false);
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			initDialogComponent2();
		}

		private void initDialogComponent2() {
			leftButton = (Button) findViewById(R.id.paynimo_custom_dialog_ButtonCancel);
			rightButton = (Button) findViewById(R.id.paynimo_custom_dialog_ButtonOK);

			leftButton.setText(LeftButtonText);
			rightButton.setText(RightButtonText);

			leftButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// For both DTC formats, "No" empties the DTC field. That fires the DTC
					// watcher, which sets IS_DTC_CUSTOM_TEXT_ADDED and shows the remark marker
					// again.
					if (format == DIALOG_FORMAT_CUSTOM_DTC_SELECTED) {
						dtcAutoCompleteTextView.setText("");
					} else if (format == DIALOG_FORMAT_DTC_SELECT_CONFIRMATION) {
						dtcAutoCompleteTextView.setText("");
					}
					dismiss();
				}
			});

			rightButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Only formats 6, 7 and 8 act on the right button; for any other format, a tap
					// leaves the dialog open.
					if (format == DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE) {
						Intent settingsIntent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(settingsIntent);
						dismiss();
					} else if (format == DIALOG_FORMAT_CUSTOM_DTC_SELECTED) {
						isNewDTCAdded = true;
						dismiss();
					} else if (format == DIALOG_FORMAT_DTC_SELECT_CONFIRMATION) {
						dismiss();
					}
				}
			});

			dialogTextView = (TextView) findViewById(R.id.paynimo_custom_dialog_text);
			dialogTextView.setText(messageText);
		}
	}
}
