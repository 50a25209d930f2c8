/*
 * Shows upload log entries for quality checks, one row per HvdsQualityCheckUploadLog. getView
 * inflates hvds_quality_check_upload_log_item once per new row, stores its five text views in a
 * ViewHolder tagged onto the row, and reuses that holder when the list recycles the row. Each bind
 * overwrites all five views, so a recycled row never keeps text from an earlier entry.
 */
package com.ralrelio.newconn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.HvdsQualityCheckUploadLog;

import java.util.List;

public class HvdsQualityCheckUploadLogAdapter extends BaseAdapter {

    private Context context;
    private List<HvdsQualityCheckUploadLog> uploadLogList;

    public HvdsQualityCheckUploadLogAdapter(Context context, List<HvdsQualityCheckUploadLog> uploadLogList) {
        this.context = context;
        this.uploadLogList = uploadLogList;
    }

    @Override
    public int getCount() {
        return uploadLogList.size();
    }

    @Override
    public Object getItem(int position) {
        return uploadLogList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows get a freshly built holder; recycled rows must carry the holder set here as
        // their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hvds_quality_check_upload_log_item, parent, false);
            holder = new ViewHolder();
            holder.dtcCodeTextView = (TextView) convertView.findViewById(R.id.dtc_code_value_textview);
            holder.jmcNoTextView = (TextView) convertView.findViewById(R.id.jmc_no_value_textview);
            holder.materialTextView = (TextView) convertView.findViewById(R.id.material_value_textview);
            holder.uploadedTextView = (TextView) convertView.findViewById(R.id.upload_status_value_textview);
            holder.responseTextView = (TextView) convertView.findViewById(R.id.response_value_textview);
            convertView.setTag(holder);
        } else {
            // The cast relies on every recycled row having been created by this method.
            holder = (ViewHolder) convertView.getTag();
        }

        HvdsQualityCheckUploadLog uploadLog = uploadLogList.get(position);
        holder.dtcCodeTextView.setText(uploadLog.getDtc_code());
        holder.jmcNoTextView.setText(uploadLog.getJmc_no());
        // Material and serial number share one view, joined by " - ", so material "M1" with serial
        // "42" reads "M1 - 42"; a null part appears as "null".
        holder.materialTextView.setText(uploadLog.getMaterial() + " - " + uploadLog.getSerial_no());
        // Upload status and the response are shown as given by the log entry, without mapping or
        // formatting.
        holder.uploadedTextView.setText(uploadLog.getUploaded());
        holder.responseTextView.setText(uploadLog.getResponse());

        return convertView;
    }

    /**
     * Caches the five text views found once at inflation so later binds avoid findViewById.
     */
    static class ViewHolder {
        TextView dtcCodeTextView;
        TextView jmcNoTextView;
        TextView materialTextView;
        TextView uploadedTextView;
        TextView responseTextView;
    }
}
