/*
 * A feed tab that asks the server for LINKS posts only and publishes itself in its own static
 * hook.
 */
package com.torritra.fragment.feed;

import com.torritra.interfaces.FeedPostDataUpdateInterface;

/**
 * The feed tab of the LINKS posts.
 */
public class LinksEventFeedFragment extends AllEventFeedFragment {
    public static FeedPostDataUpdateInterface feedPostDataUpdateInterface;

    public LinksEventFeedFragment() {
        // Set before onCreateView, which uses type for the adapter and every request.
        type = "LINKS";
    }

    @Override
    protected void setFeedPostDataUpdateInterface() {
        feedPostDataUpdateInterface = this;
    }
}
