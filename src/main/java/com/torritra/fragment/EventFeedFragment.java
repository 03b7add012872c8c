package com.torritra.fragment;

import android.support.v4.app.Fragment;

import com.torritra.activity.AttendeeFilterActivity;

public class EventFeedFragment extends Fragment {
    public static AttendeeFilterActivity.ApplyFilterInterface applyFilterInterfaceFeed;
}
