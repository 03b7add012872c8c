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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySessionTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivityWithSidePanel startApp() throws InterruptedException {
        MainActivityWithSidePanel main = Robolectric.buildActivity(MainActivityWithSidePanel.class).setup().get();
        RecyclerView drawerList = main.findViewById(R.id.drawerList);
        TestSupport.await(() -> drawerList.getAdapter() != null);
        return main;
    }

    /** Opens My Sessions from the side panel; gives its tab fragment. */
    private MySessionTabFragment openMySessions(MainActivityWithSidePanel main) throws InterruptedException {
        RecyclerView drawerList = TestSupport.layout((RecyclerView) main.findViewById(R.id.drawerList));
        drawerList.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.rowNav).performClick();
        TestSupport.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof MySessionTabFragment);
        return (MySessionTabFragment) main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private View tab(MySessionTabFragment sessions, String requestType) {
        for (Fragment fragment : sessions.getChildFragmentManager().getFragments())
            if (requestType.equals(fragment.getArguments().getString("request_type")))
                return fragment.getView();
        throw new AssertionError(requestType);
    }

    private RecyclerView list(View tab) {
        return TestSupport.layout((RecyclerView) tab.findViewById(R.id.recycleSpeakers));
    }

    private String row(View tab, int position, int id) {
        return ((TextView) list(tab).findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private boolean showsEmpty(View tab, int drawable) {
        ImageView imgEmpty = tab.findViewById(R.id.imgEmpty);
        return tab.findViewById(R.id.lin_no_search_result_found).getVisibility() == View.VISIBLE
                && shadowOf(imgEmpty.getDrawable()).getCreatedFromResId() == drawable;
    }

    @Test
    public void mySessionsListsEachStateAndCancelsPendingRequests() throws Exception {
        MainActivityWithSidePanel main = startApp();
        MySessionTabFragment sessions = openMySessions(main);
        assertFalse(main.getSupportActionBar().isShowing());
        assertEquals("My Sessions", ((TextView) sessions.getView().findViewById(R.id.toolbar_title)).getText().toString());
        TabLayout tabs = sessions.getView().findViewById(R.id.tabs);
        assertEquals("CONFIRMED PENDING REJECTED", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());

        View confirmed = tab(sessions, "CONFIRMED");
        View pending = tab(sessions, "PENDING");
        View rejected = tab(sessions, "REJECTED");
        TestSupport.await(() -> list(confirmed).getAdapter() != null && list(pending).getAdapter() != null
                && showsEmpty(rejected, R.drawable.session_empty_icon));
        assertEquals(2, list(confirmed).getAdapter().getItemCount());
        assertEquals("Opening Keynote", row(confirmed, 0, R.id.txtSessionName));
        assertEquals("10 Mar 2027, 09:00 - 10:00", row(confirmed, 0, R.id.txtSessionTime));
        assertEquals("Data Pipelines in Practice", row(confirmed, 1, R.id.txtSessionName));
        assertEquals("Designing for Offline", row(pending, 0, R.id.txtSessionName));

        // Cancelling takes the request off the list; the last one leaves the empty state.
        list(pending).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtCancel).performClick();
        TestSupport.await(() -> list(pending).getAdapter().getItemCount() == 1);
        assertEquals("Hands-on Accessibility", row(pending, 0, R.id.txtSessionName));
        list(pending).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtCancel).performClick();
        TestSupport.await(() -> showsEmpty(pending, R.drawable.session_empty_icon));
        assertEquals(View.GONE, pending.findViewById(R.id.recycleSpeakers).getVisibility());

        // Pull to refresh asks the server again.
        ((JsonArray) server.seed.get("sessionRequests")).remove(0);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(confirmed.findViewById(R.id.swipeToRefresh))).onRefresh();
        TestSupport.await(() -> list(confirmed).getAdapter().getItemCount() == 1);
        assertEquals("Data Pipelines in Practice", row(confirmed, 0, R.id.txtSessionName));

        // The hamburger opens the side panel.
        Toolbar toolbar = sessions.getView().findViewById(R.id.toolbar_event_feed);
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        // The drawer slides in on the clock: let it run, then take its scroll step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.drawer.computeScroll();
        assertTrue(main.drawer.isDrawerVisible(Gravity.LEFT));
    }

    @Test
    public void aTabListsAllItsRequestsAsItAsksForNoPage() throws Exception {
        JsonArray requests = server.seed.getAsJsonArray("sessionRequests");
        for (int i = 0; i < 11; i++) {
            JsonObject request = requests.get(0).getAsJsonObject().deepCopy();
            request.addProperty("id", "extra" + i);
            requests.add(request);
        }
        View confirmed = tab(openMySessions(startApp()), "CONFIRMED");
        TestSupport.await(() -> list(confirmed).getAdapter() != null);
        assertEquals(13, list(confirmed).getAdapter().getItemCount());
    }

    @Test
    public void offlineShowsTheInternetIconAndARefusedCancelKeepsTheRow() throws Exception {
        MainActivityWithSidePanel main = startApp();
        ConnectivityManager connectivityManager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivityManager.getActiveNetworkInfo();
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        View offline = tab(openMySessions(main), "CONFIRMED");
        assertTrue(showsEmpty(offline, R.drawable.internet));

        shadowOf(connectivityManager).setActiveNetworkInfo(online);
        View confirmed = tab(openMySessions(main), "CONFIRMED");
        TestSupport.await(() -> list(confirmed).getAdapter() != null);
        // Cancelled elsewhere in the meantime: the server refuses and the row stays.
        ((JsonArray) server.seed.get("sessionRequests")).remove(0);
        list(confirmed).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtCancel).performClick();
        TestSupport.await(() -> "No such session request".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list(confirmed).getAdapter().getItemCount());
    }
}
