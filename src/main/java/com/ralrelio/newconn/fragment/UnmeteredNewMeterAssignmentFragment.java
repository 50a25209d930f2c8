/*
 * Builds a screen for picking and looking up a new meter for an unmetered connection, and writes
 * the picks into a shared JsonRequestMeterReplacement object. The host supplies the consumer type,
 * the request object, the drop-down data and an INewMeterAssignment callback through setters, and
 * these must be set before onCreateView, which reads them to fill two spinners and restore earlier
 * choices. Both buttons hand the request and an operation string to the callback, passing this
 * fragment as the IDataUpdateInterface. The callback can later call onDataUpdate to swap in a
 * returned request and show the fetched meter details.
 */
package com.ralrelio.newconn.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.CustomSpinnerAdapter;
import com.ralrelio.newconn.dto.JsonRequestMeterReplacement;
import com.ralrelio.newconn.dto.Material;
import com.ralrelio.newconn.dto.MaterialSchemeMaster;
import com.ralrelio.newconn.dto.MeterReplacementDropDownData;
import com.ralrelio.newconn.dto.NewMeterDetails;
import com.ralrelio.newconn.interfaces.IDataUpdateInterface;
import com.ralrelio.newconn.interfaces.INewMeterAssignment;
import com.ralrelio.newconn.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class UnmeteredNewMeterAssignmentFragment extends Fragment implements
		OnClickListener, IDataUpdateInterface {

	private static final String TAG = UnmeteredNewMeterAssignmentFragment.class
			.getName();

	private TextView materialCodeTextView;
	private TextView serialNumberTextView;
	private TextView materialTypeTextView;
	private TextView makeCodeTextView;
	private TextView quantityTextView;

	private EditText serialNumberEditText;
	private EditText makeCodeEditText;
	private EditText materialCodeEditText;
	private EditText materialSchemeEditText;

	private Spinner materialCodeSpinner;
	private Spinner materialSchemeSpinner;
	private Button getMeterDataButton;
	private Button nextButton;

	private JsonRequestMeterReplacement jsonRequestMeterReplacement;

	/**
	 * Holds the operation string of the last button press, sent with the request to the callback.
	 */
	private String operation;

	private INewMeterAssignment newMeterAssignement;

	/**
	 * Key for AppConfig.getMaterialCodeList; onCreateView reads it, so it must be set beforehand
	 * to get the intended material list.
	 */
	private String consumerType;

	private NewMeterDetails meterDetails;

	private MeterReplacementDropDownData meterReplacementDropDownData;

	private CustomSpinnerAdapter materialSchemeAdapter;

	private CustomSpinnerAdapter materilaCodeAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_unmetered_new_assignment,
				null);
		materialCodeEditText = (EditText) view
				.findViewById(R.id.tech_feas_consumer_no_value_edittext);
		// Hidden, but it still holds the chosen material code: the spinner listener writes into it
		// and onGetMeterDataClick reads it back.
		materialCodeEditText.setVisibility(View.GONE);
		meterDetails = new NewMeterDetails();
		materialCodeSpinner = (Spinner) view
				.findViewById(R.id.material_code_spinner);
		// Each adapter row is "code-description" and keeps the order of the AppConfig list, so a
		// spinner position is also an index into that list.
		List<String> materialCodeList = getMaterialList(AppConfig
				.getMaterialCodeList(getActivity(), consumerType));
		materilaCodeAdapter = new CustomSpinnerAdapter(
				this.getActivity(), materialCodeList);
		materialCodeSpinner.setAdapter(materilaCodeAdapter);
		materialCodeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The list is fetched again on every selection and indexed by position, which
				// assumes AppConfig returns it in the same order as when the adapter was built.
				// The request object must already be set when this runs.
				List<Material> list = AppConfig.getMaterialCodeList(
						getActivity(), consumerType);
				if (meterReplacementDropDownData != null && list != null) {
					jsonRequestMeterReplacement.setNewMeterMaterialCode(""
							+ list.get(position).getCode());
					materialCodeEditText.setText(list.get(position).getCode());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Restores an earlier material choice by comparing the stored string with each code as
		// text. For example, a stored "1201" against codes 1100 and 1201 gives index 1; no stored
		// code or no match leaves index 0.
		int codeIndex = 0;
		List<Material> savedCodeList = AppConfig.getMaterialCodeList(
				getActivity(), consumerType);
		if (jsonRequestMeterReplacement != null
				&& jsonRequestMeterReplacement.getNewMeterMaterialCode() != null
				&& savedCodeList != null) {
			for (int i = 0; i < savedCodeList.size(); i++) {
				if (jsonRequestMeterReplacement.getNewMeterMaterialCode().equals(
						"" + savedCodeList.get(i).getCode())) {
					codeIndex = i;
					break;
				}
			}
		}
		materialCodeSpinner.setSelection(codeIndex);

		makeCodeEditText = (EditText) view
				.findViewById(R.id.tech_feas_percent_VR_edittext);
		serialNumberEditText = (EditText) view
				.findViewById(R.id.tech_feas_date_edittext);
		materialSchemeEditText = (EditText) view
				.findViewById(R.id.material_scheme_edittext);
		materialSchemeSpinner = (Spinner) view
				.findViewById(R.id.material_scheme_spinner);
		// Without drop-down data the scheme spinner gets no adapter and stays empty.
		if (meterReplacementDropDownData != null
				&& meterReplacementDropDownData.getMaterialSchemeList() != null) {

			materialSchemeAdapter = new CustomSpinnerAdapter(this
					.getActivity(), getSchemeStringList(meterReplacementDropDownData
					.getMaterialSchemeList()));
			materialSchemeSpinner.setAdapter(materialSchemeAdapter);
			if (jsonRequestMeterReplacement != null
					&& jsonRequestMeterReplacement.getNewMetermaterialScheme() != null) {
				List<MaterialSchemeMaster> schemes = meterReplacementDropDownData
						.getMaterialSchemeList();
				// Scheme codes are matched as strings; when none matches, the spinner keeps its
				// default first item.
				for (int i = 0; i < schemes.size(); i++) {
					if (jsonRequestMeterReplacement.getNewMetermaterialScheme().equals(
							"" + schemes.get(i).getSchemeCode())) {
						materialSchemeSpinner.setSelection(i);
						break;
					}
				}
			}
		}
		materialSchemeSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// getSchemeStringList keeps list order, so the position selects the
						// matching MaterialSchemeMaster, whose code is stored as text.
						if (meterReplacementDropDownData != null
								&& meterReplacementDropDownData
										.getMaterialSchemeList() != null) {
							jsonRequestMeterReplacement
									.setNewMetermaterialScheme(""
											+ meterReplacementDropDownData
													.getMaterialSchemeList()
													.get(position)
													.getSchemeCode());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		getMeterDataButton = (Button) view
				.findViewById(R.id.get_con_info_button);
		getMeterDataButton.setOnClickListener(this);
		nextButton = (Button) view.findViewById(R.id.save_tech_feas_data_button);
		nextButton.setOnClickListener(this);

		materialTypeTextView = (TextView) view
				.findViewById(R.id.tech_feas_info_consumer_no_textview);
		materialCodeTextView = (TextView) view
				.findViewById(R.id.tech_feas_info_name_textview);
		makeCodeTextView = (TextView) view
				.findViewById(R.id.tech_feas_info_bu_textview);
		serialNumberTextView = (TextView) view
				.findViewById(R.id.tech_feas_info_adress_textview);
		quantityTextView = (TextView) view
				.findViewById(R.id.tech_feas_info_category_textview);

		// Restore path: it needs the make code, material code and scheme. The serial number is not
		// checked, and "" + null would show the text "null".
		if (jsonRequestMeterReplacement != null
				&& jsonRequestMeterReplacement.getNewMeterMakeCode() != null
				&& jsonRequestMeterReplacement.getNewMeterMakeCode() != null
				&& jsonRequestMeterReplacement.getNewMeterMaterialCode() != null
				&& jsonRequestMeterReplacement.getNewMetermaterialScheme() != null) {
			materialSchemeSpinner.setVisibility(View.VISIBLE);
			materialCodeEditText.setText(""
					+ jsonRequestMeterReplacement.getNewMeterMaterialCode());
			makeCodeEditText.setText(""
					+ jsonRequestMeterReplacement.getNewMeterMakeCode());
			serialNumberEditText.setText(""
					+ jsonRequestMeterReplacement.getNewMeterSerialNumber());
			NewMeterDetails newMeterDetails = jsonRequestMeterReplacement
					.getNewMeterDetails();
			// When fetched meter details are already in the request, they are shown and the lookup
			// button is disabled. Quantity is fixed at "1".
			if (newMeterDetails != null
					&& newMeterDetails.getSerailNumber() != null
					&& newMeterDetails.getMeterType() != null
					&& newMeterDetails.getMakeCode() != null) {
				materialTypeTextView.setText("" + newMeterDetails.getMeterType());
				materialCodeTextView.setText(""
						+ jsonRequestMeterReplacement.getNewMeterMaterialCode());
				makeCodeTextView.setText("" + newMeterDetails.getMakeCode());
				serialNumberTextView.setText("" + newMeterDetails.getSerailNumber());
				quantityTextView.setText("1");
				getMeterDataButton.setEnabled(false);
			} else {
				getMeterDataButton.setEnabled(true);
			}
		} else {
			// Nothing to restore, so the inputs are cleared and enabled for a fresh lookup.
			materialSchemeSpinner.setVisibility(View.VISIBLE);
			materialCodeEditText.setText("");
			materialCodeEditText.setEnabled(true);
			makeCodeEditText.setText("");
			makeCodeEditText.setEnabled(true);
			serialNumberEditText.setText("");
			serialNumberEditText.setEnabled(true);
			getMeterDataButton.setEnabled(true);
		}

		return view;
	}

	/**
	 * A null list or a failing element throws inside the try and is swallowed. The method then
	 * returns the rows built so far, which is empty for a null list, so the spinner shows nothing
	 * rather than crashing.
	 */
	private List<String> getMaterialList(List<Material> list) {
		List<String> toList = new ArrayList<String>();
		try {
			for (Material material : list) {
				toList.add(material.getCode() + "-" + material.getDescription());
			}
		} catch (Exception e) {
		}

		return toList;
	}

	/**
	 * Unlike getMaterialList this has no guard, so a null list throws. A null scheme name becomes
	 * the row "null".
	 */
	private List<String> getSchemeStringList(List<MaterialSchemeMaster> list) {
		List<String> toList = new ArrayList<String>();

		for (MaterialSchemeMaster scheme : list) {
			toList.add("" + scheme.getSchemeName());
		}

		return toList;
	}

	@Override
	public void onClick(View view) {
		// Dispatches on view id; ids other than the two buttons are ignored.
		switch (view.getId()) {

		case R.id.get_con_info_button:
			onGetMeterDataClick();
			break;
		case R.id.save_tech_feas_data_button:
			// Sends the request as the listeners last left it, without reading the text fields.
			operation = "SET_METER_DETAILS";
			onNextButtonMeterAssignmentClick();
			break;

		}

	}

	/**
	 * Copies the current field text into the request before sending; "" + getText() turns each
	 * Editable into a String. Material type is always set to "M".
	 */
	private void onGetMeterDataClick() {
		operation = "GET_METER_DATA";
		jsonRequestMeterReplacement.setNewMeterMaterialCode(""
				+ materialCodeEditText.getText());
		jsonRequestMeterReplacement.setNewMeterMakeCode(""
				+ makeCodeEditText.getText());
		jsonRequestMeterReplacement.setNewMeterSerialNumber(""
				+ serialNumberEditText.getText());
		jsonRequestMeterReplacement
				.setNewMeterMaterialType("M");
		onNextButtonMeterAssignmentClick();
	}

	/**
	 * Does nothing when no callback is set. Passing this lets the callback answer through
	 * onDataUpdate.
	 */
	private void onNextButtonMeterAssignmentClick() {
		if (newMeterAssignement != null) {
			newMeterAssignement.onNextButtonMeterAssignmentClick(
					jsonRequestMeterReplacement, operation, this);
		}
	}

	public String getConsumerType() {
		return consumerType;
	}

	public void setConsumerType(String consumerType) {
		this.consumerType = consumerType;
	}

	public INewMeterAssignment getNewMeterAssignement() {
		return newMeterAssignement;
	}

	/**
	 * The callback that receives both button actions; without it clicks have no effect.
	 */
	public void setNewMeterAssignement(
			INewMeterAssignment newMeterAssignement) {
		this.newMeterAssignement = newMeterAssignement;
	}

	public MeterReplacementDropDownData getMeterReplacementDropDownData() {

		return meterReplacementDropDownData;
	}

	public void setMeterReplacementDropDownData(
			MeterReplacementDropDownData meterReplacementDropDownData) {
		this.meterReplacementDropDownData = meterReplacementDropDownData;
	}

	public JsonRequestMeterReplacement getJsonRequestMeterReplacement() {
		return jsonRequestMeterReplacement;
	}

	/**
	 * The request is shared with the caller and changed in place by the spinner listeners and
	 * onGetMeterDataClick.
	 */
	public void setJsonRequestMeterReplacement(
			JsonRequestMeterReplacement jsonRequestMeterReplacement) {
		this.jsonRequestMeterReplacement = jsonRequestMeterReplacement;
	}

	/**
	 * A null request is ignored. Otherwise it replaces the held request, so later clicks send the
	 * new one. It uses the text views, so it must be called after onCreateView. Unlike the restore
	 * path, it leaves the lookup button's enabled state unchanged.
	 */
	@Override
	public void onDataUpdate(
			JsonRequestMeterReplacement jsonRequestMeterReplacement) {

		if (jsonRequestMeterReplacement != null) {
			this.jsonRequestMeterReplacement = jsonRequestMeterReplacement;

			NewMeterDetails meterDetails = jsonRequestMeterReplacement
					.getNewMeterDetails();
			if (meterDetails != null) {
				materialTypeTextView.setText(meterDetails.getMeterType());
				materialCodeTextView.setText(jsonRequestMeterReplacement
						.getNewMeterMaterialCode());
				makeCodeTextView.setText(meterDetails.getMakeCode());
				serialNumberTextView.setText(meterDetails.getSerailNumber());
				quantityTextView.setText("1");
			}
		}
	}
}
