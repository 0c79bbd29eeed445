/*
 * Untitled dialog that offers to watch an ad. Pressing yes runs the listener's onAdsUnlocked and
 * then closes the dialog. Pressing no only closes it.
 */
package app.license;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.jalveria.license.R;

public class WatchAdsDialog extends Dialog implements View.OnClickListener {
    public WatchAdsCallback listener;
    public Button okButton, noButton;


    public WatchAdsDialog(WatchAdsCallback listener, Activity context) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_yes:
                listener.onAdsUnlocked();
                dismiss();
                break;
            case R.id.btn_no:
                dismiss();
                break;
            default:
                break;
        }
        // Every click reaches this line, so a click on any button closes the dialog.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, and the buttons can only be
        // found after it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.watch_ads_video);
        okButton = findViewById(R.id.btn_yes);
        noButton = findViewById(R.id.btn_no);
        okButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }
}
