package com.ralrelio.newconn.hvds.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.hvds.acts.HvdsMainActivity;
import com.ralrelio.newconn.hvds.acts.LogInspectionCallActivity;
import com.ralrelio.newconn.hvds.dto.Login.Material;

import java.util.List;

/**
 * Shows one row per Material with only serial number, make code and DTC number. Each row's button
 * opens LogInspectionCallActivity for that row.
 */
public class DTCLogInspectionCallAdapter extends RecyclerView.Adapter<DTCLogInspectionCallAdapter.ViewHolder> {

    List<Material> material_list;
    HvdsMainActivity activity;

    public DTCLogInspectionCallAdapter(List<Material> material_list, HvdsMainActivity activity) {
        // The list is kept by reference, not copied. The caller must notify the adapter after
        // changing it.
        this.material_list = material_list;
        this.activity = activity;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DTCLogInspectionCallAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.log_inspection_call_item_hvds, parent, false);

        // create ViewHolder

        DTCLogInspectionCallAdapter.ViewHolder viewHolder = new DTCLogInspectionCallAdapter.ViewHolder(itemLayoutView);
        return viewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(DTCLogInspectionCallAdapter.ViewHolder holder, final int position) {

        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final String serialNumber=material_list.get(position).getSerial_number();
        final String makeCode=material_list.get(position).getMake_code();
        final String dtc_number=material_list.get(position).getDtc_number();

        holder.serialNumber.setText(serialNumber);
        holder.makeCode.setText(makeCode);
        holder.dtc_number.setText(dtc_number);

       // The listener is set on every bind because holders are recycled. It captures this row's
       // values, not the position.
       holder.nextButton.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View view) {
               // The keys here are "serialNumber" and "makeCode", unlike "serialnumber" and
               // "makecode" in the sibling adapters. Extras keys are case-sensitive, so
               // LogInspectionCallActivity must read these spellings.
               Intent intent = new Intent(activity, LogInspectionCallActivity.class);
               intent.putExtra("serialNumber",serialNumber);
               intent.putExtra("makeCode",makeCode);
               intent.putExtra("dtc",dtc_number);
               activity.startActivity(intent);
           }
       });
    }

    // inner class to hold a reference to each item of RecyclerView
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView serialNumber;
        public TextView makeCode;
        public TextView dtc_number;
        public TextView nextButton;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            serialNumber = (TextView) itemLayoutView.findViewById(R.id.serial_number_value);
            makeCode = (TextView) itemLayoutView.findViewById(R.id.make_code_value);
            dtc_number = (TextView) itemLayoutView.findViewById(R.id.dtc_code_textview_value);
            // The view is cast to TextView, so this id must name a TextView or a subclass such as
            // Button.
            nextButton = (TextView) itemLayoutView.findViewById(R.id.btn_log_inspection_call);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {

        return material_list.size();
    }

}
