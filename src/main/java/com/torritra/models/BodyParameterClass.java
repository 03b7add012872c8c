/*
 * Mutable request holder: each call site creates one, sets only the public fields its call uses,
 * and that object becomes the body; event_id is the one field filled for every call, and custom
 * filters and profile fields go as nested JSON objects rather than strings.
 */
package com.torritra.models;

import com.google.gson.JsonObject;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

/**
 * The request body of every api call. Fields left null are not sent.
 */
public class BodyParameterClass {
    /**
     * Filled from the saved EVENT_ID preference in the constructor, so the event id must be stored
     * before any request object is built, or every call carries whatever loadPreferences gives for
     * a missing key.
     */
    public String event_id;

    public String current_page;
    public String isPaginate;
    public String input;
    public String type;
    public String status;
    public String sort;
    public String category_ids;
    public String custom_tag_ids;
    public String filter_people_viewed;
    public String filter_my_connection;
    public String filter_my_favourites;
    public String filter_active_users;
    public String industry_ids;
    public String interest_ids;
    public String designation_ids;
    public String organisation_ids;
    public JsonObject custom_filters;

    public String contestId;
    public String hasAnswered;
    public String isPinned;
    public String feedId;
    public String questionId;
    public String answer;
    public String sessionId;

    public String target;
    public String meetingId;
    public String meetingDate;
    public String meetingStartTime;
    public String meetingEndTime;
    public String message;
    public String slotDuration;
    public String numberOfSlots;

    public String firstName;
    public String lastName;
    public String email;
    public String phone_code;
    public String phone;
    public String gender;
    public String about;
    public String designation;
    public String organisation_name;
    public String country;
    public String state;
    public String city;
    public String website;
    public JsonObject userProfileFields;

    public BodyParameterClass(GeneralHelper generalHelper) {
        event_id = generalHelper.loadPreferences(Utility.EVENT_ID);
    }
}
