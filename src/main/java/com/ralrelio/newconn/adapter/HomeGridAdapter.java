/*
 * Shows a list of strings in an AdapterView, one item per string. getView casts the inflated
 * home_grid_item view straight to TextView, so that layout's root must be a TextView.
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

public class HomeGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor stores this reference and every call reads it live, so the item count and
     * text follow the list.
     */
    private List<String> servicesList;

    public HomeGridAdapter(Context context, List<String> servicesList) {
        this.context = context;
        this.servicesList = servicesList;
    }

    @Override
    public int getCount() {
        return servicesList.size();
    }

    @Override
    public Object getItem(int position) {
        return servicesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id names a row only while the list order stays the
        // same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is. Only a null convertView inflates a new item, with
        // attach set to false so the parent adds it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_grid_item, parent, false);
        }
        ((TextView) convertView).setText(servicesList.get(position));
        return convertView;
    }
}
