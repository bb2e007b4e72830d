// Stand-in for the Tencent GDT ad SDK (not served by any registry): a splash ad that never has an ad to show.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this(context, posId, listener, fetchDelay);
    }

    public void setDeveloperLogo(int logoResId) {
    }

    public void fetchFullScreenAdOnly() {
        listener.onNoAD(new AdError(5004, "no ad"));
    }

    public void showFullScreenAd(ViewGroup container) {
    }
}
