package ads;

/**
 * Stand-in for the AdMob SDK's banner listener (AdListener). The stand-in banner calls onAdLoaded
 * once its load request is answered.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
