/*
 * Binds MakeCodeMaster entries into material_item rows, showing the make code and short name in
 * two TextViews. The TextViews are held in a ViewHolder tagged onto each row for reuse. The
 * typefaces come from the static FontUtils.getFont and are set again on every bind, so recycled
 * rows get them along with the new text.
 */
package com.ralrelio.newconn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.MakeCodeMaster;
import com.ralrelio.newconn.util.FontUtils;

import java.util.List;

public class MakeAdapter extends BaseAdapter {

	private Context context;
	private List<MakeCodeMaster> matList;
	private FontUtils fontUtils;

	/**
	 * Leaves context and list null; set both before the adapter is attached, because getCount and
	 * getView read them.
	 */
	public MakeAdapter() {
		super();
	}

	public MakeAdapter(Context context, List<MakeCodeMaster> matList) {
		super();
		this.context = context;
		this.matList = matList;
		this.fontUtils = FontUtils.getInstance(context);
	}

	@Override
	public int getCount() {
		return matList.size();
	}

	@Override
	public Object getItem(int position) {
		return matList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list is replaced or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.material_item, null);
			viewHolder = new ViewHolder();

			viewHolder.codeTextView = (TextView) convertView
					.findViewById(R.id.code);
			viewHolder.descTextView = (TextView) convertView
					.findViewById(R.id.desc);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The entry is read by index, so a list swapped through setList without
		// notifyDataSetChanged can leave the list view asking for positions from the old count.
		MakeCodeMaster material = matList.get(position);

		viewHolder.codeTextView.setText(material.getMakeCode());
		// The code and the short name use different typeface keys, both resolved by
		// FontUtils.getFont.
		viewHolder.codeTextView.setTypeface(FontUtils
				.getFont(4096));

		viewHolder.descTextView.setText(material.getShortName());
		viewHolder.descTextView.setTypeface(FontUtils
				.getFont(2048));

		return convertView;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public List<MakeCodeMaster> getList() {
		return matList;
	}

	/**
	 * Only swaps the reference; call notifyDataSetChanged to redraw.
	 */
	public void setList(List<MakeCodeMaster> matList) {
		this.matList = matList;
	}

	class ViewHolder {
		TextView codeTextView;
		TextView descTextView;
	}

}
