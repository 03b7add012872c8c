/*
 * One busy interval with a venue flag; unlike most models here it has setters, so a slot can also
 * be built or changed on the device. Start and end are strings and must be parsed to numbers
 * before any time comparison.
 */
package com.torritra.reponsemodels;

/**
 * A taken time of the user or the person asked for a meeting, in epoch millis.
 */
public class BusySlot {
    private String meetingStartTimeMilli;
    private String meetingEndTimeMilli;
    private String isVenueAllocated;

    public String getMeetingStartTimeMilli() {
        return meetingStartTimeMilli;
    }

    public void setMeetingStartTimeMilli(String meetingStartTimeMilli) {
        this.meetingStartTimeMilli = meetingStartTimeMilli;
    }

    public String getMeetingEndTimeMilli() {
        return meetingEndTimeMilli;
    }

    public void setMeetingEndTimeMilli(String meetingEndTimeMilli) {
        this.meetingEndTimeMilli = meetingEndTimeMilli;
    }

    public String getIsVenueAllocated() {
        return isVenueAllocated;
    }

    public void setIsVenueAllocated(String isVenueAllocated) {
        this.isVenueAllocated = isVenueAllocated;
    }
}
