/*
 * Shows a single feed post with its author, captions, video link, like count and a paged comment
 * list, and lets the user pin, unpin or delete the post from the menu. onCreate starts two
 * requests: the post details go to an inline callback, and each comment page goes to this
 * activity's own onSuccess and onError. The scroll listener, makeApiCallForCommentList and
 * onSuccess share pagenumber, loading and last_page, so at most one page request is outstanding at
 * a time. A successful pin or delete reports back through updateFeedTab to the list screen named
 * by cameFromScreen, then closes this screen.
 */
package com.torritra.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.FeedCommentAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.fragment.feed.AllEventFeedFragment;
import com.torritra.fragment.feed.DiscussionsEventFeedFragment;
import com.torritra.fragment.feed.IntroEventFeedFragment;
import com.torritra.fragment.feed.LinksEventFeedFragment;
import com.torritra.fragment.feed.PhotosEventFeedFragment;
import com.torritra.fragment.feed.PollsEventFeedFragment;
import com.torritra.fragment.feed.SelfiesEventFeedFragment;
import com.torritra.fragment.feed.VideosEventFeedFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One feed post: its author, captions, video and likes and its comments, paged as the list
 * scrolls. The menu pins or unpins the post or deletes it. This activity answers the comment calls
 * itself.
 */
public class FeedPostInfoActivity extends AppCompatActivity implements ApiCallResponse {
    GeneralHelper generalHelper;
    AllApiCalls allApiCalls;
    /**
     * feedId, cameFromScreen and position come from the launching intent; without extras they stay
     * "", "" and -1, and then updateFeedTab matches no screen.
     */
    String feedId = "";
    String cameFromScreen = "";
    int position = -1;
    /**
     * Holds the pin state as text. It stays "NO" until the post loads, so the menu first offers
     * Pin. It decides both the menu title and the value sent when the pin item is tapped.
     */
    String isPinned = "NO";
    String finalVideoUrl = "";

    /**
     * pagenumber is the zero-based page to request next. loading starts true so the scroll
     * listener cannot fetch before the first page arrives. last_page stops paging once the
     * server's page count is reached.
     */
    int pagenumber = 0;
    boolean loading = true;
    boolean last_page = false;
    /**
     * The adapter is given this same list, so new pages are appended to it in place and only the
     * inserted range is announced.
     */
    List<com.torritra.reponsemodels.List> commentList = new ArrayList<>();
    FeedCommentAdapter feedCommentAdapter;
    LinearLayoutManager layoutManager;

    Toolbar toolbar;
    TextView txtName, txtCaption, txtExpandText, txtCaptionIntro, txtExpandTextIntro, txtPlayVideo, txtLikeCount;
    ImageView imgLike;
    WebView wvVideo;
    ProgressBar webviewProgress;
    RecyclerView recycleComments;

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
        // The stored event colour must be a string Color.parseColor accepts, such as "#RRGGBB".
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

        // Each caption has its own toggle; toggleCaption reads the toggle's current text to decide
        // which way to switch.
        txtExpandText.setOnClickListener(v -> toggleCaption(txtCaption, txtExpandText));
        txtExpandTextIntro.setOnClickListener(v -> toggleCaption(txtCaptionIntro, txtExpandTextIntro));

