/*
 * Shows the materials pending commissioning from the local database in a RecyclerView. The list
 * and adapter are rebuilt on every onStart, so returning to the fragment shows current data. The
 * adapter is given the host activity, which is cast to HvdsMainActivity for employee logins and to
 * HvdsMainVendorActivity otherwise.
 */
package com.ralrelio.newconn.hvds.acts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.hvds.adapters.DTCCommissionAdapter;
import com.ralrelio.newconn.hvds.dto.Login.Material;
import com.ralrelio.newconn.hvds.handlers.DBHandler;

import java.util.List;

public class CommissionDetailsFragment extends Fragment{


    /**
     * Every RecyclerView needs an adapter to provide the binding from
     * your data set to views that are displayed within the RecyclerView.
     */
    private RecyclerView recyclerView;
    /**
     * Recreated on each onStart together with the adapter.
     */
    private LinearLayoutManager layoutManager;
    private DTCCommissionAdapter dtcCommissionAdapter;

    public static CommissionDetailsFragment newInstance() {
        return new CommissionDetailsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hvds_commission_details, container, false);


        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Found through the activity rather than the fragment's root view, so the id must be in
        // the activity's hierarchy by onStart.
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.hvdsCommissioningPending);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Queried again on every start so the list reflects records commissioned since the last
        // visit.
        List<Material> materials = DBHandler.getInstance(getActivity()).getPendingForCommission();

        // The cast must match the logged-in user type; an employee user on the vendor activity, or
        // the reverse, throws ClassCastException.
        if(NewConnApplication.getLoginUser().isEmployeeUser())
            dtcCommissionAdapter = new DTCCommissionAdapter(materials,(HvdsMainActivity)getActivity());
        else
            dtcCommissionAdapter = new DTCCommissionAdapter(materials,(HvdsMainVendorActivity)getActivity());   // here context is Activity
        recyclerView.setAdapter(dtcCommissionAdapter);

    }
}
