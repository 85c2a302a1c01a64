/*
 * One course-focus entry on the replay page: a description, a display time, and an image URL read
 * from the image_url key.
 */
package com.velrator.liveparent.mod_class.model;

import app.json.JsonKey;

/**
 * 重播页 课程焦点列表数据
 */
public class ReplayLessonCourseFocus {

    public String des;
    public String humanTime;
    @JsonKey("image_url")
    public String imageUrl;

}
