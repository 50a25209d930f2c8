/*
 * A ViewPager subclass whose two constructors, one for code and one for XML inflation with
 * attributes, pass straight through to ViewPager.
 */
package com.ralrelio.newconn.widget.infiniteviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class InfiniteViewPager extends ViewPager {

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
