/*
 * Shows one tab of a contest's quiz questions, either the answered ones or the ones still open,
 * loaded page by page through the contest_by_id request. newInstance packs the tab settings into
 * arguments, and onCreateView reads them back, wires the views, requests page 0 and installs a
 * scroll listener and a pull-to-refresh handler that both go through apiCallForQuiz. Each
 * successful reply appends rows to contestQuizList and sets the contest status and subtitle from
 * its start and end times. It also copies the documentation details to the host
 * QuizContestsActivity and then either advances pagenumber or marks the last page. The loading and
 * last_page flags are shared by the scroll listener, the refresh handler and the reply callbacks,
 * and they decide when another page may be requested. removePosition and updateList let other code
 * drop a row from the open list or add one to the top of the answered list.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.QuizContestsActivity;
import com.torritra.adapter.QuizAnsweredAdapter;
import com.torritra.adapter.QuizUnAnsweredAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.AnalyticsDB;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;

/**
 * Requires a host that is a QuizContestsActivity, because each reply with contest info casts the
 * activity to that type. The event colour preference must also hold a valid colour string before
 * the view is created.
 */
public class QuizContestTabFragment extends Fragment{

    private SwipeRefreshLayout swipeToRefresh;
    private RecyclerView recycleContests;
    private LinearLayout lin_no_search_result_found;
    private KonfettiView konfettiView;
    private ImageView imgEmpty;
    private TextView txtEmpty;
    private ProgressBar progressBar;

    private Context context;
    private Activity activity;
    private GeneralHelper generalHelper;
    private String title = "";
    private String status = "";
    private String contestId = "";
    private String openTab = "";
    private LinearLayoutManager linearLayoutManager;
    /**
     * Index of the next page to request. It starts at 0 and moves up only after a successful reply
     * that is not the last page, so a failed request is retried with the same number.
     */
    private int pagenumber = 0;
    /**
     * Page count from the last reply. A value of 0 ends paging, -1 keeps paging open, and any
     * other value ends it once pagenumber reaches the final index.
     */
    private int totalPages = 0;
    /**
     * Set before each request so that scroll events during the request do not start another one.
     * It is cleared when rows arrive, on a non-200 status, on an error or when offline; a 200
     * reply with no rows leaves it set.
     */
    private boolean loading = false;
    /**
     * Once true, the scroll listener stops asking for pages until a pull-to-refresh resets it.
     */
    private boolean last_page = false;
    /**
     * How many rows from the end the last visible row may be when the next page is requested.
     */
    private int visibleThreshold = 1;
    private int totalItemCount;
    
    private AllApiCalls allApiCalls;
    /**
     * Rows of every page loaded so far, in order. Both adapters are built over this list, and each
     * append is reported to the adapter as a range inserted at the tail.
     */
    private List<com.torritra.reponsemodels.List> contestQuizList = new ArrayList<>();
    private QuizAnsweredAdapter quizAnsweredAdapter;
    private QuizUnAnsweredAdapter quizUnAnsweredAdapter;
    private MenuItem docitem;
    private int typeOfDoc = -1;
    private String documentationFile = "";
    private String showWinnerAnimation = "";
    private boolean isDocAvailable = false;

    /**
     * Stores every value in the argument bundle, so the tab can be re-created with the same
     * settings; onCreateView reads them back.
     */
    public static QuizContestTabFragment newInstance (String title, String openTab, String status, String contestId,
                                          String showWinnerAnimation) {
        QuizContestTabFragment quizContestTabFragment = new QuizContestTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("openTab", openTab);
        bundle.putString("status", status);
        bundle.putString("contestId", contestId);
        bundle.putString("showWinnerAnimation", showWinnerAnimation);
        quizContestTabFragment.setArguments(bundle);
        return quizContestTabFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_entry_contest_tab, container, false);
        context = getContext();
        activity = getActivity();
        generalHelper = new GeneralHelper(context);

        // Each key is copied only when present, so a missing one keeps the field's empty-string
        // default and the later equalsIgnoreCase calls never get a null receiver.
        Bundle bundle = getArguments();
        if(bundle != null){
            if(bundle.get("title") != null){
                title = bundle.getString("title", "");
            }
            if(bundle.get("status") != null){
                status = bundle.getString("status", "");
            }
            if(bundle.get("openTab") != null){
                openTab = bundle.getString("openTab", "");
            }
            if(bundle.get("contestId") != null){
                contestId = bundle.getString("contestId", "");
            }
            if(bundle.get("showWinnerAnimation") != null){
                showWinnerAnimation = bundle.getString("showWinnerAnimation", "");
            }
        }
        initialization(view);

