/*
 * Supplies a spinner with one text row per string in a list, inflating the custom_spinner_item
 * layout, whose root must be a TextView because getView casts the row itself to TextView and sets
 * the string directly.
 */
package com.ralrelio.newconn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrelio.newconn.R;

import java.util.List;

public class CustomSpinnerAdapter extends BaseAdapter {

    private Context context;
    private List<String> typeList;

    public CustomSpinnerAdapter(Context context, List<String> typeList) {
        this.context = context;
        this.typeList = typeList;
    }

    @Override
    public int getCount() {
        // Row count follows the current list, so an empty list gives an empty spinner.
        return typeList.size();
    }

    @Override
    public Object getItem(int position) {
        return typeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable once the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only its text is overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.custom_spinner_item, parent, false);
        }
        ((TextView) convertView).setText(typeList.get(position));
        return convertView;
    }

    public List<String> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<String> typeList) {
        // Swaps the backing list without notifying observers, so callers call notifyDataSetChanged
        // for the spinner to show the new rows.
        this.typeList = typeList;
    }
}
