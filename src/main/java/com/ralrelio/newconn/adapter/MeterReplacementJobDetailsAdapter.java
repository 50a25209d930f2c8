/*
 * Lists meter-replacement job details, one mtr_repl_job_item row per entry. Each row shows
 * consumer number, name, billing unit, processing cycle, section code and village. A new row gets
 * its six TextViews looked up once and cached in a ViewHolder on its tag; a recycled row reuses
 * them. Every field falls back to the not_available string resource when empty, so each visible
 * slot always holds either data or that placeholder.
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
import com.ralrelio.newconn.dto.MeterReplacementJobDetail;

import java.util.List;

public class MeterReplacementJobDetailsAdapter extends BaseAdapter {

	private List<MeterReplacementJobDetail> meterReplacementJobDetailList;
	private Context context;

	public MeterReplacementJobDetailsAdapter(Context context,
			List<MeterReplacementJobDetail> meterReplacementJobDetailsList) {
		// The list is stored as given, so it must be non-null before getCount runs.
		this.context = context;
		this.meterReplacementJobDetailList = meterReplacementJobDetailsList;
	}

	@Override
	public int getCount() {
		return this.meterReplacementJobDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.meterReplacementJobDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they only identify a job while the list is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// views are cached in the holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.mtr_repl_job_item, null);

			viewHolder.consumerNumber = (TextView) convertView
					.findViewById(R.id.consumer_number_value_textview);

			viewHolder.consumerName = (TextView) convertView
					.findViewById(R.id.consumer_name_value_textview);

			viewHolder.billingUnit = (TextView) convertView
					.findViewById(R.id.billing_unit_value_textview);

			viewHolder.processingCycle = (TextView) convertView
					.findViewById(R.id.processing_cycle_value_textview);

			viewHolder.section = (TextView) convertView
					.findViewById(R.id.section_code_value_textview);

			viewHolder.village = (TextView) convertView
					.findViewById(R.id.village_value_textview);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MeterReplacementJobDetail jobDetail = meterReplacementJobDetailList
				.get(position);
		// A null entry leaves the row as it was, so a recycled row keeps the previous job's text.
		if (jobDetail != null) {

			// TextUtils.isEmpty treats null and "" alike. For example, a job with a null consumer
			// number shows the not_available text rather than an empty slot.
			if (!TextUtils.isEmpty(jobDetail.getConsumerNumber())) {
				viewHolder.consumerNumber.setText(jobDetail.getConsumerNumber());
			} else {
				// The placeholder is read from resources on each bind, so it follows the device's
				// current language.
				viewHolder.consumerNumber.setText(context.getResources()
						.getString(R.string.not_available));
			}
			if (!TextUtils.isEmpty(jobDetail.getName())) {
				viewHolder.consumerName.setText(jobDetail.getName());
			} else {
				viewHolder.consumerName.setText(context.getResources()
						.getString(R.string.not_available));
			}

			if (!TextUtils.isEmpty(jobDetail.getBillingUnit())) {
				viewHolder.billingUnit.setText(jobDetail.getBillingUnit());
			} else {
				viewHolder.billingUnit.setText(context.getResources().getString(
						R.string.not_available));
			}
			if (!TextUtils.isEmpty(jobDetail.getPc())) {
				viewHolder.processingCycle.setText(jobDetail.getPc());
			} else {
				viewHolder.processingCycle.setText(context.getResources()
						.getString(R.string.not_available));
			}
			// The section slot shows the section code, not a section name.
			if (!TextUtils.isEmpty(jobDetail.getSectionCode())) {
				viewHolder.section.setText(jobDetail.getSectionCode());
			} else {
				viewHolder.section.setText(context.getResources().getString(
						R.string.not_available));
			}
			if (!TextUtils.isEmpty(jobDetail.getVillage())) {
				viewHolder.village.setText(jobDetail.getVillage());
			} else {
				viewHolder.village.setText(context.getResources().getString(
						R.string.not_available));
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

	public List<MeterReplacementJobDetail> getMeterReplacementJobDetailList() {
		return meterReplacementJobDetailList;
	}

	public void setMeterReplacementJobDetailList(
			List<MeterReplacementJobDetail> meterReplacementJobDetailList) {
		// Only swaps the reference; call notifyDataSetChanged so the list view reloads.
		this.meterReplacementJobDetailList = meterReplacementJobDetailList;
	}

	/**
	 * Static, so the holder keeps no adapter reference; it caches one row's six TextViews.
	 */
	static class ViewHolder {
		TextView consumerNumber;
		TextView consumerName;
		TextView billingUnit;
		TextView processingCycle;
		TextView section;
		TextView village;
	}
}
