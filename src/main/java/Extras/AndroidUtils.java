/*
 * Reports whether the device runs at least Lollipop (API 21) or Marshmallow (API 23).
 */
package Extras;

import android.os.Build;

public final class AndroidUtils {


    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMarshMallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

}
