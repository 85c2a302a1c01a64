/*
 * Plain data record for a block: eight public fields, each tagged with a @c key, plus one getter
 * and one setter per field. The accessors read or assign the field directly with no checks, so
 * null values pass through unchanged. Its noteKey field uses the same "note_key" key as
 * Note.noteKey.
 */
package cn.renrador.model.entity.trails;

import ce.zb.c;

import java.util.Date;

public class Block {
    @c("block_key")
    public String blockKey;

    @c("created_at")
    public Date createTime;

    @c("handle")
    public String handle;

    @c("note_key")
    public String noteKey;

    @c("outcome")
    public String outcome;

    /**
     * Like createTime and updateTime, this is held as a Date object, and the getter returns that
     * same instance, so a caller that modifies it changes this record.
     */
    @c("recog_at")
    public Date recogTime;

    @c("target")
    public String target;

    @c("updated_at")
    public Date updateTime;

    public String getBlockKey() {
        return blockKey;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getHandle() {
        return handle;
    }

    public String getNoteKey() {
        return noteKey;
    }

    public String getOutcome() {
        return outcome;
    }

    public Date getRecogTime() {
        return recogTime;
    }

    public String getTarget() {
        return target;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setBlockKey(String blockKey) {
        this.blockKey = blockKey;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public void setNoteKey(String noteKey) {
        this.noteKey = noteKey;
    }

    public void setOutcome(String outcome) {
        this.outcome = outcome;
    }

    public void setRecogTime(Date recogTime) {
        this.recogTime = recogTime;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
