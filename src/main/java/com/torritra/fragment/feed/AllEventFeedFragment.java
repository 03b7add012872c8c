/*
 * Shows one tab of the event feed as a paged list: onCreateView wires the list and asks for page
 * 0, and the scroll listener asks for the next page once the last row shows. Each request carries
 * the tab's type, the page number and the filter ids read from preferences; a success either
 * replaces the list (page 0) or appends to it. The flags loading and last_page gate the scroll
 * listener so only one request runs at a time and none follows the last page. feedDataUpdate edits
 * the same list in place when a post changes elsewhere.
 */
package com.torritra.fragment.feed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.AllEventFeedAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.FeedPostDataUpdateInterface;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One feed tab: the posts of its type ("ALL" here; each other tab extends this class and sets its
 * type and its own static hook), paged as the list scrolls. FeedPostInfoActivity tells the tab
 * it was opened from, through that hook, when the post is pinned, unpinned or deleted.
 */
public class AllEventFeedFragment extends Fragment implements FeedPostDataUpdateInterface {
    /**
     * The instance most recently passed through setFeedPostDataUpdateInterface; each subclass
     * hides it with its own field of the same name.
     */
    public static FeedPostDataUpdateInterface feedPostDataUpdateInterface;

    protected String type = "ALL";
    private Activity activity;
    private Context context;
    private GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;
    private RecyclerView recycleFeed;
    private TextView txtEmpty;
    private WrapContentLinearLayoutManager layoutManager;
    private AllEventFeedAdapter allEventFeedAdapter;
    private List<Feed> feedList = new ArrayList<>();
    /**
     * The next page to ask for; it only moves forward after a successful response.
     */
    private int pagenumber = 0;
    /**
     * Starts true so scrolling before the first response cannot start a second request.
     */
    private boolean loading = true;
    private boolean last_page = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_feed_list, container, false);
        activity = getActivity();
        context = getContext();
        generalHelper = new GeneralHelper(context);
        allApiCalls = new AllApiCalls(context);
        // Runs on each view creation, so the hook always points at the latest instance of the
        // class.
        setFeedPostDataUpdateInterface();

        recycleFeed = (RecyclerView) view.findViewById(R.id.recycleFeed);
        txtEmpty = (TextView) view.findViewById(R.id.txtEmpty);
        layoutManager = new WrapContentLinearLayoutManager(context);
        recycleFeed.setLayoutManager(layoutManager);
        // The adapter holds feedList itself, so the later clear, addAll, remove and add calls show
        // after notifyDataSetChanged; the ALL tab passes "AllFeed", every other tab its type.
        allEventFeedAdapter = new AllEventFeedAdapter(activity, context, feedList, type.equals("ALL") ? "AllFeed" : type);
        recycleFeed.setAdapter(allEventFeedAdapter);
        recycleFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the last row is visible; with 10 rows that means
                // findLastVisibleItemPosition() reaches 9.
                if (!loading && !last_page && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    feedListApiCall(pagenumber);
                }
            }
        });

        // The first load always asks for page 0, whatever pagenumber holds.
        feedListApiCall(0);
        return view;
    }

    /**
     * Publishes this tab in its class's static hook; each tab class overrides it for its own.
     */
    protected void setFeedPostDataUpdateInterface() {
        feedPostDataUpdateInterface = this;
    }

    /**
     * Loads the first page again, with the feed filter as it is saved now (the ids and tags that
     * AttendeeFilterActivity looks at for the feed).
     */
    public void reloadFeed() {
        allApiCalls.cancelMainResponseCall();
        // A successful page 0 clears the list, so the reload replaces the rows rather than adding
        // to them.
        feedListApiCall(0);
    }

    private void feedListApiCall(final int page) {
        // Set before the request so scroll events during it do not send the same page twice.
        loading = true;
        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        bodyParameterClass.type = type;
        bodyParameterClass.current_page = "" + page;
        bodyParameterClass.industry_ids = generalHelper.loadPreferences("industry_ids");
        bodyParameterClass.interest_ids = generalHelper.loadPreferences("attendee_industry_ids");
        bodyParameterClass.designation_ids = generalHelper.loadPreferences("designation_ids");
        bodyParameterClass.organisation_ids = generalHelper.loadPreferences("organisation_ids");
        bodyParameterClass.custom_tag_ids = generalHelper.loadPreferences("selected_feed_custom_tag");
        allApiCalls.mainResonseApiCall(activity, "feed_list", bodyParameterClass, new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse response) {
                if (response.getStatus() != null && response.getStatus() == 200 && response.getData() != null) {
                    if (page == 0) {
                        // Only page 0 starts over; later pages append to what is shown.
                        feedList.clear();
                    }
                    feedList.addAll(response.getData().getFeedList());
                    allEventFeedAdapter.notifyDataSetChanged();
                    // Example: page 2 loaded gives pagenumber 3, the page the next scroll asks
                    // for.
                    pagenumber = page + 1;
                    // With totalPages 3 and pagenumber 3 no further request is sent; a missing
                    // total also counts as the last page.
                    last_page = response.getData().getTotalPages() == null || pagenumber >= response.getData().getTotalPages();
                    txtEmpty.setVisibility(feedList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // A failed status leaves pagenumber and last_page as they were, so the next
                    // scroll retries the same page.
                    generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                }
                loading = false;
            }

            @Override
            public void onError(String error) {
                // Cleared here too, so scrolling can try again after a network error.
                loading = false;
                generalHelper.printLog("Error_feed_list", error);
            }
        });
    }

    /**
     * "updatePosition": the post takes the new pin state and, when pinned, moves to the top.
     * "deletePost": the post leaves the list.
     */
    @Override
    public void feedDataUpdate(int position, String isPinned, String action, Feed data) {
        // The post is always taken out first; any action other than "updatePosition" leaves it
        // out.
        Feed feed = feedList.remove(position);
        if (action.equalsIgnoreCase("updatePosition")) {
            feed.setIsPinned(isPinned);
            // Example: the post at position 4 pinned "YES" moves to 0; any other value puts it
            // back at 4.
            feedList.add(isPinned.equalsIgnoreCase("YES") ? 0 : position, feed);
        }
        allEventFeedAdapter.notifyDataSetChanged();
        txtEmpty.setVisibility(feedList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
