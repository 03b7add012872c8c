package com.torritra.activity;

class FeedPostInfoActivity$31$5 implements Runnable {
    final /* synthetic */ FeedPostInfoActivity$31 this$1;

    FeedPostInfoActivity$31$5(FeedPostInfoActivity$31 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Same rule for the intro caption: more than five lines shows "less"; otherwise the intro
     * toggle is hidden (8).
     */
    public void run() {
        if (this.this$1.this$0.txtCaptionIntro.getLineCount() > 5) {
            this.this$1.this$0.txtExpandTextIntro.setText("less");
            this.this$1.this$0.txtExpandTextIntro.setVisibility(0);
            return;
        }
        this.this$1.this$0.txtExpandTextIntro.setVisibility(8);
    }
}
