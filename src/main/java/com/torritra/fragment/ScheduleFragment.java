/*
 * Schedule section on SpeakerFragment: it posts to schedule_list with its SCHEDULE tag preference
 * and reloads when its static hook is called.
 */
package com.torritra.fragment;

import com.torritra.activity.SpeakerFilterActivity;

/**
 * The schedule section: the list of SpeakerFragment with its own api and hook.
 */
public class ScheduleFragment extends SpeakerFragment implements SpeakerFilterActivity.ApplyScheduleFilterInterface {

    public static SpeakerFilterActivity.ApplyScheduleFilterInterface applyScheduleFilterInterface;

    public static ScheduleFragment newInstance(String title) {
        return withArguments(new ScheduleFragment(), "schedule_filter", title);
    }

    @Override
    protected void setSection() {
        // No sortKey is set, so no default sort is saved and no sort is sent.
        apiName = "schedule_list";
        tagKey = "selected_schedule_custom_tag";
        type = "SCHEDULE";
        applyScheduleFilterInterface = this;
    }

    @Override
    public void appFilterScheduleData(String value) {
        reloadList();
    }
}
