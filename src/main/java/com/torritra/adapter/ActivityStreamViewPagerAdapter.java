/*
 * Feeds a ViewPager from two lists the caller builds, page fragments and tab titles, matched by
 * index; the page count comes from the fragment list alone.
 */
package com.torritra.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Tabs over fragments made by the caller; getItem hands back the stored instance.
 */
public class ActivityStreamViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    /**
     * Read at the same index as fragments, so it needs at least as many entries; a shorter list
     * makes getPageTitle throw for the later tabs.
     */
    private ArrayList<String> titles;

    public ActivityStreamViewPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
