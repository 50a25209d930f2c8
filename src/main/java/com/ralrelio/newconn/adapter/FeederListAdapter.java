/*
 * Shows NdmFeeder records in rows of the ndm_feeder_item layout and lets a Filter narrow them by
 * search text. The adapter holds two list references. ndmFeederList is what getCount and getView
 * read. originalFeederList is copied from ndmFeederList on the first filter call and searched by
 * every later one. publishResults replaces ndmFeederList with the matches, refreshes the view and
 * shows a "Feeder Not Found" toast when nothing matched. Because the full list is captured only
 * once, calling setNdmFeederList after filtering changes the displayed list but not the set that
 * later filters search.
 */
package com.ralrelio.newconn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.ndm.NdmFeeder;

import java.util.ArrayList;
import java.util.List;

public class FeederListAdapter extends BaseAdapter implements Filterable{

	private static final String TAG = "FeederListAdapter - ";
	private List<NdmFeeder> ndmFeederList;
	private List<NdmFeeder> originalFeederList;
	private Context context;

	public FeederListAdapter(List<NdmFeeder> ndmFeederList, Context context) {
		this.ndmFeederList = ndmFeederList;
		this.context = context;
	}

	/**
	 * The no-argument form leaves the list and context null, so both must be set through the
	 * setters before use.
	 */
	public FeederListAdapter() {
	}

	@Override
	public int getCount() {
		return ndmFeederList.size();
	}

	@Override
	public Object getItem(int position) {
		return ndmFeederList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Filter getFilter() {
		// A new Filter is built on every call. The captured full list lives on the adapter, so it
		// carries over from one filter to the next.
		Filter filter = new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults filterResults = new FilterResults();

				List<NdmFeeder> ndmFeederFilteredList = new ArrayList<>();

				// Keep the unfiltered list on first use so later filters search the full set
				if (originalFeederList == null) {
					originalFeederList = ndmFeederList;
					if (originalFeederList == null) {
						// With no list at all, the results go back with null values, which
						// publishResults turns into a null list plus the not-found toast.
						return filterResults;
					}
				}

				// Empty or null text restores every feeder. Otherwise matching uses the trimmed
				// text: code and substation match as case-sensitive substrings, while name,
				// substation name and type ignore case. For example, "ab" matches the name "Abc
				// Feeder" but not the code "AB12".
				if (!TextUtils.isEmpty(constraint)) {
					for (NdmFeeder feeder : originalFeederList) {
						if ((feeder.getCode() != null && feeder.getCode().contains(constraint.toString().trim()))
								|| (feeder.getName() != null && feeder.getName().toLowerCase().contains(constraint.toString().trim().toLowerCase()))
								|| (feeder.getSubStation() != null && feeder.getSubStation().contains(constraint.toString().trim()))
								|| (feeder.getSubStationName() != null && feeder.getSubStationName().toLowerCase().contains(constraint.toString().trim().toLowerCase()))
								|| (feeder.getType() != null && feeder.getType().toLowerCase().contains(constraint.toString().trim().toLowerCase()))) {
							ndmFeederFilteredList.add(feeder);
						}
					}
				} else {
					ndmFeederFilteredList.addAll(originalFeederList);
				}

				filterResults.values = ndmFeederFilteredList;

				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Runs on the UI thread, and the cast expects values to be the ArrayList built
				// above or null.
				ndmFeederList = (ArrayList<NdmFeeder>) results.values;

				// Empty and non-empty result lists both refresh the view. Only the empty or null
				// case also shows the toast.
				if(ndmFeederList != null && ndmFeederList.size() > 0){
					notifyDataSetChanged();
				}else{
					if (ndmFeederList != null) {
						notifyDataSetChanged();
					}
					Toast.makeText(context, "Feeder Not Found", Toast.LENGTH_SHORT).show();
				}
			}
		};

		return filter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.ndm_feeder_item, null);
			holder = new ViewHolder();
			holder.feederValueTextView = (TextView) convertView.findViewById(R.id.feeder_name_value_textview);
			holder.substationValueTextView = (TextView) convertView.findViewById(R.id.substation_name_value_textview);
			holder.typeValueTextView = (TextView) convertView.findViewById(R.id.feeder_type_value_textview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NdmFeeder ndmFeeder = ndmFeederList.get(position);

		// The parts are joined by concatenation, so a null code or name appears as the text
		// "null", e.g. "F1-null".
		holder.feederValueTextView.setText(ndmFeeder.getCode() + "-" + ndmFeeder.getName());
		holder.substationValueTextView.setText(ndmFeeder.getSubStation() + "-" + ndmFeeder.getSubStationName());
		holder.typeValueTextView.setText("" + ndmFeeder.getType());

		return convertView;
	}

	public List<NdmFeeder> getNdmFeederList() {
		return ndmFeederList;
	}

	public void setNdmFeederList(List<NdmFeeder> ndmFeederList) {
		this.ndmFeederList = ndmFeederList;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	class ViewHolder {
		TextView feederValueTextView;
		TextView substationValueTextView;
		TextView typeValueTextView;
	}
}
