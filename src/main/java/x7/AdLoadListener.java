package x7;

/**
 * Told when an ad has loaded into a view.
 */
public interface AdLoadListener {
    void onAdLoaded();
}
