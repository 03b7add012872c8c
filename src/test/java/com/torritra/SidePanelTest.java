/*
 * Robolectric tests that build MainActivityWithSidePanel against a stub server and check its side
 * panel list. setUp starts the server and puts its URL in the torritra.api.url system property
 * before any test builds the activity, and tearDown stops it. Each test waits in openDrawer until
 * the list has an adapter. TestSupport.await polls for this while idling the main looper, for up
 * to ten seconds. The list is then laid out so its rows have holders, and the tests read the rows
 * by adapter position. They check the count and titles, the group at position 8 opening and
 * closing, its state after rebinding, the row colours, and the error toast when the server is
 * down.
 */
package com.torritra;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.adapter.NavigationDrawerAdapter;
import com.torritra.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SidePanelTest {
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
     * Despite its name this opens no drawer: it waits until the list has an adapter, then measures
     * and lays the list out at 1080 by 1920, because RecyclerView creates row holders only during
     * layout.
     */
    private RecyclerView openDrawer(MainActivityWithSidePanel activity) throws InterruptedException {
        RecyclerView drawerList = activity.findViewById(R.id.drawerList);
        TestSupport.await(() -> drawerList.getAdapter() != null);
        return TestSupport.layout(drawerList);
    }

    /**
     * Only positions that openDrawer's layout put on screen have a holder; for any other,
     * findViewHolderForAdapterPosition gives null and this line throws NullPointerException.
     */
    private View row(RecyclerView drawerList, int position) {
        return drawerList.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void sidePanelListsTheServersItemsAndOpensTheGroup() throws Exception {
        MainActivityWithSidePanel activity = Robolectric.buildActivity(MainActivityWithSidePanel.class).setup().get();
        RecyclerView drawerList = openDrawer(activity);

        // The count and every position used below come from the stub server's data, so changing
        // that data moves these numbers.
        assertEquals(12, drawerList.getAdapter().getItemCount());
        TextView schedule = row(drawerList, 0).findViewById(R.id.tvMenuName);
        assertEquals("Schedule", schedule.getText().toString());

        // Position 8 is the group whose sub menu holds two entries; its header starts hidden and
        // each tap on rowNav flips it.
        View group = row(drawerList, 8);
        LinearLayout subMenu = group.findViewById(R.id.linearHeaderInner);
        assertEquals(2, subMenu.getChildCount());
        assertEquals(View.GONE, group.findViewById(R.id.linearHeader).getVisibility());
        group.findViewById(R.id.rowNav).performClick();
        assertEquals(View.VISIBLE, group.findViewById(R.id.linearHeader).getVisibility());
        group.findViewById(R.id.rowNav).performClick();
        assertEquals(View.GONE, group.findViewById(R.id.linearHeader).getVisibility());

        // With the group open again, tapping its second sub entry records the group's own
        // position, 8, as the selection and closes the group.
        group.findViewById(R.id.rowNav).performClick();
        subMenu.getChildAt(1).performClick();
        assertEquals(8, NavigationDrawerAdapter.selectedPosition);
        assertEquals(View.GONE, group.findViewById(R.id.linearHeader).getVisibility());
    }

    @Test
    public void aGroupBoundAgainOpensOnTheFirstTap() throws Exception {
        MainActivityWithSidePanel activity = Robolectric.buildActivity(MainActivityWithSidePanel.class).setup().get();
        RecyclerView drawerList = openDrawer(activity);
        // Opens the group in the holder the layout made, so that holder is in the open state while
        // another holder is bound to the same position below.
        row(drawerList, 8).findViewById(R.id.rowNav).performClick();

        // The row scrolled out and back: another holder shows it, collapsed.
        RecyclerView.Adapter adapter = drawerList.getAdapter();
        // A fresh holder of view type 0 bound to position 8 must start collapsed and open on its
        // first tap, whatever state the first holder is in.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(drawerList, 0);
        adapter.bindViewHolder(holder, 8);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.linearHeader).getVisibility());
        holder.itemView.findViewById(R.id.rowNav).performClick();
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.linearHeader).getVisibility());

        // The holder that shows it open is bound again: it shows the row collapsed, arrow down.
        RecyclerView.ViewHolder open = drawerList.findViewHolderForAdapterPosition(8);
        adapter.bindViewHolder(open, 8);
        assertEquals(View.GONE, open.itemView.findViewById(R.id.linearHeader).getVisibility());
        // A rotation of 0 is the arrow pointing down, and the delta of 0 demands exactly that
        // value.
        assertEquals(0f, open.itemView.findViewById(R.id.ivArrowCollapse).getRotation(), 0f);
    }

    @Test
    public void rowsTakeTheirThemeColoursOrTheFallbacks() throws Exception {
        MainActivityWithSidePanel activity = Robolectric.buildActivity(MainActivityWithSidePanel.class).setup().get();
        RecyclerView drawerList = openDrawer(activity);

        TextView themed = row(drawerList, 0).findViewById(R.id.tvMenuName);
        // Row 0 carries a text colour from the server, #212121; row 1 carries none and falls back
        // to the unselect_tab colour resource.
        assertEquals(Color.parseColor("#212121"), themed.getCurrentTextColor());
        TextView plain = row(drawerList, 1).findViewById(R.id.tvMenuName);
        assertEquals(activity.getResources().getColor(R.color.unselect_tab), plain.getCurrentTextColor());

        // Each icon circle keeps its own colour: the server's, or the event colour.
        GradientDrawable groupIcon = (GradientDrawable) row(drawerList, 8).findViewById(R.id.ivMenuIcon).getBackground();
        GradientDrawable plainIcon = (GradientDrawable) row(drawerList, 1).findViewById(R.id.ivMenuIcon).getBackground();
        // The cast needs ivMenuIcon's background to be a GradientDrawable; getColor gives its
        // ColorStateList, whose default colour is the one the adapter set.
        assertEquals(Color.parseColor("#FF6F00"), groupIcon.getColor().getDefaultColor());
        assertEquals(Color.parseColor("#00897B"), plainIcon.getColor().getDefaultColor());

        // The group sets all sub menu colours, so its entries take the server's text colour.
        LinearLayout subMenu = row(drawerList, 8).findViewById(R.id.linearHeaderInner);
        // The first sub entry is the first child of the first LinearLayout inside
        // linearHeaderInner, and that child must be its TextView for the cast to hold.
        TextView entry = (TextView) ((LinearLayout) subMenu.getChildAt(0)).getChildAt(0);
        assertEquals(Color.parseColor("#E65100"), entry.getCurrentTextColor());
    }

    @Test
    public void theStartShowsTheErrorWhenTheServerIsDown() throws Exception {
        // Stopping the server before the activity is built makes the activity's first request
        // fail; the test waits for any toast and checks only that one appeared, not its text.
        server.stop();
        Robolectric.buildActivity(MainActivityWithSidePanel.class).setup();
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
