// Stand-in for the Facebook Audience Network SDK (not served here): a load error, never raised.
package com.facebook.ads;

public class AdError {
}
