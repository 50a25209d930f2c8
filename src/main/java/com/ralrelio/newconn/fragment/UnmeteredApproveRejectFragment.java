/*
 * A form screen for approving or rejecting an application, holding an application id field and a
 * remark field. The field values are handed to a registered callback. When a request object has
 * been set before the view is built, its application number pre-fills the id field. Each button
 * click goes through onClick to a handler. The handler checks that both fields are filled, then
 * calls the matching callback method.
 */
package com.ralrelio.newconn.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.JsonRequestMeterReplacement;
import com.ralrelio.newconn.dto.MeterReplacementDropDownData;
import com.ralrelio.newconn.interfaces.IUnmeteredApproveRejectCallBack;

public class UnmeteredApproveRejectFragment extends Fragment implements View.OnClickListener {

	private static final String TAG = "com.ralrelio.newconn.fragment.UnmeteredApproveRejectFragment";
	private EditText applicationIdEditText;
	private EditText remarkEditText;
	private Button approveButton;
	private Button rejectButton;
	private MeterReplacementDropDownData meterReplacementDropDownData;
	private JsonRequestMeterReplacement jsonRequestMeterReplacement;
	private IUnmeteredApproveRejectCallBack unmeteredApproveRejectCallback;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The layout is inflated with a null root, so the returned view is not attached here; the
		// fragment machinery attaches it.
		View view = inflater.inflate(R.layout.fragment_unmetered_approve_reject,
				null);

		applicationIdEditText = (EditText) view.findViewById(R.id.tech_feas_consumer_no_value_edittext);
		remarkEditText = (EditText) view.findViewById(R.id.tech_feas_date_edittext);

		// The prefill happens only when the request is set before onCreateView runs; setting it
		// later leaves the field unchanged until the view is recreated.
		if (jsonRequestMeterReplacement != null) {
			applicationIdEditText.setText(jsonRequestMeterReplacement.getApplicationNumber()+"");
		}

		approveButton = (Button) view.findViewById(R.id.approve_button);
		approveButton.setOnClickListener(this);

		rejectButton = (Button) view.findViewById(R.id.reject_button);
		rejectButton.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		// Clicks are dispatched by view id, and any id other than the two buttons is ignored.
		switch (v.getId()) {
			case R.id.approve_button:
				onApproveButtonClick();
				break;
			case R.id.reject_button:
				onRejectButtonClick();
				break;
		}
	}
	private void onApproveButtonClick() {
		// With no callback registered, a click does nothing at all, not even the validation toast.
		if (unmeteredApproveRejectCallback != null) {
			// TextUtils.isEmpty is true for null or zero-length text, so a field holding only
			// spaces passes this check.
			if (TextUtils.isEmpty(applicationIdEditText.getText())
					|| TextUtils.isEmpty(remarkEditText.getText())) {
				Toast.makeText(getActivity(), "Enter all required fields",
						Toast.LENGTH_LONG).show();
			} else {
				// Concatenating with "" turns each CharSequence into a String; the third argument
				// is always an empty string here.
				unmeteredApproveRejectCallback.onApproveButtonClick(
						applicationIdEditText.getText() + "",
						remarkEditText.getText() + "", "");
			}
		}
	}

	private void onRejectButtonClick() {
	// This follows the same rules as approve; only the callback method called differs.
	if (unmeteredApproveRejectCallback != null) {
			if (TextUtils.isEmpty(applicationIdEditText.getText())
					|| TextUtils.isEmpty(remarkEditText.getText())) {
				Toast.makeText(getActivity(), "Enter all required fields",
						Toast.LENGTH_LONG).show();
			} else {
				unmeteredApproveRejectCallback.onRejectButtonClick(
						applicationIdEditText.getText() + "",
						remarkEditText.getText() + "", "");
			}
		}
	}

	public IUnmeteredApproveRejectCallBack getUnmeteredApproveRejectCallback() {
		return unmeteredApproveRejectCallback;
	}

	/**
	 * The callback is read at click time, so it can be set before or after the view is created.
	 */
	public void setUnmeteredApproveRejectCallback(IUnmeteredApproveRejectCallBack unmeteredApproveRejectCallback) {
		this.unmeteredApproveRejectCallback = unmeteredApproveRejectCallback;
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
