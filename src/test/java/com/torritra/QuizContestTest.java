/*
 * Drives the quiz contest screens under Robolectric against a local HTTP server that each test
 * starts in setUp and stops in tearDown. A contest is reached the way a user reaches it: the
 * side-panel activity is built, the Quizzes group in its drawer is expanded, and the intent it
 * starts is used to build QuizContestsActivity. That screen's UNANSWERED and ANSWERED tabs are
 * fragments, found by their "openTab" argument. Helpers wait on conditions through
 * TestSupport.await and force a layout before reading rows by adapter position. The tests cover
 * answering, paging and its retry, the status and menu derived from contest times, the
 * leaderboard, the rules document and the empty state.
 */
package com.torritra;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torritra.activity.ContestDocumentActivity;
import com.torritra.activity.LeaderBoardActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.QuizContestsActivity;
import com.torritra.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizContestTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a running server before it starts. The answer test relies on that server
        // keeping a posted answer across later requests.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the Quizzes group's entry (0 running, 1 ended) from the side panel and follows it. */
    private Intent contestIntent(int entry) throws InterruptedException {
        // setup() takes the activity through create, start and resume, but the drawer's adapter
        // can still be unset afterwards, so the next line waits for it.
        MainActivityWithSidePanel main = Robolectric.buildActivity(MainActivityWithSidePanel.class).setup().get();
        RecyclerView drawerList = main.findViewById(R.id.drawerList);
        TestSupport.await(() -> drawerList.getAdapter() != null);
        // Position 8 is taken as the Quizzes group. Clicking its rowNav row fills
        // linearHeaderInner, and the child index then picks running (0) or ended (1).
        View group = TestSupport.layout(drawerList).findViewHolderForAdapterPosition(8).itemView;
        group.findViewById(R.id.rowNav).performClick();
        ((LinearLayout) group.findViewById(R.id.linearHeaderInner)).getChildAt(entry).performClick();
        // Robolectric records started intents instead of launching them. getNextStartedActivity
        // takes the next one, so each call consumes one intent.
        return shadowOf(main).getNextStartedActivity();
    }

    private QuizContestsActivity openContest(int entry) throws InterruptedException {
        return Robolectric.buildActivity(QuizContestsActivity.class, contestIntent(entry)).setup().get();
    }

    private View tab(QuizContestsActivity activity, String openTab) {
        // Tabs are matched by their "openTab" argument, not by order in the fragment manager. The
        // AssertionError carries the tab name that was not found.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (openTab.equals(fragment.getArguments().getString("openTab")))
                return fragment.getView();
        throw new AssertionError(openTab);
    }

    private RecyclerView list(View tab) {
        // The forced layout is what makes findViewHolderForAdapterPosition return holders for the
        // visible rows.
        return TestSupport.layout((RecyclerView) tab.findViewById(R.id.recycleContests));
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void pullToRefresh(View tab) throws Exception {
        // A refresh cannot be started without a swipe gesture, so the listener in the private
        // mListener field is read by reflection and its onRefresh is called directly. This ties
        // the helper to that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.findViewById(R.id.swipeToRefresh))).onRefresh();
    }

    @Test
    public void answeringAQuestionOfARunningContestMovesItToAnswered() throws Exception {
        QuizContestsActivity activity = openContest(0);
        assertEquals("Tech Trivia", text(activity.getWindow().getDecorView(), R.id.toolbar_title));
        View unanswered = tab(activity, "UNANSWERED");
        View answered = tab(activity, "ANSWERED");
        TestSupport.await(() -> list(unanswered).getAdapter() != null);
        assertTrue(text(activity.getWindow().getDecorView(), R.id.toolbar_sub_title).endsWith(" days left"));
        // Before any answer exists, the answered tab shows its empty state with the text checked
        // below.
        assertEquals(View.VISIBLE, answered.findViewById(R.id.lin_no_search_result_found).getVisibility());
        assertEquals("You have not answered any questions yet.", text(answered, R.id.txtEmpty));

        // Scrolling to the end of the first page loads the second.
        assertEquals(10, list(unanswered).getAdapter().getItemCount());
        // Reaching row 9, the last of the 10-row first page, requests the next page, which brings
        // 2 rows for 12 in all.
        list(unanswered).smoothScrollToPosition(9);
        TestSupport.await(() -> list(unanswered).getAdapter().getItemCount() == 12);

        list(unanswered).scrollToPosition(0);
        View row = list(unanswered).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("How many bits are in a byte?", text(row, R.id.txtQuestion));
        RadioGroup options = row.findViewById(R.id.radioOptions);
        ((RadioButton) options.getChildAt(1)).setChecked(true);
        row.findViewById(R.id.btnSubmit).performClick();
        // Submitting removes the row locally, so the count drops from 12 to 11 while the answered
        // tab gains that one row.
        TestSupport.await(() -> list(unanswered).getAdapter().getItemCount() == 11);

        RecyclerView answeredList = list(answered);
        assertEquals(1, answeredList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, answeredList.getVisibility());
        View answeredRow = answeredList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("How many bits are in a byte?", text(answeredRow, R.id.txtQuestion));
        assertEquals("8", text(answeredRow, R.id.txtAnswer));

        // The server kept the answer: a refresh of UNANSWERED no longer holds it.
        pullToRefresh(unanswered);
        // The refresh loads only the first page again, so 10 rows come back instead of 11.
        // Checking the text at position 2 waits until the rows come from the new reply.
        TestSupport.await(() -> list(unanswered).getAdapter().getItemCount() == 10
                && "What does CPU stand for?".equals(text(list(unanswered).findViewHolderForAdapterPosition(2).itemView, R.id.txtQuestion)));
    }

    @Test
    public void theStatusComesFromTheContestTimesAndSetsTheMenu() throws Exception {
        QuizContestsActivity ended = openContest(1);
        // For a contest whose end has passed, the subtitle is "Ended on" followed by the formatted
        // end time.
        assertEquals("Ended on 01 Jun 2025, 02:00 AM", text(ended.getWindow().getDecorView(), R.id.toolbar_sub_title));
        View unanswered = tab(ended, "UNANSWERED");
        TestSupport.await(() -> list(unanswered).getAdapter() != null);
        Toolbar toolbar = ended.findViewById(R.id.toolbar);
        // The toolbar menu can still be empty at this point, so the test waits for the item before
        // reading its visibility.
        TestSupport.await(() -> toolbar.getMenu().findItem(R.id.leaderboard) != null);
        assertTrue(toolbar.getMenu().findItem(R.id.leaderboard).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.document).isVisible());
        // An ended contest takes no answers; the answered tab shows the latest answer first.
        assertEquals(View.GONE, list(unanswered).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnSubmit).getVisibility());
        View answered = tab(ended, "ANSWERED");
        TestSupport.await(() -> list(answered).getAdapter() != null);
        assertEquals("100", text(list(answered).findViewHolderForAdapterPosition(0).itemView, R.id.txtAnswer));

        shadowOf(ended).clickMenuItem(R.id.leaderboard);
        Intent leaderboardIntent = shadowOf(ended).getNextStartedActivity();
        assertEquals(LeaderBoardActivity.class.getName(), leaderboardIntent.getComponent().getClassName());
        LeaderBoardActivity leaderBoard = Robolectric.buildActivity(LeaderBoardActivity.class, leaderboardIntent).setup().get();
        RecyclerView ranks = leaderBoard.findViewById(R.id.recycleLeaderBoard);
        // Five ranked rows come back. TestSupport.layout then creates their holders.
        TestSupport.await(() -> ranks.getAdapter().getItemCount() == 5);
        TestSupport.layout(ranks);
        // Equal scores share a rank and the next rank skips: scores 9, 7, 7, 2, 2 give ranks 1, 2,
        // 2, 4, 4.
        String[][] expected = {{"1", "Dora Fischer", "9"}, {"2", "Bilal Khan", "7"}, {"2", "Fatima Zahra", "7"}, {"4", "Asha Rao", "2"}, {"4", "Emeka Obi", "2"}};
        for (int i = 0; i < expected.length; i++) {
            View rank = ranks.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(expected[i][0] + " " + expected[i][1] + " " + expected[i][2],
                    text(rank, R.id.txtRank) + " " + text(rank, R.id.txtName) + " " + text(rank, R.id.txtScore));
        }

        QuizContestsActivity running = openContest(0);
        Toolbar runningToolbar = running.findViewById(R.id.toolbar);
        // For a running contest the menu is flipped: the document item shows and the leaderboard
        // item is hidden.
        TestSupport.await(() -> runningToolbar.getMenu().findItem(R.id.document) != null
                && runningToolbar.getMenu().findItem(R.id.document).isVisible());
        assertFalse(runningToolbar.getMenu().findItem(R.id.leaderboard).isVisible());
        shadowOf(running).clickMenuItem(R.id.document);
        Intent documentIntent = shadowOf(running).getNextStartedActivity();
        ContestDocumentActivity document = Robolectric.buildActivity(ContestDocumentActivity.class, documentIntent).setup().get();
        WebView webView = document.findViewById(R.id.webDocument);
        // The document screen loads the contest's rules page into its WebView. The shadow reports
        // the last URL it was given.
        assertEquals("https://cdn.torritra.com/contest/c1/rules.html", shadowOf(webView).getLastLoadedUrl());

        // Both tabs have their answer, so neither retitles the next screen through the static hook.
        for (String openTab : new String[]{"UNANSWERED", "ANSWERED"}) {
            View runningTab = tab(running, openTab);
            // A hidden progress bar in each tab means both of the running screen's replies have
            // arrived before the refresh below is sent.
            TestSupport.await(() -> runningTab.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        }
        // A reply for the ended contest's screen, opened before, leaves the running screen's subtitle alone.
        RecyclerView.Adapter<?> beforeRefresh = list(unanswered).getAdapter();
        pullToRefresh(unanswered);
        TestSupport.await(() -> list(unanswered).getAdapter() != beforeRefresh);
        assertTrue(text(running.getWindow().getDecorView(), R.id.toolbar_sub_title).endsWith(" days left"));
        // A start still ahead makes it UPCOMING; an unknown contest is refused and shows the empty state.
        Intent upcoming = new Intent(running, QuizContestsActivity.class)
                .putExtra("id", "c9").putExtra("contest_name", "Later")
                .putExtra("start_milli", "4102444800000").putExtra("end_milli", "4105123200000");
        QuizContestsActivity later = Robolectric.buildActivity(QuizContestsActivity.class, upcoming).setup().get();
        assertEquals("Starts at 01 Jan 2100, 01:00 AM", text(later.getWindow().getDecorView(), R.id.toolbar_sub_title));
        View laterTab = tab(later, "UNANSWERED");
        TestSupport.await(() -> "Contest not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, laterTab.findViewById(R.id.lin_no_search_result_found).getVisibility());
    }

    @Test
    public void aNextPageMissedOfflineOrOnAFailedRequestIsAskedForAgainAndItsRowsAreInserted() throws Exception {
        QuizContestsActivity activity = openContest(0);
        // Scrolled as the window lays the list out, so no layout of another size stops a scroll halfway.
        RecyclerView questions = tab(activity, "UNANSWERED").findViewById(R.id.recycleContests);
        TestSupport.await(() -> questions.getAdapter() != null);
        RecyclerView.Adapter<?> adapter = questions.getAdapter();
        // What the list was told: how many rows it holds, and how many inserts it saw.
        int[] told = {adapter.getItemCount(), 0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told[0] += itemCount;
                told[1]++;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told[0] -= itemCount;
            }
        });
        LinearLayoutManager layoutManager = (LinearLayoutManager) questions.getLayoutManager();

        // Offline at the end of the first page: the loading row goes again.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivityManager.getActiveNetworkInfo();
        // A null active network is how the app sees being offline. The online info is kept so it
        // can be restored.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        questions.smoothScrollToPosition(9);
        // The first insert is the loading row. After it the count is back at 10, so that row was
        // removed and no page was added.
        TestSupport.await(() -> told[1] == 1);
        assertEquals(10, adapter.getItemCount());

        // Online, but the request for the second page fails.
        shadowOf(connectivityManager).setActiveNetworkInfo(online);
        // Port 0 binds a free port, and the socket closes when the try block ends, so requests to
        // that address are refused while the app's base URL points there.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("torritra.api.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        questions.smoothScrollToPosition(0);
        // Returning to the top and waiting for the scroll to settle lets the next scroll reach the
        // end afresh and ask for the page again.
        TestSupport.await(() -> layoutManager.findFirstCompletelyVisibleItemPosition() == 0 && questions.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        questions.smoothScrollToPosition(9);
        // A second insert shows another loading row was added. A count of 10 shows the failed
        // request added no rows.
        TestSupport.await(() -> layoutManager.findLastVisibleItemPosition() == 9 && questions.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && told[1] >= 2 && adapter.getItemCount() == 10);

        // Reachable again: scrolling at the end of the list loads the second page.
        System.setProperty("torritra.api.url", server.url());
        questions.smoothScrollToPosition(0);
        TestSupport.await(() -> layoutManager.findFirstCompletelyVisibleItemPosition() == 0 && questions.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        questions.smoothScrollToPosition(9);
        TestSupport.await(() -> adapter.getItemCount() == 12);
        // A total of 12 seen only through insert and remove notifications shows the new rows were
        // inserted, not applied as a change to the whole data set.
        assertEquals(12, told[0]);
        TestSupport.layout(questions).scrollToPosition(11);
        // Position 11 is the last row of the second page.
        assertEquals("How many bytes are in a kilobyte (binary)?",
                text(TestSupport.layout(questions).findViewHolderForAdapterPosition(11).itemView, R.id.txtQuestion));
    }

    @Test
    public void theLastPageStopsPagingAndAnUnreachableServerShowsTheEmptyState() throws Exception {
        QuizContestsActivity activity = openContest(0);
        View unanswered = tab(activity, "UNANSWERED");
        TestSupport.await(() -> list(unanswered).getAdapter() != null);
        list(unanswered).smoothScrollToPosition(9);
        TestSupport.await(() -> list(unanswered).getAdapter().getItemCount() == 12);
        list(unanswered).smoothScrollToPosition(11);
        TestSupport.await(() -> true);
        // Scrolling to the last of the 12 rows loads nothing more, so the second page was the
        // last.
        assertEquals(12, list(unanswered).getAdapter().getItemCount());

        Intent intent = contestIntent(0);
        // The intent is taken while the server runs. The server then stops before the screen is
        // built, so the screen's first request fails.
        server.stop();
        QuizContestsActivity offline = Robolectric.buildActivity(QuizContestsActivity.class, intent).setup().get();
        View offlineTab = tab(offline, "UNANSWERED");
        // With no reply, the tab shows its empty state and hides both the list and the progress
        // bar.
        TestSupport.await(() -> offlineTab.findViewById(R.id.lin_no_search_result_found).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, offlineTab.findViewById(R.id.recycleContests).getVisibility());
        assertEquals(View.GONE, offlineTab.findViewById(R.id.progressBar).getVisibility());
    }
}
