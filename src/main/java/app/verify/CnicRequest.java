/*
 * Volley GET request whose URL carries the CNIC. The response body reaches the listener as a
 * String.
 */
package app.verify;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public final class CnicRequest extends StringRequest {
    public CnicRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
    }
}
