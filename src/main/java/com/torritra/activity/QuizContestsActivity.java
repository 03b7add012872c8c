/*
 * Shows one quiz contest as two pager tabs, unanswered and answered, each a QuizContestTabFragment
 * built from the intent extras. onCreate reads the extras and derives the status and toolbar
 * subtitle from the start and end millis. It then tints the window and bars with the stored event
 * color and builds the pager. The static hooks let other objects move an answer from the first tab
 * to the second and change the subtitle while this screen is alive. The leaderboard and document
 * menu items appear depending on the status and on the public document fields.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.ActivityStreamViewPagerAdapter;
import com.torritra.fragment.QuizContestTabFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.interfaces.UpdateAnsweres;
import com.torritra.reponsemodels.List;

import java.util.ArrayList;

public class QuizContestsActivity extends AppCompatActivity implements UpdateAnsweres, QuizContestTabFragment.ChangeTitle {

    //Data Types
    private Context context;
    /**
     * All start as empty strings, so the later isEmpty and equals checks never meet null even when
     * an extra is absent.
     */
    private String title = "", cameFrom = "", sub_title = "", status = "", contestId = "", startMilli = "", endMilli = "", showWinnerAnimation = "", tab = "";
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private Activity activity;
    private Typeface typefaceRegular;
    private GeneralHelper generalHelper;
    private Toolbar toolbar;
    private TextView toolbar_title, toolbar_sub_title;
    private AppBarLayout appBar;
    private ViewPager viewPager;
    private TabLayout tabs;
    private ImageView imgEmpty;
    private ActivityStreamViewPagerAdapter activityStreamViewPagerAdapter;
    /**
     * Both hooks are pointed at this instance in onCreate, so code holding only the class name can
     * reach the live screen.
     */
    public static UpdateAnsweres sendContestToAnswered;
    public static QuizContestTabFragment.ChangeTitle changeTitle;

    /**
     * Nothing in this class writes these three fields; the document menu item stays hidden until
     * isDocAvailable is true and typeOfDoc is not -1.
     */
    public boolean isDocAvailable = false;
    public int typeOfDoc = -1;
    public String documentationFile = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_tabs);
        context = getApplicationContext();
        activity = this;
        sendContestToAnswered = this;
        changeTitle = this;

        generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        // The extras are read in this order, so later keys win: "id" replaces "contestId" and
        // "contest_name" replaces "title" when both are present.
        Bundle b = getIntent().getExtras();

        if (b != null) {
            if (b.get("title") != null)
                title = b.getString("title", "");

            if (b.get("sub_title") != null)
                sub_title = b.getString("sub_title", "");

            if (b.get("status") != null)
                status = b.getString("status", "");

            if (b.get("contestId") != null)
                contestId = b.getString("contestId", "");

            if (b.get("id") != null)
                contestId = b.getString("id", "");

            if (b.get("contest_name") != null)
                title = b.getString("contest_name", "");

            if (b.get("tab") != null)
                tab = b.getString("tab", "");

            // When isContestStarted reports true for the start time, the status becomes UPCOMING
            // and the subtitle shows the formatted start in the stored time zone; non-numeric
            // millis text makes Long.parseLong throw NumberFormatException.
            if (b.get("start_milli") != null) {
                startMilli = b.getString("start_milli", "");
                if (!startMilli.isEmpty() && generalHelper.isContestStarted(Long.parseLong(startMilli))) {
                    status = "UPCOMING";
                    sub_title = "Starts at " + generalHelper.getDateFormatFromMillisForContestEnded(startMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                }
            }

            // The ongoing check needs startMilli, which is set only if "start_milli" came first;
            // the ended check runs last, so if both checks report true for the same times, ENDED
            // and its "Ended on" subtitle overwrite ONGOING.
            if (b.get("end_milli") != null) {
                endMilli = b.getString("end_milli", "");
                if (!startMilli.isEmpty() && !endMilli.isEmpty()) {
                    if (generalHelper.isContestOnGoing(Long.parseLong(startMilli), Long.parseLong(endMilli))) {
                        status = "ONGOING";
                        // The remaining time is passed as the subtitle text, computed once here
                        // and not refreshed by this class.
                        sub_title = generalHelper.getTimeLeftForContest(Long.valueOf(endMilli.trim()), true);
                    }
                }

                if (!endMilli.isEmpty()) {
                    if (generalHelper.isContestEnded(Long.parseLong(endMilli))) {
                        status = "ENDED";
                        sub_title = "Ended on " + generalHelper.getDateFormatFromMillisForContestEnded(endMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                    }
                }
            }

            if (b.get("show_winner_animation") != null)
                showWinnerAnimation = b.getString("show_winner_animation", "");
        }

        // The status bar color comes from the EVENT_COLOR preference; Color.parseColor throws
        // IllegalArgumentException if that stored string is not a parsable color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        // initializeView must run before the listener is set, because it is what assigns toolbar
        // and the other views.
        initializeView();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);
        // Titles and fragments are added in the same order, so page 0 is UNANSWERED and page 1 is
        // ANSWERED; sendAnswer and removeAnswer depend on these indexes.
        titles.add("UNANSWERED");
        titles.add("ANSWERED");
        tabFragments.add(QuizContestTabFragment.newInstance("UNANSWERED", "UNANSWERED", status, contestId, showWinnerAnimation));
        tabFragments.add(QuizContestTabFragment.newInstance("ANSWERED", "ANSWERED", status, contestId, showWinnerAnimation));
        activityStreamViewPagerAdapter = new ActivityStreamViewPagerAdapter(getSupportFragmentManager(), tabFragments, titles);
        viewPager.setAdapter(activityStreamViewPagerAdapter);
        tabs.setupWithViewPager(viewPager);
        // The "tab" extra is a page index, so "1" opens the answered tab; a non-numeric value
        // throws NumberFormatException.
        if (!tab.isEmpty()) {
            viewPager.setCurrentItem(Integer.parseInt(tab));
        }
    }

    /**
     * Finds the views, applies the event color to the app bar and toolbar, and installs the
     * toolbar as the action bar; it relies on generalHelper and typefaceRegular, which onCreate
     * sets before calling it.
     */
    public void initializeView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_sub_title = (TextView) findViewById(R.id.toolbar_sub_title);
        viewPager = (ViewPager) findViewById(R.id.container);
        tabs = (TabLayout) findViewById(R.id.tabs);
        appBar = (AppBarLayout) findViewById(R.id.appBar);
        appBar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar_title.setTypeface(typefaceRegular);
        toolbar_sub_title.setTypeface(typefaceRegular);
        toolbar_title.setText(title);
        toolbar_sub_title.setText(sub_title);
    }

    /**
     * The leaderboard item is shown only for an ENDED contest, and the document item only when a
     * document is flagged available with a known type.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_contest, menu);
        MenuItem leaderboard = menu.findItem(R.id.leaderboard);
        MenuItem document = menu.findItem(R.id.document);
        if (status.equals("ENDED")) {
            leaderboard.setVisible(true);
        } else {
            leaderboard.setVisible(false);
        }
        if (isDocAvailable && typeOfDoc != -1) {
            document.setVisible(true);
        } else {
            document.setVisible(false);
        }
        return true;
    }

    /**
     * Repeats the visibility checks each time the menu is prepared, so changes to status or the
     * document fields after creation show up the next time the menu is prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem leaderboard = menu.findItem(R.id.leaderboard);
        MenuItem document = menu.findItem(R.id.document);
        if (status.equals("ENDED")) {
            leaderboard.setVisible(true);
        } else {
            leaderboard.setVisible(false);
        }
        if (isDocAvailable && typeOfDoc != -1) {
            document.setVisible(true);
        } else {
            document.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Both targets get the contest id; FLAG_ACTIVITY_NEW_TASK is set because the intent is started
     * with the application context held in context, not an activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.leaderboard) {
            Intent intent = new Intent(context, LeaderBoardActivity.class);
            intent.putExtra("title", "Quiz Leaderboard");
            intent.putExtra("camefrom", "quiz");
            intent.putExtra("contestId", contestId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (item.getItemId() == R.id.document) {
            // Rechecks the type so a document screen is never opened with the -1 placeholder type.
            if (typeOfDoc != -1) {
                Intent intent = new Intent(context, ContestDocumentActivity.class);
                intent.putExtra("title", "Quiz Document");
                intent.putExtra("camefrom", "quiz");
                intent.putExtra("contestId", contestId);
                intent.putExtra("typeOfDoc", typeOfDoc);
                intent.putExtra("url", documentationFile);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears the static hooks set in onCreate, so holders of them stop reaching this
        // instance once it is destroyed; the title hook only while a newer screen has not taken it.
        sendContestToAnswered = null;
        if (changeTitle == this)
            changeTitle = null;
    }

    /**
     * Forwards a newly answered item to the ANSWERED fragment at page 1; the count check makes
     * sure that page exists before the cast and call.
     */
    @Override
    public void sendAnswer(int position, com.torritra.reponsemodels.List data) {
        if (activityStreamViewPagerAdapter != null) {
            if (activityStreamViewPagerAdapter.getCount() > 1) {
                ((QuizContestTabFragment) activityStreamViewPagerAdapter.getItem(1)).updateList(position, data);
            }
        }
    }

    /**
     * Removes the answered item from the UNANSWERED fragment at page 0, under the same two-page
     * guard used by sendAnswer.
     */
    @Override
    public void removeAnswer(int position) {
        if (activityStreamViewPagerAdapter != null)
            if (activityStreamViewPagerAdapter.getCount() > 1)
                ((QuizContestTabFragment) activityStreamViewPagerAdapter.getItem(0)).removePosition(position);
    }

    /**
     * Replaces only the subtitle text; the title and status set in onCreate stay as they are.
     */
    @Override
    public void changeSubTitle(String newSubTitle) {
        toolbar_sub_title.setText(newSubTitle);
    }
}
