package core.page;

import androidx.fragment.app.FragmentActivity;

/**
 * An activity that only hosts pages of another process-wide flow (web pages, fragments routed
 * into it). MQService defers its MQTT start while one is on top.
 */
public class HostActivity extends FragmentActivity {
}
