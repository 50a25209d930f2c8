/*
 * Feeds a list widget from a list of Setting objects, one row per entry, each row showing the
 * setting's name and status. A row layout is inflated only when the widget has no recycled view to
 * offer. Its two TextViews are found once and kept in a ViewHolder stored as the view's tag, so
 * later binds skip the lookups. getCount, getItem and getView all read the list passed to the
 * constructor.
 */
package com.ralrelio.newconn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.Setting;

import java.util.List;

public class SettingAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor stores the caller's list by reference, so adding or removing entries in that
     * list changes what the adapter reports on its next call.
     */
    private List<Setting> settingList;

    public SettingAdapter(Context context, List<Setting> settingList) {
        this.context = context;
        this.settingList = settingList;
    }

    @Override
    public int getCount() {
        return settingList.size();
    }

    @Override
    public Object getItem(int position) {
        return settingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so an entry's id changes whenever rows before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row; otherwise the view already carries a
        // ViewHolder in its tag from an earlier pass through this branch.
        if (convertView == null) {
            // attachToRoot is false because the list widget attaches the returned row itself;
            // passing parent still lets the layout's size parameters apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.setting_item, parent, false);
            holder = new ViewHolder();
            holder.nameTextView = (TextView) convertView.findViewById(R.id.setting_name_textview);
            holder.statusTextView = (TextView) convertView.findViewById(R.id.setting_status_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Text is bound on every call, fresh or recycled, so a reused row never keeps the previous
        // entry's values.
        Setting setting = settingList.get(position);
        holder.nameTextView.setText(setting.getName());
        holder.statusTextView.setText(setting.getStatus());

        return convertView;
    }

    static class ViewHolder {
        TextView nameTextView;
        TextView statusTextView;
    }
}
