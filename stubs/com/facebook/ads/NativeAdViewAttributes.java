/* Plain stand-in for the Facebook ad network's NativeAdViewAttributes. */
package com.facebook.ads;

public class NativeAdViewAttributes {
}
