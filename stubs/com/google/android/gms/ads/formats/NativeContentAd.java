// Stand-in for the Google Mobile Ads SDK (not served here): the content ad format, never served.
package com.google.android.gms.ads.formats;

public abstract class NativeContentAd extends NativeAd {
}
