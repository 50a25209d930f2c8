package com.ralrelio.newconn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.QualityCheckListDetails;

import java.util.List;

public class HvdsQualityCheckAdapter extends BaseAdapter {

    private Context context;
    private List<QualityCheckListDetails> qualityCheckList;

    public HvdsQualityCheckAdapter(Context context, List<QualityCheckListDetails> qualityCheckList) {
        this.context = context;
        this.qualityCheckList = qualityCheckList;
    }

    @Override
    public int getCount() {
        return qualityCheckList.size();
    }

    @Override
    public Object getItem(int position) {
        return qualityCheckList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hvds_quality_check_item, parent, false);
            holder = new ViewHolder();
            holder.dtcCodeTextView = (TextView) convertView.findViewById(R.id.dtc_code_value_textview);
            holder.jmcNoTextView = (TextView) convertView.findViewById(R.id.jmc_no_value_textview);
            holder.materialTextView = (TextView) convertView.findViewById(R.id.material_value_textview);
            holder.serialNoTextView = (TextView) convertView.findViewById(R.id.serial_no_value_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QualityCheckListDetails details = qualityCheckList.get(position);
        holder.dtcCodeTextView.setText(details.getDtc_code());
        holder.jmcNoTextView.setText(details.getJmc_no());
        holder.materialTextView.setText(details.getMaterial());
        holder.serialNoTextView.setText(details.getSerial_no());

        return convertView;
    }

    static class ViewHolder {
        TextView dtcCodeTextView;
        TextView jmcNoTextView;
        TextView materialTextView;
        TextView serialNoTextView;
    }
}
