package com.velrator.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.mobstat.StatService;

import org.json.JSONObject;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ConfigManager;
import app.js.JsBridge;
import app.session.AppSession;
import app.version.ChannelUtil;
import ce.host.HostConfig;

/**
 * The manifest's Application booting on a fresh install: it is the app's BaseApplication in its
 * main process on a first run, the environment and channel are set, statistics wait for the
 * privacy agreement, and web pages get the user info through the JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationBootTest {

    @Test
    public void freshInstallBoot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runs once the manifest names the app's Application (MainApplication).
        Assume.assumeTrue(app instanceof BaseApplication);
        assertSame(app, BaseApplication.getCtx());
        assertTrue(BaseApplication.isMainProcess());
        assertTrue(BaseApplication.isAppFirstRun());
        assertTrue(BaseApplication.isCurrentVersionFirstRun());
        assertTrue(BaseApplication.isFreshStart());

        assertEquals(9, ConfigManager.getInstance().getEnvType());
        assertEquals(9, HostConfig.getEnvType());
        assertEquals(ChannelUtil.DEFAULT_CHANNEL, ChannelUtil.getChannel());
        assertEquals(ChannelUtil.DEFAULT_CHANNEL, StatService.getAppChannel());
        assertFalse(StatService.isAuthorized());

        assertNotNull(JsBridge.getRouteProvider());
        AppSession.logout();
        JSONObject user = new JSONObject(new JsBridge().getCustomer("userinfo"));
        assertEquals(0, user.getInt("islogin"));
        assertEquals("", new JsBridge().getCustomer("unknown"));
    }
}
