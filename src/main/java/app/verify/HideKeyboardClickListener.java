/*
 * Click handler that hides the soft keyboard. The clicked view's window token identifies the
 * window, and the flag 0 puts no condition on hiding.
 */
package app.verify;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalveria.license.verification.ActivityEnterCnic;

public final class HideKeyboardClickListener implements View.OnClickListener {
    public final ActivityEnterCnic activity;

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public HideKeyboardClickListener(final ActivityEnterCnic activity) {
        this.activity = activity;
    }
}
