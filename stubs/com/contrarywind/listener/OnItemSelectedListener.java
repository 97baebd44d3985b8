package com.contrarywind.listener;

/**
 * Stand-in for the contrarywind wheelview library's OnItemSelectedListener, written from this
 * app's calls: told the index the user's scroll settled on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
