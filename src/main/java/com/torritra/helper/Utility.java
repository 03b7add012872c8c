/*
 * Constants only: the preference key names read and written through GeneralHelper, font asset
 * paths and two image base URLs.
 */
package com.torritra.helper;

/**
 * Preference keys, font assets and image base paths shared by every screen.
 */
public class Utility {
    public static final String EVENT_COLOR = "event_color";
    public static final String STATUS_BAR_COLOR = "status_bar_color";
    public static final String EVENT_ID = "event_id";
    public static final String TIMEZONE_NAME = "timezone_name";
    public static final String DEFAULT_PHONE_CODE_COUNTRY = "default_phone_code_country";

    public static final String REGULAR_FONT = "fonts/Regular.ttf";
    public static final String MEDIUM_FONT = "fonts/Medium.ttf";

    /**
     * The server root comes from the torritra.api.url system property, with a local fallback, and
     * is read once when the class loads, so setting the property later does not change these
     * paths.
     */
    public static final String IMAGE_PATH_SIDEBAR_ICON = System.getProperty("torritra.api.url", "http://127.0.0.1:8089/") + "images/sidebar/";
    public static final String IMAGE_PATH_ICON_PNG = System.getProperty("torritra.api.url", "http://127.0.0.1:8089/") + "icon_png/";
}
