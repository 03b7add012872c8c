package com.torritra.activity;

import com.torritra.reponsemodels.MainResponse;

class FeedPostInfoActivity$28$1 implements Runnable {
    final /* synthetic */ FeedPostInfoActivity$28 this$1;
    final /* synthetic */ MainResponse val$response;

    FeedPostInfoActivity$28$1(FeedPostInfoActivity$28 this$1, MainResponse mainResponse) {
        this.this$1 = this$1;
        this.val$response = mainResponse;
    }

    public void run() {
        // The toast interface is a static field that may be unset, so it is checked first. A null
        // message shows as the text "null".
        if (MainActivityWithSidePanel.sendToastInformationInMainActivityInterface != null) {
            MainActivityWithSidePanel.sendToastInformationInMainActivityInterface.sendToastData("generalHelper", "" + this.val$response.getMessage());
        }
    }
}
