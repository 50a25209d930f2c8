/*
 * Draws each drawer entry as a name and icon from a DrawerItem, reusing recycled rows through a
 * holder kept in the view's tag.
 */
package com.ralrelio.newconn.navigation.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelio.newconn.R;

import java.util.List;

public class CustomDrawerAdapter extends ArrayAdapter<DrawerItem> {
    private final int layoutResID;

    public CustomDrawerAdapter(Context context, int layoutResourceID, List<DrawerItem> listItems) {
        super(context, layoutResourceID, listItems);
        this.layoutResID = layoutResourceID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrawerItemHolder drawerHolder;
        // Only a fresh row is inflated and has its child views looked up; the holder stored as the
        // tag spares later rows the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResID, parent, false);
            drawerHolder = new DrawerItemHolder();
            drawerHolder.itemName = (TextView) convertView.findViewById(R.id.drawer_item_name);
            drawerHolder.icon = (ImageView) convertView.findViewById(R.id.drawer_item_icon);
            convertView.setTag(drawerHolder);
        } else {
            drawerHolder = (DrawerItemHolder) convertView.getTag();
        }
        // Text and icon are set on every call, new or recycled, so a reused row never keeps the
        // previous item's contents.
        DrawerItem item = getItem(position);
        drawerHolder.itemName.setText(item.getItemName());
        drawerHolder.icon.setImageResource(item.getImgResID());
        return convertView;
    }

    private static class DrawerItemHolder {
        TextView itemName;
        ImageView icon;
    }
}
