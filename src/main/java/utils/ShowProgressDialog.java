package utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A modal progress dialog with a message, shown while a request runs.
 */
public class ShowProgressDialog {

    private ProgressDialog progressDialog;

    /**
     * Shows a new dialog; one this object still shows is closed first. An empty message shows
     * only the spinner.
     */
    public void showProgressBar(Context context, String msg) {
        dismissProgressBar();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Closes the dialog. Callers may call it again, or when nothing is showing.
     */
    public void dismissProgressBar() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
