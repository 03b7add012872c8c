/*
 * Base paged list. onCreateView reads camefrom and title from the arguments, builds the views,
 * lets setSection choose the api and preference keys, then requests page 0. listApiCall posts each
 * page with the saved filters from addFilters and appends the returned rows. Scrolling to the end
 * requests pagenumber next, while reloadList, called by swipe-to-refresh and by every filter hook,
 * resets paging and starts again. Subclasses override setSection, addFilters, openFilter and
 * onPageLoaded, and the loading and last_page flags stop scrolling from starting a page request
 * while one is out or after the last page.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.torritra.R;
import com.torritra.activity.SpeakerFilterActivity;
import com.torritra.adapter.ParticipantProfileFragmentAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A list section (speakers, exhibitors or custom people here), loaded in pages with its saved
 * filters, which the server applies. The other list sections extend this class and differ only by
 * their api, their filter screen and the hook that screen calls.
 */
public class SpeakerFragment extends Fragment implements SpeakerFilterActivity.ApplySpeakerFilterInterface, SpeakerFilterActivity.ApplyExhibitorFilterInterface, SpeakerFilterActivity.ApplyCustomPeopleFilterInterface {

    /**
     * Each static hook is set by setSection to the newest list of its kind and is not cleared
     * afterwards.
     */
    public static SpeakerFilterActivity.ApplySpeakerFilterInterface applySpeakerFilterInterface;
    public static SpeakerFilterActivity.ApplyExhibitorFilterInterface applyExhibitorFilterInterface;
    public static SpeakerFilterActivity.ApplyCustomPeopleFilterInterface applyCustomPeopleFilterInterface;

    protected Activity activity;
    protected Context context;
    protected GeneralHelper generalHelper;
    /**
     * A private instance rather than the shared one, so cancelMainResponseCall in reloadList
     * cancels only this list's own request.
     */
    private AllApiCalls allApiCalls;
    private AppBarLayout appBar;
    private RelativeLayout relSpeakerFragment;
    private ImageView imgEmpty;
    private LinearLayout lin_no_search_result_found;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeToRefresh;
    private RecyclerView recycleSpeakers;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private ParticipantProfileFragmentAdapter participantProfileFragmentAdapter;
    /**
     * Rows of every page loaded so far. The adapter is built on this same list, so clearing or
     * adding here changes what it shows once notified.
     */
    private List<com.torritra.reponsemodels.List> speakerList = new ArrayList<>();
    /**
     * The next page to request; it advances only after a successful page that is not the last.
     */
    private int pagenumber = 0;
    private int totalPages = 0;
    private int totalItemCount;
    /**
     * With 1, a scroll stop loads more once the last row is visible, e.g. 10 rows with last
     * visible position 9 gives 10 <= 10.
     */
    private int visibleThreshold = 1;
    /**
     * loading blocks a new page request while one is out, and last_page blocks them once the final
     * page has arrived.
     */
    private boolean loading = false;
    private boolean last_page = false;
    /**
     * The camefrom its filter screen takes, the api of the list, the preferences the filter saves
     * to and the tag type the tag screen asks for. setSection fills them.
     */
    protected String cameFrom = "", title = "", apiName = "", sortKey = "", tagKey = "", type = "";

    public static SpeakerFragment newInstance(String camefrom, String title) {
        return withArguments(new SpeakerFragment(), camefrom, title);
    }

    /**
     * Generic so each subclass's newInstance gets its own type back; onCreateView reads the
     * arguments again.
     */
    protected static <T extends Fragment> T withArguments(T fragment, String camefrom, String title) {
        Bundle args = new Bundle();
        args.putString("camefrom", camefrom);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speakers, container, false);
        context = getContext();
        activity = getActivity();
        setHasOptionsMenu(true);
        // Arguments must be set, as newInstance does, and cameFrom must be read before setSection,
        // which branches on it.
        cameFrom = getArguments().getString("camefrom", "");
        title = getArguments().getString("title", "");
        // initialization builds generalHelper and the views that the default sort, the listeners
        // and the first request below all use.
        initialization(view);
        setSection();
        // SpeakerFilterActivity only steps a stored sort of "1" to "3"; "3" is its "no sort".
        if (!sortKey.isEmpty() && generalHelper.loadPreferences(sortKey).isEmpty()) {
            generalHelper.savePreferences(sortKey, "3");
        }

