package com.torritra.reponsemodels;

/**
 * One row of any list the server sends. An empty instance is the loading footer.
 */
public class List {
    private String id;
    private String name;
    private String iconId;
    private String question;
    private java.util.List<String> options;
    private String answer;
    private String rank;
    private String score;
    private String sessionDate;
    private String startTime;
    private String endTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconId() {
        return iconId;
    }

    public String getQuestion() {
        return question;
    }

    public java.util.List<String> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getRank() {
        return rank;
    }

    public String getScore() {
        return score;
    }

    public String getSessionDate() {
        return sessionDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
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
