/*
 * Displays consumers for meter-assignment verification, one
 * item_meter_assignment_verification_consumer row each. getView reuses a row's cached ViewHolder
 * when one is offered, or inflates a row and looks up six TextViews. It then writes each field or
 * an empty string, so a recycled row never keeps an earlier consumer's values. The list and
 * context come from the constructor and can be replaced through the setters.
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
import com.ralrelio.newconn.dto.MeterAssignmentVerificationConsumer;

import java.util.List;

public class MeterAssignmentConsumerVerificationAdapter extends BaseAdapter {

	private static final String TAG = "MeterAssignmentConsumerVerificationAdapter - ";
	private Context context;
	private List<MeterAssignmentVerificationConsumer> consumerList;

	public MeterAssignmentConsumerVerificationAdapter(Context context,
			List<MeterAssignmentVerificationConsumer> consumerList) {
		// No null check is made, so the list must be non-null before the list view calls getCount.
		this.context = context;
		this.consumerList = consumerList;
	}

	@Override
	public int getCount() {
		return this.consumerList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.consumerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they only identify a consumer while the list is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row already holds its ViewHolder in the tag, so no lookups are repeated.
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(
					R.layout.item_meter_assignment_verification_consumer, null);
			// The layout ids are used in order down the row. The consumer number goes into the
			// application-number slot, the name into the consumer-number slot, and so on, so the
			// holder's field names tell what each slot shows.
			viewHolder.consumerNumberTextView = (TextView) convertView
					.findViewById(R.id.application_number_value_edittext);
			viewHolder.consumerNameTextView = (TextView) convertView
					.findViewById(R.id.consumer_number_value_edittext);
			viewHolder.addressTextView = (TextView) convertView
					.findViewById(R.id.consumer_name_value_edittext);
			viewHolder.billingUnitTextView = (TextView) convertView
					.findViewById(R.id.meter_code_value_edittext);
			viewHolder.pcTextView = (TextView) convertView
					.findViewById(R.id.meter_no_value_edittext);
			viewHolder.meterNumberTextView = (TextView) convertView
					.findViewById(R.id.upload_status_value_edittext);

			convertView.setTag(viewHolder);
		}
		MeterAssignmentVerificationConsumer consumer = consumerList
				.get(position);
		// If the entry is null nothing is rebound, so a recycled row keeps the text of the entry
		// it last showed.
		if (consumer != null) {
			// TextUtils.isEmpty is true for both null and "", so either case blanks the field
			// instead of leaving recycled text.
			if (!TextUtils.isEmpty(consumer.getConsumerNumber())) {
				viewHolder.consumerNumberTextView.setText(consumer
						.getConsumerNumber());
			} else {
				viewHolder.consumerNumberTextView.setText("");
			}
			if (!TextUtils.isEmpty(consumer.getConsumerName())) {
				viewHolder.consumerNameTextView.setText(consumer
						.getConsumerName());
			} else {
				viewHolder.consumerNameTextView.setText("");
			}
			if (!TextUtils.isEmpty(consumer.getAddress())) {
				viewHolder.addressTextView.setText(consumer.getAddress());
			} else {
				viewHolder.addressTextView.setText("");
			}
			if (!TextUtils.isEmpty(consumer.getBillingUnit())) {
				viewHolder.billingUnitTextView.setText(consumer
						.getBillingUnit());
			} else {
				viewHolder.billingUnitTextView.setText("");
			}
			if (!TextUtils.isEmpty(consumer.getPc())) {
				viewHolder.pcTextView.setText(consumer.getPc());
			} else {
				viewHolder.pcTextView.setText("");
			}
			// Make and number appear only when both are present. For example, make "ABC" and
			// number "123" show as "ABC - 123", and a missing one blanks the field.
			if (!TextUtils.isEmpty(consumer.getMeterMake())
					&& !TextUtils.isEmpty(consumer.getMeterNumber())) {
				viewHolder.meterNumberTextView.setText(String.format("%s - %s",
						consumer.getMeterMake(), consumer.getMeterNumber()));
			} else {
				viewHolder.meterNumberTextView.setText("");
			}
		}
		return convertView;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public List<MeterAssignmentVerificationConsumer> getConsumerList() {
		return consumerList;
	}

	public void setConsumerList(
			List<MeterAssignmentVerificationConsumer> consumerList) {
		// Only swaps the reference; call notifyDataSetChanged so the list view redraws.
		this.consumerList = consumerList;
	}

	/**
	 * Static, so a holder keeps no reference to the adapter; it caches the six TextViews of one
	 * row.
	 */
	static class ViewHolder {
		TextView consumerNumberTextView;
		TextView consumerNameTextView;
		TextView addressTextView;
		TextView billingUnitTextView;
		TextView pcTextView;
		TextView meterNumberTextView;
	}
}
