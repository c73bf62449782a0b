// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): the banner view the app
// creates in code.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner ad view (see BaseAdView). */
public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
