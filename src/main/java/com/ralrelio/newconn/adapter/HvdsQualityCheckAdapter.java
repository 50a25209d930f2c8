/*
 * Shows quality check records in a list, inflating a row layout chosen at construction and filling
 * it through an overridable bind step. The public constructor uses hvds_quality_check_item;
 * subclasses pass their own layout to the protected constructor and override bind to fill
 * different fields, while getView, counting and item lookup stay shared.
 */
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
    /**
     * Layout resource inflated for every new row; bind must only look up ids present in it.
     */
    private int rowLayout;

    public HvdsQualityCheckAdapter(Context context, List<QualityCheckListDetails> qualityCheckList) {
        this(context, qualityCheckList, R.layout.hvds_quality_check_item);
    }

    /**
     * Lets a subclass reuse this adapter's list handling with another row layout.
     */
    protected HvdsQualityCheckAdapter(Context context, List<QualityCheckListDetails> qualityCheckList, int rowLayout) {
        this.context = context;
        this.qualityCheckList = qualityCheckList;
        this.rowLayout = rowLayout;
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
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(rowLayout, parent, false);
        }
        // Runs on both new and recycled rows, so bind must set every field it owns to avoid
        // showing a previous record's text.
        bind(convertView, qualityCheckList.get(position));
        return convertView;
    }

    /**
     * Fills the four record fields into views found by id in the default row layout.
     */
    protected void bind(View row, QualityCheckListDetails details) {
        setText(row, R.id.dtc_code_value_textview, details.getDtc_code());
        setText(row, R.id.jmc_no_value_textview, details.getJmc_no());
        setText(row, R.id.material_value_textview, details.getMaterial());
        setText(row, R.id.serial_no_value_textview, details.getSerial_no());
    }

    /**
     * Looks the view up on every call with no cached holder; the id must exist in the row,
     * otherwise findViewById returns null and setText throws.
     */
    protected static void setText(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
