/*
 * Lists Material entries in assign_hvds_dtc rows showing the serial number as the transformer
 * number, the make name and the make code. The layout manager gets the row total from
 * getItemCount, inflates rows and caches their views in ViewHolder, then binds each position.
 * Tapping a row's assign control starts AssignDTCActivity with the transformer number and make
 * code as extras. It also writes the chosen number to the debug log.
 */
package com.ralrelio.newconn.hvds.adapters;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.hvds.acts.AssignDTCActivity;
import com.ralrelio.newconn.hvds.acts.HvdsMainActivity;
import com.ralrelio.newconn.hvds.dto.Login.Material;

import java.util.List;

public class DTC_Assignment_Adapter extends RecyclerView.Adapter<DTC_Assignment_Adapter.ViewHolder> {

    List<Material> material_list;
    HvdsMainActivity activity;

    public DTC_Assignment_Adapter(List<Material> material_list, HvdsMainActivity activity) {
        this.material_list = material_list;
        this.activity = activity;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DTC_Assignment_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.assign_hvds_dtc, parent, false);

        // create ViewHolder

        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(DTC_Assignment_Adapter.ViewHolder holder, final int position) {

        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final String transformer_number=material_list.get(position).getSerial_number();
        // The transformer number shown and sent is the entry's serial number, and the make name is
        // read for display only.
        final String make_name=material_list.get(position).getMake_name();
        final String transformer_make_code=material_list.get(position).getMake_code();

        holder.transformer_number_lbl.setText(transformer_number);
        holder.transformer_make_nm_lbl.setText(make_name);
        holder.transformer_make_code_lbl.setText(transformer_make_code);

        // Reset on every bind, so a recycled holder launches with this position's values rather
        // than an earlier one's.
        holder.assignButton.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View view) {
               Intent intent = new Intent(activity, AssignDTCActivity.class);
                // Extras use the keys T_NO and T_MK_CD, unlike the serial number and make code
                // keys of the other adapters here, so the receiver must read these names.
                intent.putExtra("T_NO",transformer_number);
                intent.putExtra("T_MK_CD",transformer_make_code);

               activity.startActivity(intent);
               // startActivity returns once the launch is requested, so this debug line still runs
               // and records the selected transformer number.
               Log.d("SELECTION: ", transformer_number);
           }
       });
    }

    // inner class to hold a reference to each item of RecyclerView
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView transformer_number_lbl;
        public TextView transformer_make_nm_lbl;
        public TextView transformer_make_code_lbl;
        public TextView assignButton;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            // These ids belong to the assign_hvds_dtc layout, and a missing one leaves its field
            // null, so binding fails.
            transformer_number_lbl = (TextView) itemLayoutView.findViewById(R.id.lblTransformer_number);
            transformer_make_nm_lbl = (TextView) itemLayoutView.findViewById(R.id.lblTransformer_make_name);
            transformer_make_code_lbl = (TextView) itemLayoutView.findViewById(R.id.lblTransformer_make);
            assignButton = (TextView) itemLayoutView.findViewById(R.id.btn_assign_dtc);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {

        // An empty list shows no rows, and the list must not be null.
        return material_list.size();
    }

}
