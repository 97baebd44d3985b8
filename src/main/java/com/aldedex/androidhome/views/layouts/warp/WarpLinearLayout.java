/*
 * Flows the visible children into rows inside the padding and wraps before any child that would
 * cross the right edge. onMeasure and onLayout apply the same wrap rule to the same measured
 * sizes, so the height onMeasure adds up from row heights and gaps matches where onLayout places
 * the rows. A change to one loop needs the same change in the other. GONE children take neither
 * space nor a gap.
 */
package com.aldedex.androidhome.views.layouts.warp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children left to right at their own LayoutParams sizes and wraps to a new row when the
 * next child would not fit. Neighbours in a row and consecutive rows are spacing apart.
 */
public class WarpLinearLayout extends ViewGroup {
    private float spacing;

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ten density-independent pixels, so 20 px at density 2; both passes truncate it to an
        // int.
        spacing = 10 * context.getResources().getDisplayMetrics().density;
    }

    public float getSpacing() {
        return spacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int space = (int) spacing;
        // Room for a row between the paddings; x counts from the left padding, so it is 0 at the
        // start of each row.
        int available = width - getPaddingLeft() - getPaddingRight();
        int x = 0, rowsHeight = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The first child of a row is always placed, even when it is wider than the row, so no
            // row stays empty. After that, a child wraps when the gap plus its width would cross
            // the edge. Example: available 100, spacing 10, widths 40, 40, 30: 40, then
            // 40+10+40=90 fits, then 90+10+30=130 wraps.
            if (x > 0 && x + space + w > available) {
                rowsHeight += rowHeight + space;
                x = 0;
                rowHeight = 0;
            }
            x += (x > 0 ? space : 0) + w;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row's height is added here, because the loop only adds a row when it wraps.
        int height = rowsHeight + rowHeight + getPaddingTop() + getPaddingBottom();
        // The width is the spec's size as given; the height is the content height, bounded by the
        // spec through resolveSize.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int space = (int) spacing;
        // Right limit in this view's own coordinates; x starts at the left padding here, so x >
        // getPaddingLeft() plays the part of x > 0 in onMeasure.
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + space + w > right) {
                y += rowHeight + space;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            // The gap goes only between neighbours, never before the first child of a row.
            if (x > getPaddingLeft()) x += space;
            child.layout(x, y, x + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
