package com.torritra.reponsemodels;

/**
 * The "data" of every MainResponse: each screen reads the fields of its own call.
 */
public class Data {
    private java.util.List<List> list;
    private Integer totalPages;
    private java.util.List<FilterField> filterFields;
    private java.util.List<UserProfileField> userProfileFields;
    private ContestInfo contestInfo;

    public java.util.List<List> getList() {
        return list;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public java.util.List<FilterField> getFilterFields() {
        return filterFields;
    }

    public java.util.List<UserProfileField> getUserProfileFields() {
        return userProfileFields;
    }

    public ContestInfo getContestInfo() {
        return contestInfo;
    }
}
