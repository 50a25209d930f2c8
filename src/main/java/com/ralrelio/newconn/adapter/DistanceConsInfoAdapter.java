/*
 * Lists DistanceConsInfo records in rows of the list_item4 layout. Each row shows consumer name,
 * consumer number, bu, pc and a difference value with " Mtr" added. Row views are inflated once,
 * and their text views are kept in a ViewHolder tag for reuse. getCount and getView read the list
 * and context fields directly, so both must be set, by the two-argument constructor or the
 * setters, before the adapter is attached.
 */
package com.ralrelio.newconn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.DistanceConsInfo;

import java.util.List;

public class DistanceConsInfoAdapter extends BaseAdapter {
   private List<DistanceConsInfo> distanceConsInfoList;
   private Context context;

   /**
    * This constructor stores neither the context nor a list, so both stay null until the setters
    * are called.
    */
   public DistanceConsInfoAdapter(Context context) {
   }

   public DistanceConsInfoAdapter(List<DistanceConsInfo> distanceConsInfoList,
                                 Context context) {
      this.distanceConsInfoList = distanceConsInfoList;
      this.context = context;
   }

   public List<DistanceConsInfo> getDistanceConsInfoList() {
      return distanceConsInfoList;
   }

   public void setDistanceConsInfoList(List<DistanceConsInfo> distanceConsInfoList) {
      this.distanceConsInfoList = distanceConsInfoList;
   }

   public Context getContext() {
      return context;
   }

   public void setContext(Context context) {
      this.context = context;
   }

   @Override
   public int getCount() {
      return distanceConsInfoList.size();
   }

   @Override
   public Object getItem(int position) {
      return distanceConsInfoList.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      if (convertView == null) {
         LayoutInflater inflater = (LayoutInflater) context
                 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         // Inflates the row with a null parent and keeps its five text views. The numbered
         // setting_status_textview ids map in order to name, number, bu, pc and difference.
         convertView = inflater.inflate(R.layout.list_item4,
                 null);
         holder = new ViewHolder();
         holder.consumerNameTextView = (TextView) convertView.findViewById(R.id.setting_status_textview);
         holder.consumerNumberTextView = (TextView) convertView.findViewById(R.id.setting_status_textview1);
         holder.buTextView = (TextView) convertView.findViewById(R.id.setting_status_textview2);
         holder.pcTextView = (TextView) convertView.findViewById(R.id.setting_status_textview3);
         holder.differenceTextView = (TextView) convertView.findViewById(R.id.setting_status_textview4);

         convertView.setTag(holder);
      } else {
         holder = (ViewHolder) convertView.getTag();
      }

      DistanceConsInfo distanceConsInfo = (DistanceConsInfo) distanceConsInfoList.get(position);
      if (distanceConsInfo != null) {
         // Adding "" turns each value into a string, so a null field shows as the text "null"
         // instead of throwing.
         holder.consumerNameTextView.setText(""
                 + distanceConsInfo.getConsumerName());
         holder.consumerNumberTextView.setText(""
                 + distanceConsInfo.getConsumerNumber());
         holder.buTextView.setText(""
                 + distanceConsInfo.getBu());
         holder.pcTextView.setText(""
                 + distanceConsInfo.getPc());
         // The difference is shown with a unit suffix, e.g. 150 becomes "150 Mtr".
         holder.differenceTextView.setText(distanceConsInfo.getDifference()+" Mtr");

      }

      return convertView;
   }

   class ViewHolder {
      TextView consumerNameTextView;
      TextView consumerNumberTextView;
      TextView buTextView;
      TextView pcTextView;
      TextView differenceTextView;
   }
}
