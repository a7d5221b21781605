package sdk.main;

import java.io.Serializable;

/**
 * A protocol page: its name on the tab and its url.
 */
public class ProtocolInfo implements Serializable {
    /**
     * The class is Serializable so that a list of these can travel in a fragment's Bundle.
     */
    public String protocolName;
    public String protocolUrl;
}
