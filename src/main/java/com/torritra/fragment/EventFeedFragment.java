/*
 * Event feed screen: a ViewPager of eight post-type tabs under a TabLayout tinted with the event
 * color, plus a filter menu item. The filter item opens AttendeeFilterActivity in feed mode. When
 * appFilterData is called through the static applyFilterInterfaceFeed, it calls reloadFeed on each
 * tab. The tabs are created in onCreateView and kept in tabFragments, the same list the reload
 * walks.
 */
package com.torritra.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.torritra.R;
import com.torritra.activity.AttendeeFilterActivity;
import com.torritra.adapter.ActivityStreamViewPagerAdapter;
import com.torritra.fragment.feed.AllEventFeedFragment;
import com.torritra.fragment.feed.DiscussionsEventFeedFragment;
import com.torritra.fragment.feed.IntroEventFeedFragment;
import com.torritra.fragment.feed.LinksEventFeedFragment;
import com.torritra.fragment.feed.PhotosEventFeedFragment;
import com.torritra.fragment.feed.PollsEventFeedFragment;
import com.torritra.fragment.feed.SelfiesEventFeedFragment;
import com.torritra.fragment.feed.VideosEventFeedFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import java.util.ArrayList;

/**
 * The event feed: one tab per post type. Its filter is AttendeeFilterActivity in feed mode; once
 * applied, every tab loads again with the saved filter.
 */
public class EventFeedFragment extends Fragment implements AttendeeFilterActivity.ApplyFilterInterface {
    /**
     * Points at the fragment whose view was created last; nothing clears it afterwards.
     */
    public static AttendeeFilterActivity.ApplyFilterInterface applyFilterInterfaceFeed;

    /**
     * Tab fragments and titles are parallel lists: index i of titles labels tab i, so they must be
     * added in pairs and in the same order.
     */
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_feed, container, false);
        GeneralHelper generalHelper = new GeneralHelper(getContext());
        applyFilterInterfaceFeed = this;
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);

        tabFragments.add(new AllEventFeedFragment());
        titles.add("All");
        tabFragments.add(new DiscussionsEventFeedFragment());
        titles.add("Discussions");
        tabFragments.add(new IntroEventFeedFragment());
        titles.add("Intros");
        tabFragments.add(new LinksEventFeedFragment());
        titles.add("Links");
        tabFragments.add(new PhotosEventFeedFragment());
        titles.add("Photos");
        tabFragments.add(new PollsEventFeedFragment());
        titles.add("Polls");
        tabFragments.add(new SelfiesEventFeedFragment());
        titles.add("Selfies");
        tabFragments.add(new VideosEventFeedFragment());
        titles.add("Videos");

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.container);
        // Uses the child fragment manager because the tabs belong to this fragment rather than to
        // the activity.
        viewPager.setAdapter(new ActivityStreamViewPagerAdapter(getChildFragmentManager(), tabFragments, titles));
        // Every tab stays loaded, so the post screen can always reach the tab it came from.
        viewPager.setOffscreenPageLimit(tabFragments.size() - 1);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // Color.parseColor throws IllegalArgumentException unless the saved event color is a valid
        // color string such as #RRGGBB.
        tabLayout.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        // The TabLayout takes its tabs and titles from the pager's adapter.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the host's items first so only this menu shows, and hides its search action.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        menu.findItem(R.id.action_search).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts AttendeeFilterActivity with cameFrom "feed_advance_filter" and, unlike the
        // attendee section, no filter list.
        if (item.getItemId() == R.id.filter_speaker) {
            Intent intent = new Intent(getActivity(), AttendeeFilterActivity.class);
            intent.putExtra("cameFrom", "feed_advance_filter");
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The argument is ignored, and every tab reloads, not only the one showing.
     */
    @Override
    public void appFilterData(String filterData) {
        for (Fragment fragment : tabFragments) {
            ((AllEventFeedFragment) fragment).reloadFeed();
        }
    }
}
