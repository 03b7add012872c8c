package com.torritra.activity;

import android.content.Intent;
import android.view.View;

class FeedPostInfoActivity$31$3 implements View.OnClickListener {
    final /* synthetic */ FeedPostInfoActivity$31 this$1;

    FeedPostInfoActivity$31$3(FeedPostInfoActivity$31 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Uses the same target and extras as the other like-list listener, so both entry points open
     * the same list.
     */
    public void onClick(View view) {
        Intent intent = new Intent(FeedPostInfoActivity.access$000(this.this$1.this$0), FeedLikeListActivity.class);
        intent.putExtra("cameFrom", "feedLikeList");
        intent.putExtra("feedId", this.this$1.val$feedId);
        intent.putExtra("title", "Interests");
        this.this$1.this$0.startActivity(intent);
    }
}
