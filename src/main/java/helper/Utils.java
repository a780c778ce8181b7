package helper;

import android.content.Context;

/**
 * Gallery helper that the picture screens create; it holds the context they give it.
 */
public class Utils {

    private Context context;

    public Utils(Context context) {
        this.context = context;
    }
}
