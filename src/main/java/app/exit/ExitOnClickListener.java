/*
 * Dialog button handler that finishes the held scanner activity on any click, since neither the
 * dialog nor the button index is looked at.
 */
package app.exit;

import android.content.DialogInterface;

import com.jalveria.license.scanner.ScannerActivity;

public class ExitOnClickListener implements DialogInterface.OnClickListener {
    public final ScannerActivity activity;

    public ExitOnClickListener(final ScannerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
