// Stand-in for the ad service's SDK, which is not rebuilt here: it loads no ad.
package com.extra.ads.core;

import android.app.Activity;
import android.view.ViewGroup;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void loadAd(Activity activity, ViewGroup container) {
    }
}