        // Pages are requested when the scroll state changes, not on every scrolled pixel, so a
        // load starts when a drag begins or ends near the bottom.
        recycleContests.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: with 20 rows and row 19 visible, 20 <= 19 + 1 holds, so page pagenumber
                // is fetched. With row 17 visible, 20 <= 18 fails and nothing is requested.
                if (!last_page && !loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                   loading = true;
                   // The footer goes on this tab's adapter and only if it is not already there;
                   // the reply, error and offline paths remove that same footer.
                   if(openTab.equalsIgnoreCase("answered")){
                       if(quizAnsweredAdapter != null && !quizAnsweredAdapter.isLoadingAdded){
                           quizAnsweredAdapter.addLoadingFooter();
                       }
                   }else{
                       if(quizUnAnsweredAdapter != null && !quizUnAnsweredAdapter.isLoadingAdded){
                           quizUnAnsweredAdapter.addLoadingFooter();
                       }
                   }
                   apiCallForQuiz(pagenumber);
                }
            }
        });
        //API calling; loading keeps a drag of the still-empty list from asking for the same page
        loading = true;
        apiCallForQuiz(pagenumber);

        //Pull to refresh
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                lin_no_search_result_found.setVisibility(View.GONE);
                // Resets paging so the reply is handled as a first page: the page-0 reply clears
                // the list, and the last-page check starts over.
                pagenumber = 0;
                totalPages = 0;
                last_page = false;
                loading = true;

                // Called before the page-0 request. The page-0 reply clears contestQuizList, so
                // rows from an older page reply arriving afterwards would be appended to the
                // refreshed list.
                allApiCalls.cancelMainResponseCall();

                // Dropping the adapter makes the next reply with rows build a new one and attach
                // it with setAdapter, instead of notifying an inserted range.
                if(openTab.equalsIgnoreCase("answered"))
                    quizAnsweredAdapter = null;
                else
                    quizUnAnsweredAdapter = null;

                // The toast is anchored to the first child of the activity's content frame, which
                // is the root of the activity's own layout.
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(viewGroup, "" +context.getResources().getString(R.string.syncing));
                apiCallForQuiz(pagenumber);
            }
        });
        return view;
    }

    public void initialization(View view){
        allApiCalls = new AllApiCalls(context);
        swipeToRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        recycleContests = (RecyclerView) view.findViewById(R.id.recycleContests);
        lin_no_search_result_found = (LinearLayout) view.findViewById(R.id.lin_no_search_result_found);
        konfettiView = (KonfettiView) view.findViewById(R.id.viewKonfetti);
        imgEmpty = (ImageView) view.findViewById(R.id.imgEmpty);
        txtEmpty = (TextView) view.findViewById(R.id.txtEmpty);
        txtEmpty.setTextColor(context.getResources().getColor(R.color.textPrimaryDark));
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        // Color.parseColor throws IllegalArgumentException unless the stored preference is a
        // colour string such as #RRGGBB.
        int eventColor = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        swipeToRefresh.setColorSchemeColors(eventColor);

        linearLayoutManager = new LinearLayoutManager(context);
        recycleContests.setLayoutManager(linearLayoutManager);
    }

    /**
     * Requests one page for this tab's contest and status, and the hasAnswered flag in the body
     * selects which questions come back. Success, error and offline each end the same way: they
     * hide the spinner and the refresh indicator, remove this tab's loading footer, and show
     * either the list or the empty panel.
     */
    public void apiCallForQuiz(final int page){
        if(InternetReachability.hasConnection(context)) {
            imgEmpty.setImageDrawable(context.getResources().getDrawable(R.drawable.empty_contest_icon));
            if(openTab.equalsIgnoreCase("answered"))
                txtEmpty.setText("You have not answered any questions yet.");
            else
                txtEmpty.setText("There are no questions left to be answered.");

            // The centred spinner shows only for a first page that pull-to-refresh did not start.
            // Later pages rely on the adapter's footer, and a refresh relies on the swipe
            // indicator.
            if(page == 0 && !swipeToRefresh.isRefreshing())
                progressBar.setVisibility(View.VISIBLE);
            BodyParameterClass parameterClass = new BodyParameterClass(generalHelper);
            parameterClass.status = status;
            parameterClass.contestId = contestId;
            // The page number goes into the body as a string, for example "2" for the third page.
            parameterClass.current_page = ""+page;
            if(openTab.equalsIgnoreCase("answered"))
                parameterClass.hasAnswered = "YES";
            else
                parameterClass.hasAnswered = "NO";

            final String apiName = "contest_by_id";
            allApiCalls.mainResonseApiCall(activity, apiName, parameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    progressBar.setVisibility(View.GONE);
                    recycleContests.setVisibility(View.VISIBLE);
                    // A page-0 reply replaces the rows, which covers both the first load and a
                    // refresh.
                    if(page == 0 && contestQuizList != null){
                        contestQuizList.clear();
                    }
                    // The footer is removed on every successful reply, including one with no rows
                    // or a null response, before any row is added.
                    if(openTab.equalsIgnoreCase("answered")) {
                        if(quizAnsweredAdapter != null && quizAnsweredAdapter.isLoadingAdded){
                            quizAnsweredAdapter.removeLoadingFooter();
                        }
                    }else {
                        if(quizUnAnsweredAdapter != null && quizUnAnsweredAdapter.isLoadingAdded){
                            quizUnAnsweredAdapter.removeLoadingFooter();
                        }
                    }

                    swipeToRefresh.setRefreshing(false);
                    if (response != null) {
                        if (response.getStatus() == 200) {
                            if (response.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + response.getStatus());
                                Data data = response.getData();
                                if (data != null) {
                                    if(data.getContestInfo() != null) {
                                        // startMili stays empty when the reply has no start time,
                                        // and the ongoing check below then fails even if an end
                                        // time is present.
                                        String startMili = "";
                                        if (data.getContestInfo().getStartMili() != null && !data.getContestInfo().getStartMili().isEmpty()) {
                                            // Times are milliseconds held as strings.
                                            // Long.parseLong throws NumberFormatException on any
                                            // non-numeric value, and this callback does not catch
                                            // it.
                                            startMili = data.getContestInfo().getStartMili();
                                            // Each later check overwrites status and the subtitle.
                                            // The checks run start, then ongoing, then ended, so
                                            // the last one that matches wins. The subtitle changes
                                            // only while the static hook is this tab's own screen,
                                            // not a contest screen opened after it.
                                            if (generalHelper.isContestStarted(Long.parseLong(startMili))) {
                                                status = "UPCOMING";
                                                String startDate = "Starts at " + generalHelper.getDateFormatFromMillisForContestEnded(startMili, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                                                if (QuizContestsActivity.changeTitle == activity) {
                                                    QuizContestsActivity.changeTitle.changeSubTitle(startDate);
                                                }
                                            }
                                        }
                                        if (data.getContestInfo().getEndMili() != null && !data.getContestInfo().getEndMili().isEmpty()) {
                                            String endDate = data.getContestInfo().getEndMili();
                                            if (!startMili.isEmpty() && !endDate.isEmpty() && generalHelper.isContestOnGoing(Long.parseLong(startMili), Long.parseLong(endDate))) {
                                                status = "ONGOING";
                                                String timeLeft = generalHelper.getTimeLeftForContest(Long.valueOf(endDate.trim()), true);
                                                if (QuizContestsActivity.changeTitle == activity) {
                                                    QuizContestsActivity.changeTitle.changeSubTitle(timeLeft);
                                                }
                                            }
                                            if (!endDate.isEmpty() && generalHelper.isContestEnded(Long.parseLong(endDate))) {
                                                status = "ENDED";
                                                String endDateTime = "Ended on " + generalHelper.getDateFormatFromMillisForContestEnded(endDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                                                if (QuizContestsActivity.changeTitle == activity) {
                                                    QuizContestsActivity.changeTitle.changeSubTitle(endDateTime);
                                                }
                                            }
                                        }
                                        // When a documentation file is present, it is copied to
                                        // the host together with a type parsed from
                                        // custom_web_link. Integer.parseInt throws if that value
                                        // is not a whole number. When no file is present, all
                                        // three host fields are reset, so details from an earlier
                                        // reply do not remain.
                                        if (data.getContestInfo().getDocumentationFile() != null && !data.getContestInfo().getDocumentationFile().isEmpty()) {
                                            ((QuizContestsActivity) activity).isDocAvailable = true;
                                            ((QuizContestsActivity) activity).documentationFile = data.getContestInfo().getDocumentationFile();

                                            if (data.getContestInfo().getCustom_web_link() != null && !data.getContestInfo().getCustom_web_link().equals("")) {
                                                ((QuizContestsActivity) activity).typeOfDoc = Integer.parseInt(data.getContestInfo().getCustom_web_link());
                                            }
                                        } else {
                                            ((QuizContestsActivity) activity).isDocAvailable = false;
                                            ((QuizContestsActivity) activity).documentationFile = "";
                                            ((QuizContestsActivity) activity).typeOfDoc = -1;
                                        }
                                    }
                                    // Rebuilds the host's options menu so it reflects the
                                    // documentation fields just set. It runs whenever data is
                                    // present, even when the reply has no contest info.
                                    activity.invalidateOptionsMenu();
                                    if(data.getList() != null && data.getList().size() > 0) {
                                        contestQuizList.addAll(data.getList());
                                        if(openTab.equalsIgnoreCase("answered")){
                                            if(quizAnsweredAdapter == null){
                                                // The adapter gets status after the timing checks
                                                // above, so it is built with UPCOMING, ONGOING or
                                                // ENDED if one matched, and otherwise with the
                                                // argument value.
                                                quizAnsweredAdapter = new QuizAnsweredAdapter(activity, context, status, "answered", contestQuizList);
                                                recycleContests.setAdapter(quizAnsweredAdapter);
                                                loading = false;
                                            }else{
                                                // Example: 10 rows are loaded and a page of 10
                                                // arrives, so the list now holds 20 and positions 10
                                                // to 19 are reported as inserted.
                                                quizAnsweredAdapter.notifyItemRangeInserted(contestQuizList.size() - data.getList().size(), data.getList().size());
                                                loading = false;
                                            }
                                        }
                                        else {
                                            if(quizUnAnsweredAdapter == null){
                                                // Unlike the answered adapter, the unanswered one is
                                                // also given this fragment.
                                                quizUnAnsweredAdapter = new QuizUnAnsweredAdapter(activity, context, QuizContestTabFragment.this, status, "unanswered", contestQuizList);
                                                recycleContests.setAdapter(quizUnAnsweredAdapter);
                                                loading = false;
                                            }else{
                                                quizUnAnsweredAdapter.notifyItemRangeInserted(contestQuizList.size() - data.getList().size(), data.getList().size());
                                                loading = false;
                                            }
                                        }
                                    }

                                    // A first page starts the count from zero, so a count from an
                                    // earlier load is not reused when this reply carries none. On
                                    // later pages, a missing count keeps the previous value.
                                    if(page == 0)
                                        totalPages = 0;

                                    if(data.getTotalPages() != null){
                                        totalPages = data.getTotalPages();
                                    }

                                    // Example with totalPages 3: the replies for pages 0 and 1
                                    // move pagenumber to 1 and then 2, and the reply for page 2
                                    // finds 3 - 1 == 2 and sets last_page. The comparison uses the
                                    // pagenumber field, not the page argument.
                                    if(totalPages == 0)
                                        last_page = true;
                                    else if(totalPages != -1 && (totalPages - 1) == pagenumber)
                                        last_page = true;
                                    else{
                                        pagenumber = pagenumber + 1;
                                        last_page = false;
                                    }
                                    AnalyticsDB analyticsDB = AnalyticsDB.newInstance(context);
                                    analyticsDB.isAlreadyAnimated("WINNER_ANIMATION", contestId, "CONTEST_QUIZ");
                                }
                            }
                        } else {
                            // A non-200 status clears loading so that a later scroll can retry
                            // with the unchanged pagenumber. The code and message go to the shared
                            // status handler.
                            loading = false;
                            generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                        }

                        // The empty panel is chosen from the whole list, not from this page, so an
                        // empty later page leaves the earlier rows on screen.
                        if(contestQuizList == null || contestQuizList.size() == 0){
                            recycleContests.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                            txtEmpty.setVisibility(View.VISIBLE);
                        }else{
                            recycleContests.setVisibility(View.VISIBLE);
                            lin_no_search_result_found.setVisibility(View.GONE);
                            txtEmpty.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // A failed request clears loading without touching pagenumber, so the next
                    // scroll near the end asks for the same page again.
                    loading = false;
                    progressBar.setVisibility(View.GONE);
                    swipeToRefresh.setRefreshing(false);
                    if(openTab.equalsIgnoreCase("answered")) {
                        if (quizAnsweredAdapter != null && quizAnsweredAdapter.isLoadingAdded) {
                            quizAnsweredAdapter.removeLoadingFooter();
                        }
                    }else {
                        if (quizUnAnsweredAdapter != null && quizUnAnsweredAdapter.isLoadingAdded) {
                            quizUnAnsweredAdapter.removeLoadingFooter();
                        }
                    }

                    if(contestQuizList == null || contestQuizList.size() == 0){
                        recycleContests.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                        txtEmpty.setVisibility(View.VISIBLE);
                    }else{
                        recycleContests.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                        txtEmpty.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Offline, the icon switches to the no-connection image and the empty-list text is
            // hidden. Rows already loaded stay visible; the next scroll asks for the page again.
            imgEmpty.setImageDrawable(context.getResources().getDrawable(R.drawable.internet));
            txtEmpty.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            swipeToRefresh.setRefreshing(false);
            loading = false;
            if(openTab.equalsIgnoreCase("answered")) {
                if (quizAnsweredAdapter != null && quizAnsweredAdapter.isLoadingAdded) {
                    quizAnsweredAdapter.removeLoadingFooter();
                }
            }else {
                if (quizUnAnsweredAdapter != null && quizUnAnsweredAdapter.isLoadingAdded) {
                    quizUnAnsweredAdapter.removeLoadingFooter();
                }
            }

            if(contestQuizList == null || contestQuizList.size() == 0){
                recycleContests.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }else {
                recycleContests.setVisibility(View.VISIBLE);
                lin_no_search_result_found.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes one row from the open-questions list and updates the empty panel. It does nothing on
     * the answered tab or before the unanswered adapter exists. pos must be a valid index, because
     * ArrayList.remove throws IndexOutOfBoundsException otherwise.
     */
    public void removePosition(int pos){
        if(!openTab.equalsIgnoreCase("answered") && contestQuizList != null && quizUnAnsweredAdapter != null) {
            contestQuizList.remove(pos);
            quizUnAnsweredAdapter.notifyItemRemoved(pos);

            // The icon is reset to the contest image, since an earlier offline request may have
            // left the no-connection image in place.
            imgEmpty.setImageDrawable(context.getResources().getDrawable(R.drawable.empty_contest_icon));
            if(contestQuizList == null || contestQuizList.size() == 0){
                recycleContests.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
                txtEmpty.setVisibility(View.VISIBLE);
            }else {
                recycleContests.setVisibility(View.VISIBLE);
                lin_no_search_result_found.setVisibility(View.GONE);
                txtEmpty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Puts a row at the top of the list and shows it through the answered adapter, whatever
     * openTab is. If that adapter does not exist yet, one is built over the list and attached.
     */
    public void updateList(int pos, com.torritra.reponsemodels.List object){
        if(contestQuizList != null){
            contestQuizList.add(0, object);
        }
        if(quizAnsweredAdapter != null) {
            quizAnsweredAdapter.notifyItemInserted(0);
        }else{
            quizAnsweredAdapter = new QuizAnsweredAdapter(activity, context, status, "answered", contestQuizList);
            recycleContests.setAdapter(quizAnsweredAdapter);
        }

        if(contestQuizList == null || contestQuizList.size() == 0){
            recycleContests.setVisibility(View.GONE);
            lin_no_search_result_found.setVisibility(View.VISIBLE);
        }else {
            recycleContests.setVisibility(View.VISIBLE);
            lin_no_search_result_found.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented through QuizContestsActivity.changeTitle, which a tab uses only while it points at
     * the tab's own screen.
     */
    public interface ChangeTitle{
        /**
         * Receives the finished subtitle text, which is a start date, a time-left string or an end
         * date from the contest timing checks.
         */
        void changeSubTitle(String txtSubTitle);
    }
}
