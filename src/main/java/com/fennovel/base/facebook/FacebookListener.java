/*
 * Callback that receives the Facebook id after a successful login.
 */
package com.fennovel.base.facebook;

public interface FacebookListener {
    void loginSuccess(String facebookId); //facebookId 也可以是用户种子。
}
