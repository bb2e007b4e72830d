// Stand-in for the Tencent QQ connect SDK (not served by any registry): the signed-in QQ session.
package com.tencent.connect.auth;

public class QQToken {
    private String accessToken;
    private String openId;
    private long expireTimeInSecond;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
        expireTimeInSecond = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public long getExpireTimeInSecond() {
        return expireTimeInSecond;
    }
}
