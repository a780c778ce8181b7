// Stand-in for com.roughike:bottom-bar's OnTabSelectListener: the library is not served here.
package com.roughike.bottombar;

import android.support.annotation.IdRes;

public interface OnTabSelectListener {
    void onTabSelected(@IdRes int tabId);
}
