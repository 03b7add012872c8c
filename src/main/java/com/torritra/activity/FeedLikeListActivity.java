/*
 * Lists the users who liked one feed post. It builds an empty adapter over an activity-owned list,
 * then sends one "feed_like_list" request for the "feedId" extra. A 200 reply with data appends
 * its list and refreshes the adapter. Any other status goes to the general status handler, and
 * transport errors show a toast. There is no paging, so the screen holds whatever the single reply
 * returns.
 */
package com.torritra.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.torritra.R;
import com.torritra.adapter.FeedCommentAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The people who liked the feed post feedId, under the given title.
 */
public class FeedLikeListActivity extends AppCompatActivity {
    private GeneralHelper generalHelper;
    /**
     * The adapter reads this same list, so entries are appended here rather than the list being
     * replaced.
     */
    private List<com.torritra.reponsemodels.List> likeList = new ArrayList<>();
    private FeedCommentAdapter feedCommentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_like_list);
        generalHelper = new GeneralHelper(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView recycleLikes = (RecyclerView) findViewById(R.id.recycleLikes);
        recycleLikes.setLayoutManager(new LinearLayoutManager(this));
        // The comment adapter is reused to draw the like entries, which share the response's list
        // item type.
        feedCommentAdapter = new FeedCommentAdapter(this, likeList);
        recycleLikes.setAdapter(feedCommentAdapter);

        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        // Taken straight from the extra; a missing extra sends a null feed id.
        bodyParameterClass.feedId = getIntent().getStringExtra("feedId");
        new AllApiCalls(this).mainResonseApiCall(this, "feed_like_list", bodyParameterClass, new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse response) {
                // Status is checked for null first because it is a boxed Integer and comparing a
                // null with 200 would throw.
                if (response.getStatus() != null && response.getStatus() == 200 && response.getData() != null) {
                    likeList.addAll(response.getData().getList());
                    feedCommentAdapter.notifyDataSetChanged();
                } else {
                    // Status and message are turned into strings, so a null of either arrives as
                    // the text "null".
                    generalHelper.statusCodeResponse(FeedLikeListActivity.this, FeedLikeListActivity.this, "" + response.getStatus(), "" + response.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                generalHelper.showToastMessage(null, error);
            }
        });
    }
}
