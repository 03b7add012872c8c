package com.torritra.reponsemodels;

/**
 * The contest a contest_by_id answer is about: start and end as epoch milliseconds, and its
 * document with the document's type number in custom_web_link.
 */
public class ContestInfo {
    private String startMili;
    private String endMili;
    private String documentationFile;
    private String custom_web_link;

    public String getStartMili() {
        return startMili;
    }

    public String getEndMili() {
        return endMili;
    }

    public String getDocumentationFile() {
        return documentationFile;
    }

    public String getCustom_web_link() {
        return custom_web_link;
    }
}
