/*
 * Presents the attendee filter and sort screen, seeds every control from shared preferences, and
 * on Apply writes the choices back to preferences and tells the attendee list and the event feed,
 * through ApplyFilterInterface, whether any filter is active by sending "YES" or "NO". onCreate
 * publishes the instance in two static fields so other screens can call sendAdvanceFilterData and
 * filterDataToBeApplied while it lives, and onDestroy withdraws it. The "cameFrom" extra picks the
 * layout: "feed_advance_filter" leaves only the tags row. The sort choice lives in selectedSort
 * ("" none, "1" recent, "2" ascending, "3" descending), and onClick cycles it with flag,
 * isSortEnabled and isFirstTime.
 */
package com.torritra.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.ShowFiltersListAdapter;
import com.torritra.fragment.AttendeeFragment;
import com.torritra.fragment.EventFeedFragment;
import com.torritra.helper.FilterDB;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.interfaces.FilterDataToApply;
import com.torritra.reponsemodels.FilterData;
import com.torritra.reponsemodels.FilterField;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the filter rows, both sort cards and the Apply button, and
 * implements the two callbacks through which filter values arrive from other screens.
 */
public class AttendeeFilterActivity extends AppCompatActivity implements View.OnClickListener, AttendeeFilterDetail.SendAdvanceFilterDataToFilterScreenInterface, FilterDataToApply {
    /**
     * isSortEnabled is true while the sort card holds ascending or descending; taps on a bordered
     * sort card do nothing while it is false.
     */
    boolean isRecentEnabled, isSortEnabled;
    /**
     * The ascending-to-descending step runs only while this is false; restoring "2" and the first
     * tap on the sort card clear it, and any tap on the recent card sets it.
     */
    boolean isFirstTime = true;
    int sort = -1;
    private Toolbar toolbar;
    private Button btnApply;
    private TextView toolbar_title, tvIndustry, tvRecentFilter, tvSortFilter, tvFilterByHead, tvSortByHead, tvAdvanceFilterHead, txtInterestHeading, txtTagHeading;
    private ImageView ivIndustries, ivRecentFilter, ivSortFilter, ivDesignations, ivOrganizations, ivInterests, ivTags;
    private LinearLayout linearRecentFilter, linearSortFilter, linearIndustries, linearDesignations, linearOrganizations, linearInterests, linearTags, linearSortByMain, linearFilterByMain;
    private CardView cardRecentFilter, cardSortFilter;
    private RecyclerView filtersRecycler;
    private NestedScrollView nestedScroll;
    private Typeface typefaceRegular;
    private GeneralHelper generalHelper;
    private String EVENT_COLOR;
    private String STATUS_BAR_COLOR;
    private AppCompatCheckBox cbPeopleWhoViewedMe, cbMyConnections, cbMyFavourites, cbActiveUsers;
    private View viewTags, underIndustries, underOrganisers, underDesignation;
    /**
     * While the sort card is active, 1 means the next tap switches to descending and 0 means the
     * next tap turns sorting off; restoring "3" starts it at 0.
     */
    private int flag = 1;
    /**
     * Stored under "selected_sort" on Apply: "" for none, "1" recent, "2" ascending, "3"
     * descending.
     */
    private String selectedSort = "";
    /**
     * Mirrors of the four checkboxes, kept current by their listeners and saved as "1" or "0" only
     * when Apply runs with the attendee listener present.
     */
    private boolean peopleSelected = false, myConnectionSelected = false, myFavouriteSelected = false, activeUsersSelected = false;
    private ColorStateList colorStateList;
    private LinearLayout linFilters;
    private ShowFiltersListAdapter showFiltersListAdapter;
    // values received from AttendeeFilterDetail through sendAdvanceFilterData
    private String industryIds;
    private String interestIds;
    private String designations;
    private String organisationIds;

