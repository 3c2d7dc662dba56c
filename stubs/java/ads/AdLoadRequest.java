package ads;

/**
 * Stand-in for the AdMob SDK's ad request (AdRequest), under the name the app's code uses. It
 * carries nothing: every request made here is answered by the local stand-ins.
 */
public final class AdLoadRequest {

    /**
     * Drops the builder it is given.
     */
    public AdLoadRequest(Builder builder) {
    }

    /** Stand-in for AdRequest.Builder. */
    public static final class Builder {
    }
}
