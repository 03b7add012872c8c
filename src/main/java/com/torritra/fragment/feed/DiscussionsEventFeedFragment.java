/*
 * A feed tab that asks the server for DISCUSSION posts only and publishes itself in its own static
 * hook.
 */
package com.torritra.fragment.feed;

import com.torritra.interfaces.FeedPostDataUpdateInterface;

/**
 * The feed tab of the DISCUSSION posts.
 */
public class DiscussionsEventFeedFragment extends AllEventFeedFragment {
    public static FeedPostDataUpdateInterface feedPostDataUpdateInterface;

    public DiscussionsEventFeedFragment() {
        // Set before onCreateView, which uses type for the adapter and every request.
        type = "DISCUSSION";
    }

    @Override
    protected void setFeedPostDataUpdateInterface() {
        feedPostDataUpdateInterface = this;
    }
}
