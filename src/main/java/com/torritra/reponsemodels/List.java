package com.torritra.reponsemodels;

/**
 * One row of any list the server sends. An empty instance is the loading footer.
 */
public class List {
    private String id;
    private String name;
    private String iconId;
    private String comment;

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
}
