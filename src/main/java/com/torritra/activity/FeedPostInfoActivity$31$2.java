package com.torritra.activity;

import android.content.Intent;
import android.view.View;

class FeedPostInfoActivity$31$2 implements View.OnClickListener {
    final /* synthetic */ FeedPostInfoActivity$31 this$1;

    FeedPostInfoActivity$31$2(FeedPostInfoActivity$31 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Opens the list of users who liked this post, keyed by the enclosing feedId, under the title
     * "Interests".
     */
    public void onClick(View v) {
        Intent intent = new Intent(FeedPostInfoActivity.access$000(this.this$1.this$0), FeedLikeListActivity.class);
        intent.putExtra("cameFrom", "feedLikeList");
        intent.putExtra("feedId", this.this$1.val$feedId);
        intent.putExtra("title", "Interests");
        this.this$1.this$0.startActivity(intent);
    }
}
