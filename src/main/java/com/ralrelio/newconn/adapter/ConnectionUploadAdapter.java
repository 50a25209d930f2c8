/*
 * Binds a list of connection release records to rows of the item_upload_connection layout for a
 * list view. Each row keeps its six text views in a ViewHolder stored as the view's tag, so a
 * recycled row skips the lookups. Count and items are read straight from the list the adapter
 * holds. setConnectionData only swaps that reference and does not notify the view.
 */
package com.ralrelio.newconn.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.ConnectionReleaseData;

import java.util.List;

public class ConnectionUploadAdapter extends BaseAdapter {

	private static final String TAG = "ConnectionUploadAdapter - ";
	private List<ConnectionReleaseData> connectionData;
	private Activity mActivity;
	
	public ConnectionUploadAdapter(Activity mActivity, List<ConnectionReleaseData> connectionData)
	{
		this.mActivity = mActivity;
		this.connectionData = connectionData;
	}
	
	@Override
	public int getCount() {
		return connectionData.size();
	}

	@Override
	public Object getItem(int position) {
		return connectionData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, e.g. the third row has id 2.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder as its tag. Only a fresh row is inflated
		// and has its views looked up.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) mActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the row is not attached here; the returned view is
			// placed by the list.
			convertView = inflater.inflate(R.layout.item_upload_connection,
					null);
			holder.applicationNoValueTextView = (TextView) convertView
					.findViewById(R.id.application_number_value_edittext);
			holder.consumerNumberTextView = (TextView) convertView
					.findViewById(R.id.consumer_number_value_edittext);
			holder.consumerNameTextView = (TextView) convertView
					.findViewById(R.id.consumer_name_value_edittext);
			holder.materialCodeTextView = (TextView) convertView
					.findViewById(R.id.meter_code_value_edittext);
			holder.meterNoTextView = (TextView) convertView
					.findViewById(R.id.meter_no_value_edittext);
			holder.uploadedTextView = (TextView) convertView
					.findViewById(R.id.upload_status_value_edittext);
			convertView.setTag(holder);
		}
		ConnectionReleaseData uploadData = (ConnectionReleaseData) connectionData
				.get(position);
		// For a null entry nothing is set, so the row keeps whatever text it held before.
		if (uploadData != null) {
			holder.applicationNoValueTextView
					.setText(uploadData.getApplicationNo());
			holder.consumerNumberTextView
					.setText(uploadData.getConsumerNo());
			holder.consumerNameTextView
					.setText(uploadData.getConsumerName());
			holder.materialCodeTextView
					.setText(uploadData.getMaterialCode());
			// The meter text joins make code and meter number with a dash, e.g. make "AB" and
			// number "123" give "AB-123".
			holder.meterNoTextView
					.setText(uploadData.getMakeCode() + "-"
							+ uploadData.getMeterNumber());

			// The upload status is shown as the literal text YES or NO.
			if (uploadData.isUploaded()) {
				holder.uploadedTextView.setText("YES");
			} else {
				holder.uploadedTextView.setText("NO");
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

	public List<ConnectionReleaseData> getConnectionData() {
		return connectionData;
	}

	public void setConnectionData(List<ConnectionReleaseData> connectionData) {
		this.connectionData = connectionData;
	}

	class ViewHolder {
		TextView applicationNoValueTextView;
		TextView consumerNumberTextView;
		TextView consumerNameTextView;
		TextView materialCodeTextView;
		TextView meterNoTextView;
		TextView uploadedTextView;
	}
}
