/*
 * Lists materials whose inspection call is still to be logged, reading them from the local HVDS
 * database each time the fragment starts.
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
import com.ralrelio.newconn.hvds.adapters.DTCLogInspectionCallAdapter;
import com.ralrelio.newconn.hvds.dto.Login.Material;
import com.ralrelio.newconn.hvds.handlers.DBHandler;

import java.util.List;

public class InspectionCallFragment extends Fragment {

    public static InspectionCallFragment newInstance() {
        return new InspectionCallFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hvds_inspection_call, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Run in onStart rather than onCreateView so that database changes made while the fragment
        // was hidden appear when it returns; getView is already set by then.
        RecyclerView recyclerView = getView().findViewById(R.id.rvLogInspectionCallPending);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<Material> pendingForLogInspectionCall = DBHandler.getInstance(getActivity()).getPendingForLogInspectionCall();
        // The host is cast to HvdsMainActivity for the adapter, so hosting this fragment in any
        // other activity throws ClassCastException here.
        recyclerView.setAdapter(new DTCLogInspectionCallAdapter(pendingForLogInspectionCall, (HvdsMainActivity) getActivity()));
    }
}
