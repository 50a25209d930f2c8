/*
 * Lists job details, one row per JobDetails entry, showing application number, consumer number,
 * consumer name and address. getView inflates job_details_list_item only when no row is offered
 * for recycling, finds its four text views once and keeps them in a ViewHolder attached as the
 * row's tag. Recycled rows fetch that holder back from the tag, and every bind rewrites all four
 * views so no stale text from the row's earlier item remains.
 */
package com.ralrelio.newconn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.JobDetails;

import java.util.List;

public class JobDetailsListAdapter extends BaseAdapter {

    private Context context;
    private List<JobDetails> jobDetailsList;

    public JobDetailsListAdapter(Context context, List<JobDetails> jobDetailsList) {
        this.context = context;
        this.jobDetailsList = jobDetailsList;
    }

    @Override
    public int getCount() {
        // An empty list gives no rows; the list must not be null.
        return jobDetailsList.size();
    }

    @Override
    public Object getItem(int position) {
        return jobDetailsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so it identifies a row only while the list stays
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is created only together with a new row, so the tag and the row always match.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.job_details_list_item, parent, false);
            holder = new ViewHolder();
            holder.applicationNoTextView = (TextView) convertView.findViewById(R.id.application_number_value_textview);
            holder.consumerNoTextView = (TextView) convertView.findViewById(R.id.consumer_number_value_textview);
            holder.consumerNameTextView = (TextView) convertView.findViewById(R.id.consumer_name_value_textview);
            holder.addressTextView = (TextView) convertView.findViewById(R.id.consumer_address_value_textview);
            convertView.setTag(holder);
        } else {
            // Assumes the recycled row was built by this adapter and already carries a ViewHolder
            // tag.
            holder = (ViewHolder) convertView.getTag();
        }

        // Position indexes straight into the list, so the list must not shrink without
        // notifyDataSetChanged being called.
        JobDetails jobDetails = jobDetailsList.get(position);
        holder.applicationNoTextView.setText(jobDetails.getApplicationId());
        holder.consumerNoTextView.setText(jobDetails.getConsumerNo());
        holder.consumerNameTextView.setText(jobDetails.getConsumerName());
        holder.addressTextView.setText(jobDetails.getAddress());

        return convertView;
    }

    /**
     * Keeps references to the four looked-up text views for reuse across binds.
     */
    static class ViewHolder {
        TextView applicationNoTextView;
        TextView consumerNoTextView;
        TextView consumerNameTextView;
        TextView addressTextView;
    }
}
