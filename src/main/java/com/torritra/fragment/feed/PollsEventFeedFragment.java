/*
 * A feed tab that asks the server for POLLS posts only and publishes itself in its own static
 * hook.
 */
package com.torritra.fragment.feed;

import com.torritra.interfaces.FeedPostDataUpdateInterface;

/**
 * The feed tab of the POLLS posts.
 */
public class PollsEventFeedFragment extends AllEventFeedFragment {
    public static FeedPostDataUpdateInterface feedPostDataUpdateInterface;

    public PollsEventFeedFragment() {
        // Set before onCreateView, which uses type for the adapter and every request.
        type = "POLLS";
    }

    @Override
    protected void setFeedPostDataUpdateInterface() {
        feedPostDataUpdateInterface = this;
    }
}
