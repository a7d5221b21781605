package com.ss.sys.ces.out;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the security session reporter, which is not served: it keeps the session and the
 * reports it is given and sends nothing.
 */
public final class StcSDKFactory {
    private static final StcSDKFactory INSTANCE = new StcSDKFactory();

    public volatile String session;
    public final List<String> reports = new ArrayList<>();

    private StcSDKFactory() {
    }

    public static StcSDKFactory getInstance() {
        return INSTANCE;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public synchronized void reportNow(String extraData) {
        reports.add(extraData);
    }
}
