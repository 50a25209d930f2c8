/*
 * Turns a list of Consumer records into list rows that show the application ID, consumer number,
 * consumer name and billing unit. The row layout is inflated only when no recycled view is
 * offered, and its four TextViews are cached in a ViewHolder kept in the view's tag.
 * setConsumersList swaps the backing list, and getView reads whichever list is current. The setter
 * does not call notifyDataSetChanged, so the caller must do that after swapping for the widget to
 * redraw with the new count and rows.
 */
package com.ralrelio.newconn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.Consumer;

import java.util.List;

public class TechFeasibilityListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is held by reference; getCount and getView read it on every call rather than
     * keeping a count of their own.
     */
    private List<Consumer> consumersList;

    public TechFeasibilityListAdapter(Context context, List<Consumer> consumersList) {
        this.context = context;
        this.consumersList = consumersList;
    }

    @Override
    public int getCount() {
        return consumersList.size();
    }

    @Override
    public Object getItem(int position) {
        return consumersList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the item id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only fresh rows are inflated and searched; a recycled row takes its holder back from the
        // tag set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tech_feasibility_list_item, parent, false);
            holder = new ViewHolder();
            holder.applicationNoTextView = (TextView) convertView.findViewById(R.id.application_number_value_textview);
            holder.consumerNoTextView = (TextView) convertView.findViewById(R.id.consumer_number_value_textview);
            holder.consumerNameTextView = (TextView) convertView.findViewById(R.id.consumer_name_value_textview);
            holder.billingUnitTextView = (TextView) convertView.findViewById(R.id.billing_unit_value_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The record is fetched by position on each bind, and all four fields are written each
        // time, so a recycled row never shows stale data.
        Consumer consumer = consumersList.get(position);
        holder.applicationNoTextView.setText(consumer.getApplicationID());
        holder.consumerNoTextView.setText(consumer.getConsumerNumber());
        holder.consumerNameTextView.setText(consumer.getConsumerName());
        holder.billingUnitTextView.setText(consumer.getBillingUnit());

        return convertView;
    }

    /**
     * Returns the live list, not a copy; changes made through it alter what the adapter shows once
     * the widget refreshes.
     */
    public List<Consumer> getConsumersList() {
        return consumersList;
    }

    /**
     * Replaces the backing list without notifying the widget; the caller has to call
     * notifyDataSetChanged afterwards.
     */
    public void setConsumersList(List<Consumer> consumersList) {
        this.consumersList = consumersList;
    }

    /**
     * Caches the four TextViews of one inflated row so getView avoids findViewById on recycled
     * rows.
     */
    static class ViewHolder {
        TextView applicationNoTextView;
        TextView consumerNoTextView;
        TextView consumerNameTextView;
        TextView billingUnitTextView;
    }
}
