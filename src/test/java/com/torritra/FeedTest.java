/*
 * Drives the feed section of the main activity against a stub server that each test starts. setUp
 * builds the main activity and taps the sixth side panel row. tab() waits for the pager's eight
 * pages and returns one page's feed list. openPost and openVideo build the post screen, either
 * from the intent a tapped row started or from an intent made by hand. Assertions check shown
 * text, visibility, started intents and what the stub server keeps, so counts such as 13 rows or 4
 * videos come from its seed data.
 */
package com.torritra;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.torritra.activity.AttendeeFilterActivity;
import com.torritra.activity.AttendeeProfileActivity;
import com.torritra.activity.CustomTagFilterActivity;
import com.torritra.activity.FeedLikeListActivity;
import com.torritra.activity.FeedPostInfoActivity;
import com.torritra.activity.FullScreenVideoPlay;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.adapter.ActivityStreamViewPagerAdapter;
import com.torritra.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * Started in setUp and stopped in tearDown, so pins and deletions made by one test do not
     * reach the next one.
     */
    private StubServer server;
    /**
     * Shared by the helpers; the intents it starts are read back through shadowOf(main).
     */
    private MainActivityWithSidePanel main;

    /** Opens the Feed section from the side panel. */
    @Before
    public void setUp() throws Exception {
        // Started before the activity is built, so the server is up when the activity loads its
        // data.
        server = TestSupport.startServer();
        main = Robolectric.buildActivity(MainActivityWithSidePanel.class).setup().get();
        RecyclerView drawerList = main.findViewById(R.id.drawerList);
        // The drawer adapter is set later than setup(); without this wait the view holder lookup
        // below finds nothing and throws a NullPointerException.
        TestSupport.await(() -> drawerList.getAdapter() != null);
        // Lays out the drawer first so the holder at position 5 exists, then clicks its row the
        // way a user would.
        TestSupport.layout(drawerList).findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.rowNav).performClick();
    }

    @After
    public void tearDown() {
        // Stops the server so the next test's startServer begins from its seed again.
        server.stop();
    }

    /** Switches to the feed tab at index and gives its list once rows are shown. */
    private RecyclerView tab(int index) throws InterruptedException {
        // All eight pages must be attached before setCurrentItem; the tests use index 0 as the
        // all-posts tab, 4 for photos and 7 for videos.
        TestSupport.await(() -> main.findViewById(R.id.container) != null && ((ViewPager) main.findViewById(R.id.container)).getChildCount() == 8);
        ViewPager pager = main.findViewById(R.id.container);
        pager.setCurrentItem(index);
        // Relies on getItem returning the fragment already shown, because its view is read on the
        // next line and would otherwise be null.
        Fragment fragment = ((ActivityStreamViewPagerAdapter) pager.getAdapter()).getItem(index);
        RecyclerView list = fragment.getView().findViewById(R.id.recycleFeed);
        // Waits for the first page of rows, so the list returned is never empty.
        TestSupport.await(() -> list.getAdapter().getItemCount() > 0);
        // Lays the list out so that callers can find view holders by adapter position.
        return TestSupport.layout(list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Lays out again on each call because pins and deletions change the adapter; a position
        // that is not laid out gives a null holder and a NullPointerException.
        return TestSupport.layout(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private FeedPostInfoActivity shown(Intent intent) throws InterruptedException {
        FeedPostInfoActivity post = Robolectric.buildActivity(FeedPostInfoActivity.class, intent).setup().get();
        // Post details arrive after setup; a non-empty author name is the sign that they have
        // loaded.
        TestSupport.await(() -> ((TextView) post.findViewById(R.id.txtName)).length() > 0);
        return post;
    }

    /** Taps the row as a user does and opens the post screen with the intent the row started. */
    private FeedPostInfoActivity openPost(RecyclerView list, int position) throws InterruptedException {
        row(list, position).performClick();
        // getNextStartedActivity takes the intent off the queue, so a second call returns the
        // intent started after it.
        return shown(shadowOf(main).getNextStartedActivity());
    }

    /** The post screen as a Videos row opens it. */
    private FeedPostInfoActivity openVideo(String feedId) throws InterruptedException {
        // Uses the extras a Videos row sends, which lets a test open any post by id without
        // scrolling the videos tab.
        return shown(new Intent(main, FeedPostInfoActivity.class).putExtra("feedId", feedId).putExtra("cameFromScreen", "VIDEO").putExtra("position", 0));
    }

    @Test
    public void aPostShowsItsAuthorCaptionLikersAndPagedComments() throws Exception {
        RecyclerView all = tab(0);
        // Laid out, the list shows its last row and the next page follows.
        TestSupport.await(() -> all.getAdapter().getItemCount() == 13);
        // The first row of the all tab; its like count of 3 matches the three likers checked
        // below.
        FeedPostInfoActivity post = openPost(all, 0);
        assertEquals("Bilal Khan", text(post.getWindow().getDecorView(), R.id.txtName));
        assertTrue(text(post.getWindow().getDecorView(), R.id.txtCaption).startsWith("Day one recap"));
        assertEquals("3", text(post.getWindow().getDecorView(), R.id.txtLikeCount));

        post.findViewById(R.id.txtLikeCount).performClick();
        // Tapping the like count starts the likers screen, which is then built from that same
        // intent.
        Intent likes = shadowOf(post).getNextStartedActivity();
        assertEquals(FeedLikeListActivity.class.getName(), likes.getComponent().getClassName());
        FeedLikeListActivity likers = Robolectric.buildActivity(FeedLikeListActivity.class, likes).setup().get();
        RecyclerView likeList = likers.findViewById(R.id.recycleLikes);
        TestSupport.await(() -> likeList.getAdapter().getItemCount() == 3);
        assertEquals("Chen Wei", text(row(likeList, 0), R.id.txtCommentName));
        assertEquals("Interests", likers.getSupportActionBar().getTitle());

        post.findViewById(R.id.txtName).performClick();
        Intent profile = shadowOf(post).getNextStartedActivity();
        // The author is passed to the profile screen as targetId.
        assertEquals("a1", profile.getStringExtra("targetId"));
        AttendeeProfileActivity author = Robolectric.buildActivity(AttendeeProfileActivity.class, profile).setup().get();
        assertEquals("Bilal Khan", text(author.getWindow().getDecorView(), R.id.tvName));
        assertEquals("Nordlicht", text(author.getWindow().getDecorView(), R.id.tvOrganisation));

        RecyclerView comments = post.findViewById(R.id.recycleComments);
        // The first comments page holds 10 rows; scrolling to the last one asks for the next page,
        // giving 12.
        TestSupport.await(() -> comments.getAdapter().getItemCount() == 10);
        assertEquals("Comment number 1 on the recap", text(row(comments, 0), R.id.txtComment));
        comments.scrollToPosition(9);
        // The layout lets the list's scroll handling see row 9 and request more.
        TestSupport.layout(comments);
        TestSupport.await(() -> comments.getAdapter().getItemCount() == 12);
    }

    @Test
    public void pinningClosesThePostAndOnlyItsTabListsItFirst() throws Exception {
        // The photos tab holds two posts; pinning the one at position 1 must move it to position
        // 0.
        RecyclerView photos = tab(4);
        assertEquals(2, photos.getAdapter().getItemCount());
        assertEquals("Gustav Berg", text(row(photos, 1), R.id.txtFeedName));
        FeedPostInfoActivity post = openPost(photos, 1);
        shadowOf(post).clickMenuItem(R.id.pin);
        // The screen finishes only after the server answers, so this waits instead of checking at
        // once.
        TestSupport.await(post::isFinishing);
        assertEquals("Post pinned", ShadowToast.getTextOfLatestToast());

        // The photos tab has already been reordered and shows the pin marker on its first row.
        assertEquals("Gustav Berg", text(row(photos, 0), R.id.txtFeedName));
        assertEquals(View.VISIBLE, row(photos, 0).findViewById(R.id.txtFeedPinned).getVisibility());
        // The All tab was not told: its first row is still the first post.
        assertEquals("Bilal Khan", text(row(tab(0), 0), R.id.txtFeedName));

        // The server keeps the pin: the post opens again as pinned.
        row(photos, 0).performClick();
        // A new post screen built from the reopened row's intent; its menu shows the stored pin
        // state.
        FeedPostInfoActivity again = shown(shadowOf(main).getNextStartedActivity());
        Toolbar toolbar = again.findViewById(R.id.toolbar);
        // The menu title changes to Unpin only after the post loads, hence the wait.
        TestSupport.await(() -> "Unpin".equals(toolbar.getMenu().findItem(R.id.pin).getTitle().toString()));
    }

    @Test
    public void deletingClosesThePostRemovesItsRowAndTheMainScreenShowsTheMessage() throws Exception {
        RecyclerView all = tab(0);
        TestSupport.await(() -> all.getAdapter().getItemCount() == 13);
        // Deletes the second row of the all tab once both pages (13 rows) are in.
        FeedPostInfoActivity post = openPost(all, 1);
        shadowOf(post).clickMenuItem(R.id.delete);
        // Waits for the toast, because the delete finishes only after the server replies.
        TestSupport.await(() -> "Post deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(post.isFinishing());
        // The row is removed from the tab's own adapter: 13 becomes 12 and the next post moves up
        // to position 1.
        assertEquals(12, all.getAdapter().getItemCount());
        assertEquals("Dora Fischer", text(row(all, 1), R.id.txtFeedName));
    }

    @Test
    public void aFeedFilterReloadsTheTabsNarrowed() throws Exception {
        RecyclerView all = tab(0);
        // Both pages are loaded before filtering, so the later count of 4 comes from the filter
        // and not from a partial load.
        TestSupport.await(() -> all.getAdapter().getItemCount() == 13);
        RecyclerView videos = tab(7);
        assertEquals(4, videos.getAdapter().getItemCount());

        // The filter_speaker menu item opens the attendee filter from the feed section as well.
        shadowOf(main).clickMenuItem(R.id.filter_speaker);
        // next() asserts which screen was started and builds it from the intent.
        AttendeeFilterActivity filter = ListSectionsTest.next(main, AttendeeFilterActivity.class).get();
        filter.findViewById(R.id.linearTags).performClick();
        CustomTagFilterActivity tags = ListSectionsTest.next(filter, CustomTagFilterActivity.class).get();
        RecyclerView tagRows = tags.findViewById(R.id.recyclerSpeakerCategories);
        // The adapter appears after the tags load, so it is null-checked before counting its 2
        // rows.
        TestSupport.await(() -> tagRows.getAdapter() != null && tagRows.getAdapter().getItemCount() == 2);
        ListSectionsTest.tick(tagRows, "Photos");
        // Done hands the tag choice back to the filter screen, and Apply starts the reload.
        tags.findViewById(R.id.btnDone).performClick();
        filter.findViewById(R.id.btnApply).performClick();

        // Both tabs reload with the filter applied: the all tab goes from 13 to 4 rows and videos
        // from 4 to 1.
        TestSupport.await(() -> all.getAdapter().getItemCount() == 4 && videos.getAdapter().getItemCount() == 1);
        assertEquals("Fatima Zahra", text(row(all, 0), R.id.txtFeedName));
        assertEquals("Kofi Mensah", text(row(videos, 0), R.id.txtFeedName));
    }

    @Test
    public void eachVideoSubTypePlaysItsOwnWay() throws Exception {
        // Post f10 plays inside the page: its WebView becomes visible and loads the embed URL.
        FeedPostInfoActivity inPage = openVideo("f10");
        inPage.findViewById(R.id.txtPlayVideo).performClick();
        WebView wvVideo = inPage.findViewById(R.id.wvVideo);
        assertEquals(View.VISIBLE, wvVideo.getVisibility());
        assertEquals("https://video.example.com/embed/keynote", shadowOf(wvVideo).getLastLoadedUrl());

        FeedPostInfoActivity nativeVideo = openVideo("f11");
        nativeVideo.findViewById(R.id.txtPlayVideo).performClick();
        // Post f11 opens the full-screen player, passing the file URL in the videoUrl extra.
        Intent full = shadowOf(nativeVideo).getNextStartedActivity();
        assertEquals(FullScreenVideoPlay.class.getName(), full.getComponent().getClassName());
        assertEquals("https://cdn.torritra.com/feed/42/videos/venue-tour.mp4", full.getStringExtra("videoUrl"));
        FullScreenVideoPlay player = Robolectric.buildActivity(FullScreenVideoPlay.class, full).setup().get();
        VideoView videoView = player.findViewById(R.id.videoView);
        assertEquals("https://cdn.torritra.com/feed/42/videos/venue-tour.mp4", shadowOf(videoView).getVideoURIString());
        // The player sets the URI and starts playing during setup.
        assertTrue(videoView.isPlaying());

        // A link without a scheme gets http://; one with a scheme stays as it is.
        FeedPostInfoActivity link = openVideo("f12");
        link.findViewById(R.id.txtPlayVideo).performClick();
        Intent browser = shadowOf(link).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://player.example.com/video/2044", browser.getDataString());
        FeedPostInfoActivity social = openVideo("f13");
        social.findViewById(R.id.txtPlayVideo).performClick();
        assertEquals("https://social.example.com/watch/5521", shadowOf(social).getNextStartedActivity().getDataString());
    }

    @Test
    public void aLongCaptionTogglesBetweenLessAndMore() throws Exception {
        // Post f1's caption is long: the toggle shows and starts as "less", which means the
        // caption is expanded.
        FeedPostInfoActivity post = openVideo("f1");
        TextView toggle = post.findViewById(R.id.txtExpandText);
        TextView caption = post.findViewById(R.id.txtCaption);
        TestSupport.await(() -> toggle.getVisibility() == View.VISIBLE);
        assertEquals("less", toggle.getText().toString());
        toggle.performClick();
        assertEquals("more", toggle.getText().toString());
        // Collapsing limits the caption to 5 lines; expanding sets the limit to Integer.MAX_VALUE,
        // so there is no limit.
        assertEquals(5, caption.getMaxLines());
        toggle.performClick();
        assertEquals("less", toggle.getText().toString());
        assertEquals(Integer.MAX_VALUE, caption.getMaxLines());

        FeedPostInfoActivity intro = openVideo("f3");
        // Post f3 uses the intro toggle and hides the normal caption.
        TestSupport.await(() -> intro.findViewById(R.id.txtExpandTextIntro).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, intro.findViewById(R.id.txtCaption).getVisibility());

        FeedPostInfoActivity shortCaption = openVideo("f2");
        // Post f2 has no state to wait for, so the condition is already true.
        TestSupport.await(() -> true);
        assertEquals(View.GONE, shortCaption.findViewById(R.id.txtExpandText).getVisibility());
    }
}
