/*
 * Tests booking and rescheduling meetings on the set-meeting screen against the stub server's
 * seeded meetings and meeting event. setUp saves the event id, colour and time zone as the start
 * screen would. Helpers open the screen, pick a day in the date list, tap an hour in the hour row
 * and a minute chip, and set the title, in that order. Results are checked on screen (enabled
 * chips, tags, backgrounds, summary text) and in the server's meetings array, whose times are
 * epoch milliseconds in Europe/Berlin time as built by berlin(). tap() refuses disabled views, so
 * a slot that is unexpectedly greyed out fails at the tap.
 */
package com.torritra;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.torritra.activity.AttendeeProfileActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.SetMeetingActivity;
import com.torritra.fragment.MyMeetingsFragment;
import com.torritra.helper.FlowLayout;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeetingsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // What the start screen's state call saves.
        GeneralHelper generalHelper = new GeneralHelper(RuntimeEnvironment.getApplication());
        // Takes the values from the seed so that the saved event matches what the server serves.
        JsonObject event = server.seed.getAsJsonObject("event");
        generalHelper.savePreferences(Utility.EVENT_ID, event.get("event_id").getAsString());
        generalHelper.savePreferences(Utility.EVENT_COLOR, event.get("event_color").getAsString());
        generalHelper.savePreferences(Utility.TIMEZONE_NAME, event.get("timezone_name").getAsString());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static long berlin(String localTime) {
        // Parses an ISO local date-time with no offset, places it in Europe/Berlin and returns
        // epoch milliseconds; the server stores these as strings, so the tests compare
        // String.valueOf of the result.
        return LocalDateTime.parse(localTime).atZone(ZoneId.of("Europe/Berlin")).toInstant().toEpochMilli();
    }

    private JsonArray meetings() {
        // The server's own array: meetings it creates show up here, and busy() adds to it before a
        // screen loads.
        return server.seed.getAsJsonArray("meetings");
    }

    private SetMeetingActivity openMeeting(Intent intent) throws InterruptedException {
        // setClass lets both intents started by other screens and a bare new Intent() open this
        // screen.
        intent.setClass(RuntimeEnvironment.getApplication(), SetMeetingActivity.class);
        SetMeetingActivity activity = Robolectric.buildActivity(SetMeetingActivity.class, intent).setup().get();
        RecyclerView days = activity.findViewById(R.id.recycleSelectDate);
        // The date list gets its adapter once the meeting event has loaded.
        TestSupport.await(() -> days.getAdapter() != null);
        return activity;
    }

    private SetMeetingActivity openMeetingWith(String targetId, String firstname) throws InterruptedException {
        return openMeeting(new Intent().putExtra("targetId", targetId).putExtra("firstname", firstname));
    }

    private void pickDay(SetMeetingActivity activity, int index) {
        RecyclerView days = TestSupport.layout(activity.findViewById(R.id.recycleSelectDate));
        tap(days.findViewHolderForAdapterPosition(index).itemView);
    }

    private TextView hour(SetMeetingActivity activity, String label) {
        TableRow rowHour = activity.findViewById(R.id.rowHour);
        // Matches hour labels by exact text, such as "9" or "10".
        for (int i = 0; i < rowHour.getChildCount(); i++)
            if (((TextView) rowHour.getChildAt(i)).getText().toString().equals(label))
                return (TextView) rowHour.getChildAt(i);
        throw new AssertionError("no hour " + label);
    }

    private List<String> hours(SetMeetingActivity activity) {
        TableRow rowHour = activity.findViewById(R.id.rowHour);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rowHour.getChildCount(); i++)
            labels.add(((TextView) rowHour.getChildAt(i)).getText().toString());
        return labels;
    }

    /** A user's tap: only an enabled view takes it. */
    private static void tap(View view) {
        // performClick calls the listener even on a disabled view, so this assertion stands in for
        // a user's tap being ignored.
        assertTrue("enabled", view.isEnabled());
        view.performClick();
    }

    private void setMeeting(SetMeetingActivity activity, int day, String hour, int minuteId, String title) {
        // The order matters: picking a day or an hour clears any minute chosen before it.
        pickDay(activity, day);
        tap(hour(activity, hour));
        tap(activity.findViewById(minuteId));
        ((EditText) activity.findViewById(R.id.etMeetingTitle)).setText(title);
    }

    private RecyclerView myMeetings(MainActivityWithSidePanel main, int rows) throws InterruptedException {
        RecyclerView drawerList = main.findViewById(R.id.drawerList);
        TestSupport.await(() -> drawerList.getAdapter() != null);
        // Position 7 in the side panel opens My Meetings.
        TestSupport.layout(drawerList).findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.rowNav).performClick();
        TestSupport.await(() -> main.findViewById(R.id.recycleMyMeetings) != null);
        RecyclerView list = main.findViewById(R.id.recycleMyMeetings);
        // Waits for the exact row count, so the list has loaded before rows are read.
        TestSupport.await(() -> list.getAdapter().getItemCount() == rows);
        return TestSupport.layout(list);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void profileToMeetingToMyMeetingsAndReschedule() throws Exception {
        // As the feed post screen opens its author's profile.
        Intent fromFeed = new Intent(RuntimeEnvironment.getApplication(), AttendeeProfileActivity.class)
                .putExtra("cameFrom", "AllEventFeedAdapter").putExtra("name", "Bilal Khan").putExtra("organisation", "Nordlicht")
                .putExtra("profileImg", "https://cdn.torritra.com/profile/orignal/null").putExtra("targetId", "a1");
        // Built from the extras the feed post screen sends when opening an author's profile.
        AttendeeProfileActivity profile = Robolectric.buildActivity(AttendeeProfileActivity.class, fromFeed).setup().get();
        RecyclerView fields = profile.findViewById(R.id.recycleProfileFields);
        // The profile has 11 field rows, some of them hidden; only the visible titles are
        // collected.
        TestSupport.await(() -> fields.getAdapter().getItemCount() == 11);
        TestSupport.layout(fields);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            View row = fields.findViewHolderForAdapterPosition(i).itemView;
            if (row.getVisibility() == View.VISIBLE)
                shown.add(((TextView) row.findViewById(R.id.tvFieldTitle)).getText().toString());
        }
        assertEquals("[City, Industry, Looking for, Interests, Favourite talk]", shown.toString());
        // Row 9 holds the interests as chips in a FlowLayout.
        FlowLayout interests = fields.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.flowLayout);
        assertEquals(3, interests.getChildCount());
        assertEquals("Open source", ((TextView) interests.getChildAt(2)).getText().toString());

        profile.findViewById(R.id.btnSetMeeting).performClick();
        Intent toMeeting = shadowOf(profile).getNextStartedActivity();
        // Only the first name is passed on to the meeting screen.
        assertEquals("Bilal", toMeeting.getStringExtra("firstname"));
        SetMeetingActivity meeting = openMeeting(toMeeting);
        assertEquals("Set up meeting with Bilal", ((TextView) meeting.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("March '27", ((TextView) meeting.findViewById(R.id.tvMonthInfo)).getText().toString());
        // The date list offers 7 days.
        assertEquals(7, ((RecyclerView) meeting.findViewById(R.id.recycleSelectDate)).getAdapter().getItemCount());

        // Books day 0 at 10:00; the stored end of 10:30 shows a 30-minute slot.
        setMeeting(meeting, 0, "10", R.id.tvMinutes0, "Roadmap chat");
        TextView summary = meeting.findViewById(R.id.tvSendMeeting);
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertEquals("Send meeting to Bilal at 10:00, 10 March, 2027", summary.getText().toString());
        meeting.findViewById(R.id.btnApply).performClick();
        TestSupport.await(meeting::isFinishing);
        // The server now holds the seeded meeting plus the new one.
        assertEquals(2, meetings().size());
        assertEquals(String.valueOf(berlin("2027-03-10T10:30")), meetings().get(1).getAsJsonObject().get("meetingEndTime").getAsString());

        // A new main activity, so My Meetings loads its rows from the server.
        MainActivityWithSidePanel main = Robolectric.buildActivity(MainActivityWithSidePanel.class).setup().get();
        RecyclerView list = myMeetings(main, 2);
        assertEquals("Roadmap chat", rowText(list, 0, R.id.tvMeetingTitle));
        // Each row shows its day/month/year date with the start and end times.
        assertEquals("10/03/2027 10:00 - 10:30", rowText(list, 0, R.id.tvMeetingTime));
        assertEquals("Design review", rowText(list, 1, R.id.tvMeetingTitle));

        // Asking again for the same slot: 10:00 is taken now, 10:30 is free.
        SetMeetingActivity again = openMeetingWith("a1", "Bilal");
        pickDay(again, 0);
        tap(hour(again, "10"));
        assertFalse(again.findViewById(R.id.tvMinutes0).isEnabled());
        // The booked 10:00 chip is disabled, while 10:30 in the same hour stays free.
        assertTrue(again.findViewById(R.id.tvMinute30).isEnabled());

        // The reschedule button starts the screen with reschedule "YES" and the row's position.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnReschedule).performClick();
        Intent toReschedule = shadowOf(main).getNextStartedActivity();
        assertEquals("YES", toReschedule.getStringExtra("reschedule"));
        assertEquals(0, toReschedule.getIntExtra("position", -1));
        SetMeetingActivity reschedule = openMeeting(toReschedule);
        // Moves the meeting to day 2 at 14:30 under the same title.
        setMeeting(reschedule, 2, "14", R.id.tvMinute30, "Roadmap chat");
        reschedule.findViewById(R.id.btnApply).performClick();
        TestSupport.await(reschedule::isFinishing);
        // After rescheduling the meeting sorts after the seeded one, so it now appears in row 1.
        TestSupport.await(() -> rowText(TestSupport.layout(list), 1, R.id.tvMeetingTime).equals("12/03/2027 14:30 - 15:00"));
        // The meeting is changed in place, so the count stays at 2.
        assertEquals(2, meetings().size());
        assertEquals("Design review", rowText(list, 0, R.id.tvMeetingTitle));
    }

    @Test
    public void busyTimesAreGreyedOrDottedWhenTheyMayBeOverbooked() throws Exception {
        // u1's meeting m1 (11 March 09:30-11:00) counts when asking a1; the meeting window ends 18:00.
        SetMeetingActivity activity = openMeetingWith("a1", "Bilal");
        pickDay(activity, 1);
        assertEquals(14, hours(activity).size());
        // 09:30–11:00 covers all of 10, so 10 is disabled, while 11 is free; in 9 only the :00
        // chip stays free.
        assertFalse(hour(activity, "10").isEnabled());
        assertTrue(hour(activity, "11").isEnabled());
        tap(hour(activity, "9"));
        assertTrue(activity.findViewById(R.id.tvMinutes0).isEnabled());
        assertFalse(activity.findViewById(R.id.tvMinute30).isEnabled());
        // The meeting window's end adds a busy hour after it.
        assertFalse(hour(activity, "18").isEnabled());

        // Over-booking allowed (15-minute slots) and m1 has a room: its times are dotted and may
        // be booked anyway after the question.
        JsonObject event = server.seed.getAsJsonObject("meetingEvent");
        // Seed edits take effect when the next screen loads, which is why a new screen is opened.
        event.addProperty("allowOverBooking", "YES");
        event.getAsJsonArray("slotDuration").set(0, new JsonPrimitive("15"));
        SetMeetingActivity overbook = openMeetingWith("a1", "Bilal");
        // The icon shows when over-booking is allowed.
        assertEquals(View.VISIBLE, overbook.findViewById(R.id.ivMeetingIcon).getVisibility());
        pickDay(overbook, 1);
        assertTrue(hour(overbook, "10").isEnabled());
        // A background marks the hour as dotted: busy but bookable.
        assertTrue(hour(overbook, "10").getBackground() != null);
        tap(hour(overbook, "9"));
        TextView half = overbook.findViewById(R.id.tvMinute30);
        // A free chip gets an empty tag, while a chip that is busy but bookable is tagged
        // "clickable" and asks before it is chosen.
        assertEquals("", overbook.findViewById(R.id.tvMinutes0).getTag());
        assertEquals("clickable", half.getTag());
        ((EditText) overbook.findViewById(R.id.etMeetingTitle)).setText("Coffee");
        // Cancel leaves no minute chosen: nothing is offered or sent.
        tap(half);
        // Cancelling the question leaves no minute chosen, so the summary stays hidden.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel));
        assertEquals(View.INVISIBLE, overbook.findViewById(R.id.tvSendMeeting).getVisibility());
        overbook.findViewById(R.id.btnApply).performClick();
        TestSupport.await(() -> true);
        assertFalse(overbook.isFinishing());
        // Apply did nothing: the screen stays open and only the seeded meeting exists.
        assertEquals(1, meetings().size());
        tap(half);
        // A second tap asks again; Okay selects the chip, which turns its text white.
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        tap(question.findViewById(R.id.btnOkay));
        assertEquals(Color.WHITE, half.getCurrentTextColor());
        overbook.findViewById(R.id.btnApply).performClick();
        TestSupport.await(overbook::isFinishing);
        // The 09:30 slot is booked even though m1 is already there.
        assertEquals(String.valueOf(berlin("2027-03-11T09:30")), meetings().get(1).getAsJsonObject().get("meetingStartTime").getAsString());
    }

    /**
     * Adds a meeting straight to the seed, with Berlin times as epoch strings and its room flag,
     * for the next screen to load.
     */
    private void busy(String user, String target, String start, String end, String venue) {
        JsonObject meeting = new JsonObject();
        meeting.addProperty("user", user);
        meeting.addProperty("target", target);
        meeting.addProperty("meetingStartTime", String.valueOf(berlin(start)));
        meeting.addProperty("meetingEndTime", String.valueOf(berlin(end)));
        meeting.addProperty("isVenueAllocated", venue);
        meetings().add(meeting);
    }

    @Test
    public void anHourBusyFromItsFirstQuarterIsDrawnBusy() throws Exception {
        // a1 meets a4 without a room; u1 meets a3 in a room, which may be over-booked.
        busy("a4", "a1", "2027-03-10T11:00", "2027-03-10T12:00", "NO");
        busy("u1", "a3", "2027-03-11T15:00", "2027-03-11T16:00", "YES");
        server.seed.getAsJsonObject("meetingEvent").addProperty("allowOverBooking", "YES");
        SetMeetingActivity activity = openMeetingWith("a1", "Bilal");
        pickDay(activity, 0);
        // A meeting without a room keeps its hour disabled even with over-booking on.
        assertFalse(hour(activity, "11").isEnabled());
        pickDay(activity, 1);
        // A meeting with a room leaves its hour dotted.
        assertTrue(hour(activity, "15").getBackground() != null);
        // Counts the dialogs before the tap, because tapping a dotted hour opens the question
        // right away.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(hour(activity, "15"));
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theEventsClosingMinutesAreNotOfferedWithoutOverBooking() throws Exception {
        // The event ends at 16:40 on its last day and over-booking is off: 16:30 is not offered.
        server.seed.getAsJsonObject("meetingEvent").addProperty("end", "2027-03-12T16:40");
        SetMeetingActivity activity = openMeetingWith("a1", "Bilal");
        pickDay(activity, 2);
        tap(hour(activity, "16"));
        assertTrue(activity.findViewById(R.id.tvMinutes0).isEnabled());
        assertFalse(activity.findViewById(R.id.tvMinute30).isEnabled());
        // A minute that is not offered is disabled and untagged, so it cannot reach the question
        // either.
        assertEquals("", activity.findViewById(R.id.tvMinute30).getTag());

        // A one-day event's only day is also its last: 16:30 is not offered there either.
        server.seed.getAsJsonObject("meetingEvent").addProperty("start", "2027-03-12T09:00");
        SetMeetingActivity oneDay = openMeetingWith("a1", "Bilal");
        pickDay(oneDay, 0);
        tap(hour(oneDay, "16"));
        assertTrue(oneDay.findViewById(R.id.tvMinutes0).isEnabled());
        assertFalse(oneDay.findViewById(R.id.tvMinute30).isEnabled());
    }

    @Test
    public void minuteChipsFollowTheSlotLengthAndATimeAndTitleAreNeeded() throws Exception {
        SetMeetingActivity half = openMeetingWith("a3", "Dora");
        // Dora's meeting uses 30-minute slots, so the :15 and :45 chips are hidden.
        assertEquals(View.GONE, half.findViewById(R.id.tvMinutes15).getVisibility());
        assertEquals(View.GONE, half.findViewById(R.id.tvMinutes45).getVisibility());
        // Another hour, or another day, takes back the minute chosen before: Apply sends nothing.
        setMeeting(half, 0, "10", R.id.tvMinutes0, "Intro");
        // Tapping another hour clears the :00 chosen before it; the next Apply sends nothing.
        tap(hour(half, "11"));
        half.findViewById(R.id.btnApply).performClick();
        tap(half.findViewById(R.id.tvMinute30));
        // Picking another day clears the :30 just chosen in the same way.
        pickDay(half, 2);
        half.findViewById(R.id.btnApply).performClick();
        TestSupport.await(() -> true);
        assertFalse(half.isFinishing());
        assertEquals(1, meetings().size());

        // Replaces the slot lengths with a single 15-minute entry.
        server.seed.getAsJsonObject("meetingEvent").add("slotDuration", new JsonArray());
        server.seed.getAsJsonObject("meetingEvent").getAsJsonArray("slotDuration").add(new JsonPrimitive("15"));
        SetMeetingActivity quarter = openMeetingWith("a3", "Dora");
        assertEquals(View.VISIBLE, quarter.findViewById(R.id.tvMinutes15).getVisibility());
        assertEquals(View.VISIBLE, quarter.findViewById(R.id.tvMinutes45).getVisibility());
        // With an empty title the summary stays hidden and Apply sends nothing.
        setMeeting(quarter, 2, "15", R.id.tvMinutes45, "");
        assertEquals(View.INVISIBLE, quarter.findViewById(R.id.tvSendMeeting).getVisibility());
        quarter.findViewById(R.id.btnApply).performClick();
        TestSupport.await(() -> true);
        assertFalse(quarter.isFinishing());
        assertEquals(1, meetings().size());

        ((EditText) quarter.findViewById(R.id.etMeetingTitle)).setText("Quick intro");
        assertEquals("Send meeting to Dora at 15:45, 12 March, 2027", ((TextView) quarter.findViewById(R.id.tvSendMeeting)).getText().toString());
        quarter.findViewById(R.id.btnApply).performClick();
        TestSupport.await(quarter::isFinishing);
        // A 15:45 start with 15-minute slots ends at 16:00.
        assertEquals(String.valueOf(berlin("2027-03-12T16:00")), meetings().get(1).getAsJsonObject().get("meetingEndTime").getAsString());
    }

    @Test
    public void aRescheduleTellsMyMeetingsOnlyWhenTheServerTookIt() throws Exception {
        List<String> told = new ArrayList<>();
        // Replaces the fragment's static callback with one that records each call as "position id
        // tab".
        MyMeetingsFragment.meetingRescheduleInterface = (position, meetingId, meetingTab) -> told.add(position + " " + meetingId + " " + meetingTab);
        // Makes a2 busy from 11:30 to 12:15.
        busy("a4", "a2", "2027-03-10T11:30", "2027-03-10T12:15", "NO");
        Intent intent = new Intent().putExtra("reschedule", "YES").putExtra("meeting_id", "m1").putExtra("meetingTab", "ACCEPTED")
                .putExtra("position", 3).putExtra("targetId", "a2").putExtra("firstname", "Chen");

        // a2 meets a4 from 11:30 to 12:15; the app marks a tapped hour only by slots that start in it,
        // so 12:00 is offered, and the server refuses it: the message shows, the screen stays.
        SetMeetingActivity taken = openMeeting(intent);
        // The 12:00 chip is offered; the server refuses it with the toast below.
        setMeeting(taken, 0, "12", R.id.tvMinutes0, "Design review");
        taken.findViewById(R.id.btnApply).performClick();
        TestSupport.await(() -> "This time slot is already taken".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(taken.isFinishing());
        // The callback is not called when the server refuses.
        assertTrue(told.isEmpty());

        SetMeetingActivity free = openMeeting(intent);
        setMeeting(free, 0, "15", R.id.tvMinutes0, "Design review");
        free.findViewById(R.id.btnApply).performClick();
        // Once the server accepts, the callback gets the intent's position 3, meeting m1 and tab
        // ACCEPTED.
        TestSupport.await(free::isFinishing);
        assertEquals("[3 m1 ACCEPTED]", told.toString());
        // Meeting m1, at index 0, now starts at 15:00.
        assertEquals(String.valueOf(berlin("2027-03-10T15:00")), meetings().get(0).getAsJsonObject().get("meetingStartTime").getAsString());
    }
}
