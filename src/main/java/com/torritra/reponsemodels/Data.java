/*
 * Union of every call's payload: one class holds the paged list with its page count, filter
 * fields, profile fields, a feed list or a single post, contest info and the user_meeting block. A
 * call fills only its own fields and leaves the rest null.
 */
package com.torritra.reponsemodels;

/**
 * The "data" of every MainResponse: each screen reads the fields of its own call.
 */
public class Data {
    /**
     * List here is this package's own row class, which is why java.util.List is written out in
     * full throughout.
     */
    private java.util.List<List> list;
    private Integer totalPages;
    private java.util.List<FilterField> filterFields;
    private java.util.List<UserProfileField> userProfileFields;
    private java.util.List<Feed> feedList;
    private Feed feed;
    private ContestInfo contestInfo;

    public java.util.List<List> getList() {
        return list;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public java.util.List<FilterField> getFilterFields() {
        return filterFields;
    }

    public java.util.List<UserProfileField> getUserProfileFields() {
        return userProfileFields;
    }

    public java.util.List<Feed> getFeedList() {
        return feedList;
    }

    public Feed getFeed() {
        return feed;
    }

    public ContestInfo getContestInfo() {
        return contestInfo;
    }

    // user_meeting
    private String can_meet;
    /**
     * From can_meet through busySlots each value is a string or a model; the two time_milli values
     * are text and need parsing before any arithmetic.
     */
    private String busy;
    private String start_time_milli;
    private String end_time_milli;
    private MeetingSettings meetingSettings;
    private java.util.List<BusySlot> busySlots;

    public String getCan_meet() {
        return can_meet;
    }

    public String getBusy() {
        return busy;
    }

    public String getStart_time_milli() {
        return start_time_milli;
    }

    public String getEnd_time_milli() {
        return end_time_milli;
    }

    public MeetingSettings getMeetingSettings() {
        return meetingSettings;
    }

    public java.util.List<BusySlot> getBusySlots() {
        return busySlots;
    }
}
