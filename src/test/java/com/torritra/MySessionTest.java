/*
 * Robolectric tests drive the My Sessions screen of the side-panel activity against a local server
 * that is started before each test and stopped after it. Each test builds the activity and waits
 * for the drawer list. It clicks drawer row 6 to show a MySessionTabFragment, then finds the
 * confirmed, pending and rejected child fragments by their "request_type" argument and reads their
 * RecyclerViews. Tests edit server.seed, or register a handler with server.on, before the screen
 * asks for data, so the answers the tabs get depend on that order. Pull to refresh is fired by
 * calling the SwipeRefreshLayout listener, which is read through reflection.
 */
package com.torritra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.fragment.MySessionTabFragment;
import com.torritra.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySessionTest {
    /**
     * A new server comes from each setUp and is stopped in tearDown, so seed edits made by one
     * test never reach another.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() takes the activity through create, start and resume, but the drawer adapter is set
     * later; returning only once it exists keeps openMySessions from clicking a list with no rows.
     */
    private MainActivityWithSidePanel startApp() throws InterruptedException {
        MainActivityWithSidePanel main = Robolectric.buildActivity(MainActivityWithSidePanel.class).setup().get();
        RecyclerView drawerList = main.findViewById(R.id.drawerList);
        TestSupport.await(() -> drawerList.getAdapter() != null);
        return main;
    }

    /** Opens My Sessions from the side panel; gives its tab fragment. */
    private MySessionTabFragment openMySessions(MainActivityWithSidePanel main) throws InterruptedException {
        // The list is laid out first because findViewHolderForAdapterPosition gives null for a row
        // that has not been laid out, and row 6 is the My Sessions entry.
        RecyclerView drawerList = TestSupport.layout((RecyclerView) main.findViewById(R.id.drawerList));
        drawerList.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.rowNav).performClick();
        // The fragment may land in container_body after the click returns, so the cast below waits
        // until it is a MySessionTabFragment.
        TestSupport.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof MySessionTabFragment);
        return (MySessionTabFragment) main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /**
     * Tabs are matched by their "request_type" argument, not by their position in the child
     * fragment manager, and an unknown type fails with an AssertionError naming it.
     */
    private View tab(MySessionTabFragment sessions, String requestType) {
        for (Fragment fragment : sessions.getChildFragmentManager().getFragments())
            if (requestType.equals(fragment.getArguments().getString("request_type")))
                return fragment.getView();
        throw new AssertionError(requestType);
    }

    private RecyclerView list(View tab) {
        // Laying the list out on each call makes the holders match the adapter's current contents
        // before row reads one.
        return TestSupport.layout((RecyclerView) tab.findViewById(R.id.recycleSpeakers));
    }

    private String row(View tab, int position, int id) {
        // The position must already be laid out by list, otherwise the holder lookup gives null.
        return ((TextView) list(tab).findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Adds 11 confirmed requests to the seed's 2, so the confirmed tab has two pages. */
    private JsonArray thirteenConfirmed() {
        // The seed array is changed in place, so this must run before the screen first asks the
        // server. Each copy of request 0 is deep, so giving it the id extra0 to extra10 leaves the
        // others and the original untouched.
        JsonArray requests = server.seed.getAsJsonArray("sessionRequests");
        for (int i = 0; i < 11; i++) {
            JsonObject request = requests.get(0).getAsJsonObject().deepCopy();
            request.addProperty("id", "extra" + i);
            requests.add(request);
        }
        return requests;
    }

    private void refresh(View tab) throws Exception {
        // The listener lives in SwipeRefreshLayout's private field mListener; calling its
        // onRefresh runs what a swipe would, with no gesture or animation.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.findViewById(R.id.swipeToRefresh))).onRefresh();
    }

    /**
     * The empty layout is shared by several cases, so the check also uses the Robolectric shadow
     * to read which drawable resource filled imgEmpty (for example, the empty-session icon against
     * the internet icon).
     */
    private boolean showsEmpty(View tab, int drawable) {
        ImageView imgEmpty = tab.findViewById(R.id.imgEmpty);
        return tab.findViewById(R.id.lin_no_search_result_found).getVisibility() == View.VISIBLE
                && shadowOf(imgEmpty.getDrawable()).getCreatedFromResId() == drawable;
    }

    @Test
    public void mySessionsListsEachStateAndCancelsPendingRequests() throws Exception {
        MainActivityWithSidePanel main = startApp();
        MySessionTabFragment sessions = openMySessions(main);
        // The fragment draws its own toolbar, so the activity's action bar is expected to be
        // hidden.
        assertFalse(main.getSupportActionBar().isShowing());
        assertEquals("My Sessions", ((TextView) sessions.getView().findViewById(R.id.toolbar_title)).getText().toString());
        TabLayout tabs = sessions.getView().findViewById(R.id.tabs);
        assertEquals("CONFIRMED PENDING REJECTED", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());

        View confirmed = tab(sessions, "CONFIRMED");
        View pending = tab(sessions, "PENDING");
        View rejected = tab(sessions, "REJECTED");
        // The rejected tab has no adapter to wait for; it is expected to end on its empty state,
        // so the wait checks that instead.
        TestSupport.await(() -> list(confirmed).getAdapter() != null && list(pending).getAdapter() != null
                && showsEmpty(rejected, R.drawable.session_empty_icon));
        assertEquals(2, list(confirmed).getAdapter().getItemCount());
        assertEquals("Opening Keynote", row(confirmed, 0, R.id.txtSessionName));
        assertEquals("10 Mar 2027, 09:00 - 10:00", row(confirmed, 0, R.id.txtSessionTime));
        assertEquals("Data Pipelines in Practice", row(confirmed, 1, R.id.txtSessionName));
        assertEquals("Designing for Offline", row(pending, 0, R.id.txtSessionName));

        // Cancelling takes the request off the list; the last one leaves the empty state.
        list(pending).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtCancel).performClick();
        // Once the first pending request is cancelled, the second one moves up to position 0.
        TestSupport.await(() -> list(pending).getAdapter().getItemCount() == 1);
        assertEquals("Hands-on Accessibility", row(pending, 0, R.id.txtSessionName));
        list(pending).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtCancel).performClick();
        TestSupport.await(() -> showsEmpty(pending, R.drawable.session_empty_icon));
        // The empty state hides the list entirely rather than leaving an empty list on screen.
        assertEquals(View.GONE, pending.findViewById(R.id.recycleSpeakers).getVisibility());

        // Pull to refresh asks the server again.
        ((JsonArray) server.seed.get("sessionRequests")).remove(0);
        refresh(confirmed);
        // With the first seeded request gone from the server, the reload leaves one confirmed row,
        // which was the second row before.
        TestSupport.await(() -> list(confirmed).getAdapter().getItemCount() == 1);
        assertEquals("Data Pipelines in Practice", row(confirmed, 0, R.id.txtSessionName));

        // The hamburger opens the side panel.
        Toolbar toolbar = sessions.getView().findViewById(R.id.toolbar_event_feed);
        // Every ImageButton child of the toolbar is clicked, and the navigation button is expected
        // to be among them.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        // The drawer slides in on the clock: let it run, then take its scroll step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.drawer.computeScroll();
        assertTrue(main.drawer.isDrawerVisible(Gravity.LEFT));
    }

    @Test
    public void aPullToRefreshWhileTheTabsStillLoadLeavesTheOtherTabsTheirAnswers() throws Exception {
        MainActivityWithSidePanel main = startApp();
        MySessionTabFragment sessions;
        // The server answers nothing while the three tabs ask and the first one is pulled.
        synchronized (server) {
            sessions = openMySessions(main);
            // This refresh of the confirmed tab fires before any tab has had its first answer.
            // Once the lock is released, the other two tabs must still get their own answers.
            refresh(tab(sessions, "CONFIRMED"));
        }
        View pending = tab(sessions, "PENDING");
        View rejected = tab(sessions, "REJECTED");
        TestSupport.await(() -> list(pending).getAdapter() != null && showsEmpty(rejected, R.drawable.session_empty_icon));
        // Both seeded pending requests must arrive even though the confirmed tab asked twice.
        assertEquals(2, list(pending).getAdapter().getItemCount());
    }

    @Test
    public void aTabPagesThroughAllItsRequestsAsYouScrollAndAgainWhenItsViewIsMadeAgain() throws Exception {
        // The seed must hold thirteen confirmed requests before the app starts, so that even the
        // first request for the tab sees them.
        thirteenConfirmed();
        MainActivityWithSidePanel main = startApp();
        MySessionTabFragment sessions = openMySessions(main);
        RecyclerView confirmed = tab(sessions, "CONFIRMED").findViewById(R.id.recycleSpeakers);
        TestSupport.await(() -> confirmed.getAdapter() != null);
        // The first page holds 10 rows; the second brings the remaining 3, which gives the 13
        // waited for below.
        assertEquals(10, confirmed.getAdapter().getItemCount());
        // Scrolling to the end of the first page loads the second.
        confirmed.smoothScrollToPosition(9);
        TestSupport.await(() -> confirmed.getAdapter().getItemCount() == 13);

        // Detached and attached again, the same fragments make their views anew: still three tabs,
        // and the kept list starts again from its first page.
        main.getSupportFragmentManager().beginTransaction().detach(sessions).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(sessions).commitNow();
        TestSupport.await(() -> tab(sessions, "CONFIRMED").findViewById(R.id.recycleSpeakers) != null);
        // The tab count stays 3, so re-creating the view must not add the tabs a second time.
        assertEquals(3, ((TabLayout) sessions.getView().findViewById(R.id.tabs)).getTabCount());
        RecyclerView again = tab(sessions, "CONFIRMED").findViewById(R.id.recycleSpeakers);
        TestSupport.await(() -> again.getAdapter() != null);
        assertEquals(10, again.getAdapter().getItemCount());
        // The new view comes back at the end of the first page: scroll up and back down.
        again.smoothScrollToPosition(0);
        // The await's condition holds at once, so it serves only as a pause that lets the scroll
        // to 0 take effect before the scroll to 9.
        TestSupport.await(() -> true);
        again.smoothScrollToPosition(9);
        TestSupport.await(() -> again.getAdapter().getItemCount() == 13);
    }

    @Test
    public void aSecondPageThatFailsIsAskedForAgainOnTheNextScroll() throws Exception {
        JsonArray requests = thirteenConfirmed();
        // The connection drops while the second page is asked for.
        AtomicBoolean drop = new AtomicBoolean(true);
        AtomicInteger dropped = new AtomicInteger();
        // This handler replaces the "my_session" answer. While drop is set, any request with
        // current_page "1" throws, so the server answers it with a failure.
        server.on("my_session", body -> {
            if (drop.get() && "1".equals(StubServer.str(body, "current_page"))) {
                dropped.incrementAndGet();
                throw new IllegalStateException("dropped");
            }
            // Other requests get the captured seed array filtered by the status in the body, then
            // cut into the requested page by StubServer.page.
            JsonArray rows = new JsonArray();
            for (JsonElement element : requests)
                if (element.getAsJsonObject().get("status").getAsString().equals(StubServer.str(body, "status")))
                    rows.add(element);
            return StubServer.page(rows, body);
        });
        RecyclerView confirmed = tab(openMySessions(startApp()), "CONFIRMED").findViewById(R.id.recycleSpeakers);
        TestSupport.await(() -> confirmed.getAdapter() != null);
        confirmed.smoothScrollToPosition(9);
        TestSupport.await(() -> dropped.get() > 0);
        // The failed page adds nothing, so the list keeps its first 10 rows.
        assertEquals(10, confirmed.getAdapter().getItemCount());

        // Once the failure has come back, scrolling to the end again asks for the page again.
        drop.set(false);
        AtomicInteger scrolls = new AtomicInteger();
        TestSupport.await(() -> {
            // Each poll scrolls to 0 and then to 9 in turn, so every second poll reaches the end
            // of the list again. This lets the list ask for the failed page once more until the
            // count reaches 13.
            confirmed.smoothScrollToPosition(scrolls.getAndIncrement() % 2 == 0 ? 0 : 9);
            return confirmed.getAdapter().getItemCount() == 13;
        });
    }

    @Test
    public void offlineShowsTheInternetIconAndARefusedCancelKeepsTheRow() throws Exception {
        MainActivityWithSidePanel main = startApp();
        ConnectivityManager connectivityManager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real active network is kept so it can be restored; setting it to null makes the
        // device look offline.
        NetworkInfo online = connectivityManager.getActiveNetworkInfo();
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        View offline = tab(openMySessions(main), "CONFIRMED");
        // The offline icon is checked without waiting, so the tab is expected to show it as soon
        // as it opens, without asking the server.
        assertTrue(showsEmpty(offline, R.drawable.internet));

        shadowOf(connectivityManager).setActiveNetworkInfo(online);
        // Opening My Sessions again while online replaces the fragment, so the confirmed tab loads
        // from the server this time.
        View confirmed = tab(openMySessions(main), "CONFIRMED");
        TestSupport.await(() -> list(confirmed).getAdapter() != null);
        // Cancelled elsewhere in the meantime: the server refuses and the row stays.
        ((JsonArray) server.seed.get("sessionRequests")).remove(0);
        list(confirmed).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtCancel).performClick();
        // The server refuses the cancel, and its message is expected as the latest toast.
        TestSupport.await(() -> "No such session request".equals(ShadowToast.getTextOfLatestToast()));
        // A refused cancel must not remove the row locally.
        assertEquals(2, list(confirmed).getAdapter().getItemCount());

        // A pull to refresh while offline leaves the rows shown, and a cancel then still takes its row.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        // The network is restored only after the refresh has been fired, so that refresh runs
        // while offline.
        refresh(confirmed);
        shadowOf(connectivityManager).setActiveNetworkInfo(online);
        // Position 1 is the request the server still holds, so this cancel succeeds.
        list(confirmed).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtCancel).performClick();
        TestSupport.await(() -> list(confirmed).getAdapter().getItemCount() == 1);
        // The offline refresh did not reload the list, so the row the server already dropped is
        // still shown.
        assertEquals("Opening Keynote", row(confirmed, 0, R.id.txtSessionName));
    }
}
