/*
 * Looks up an unmetered consumer by number and shows the returned details only when the consumer's
 * bill unit is one of the user's accessible units. It then packs those details, a chosen section
 * and a chosen date into a meter-replacement request and hands it to a host callback. The lookup
 * runs in an inner AsyncTask that calls HttpHandler with a fixed URL. Its result lands in a field
 * that the Next step reads for division and sub-division. The host should call
 * setMeterReplacementDropDownData before the view is created, because the section spinner is
 * filled only once. It should also call setUnmeterdConsumerInfo before Next is pressed, or Next
 * only shows a toast.
 */
package com.ralrelio.newconn.fragment;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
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
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.CustomSpinnerAdapter;
import com.ralrelio.newconn.dto.BU;
import com.ralrelio.newconn.dto.JsonRequestMeterReplacement;
import com.ralrelio.newconn.dto.MeterReplacementDropDownData;
import com.ralrelio.newconn.dto.OldMeterDetails;
import com.ralrelio.newconn.dto.SectionListMaster;
import com.ralrelio.newconn.dto.UnmeteredConsumerInfo;
import com.ralrelio.newconn.dto.UnmeteredConsumerInfoDto;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.interfaces.IUnmeteredConsumerInfo;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for clicks on its own three clickable views and receives the date picker result, so one
 * instance does all the input handling.
 */
