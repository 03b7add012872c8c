/*
 * A feed tab that asks the server for SELFIE posts only and publishes itself in its own static
 * hook.
 */
package com.torritra.fragment.feed;

import com.torritra.interfaces.FeedPostDataUpdateInterface;

/**
 * The feed tab of the SELFIE posts.
 */
public class SelfiesEventFeedFragment extends AllEventFeedFragment {
    public static FeedPostDataUpdateInterface feedPostDataUpdateInterface;

    public SelfiesEventFeedFragment() {
        // Set before onCreateView, which uses type for the adapter and every request.
        type = "SELFIE";
    }

    @Override
    protected void setFeedPostDataUpdateInterface() {
        feedPostDataUpdateInterface = this;
    }
}
