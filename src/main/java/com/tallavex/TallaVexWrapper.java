/*
 * Connects the game's login, payment, exit and role-reporting interfaces to the SDK obtained from
 * GPApiFactory. Each game request becomes an SDK call, and each SDK callback is passed to the
 * game's listener. onCreate(Activity) must run first, because it starts initialization, and that
 * result sets the mIsInitSuc flag that login checks. login and pay store their listeners in static
 * fields, which the observers report to later. Exit is a chain: onExit uploads the role data
 * cached by submitExtendData, the upload observer then opens the SDK exit flow, and that flow's
 * result can close the game through ExitManager.
 */
package com.tallavex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.base.GameActivityBase;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.thirdparty.ISubmitExtendData;
import com.thirdparty.exit.ExitManager;
import com.thirdparty.exit.IExitListener;
import com.thirdparty.exit.IExitable;
import com.thirdparty.login.ILogin;
import com.thirdparty.login.ILoginListener;
import com.thirdparty.login.ILogoutListener;
import com.thirdparty.login.LoginManager;
import com.thirdparty.login.ThirdPartyUserInfo;
import com.thirdparty.payment.BuyInfo;
import com.thirdparty.payment.IPayable;
import com.thirdparty.payment.IPaymentListener;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Several lifecycle callbacks required by these interfaces are left empty.
 */
