package com.torritra.activity;

/**
 * Holds the hook by which a session registration reaches My Sessions.
 */
public class ScheduleInfoActivity {

    public interface SendSessionRegisterDataToMySession {
        void sendSessionData(String type);
    }
}
