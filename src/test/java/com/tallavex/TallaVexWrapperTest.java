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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TallaVexWrapperTest {
    private final IGPApi mApi = GPApiFactory.getGPApi();
    private final List<Object> mCalls = new ArrayList<>();

    private GameActivityBase start() {
        return Robolectric.buildActivity(GameActivityBase.class).setup().get();
    }

    private boolean login(TallaVexWrapper wrapper) {
        return wrapper.login((success, info) -> mCalls.add(info));
    }

    private boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TallaVexWrapper")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    private static String role(String type, String roleName) {
        return "{\"zoneId\":\"7\",\"submitType\":\"" + type + "\",\"roleId\":\"r1\","
                + "\"roleName\":\"" + roleName + "\",\"roleLevel\":\"12\",\"vip\":\"3\"}";
    }

    @Test
    public void startInitialisesSdkThroughLifecycle() {
        ActivityController<GameActivityBase> controller =
                Robolectric.buildActivity(GameActivityBase.class).setup();
        assertTrue(logged("GPSDKInitResult mInitErrCode: 0"));
        assertTrue(login(controller.get().getWrapper()));
        assertEquals(1, mCalls.size());
        controller.pause().stop().destroy();
    }
}
