/*
 * Shows a one-button alert with the given title and message. Tapping OK only closes it, since the
 * click handler is empty and the dialog dismisses itself.
 */
package helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import dravonor.yuwas.R;

public class AlertDialogManager {

    // Alert Dialog
    public static void showAlertDialog(Context context, String title, String message, Boolean isSuccess)
    {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which) {}
        });
        // Buttons exist only once the dialog is shown, so the OK text is tinted in the show
        // listener rather than before show().
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog)
            {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
        });
        alertDialog.show();
    }
}