public class UnmeteredConsumerInfoFragment extends Fragment implements View.OnClickListener,
		DatePickerDialog.OnDateSetListener {
	private static final String TAG = UnmeteredConsumerInfoFragment.class
			.getCanonicalName();
	private TextView headerTextView;
	private TextView consumerNoTextView;
	private TextView consumerNameTextView;
	private TextView billingUnitTextView;
	private TextView consumerTypeTextView;
	private TextView makeCodeTextView;
	private TextView meterNumberTextView;
	private TextView tariffCodeTextView;
	
	private TextView meterSubTypeTextView;
	/**
	 * Despite its name this is a Button; its text holds the chosen date and clicking it opens the
	 * date picker.
	 */
	private Button assignmentDateEditText;

	private TextView billMonthTextView;
	private TextView consumerStatusTextView;
	private EditText consumerNumberEditText;
	private Button getConsumerInfoButton;
	private Button nextButton;
	private EditText sectionCodeEditText;
	private Spinner sectionNameSpinner;
	private ImageButton navigationDrawerButton;
	private RelativeLayout consumerInfoLayout;
	private TextView consInfoNotFoundTextView;
	/**
	 * Set only by a lookup whose bill unit the user may access; onNextButtonConsumerInfoClick
	 * reads division and sub-division from it.
	 */
	private UnmeteredConsumerInfoDto unMeteredConsumerInformation;
	/**
	 * Created on the first Next click when the host has not supplied one, then reused and
	 * overwritten on each later Next click.
	 */
	private JsonRequestMeterReplacement jsonRequestMeterReplacement;
	private IUnmeteredConsumerInfo unmeterdConsumerInfo;
	private CustomSpinnerAdapter sectionNameAdapter;
	/**
	 * Source of both the spinner labels and the SectionListMaster objects, matched by position.
	 */
	private MeterReplacementDropDownData meterReplacementDropDownData;
	/**
	 * Stays null until the spinner's selection listener fires with drop-down data present.
	 */
	private SectionListMaster selectedSection;

	public UnmeteredConsumerInfoFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_unmetered_cons_info,
				null);
		consumerNoTextView = view
				.findViewById(R.id.tech_feas_info_consumer_no_value_textview);
		consumerNameTextView = view
				.findViewById(R.id.tech_feas_info_name_value_textview);
		billingUnitTextView = view
				.findViewById(R.id.tech_feas_info_bu_value_textview);
		consumerTypeTextView = view
				.findViewById(R.id.tech_feas_info_adress_value_textview);
		makeCodeTextView = view
				.findViewById(R.id.tech_feas_info_email_value_textview);
		meterNumberTextView = view
				.findViewById(R.id.tech_feas_info_mobile_value_textview);
		tariffCodeTextView = view
				.findViewById(R.id.tech_feas_info_category_value_textview);
		consumerStatusTextView = view
				.findViewById(R.id.tech_feas_info_service_type_value_textview);
		billMonthTextView = view
				.findViewById(R.id.tech_feas_info_flow_status_value_textview);
		meterSubTypeTextView = view
				.findViewById(R.id.meter_replacemnet_subtype_value_textview);
		consumerNumberEditText = (EditText) view
				.findViewById(R.id.tech_feas_consumer_no_value_edittext);
		getConsumerInfoButton = (Button) view
				.findViewById(R.id.get_con_info_button);
		getConsumerInfoButton.setOnClickListener(this);
		nextButton = (Button) view.findViewById(R.id.save_tech_feas_data_button);
		nextButton.setOnClickListener(this);
		consumerInfoLayout = (RelativeLayout) view
				.findViewById(R.id.tech_feas_input_params_layout);
		// Both the details layout and the not-found message start hidden; onPostExecute shows
		// exactly one of them after a lookup.
		consumerInfoLayout.setVisibility(View.GONE);
		consInfoNotFoundTextView = (TextView) view
				.findViewById(R.id.meter_replacement_cons_data_not_found_layout);
		consInfoNotFoundTextView.setVisibility(View.GONE);
		assignmentDateEditText = (Button) view
				.findViewById(R.id.tech_feas_percent_VR_edittext);
		assignmentDateEditText.setOnClickListener(this);
		
		
		sectionNameSpinner = (Spinner) view
				.findViewById(R.id.section_name_spinner);
		// The adapter is built once here, so drop-down data set after onCreateView never reaches
		// the spinner.
		sectionNameAdapter = new CustomSpinnerAdapter(getActivity(),
				getSectionNameList());
		sectionNameSpinner.setAdapter(sectionNameAdapter);
		 sectionNameSpinner
		 .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		 @Override
		 public void onItemSelected(AdapterView<?> parent, View view,
		 int position, long id) {
		
		 // Spinner position equals the index in getSectionMasterList because getSectionNameList
		 // adds names in that same order.
		 if (meterReplacementDropDownData!=null) {
		 List<SectionListMaster> sectionNameList_local =
		 meterReplacementDropDownData.getSectionMasterList();
		 SectionListMaster sectionname =
		 sectionNameList_local.get(position);
		 selectedSection = sectionname;
		 }
		 }
		
		 @Override
		 public void onNothingSelected(AdapterView<?> parent) {
		
		 }
		 });
		sectionNameSpinner.setSelection(0);
		return view;
	}

	/**
	 * Builds the spinner labels in list order and returns an empty list when no drop-down data is
	 * set. An exception, such as a null section list, is swallowed, and the names gathered so far
	 * are returned.
	 */
	private List<String> getSectionNameList() {
		List<String> list = new ArrayList<>();
		try {
			if (meterReplacementDropDownData != null) {
				List<SectionListMaster> sectionMaster = meterReplacementDropDownData
						.getSectionMasterList();
				for (SectionListMaster bu : sectionMaster) {
					list.add(bu.getSectionName());
				}
			}
		} catch (Exception e) {
		}
		return list;
	}

	@Override
	public void onClick(View view) {
		// Dispatches on the view id; ids not handled here fall to the default branch and do
		// nothing.
		int id = view.getId();
		switch (id) {
		case R.id.get_con_info_button:
			onGetConsumerInfoClick();
			break;
		case R.id.save_tech_feas_data_button:
			onNextButtonConsumerInfoClick();
			break;
		case R.id.tech_feas_percent_VR_edittext:
			// The picker opens on today's date; the result comes back through onDateSet.
			final Calendar c = Calendar.getInstance();
			int yy = c.get(Calendar.YEAR);
			int mm = c.get(Calendar.MONTH);
			int dd = c.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog datePickerDialog = new DatePickerDialog(
					getActivity(), this, yy, mm, dd);
			datePickerDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Requires both the host callback and a chosen date. Consumer number, name, bill unit and
	 * tariff are read back from the text views rather than from the stored DTO.
	 */
	private void onNextButtonConsumerInfoClick() {
		if (unmeterdConsumerInfo != null
				&& !TextUtils.isEmpty(assignmentDateEditText.getText())) {
			if (jsonRequestMeterReplacement == null) {
				jsonRequestMeterReplacement = new JsonRequestMeterReplacement();
			}

			jsonRequestMeterReplacement.setConsumerNumber(String
					.valueOf(consumerNoTextView.getText())); 
			OldMeterDetails oldMeterDetails=new OldMeterDetails();
			oldMeterDetails.setBillUnit(String.valueOf(billingUnitTextView.getText()));
			oldMeterDetails.setConsumerNumber(String.valueOf(consumerNoTextView.getText()));
			oldMeterDetails.setConsumerName(String.valueOf(consumerNameTextView.getText()));
			
			// Always sent as a low-tension consumer.
			oldMeterDetails.setLtHtCode("LT");
			
			oldMeterDetails.setTariffCode(String.valueOf(tariffCodeTextView.getText()));
		
			
			// Uses the dd-MMM-yyyy text written by onDateSet.
			oldMeterDetails.setReplacementDate(String.valueOf(assignmentDateEditText.getText()));
			
			// Fallback for when the selection listener never set a section: take the spinner's
			// current position from the drop-down list.
			if (selectedSection==null) {
				if (meterReplacementDropDownData.getSectionMasterList() != null && !meterReplacementDropDownData.getSectionMasterList().isEmpty()) {
					selectedSection = meterReplacementDropDownData.getSectionMasterList().get(
							sectionNameSpinner.getSelectedItemPosition());
				} 
			}
					
			// A section without a code is left off the request, so the section field stays unset.
			if (selectedSection!=null && !TextUtils.isEmpty(selectedSection.getSectionCode())) {
				oldMeterDetails.setSection(selectedSection.getSectionCode());
			}			
			
			// Without a stored lookup result, division and sub-division are sent as empty strings.
			if(unMeteredConsumerInformation!=null && unMeteredConsumerInformation.getConsumerInfo()!=null ){
				oldMeterDetails.setDivision(unMeteredConsumerInformation.getConsumerInfo().getDivision());
				oldMeterDetails.setSubDivision(unMeteredConsumerInformation.getConsumerInfo().getSubDivision());
			}else{
				oldMeterDetails.setDivision("");
				oldMeterDetails.setSubDivision("");
			}
			
			
			// New meter fields are sent blank from this screen.
			jsonRequestMeterReplacement.setNewMeterMaterialCode("");
			jsonRequestMeterReplacement.setNewMeterMakeCode("");
			jsonRequestMeterReplacement.setNewMeterSerialNumber("");
			
			jsonRequestMeterReplacement.setNewMetermaterialScheme("");
			jsonRequestMeterReplacement.setNewMeterMaterialType("");
			jsonRequestMeterReplacement.setApplicationNumber("");
			// The creator is the username kept in the "preference_login" preferences.
			jsonRequestMeterReplacement.setCreatedBy(AppConfig
					.getStringFromPreferences(getActivity(),
							"preference_login",
							"username"));
			jsonRequestMeterReplacement.setOldMeterDetails(oldMeterDetails);
			// Passes control to the host, which decides what happens to the request.
			unmeterdConsumerInfo.onNextButtonConsumerInfoClick(
					jsonRequestMeterReplacement);
		} else {
			Toast.makeText(getActivity(),
					"Enter All Mandatory Fields...", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * An empty consumer number shows a toast and starts no task.
	 */
	private void onGetConsumerInfoClick() {
		if (!TextUtils.isEmpty(consumerNumberEditText.getText())) {
			GetMeterReplacementConsInfoTask getMeterReplacementConsumerInfo = new GetMeterReplacementConsInfoTask();
			getMeterReplacementConsumerInfo.setConsumerNumber(String
					.valueOf(consumerNumberEditText.getText()));
			// The "" argument goes unused; doInBackground reads the consumer number set just
			// above.
			getMeterReplacementConsumerInfo.execute("");
		} else {
			Toast.makeText(getActivity(),
					"Please Enter Consumer Number..", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * A null consumer info leaves the previous values on screen. Make code, meter number and meter
	 * sub type views are not written here.
	 */
	private void setConsumerInformation(
			UnmeteredConsumerInfoDto meterReplacementConsumerInformation) {
		UnmeteredConsumerInfo consumerInfo=meterReplacementConsumerInformation.getConsumerInfo();
		if (consumerInfo!=null) {
			consumerNoTextView.setText(consumerInfo.getConsumerNumber());
			consumerNameTextView.setText(consumerInfo.getConsumerName());
			billingUnitTextView.setText(consumerInfo.getBillUnit());
			consumerTypeTextView.setText(consumerInfo.getConsumerType());
			tariffCodeTextView.setText(consumerInfo.getTariffCode());
			consumerStatusTextView.setText(consumerInfo.getConsumerStatus());
			billMonthTextView.setText(consumerInfo.getBillMonth());
		}
	}

	/**
	 * Shows a progress dialog before the request, runs the HTTP call off the main thread, then
	 * dismisses the dialog and picks which view to show.
	 */
	private class GetMeterReplacementConsInfoTask extends
			AsyncTask<String, String, UnmeteredConsumerInfoDto> {

		private String consumerNumber;
		private MahaEmpProgressDialog dialog;

		public String getConsumerNumber() {
			return consumerNumber;
		}

		public void setConsumerNumber(String consumerNumber) {
			this.consumerNumber = consumerNumber;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(getActivity(),
					R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected UnmeteredConsumerInfoDto doInBackground(String... params) {
			Map<String, String> data = new HashMap<String, String>();
			// The consumer number is sent under the key "consumerno".
			data.put("consumerno",getConsumerNumber());
			UnmeteredConsumerInfoDto unmeteredConsumerInfoDto =HttpHandler.getUnmeteredConsInfo("https://mobileapp.utility.example/NewConn/V12/UnmeteredToMetered/GetInfo", data);
			return unmeteredConsumerInfoDto;
		}

		@Override
		protected void onPostExecute(UnmeteredConsumerInfoDto unmeteredConsumerInfoDto) {
			super.onPostExecute(unmeteredConsumerInfoDto);
			// Dismissal errors are swallowed so the result is still handled.
			try {
				if (dialog.isShowing())
					dialog.dismiss();
			} catch (Exception e) {
			}
			// On a null result neither the details layout nor the message changes.
			if (unmeteredConsumerInfoDto != null) {
				// Only a consumerExists value of "YES", in any letter case, counts as found;
				// anything else, including null, shows the not-found message.
				if (unmeteredConsumerInfoDto.getConsumerExists() != null
						&& unmeteredConsumerInfoDto.getConsumerExists()
								.equalsIgnoreCase("YES")) {
					// Becomes true when any accessible BU code matches the bill unit after
					// trimming and ignoring case, so " a1" matches "A1 ". A missing bill unit or a
					// null BU list leaves it false.
					boolean isReadingUser = false;
					if (unmeteredConsumerInfoDto.getConsumerInfo() != null
							&& unmeteredConsumerInfoDto.getConsumerInfo()
									.getBillUnit() != null) {
						
						List<BU> bus=NewConnApplication.getAccessibleBUs();
						if (bus != null) {
							for (BU bu : bus) {
								if (bu != null && bu.getBuCode() != null) {

									if (bu.getBuCode().trim()
											.equalsIgnoreCase(
													unmeteredConsumerInfoDto
															.getConsumerInfo()
															.getBillUnit().trim())) {
										isReadingUser = true;
									}
								}
							}
						}
					}
					// Only an authorized result is stored in unMeteredConsumerInformation and
					// copied to the screen.
					if (isReadingUser) {
						consInfoNotFoundTextView
								.setVisibility(View.GONE);
						consumerInfoLayout.setVisibility(View.VISIBLE);
						unMeteredConsumerInformation = unmeteredConsumerInfoDto;
						setConsumerInformation(unmeteredConsumerInfoDto);
					} else {
						// Bill unit is not accessible to this user
						consInfoNotFoundTextView
								.setText("You are not authorized for meter assignment of "+ 
										(unmeteredConsumerInfoDto.getConsumerInfo() != null
												? unmeteredConsumerInfoDto.getConsumerInfo().getConsumerNumber()
												: getConsumerNumber()));
						// The message names the consumer number from the response, or the number
						// the user typed when the response has no consumer info.
						consInfoNotFoundTextView
								.setVisibility(View.VISIBLE);
						consumerInfoLayout.setVisibility(View.GONE);
					}
				} else {
					consInfoNotFoundTextView
							.setText("Consumer Not Exists or Consumer Is Not Unmetered Consumer");
					consInfoNotFoundTextView.setVisibility(View.VISIBLE);
					consumerInfoLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	public IUnmeteredConsumerInfo getUnmeterdConsumerInfo() {
		return unmeterdConsumerInfo;
	}

	/**
	 * Host hook called by onNextButtonConsumerInfoClick; if it is left null, Next only shows the
	 * mandatory-fields toast.
	 */
	public void setUnmeterdConsumerInfo(
			IUnmeteredConsumerInfo unmeterdConsumerInfo) {
		this.unmeterdConsumerInfo = unmeterdConsumerInfo;
	}

	public MeterReplacementDropDownData getMeterReplacementDropDownData() {
		return meterReplacementDropDownData;
	}

	/**
	 * Must be set before onCreateView for the section spinner to have entries.
	 */
	public void setMeterReplacementDropDownData(
			MeterReplacementDropDownData meterReplacementDropDownData) {
		this.meterReplacementDropDownData = meterReplacementDropDownData;
	}

	public JsonRequestMeterReplacement getJsonRequestMeterReplacement() {
		return jsonRequestMeterReplacement;
	}

	/**
	 * Lets the host pass in a request to be filled rather than have a new one created.
	 */
	public void setJsonRequestMeterReplacement(
			JsonRequestMeterReplacement jsonRequestMeterReplacement) {
		this.jsonRequestMeterReplacement = jsonRequestMeterReplacement;
	}

	/**
	 * Writes the chosen date into the date button in dd-MMM-yyyy form, which
	 * onNextButtonConsumerInfoClick then sends as the replacement date.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		@SuppressWarnings("deprecation")
		Date selectedDate = new Date(year, monthOfYear, dayOfMonth);
		// showing date in textview
		Calendar c = Calendar.getInstance();

		// Calendar.set keeps the current time of day, but only the date part appears in the
		// formatted text.
		c.set(year, monthOfYear, dayOfMonth); // from that calender instance we
												// can get date object
		Date date = new Date(c.getTimeInMillis());
		try {
			// The month abbreviation follows the device's default locale, because no locale is
			// given.
			SimpleDateFormat sdfFournow = new SimpleDateFormat("dd-MMM-yyyy");
			String DateToStr = sdfFournow.format(date);
			assignmentDateEditText.setText(DateToStr);
		} catch (Exception e) {
			Log.d("NEWCONN", TAG + " onDateSet()-->Exception= ", e);
		}
	}
}
