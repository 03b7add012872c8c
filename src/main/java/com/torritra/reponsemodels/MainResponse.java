/*
 * Envelope of a call's answer: status code, message and the Data payload, all read-only.
 */
package com.torritra.reponsemodels;

public class MainResponse {
    private Integer status;
    private String message;
    private Data data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