public class TallaVexWrapper implements ILogin, IPayable, IExitable,
        ISubmitExtendData {

    private static final String TAG = TallaVexWrapper.class.getSimpleName();
    /**
     * Starts as the GameActivityBase instance and is replaced by the activity passed to onCreate.
     * Being static, it is shared by every instance and used for toasts, payment and exit.
     */
    private static Activity mActivity = GameActivityBase
            .getInstance();
    /**
     * Hold the listeners from the latest login and pay calls, shared across instances and exposed
     * by the static getters below. Each stays null until its call runs.
     */
    private static ILoginListener mLoginListener = null;
    private static IPaymentListener mPaymentListener = null;

    /**
     * Used only to register the inner-event observer; the other SDK calls fetch the API again from
     * GPApiFactory.
     */
    private IGPApi mIGPApi;

    @Override
    public void configDeveloperInfo(String developerInfo) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop()");
    }

    /**
     * Cached by submitExtendData and sent again by onExit. They change only after a payload has
     * been fully parsed.
     */
    private String _serverID = "";
    private String _serverName = "";

    /**
     * These default to empty strings, not the "0" that submitExtendData substitutes for blank
     * values, so an exit before any submit uploads empty ids.
     */
    private String _roleID = "";
    private String _roleName = "";
    private String _roleLevel = "";

    /**
     * Clears the exit flag and makes an SDK-side logout or account switch both log the game out
     * through LoginManager. It then starts initialization, whose result arrives later in
     * mInitObsv.
     */
    @Override
    public void onCreate(Activity activity) {
        TallaVexWrapper.mActivity = activity;
        this.mIsExit = false;
        this.mIGPApi = GPApiFactory.getGPApi();
        this.mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
            @Override
            public void onSdkLogout() {
                // 注销处理
                LoginManager.logoutFromSDK();
            }

            @Override
            public void onSdkSwitchAccount() {
                // 切换账号处理
                LoginManager.logoutFromSDK();
            }

        });
        // mIsInitSuc survives repeated onCreate calls on one instance, so a later onCreate skips
        // initSdk but still re-registers the event observer.
        if (!this.mIsInitSuc) {
            // 初始化时候设置初始化回调监听器（onInitFinish）
            GPApiFactory.getGPApi().initSdk(mActivity,
                    PayConfig.APP_ID, PayConfig.APP_KEY, mInitObsv);
        }
    }

    @Override
    public void onCreate(Application app) {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onTerminate() {

    }

    /**
     * 初始化回调接口
     */
    private IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() {
        @Override
        public void onInitFinish(GPSDKInitResult initResult) {
            Log.i(TAG, "GPSDKInitResult mInitErrCode: "
                    + initResult.mInitErrCode);
            Log.i(TAG, "loginToken"
                    + (GPApiFactory.getGPApi().getLoginToken() != null ? " present" : " absent"));
            // Only code 0 marks init as succeeded. Any other code leaves the flag false, so login
            // keeps reporting failure without contacting the SDK.
            switch (initResult.mInitErrCode) {
                case 0:
                    mIsInitSuc = true;
                    break;
                default:

                    break;
            }

        }
    };

    /**
     * Returns true on both paths. The outcome reaches the stored listener either at once or later
     * through mUserObsv.
     */
    @Override
    public boolean login(ILoginListener listener) {
        Log.d(TAG, "startlogin");
        // Stored before the branch because both the immediate failure and the mUserObsv callback
        // read this static field.
        TallaVexWrapper.mLoginListener = listener;
        // Before init succeeds the SDK is not asked, and the listener hears of a failed login.
        if (mIsInitSuc) {
            GPApiFactory.getGPApi().login(TallaVexWrapper.mActivity.getApplication(),
                    mUserObsv);
        } else {
            mLoginListener.onLoginFinished(false, null);
        }

        return true;
    }

    /**
     * Reports success right after asking the SDK to log out, without waiting for any SDK result.
     */
    @Override
    public void logout(ILogoutListener listener) {
        GPApiFactory.getGPApi().logout();
        listener.onLogoutFinished(true, "");
    }

    private IGPUserObsv mUserObsv = new IGPUserObsv() {

        @Override
        public void onFinish(GPUserResult result) {
            // Code 0 reports the account to the login listener; code 1 or any other code reports a
            // failed login, and code 1 also shows a failure toast.
            switch (result.mErrCode) {
                case 0:
                    // The account name, login uin and login token are read back from the SDK. The
                    // token goes in key and is left out of the log.
                    ThirdPartyUserInfo userInfo = new ThirdPartyUserInfo();
                    userInfo.userName = GPApiFactory.getGPApi()
                            .getAccountName();
                    userInfo.id = GPApiFactory.getGPApi()
                            .getLoginUin();
                    userInfo.key = GPApiFactory.getGPApi()
                            .getLoginToken();
                    Log.e(TAG, "login succ :"
                            + userInfo.userName + "-"
                            + userInfo.id);
                    mLoginListener.onLoginFinished(true, userInfo);
                    break;
                case 1:
                    Toast.makeText(mActivity, "登录失败", Toast.LENGTH_LONG)
                            .show();
                    mLoginListener.onLoginFinished(false, null);
                    break;
                default:
                    mLoginListener.onLoginFinished(false, null);
                    break;
            }

        }
    };

    /**
     * 支付回调接口
     */
    private IGPPayObsv mPayObsv = new IGPPayObsv() {
        @Override
        public void onPayFinish(GPPayResult payResult) {
            // A null result is dropped, so the payment listener hears nothing for that purchase.
            if (payResult != null) {
                showPayResult(payResult);
            }
        }
    };

    public static IPaymentListener getPaymentListener() {
        return TallaVexWrapper.mPaymentListener;
    }

    public static ILoginListener getLoginListener() {
        return TallaVexWrapper.mLoginListener;
    }

    /**
     * Stores the listener, builds a single-item request from buyinfo and hands it to the SDK; the
     * result arrives in mPayObsv.
     */
    @Override
    public void pay(BuyInfo buyinfo, IPaymentListener listener) {
        TallaVexWrapper.mPaymentListener = listener;

        GPSDKGamePayment payParam = new GPSDKGamePayment();
        // Each text field falls back when null or empty. For example, a null orderId sends
        // serialNum as the serial number, while productPrice is passed unchanged.
        payParam.mItemName = (buyinfo.productName != null && !buyinfo.productName.isEmpty()) ? buyinfo.productName: "itemName";
        payParam.mPaymentDes = (buyinfo.payDescription != null && !buyinfo.payDescription.isEmpty()) ? buyinfo.payDescription: "itemDes";
        payParam.mItemPrice = buyinfo.productPrice;
        payParam.mItemCount = 1; // currently X1
        payParam.mCurrentActivity = mActivity;
        payParam.mSerialNumber = (buyinfo.orderId != null && !buyinfo.orderId.isEmpty()) ? buyinfo.orderId: "serialNum";
        payParam.mItemId = (buyinfo.productId != null && !buyinfo.productId.isEmpty()) ? buyinfo.productId: "productId";
        // Appends the current time in milliseconds, e.g. reserved_string_123456, so purchases made
        // in different milliseconds get different values.
        payParam.mReserved = "reserved_string_" + System.currentTimeMillis();
        payParam.mPlayerId = (buyinfo.playerId != null && !buyinfo.playerId.isEmpty()) ? buyinfo.playerId: "roleID";
        payParam.mPlayerNickName = (buyinfo.playerName != null && !buyinfo.playerName.isEmpty()) ? buyinfo.playerName: "roleName";
        // The server id comes from buyinfo.serverIP, while the server name is fixed to server1 and
        // does not use _serverName.
        payParam.mServerId = (buyinfo.serverIP != null && !buyinfo.serverIP.isEmpty()) ? buyinfo.serverIP: "serverIP";
        payParam.mServerName = "server1";
        payParam.mRate = 10f; // RMB和GamePoint的兑换率
        Log.e(TAG, payParam.mReserved);
        GPApiFactory.getGPApi().buy(payParam, mPayObsv);
    }

    /**
     * Only code 0 reports success (0) to the payment listener; the listed failure codes and an
     * unlisted code report 1, while 6 (still polling) and 7 (paid in the background) are only
     * logged.
     */
    void showPayResult(GPPayResult result) {
        switch (result.mErrCode) {
            case 4:
                Log.e(TAG, "用户取消");
                mPaymentListener.onPaymentFinished(1);
                break;
            case -1:
                Log.e(TAG, "无登陆");
                mPaymentListener.onPaymentFinished(1);
                break;
            case -2:
                Log.e(TAG, "参数错误");
                mPaymentListener.onPaymentFinished(1);
                break;
            case 3:
                Log.e(TAG, "该订单已经完成");
                mPaymentListener.onPaymentFinished(1);
                break;
            case 5:
                Log.e(TAG, "服务器错误");
                mPaymentListener.onPaymentFinished(1);
                break;
            case 2:
                Log.e(TAG, "余额不足");
                mPaymentListener.onPaymentFinished(1);
                break;
            case 0:
                Toast.makeText(mActivity, "购买成功", Toast.LENGTH_LONG).show();
                mPaymentListener.onPaymentFinished(0);
                break;
            case 1:
                Log.e(TAG, "用户被限制");
                mPaymentListener.onPaymentFinished(1);
                break;
            case 6:
                Log.e(TAG, "后台正在轮循购买");
                break;
            case 7:
                Log.e(TAG, "后台购买成功");
                break;
            case 8:
                Log.e(TAG, "后台购买超时");
                mPaymentListener.onPaymentFinished(1);
                break;
            case 9:
                Log.e(TAG, "登录态失效");
                mPaymentListener.onPaymentFinished(1);
                break;
            case 1000:
                Log.e(TAG, "其他错误");
                mPaymentListener.onPaymentFinished(1);
                break;
            default:
                mPaymentListener.onPaymentFinished(1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRestart() {
    }

    /**
     * Set only by mInitObsv on code 0 and never cleared.
     */
    private boolean mIsInitSuc = false;
    /**
     * Set by onExit and cleared by the upload observer when it starts the SDK exit, so only an
     * upload begun by onExit opens the exit flow. onCreate also clears it.
     */
    private boolean mIsExit = false;

    @Override
    public void changeAccount() {

    }

    @Override
    public boolean isCanExit() {
        return true;
    }

    /**
     * Does not exit directly. It flags the exit and uploads the cached role data with type 103,
     * leaving the SDK exit call to mGPUploadPlayerInfoObsv.
     */
    @Override
    public void onExit(IExitListener listener) {
        mIsExit = true;
        GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();

        gpsdkPlayerInfo.mGameLevel = this._roleLevel;
        gpsdkPlayerInfo.mPlayerId = this._roleID;
        gpsdkPlayerInfo.mPlayerNickName = this._roleName;
        gpsdkPlayerInfo.mServerId = this._serverID;
        gpsdkPlayerInfo.mServerName = this._serverName;
        gpsdkPlayerInfo.mBalance = 0.0f;
        gpsdkPlayerInfo.mGameVipLevel = "0";
        gpsdkPlayerInfo.mPartyName = "";
        gpsdkPlayerInfo.mType = 103;

        GPApiFactory.getGPApi().uploadPlayerInfo(gpsdkPlayerInfo,
                this.mGPUploadPlayerInfoObsv);
    }

    /**
     * Parses a JSON object string and caches its server and role values for onExit, then uploads
     * them with a type chosen by submitType. A missing key or a non-object input throws before any
     * field is assigned, so the catch prints it and the cache stays unchanged.
     */
    @Override
    public void submitExtendData(String exStr) {
        try {
            JSONTokener jsonParser = new JSONTokener(exStr);
            JSONObject jsonExData = (JSONObject) jsonParser.nextValue();

            String serverID = jsonExData.getString("zoneId");
            String submitType = jsonExData.getString("submitType");

            String roleID = jsonExData.getString("roleId");
            String roleName = jsonExData.getString("roleName");
            String roleLevel = jsonExData.getString("roleLevel");

            jsonExData.getString("vip");
            Log.d(TAG,
                    "submitExtendData:roleID,roleName,roleLevel,serverID,submitType" + roleID + "-" + roleName + "-" + roleLevel + "-" + serverID + "-" + submitType);

            // An empty value falls back to "0". A zoneId of "" gives server id 0 and name
            // server_0, while zoneId 12 gives server_12.
            serverID = (serverID == null || serverID.isEmpty()) ? "0" : serverID;
            _serverID = serverID;
            _serverName = "server_" + _serverID;

            roleID = (roleID == null || roleID.isEmpty()) ? "0" : roleID;
            _roleID = roleID;

            roleName = (roleName == null || roleName.isEmpty()) ? "0" : roleName;
            _roleName = roleName;

            roleLevel = (roleLevel == null || roleLevel.isEmpty()) ? "0" : roleLevel;
            _roleLevel = roleLevel;

            GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();

            gpsdkPlayerInfo.mGameLevel = this._roleLevel;
            gpsdkPlayerInfo.mPlayerId = this._roleID;
            gpsdkPlayerInfo.mPlayerNickName = this._roleName;
            gpsdkPlayerInfo.mServerId = this._serverID;
            gpsdkPlayerInfo.mServerName = this._serverName;
            gpsdkPlayerInfo.mBalance = 0.0f;
            gpsdkPlayerInfo.mGameVipLevel = "0";
            gpsdkPlayerInfo.mPartyName = "";

            // login maps to 100, levelup to 101 and createrole to 102, with onExit using 103. Any
            // other submitType leaves mType unassigned here, and the upload still happens.
            if (submitType.equals("login")) {
                gpsdkPlayerInfo.mType = 100;
            } else if (submitType.equals("createrole")) {
                gpsdkPlayerInfo.mType = 102;
            } else if (submitType.equals("levelup")) {
                gpsdkPlayerInfo.mType = 101;
            }

            GPApiFactory.getGPApi().uploadPlayerInfo(gpsdkPlayerInfo,
                    this.mGPUploadPlayerInfoObsv);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result code 1 closes the game through ExitManager with the stored activity; any other code
     * takes no action here.
     */
    private IGPExitObsv mExitObsv = new IGPExitObsv() {
        @Override
        public void onExitFinish(GPExitResult exitResult) {
            switch (exitResult.mResultCode) {
                case 1:
                    ExitManager.exit(TallaVexWrapper.mActivity);
                    break;
                default:

                    break;
            }
        }
    };

    /**
     * Does its work on the stored activity's UI thread and does nothing if no activity is stored.
     * It serves both role uploads and the exit upload, telling them apart only by mIsExit.
     */
    private IGPUploadPlayerInfoObsv mGPUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv() {

        @Override
        public void onUploadFinish(
                final GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
            if (TallaVexWrapper.mActivity != null) {
                TallaVexWrapper.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (gpUploadPlayerInfoResult.mResultCode) {
                            case 0:
                                break;
                            default:
                                break;
                        }
                        // The exit dialog is shown only after the exit upload has finished
                        if (mIsExit) {
                            // Cleared before exit is called, so a later upload finishing cannot
                            // open the exit flow a second time.
                            mIsExit = false;
                            GPApiFactory.getGPApi().exit(mExitObsv);
                        }

                    }
                });
            }
        }
    };

    /**
     * Posts a long toast to the UI thread so callers on any thread can use it; nothing is shown
     * when no activity is stored.
     */
    public void Toast(final String message) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

}
