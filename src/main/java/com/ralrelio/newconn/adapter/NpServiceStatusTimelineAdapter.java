/*
 * Shows a consumer's service stages as a timeline in a RecyclerView, one row per
 * NpConsumerServiceStatus with a marker and a message. onCreateViewHolder inflates
 * np_service_status_timeline_item and the ViewHolder constructor finds both text views once;
 * onBindViewHolder then only sets text and color from the status at that position.
 */
package com.ralrelio.newconn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.NpConsumerServiceStatus;

import java.util.List;

public class NpServiceStatusTimelineAdapter extends RecyclerView.Adapter<NpServiceStatusTimelineAdapter.ViewHolder> {

    private Context context;
    private List<NpConsumerServiceStatus> serviceStatusList;

    public NpServiceStatusTimelineAdapter(Context context, List<NpConsumerServiceStatus> serviceStatusList) {
        this.context = context;
        this.serviceStatusList = serviceStatusList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.np_service_status_timeline_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NpConsumerServiceStatus serviceStatus = serviceStatusList.get(position);
        // status "1" = stage completed
        boolean completed = "1".equals(serviceStatus.getStatus());
        // Completed stages get a check mark and all other statuses a cross, each in its own color
        // set on the next line.
        holder.markerTextView.setText(completed ? "\u2714" : "\u2716");
        // Color is set on every bind because rows are recycled and would otherwise keep the
        // previous stage's color.
        holder.markerTextView.setTextColor(completed ? Color.parseColor("#2E7D32") : Color.parseColor("#C62828"));
        holder.messageTextView.setText(serviceStatus.getMessage());
    }

    @Override
    public int getItemCount() {
        // Row count follows the list, so an empty list shows an empty timeline.
        return serviceStatusList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView markerTextView;
        TextView messageTextView;

        /**
         * Looks the two text views up once per created holder; the row layout must contain both
         * ids.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            markerTextView = (TextView) itemView.findViewById(R.id.status_marker_textview);
            messageTextView = (TextView) itemView.findViewById(R.id.status_message_textview);
        }
    }
}
