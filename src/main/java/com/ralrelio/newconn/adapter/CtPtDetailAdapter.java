/*
 * Shows a list of CtPtDetails records as rows in an AdapterView, with six text fields per row.
 * getView inflates a row layout only when no recycled view is offered. It caches that row's
 * TextViews in a ViewHolder stored as the view's tag, then fills each field from the record at
 * that position. The list is kept by reference and read on every call.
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
import com.ralrelio.newconn.dto.ctpt.CtPtDetails;

import java.util.List;

public class CtPtDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Not copied; getCount and getView read it directly, so it must be non-null before the adapter
     * is attached.
     */
    private List<CtPtDetails> ctPtDetailsList;

    public CtPtDetailAdapter(Context context, List<CtPtDetails> ctPtDetailsList) {
        this.context = context;
        this.ctPtDetailsList = ctPtDetailsList;
    }

    @Override
    public int getCount() {
        return ctPtDetailsList.size();
    }

    @Override
    public Object getItem(int position) {
        return ctPtDetailsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when items are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled row already holds its cached views, so the inflate and six lookups run once
        // per row view rather than per bind.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.ctpt_details_item, null);

            // The view ids do not match the field names: consumer number goes to substation_value,
            // CT ratio to meter_digits_value, and so on. Keep this mapping in step with
            // ctpt_details_item.
            holder.consumerNumberValue = (TextView) convertView
                    .findViewById(R.id.substation_value);
            holder.unitTypeValue = (TextView) convertView
                    .findViewById(R.id.feeder_value);
            holder.makeCodeValue = (TextView) convertView
                    .findViewById(R.id.dtc_details_value);
            holder.serialNumberValue = (TextView) convertView
                    .findViewById(R.id.meter_details_value);
            holder.ctRatioValue = (TextView) convertView
                    .findViewById(R.id.meter_digits_value);
            holder.ptRatioValue = (TextView) convertView
                    .findViewById(R.id.pt_ratio_value);

            convertView.setTag(holder);
        } else {
            // This works because every row view passed back here was created by the branch above,
            // which set the tag.
            holder = (ViewHolder) convertView.getTag();
        }

        CtPtDetails ctPtDetails = ctPtDetailsList.get(position);
        // Null or empty values are explicitly blanked, so a reused row never keeps the previous
        // record's text. Non-empty values are trimmed, so " 1234 " shows as "1234" and an
        // all-space value shows as blank.
        if (!TextUtils.isEmpty(ctPtDetails.getConsumerNumber())) {
            holder.consumerNumberValue.setText(ctPtDetails.getConsumerNumber().trim());
        } else {
            holder.consumerNumberValue.setText("");
        }

        if (!TextUtils.isEmpty(ctPtDetails.getUnitType())) {
            holder.unitTypeValue.setText(ctPtDetails.getUnitType().trim());
        } else {
            holder.unitTypeValue.setText("");
        }

        if (!TextUtils.isEmpty(ctPtDetails.getMakeCode())) {
            holder.makeCodeValue.setText(ctPtDetails.getMakeCode().trim());
        } else {
            holder.makeCodeValue.setText("");
        }

        if (!TextUtils.isEmpty(ctPtDetails.getSerialNumber())) {
            holder.serialNumberValue.setText(ctPtDetails.getSerialNumber().trim());
        } else {
            holder.serialNumberValue.setText("");
        }

        if (!TextUtils.isEmpty(ctPtDetails.getCtRatio())) {
            holder.ctRatioValue.setText(ctPtDetails.getCtRatio().trim());
        } else {
            holder.ctRatioValue.setText("");
        }

        if (!TextUtils.isEmpty(ctPtDetails.getPtRatio())) {
            holder.ptRatioValue.setText(ctPtDetails.getPtRatio().trim());
        } else {
            holder.ptRatioValue.setText("");
        }

        return convertView;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<CtPtDetails> getCtPtDetailsList() {
        return ctPtDetailsList;
    }

    /**
     * Only swaps the reference; getCount and getView use the new list on their next call.
     */
    public void setCtPtDetailsList(List<CtPtDetails> ctPtDetailsList) {
        this.ctPtDetailsList = ctPtDetailsList;
    }

    /**
     * Holds one row's six TextViews so rebinding skips findViewById.
     */
    static class ViewHolder {

        TextView consumerNumberValue;
        TextView unitTypeValue;
        TextView makeCodeValue;
        TextView serialNumberValue;
        TextView ctRatioValue;
        TextView ptRatioValue;
    }
}
