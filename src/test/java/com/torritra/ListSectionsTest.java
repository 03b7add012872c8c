/*
 * Covers list sections opened from the side panel (speakers at position 1, sponsors at 3, and the
 * section at 10), together with the filter and tag-picker screens they open, against a stub server
 * started for each test. The static helpers open, rows, names, next, awaitRows and tick are also
 * used by other test classes. Filter choices are saved through GeneralHelper under per-source
 * preference keys such as selected_speaker_sort or selected_sponsors_custom_tag. The tests read
 * those keys directly to check what a screen saved and that other sources' keys stay untouched.
 */
package com.torritra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.torritra.activity.CustomTagFilterActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.SpeakerCategories;
import com.torritra.activity.SpeakerFilterActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListSectionsTest {
    /**
     * A new one for each test, so edits to server.seed stay within that test.
     */
    private StubServer server;
    /**
     * Reads and writes the same preferences the screens use, through the application context.
     */
    private GeneralHelper prefs;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        prefs = new GeneralHelper(RuntimeEnvironment.getApplication());
        // What the start's state call saves, for screens opened on their own.
        prefs.savePreferences(Utility.EVENT_COLOR, "#00897B");
        // The status bar colour is saved next to the event colour for the same reason.
        prefs.savePreferences(Utility.STATUS_BAR_COLOR, "#00695C");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app and opens the side panel row at position. */
    static MainActivityWithSidePanel open(int position) throws InterruptedException {
        MainActivityWithSidePanel activity = Robolectric.buildActivity(MainActivityWithSidePanel.class).setup().get();
        RecyclerView drawerList = activity.findViewById(R.id.drawerList);
        TestSupport.await(() -> drawerList.getAdapter() != null);
        // Lays out the drawer, then clicks the row at the given position.
        TestSupport.layout(drawerList).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rowNav).performClick();
        // Waits until the opened section's list has an adapter.
        TestSupport.await(() -> rows(activity).getAdapter() != null);
        return activity;
    }

    static RecyclerView rows(Activity activity) {
        // Each section tested here shows its rows in the list with id recycleSpeakers.
        return activity.findViewById(R.id.recycleSpeakers);
    }

    static List<String> names(RecyclerView list, int id) {
        // Reads only the attached children after a layout, so it returns the visible rows, not the
        // whole adapter.
        TestSupport.layout(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(id);
            // Rows without the given id, such as a loading footer, are skipped.
            if (name != null)
                names.add(name.getText().toString());
        }
        return names;
    }

    /** The screen the activity started last, built with the intent it was given. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with a class mismatch if another screen was started; if none was started, the
        // intent is null and this throws a NullPointerException.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Returns the controller rather than the activity, so a caller can drive its lifecycle
        // later, as the pause and resume below does.
        return Robolectric.buildActivity(type, intent).setup();
    }

    static void awaitRows(RecyclerView list, int count) throws InterruptedException {
        // Some lists get their adapter only after loading, so a null adapter counts as not ready.
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    private void search(Activity activity, String text) throws InterruptedException {
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar_filter)).getMenu().findItem(R.id.action_search);
        // The action view is expanded first so the SearchView is live; setQuery with submit false
        // changes only the query text.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(text, false);
        // An always-true condition, so the check passes at once; the test continues after the
        // wait's own handling.
        TestSupport.await(() -> true);
    }

    static void tick(RecyclerView list, String name) {
        TestSupport.layout(list);
        // Only laid-out rows are searched, so the named tag must be on screen, and only the first
        // match is ticked.
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.cbTagName);
            if (box != null && box.getText().toString().equals(name)) {
                box.performClick();
                return;
            }
        }
        // Reached when no visible row carries the name.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void aSectionOpensFromTheSidePanelAndPagesAsYouScroll() throws Exception {
        MainActivityWithSidePanel activity = open(1);
        RecyclerView list = rows(activity);
        // The first page holds 10 speakers; a 5000-pixel scroll reaches the end and brings in 4
        // more.
        awaitRows(list, 10);
        assertEquals("Speakers", activity.getSupportActionBar().getTitle());
        assertEquals("Maya Lindqvist", names(list, R.id.txtParticipantProfileName).get(0));

        list.smoothScrollBy(0, 5000);
        awaitRows(list, 14);
        // Scrolls so the last row is laid out and names() can read it.
        list.scrollToPosition(13);
        assertEquals("Anna Kowalski", names(list, R.id.txtParticipantProfileName).get(list.getChildCount() - 1));
    }

    @Test
    public void aRecycledRowWithoutAnIconDropsTheIconRequestOfItsEarlierRow() throws Exception {
        // Blanks the second speaker's iconId in the seed before the list loads it.
        server.seed.getAsJsonArray("speakers").get(1).getAsJsonObject().addProperty("iconId", "");
        RecyclerView list = rows(open(1));
        awaitRows(list, 10);
        RecyclerView.ViewHolder row = TestSupport.layout(list).findViewHolderForAdapterPosition(0);
        ImageView icon = row.itemView.findViewById(R.id.imgParticipantProfile);
        // A new BitmapImageViewTarget reads the Glide request already stored on the view, so this
        // shows that row 0 started an icon load.
        assertNotNull(new BitmapImageViewTarget(icon).getRequest());
        // As the list does when it hands row 0's view to row 1.
        list.getAdapter().bindViewHolder(row, 1);
        // Binding the icon-less row 1 into the same view clears both the request and the image.
        assertNull(new BitmapImageViewTarget(icon).getRequest());
        assertNull(icon.getDrawable());
    }

    @Test
    public void theSpeakerFilterSortsZToAAndNarrowsToTheCategoryAndTags() throws Exception {
        MainActivityWithSidePanel main = open(1);
        shadowOf(main).clickMenuItem(R.id.filter_speaker);
        ActivityController<SpeakerFilterActivity> controller = next(main, SpeakerFilterActivity.class);
        SpeakerFilterActivity filter = controller.get();
        // The camefrom extra selects which preference keys the filter reads and writes.
        assertEquals("speaker_filter", filter.getIntent().getStringExtra("camefrom"));

        // The list left "3" (no sort); taps step it to "1" A-Z, then "2" Z-A.
        filter.findViewById(R.id.relSort).performClick();
        filter.findViewById(R.id.relSort).performClick();
        // Two taps take the stored value from "3" to "1" and then to "2".
        assertEquals("2", prefs.loadPreferences("selected_speaker_sort"));

        filter.findViewById(R.id.linearCategories).performClick();
        SpeakerCategories categories = next(filter, SpeakerCategories.class).get();
        RecyclerView categoryRows = categories.findViewById(R.id.recyclerSpeakerCategories);
        // Three categories are offered; the Keynote one is ticked and saved with Done.
        awaitRows(categoryRows, 3);
        tick(categoryRows, "Keynote");
        categories.findViewById(R.id.btnDone).performClick();

        filter.findViewById(R.id.linearCustomTag).performClick();
        CustomTagFilterActivity tags = next(filter, CustomTagFilterActivity.class).get();
        RecyclerView tagRows = tags.findViewById(R.id.recyclerSpeakerCategories);
        // The tag picker pages: 10 rows first, then 12 after the scroll.
        awaitRows(tagRows, 10);
        tagRows.smoothScrollBy(0, 5000);
        awaitRows(tagRows, 12);
        // Each search narrows the rows but keeps earlier ticks, so both tags end up saved as
        // "t1,t2".
        search(tags, "ai");
        tick(tagRows, "AI");
        search(tags, "cloud");
        tick(tagRows, "Cloud");
        tags.findViewById(R.id.btnDone).performClick();
        assertEquals("t1,t2", prefs.loadPreferences("selected_speaker_custom_tag"));

        // Pausing and resuming the filter screen makes it show the choices saved while the pickers
        // were open.
        controller.pause().resume();
        // A colour filter on a section's icon marks that it holds a saved choice.
        assertNotNull(((ImageView) filter.findViewById(R.id.ivSpeakerCategory)).getColorFilter());
        assertNotNull(((ImageView) filter.findViewById(R.id.ivSpeakerCustomTag)).getColorFilter());
        filter.findViewById(R.id.btnApply).performClick();

        RecyclerView list = rows(main);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 4);
        // After Apply the list is narrowed to 4 speakers and sorted Z to A, as stored under "2".
        assertEquals(Arrays.asList("Zoe Turner", "Yuki Tanaka", "Maya Lindqvist", "Ines Duarte"), names(list, R.id.txtParticipantProfileName));
    }

    @Test
    public void theTagPickerPagesSearchesAndNarrowsTheSponsors() throws Exception {
        MainActivityWithSidePanel main = open(3);
        // The sponsors section holds 6 rows before filtering.
        awaitRows(rows(main), 6);
        shadowOf(main).clickMenuItem(R.id.filter_speaker);
        SpeakerFilterActivity filter = next(main, SpeakerFilterActivity.class).get();
        // The sponsor filter hides both the sort and the category rows.
        assertEquals(View.GONE, filter.findViewById(R.id.relSort).getVisibility());
        assertEquals(View.GONE, filter.findViewById(R.id.linearCategories).getVisibility());

        filter.findViewById(R.id.linearCustomTag).performClick();
        CustomTagFilterActivity tags = next(filter, CustomTagFilterActivity.class).get();
        RecyclerView tagRows = tags.findViewById(R.id.recyclerSpeakerCategories);
        awaitRows(tagRows, 4);
        search(tags, "zzz");
        // A search with no match shows the no-result view.
        assertEquals(View.VISIBLE, tags.findViewById(R.id.lin_no_search_result_found).getVisibility());
        search(tags, "bro");
        assertEquals(Arrays.asList("Bronze"), names(tagRows, R.id.cbTagName));
        tick(tagRows, "Bronze");
        // Clearing the search brings back every tag, so the next tick adds to Bronze.
        search(tags, "");
        tick(tagRows, "Media");
        tags.findViewById(R.id.btnDone).performClick();
        // Saved under the sponsors key, not the speakers key.
        assertEquals("t15,t16", prefs.loadPreferences("selected_sponsors_custom_tag"));

        filter.findViewById(R.id.btnApply).performClick();
        RecyclerView list = rows(main);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Bytehaus", "Pixelwerk"), names(list, R.id.txtParticipantProfileName));
    }

    private ActivityController<SpeakerFilterActivity> speakerFilter(String camefrom) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeakerFilterActivity.class);
        intent.putExtra("camefrom", camefrom);
        // Opens the filter screen straight from an intent, with no main activity behind it.
        return Robolectric.buildActivity(SpeakerFilterActivity.class, intent).setup();
    }

    @Test
    public void sortStepsOnlyFromAStoredValueAndEachSourceKeepsItsOwn() {
        SpeakerFilterActivity speakers = speakerFilter("speaker_filter").get();
        speakers.findViewById(R.id.relSort).performClick();
        // With nothing stored, a tap does not step the sort, and the key stays empty.
        assertEquals("", prefs.loadPreferences("selected_speaker_sort"));

        prefs.savePreferences("selected_exhibitor_sort", "2");
        SpeakerFilterActivity exhibitors = speakerFilter("exhibitor_filter").get();
        ImageView icon = exhibitors.findViewById(R.id.ivSortFilter);
        // A stored "2" shows as a tinted icon; the next tap steps to "3" and clears the tint, and
        // the one after that steps to "1" and tints it again.
        assertNotNull(icon.getColorFilter());
        exhibitors.findViewById(R.id.relSort).performClick();
        assertEquals("3", prefs.loadPreferences("selected_exhibitor_sort"));
        assertNull(icon.getColorFilter());
        exhibitors.findViewById(R.id.relSort).performClick();
        assertEquals("1", prefs.loadPreferences("selected_exhibitor_sort"));
        assertNotNull(icon.getColorFilter());
        // The exhibitor steps leave the speaker key untouched.
        assertEquals("", prefs.loadPreferences("selected_speaker_sort"));
    }

    @Test
    public void theTagPickerSavesAndRestoresUnderTheKeyOfTheScreenThatOpenedIt() throws Exception {
        // Saved first so the test can show that the picker does not write to this key.
        prefs.savePreferences("selected_speaker_custom_tag", "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomTagFilterActivity.class);
        // The picker reads cameFrom with a capital F, while the filter screen reads camefrom.
        intent.putExtra("cameFrom", "schedule_filter");
        intent.putExtra("title", "Tags");
        intent.putExtra("type", "SCHEDULE");
        CustomTagFilterActivity tags = Robolectric.buildActivity(CustomTagFilterActivity.class, intent).setup().get();
        RecyclerView tagRows = tags.findViewById(R.id.recyclerSpeakerCategories);
        awaitRows(tagRows, 3);
        tick(tagRows, "Main Stage");
        tags.findViewById(R.id.btnDone).performClick();
        // Saved under the schedule key; the earlier speaker value is left as it was.
        assertEquals("t24", prefs.loadPreferences("selected_schedule_custom_tag"));
        assertEquals("t1", prefs.loadPreferences("selected_speaker_custom_tag"));

        // Opened again with the same intent, it restores its ticks from the schedule key, not the
        // speaker's t1.
        CustomTagFilterActivity again = Robolectric.buildActivity(CustomTagFilterActivity.class, intent).setup().get();
        RecyclerView againRows = again.findViewById(R.id.recyclerSpeakerCategories);
        awaitRows(againRows, 3);
        List<String> ticked = new ArrayList<>();
        for (int i = 0; i < TestSupport.layout(againRows).getChildCount(); i++) {
            // All 3 rows are tag rows with a check box, so there is no null check here.
            CheckBox box = againRows.getChildAt(i).findViewById(R.id.cbTagName);
            if (box.isChecked())
                ticked.add(box.getText().toString());
        }
        assertEquals(Arrays.asList("Main Stage"), ticked);
    }

    private CustomTagFilterActivity speakerTags() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomTagFilterActivity.class);
        intent.putExtra("cameFrom", "speaker_filter");
        intent.putExtra("title", "Tags");
        intent.putExtra("type", "SPEAKER");
        return Robolectric.buildActivity(CustomTagFilterActivity.class, intent).setup().get();
    }

    /** A drag to the end of the list, as far as the list's scroll listener sees it. */
    private static void scrollDown(RecyclerView list) {
        TestSupport.layout(list);
        // The scroll followed by stopScroll lets the list's scroll listener see the drag, and the
        // list is at rest before the assertions.
        list.smoothScrollBy(0, 5000);
        list.stopScroll();
    }

    @Test
    public void theTagPickerAsksForAFailedPageAgainAndAppendsItBelowItsRows() throws Exception {
        CustomTagFilterActivity tags = speakerTags();
        RecyclerView tagRows = tags.findViewById(R.id.recyclerSpeakerCategories);
        awaitRows(tagRows, 10);
        List<String> inserted = new ArrayList<>();
        // Records each insert as "start+count", so the final page can be checked for where it was
        // added.
        tagRows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });

        // The server refuses the page, then is down, then the phone is offline: each time the
        // loading footer goes again.
        StubServer busy = new StubServer().start(0);
        busy.on("custom_tag_list", body -> {
            throw new StubServer.Refused(503, "Busy, try again");
        });
        // Sends API calls to the busy server through this property; it is pointed back at
        // server.url() before the last page.
        System.setProperty("torritra.api.url", busy.url());
        scrollDown(tagRows);
        // The loading footer is added at once (11 rows) and removed when the request fails,
        // leaving 10.
        assertEquals(11, tagRows.getAdapter().getItemCount());
        awaitRows(tagRows, 10);

        // With the server stopped the request cannot connect, and the footer again comes and goes.
        busy.stop();
        scrollDown(tagRows);
        assertEquals(11, tagRows.getAdapter().getItemCount());
        awaitRows(tagRows, 10);

        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivityManager.getActiveNetworkInfo();
        // With no active network no footer is added at all, so the count stays at 10 right after
        // the scroll.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        scrollDown(tagRows);
        assertEquals(10, tagRows.getAdapter().getItemCount());

        // The network and the URL are restored, so the next scroll loads the page and inserts 2
        // rows at position 10.
        shadowOf(connectivityManager).setActiveNetworkInfo(online);
        System.setProperty("torritra.api.url", server.url());
        scrollDown(tagRows);
        awaitRows(tagRows, 12);
        assertEquals("10+2", inserted.get(inserted.size() - 1));
        assertEquals(Arrays.asList("Finance", "Education"), names(tagRows, R.id.cbTagName).subList(10, 12));
    }

    @Test
    public void aSearchTypedWhileTheTagPickerPagesNarrowsTheWholeList() throws Exception {
        CustomTagFilterActivity tags = speakerTags();
        RecyclerView tagRows = tags.findViewById(R.id.recyclerSpeakerCategories);
        awaitRows(tagRows, 10);
        // The second page is asked for, and dropped as the search starts.
        scrollDown(tagRows);
        // Searching for "e" drops the pending page and narrows the 10 loaded tags to the 6 that
        // contain it.
        search(tags, "e");
        TestSupport.await(() -> names(tagRows, R.id.cbTagName).size() == 6);

        // Asked for again, it continues the list and its tags that hold "e" show too.
        scrollDown(tagRows);
        // The next page adds its 2 matching tags after the earlier matches, making 8.
        TestSupport.await(() -> names(tagRows, R.id.cbTagName).size() == 8);
        assertEquals(Arrays.asList("Design", "Security", "Mobile", "Web", "DevOps", "Health", "Finance", "Education"),
                names(tagRows, R.id.cbTagName));
        search(tags, "");
        // An empty search shows all 12 loaded tags again.
        awaitRows(tagRows, 12);
    }

    @Test
    public void applyReloadsOnlyTheSectionTheFilterCameFrom() throws Exception {
        // The section at position 10 shows 4 rows before filtering.
        MainActivityWithSidePanel main = open(10);
        RecyclerView list = rows(main);
        awaitRows(list, 4);
        // A saved tag for the custom_logo source, which only that source's Apply should use.
        prefs.savePreferences("selected_custom_logo_custom_tag", "t22");

        speakerFilter("sponsor_filter").get().findViewById(R.id.btnApply).performClick();
        // Waiting for a change that must not happen cannot end on a condition, so the test sleeps
        // and then checks that the count is unchanged.
        Thread.sleep(300);
        TestSupport.await(() -> true);
        assertEquals(4, list.getAdapter().getItemCount());

        speakerFilter("custom_logo_filter").get().findViewById(R.id.btnApply).performClick();
        // Apply from this section's own source reloads it with tag t22, leaving 2 rows.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Open Source Guild", "Code Club"), names(list, R.id.txtParticipantProfileName));
    }
}
