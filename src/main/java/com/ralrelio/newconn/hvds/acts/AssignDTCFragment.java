/*
 * Lists pending materials from the local database and narrows them by a serial-number substring.
 * onCreateView wires the search button and creates filteredMaterial, so it must run before onStart
 * uses that list. onStart reloads every pending material, copies them into filteredMaterial and
 * builds the adapter over that same list instance. A search click refills filteredMaterial in
 * place and tells the adapter to redraw.
 */
package com.ralrelio.newconn.hvds.acts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.hvds.adapters.DTC_Assignment_Adapter;
import com.ralrelio.newconn.hvds.dto.Login.Material;
import com.ralrelio.newconn.hvds.handlers.DBHandler;

import java.util.ArrayList;
import java.util.List;

public class AssignDTCFragment extends Fragment{


    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private DTC_Assignment_Adapter mAdapter;
    private EditText serialNumberEditText;

    private Button searchButton;

    /**
     * Full unfiltered set, reloaded on every onStart; it stays null until the first onStart, which
     * the search listener checks for.
     */
    List<Material> materials;
    /**
     * The adapter holds this exact list, so it is only cleared and refilled, never reassigned; a
     * new list would leave the adapter showing stale rows.
     */
    List<Material> filteredMaterial;

    public static AssignDTCFragment newInstance() {
        return new AssignDTCFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_no_hvds_dtc, container, false);

        serialNumberEditText = (EditText) rootView.findViewById(R.id.serialNumberEditText);
        searchButton = (Button) rootView.findViewById(R.id.serachButton);
        searchButton.setOnClickListener(searchButtonListener);

        filteredMaterial  = new ArrayList<>();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Looked up through the activity rather than the fragment's root view, so the id must be
        // in the activity's view hierarchy by onStart.
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.rvNoDTC);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Reloaded on each start so changes in the database show up, but any search text already
        // typed is not reapplied: all materials are shown again.
        materials = DBHandler.getInstance(getActivity()).getPendingMaterials();

        filteredMaterial.clear();
        filteredMaterial.addAll(materials);

        // The host activity must be HvdsMainActivity or this cast throws ClassCastException.
        mAdapter = new DTC_Assignment_Adapter(filteredMaterial, (HvdsMainActivity)getActivity());
        recyclerView.setAdapter(mAdapter);

    }

    View.OnClickListener searchButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String serial = serialNumberEditText.getText().toString();

            if(materials == null)
                return;

            filteredMaterial.clear();

            for(int i=0; i < materials.size(); i++)
            {
               Material mMaterial = materials.get(i);
               // Substring match: an empty search matches every material, and "12" matches both
               // "A123" and "9812".
               if(mMaterial.getSerial_number().contains(serial)) {
                   filteredMaterial.add(mMaterial);
               }
            }

            // The whole list may change, so a full refresh is used instead of item-level
            // notifications.
            mAdapter.notifyDataSetChanged();
        }
    };
}
