package app.verify;

/**
 * A request with method 0 (GET) whose full query is already in the URL.
 */
public final class CnicRequest extends d.a.b.w.i {
    public CnicRequest(String url, d.a.b.p.b_2<String> listener, d.a.b.p.a errorListener) {
        super(0, url, listener, errorListener);
    }
}
