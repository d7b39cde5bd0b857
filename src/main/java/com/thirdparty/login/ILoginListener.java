/*
 * Receives a login's outcome as a success flag and user details.
 */
package com.thirdparty.login;

public interface ILoginListener {
    void onLoginFinished(boolean success, ThirdPartyUserInfo userInfo);
}
