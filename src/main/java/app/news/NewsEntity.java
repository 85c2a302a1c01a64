/*
 * Room entity for one news message row in table t_news, keyed by the string _id column, with
 * sender, recipient, conversation, body text, conversation type, read flag and creation time. The
 * no-argument constructor goes through the masked constructor with every bit set, which fills each
 * field from a default and then runs the full constructor's null checks. toString, hashCode and
 * equals all cover the same eleven fields. SystemNewsBodyKt reads the body column as a JSON object
 * to build a SystemNewsBody.
 */
package app.news;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.data.BaseData;

import com.velrator.liveparent.mod_news.model.NewsConversationType;

@Entity(tableName = "t_news")
public final class NewsEntity {

    /**
     * Primary key stored in _id; a default-built entity gets an empty string here.
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    public String id;

    @ColumnInfo(name = "user_id")
    public String userId;

    /**
     * The Java field is named sender, the column is _from, and the constructor parameter and
     * toString label both say from.
     */
    @ColumnInfo(name = "_from")
    public String sender;

    @ColumnInfo(name = "conversation_id")
    public String conversationId;

    @ColumnInfo(name = "body")
    public String body;

    /**
     * Room can store this non-primitive object only through a registered type converter.
     */
    @ColumnInfo(name = "c_type")
    public NewsConversationType conversationType;

    @ColumnInfo(name = "type")
    public int type;

    @ColumnInfo(name = "bid")
    public String bid;


    /**
     * The masked constructor defaults this to true, so a freshly built entity counts as unread.
     */
    @ColumnInfo(name = "unread")
    public boolean unread;

    @ColumnInfo(name = "created_time")
    public long createdTime;

    /**
     * Column msg_to; the constructor's null check and toString both label it to.
     */
    @ColumnInfo(name="msg_to")
    public String msgTo;


    public final String getBid() {
        return bid;
    }

    public final void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * The Kotlin intrinsic throws on a null argument before assignment; setCreatedTime and
     * setUnread take primitives and need no such check.
     */
    public final void setConversationId(String conversationId) {
        Intrinsics.checkParameterIsNotNull(conversationId, "<set-?>");
        this.conversationId = conversationId;
    }


    public final void setUnread(boolean unread) {
        this.unread = unread;
    }

    public final String getBody() {
        return this.body;
    }

    public final void setSender(String sender) {
        Intrinsics.checkParameterIsNotNull(sender, "<set-?>");
        this.sender = sender;
    }


    public final String getConversationId() {
        return this.conversationId;
    }

    public final NewsConversationType getConversationType() {
        return this.conversationType;
    }

    public final long getCreatedTime() {
        return this.createdTime;
    }

    public final String getSender() {
        return this.sender;
    }

    public final String getId() {
        return this.id;
    }

    public final String getMsgTo() {
        return this.msgTo;
    }

    public final int getType() {
        return this.type;
    }

    public final boolean isUnread() {
        return this.unread;
    }

    public final String getUserId() {
        return this.userId;
    }

    /**
     * Mask 2047 is 2^11 - 1, setting all eleven low bits, so every argument is replaced. Strings
     * become empty, userId comes from BaseData, the conversation type is UNKNOWN, type is 0,
     * unread is true and createdTime is 0.
     */
    public NewsEntity() {
        this(null, null, null, null, null, null, 0, null, false, 0L, null, 2047, null);
    }

