/*
 * Builds a screen with a toolbar and three tabs that page between MySessionFragment lists for
 * confirmed, pending and rejected sessions. onCreateView reads the title and cameFrom from the
 * arguments, calls initialization to create the tabs and pager, then sets up the toolbar for one
 * of two kinds of host. When cameFrom names the side-panel activity, the navigation button toggles
 * its drawer; otherwise this toolbar becomes the activity's action bar and the button finishes the
 * activity.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.adapter.ActivityStreamViewPagerAdapter;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import java.util.ArrayList;

public class MySessionTabFragment extends Fragment {


    private Activity activity;
    private Toolbar toolbar;
    private Context context;
    private Typeface typefaceRegular;
    private TextView toolbar_title;
    private String title = "";
    private String cameFrom = "";
    private GeneralHelper generalHelper;
    private ViewPager mViewPager;
    /**
     * Paired by index with titles and handed to the pager adapter.
     */
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private AppBarLayout appbar;
    private String eventColor;

    /**
     * cameFrom picks the toolbar mode in onCreateView; title shows in the toolbar only in
     * side-panel mode, because the other mode overwrites it with fixed text.
     */
    public static MySessionTabFragment newInstance(String cameFrom, String title) {
        MySessionTabFragment fragment = new MySessionTabFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("cameFrom", cameFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_businesscard_list, container, false);
        activity = getActivity();
        context = getContext();
        generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        eventColor = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        Bundle bundle = getArguments();

        // Both keys are optional; a missing or null value keeps the empty-string default.
        if (bundle != null) {

            if (bundle.get("cameFrom") != null) {
                cameFrom = bundle.getString("cameFrom", "");
            }
            if (bundle.get("title") != null) {
                title = bundle.getString("title", "");
            }
        }

        // Runs after title and typefaceRegular are set, because initialization writes both into
        // the toolbar title.
        initialization(view);

        // parseColor throws IllegalArgumentException for a saved event colour it cannot parse.
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);

        toolbar.setNavigationIcon(null);
        // The casts below need the host to be MainActivityWithSidePanel whenever cameFrom names
        // it; any other host throws ClassCastException. In this branch the activity's own action
        // bar is hidden and configured, and this toolbar is not made the action bar.
        if (cameFrom.equalsIgnoreCase("MainActivityWithSidePanel")) {
            generalHelper.printLog("came_from_screen", cameFrom);
            toolbar.setNavigationIcon(R.drawable.ic_hamburger);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences
                    (Utility.EVENT_COLOR))));
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Toggles the host's left drawer: closes it if it is open, otherwise opens it.
                    if (((MainActivityWithSidePanel) activity).drawer.isDrawerOpen(Gravity.LEFT)) {
                        ((MainActivityWithSidePanel) activity).drawer.closeDrawer(Gravity.LEFT);
                    } else {
                        ((MainActivityWithSidePanel) activity).drawer.openDrawer(Gravity.LEFT);
                    }
                }
            });
        } else {
            generalHelper.printLog("came_from_screen", cameFrom);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            ((AppCompatActivity) activity).getSupportActionBar().hide();
            ((AppCompatActivity) activity).setSupportActionBar(toolbar);
            ((AppCompatActivity) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences
                    (Utility.EVENT_COLOR))));
            ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);
            ((AppCompatActivity) activity).getSupportActionBar().setTitle("My Sessions");
            toolbar_title.setText("My Sessions");
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back closes the whole host activity, not just this fragment.
                    activity.finish();
                }
            });
        }

        appbar = (AppBarLayout) view.findViewById(R.id.appBar);
        // Stretches the app bar to at least the full width of the default display, in pixels.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        appbar.setMinimumWidth(width);
        return view;
    }

    public void initialization(View view) {

        toolbar = (Toolbar) view.findViewById(R.id.toolbar_event_feed);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);

        // Fragments and titles are paired by index, so they must be added in the same order. Each
        // title matches the request type its tab filters on. A view made again for this instance
        // starts from empty lists.
        tabFragments.clear();
        titles.clear();
        tabFragments.add(MySessionFragment.newInstance("CONFIRMED"));
        titles.add("CONFIRMED");
        tabFragments.add(MySessionFragment.newInstance("PENDING"));
        titles.add("PENDING");
        tabFragments.add(MySessionFragment.newInstance("REJECTED"));
        titles.add("REJECTED");


        // Uses the child fragment manager because the tab fragments live inside this fragment.
        ActivityStreamViewPagerAdapter activityStreamViewPagerAdapter = new ActivityStreamViewPagerAdapter(getChildFragmentManager(), tabFragments, titles);

        mViewPager = (ViewPager) view.findViewById(R.id.container);
        mViewPager.setAdapter(activityStreamViewPagerAdapter);
        // A limit of 3 is more than the two pages that can be off-screen, so all three tabs stay
        // alive, and each loads its list when its view is created.
        mViewPager.setOffscreenPageLimit(3);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);

        tabLayout.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences
                (Utility.EVENT_COLOR)));

        // Builds the tabs from the pager's adapter, so setAdapter must come first.
        tabLayout.setupWithViewPager(mViewPager);
    }
}