    /**
     * Copied in onCreate from the static fields of AttendeeFragment and EventFeedFragment; on
     * Apply each is notified only when it is non-null.
     */
    private ApplyFilterInterface applyFilterInterface, applyFilterInterfaceFeed;
    /**
     * Set to the current instance in onCreate, so callbacks always reach the most recently created
     * filter screen, and dropped when that screen is destroyed.
     */
    public static AttendeeFilterDetail.SendAdvanceFilterDataToFilterScreenInterface sendAdvanceFilterDataToFilterScreenInterface;
    public static FilterDataToApply filterDataToApply;


    /**
     * Forwarded to the designation, organisation and interest detail screens; the industry screen
     * is started without it.
     */
    private String attendee_member_grp_id = "";

    /**
     * Starts as an empty list, so a missing "filters" extra leaves the adapter with no rows rather
     * than a null list.
     */
    private List<FilterField> filters = new ArrayList<>();

    /**
     * "feed_advance_filter" hides every section but tags; the value is also passed on to
     * CustomTagFilterActivity.
     */
    private String cameFrom = "";
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // Registering first lets other screens reach this instance as soon as it exists; onDestroy
        // clears the registration only if it still points here.
        sendAdvanceFilterDataToFilterScreenInterface = this;
        filterDataToApply = this;
        // Takes whatever listener each fragment left in its static field; a null field means that
        // fragment gets no notification when Apply is tapped.
        if (AttendeeFragment.applyFilterInterface != null) {
            applyFilterInterface = AttendeeFragment.applyFilterInterface;
        }
        if (EventFeedFragment.applyFilterInterfaceFeed != null) {
            applyFilterInterfaceFeed = EventFeedFragment.applyFilterInterfaceFeed;
        }

