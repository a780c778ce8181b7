/*
 * Shows a short toast using the application context, so no Activity is needed.
 */
package Extras;

import android.widget.Toast;

import dravonor.yuwas.Application;

public class ShowToast {

    public static void Show(String msg) {
        Toast.makeText(Application.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

}
