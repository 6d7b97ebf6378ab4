/* Stand-in for the Appodeal ad service's native ad settings (see Appodeal.java). */
package com.appodeal.ads;

public class Native {
    public enum NativeAdType { NoVideo }
}
