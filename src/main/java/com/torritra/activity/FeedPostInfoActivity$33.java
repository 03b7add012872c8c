package com.torritra.activity;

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
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.MainResponse;

class FeedPostInfoActivity$33 implements ApiCallResponse {
    final /* synthetic */ FeedPostInfoActivity this$0;
    final /* synthetic */ BodyParameterClass val$bodyParameterClass;

    FeedPostInfoActivity$33(FeedPostInfoActivity this$0, BodyParameterClass bodyParameterClass) {
        this.this$0 = this$0;
        this.val$bodyParameterClass = bodyParameterClass;
    }

    /**
     * A null response or status is dropped with no feedback. A status other than 200 goes to
     * statusCodeResponse, with status and message as strings.
     */
    public void onSuccess(MainResponse response) {
        if (response != null && response.getStatus() != null) {
            if (response.getStatus().intValue() == 200) {
                // Only a non-empty message is shown, and it is trimmed first.
                if (!(response.getMessage() == null || response.getMessage().equals(""))) {
                    ViewGroup rlTop = (ViewGroup) ((ViewGroup) FeedPostInfoActivity.access$000(this.this$0).findViewById(16908290)).getChildAt(0);
                    FeedPostInfoActivity.access$600(this.this$0).showToastMessage(null, response.getMessage().trim());
                }
                // On status 200 the activity adopts the isPinned value that was sent in the
                // request.
                this.this$0.isPinned = this.val$bodyParameterClass.isPinned;
                // Only the fragment named by cameFromScreen, matched case-insensitively, is told
                // to update the post at position. Its listener is static and may be unset, so an
                // unset one is skipped. An unknown value updates no list.
                if (this.this$0.cameFromScreen.equalsIgnoreCase("POLLS")) {
                    if (PollsEventFeedFragment.feedPostDataUpdateInterface != null) {
                        PollsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.this$0.position, this.val$bodyParameterClass.isPinned, "updatePosition", null);
                    }
                } else if (this.this$0.cameFromScreen.equalsIgnoreCase("LINKS")) {
                    if (LinksEventFeedFragment.feedPostDataUpdateInterface != null) {
                        LinksEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.this$0.position, this.val$bodyParameterClass.isPinned, "updatePosition", null);
                    }
                } else if (this.this$0.cameFromScreen.equalsIgnoreCase("DISCUSSION")) {
                    if (DiscussionsEventFeedFragment.feedPostDataUpdateInterface != null) {
                        DiscussionsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.this$0.position, this.val$bodyParameterClass.isPinned, "updatePosition", null);
                    }
                } else if (this.this$0.cameFromScreen.equalsIgnoreCase("PHOTO")) {
                    if (PhotosEventFeedFragment.feedPostDataUpdateInterface != null) {
                        PhotosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.this$0.position, this.val$bodyParameterClass.isPinned, "updatePosition", null);
                    }
                } else if (this.this$0.cameFromScreen.equalsIgnoreCase("VIDEO")) {
                    if (VideosEventFeedFragment.feedPostDataUpdateInterface != null) {
                        VideosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.this$0.position, this.val$bodyParameterClass.isPinned, "updatePosition", null);
                    }
                } else if (this.this$0.cameFromScreen.equalsIgnoreCase("SELFIE")) {
                    if (SelfiesEventFeedFragment.feedPostDataUpdateInterface != null) {
                        SelfiesEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.this$0.position, this.val$bodyParameterClass.isPinned, "updatePosition", null);
                    }
                } else if (this.this$0.cameFromScreen.equalsIgnoreCase("INTRO")) {
                    if (IntroEventFeedFragment.feedPostDataUpdateInterface != null) {
                        IntroEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.this$0.position, this.val$bodyParameterClass.isPinned, "updatePosition", null);
                    }
                } else if (this.this$0.cameFromScreen.equalsIgnoreCase("AllFeed") && AllEventFeedFragment.feedPostDataUpdateInterface != null) {
                    AllEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.this$0.position, this.val$bodyParameterClass.isPinned, "updatePosition", null);
                }
                // Finishes after every 200 reply, whether or not a fragment was notified.
                this.this$0.finish();
                return;
            }
            FeedPostInfoActivity.access$600(this.this$0).statusCodeResponse(FeedPostInfoActivity.access$000(this.this$0), FeedPostInfoActivity.access$500(this.this$0), "" + response.getStatus(), "" + response.getMessage());
        }
    }

    /**
     * Errors show a toast anchored to the first child of the root content view (16908290 is
     * android.R.id.content).
     */
    public void onError(String message) {
        ViewGroup rlTop = (ViewGroup) ((ViewGroup) FeedPostInfoActivity.access$000(this.this$0).findViewById(16908290)).getChildAt(0);
        FeedPostInfoActivity.access$600(this.this$0).showToastMessage(rlTop, "" + message);
    }
}
