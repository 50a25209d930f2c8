/*
 * Supplies the rows of a job list. Each JobMaster is shown as its id, name, connection count and
 * created date in a job_search_list_item row. getView inflates a row only when none is offered for
 * reuse, caches the four TextViews in a ViewHolder stored as the row's tag, and on later calls
 * only rebinds the text. The list is held by reference, and getCount, getItem and getView all read
 * it, so it must be set before the adapter is attached.
 */
package com.ralrelio.newconn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.JobMaster;
import com.ralrelio.newconn.util.FontUtils;

import java.util.List;

public class JobSearchListAdapter extends BaseAdapter {

	private Context context;
	private List<JobMaster> jobList;
	private FontUtils fontUtils;

	/**
	 * Leaves context and list null, so both setters must be called before the list view asks for a
	 * count or a row.
	 */
	public JobSearchListAdapter() {
		super();
	}

	public JobSearchListAdapter(Context context, List<JobMaster> jobList) {
		super();
		this.context = context;
		this.jobList = jobList;
		this.fontUtils = FontUtils.getInstance(context);
	}

	@Override
	public int getCount() {
		return jobList.size();
	}

	@Override
	public Object getItem(int position) {
		return jobList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stops matching its job once the list is
		// reordered or replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no row to recycle, so one is inflated and its views
		// are looked up once and kept in the holder.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.job_search_list_item, null);
			viewHolder = new ViewHolder();

			viewHolder.jobNoTextView = (TextView) convertView.findViewById(R.id.employee_name_value);
			viewHolder.jobNameTextView = (TextView) convertView.findViewById(R.id.employee_cpf_value);

			viewHolder.connectionCountTextView = (TextView) convertView
					.findViewById(R.id.employee_designation_value);

			viewHolder.createdDateTextView = (TextView) convertView.findViewById(R.id.employee_office_value);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		JobMaster job = jobList.get(position);
		// Appending an empty string turns every value into text, so the CharSequence form of
		// setText is used even for numeric fields.
		viewHolder.jobNoTextView.setText(job.getJobId() + "");
		viewHolder.jobNameTextView.setText(job.getJobName() + "");
		viewHolder.connectionCountTextView.setText(job
				.getConnectionCount() + "");
		viewHolder.createdDateTextView
				.setText(job.getCreatedDate() + "");
		return convertView;
	}

	public List<JobMaster> getJobList() {
		return jobList;
	}

	/**
	 * Only swaps the reference; the list view shows the new rows after the caller invokes
	 * notifyDataSetChanged.
	 */
	public void setJobList(List<JobMaster> jobList) {
		this.jobList = jobList;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	class ViewHolder {
		TextView jobNoTextView;
		TextView jobNameTextView;
		TextView connectionCountTextView;
		TextView createdDateTextView;
	}

}
