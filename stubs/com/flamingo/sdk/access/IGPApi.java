/* Stand-in for the sign-in and billing SDK, which is not rebuilt here: see README. */
package com.flamingo.sdk.access;

import android.content.Context;

public interface IGPApi {
    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv obsv);

    void login(Context context, IGPUserObsv obsv);

    void logout();

    String getAccountName();

    String getLoginUin();

    String getLoginToken();

    void buy(GPSDKGamePayment payment, IGPPayObsv obsv);

    void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv);

    void exit(IGPExitObsv obsv);
}
