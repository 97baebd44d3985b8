package com.contrarywind.adapter;

/**
 * Stand-in for the contrarywind wheelview library's WheelAdapter, written from this app's calls:
 * the items a WheelView shows.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
