package sdk.main;

/**
 * Posted on EventBus when the user answers the privacy protection screen.
 */
public class PrivacyProtectionEvent {
    /**
     * True when the user agreed. Both closing and disagreeing post false.
     */
    public final boolean isAgree;

    public PrivacyProtectionEvent(boolean isAgree) {
        this.isAgree = isAgree;
    }
}
