package com.torritra.reponsemodels;

/**
 * One row of any list the server sends. An empty instance is the loading footer.
 */
public class List {
    private String id;
    private String name;
    private String iconId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconId() {
        return iconId;
    }

    // a meeting row (my_meetings): id, name of the other person, and these
    private String targetId;
    private String message;
    private String meetingStartTime;
    private String meetingEndTime;
    private String status;

    public String getTargetId() {
        return targetId;
    }

    public String getMessage() {
        return message;
    }

    public String getMeetingStartTime() {
        return meetingStartTime;
    }

    public String getMeetingEndTime() {
        return meetingEndTime;
    }

    public String getStatus() {
        return status;
    }
}
