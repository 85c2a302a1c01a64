package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.session.AppSession;
import cn.renrador.pen.service.LogToFile;

/**
 * The link the app was opened with waits as a pending scheme until it is acted on (after a login
 * when signed out) or the login is cancelled; analytics records go to the sender on flush, and are
 * kept when sending fails; a line written to the file log reads back from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SchemeAndAnalyticsTest {

    @Test
    public void openedLinkWaitsForLoginAndIsDroppedOnCancel() {
        AppSession.logout();
        Analytics.reportScheme("liveparent://order");
        assertEquals("order", Analytics.getPendingScheme());
        assertTrue(Analytics.isLoginRequired());

        AppSession.login("u1", "tk", "s", "r", 1);
        assertFalse(Analytics.isLoginRequired());

        Analytics.reportScheme("liveparent://h5context/page?id=3");
        assertEquals("h5context/page", Analytics.getPendingScheme());

        Analytics.setLoginPending(true);
        Analytics.trackCancel();
        assertNull(Analytics.getPendingScheme());
        assertFalse(Analytics.isLoginPending());
    }

    @Test
    public void recordsGoToSenderAndStayWhenSendingFails() {
        Analytics a = Analytics.getInstance();
        a.setSender(null);
        a.flush(); // drop nothing without a sender
        a.setSender(batch -> { });
        a.flush(); // empty the log of earlier tests

        AppSession.login("u7", "tk", "s", "r", 1);
        a.logClick("home", "c_message");
        a.logEvent("o_use_app");
        List<Analytics.Record> sent = new ArrayList<>();
        a.setSender(batch -> {
            throw new IllegalStateException("offline");
        });
        a.flush();
        assertEquals(2, a.pending().size());

        a.setSender(sent::addAll);
        a.flush();
        assertEquals(2, sent.size());
        assertEquals("home", sent.get(0).pageId);
        assertEquals("c_message", sent.get(0).elementId);
        assertEquals("u7", sent.get(0).userId);
        assertTrue(a.pending().isEmpty());

        a.setEnabled(false);
        a.logPage("home");
        assertTrue(a.pending().isEmpty());
        a.setEnabled(true);
    }

    @Test
    public void fileLogReadsBackWhatWasWritten() throws Exception {
        LogToFile.init(RuntimeEnvironment.getApplication(), 1);
        LogToFile.e("pen connected");
        String log = new String(new LogToFile().getSyc(), "UTF-8");
        assertTrue(log, log.endsWith("pen connected\r\n"));
    }
}
