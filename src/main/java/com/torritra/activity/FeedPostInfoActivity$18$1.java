package com.torritra.activity;

class FeedPostInfoActivity$18$1 implements Runnable {
    final /* synthetic */ FeedPostInfoActivity$18 this$1;

    FeedPostInfoActivity$18$1(FeedPostInfoActivity$18 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Fetches comments for the activity's current pagenumber, passed as its decimal string.
     */
    public void run() {
        this.this$1.this$0.makeApiCallForCommentList(String.valueOf(this.this$1.this$0.pagenumber));
    }
}
