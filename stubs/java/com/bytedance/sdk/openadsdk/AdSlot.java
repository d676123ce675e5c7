// Stand-in for the ad SDK's com.bytedance.sdk.openadsdk.AdSlot (not served): any code id is taken;
// the ad count is how many ads a load delivers.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;
    boolean supportDeepLink;
    int imageWidth;
    int imageHeight;
    int adCount = 1;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }
        public Builder setSupportDeepLink(boolean support) { slot.supportDeepLink = support; return this; }
        public Builder setImageAcceptedSize(int width, int height) { slot.imageWidth = width; slot.imageHeight = height; return this; }
        public Builder setAdCount(int count) { slot.adCount = count; return this; }

        public AdSlot build() {
            return slot;
        }
    }
}
