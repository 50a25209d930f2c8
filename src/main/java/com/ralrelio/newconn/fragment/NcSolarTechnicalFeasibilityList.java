/*
 * Shows a searchable list of solar technical-feasibility consumers for the logged-in user's
 * office. On resume, or when a caller sets the re-download flag, a background task fetches the
 * billing units the user's office may access and joins their codes into one query value. It then
 * fetches the consumer list as JSON and parses it. A non-empty result is kept as the unfiltered
 * list, shown through the adapter and handed to the callbacks. Searches filter that kept list in
 * memory, and item clicks pass the currently shown list and position to the callbacks.
 */
package com.ralrelio.newconn.fragment;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.TechFeasibilityListAdapter;
import com.ralrelio.newconn.dto.BU;
import com.ralrelio.newconn.dto.Consumer;
import com.ralrelio.newconn.dto.LoginUser;
import com.ralrelio.newconn.http.AdvanceHttpHandler;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.http.HttpRequestResponse;
import com.ralrelio.newconn.httpdto.applnResHTTP;
import com.ralrelio.newconn.interfaces.ISolarTechFeasibilityCallbacks;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NcSolarTechnicalFeasibilityList extends TechFeasibilityBaseFragment {
	private static final String TAG = "NcSolarTechnicalFeasibilityList - ";
	private ISolarTechFeasibilityCallbacks callbacks;
	private ListView consumerListView;
	private EditText searchBoxEditText;
	private Button searchButton;
	private TechFeasibilityListAdapter consumerListAdapter;
	private List<Consumer> originalConsumerList;
	/**
	 * Set to true by initComponent and cleared only in onPostExecute, when a non-empty list
	 * arrives and callbacks is non-null. Without callbacks, every resume downloads again.
	 */
	private boolean reDownloadConsumerList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.nc_tech_feasibility_list, container, false);
		// Views and listeners are wired only on a fresh creation; when saved state exists,
		// initComponent is skipped.
		if (null == savedInstanceState && null != rootView) {
			initComponent();
		}
		return rootView;
	}

	private void initComponent() {
		this.searchBoxEditText = (EditText) rootView.findViewById(R.id.search_box_edittext);
		this.searchButton = (Button) rootView.findViewById(R.id.search_button);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Searching is ignored until a download has stored a non-empty list, so
				// onSearchButtonClick can iterate originalConsumerList without a null check.
				if ((originalConsumerList != null) && (originalConsumerList.size() > 0)) {
					NcSolarTechnicalFeasibilityList.this.onSearchButtonClick();
				}
			}
		});
		this.consumerListView = (ListView) rootView.findViewById(R.id.consumer_listview);
		// The adapter starts empty; the download and the search both replace its list later.
		consumerListAdapter = new TechFeasibilityListAdapter(getBaseActivity(), new ArrayList<Consumer>());
		consumerListView.setAdapter(consumerListAdapter);
		consumerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				if (callbacks != null) {
					// Passes the adapter's current list, which may be a search result, so position
					// indexes what is displayed, not originalConsumerList.
					callbacks.onSolarConsumerListItemClicked(consumerListAdapter.getConsumersList(), position);
				}
			}
		});
		// Makes the first onResume start a download.
		reDownloadConsumerList = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (reDownloadConsumerList) {
			this.downloadConsumerList();
		}
	}

	@Override
	protected void onSubmitButtonClick() {
	}

	private void onSearchButtonClick() {
		if (!TextUtils.isEmpty(searchBoxEditText.getText())) {
			String searchKeyword = searchBoxEditText.getText().toString();
			List<Consumer> filteredConsumerList = new ArrayList<Consumer>();
			// Matching is a case-sensitive substring test against the trimmed application ID or
			// consumer number; the keyword itself is not trimmed. A consumer missing either value
			// is skipped, even if the other would match. For example, keyword "45" matches ID "
			// 12345 ".
			for (Consumer consumer : originalConsumerList) {
				if (consumer != null) {
					if ((!TextUtils.isEmpty(consumer.getApplicationID()))
							&& (!TextUtils.isEmpty(consumer.getConsumerNumber()))) {
						if ((consumer.getApplicationID().trim().contains(searchKeyword))
								|| (consumer.getConsumerNumber().trim().contains(searchKeyword))) {
							filteredConsumerList.add(consumer);
						}
					}
				}
			}
			// Both branches install the filtered list, so an empty result clears the visible list
			// as well as showing the toast. originalConsumerList is untouched, so a later search
			// still sees every consumer.
			if (filteredConsumerList.size() > 0) {
				consumerListAdapter.setConsumersList(filteredConsumerList);
				consumerListAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(getBaseActivity(), getResources().getString(R.string.consumers_not_found),
						Toast.LENGTH_SHORT).show();
				consumerListAdapter.setConsumersList(filteredConsumerList);
				consumerListAdapter.notifyDataSetChanged();
			}
		} else {
			// An empty search box only shows a hint; the displayed list stays as it was.
			Toast.makeText(getBaseActivity(),
					getResources().getString(R.string.enter_application_id_or_consumer_number), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected void onLocationChanged(Location location) {
	}

	@Override
	public applnResHTTP getApplicationResponse() {
		return null;
	}

	@Override
	public void setApplicationResponse(applnResHTTP applnResp) {
	}

	public ISolarTechFeasibilityCallbacks getCallbacks() {
		return callbacks;
	}

	public void setCallbacks(ISolarTechFeasibilityCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public boolean isReDownloadConsumerList() {
		return reDownloadConsumerList;
	}

	public void setReDownloadConsumerList(boolean reDownloadConsumerList) {
		this.reDownloadConsumerList = reDownloadConsumerList;
		// Downloads at once when the flag is true; onResume will download again while the flag is
		// still set. Setting false starts nothing.
		downloadConsumerList();
	}

	// ****************************** DownloadConsumerListTask Starts
	// ******************************************************

	public void downloadConsumerList() {
		if (reDownloadConsumerList) {
			// doInBackground never reads the string argument.
			new DownloadConsumerListTask().execute("1234");
		}
	}

	private class DownloadConsumerListTask extends AsyncTask<String, String, List<Consumer>> {
		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is created and shown on the UI thread before the background work, and
			// cancelled in onPostExecute.
			dialog = MahaEmpProgressDialog.createDialog(getBaseActivity(), R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected List<Consumer> doInBackground(String... params) {
			Map<String, String> requestParamMap = new HashMap<String, String>();
			String accessibleBillingUnitStr = "";
			LoginUser loginUser = NewConnApplication.getLoginUser();
			// Missing login details send empty officecode and officetype values rather than
			// leaving the keys out.
			if ((loginUser != null) && (loginUser.getUserDetails() != null)
					&& (!TextUtils.isEmpty(loginUser.getUserDetails().getLocationID()))) {
				requestParamMap.put("officecode", loginUser.getUserDetails().getLocationID().trim());
			} else {
				requestParamMap.put("officecode", "");
			}
			if ((loginUser != null) && (loginUser.getUserDetails() != null)
					&& (!TextUtils.isEmpty(loginUser.getUserDetails().getOfficeType()))) {
				requestParamMap.put("officetype", loginUser.getUserDetails().getOfficeType().trim());
			} else {
				requestParamMap.put("officetype", "");
			}
			List<BU> accessibleBillingUnitList = HttpHandler
					.getBUSelectables("https://api.powerco.example/NewConn/V12/GetAccess/bu", requestParamMap);
			// With several units, each code is followed by '#', so codes A and B give "A#B#". A
			// single unit gives its code alone, without '#'. A null or empty list leaves the value
			// empty.
			if ((accessibleBillingUnitList != null) && (accessibleBillingUnitList.size() > 1)) {
				for (BU bu : accessibleBillingUnitList) {
					accessibleBillingUnitStr += bu.getBuCode() + "#";
				}
			} else if ((accessibleBillingUnitList != null) && (accessibleBillingUnitList.size() == 1)) {
				accessibleBillingUnitStr = accessibleBillingUnitList.get(0).getBuCode();
			}
			Map<String, String> queryParams = new HashMap<String, String>();
			queryParams.put("billingUnit", accessibleBillingUnitStr);
			HttpRequestResponse response = AdvanceHttpHandler.createHttpConnection("GET",
					"https://api.powerco.example/NewConn/V12/SolarTechFeas/consumerList", queryParams);
			// A non-200 code or an empty body returns null, which onPostExecute reports as a
			// failure. The TypeToken gives Gson the generic element type, so elements are parsed
			// as Consumer objects.
			if ((response.getResponseCode() == 200) && (!TextUtils.isEmpty(response.getResponseBody()))) {
				Type consumerListType = new TypeToken<List<Consumer>>() {
				}.getType();
				return new Gson().fromJson(response.getResponseBody(), consumerListType);
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<Consumer> consumerList) {
			super.onPostExecute(consumerList);
			// Any error while cancelling the dialog is swallowed, so the list update below still
			// runs.
			try {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {
			}
			// Three outcomes: a non-empty list is stored and displayed, null shows the failure
			// toast, and an empty list shows the not-found toast while the previous list stays on
			// screen.
			if ((consumerList != null) && (consumerList.size() > 0)) {
				originalConsumerList = consumerList;
				consumerListAdapter.setConsumersList(consumerList);
				consumerListAdapter.notifyDataSetChanged();
				if (callbacks != null) {
					// The flag is cleared only when callbacks is set, so later resumes skip the
					// download.
					reDownloadConsumerList = false;
					callbacks.onSolarConsumersListReceived(consumerListAdapter.getConsumersList());
				}
			} else if (consumerList == null) {
				Toast.makeText(getBaseActivity(),
						getBaseActivity().getResources().getString(R.string.dialog_text_tech_feas_get_selectables_failure),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getBaseActivity(), getBaseActivity().getResources().getString(R.string.consumers_not_found),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	// ****************************** DownloadConsumerListTask Ends
	// ******************************************************
}
