/*
 * Shows another attendee's name and organisation from the intent extras straight away, then loads
 * their profile fields by target id and fills the list in place. The adapter is built over a list
 * the activity owns, so a successful reply clears and refills that same list and then refreshes
 * the adapter. The meeting button passes the target id, full name and a first name to
 * SetMeetingActivity. The first name comes from the loaded fields when they have arrived, or else
 * from the first word of the name.
 */
package com.torritra.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.UserProfileCustomFieldAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.UserProfileField;

import java.util.ArrayList;
import java.util.List;

/**
 * Another attendee's profile: name, organisation and the fields they show to others, and a button
 * that asks them for a meeting.
 */
public class AttendeeProfileActivity extends AppCompatActivity {

    private GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;
    /**
     * Empty until read from the extras; targetId is both the request's target and the id handed to
     * the meeting screen.
     */
    private String name = "", organisation = "", targetId = "";
    /**
     * This same list is shared with the adapter, so it is never replaced, only cleared and
     * refilled.
     */
    private List<UserProfileField> userProfileFields = new ArrayList<>();
    private UserProfileCustomFieldAdapter userProfileCustomFieldAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendee_profile);
        generalHelper = new GeneralHelper(getApplicationContext());
        allApiCalls = AllApiCalls.singleInstance(this);

        if (getIntent().getExtras() != null) {
            name = getIntent().getExtras().getString("name", "");
            organisation = getIntent().getExtras().getString("organisation", "");
            targetId = getIntent().getExtras().getString("targetId", "");
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_profile);
        // The stored event colour must be a string Color.parseColor accepts, such as "#RRGGBB".
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        toolbar.setTitle(name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.tvName)).setText(name);
        ((TextView) findViewById(R.id.tvOrganisation)).setText(organisation.equals("null") ? "" : organisation);

        RecyclerView recycleProfileFields = (RecyclerView) findViewById(R.id.recycleProfileFields);
        recycleProfileFields.setLayoutManager(new WrapContentLinearLayoutManager(this));
        userProfileCustomFieldAdapter = new UserProfileCustomFieldAdapter(this, userProfileFields);
        recycleProfileFields.setAdapter(userProfileCustomFieldAdapter);

        Button btnSetMeeting = (Button) findViewById(R.id.btnSetMeeting);
        btnSetMeeting.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        btnSetMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AttendeeProfileActivity.this, SetMeetingActivity.class);
                intent.putExtra("targetId", targetId);
                intent.putExtra("name", name);
                // The first name is worked out at tap time, so a tap after the profile has loaded
                // uses field 1 rather than the split name.
                intent.putExtra("firstname", firstName());
                startActivity(intent);
            }
        });

        // Runs after the adapter is attached, so a reply can always refresh it.
        attendeeProfileAPI();
    }

    private void attendeeProfileAPI() {
        BodyParameterClass body = new BodyParameterClass(generalHelper);
        body.target = targetId;
        allApiCalls.mainResonseApiCall(this, "attendee_profile", body, new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse resObject) {
                // Only a 200 reply with data and a non-null field list replaces the fields.
                // Anything else shows the server's message and leaves the list as it was.
                if (resObject.getStatus() == 200 && resObject.getData() != null && resObject.getData().getUserProfileFields() != null) {
                    // Clearing first keeps a reload from duplicating fields.
                    userProfileFields.clear();
                    userProfileFields.addAll(resObject.getData().getUserProfileFields());
                    userProfileCustomFieldAdapter.notifyDataSetChanged();
                } else {
                    generalHelper.showToastMessage(null, resObject.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                generalHelper.showToastMessage(null, errorMsg);
            }
        });
    }

    /**
     * The first-name field of the profile (default field 1), or the name's first word before it loads.
     */
    private String firstName() {
        for (UserProfileField userProfileField : userProfileFields) {
            if (userProfileField.getDefaultFieldId().equals("1") && userProfileField.getFieldValue() != null && !userProfileField.getFieldValue().isEmpty())
                return userProfileField.getFieldValue();
        }
        // For example "Ann Lee" gives "Ann", and an empty name gives "".
        return name.split(" ")[0];
    }
}
