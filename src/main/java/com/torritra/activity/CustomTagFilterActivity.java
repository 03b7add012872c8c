/*
 * A screen for picking custom tags for another list's filter. It loads the tags page by page
 * through the "custom_tag_list" request and shows them in a one-column RecyclerView. The screen
 * that opened it, named by the "cameFrom" extra, picks a preference key. The comma-joined ids
 * stored under that key seed the checked tags, and Done writes the edited selection back under the
 * same key. onCreate reads the extras and colors, builds the views, wires pull-to-refresh, Done
 * and scroll paging, then loads page 0. The first load, refreshes and paging all go through
 * customTagListApiCall, sharing pagenumber, totalPages, last_page and loading. The adapter reports
 * each check change back through sendSelectedCategoryFilterData.
 */
package com.torritra.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.CustomTagFilterAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CustomTagFilterActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, CustomTagFilterAdapter.SendSelectedCategoryFilter {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the instance being
     * destroyed, so it refers to the newest live instance or is null.
     */
    public static CustomTagFilterAdapter.SendSelectedCategoryFilter sendSelectedCategoryFilter;

    /**
     * EVENT_COLOR goes to Color.parseColor in several places. title comes from the extra and
     * appears in the toolbar and search hint. searchtext holds the latest query text. cameFrom
     * chooses the preference key for the selection. type is sent with every tag request.
     */
    private String
            EVENT_COLOR = "",
            STATUS_BAR_COLOR = "",
            title = "",
            searchtext = "",
            cameFrom = "",
            type = "";

    /**
     * pagenumber is the next page to request: it starts at 0 and grows by one after each
     * successful page while more remain. totalPages is taken from the latest response, and
     * totalItemCount is refreshed on each scroll state change.
     */
    private int
            page = 0,
            totalPages = 0,
            pagenumber = 0,
            totalItemCount = 0;

    /**
     * last_page stops scroll paging once the final page has arrived. loading is true while a
     * request is pending, so scrolling cannot start a second one. emptySearch is set when the
     * search field opens or closes.
     */
    private boolean
            last_page = false,
            loading = false,
            emptySearch = false;

    /**
     * A new page is requested once the last visible row is within this many rows of the end. For
     * example, with 20 rows and row 15 visible, 20 <= 15 + 5 triggers a load.
     */
    private int visibleThreshold = 5;

    /**
     * Passed to the adapter when the adapter is created, then cleared for page 0 and appended to
     * for later pages. It is changed in place rather than replaced.
     */
    private List<com.torritra.reponsemodels.List>
            customTagList = new ArrayList<>();

    private LinearLayoutManager layoutManager;

    private Activity activity;
    private Context context;
    private GeneralHelper generalHelper;
    private Typeface typefaceRegular;
    private AllApiCalls allApiCalls;
    private CustomTagFilterAdapter customTagFilterAdapter;

    private Toolbar toolbar;
    private TextView toolbar_title;
    private ProgressBar progressBar;
    private RecyclerView recyclerSpeakerCategories;
    private SwipeRefreshLayout swipeRefreshCategories;
    private RelativeLayout relMain;
    private LinearLayout lin_no_search_result_found;
    private ImageView imgEmpty;
    private Button btnDone;
    private MenuItem searchItem;

    /**
     * selectedSpeakerCustomTagData holds the ids parsed from preferences. selectedCategoryListData
     * is the working selection: it starts as a copy of those ids, is given to the adapter, is
     * edited by the selection callback and is joined when Done is pressed.
     */
    private List<String>
            selectedSpeakerCustomTagData = new ArrayList<>(),
            selectedCategoryListData = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_categories);

        activity = this;
        // The application context is used for helpers, API calls and resources. The Activity
        // itself is kept separately for views and dialogs.
        context = getApplicationContext();
        // Static handle on the most recently created instance of this screen, used as the
        // selection callback. onDestroy drops it again.
        sendSelectedCategoryFilter = this;

        // Missing or null extras keep the empty-string defaults, so an unknown or missing cameFrom
        // loads and saves no selection.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.get("title") != null) {
                title = extras.getString("title", "");
            }
            if (extras.get("cameFrom") != null) {
                cameFrom = extras.getString("cameFrom", "");
            }
            if (extras.get("type") != null) {
                type = extras.getString("type", "");
            }
        }

        generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        // Both colors must be loaded before initialization(), which parses EVENT_COLOR for the
        // toolbar and the Done button.
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        STATUS_BAR_COLOR = generalHelper.loadPreferences(Utility.STATUS_BAR_COLOR);

        // Lets the layout extend under the status bar. On Lollipop and later the status bar is
        // also made transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.setStatusBarColor(getApplicationContext().getResources().getColor(android.R.color.transparent));
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
        // Must run before the listeners below are attached, because it looks up relMain, the swipe
        // layout, btnDone and the RecyclerView.
        initialization();

        // Shifts the root layout up by the status bar height: a 24 px bar gives a top margin of
        // -24. The changed params are picked up at the first layout pass.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) relMain.getLayoutParams();
        params.setMargins(0, -generalHelper.getStatusBarHeight(getApplicationContext()), 0, 0);


        // With the search field closed, a refresh restarts paging from page 0. It cancels any
        // pending request and drops the adapter, so the success path builds a new adapter over the
        // cleared list. Before the menu exists searchItem is null, so that case and an open search
        // only show the message and stop the spinner after 200 ms.
        swipeRefreshCategories.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (null != searchItem && !searchItem.isActionViewExpanded()) {
                    pagenumber = 0;
                    totalPages = 0;
                    last_page = false;
                    loading = true;
                    allApiCalls.cancelMainResponseCall();
                    customTagFilterAdapter = null;
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                    customTagListApiCall(pagenumber, searchtext, "swipe-refresh");
                } else {
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                    final Handler handler = new Handler();
                    final int delay = 200; //milliseconds

                    handler.postDelayed(new Runnable() {
                        public void run() {
                            swipeRefreshCategories.setRefreshing(false);
                        }
                    }, delay);
                }
            }
        });

        // Joins the working selection with commas, so ["3","7"] becomes "3,7", an empty selection
        // becomes "", and the result is saved under the key matching cameFrom. An unknown cameFrom
        // saves nothing, and the screen closes either way.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String
                        selectedTagIds = TextUtils.join(",", selectedCategoryListData);
                System.out.println("Something with industry data -- " + selectedTagIds);
                if (cameFrom.equalsIgnoreCase("speaker_filter")) {
                    generalHelper.savePreferences("selected_speaker_custom_tag", selectedTagIds);
                } else if (cameFrom.equalsIgnoreCase("exhibitor_filter")) {
                    generalHelper.savePreferences("selected_exhibitor_custom_tag", selectedTagIds);
                } else if (cameFrom.equalsIgnoreCase("sponsor_filter")) {
                    generalHelper.savePreferences("selected_sponsors_custom_tag", selectedTagIds);
                } else if (cameFrom.equalsIgnoreCase("custom_people_filter")) {
                    generalHelper.savePreferences("selected_custom_people_custom_tag", selectedTagIds);
                } else if (cameFrom.equalsIgnoreCase("custom_logo_filter")) {
                    generalHelper.savePreferences("selected_custom_logo_custom_tag", selectedTagIds);
                } else if (cameFrom.equalsIgnoreCase("schedule_filter")) {
                    generalHelper.savePreferences("selected_schedule_custom_tag", selectedTagIds);
                } else if (cameFrom.equalsIgnoreCase("feed_advance_filter")) {
                    generalHelper.savePreferences("selected_feed_custom_tag", selectedTagIds);
                }
                finish();
            }
        });

        // Checked on each scroll state change rather than on every scroll offset. A page is
        // requested only when none is pending, the last page hasn't arrived, and the end of the
        // list is within visibleThreshold rows.
        recyclerSpeakerCategories.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                totalItemCount = layoutManager.getItemCount();

                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                if (!last_page && !loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    loading = true;

                    generalHelper.printLog("loadmore_cat", "" + pagenumber);

                    // The footer is only added when rows already exist. The callbacks below remove
                    // it on success, error or no connection.
                    if (customTagFilterAdapter != null && customTagFilterAdapter.getItemCount() > 0) {
                        customTagFilterAdapter.addLoadingFooter();
                    }

                    // A later page continues the whole list loaded so far, so it is asked for
                    // without the search text, which only narrows the rows shown.
                    customTagListApiCall(pagenumber, "", "list pagination");
                }
            }
        });

        // The first load asks for page 0. searchtext is still empty here because the menu's search
        // field hasn't been used yet.
        customTagListApiCall(pagenumber, searchtext, "onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced the static handle, and this check keeps that
        // handle in place.
        if (sendSelectedCategoryFilter == this) {
            sendSelectedCategoryFilter = null;
        }
    }

    /**
     * Finds and styles the views, then seeds the selection from preferences. It relies on title,
     * cameFrom and EVENT_COLOR already being set. Color.parseColor throws IllegalArgumentException
     * for a string it cannot parse.
     */
    public void initialization() {
        allApiCalls = new AllApiCalls(context);

        progressBar = findViewById(R.id.progressBar);
        toolbar = findViewById(R.id.toolbar_filter);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        recyclerSpeakerCategories = findViewById(R.id.recyclerSpeakerCategories);
        swipeRefreshCategories = findViewById(R.id.swipeRefreshCategories);
        relMain = findViewById(R.id.relMain);
        lin_no_search_result_found = findViewById(R.id.lin_no_search_result_found);
        imgEmpty = findViewById(R.id.imgEmpty);
        btnDone = findViewById(R.id.btnDone);
        // Done stays hidden until a response leaves at least one tag in the list.
        btnDone.setVisibility(View.GONE);

        toolbar_title.setTypeface(typefaceRegular);
        toolbar_title.setText(title);

        setSupportActionBar(toolbar);

        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        btnDone.setBackgroundColor(Color.parseColor(EVENT_COLOR));

        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The back arrow closes the screen with the slide_close exit animation and no enter
        // animation.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(/*enter*/0, /*exit*/R.anim.slide_close);
            }
        });

        int color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        swipeRefreshCategories.setColorSchemeColors(color);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), android.graphics.PorterDuff.Mode.SRC_IN);

        recyclerSpeakerCategories.setHasFixedSize(true);
        // A GridLayoutManager with a span count of 1 lays rows out like a linear list. Being a
        // LinearLayoutManager, it supplies findLastVisibleItemPosition to the scroll listener.
        layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerSpeakerCategories.setLayoutManager(layoutManager);

        // The stored selection of the screen that opened this one (the key Done saves to) seeds
        // the checked tags. Entries are trimmed and blanks dropped, so " a, ,b" gives [a, b].
        if (cameFrom.equalsIgnoreCase("speaker_filter")) {
            selectedSpeakerCustomTagData = new ArrayList<>();
            String[] items = generalHelper.loadPreferences("selected_speaker_custom_tag").split(",");
            for (int i = 0; i < items.length; i++) {
                if (!items[i].trim().equals("")) {
                    selectedSpeakerCustomTagData.add(items[i].trim());
                }
            }
        } else if (cameFrom.equalsIgnoreCase("exhibitor_filter")) {
            selectedSpeakerCustomTagData = new ArrayList<>();
            String[] items = generalHelper.loadPreferences("selected_exhibitor_custom_tag").split(",");
            for (int i = 0; i < items.length; i++) {
                if (!items[i].trim().equals("")) {
                    selectedSpeakerCustomTagData.add(items[i].trim());
                }
            }
        } else if (cameFrom.equalsIgnoreCase("sponsor_filter")) {
            selectedSpeakerCustomTagData = new ArrayList<>();
            String[] items = generalHelper.loadPreferences("selected_sponsors_custom_tag").split(",");
            for (int i = 0; i < items.length; i++) {
                if (!items[i].trim().equals("")) {
                    selectedSpeakerCustomTagData.add(items[i].trim());
                }
            }
        } else if (cameFrom.equalsIgnoreCase("custom_people_filter")) {
            selectedSpeakerCustomTagData = new ArrayList<>();
            String[] items = generalHelper.loadPreferences("selected_custom_people_custom_tag").split(",");
            for (int i = 0; i < items.length; i++) {
                if (!items[i].trim().equals("")) {
                    selectedSpeakerCustomTagData.add(items[i].trim());
                }
            }
        } else if (cameFrom.equalsIgnoreCase("custom_logo_filter")) {
            selectedSpeakerCustomTagData = new ArrayList<>();
            String[] items = generalHelper.loadPreferences("selected_custom_logo_custom_tag").split(",");
            for (int i = 0; i < items.length; i++) {
                if (!items[i].trim().equals("")) {
                    selectedSpeakerCustomTagData.add(items[i].trim());
                }
            }
        } else if (cameFrom.equalsIgnoreCase("schedule_filter")) {
            selectedSpeakerCustomTagData = new ArrayList<>();
            String[] items = generalHelper.loadPreferences("selected_schedule_custom_tag").split(",");
            for (int i = 0; i < items.length; i++) {
                if (!items[i].trim().equals("")) {
                    selectedSpeakerCustomTagData.add(items[i].trim());
                }
            }
        } else if (cameFrom.equalsIgnoreCase("feed_advance_filter")) {
            selectedSpeakerCustomTagData = new ArrayList<>();
            String[] items = generalHelper.loadPreferences("selected_feed_custom_tag").split(",");
            for (int i = 0; i < items.length; i++) {
                if (!items[i].trim().equals("")) {
                    selectedSpeakerCustomTagData.add(items[i].trim());
                }
            }
        } else {
            // Any other cameFrom starts with nothing selected.
            selectedSpeakerCustomTagData = new ArrayList<>();
        }
        // addAll copies the ids, so later checks and unchecks change only the working list, not
        // the parsed one.
        selectedCategoryListData.addAll(selectedSpeakerCustomTagData);
    }

    /**
     * Shared by the first load, pull-to-refresh and scroll paging. page is the page to fetch and
     * input is sent as the search text. For page 0 the response replaces the list, while later
     * pages append to it. Page 0 shows the progress bar unless the swipe spinner is already
     * showing.
     */
    public void customTagListApiCall(final int page, final String input, String caller) {
        lin_no_search_result_found.setVisibility(View.GONE);

        if (InternetReachability.hasConnection(context)) {
            if (page == 0) {
                imgEmpty.setImageResource(R.drawable.no_search_result);
                if (!swipeRefreshCategories.isRefreshing()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            // Request body: the page number as a string, the pagination flag "1", the search input
            // and the tag type from the extras.
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.current_page = "" + page;
            bodyParameterClass.isPaginate = "1";
            bodyParameterClass.input = input;
            bodyParameterClass.type = type;

            allApiCalls.mainResonseApiCall(activity, "custom_tag_list", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    progressBar.setVisibility(View.GONE);
                    recyclerSpeakerCategories.setVisibility(View.VISIBLE);
                    swipeRefreshCategories.setRefreshing(false);
                    // Page 0 replaces everything loaded before, as a refresh requires.
                    if (page == 0 && customTagList != null) {
                        customTagList.clear();
                    }

                    // Removes the footer added by the scroll listener before new rows are counted
                    // or inserted.
                    if (customTagFilterAdapter != null && customTagFilterAdapter.isLoadingAdded) {
                        customTagFilterAdapter.removeLoadingFooter();
                    }

                    swipeRefreshCategories.setRefreshing(false);
                    // Any answer ends the request, so a later scroll may ask for a page again.
                    loading = false;

                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + mainResponse.getStatus());
                                Data data = mainResponse.getData();
                                if (null != data) {
                                    if (null != data.getList() && data.getList().size() > 0) {
                                        customTagList.addAll(data.getList());
                                        // The first rows build the adapter around the shared list
                                        // and the working selection. The empty-result layout and
                                        // Done button are handed to it as well.
                                        if (customTagFilterAdapter == null) {
                                            customTagFilterAdapter = new CustomTagFilterAdapter(CustomTagFilterActivity.this, context, customTagList, selectedCategoryListData, lin_no_search_result_found, btnDone);
                                            recyclerSpeakerCategories.setAdapter(customTagFilterAdapter);
                                            loading = false;
                                        } else {
                                            // The new rows follow the earlier ones. While a search
                                            // narrows the rows shown, it is run again instead, so
                                            // the new rows that match it appear.
                                            if (TextUtils.isEmpty(searchtext)) {
                                                customTagFilterAdapter.notifyItemRangeInserted(customTagList.size() - data.getList().size(), data.getList().size());
                                            } else {
                                                customTagFilterAdapter.getFilter().filter(searchtext);
                                            }
                                            loading = false;
                                        }
                                    }

                                    // Paging state, traced for totalPages 3: after page 0
                                    // pagenumber becomes 1, after page 1 it becomes 2, and after
                                    // page 2, 3 - 1 == 2 marks the last page. A total of 0 ends
                                    // paging at once. The comparison uses the pagenumber field,
                                    // not the page argument.
                                    if (page == 0) {
                                        totalPages = 0;
                                    }
                                    // A null total keeps the value from the earlier page, which is
                                    // 0 for page 0 after the reset above.
                                    if (null != data.getTotalPages()) {
                                        totalPages = data.getTotalPages();
                                    }

                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else if ((totalPages - 1) == pagenumber) {
                                        last_page = true;
                                    } else {
                                        pagenumber = pagenumber + 1;
                                        last_page = false;
                                    }
                                }
                            }
                        } else {
                            // A status other than 200 goes to the shared status handler with its
                            // code and message as strings. The list keeps its current contents.
                            generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                        }

                        // The choice depends on all loaded rows rather than the filtered rows. Any
                        // tags at all show the list and Done; none show the empty layout.
                        if (null != customTagList && customTagList.size() != 0) {
                            recyclerSpeakerCategories.setVisibility(View.VISIBLE);
                            lin_no_search_result_found.setVisibility(View.GONE);
                            btnDone.setVisibility(View.VISIBLE);
                        } else {
                            recyclerSpeakerCategories.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                            btnDone.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    // Mirrors the cleanup on success so that a failed page can be requested again.
                    // Rows already loaded stay on screen.
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshCategories.setRefreshing(false);
                    loading = false;
                    if (customTagFilterAdapter != null && customTagFilterAdapter.isLoadingAdded) {
                        customTagFilterAdapter.removeLoadingFooter();
                    }

                    if (null != customTagList && customTagList.size() != 0) {
                        recyclerSpeakerCategories.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                        btnDone.setVisibility(View.VISIBLE);
                    } else {
                        recyclerSpeakerCategories.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                        btnDone.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Without a connection no request is made, and the same cleanup runs so scrolling can
            // try again later.
            progressBar.setVisibility(View.GONE);
            swipeRefreshCategories.setRefreshing(false);
            loading = false;
            if (customTagFilterAdapter != null && customTagFilterAdapter.isLoadingAdded) {
                customTagFilterAdapter.removeLoadingFooter();
            }

            // Only a failed first page shows the no-internet image. On later pages the rows
            // already loaded stay visible.
            if (page == 0) {
                recyclerSpeakerCategories.setVisibility(View.GONE);
                imgEmpty.setImageResource(R.drawable.internet);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
                btnDone.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_search, menu);

        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        menu.findItem(R.id.filter_speaker).setVisible(false);
        searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        Drawable drawable = searchItem.getIcon();

        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        // The search configuration is attached only when the system search service is available.
        if (searchManager != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
        }

        final ImageView btnSearch = searchView.findViewById(R.id.search_close_btn);
        btnSearch.setImageResource(R.drawable.cancel_cross_icon);
        btnSearch.setColorFilter(activity.getResources().getColor(R.color.search_hint_color));
        searchView.setQueryHint("Search " + title + "...");
        final SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextColor(context.getResources().getColor(R.color.alpha_87_black));
        searchAutoComplete.setHintTextColor(context.getResources().getColor(R.color.search_hint_color));
        searchAutoComplete.setTextSize(17);

        // Sets the cursor drawable through the private TextView field by reflection. Any failure
        // is swallowed, which leaves the default cursor.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchAutoComplete, R.drawable.cursor); // Use the custom cursor drawable in the search field
        } catch (Exception e) {
        }

        // The close button clears the typed text and resets the adapter's filter to show all
        // loaded rows.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchAutoComplete.setText("");
                if (customTagFilterAdapter != null) {
                    customTagFilterAdapter.getFilter().filter("");
                }
            }
        });

        searchView.setOnQueryTextListener(this);

        // Opening the field turns the toolbar white with a reveal. Closing it runs the reverse
        // animation, which restores the event color when it ends. Returning true lets the item
        // expand or collapse.
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                emptySearch = true;

                animateSearchToolbar(1, true, true);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // The closing animation runs only if the item still reports itself expanded when
                // this callback fires.
                if (searchItem.isActionViewExpanded()) {
                    emptySearch = false;
                    animateSearchToolbar(1, false, false);
                }
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The background turns white at once in both directions. Showing grows a circle from the
     * search icon's area to the toolbar width. Hiding shrinks it back, then restores EVENT_COLOR
     * when the animation ends. Before Lollipop a slide is used instead of the circle.
     */
    public void animateSearchToolbar(int numberOfMenuIcon, boolean containsOverflow, boolean show) {


        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));

        if (show) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The reveal centre sits left of the action icons. For example, a 1000 px toolbar
                // with a 100 px overflow and one 96 px button gives 1000 - 100 - 48 = 852, and the
                // same value is the radius.
                int width = toolbar.getWidth() -
                        (containsOverflow ? context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) -
                        ((context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon) / 2);
                // In right-to-left layouts the centre is mirrored: 1000 - 852 = 148 from the left
                // edge.
                Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(toolbar, isRtl(context.getResources()) ? toolbar.getWidth() - width : width, toolbar.getHeight() / 2, 0.0f, width);
                createCircularReveal.setDuration(250);
                createCircularReveal.start();
            } else {
                // Before Lollipop the toolbar slides down from one toolbar height above over 220
                // ms.
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, -toolbar.getHeight(), 0.0f);
                translateAnimation.setDuration(220);

                toolbar.clearAnimation();
                toolbar.startAnimation(translateAnimation);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int width = toolbar.getWidth() -
                        (containsOverflow ? context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0) -
                        ((context.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) * numberOfMenuIcon) / 2);
                Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(toolbar, isRtl(context.getResources()) ? toolbar.getWidth() - width : width, toolbar.getHeight() / 2, width, 0.0f);
                createCircularReveal.setDuration(250);
                createCircularReveal.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    }
                });
                createCircularReveal.start();
            } else {

                // Fades and slides the toolbar up over 220 ms, then restores the event color when
                // the set ends.
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -toolbar.getHeight());

                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(translateAnimation);
                animationSet.setDuration(220);

                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                toolbar.startAnimation(animationSet);
            }
        }
    }

    /**
     * Layout direction is only available from API 17, so older devices are treated as
     * left-to-right.
     */
    private boolean isRtl(Resources resources) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }

        return false;
    }

    /**
     * Filters the loaded rows with the submitted text. Returning false leaves the SearchView's
     * default submit handling in place.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        if (customTagFilterAdapter != null) {
            customTagFilterAdapter.getFilter().filter(query);
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Cancels any pending page request, which then never answers: as after a failed one, its
        // footer goes and loading is cleared, so the next scroll asks for that page again. The
        // text is remembered and narrows the loaded rows through the adapter's filter, again
        // whenever a later page is appended.
        allApiCalls.cancelMainResponseCall();
        loading = false;
        if (customTagFilterAdapter != null && customTagFilterAdapter.isLoadingAdded) {
            customTagFilterAdapter.removeLoadingFooter();
        }
        searchtext = newText;
        if (customTagFilterAdapter != null) {
            customTagFilterAdapter.getFilter().filter(newText);
        }
        return false;
    }

    @Override
    public void sendSelectedCategoryFilterData(String data, boolean checked) {
        System.out.println("selectedFilterListData before - " + selectedCategoryListData);
        if (checked) {
            selectedCategoryListData.add(data);
        } else {
            selectedCategoryListData.remove(data);
        }
        System.out.println("selectedFilterListData after - " + selectedCategoryListData);
    }
}
