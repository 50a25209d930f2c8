/*
 * Reuses the quality check adapter to list consumers, inflating
 * hvds_quality_check_consumer_list_item and binding consumer number, name, address and the DTC
 * code instead of the default fields.
 */
package com.ralrelio.newconn.adapter;

import android.content.Context;
import android.view.View;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.QualityCheckListDetails;

import java.util.List;

public class HvdsQualityCheckConsumerListAdapter extends HvdsQualityCheckAdapter {

    public HvdsQualityCheckConsumerListAdapter(Context context, List<QualityCheckListDetails> consumerList) {
        super(context, consumerList, R.layout.hvds_quality_check_consumer_list_item);
    }

    @Override
    protected void bind(View row, QualityCheckListDetails details) {
        setText(row, R.id.consumer_number_value_textview, details.getConsumer_number1());
        setText(row, R.id.consumer_name_value_textview, details.getConsumer_name1());
        setText(row, R.id.consumer_address_value_textview, details.getConsumer_address1());
        setText(row, R.id.dtc_code_value_textview, details.getDtc_code());
    }
}
