/*
 * Shows the materials waiting for inspection approval as a vertical list, fetched from the local
 * HVDS database whenever the fragment starts.
 */
package com.ralrelio.newconn.hvds.acts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.hvds.adapters.DTCInspectionApproveAdapter;
import com.ralrelio.newconn.hvds.dto.Login.Material;
import com.ralrelio.newconn.hvds.handlers.DBHandler;

import java.util.List;

public class InspectionDetailsFragment extends Fragment {

    public static InspectionDetailsFragment newInstance() {
        return new InspectionDetailsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hvds_inspection_details, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The query and adapter are rebuilt on every start, so returning from another screen shows
        // the current database contents rather than the first load.
        RecyclerView recyclerView = getView().findViewById(R.id.rvInspectionApprovalPending);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<Material> pendingForInspectionApproval = DBHandler.getInstance(getActivity()).getPendingForInspectionApproval();
        // Passing getActivity cast to HvdsMainActivity ties this fragment to that host; attached
        // to any other activity, the cast fails at runtime.
        recyclerView.setAdapter(new DTCInspectionApproveAdapter(pendingForInspectionApproval, (HvdsMainActivity) getActivity()));
    }
}
