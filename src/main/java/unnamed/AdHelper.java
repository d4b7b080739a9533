package unnamed;

/** The game's thin ad wrapper; ads are not shown here, requests are only counted. */
public final class AdHelper {
    /**
     * Grows by one per showInterstitial call and is never reset here.
     */
    public int interstitialRequests;

    public void showInterstitial() {
        interstitialRequests++;
    }
}
