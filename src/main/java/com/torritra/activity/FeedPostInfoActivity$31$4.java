package com.torritra.activity;

class FeedPostInfoActivity$31$4 implements Runnable {
    final /* synthetic */ FeedPostInfoActivity$31 this$1;

    FeedPostInfoActivity$31$4(FeedPostInfoActivity$31 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Must run after layout, because getLineCount is 0 until then. Over five lines shows "less";
     * otherwise the toggle is hidden (8).
     */
    public void run() {
        if (this.this$1.this$0.txtCaption.getLineCount() > 5) {
            this.this$1.this$0.txtExpandText.setText("less");
            this.this$1.this$0.txtExpandText.setVisibility(0);
            return;
        }
        this.this$1.this$0.txtExpandText.setVisibility(8);
    }
}
