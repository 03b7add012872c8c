package com.torritra.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torritra.helper.Utility;
import com.torritra.reponsemodels.Feed;

class FeedPostInfoActivity$31$1 implements View.OnClickListener {
    final /* synthetic */ FeedPostInfoActivity$31 this$1;
    final /* synthetic */ Feed val$feed;

    FeedPostInfoActivity$31$1(FeedPostInfoActivity$31 this$1, Feed feed) {
        this.this$1 = this$1;
        this.val$feed = feed;
    }

    /**
     * Handles the video by its sub type, compared case-insensitively. A null sub type, an unknown
     * type or an empty video does nothing.
     */
    public void onClick(View v) {
        String video;
        Intent i;
        if (this.val$feed.getVideoSubType() != null) {
            if (this.val$feed.getVideoSubType().equalsIgnoreCase("FACEBOOK") || this.val$feed.getVideoSubType().equalsIgnoreCase("VIMEO")) {
                video = this.val$feed.getVideo();
                if (video != null && !video.isEmpty()) {
                    if (!(video.startsWith("http://") || video.startsWith("https://"))) {
                        video = "http://" + video;
                    }
                    // If no app can open the link, the exception is only logged and the tap does
                    // nothing.
                    try {
                        i = new Intent("android.intent.action.VIEW", Uri.parse(video));
                        FeedPostInfoActivity.access$500(this.this$1.this$0).startActivity(i);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            } else if (this.val$feed.getVideoSubType().equalsIgnoreCase("NATIVE")) {
                if (this.val$feed.getVideo() != null && !this.val$feed.getVideo().isEmpty()) {
                    // A native video is a file name resolved under the folder of the event id read
                    // from preferences.
                    video = "https://cdn.torritra.com/feed/" + FeedPostInfoActivity.access$600(this.this$1.this$0).loadPreferences(Utility.EVENT_ID) + "/videos/" + this.val$feed.getVideo();
                    this.this$1.this$0.finalVideoUrl = "https://cdn.torritra.com/feed/" + FeedPostInfoActivity.access$600(this.this$1.this$0).loadPreferences(Utility.EVENT_ID) + "/videos/" + this.val$feed.getVideo();
                    i = new Intent(FeedPostInfoActivity.access$500(this.this$1.this$0), FullScreenVideoPlay.class);
                    i.putExtra("videoUrl", video);
                    i.putExtra("camefrom", "native");
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, which allows starting from a context
                    // that is not an Activity.
                    i.setFlags(268435456);
                    FeedPostInfoActivity.access$500(this.this$1.this$0).startActivity(i);
                    return;
                }
                return;
            } else if (!this.val$feed.getVideoSubType().equalsIgnoreCase("YOUTUBE")) {
                return;
            } else {
                // A YouTube video plays inline, so the web view and its progress view are made
                // visible (0) before loading.
                if (this.val$feed.getVideo() != null && !this.val$feed.getVideo().isEmpty()) {
                    this.this$1.this$0.finalVideoUrl = this.val$feed.getVideo();
                    this.this$1.this$0.wvVideo.setVisibility(0);
                    this.this$1.this$0.webviewProgress.setVisibility(0);
                    this.this$1.this$0.loadYoutubeVideo(this.this$1.this$0.wvVideo, this.val$feed.getVideo());
                    return;
                }
                return;
            }
        }
    }
}
