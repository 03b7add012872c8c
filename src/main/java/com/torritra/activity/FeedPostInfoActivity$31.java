package com.torritra.activity;

import android.view.ViewGroup;

import com.torritra.api.ApiCallResponse;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.MainResponse;

class FeedPostInfoActivity$31 implements ApiCallResponse {
    final /* synthetic */ FeedPostInfoActivity this$0;
    final /* synthetic */ String val$feedId;

    FeedPostInfoActivity$31(FeedPostInfoActivity this$0, String str) {
        this.this$0 = this$0;
        this.val$feedId = str;
    }

    /**
     * Binds the loaded post: author, captions (an INTRO post uses the intro caption), the video's
     * play link and the likes, and shows Pin or Unpin in the menu.
     */
    public void onSuccess(MainResponse response) {
        if (response != null && response.getStatus() != null) {
            if (response.getStatus().intValue() == 200) {
                Feed feed = response.getData().getFeed();
                this.this$0.isPinned = "" + feed.getIsPinned();
                this.this$0.invalidateOptionsMenu();
                this.this$0.setAuthor(feed);

                boolean intro = "INTRO".equalsIgnoreCase(feed.getType());
                this.this$0.txtCaption.setText(intro ? "" : feed.getCaption());
                this.this$0.txtCaption.setVisibility(intro ? 8 : 0);
                this.this$0.txtCaptionIntro.setText(intro ? feed.getCaption() : "");
                this.this$0.txtCaptionIntro.setVisibility(intro ? 0 : 8);
                this.this$0.txtCaption.post(new FeedPostInfoActivity$31$4(this));
                this.this$0.txtCaptionIntro.post(new FeedPostInfoActivity$31$5(this));

                if (feed.getVideo() != null && !feed.getVideo().isEmpty()) {
                    this.this$0.txtPlayVideo.setVisibility(0);
                    this.this$0.txtPlayVideo.setOnClickListener(new FeedPostInfoActivity$31$1(this, feed));
                }

                this.this$0.txtLikeCount.setText("" + feed.getLikeCount());
                this.this$0.imgLike.setOnClickListener(new FeedPostInfoActivity$31$2(this));
                this.this$0.txtLikeCount.setOnClickListener(new FeedPostInfoActivity$31$3(this));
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
