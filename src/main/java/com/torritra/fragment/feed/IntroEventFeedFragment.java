/*
 * A feed tab that asks the server for INTRO posts only and publishes itself in its own static
 * hook.
 */
package com.torritra.fragment.feed;

import com.torritra.interfaces.FeedPostDataUpdateInterface;

/**
 * The feed tab of the INTRO posts.
 */
public class IntroEventFeedFragment extends AllEventFeedFragment {
    public static FeedPostDataUpdateInterface feedPostDataUpdateInterface;

    public IntroEventFeedFragment() {
        // Set before onCreateView, which uses type for the adapter and every request.
        type = "INTRO";
    }

    @Override
    protected void setFeedPostDataUpdateInterface() {
        feedPostDataUpdateInterface = this;
    }
}
