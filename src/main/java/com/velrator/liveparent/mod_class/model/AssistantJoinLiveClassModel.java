/*
 * Holds one assistant join-or-leave notice: a type code, the assistant's id and nickname, and a
 * join flag.
 */
package com.velrator.liveparent.mod_class.model;

public class AssistantJoinLiveClassModel {

    public int jointype;

    /**
     * 老师ID
     */
    public String assistantid;

    /**
     * 老师昵称
     */
    public String assistantnick;

    /**
     * 加入为true，脱离为false
     */
    public boolean join;

}
