/*
 * Shows the details of one feeder and lists its meters, then reports which meter the user taps.
 * The host must call setSelectedNdmFeeder, setmActivity and setMeterReplacementCallbacks before
 * the view is created. onCreateView fills the header text views from the feeder and binds its
 * meter list to a FeederMeterListAdapter. A tap on a row looks up that meter in the adapter's list
 * and passes it, with its feeder, to the callback. None of this state is stored in the Bundle, so
 * a fragment recreated by the system starts with no feeder and shows an empty layout.
 */
package com.ralrelio.newconn.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.act.MeterReplacementFullActivity;
import com.ralrelio.newconn.adapter.FeederMeterListAdapter;
import com.ralrelio.newconn.dto.ndm.NdmFeeder;
import com.ralrelio.newconn.dto.ndm.NdmFeederMeter;
import com.ralrelio.newconn.interfaces.IMeterReplacementCallbacks;

public class NdmMeterReplacementMeterListFragment extends Fragment {

    private static final String TAG = "NdmMeterReplacementMeterListFragment - ";
    /**
     * Used only as the Context for the meter list adapter, so it must be set before onCreateView
     * runs.
     */
    private MeterReplacementFullActivity mActivity;

    /**
     * Optional: while it is null, taps on meters do nothing.
     */
    private IMeterReplacementCallbacks meterReplacementCallbacks;

    /**
     * Sole data source for the view; read only when the view is created.
     */
    private NdmFeeder selectedNdmFeeder;

    private TextView billingUnitTextView;
    private TextView feederCodeValueTextView;
    private TextView feederNameValueTextView;
    private TextView substationCodeValueTextView;
    private TextView substationNameValueTextView;
    private TextView capacityValueTextView;
    private TextView feederTypeValueTextView;
    private TextView noOfMetersValueTextView;
    private ListView meterListView;

    /**
     * Kept in a field so the click handler can read back the same list the rows were built from.
     */
    private FeederMeterListAdapter feederMeterListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ndm_meter_list, container, false);
        // With no feeder set, the bare layout is returned and every view field stays null.
        if (selectedNdmFeeder != null) {
            initFragmentComponent(view);
        }
        return view;
    }

    private void initFragmentComponent(View view) {

        billingUnitTextView = (TextView) view.findViewById(R.id.tech_feas_info_consumer_no_value_textview);
        // A bu of 12 and a buName of North gives "12-North".
        billingUnitTextView.setText(selectedNdmFeeder.getBu()+"-"+selectedNdmFeeder.getBuName());

        feederCodeValueTextView = (TextView) view.findViewById(R.id.tech_feas_info_name_value_textview);
        // Appending "" turns any value into text, and a null value shows as "null".
        feederCodeValueTextView.setText(selectedNdmFeeder.getCode() + "");

        feederNameValueTextView = (TextView) view.findViewById(R.id.tech_feas_info_adress_value_textview);
        feederNameValueTextView.setText(selectedNdmFeeder.getName() + "");

        substationCodeValueTextView = (TextView) view.findViewById(R.id.tech_feas_info_service_type_value_textview);
        substationCodeValueTextView.setText(selectedNdmFeeder.getSubStation() + "");

        substationNameValueTextView = (TextView) view.findViewById(R.id.solar_consumer_type_value_textview);
        substationNameValueTextView.setText(selectedNdmFeeder.getSubStationName() + "");

        capacityValueTextView = (TextView) view.findViewById(R.id.cons_mobile_number_value_textview);
        // A kV of 11 shows as "11 KV".
        capacityValueTextView.setText(selectedNdmFeeder.getkV() + " KV");

        feederTypeValueTextView = (TextView) view.findViewById(R.id.tech_feas_info_bu_value_textview);
        feederTypeValueTextView.setText(selectedNdmFeeder.getType() + "");

        noOfMetersValueTextView = (TextView) view.findViewById(R.id.tech_feas_info_category_value_textview);
        noOfMetersValueTextView.setText(selectedNdmFeeder.getNoOfMeters() + "");

        meterListView = (ListView) view.findViewById(R.id.meter_list_view);
        // Uses the activity from setmActivity as the adapter's Context.
        feederMeterListAdapter = new FeederMeterListAdapter(getmActivity(), selectedNdmFeeder.getMeterList());
        meterListView.setAdapter(feederMeterListAdapter);
        meterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i indexes the adapter's own list, which relies on rows keeping the
                // list's order.
                NdmFeederMeter ndmFeederMeter = feederMeterListAdapter.getNdmFeederMeterList().get(i);
                if(meterReplacementCallbacks !=null){

                    meterReplacementCallbacks.onNdmFeederMeterSelection(ndmFeederMeter,selectedNdmFeeder);
                }
            }
        });

    }

    public NdmFeeder getSelectedNdmFeeder() {
        return selectedNdmFeeder;
    }

    public void setSelectedNdmFeeder(NdmFeeder selectedNdmFeeder) {
        // Takes effect only at the next onCreateView, because views already shown are not
        // refreshed.
        this.selectedNdmFeeder = selectedNdmFeeder;
    }

    public IMeterReplacementCallbacks getMeterReplacementCallbacks() {
        return meterReplacementCallbacks;
    }

    public void setMeterReplacementCallbacks(IMeterReplacementCallbacks meterReplacementCallbacks) {
        this.meterReplacementCallbacks = meterReplacementCallbacks;
    }

    public MeterReplacementFullActivity getmActivity() {
        return mActivity;
    }

    public void setmActivity(MeterReplacementFullActivity mActivity) {
        this.mActivity = mActivity;
    }

}
