package ce.chat;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A classroom's chat, read only here: the messages the page hands over ({@link #setMessageList}), one
 * line each ("name: text"), newest at the bottom.
 */
public class ChatView extends ScrollView {

    private final LinearLayout list;
    private boolean supportSendMessage = true;
    private boolean supportCopyText;

    public ChatView(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSupportSendMessage(boolean support) {
        supportSendMessage = support;
    }

    public boolean isSupportSendMessage() {
        return supportSendMessage;
    }

    /** Whether a message's text can be selected and copied. */
    public void setSupportCopyText(boolean support) {
        supportCopyText = support;
    }

    /**
     * Shows these messages instead: a JSON array (or an object holding one) of messages with a
     * sender ("nick" or "name") and a text ("content", "text" or "msg").
     */
    public void setMessageList(String json) {
        list.removeAllViews();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            Object value = new JSONTokener(json).nextValue();
            JSONArray messages = null;
            if (value instanceof JSONArray) {
                messages = (JSONArray) value;
            } else if (value instanceof JSONObject) {
                JSONObject o = (JSONObject) value;
                for (java.util.Iterator<String> it = o.keys(); it.hasNext() && messages == null; ) {
                    messages = o.optJSONArray(it.next());
                }
            }
            if (messages == null) {
                return;
            }
            for (int i = 0; i < messages.length(); i++) {
                JSONObject m = messages.optJSONObject(i);
                if (m == null) {
                    continue;
                }
                String name = m.optString("nick", m.optString("name"));
                String text = m.optString("content", m.optString("text", m.optString("msg")));
                TextView line = new TextView(getContext());
                line.setText(TextUtils.isEmpty(name) ? text : name + ": " + text);
                line.setTextIsSelectable(supportCopyText);
                list.addView(line);
            }
        } catch (JSONException e) {
            // not a message list: nothing shown
        }
    }

    /** How many messages are shown. */
    public int getMessageCount() {
        return list.getChildCount();
    }
}
