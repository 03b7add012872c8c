/*
 * Shows one status's sessions as a paged list. The list loads more pages as the user scrolls to
 * the end and reloads from the first page on swipe-to-refresh. onCreateView wires the scroll and
 * refresh listeners, maps the request type from the arguments to the status sent to the server,
 * and asks for page 0; every request goes through mySessionListApiCall. Its success callback
 * appends the page to mySessionList, which the adapter shows, and updates pagenumber, totalPages
 * and last_page, which the scroll listener reads to decide whether to ask again. The adapter
 * reports removed rows back through sendSessionListSize, which drops them from the same list.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.ScheduleInfoActivity;
import com.torritra.adapter.MySessionListAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.EqualSpacingItemDecoration;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

public class MySessionFragment extends Fragment implements ScheduleInfoActivity.SendSessionRegisterDataToMySession {


    private Activity activity;
    private AllApiCalls allApiCalls;
    private Context context;
    private GeneralHelper generalHelper;
    private AppBarLayout appBar;
    private RelativeLayout relSpeakerFragment;
    private ImageView imgEmpty;
    private TextView toolbar_title;
    private LinearLayout lin_no_search_result_found;

    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeToRefresh;
    private RecyclerView recycleSpeakers;
    private Typeface typefaceRegular;
    /**
     * Index of the next page to request, starting at 0; only a successful reply that is not the
     * last page moves it forward, and refresh sets it back to 0.
     */
    private int pagenumber = 0;
    /**
     * Passed to the adapter when it is made; after that, pages are appended here and
     * notifyDataSetChanged is called, and removals reported by the adapter are applied here by
     * position.
     */
    private List<com.torritra.reponsemodels.List> mySessionList = new ArrayList<>();
    private int visibleThreshold = 1;
    private int totalItemCount;
    private MySessionListAdapter mySessionListAdapter;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Set before each scroll-triggered or refresh request and cleared on a non-empty page or an
     * error; while it is true the scroll listener asks for nothing.
     */
    private boolean loading; // variable to determine - loading or not
    /**
     * True once the last page known from totalPages has loaded, or when the server reports zero
     * pages; it stops scroll loading until refresh clears it.
     */
    private boolean last_page = false;
    private int total_pages = 0;
    private String request_type = "-1";
    /**
     * Static, and overwritten in every onCreateView, so it refers to whichever instance created
     * its view most recently; that instance clears it when it is destroyed.
     */
    public static ScheduleInfoActivity.SendSessionRegisterDataToMySession sendSessionRegisterDataToMySession;
    private String request_for = "";
    private String status;
    private final int REQUEST_WRITE_CONTACT = 134;
    /**
     * Page count from the latest reply; it is reset on page 0 so that a first page without a count
     * marks the list as last.
     */
    private int totalPages = 0;

    /**
     * request_type selects which status this instance lists; onCreateView reads it back with "-1"
     * as the default.
     */
    public static MySessionFragment newInstance(String request_type) {
        MySessionFragment fragment = new MySessionFragment();
        Bundle args = new Bundle();
        args.putString("request_type", request_type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speakers, container, false);
        context = getContext();
        activity = getActivity();
        sendSessionRegisterDataToMySession = this;
        // Needs the arguments set by newInstance; getArguments returns null for a fragment built
        // another way, and this line then throws.
        request_type = getArguments().getString("request_type", "-1");
        initialization(view);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        // With visibleThreshold 1, the trigger fires when the last visible item is within one row
        // of the end. For example, 10 items with the last visible at position 9 gives 10 <= 10.
        // The trigger asks for the next page; setting loading blocks repeat triggers until a
        // non-empty page or a failed request resets it.
        recycleSpeakers.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // The end check runs on changes of scroll state, not on each scroll offset.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!last_page) {
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        loading = true;
                        mySessionListApiCall(pagenumber);
                    }
                }
            }
        });

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging so the reply is handled as page 0: the list is cleared and
                // totalPages and last_page are worked out again.
                pagenumber = 0;
                totalPages = 0;
                // loading stays true, so a scroll during the refresh cannot start a page request
                // alongside page 0.
                loading = true;
                last_page = false;
                // Dropping the adapter makes the next non-empty page build a new one and attach it
                // to the RecyclerView.
                mySessionListAdapter = null;

                // This call comes before the page 0 request starts, so whatever it cancels cannot
                // be that new request.
                allApiCalls.cancelMainResponseCall();
                // The toast is attached to the first child of the activity's content root, not to
                // this fragment's view.
                ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                ViewGroup viewGroupChild = (ViewGroup) viewGroup.getChildAt(0);

                generalHelper.showToastMessage(viewGroupChild, "" + context.getResources().getString(R.string.syncing));
                mySessionListApiCall(pagenumber);
            }
        });

        // status must be set before the page 0 call below, because the request body takes it;
        // CONFIRMED is sent as ACCEPTED, and any other request type leaves status null.
        if (request_type.equalsIgnoreCase("CONFIRMED")) {
            request_for = "CONFIRMED";
            status = "ACCEPTED";
        } else if (request_type.equalsIgnoreCase("PENDING")) {
            request_for = "PENDING";
            status = "PENDING";
        } else if (request_type.equalsIgnoreCase("REJECTED")) {
            request_for = "REJECTED";
            status = "REJECTED";
        }

        // The first page is requested as soon as the view exists, also when the view is made
        // again for a list kept from before. With all three tabs kept alive by the pager, all
        // three fetch at once.
        pagenumber = 0;
        mySessionListApiCall(pagenumber);
        return view;
    }

    public void initialization(View view) {
        // The helpers are made first because the colour setup below needs generalHelper.
        allApiCalls = new AllApiCalls(context);
        generalHelper = new GeneralHelper(activity);

        appBar = (AppBarLayout) view.findViewById(R.id.appBar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        appBar.setVisibility(View.GONE);

        lin_no_search_result_found = (LinearLayout) view.findViewById(R.id.lin_no_search_result_found);

        swipeToRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        relSpeakerFragment = (RelativeLayout) view.findViewById(R.id.relSpeakerFragment);

        relSpeakerFragment.setBackgroundColor(context.getResources().getColor(R.color.toastNotificationBkg));
        // Color.parseColor throws IllegalArgumentException if the saved event colour is not a
        // string it accepts, so a usable value must be stored before this view is built.
        int colorCodeDark = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        swipeToRefresh.setColorSchemeColors(colorCodeDark);


        imgEmpty = (ImageView) view.findViewById(R.id.imgEmpty);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences
                (Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        recycleSpeakers = (RecyclerView) view.findViewById(R.id.recycleSpeakers);
        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        // Left null so that the first non-empty page creates the adapter and attaches it.
        mySessionListAdapter = null;

        recycleSpeakers.setLayoutManager(linearLayoutManager);
        recycleSpeakers.addItemDecoration(new EqualSpacingItemDecoration(16, EqualSpacingItemDecoration.VERTICAL));
    }

    /**
     * status and page go into the request body. page also decides whether the list is replaced
     * and whether the full-screen spinner shows.
     */
    public void mySessionListApiCall(int page) {
        lin_no_search_result_found.setVisibility(View.GONE);
        if (InternetReachability.hasConnection(context)) {
            imgEmpty.setImageResource(R.drawable.session_empty_icon);
            // The full-screen spinner is only for a first load; during swipe-to-refresh the
            // refresh indicator is already showing, and later pages do not show it.
            if (page == 0 && !swipeToRefresh.isRefreshing())
                progressBar.setVisibility(View.VISIBLE);
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.status = status;
            bpc.current_page = "" + page;
            allApiCalls.mainResonseApiCall(activity, "my_session", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    progressBar.setVisibility(View.GONE);
                    swipeToRefresh.setVisibility(View.VISIBLE);
                    // Clearing only on page 0 means a refresh replaces the list, while later pages
                    // append to it.
                    if (page == 0)
                        if (mySessionList != null)
                            mySessionList.clear();
                    // A loading footer, if the adapter has added one, is taken out before new rows
                    // are added.
                    if (mySessionListAdapter != null)
                        if (mySessionListAdapter.isLoadingAdded)
                            mySessionListAdapter.removeLoadingFooter();
                    swipeToRefresh.setRefreshing(false);
                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {
                                Data data = mainResponse.getData();
                                if (data != null) {
                                    // Of the answers, only a non-empty page resets loading. An
                                    // empty page leaves the flag as it was.
                                    if (data.getList() != null && data.getList().size() > 0) {

                                        mySessionList.addAll(data.getList());
                                        if (mySessionListAdapter == null) {
                                            mySessionListAdapter = new MySessionListAdapter(activity, context, "agenda", mySessionList, sendSessionListSize);
                                            recycleSpeakers.setAdapter(mySessionListAdapter);
                                            loading = false;
                                        } else {
                                            mySessionListAdapter.notifyDataSetChanged();
                                            loading = false;
                                        }
                                    }

                                    // Reset here so that a page 0 reply without a page count ends
                                    // paging instead of reusing the old count.
                                    if (page == 0)
                                        totalPages = 0;

                                    if (data.getTotalPages() != null)
                                        totalPages = data.getTotalPages();

                                    // The check uses the field pagenumber, the page just
                                    // requested. With 3 pages: after page 0, 2 != 0, so pagenumber
                                    // becomes 1; after page 1 it becomes 2; after page 2, 3-1 == 2
                                    // sets last_page, and pagenumber stays 2.
                                    if (totalPages == 0)
                                        last_page = true;
                                    else if ((totalPages - 1) == pagenumber) {
                                        last_page = true;
                                    } else {
                                        pagenumber += 1;
                                        last_page = false;
                                    }
                                }
                            }
                        } else {
                            // Non-200 statuses go to the shared handler with the server's status
                            // and message, and the list keeps what it had.
                            generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                        }
                    }

                    // Runs for every outcome, so the empty view shows whenever nothing has loaded,
                    // an empty first page included.
                    if (mySessionList == null || mySessionList.size() == 0) {
                        recycleSpeakers.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    } else {
                        recycleSpeakers.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(String error) {
                    generalHelper.printLog("Error_note_list", "" + error);
                    progressBar.setVisibility(View.GONE);
                    swipeToRefresh.setRefreshing(false);
                    // Clearing loading lets the next scroll to the end retry the same pagenumber,
                    // which was not advanced.
                    loading = false;
                    if (mySessionListAdapter != null)
                        if (mySessionListAdapter.isLoadingAdded)
                            mySessionListAdapter.removeLoadingFooter();

                    if (mySessionList == null || mySessionList.size() == 0) {
                        recycleSpeakers.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    } else {
                        recycleSpeakers.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Without a connection only the empty-view image changes; the no-result view appears
            // only on a first load with an empty list, so a list already on screen stays.
            imgEmpty.setImageResource(R.drawable.internet);
            if (page == 0 && (mySessionList == null || mySessionList.size() == 0)) {
                recycleSpeakers.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes a row by position from the shared list, so the position must lie within it. When the
     * last row goes, the swipe layout is hidden too, and only onSuccess shows it again.
     */
    private MySessionListAdapter.SendSessionListSize sendSessionListSize = new MySessionListAdapter.SendSessionListSize() {
        @Override
        public void sessionData(int position) {

            if (mySessionList != null)
                if (mySessionList.get(position) != null) {
                    mySessionList.remove(position);
                    recycleSpeakers.getAdapter().notifyItemRemoved(position);
                }

            if (mySessionList.size() == 0) {
                recycleSpeakers.setVisibility(View.GONE);
                swipeToRefresh.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            } else {
                recycleSpeakers.setVisibility(View.VISIBLE);
                lin_no_search_result_found.setVisibility(View.GONE);
            }

        }
    };

    @Override
    public void sendSessionData(String type) {
        type.equalsIgnoreCase("success");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Compares identity, so destroying an older instance does not clear the registration of a
        // newer one.
        if (sendSessionRegisterDataToMySession == this)
            sendSessionRegisterDataToMySession = null;
    }
}
