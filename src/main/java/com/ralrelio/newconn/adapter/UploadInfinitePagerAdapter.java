/*
 * Builds ViewPager pages, one per ConnectionReleaseData entry. Each page shows the application and
 * consumer numbers, the consumer name, the make code and meter number, and whether the entry was
 * uploaded. The data arrives through setConnectionData after construction, and getCount returns 0
 * until then, so no page is built from a missing list. Each page's own view is the key object
 * returned by instantiateItem. isViewFromObject matches that key by identity, and destroyItem
 * removes it from the container.
 */
package com.ralrelio.newconn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.ConnectionReleaseData;

import java.util.List;

public class UploadInfinitePagerAdapter extends PagerAdapter {

    /**
     * The context used to inflate pages; setmActivity can replace it, and later pages use the new
     * one.
     */
    private Context mActivity;
    private List<ConnectionReleaseData> connectionData;

    public UploadInfinitePagerAdapter(Context context) {
        this.mActivity = context;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero pages, so the pager never calls instantiateItem before
        // data is set.
        return connectionData == null ? 0 : connectionData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages are inflated detached and added to the container by hand below, because
        // PagerAdapter leaves attaching each page to the adapter.
        View page = LayoutInflater.from(mActivity).inflate(R.layout.upload_infinite_pager_item, container, false);
        // The position indexes the list directly. The meter field joins make code and meter number
        // with a dash, so make "AB" and number "123" show as "AB-123", and a null part prints as
        // the text "null". The upload field shows "YES" or "NO" from the boolean.
        ConnectionReleaseData data = connectionData.get(position);
        ((TextView) page.findViewById(R.id.application_number_value_textview)).setText(data.getApplicationNo());
        ((TextView) page.findViewById(R.id.consumer_number_value_textview)).setText(data.getConsumerNo());
        ((TextView) page.findViewById(R.id.consumer_name_value_textview)).setText(data.getConsumerName());
        ((TextView) page.findViewById(R.id.meter_no_value_textview)).setText(data.getMakeCode() + "-" + data.getMeterNumber());
        ((TextView) page.findViewById(R.id.upload_status_value_textview)).setText(data.isUploaded() ? "YES" : "NO");
        // Adding the page here and returning the same view is what lets isViewFromObject match it
        // and destroyItem remove it later.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so the cast to View always holds for
        // pages this adapter created.
        container.removeView((View) object);
    }

    /**
     * Stores the list by reference without notifying the pager; call notifyDataSetChanged
     * afterwards so the page count and pages are refreshed.
     */
    public void setConnectionData(List<ConnectionReleaseData> connectionData) {
        this.connectionData = connectionData;
    }

    public void setmActivity(Context mActivity) {
        this.mActivity = mActivity;
    }
}
