/*
 * Callback pair reporting whether an ad load succeeded or failed.
 */
package ad.video;

public interface AdLoadListener {
    void onAdLoad();

    void onAdFail();
}
