/*
 * One replay list entry: a media id, a recording start time and a time length.
 */
package com.velrator.liveparent.mod_class.model;

/**
 * 课程重播列表Data状态
 */
public class ReplayLessonListData {


    public String media_id;


    public long record_start_time;


    public long time_length;

}
