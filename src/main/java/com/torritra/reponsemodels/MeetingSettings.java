package com.torritra.reponsemodels;

/**
 * The event's meeting rules that user_meeting sends: slot lengths in minutes, over-booking,
 * room allocation and the meeting window in epoch millis.
 */
public class MeetingSettings {
    private java.util.List<String> slotDuration;
    private String allowOverBooking;
    private String autoRoomAllocation;
    private String meetingStartTimeMilli;
    private String meetingEndTimeMilli;

    public java.util.List<String> getSlotDuration() {
        return slotDuration;
    }

    public String getAllowOverBooking() {
        return allowOverBooking;
    }

    public String getAutoRoomAllocation() {
        return autoRoomAllocation;
    }

    public String getMeetingStartTimeMilli() {
        return meetingStartTimeMilli;
    }

    public String getMeetingEndTimeMilli() {
        return meetingEndTimeMilli;
    }
}
