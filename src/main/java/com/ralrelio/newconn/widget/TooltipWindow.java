/*
 * Pops up a small dark-gray text label below an anchor view and closes it three seconds later. The
 * popup wraps a single text view created once, so setTooltipText changes what the current or next
 * popup shows. Callers can check isTooltipShown to avoid showing it twice.
 */
package com.ralrelio.newconn.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Tooltip popup shown under a view (home grid long-press).
 */
public class TooltipWindow {
    private static final long TOOLTIP_DURATION = 3000;
    private final PopupWindow tipWindow;
    private final TextView tooltipTextView;

    public TooltipWindow(Context context) {
        tooltipTextView = new TextView(context);
        tooltipTextView.setTextColor(Color.WHITE);
        tooltipTextView.setBackgroundColor(Color.DKGRAY);
        tooltipTextView.setPadding(16, 12, 16, 12);
        tipWindow = new PopupWindow(tooltipTextView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tipWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch outside the tooltip closes it before the timer does.
        tipWindow.setOutsideTouchable(true);
    }

    public boolean isTooltipShown() {
        return tipWindow.isShowing();
    }

    public void setTooltipText(String text) {
        tooltipTextView.setText(text);
    }

    public void showToolTip(View anchor) {
        tipWindow.showAsDropDown(anchor);
        // Closes the popup 3000 ms later, posted on the anchor's thread, even if an outside touch
        // already closed it.
        anchor.postDelayed(tipWindow::dismiss, TOOLTIP_DURATION);
    }
}
