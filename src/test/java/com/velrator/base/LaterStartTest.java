/*
 * Sets up a later start by writing the preference and permissions an earlier run would leave, then
 * launches the app through the Phone helper against a StubServer on a free port. checkFirstRun
 * runs again before launch, so both first-run flags are cleared. With no session, home is expected
 * to open with login on top of it. collect walks home's view tree depth first and gathers the text
 * of each TextView, so the tab labels can be checked.
 */
package com.velrator.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.storage.PreferenceStore;

import com.velrator.liveparent.mod_home.HomeActivity;
import com.velrator.liveparent.mod_login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import host.Phone;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** A later start (privacy agreed and the guide seen on an earlier run) goes straight to home. */
@RunWith(RobolectricTestRunner.class)
public class LaterStartTest {

    /**
     * It is kept as a field so that tearDown can stop it even when the test fails.
     */
    private StubServer backend;

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void laterStartReachesHomeWithItsFourTabs() throws Exception {
        backend = StubServer.fromDefaultData().start(0);
        System.setProperty("app.backend.host", backend.hostSetting());
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // what the earlier run left: consent stored, permissions granted, this version recorded
        PreferenceStore.putBoolean("sp_key_agreed_privacy", true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // The app already recorded this version when it was created, so a second check sees a
        // known version and clears both flags.
        app.checkFirstRun();
        assertTrue(!BaseApplication.isAppFirstRun() && !BaseApplication.isCurrentVersionFirstRun());

        Phone phone = new Phone();
        phone.launch();
        phone.runUntilShown(HomeActivity.class, 30000);

        List<Activity> stack = phone.activities();
        Activity top = stack.get(stack.size() - 1);
        // logged out, home opens the login over itself
        assertEquals(LoginActivity.class, top.getClass());
        // Home sits directly under the login screen on the activity stack.
        Activity home = stack.get(stack.size() - 2);
        assertEquals(HomeActivity.class, home.getClass());
        List<String> texts = new ArrayList<>();
        collect(home.getWindow().getDecorView(), texts);
        assertTrue(texts.containsAll(java.util.Arrays.asList("首页", "学习中心", "邀请有礼", "我的")));
    }

    /**
     * A view is checked as a TextView and also as a ViewGroup, and a group's children are visited
     * in index order.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
