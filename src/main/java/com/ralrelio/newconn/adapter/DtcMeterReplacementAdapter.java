/*
 * Shows DtcMeter records in rows of the feeder_dtc_mtr_repl_item layout, with one line each for
 * substation, feeder, dtc, meter and meter digits. Each of the first four lines is built as "code
 * - name" from a pair of fields, and meter digits is shown on its own. Rows are recycled through a
 * static ViewHolder stored as the view tag. Every view is rewritten on each bind, so no earlier
 * record's text survives reuse.
 */
package com.ralrelio.newconn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.DtcMeter;

import java.util.List;

public class DtcMeterReplacementAdapter extends BaseAdapter {

    private Context context;
    private List<DtcMeter> dtcMeterList;

    public DtcMeterReplacementAdapter(Context context, List<DtcMeter> dtcMeterList) {
        this.context = context;
        this.dtcMeterList = dtcMeterList;
    }

    @Override
    public int getCount() {
        return dtcMeterList.size();
    }

    @Override
    public Object getItem(int position) {
        return dtcMeterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.feeder_dtc_mtr_repl_item, null);

            holder.substationValue = (TextView) convertView
                    .findViewById(R.id.substation_value);
            holder.feederValue = (TextView) convertView
                    .findViewById(R.id.feeder_value);
            holder.dtcValue = (TextView) convertView
                    .findViewById(R.id.dtc_details_value);
            holder.dtcMeterValue = (TextView) convertView
                    .findViewById(R.id.meter_details_value);
            holder.meterDigitsValue = (TextView) convertView
                    .findViewById(R.id.meter_digits_value);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The record is read without a null check, so entries must be non-null.
        DtcMeter dtcMeter = dtcMeterList.get(position);
        // The code decides the whole line. An empty or null code gives "" even when a name exists,
        // while a code without a name keeps the separator: code "12" with name "North" gives "12 -
        // North", and code "12" alone gives "12 - ".
        holder.substationValue.setText(""
                + (TextUtils.isEmpty(dtcMeter.getSubstationCode()) ? "" :
                dtcMeter.getSubstationCode() + " - " +
                        (TextUtils.isEmpty(dtcMeter.getSubstationName()) ? "" : dtcMeter.getSubstationName())));

        holder.feederValue.setText(""
                + (TextUtils.isEmpty(dtcMeter.getFeederCode()) ? "" :
                dtcMeter.getFeederCode() + " - " +
                        (TextUtils.isEmpty(dtcMeter.getFeederName()) ? "" : dtcMeter.getFeederName())));

        holder.dtcValue.setText(""
                + (TextUtils.isEmpty(dtcMeter.getDtcCode()) ? "" :
                dtcMeter.getDtcCode() + " - " +
                        (TextUtils.isEmpty(dtcMeter.getDtcName()) ? "" : dtcMeter.getDtcName())));
        // The meter line follows the same rule, with the make code first and the serial number
        // after the separator.
        holder.dtcMeterValue.setText("" + (TextUtils.isEmpty(dtcMeter.getMeterMakeCode()) ? "" :
                dtcMeter.getMeterMakeCode() + " - " +
                        (TextUtils.isEmpty(dtcMeter.getMeterSerialNumber()) ? "" : dtcMeter.getMeterSerialNumber())));
        // Meter digits are shown as they are, or as "" when null or empty.
        holder.meterDigitsValue.setText("" + (!TextUtils.isEmpty(dtcMeter.getMeterDigits()) ? dtcMeter.getMeterDigits() : ""));

        return convertView;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<DtcMeter> getDtcMeterList() {
        return dtcMeterList;
    }

    public void setDtcMeterList(List<DtcMeter> dtcMeterList) {
        this.dtcMeterList = dtcMeterList;
    }

    /**
     * Being static, the holder keeps no reference to the adapter.
     */
    static class ViewHolder {

        TextView substationValue;
        TextView feederValue;
        TextView dtcValue;
        TextView dtcMeterValue;
        TextView meterDigitsValue;
    }
}
