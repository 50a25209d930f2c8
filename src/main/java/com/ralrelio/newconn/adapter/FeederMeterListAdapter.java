/*
 * Shows a list of feeder meters, one row per NdmFeederMeter, with a meter id line and a meter type
 * line. getView inflates feeder_meter_list_item once per new row, caches its two text views in a
 * ViewHolder stored as the row's tag, and on recycled rows reads the holder back from the tag
 * instead of searching the views again.
 */
package com.ralrelio.newconn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.ndm.NdmFeederMeter;

import java.util.List;

public class FeederMeterListAdapter extends BaseAdapter {

    private Context context;
    private List<NdmFeederMeter> ndmFeederMeterList;

    public FeederMeterListAdapter(Context context, List<NdmFeederMeter> ndmFeederMeterList) {
        this.context = context;
        this.ndmFeederMeterList = ndmFeederMeterList;
    }

    @Override
    public int getCount() {
        return ndmFeederMeterList.size();
    }

    @Override
    public Object getItem(int position) {
        return ndmFeederMeterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row gets a holder; a recycled row must have come from this
        // adapter so its tag is a ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.feeder_meter_list_item, parent, false);
            holder = new ViewHolder();
            holder.meterIdValueTextView = (TextView) convertView.findViewById(R.id.meter_id_value_textview);
            holder.meterTypeValueTextView = (TextView) convertView.findViewById(R.id.meter_type_value_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NdmFeederMeter ndmFeederMeter = ndmFeederMeterList.get(position);
        // Make code and serial number are joined with a dash, so make code "AB" with serial "123"
        // shows "AB-123"; string concatenation turns a null part into the text "null".
        holder.meterIdValueTextView.setText(ndmFeederMeter.getMakeCode() + "-" + ndmFeederMeter.getSerialNumber());
        // A missing meter type shows an empty string rather than failing.
        holder.meterTypeValueTextView.setText(ndmFeederMeter.getMeterType() != null ? "" + ndmFeederMeter.getMeterType().getName() : "");

        return convertView;
    }

    public List<NdmFeederMeter> getNdmFeederMeterList() {
        // Returns the same list the adapter reads, so changes made through it show only after
        // notifyDataSetChanged.
        return ndmFeederMeterList;
    }

    /**
     * Holds the two looked-up text views so each bind skips findViewById.
     */
    static class ViewHolder {
        TextView meterIdValueTextView;
        TextView meterTypeValueTextView;
    }
}
