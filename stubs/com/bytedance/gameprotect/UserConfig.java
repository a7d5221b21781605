package com.bytedance.gameprotect;

import android.content.Context;

/**
 * Stand-in for the device-protection service's start configuration: it only keeps what the
 * builder was given.
 */
public final class UserConfig {
    public final String appId;
    public final String productFlavor;
    public final int region;
    public final boolean sandbox;
    public final boolean usePacketChannel;

    private UserConfig(Builder builder) {
        appId = builder.appId;
        productFlavor = builder.productFlavor;
        region = builder.region;
        sandbox = builder.sandbox;
        usePacketChannel = builder.usePacketChannel;
    }

    public static final class Builder {
        private final String appId;
        private String productFlavor;
        private int region;
        private boolean sandbox;
        private boolean usePacketChannel;

        public Builder(Context context, String appId) {
            this.appId = appId;
        }

        public Builder setProductFlavor(String productFlavor) {
            this.productFlavor = productFlavor;
            return this;
        }

        public Builder setRegion(int region) {
            this.region = region;
            return this;
        }

        public Builder setSandbox(boolean sandbox) {
            this.sandbox = sandbox;
            return this;
        }

        public Builder setUsePacketChannel(boolean usePacketChannel) {
            this.usePacketChannel = usePacketChannel;
            return this;
        }

        public UserConfig build() {
            return new UserConfig(this);
        }
    }
}
