package com.torritra.reponsemodels;

/**
 * One row of any list the server sends. An empty instance is the loading footer.
 */
public class List {
    private String id;
    private String name;
    private String iconId;
    private String comment;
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

    public String getComment() {
        return comment;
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
}
