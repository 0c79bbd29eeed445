/*
 * Fired by WatchAdsDialog when its yes button is pressed, before the dialog closes.
 */
package app.license;

public interface WatchAdsCallback {
    void onAdsUnlocked();
}
