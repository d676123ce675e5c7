// Stand-in for the ad SDK's com.bytedance.sdk.openadsdk.TTAppDownloadListener (not served): the
// stand-in ads download no app, so nothing is ever reported through it.
package com.bytedance.sdk.openadsdk;

/**
 * Declares no callbacks, unlike the SDK's download listener.
 */
public interface TTAppDownloadListener {
}