        recycleSpeakers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when the scroll state changes, such as when a fling stops, not on
                // every scrolled pixel.
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!last_page && !loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    loading = true;
                    // Before the first page has built the adapter there is no footer to add.
                    if (participantProfileFragmentAdapter != null) {
                        participantProfileFragmentAdapter.addLoadingFooter();
                    }
                    // pagenumber already points to the page after the last one loaded.
                    listApiCall(pagenumber);
                }
            }
        });

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The toast is anchored to the first child of the activity's content view.
                ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                generalHelper.showToastMessage(viewGroup.getChildAt(0), "" + context.getResources().getString(R.string.syncing));
                reloadList();
            }
        });

        // First load; pagenumber is 0 on a fresh instance.
        listApiCall(pagenumber);
        return view;
    }

    public void initialization(View view) {
        allApiCalls = new AllApiCalls(context);
        generalHelper = new GeneralHelper(activity);

        appBar = (AppBarLayout) view.findViewById(R.id.appBar);
        // The main screen's toolbar shows the title and this section's menu.
        appBar.setVisibility(View.GONE);
        relSpeakerFragment = (RelativeLayout) view.findViewById(R.id.relSpeakerFragment);
        lin_no_search_result_found = (LinearLayout) view.findViewById(R.id.lin_no_search_result_found);
        imgEmpty = (ImageView) view.findViewById(R.id.imgEmpty);
        swipeToRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        // The refresh spinner and the progress bar both take the saved event color, and
        // Color.parseColor throws IllegalArgumentException if it is not a valid color string.
        swipeToRefresh.setColorSchemeColors(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        recycleSpeakers = (RecyclerView) view.findViewById(R.id.recycleSpeakers);
        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        recycleSpeakers.setLayoutManager(linearLayoutManager);
    }

    /**
     * Speakers, exhibitors or custom people, by camefrom.
     */
    protected void setSection() {
        // Any camefrom other than exhibitor_filter or custom_people_filter, compared without
        // regard to case, becomes speakers. Custom people get no sortKey, so they send no sort and
        // get no default.
        if (cameFrom.equalsIgnoreCase("exhibitor_filter")) {
            apiName = "exhibitor_list";
            sortKey = "selected_exhibitor_sort";
            tagKey = "selected_exhibitor_custom_tag";
            type = "EXHIBITOR";
            applyExhibitorFilterInterface = this;
        } else if (cameFrom.equalsIgnoreCase("custom_people_filter")) {
            apiName = "custom_people_list";
            tagKey = "selected_custom_people_custom_tag";
            type = "CUSTOM_PEOPLE";
            applyCustomPeopleFilterInterface = this;
        } else {
            apiName = "speaker_list";
            sortKey = "selected_speaker_sort";
            tagKey = "selected_speaker_custom_tag";
            type = "SPEAKER";
            applySpeakerFilterInterface = this;
        }
    }

    /**
     * The saved filters of this section.
     */
    protected void addFilters(BodyParameterClass bodyParameterClass) {
        // Sort is sent only when the section has a sortKey, while tags are sent from tagKey on
        // every request.
        if (!sortKey.isEmpty()) {
            bodyParameterClass.sort = generalHelper.loadPreferences(sortKey);
        }
        bodyParameterClass.custom_tag_ids = generalHelper.loadPreferences(tagKey);
        // Categories apply only when camefrom is speaker_filter in some letter case, not to the
        // fallback speaker list reached by other values.
        if (cameFrom.equalsIgnoreCase("speaker_filter")) {
            bodyParameterClass.category_ids = generalHelper.loadPreferences("selected_speaker_categories");
        }
    }

    protected void openFilter() {
        Intent intent = new Intent(activity, SpeakerFilterActivity.class);
        intent.putExtra("camefrom", cameFrom);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The host's items are cleared first and the search action is hidden.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        menu.findItem(R.id.action_search).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.filter_speaker) {
            openFilter();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts again from page 0, dropping the adapter and any request in flight.
     */
    public void reloadList() {
        pagenumber = 0;
        totalPages = 0;
        // Set to true so a scroll during the reload cannot request a page before page 0 answers.
        loading = true;
        last_page = false;
        // With the adapter dropped, the page-0 reply builds a new one instead of notifying the old
        // one.
        participantProfileFragmentAdapter = null;
        // Cancelled before the new request. A cancelled call's failure is not reported, so it
        // neither shows an error nor resets loading.
        allApiCalls.cancelMainResponseCall();
        listApiCall(pagenumber);
    }

    public void listApiCall(final int page) {
        lin_no_search_result_found.setVisibility(View.GONE);
        if (InternetReachability.hasConnection(context)) {
            imgEmpty.setImageResource(R.drawable.no_search_result);
            // The center progress bar is only for the first page, and it is skipped when the
            // pull-to-refresh spinner already shows.
            if (page == 0 && !swipeToRefresh.isRefreshing())
                progressBar.setVisibility(View.VISIBLE);
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.current_page = "" + page;
            bodyParameterClass.isPaginate = "1";
            // addFilters runs on each request, so preference changes take effect on the next page
            // or reload.
            addFilters(bodyParameterClass);
            allApiCalls.mainResonseApiCall(activity, apiName, bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    progressBar.setVisibility(View.GONE);
                    swipeToRefresh.setRefreshing(false);
                    // Page 0 replaces the rows, which covers both reloads and refreshes.
                    if (page == 0)
                        speakerList.clear();
                    // The footer added by the scroll listener comes off before rows are added, on
                    // success and on error alike.
                    if (participantProfileFragmentAdapter != null && participantProfileFragmentAdapter.isLoadingAdded)
                        participantProfileFragmentAdapter.removeLoadingFooter();
                    if (mainResponse.getStatus() == 200) {
                        Data data = mainResponse.getData();
                        if (data != null) {
                            // onPageLoaded sees the page before its rows are added, even when the
                            // page has no list.
                            onPageLoaded(data);
                            if (data.getList() != null)
                                speakerList.addAll(data.getList());
                            if (participantProfileFragmentAdapter == null) {
                                participantProfileFragmentAdapter = new ParticipantProfileFragmentAdapter(activity, relSpeakerFragment, context, -1, speakerList);
                                recycleSpeakers.setAdapter(participantProfileFragmentAdapter);
                            } else {
                                participantProfileFragmentAdapter.notifyDataSetChanged();
                            }
                            loading = false;
                            // A missing total counts as 0, which marks this page as the last one.
                            totalPages = data.getTotalPages() == null ? 0 : data.getTotalPages();
                            // For example, with totalPages 3, pagenumber becomes 1 after page 0
                            // and 2 after page 1. After page 2, 3 - 1 == 2 holds, so last_page is
                            // set and scrolling stops.
                            if (totalPages == 0 || (totalPages - 1) == pagenumber) {
                                last_page = true;
                            } else {
                                pagenumber += 1;
                                last_page = false;
                            }
                        }
                    } else {
                        // A non-200 status goes to statusCodeResponse. For page 0 the rows were
                        // already cleared above, so the empty view shows.
                        generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                    }
                    showListOrEmpty();
                }

                @Override
                public void onError(String error) {
                    generalHelper.printLog("Error_list", "" + error);
                    progressBar.setVisibility(View.GONE);
                    swipeToRefresh.setRefreshing(false);
                    if (participantProfileFragmentAdapter != null && participantProfileFragmentAdapter.isLoadingAdded)
                        participantProfileFragmentAdapter.removeLoadingFooter();
                    // Clearing loading lets the next scroll stop retry the same pagenumber, which
                    // did not advance.
                    loading = false;
                    showListOrEmpty();
                }
            });
        } else {
            imgEmpty.setImageResource(R.drawable.internet);
            // Offline, no request is made, and the empty view shows only when page 0 is asked for
            // and no rows are shown yet.
            if (page == 0 && speakerList.size() == 0) {
                recycleSpeakers.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A page arrived; a section that reads more than the rows takes it here.
     */
    protected void onPageLoaded(Data data) {
    }

    /**
     * Chooses between the list and the empty view by the row count alone.
     */
    private void showListOrEmpty() {
        if (speakerList.size() == 0) {
            recycleSpeakers.setVisibility(View.GONE);
            lin_no_search_result_found.setVisibility(View.VISIBLE);
        } else {
            recycleSpeakers.setVisibility(View.VISIBLE);
            lin_no_search_result_found.setVisibility(View.GONE);
        }
    }

    @Override
    public void appFilterSpeakerData(String value) {
        reloadList();
    }

    @Override
    public void appFilterExhibitorData(String value) {
        reloadList();
    }

    @Override
    public void appFilterCustomPeopleData(String value) {
        reloadList();
    }
}
