/*
 * Plain data record for a note: five public fields tagged with @c keys, and a getter and setter
 * per field that return or assign the value directly, without checks.
 */
package cn.renrador.model.entity.trails;

import ce.zb.c;

import java.util.Date;

public class Note {
    @c("created_at")
    public Date createTime;

    /**
     * Tagged with the same "note_key" key that Block uses for its noteKey field.
     */
    @c("note_key")
    public String noteKey;

    @c("title")
    public String title;

    @c("updated_at")
    public Date updateTime;

    @c("user_key")
    public String userKey;

    /**
     * Returns the stored Date itself, not a copy, so a caller that modifies it changes this
     * record.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public String getNoteKey() {
        return noteKey;
    }

    public String getTitle() {
        return title;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setNoteKey(String noteKey) {
        this.noteKey = noteKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }
}
