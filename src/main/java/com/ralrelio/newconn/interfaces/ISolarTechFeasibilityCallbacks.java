/*
 * Callbacks for a received consumer list and for a click identified by list and position.
 */
package com.ralrelio.newconn.interfaces;

import com.ralrelio.newconn.dto.Consumer;

import java.util.List;

public interface ISolarTechFeasibilityCallbacks {
    public void onSolarConsumersListReceived(List<Consumer> responseDataList);
    void onSolarConsumerListItemClicked(List<Consumer> mDataList, int position);
}
