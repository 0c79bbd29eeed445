package app.verify;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;

/**
 * A request with method 1 (POST) that sends the given params, such as "cnic=<cnic>", as a form
 * body to the URL.
 */
public class IsbCnicRequest extends StringRequest {
    public final String params;

    public IsbCnicRequest(String params, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        return params.getBytes(StandardCharsets.UTF_8);
    }
}
