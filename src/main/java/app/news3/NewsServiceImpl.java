/*
 * Exposes the news module to other modules through INewsService, registered with ARouter under
 * "/mod_news/service" so that callers can look it up by path. Unread counts are read from the
 * shared NewsManager's conversation manager. A tapped push is turned into an unread NewsEntity by
 * toNews and handed to NewsRouter to open.
 */
package app.news3;

import android.app.Activity;
import android.content.Context;

import app.mqtt.MqttMessage;
import app.news.NewsConversationTypeKt;
import app.news.NewsEntity;
import kotlin.jvm.internal.Intrinsics;
import app.util.text.StringAffixes;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrator.liveparent.mod_news.ext.INewsService;
import com.velrator.liveparent.mod_news.model.NewsConversationType;

@Route(path = "/mod_news/service")
public final class NewsServiceImpl implements INewsService {
    @Override
    public void init(Context context) {
    }

    @Override
    public int getUnreadCount(boolean unreadOnlyImportant) {
        return unreadOnlyImportant
                ? NewsManager.INSTANCE.getConversationManager().getUnreadDigitCount()
                : NewsManager.INSTANCE.getConversationManager().getTotalUnreadCount();
    }

    @Override
    public void startNewsPage(Activity activity,
                              MqttMessage mqttMessage,
                              boolean isNotification) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        // Nothing opens unless isNotification is true and the push converts to an entry; a null
        // message or an invalid push is ignored silently.
        NewsEntity newsEntity = isNotification ? toNews(mqttMessage) : null;
        if (newsEntity != null) {
            NewsRouter.INSTANCE.openNews(activity, newsEntity);
        }
    }

    /** The message-centre entry a push carries, unread, or null when it carries none. */
    public static NewsEntity toNews(MqttMessage mqttMessage) {
        if (mqttMessage != null) {
            String msgCategory = mqttMessage.msgCategory;
            if (msgCategory != null) {
                Intrinsics.checkNotNullExpressionValue(msgCategory, "msgCategory");
                NewsConversationType conversationType = NewsConversationTypeKt.toNewsConversationType(msgCategory);
                // A push counts as news only when its category maps to a known conversation type
                // and both title and content are non-blank. Title and content only gate this check
                // and are not stored in the entity, which carries msgBody.
                boolean isValidNews = (!(conversationType instanceof NewsConversationType.UNKNOWN)) &&
                        (!(mqttMessage.msgTitle == null || StringAffixes.isBlank((CharSequence) mqttMessage.msgTitle))
                                && !(mqttMessage.msgContent == null || StringAffixes.isBlank((CharSequence) mqttMessage.msgContent)));

                if (isValidNews) {

                    String id = mqttMessage.msgId;
                    // checkNotNullExpressionValue throws when msgId, msgBody or deviceMsgBid is
                    // null, so a push that passes the check must still carry all three.
                    Intrinsics.checkNotNullExpressionValue(id, "msgId");
                    int category = mqttMessage.msgType;
                    String body = mqttMessage.msgBody;
                    Intrinsics.checkNotNullExpressionValue(body, "msgBody");
                    String bid = mqttMessage.deviceMsgBid;
                    Intrinsics.checkNotNullExpressionValue(bid, "deviceMsgBid");
                    NewsEntity newsEntity = new NewsEntity(id, null, null, null, body, conversationType, category,
                            bid, false, 0L, null, 1806, null);

                    // Conversation id and sender are both the type's name, so every push of one
                    // category lands in the same conversation, marked unread and stamped with the
                    // push's createTime.
                    newsEntity.setConversationId(conversationType.name());
                    newsEntity.setUnread(true);
                    newsEntity.setSender(conversationType.name());
                    newsEntity.setCreatedTime(mqttMessage.createTime);
                    return newsEntity;
                }
            }
        }
        return null;
    }
}
