// Stand-in for com.roughike:bottom-bar's BottomBar: the library is not served here. A plain
// LinearLayout whose children (declared in the layout) are the tabs.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {
    private OnTabSelectListener listener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the listener, selects the first tab at once, and makes each tab a click target. */
    public void setOnTabSelectListener(OnTabSelectListener l) {
        listener = l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onTabSelected(v.getId());
                }
            });
        }
        if (l != null && getChildCount() > 0) l.onTabSelected(getChildAt(0).getId());
    }
}
