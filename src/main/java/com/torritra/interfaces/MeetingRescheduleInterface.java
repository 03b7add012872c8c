package com.torritra.interfaces;

/**
 * Told by SetMeetingActivity when a meeting was moved, so the meetings list can reload.
 */
public interface MeetingRescheduleInterface {
    void meetingRescheule(int position, String meetingId, String meetingTab);
}
