/*
 * Read-only model of a side panel row as state_call sends it: title, icon, type and widget ids, a
 * time window kept as text, its own colour settings and a list of child rows of the same type, so
 * menus nest by recursion.
 */
package com.torritra.info;

import com.torritra.models.statecall.AppThemeSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * One side panel row; a group (data_main_type_id 6, app_widget_id 12) holds its sub menu.
 */
public class NavDrawerItem {
    private String title;
    private String icons;
    private String data_main_type_id;
    private String app_widget_id;
    private String data_id;
    private String start_milli;
    private String end_milli;
    private AppThemeSettings appThemeSettings;
    /**
     * Starts as an empty list, so a row built without children returns an empty list rather than
     * null.
     */
    private List<NavDrawerItem> navDrawerItems = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getIcons() {
        return icons;
    }

    public String getData_main_type_id() {
        return data_main_type_id;
    }

    public String getApp_widget_id() {
        return app_widget_id;
    }

    public String getData_id() {
        return data_id;
    }

    public String getStart_milli() {
        return start_milli;
    }

    public String getEnd_milli() {
        return end_milli;
    }

    public AppThemeSettings getAppThemeSettings() {
        return appThemeSettings;
    }

    public List<NavDrawerItem> getNavDrawerItems() {
        return navDrawerItems;
    }
}
