/*
 * Shows app-titled dialogs: a simple message box with an Ok button, and a blocking, non-cancelable
 * please-wait progress dialog.
 */
package Extras;

import android.app.ProgressDialog;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caldroid.R;

public class ShowMessage {


    /**
     * Overwritten by each showProgress call, so callers dismiss the dialog through the returned
     * reference.
     */
    private static ProgressDialog dialog;

    public static void showBasic(Context ctx, String msg) {
        new MaterialDialog.Builder(ctx)
                .title(R.string.app_name)
                .content(msg)
                .positiveText("Ok")
                .show();
    }


    public static ProgressDialog showProgress(Context ctx) {

        dialog = new ProgressDialog(ctx);
        dialog.setTitle(ctx.getString(R.string.app_name));
        dialog.setMessage("Please Wait...");
        dialog.setCancelable(false);

        dialog.show();
        return dialog;
    }

}
