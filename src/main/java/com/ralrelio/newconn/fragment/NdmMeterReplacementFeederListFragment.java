/*
 * Lets the user pick a billing unit from a spinner and then lists that unit's feeders, with a
 * search box that filters the list. Choosing a unit starts GetFeederListTask unless that unit's
 * feeders are already held in backStackNdmFeederList. A non-empty successful reply is shown and
 * stored there under the unit code. Tapping a feeder passes it to the meter-replacement callbacks.
 * The activity set through setmActivity supplies the context for both adapters, so it is read
 * while the view is being built.
 */
package com.ralrelio.newconn.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.act.MeterReplacementFullActivity;
import com.ralrelio.newconn.adapter.CustomSpinnerAdapter;
import com.ralrelio.newconn.adapter.FeederListAdapter;
import com.ralrelio.newconn.dto.BU;
import com.ralrelio.newconn.dto.MeterReplacementConsInfo;
import com.ralrelio.newconn.dto.ndm.NdmFeeder;
import com.ralrelio.newconn.dto.ndm.NdmFeederResponse;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.interfaces.IMeterReplacementCallbacks;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NdmMeterReplacementFeederListFragment extends Fragment implements SearchView.OnQueryTextListener {

	private Spinner billingUnitSpinner;
	private SearchView feederSearchView;
	private ListView feederListView;
	private CustomSpinnerAdapter billingUnitAdapater;
	private FeederListAdapter feederListAdapter;
	private MeterReplacementFullActivity mActivity;
	private MeterReplacementConsInfo consumerInfoResponse;
	private IMeterReplacementCallbacks meterReplacementCallbacks;
	private String selectedInstallationType;
	/**
	 * Kept on the fragment instance rather than the view, so it outlives view recreation; the null
	 * check in initFragmentComponent keeps any existing entries.
	 */
	private Map<String, List<NdmFeeder>> backStackNdmFeederList; // key = Billing Unit Code
	private String TAG ="NdmMeterReplacementFeederListFragment -";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ndm_feeder_list, null);
		initFragmentComponent(view);
		return view;
	}

	private void initFragmentComponent(View view) {

		if(backStackNdmFeederList ==null){
			backStackNdmFeederList = new HashMap<>();
		}
		billingUnitSpinner =(Spinner) view.findViewById(R.id.bu_spinner);
		billingUnitAdapater = new CustomSpinnerAdapter(getmActivity(),
				getBillingUnitList(NewConnApplication.getAccessibleBUs()));
		billingUnitSpinner.setAdapter(billingUnitAdapater);

		billingUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// Position 0 is the "---Select---" placeholder that getBillingUnitList always
				// inserts, so choosing it only shows a prompt.
				if(position!=0){
					String selectedBU= billingUnitAdapater.getTypeList().get(position);
					// Entries are "code-name", so the first part of the split is the unit code.
					// For example, "4512-North" gives "4512", which is used both as the cache key
					// and as the request value.
					String[] selBU = selectedBU.split("-");
					

					// For Remember value

					if((selBU[0]!=null)&&(backStackNdmFeederList.containsKey(selBU[0].trim()))){
						if(feederListAdapter!=null){
							feederListAdapter.setNdmFeederList(backStackNdmFeederList.get(selBU[0].trim()));
							feederListAdapter.notifyDataSetChanged();
							if(null != feederSearchView){
								feederSearchView.setVisibility(View.VISIBLE);
							}
						}
					}else{
						GetFeederListTask task = new GetFeederListTask();
						task.execute(selBU[0].trim());
					}
				}
				else {
					Toast.makeText(getActivity(), "Please select BU from list", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Size 2 means exactly one real unit plus the placeholder, so that unit is selected
		// automatically and the listener loads its feeders without user input.
		if (billingUnitAdapater.getTypeList().size() == 2) {
			billingUnitSpinner.setSelection(1);
		} else {
			billingUnitSpinner.setSelection(0);
		}
		
		
		
		
		feederSearchView = (SearchView) view.findViewById(R.id.searchView);
		// The search box stays hidden until some feeder list has been shown.
		feederSearchView.setVisibility(View.GONE);
		feederListView = (ListView) view.findViewById(R.id.feeder_list_view);
		// Text filtering is delegated to the list view, which onQueryTextChange drives with the
		// typed text.
		feederListView.setTextFilterEnabled(true);
		List<NdmFeeder> feederList = new ArrayList<NdmFeeder>();
		feederListAdapter = new FeederListAdapter(feederList, getmActivity());
		feederListView.setAdapter(feederListAdapter);
		setupSearchView();
		feederListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter's current list is indexed by the tapped position, so it must be the
				// same list the rows were drawn from.
				NdmFeeder selNdmFeeder = feederListAdapter.getNdmFeederList().get(position);
				if (meterReplacementCallbacks != null) {
					meterReplacementCallbacks.onNdmFeederSelection(selNdmFeeder);
				}
			}
		});
	}

	/**
	 * Clears the rows and hides the search box, so feeders from a previously chosen unit do not
	 * stay on screen. The toast is skipped when the fragment is no longer attached.
	 */
	private void showFeederListNotAvailable() {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), "Feeder List Not Available", Toast.LENGTH_SHORT).show();
		}
		feederListAdapter.setNdmFeederList(new ArrayList<NdmFeeder>());
		feederListAdapter.notifyDataSetChanged();
		feederSearchView.setVisibility(View.GONE);
	}

	private void setupSearchView() {
		feederSearchView.setIconifiedByDefault(false);
		feederSearchView.setOnQueryTextListener(this);
		feederSearchView.setSubmitButtonEnabled(true);
	}

	/**
	 * The placeholder is inserted at index 0 even when no units are accessible, so the list never
	 * has fewer than one entry.
	 */
	private List<String> getBillingUnitList(List<BU> accessibleBUs) {
		List<String> buList = new ArrayList<String>();
		if ((accessibleBUs != null) && (accessibleBUs.size() > 0)) {
			for (BU bu : accessibleBUs) {
				buList.add(bu.getBuCode() + "-" + bu.getBuName());
			}
		}
		buList.add(0, "---Select---");
		return buList;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// An empty query removes the filter so the full list shows again.
		if (TextUtils.isEmpty(newText)) {
			feederListView.clearTextFilter();
		} else {
			feederListView.setFilterText(newText);
		}
		// Returning false leaves the SearchView's default handling in place.
		return false;
	}

	//----------------------------- GetFeederNdmFeederListTask Started ----------------------------------------------
	private class GetFeederListTask extends AsyncTask<String, String, NdmFeederResponse> {
		private MahaEmpProgressDialog dialog;
		private String selectedBillingUnit;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(getActivity(), R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected NdmFeederResponse doInBackground(String... params) {
			String billingUnit = params[0];
			// Saved so that onPostExecute can use the requested unit as the cache key.
			selectedBillingUnit =billingUnit;
			NdmFeederResponse feederListResponse = new NdmFeederResponse();
			Map<String, String> reqParam = new HashMap<String, String>();
			reqParam.put("billingUnit", billingUnit);
			
			// A blank unit skips the request and returns the default-constructed response, which
			// onPostExecute then judges by its status.
			if (!TextUtils.isEmpty(billingUnit)) {
				feederListResponse = HttpHandler.getNdmFeederList(
						"https://api.powerco.example/NewConn/V12/feederRepl/GetNdmFeederList", reqParam);
			}
			return feederListResponse;
		}

		@Override
		protected void onPostExecute(NdmFeederResponse feederListResponse) {
			super.onPostExecute(feederListResponse);
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {

			}
			// Anything other than a non-null response with status "SUCCESS" (in any letter case)
			// counts as unavailable.
			if ((feederListResponse != null) && ("SUCCESS".equalsIgnoreCase(feederListResponse.getResponseStatus()))) {
				List<NdmFeeder> feederList = feederListResponse.getNdmFeederList();
				// Only non-empty successful lists are cached, so a unit that failed or returned
				// nothing is requested again when chosen next time.
				if ((feederList != null) && (feederList.size() > 0)) {
					feederListAdapter.setNdmFeederList(feederList);
					feederListAdapter.notifyDataSetChanged();
					feederSearchView.setVisibility(View.VISIBLE);
					// To Remember value
					backStackNdmFeederList.put(selectedBillingUnit.trim(), feederList);
				} else {
					showFeederListNotAvailable();
				}
			} else {
				showFeederListNotAvailable();
			}
		}
	}

	// ----------------------------- GetFeederNdmFeederListTask Ended ----------------------------------------------

	/**
	 * @return the meterReplacementCallbacks
	 */
	public IMeterReplacementCallbacks getMeterReplacementCallbacks() {
		return meterReplacementCallbacks;
	}

	/**
	 * @param meterReplacementCallbacks
	 *            the meterReplacementCallbacks to set
	 */
	public void setMeterReplacementCallbacks(IMeterReplacementCallbacks meterReplacementCallbacks) {
		this.meterReplacementCallbacks = meterReplacementCallbacks;
	}

	/**
	 * @return the consumerInfoResponse
	 */
	public MeterReplacementConsInfo getConsumerInfoResponse() {
		return consumerInfoResponse;
	}

	/**
	 * @param consumerInfoResponse
	 *            the consumerInfoResponse to set
	 */
	public void setConsumerInfoResponse(MeterReplacementConsInfo consumerInfoResponse) {
		this.consumerInfoResponse = consumerInfoResponse;
	}

	/**
	 * @return the selectedInstallationType
	 */
	public String getSelectedInstallationType() {
		return selectedInstallationType;
	}

	/**
	 * @param selectedInstallationType
	 *            the selectedInstallationType to set
	 */
	public void setSelectedInstallationType(String selectedInstallationType) {
		this.selectedInstallationType = selectedInstallationType;
	}

	/**
	 * @return the mActivity
	 */
	public MeterReplacementFullActivity getmActivity() {
		return mActivity;
	}

	/**
	 * @param mActivity
	 *            the mActivity to set
	 */
	public void setmActivity(MeterReplacementFullActivity mActivity) {
		// Both the spinner adapter and the feeder adapter are built with this activity in
		// initFragmentComponent.
		this.mActivity = mActivity;
	}

}
