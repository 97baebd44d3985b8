/*
 * Creates every adapter item as a child at once, with no recycling. fillRow rebuilds all children
 * from the adapter, onMeasure sums their widths and the dividers, and onLayout places them left to
 * right, shifted by offset. Dragging moves offset and setSelection sets it to an item's start, and
 * onLayout clamps it in both cases. Touches reach the children first and the detector after.
 */
package com.aldedex.androidhome.views.controls;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of adapter items laid out left to right, dividerWidth px apart. A row wider than the view
 * can be dragged sideways; a tap reports the item under it to the OnItemClickListener. The row is
 * rebuilt whenever the adapter reports a change.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private int dividerWidth;
    private int offset;
    /**
     * -1 means no pending scroll; onLayout uses any other value once and then resets it.
     */
    private int selection = -1;
    private final GestureDetector detector;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the gesture, so the scroll and tap callbacks follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, so the row moves toward later
                // items; requestLayout applies the new offset.
                offset += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Child index equals adapter position because fillRow adds one child per item in
                // order.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        // Only x is tested, so a tap anywhere in an item's column counts, whatever
                        // its height.
                        return performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the old adapter stops its changes from rebuilding this row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillRow();
    }

    public void setDividerWidth(int width) {
        dividerWidth = width;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** Scrolls the row so that the item at position comes first (as far as the row allows). */
    @Override
    public void setSelection(int position) {
        selection = position;
        requestLayout();
    }

    private void fillRow() {
        removeAllViewsInLayout();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // convertView is always null, so every item view is built anew on each rebuild.
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            addViewInLayout(child, -1, params != null ? params
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // Fixed widths are measured exactly; MATCH_PARENT and WRAP_CONTENT are measured
            // unconstrained, so each child takes its natural width.
            child.measure(params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height));
            // Dividers go only between items; e.g. widths 40, 60 and 50 with a divider of 10 give
            // 170.
            width += (i > 0 ? dividerWidth : 0) + child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int rowWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // offset becomes the summed width of the items before the selected one, dividers
            // included.
            if (i == selection) {
                offset = rowWidth;
            }
            // A divider is added after every item, including the last, so the clamp below takes
            // one divider back off.
            rowWidth += getChildAt(i).getMeasuredWidth() + dividerWidth;
        }
        selection = -1;
        int room = getWidth() - getPaddingLeft() - getPaddingRight();
        // The largest offset is row width minus room; e.g. a row of 170 in a room of 100 allows
        // 70, and a row no wider than the room pins the offset to 0.
        offset = Math.max(0, Math.min(offset, rowWidth - dividerWidth - room));
        int x = getPaddingLeft() - offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + dividerWidth;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The super result is ignored, and the return says whether the detector handled the event,
        // which onDown makes true for every down.
        super.dispatchTouchEvent(ev);
        return detector.onTouchEvent(ev);
    }
}
