package Interfaces;

import android.view.View;

/**
 * <p/>
 * Listener for capturing the Item's LongClick Event
 * <p/>
 */
public interface OnLongClickListener {

    /**
     * Called when the Item is Long-Pressed (Longclicked)
     *
     * @param view     - View that Long-Pressed (Longclicked).
     * @param position - Position of the Item
     * @return true if the callback consumed the long click, false otherwise.
     */
    boolean onItemLongClicked(View view, int position);
}
