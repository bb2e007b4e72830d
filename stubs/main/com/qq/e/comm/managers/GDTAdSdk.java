// Stand-in for the Tencent GDT ad SDK (not served by any registry): SDK start-up, which always succeeds.
package com.qq.e.comm.managers;

public class GDTAdSdk {
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void start(OnStartListener listener) {
        listener.onStartSuccess();
    }
}
