/*
 * Stand-in for the sign-in and billing SDK, which is not rebuilt here: see README. It answers each
 * call at once on the calling thread; a payment is never paid (4), as there is no page to pay on.
 * The static setters and getters are for tests only.
 */
package com.flamingo.sdk.access;

import android.content.Context;

import java.util.UUID;

public class StandInGPApi implements IGPApi {
    private static Integer sNextInitResult;
    private static Integer sNextLoginResult;
    private static Integer sNextPayResult;
    private static Integer sNextExitResult;
    private static IGPSDKInnerEventObserver sObserver;
    private static GPSDKGamePayment sLastPayment;
    private static GPSDKPlayerInfo sLastPlayerInfo;
    private static int sLastUin;
    private static String sUin;
    private static String sToken;

    public static void setNextInitResult(int code) {
        sNextInitResult = code;
    }

    public static void setNextLoginResult(int code) {
        sNextLoginResult = code;
    }

    public static void setNextPayResult(int code) {
        sNextPayResult = code;
    }

    public static void setNextExitResult(int code) {
        sNextExitResult = code;
    }

    public static void sdkLogout() {
        sUin = null;
        sObserver.onSdkLogout();
    }

    public static void sdkSwitchAccount() {
        sUin = null;
        sObserver.onSdkSwitchAccount();
    }

    public static GPSDKGamePayment getLastPayment() {
        return sLastPayment;
    }

    public static GPSDKPlayerInfo getLastPlayerInfo() {
        return sLastPlayerInfo;
    }

    private static int take(Integer next, int otherwise) {
        return next != null ? next : otherwise;
    }

    @Override
    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        sObserver = observer;
    }

    @Override
    public void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv obsv) {
        GPSDKInitResult result = new GPSDKInitResult();
        result.mInitErrCode = take(sNextInitResult, 0);
        sNextInitResult = null;
        obsv.onInitFinish(result);
    }

    @Override
    public void login(Context context, IGPUserObsv obsv) {
        GPUserResult result = new GPUserResult();
        result.mErrCode = take(sNextLoginResult, 0);
        sNextLoginResult = null;
        if (result.mErrCode == 0) {
            sUin = String.valueOf(++sLastUin);
            sToken = UUID.randomUUID().toString();
        }
        obsv.onFinish(result);
    }

    @Override
    public void logout() {
        sUin = null;
    }

    @Override
    public String getAccountName() {
        return sUin == null ? null : "player" + sUin;
    }

    @Override
    public String getLoginUin() {
        return sUin;
    }

    @Override
    public String getLoginToken() {
        return sUin == null ? null : sToken;
    }

    @Override
    public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
        sLastPayment = payment;
        GPPayResult result = new GPPayResult();
        result.mErrCode = sUin == null ? -1 : take(sNextPayResult, 4);
        sNextPayResult = null;
        obsv.onPayFinish(result);
    }

    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
        sLastPlayerInfo = info;
        obsv.onUploadFinish(new GPUploadPlayerInfoResult());
    }

    @Override
    public void exit(IGPExitObsv obsv) {
        GPExitResult result = new GPExitResult();
        result.mResultCode = take(sNextExitResult, 1);
        sNextExitResult = null;
        obsv.onExitFinish(result);
    }
}
