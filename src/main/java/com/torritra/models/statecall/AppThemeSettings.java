/*
 * Read-only holder for ten colour strings of one side panel row, read back only through getters;
 * no defaults are set, so a key missing from the answer reads as null, not empty.
 */
package com.torritra.models.statecall;

/**
 * Colours of one side panel row, each "#RRGGBB" or empty.
 */
public class AppThemeSettings {
    private String ac;
    private String ic;
    private String tc;
    private String sbgc;
    private String ibgc;
    private String sc;
    private String cac;
    private String smbgc;
    private String smtc;
    private String clc;

    public String getAc() {
        return ac;
    }

    public String getIc() {
        return ic;
    }

    public String getTc() {
        return tc;
    }

    public String getSbgc() {
        return sbgc;
    }

    public String getIbgc() {
        return ibgc;
    }

    public String getSc() {
        return sc;
    }

    public String getCac() {
        return cac;
    }

    public String getSmbgc() {
        return smbgc;
    }

    public String getSmtc() {
        return smtc;
    }

    public String getClc() {
        return clc;
    }
}
