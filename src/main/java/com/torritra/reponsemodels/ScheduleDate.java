package com.torritra.reponsemodels;

import java.util.Date;

/**
 * One day of the meeting day strip; dateSelected is "YES" for the picked day.
 */
public class ScheduleDate {
    private Date dateMeeting;
    private String dateSelected;

    public Date getDateMeeting() {
        return dateMeeting;
    }

    public void setDateMeeting(Date dateMeeting) {
        this.dateMeeting = dateMeeting;
    }

    public String getDateSelected() {
        return dateSelected;
    }

    public void setDateSelected(String dateSelected) {
        this.dateSelected = dateSelected;
    }
}
