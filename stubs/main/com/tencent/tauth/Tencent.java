// Stand-in for the Tencent QQ connect SDK (not served by any registry): QQ sign-in is cancelled; only a caller's setAccessToken/setOpenId gives a session.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private static Tencent instance;
    private final QQToken token = new QQToken();

    public static synchronized Tencent createInstance(String appId, Context context, String authorities) {
        if (instance == null) instance = new Tencent();
        return instance;
    }

    public static void setIsPermissionGranted(boolean granted) {
    }

    /**
     * Never calls the listener, unlike the SDK, which hands the sign-in result to it.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return token.getAccessToken() != null && token.getOpenId() != null
                && System.currentTimeMillis() < token.getExpireTimeInSecond();
    }

    public QQToken getQQToken() {
        return token;
    }

    public long getExpiresIn() {
        return token.getExpireTimeInSecond();
    }

    /**
     * Cancels at once; the SDK opens QQ sign-in.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onCancel();
        return 0;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }
}
