/*
 * Builds the final-submit step, where CT and PT ratios are chosen from two spinners and a remark
 * is entered. The chosen values are attached to a request object and passed on. Both spinners get
 * their labels from the dropdown data, which must be set before onCreateView runs. A selection
 * looks up the code at the same index of that data and stores it in a details object. On submit,
 * the remark and a fixed multiplication factor are added, the details are attached to the request,
 * and the request is handed to the registered callback.
 */
package com.ralrelio.newconn.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.CustomSpinnerAdapter;
import com.ralrelio.newconn.dto.CTRatioMaster;
import com.ralrelio.newconn.dto.ConnectionCTPTDetails;
import com.ralrelio.newconn.dto.JsonRequestMeterReplacement;
import com.ralrelio.newconn.dto.MeterReplacementDropDownData;
import com.ralrelio.newconn.dto.PTRatioMaster;
import com.ralrelio.newconn.interfaces.IUnmeteredConsFinal;

import java.util.ArrayList;
import java.util.List;

public class UnmeteredConsFinalFragment extends Fragment implements View.OnClickListener{

	private static final String TAG = "com.ralrelio.newconn.fragment.UnmeteredConsFinalFragment";
	private EditText remarkEditText;
	private Spinner ctRatioSpinner;
	private Button nextButton;
	private Spinner ptRatioSpinner;
	private CustomSpinnerAdapter ptRatioAdapter;
	private CustomSpinnerAdapter ctRatioAdapter;
	private IUnmeteredConsFinal unmeteredConsFinal;
	/**
	 * This object collects the selected ratios and the remark, and becomes the request's CT/PT
	 * details on submit.
	 */
	private ConnectionCTPTDetails ctPtDetails;
	private MeterReplacementDropDownData meterReplacementDropDownData;
	private JsonRequestMeterReplacement jsonRequestMeterReplacement;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragement_unmetered_cons_final_submit,
				null);

		// It is created anew each time the view is built, so selections made in an earlier view
		// are discarded.
		ctPtDetails = new ConnectionCTPTDetails();
		ctRatioSpinner = (Spinner) view.findViewById(R.id.tech_feas_consumer_no_value_spinner);
		// The labels are read once, at this point; dropdown data set later does not refill the
		// spinner.
		ctRatioAdapter = new CustomSpinnerAdapter(getActivity(),
				getCTRatioList());
		ctRatioSpinner.setAdapter(ctRatioAdapter);

		ctRatioSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				// Label i was built from entry i of this same list, so position maps back to its
				// code. For example, selecting the third label stores
				// getCtRatioList().get(2).getCtRatioCode(). Without dropdown data, the CT ratio
				// stays unset.
				if (meterReplacementDropDownData != null
						&& meterReplacementDropDownData.getCtRatioList() != null) {
					ctPtDetails.setCtRatio(meterReplacementDropDownData
							.getCtRatioList().get(position).getCtRatioCode());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		ptRatioSpinner = (Spinner) view.findViewById(R.id.tech_feas_percent_VR_spinner);
		ptRatioAdapter = new CustomSpinnerAdapter(getActivity(),
				getPTRatioList());
		ptRatioSpinner.setAdapter(ptRatioAdapter);

		ptRatioSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				// This mirrors the CT spinner. The position indexes getPtRatioList() in the order
				// getPTRatioList() used to build the labels.
				if (meterReplacementDropDownData != null
						&& meterReplacementDropDownData.getPtRatioList() != null) {
					ctPtDetails.setPtRatio(meterReplacementDropDownData
							.getPtRatioList().get(position).getPtRatioCode());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		remarkEditText = (EditText) view.findViewById(R.id.tech_feas_date_edittext);
		nextButton = (Button) view.findViewById(R.id.save_tech_feas_data_button);
		nextButton.setOnClickListener(this);
		return view;
	}

	/**
	 * This keeps the order of the source list so spinner positions line up with it. It returns an
	 * empty list, giving an empty spinner, when the data or its PT list is null.
	 */
	private List<String> getPTRatioList() {
		List<String> ptRatioList = new ArrayList<String>();
		if (meterReplacementDropDownData != null
				&& meterReplacementDropDownData.getPtRatioList() != null) {
			for (PTRatioMaster ptRatio : meterReplacementDropDownData
					.getPtRatioList()) {
				ptRatioList.add(ptRatio.getPtRatioCode());
			}
		}
		return ptRatioList;
	}

	/**
	 * This is the CT counterpart of getPTRatioList, with the same ordering and empty-list rules.
	 */
	private List<String> getCTRatioList() {
		List<String> ctRatioList = new ArrayList<String>();
		if (meterReplacementDropDownData != null
				&& meterReplacementDropDownData.getCtRatioList() != null) {
			for (CTRatioMaster ctRatio : meterReplacementDropDownData
					.getCtRatioList()) {
				ctRatioList.add(ctRatio.getCtRatioCode());
			}
		}
		return ctRatioList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.save_tech_feas_data_button:
				onNextButtonFinalSubmitClick();
				break;
		}
	}

	/**
	 * With no callback registered, submit does nothing.
	 */
	private void onNextButtonFinalSubmitClick() {
		if (unmeteredConsFinal != null) {
			// The remark is not validated, so an empty remark is submitted as "".
			ctPtDetails.setRemark(remarkEditText.getText() + "");
			// The multiplication factor is always set to "1", whatever ratios were chosen.
			ctPtDetails.setMultiplicationFactor("1");
			// The request must have been set through setJsonRequestMeterReplacement beforehand,
			// because it is dereferenced here without a check.
			jsonRequestMeterReplacement.setConnectionCTPTDetails(ctPtDetails);
			unmeteredConsFinal.onNextButtonFinalSubmitClick(jsonRequestMeterReplacement);
		}
	}

	public IUnmeteredConsFinal getUnmeteredConsFinal() {
		return unmeteredConsFinal;
	}

	/**
	 * The callback is only read when the button is clicked, so it can be registered after the view
	 * is created.
	 */
	public void setUnmeteredConsFinal(IUnmeteredConsFinal unmeteredConsFinal) {
		this.unmeteredConsFinal = unmeteredConsFinal;
	}

	// Getter and Setter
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

	public void setJsonRequestMeterReplacement(JsonRequestMeterReplacement jsonRequestMeterReplacement) {
		this.jsonRequestMeterReplacement = jsonRequestMeterReplacement;
	}
}
