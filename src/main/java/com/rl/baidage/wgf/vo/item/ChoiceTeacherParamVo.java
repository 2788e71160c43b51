/*
 * Holds the request data for choosing a teacher: an id and member_id string, one TeacherItemVo and
 * one MeetingVo, each set and read through plain accessors with no checks.
 */
package com.rl.baidage.wgf.vo.item;

import com.rl.baidage.wgf.vo.TeacherItemVo;

/**
 * 描述:选择老师
 */
public class ChoiceTeacherParamVo {
    private String id;
    private String member_id;
    private TeacherItemVo teacher;
    /**
     * A single MeetingVo, not a collection; left unset it reads as null.
     */
    private MeetingVo meetings;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public TeacherItemVo getTeacher() {
        return teacher;
    }

    public void setTeacher(TeacherItemVo teacher) {
        this.teacher = teacher;
    }

    public MeetingVo getMeetings() {
        return meetings;
    }

    public void setMeetings(MeetingVo meetings) {
        this.meetings = meetings;
    }
}
