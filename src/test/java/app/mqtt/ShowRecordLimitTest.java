package app.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Batch messages are shown at most as often as they allow, counted per batch key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShowRecordLimitTest {

    @Before
    public void init() {
        MqttClient.setEnabled(false);
        MqttClient.init(RuntimeEnvironment.getApplication(), new MqttBrokerConnectionTest.RecordingHandler());
    }

    private static MqttMessage batch(String id, String bkey, int count) {
        MqttMessage m = new MqttMessage();
        m.id = id;
        m.type = 701;
        m.bkey = bkey;
        m.count = count;
        return m;
    }

    @Test
    public void batchIsShowableUntilItsCountIsReached() {
        MqttMessage first = batch("a1", "batch-A", 2);
        assertTrue(ShowRecord.isShowable(first));
        ShowRecord.countShow(first);
        // another message of the same batch shares the count
        MqttMessage second = batch("a2", "batch-A", 2);
        assertTrue(ShowRecord.isShowable(second));
        ShowRecord.countShow(second);
        assertFalse(ShowRecord.isShowable(batch("a3", "batch-A", 2)));
        // other batches are counted apart
        assertTrue(ShowRecord.isShowable(batch("b1", "batch-B", 2)));
    }

    @Test
    public void countOfZeroAllowsOneShow() {
        MqttMessage m = batch("z1", "batch-Z", 0);
        assertTrue(ShowRecord.isShowable(m));
        ShowRecord.countShow(m);
        assertFalse(ShowRecord.isShowable(m));
    }

    @Test
    public void stateIsKeptPerMessage() {
        ShowRecord.markState("s1", "showed");
        ShowRecord.markState("s1", "clicked");
        assertEquals("clicked", ShowRecord.getState("s1"));
        assertEquals(null, ShowRecord.getState("s2"));
    }
}