        generalHelper = new GeneralHelper(getApplicationContext());
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        // Both colors are read as strings and passed to Color.parseColor throughout, so they must
        // be valid color strings such as "#RRGGBB" or parsing throws.
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        STATUS_BAR_COLOR = generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR);
        // From Jelly Bean on the content is laid out behind the system bars; on Lollipop and later
        // the translucent status flag is removed so the bar can be painted with STATUS_BAR_COLOR.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // finally change the color
                window.setStatusBarColor(Color.parseColor(STATUS_BAR_COLOR));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }

        }

        // Start from a blank selection; initView then restores the saved values, and because the
        // checkbox listeners are attached before setChecked runs, a restored checked box sets its
        // flag to true.
        selectedSort = "";

        peopleSelected = false;
        myConnectionSelected = false;
        myFavouriteSelected = false;
        activeUsersSelected = false;

        // Every extra is optional: each key is read only when present, so absent keys keep the
        // empty-string defaults and the empty filter list.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.get("attendee_member_grp_id") != null) {
                attendee_member_grp_id = extras.getString("attendee_member_grp_id", "");
            }
            if (extras.get("cameFrom") != null) {
                cameFrom = extras.getString("cameFrom", "");
            }
            if (extras.get("type") != null) {
                type = extras.getString("type", "");
            }

            if (extras.get("filters") != null) {
                // The extra must be a serialized ArrayList of FilterField; any other type fails
                // this unchecked cast when the list is used.
                filters = (ArrayList<FilterField>) extras.getSerializable("filters");
            }
        }

        initView();
    }


    /**
     * Binds the views, applies the event color, decides which sections are visible for the current
     * mode and preferences, wires the listeners, and then restores the saved checkbox, icon and
     * sort state; the restore runs after the listeners so the selection flags follow the restored
     * boxes.
     */
    private void initView() {


        toolbar = (Toolbar) findViewById(R.id.toolbar_filter);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Filters");
        toolbar_title.setTypeface(typefaceRegular);

        tvIndustry = (TextView) findViewById(R.id.tvIndustry);
        ivIndustries = (ImageView) findViewById(R.id.ivIndustries);
        ivDesignations = (ImageView) findViewById(R.id.ivDesignations);
        ivOrganizations = (ImageView) findViewById(R.id.ivOrganizations);
        ivInterests = findViewById(R.id.ivInterests);
        ivRecentFilter = (ImageView) findViewById(R.id.ivRecentFilter);
        ivSortFilter = (ImageView) findViewById(R.id.ivSortFilter);
        linFilters = (LinearLayout) findViewById(R.id.linFilters);
        nestedScroll = (NestedScrollView) findViewById(R.id.nestedScroll);
        filtersRecycler = findViewById(R.id.filters);
        // Nested scrolling is turned off so the list moves with the surrounding NestedScrollView
        // instead of scrolling by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        filtersRecycler.setLayoutManager(linearLayoutManager);
        filtersRecycler.setNestedScrollingEnabled(false);
        if (filters != null || filters.size() > 0) {
            showFiltersListAdapter = new ShowFiltersListAdapter(this, getApplicationContext(), filters);
            filtersRecycler.setAdapter(showFiltersListAdapter);
        }

        btnApply = (Button) findViewById(R.id.btnApply);

        setSupportActionBar(toolbar);
        // The back arrow is tinted white for the colored toolbar; tapping it finishes the screen
        // with the slide_close exit animation and does not report anything to the fragments.
        Drawable back = getResources().getDrawable(R.drawable.ic_arrow_back);
        back.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        getSupportActionBar().setHomeAsUpIndicator(back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.slide_close);
            }
        });

        cardRecentFilter = (CardView) findViewById(R.id.cardRecentFilter);
        cardSortFilter = findViewById(R.id.cardSortFilter);
        linearRecentFilter = (LinearLayout) findViewById(R.id.linearRecentFilter);
        linearSortFilter = (LinearLayout) findViewById(R.id.linearSortFilter);
        tvRecentFilter = (TextView) findViewById(R.id.tvRecentFilter);
        tvSortFilter = (TextView) findViewById(R.id.tvSortFilter);
        tvFilterByHead = (TextView) findViewById(R.id.tvFilterByHead);
        tvSortByHead = (TextView) findViewById(R.id.tvSortByHead);
        tvAdvanceFilterHead = (TextView) findViewById(R.id.tvAdvanceFilterHead);
        cardRecentFilter = (CardView) findViewById(R.id.cardRecentFilter);
        cardSortFilter = (CardView) findViewById(R.id.cardSortFilter);


        linearIndustries = (LinearLayout) findViewById(R.id.linearIndustries);
        linearOrganizations = (LinearLayout) findViewById(R.id.linearOrganizations);
        linearDesignations = (LinearLayout) findViewById(R.id.linearDesignations);
        linearInterests = (LinearLayout) findViewById(R.id.linearInterests);
        txtInterestHeading = findViewById(R.id.txtInterestHeading);

        linearTags = findViewById(R.id.linearTags);
        ivTags = findViewById(R.id.ivTags);

        txtInterestHeading = (TextView) findViewById(R.id.txtInterestHeading);
        cbPeopleWhoViewedMe = (AppCompatCheckBox) findViewById(R.id.cbPeopleWhoViewedMe);
        cbMyConnections = (AppCompatCheckBox) findViewById(R.id.cbMyConnections);
        cbMyFavourites = (AppCompatCheckBox) findViewById(R.id.cbMyFavourites);
        cbActiveUsers = (AppCompatCheckBox) findViewById(R.id.cbActiveUsers);
        linearSortByMain = (LinearLayout) findViewById(R.id.linearSortByMain);
        linearFilterByMain = (LinearLayout) findViewById(R.id.linearFilterByMain);
        viewTags = findViewById(R.id.viewTags);
        underIndustries = findViewById(R.id.underIndustries);
        underOrganisers = findViewById(R.id.underOrganisers);
        underDesignation = findViewById(R.id.underDesignation);


        // Feed mode leaves only the tags row; the interest and industry checks further down also
        // test this mode, so those rows stay hidden even when their preferences would show them.
        if (cameFrom.equalsIgnoreCase("feed_advance_filter")) {
            linearSortByMain.setVisibility(View.GONE);
            linearFilterByMain.setVisibility(View.GONE);
            tvFilterByHead.setVisibility(View.GONE);
            tvSortByHead.setVisibility(View.GONE);
            tvAdvanceFilterHead.setVisibility(View.GONE);
            linearIndustries.setVisibility(View.GONE);
            linearOrganizations.setVisibility(View.GONE);
            linearDesignations.setVisibility(View.GONE);
            linearInterests.setVisibility(View.GONE);
            viewTags.setVisibility(View.GONE);
            underIndustries.setVisibility(View.GONE);
            underOrganisers.setVisibility(View.GONE);
            underDesignation.setVisibility(View.GONE);
            linearTags.setVisibility(View.VISIBLE);
            nestedScroll.setVisibility(View.GONE);
        }

        // The tags screen is always opened with type "FEED"; its choice is read back from the
        // "selected_feed_custom_tag" preference when onResume runs.
        linearTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AttendeeFilterActivity.this, CustomTagFilterActivity.class);
                intent.putExtra("cameFrom", cameFrom);
                intent.putExtra("title", "Tags");
                intent.putExtra("type", "FEED");
                startActivity(intent);
            }
        });
        btnApply.setBackgroundColor(Color.parseColor(EVENT_COLOR));

        // The interests row is shown unless "interest_is_active" equals "NO" in any letter case or
        // the screen is in feed mode; its heading comes from the "interest_name" preference.
        if (generalHelper.loadPreferences("interest_is_active").equalsIgnoreCase("NO") || cameFrom.equalsIgnoreCase("feed_advance_filter")) {
            linearInterests.setVisibility(View.GONE);
        } else {
            linearInterests.setVisibility(View.VISIBLE);
        }
        txtInterestHeading.setText(generalHelper.loadPreferences("interest_name"));
        linearIndustries.setOnClickListener(this);
        linearOrganizations.setOnClickListener(this);
        linearDesignations.setOnClickListener(this);
        linearInterests.setOnClickListener(this);
        cardRecentFilter.setOnClickListener(this);
        cardSortFilter.setOnClickListener(this);

        btnApply.setOnClickListener(this);
        // Unchecked boxes are tinted grey and checked boxes use the event color; the two states
        // cannot both match, so the order of the entries does not change the result.
        colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        Color.parseColor("#BDBDBD"),
                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
                }
        );

        CompoundButtonCompat.setButtonTintList(cbPeopleWhoViewedMe, colorStateList);
        CompoundButtonCompat.setButtonTintList(cbMyConnections, colorStateList);
        CompoundButtonCompat.setButtonTintList(cbMyFavourites, colorStateList);
        CompoundButtonCompat.setButtonTintList(cbActiveUsers, colorStateList);

        // Each listener only copies the box state into its flag; nothing is written to preferences
        // until Apply.
        cbPeopleWhoViewedMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    peopleSelected = true;
                } else {
                    peopleSelected = false;
                }
            }
        });

        cbMyConnections.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    myConnectionSelected = true;
                } else {
                    myConnectionSelected = false;
                }
            }
        });

        cbMyFavourites.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    myFavouriteSelected = true;
                } else {
                    myFavouriteSelected = false;
                }
            }
        });

        cbActiveUsers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    activeUsersSelected = true;
                } else {
                    activeUsersSelected = false;
                }
            }
        });

        // Same rule as interests: hidden when "industry_is_active" is "NO" or in feed mode,
        // otherwise shown with its label from "industry_name".
        if (generalHelper.loadPreferences("industry_is_active").equalsIgnoreCase("NO") || cameFrom.equalsIgnoreCase("feed_advance_filter")) {
            linearIndustries.setVisibility(View.GONE);
        } else {
            linearIndustries.setVisibility(View.VISIBLE);
        }

        tvIndustry.setText(generalHelper.loadPreferences("industry_name"));



        /* Restore saved checkbox states */
        if (generalHelper.loadPreferences("filter_people_viewed").equalsIgnoreCase("1")) {
            // Only the stored value "1" counts as checked; "0", an empty value or anything else
            // leaves the box unchecked.
            cbPeopleWhoViewedMe.setChecked(true);
        } else {
            cbPeopleWhoViewedMe.setChecked(false);
        }

        if (generalHelper.loadPreferences("filter_my_connection").equalsIgnoreCase("1")) {
            cbMyConnections.setChecked(true);
        } else {
            cbMyConnections.setChecked(false);
        }

        if (generalHelper.loadPreferences("filter_my_favourites").equalsIgnoreCase("1")) {
            cbMyFavourites.setChecked(true);
        } else {
            cbMyFavourites.setChecked(false);
        }

        if (generalHelper.loadPreferences("filter_active_users").equalsIgnoreCase("1")) {
            cbActiveUsers.setChecked(true);
        } else {
            cbActiveUsers.setChecked(false);
        }

        // An icon takes the event color when its stored id list is neither "" nor "[]"; for
        // example "[]" leaves the industries icon in textPrimary.
        if (!generalHelper.loadPreferences("industry_ids").isEmpty() && !generalHelper.loadPreferences("industry_ids").equals("[]")) {
            ivIndustries.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        } else {
            ivIndustries.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        }

        // The interests icon follows the "attendee_industry_ids" preference, the same key the
        // Apply check uses for interests.
        if (!generalHelper.loadPreferences("attendee_industry_ids").isEmpty() && !generalHelper.loadPreferences("attendee_industry_ids").equals("[]")) {
            ivInterests.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        } else {
            ivInterests.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        }


        if (!generalHelper.loadPreferences("designation_ids").isEmpty() && !generalHelper.loadPreferences("designation_ids").equals("[]")) {
            ivDesignations.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        } else {
            ivDesignations.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        }

        if (!generalHelper.loadPreferences("organisation_ids").isEmpty() && !generalHelper.loadPreferences("organisation_ids").equals("[]")) {
            ivOrganizations.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        } else {
            ivOrganizations.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        }

        if (!generalHelper.loadPreferences("selected_feed_custom_tag").isEmpty() && !generalHelper.loadPreferences("selected_feed_custom_tag").equals("[]")) {
            ivTags.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        } else {
            ivTags.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        }


        // Restores the sort card: "1" highlights recent; "2" selects ascending with flag 1 and
        // isFirstTime false, so the next tap goes to descending; "3" selects descending with flag
        // 0, so the next tap turns sorting off. Any other value leaves both cards as the layout
        // defines them and selectedSort stays "".
        if (generalHelper.loadPreferences("selected_sort").equalsIgnoreCase("1")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                linearRecentFilter.setBackground(getResources().getDrawable(R.drawable.card_border));
                linearSortFilter.setBackground(null);
            }
            ivRecentFilter.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
            ivSortFilter.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
            tvRecentFilter.setTextColor(Color.parseColor(EVENT_COLOR));
            tvSortFilter.setTextColor(getResources().getColor(R.color.event_feed_recently_joined));

            selectedSort = "1";
        } else if (generalHelper.loadPreferences("selected_sort").equalsIgnoreCase("2")) {
            isSortEnabled = true;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                linearSortFilter.setBackground(getResources().getDrawable(R.drawable.card_border));
                linearRecentFilter.setBackground(null);
            }
            ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
            ivRecentFilter.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
            tvSortFilter.setTextColor(Color.parseColor(EVENT_COLOR));
            tvRecentFilter.setTextColor(getResources().getColor(R.color.textPrimary));
            ivSortFilter.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_sort_asc));
            isFirstTime = false;

            selectedSort = "2";
        } else if (generalHelper.loadPreferences("selected_sort").equalsIgnoreCase("3")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                linearSortFilter.setBackground(getResources().getDrawable(R.drawable.card_border));
                linearRecentFilter.setBackground(null);
            }
            ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
            ivRecentFilter.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
            tvSortFilter.setTextColor(Color.parseColor(EVENT_COLOR));
            tvRecentFilter.setTextColor(getResources().getColor(R.color.textPrimary));
            flag = 0;
            ivSortFilter.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_sort_desc));
            isSortEnabled = true;
            selectedSort = "3";
        }

        // The advanced-filter heading and container are hidden only when the tags, industries and
        // interests rows are all gone; the designation and organisation rows are not part of this
        // test.
        if (linearTags.getVisibility() == View.GONE && linearIndustries.getVisibility() == View.GONE && linearInterests.getVisibility() == View.GONE) {
            tvAdvanceFilterHead.setVisibility(View.GONE);
            linFilters.setVisibility(View.GONE);
        } else {
            tvAdvanceFilterHead.setVisibility(View.VISIBLE);
            linFilters.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs again when the tags screen returns, recoloring the tags icon from the saved choice;
     * here only an empty string counts as no tags, and any other value, "[]" included, gets the
     * event tint.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (ivTags != null) {
            if (generalHelper.loadPreferences("selected_feed_custom_tag").equalsIgnoreCase("")) {
                ivTags.setColorFilter(null);
            } else {
                ivTags.setColorFilter(Color.parseColor(new GeneralHelper(this).loadPreferences(Utility.EVENT_COLOR)));
            }
        }
    }

    /**
     * The identity checks stop this screen from clearing the registration of a newer filter screen
     * that was created before this one was destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sendAdvanceFilterDataToFilterScreenInterface == this) {
            sendAdvanceFilterDataToFilterScreenInterface = null;
        }
        if (filterDataToApply == this) {
            filterDataToApply = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * All taps land here and are told apart by view id: Apply, the four detail rows and the two
     * sort cards.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnApply:
                // The sort and the four checkbox flags are saved only on this path, so when the
                // attendee listener is null the choices made on this screen are not stored.
                if (applyFilterInterface != null) {

                    generalHelper.savePreferences("selected_sort", selectedSort);

                    if (peopleSelected) {
                        generalHelper.savePreferences("filter_people_viewed", "1");
                    } else {
                        generalHelper.savePreferences("filter_people_viewed", "0");
                    }

                    if (myConnectionSelected) {
                        generalHelper.savePreferences("filter_my_connection", "1");
                    } else {
                        generalHelper.savePreferences("filter_my_connection", "0");
                    }

                    if (myFavouriteSelected) {
                        generalHelper.savePreferences("filter_my_favourites", "1");
                    } else {
                        generalHelper.savePreferences("filter_my_favourites", "0");
                    }

                    if (activeUsersSelected) {
                        generalHelper.savePreferences("filter_active_users", "1");
                    } else {
                        generalHelper.savePreferences("filter_active_users", "0");
                    }

                    // Read after the saves above; a null or empty ATTENDEE list counts as no
                    // custom filters.
                    List<FilterData> customFilters = FilterDB.newInstance(getApplicationContext()).getFilters("ATTENDEE");

                    // Reports "NO" only when no sort is stored, all four flags are "0", all four
                    // id lists are exactly "" and there are no custom filters; for example a saved
                    // "filter_my_favourites" of "1" alone gives "YES". An id list of "[]" counts
                    // as a filter here.
                    if (generalHelper.loadPreferences("selected_sort").equalsIgnoreCase("") &&
                            generalHelper.loadPreferences("filter_people_viewed").equalsIgnoreCase("0") &&
                            generalHelper.loadPreferences("filter_my_favourites").equalsIgnoreCase("0") &&
                            generalHelper.loadPreferences("filter_active_users").equalsIgnoreCase("0") &&
                            generalHelper.loadPreferences("filter_my_connection").equalsIgnoreCase("0") &&
                            generalHelper.loadPreferences("industry_ids").equalsIgnoreCase("") &&
                            generalHelper.loadPreferences("attendee_industry_ids").equalsIgnoreCase("") &&
                            generalHelper.loadPreferences("designation_ids").equalsIgnoreCase("") &&
                            generalHelper.loadPreferences("organisation_ids").equalsIgnoreCase("")
                            && (customFilters == null || customFilters.size() <= 0)) {
                        applyFilterInterface.appFilterData("NO");
                    } else {
                        applyFilterInterface.appFilterData("YES");
                    }
                }

                // The feed check looks only at the four id lists and the custom tag preference,
                // and does not consider the sort or the checkboxes.
                if (applyFilterInterfaceFeed != null) {
                    if (generalHelper.loadPreferences("industry_ids").equalsIgnoreCase("") &&
                            generalHelper.loadPreferences("attendee_industry_ids").equalsIgnoreCase("") &&
                            generalHelper.loadPreferences("designation_ids").equalsIgnoreCase("") &&
                            generalHelper.loadPreferences("organisation_ids").equalsIgnoreCase("") &&
                            generalHelper.loadPreferences("selected_feed_custom_tag").equalsIgnoreCase("")) {

                        applyFilterInterfaceFeed.appFilterData("NO");
                    } else {
                        applyFilterInterfaceFeed.appFilterData("YES");
                    }
                }
                // The screen closes after Apply even when neither listener is set.
                finish();
                break;
            // Each row opens AttendeeFilterDetail with a "selectedFilter" key; the values picked
            // there come back through sendAdvanceFilterData and the shared preferences.
            case R.id.linearIndustries:
                Intent intentIndustry = new Intent(AttendeeFilterActivity.this, AttendeeFilterDetail.class);
                intentIndustry.putExtra("selectedFilter", "industry");
                startActivity(intentIndustry);
                break;
            case R.id.linearDesignations:
                Intent intentDesignations = new Intent(AttendeeFilterActivity.this, AttendeeFilterDetail.class);
                intentDesignations.putExtra("selectedFilter", "designation");
                intentDesignations.putExtra("attendee_member_grp_id", attendee_member_grp_id);
                startActivity(intentDesignations);
                break;
            case R.id.linearOrganizations:
                Intent intentOrganizations = new Intent(AttendeeFilterActivity.this, AttendeeFilterDetail.class);
                intentOrganizations.putExtra("selectedFilter", "organisation");
                intentOrganizations.putExtra("attendee_member_grp_id", attendee_member_grp_id);
                startActivity(intentOrganizations);
                break;
            case R.id.linearInterests:
                Intent intentInterests = new Intent(this, AttendeeFilterDetail.class);
                intentInterests.putExtra("selectedFilter", "interest");
                intentInterests.putExtra("attendee_member_grp_id", attendee_member_grp_id);
                startActivity(intentInterests);
                break;

            // Toggles the recent card, using its background as the selection marker: with no
            // border it becomes selected and the sort card border is removed, otherwise it is
            // deselected and selectedSort becomes "". Neither branch changes flag or
            // isSortEnabled.
            case R.id.cardRecentFilter:
                if (linearRecentFilter.getBackground() == null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        linearRecentFilter.setBackground(getResources().getDrawable(R.drawable.card_border));
                        ((GradientDrawable) linearRecentFilter.getBackground()).setStroke((int) getResources().getDimension(R.dimen._1dp), Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        linearSortFilter.setBackground(null);
                    }
                    ivRecentFilter.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
                    ivSortFilter.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
                    tvRecentFilter.setTextColor(Color.parseColor(EVENT_COLOR));
                    tvSortFilter.setTextColor(getResources().getColor(R.color.event_feed_recently_joined));
                    selectedSort = "1";
                } else {
                    ivRecentFilter.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        linearRecentFilter.setBackground(null);
                    }
                    tvRecentFilter.setTextColor(getResources().getColor(R.color.textPrimary));
                    selectedSort = "";
                }
                isFirstTime = true;

                break;

            // Three-tap cycle on the sort card: tap one (no border) gives "2" with flag 1 and
            // isFirstTime false; tap two passes both checks and gives "3" with flag 0; tap three
            // gives "", clears the border and isSortEnabled and resets flag to 1, so tap four
            // starts again at ascending.
            case R.id.cardSortFilter:
                if (linearSortFilter.getBackground() == null) {
                    isSortEnabled = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        linearSortFilter.setBackground(getResources().getDrawable(R.drawable.card_border));
                        ((GradientDrawable) linearSortFilter.getBackground()).setStroke((int) getResources().getDimension(R.dimen._1dp), Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        linearRecentFilter.setBackground(null);
                    }
                    ivSortFilter.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
                    ivRecentFilter.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
                    tvSortFilter.setTextColor(Color.parseColor(EVENT_COLOR));
                    tvRecentFilter.setTextColor(getResources().getColor(R.color.textPrimary));
                    ivSortFilter.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_sort_asc));
                    isFirstTime = false;
                    // The next tap moves on to descending, whatever an earlier cycle left.
                    flag = 1;
                    selectedSort = "2";
                } else {
                    if (isSortEnabled) {
                        if (flag == 1) {
                            if (!isFirstTime) {
                                flag = 0;
                                ivSortFilter.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_sort_desc));
                                isSortEnabled = true;
                                selectedSort = "3";
                            }
                        } else {
                            flag = 1;
                            // The border and colors are reset only on Jelly Bean and later; the
                            // arrow icon goes back to ascending and the state is cleared on every
                            // version.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                linearSortFilter.setBackground(null);
                                ivSortFilter.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
                                tvSortFilter.setTextColor(getResources().getColor(R.color.textPrimary));
                            }

                            ivSortFilter.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_sort_asc));
                            isSortEnabled = false;
                            isFirstTime = false;
                            selectedSort = "";
                        }
                    }
                }
                break;
        }
    }

    /**
     * Each argument must be non-null, because isEmpty is called on it. A non-empty value is stored
     * and lights its icon; an empty value leaves the stored field unchanged and dims the icon.
     */
    @Override
    public void sendAdvanceFilterData(String indIds, String intIds, String desIds, String orgIds) {
        if (!indIds.isEmpty()) {
            this.industryIds = indIds;
            ivIndustries.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        } else {
            ivIndustries.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        }
        if (!intIds.isEmpty()) {
            this.interestIds = intIds;
            ivInterests.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        } else {
            ivInterests.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        }
        if (!desIds.isEmpty()) {
            this.designations = desIds;
            ivDesignations.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        } else {
            ivDesignations.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        }
        if (!orgIds.isEmpty()) {
            this.organisationIds = orgIds;
            ivOrganizations.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        } else {
            ivOrganizations.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        }

        // These checks run after the argument-based tints and overwrite them, so the final icon
        // colors follow the saved preferences; for example a non-empty indIds still ends in
        // textPrimary if "industry_ids" is stored as "[]".
        if (!generalHelper.loadPreferences("industry_ids").isEmpty() && !generalHelper.loadPreferences("industry_ids").equals("[]")) {
            ivIndustries.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        } else {
            ivIndustries.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        }

        if (!generalHelper.loadPreferences("attendee_industry_ids").isEmpty() && !generalHelper.loadPreferences("attendee_industry_ids").equals("[]")) {
            ivInterests.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        } else {
            ivInterests.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        }


        if (!generalHelper.loadPreferences("designation_ids").isEmpty() && !generalHelper.loadPreferences("designation_ids").equals("[]")) {
            ivDesignations.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        } else {
            ivDesignations.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        }

        if (!generalHelper.loadPreferences("organisation_ids").isEmpty() && !generalHelper.loadPreferences("organisation_ids").equals("[]")) {
            ivOrganizations.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        } else {
            ivOrganizations.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        }


        // The tags icon is refreshed here too, with the same rule as initView: "" and "[]" both
        // count as no tags.
        if (!generalHelper.loadPreferences("selected_feed_custom_tag").isEmpty() && !generalHelper.loadPreferences("selected_feed_custom_tag").equals("[]")) {
            ivTags.setColorFilter(Color.parseColor(EVENT_COLOR), PorterDuff.Mode.SRC_IN);
        } else {
            ivTags.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_IN);
        }

        // Prints the last values received for each of the four lists; fields that were never set
        // print as null.
        System.out.println("Something with industry - " + industryIds + "interest - " + interestIds + " --  desgination -- " + designations + " -- organisation -- " + organisationIds);
    }

    /**
     * Saves one value for the ATTENDEE group keyed by the given field, passing true as the last
     * argument only when the value is non-empty, then has the adapter redraw its rows. The adapter
     * keeps the same list object, so only its rows are redrawn here.
     */
    @Override
    public void filterDataToBeApplied(String valueOfFilter, String idField, String labelField) {
        FilterDB.newInstance(getApplicationContext())
                .saveFilterDataToDb("ATTENDEE", idField, valueOfFilter, labelField, !valueOfFilter.equalsIgnoreCase(""));
        if (showFiltersListAdapter != null) {
            showFiltersListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives "YES" when at least one filter is active and "NO" when none is, as decided on
     * Apply.
     */
    public interface ApplyFilterInterface {
        public void appFilterData(String filterData);
    }
}
