package com.torritra.activity;

import android.os.Handler;
import android.view.ViewGroup;

import com.torritra.api.ApiCallResponse;
import com.torritra.fragment.feed.AllEventFeedFragment;
import com.torritra.fragment.feed.DiscussionsEventFeedFragment;
import com.torritra.fragment.feed.IntroEventFeedFragment;
import com.torritra.fragment.feed.LinksEventFeedFragment;
import com.torritra.fragment.feed.PhotosEventFeedFragment;
import com.torritra.fragment.feed.PollsEventFeedFragment;
import com.torritra.fragment.feed.SelfiesEventFeedFragment;
import com.torritra.fragment.feed.VideosEventFeedFragment;
import com.torritra.reponsemodels.MainResponse;

class FeedPostInfoActivity$28 implements ApiCallResponse {
    final /* synthetic */ FeedPostInfoActivity this$0;

    FeedPostInfoActivity$28(FeedPostInfoActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * On 200 the fragment named by cameFromScreen drops the post at position, the screen closes
     * and the server's message is handed to the main screen.
     */
    public void onSuccess(MainResponse response) {
        if (response != null && response.getStatus() != null) {
            if (response.getStatus().intValue() == 200) {
                if (this.this$0.cameFromScreen.equalsIgnoreCase("POLLS")) {
                    if (PollsEventFeedFragment.feedPostDataUpdateInterface != null) {
                        PollsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.this$0.position, this.this$0.isPinned, "deletePost", null);
                    }
                } else if (this.this$0.cameFromScreen.equalsIgnoreCase("LINKS")) {
                    if (LinksEventFeedFragment.feedPostDataUpdateInterface != null) {
                        LinksEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.this$0.position, this.this$0.isPinned, "deletePost", null);
                    }
                } else if (this.this$0.cameFromScreen.equalsIgnoreCase("DISCUSSION")) {
                    if (DiscussionsEventFeedFragment.feedPostDataUpdateInterface != null) {
                        DiscussionsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.this$0.position, this.this$0.isPinned, "deletePost", null);
                    }
                } else if (this.this$0.cameFromScreen.equalsIgnoreCase("PHOTO")) {
                    if (PhotosEventFeedFragment.feedPostDataUpdateInterface != null) {
                        PhotosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.this$0.position, this.this$0.isPinned, "deletePost", null);
                    }
                } else if (this.this$0.cameFromScreen.equalsIgnoreCase("VIDEO")) {
                    if (VideosEventFeedFragment.feedPostDataUpdateInterface != null) {
                        VideosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.this$0.position, this.this$0.isPinned, "deletePost", null);
                    }
                } else if (this.this$0.cameFromScreen.equalsIgnoreCase("SELFIE")) {
                    if (SelfiesEventFeedFragment.feedPostDataUpdateInterface != null) {
                        SelfiesEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.this$0.position, this.this$0.isPinned, "deletePost", null);
                    }
                } else if (this.this$0.cameFromScreen.equalsIgnoreCase("INTRO")) {
                    if (IntroEventFeedFragment.feedPostDataUpdateInterface != null) {
                        IntroEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.this$0.position, this.this$0.isPinned, "deletePost", null);
                    }
                } else if (this.this$0.cameFromScreen.equalsIgnoreCase("AllFeed") && AllEventFeedFragment.feedPostDataUpdateInterface != null) {
                    AllEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.this$0.position, this.this$0.isPinned, "deletePost", null);
                }
                this.this$0.finish();
                new Handler().post(new FeedPostInfoActivity$28$1(this, response));
                return;
            }
            FeedPostInfoActivity.access$600(this.this$0).statusCodeResponse(FeedPostInfoActivity.access$000(this.this$0), FeedPostInfoActivity.access$500(this.this$0), "" + response.getStatus(), "" + response.getMessage());
        }
    }

    public void onError(String message) {
        ViewGroup rlTop = (ViewGroup) ((ViewGroup) FeedPostInfoActivity.access$000(this.this$0).findViewById(16908290)).getChildAt(0);
        FeedPostInfoActivity.access$600(this.this$0).showToastMessage(rlTop, "" + message);
    }
}
