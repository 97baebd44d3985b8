package com.contrarywind.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Stand-in for the contrarywind wheelview library's WheelView, written from this app's calls: a
 * one-column picker over a WheelAdapter, drawn by NumberPicker. setCurrentItem moves silently; the
 * listener hears only where the user settles.
 */
public class WheelView extends NumberPicker {
    private OnItemSelectedListener listener;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // a wheel, not a text field
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // a tap steps while idle; a drag or fling reports once it comes to rest
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                notifySelected();
            }
        });
        setOnScrollListener((view, state) -> {
            scrollState = state;
            if (state == OnScrollListener.SCROLL_STATE_IDLE) {
                notifySelected();
            }
        });
    }

    private void notifySelected() {
        if (listener != null) {
            listener.onItemSelected(getCurrentItem());
        }
    }

    /**
     * Every item is read once and shown as String.valueOf text; the library's wheel asks its
     * adapter as it draws, so later adapter changes show here only after another setAdapter.
     */
    public void setAdapter(WheelAdapter adapter) {
        String[] items = new String[adapter.getItemsCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(adapter.getItem(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }

    /** Size in dp, as the library takes it; older platforms keep NumberPicker's own size. */
    @Override
    public void setTextSize(float size) {
        if (Build.VERSION.SDK_INT >= 29) {
            super.setTextSize(size * getResources().getDisplayMetrics().density);
        }
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