    public NewsEntity(String id,
                      String userId,
                      String from,
                      String conversationId,
                      String body,
                      NewsConversationType conversationType,
                      int type,
                      String bid,
                      boolean unread, long createdTime,
                      String msgTo) {
        // Each of the eight reference parameters is checked for null before any field is set;
        // type, unread and createdTime are primitives.
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
      Intrinsics.checkParameterIsNotNull(from, "from");
         Intrinsics.checkParameterIsNotNull(conversationId, "conversationId");
       Intrinsics.checkParameterIsNotNull(body, "body");
         Intrinsics.checkParameterIsNotNull(conversationType, "conversationType");
        Intrinsics.checkParameterIsNotNull(bid, "bid");
        Intrinsics.checkParameterIsNotNull(msgTo, "to");
        this.id = id;
        this.userId = userId;
        this.sender = from;
        this.conversationId = conversationId;
        this.body = body;
        this.conversationType = conversationType;
        this.type = type;
        this.bid = bid;
        this.unread = unread;
        this.createdTime = createdTime;
        this.msgTo = msgTo;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public NewsEntity(String id, String userId, String from,
                      String conversationId, String body, NewsConversationType conversationType,
                      int type, String bid, boolean unread, long createdTime,
                      String msgTo, int mask, DefaultConstructorMarker marker) {
        // Example: mask 96 (32 + 64) keeps every given argument except conversationType, which
        // becomes a new UNKNOWN, and type, which becomes 0. The result then passes through the
        // checking constructor, so any unmasked null string still throws.
        this((mask & 1) != 0 ? "" : id,
                (mask & 2) != 0 ? defaultUserId() : userId,
                (mask & 4) != 0 ? "" : from,
                (mask & 8) != 0 ? "" : conversationId,
                (mask & 16) != 0 ? "" : body,
                (mask & 32) != 0 ? new NewsConversationType.UNKNOWN() : conversationType,
                (mask & 64) != 0 ? 0 : type,
                (mask & 128) != 0 ? "" : bid,
                (mask & 256) != 0 ? true : unread,
                (mask & 512) != 0 ? 0L : createdTime,
                (mask & 1024) != 0 ? "" : msgTo);
    }

    /**
     * Reads the current user id at construction time; the check throws if BaseData returns null,
     * so a default-built entity never holds a null userId.
     */
    private static String defaultUserId() {
        String userId = BaseData.getSafeUserId();
        Intrinsics.checkExpressionValueIsNotNull(userId, "BaseData.getSafeUserId()");
        return userId;
    }


    @Override
    public String toString() {
        return "News(id=" + this.id + ", userId=" +
                this.userId + ", from=" + this.sender +
                ", conversationId=" + this.conversationId + ", body=" +
                this.body + ", conversationType=" + this.conversationType +
                ", type=" + this.type + ", bid=" + this.bid + ", unread=" +
                this.unread + ", createdTime=" + this.createdTime + ", to=" + this.msgTo +
                ")";
    }

    @Override
    public int hashCode() {
        // Multiplies by 31 after each of the eleven fields in declaration order, with null
        // references contributing 0. It must stay consistent with equals, so a field added to one
        // needs adding to the other.
        String value = this.id;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.userId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.sender;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.conversationId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.body;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        NewsConversationType conversationType = this.conversationType;
        // The primitive type code is added straight after the conversation type's hash, with no
        // null test of its own.
        result = ((result + (conversationType != null ? conversationType.hashCode() : 0)) * 31 + this.type) * 31;
        value = this.bid;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;

        result = (result + (this.unread ? 1 : 0)) * 31;
        long createdTime = this.createdTime;
        // Folds the 64-bit time into 32 bits by XOR of its high and low halves; for example
        // createdTime 1L<<32 contributes 1.
        result = (result + (int) (createdTime ^ createdTime >>> 32)) * 31;
        value = this.msgTo;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once; otherwise only another NewsEntity whose eleven
        // fields all match is equal, with references compared null-safely.
        if (this != o) {
            if (o instanceof NewsEntity) {
                NewsEntity other = (NewsEntity) o;
                if (Intrinsics.areEqual(this.id, other.id) &&
                        Intrinsics.areEqual(this.userId, other.userId) &&
                        Intrinsics.areEqual(this.sender, other.sender) &&
                        Intrinsics.areEqual(this.conversationId, other.conversationId) &&
                        Intrinsics.areEqual(this.body, other.body) &&
                        Intrinsics.areEqual(this.conversationType, other.conversationType) &&
                        this.type == other.type && Intrinsics.areEqual(this.bid, other.bid) &&
                        this.unread == other.unread && this.createdTime == other.createdTime &&
                        Intrinsics.areEqual(this.msgTo, other.msgTo)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
