// Stand-in for the share kit's fallback native ad helper (not served here): it serves no ad and
// leaves the container as it is.
package com.photo.sharekit;

import android.content.Context;
import android.widget.LinearLayout;

public class a_2 {

    public a_2(Context context, LinearLayout container, String adUnitId) {
    }

    public void a() {
    }
}
