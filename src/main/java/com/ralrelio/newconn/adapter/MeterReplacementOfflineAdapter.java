/*
 * Lists offline meter-replacement records in item_upload_connection rows, marking whether each one
 * reached the server. The layout's slots are reused. The application-number label is changed to a
 * message caption when a row is first inflated. The consumer-name slot shows the billing unit and
 * the meter-code slot shows the material code. The meter-number slot shows make and serial joined
 * by a hyphen, and the status slot shows YES or NO. Rows are recycled through a ViewHolder kept in
 * each row's tag.
 */
package com.ralrelio.newconn.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.MeterReplacementOfflineDto;

import java.util.List;

public class MeterReplacementOfflineAdapter extends BaseAdapter {

	private static final String TAG = "MeterReplacementOfflineAdapter - ";
	private Activity mActivity;
	private List<MeterReplacementOfflineDto> replacementDataList;

	public MeterReplacementOfflineAdapter(Activity mActivity,
			List<MeterReplacementOfflineDto> replacementDataList) {
		// The activity supplies the inflater, and the list is stored as given, so both must be
		// non-null before use.
		this.mActivity = mActivity;
		this.replacementDataList = replacementDataList;
	}

	@Override
	public int getCount() {
		return this.replacementDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return replacementDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they only identify a record while the list is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			LayoutInflater mInflater = (LayoutInflater) mActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.item_upload_connection,
					null);
			viewHolder.applicationNoTextView = (TextView) convertView
					.findViewById(R.id.application_number_textview);
			// Set once when the row is inflated. Recycled rows come from this adapter and already
			// carry the caption, so binds do not repeat it.
			viewHolder.applicationNoTextView.setText("Message : ");
			viewHolder.applicationNoValueTextView = (TextView) convertView
					.findViewById(R.id.application_number_value_edittext);
			viewHolder.consumerNumberTextView = (TextView) convertView
					.findViewById(R.id.consumer_number_value_edittext);
			viewHolder.consumerNameTextView = (TextView) convertView
					.findViewById(R.id.consumer_name_value_edittext);
			viewHolder.materialCodeTextView = (TextView) convertView
					.findViewById(R.id.meter_code_value_edittext);
			viewHolder.meterNoTextView = (TextView) convertView
					.findViewById(R.id.meter_no_value_edittext);
			viewHolder.uploadedTextView = (TextView) convertView
					.findViewById(R.id.upload_status_value_edittext);

			convertView.setTag(viewHolder);
		}
		MeterReplacementOfflineDto replacementData = replacementDataList
				.get(position);
		// A null record leaves the row untouched, so a recycled row keeps the previous record's
		// text.
		if (replacementData != null) {
			// Set without an emptiness check; TextView shows a null value as empty text.
			viewHolder.consumerNumberTextView.setText(replacementData
					.getConsumerNumber());

			// The billing unit goes into the consumer-name slot, with "NA" when it is empty or
			// null.
			if (!TextUtils.isEmpty(replacementData.getBillingUnit())) {
				viewHolder.consumerNameTextView.setText(replacementData
						.getBillingUnit());
			} else {
				viewHolder.consumerNameTextView.setText("NA");
			}
			if (!TextUtils.isEmpty(replacementData.getMaterialCode())) {
				viewHolder.materialCodeTextView.setText(replacementData
						.getMaterialCode());
			} else {
				viewHolder.materialCodeTextView.setText("NA");
			}

			// Java string concatenation turns a null part into the word null. For example, make
			// "AB" and serial "123" give "AB-123", while a null serial gives "AB-null".
			viewHolder.meterNoTextView.setText(replacementData.getMakeCode()
					+ "-" + replacementData.getMeterSerialNumber());

			// The comparison ignores case, so "Y" or "y" shows YES, while null, "N" or any other
			// value shows NO.
			if (replacementData.getUploadedToServer() != null
					&& replacementData.getUploadedToServer()
							.equalsIgnoreCase("Y")) {
				viewHolder.uploadedTextView.setText("YES");
			} else {
				viewHolder.uploadedTextView.setText("NO");
			}

			// An empty or null message clears the value slot, so a recycled row does not show
			// another record's message.
			if (replacementData.getMessage() != null
					&& !TextUtils.isEmpty(replacementData.getMessage())) {
				viewHolder.applicationNoValueTextView.setText(replacementData
						.getMessage());
			} else {

				viewHolder.applicationNoValueTextView.setText("");
			}
		}
		return convertView;
	}

	public Activity getmActivity() {
		return mActivity;
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public List<MeterReplacementOfflineDto> getReplacementDataList() {
		return replacementDataList;
	}

	public void setReplacementDataList(
			List<MeterReplacementOfflineDto> replacementDataList) {
		// Only swaps the reference; call notifyDataSetChanged for the list view to show the new
		// records.
		this.replacementDataList = replacementDataList;
	}

	/**
	 * Caches one row's seven TextViews, including the caption view that is set only at inflation.
	 */
	class ViewHolder {
		TextView applicationNoTextView;
		TextView applicationNoValueTextView;
		TextView consumerNumberTextView;
		TextView consumerNameTextView;
		TextView materialCodeTextView;
		TextView meterNoTextView;
		TextView uploadedTextView;
	}

}
