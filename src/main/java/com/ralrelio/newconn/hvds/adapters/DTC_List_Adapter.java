/*
 * Supplies one dtc_hvds_list_item row per DTC in the given list to an AdapterView, showing each
 * record's DTC number and BU.
 */
package com.ralrelio.newconn.hvds.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.hvds.dto.Login.DTC;

import java.util.List;

public class DTC_List_Adapter extends BaseAdapter {

    List<DTC> dtcList;

    LayoutInflater inflater;
    Context context;

    public DTC_List_Adapter(List<DTC> dtcList, Context context) {
        this.dtcList = dtcList;
        this.context = context;
        // The inflater is built once from the context and reused for every row.
        this.inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count comes straight from the list, which must not be null.
        return dtcList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated for each call and filled from the DTC at this position.
        View dialogLayout=inflater.inflate(R.layout.dtc_hvds_list_item,null);
        TextView tv_Dtc_code=(TextView)dialogLayout.findViewById(R.id.lbl_dtc_code);
        TextView tv_bu_code=(TextView)dialogLayout.findViewById(R.id.lbl_bu_code);

        DTC dtc=dtcList.get(position);
        tv_Dtc_code.setText(dtc.getDTC_Number());
        tv_bu_code.setText(dtc.getBU());

        return dialogLayout;
    }
}
