/*
 * Lists Material entries in feeder_assignment_item_hvds rows showing serial number, make code, DTC
 * number, call id and date, DTC name, DTC capacity and commissioned date. The layout manager sizes
 * the list through getItemCount, inflates rows and caches their views in ViewHolder, then binds
 * each position in onBindViewHolder. A tap on a row's next control starts FeederAssignmentActivity
 * from the HvdsMainActivity given to the constructor. It passes only the DTC number, serial number
 * and make code.
 */
package com.ralrelio.newconn.hvds.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.hvds.acts.FeederAssignmentActivity;
import com.ralrelio.newconn.hvds.acts.HvdsMainActivity;
import com.ralrelio.newconn.hvds.dto.Login.Material;

import java.util.List;

public class DTCFeederAssignmentAdapter extends RecyclerView.Adapter<DTCFeederAssignmentAdapter.ViewHolder> {

    /**
     * The caller's list is stored by reference, so it must stay non-null, and the adapter must be
     * notified after it changes.
     */
    List<Material> material_list;
    /**
     * Typed as HvdsMainActivity, so the adapter can only be built from that screen, which is also
     * the Intent source.
     */
    HvdsMainActivity activity;

    public DTCFeederAssignmentAdapter(List<Material> material_list, HvdsMainActivity activity) {
        this.material_list = material_list;
        this.activity = activity;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DTCFeederAssignmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                    int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.feeder_assignment_item_hvds, parent, false);

        // create ViewHolder

        DTCFeederAssignmentAdapter.ViewHolder viewHolder = new DTCFeederAssignmentAdapter.ViewHolder(itemLayoutView);
        return viewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(DTCFeederAssignmentAdapter.ViewHolder holder, final int position) {

        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final String serialNumber=material_list.get(position).getSerial_number();
        // All eight values come from the same list element, and each getter result goes to its
        // TextView unchanged.
        final String makeCode=material_list.get(position).getMake_code();
        final String dtc_number=material_list.get(position).getDtc_number();
        final String call_id=material_list.get(position).getCall_id();
        final String call_date=material_list.get(position).getCall_date();
        final String dtc_Name=material_list.get(position).getDTC_Name();
        final String dtc_Capacity=material_list.get(position).getDTC_Capacity();
        final String commissioned_Date=material_list.get(position).getCommissioned_Date();

        holder.serialNumber.setText(serialNumber);
        holder.makeCode.setText(makeCode);
        holder.callId.setText(call_id);
        holder.callDate.setText(call_date);
        holder.dtc_number.setText(dtc_number);
        holder.dtc_name.setText(dtc_Name);
        holder.dtc_capacity.setText(dtc_Capacity);
        holder.commission_date.setText(commissioned_Date);


        // Set again on every bind, so a reused holder never keeps a listener bound to an earlier
        // position's values.
        holder.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, FeederAssignmentActivity.class);
                // DTC name, capacity and commissioned date are shown but not sent, so the new
                // screen receives only these three string extras.
                intent.putExtra("dtc",dtc_number);
                intent.putExtra("serialnumber",serialNumber);
                intent.putExtra("makecode",makeCode);
                activity.startActivity(intent);
            }
        });

    }

    // inner class to hold a reference to each item of RecyclerView
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView serialNumber;
        public TextView makeCode;
        public TextView dtc_number;
        public TextView callId;
        public TextView callDate;
        public TextView dtc_name;
        public TextView dtc_capacity;
        public TextView commission_date;
        public TextView nextButton;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            // Views are found once when the row is inflated, and every id must exist in
            // feeder_assignment_item_hvds, or the matching field stays null and binding fails.
            serialNumber = (TextView) itemLayoutView.findViewById(R.id.serial_number_value);
            makeCode = (TextView) itemLayoutView.findViewById(R.id.make_code_value);
            dtc_number = (TextView) itemLayoutView.findViewById(R.id.dtc_code_textview_value);
            callId = (TextView) itemLayoutView.findViewById(R.id.call_id_textview_value);
            callDate = (TextView) itemLayoutView.findViewById(R.id.call_date_textview_value);
            dtc_name = (TextView) itemLayoutView.findViewById(R.id.dtc_name_textview_value);
            dtc_capacity = (TextView) itemLayoutView.findViewById(R.id.dtc_capacity_textview_value);
            commission_date =(TextView) itemLayoutView.findViewById(R.id.commission_date_textview_value);
            // The next control uses the same btn_log_inspection_call id as the commission and
            // inspection row layouts in this package.
            nextButton = (TextView) itemLayoutView.findViewById(R.id.btn_log_inspection_call);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {

        // An empty list yields zero rows, and a null list is not allowed.
        return material_list.size();
    }

}
