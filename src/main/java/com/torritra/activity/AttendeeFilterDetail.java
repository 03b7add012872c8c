/*
 * Lets the user tick the values of one attendee filter, chosen by the "selectedFilter" extra,
 * using the list screen it inherits and supplying only the request name, request body, stored
 * selection and save hook. The filter value picks the toolbar title, the preference key and the
 * request's type. On save, the ticked ids go to that filter's preference. All four stored filter
 * selections are then sent to the filter screen through its static listener.
 */
package com.torritra.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.models.BodyParameterClass;

/**
 * The industries, designations, organisations or interests to pick ("selectedFilter"), from the
 * server. Done saves the ticked ids to the preference AttendeeFilterActivity reads and tells it.
 */
public class AttendeeFilterDetail extends SpeakerCategories {

    /**
     * Stays empty when the extra is missing, which sends every branch below to its organisation
     * case.
     */
    private String selectedFilter = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The filter is read before super.onCreate, so any overridden hook the parent calls while
        // creating already sees it.
        if (getIntent().getExtras() != null) {
            selectedFilter = getIntent().getExtras().getString("selectedFilter", "");
        }
        super.onCreate(savedInstanceState);
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        if (selectedFilter.equalsIgnoreCase("industry")) {
            toolbar_title.setText(generalHelper.loadPreferences("industry_name"));
        } else if (selectedFilter.equalsIgnoreCase("interest")) {
            toolbar_title.setText(generalHelper.loadPreferences("interest_name"));
        } else if (selectedFilter.equalsIgnoreCase("designation")) {
            toolbar_title.setText("Designation");
        } else {
            toolbar_title.setText("Organisation");
        }
    }

    /**
     * The preference of each filter; interests are kept under "attendee_industry_ids".
     */
    private String preferenceKey() {
        if (selectedFilter.equalsIgnoreCase("industry")) {
            return "industry_ids";
        } else if (selectedFilter.equalsIgnoreCase("interest")) {
            return "attendee_industry_ids";
        } else if (selectedFilter.equalsIgnoreCase("designation")) {
            return "designation_ids";
        }
        // Any value other than the three named ones shares this key, so an empty filter reads and
        // writes the organisation selection.
        return "organisation_ids";
    }

    @Override
    protected String apiName() {
        return "attendee_filter_values";
    }

    @Override
    protected String savedSelection() {
        return generalHelper.loadPreferences(preferenceKey());
    }

    @Override
    protected void saveSelection(String ids) {
        generalHelper.savePreferences(preferenceKey(), ids);
        if (AttendeeFilterActivity.sendAdvanceFilterDataToFilterScreenInterface != null) {
            // All four selections are sent, not only the one just saved, so the receiver always
            // gets the full set. The listener is a static field that may be unset, so it is
            // checked first.
            AttendeeFilterActivity.sendAdvanceFilterDataToFilterScreenInterface.sendAdvanceFilterData(generalHelper.loadPreferences("industry_ids"),
                    generalHelper.loadPreferences("attendee_industry_ids"), generalHelper.loadPreferences("designation_ids"), generalHelper.loadPreferences("organisation_ids"));
        }
    }

    @Override
    protected void addBody(BodyParameterClass bodyParameterClass) {
        // The raw filter string is sent as the type, so "industry" asks the server for industry
        // values.
        bodyParameterClass.type = selectedFilter;
    }

    public interface SendAdvanceFilterDataToFilterScreenInterface {
        void sendAdvanceFilterData(String indIds, String intIds, String desIds, String orgIds);
    }
}
