/*
 * Robolectric tests of the attendee filter screen against the server started in setUp. The first
 * applies several filters at once, then checks the narrowed list, the restored choices and the
 * reset; the second records the flag the screen reports to AttendeeFragment on each Apply; the
 * third walks the sort card through its states. The helpers open the filter from the main screen's
 * menu, pick values on a detail screen and change a custom filter's spinner.
 */
package com.torritra;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.torritra.activity.AttendeeFilterActivity;
import com.torritra.activity.AttendeeFilterDetail;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.fragment.AttendeeFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.FilterField;
import com.torritra.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.torritra.ListSectionsTest.awaitRows;
import static com.torritra.ListSectionsTest.names;
import static com.torritra.ListSectionsTest.next;
import static com.torritra.ListSectionsTest.open;
import static com.torritra.ListSectionsTest.rows;
import static com.torritra.ListSectionsTest.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttendeeFilterTest {
    private StubServer server;
    private GeneralHelper prefs;

    @Before
    public void setUp() throws Exception {
        // One server per test; tearDown stops it even when a test fails, since @After always runs.
        server = TestSupport.startServer();
        prefs = new GeneralHelper(RuntimeEnvironment.getApplication());
        // The organisations icon tint asserted in the first test is this colour, so the two values
        // must match.
        prefs.savePreferences(Utility.EVENT_COLOR, "#00897B");
        prefs.savePreferences(Utility.STATUS_BAR_COLOR, "#00695C");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Goes through the main screen's menu, so Apply acts on that screen's list, which the list
     * assertions after Apply rely on.
     */
    private AttendeeFilterActivity openFilter(MainActivityWithSidePanel main) {
        shadowOf(main).clickMenuItem(R.id.filter_speaker);
        return next(main, AttendeeFilterActivity.class).get();
    }

    /** Ticks (or unticks) the named values on the detail screen the row opens, then Done. */
    private void pick(AttendeeFilterActivity filter, int row, int count, String... values) throws InterruptedException {
        filter.findViewById(row).performClick();
        AttendeeFilterDetail detail = next(filter, AttendeeFilterDetail.class).get();
        RecyclerView list = detail.findViewById(R.id.recyclerSpeakerCategories);
        awaitRows(list, count);
        // A value already ticked is unticked, which is how the first test clears industries and
        // organisations by picking the same names again.
        for (String value : values)
            tick(list, value);
        detail.findViewById(R.id.btnDone).performClick();
    }

    private Spinner customFilter(AttendeeFilterActivity filter, int position) {
        // findViewHolderForAdapterPosition returns null for rows not yet laid out, so the list is
        // laid out first.
        RecyclerView filters = TestSupport.layout(filter.findViewById(R.id.filters));
        return filters.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.spinnerFilterValues);
    }

    private void choose(Spinner spinner, int position) throws InterruptedException {
        spinner.setSelection(position);
        // setSelection does not run the selection listener at once; the await on an already-true
        // condition is the pause before the next step.
        TestSupport.await(() -> true);
    }

    @Test
    public void theFilterNarrowsAndSortsTheAttendeesKeepsTheChoicesAndClears() throws Exception {
        // Unfiltered, the list under side panel entry 4 has 10 rows.
        MainActivityWithSidePanel main = open(4);
        RecyclerView list = rows(main);
        awaitRows(list, 10);

        AttendeeFilterActivity filter = openFilter(main);
        // Two of 5 industries, one of 7 organisations, my connections, one sort click (ascending,
        // as the third test shows) and custom value 1 together leave exactly two rows.
        pick(filter, R.id.linearIndustries, 5, "Software", "Design");
        pick(filter, R.id.linearOrganizations, 7, "Nordlicht");
        filter.findViewById(R.id.cbMyConnections).performClick();
        filter.findViewById(R.id.cardSortFilter).performClick();
        choose(customFilter(filter, 0), 1);
        filter.findViewById(R.id.btnApply).performClick();
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Bilal Khan", "Emeka Obi"), names(list, R.id.txtParticipantProfileName));

        AttendeeFilterActivity again = openFilter(main);
        assertTrue(((CheckBox) again.findViewById(R.id.cbMyConnections)).isChecked());
        // Each choice is restored, including position 1 of the custom spinner, which is
        // Vegetarian.
        assertNotNull(again.findViewById(R.id.linearSortFilter).getBackground());
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#00897B"), PorterDuff.Mode.SRC_IN),
                ((ImageView) again.findViewById(R.id.ivOrganizations)).getColorFilter());
        assertEquals("Vegetarian", customFilter(again, 0).getSelectedItem());

        again.findViewById(R.id.cbMyConnections).performClick();
        // From ascending, two clicks pass through descending back to no sort; the third test shows
        // one click from descending clearing the highlight.
        again.findViewById(R.id.cardSortFilter).performClick();
        again.findViewById(R.id.cardSortFilter).performClick();
        // The same names again untick them and position 0 is the empty entry, so Apply brings back
        // all 10 rows in their first order.
        pick(again, R.id.linearIndustries, 5, "Software", "Design");
        pick(again, R.id.linearOrganizations, 7, "Nordlicht");
        choose(customFilter(again, 0), 0);
        again.findViewById(R.id.btnApply).performClick();
        TestSupport.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("Asha Rao", names(list, R.id.txtParticipantProfileName).get(0));
    }

    @Test
    public void applySaysNoOnlyWhenNothingIsSetCustomFiltersIncluded() throws Exception {
        List<String> told = new ArrayList<>();
        // The static hook receives one string per Apply, so the flag is checked without a running
        // AttendeeFragment.
        AttendeeFragment.applyFilterInterface = told::add;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendeeFilterActivity.class);
        // One custom filter with values S, M and L; the spinner lists an empty entry first, so
        // position 2 is M.
        intent.putExtra("filters", new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "{\"id\":\"tshirt\",\"name\":\"T-shirt size\",\"values\":[\"S\",\"M\",\"L\"]}", FilterField.class))));

        // Four separate activities, one per Apply: nothing set gives NO, M gives YES, back to
        // position 0 gives NO, and ticking only active users gives YES.
        Robolectric.buildActivity(AttendeeFilterActivity.class, intent).setup().get().findViewById(R.id.btnApply).performClick();
        AttendeeFilterActivity filter = Robolectric.buildActivity(AttendeeFilterActivity.class, intent).setup().get();
        choose(customFilter(filter, 0), 2);
        filter.findViewById(R.id.btnApply).performClick();
        // A new activity still shows M, so the custom choice outlives the activity instance.
        filter = Robolectric.buildActivity(AttendeeFilterActivity.class, intent).setup().get();
        assertEquals("M", customFilter(filter, 0).getSelectedItem());
        choose(customFilter(filter, 0), 0);
        filter.findViewById(R.id.btnApply).performClick();
        filter = Robolectric.buildActivity(AttendeeFilterActivity.class, intent).setup().get();
        filter.findViewById(R.id.cbActiveUsers).performClick();
        filter.findViewById(R.id.btnApply).performClick();

        assertEquals(Arrays.asList("NO", "YES", "NO", "YES"), told);
    }

    @Test
    public void theSortCardCyclesAndTheServerSortsByIt() throws Exception {
        MainActivityWithSidePanel main = open(4);
        RecyclerView list = rows(main);
        awaitRows(list, 10);

        AttendeeFilterActivity filter = openFilter(main);
        ImageView sortIcon = filter.findViewById(R.id.ivSortFilter);
        // The card cycles through none, ascending and descending, and the icon resource shows
        // which.
        filter.findViewById(R.id.cardSortFilter).performClick();
        assertEquals(R.drawable.ic_arrow_sort_asc, shadowOf(sortIcon.getDrawable()).getCreatedFromResId());
        filter.findViewById(R.id.cardSortFilter).performClick();
        assertEquals(R.drawable.ic_arrow_sort_desc, shadowOf(sortIcon.getDrawable()).getCreatedFromResId());
        filter.findViewById(R.id.btnApply).performClick();
        TestSupport.await(() -> "Lena Vogel".equals(names(list, R.id.txtParticipantProfileName).get(0)));

        filter = openFilter(main);
        // The reopened filter starts at descending, so one click turns sorting off and clears its
        // highlight, and recent is then highlighted instead.
        filter.findViewById(R.id.cardSortFilter).performClick();
        assertNull(filter.findViewById(R.id.linearSortFilter).getBackground());
        filter.findViewById(R.id.cardRecentFilter).performClick();
        assertNotNull(filter.findViewById(R.id.linearRecentFilter).getBackground());
        filter.findViewById(R.id.btnApply).performClick();
        // Recent is stored as "1" under selected_sort, and the list is polled until its new first
        // row appears.
        assertEquals("1", prefs.loadPreferences("selected_sort"));
        TestSupport.await(() -> "Ivan Petrov".equals(names(list, R.id.txtParticipantProfileName).get(0)));
    }
}
