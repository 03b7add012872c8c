package com.torritra.activity;

import android.content.Intent;
import android.view.View;

import com.torritra.reponsemodels.Feed;

class FeedPostInfoActivity$32 implements View.OnClickListener {
    final /* synthetic */ FeedPostInfoActivity this$0;
    final /* synthetic */ Feed val$feed;
    final /* synthetic */ String val$name;

    FeedPostInfoActivity$32(FeedPostInfoActivity this$0, Feed feed, String str) {
        this.this$0 = this$0;
        this.val$feed = feed;
        this.val$name = str;
    }

    /**
     * Opens the author's profile only when the author id is non-null and non-empty; otherwise the
     * tap is ignored.
     */
    public void onClick(View v) {
        if (!(this.val$feed.getUserId().getId() == null || this.val$feed.getUserId().getId().equals(""))) {
            Intent intent = new Intent(FeedPostInfoActivity.access$500(this.this$0), AttendeeProfileActivity.class);
            intent.putExtra("cameFrom", "AllEventFeedAdapter");
            intent.putExtra("name", this.val$name);
            intent.putExtra("organisation", "" + this.val$feed.getUserId().getOrganisationName());
            // The stored picture name is appended to the profile image path. A null organisation
            // is sent as the text "null".
            intent.putExtra("profileImg", "https://cdn.torritra.com/profile/orignal/" + this.val$feed.getUserId().getProfilePictures().getOrignal());
            intent.putExtra("targetId", this.val$feed.getUserId().getId());
            // FLAG_ACTIVITY_NEW_TASK, as in the other listeners that start activities from the
            // same context.
            intent.setFlags(268435456);
            FeedPostInfoActivity.access$500(this.this$0).startActivity(intent);
        }
    }
}
