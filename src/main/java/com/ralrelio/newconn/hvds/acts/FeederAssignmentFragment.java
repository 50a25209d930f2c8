/*
 * Shows the DTCs still pending feeder assignment, read from the local database, as a vertical
 * RecyclerView list. The adapter receives the host activity cast to HvdsMainActivity, so the
 * fragment works only inside that activity.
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
import com.ralrelio.newconn.hvds.adapters.DTCFeederAssignmentAdapter;
import com.ralrelio.newconn.hvds.dto.Login.Material;
import com.ralrelio.newconn.hvds.handlers.DBHandler;

import java.util.List;

public class FeederAssignmentFragment extends Fragment {

    private RecyclerView recyclerView = null;
    private LinearLayoutManager layoutManager = null;
    private DTCFeederAssignmentAdapter dtcFeederAssignmentAdapter = null;

    public static FeederAssignmentFragment newInstance() {
        FeederAssignmentFragment fragment = new FeederAssignmentFragment();
        return fragment;
    }

    public FeederAssignmentFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hvds_feeder_assignment, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list view is looked up through the activity rather than the fragment's own view.
        // Because this runs in onStart, the list is reloaded from the database each time the
        // fragment becomes visible again.
        recyclerView = getActivity().findViewById(R.id.rvFeederAssignmentPending);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        List<Material> pendingDtcForFeederAssignment = DBHandler.getInstance(getActivity()).getPendingDtcForFeederAssignment();
        // Throws ClassCastException if the fragment is hosted by any other activity.
        dtcFeederAssignmentAdapter = new DTCFeederAssignmentAdapter(pendingDtcForFeederAssignment, (HvdsMainActivity) getActivity());
        recyclerView.setAdapter(dtcFeederAssignmentAdapter);
    }
}
