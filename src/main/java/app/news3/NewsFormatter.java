/*
 * Turns message-centre data into the strings that rows display: a relative timestamp, an avatar
 * URL, a title and a preview line for a conversation or a single news entry. It keeps no state;
 * the shared INSTANCE does the work, and the nested ConversationTextFormatter only forwards static
 * calls to it. System entries are parsed into a SystemNewsBody by toSystemNewsBody on each call,
 * while chat entries use the raw body or a head image built from an empty path. A null
 * conversation, entity or parsed body yields "", except the title, which falls back to a fixed
 * text.
 */
package app.news3;

import android.content.Context;

import app.news.Conversation;
import app.news.NewsEntity;
import app.news.SystemNewsBody;
import app.news.SystemNewsBodyKt;
import ce.wg.ArrayResources;
import ce.wg.StringRes2;
import app.time.TimeUtil;
import app.util.AvatarUtil;
import app.util.DateUtils2;
import kotlin.jvm.internal.Intrinsics;

import com.velrator.base.BaseApplication;
import com.velrator.liveparent.mod_news.model.NewsConversationType;

import java.util.Calendar;
import java.util.Date;

public final class NewsFormatter {
    public static final NewsFormatter INSTANCE = new NewsFormatter();

    /**
     * Chooses a display form by comparing the stamp with TimeUtil.now() through the Calendar
     * fields YEAR, WEEK_OF_YEAR and DAY_OF_YEAR. A different year gives dateFormat. Within this
     * year, one day back gives the localized "yesterday" text, the same day gives timeFormat, the
     * same week gives the weekday name and anything else gives monthdayFormat. A zero or negative
     * stamp gives "".
     */
    public final String formatTime(long timeStamp) {
        String str;
        if (timeStamp <= 0) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
        calendar.setTimeInMillis(timeStamp);
        Calendar calendarCurrent = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendarCurrent, "calendarCurrent");
        calendarCurrent.setTimeInMillis(TimeUtil.now());
        // Each offset is a plain difference of one Calendar field and is used only after the year
        // check; e.g. day 120 against today's 121 gives -1, "yesterday", while a later day in the
        // same week (offset +2) still reaches the weekday branch.
        int intDayOffset = calendar.get(6) - calendarCurrent.get(6);
        int intWeekOffset = calendar.get(3) - calendarCurrent.get(3);
        int intYearOffset = calendar.get(1) - calendarCurrent.get(1);
        Date curOld = new Date(timeStamp);
        if (intYearOffset == 0) {
            String string;
            if (intDayOffset == -1) {
                str = BaseApplication.getCtx().getString(StringRes2.text_time_yesterday);
                Intrinsics.checkNotNullExpressionValue(str, "BaseApplication.getCtx()\u2026sterday\n                )");
            } else if (intDayOffset == 0) {
                str = DateUtils2.timeFormat.format(curOld);
                Intrinsics.checkNotNullExpressionValue(str, "DateUtils.hmSdf.format(date)");
            } else if (intWeekOffset == 0) {
                Context ctx = BaseApplication.getCtx();
                Intrinsics.checkNotNullExpressionValue(ctx, "BaseApplication.getCtx()");
                String[] stringArray = ctx.getResources().getStringArray(ArrayResources.week_array);
                // 星期一对应下标 0
                int day = calendar.get(7) - 2;
                string = "weekStrs[index]";
                // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so after subtracting 2 only
                // Sunday goes negative (-1) and wraps to index 6; Wednesday (4) gives index 2.
                // week_array therefore needs at least seven entries, Monday first.
                if (day < 0) {
                    str = stringArray[day + 7];
                    Intrinsics.checkNotNullExpressionValue(str, string);
                } else {
                    str = stringArray[day];
                    Intrinsics.checkNotNullExpressionValue(str, string);
                }
            } else {
                str = DateUtils2.monthdayFormat.format(curOld);
                Intrinsics.checkNotNullExpressionValue(str, "DateUtils.monthdayFormat.format(date)");
            }
        } else {
            str = DateUtils2.dateFormat.format(curOld);
            Intrinsics.checkNotNullExpressionValue(str, "DateUtils.ymdSdf.format(date)");
        }
        return str;
    }

    /**
     * Only SINGLE_CHAT conversations get an image, from AvatarUtil.getHeadImg with an empty path;
     * a null conversation and every other type give "".
     */
    public final String getConversationAvatar(Conversation conversation) {
        NewsConversationType conversationType = conversation != null ? conversation.getConversationType() : null;
        if (conversationType instanceof NewsConversationType.SINGLE_CHAT) {
            String headImg = AvatarUtil.getHeadImg("");
            Intrinsics.checkNotNullExpressionValue(headImg, "ImageUrlUtil.getHeadImg(\"\")");
            return headImg;
        }
        return "";
    }

    public final String getNewsContent(NewsEntity lastMessageNews) {
        if (lastMessageNews != null) {
            SystemNewsBody systemNewsBody = SystemNewsBodyKt.toSystemNewsBody(lastMessageNews);
            if (systemNewsBody != null) {
                String content = systemNewsBody.getContent();
                if (content != null) {
                    return content;
                }
            }
        }
        return "";
    }

    /**
     * Chat-type conversations (isChatType) show the last message's raw body, while all other types
     * parse it as a system body and show its content, or "" when it cannot be parsed.
     */
    public final String getConversationContent(Conversation conversation) {
        if (conversation == null) {
            return "";
        }
        NewsEntity lastMessageNews = conversation.getLastMessageNews();
        if (lastMessageNews == null) {
            return "";
        }
        NewsConversationType conversationType = conversation.getConversationType();
        if (conversationType.isChatType()) {
            return lastMessageNews.getBody();
        }
        SystemNewsBody systemNewsBody = SystemNewsBodyKt.toSystemNewsBody(lastMessageNews);
        return systemNewsBody != null ? systemNewsBody.getContent() : "";
    }

    /**
     * SINGLE_CHAT gets getHeadImg of an empty path and GROUP_CHAT gets "". Any other type,
     * including a null entry, falls through to the system body's "icon" attribute run through
     * getHeadImg, with "" when the entry, the body or the resulting URL is null.
     */
    public final String getNewsAvatar(NewsEntity newsEntity) {
        NewsConversationType conversationType = newsEntity != null ? newsEntity.getConversationType() : null;
        if (conversationType instanceof NewsConversationType.SINGLE_CHAT) {
            String headImg = AvatarUtil.getHeadImg("");
            Intrinsics.checkNotNullExpressionValue(headImg, "ImageUrlUtil.getHeadImg(\"\")");
            return headImg;
        } else if (conversationType instanceof NewsConversationType.GROUP_CHAT) {
            return "";
        } else {
            if (newsEntity == null) {
                return "";
            }
            SystemNewsBody systemNewsBody = SystemNewsBodyKt.toSystemNewsBody(newsEntity);
            if (systemNewsBody != null) {
                String iconUrl = systemNewsBody.getAttribute("icon");
                String iconHeadImg = AvatarUtil.getHeadImg(iconUrl);
                if (iconHeadImg != null) {
                    return iconHeadImg;
                }
            }
            return "";
        }
    }

    /**
     * A null entry, an unparsable body or a null title all give the fixed fallback text below
     * rather than "", so a row is never left without a title.
     */
    public final String getNewsTitle(NewsEntity newsEntity) {
        if (newsEntity != null) {
            SystemNewsBody systemNewsBody = SystemNewsBodyKt.toSystemNewsBody(newsEntity);
            if (systemNewsBody != null) {
                String title = systemNewsBody.getTitle();
                if (title != null) {
                    return title;
                }
            }
        }
        return "示例学堂";
    }

    /**
     * The texts of the message centre's rows, under the names the layouts' bindings call
     * (NewsFormatter.ConversationTextFormatter.newsTitle(...) etc.).
     */
    public static final class ConversationTextFormatter {
        /**
         * Private constructor, so the class is used only through its static methods.
         */
        private ConversationTextFormatter() {
        }

        /** The conversation's name, else the name of its type; "" without a conversation. */
        public static String conversationTitle(Conversation conversation) {
            if (conversation == null) {
                return "";
            }
            String name = conversation.getName();
            return name != null && !name.isEmpty() ? name : conversation.getConversationType().name();
        }

        /**
         * Each of these holds no logic of its own and forwards to the shared INSTANCE, so binding
         * expressions can call it statically.
         */
        public static String conversationAvatar(Conversation conversation) {
            return INSTANCE.getConversationAvatar(conversation);
        }

        public static String formatTime(long timeStamp) {
            return INSTANCE.formatTime(timeStamp);
        }

        public static String newsAvatar(NewsEntity newsEntity) {
            return INSTANCE.getNewsAvatar(newsEntity);
        }

        public static String newsTitle(NewsEntity newsEntity) {
            return INSTANCE.getNewsTitle(newsEntity);
        }

        public static String newsContent(NewsEntity newsEntity) {
            return INSTANCE.getNewsContent(newsEntity);
        }
    }
}
