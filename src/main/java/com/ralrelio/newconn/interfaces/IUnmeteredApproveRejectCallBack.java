/*
 * Approve and reject callbacks, both taking consumer number, application number and remark in that
 * order.
 */
package com.ralrelio.newconn.interfaces;

public interface IUnmeteredApproveRejectCallBack {

    public void onApproveButtonClick(String consumerNo, String applicationNo,String remark);

    public void onRejectButtonClick(String consumerNo, String applicationNo,String remark);
}
