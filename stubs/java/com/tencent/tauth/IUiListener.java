/*
 * Stands in for the QQ Connect SDK's IUiListener (not served): the callback of a share or login.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
