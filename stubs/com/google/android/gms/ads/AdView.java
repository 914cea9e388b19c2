/*
 * Stand-in for the banner-ad SDK's AdView, which no registry here serves. It is not an ad
 * service: there is no ad server, so loadAd accepts the request and the banner shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the request; with no ad to show, the banner takes no room.
     */
    public void loadAd(AdRequest request) {
        setVisibility(GONE);
    }
}
