/*
 * Per-row view cache: bindView once per inflated row, bindPosition on each display.
 */
package app.model.list;

import android.view.View;

public abstract class ItemHolder<T> {
    public ItemHolder() {
    }

    public abstract void bindView(View view);
    public abstract void bindPosition(int position);
}
