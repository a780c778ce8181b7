package Extras;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import dravonor.yuwas.Application;

@SuppressWarnings("ALL")
public class NetConnectivity {

    /**
     * Method to check whether device is connected to Internet or not
     *
     * @return true if connected to Internet else false
     */
    public static boolean isOnline(Context context) {
        // Uses the application context, so the context argument is not used.
        ConnectivityManager cm =
                (ConnectivityManager) Application.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which counts as offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Also true while a connection is still being set up.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
