// Stand-in for the Tencent QQ connect SDK (not served by any registry): result callback of QQ calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
