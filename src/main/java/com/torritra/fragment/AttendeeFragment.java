/*
 * Attendee section built on SpeakerFragment. It posts to attendee_list with a wider set of saved
 * filters plus custom filters from FilterDB, and keeps the filter fields that each page reports so
 * it can pass them to AttendeeFilterActivity. Applying that filter reloads the list from page 0
 * through the static hook.
 */
package com.torritra.fragment;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.torritra.activity.AttendeeFilterActivity;
import com.torritra.helper.FilterDB;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.FilterData;
import com.torritra.reponsemodels.FilterField;

import java.util.ArrayList;

/**
 * The attendee section: the list of SpeakerFragment with its own api, filter screen and hook.
 */
public class AttendeeFragment extends SpeakerFragment implements AttendeeFilterActivity.ApplyFilterInterface {

    /**
     * A static handle on the newest attendee list, set in setSection each time a view is created
     * and never cleared.
     */
    public static AttendeeFilterActivity.ApplyFilterInterface applyFilterInterface;
    /**
     * The custom filters the server offers, handed to the filter screen.
     */
    private ArrayList<FilterField> filters = new ArrayList<>();

    public static AttendeeFragment newInstance(String title) {
        return withArguments(new AttendeeFragment(), "attendee_filter", title);
    }

    @Override
    protected void setSection() {
        apiName = "attendee_list";
        applyFilterInterface = this;
    }

    /**
     * Replaces the base filters entirely, so no custom_tag_ids or category_ids are sent. Because
     * sortKey stays empty, no default sort is saved for this section.
     */
    @Override
    protected void addFilters(BodyParameterClass bodyParameterClass) {
        bodyParameterClass.sort = generalHelper.loadPreferences("selected_sort");
        bodyParameterClass.filter_people_viewed = generalHelper.loadPreferences("filter_people_viewed");
        bodyParameterClass.filter_my_connection = generalHelper.loadPreferences("filter_my_connection");
        bodyParameterClass.filter_my_favourites = generalHelper.loadPreferences("filter_my_favourites");
        bodyParameterClass.filter_active_users = generalHelper.loadPreferences("filter_active_users");
        bodyParameterClass.industry_ids = generalHelper.loadPreferences("industry_ids");
        bodyParameterClass.interest_ids = generalHelper.loadPreferences("attendee_industry_ids");
        bodyParameterClass.designation_ids = generalHelper.loadPreferences("designation_ids");
        bodyParameterClass.organisation_ids = generalHelper.loadPreferences("organisation_ids");
        // Rebuilt on every request from the ATTENDEE rows in FilterDB, each row becoming idField:
        // value. With no rows it is an empty object, and a repeated idField keeps the last value
        // because JsonObject replaces existing keys.
        bodyParameterClass.custom_filters = new JsonObject();
        for (FilterData filterData : FilterDB.newInstance(context).getFilters("ATTENDEE")) {
            bodyParameterClass.custom_filters.addProperty(filterData.getIdField(), filterData.getValue());
        }
    }

    @Override
    protected void onPageLoaded(Data data) {
        // Only a page that carries filter fields replaces the list, so later pages without them
        // keep the earlier fields.
        if (data.getFilterFields() != null) {
            filters = new ArrayList<>(data.getFilterFields());
        }
    }

    @Override
    protected void openFilter() {
        Intent intent = new Intent(activity, AttendeeFilterActivity.class);
        intent.putExtra("cameFrom", cameFrom);
        // The list is empty until a page with filter fields has arrived; being an ArrayList, it
        // travels as a Serializable extra.
        intent.putExtra("filters", filters);
        startActivity(intent);
    }

    @Override
    public void appFilterData(String filterData) {
        reloadList();
    }
}
