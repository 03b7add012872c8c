package com.torritra.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FeedPostInfoActivity$34 extends WebChromeClient {
    final /* synthetic */ FeedPostInfoActivity this$0;

    FeedPostInfoActivity$34(FeedPostInfoActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * The progress view over the in-page video hides once the page has loaded (8 is GONE).
     */
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            this.this$0.webviewProgress.setVisibility(8);
        }
    }
}
