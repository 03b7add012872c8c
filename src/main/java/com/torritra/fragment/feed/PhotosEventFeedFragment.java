/*
 * A feed tab that asks the server for PHOTO posts only and publishes itself in its own static
 * hook.
 */
package com.torritra.fragment.feed;

import com.torritra.interfaces.FeedPostDataUpdateInterface;

/**
 * The feed tab of the PHOTO posts.
 */
public class PhotosEventFeedFragment extends AllEventFeedFragment {
    public static FeedPostDataUpdateInterface feedPostDataUpdateInterface;

    public PhotosEventFeedFragment() {
        // Set before onCreateView, which uses type for the adapter and every request.
        type = "PHOTO";
    }

    @Override
    protected void setFeedPostDataUpdateInterface() {
        feedPostDataUpdateInterface = this;
    }
}
