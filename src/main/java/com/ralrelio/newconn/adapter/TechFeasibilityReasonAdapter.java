/*
 * Shows one TechFeasibilityReason per list row, displaying only its reason description. Rows are
 * reused when the widget offers one, with no holder, because each row is a single TextView. The
 * list can be swapped with setReasonList, after which the caller must notify the widget.
 */
package com.ralrelio.newconn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.TechFeasibilityReason;

import java.util.List;

public class TechFeasibilityReasonAdapter extends BaseAdapter {

    private Context context;
    private List<TechFeasibilityReason> reasonList;

    public TechFeasibilityReasonAdapter(Context context, List<TechFeasibilityReason> reasonList) {
        this.context = context;
        this.reasonList = reasonList;
    }

    @Override
    public int getCount() {
        // The count comes straight from the current list, so it follows any list set through
        // setReasonList.
        return reasonList.size();
    }

    @Override
    public Object getItem(int position) {
        return reasonList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The tech_feasibility_reason_item layout must have a TextView as its root view, since the
        // row itself is cast to TextView below; any other root type throws ClassCastException.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tech_feasibility_reason_item, parent, false);
        }
        ((TextView) convertView).setText(reasonList.get(position).getReasonDescription());
        return convertView;
    }

    public List<TechFeasibilityReason> getReasonList() {
        return reasonList;
    }

    /**
     * Swaps the list without calling notifyDataSetChanged, so the widget keeps its old rows until
     * the caller triggers a refresh.
     */
    public void setReasonList(List<TechFeasibilityReason> reasonList) {
        this.reasonList = reasonList;
    }
}
