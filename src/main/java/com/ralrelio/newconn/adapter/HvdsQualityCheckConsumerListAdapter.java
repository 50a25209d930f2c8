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

public class HvdsQualityCheckConsumerListAdapter extends BaseAdapter {

    private Context context;
    private List<QualityCheckListDetails> consumerList;

    public HvdsQualityCheckConsumerListAdapter(Context context, List<QualityCheckListDetails> consumerList) {
        this.context = context;
        this.consumerList = consumerList;
    }

    @Override
    public int getCount() {
        return consumerList.size();
    }

    @Override
    public Object getItem(int position) {
        return consumerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hvds_quality_check_consumer_list_item, parent, false);
            holder = new ViewHolder();
            holder.consumerNumberTextView = (TextView) convertView.findViewById(R.id.consumer_number_value_textview);
            holder.consumerNameTextView = (TextView) convertView.findViewById(R.id.consumer_name_value_textview);
            holder.consumerAddressTextView = (TextView) convertView.findViewById(R.id.consumer_address_value_textview);
            holder.dtcCodeTextView = (TextView) convertView.findViewById(R.id.dtc_code_value_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QualityCheckListDetails details = consumerList.get(position);
        holder.consumerNumberTextView.setText(details.getConsumer_number1());
        holder.consumerNameTextView.setText(details.getConsumer_name1());
        holder.consumerAddressTextView.setText(details.getConsumer_address1());
        holder.dtcCodeTextView.setText(details.getDtc_code());

        return convertView;
    }

    static class ViewHolder {
        TextView consumerNumberTextView;
        TextView consumerNameTextView;
        TextView consumerAddressTextView;
        TextView dtcCodeTextView;
    }
}
