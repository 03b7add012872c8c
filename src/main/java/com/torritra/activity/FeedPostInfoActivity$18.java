package com.torritra.activity;

import android.support.v7.widget.RecyclerView;

class FeedPostInfoActivity$18 extends RecyclerView.OnScrollListener {
    final /* synthetic */ FeedPostInfoActivity this$0;

    FeedPostInfoActivity$18(FeedPostInfoActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * When the last comment shows and no page is loading or left, the next page is fetched after
     * this scroll pass.
     */
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (!this.this$0.loading && !this.this$0.last_page && this.this$0.layoutManager.findLastVisibleItemPosition() >= this.this$0.layoutManager.getItemCount() - 1) {
            this.this$0.loading = true;
            recyclerView.post(new FeedPostInfoActivity$18$1(this));
        }
    }
}
