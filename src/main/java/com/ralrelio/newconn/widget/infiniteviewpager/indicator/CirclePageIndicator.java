/*
 * Draws a row of circles, one per item in the bound pager's adapter, filling the circle at
 * currentPage and stroking the rest. setViewPager registers this view as a page-change listener
 * and reads the starting page. Each onPageSelected stores the new position and invalidates, so
 * onDraw repaints from that shared field. Until a pager with an adapter is bound, onDraw draws
 * nothing.
 */
package com.ralrelio.newconn.widget.infiniteviewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ralrelio.newconn.widget.infiniteviewpager.InfiniteViewPager;

/**
 * One circle per page of the bound pager, the current page filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private InfiniteViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 4dp in pixels. For example, density 2 gives a radius of 8px and a stroke
        // of 8/3px.
        radius = 4 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(radius / 3);
    }

    public void setViewPager(InfiniteViewPager pager) {
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        float step = 3 * radius;
        // Centres the row: count circles spaced three radii apart leave (count-1)*step between the
        // first and last centre. For example, width 200, count 3 and radius 8 give a step of 24
        // and a first x of (200-48)/2 = 76.
        float x = (getWidth() - (count - 1) * step) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++, x += step) {
            paint.setStyle(i == currentPage ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x, y, radius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes whatever the parent's spec allows. Height asks for four radii (twice a
        // circle's diameter) unless the parent's spec fixes or caps it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (4 * radius), heightMeasureSpec));
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
