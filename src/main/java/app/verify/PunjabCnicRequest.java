package app.verify;

import com.android.volley.Response;

/**
 * The same form POST as the Islamabad one, with params such as "verifybynumber=<cnic>".
 */
public final class PunjabCnicRequest extends IsbCnicRequest {
    public PunjabCnicRequest(String params, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(params, url, listener, errorListener);
    }
}
