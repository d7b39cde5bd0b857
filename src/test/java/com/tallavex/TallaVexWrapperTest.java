/*
 * Robolectric tests that run TallaVexWrapper inside a real GameActivityBase lifecycle against
 * StandInGPApi. StandInGPApi's static setters choose the SDK's answers, and its getters read back
 * what the wrapper sent. Every wrapper callback is appended to mCalls, so a test checks results by
 * their position in the list. Each setNext value is used by the next matching SDK call and then
 * cleared, so it is set just before the call it targets.
 */
package com.tallavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.base.GameActivityBase;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.StandInGPApi;
import com.thirdparty.login.LoginManager;
import com.thirdparty.login.ThirdPartyUserInfo;
import com.thirdparty.payment.BuyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TallaVexWrapperTest {
    /**
     * StandInGPApi's getters read static fields, so this instance reports the account created by
     * the last login, whichever instance ran it.
     */
    private final IGPApi mApi = GPApiFactory.getGPApi();
    /**
     * Stores callback values in the order they arrive, so one extra callback shifts every later
     * index.
     */
    private final List<Object> mCalls = new ArrayList<>();

    /**
     * setup() runs create, start and resume, so the wrapper's onCreate and onResume have both run
     * before this returns.
     */
    private GameActivityBase start() {
        return Robolectric.buildActivity(GameActivityBase.class).setup().get();
    }

    /**
     * Only the user info is recorded, and the tests expect a failed login to add null; the
     * wrapper's own boolean result is returned unchanged.
     */
    private boolean login(TallaVexWrapper wrapper) {
        return wrapper.login((success, info) -> mCalls.add(info));
    }

    /**
     * Matches only a whole message logged under the TallaVexWrapper tag.
     */
    private boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TallaVexWrapper")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fixes zone 7, role r1, level 12 and vip 3, so only the submit type and the name change; both
     * are inserted without escaping.
     */
    private static String role(String type, String roleName) {
        return "{\"zoneId\":\"7\",\"submitType\":\"" + type + "\",\"roleId\":\"r1\","
                + "\"roleName\":\"" + roleName + "\",\"roleLevel\":\"12\",\"vip\":\"3\"}";
    }

    @Test
    public void startInitialisesSdkThroughLifecycle() {
        ActivityController<GameActivityBase> controller =
                Robolectric.buildActivity(GameActivityBase.class).setup();
        // With no init result set, StandInGPApi answers code 0, and the wrapper is expected to log
        // that code.
        assertTrue(logged("GPSDKInitResult mInitErrCode: 0"));
        assertTrue(login(controller.get().getWrapper()));
        assertEquals(1, mCalls.size());
        // Running the rest of the lifecycle checks that pause, stop and destroy reach the wrapper
        // without throwing.
        controller.pause().stop().destroy();
    }

    @Test
    public void failedInitReportsLoginFailureUntilNextCreate() {
        // Code 3 is used up by the single init inside start(). The second onCreate below gets the
        // default 0, which is why the second login yields user info.
        StandInGPApi.setNextInitResult(3);
        GameActivityBase activity = start();
        // login still returns true after a failed init, and the failure arrives as null info in
        // the callback.
        assertTrue(login(activity.getWrapper()));
        assertEquals(1, mCalls.size());
        assertNull(mCalls.get(0));
        activity.getWrapper().onCreate(activity);
        login(activity.getWrapper());
        assertNotNull(mCalls.get(1));
    }

    @Test
    public void loginReportsSignedInAccount() {
        login(start().getWrapper());
        ThirdPartyUserInfo info = (ThirdPartyUserInfo) mCalls.get(0);
        assertNotNull(info.id);
        assertEquals(mApi.getAccountName(), info.userName);
        assertEquals(mApi.getLoginUin(), info.id);
        assertEquals(mApi.getLoginToken(), info.key);
    }

    @Test
    public void failedLoginShowsToastAndReportsFailure() {
        // A login code of 1 is expected to show the login-failure toast and report null info.
        StandInGPApi.setNextLoginResult(1);
        TallaVexWrapper wrapper = start().getWrapper();
        login(wrapper);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // Code 2 must also report null, which gives two null entries in total.
        StandInGPApi.setNextLoginResult(2);
        login(wrapper);
        assertEquals(Arrays.asList(null, null), mCalls);
    }

    @Test
    public void logoutSignsSdkOut() {
        TallaVexWrapper wrapper = start().getWrapper();
        login(wrapper);
        // The message is appended to the success flag, so the text "true" means success with an
        // empty message.
        wrapper.logout((success, message) -> mCalls.add(success + message));
        assertNull(mApi.getLoginUin());
        assertEquals("true", mCalls.get(1));
    }

    @Test
    public void sdkLogoutAndSwitchReachLoginManager() {
        start();
        // sdkLogout and sdkSwitchAccount call the observer passed to setSDKInnerEventObserver, and
        // sdkLogout throws NullPointerException if none was set. Both are expected to reach
        // LoginManager as a successful logout with an empty message.
        LoginManager.setLogoutListener((success, message) -> mCalls.add(success + message));
        StandInGPApi.sdkLogout();
        StandInGPApi.sdkSwitchAccount();
        assertEquals(List.of("true", "true"), mCalls);
    }

    @Test
    public void payFillsPlaceholdersAndReportsSuccess() {
        GameActivityBase activity = start();
        login(activity.getWrapper());
        // Removes the login callback, so only payment results remain in the list.
        mCalls.clear();
        BuyInfo info = new BuyInfo();
        info.productName = "Gems";
        info.payDescription = "";
        info.productId = "p6";
        info.playerName = "Ann";
        info.serverIP = "s9";
        info.productPrice = 6f;
        // Without this, a signed-in buy would get StandInGPApi's default code 4.
        StandInGPApi.setNextPayResult(0);
        activity.getWrapper().pay(info, mCalls::add);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(0), mCalls);
        GPSDKGamePayment payment = StandInGPApi.getLastPayment();
        // The name, product id, nickname, server id and price pass through from info. The
        // description, serial number, player id and server name are expected as fixed strings, the
        // count as 1 and the rate as 10.
        assertEquals("Gems", payment.mItemName);
        assertEquals("itemDes", payment.mPaymentDes);
        assertEquals("serialNum", payment.mSerialNumber);
        assertEquals("p6", payment.mItemId);
        assertEquals("roleID", payment.mPlayerId);
        assertEquals("Ann", payment.mPlayerNickName);
        assertEquals("s9", payment.mServerId);
        assertEquals("server1", payment.mServerName);
        assertEquals(6f, payment.mItemPrice, 0f);
        assertEquals(1, payment.mItemCount);
        assertEquals(10f, payment.mRate, 0f);
        assertSame(activity, payment.mCurrentActivity);
        assertTrue(payment.mReserved.startsWith("reserved_string_"));
    }

    @Test
    public void payFailuresAndUnlistedCodeReportOne() {
        TallaVexWrapper wrapper = start().getWrapper();
        login(wrapper);
        mCalls.clear();
        // With no code set, a signed-in buy gets 4, which is expected to log the user-cancel
        // message and report 1.
        wrapper.pay(new BuyInfo(), mCalls::add);
        assertTrue(logged("用户取消"));
        assertEquals(List.of(1), mCalls);
        // An unrecognised code such as 42 still reports 1.
        StandInGPApi.setNextPayResult(42);
        wrapper.pay(new BuyInfo(), mCalls::add);
        assertEquals(List.of(1, 1), mCalls);
        // After logout, StandInGPApi answers -1, which is expected to log the no-login message and
        // report 1.
        wrapper.logout((success, message) -> { });
        wrapper.pay(new BuyInfo(), mCalls::add);
        assertTrue(logged("无登陆"));
        assertEquals(List.of(1, 1, 1), mCalls);
    }

    @Test
    public void roleReportUploadsPlayerInfo() {
        TallaVexWrapper wrapper = start().getWrapper();
        // An empty role name is expected to upload as "0", and the server name as "server_" plus
        // the zone id. A levelup submit maps to type 101.
        wrapper.submitExtendData(role("levelup", ""));
        GPSDKPlayerInfo info = StandInGPApi.getLastPlayerInfo();
        assertEquals(101, info.mType);
        assertEquals("7", info.mServerId);
        assertEquals("server_7", info.mServerName);
        assertEquals("r1", info.mPlayerId);
        assertEquals("0", info.mPlayerNickName);
        assertEquals("12", info.mGameLevel);
        // A login submit maps to type 100, and a createrole submit to 102.
        wrapper.submitExtendData(role("login", "Ann"));
        assertEquals(100, StandInGPApi.getLastPlayerInfo().mType);
        wrapper.submitExtendData(role("createrole", "Ann"));
        info = StandInGPApi.getLastPlayerInfo();
        assertEquals(102, info.mType);
        assertEquals("Ann", info.mPlayerNickName);
    }

    @Test
    public void roleReportWithoutVipOrJsonUploadsNothing() {
        TallaVexWrapper wrapper = start().getWrapper();
        wrapper.submitExtendData(role("login", "Ann"));
        GPSDKPlayerInfo last = StandInGPApi.getLastPlayerInfo();
        // A role without vip, or text that is not JSON, must upload nothing, so the last uploaded
        // info stays the same object.
        wrapper.submitExtendData(role("login", "Ann").replace(",\"vip\":\"3\"", ""));
        wrapper.submitExtendData("not json");
        assertSame(last, StandInGPApi.getLastPlayerInfo());
    }

    @Test
    public void exitUploadsRoleThenClosesOnlyWhenConfirmed() {
        GameActivityBase activity = start();
        activity.getWrapper().submitExtendData(role("login", "Ann"));
        assertFalse(activity.isFinishing());
        // With no code set, exit answers 1. The wrapper is then expected to upload the last
        // submitted role as type 103 and finish the activity.
        activity.getWrapper().onExit(null);
        GPSDKPlayerInfo info = StandInGPApi.getLastPlayerInfo();
        assertEquals(103, info.mType);
        assertEquals("Ann", info.mPlayerNickName);
        assertEquals("server_7", info.mServerName);
        assertTrue(activity.isFinishing());

        activity = start();
        // Exit code 0 must leave the activity running, and a role submitted afterwards must not
        // finish it either.
        StandInGPApi.setNextExitResult(0);
        activity.getWrapper().onExit(null);
        activity.getWrapper().submitExtendData(role("login", "Ann"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void toastShowsMessage() {
        // Toast is expected to show exactly the text it is given.
        start().getWrapper().Toast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
