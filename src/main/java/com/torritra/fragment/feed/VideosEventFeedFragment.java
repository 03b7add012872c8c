/*
 * A feed tab that asks the server for VIDEO posts only and publishes itself in its own static
 * hook.
 */
package com.torritra.fragment.feed;

import com.torritra.interfaces.FeedPostDataUpdateInterface;

/**
 * The feed tab of the VIDEO posts.
 */
public class VideosEventFeedFragment extends AllEventFeedFragment {
    public static FeedPostDataUpdateInterface feedPostDataUpdateInterface;

    public VideosEventFeedFragment() {
        // Set before onCreateView, which uses type for the adapter and every request.
        type = "VIDEO";
    }

    @Override
    protected void setFeedPostDataUpdateInterface() {
        feedPostDataUpdateInterface = this;
    }
}
