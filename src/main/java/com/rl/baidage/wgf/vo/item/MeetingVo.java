/*
 * Holds a meeting's teacher count as a String, which callers must parse.
 */
package com.rl.baidage.wgf.vo.item;

public class MeetingVo {
    private String teacher_count;

    public String getTeacher_count() {
        return teacher_count;
    }

    public void setTeacher_count(String teacher_count) {
        this.teacher_count = teacher_count;
    }
}
