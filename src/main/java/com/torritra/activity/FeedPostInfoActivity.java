package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.FeedCommentAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One feed post: its author, captions, video and likes (bound by FeedPostInfoActivity$31) and its
 * comments, paged as the list scrolls (FeedPostInfoActivity$18). The menu pins or unpins the post
 * (FeedPostInfoActivity$33) or deletes it (FeedPostInfoActivity$28). This activity answers the
 * comment calls itself; its other listeners are the top-level FeedPostInfoActivity$ classes, so it
 * has no anonymous classes of its own.
 */
public class FeedPostInfoActivity extends AppCompatActivity implements ApiCallResponse {
    GeneralHelper generalHelper;
    AllApiCalls allApiCalls;
    String feedId = "";
    String cameFromScreen = "";
    int position = -1;
    String isPinned = "NO";
    String finalVideoUrl = "";

    int pagenumber = 0;
    boolean loading = true;
    boolean last_page = false;
    List<com.torritra.reponsemodels.List> commentList = new ArrayList<>();
    FeedCommentAdapter feedCommentAdapter;
    LinearLayoutManager layoutManager;

    Toolbar toolbar;
    TextView txtName, txtCaption, txtExpandText, txtCaptionIntro, txtExpandTextIntro, txtPlayVideo, txtLikeCount;
    ImageView imgLike;
    WebView wvVideo;
    ProgressBar webviewProgress;
    RecyclerView recycleComments;

    static Activity access$000(FeedPostInfoActivity feedPostInfoActivity) {
        return feedPostInfoActivity;
    }

    static Context access$500(FeedPostInfoActivity feedPostInfoActivity) {
        return feedPostInfoActivity;
    }

    static GeneralHelper access$600(FeedPostInfoActivity feedPostInfoActivity) {
        return feedPostInfoActivity.generalHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_post_info);
        generalHelper = new GeneralHelper(this);
        allApiCalls = new AllApiCalls(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            feedId = extras.getString("feedId", "");
            cameFromScreen = extras.getString("cameFromScreen", "");
            position = extras.getInt("position", -1);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        toolbar.setNavigationOnClickListener(v -> finish());

        txtName = (TextView) findViewById(R.id.txtName);
        txtCaption = (TextView) findViewById(R.id.txtCaption);
        txtExpandText = (TextView) findViewById(R.id.txtExpandText);
        txtCaptionIntro = (TextView) findViewById(R.id.txtCaptionIntro);
        txtExpandTextIntro = (TextView) findViewById(R.id.txtExpandTextIntro);
        txtPlayVideo = (TextView) findViewById(R.id.txtPlayVideo);
        txtLikeCount = (TextView) findViewById(R.id.txtLikeCount);
        imgLike = (ImageView) findViewById(R.id.imgLike);
        wvVideo = (WebView) findViewById(R.id.wvVideo);
        webviewProgress = (ProgressBar) findViewById(R.id.webviewProgress);
        recycleComments = (RecyclerView) findViewById(R.id.recycleComments);

        txtExpandText.setOnClickListener(v -> toggleCaption(txtCaption, txtExpandText));
        txtExpandTextIntro.setOnClickListener(v -> toggleCaption(txtCaptionIntro, txtExpandTextIntro));

        layoutManager = new LinearLayoutManager(this);
        recycleComments.setLayoutManager(layoutManager);
        feedCommentAdapter = new FeedCommentAdapter(this, commentList);
        recycleComments.setAdapter(feedCommentAdapter);
        recycleComments.addOnScrollListener(new FeedPostInfoActivity$18(this));

        makeApiCallForFeedInfo(feedId);
        makeApiCallForCommentList(String.valueOf(pagenumber));
    }

    void makeApiCallForFeedInfo(final String feedId) {
        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        bodyParameterClass.feedId = feedId;
        allApiCalls.mainResonseApiCall(this, "feed_by_id", bodyParameterClass, new FeedPostInfoActivity$31(this, feedId));
    }

    void makeApiCallForCommentList(String page) {
        loading = true;
        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        bodyParameterClass.feedId = feedId;
        bodyParameterClass.current_page = page;
        allApiCalls.mainResonseApiCall(this, "feed_comment_list", bodyParameterClass, this);
    }

    /**
     * The comments page: appended, then the next page number is kept for FeedPostInfoActivity$18.
     */
    @Override
    public void onSuccess(MainResponse response) {
        if (response.getStatus() != null && response.getStatus() == 200 && response.getData() != null) {
            int start = commentList.size();
            commentList.addAll(response.getData().getList());
            feedCommentAdapter.notifyItemRangeInserted(start, response.getData().getList().size());
            pagenumber++;
            last_page = response.getData().getTotalPages() == null || pagenumber >= response.getData().getTotalPages();
            loading = false;
        } else {
            generalHelper.statusCodeResponse(this, this, "" + response.getStatus(), "" + response.getMessage());
        }
    }

    @Override
    public void onError(String error) {
        loading = false;
        generalHelper.printLog("Error_comment_list", error);
    }

    /**
     * Called by FeedPostInfoActivity$31 once the post is loaded: the author's name opens the
     * profile.
     */
    void setAuthor(Feed feed) {
        String name = feed.getUserId().getFirstName() + " " + feed.getUserId().getLastName();
        txtName.setText(name);
        txtName.setOnClickListener(new FeedPostInfoActivity$32(this, feed, name));
    }

    /**
     * "less" shortens the caption to five lines and offers "more"; "more" shows it whole again.
     */
    void toggleCaption(TextView caption, TextView toggle) {
        if (toggle.getText().toString().equals("less")) {
            caption.setMaxLines(5);
            toggle.setText("more");
        } else {
            caption.setMaxLines(Integer.MAX_VALUE);
            toggle.setText("less");
        }
    }

    void loadYoutubeVideo(WebView webView, String video) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new FeedPostInfoActivity$34(this));
        webView.loadUrl(video);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feed_post, menu);
        menu.findItem(R.id.pin).setTitle(isPinned.equalsIgnoreCase("YES") ? "Unpin" : "Pin");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        bodyParameterClass.feedId = feedId;
        switch (item.getItemId()) {
            case R.id.pin:
                bodyParameterClass.isPinned = isPinned.equalsIgnoreCase("YES") ? "NO" : "YES";
                allApiCalls.mainResonseApiCall(this, "feed_pin", bodyParameterClass, new FeedPostInfoActivity$33(this, bodyParameterClass));
                return true;
            case R.id.delete:
                allApiCalls.mainResonseApiCall(this, "feed_delete", bodyParameterClass, new FeedPostInfoActivity$28(this));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
