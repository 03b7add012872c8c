package com.torritra.interfaces;

import com.torritra.reponsemodels.Feed;

/**
 * Tells a feed tab that the post at position changed: "updatePosition" (pinned or unpinned) or
 * "deletePost".
 */
public interface FeedPostDataUpdateInterface {
    void feedDataUpdate(int position, String isPinned, String action, Feed data);
}
