/*
 * Main screen that hosts a navigation drawer and swaps sections into the content area. onCreate
 * wires the toolbar and drawer toggle, then stateCall fetches the event state through Retrofit. A
 * good response stores the event id, colours, timezone and industry and interest names in
 * preferences, which other screens read later. It also fills the drawer and opens the first item.
 * displayView maps each item's app_widget_id either to a fragment placed in container_body or to a
 * separate activity. The activity also registers itself as the static toast hook.
 */
package com.torritra.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.torritra.R;
import com.torritra.api.APIInterfaceClass;
import com.torritra.api.ApiClient;
import com.torritra.fragment.AttendeeFragment;
import com.torritra.fragment.EventFeedFragment;
import com.torritra.fragment.FragmentDrawer;
import com.torritra.fragment.MyMeetingsFragment;
import com.torritra.fragment.MySessionTabFragment;
import com.torritra.fragment.ScheduleFragment;
import com.torritra.fragment.SectionWithGroupListFragment;
import com.torritra.fragment.SpeakerFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.info.NavDrawerItem;
import com.torritra.interfaces.SendToastInformationInMainActivityInterface;
import com.torritra.models.BodyParameterClass;
import com.torritra.models.statecall.StateCallResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The start: loads the event and its side panel, then opens the first item's section.
 */
public class MainActivityWithSidePanel extends AppCompatActivity implements SendToastInformationInMainActivityInterface {

    /**
     * Static so that other classes can reach the current main screen to show a toast; each
     * onCreate overwrites it with the newest instance.
     */
    public static SendToastInformationInMainActivityInterface sendToastInformationInMainActivityInterface;

    public DrawerLayout drawer;
    private Toolbar toolbar;
    private FragmentDrawer drawerFragment;
    private GeneralHelper generalHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_with_side_panel);
        sendToastInformationInMainActivityInterface = this;
        generalHelper = new GeneralHelper(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Both string resources are the accessibility labels for opening and closing the drawer;
        // the toggle also draws the hamburger icon on the toolbar.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.app_name, R.string.app_name);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar icon match the drawer's current open or closed state after
        // the listener is added.
        toggle.syncState();
        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);

        // The drawer and content stay empty until this request returns; nothing is opened before
        // then.
        stateCall();
    }

    private void stateCall() {
        // The body carries whatever fields BodyParameterClass fills from GeneralHelper; the call
        // runs asynchronously and the callbacks run on the main thread.
        ApiClient.getClient().create(APIInterfaceClass.class).getStateCallResponse(new BodyParameterClass(generalHelper)).enqueue(new Callback<StateCallResponse>() {
            @Override
            public void onResponse(Call<StateCallResponse> call, Response<StateCallResponse> response) {
                StateCallResponse stateCallResponse = response.body();
                // Any missing body, missing or non-200 status, or missing data stops here, so no
                // preference is written and the drawer stays empty.
                if (stateCallResponse == null || stateCallResponse.getStatus() == null || stateCallResponse.getStatus() != 200 || stateCallResponse.getData() == null) {
                    // Without a body only the HTTP reason phrase is available; otherwise the
                    // server's own message is shown.
                    generalHelper.showToastMessage(null, stateCallResponse == null ? response.message() : "" + stateCallResponse.getMessage());
                    return;
                }
                StateCallResponse.StateData data = stateCallResponse.getData();
                // These values are saved before the UI is touched; LeaderBoardActivity and
                // SpeakerCategories, for example, later read EVENT_COLOR for their toolbars.
                generalHelper.savePreferences(Utility.EVENT_ID, data.getEvent_id());
                generalHelper.savePreferences(Utility.EVENT_COLOR, data.getEvent_color());
                generalHelper.savePreferences(Utility.STATUS_BAR_COLOR, data.getStatus_bar_color());
                generalHelper.savePreferences(Utility.TIMEZONE_NAME, data.getTimezone_name());
                generalHelper.savePreferences("industry_name", data.getIndustry_name());
                generalHelper.savePreferences("interest_name", data.getInterest_name());
                toolbar.setBackgroundColor(Color.parseColor(data.getEvent_color()));

                // The drawer gets its items before the first one is opened, and an empty list
                // opens nothing.
                drawerFragment.setNavDrawerItems(data.getNavDrawerItems());
                if (!data.getNavDrawerItems().isEmpty())
                    displayView(data.getNavDrawerItems().get(0));
            }

            @Override
            public void onFailure(Call<StateCallResponse> call, Throwable t) {
                generalHelper.showToastMessage(null, "" + t.getMessage());
            }
        });
    }

    /**
     * Opens the item's section by its app_widget_id; an item without a section does nothing.
     */
    public void displayView(NavDrawerItem item) {
        // The drawer closes first on every path, including the ids that open nothing.
        drawer.closeDrawer(GravityCompat.START);
        Fragment fragment = null;
        // Ids are compared as strings; "6", "12" and any unknown id leave fragment null and change
        // nothing. For example, item "2" opens SpeakerFragment with "speaker_filter" and the
        // item's title.
        switch (item.getApp_widget_id()) {
            case "1":
                fragment = ScheduleFragment.newInstance(item.getTitle());
                break;
            case "2":
                fragment = SpeakerFragment.newInstance("speaker_filter", item.getTitle());
                break;
            case "3":
                fragment = SpeakerFragment.newInstance("exhibitor_filter", item.getTitle());
                break;
            case "4":
                fragment = SectionWithGroupListFragment.newInstance("sponsor_filter", item.getTitle());
                break;
            case "5":
                fragment = AttendeeFragment.newInstance(item.getTitle());
                break;
            case "7":
                fragment = new EventFeedFragment();
                break;
            case "8":
                fragment = MySessionTabFragment.newInstance("MainActivityWithSidePanel", item.getTitle());
                break;
            case "9":
                fragment = new MyMeetingsFragment();
                break;
            case "10":
                // The quiz section opens as its own activity, passing the item's data id, title
                // and start and end millisecond values; return skips the toolbar and fragment
                // steps below.
                Intent intent = new Intent(this, QuizContestsActivity.class);
                intent.putExtra("id", item.getData_id());
                intent.putExtra("contest_name", item.getTitle());
                intent.putExtra("start_milli", item.getStart_milli());
                intent.putExtra("end_milli", item.getEnd_milli());
                startActivity(intent);
                return;
            case "11":
                fragment = SpeakerFragment.newInstance("custom_people_filter", item.getTitle());
                break;
            case "13":
                fragment = SectionWithGroupListFragment.newInstance("custom_logo_filter", item.getTitle());
                break;
            case "14":
                // This id also leaves the current fragment and toolbar as they are.
                startActivity(new Intent(this, TempraryActivity.class));
                return;
            default:
                break;
        }
        if (fragment != null) {
            // My Sessions hides this bar for its own toolbar; every other section shows it again.
            getSupportActionBar().show();
            getSupportActionBar().setTitle(item.getTitle());
            // commitAllowingStateLoss lets the swap happen even if the network reply arrives after
            // the activity saved its state, where a plain commit would throw.
            getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void sendToastData(String key, String message) {
        // The key is ignored; every message becomes a toast.
        generalHelper.showToastMessage(null, message);
    }
}
