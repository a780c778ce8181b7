/*
 * Builds and shows a one-button alert with the given title and message, and tints its OK button
 * with the app's primary colour once the dialog is displayed.
 */
package Extras;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import dravonor.yuwas.R;

@SuppressWarnings("ALL")
public class AlertDialogManager {
    @SuppressWarnings("ConstantConditions")
    public static void showAlertDialog(final Context context, String title, String message,final Boolean status) {

        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        // The empty listener still lets the click dismiss the dialog.
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // The button is looked up only on show, since an AlertDialog's buttons are not created
        // until then.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button negButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                negButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

}
