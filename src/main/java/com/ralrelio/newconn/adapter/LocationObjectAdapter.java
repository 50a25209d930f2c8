/*
 * Shows LocationObject entries, one name per object_spinner_item row, and reuses rows through a
 * ViewHolder kept in each row's tag. The list field starts as an empty ArrayList, so the
 * no-argument adapter reports 0 rows instead of failing before a list is set. Rows are still
 * inflated through the context, which must be set first.
 */
package com.ralrelio.newconn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.LocationObject;

import java.util.ArrayList;
import java.util.List;

public class LocationObjectAdapter extends BaseAdapter {

	private Context context;

	private List<LocationObject> objectList = new ArrayList<LocationObject>();

	/**
	 * Context stays null here, so setContext must be called before the first getView, which
	 * inflates through it.
	 */
	public LocationObjectAdapter() {
		super();
		context = null;
	}

	public LocationObjectAdapter(Context context,
			List<LocationObject> objectList) {
		super();
		this.context = context;
		this.objectList = objectList;
	}

	@Override
	public int getCount() {
		return objectList.size();
	}

	@Override
	public Object getItem(int position) {
		return objectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they only identify an entry while the list is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Without a row to recycle, one is inflated and its single TextView is cached in the
		// holder and tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.object_spinner_item, null);
			viewHolder.objectText = (TextView) convertView
					.findViewById(R.id.object_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Only the name is displayed; the row carries no other field of the object.
		viewHolder.objectText.setText(objectList.get(position).getName());
		return convertView;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public List<LocationObject> getObjectList() {
		return objectList;
	}

	/**
	 * Replaces the list without notifying observers; call notifyDataSetChanged afterwards so the
	 * count and rows are redrawn.
	 */
	public void setObjectList(List<LocationObject> objectList) {
		this.objectList = objectList;
	}

	class ViewHolder {
		TextView objectText;
	}
}