        layoutManager = new LinearLayoutManager(this);
        recycleComments.setLayoutManager(layoutManager);
        feedCommentAdapter = new FeedCommentAdapter(this, commentList);
        recycleComments.setAdapter(feedCommentAdapter);
        recycleComments.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * When the last comment shows and no page is loading or left, the next page is fetched after
             * this scroll pass.
             */
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The condition is true once the last visible row is the last item. For example,
                // with 20 comments and row 19 visible, 19 >= 19 is true. Setting loading here at
                // once keeps later scroll events in the same pass from queuing a second request.
                if (!loading && !last_page && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    loading = true;
                    recyclerView.post(new Runnable() {
                        public void run() {
                            makeApiCallForCommentList(String.valueOf(pagenumber));
                        }
                    });
                }
            }
        });

        // The two requests run independently and can finish in either order. The comment page is
        // always requested from page 0.
        makeApiCallForFeedInfo(feedId);
        makeApiCallForCommentList(String.valueOf(pagenumber));
    }

    void makeApiCallForFeedInfo(final String feedId) {
        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        bodyParameterClass.feedId = feedId;
        allApiCalls.mainResonseApiCall(this, "feed_by_id", bodyParameterClass, new ApiCallResponse() {
            /**
             * Binds the loaded post: author, captions (an INTRO post uses the intro caption), the video's
             * play link and the likes, and shows Pin or Unpin in the menu.
             */
            public void onSuccess(MainResponse response) {
                // A null response or status is ignored. Any other status than 200 is passed to
                // statusCodeResponse, which shows the message as a toast.
                if (response != null && response.getStatus() != null) {
                    if (response.getStatus() == 200) {
                        Feed feed = response.getData().getFeed();
                        // Concatenating with "" turns any value into text; a null pin flag becomes
                        // "null", which is not "YES", so the menu offers Pin.
                        isPinned = "" + feed.getIsPinned();
                        // Makes onCreateOptionsMenu run again, so the Pin or Unpin title matches
                        // the state just loaded.
                        invalidateOptionsMenu();
                        setAuthor(feed);

                        // equalsIgnoreCase with the literal on the left gives false for a null
                        // type, so such a post uses the normal caption.
                        boolean intro = "INTRO".equalsIgnoreCase(feed.getType());
                        txtCaption.setText(intro ? "" : feed.getCaption());
                        txtCaption.setVisibility(intro ? View.GONE : View.VISIBLE);
                        txtCaptionIntro.setText(intro ? feed.getCaption() : "");
                        txtCaptionIntro.setVisibility(intro ? View.VISIBLE : View.GONE);
                        txtCaption.post(new Runnable() {
                            /**
                             * Must run after layout, because getLineCount is 0 until then. Over five lines shows "less";
                             * otherwise the toggle is hidden.
                             */
                            public void run() {
                                if (txtCaption.getLineCount() > 5) {
                                    txtExpandText.setText("less");
                                    txtExpandText.setVisibility(View.VISIBLE);
                                    return;
                                }
                                txtExpandText.setVisibility(View.GONE);
                            }
                        });
                        txtCaptionIntro.post(new Runnable() {
                            /**
                             * Same rule for the intro caption: more than five lines shows "less"; otherwise the intro
                             * toggle is hidden.
                             */
                            public void run() {
                                if (txtCaptionIntro.getLineCount() > 5) {
                                    txtExpandTextIntro.setText("less");
                                    txtExpandTextIntro.setVisibility(View.VISIBLE);
                                    return;
                                }
                                txtExpandTextIntro.setVisibility(View.GONE);
                            }
                        });

                        // The play link is only shown and wired when the post has a non-empty
                        // video value.
                        if (feed.getVideo() != null && !feed.getVideo().isEmpty()) {
                            txtPlayVideo.setVisibility(View.VISIBLE);
                            txtPlayVideo.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    String video;
                                    Intent i;
                                    // With no video sub-type the tap does nothing. The
                                    // case-insensitive checks route FACEBOOK and VIMEO to an
                                    // external viewer, NATIVE to the full-screen player, YOUTUBE
                                    // to the inline web view, and ignore any other type.
                                    if (feed.getVideoSubType() != null) {
                                        if (feed.getVideoSubType().equalsIgnoreCase("FACEBOOK") || feed.getVideoSubType().equalsIgnoreCase("VIMEO")) {
                                            video = feed.getVideo();
                                            if (video != null && !video.isEmpty()) {
                                                if (!(video.startsWith("http://") || video.startsWith("https://"))) {
                                                    video = "http://" + video;
                                                }
                                                try {
                                                    i = new Intent(Intent.ACTION_VIEW, Uri.parse(video));
                                                    startActivity(i);
                                                    return;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    return;
                                                }
                                            }
                                        } else if (feed.getVideoSubType().equalsIgnoreCase("NATIVE")) {
                                            if (feed.getVideo() != null && !feed.getVideo().isEmpty()) {
                                                // The native video is addressed by the CDN path for
                                                // the current event: the EVENT_ID preference, then
                                                // "/videos/", then the post's video file name.
                                                video = "https://cdn.torritra.com/feed/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/videos/" + feed.getVideo();
                                                finalVideoUrl = "https://cdn.torritra.com/feed/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/videos/" + feed.getVideo();
                                                i = new Intent(FeedPostInfoActivity.this, FullScreenVideoPlay.class);
                                                i.putExtra("videoUrl", video);
                                                i.putExtra("camefrom", "native");
                                                // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an
                                                // Activity.
                                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(i);
                                                return;
                                            }
                                            return;
                                        } else if (!feed.getVideoSubType().equalsIgnoreCase("YOUTUBE")) {
                                            return;
                                        } else {
                                            // A YouTube video plays inline, so the web view and its progress view are made
                                            // visible before loading.
                                            if (feed.getVideo() != null && !feed.getVideo().isEmpty()) {
                                                finalVideoUrl = feed.getVideo();
                                                wvVideo.setVisibility(View.VISIBLE);
                                                webviewProgress.setVisibility(View.VISIBLE);
                                                loadYoutubeVideo(wvVideo, feed.getVideo());
                                                return;
                                            }
                                            return;
                                        }
                                    }
                                }
                            });
                        }

                        // The count is shown as text, so a null count appears as "null".
                        txtLikeCount.setText("" + feed.getLikeCount());
                        // The heart icon and the count number open the same like list for this
                        // post.
                        imgLike.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                Intent intent = new Intent(FeedPostInfoActivity.this, FeedLikeListActivity.class);
                                intent.putExtra("cameFrom", "feedLikeList");
                                intent.putExtra("feedId", feedId);
                                intent.putExtra("title", "Interests");
                                startActivity(intent);
                            }
                        });
                        txtLikeCount.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                Intent intent = new Intent(FeedPostInfoActivity.this, FeedLikeListActivity.class);
                                intent.putExtra("cameFrom", "feedLikeList");
                                intent.putExtra("feedId", feedId);
                                intent.putExtra("title", "Interests");
                                startActivity(intent);
                            }
                        });
                        return;
                    }
                    generalHelper.statusCodeResponse(FeedPostInfoActivity.this, FeedPostInfoActivity.this, "" + response.getStatus(), "" + response.getMessage());
                }
            }

            public void onError(String message) {
                // Passes the first child of the activity's content root as the anchor.
                // showToastMessage uses only its own context to show a short Toast.
                ViewGroup rlTop = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(rlTop, "" + message);
            }
        });
    }

    void makeApiCallForCommentList(String page) {
        // Sets loading itself, so both the first call from onCreate and the calls from the scroll
        // listener block further fetches until a reply arrives.
        loading = true;
        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        bodyParameterClass.feedId = feedId;
        bodyParameterClass.current_page = page;
        // Passing this routes the reply to the activity's onSuccess and onError, which therefore
        // handle only comment pages.
        allApiCalls.mainResonseApiCall(this, "feed_comment_list", bodyParameterClass, this);
    }

    /**
     * The comments page: appended, then the next page number is kept for the next scroll.
     */
    @Override
    public void onSuccess(MainResponse response) {
        if (response.getStatus() != null && response.getStatus() == 200 && response.getData() != null) {
            // The insert starts at the old size. For example, with 20 comments and a page of 10,
            // rows 20 to 29 are announced as inserted.
            int start = commentList.size();
            commentList.addAll(response.getData().getList());
            feedCommentAdapter.notifyItemRangeInserted(start, response.getData().getList().size());
            pagenumber++;
            // A null total ends paging. With totalPages 3, pages 0, 1 and 2 load, and then
            // pagenumber 3 >= 3 sets last_page.
            last_page = response.getData().getTotalPages() == null || pagenumber >= response.getData().getTotalPages();
            loading = false;
        } else {
            generalHelper.statusCodeResponse(this, this, "" + response.getStatus(), "" + response.getMessage());
        }
    }

    @Override
    public void onError(String error) {
        // pagenumber is not advanced on failure, so the next scroll to the end asks for the same
        // page again.
        loading = false;
        generalHelper.printLog("Error_comment_list", error);
    }

    /**
     * Called once the post is loaded: the author's name opens the profile.
     */
    void setAuthor(Feed feed) {
        // The full name is built once; the same string is shown and passed to the profile screen.
        String name = feed.getUserId().getFirstName() + " " + feed.getUserId().getLastName();
        txtName.setText(name);
        txtName.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The profile opens only when the author's id is neither null nor empty; otherwise
                // tapping the name does nothing.
                if (!(feed.getUserId().getId() == null || feed.getUserId().getId().equals(""))) {
                    Intent intent = new Intent(FeedPostInfoActivity.this, AttendeeProfileActivity.class);
                    intent.putExtra("cameFrom", "AllEventFeedAdapter");
                    intent.putExtra("name", name);
                    intent.putExtra("organisation", "" + feed.getUserId().getOrganisationName());
                    // The image address is the CDN profile path joined with the author's original
                    // picture file name.
                    intent.putExtra("profileImg", "https://cdn.torritra.com/profile/orignal/" + feed.getUserId().getProfilePictures().getOrignal());
                    intent.putExtra("targetId", feed.getUserId().getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * "less" shortens the caption to five lines and offers "more"; "more" shows it whole again.
     */
    void toggleCaption(TextView caption, TextView toggle) {
        // A caption starts unlimited. The post-layout check sets "less" only for captions over
        // five lines, so the first tap limits it to five lines.
        if (toggle.getText().toString().equals("less")) {
            caption.setMaxLines(5);
            toggle.setText("more");
        } else {
            // Integer.MAX_VALUE lifts the line limit so the whole caption shows.
            caption.setMaxLines(Integer.MAX_VALUE);
            toggle.setText("less");
        }
    }

    void loadYoutubeVideo(WebView webView, String video) {
        // JavaScript is turned on before loading so the page's scripts, including its player, can
        // run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            /**
             * The progress view over the in-page video hides once the page has loaded.
             */
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress reaches 100 when the page has finished, and only then is the spinner
                // made visible in the YouTube branch hidden.
                if (newProgress == 100) {
                    webviewProgress.setVisibility(View.GONE);
                }
            }
        });
        // The feed's video value is loaded directly as the page address.
        webView.loadUrl(video);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feed_post, menu);
        // Any state other than "YES", including the initial "NO" and "null", offers Pin.
        menu.findItem(R.id.pin).setTitle(isPinned.equalsIgnoreCase("YES") ? "Unpin" : "Pin");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // One request body with the post id serves both menu actions; each branch adds what it
        // needs.
        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        bodyParameterClass.feedId = feedId;
        switch (item.getItemId()) {
            case R.id.pin:
                // Flips the state: "YES" becomes "NO", and anything else becomes "YES".
                bodyParameterClass.isPinned = isPinned.equalsIgnoreCase("YES") ? "NO" : "YES";
                allApiCalls.mainResonseApiCall(this, "feed_pin", bodyParameterClass, new ApiCallResponse() {
                    public void onSuccess(MainResponse response) {
                        if (response != null && response.getStatus() != null) {
                            if (response.getStatus() == 200) {
                                if (!(response.getMessage() == null || response.getMessage().equals(""))) {
                                    generalHelper.showToastMessage(null, response.getMessage().trim());
                                }
                                // The local flag is updated only after the server accepts, and the
                                // list screen is told the new state with "updatePosition" before
                                // this screen closes.
                                isPinned = bodyParameterClass.isPinned;
                                updateFeedTab(bodyParameterClass.isPinned, "updatePosition");
                                finish();
                                return;
                            }
                            generalHelper.statusCodeResponse(FeedPostInfoActivity.this, FeedPostInfoActivity.this, "" + response.getStatus(), "" + response.getMessage());
                        }
                    }

                    /**
                     * Errors show a toast anchored to the first child of the root content view.
                     */
                    public void onError(String message) {
                        ViewGroup rlTop = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                        generalHelper.showToastMessage(rlTop, "" + message);
                    }
                });
                // Returning true marks the item handled as soon as the request is sent; the screen
                // closes only when it succeeds.
                return true;
            case R.id.delete:
                allApiCalls.mainResonseApiCall(this, "feed_delete", bodyParameterClass, new ApiCallResponse() {
                    /**
                     * On 200 the fragment named by cameFromScreen drops the post at position, the screen closes
                     * and the server's message is handed to the main screen.
                     */
                    public void onSuccess(MainResponse response) {
                        if (response != null && response.getStatus() != null) {
                            if (response.getStatus() == 200) {
                                // The list screen drops the entry at position, receiving the
                                // current pin state with the "deletePost" action.
                                updateFeedTab(isPinned, "deletePost");
                                finish();
                                // The posted task runs on this thread's looper after onSuccess
                                // returns. It reaches the main screen through its static hook, and
                                // only when that hook is set.
                                new Handler().post(new Runnable() {
                                    public void run() {
                                        if (MainActivityWithSidePanel.sendToastInformationInMainActivityInterface != null) {
                                            MainActivityWithSidePanel.sendToastInformationInMainActivityInterface.sendToastData("generalHelper", "" + response.getMessage());
                                        }
                                    }
                                });
                                return;
                            }
                            generalHelper.statusCodeResponse(FeedPostInfoActivity.this, FeedPostInfoActivity.this, "" + response.getStatus(), "" + response.getMessage());
                        }
                    }

                    public void onError(String message) {
                        ViewGroup rlTop = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                        generalHelper.showToastMessage(rlTop, "" + message);
                    }
                });
                return true;
        }
        // Any other item, such as the home button, goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * cameFromScreen is compared case-insensitively with eight screen names, and the first match
     * gets position, the pin state and the action through that fragment's static interface. No
     * match, or a null interface, sends nothing. The last argument is always null here.
     */
    void updateFeedTab(String pinned, String action) {
        if (cameFromScreen.equalsIgnoreCase("POLLS")) {
            if (PollsEventFeedFragment.feedPostDataUpdateInterface != null) {
                PollsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, pinned, action, null);
            }
        } else if (cameFromScreen.equalsIgnoreCase("LINKS")) {
            if (LinksEventFeedFragment.feedPostDataUpdateInterface != null) {
                LinksEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, pinned, action, null);
            }
        } else if (cameFromScreen.equalsIgnoreCase("DISCUSSION")) {
            if (DiscussionsEventFeedFragment.feedPostDataUpdateInterface != null) {
                DiscussionsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, pinned, action, null);
            }
        } else if (cameFromScreen.equalsIgnoreCase("PHOTO")) {
            if (PhotosEventFeedFragment.feedPostDataUpdateInterface != null) {
                PhotosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, pinned, action, null);
            }
        } else if (cameFromScreen.equalsIgnoreCase("VIDEO")) {
            if (VideosEventFeedFragment.feedPostDataUpdateInterface != null) {
                VideosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, pinned, action, null);
            }
        } else if (cameFromScreen.equalsIgnoreCase("SELFIE")) {
            if (SelfiesEventFeedFragment.feedPostDataUpdateInterface != null) {
                SelfiesEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, pinned, action, null);
            }
        } else if (cameFromScreen.equalsIgnoreCase("INTRO")) {
            if (IntroEventFeedFragment.feedPostDataUpdateInterface != null) {
                IntroEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, pinned, action, null);
            }
        } else if (cameFromScreen.equalsIgnoreCase("AllFeed") && AllEventFeedFragment.feedPostDataUpdateInterface != null) {
            AllEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, pinned, action, null);
        }
    }
}
