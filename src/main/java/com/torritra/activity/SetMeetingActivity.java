/*
 * Lets the user request, or reschedule, a meeting with another attendee by choosing a day, an
 * hour, a quarter-hour start and a title, then posting the choice to "send_meeting".
 * userMeetingAPI loads the event window, slot length, over-booking and room settings and busy
 * slots, and updateDateLayoutPosition fills the date strip. The date adapter calls back into
 * updateDateInfo through the static updateSelectedDateInterface. That method rebuilds the hour row
 * and gives each hour label a tap handler that works out which minute labels are free. The many
 * cancelSlot fields are scratch state shared by these passes and are cleared before each use.
 */
package com.torritra.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.MeetingSelectDateAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.fragment.MyMeetingsFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.MeetingRescheduleInterface;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.BusySlot;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.ScheduleDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * Acts as the click listener for btnApply only, since every other view gets its own anonymous
 * listener, and as the date adapter's callback target. Much of the state lives in fields rather
 * than locals. The row builder, the per-hour tap handlers and the minute handlers all read and
 * overwrite the same flags, so the order of user actions (day, then hour, then minute) decides
 * what those flags mean at any moment.
 */
public class SetMeetingActivity extends AppCompatActivity implements View.OnClickListener, MeetingSelectDateAdapter.UpdateSelectedDate {
    /**
     * Quarter-hour values that the four minute labels pass to updateMinuteslayout. That method
     * compares its argument with the literals 0, 15, 30 and 45, so these constants have to keep
     * exactly those values.
     */
    private static final int MIN30 = 30;
    private static final int MIN45 = 45;
    private static final int MINS0 = 0;
    private static final int MINS15 = 15;
    private GeneralHelper generalHelper;
    private String EventColor;
    private Toolbar toolbar;
    private TextView toolbar_title, tvSendMeeting, tvMonthInfo;
    private TextView tvMinutes0, tvMinutes15, tvMinutes30, tvMinutes45;
    /**
     * rowHour receives the hour labels created in code. It is emptied and refilled each time a day
     * is chosen, so after the first pick it holds only labels built by updateDateInfo.
     */
    private TableRow rowSelectSlot, rowHour;
    /**
     * Set back to zero for each hour label while the row is built, and raised once for every pair
     * of busy slot and quarter examined. With three busy slots it ends at 12 for every label.
     */
    int counter = 0;

    private String[] dayListArray = {"M", "T", "W", "T", "F", "S", "S", "M", "T", "W", "T", "F", "S", "S"};
    private String[] dateListArray = {"21", "22", "23", "24", "24", "26", "27", "28", "1", "2", "3", "4", "5", "6"};
    /**
     * The four quarter starts. The index into this array maps a checked time onto cancelSlot00,
     * cancelSlot15, cancelSlot30 or cancelSlot45 (0 to 3). The strings are joined after an hour
     * label to build texts such as "9:45", which are then parsed with a "dd/MM/yyyy kk:mm"
     * pattern.
     */
    private String[] minuteListArray = {"00", "15", "30", "45"};
    /**
     * Hours offered for the chosen day, as strings without a leading zero ("8", "9", "10" and so
     * on). onCreate fills 8 to 21 for the first drawing, and updateDateInfo replaces the list for
     * each picked day. The position of an hour in this list equals the index and the view id of
     * its label in textViewsHours.
     */
    private ArrayList<String> hourListArray = new ArrayList<>();
    private Button btnApply;
    private LinearLayout linearEmpty;
    private TextInputLayout inputMeetingTitle;
    private EditText etMeetingTitle;
    private TextView tvMeetingError;
    private ImageView ivMeetingIcon, ivMeetingRules;
    private View viewMeetingActive, viewMeetingInactive;
    /**
     * All four flags must be true before the send prompt appears and before onClick posts
     * anything: day picked, hour picked, minute picked, non-empty title. Picking a new day clears
     * the hour and minute flags, and picking a new hour clears the minute flag, so the choices
     * have to be made again in order.
     */
    private Boolean dateSelected = false, hourSelected = false, minuteSelected = false, hasTitle = false;
    /**
     * Filled from the starting intent in onCreate. An extra that is absent keeps the empty string.
     * firstname appears in the toolbar title and in the send prompt, and targetId is sent with
     * both API requests.
     */
    private String cameFrom = "", targetId = "", attendeName = "", placeholder = "", profileImg = "", profileImgOriginal = "", designation = "", organisation = "", chat_id_intent = "", firstname = "", lastname = "";
    /**
     * List position of the meeting being rescheduled. It is handed back through
     * meetingRescheduleInterface after a successful reschedule and stays -1 when the intent
     * carries none.
     */
    private int position = -1;
    private RecyclerView recycleSelectDate;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Static so that the date adapter can reach whichever instance is on screen without holding a
     * reference to it. onCreate points it at the new instance.
     */
    public static MeetingSelectDateAdapter.UpdateSelectedDate updateSelectedDateInterface;
    /**
     * Copied once from MyMeetingsFragment's static field in onCreate, so a value the fragment sets
     * later is not seen here. It may be null and is tested before each use.
     */
    private MeetingRescheduleInterface meetingRescheduleInterface;
    /**
     * Event start and end as epoch milliseconds in text, taken from the user_meeting response.
     * Both stay empty until that response arrives, and updateDateLayoutPosition draws no days
     * while either is empty.
     */
    private String startDateMilli = "", endDataMilli = "";
    /**
     * Days handed to the date adapter. The list is cleared at the start of each
     * updateDateLayoutPosition call and, when it holds any days, padded to at least seven entries.
     */
    private ArrayList<ScheduleDate> arraydate = new ArrayList<>();
    /**
     * One label per entry of hourListArray, rebuilt together with the hour row. The tap handlers
     * walk this array by index and rely on index, list position and view id being the same number.
     */
    private TextView[] textViewsHours;
    private TableRow[] tableRowsHours;
    private boolean toSelected = false, isFromTime = true;
    /**
     * Both are handed to the date adapter as -1, and nothing in this class changes them.
     */
    private int fromDateSelected = -1, toDateSelected = -1;
    /**
     * Pieces of the chosen time. The day is stored as "dd MMMM, yyyy", the start hour as the label
     * text (for example "9"), and the minute as "00", "15", "30" or "45". onClick joins the day
     * with finalStartTime and finalEndTime and parses the results back into milliseconds.
     */
    private String selectedDateToShow = "", selectedTimeToShowStart = "", selectedTimeToShowEnd = "", selectedMinuteToShow = "";
    private Date dateToMatchOnClick;
    /**
     * Meeting length in minutes, taken from the first slot duration the server lists, and -1 until
     * then. Only 15 gets its own branches (four quarter choices and a 15-minute end). Every other
     * value, -1 included, is handled as a 30-minute meeting with only :00 and :30 shown.
     */
    private int slotDuration = -1;
    /**
     * Periods in which the attendee is taken. The server's list replaces the initial empty list
     * when the response carries one. Each day pick in updateDateInfo appends up to two more
     * entries that cover the parts of the hour row outside the meeting window.
     */
    private List<BusySlot> busySlots = new ArrayList<>();
    /**
     * Per-quarter scratch state. A cancelSlotNN flag means quarter NN of the hour being examined
     * falls inside a busy slot. Its Allow partner turns true when at least one such slot passes
     * the over-booking test (allowOverBooking "YES" and venue allocated "YES"). A true Allow turns
     * a greyed minute into a dotted one that can still be booked through the popup.
     */
    private boolean cancelSlot = false, cancelSlot45 = false, cancelStartTime15 = false, cancelSlotAllow = false, cancelSlot45Allow = false, cancelStartTime15Allow = false;
    /**
     * Same meaning as the flags above for :00, :15 and :30. Unlike those, they have no initial
     * value here and start false by Java's default for fields.
     */
    private boolean cancelSlot00, cancelSlot00Allow, cancelSlot15, cancelSlot15Allow, cancelSlot30, cancelSlot30Allow;
    private List<Date> datesList = new ArrayList<>();
    private List<HashMap<Date, String>> hashMaps = new ArrayList<>();
    private List<HashMap<Integer, String>> hashMapsIntString = new ArrayList<>();
    /**
     * Shared API helper obtained once in onCreate. Both user_meeting and send_meeting go through
     * it.
     */
    private AllApiCalls allApiCalls;
    /**
     * isLastDateSelected picks the branch, in both the tap handler and the row builder, that also
     * looks at the event's end minute. The cancelSlotEnd flags sort that end minute into bands:
     * EndAll below :15, End0_15 at :15, End30less from :16 to :29, End0_30 at :30, End45less from
     * :31 to :44, End0_45 at :45 and End45_more above :45. On other days some of them are reused
     * for the start minute with different bands.
     */
    private boolean isLastDateSelected = false, isTheLastHourMinis45 = false, cancelAllSlot = false, cancelAllSlotAllow = false, cancelSlotEndAll = false, cancelSlotEnd0_15 = false, cancelSlotEnd0_30 = false, cancelSlotEnd0_45 = false;
    private boolean cancelSlotEnd30less = false, cancelSlotEnd45less = false, cancelSlotEnd45_more = false;
    /**
     * Day of the event's start and of its end, formatted in the stored time zone. updateDateInfo
     * compares them as text with the picked day in "dd/MM/yyyy" form. That comparison is how it
     * tells a single-day event, the first day, the last day and the days in between apart.
     */
    private String startDateDay = "", endDateDay = "";
    private CardView cardMeetinSeetting;
    /**
     * Over-booking partners of the cancelSlotEnd flags. While they stay false, the matching end
     * band greys its minute labels instead of drawing them dotted.
     */
    private boolean cancelSlotEndAllAllow, cancelSlotEnd0_15Allow, cancelSlotEnd0_30Allow, cancelSlotEnd0_45Allow, cancelSlotEnd30lessAllow, cancelSlotEnd45lessAllow, cancelSlotEnd45_moreAllow;
    /**
     * reschedule "YES" makes setMeetingAPI send status RESCHEDULE together with meeting_id. After
     * a successful reply the meetings list is told through meetingRescheduleInterface, with
     * position, meeting_id and meetingTab as arguments.
     */
    private String reschedule = "";
    private String meeting_id = "";
    private String meetingTab = "";
    /**
     * Compared case-insensitively with "YES". The Allow flags can only be set while this value is
     * "YES".
     */
    private String allowOverBooking = "";
    /**
     * When "YES", updateDateInfo takes the hour bounds partly from the meeting window held in
     * meetingStartTimeMilliForOtherDate and meetingEndTimeMilliForOtherDate instead of from the
     * event bounds alone.
     */
    private String autoRoomAllocation = "";
    /**
     * Start and end as "H:mm" text, built only once day, hour, minute and title are all set. Until
     * then both are null, so the parse in onClick sees text ending in "null", fails, and nothing
     * is sent.
     */
    private String finalStartTime, finalEndTime;
    private FrameLayout frameLayoutMain;
    private boolean hidden = true;
    /**
     * Meeting window from the server's meeting settings, as epoch milliseconds in text.
     * updateDateInfo reads it for every picked day, both for the hour range when room allocation
     * is on and for the two padding busy slots.
     */
    private String meetingStartTimeMilliForOtherDate = "";
    private String meetingEndTimeMilliForOtherDate = "";
    /**
     * Scroll view holding the picker. It is hidden together with Apply and the prompt whenever the
     * empty view is shown.
     */
    private ScrollView scrollSetMeet;

    /**
     * Milliseconds from date1 to date. The result is positive when date is later, so 10:30 against
     * 10:00 on the same day gives 1,800,000.
     */
    public static long compareTo(Date date, Date date1) {
        return date.getTime() - date1.getTime();
    }

    /**
     * Builds the default hour list, registers this instance as the date callback, reads
     * preferences and intent extras, and only then calls initView. initView needs firstname for
     * the toolbar title and the event colour for tinting.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting);
        // Default labels 8 to 21, since 22 is excluded: fourteen hours in all. userMeetingAPI uses
        // them to draw the first, greyed hour row before any day is chosen.
        for (int i = 8; i < 22; i++) {
            hourListArray.add(String.valueOf(i));
        }
        // From here on, taps in the date adapter reach updateDateInfo on this instance.
        updateSelectedDateInterface = this;
        // A snapshot of the fragment's static field at creation time. setMeetingAPI checks it for
        // null before calling it.
        meetingRescheduleInterface = MyMeetingsFragment.meetingRescheduleInterface;
        allApiCalls = AllApiCalls.singleInstance(this);
        generalHelper = new GeneralHelper(getApplicationContext());
        // Event colour text from preferences. Color.parseColor is applied to it for the toolbar,
        // status bar, button and highlights, and it throws IllegalArgumentException for text it
        // cannot read as a colour.
        EventColor = generalHelper.loadPreferences(Utility.EVENT_COLOR);

        // Lays the content out behind the status bar. On Lollipop and later the bar itself is
        // tinted with the event colour, which setStatusBarColor supports only from that level on,
        // hence the inner check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.parseColor(EventColor));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        // Each extra is read only when its key is present, so a caller can leave any of them out
        // and the field keeps its default. position is read as an int and every other extra as a
        // string.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("cameFrom")) {
                cameFrom = getIntent().getExtras().getString("cameFrom");
            }
            if (getIntent().getExtras().containsKey("reschedule")) {
                reschedule = getIntent().getExtras().getString("reschedule");
            }
            if (getIntent().getExtras().containsKey("meeting_id")) {
                meeting_id = getIntent().getExtras().getString("meeting_id");
            }
            if (getIntent().getExtras().containsKey("meetingTab")) {
                meetingTab = getIntent().getExtras().getString("meetingTab");
            }
            if (getIntent().getExtras().containsKey("targetId")) {
                targetId = getIntent().getExtras().getString("targetId");
            }
            if (getIntent().getExtras().containsKey("name")) {
                attendeName = getIntent().getExtras().getString("name");
            }
            if (getIntent().getExtras().containsKey("firstname")) {
                firstname = getIntent().getExtras().getString("firstname");
            }
            if (getIntent().getExtras().containsKey("lastname")) {
                lastname = getIntent().getExtras().getString("lastname");
            }
            if (getIntent().getExtras().containsKey("designation")) {
                designation = getIntent().getExtras().getString("designation");
            }
            if (getIntent().getExtras().containsKey("organisation")) {
                organisation = getIntent().getExtras().getString("organisation");
            }
            if (getIntent().getExtras().containsKey("profileImg")) {
                profileImg = getIntent().getExtras().getString("profileImg");
            }
            if (getIntent().getExtras().containsKey("profileImgOriginal")) {
                profileImgOriginal = getIntent().getExtras().getString("profileImgOriginal");
            }
            if (getIntent().getExtras().containsKey("position")) {
                position = getIntent().getExtras().getInt("position");
            }
            if (getIntent().getExtras().containsKey("chat_id")) {
                chat_id_intent = getIntent().getExtras().getString("chat_id");
            }

        }
        // Runs after the extras are read because initView uses firstname and then starts the
        // user_meeting request, which sends targetId.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The date adapter reports through the static field, so it lets go of this closed screen.
        if (updateSelectedDateInterface == this) {
            // The identity test keeps the registration of a newer instance, which set the field in
            // its own onCreate, when this older one is destroyed afterwards.
            updateSelectedDateInterface = null;
        }
    }

    /**
     * Looks up the views, tints them with the event colour, wires the title field, toolbar and
     * minute labels, and finally starts userMeetingAPI. The minute labels start greyed, so nothing
     * can be chosen until a day and then an hour have been tapped.
     */
    private void initView() {
        toolbar = findViewById(R.id.toolbar_meeting);
        tvMonthInfo = findViewById(R.id.tvMonthInfo);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);

        tvSendMeeting = findViewById(R.id.tvSendMeeting);
        ivMeetingRules = toolbar.findViewById(R.id.ivMeetingRules);
        // The rules icon sits inside the toolbar and is forced visible on this screen.
        ivMeetingRules.setVisibility(View.VISIBLE);
        frameLayoutMain = findViewById(R.id.frameLayoutMain);
        cardMeetinSeetting = findViewById(R.id.cardMeetinSeetting);

        // The rules icon toggles the overlay frame: GONE becomes VISIBLE, and any other state,
        // VISIBLE or INVISIBLE, becomes GONE.
        ivMeetingRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frameLayoutMain.getVisibility() == View.GONE)
                    frameLayoutMain.setVisibility(View.VISIBLE);
                else {
                    frameLayoutMain.setVisibility(View.GONE);
                }
            }
        });
        // The activity's own onClick handles Apply, which is why the class implements
        // View.OnClickListener.
        btnApply = findViewById(R.id.btnApply);
        btnApply.setOnClickListener(this);
        etMeetingTitle = findViewById(R.id.etMeetingTitle);
        tvMonthInfo.setTextColor(Color.parseColor(EventColor));


        viewMeetingActive = findViewById(R.id.viewMeetingActive);
        viewMeetingInactive = findViewById(R.id.viewMeetingInactive);
        inputMeetingTitle = findViewById(R.id.inputMeetingTitle);
        ivMeetingIcon = findViewById(R.id.ivMeetingIcon);
        tvMeetingError = findViewById(R.id.tvMeetingError);
        linearEmpty = (LinearLayout) findViewById(R.id.linearEmpty);
        scrollSetMeet = findViewById(R.id.scrollSetMeet);

        // The active underline, the cursor and the floating label all take the event colour, so
        // the focused title field matches the toolbar.
        viewMeetingActive.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etMeetingTitle, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputMeetingTitle);

        // One animation instance serves both underline views. Focus changes swap which view is
        // visible and play the animation on the one just shown.
        final Animation anim = AnimationUtils.loadAnimation(SetMeetingActivity.this, R.anim.scale_text);
        etMeetingTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewMeetingInactive.setVisibility(View.GONE);
                    viewMeetingActive.setVisibility(View.VISIBLE);
                    viewMeetingActive.startAnimation(anim);
                } else {
                    viewMeetingInactive.setVisibility(View.VISIBLE);
                    viewMeetingActive.setVisibility(View.GONE);
                    viewMeetingInactive.startAnimation(anim);
                }
            }
        });

        // Re-evaluates the four conditions on every keystroke, because the title is the only
        // condition set by typing rather than by a tap.
        etMeetingTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text counts as a title, including spaces only. onClick trims the
                // title before sending it.
                String meetingTitle = etMeetingTitle.getText().toString();
                if (!meetingTitle.equalsIgnoreCase("") && meetingTitle != null && !meetingTitle.isEmpty()) {
                    hasTitle = true;
                } else {
                    hasTitle = false;
                }

                // Only when day, hour, minute and title are all set are the prompt and the end
                // time produced. Otherwise the button is only restyled grey.
                if (dateSelected && hourSelected && minuteSelected && hasTitle) {
                    btnApply.setTextColor(Color.WHITE);
                    btnApply.setBackgroundColor(Color.parseColor(EventColor));
                    tvSendMeeting.setVisibility(View.VISIBLE);

                    // The start is the label hour joined to the chosen minute: "10" and "30" give
                    // "10:30", and "9" and "00" give "9:00".
                    finalStartTime = selectedTimeToShowStart + ":" + selectedMinuteToShow;
                    // End time is the start time plus the slot length (15 or 30 minutes)
                    selectedTimeToShowEnd = selectedTimeToShowStart;
                    // With 15-minute slots only minute 45 moves into the next hour. With any other
                    // slot length minutes 30 and 45 do.
                    if (slotDuration == 15) {
                        // Hour labels are made with String.valueOf, so an early hour reads "8" or
                        // "9" rather than "08" or "09". Such values reach the last branch, which
                        // adds one numerically, so "9" still becomes "10".
                        if (selectedMinuteToShow.equalsIgnoreCase("45")) {
                            if (selectedTimeToShowEnd.equalsIgnoreCase("08")) {
                                selectedTimeToShowEnd = "09";
                            } else if (selectedTimeToShowEnd.equalsIgnoreCase("09")) {
                                selectedTimeToShowEnd = "10";
                            } else if (selectedTimeToShowEnd.equalsIgnoreCase("10")) {
                                selectedTimeToShowEnd = "11";
                            } else if (selectedTimeToShowEnd.equalsIgnoreCase("11")) {
                                selectedTimeToShowEnd = "12";
                            } else if (selectedTimeToShowEnd.equalsIgnoreCase("12")) {
                                selectedTimeToShowEnd = "13";
                            } else {
                                // Any hour that is not matched by text is advanced by parsing it
                                // and adding one, for example "14" to "15".
                                selectedTimeToShowEnd = String.valueOf(Integer.parseInt(selectedTimeToShowEnd) + 1);
                            }
                            // Minute 45 in 15-minute mode ends on the next full hour, so "14:45"
                            // ends at "15:00".
                            finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":" + "00";
                        } else {

                            // Minutes 00, 15 and 30 stay in the same hour and gain 15. "00" parses
                            // to 0, so 10:00 ends at "10:15", and 10:30 ends at "10:45".
                            finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":" + (Integer.parseInt(selectedMinuteToShow) + 15);
                        }
                    } else {
                        if (selectedMinuteToShow.equalsIgnoreCase("30") || selectedMinuteToShow.equalsIgnoreCase("45")) {

                            if (selectedTimeToShowEnd.equalsIgnoreCase("08")) {
                                selectedTimeToShowEnd = "09";
                            } else if (selectedTimeToShowEnd.equalsIgnoreCase("09")) {
                                selectedTimeToShowEnd = "10";
                            } else if (selectedTimeToShowEnd.equalsIgnoreCase("10")) {
                                selectedTimeToShowEnd = "11";
                            } else if (selectedTimeToShowEnd.equalsIgnoreCase("11")) {
                                selectedTimeToShowEnd = "12";
                            } else if (selectedTimeToShowEnd.equalsIgnoreCase("12")) {
                                selectedTimeToShowEnd = "13";
                            } else {
                                selectedTimeToShowEnd = String.valueOf(Integer.parseInt(selectedTimeToShowEnd) + 1);
                            }
                            // The hour string is used unparsed here, so "09" produces "09:00", and
                            // minute 45 ends at a quarter past, for example "09:15".
                            finalEndTime = selectedTimeToShowEnd + ":" + (selectedMinuteToShow.equalsIgnoreCase("45") ? "15" : "00");
                        } else {
                            // Starts at :00 and :15 stay in their hour and gain 30: 10:00 ends at
                            // "10:30" and 10:15 at "10:45".
                            finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":" + (Integer.parseInt(selectedMinuteToShow) + 30);
                        }
                    }

                    // Console trace of the picked day and the computed start and end.
                    System.out.println("Something with meeting date and time - " + selectedDateToShow + " " + finalStartTime + " End - " + finalEndTime);
                    // The prompt names the attendee by first name and shows the start time,
                    // followed by the picked day in "dd MMMM, yyyy" form.
                    tvSendMeeting.setText("Send meeting to " + firstname + " at " + finalStartTime + ", " + selectedDateToShow);
                    // The grey branch below restyles the button but does not disable it. onClick
                    // checks the four flags again before sending, so a tap on a grey button posts
                    // nothing.
                    btnApply.setEnabled(true);
                } else {
                    // INVISIBLE rather than GONE keeps the prompt's space in the layout, so the
                    // views around it do not shift when it appears.
                    tvSendMeeting.setVisibility(View.INVISIBLE);
                    btnApply.setTextColor(getResources().getColor(R.color.textLight1));
                    btnApply.setBackgroundColor(Color.parseColor("#33999999"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        // The title uses firstname from the intent. When that extra was missing, it reads "Set up
        // meeting with " with nothing after it.
        toolbar_title.setText("Set up meeting with " + firstname);
        toolbar.setBackgroundColor(Color.parseColor(EventColor));
        // The toolbar becomes the action bar so that the up arrow shows. Its navigation listener
        // below closes the screen.
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(2.0f);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Leaving through the toolbar arrow finishes with the slide_close exit animation and no
        // enter animation for the screen underneath.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.slide_close);
            }
        });

        recycleSelectDate = findViewById(R.id.recycleSelectDate);
        tvMinutes0 = findViewById(R.id.tvMinutes0);
        tvMinutes15 = findViewById(R.id.tvMinutes15);
        // tvMinute30 is the layout id of the :30 label; the field name and the id differ in
        // spelling.
        tvMinutes30 = findViewById(R.id.tvMinute30);
        tvMinutes45 = findViewById(R.id.tvMinutes45);
        rowHour = findViewById(R.id.rowHour);

        // A view that is disabled but clickable still takes the touch but does not run its click
        // listener. These labels therefore swallow taps until an hour is chosen, and the light
        // text shows they are unavailable.
        tvMinutes0.setEnabled(false);
        tvMinutes0.setClickable(true);
        tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
        tvMinutes15.setEnabled(false);
        tvMinutes15.setClickable(true);
        tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
        tvMinutes30.setEnabled(false);
        tvMinutes30.setClickable(true);
        tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
        tvMinutes45.setEnabled(false);
        tvMinutes45.setClickable(true);
        tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));

        // No background means neither the filled selection circle nor the dotted over-booking mark
        // is shown.
        tvMinutes0.setBackground(null);
        tvMinutes15.setBackground(null);
        tvMinutes30.setBackground(null);
        tvMinutes45.setBackground(null);

        // Horizontal strip of days. Its adapter is set in updateDateLayoutPosition once the event
        // range is known.
        linearLayoutManager = new WrapContentLinearLayoutManager(SetMeetingActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recycleSelectDate.setLayoutManager(linearLayoutManager);

        // Each minute label passes its quarter to updateMinuteslayout. The label's tag, set by the
        // hour logic, decides whether the tap highlights it or opens the over-booking popup.
        tvMinutes0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMinuteslayout(MINS0);
            }
        });
        tvMinutes15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMinuteslayout(MINS15);
            }
        });
        tvMinutes30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMinuteslayout(MIN30);
            }
        });
        tvMinutes45.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMinuteslayout(MIN45);
            }
        });

        // Availability is fetched last, after every view that the response updates has been looked
        // up.
        userMeetingAPI();
    }

    /**
     * Handles a tap on a minute label. It highlights the label, or opens the over-booking popup
     * when the label is tagged "clickable", and restores the other three labels. It then records
     * the minute and recomputes start, end and prompt the same way the title watcher does. The
     * visual part sits inside a Jelly Bean check, while the bookkeeping after it runs on every
     * level.
     */
    public void updateMinuteslayout(int minute) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (minute == 0) {
                // The hour logic sets the "clickable" tag on a quarter that is taken but may be
                // over-booked. The popup then decides, and its Okay button draws the circle that
                // is skipped here.
                if (tvMinutes0.getTag() != null && tvMinutes0.getTag().toString().equalsIgnoreCase("clickable"))
                    openBookAnywayPopup(tvMinutes0, "minSelection");
                else {
                    tvMinutes0.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                    tvMinutes0.getBackground().setColorFilter(Color.parseColor(EventColor), PorterDuff.Mode.SRC_IN);
                }
                // Labels not tapped go back to the dotted background when they are over-bookable
                // and to none otherwise. This also removes a circle left by an earlier tap.
                if (tvMinutes15.getTag() != null && tvMinutes15.getTag().toString().equalsIgnoreCase("clickable"))
                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                else
                    tvMinutes15.setBackground(null);
                if (tvMinutes30.getTag() != null && tvMinutes30.getTag().toString().equalsIgnoreCase("clickable"))
                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                else
                    tvMinutes30.setBackground(null);
                if (tvMinutes45.getTag() != null && tvMinutes45.getTag().toString().equalsIgnoreCase("clickable"))
                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                else
                    tvMinutes45.setBackground(null);
                // White text marks the label that held the previous choice. Only that label is
                // turned back to the normal dark colour, so greyed labels keep their grey.
                if (tvMinutes15.getCurrentTextColor() == getResources().getColor(R.color.white))
                    tvMinutes15.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                if (tvMinutes30.getCurrentTextColor() == getResources().getColor(R.color.white))
                    tvMinutes30.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                if (tvMinutes45.getCurrentTextColor() == getResources().getColor(R.color.white))
                    tvMinutes45.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
            } else if (minute == 15) {
                // The same steps as for :00 above, with :15 as the tapped label and the other
                // three restored.
                if (tvMinutes15.getTag() != null && tvMinutes15.getTag().toString().equalsIgnoreCase("clickable"))
                    openBookAnywayPopup(tvMinutes15, "minSelection");
                else {
                    tvMinutes15.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                    tvMinutes15.getBackground().setColorFilter(Color.parseColor(EventColor), PorterDuff.Mode.SRC_IN);
                }
                if (tvMinutes0.getTag() != null && tvMinutes0.getTag().toString().equalsIgnoreCase("clickable"))
                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                else
                    tvMinutes0.setBackground(null);
                if (tvMinutes30.getTag() != null && tvMinutes30.getTag().toString().equalsIgnoreCase("clickable"))
                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                else
                    tvMinutes30.setBackground(null);
                if (tvMinutes45.getTag() != null && tvMinutes45.getTag().toString().equalsIgnoreCase("clickable"))
                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                else
                    tvMinutes45.setBackground(null);
                if (tvMinutes0.getCurrentTextColor() == getResources().getColor(R.color.white))
                    tvMinutes0.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                if (tvMinutes30.getCurrentTextColor() == getResources().getColor(R.color.white))
                    tvMinutes30.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                if (tvMinutes45.getCurrentTextColor() == getResources().getColor(R.color.white))
                    tvMinutes45.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
            } else if (minute == 30) {
                // The same steps with :30 as the tapped label.
                if (tvMinutes30.getTag() != null && tvMinutes30.getTag().toString().equalsIgnoreCase("clickable"))
                    openBookAnywayPopup(tvMinutes30, "minSelection");
                else {
                    tvMinutes30.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                    tvMinutes30.getBackground().setColorFilter(Color.parseColor(EventColor), PorterDuff.Mode.SRC_IN);
                }
                if (tvMinutes0.getTag() != null && tvMinutes0.getTag().toString().equalsIgnoreCase("clickable"))
                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                else
                    tvMinutes0.setBackground(null);
                if (tvMinutes15.getTag() != null && tvMinutes15.getTag().toString().equalsIgnoreCase("clickable"))
                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                else
                    tvMinutes15.setBackground(null);
                if (tvMinutes45.getTag() != null && tvMinutes45.getTag().toString().equalsIgnoreCase("clickable"))
                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                else
                    tvMinutes45.setBackground(null);
                if (tvMinutes0.getCurrentTextColor() == getResources().getColor(R.color.white))
                    tvMinutes0.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                if (tvMinutes15.getCurrentTextColor() == getResources().getColor(R.color.white))
                    tvMinutes15.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                if (tvMinutes45.getCurrentTextColor() == getResources().getColor(R.color.white))
                    tvMinutes45.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
            } else if (minute == 45) {
                // The same steps with :45 as the tapped label.
                if (tvMinutes45.getTag() != null && tvMinutes45.getTag().toString().equalsIgnoreCase("clickable"))
                    openBookAnywayPopup(tvMinutes45, "minSelection");
                else {
                    tvMinutes45.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                    tvMinutes45.getBackground().setColorFilter(Color.parseColor(EventColor), PorterDuff.Mode.SRC_IN);
                }
                if (tvMinutes0.getTag() != null && tvMinutes0.getTag().toString().equalsIgnoreCase("clickable"))
                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                else
                    tvMinutes0.setBackground(null);
                if (tvMinutes15.getTag() != null && tvMinutes15.getTag().toString().equalsIgnoreCase("clickable"))
                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                else
                    tvMinutes15.setBackground(null);
                if (tvMinutes30.getTag() != null && tvMinutes30.getTag().toString().equalsIgnoreCase("clickable"))
                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                else
                    tvMinutes30.setBackground(null);
                if (tvMinutes0.getCurrentTextColor() == getResources().getColor(R.color.white))
                    tvMinutes0.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                if (tvMinutes15.getCurrentTextColor() == getResources().getColor(R.color.white))
                    tvMinutes15.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                if (tvMinutes30.getCurrentTextColor() == getResources().getColor(R.color.white))
                    tvMinutes30.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
            }
        }
        // This is set even when a "clickable" slot opened the popup instead of being highlighted.
        // Cancel in the popup takes the minute back.
        minuteSelected = true;
        // Zero is stored as "00" so that the start reads "10:00" rather than "10:0". Every other
        // value (15, 30, 45) already has two digits.
        if (minute == 0) {
            selectedMinuteToShow = "00";
        } else {
            selectedMinuteToShow = String.valueOf(minute);
        }
        // Same gate as in the title watcher: the button turns active and the times are built only
        // when a day, an hour, this minute and a title are all present.
        if (dateSelected && hourSelected && minuteSelected && hasTitle) {
            btnApply.setTextColor(Color.WHITE);
            btnApply.setBackgroundColor(Color.parseColor(EventColor));
            tvSendMeeting.setVisibility(View.VISIBLE);

            // Start text: hour "16" with minute "15" gives "16:15".
            finalStartTime = selectedTimeToShowStart + ":" + selectedMinuteToShow;
            selectedTimeToShowEnd = selectedTimeToShowStart;
            // In 15-minute mode only :45 moves into the next hour, so 16:45 ends at "17:00".
            if (slotDuration == 15) {
                if (selectedMinuteToShow.equalsIgnoreCase("45")) {
                    if (selectedTimeToShowEnd.equalsIgnoreCase("08")) {
                        selectedTimeToShowEnd = "09";
                    } else if (selectedTimeToShowEnd.equalsIgnoreCase("09")) {
                        selectedTimeToShowEnd = "10";
                    } else if (selectedTimeToShowEnd.equalsIgnoreCase("10")) {
                        selectedTimeToShowEnd = "11";
                    } else if (selectedTimeToShowEnd.equalsIgnoreCase("11")) {
                        selectedTimeToShowEnd = "12";
                    } else if (selectedTimeToShowEnd.equalsIgnoreCase("12")) {
                        selectedTimeToShowEnd = "13";
                    } else {
                        selectedTimeToShowEnd = String.valueOf(Integer.parseInt(selectedTimeToShowEnd) + 1);
                    }
                    // parseInt drops any leading zero, so the end hour reads "10" in "10:00".
                    finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":00";
                } else {
                    // The other quarters add 15 within the same hour, so "16:15" ends at "16:30".
                    finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":" + (Integer.parseInt(selectedMinuteToShow) + 15);
                }

            } else {
                // For a 30-minute slot, minutes 30 and 45 roll the hour over.
                if (selectedMinuteToShow.equalsIgnoreCase("30") || selectedMinuteToShow.equalsIgnoreCase("45")) {
                    // The same hour step as in the 15-minute case, here applied to starts at :30
                    // and :45.
                    if (selectedTimeToShowEnd.equalsIgnoreCase("08")) {
                        selectedTimeToShowEnd = "09";
                    } else if (selectedTimeToShowEnd.equalsIgnoreCase("09")) {
                        selectedTimeToShowEnd = "10";
                    } else if (selectedTimeToShowEnd.equalsIgnoreCase("10")) {
                        selectedTimeToShowEnd = "11";
                    } else if (selectedTimeToShowEnd.equalsIgnoreCase("11")) {
                        selectedTimeToShowEnd = "12";
                    } else if (selectedTimeToShowEnd.equalsIgnoreCase("12")) {
                        selectedTimeToShowEnd = "13";
                    } else {
                        selectedTimeToShowEnd = String.valueOf(Integer.parseInt(selectedTimeToShowEnd) + 1);
                    }
                    // The end hour is parsed here, so it never carries a leading zero: 14:30 ends
                    // at "15:00" and 14:45 at "15:15".
                    finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":" + (selectedMinuteToShow.equalsIgnoreCase("45") ? "15" : "00");
                } else {
                    // Starts at :00 and :15 add 30 within the hour: 14:15 ends at "14:45".
                    finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":" + (Integer.parseInt(selectedMinuteToShow) + 30);
                }
            }
            // Console trace of the computed end time.
            System.out.println("Something with final end time -- " + finalEndTime);
            tvSendMeeting.setText("Send meeting to " + firstname + " at " + finalStartTime + ", " + selectedDateToShow);
            // Enabling here pairs with the final check in onClick, which is what actually guards
            // the request.
            btnApply.setEnabled(true);
        } else {
            // Missing any of the four parts hides the prompt and restyles the button grey.
            tvSendMeeting.setVisibility(View.INVISIBLE);
            btnApply.setTextColor(getResources().getColor(R.color.textLight1));
            btnApply.setBackgroundColor(Color.parseColor("#33999999"));

        }

    }

    /**
     * Asks the server whether the target attendee can meet. If so, it stores the event window,
     * slot length, over-booking and room settings and busy slots, then draws the date strip and a
     * first greyed hour row. Without a connection it returns at once, and the screen keeps its
     * initial layout with no loader and no message.
     */
    private void userMeetingAPI() {
        if (InternetReachability.hasConnection(SetMeetingActivity.this)) {
            // The user cannot dismiss the loader. Both callbacks close it, including when the
            // response is null or its status is not 200.
            final LoaderDialog loaderDialog = new LoaderDialog(this, false);
            loaderDialog.setCancelable(false);
            loaderDialog.show();
            BodyParameterClass body = new BodyParameterClass(generalHelper);
            body.target = targetId;
            // The request body carries the target attendee's id, in addition to whatever
            // BodyParameterClass fills in from the helper.
            allApiCalls.mainResonseApiCall(this, "user_meeting", body, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse resObject) {
                    // A null response or null data leaves the layout unchanged. A status other
                    // than 200 only shows the server message as a toast.
                    if (resObject != null) {
                        if (resObject.getStatus() == 200) {
                            if (resObject.getData() != null) {
                                // can_meet other than "YES", in any case, switches to the empty
                                // view with the disabled icon and an error text.
                                if (resObject.getData().getCan_meet().equalsIgnoreCase("YES")) {
                                    // A null busy value leaves the layout as it is. "YES" shows
                                    // the empty view, and any other value shows the picker.
                                    if (resObject.getData().getBusy() != null) {
                                        if (resObject.getData().getBusy().equalsIgnoreCase("YES")) {
                                            linearEmpty.setVisibility(View.VISIBLE);
                                            scrollSetMeet.setVisibility(View.GONE);
                                            btnApply.setVisibility(View.GONE);
                                            tvSendMeeting.setVisibility(View.GONE);
                                        } else {
                                            // The attendee is free. The picker, Apply and the
                                            // prompt are shown, and the settings below are read
                                            // before any day is drawn, because the date strip and
                                            // the hour logic depend on them.
                                            linearEmpty.setVisibility(View.GONE);
                                            btnApply.setVisibility(View.VISIBLE);
                                            tvSendMeeting.setVisibility(View.VISIBLE);
                                            scrollSetMeet.setVisibility(View.VISIBLE);
                                            // Each bound is stored together with its day string,
                                            // formatted in the saved time zone, for the day-kind
                                            // checks in updateDateInfo.
                                            if(resObject.getData().getStart_time_milli()!=null){
                                                startDateMilli = resObject.getData().getStart_time_milli();
                                                startDateDay = generalHelper.getDateFormatFromMillisForDay(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                                            }
                                            if(resObject.getData().getEnd_time_milli()!=null){
                                                endDataMilli = resObject.getData().getEnd_time_milli();
                                                endDateDay = generalHelper.getDateFormatFromMillisForDay(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                                            }

                                            // Console trace of the two day strings.
                                            System.out.println("Something with state date day -- "+startDateDay + " and end date day -- "+endDateDay);
                                            if(resObject.getData().getMeetingSettings()!=null){
                                                // Only the first listed duration is used, so a list
                                                // such as ["30", "15"] gives 30. An empty or missing
                                                // list keeps -1, which the hour and end-time code
                                                // handles like 30-minute mode.
                                                if(resObject.getData().getMeetingSettings().getSlotDuration()!=null && !resObject.getData().getMeetingSettings().getSlotDuration().isEmpty()){
                                                    slotDuration = Integer.parseInt(resObject.getData().getMeetingSettings().getSlotDuration().get(0));
                                                }
                                                if(resObject.getData().getMeetingSettings().getAllowOverBooking()!=null){
                                                    allowOverBooking = resObject.getData().getMeetingSettings().getAllowOverBooking();
                                                }
                                                if(resObject.getData().getMeetingSettings().getAutoRoomAllocation()!=null){
                                                    autoRoomAllocation = resObject.getData().getMeetingSettings().getAutoRoomAllocation();
                                                }
                                                // The meeting window is stored only when present.
                                                // Otherwise its fields stay empty.
                                                if(resObject.getData().getMeetingSettings().getMeetingStartTimeMilli()!=null){
                                                    meetingStartTimeMilliForOtherDate = resObject.getData().getMeetingSettings().getMeetingStartTimeMilli();
                                                }
                                                if(resObject.getData().getMeetingSettings().getMeetingEndTimeMilli()!=null){
                                                    meetingEndTimeMilliForOtherDate = resObject.getData().getMeetingSettings().getMeetingEndTimeMilli();
                                                }
                                            }
                                            // The meeting icon is shown only when over-booking is
                                            // allowed for this attendee.
                                            if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                ivMeetingIcon.setVisibility(View.VISIBLE);
                                            } else {
                                                ivMeetingIcon.setVisibility(View.GONE);
                                            }
                                            // 15-minute meetings may start on any quarter.
                                            // Otherwise only :00 and :30 are visible, and :15 and
                                            // :45 are GONE, although the hour logic still sets
                                            // their state.
                                            if (slotDuration == 15) {
                                                tvMinutes0.setVisibility(View.VISIBLE);
                                                tvMinutes15.setVisibility(View.VISIBLE);
                                                tvMinutes30.setVisibility(View.VISIBLE);
                                                tvMinutes45.setVisibility(View.VISIBLE);
                                            } else {
                                                tvMinutes0.setVisibility(View.VISIBLE);
                                                tvMinutes15.setVisibility(View.GONE);
                                                tvMinutes30.setVisibility(View.VISIBLE);
                                                tvMinutes45.setVisibility(View.GONE);
                                            }
                                            // A missing list keeps the earlier busySlots, which
                                            // starts out empty.
                                            if(resObject.getData().getBusySlots()!=null)
                                                busySlots = resObject.getData().getBusySlots();
                                            // Builds the date strip from the event range, passing
                                            // "SETMEETING" as the caller tag to the adapter.
                                            updateDateLayoutPosition("SETMEETING", startDateMilli, endDataMilli);
                                            // The first hour row uses the default 8 to 21 list.
                                            // Hours become choosable only after updateDateInfo
                                            // rebuilds the row for a picked day.
                                            textViewsHours = new TextView[hourListArray.size()];
                                            tableRowsHours = new TableRow[arraydate.size()];

                                            for (int i = 0; i < hourListArray.size(); i++) {
                                                textViewsHours[i] = new TextView(getApplicationContext());
                                                textViewsHours[i].setGravity(Gravity.CENTER);
                                                // Each label is a 36 dp square with 20 dp of space
                                                // to its right, converted to pixels for the current
                                                // screen.
                                                final TableRow.LayoutParams params = new TableRow.LayoutParams(generalHelper.convertDipToPixels(getApplicationContext(), 36), generalHelper.convertDipToPixels(getApplicationContext(), 36));
                                                params.setMargins(generalHelper.convertDipToPixels(getApplicationContext(), 0),
                                                        0, generalHelper.convertDipToPixels(getApplicationContext(), 20), 0);
                                                textViewsHours[i].setTextSize(16);
                                                // The id is the index, the same convention the
                                                // rebuilt row uses for matching taps.
                                                textViewsHours[i].setId(i);
                                                textViewsHours[i].setText(hourListArray.get(i));
                                                textViewsHours[i].setLayoutParams(params);
                                                // Every label in this first row starts disabled, not
                                                // clickable and in light text.
                                                textViewsHours[i].setEnabled(false);
                                                textViewsHours[i].setClickable(false);
                                                textViewsHours[i].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight));
                                                textViewsHours[i].setBackground(null);
                                                // Empty listener. The label is disabled and not
                                                // clickable anyway, so these first labels never
                                                // react.
                                                textViewsHours[i].setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {

                                                    }
                                                });
                                                // Added to the row defined in the layout. This first
                                                // set is removed by rowHour.removeAllViews when a
                                                // day is picked.
                                                rowHour.addView(textViewsHours[i]);
                                            }
                                        }
                                    }
                                } else {
                                    // The attendee does not take meetings. The picker and button
                                    // are hidden, and the error text uses the server message when
                                    // there is one and the stored default string otherwise.
                                    linearEmpty.setVisibility(View.VISIBLE);
                                    scrollSetMeet.setVisibility(View.GONE);
                                    btnApply.setVisibility(View.GONE);
                                    tvSendMeeting.setVisibility(View.GONE);
                                    // The meeting icon swaps to its disabled drawable for this
                                    // case.
                                    ivMeetingIcon.setImageDrawable(getResources().getDrawable(R.drawable.meeting_disabled));
                                    if (resObject.getMessage() != null) {
                                        tvMeetingError.setText(resObject.getMessage());
                                    } else {
                                        tvMeetingError.setText(getResources().getString(R.string.meeting_disable));
                                    }
                                }
                            }
                        } else {
                            // A non-200 reply shows the server message and leaves the screen as it
                            // was laid out.
                            generalHelper.showToastMessage(null, resObject.getMessage());
                        }
                    }
                    // Dismiss is wrapped in a try because the loader may no longer be attached if
                    // the activity has gone away before the reply arrives. Any exception is only
                    // printed.
                    try {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // On failure the loader closes and nothing else changes; no message is shown.
                @Override
                public void onError(String errorMsg) {
                    try {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Builds the day list for the date strip from the event start and end milliseconds. It keeps
     * days that are not in the past, drops the first day when the event starts at 21:00 or later,
     * and drops the last day when it ends at 08:00 or earlier. It then pads the list to seven
     * days, sets the month header and installs a new adapter. Nothing happens when either bound is
     * empty.
     */
    public void updateDateLayoutPosition(String calledFrom, String stateMillSeconds, String endMillSecons) {

        // Cleared first so that a second call replaces the list instead of adding to it.
        arraydate.clear();
        if (!stateMillSeconds.isEmpty()) {
            if (!endMillSecons.isEmpty()) {
                List<Date> datelist = new ArrayList<>();

                // getBetweenDates is asked twice. When it returns null, the list stays empty and
                // no strip is drawn.
                if (generalHelper.getBetweenDates(stateMillSeconds, endMillSecons) != null) {
                    datelist = generalHelper.getBetweenDates(stateMillSeconds, endMillSecons);
                }

                // selectedDate collects only the real event days. Padding days go into arraydate
                // alone, and the adapter receives both lists.
                List<Date> selectedDate = new ArrayList<>();

                for (int i = 0; i < datelist.size(); i++) {
                    // A day is kept when it lies after the value of getCurrentTimeInTimeZone, or
                    // when its formatted text equals today's. Today at midnight is earlier than
                    // the current time, so the second test is what keeps today in the list.
                    if (datelist.get(i).getTime() > generalHelper.getCurrentTimeInTimeZone() || generalHelper.getSimpleDateFormat(datelist.get(i)).equalsIgnoreCase(generalHelper.getSimpleDateFormat(new Date()))) {

                        
                        // These four values do not depend on the loop index. They are recomputed
                        // for every kept day and stay 0 when a parse fails.
                        long startDateAfter9Long = 0;
                        long startDateOrignalLong = 0; 
                        long endDateAfter9Long = 0;
                        long endDateOrignalLong = 0;

                        // The event's first day at 21:00, paired below with the exact event start
                        // on that day.
                        String startDateAfter9 = generalHelper.getDateFormatFromMillis(stateMillSeconds, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)) + " 21:00:00";
							String startDateOrignal = generalHelper.getDateFormatFromMillisWithTime(stateMillSeconds, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        System.out.println("Something with startDateAfter9 - "+startDateAfter9 + " startDateOrignal - "+startDateOrignal);
                        // Both strings are parsed with this one pattern in the device's default
                        // zone, so the zone cancels out when two of them are compared. The
                        // helper's day text has to be in dd-MM-yyyy form for the parse to succeed.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy kk:mm:ss");
	
	                    try {
	                        // If this parse fails, both start values stay 0, the comparison below
	                        // is false, and the first day is left out.
	                        startDateAfter9Long = simpleDateFormat.parse(startDateAfter9).getTime();
	                        startDateOrignalLong = simpleDateFormat.parse(startDateOrignal).getTime();
	                        System.out.println("Something with startDateAfter9Long - "+startDateAfter9Long + " startDateOrignalLong - "+startDateOrignalLong);
	                    } catch (ParseException e) {
	                        e.printStackTrace();
	                    }

	                    // The event's last day at 08:00, paired below with the exact event end.
	                    String endDateAfter9 = generalHelper.getDateFormatFromMillis(endMillSecons, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)) + " 08:00:00";
							String endDateOrignal = generalHelper.getDateFormatFromMillisWithTime(endMillSecons, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        System.out.println("Something with endDateAfter9 - "+endDateAfter9 + " endDateOrignal  - "+endDateOrignal);
	
                        try {
	                        // If this parse fails, both end values stay 0, the strict comparison
	                        // below is false, and the last day is left out.
	                        endDateAfter9Long = simpleDateFormat.parse(endDateAfter9).getTime();
	                        endDateOrignalLong = simpleDateFormat.parse(endDateOrignal).getTime();
	                        System.out.println("Something with endDateAfter9Long - "+endDateAfter9Long + " endDateOrignalLong - "+endDateOrignalLong);
	                    } catch (ParseException e) {
	                        e.printStackTrace();
	                    }
                        
                        // The first day is kept only if it starts before 21:00, the last day only if it ends after 08:00
                        if(datelist.get(i).equals(new Date (generalHelper.getSimpleDateFormat(new Date (Long.parseLong(stateMillSeconds)))))){
                            // The test is strictly earlier than 21:00. A start at 18:30 keeps the
                            // day, and a start at exactly 21:00 or later drops it.
                            if(startDateOrignalLong < startDateAfter9Long){
                                final ScheduleDate scheduleDate = new ScheduleDate();
                                selectedDate.add(datelist.get(i));
                                scheduleDate.setDateMeeting(datelist.get(i));
                                scheduleDate.setDateSelected("NO");
                                arraydate.add(scheduleDate);
                            }
                        } 
                        else if(datelist.get(i).equals(new Date (generalHelper.getSimpleDateFormat(new Date (Long.parseLong(endMillSecons)))))){
                            // The test is strictly later than 08:00. An end at 12:00 keeps the
                            // last day, and an end at 08:00 or earlier drops it.
                            if(endDateAfter9Long < endDateOrignalLong){
                                final ScheduleDate scheduleDate = new ScheduleDate();
                                selectedDate.add(datelist.get(i));
                                scheduleDate.setDateMeeting(datelist.get(i));
                                scheduleDate.setDateSelected("NO");
                                arraydate.add(scheduleDate);
                            }
                        } 
                        else{
                            // Days strictly between the first and the last are kept without
                            // further checks.
                            final ScheduleDate scheduleDate = new ScheduleDate();
                            selectedDate.add(datelist.get(i));
                            scheduleDate.setDateMeeting(datelist.get(i));
                            scheduleDate.setDateSelected("NO");
                            arraydate.add(scheduleDate);
                        }
                    }
                }

                // Pad the list with following days so that a full week is shown
                if(arraydate.size() > 0 && arraydate.size() < 7){
                    // Example: three kept days give remainingDays 4, so four more days follow the
                    // last one and the strip shows seven.
                    final int remainingDays = 7 - arraydate.size();
                    // Starts from the last kept day, so the padding continues the sequence without
                    // a gap.
                    long newDateMillis = arraydate.get(arraydate.size() - 1).getDateMeeting().getTime();
                    for(int i = 0; i < remainingDays; i++){
                        // Each step adds 86,400,000 ms, which is one 24-hour day.
                        newDateMillis = newDateMillis + (1000*60*60*24);
                        final ScheduleDate scheduleDate = new ScheduleDate();
                        scheduleDate.setDateMeeting(new Date(newDateMillis));
                        scheduleDate.setDateSelected("NO");
                        arraydate.add(scheduleDate);
                    }
                }
                // With no days at all, the header and adapter are left as they were after any
                // earlier call.
                if(arraydate.size() > 0){
                    // The header is the full month name of the first day, a space, an apostrophe
                    // and the two-digit year.
                    tvMonthInfo.setText((String) DateFormat.format("MMMM", arraydate.get(0).getDateMeeting()) + " '" + (String) DateFormat.format("yy", arraydate.get(0).getDateMeeting()));
                    // A new adapter is built on the application context for every call, with -1
                    // for both the from and to selections.
                    MeetingSelectDateAdapter selectDateAdapter = new MeetingSelectDateAdapter(getApplicationContext(), arraydate, fromDateSelected, toDateSelected, calledFrom, selectedDate);
                    recycleSelectDate.setAdapter(selectDateAdapter);
                }
            }
        }
    }

    /**
     * Called by the date adapter when a day is tapped. For an available, non-null day it greys the
     * minute labels, clears the hour and minute choice and every scratch flag, and works out the
     * hours to offer from the kind of day and the room setting. It then adds padding busy slots
     * around the meeting window and rebuilds the hour row. Each new label gets a tap handler, and
     * its first look comes from the busy slots plus the event's first or last minute.
     */
    @Override
    public void updateDateInfo(boolean isAvailable, Date date, int pos, String cameFrom) {
        // Days marked unavailable and null days are ignored, so the previous choice stays on
        // screen.
        if (isAvailable) {
            if (date != null) {
                // The event start split three ways in the stored zone: the day as dd/MM/yyyy, the
                // two-digit kk hour such as "09", and the minute. Because the hour has two digits,
                // label text such as "9" is padded with a zero before it is compared.
                String startDataToMatch = generalHelper.getDateFormatForMeetingCheck(startDateMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));// in dd/MM/yyyy format
                String startDataTimekkToMatch = generalHelper.getDateFormatForMeetingCheckkk(startDateMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));//in kk time format
                String startDataTimeMMToMatch = generalHelper.getDateFormatForMeetingCheckMM(startDateMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));//minutes

                // The same three parts for the event end. They drive the end-minute bands on the
                // last day.
                String endDataToMatch = generalHelper.getDateFormatForMeetingCheck(endDataMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));// in dd/MM/yyyy format
                String endDataTimekkToMatch = generalHelper.getDateFormatForMeetingCheckkk(endDataMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));//in kk time format
                String endDataTimeMMToMatch = generalHelper.getDateFormatForMeetingCheckMM(endDataMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));//minutes

                // The minute labels go back to grey, disabled and plain, because a new day makes
                // whatever hour was chosen invalid.
                tvMinutes0.setEnabled(false);
                tvMinutes0.setClickable(true);
                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));

                tvMinutes15.setEnabled(false);
                tvMinutes15.setClickable(true);
                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));

                tvMinutes30.setEnabled(false);
                tvMinutes30.setClickable(true);
                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));

                tvMinutes45.setEnabled(false);
                tvMinutes45.setClickable(true);
                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));

                tvMinutes0.setBackground(null);
                tvMinutes15.setBackground(null);
                tvMinutes30.setBackground(null);
                tvMinutes45.setBackground(null);

                // The new day clears the hour and minute flags, so Apply cannot become active
                // until both are chosen again.
                dateToMatchOnClick = date;
                tvMonthInfo.setText((String) DateFormat.format("MMMM", date) + " '" + (String) DateFormat.format("yy", date));
                dateSelected = true;
                hourSelected = false;
                minuteSelected = false;
                // This text is what onClick parses with "dd MMMM, yyyy kk:mm". Both sides use the
                // same pattern and the default locale for the month name.
                selectedDateToShow = (String) DateFormat.format("dd MMMM, yyyy", date);

                // Console trace of a leftover flag value, printed before the flags are cleared.
                System.out.println("Something with boolean value - " + cancelSlot);
                tvSendMeeting.setText("");
                tvSendMeeting.setVisibility(View.INVISIBLE);

                btnApply.setTextColor(getResources().getColor(R.color.textLight1));
                btnApply.setBackgroundColor(Color.parseColor("#33999999"));
                // Every flag and tag is cleared so that nothing from the previous day reaches the
                // new row. An empty tag means a minute tap highlights directly instead of opening
                // the popup.
                cancelSlot = false;
                cancelSlotAllow = false;
                tvMinutes0.setTag("");
                tvMinutes15.setTag("");
                tvMinutes30.setTag("");
                tvMinutes45.setTag("");
                cancelSlot00 = false;
                cancelSlot15 = false;
                cancelSlot30 = false;
                cancelSlot45 = false;
                cancelSlotEnd0_30 = false;
                cancelSlotEnd0_15 = false;
                cancelSlotEnd30less = false;
                cancelSlotEnd45less = false;
                cancelSlotEnd0_45 = false;
                cancelSlotEnd45_more = false;
                cancelSlotEndAll = false;
                cancelAllSlot = false;
                cancelStartTime15 = false;
                cancelSlot00Allow = false;
                cancelSlot15Allow = false;
                cancelSlot30Allow = false;
                cancelSlot45Allow = false;
                cancelSlotEnd0_30Allow = false;
                cancelSlotEnd0_15Allow = false;
                cancelSlotEnd30lessAllow = false;
                cancelSlotEnd45lessAllow = false;
                cancelSlotEnd0_45Allow = false;
                cancelSlotEnd45_moreAllow = false;
                cancelSlotEndAllAllow = false;
                cancelAllSlotAllow = false;
                cancelStartTime15Allow = false;

                // The picked day as dd/MM/yyyy, used to compare with startDateDay and endDateDay
                // and to build the padding busy slots.
                String getDateText = (String) DateFormat.format("dd/MM/yyyy", date);
                // A fresh list replaces the old one. Each branch below fills it with an inclusive
                // or exclusive range of hours.
                hourListArray = new ArrayList<>();
                // A single-day event: the start and end fall on the same day text, so that day's
                // hours are bounded at both ends.
                if (startDateDay.equalsIgnoreCase(endDateDay)) {
                    // The one day is also the event's last day, so its closing minutes are blocked.
                    isLastDateSelected = true;
                    // With room allocation, the range mixes the event bounds and the meeting
                    // window. Without it, only the event bounds are used.
                    if (autoRoomAllocation.equalsIgnoreCase("YES")) {
                        String startTime;
                        String endTime;
                        //take the later of the event start and the meeting start
                        if (Long.parseLong(startDateMilli) < Long.parseLong(meetingStartTimeMilliForOtherDate)) {
                            // The start hour comes from the event start when the event begins
                            // before the window, and from the window start otherwise.
                            startTime = generalHelper.getHourTimeFromMilli(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        } else {
                            startTime = generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        }

                        // The end hour comes from the event end when the event closes before the
                        // window does, and from the window end otherwise.
                        if (Long.parseLong(endDataMilli) < Long.parseLong(meetingEndTimeMilliForOtherDate)) {
                            endTime = generalHelper.getHourTimeFromMilli(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        } else {
                            endTime = generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        }

                        //an end on the full hour does not offer that hour
                        String endMinute = generalHelper.getDateFormatForMeetingCheckMM(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        // Example: an end at 17:00 turns "17" into "16", so hours up to 16 appear.
                        // An end at 17:20 keeps 17 in the list.
                        if (endMinute.equalsIgnoreCase("0") || endMinute.equalsIgnoreCase("00")) {
                            endTime = String.valueOf(Integer.parseInt(endTime) - 1);
                        }
                        // Inclusive at both ends: a start hour of 9 and an end hour of 16 give the
                        // eight labels 9 to 16.
                        for (int i = Integer.parseInt(startTime); i <= Integer.parseInt(endTime); i++) {
                            hourListArray.add(String.valueOf(i));
                        }
                    } else {
                        // No room allocation: the row runs from the event's start hour to its end
                        // hour.
                        String startTime = generalHelper.getHourTimeFromMilli(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        String endTime = generalHelper.getHourTimeFromMilli(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));

                        //an end on the full hour does not offer that hour
                        String endMinute = generalHelper.getDateFormatForMeetingCheckMM(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        // Same full-hour rule as above: an end at 18:00 lists hours up to 17.
                        if (endMinute.equalsIgnoreCase("0") || endMinute.equalsIgnoreCase("00")) {
                            endTime = String.valueOf(Integer.parseInt(endTime) - 1);
                        }

                        for (int i = Integer.parseInt(startTime); i <= Integer.parseInt(endTime); i++) {
                            hourListArray.add(String.valueOf(i));
                        }
                    }
                } else if (getDateText.equalsIgnoreCase(startDateDay)) {//first day of the event
                    // First day of a longer event. The lower bound comes from the event start or
                    // the window start, and the upper bound from the window end or a fixed 22.
                    if (autoRoomAllocation.equalsIgnoreCase("YES")) {
                        isLastDateSelected = false;
                        String startTime;
                        String endTime;
                        if (Long.parseLong(startDateMilli) < Long.parseLong(meetingStartTimeMilliForOtherDate)) {
                            startTime = generalHelper.getHourTimeFromMilli(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        } else {
                            startTime = generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        }

                        // When the event ends before the window closes, the end hour is the fixed
                        // "22". The loop below is inclusive, so 22 itself is listed in this
                        // branch.
                        if (Long.parseLong(endDataMilli) < Long.parseLong(meetingEndTimeMilliForOtherDate)) {
                            endTime = "22";
                        } else {
                            endTime = generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        }
                        System.out.println("Something with start hour -- " + startTime);

                        // Example: a start hour of 10 with the fixed end gives 10 to 22, thirteen
                        // labels.
                        for (int i = Integer.parseInt(startTime); i <= Integer.parseInt(endTime); i++) {
                            hourListArray.add(String.valueOf(i));
                        }
                    } else {
                        isLastDateSelected = false;
                        String startTime = generalHelper.getHourTimeFromMilli(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        System.out.println("Something with start hour -- " + startTime);
                        // Without room allocation the first day runs from the event's start hour
                        // up to 21, since 22 is excluded here.
                        for (int i = Integer.parseInt(startTime); i < 22; i++) {
                            hourListArray.add(String.valueOf(i));
                        }
                    }
                } else if (getDateText.equalsIgnoreCase(endDateDay)) {//last day of the event
                    // Last day of a longer event. The range runs from a lower bound (8 or the
                    // window start) up to the event end hour or the window end hour.
                    if (autoRoomAllocation.equalsIgnoreCase("YES")) {
                        String startTime;
                        if (Long.parseLong(startDateMilli) < Long.parseLong(meetingStartTimeMilliForOtherDate)) {
                            // A fixed "8" when the event starts before the window does.
                            startTime = "8";
                        } else {
                            startTime = generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        }

                        String endTime;
                        // The end hour comes from the event end when the event closes before the
                        // window does, and from the window end otherwise.
                        if (Long.parseLong(endDataMilli) < Long.parseLong(meetingEndTimeMilliForOtherDate)) {
                            endTime = generalHelper.getHourTimeFromMilli(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        } else {
                            endTime = generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        }
                        //an end on the full hour does not offer that hour
                        String endMinute = generalHelper.getDateFormatForMeetingCheckMM(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        if (endMinute.equalsIgnoreCase("0") || endMinute.equalsIgnoreCase("00")) {
                            endTime = String.valueOf(Integer.parseInt(endTime) - 1);
                        }
                        // Marks the last day so that the tap handler and the row builder also
                        // apply the end-minute bands.
                        isLastDateSelected = true;

                        System.out.println("Something with end hour -- " + endTime);
                        for (int i = Integer.parseInt(startTime); i <= Integer.parseInt(endTime); i++) {
                            hourListArray.add(String.valueOf(i));
                        }
                    } else {
                        // Without room allocation, only the event's end hour bounds the last day.
                        String endTime = generalHelper.getHourTimeFromMilli(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));

                        //an end on the full hour does not offer that hour
                        String endMinute = generalHelper.getDateFormatForMeetingCheckMM(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        if (endMinute.equalsIgnoreCase("0") || endMinute.equalsIgnoreCase("00")) {
                            endTime = String.valueOf(Integer.parseInt(endTime) - 1);
                        }
                        isLastDateSelected = true;

                        System.out.println("Something with end hour -- " + endTime);
                        // The last day starts at 8 and runs to the adjusted end hour: an end at
                        // 15:30 gives 8 to 15.
                        for (int i = 8; i <= Integer.parseInt(endTime); i++) {
                            hourListArray.add(String.valueOf(i));
                        }
                    }
                } else {
                    // A day strictly between the first and the last, where no event bound applies.
                    isLastDateSelected = false;

                    //middle date
                    if (autoRoomAllocation.equalsIgnoreCase("YES")) {
                        // Window start and end hours, inclusive: a window from hour 9 to hour 17
                        // gives nine labels.
                        String startTime = generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        String endTime = generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));

                        generalHelper.getTimeFromMillisMeeting(meetingStartTimeMilliForOtherDate);
                        generalHelper.getTimeFromMillisMeeting(meetingEndTimeMilliForOtherDate);

                        for (int i = Integer.parseInt(startTime); i <= Integer.parseInt(endTime); i++) {
                            hourListArray.add(String.valueOf(i));
                        }
                    } else {
                        isLastDateSelected = false;
                        // Middle days without room allocation always offer 8 to 21.
                        for (int i = 8; i < 22; i++) {
                            hourListArray.add(String.valueOf(i));
                        }
                    }

                }
                // Padding slots. The first runs from the window's start hour on the full hour to
                // the exact window start, and the second from the exact window end to the next
                // full hour. If the window runs 09:20 to 17:40, the picked day gets 09:00 to 09:20
                // and 17:40 to 18:00, which blocks those quarters.
                String startTime = generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                String endTime = generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                // Built from the picked day, so the padding lies on that day with the window's
                // clock times.
                String startMilli = getDateText + " " + startTime + ":00";
                // The exact window start and end come from getTimeFromMillisMeeting and must parse
                // with the kk:mm part of the pattern below.
                String meetingStartTemp = getDateText + " " + generalHelper.getTimeFromMillisMeeting(meetingStartTimeMilliForOtherDate);
                String meetingEndTemp = getDateText + " " + generalHelper.getTimeFromMillisMeeting(meetingEndTimeMilliForOtherDate);
                // One hour past the window's end hour, on the full hour: an end hour of 17 gives
                // "18:00".
                String endMilli = getDateText + " " + (Integer.parseInt(endTime) + 1) + ":00";

                SimpleDateFormat sdfChk = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                // These four strings are parsed in the stored time zone.
                sdfChk.setTimeZone(TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));

                //block the parts of the hour range outside the meeting time as busy
                try {
                    // milliSMStartDate is the full hour and milliSMEndDate the exact window start.
                    // Together they are the start and end of the first padding slot.
                    Date date1 = sdfChk.parse(startMilli);
                    Date date1M = sdfChk.parse(meetingStartTemp);
                    long milliSMStartDate = date1.getTime();
                    long milliSMEndDate = date1M.getTime();

                    // date2 is the exact window end and date2M the next full hour, giving the
                    // start and end of the second padding slot.
                    Date date2 = sdfChk.parse(meetingEndTemp);
                    Date date2M = sdfChk.parse(endMilli);

                    long milliEMStartDate = date2.getTime();
                    long milliEMEndDate = date2M.getTime();

                    System.out.println("Something with meeting middle longStartDateSM - " + milliSMStartDate);
                    System.out.println("Something with meeting middle longStartDateEM - " + milliSMEndDate);

                    System.out.println("Something with meeting middle longEndDateSM - " + milliEMStartDate);
                    System.out.println("Something with meeting middle longEndDateEM - " + milliEMEndDate);

                    // Equal values mean the window starts exactly on its hour, so no empty slot is
                    // added. For the second slot, a window ending at 17:00 still gives 17:00 to
                    // 18:00.
                    if (!String.valueOf(milliSMStartDate).equalsIgnoreCase(String.valueOf(milliSMEndDate))) {
                        BusySlot busySlot = new BusySlot();
                        busySlot.setMeetingStartTimeMilli(String.valueOf(milliSMStartDate));
                        busySlot.setMeetingEndTimeMilli(String.valueOf(milliSMEndDate));
                        // Venue "NO" means these padding slots never pass the over-booking test,
                        // so the quarters they cover are greyed, not dotted.
                        busySlot.setIsVenueAllocated("NO");
                        // Appended to the shared list on every pick, so slots from earlier picks
                        // stay in it. Each slot carries its own day, so it only overlaps quarters
                        // of that day.
                        busySlots.add(busySlot);
                    }
                    if (!String.valueOf(milliEMStartDate).equalsIgnoreCase(String.valueOf(milliEMEndDate))) {
                        BusySlot busySlot = new BusySlot();
                        busySlot.setMeetingStartTimeMilli(String.valueOf(milliEMStartDate));
                        busySlot.setMeetingEndTimeMilli(String.valueOf(milliEMEndDate));
                        busySlot.setIsVenueAllocated("NO");
                        busySlots.add(busySlot);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Removes the old labels, including the first default row, before the new ones are
                // added.
                rowHour.removeAllViews();
                // The array is resized to the new hour count and refilled label by label below.
                textViewsHours = new TextView[hourListArray.size()];
                // table row
                for (int labelIndex = 0; labelIndex < hourListArray.size(); labelIndex++) {
                    // Captured for the tap handler, so each handler knows which label it belongs
                    // to.
                    final int finalLabelIndex = labelIndex;
                    // The flags are fields shared with the tap handlers, so they are cleared
                    // before this label's own evaluation.
                    cancelSlotEnd0_30 = false;
                    cancelSlotEnd0_15 = false;
                    cancelSlotEnd0_45 = false;
                    cancelSlotEnd45_more = false;
                    cancelSlotEndAll = false;
                    cancelSlotEnd30less = false;
                    cancelSlotEnd45less = false;
                    cancelStartTime15 = false;
                    cancelAllSlot = false;
                    cancelSlotEnd0_30Allow = false;
                    cancelSlotEnd0_15Allow = false;
                    cancelSlotEnd0_45Allow = false;
                    cancelSlotEnd45_moreAllow = false;
                    cancelSlotEndAllAllow = false;
                    cancelSlotEnd30lessAllow = false;
                    cancelSlotEnd45lessAllow = false;
                    cancelStartTime15Allow = false;
                    cancelAllSlotAllow = false;

                    cancelSlot00Allow = false;
                    cancelSlot15Allow = false;
                    cancelSlot30Allow = false;
                    cancelSlot45Allow = false;
                    cancelAllSlotAllow = false;
                    cancelStartTime15Allow = false;

                    textViewsHours[labelIndex] = new TextView(getApplicationContext());
                    textViewsHours[labelIndex].setGravity(Gravity.CENTER);
                    // The same 36 dp square with a 20 dp right margin as in the first row.
                    TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(generalHelper.convertDipToPixels(getApplicationContext(), 36), generalHelper.convertDipToPixels(getApplicationContext(), 36));
                    layoutParams.setMargins(generalHelper.convertDipToPixels(getApplicationContext(), 0), 0, generalHelper.convertDipToPixels(getApplicationContext(), 20), 0);
                    textViewsHours[labelIndex].setTextSize(16);

                    // The id equals the index. The tap handler compares these ids with the id of
                    // the tapped view.
                    textViewsHours[labelIndex].setId(labelIndex);
                    textViewsHours[labelIndex].setText(hourListArray.get(labelIndex));

                    textViewsHours[labelIndex].setLayoutParams(layoutParams);

                    //disable by default
                    textViewsHours[labelIndex].setEnabled(false);
                    // Every label starts disabled and plain. The busy-slot evaluation after the
                    // listener decides whether it becomes choosable, dotted or stays grey.
                    textViewsHours[labelIndex].setClickable(false);
                    textViewsHours[labelIndex].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight));
                    textViewsHours[labelIndex].setBackground(null);

                    // Tap handler for one hour label. It walks all labels, and every iteration
                    // clears the flags. The iteration whose hour text equals this label recomputes
                    // them from the busy slots and event bounds, then, matching the view id,
                    // enables and restyles the minute labels and the hour. Every other label that
                    // is not greyed loses any highlight, so one hour shows as selected.
                    textViewsHours[labelIndex].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The last-day branch also looks at the event's end minute. The other
                            // branch looks at the start minute instead.
                            if (isLastDateSelected) {
                                // One pass per label: the flags are recomputed for the tapped
                                // label and every other label is only restyled.
                                for (int lastHoursInEachLoop = 0; lastHoursInEachLoop < hourListArray.size(); lastHoursInEachLoop++) {
                                    String currentSetHour;
                                    if (textViewsHours[finalLabelIndex].getText().toString().length() == 1) {
                                        currentSetHour = "0" + textViewsHours[finalLabelIndex].getText().toString();
                                    } else {
                                        currentSetHour = textViewsHours[finalLabelIndex].getText().toString();
                                    }
                                    // Cleared at the top of every iteration, so on the iterations
                                    // for other labels all flags are false.
                                    cancelSlotEnd0_30 = false;
                                    cancelSlotEnd0_15 = false;
                                    cancelSlotEnd0_45 = false;
                                    cancelSlotEnd45_more = false;
                                    cancelSlotEndAll = false;
                                    cancelSlotEnd30less = false;
                                    cancelSlotEnd45less = false;
                                    cancelStartTime15 = false;
                                    cancelAllSlot = false;
                                    cancelSlotEnd0_30Allow = false;
                                    cancelSlotEnd0_15Allow = false;
                                    cancelSlotEnd0_45Allow = false;
                                    cancelSlotEnd45_moreAllow = false;
                                    cancelSlotEndAllAllow = false;
                                    cancelSlotEnd30lessAllow = false;
                                    cancelSlotEnd45lessAllow = false;
                                    cancelStartTime15Allow = false;
                                    cancelAllSlotAllow = false;

                                    cancelSlot00 = false;
                                    cancelSlot15 = false;
                                    cancelSlot30 = false;
                                    cancelSlot45 = false;
                                    cancelAllSlot = false;
                                    cancelStartTime15 = false;

                                    cancelSlot00Allow = false;
                                    cancelSlot15Allow = false;
                                    cancelSlot30Allow = false;
                                    cancelSlot45Allow = false;
                                    cancelAllSlotAllow = false;
                                    cancelStartTime15Allow = false;
                                    // Hour texts are unique, so this matches only the tapped
                                    // label's own index.
                                    if (hourListArray.get(lastHoursInEachLoop).equalsIgnoreCase(textViewsHours[finalLabelIndex].getText().toString())) {
                                        // Tags restart empty. Only the branches below mark a
                                        // minute "clickable".
                                        tvMinutes0.setTag("");
                                        tvMinutes15.setTag("");
                                        tvMinutes30.setTag("");
                                        tvMinutes45.setTag("");

                                        // Every busy slot is checked against every quarter. A
                                        // quarter is marked when it lies within any slot, and its
                                        // Allow flag is set when any such slot permits
                                        // over-booking.
                                        if (!busySlots.isEmpty()) {
                                            for (int busyCount = 0; busyCount < busySlots.size(); busyCount++) {
                                                for (int minuteCalculationLoopCounter = 0; minuteCalculationLoopCounter < minuteListArray.length; minuteCalculationLoopCounter++) {
                                                    String meetingForBusyStartTime = busySlots.get(busyCount).getMeetingStartTimeMilli();
                                                    String meetingForBusyEndTime = busySlots.get(busyCount).getMeetingEndTimeMilli();
                                                    String timezoneLoad = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                    // The busy bounds pass through
                                                    // getMillisFormatFromMillisEventInfo with the stored
                                                    // zone before they are compared with the quarter
                                                    // times.
                                                    long meetingStartTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyStartTime), timezoneLoad);
                                                    long meetingEndTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyEndTime), timezoneLoad);

                                                    // The quarter time as text, for example hour "10"
                                                    // plus "15" giving "10:15" after the picked day. It
                                                    // is parsed in the device's default zone.
                                                    String finalDate = (String) DateFormat.format("dd/MM/yyyy", date) + " " + textViewsHours[lastHoursInEachLoop].getText().toString() + ":" + minuteListArray[minuteCalculationLoopCounter];
                                                    SimpleDateFormat sdfChk = new SimpleDateFormat("dd/MM/yyyy kk:mm");

                                                    try {
                                                        Date date1 = sdfChk.parse(finalDate);
                                                        long millisecondFinalDate = date1.getTime();

                                                        //the last hour of the event ends within the hour
                                                        if (endDataToMatch.equalsIgnoreCase(getDateText)) {
                                                            // The label hour is padded to two digits, "9" to
                                                            // "09", to match the kk hour of the event end.
                                                            String startHour;
                                                            if (textViewsHours[finalLabelIndex].getText().toString().length() == 1) {
                                                                startHour = "0" + textViewsHours[finalLabelIndex].getText().toString();
                                                            } else {
                                                                startHour = textViewsHours[finalLabelIndex].getText().toString();
                                                            }
                                                            if (endDataTimekkToMatch.equalsIgnoreCase(startHour)) {
                                                                // The event end minute is sorted into bands for the
                                                                // tapped end hour. Example: an end at 10:30 with
                                                                // hour 10 tapped sets cancelSlotEnd0_30, which later
                                                                // greys :30 and :45. Running inside the busy loop
                                                                // repeats the same result for each slot and quarter,
                                                                // and the Allow flag follows the slot being checked.
                                                                int extractedEndTimeMM = Integer.parseInt(endDataTimeMMToMatch);
                                                                // An end from :00 to :14 leaves no usable quarter
                                                                // before the end in this hour, so every quarter is
                                                                // blocked.
                                                                if (extractedEndTimeMM == 0) {
                                                                    cancelSlotEndAll = true;
                                                                    if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(busyCount).getIsVenueAllocated() != null && busySlots.get(busyCount).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                        cancelSlotEndAllAllow = true;
                                                                    }
                                                                } else if (extractedEndTimeMM < 15) {
                                                                    cancelSlotEndAll = true;
                                                                    if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(busyCount).getIsVenueAllocated() != null && busySlots.get(busyCount).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                        cancelSlotEndAllAllow = true;
                                                                    }
                                                                } else if (extractedEndTimeMM == 15) {
                                                                    cancelSlotEnd0_15 = true;
                                                                    if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(busyCount).getIsVenueAllocated() != null && busySlots.get(busyCount).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                        cancelSlotEnd0_15Allow = true;
                                                                    }
                                                                } else if (extractedEndTimeMM < 30) {
                                                                    cancelSlotEnd30less = true;
                                                                    if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(busyCount).getIsVenueAllocated() != null && busySlots.get(busyCount).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                        cancelSlotEnd30lessAllow = true;
                                                                    }
                                                                } else if (extractedEndTimeMM == 30) {
                                                                    cancelSlotEnd0_30 = true;
                                                                    if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(busyCount).getIsVenueAllocated() != null && busySlots.get(busyCount).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                        cancelSlotEnd0_30Allow = true;
                                                                    }
                                                                } else if (extractedEndTimeMM < 45) {
                                                                    cancelSlotEnd45less = true;
                                                                    if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(busyCount).getIsVenueAllocated() != null && busySlots.get(busyCount).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                        cancelSlotEnd45lessAllow = true;
                                                                    }
                                                                } else if (extractedEndTimeMM == 45) {
                                                                    cancelSlotEnd0_45 = true;
                                                                    if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(busyCount).getIsVenueAllocated() != null && busySlots.get(busyCount).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                        cancelSlotEnd0_45Allow = true;
                                                                    }
                                                                } else if (extractedEndTimeMM > 45) {
                                                                    cancelSlotEnd45_more = true;
                                                                    if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(busyCount).getIsVenueAllocated() != null && busySlots.get(busyCount).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                        cancelSlotEnd45_moreAllow = true;
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        // Both bounds are inclusive here: a busy slot from
                                                        // 11:15 to 11:45 marks :15, :30 and :45 of hour 11.
                                                        if (millisecondFinalDate >= meetingStartTimeBusy && millisecondFinalDate <= meetingEndTimeBusy) {
                                                            // The quarter's index selects its flag: 0 for :00, 1
                                                            // for :15, 2 for :30 and 3 for :45.
                                                            if (minuteCalculationLoopCounter == 0) {
                                                                cancelSlot00 = true;
                                                                // Over-booking needs both the global setting and an
                                                                // allocated venue on this particular busy slot.
                                                                if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(busyCount).getIsVenueAllocated() != null && busySlots.get(busyCount).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                    cancelSlot00Allow = true;
                                                                }
                                                            } else if (minuteCalculationLoopCounter == 1) {
                                                                cancelSlot15 = true;
                                                                if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(busyCount).getIsVenueAllocated() != null && busySlots.get(busyCount).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                    cancelSlot15Allow = true;
                                                                }
                                                            } else if (minuteCalculationLoopCounter == 2) {
                                                                cancelSlot30 = true;
                                                                if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(busyCount).getIsVenueAllocated() != null && busySlots.get(busyCount).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                    cancelSlot30Allow = true;
                                                                }
                                                            } else if (minuteCalculationLoopCounter == 3) {
                                                                cancelSlot45 = true;
                                                                if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(busyCount).getIsVenueAllocated() != null && busySlots.get(busyCount).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                    cancelSlot45Allow = true;
                                                                }
                                                            }
                                                        }
                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        } else {
                                            //no busy slot: only the end of the event limits the minutes
                                            for (int minuteIndex = 0; minuteIndex < minuteListArray.length; minuteIndex++) {
                                                // With no busy slots, only the end bands are worked
                                                // out. A parse failure goes to the catch and skips
                                                // that quarter's classification.
                                                String finalDate = (String) DateFormat.format("dd/MM/yyyy", date) + " " + textViewsHours[lastHoursInEachLoop].getText().toString() + ":" + minuteListArray[minuteIndex];
                                                SimpleDateFormat sdfChk = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                try {
                                                    sdfChk.parse(finalDate).getTime();
                                                    // With no busy slots there is nothing to allow, so
                                                    // the end bands set here never get an Allow partner
                                                    // and always grey their labels.
                                                    if (endDataToMatch.equalsIgnoreCase(getDateText)) {
                                                        String startHour;
                                                        if (textViewsHours[finalLabelIndex].getText().toString().length() == 1) {
                                                            startHour = "0" + textViewsHours[finalLabelIndex].getText().toString();
                                                        } else {
                                                            startHour = textViewsHours[finalLabelIndex].getText().toString();
                                                        }
                                                        if (endDataTimekkToMatch.equalsIgnoreCase(startHour)) {
                                                            int extractedEndTimeMM = Integer.parseInt(endDataTimeMMToMatch);
                                                            if (extractedEndTimeMM == 0) {
                                                                cancelSlotEndAll = true;
                                                            } else if (extractedEndTimeMM < 15) {
                                                                cancelSlotEndAll = true;
                                                            } else if (extractedEndTimeMM == 15) {
                                                                cancelSlotEnd0_15 = true;
                                                            } else if (extractedEndTimeMM < 30) {
                                                                cancelSlotEnd30less = true;
                                                            } else if (extractedEndTimeMM == 30) {
                                                                cancelSlotEnd0_30 = true;
                                                            } else if (extractedEndTimeMM < 45) {
                                                                cancelSlotEnd45less = true;
                                                            } else if (extractedEndTimeMM == 45) {
                                                                cancelSlotEnd0_45 = true;
                                                            } else if (extractedEndTimeMM > 45) {
                                                                cancelSlotEnd45_more = true;
                                                            }
                                                        }
                                                    }
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                    // The view being handled. All four minute labels are first
                                    // enabled, dark and plain, and then the flags switch parts of
                                    // them back to grey or dotted.
                                    if (textViewsHours[lastHoursInEachLoop].getId() == v.getId()) {
                                        tvMinutes0.setEnabled(true);
                                        tvMinutes15.setEnabled(true);
                                        tvMinutes30.setEnabled(true);
                                        tvMinutes45.setEnabled(true);

                                        tvMinutes0.setClickable(true);
                                        tvMinutes15.setClickable(true);
                                        tvMinutes30.setClickable(true);
                                        tvMinutes45.setClickable(true);

                                        tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                        tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                        tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                        tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));

                                        // Backgrounds cleared so that no old circle or dotted mark
                                        // survives on the minute labels.
                                        tvMinutes0.setBackground(null);
                                        tvMinutes15.setBackground(null);
                                        tvMinutes30.setBackground(null);
                                        tvMinutes45.setBackground(null);

                                        // The hour of the meeting start is the label text, for
                                        // example "9".
                                        selectedTimeToShowStart = textViewsHours[lastHoursInEachLoop].getText().toString();
                                        tvSendMeeting.setText("");
                                        tvSendMeeting.setVisibility(View.INVISIBLE);
                                        btnApply.setTextColor(getResources().getColor(R.color.textLight1));
                                        btnApply.setBackgroundColor(Color.parseColor("#33999999"));
                                        // Choosing an hour drops any earlier minute, so the button
                                        // stays grey until a minute is picked again.
                                        hourSelected = true;
                                        minuteSelected = false;

                                        // 15-minute mode. Example: one busy slot from 10:00 to
                                        // 10:30 marks :00, :15 and :30 of hour 10. :00 goes grey,
                                        // and the :25 probe below keeps :15 grey. :30 stays free,
                                        // because a 15-minute meeting from 10:30 fits.
                                        if (slotDuration == 15) {
                                            // :00 is blocked only when :15 is also taken. :00 on
                                            // its own can be marked by a busy slot that ends
                                            // exactly at :00, which still leaves a 15-minute
                                            // meeting from :00 free.
                                            if (cancelSlot00 && cancelSlot15) {
                                                if (cancelSlot00Allow && cancelSlot15Allow) {
                                                    tvMinutes0.setEnabled(true);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTag("clickable");
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                } else {
                                                    tvMinutes0.setEnabled(false);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            }

                                            // Both :15 and :30 being marked is ambiguous, since
                                            // :30 can be marked by a slot that only ends there. A
                                            // probe at :25, inside the :15 quarter, decides. Busy
                                            // 10:00–10:15 plus 10:30–11:00 marks both, but :25 is
                                            // in neither, so :15 is enabled again.
                                            if (cancelSlot15 && cancelSlot30) {
                                                cancelSlot15 = false;
                                                cancelSlot15Allow = false;
                                                for (int oneByOneBusyDateComparisonForIfString = 0; oneByOneBusyDateComparisonForIfString < busySlots.size(); oneByOneBusyDateComparisonForIfString++) {
                                                    String meetingForBusyStartTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingStartTimeMilli();
                                                    String meetingForBusyEndTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingEndTimeMilli();
                                                    String timezoneLoad = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                    long meetingStartTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyStartTime), timezoneLoad);
                                                    long meetingEndTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyEndTime), timezoneLoad);
                                                    // The probe time is the label hour at minute 25, on
                                                    // the picked day.
                                                    String checkFor15StartTime = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(lastHoursInEachLoop) + ":25";
                                                    Date date1;
                                                    SimpleDateFormat sdfChk = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                    try {
                                                        date1 = sdfChk.parse(checkFor15StartTime);
                                                        long milliDate1 = date1.getTime();
                                                        // Inclusive bounds. A slot covering :25 keeps :15
                                                        // taken, and that slot's venue and the setting
                                                        // decide between grey and dotted.
                                                        if (milliDate1 >= meetingStartTimeBusy && milliDate1 <= meetingEndTimeBusy) {
                                                            //disable 15
                                                            cancelSlot15 = true;
                                                            if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(oneByOneBusyDateComparisonForIfString).getIsVenueAllocated() != null && busySlots.get(oneByOneBusyDateComparisonForIfString).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                cancelSlot15Allow = true;
                                                            }
                                                        }
                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                // Taken and allowed gives a dotted, tagged label, so
                                                // a tap opens the popup. Taken and not allowed gives
                                                // grey. Free gives dark and enabled.
                                                if (cancelSlot15) {
                                                    if (cancelSlot15Allow) {
                                                        tvMinutes15.setEnabled(true);
                                                        tvMinutes15.setClickable(true);
                                                        tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                        tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                        tvMinutes15.setTag("clickable");
                                                    } else {
                                                        tvMinutes15.setEnabled(false);
                                                        tvMinutes15.setClickable(true);
                                                        tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                    }
                                                } else {
                                                    tvMinutes15.setEnabled(true);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                }
                                            }

                                            // :15 free but :30 and :45 taken blocks :30. It is
                                            // drawn dotted only when :30 and :45 are both allowed
                                            // and :15 has no Allow either.
                                            if (!cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                                if (!cancelSlot15Allow && cancelSlot30Allow && cancelSlot45Allow) {
                                                    tvMinutes30.setEnabled(true);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes30.setTag("clickable");
                                                } else {
                                                    tvMinutes30.setEnabled(false);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            }

                                            // With all of :15, :30 and :45 taken, a probe at :35
                                            // decides :30 again, just as :25 did for :15.
                                            if (cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                                cancelSlot30 = false;
                                                cancelSlot30Allow = false;
                                                for (int oneByOneBusyDateComparisonForIfString = 0; oneByOneBusyDateComparisonForIfString < busySlots.size(); oneByOneBusyDateComparisonForIfString++) {
                                                    String meetingForBusyStartTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingStartTimeMilli();
                                                    String meetingForBusyEndTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingEndTimeMilli();
                                                    String timezoneLoad = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                    long meetingStartTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyStartTime), timezoneLoad);
                                                    long meetingEndTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyEndTime), timezoneLoad);
                                                    // The probe time is the label hour at minute 35.
                                                    String checkFor15StartTime = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(lastHoursInEachLoop) + ":35";
                                                    Date date1;
                                                    SimpleDateFormat sdfChk = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                    try {
                                                        date1 = sdfChk.parse(checkFor15StartTime);
                                                        long milliDate1 = date1.getTime();
                                                        if (milliDate1 >= meetingStartTimeBusy && milliDate1 <= meetingEndTimeBusy) {
                                                            //disable 30
                                                            cancelSlot30 = true;
                                                            if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(oneByOneBusyDateComparisonForIfString).getIsVenueAllocated() != null && busySlots.get(oneByOneBusyDateComparisonForIfString).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                cancelSlot30Allow = true;
                                                            }
                                                        }
                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                // The same three outcomes for :30: dotted and
                                                // tagged, grey, or free.
                                                if (cancelSlot30) {
                                                    if (cancelSlot30Allow) {
                                                        tvMinutes30.setEnabled(true);
                                                        tvMinutes30.setClickable(true);
                                                        tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                        tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                        tvMinutes30.setTag("clickable");
                                                    } else {
                                                        tvMinutes30.setEnabled(false);
                                                        tvMinutes30.setClickable(true);
                                                        tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                    }
                                                } else {
                                                    tvMinutes30.setEnabled(true);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                }
                                            }
                                            if (cancelAllSlot) {
                                                if (cancelAllSlotAllow) {
                                                    tvMinutes0.setEnabled(true);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes0.setTag("clickable");

                                                    tvMinutes15.setEnabled(true);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes15.setTag("clickable");

                                                    tvMinutes30.setEnabled(true);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes30.setTag("clickable");

                                                    tvMinutes45.setEnabled(true);
                                                    tvMinutes45.setClickable(true);
                                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes45.setTag("clickable");
                                                } else {
                                                    tvMinutes0.setEnabled(false);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes15.setEnabled(false);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes30.setEnabled(false);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes45.setEnabled(false);
                                                    tvMinutes45.setClickable(false);
                                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            } else if (cancelSlot45) {
                                                cancelSlot45 = false;
                                                cancelSlot45Allow = false;
                                                for (int oneByOneBusyDateComparisonForIfString = 0; oneByOneBusyDateComparisonForIfString < busySlots.size(); oneByOneBusyDateComparisonForIfString++) {
                                                    String meetingForBusyStartTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingStartTimeMilli();
                                                    String meetingForBusyEndTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingEndTimeMilli();
                                                    String timezoneLoad = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                    long meetingStartTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyStartTime), timezoneLoad);
                                                    long meetingEndTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyEndTime), timezoneLoad);
                                                    // The probe time is the label hour at minute 50.
                                                    String checkFor15StartTime = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(lastHoursInEachLoop) + ":50";
                                                    Date date1;
                                                    SimpleDateFormat sdfChk = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                    try {
                                                        date1 = sdfChk.parse(checkFor15StartTime);
                                                        long milliDate1 = date1.getTime();
                                                        if (milliDate1 >= meetingStartTimeBusy && milliDate1 <= meetingEndTimeBusy) {
                                                            //disable 45
                                                            cancelSlot45 = true;
                                                            if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(oneByOneBusyDateComparisonForIfString).getIsVenueAllocated() != null && busySlots.get(oneByOneBusyDateComparisonForIfString).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                cancelSlot45Allow = true;
                                                            }
                                                        }
                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                if (cancelSlot45) {
                                                    if (cancelSlot45Allow) {
                                                        tvMinutes45.setEnabled(true);
                                                        tvMinutes45.setClickable(true);
                                                        tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                        tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                        tvMinutes45.setTag("clickable");
                                                    } else {
                                                        // Besides being disabled, the blocked :45 is made
                                                        // not clickable, so taps on it pass to what lies
                                                        // beneath.
                                                        tvMinutes45.setEnabled(false);
                                                        tvMinutes45.setClickable(false);
                                                        tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                                    }
                                                } else {
                                                    // The probe at :50 found nothing, so :45 is offered
                                                    // normally.
                                                    tvMinutes45.setEnabled(true);
                                                    tvMinutes45.setClickable(true);
                                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                }
                                            }
                                        } else {
                                            //if 30 minutes time selected
                                            if (cancelSlot00 && cancelSlot15) {
                                                // 30-minute mode. A meeting takes two quarters, so
                                                // when :00 and :15 are both taken, :00 and :15 are
                                                // greyed or dotted together.
                                                if (cancelSlot00Allow && cancelSlot15Allow) {
                                                    tvMinutes0.setEnabled(true);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes0.setTag("clickable");

                                                    tvMinutes15.setEnabled(true);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes15.setTag("clickable");
                                                } else {
                                                    tvMinutes0.setEnabled(false);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes15.setEnabled(false);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            }

                                            // With :30 also taken, the same two labels are
                                            // handled; :30 itself is left to the checks that
                                            // follow.
                                            if (cancelSlot00 && cancelSlot15 && cancelSlot30) {
                                                if (cancelSlot00Allow && cancelSlot15Allow && cancelSlot30Allow) {
                                                    tvMinutes0.setEnabled(true);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes0.setTag("clickable");

                                                    tvMinutes15.setEnabled(true);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes15.setTag("clickable");
                                                } else {
                                                    tvMinutes0.setEnabled(false);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes15.setEnabled(false);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            }

                                            // When :15 and :30 are taken, a meeting at :00 would
                                            // run into :15, so both :00 and :15 are blocked.
                                            // Example: busy 10:15 to 10:30 leaves only 10:30 open.
                                            if (cancelSlot15 && cancelSlot30) {
                                                if (cancelSlot15Allow && cancelSlot30Allow) {
                                                    tvMinutes0.setEnabled(true);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes0.setTag("clickable");

                                                    tvMinutes15.setEnabled(true);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes15.setTag("clickable");
                                                } else {
                                                    tvMinutes0.setEnabled(false);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes15.setEnabled(false);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            }

                                            // As a whole, this test holds whenever :45 is taken.
                                            // :15 and :30 are then blocked, so busy from 10:45
                                            // leaves only :00.
                                            if (cancelSlot30 && cancelSlot45 || (cancelSlot45)) {
                                                // Either both :30 and :45 allowed, or :45 allowed
                                                // alone, makes the pair dotted instead of grey.
                                                if (cancelSlot30Allow && cancelSlot45Allow || (cancelSlot45Allow)) {
                                                    tvMinutes15.setEnabled(true);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes15.setTag("clickable");

                                                    tvMinutes30.setEnabled(true);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes30.setTag("clickable");
                                                } else {
                                                    tvMinutes15.setEnabled(false);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes30.setEnabled(false);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            }

                                            // An end band covering the whole hour in 30-minute
                                            // mode greys all four quarters, or draws them dotted
                                            // when allowed.
                                            if (cancelSlotEndAll) {
                                                if (cancelSlotEndAllAllow) {
                                                    tvMinutes0.setEnabled(true);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes0.setTag("clickable");

                                                    tvMinutes15.setEnabled(true);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes15.setTag("clickable");

                                                    tvMinutes30.setEnabled(true);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes30.setTag("clickable");

                                                    tvMinutes45.setEnabled(true);
                                                    tvMinutes45.setClickable(false);
                                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes45.setTag("clickable");
                                                } else {
                                                    tvMinutes0.setEnabled(false);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes15.setEnabled(false);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes30.setEnabled(false);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes45.setEnabled(false);
                                                    tvMinutes45.setClickable(false);
                                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            }
                                        }

                                        // All four quarters of the tapped hour are taken, so the
                                        // hour label itself is judged again by a probe at :50
                                        // instead of being highlighted.
                                        if (cancelSlot00 && cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                            //check if the 45 time is enabled or not
                                            cancelSlot45 = false;
                                            // The probe result alone decides; the earlier :45 mark
                                            // is discarded first.
                                            cancelSlot45Allow = false;
                                            for (int oneByOneBusyDateComparisonForIfString = 0; oneByOneBusyDateComparisonForIfString < busySlots.size(); oneByOneBusyDateComparisonForIfString++) {
                                                String meetingForBusyStartTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingStartTimeMilli();
                                                String meetingForBusyEndTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingEndTimeMilli();
                                                String timezoneLoad = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                long meetingStartTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyStartTime), timezoneLoad);
                                                long meetingEndTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyEndTime), timezoneLoad);
                                                String checkFor15StartTime = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(lastHoursInEachLoop) + ":50";
                                                Date date1;
                                                SimpleDateFormat sdfChk = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                try {
                                                    date1 = sdfChk.parse(checkFor15StartTime);
                                                    long milliDate1 = date1.getTime();
                                                    if (milliDate1 >= meetingStartTimeBusy && milliDate1 <= meetingEndTimeBusy) {
                                                        //disable 45
                                                        cancelSlot45 = true;
                                                        if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(oneByOneBusyDateComparisonForIfString).getIsVenueAllocated() != null && busySlots.get(oneByOneBusyDateComparisonForIfString).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                            cancelSlot45Allow = true;
                                                        }
                                                    }
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // Still full and allowed: the hour stays usable but
                                            // dotted, the tagged minutes are disabled until the
                                            // popup is confirmed, and the popup may open at once.
                                            if (cancelSlot45) {
                                                if (cancelSlot45Allow) {
                                                    textViewsHours[lastHoursInEachLoop].setClickable(true);
                                                    textViewsHours[lastHoursInEachLoop].setEnabled(true);
                                                    textViewsHours[lastHoursInEachLoop].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    // Minutes tagged "clickable" stay locked until Okay
                                                    // in the popup enables them again.
                                                    if (tvMinutes0.getTag() != null && tvMinutes0.getTag().toString().equalsIgnoreCase("clickable")) {
                                                        tvMinutes0.setClickable(false);
                                                        tvMinutes0.setEnabled(false);
                                                    }
                                                    if (tvMinutes15.getTag() != null && tvMinutes15.getTag().toString().equalsIgnoreCase("clickable")) {
                                                        tvMinutes15.setClickable(false);
                                                        tvMinutes15.setEnabled(false);
                                                    }
                                                    if (tvMinutes30.getTag() != null && tvMinutes30.getTag().toString().equalsIgnoreCase("clickable")) {
                                                        tvMinutes30.setClickable(false);
                                                        tvMinutes30.setEnabled(false);
                                                    }
                                                    if (tvMinutes45.getTag() != null && tvMinutes45.getTag().toString().equalsIgnoreCase("clickable")) {
                                                        tvMinutes45.setClickable(false);
                                                        tvMinutes45.setEnabled(false);
                                                    }
                                                    // A label that was drawn dotted while the row was
                                                    // built still has its background, so the popup opens
                                                    // right away. A plain label only gets the dotted
                                                    // background.
                                                    if (textViewsHours[lastHoursInEachLoop].getBackground() != null) {
                                                        textViewsHours[lastHoursInEachLoop].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                        openBookAnywayPopup(textViewsHours[lastHoursInEachLoop], "hourSelection");
                                                    } else {
                                                        textViewsHours[lastHoursInEachLoop].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    }
                                                } else {
                                                    // Full and not allowed: the hour and all four
                                                    // minutes go grey and stop taking taps.
                                                    textViewsHours[lastHoursInEachLoop].setClickable(false);
                                                    textViewsHours[lastHoursInEachLoop].setEnabled(false);
                                                    textViewsHours[lastHoursInEachLoop].setTextColor(getResources().getColor(R.color.textLight));
                                                    textViewsHours[lastHoursInEachLoop].setBackground(null);
                                                    tvMinutes0.setEnabled(false);
                                                    tvMinutes0.setClickable(false);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes15.setEnabled(false);
                                                    tvMinutes15.setClickable(false);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes30.setEnabled(false);
                                                    tvMinutes30.setClickable(false);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes45.setEnabled(false);
                                                    tvMinutes45.setClickable(false);
                                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes0.setBackground(null);
                                                    tvMinutes15.setBackground(null);
                                                    tvMinutes30.setBackground(null);
                                                    tvMinutes45.setBackground(null);
                                                }
                                            } else if (textViewsHours[lastHoursInEachLoop].getCurrentTextColor() != getResources().getColor(R.color.textLight)) {
                                                // The probe found :45 free, so a label that is not
                                                // greyed goes back to plain dark text without the
                                                // selection circle.
                                                textViewsHours[lastHoursInEachLoop].setClickable(true);
                                                textViewsHours[lastHoursInEachLoop].setEnabled(true);
                                                textViewsHours[lastHoursInEachLoop].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                textViewsHours[lastHoursInEachLoop].setBackground(null);
                                            }
                                            cancelSlot = false;
                                        } else {
                                            // Not every quarter is taken, so the tapped hour gets
                                            // the filled circle in the event colour and white
                                            // text, which is how it shows as selected.
                                            textViewsHours[lastHoursInEachLoop].setClickable(true);
                                            textViewsHours[lastHoursInEachLoop].setEnabled(true);
                                            textViewsHours[lastHoursInEachLoop].setTextColor(getResources().getColor(R.color.white));
                                            textViewsHours[lastHoursInEachLoop].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                                            textViewsHours[lastHoursInEachLoop].getBackground().setColorFilter(Color.parseColor(EventColor), PorterDuff.Mode.SRC_IN);
                                        }

                                        //minutes after the end of the event in its last hour
                                        if (cancelSlotEndAll) {
                                            // The end bands are applied last, after the busy
                                            // checks, so they override whatever those checks set
                                            // for the same labels.
                                            if (cancelSlotEndAllAllow) {
                                                tvMinutes0.setEnabled(true);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes0.setTag("clickable");

                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");

                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes30.setTag("clickable");

                                                tvMinutes45.setEnabled(true);
                                                tvMinutes45.setClickable(true);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes45.setTag("clickable");
                                            } else {
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(true);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes45.setEnabled(false);
                                                tvMinutes45.setClickable(false);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes0.setBackground(null);
                                                tvMinutes15.setBackground(null);
                                                tvMinutes30.setBackground(null);
                                                tvMinutes45.setBackground(null);
                                            }
                                        }
                                        // An end at :15 means any start from :15 on would run past
                                        // the end, so :15, :30 and :45 are blocked.
                                        if (cancelSlotEnd0_15) {
                                            if (cancelSlotEnd0_15Allow) {
                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");

                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes30.setTag("clickable");

                                                tvMinutes45.setEnabled(true);
                                                tvMinutes45.setClickable(true);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes45.setTag("clickable");
                                            } else {
                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes45.setEnabled(false);
                                                tvMinutes45.setClickable(false);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        // An end between :16 and :29 blocks the same three labels
                                        // as an end at :15.
                                        if (cancelSlotEnd30less) {
                                            if (cancelSlotEnd30lessAllow) {
                                                tvMinutes15.setEnabled(true);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes15.setTag("clickable");

                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes30.setTag("clickable");

                                                tvMinutes45.setEnabled(true);
                                                tvMinutes45.setClickable(true);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes45.setTag("clickable");
                                            } else {
                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(true);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes45.setEnabled(false);
                                                tvMinutes45.setClickable(false);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        // An end at :30 blocks :30 and :45 and leaves :00 and :15
                                        // alone.
                                        if (cancelSlotEnd0_30) {
                                            if (cancelSlotEnd0_30Allow) {
                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes30.setTag("clickable");

                                                tvMinutes45.setEnabled(true);
                                                tvMinutes45.setClickable(true);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes45.setTag("clickable");
                                            } else {
                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes45.setEnabled(false);
                                                tvMinutes45.setClickable(false);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        // An end at :45 blocks only :45.
                                        if (cancelSlotEnd0_45) {
                                            if (cancelSlotEnd0_45Allow) {
                                                tvMinutes45.setEnabled(true);
                                                tvMinutes45.setClickable(true);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes45.setTag("clickable");
                                            } else {
                                                tvMinutes45.setEnabled(false);
                                                tvMinutes45.setClickable(false);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        // An end between :31 and :44 blocks :30 and :45.
                                        if (cancelSlotEnd45less) {
                                            if (cancelSlotEnd45lessAllow) {
                                                tvMinutes30.setEnabled(true);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes30.setTag("clickable");

                                                tvMinutes45.setEnabled(true);
                                                tvMinutes45.setClickable(true);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes45.setTag("clickable");
                                            } else {
                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(true);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes45.setEnabled(false);
                                                tvMinutes45.setClickable(false);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                        // An end after :45 blocks :45.
                                        if (cancelSlotEnd45_more) {
                                            if (cancelSlotEnd45_moreAllow) {
                                                tvMinutes45.setEnabled(true);
                                                tvMinutes45.setClickable(true);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                tvMinutes45.setTag("clickable");
                                            } else {
                                                tvMinutes45.setEnabled(false);
                                                tvMinutes45.setClickable(false);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        }
                                    } else if (cancelSlot00 && cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                        // The :50 probe is repeated here for this case.
                                        cancelSlot45 = false;
                                        cancelSlot45Allow = false;
                                        for (int oneByOneBusyDateComparisonForIfString = 0; oneByOneBusyDateComparisonForIfString < busySlots.size(); oneByOneBusyDateComparisonForIfString++) {
                                            String meetingForBusyStartTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingStartTimeMilli();
                                            String meetingForBusyEndTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingEndTimeMilli();
                                            String timezoneLoad = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                            long meetingStartTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyStartTime), timezoneLoad);
                                            long meetingEndTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyEndTime), timezoneLoad);
                                            String checkFor15StartTime = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(lastHoursInEachLoop) + ":50";
                                            Date date1;
                                            SimpleDateFormat sdfChk = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                            try {
                                                date1 = sdfChk.parse(checkFor15StartTime);
                                                long milliDate1 = date1.getTime();
                                                if (milliDate1 >= meetingStartTimeBusy && milliDate1 <= meetingEndTimeBusy) {
                                                    cancelSlot45 = true;
                                                    if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(oneByOneBusyDateComparisonForIfString).getIsVenueAllocated() != null && busySlots.get(oneByOneBusyDateComparisonForIfString).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                        cancelSlot45Allow = true;
                                                    }
                                                }
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (cancelSlot45) {
                                            if (cancelSlot45Allow) {
                                                textViewsHours[lastHoursInEachLoop].setClickable(true);
                                                textViewsHours[lastHoursInEachLoop].setEnabled(true);
                                                textViewsHours[lastHoursInEachLoop].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                textViewsHours[lastHoursInEachLoop].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                            } else {
                                                textViewsHours[lastHoursInEachLoop].setClickable(false);
                                                textViewsHours[lastHoursInEachLoop].setEnabled(false);
                                                textViewsHours[lastHoursInEachLoop].setTextColor(getResources().getColor(R.color.textLight));
                                                textViewsHours[lastHoursInEachLoop].setBackground(null);
                                                tvMinutes0.setBackground(null);
                                                tvMinutes15.setBackground(null);
                                                tvMinutes30.setBackground(null);
                                                tvMinutes45.setBackground(null);
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(false);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(false);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(false);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes45.setEnabled(false);
                                                tvMinutes45.setClickable(false);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        } else if (textViewsHours[lastHoursInEachLoop].getCurrentTextColor() != getResources().getColor(R.color.textLight)) {
                                            textViewsHours[lastHoursInEachLoop].setClickable(true);
                                            textViewsHours[lastHoursInEachLoop].setEnabled(true);
                                            textViewsHours[lastHoursInEachLoop].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            textViewsHours[lastHoursInEachLoop].setBackground(null);
                                        }
                                        cancelSlot = false;
                                    } else if (textViewsHours[lastHoursInEachLoop].getCurrentTextColor() != getResources().getColor(R.color.textLight)) {
                                        // Every other label that is not grey is reset to dark text
                                        // with no background, which removes the circle of a
                                        // previously tapped hour.
                                        textViewsHours[lastHoursInEachLoop].setClickable(true);
                                        textViewsHours[lastHoursInEachLoop].setEnabled(true);
                                        textViewsHours[lastHoursInEachLoop].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                        textViewsHours[lastHoursInEachLoop].setBackground(null);
                                    }
                                }

                            } else {//not the last date of the event
                                // Days other than the event's last. The walk over the labels is
                                // the same, but on the first day the event start minute limits the
                                // tapped hour instead of its end.
                                for (int lastHoursInEachLoop = 0; lastHoursInEachLoop < hourListArray.size(); lastHoursInEachLoop++) {
                                    String currentSetHour;
                                    if (textViewsHours[finalLabelIndex].getText().toString().length() == 1) {
                                        currentSetHour = "0" + textViewsHours[finalLabelIndex].getText().toString();
                                    } else {
                                        currentSetHour = textViewsHours[finalLabelIndex].getText().toString();
                                    }
                                    // Cleared at the top of each iteration, as in the last-day
                                    // branch, so only the tapped label's iteration sees non-false
                                    // flags.
                                    cancelSlot00 = false;
                                    cancelSlot15 = false;
                                    cancelSlot30 = false;
                                    cancelSlot45 = false;
                                    cancelAllSlot = false;
                                    cancelStartTime15 = false;

                                    cancelSlot00Allow = false;
                                    cancelSlot15Allow = false;
                                    cancelSlot30Allow = false;
                                    cancelSlot45Allow = false;
                                    cancelAllSlotAllow = false;
                                    cancelStartTime15Allow = false;
                                    cancelSlotEnd0_30 = false;
                                    cancelSlotEnd0_15 = false;
                                    cancelSlotEnd0_45 = false;
                                    cancelSlotEnd45_more = false;
                                    cancelSlotEndAll = false;

                                    cancelSlotEnd0_30Allow = false;
                                    cancelSlotEnd0_15Allow = false;
                                    cancelSlotEnd0_45Allow = false;
                                    cancelSlotEnd45_moreAllow = false;
                                    cancelSlotEndAllAllow = false;

                                    // As above, only the tapped label's own index matches.
                                    if (hourListArray.get(lastHoursInEachLoop).equalsIgnoreCase(textViewsHours[finalLabelIndex].getText().toString())) {
                                        tvMinutes0.setTag("");
                                        tvMinutes15.setTag("");
                                        tvMinutes30.setTag("");
                                        tvMinutes45.setTag("");

                                        // Quarter checks against every busy slot, with the event
                                        // start minute taking the place of the end minute.
                                        if (!busySlots.isEmpty()) {
                                            for (int busyCount = 0; busyCount < busySlots.size(); busyCount++) {
                                                for (int minuteCalculationLoopCounter = 0; minuteCalculationLoopCounter < minuteListArray.length; minuteCalculationLoopCounter++) {
                                                    String meetingForBusyStartTime = busySlots.get(busyCount).getMeetingStartTimeMilli();
                                                    String meetingForBusyEndTime = busySlots.get(busyCount).getMeetingEndTimeMilli();
                                                    String timezoneLoad = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                    long meetingStartTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyStartTime), timezoneLoad);
                                                    long meetingEndTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyEndTime), timezoneLoad);

                                                    // The quarter time as text for the picked day and
                                                    // this hour.
                                                    String finalDate = (String) DateFormat.format("dd/MM/yyyy", date) + " " + textViewsHours[lastHoursInEachLoop].getText().toString() + ":" + minuteListArray[minuteCalculationLoopCounter];
                                                    SimpleDateFormat sdfChk = new SimpleDateFormat("dd/MM/yyyy kk:mm");

                                                    try {
                                                        Date date1 = sdfChk.parse(finalDate);
                                                        long millisecondFinalDate = date1.getTime();

                                                        //the first hour of the event starts within the hour
                                                        if (startDataToMatch.equalsIgnoreCase(getDateText)) {
                                                            // Padded to two digits for the kk comparison.
                                                            String startHour;
                                                            if (textViewsHours[finalLabelIndex].getText().toString().length() == 1) {
                                                                startHour = "0" + textViewsHours[finalLabelIndex].getText().toString();
                                                            } else {
                                                                startHour = textViewsHours[finalLabelIndex].getText().toString();
                                                            }
                                                            // Applies only when the picked day is the event's
                                                            // first day and the tapped label is the start hour.
                                                            if (startDataTimekkToMatch.equalsIgnoreCase(startHour)) {
                                                                int extractedStartTimeMM = Integer.parseInt(startDataTimeMMToMatch);
                                                                // Start-minute bands on the busy path: 1 to 15 sets
                                                                // End0_15, 16 to 30 End0_30, 31 to 45 End0_45, and
                                                                // above 45 End45_more. A start on the full hour
                                                                // blocks nothing. Example: a start at 9:20 with 9
                                                                // tapped sets End0_30, which blocks :00 and :15.
                                                                if (extractedStartTimeMM != 0) {
                                                                    if (extractedStartTimeMM <= 15) {
                                                                        cancelSlotEnd0_15 = true;
                                                                    } else if (extractedStartTimeMM <= 30) {
                                                                        cancelSlotEnd0_30 = true;
                                                                    } else if (extractedStartTimeMM <= 45) {
                                                                        cancelSlotEnd0_45 = true;
                                                                    } else if (extractedStartTimeMM > 45) {
                                                                        cancelSlotEnd45_more = true;
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        //only busy slots starting in this hour block its minutes
                                                        if (generalHelper.getDateFormatForMeetingCheckkk(meetingForBusyStartTime, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME)).equalsIgnoreCase(currentSetHour)
                                                                && millisecondFinalDate >= meetingStartTimeBusy && millisecondFinalDate <= meetingEndTimeBusy) {
                                                            // Only busy slots whose kk start hour equals the
                                                            // tapped hour count here. For a slot from 9:30 to
                                                            // 10:30 with hour 10 tapped, the start hour is "09",
                                                            // so the slot marks nothing on this path.
                                                            if (minuteCalculationLoopCounter == 0) {
                                                                cancelSlot00 = true;
                                                                if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(busyCount).getIsVenueAllocated() != null && busySlots.get(busyCount).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                    cancelSlot00Allow = true;
                                                                }
                                                            } else if (minuteCalculationLoopCounter == 1) {
                                                                cancelSlot15 = true;
                                                                if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(busyCount).getIsVenueAllocated() != null && busySlots.get(busyCount).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                    cancelSlot15Allow = true;
                                                                }
                                                            } else if (minuteCalculationLoopCounter == 2) {
                                                                cancelSlot30 = true;
                                                                if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(busyCount).getIsVenueAllocated() != null && busySlots.get(busyCount).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                    cancelSlot30Allow = true;
                                                                }
                                                            } else if (minuteCalculationLoopCounter == 3) {
                                                                cancelSlot45 = true;
                                                                if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(busyCount).getIsVenueAllocated() != null && busySlots.get(busyCount).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                    cancelSlot45Allow = true;
                                                                }
                                                            }
                                                        }
                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        } else {
                                            //no busy slot: only the start of the event limits the minutes
                                            for (int minuteIndex = 0; minuteIndex < minuteListArray.length; minuteIndex++) {
                                                // No busy slots. These start bands differ from the
                                                // busy path: 1 to 15 marks :00 and :15 directly, so
                                                // the pair checks below grey :00, and :15 as well in
                                                // 30-minute mode.
                                                String finalDate = (String) DateFormat.format("dd/MM/yyyy", date) + " " + textViewsHours[lastHoursInEachLoop].getText().toString() + ":" + minuteListArray[minuteIndex];
                                                SimpleDateFormat sdfChk = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                try {
                                                    // A parse failure goes to the catch and skips that
                                                    // quarter's classification.
                                                    sdfChk.parse(finalDate).getTime();
                                                    if (startDataToMatch.equalsIgnoreCase(getDateText)) {
                                                        String startHour;
                                                        if (textViewsHours[finalLabelIndex].getText().toString().length() == 1) {
                                                            startHour = "0" + textViewsHours[finalLabelIndex].getText().toString();
                                                        } else {
                                                            startHour = textViewsHours[finalLabelIndex].getText().toString();
                                                        }
                                                        if (startDataTimekkToMatch.equalsIgnoreCase(startHour)) {
                                                            int extractedStartTimeMM = Integer.parseInt(startDataTimeMMToMatch);
                                                            if (extractedStartTimeMM != 0) {
                                                                // Example: a start at 9:40 with 9 tapped falls in
                                                                // the 31 to 45 band and sets End0_45, which blocks
                                                                // :00, :15 and :30.
                                                                if (extractedStartTimeMM <= 15) {
                                                                    cancelSlot00 = true;
                                                                    cancelSlot15 = true;
                                                                } else if (extractedStartTimeMM <= 30) {
                                                                    cancelSlotEnd0_30 = true;
                                                                } else if (extractedStartTimeMM <= 45) {
                                                                    cancelSlotEnd0_45 = true;
                                                                } else if (extractedStartTimeMM > 45) {
                                                                    cancelSlotEnd45_more = true;
                                                                }
                                                            }
                                                        }
                                                    }
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                    // The tapped label. The minute labels are reset to enabled and
                                    // dark, and then the flags grey or dot parts of them.
                                    if (textViewsHours[lastHoursInEachLoop].getId() == v.getId()) {
                                        tvMinutes0.setEnabled(true);
                                        tvMinutes15.setEnabled(true);
                                        tvMinutes30.setEnabled(true);
                                        tvMinutes45.setEnabled(true);

                                        tvMinutes0.setClickable(true);
                                        tvMinutes15.setClickable(true);
                                        tvMinutes30.setClickable(true);
                                        tvMinutes45.setClickable(true);

                                        tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                        tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                        tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                        tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));

                                        tvMinutes0.setBackground(null);
                                        tvMinutes15.setBackground(null);
                                        tvMinutes30.setBackground(null);
                                        tvMinutes45.setBackground(null);

                                        // The start hour of the meeting is the label text, for
                                        // example "14".
                                        selectedTimeToShowStart = textViewsHours[lastHoursInEachLoop].getText().toString();
                                        tvSendMeeting.setText("");
                                        tvSendMeeting.setVisibility(View.INVISIBLE);
                                        btnApply.setTextColor(getResources().getColor(R.color.textLight1));
                                        btnApply.setBackgroundColor(Color.parseColor("#33999999"));
                                        hourSelected = true;
                                        minuteSelected = false;

                                        // 15-minute mode on a day other than the last, with the
                                        // same pair checks and probes as the last-day branch.
                                        if (slotDuration == 15) {
                                            // :00 is blocked only together with :15, for the same
                                            // reason as on the last day.
                                            if (cancelSlot00 && cancelSlot15) {
                                                if (cancelSlot00Allow && cancelSlot15Allow) {
                                                    tvMinutes0.setEnabled(true);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes0.setTag("clickable");
                                                } else {
                                                    tvMinutes0.setEnabled(false);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            }

                                            // The probe at :25 decides :15 again when :30 is also
                                            // marked, since :30 can be marked by a slot that only
                                            // ends there.
                                            if (cancelSlot15 && cancelSlot30) {
                                                cancelSlot15 = false;
                                                cancelSlot15Allow = false;
                                                for (int oneByOneBusyDateComparisonForIfString = 0; oneByOneBusyDateComparisonForIfString < busySlots.size(); oneByOneBusyDateComparisonForIfString++) {
                                                    String meetingForBusyStartTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingStartTimeMilli();
                                                    String meetingForBusyEndTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingEndTimeMilli();
                                                    String timezoneLoad = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                    long meetingStartTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyStartTime), timezoneLoad);
                                                    long meetingEndTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyEndTime), timezoneLoad);
                                                    // The probe time is the label hour at minute 25.
                                                    String checkFor15StartTime = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(lastHoursInEachLoop) + ":25";
                                                    Date date1;
                                                    SimpleDateFormat sdfChk = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                    try {
                                                        date1 = sdfChk.parse(checkFor15StartTime);
                                                        long milliDate1 = date1.getTime();
                                                        if (milliDate1 >= meetingStartTimeBusy && milliDate1 <= meetingEndTimeBusy) {
                                                            //disable 15
                                                            cancelSlot15 = true;
                                                            if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(oneByOneBusyDateComparisonForIfString).getIsVenueAllocated() != null && busySlots.get(oneByOneBusyDateComparisonForIfString).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                cancelSlot15Allow = true;
                                                            }
                                                        }
                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                // Dotted and tagged when allowed, grey when not,
                                                // dark and enabled when the probe found nothing.
                                                if (cancelSlot15) {
                                                    if (cancelSlot15Allow) {
                                                        tvMinutes15.setEnabled(true);
                                                        tvMinutes15.setClickable(true);
                                                        tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                        tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                        tvMinutes15.setTag("clickable");
                                                    } else {
                                                        tvMinutes15.setEnabled(false);
                                                        tvMinutes15.setClickable(true);
                                                        tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                    }
                                                } else {
                                                    tvMinutes15.setEnabled(true);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                }
                                            }

                                            // :15 free with :30 and :45 taken blocks :30.
                                            if (!cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                                if (!cancelSlot15Allow && cancelSlot30Allow && cancelSlot45Allow) {
                                                    tvMinutes30.setEnabled(true);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes30.setTag("clickable");
                                                } else {
                                                    tvMinutes30.setEnabled(false);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            }

                                            // The probe at :35 decides :30 again.
                                            if (cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                                cancelSlot30 = false;
                                                cancelSlot30Allow = false;
                                                for (int oneByOneBusyDateComparisonForIfString = 0; oneByOneBusyDateComparisonForIfString < busySlots.size(); oneByOneBusyDateComparisonForIfString++) {
                                                    String meetingForBusyStartTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingStartTimeMilli();
                                                    String meetingForBusyEndTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingEndTimeMilli();
                                                    String timezoneLoad = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                    long meetingStartTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyStartTime), timezoneLoad);
                                                    long meetingEndTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyEndTime), timezoneLoad);
                                                    // The probe time is the label hour at minute 35.
                                                    String checkFor15StartTime = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(lastHoursInEachLoop) + ":35";
                                                    Date date1;
                                                    SimpleDateFormat sdfChk = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                    try {
                                                        date1 = sdfChk.parse(checkFor15StartTime);
                                                        long milliDate1 = date1.getTime();
                                                        if (milliDate1 >= meetingStartTimeBusy && milliDate1 <= meetingEndTimeBusy) {
                                                            //disable 30
                                                            cancelSlot30 = true;
                                                            if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(oneByOneBusyDateComparisonForIfString).getIsVenueAllocated() != null && busySlots.get(oneByOneBusyDateComparisonForIfString).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                cancelSlot30Allow = true;
                                                            }
                                                        }
                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                if (cancelSlot30) {
                                                    if (cancelSlot30Allow) {
                                                        tvMinutes30.setEnabled(true);
                                                        tvMinutes30.setClickable(true);
                                                        tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                        tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                        tvMinutes30.setTag("clickable");
                                                    } else {
                                                        tvMinutes30.setEnabled(false);
                                                        tvMinutes30.setClickable(true);
                                                        tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                    }
                                                } else {
                                                    tvMinutes30.setEnabled(true);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                }
                                            }

                                            // A start in :01 to :15 blocks :00, since a meeting
                                            // there would begin before the event.
                                            if (cancelSlotEnd0_15) {
                                                if (cancelSlotEnd0_15Allow) {
                                                    tvMinutes0.setEnabled(true);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes0.setTag("clickable");
                                                } else {
                                                    tvMinutes0.setEnabled(false);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            }

                                            // A start in :16 to :30 blocks :00 and :15.
                                            if (cancelSlotEnd0_30) {
                                                if (cancelSlotEnd0_30Allow) {
                                                    tvMinutes0.setEnabled(true);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes0.setTag("clickable");

                                                    tvMinutes15.setEnabled(true);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes15.setTag("clickable");
                                                } else {
                                                    tvMinutes0.setEnabled(false);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));

                                                    tvMinutes15.setEnabled(false);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            }

                                            // A start in :31 to :45 blocks :00, :15 and :30.
                                            if (cancelSlotEnd0_45) {
                                                if (cancelSlotEnd0_45Allow) {
                                                    tvMinutes0.setEnabled(true);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes0.setTag("clickable");

                                                    tvMinutes15.setEnabled(true);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes15.setTag("clickable");

                                                    tvMinutes30.setEnabled(true);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes30.setTag("clickable");
                                                } else {
                                                    // Here :00 is also made not clickable, so taps on it
                                                    // pass through instead of being swallowed.
                                                    tvMinutes0.setEnabled(false);
                                                    tvMinutes0.setClickable(false);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes15.setEnabled(false);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes30.setEnabled(false);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            }

                                            // A start after :45 blocks :45. Without that band, :45
                                            // is enabled again here, and the :45 probe further
                                            // down can still grey it.
                                            if (cancelSlotEnd45_more) {
                                                if (cancelSlotEnd45_moreAllow) {
                                                    tvMinutes45.setEnabled(true);
                                                    tvMinutes45.setClickable(true);
                                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes45.setTag("clickable");
                                                } else {
                                                    tvMinutes45.setEnabled(false);
                                                    tvMinutes45.setClickable(false);
                                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            } else {
                                                // Re-enables :45 for every other start band.
                                                tvMinutes45.setEnabled(true);
                                                tvMinutes45.setClickable(true);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            }

                                            if (cancelAllSlot) {
                                                if (cancelAllSlotAllow) {
                                                    tvMinutes0.setEnabled(true);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes0.setTag("clickable");

                                                    tvMinutes15.setEnabled(true);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes15.setTag("clickable");

                                                    tvMinutes30.setEnabled(true);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes30.setTag("clickable");

                                                    tvMinutes45.setEnabled(true);
                                                    tvMinutes45.setClickable(true);
                                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes45.setTag("clickable");
                                                } else {
                                                    tvMinutes0.setBackground(null);
                                                    tvMinutes15.setBackground(null);
                                                    tvMinutes30.setBackground(null);
                                                    tvMinutes45.setBackground(null);
                                                    tvMinutes0.setEnabled(false);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes15.setEnabled(false);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes30.setEnabled(false);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes45.setEnabled(false);
                                                    tvMinutes45.setClickable(false);
                                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            } else if (cancelSlot45) {//if only last 15 minutes slot is disabled
                                                // Probe at :50: a slot that merely ends at :45 no
                                                // longer blocks the last quarter.
                                                cancelSlot45 = false;
                                                cancelSlot45Allow = false;
                                                for (int oneByOneBusyDateComparisonForIfString = 0; oneByOneBusyDateComparisonForIfString < busySlots.size(); oneByOneBusyDateComparisonForIfString++) {
                                                    String meetingForBusyStartTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingStartTimeMilli();
                                                    String meetingForBusyEndTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingEndTimeMilli();
                                                    String timezoneLoad = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                    long meetingStartTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyStartTime), timezoneLoad);
                                                    long meetingEndTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyEndTime), timezoneLoad);
                                                    // The probe time is the label hour at minute 50.
                                                    String checkFor15StartTime = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(lastHoursInEachLoop) + ":50";
                                                    Date date1;
                                                    SimpleDateFormat sdfChk = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                    try {
                                                        date1 = sdfChk.parse(checkFor15StartTime);
                                                        long milliDate1 = date1.getTime();
                                                        if (milliDate1 >= meetingStartTimeBusy && milliDate1 <= meetingEndTimeBusy) {
                                                            //disable 45
                                                            cancelSlot45 = true;
                                                            if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(oneByOneBusyDateComparisonForIfString).getIsVenueAllocated() != null && busySlots.get(oneByOneBusyDateComparisonForIfString).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                                cancelSlot45Allow = true;
                                                            }
                                                        }
                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                if (cancelSlot45) {
                                                    if (cancelSlot45Allow) {
                                                        tvMinutes45.setEnabled(true);
                                                        tvMinutes45.setClickable(true);
                                                        tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                        tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                        tvMinutes45.setTag("clickable");
                                                    } else {
                                                        tvMinutes45.setEnabled(false);
                                                        tvMinutes45.setClickable(false);
                                                        tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                                    }
                                                } else {
                                                    tvMinutes45.setEnabled(true);
                                                    tvMinutes45.setClickable(true);
                                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                }
                                            }
                                        } else {
                                            //if 30 minutes time selected
                                            if (cancelSlot00 && cancelSlot15) {
                                                // 30-minute mode pair checks, the same as on the
                                                // last day.
                                                if (cancelSlot00Allow && cancelSlot15Allow) {
                                                    tvMinutes0.setEnabled(true);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes0.setTag("clickable");

                                                    tvMinutes15.setEnabled(true);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes15.setTag("clickable");
                                                } else {
                                                    tvMinutes0.setEnabled(false);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes15.setEnabled(false);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            }

                                            // With :30 also taken, :00 and :15 are handled as a
                                            // pair once more.
                                            if (cancelSlot00 && cancelSlot15 && cancelSlot30) {
                                                if (cancelSlot00Allow && cancelSlot15Allow && cancelSlot30Allow) {
                                                    tvMinutes0.setEnabled(true);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes0.setTag("clickable");

                                                    tvMinutes15.setEnabled(true);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes15.setTag("clickable");
                                                } else {
                                                    tvMinutes0.setEnabled(false);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes15.setEnabled(false);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            }

                                            // When :15 and :30 are taken, both :00 and :15 are
                                            // blocked.
                                            if (cancelSlot15 && cancelSlot30) {
                                                if (cancelSlot15Allow && cancelSlot30Allow) {
                                                    tvMinutes0.setEnabled(true);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes0.setTag("clickable");

                                                    tvMinutes15.setEnabled(true);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes15.setTag("clickable");
                                                } else {
                                                    tvMinutes0.setEnabled(false);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes15.setEnabled(false);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            }

                                            // As a whole, this test holds whenever :45 is taken,
                                            // which blocks :15 and :30.
                                            if (cancelSlot30 && cancelSlot45 || (cancelSlot45)) {
                                                if (cancelSlot30Allow && cancelSlot45Allow || (cancelSlot45Allow)) {
                                                    tvMinutes15.setEnabled(true);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes15.setTag("clickable");

                                                    tvMinutes30.setEnabled(true);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes30.setTag("clickable");
                                                } else {
                                                    tvMinutes15.setEnabled(false);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes30.setEnabled(false);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            }

                                            // Start band :01 to :15 in 30-minute mode blocks :00.
                                            if (cancelSlotEnd0_15) {
                                                if (cancelSlotEnd0_15Allow) {
                                                    tvMinutes0.setEnabled(true);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes0.setTag("clickable");
                                                } else {
                                                    tvMinutes0.setEnabled(false);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            }

                                            // Start band :16 to :30 blocks :00 and :15.
                                            if (cancelSlotEnd0_30) {
                                                if (cancelSlotEnd0_30Allow) {
                                                    tvMinutes0.setEnabled(true);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes0.setTag("clickable");

                                                    tvMinutes15.setEnabled(true);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes15.setTag("clickable");
                                                } else {
                                                    tvMinutes0.setEnabled(false);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes15.setEnabled(false);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            }

                                            // Start band :31 to :45 blocks :00, :15 and :30.
                                            if (cancelSlotEnd0_45) {
                                                if (cancelSlotEnd0_45Allow) {
                                                    tvMinutes0.setEnabled(true);
                                                    tvMinutes0.setClickable(true);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes0.setTag("clickable");

                                                    tvMinutes15.setEnabled(true);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes15.setTag("clickable");

                                                    tvMinutes30.setEnabled(true);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    tvMinutes30.setTag("clickable");
                                                } else {
                                                    tvMinutes0.setEnabled(false);
                                                    tvMinutes0.setClickable(false);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes15.setEnabled(false);
                                                    tvMinutes15.setClickable(true);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes30.setEnabled(false);
                                                    tvMinutes30.setClickable(true);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            }
                                        }

                                        // Every quarter of the tapped hour is taken, so the probe
                                        // at :50 decides whether the hour is full, as in the
                                        // last-day branch.
                                        if (cancelSlot00 && cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                            //check if the 45 time is enabled or not
                                            cancelSlot45 = false;
                                            // The earlier :45 mark is discarded so that only the
                                            // probe decides.
                                            cancelSlot45Allow = false;
                                            for (int oneByOneBusyDateComparisonForIfString = 0; oneByOneBusyDateComparisonForIfString < busySlots.size(); oneByOneBusyDateComparisonForIfString++) {
                                                String meetingForBusyStartTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingStartTimeMilli();
                                                String meetingForBusyEndTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingEndTimeMilli();
                                                String timezoneLoad = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                long meetingStartTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyStartTime), timezoneLoad);
                                                long meetingEndTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyEndTime), timezoneLoad);
                                                String checkFor15StartTime = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(lastHoursInEachLoop) + ":50";
                                                Date date1;
                                                SimpleDateFormat sdfChk = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                try {
                                                    date1 = sdfChk.parse(checkFor15StartTime);
                                                    long milliDate1 = date1.getTime();
                                                    if (milliDate1 >= meetingStartTimeBusy && milliDate1 <= meetingEndTimeBusy) {
                                                        //disable 45
                                                        cancelSlot45 = true;
                                                        if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(oneByOneBusyDateComparisonForIfString).getIsVenueAllocated() != null && busySlots.get(oneByOneBusyDateComparisonForIfString).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                            cancelSlot45Allow = true;
                                                        }
                                                    }
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // Full and allowed keeps the hour usable and dotted,
                                            // with its tagged minutes locked until Okay.
                                            if (cancelSlot45) {
                                                if (cancelSlot45Allow) {
                                                    textViewsHours[lastHoursInEachLoop].setClickable(true);
                                                    textViewsHours[lastHoursInEachLoop].setEnabled(true);
                                                    textViewsHours[lastHoursInEachLoop].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    if (tvMinutes0.getTag() != null && tvMinutes0.getTag().toString().equalsIgnoreCase("clickable")) {
                                                        tvMinutes0.setClickable(false);
                                                        tvMinutes0.setEnabled(false);
                                                    }
                                                    if (tvMinutes15.getTag() != null && tvMinutes15.getTag().toString().equalsIgnoreCase("clickable")) {
                                                        tvMinutes15.setClickable(false);
                                                        tvMinutes15.setEnabled(false);
                                                    }
                                                    if (tvMinutes30.getTag() != null && tvMinutes30.getTag().toString().equalsIgnoreCase("clickable")) {
                                                        tvMinutes30.setClickable(false);
                                                        tvMinutes30.setEnabled(false);
                                                    }
                                                    if (tvMinutes45.getTag() != null && tvMinutes45.getTag().toString().equalsIgnoreCase("clickable")) {
                                                        tvMinutes45.setClickable(false);
                                                        tvMinutes45.setEnabled(false);
                                                    }
                                                    // A label drawn dotted while the row was built opens
                                                    // the popup immediately.
                                                    if (textViewsHours[lastHoursInEachLoop].getBackground() != null) {
                                                        textViewsHours[lastHoursInEachLoop].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                        openBookAnywayPopup(textViewsHours[lastHoursInEachLoop], "hourSelection");
                                                    } else {
                                                        textViewsHours[lastHoursInEachLoop].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    }
                                                } else {
                                                    // Full and not allowed greys the hour and all
                                                    // minutes and stops them taking taps.
                                                    textViewsHours[lastHoursInEachLoop].setClickable(false);
                                                    textViewsHours[lastHoursInEachLoop].setEnabled(false);
                                                    textViewsHours[lastHoursInEachLoop].setTextColor(getResources().getColor(R.color.textLight));
                                                    textViewsHours[lastHoursInEachLoop].setBackground(null);
                                                    tvMinutes0.setBackground(null);
                                                    tvMinutes15.setBackground(null);
                                                    tvMinutes30.setBackground(null);
                                                    tvMinutes45.setBackground(null);
                                                    tvMinutes0.setEnabled(false);
                                                    tvMinutes0.setClickable(false);
                                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes15.setEnabled(false);
                                                    tvMinutes15.setClickable(false);
                                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes30.setEnabled(false);
                                                    tvMinutes30.setClickable(false);
                                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                    tvMinutes45.setEnabled(false);
                                                    tvMinutes45.setClickable(false);
                                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                                }
                                            } else if (textViewsHours[lastHoursInEachLoop].getCurrentTextColor() != getResources().getColor(R.color.textLight)) {
                                                textViewsHours[lastHoursInEachLoop].setClickable(true);
                                                textViewsHours[lastHoursInEachLoop].setEnabled(true);
                                                textViewsHours[lastHoursInEachLoop].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                textViewsHours[lastHoursInEachLoop].setBackground(null);
                                            }
                                            cancelSlot = false;
                                        } else {
                                            // Otherwise the tapped hour is highlighted with the
                                            // filled event-colour circle and white text.
                                            textViewsHours[lastHoursInEachLoop].setClickable(true);
                                            textViewsHours[lastHoursInEachLoop].setEnabled(true);
                                            textViewsHours[lastHoursInEachLoop].setTextColor(getResources().getColor(R.color.white));
                                            textViewsHours[lastHoursInEachLoop].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                                            textViewsHours[lastHoursInEachLoop].getBackground().setColorFilter(Color.parseColor(EventColor), PorterDuff.Mode.SRC_IN);
                                        }
                                    } else if (cancelSlot00 && cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                        // The :50 probe is repeated here for this case.
                                        cancelSlot45 = false;
                                        cancelSlot45Allow = false;
                                        for (int oneByOneBusyDateComparisonForIfString = 0; oneByOneBusyDateComparisonForIfString < busySlots.size(); oneByOneBusyDateComparisonForIfString++) {
                                            String meetingForBusyStartTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingStartTimeMilli();
                                            String meetingForBusyEndTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingEndTimeMilli();
                                            String timezoneLoad = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                            long meetingStartTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyStartTime), timezoneLoad);
                                            long meetingEndTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyEndTime), timezoneLoad);
                                            String checkFor15StartTime = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(lastHoursInEachLoop) + ":50";
                                            Date date1;
                                            SimpleDateFormat sdfChk = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                            try {
                                                date1 = sdfChk.parse(checkFor15StartTime);
                                                long milliDate1 = date1.getTime();
                                                if (milliDate1 >= meetingStartTimeBusy && milliDate1 <= meetingEndTimeBusy) {
                                                    cancelSlot45 = true;
                                                    if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(oneByOneBusyDateComparisonForIfString).getIsVenueAllocated() != null && busySlots.get(oneByOneBusyDateComparisonForIfString).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                                        cancelSlot45Allow = true;
                                                    }
                                                }
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (cancelSlot45) {
                                            if (cancelSlot45Allow) {
                                                textViewsHours[lastHoursInEachLoop].setClickable(true);
                                                textViewsHours[lastHoursInEachLoop].setEnabled(true);
                                                textViewsHours[lastHoursInEachLoop].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                textViewsHours[lastHoursInEachLoop].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                if (textViewsHours[lastHoursInEachLoop].getBackground() == null) {
                                                    textViewsHours[lastHoursInEachLoop].setBackground(null);
                                                }
                                            } else {
                                                textViewsHours[lastHoursInEachLoop].setClickable(false);
                                                textViewsHours[lastHoursInEachLoop].setEnabled(false);
                                                textViewsHours[lastHoursInEachLoop].setTextColor(getResources().getColor(R.color.textLight));
                                                textViewsHours[lastHoursInEachLoop].setBackground(null);
                                                tvMinutes0.setBackground(null);
                                                tvMinutes15.setBackground(null);
                                                tvMinutes30.setBackground(null);
                                                tvMinutes45.setBackground(null);
                                                tvMinutes0.setEnabled(false);
                                                tvMinutes0.setClickable(false);
                                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes15.setEnabled(false);
                                                tvMinutes15.setClickable(false);
                                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes30.setEnabled(false);
                                                tvMinutes30.setClickable(false);
                                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                                tvMinutes45.setEnabled(false);
                                                tvMinutes45.setClickable(false);
                                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                            }
                                        } else if (textViewsHours[lastHoursInEachLoop].getCurrentTextColor() != getResources().getColor(R.color.textLight)) {
                                            textViewsHours[lastHoursInEachLoop].setClickable(true);
                                            textViewsHours[lastHoursInEachLoop].setEnabled(true);
                                            textViewsHours[lastHoursInEachLoop].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                            textViewsHours[lastHoursInEachLoop].setBackground(null);
                                        }
                                        cancelSlot = false;
                                    } else if (textViewsHours[lastHoursInEachLoop].getCurrentTextColor() != getResources().getColor(R.color.textLight)) {
                                        // Other labels that are not greyed drop their circle,
                                        // leaving only the tapped hour highlighted.
                                        textViewsHours[lastHoursInEachLoop].setClickable(true);
                                        textViewsHours[lastHoursInEachLoop].setEnabled(true);
                                        textViewsHours[lastHoursInEachLoop].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                        textViewsHours[lastHoursInEachLoop].setBackground(null);
                                    }
                                }
                            }
                        }
                    });

                    // Each label is added to the row before its first look is worked out; the code
                    // below then sets that look in place.
                    rowHour.addView(textViewsHours[labelIndex]);

                    // Tags and flags are cleared again so that nothing carries over from the
                    // previous label's evaluation.
                    tvMinutes0.setTag("");
                    tvMinutes15.setTag("");
                    tvMinutes30.setTag("");
                    tvMinutes45.setTag("");
                    cancelSlot00 = false;
                    cancelSlot15 = false;
                    cancelSlot30 = false;
                    cancelSlot45 = false;
                    cancelAllSlot = false;
                    isTheLastHourMinis45 = false;
                    cancelSlot00Allow = false;
                    cancelSlot15Allow = false;
                    cancelSlot30Allow = false;
                    cancelSlot45Allow = false;
                    cancelAllSlotAllow = false;
                    cancelSlotEnd0_30 = false;
                    cancelSlotEnd0_15 = false;
                    cancelSlotEnd0_45 = false;
                    cancelSlotEnd45_more = false;
                    cancelSlotEndAll = false;

                    cancelSlotEnd0_30Allow = false;
                    cancelSlotEnd0_15Allow = false;
                    cancelSlotEnd0_45Allow = false;
                    cancelSlotEnd45_moreAllow = false;
                    cancelSlotEndAllAllow = false;

                    // Counts the busy-slot checks for this label only.
                    counter = 0;
                    //mark the minutes of this hour that fall strictly inside a busy slot
                    for (int oneByOneBusyDateComparison = 0; oneByOneBusyDateComparison < busySlots.size(); oneByOneBusyDateComparison++) {
                        // The same quarter test as in the tap handler, except that here it is
                        // half-open, as the note below explains. The flags it sets decide the hour
                        // label's first look.
                        for (int minuteLoop = 0; minuteLoop < minuteListArray.length; minuteLoop++) {
                            //for debug purpose
                            counter++;
                            // Busy bounds are converted once per quarter, so each label causes
                            // busySlots.size() times four conversions.
                            String meetingForBusyStartTime = busySlots.get(oneByOneBusyDateComparison).getMeetingStartTimeMilli();
                            String meetingForBusyEndTime = busySlots.get(oneByOneBusyDateComparison).getMeetingEndTimeMilli();
                            String timezoneLoad = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                            long meetingStartTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyStartTime), timezoneLoad);
                            long meetingEndTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyEndTime), timezoneLoad);
                            // The quarter time is built from this label's text and the picked day.
                            String checkFor15StartTime = (String) DateFormat.format("dd/MM/yyyy", date) + " " + textViewsHours[labelIndex].getText().toString() + ":" + minuteListArray[minuteLoop];

                            Date date1;
                            // Parsed in the device's default zone, like the quarter times in the
                            // tap handler.
                            SimpleDateFormat sdfBusy = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                            try {
                                date1 = sdfBusy.parse(checkFor15StartTime);
                                long milliDate1 = date1.getTime();

                                // The quarter at which a busy slot starts is marked, the one at
                                // which it ends is not. For a busy slot from 10:00 to 10:30, 10:00
                                // and 10:15 are marked while drawing the row; a tap on 10 also
                                // marks 10:30.
                                if (meetingStartTimeBusy <= milliDate1 && milliDate1 < meetingEndTimeBusy) {
                                    // The minute of the busy slot's end, read through the minute
                                    // formatter. A value of "45" marks the case used for the last
                                    // label below.
                                    String check = generalHelper.getDateFormatForMeetingCheckMM(String.valueOf(meetingEndTimeBusy), generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                                    if (check.equalsIgnoreCase("45")) {
                                        isTheLastHourMinis45 = true;
                                    }

                                    // The index (0 to 3) picks the quarter flag. Allow needs
                                    // over-booking switched on and a venue allocated for that
                                    // slot.
                                    if (minuteLoop == 0) {
                                        cancelSlot00 = true;
                                        if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(oneByOneBusyDateComparison).getIsVenueAllocated() != null && busySlots.get(oneByOneBusyDateComparison).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                            cancelSlot00Allow = true;
                                        }
                                    } else if (minuteLoop == 1) {
                                        cancelSlot15 = true;
                                        if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(oneByOneBusyDateComparison).getIsVenueAllocated() != null && busySlots.get(oneByOneBusyDateComparison).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                            cancelSlot15Allow = true;
                                        }
                                    } else if (minuteLoop == 2) {
                                        cancelSlot30 = true;
                                        if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(oneByOneBusyDateComparison).getIsVenueAllocated() != null && busySlots.get(oneByOneBusyDateComparison).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                            cancelSlot30Allow = true;
                                        }
                                    } else if (minuteLoop == 3) {
                                        cancelSlot45 = true;
                                        if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(oneByOneBusyDateComparison).getIsVenueAllocated() != null && busySlots.get(oneByOneBusyDateComparison).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                            cancelSlot45Allow = true;
                                        }
                                    }
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Console trace of the number of checks for this label.
                    System.out.println("Something with loop counter - " + counter);
                    // All four quarters are covered, so the hour may be full. Any other
                    // combination leaves the label enabled and plain.
                    if (cancelSlot00 && cancelSlot15 && cancelSlot30 && cancelSlot45) {
                        //check if the 45 time is enabled or not
                        if (labelIndex < hourListArray.size() - 1) {
                            // Not the last label: :45 is checked again with an inclusive probe at
                            // :50. Example: busy 10:00 to 11:00 covers 10:50, so hour 10 stays
                            // full.
                            cancelSlot45 = false;
                            cancelSlot45Allow = false;
                            for (int oneByOneBusyDateComparisonForIfString = 0; oneByOneBusyDateComparisonForIfString < busySlots.size(); oneByOneBusyDateComparisonForIfString++) {
                                String meetingForBusyStartTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingStartTimeMilli();
                                String meetingForBusyEndTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingEndTimeMilli();
                                String timezoneLoad = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                long meetingStartTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyStartTime), timezoneLoad);
                                long meetingEndTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyEndTime), timezoneLoad);
                                // The probe time is the label hour at minute 50.
                                String checkFor15StartTime = (String) DateFormat.format("dd/MM/yyyy", date) + " " + hourListArray.get(labelIndex) + ":50";
                                Date date1;
                                SimpleDateFormat sdfBusy = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                try {
                                    date1 = sdfBusy.parse(checkFor15StartTime);
                                    long milliDate1 = date1.getTime();
                                    if (milliDate1 >= meetingStartTimeBusy && milliDate1 <= meetingEndTimeBusy) {
                                        //disable 45
                                        cancelSlot45 = true;
                                        if (allowOverBooking.equalsIgnoreCase("YES") && busySlots.get(oneByOneBusyDateComparisonForIfString).getIsVenueAllocated() != null && busySlots.get(oneByOneBusyDateComparisonForIfString).getIsVenueAllocated().equalsIgnoreCase("YES")) {
                                            cancelSlot45Allow = true;
                                        }
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Last label: when a covering busy slot ended at :45, :45 counts as
                            // free and the hour stays choosable.
                            if (isTheLastHourMinis45) {
                                cancelSlot45 = false;
                                cancelSlot45Allow = false;
                            }
                        }
                        // A full hour that may be over-booked gets a dotted, enabled label, so a
                        // tap on it leads to the popup through the tap handler.
                        if (cancelSlot45) {
                            if (cancelSlot45Allow) {
                                textViewsHours[labelIndex].setClickable(true);
                                textViewsHours[labelIndex].setEnabled(true);
                                textViewsHours[labelIndex].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                textViewsHours[labelIndex].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            } else {
                                // Full and not allowed greys the hour and stops it taking taps.
                                // The minute labels are greyed too, and a later hour tap resets
                                // them.
                                textViewsHours[labelIndex].setClickable(false);
                                textViewsHours[labelIndex].setEnabled(false);
                                textViewsHours[labelIndex].setTextColor(getResources().getColor(R.color.textLight));
                                textViewsHours[labelIndex].setBackground(null);
                                tvMinutes0.setBackground(null);
                                tvMinutes15.setBackground(null);
                                tvMinutes30.setBackground(null);
                                tvMinutes45.setBackground(null);
                                tvMinutes0.setEnabled(false);
                                tvMinutes0.setClickable(false);
                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes15.setEnabled(false);
                                tvMinutes15.setClickable(false);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes30.setEnabled(false);
                                tvMinutes30.setClickable(false);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes45.setEnabled(false);
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        } else {
                            // The probe found :45 free, so the hour is offered normally.
                            textViewsHours[labelIndex].setClickable(true);
                            textViewsHours[labelIndex].setEnabled(true);
                            textViewsHours[labelIndex].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            textViewsHours[labelIndex].setBackground(null);
                        }
                    } else {
                        // At least one quarter is free, so the hour is offered normally.
                        textViewsHours[labelIndex].setClickable(true);
                        textViewsHours[labelIndex].setEnabled(true);
                        textViewsHours[labelIndex].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                        textViewsHours[labelIndex].setBackground(null);
                    }

                    if (cancelAllSlot) {
                        if (cancelAllSlotAllow) {
                            tvMinutes0.setEnabled(true);
                            tvMinutes0.setClickable(true);
                            tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            tvMinutes0.setTag("clickable");

                            tvMinutes15.setEnabled(true);
                            tvMinutes15.setClickable(true);
                            tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            tvMinutes15.setTag("clickable");

                            tvMinutes30.setEnabled(true);
                            tvMinutes30.setClickable(true);
                            tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            tvMinutes30.setTag("clickable");

                            tvMinutes45.setEnabled(true);
                            tvMinutes45.setClickable(false);
                            tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            tvMinutes45.setTag("clickable");
                        } else {
                            tvMinutes0.setBackground(null);
                            tvMinutes15.setBackground(null);
                            tvMinutes30.setBackground(null);
                            tvMinutes45.setBackground(null);

                            tvMinutes0.setEnabled(false);
                            tvMinutes0.setClickable(true);
                            tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));

                            tvMinutes15.setEnabled(false);
                            tvMinutes15.setClickable(true);
                            tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                            tvMinutes30.setEnabled(false);
                            tvMinutes30.setClickable(true);
                            tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                            tvMinutes45.setEnabled(false);
                            tvMinutes45.setClickable(false);
                            tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                        }
                    }
                    // End flags are cleared before the last-day and first-day checks for this
                    // label.
                    cancelSlotEnd0_30 = false;
                    cancelSlotEnd0_15 = false;
                    cancelSlotEnd0_45 = false;
                    cancelSlotEnd45_more = false;
                    cancelSlotEndAll = false;
                    cancelSlotEnd30less = false;
                    cancelSlotEnd45less = false;

                    cancelSlotEnd0_30Allow = false;
                    cancelSlotEnd0_15Allow = false;
                    cancelSlotEnd0_45Allow = false;
                    cancelSlotEnd45_moreAllow = false;
                    cancelSlotEndAllAllow = false;
                    cancelSlotEnd30lessAllow = false;
                    cancelSlotEnd45lessAllow = false;

                    if (isLastDateSelected) {// to finish disabling last selected hours and minutes
                        //if last date matches
                        if (endDataToMatch.equalsIgnoreCase(getDateText)) {
                            //last date and last hour matches
                            if (endDataTimekkToMatch.equalsIgnoreCase(textViewsHours[labelIndex].getText().toString().length() == 1 ? "0" + textViewsHours[labelIndex].getText().toString() : textViewsHours[labelIndex].getText().toString())) {
                                //disable the individual minutes
                                int minForLastHr = Integer.parseInt(endDataTimeMMToMatch);
                                // Example: the event ends at 16:40 and this label is 16. Since 40
                                // falls between 31 and 44, cancelSlotEnd45less is set, and :30 and
                                // :45 are blocked below.
                                if (minForLastHr == 0) {
                                    cancelSlotEndAll = true;
                                } else if (minForLastHr < 15) {
                                    cancelSlotEndAll = true;
                                } else if (minForLastHr == 15) {
                                    cancelSlotEnd0_15 = true;
                                } else if (minForLastHr < 30) {
                                    cancelSlotEnd30less = true;
                                } else if (minForLastHr == 30) {
                                    cancelSlotEnd0_30 = true;
                                } else if (minForLastHr < 45) {
                                    cancelSlotEnd45less = true;
                                } else if (minForLastHr == 45) {
                                    cancelSlotEnd0_45 = true;
                                } else if (minForLastHr > 45) {
                                    cancelSlotEnd45_more = true;
                                }
                            }
                        }

                        // Console trace of where the screen was opened from.
                        System.out.println("Something with camefrom yolo - " + cameFrom);
                        // 15-minute mode. The bands act on the shared minute labels, while the
                        // hour label itself changes only through cancelSlotEndAll at the end.
                        if (slotDuration == 15) {
                            // An end before :15 blocks all four quarters.
                            if (cancelSlotEndAll) {
                                if (cancelSlotEndAllAllow) {
                                    tvMinutes0.setEnabled(true);
                                    tvMinutes0.setClickable(true);
                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes0.setTag("clickable");

                                    tvMinutes15.setEnabled(true);
                                    tvMinutes15.setClickable(true);
                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes15.setTag("clickable");

                                    tvMinutes30.setEnabled(true);
                                    tvMinutes30.setClickable(true);
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes30.setTag("clickable");

                                    tvMinutes45.setEnabled(true);
                                    tvMinutes45.setClickable(true);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes45.setTag("clickable");
                                } else {
                                    tvMinutes0.setBackground(null);
                                    tvMinutes15.setBackground(null);
                                    tvMinutes30.setBackground(null);
                                    tvMinutes45.setBackground(null);
                                    tvMinutes0.setEnabled(false);
                                    tvMinutes0.setClickable(true);
                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes15.setEnabled(false);
                                    tvMinutes15.setClickable(true);
                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes30.setEnabled(false);
                                    tvMinutes30.setClickable(true);
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes45.setEnabled(false);
                                    tvMinutes45.setClickable(false);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                }
                            }

                            // An end at :30 blocks :30 and :45.
                            if (cancelSlotEnd0_30) {
                                if (cancelSlotEnd0_30Allow) {
                                    tvMinutes30.setEnabled(true);
                                    tvMinutes30.setClickable(true);
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes30.setTag("clickable");

                                    tvMinutes45.setEnabled(true);
                                    tvMinutes45.setClickable(true);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes45.setTag("clickable");
                                } else {
                                    tvMinutes30.setEnabled(false);
                                    tvMinutes30.setClickable(true);
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes45.setEnabled(false);
                                    tvMinutes45.setClickable(false);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                }
                            }

                            // An end at :15 greys :15 at this stage.
                            if (cancelSlotEnd0_15) {
                                if (cancelSlotEnd0_15Allow) {
                                    tvMinutes15.setEnabled(true);
                                    tvMinutes15.setClickable(true);
                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes15.setTag("clickable");
                                } else {
                                    tvMinutes15.setEnabled(false);
                                    tvMinutes15.setClickable(true);
                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                }
                            }

                            // An end at :45 blocks :45.
                            if (cancelSlotEnd0_45) {
                                if (cancelSlotEnd0_45Allow) {
                                    tvMinutes45.setEnabled(true);
                                    tvMinutes45.setClickable(true);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes45.setTag("clickable");
                                } else {
                                    tvMinutes45.setEnabled(false);
                                    tvMinutes45.setClickable(false);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                }
                            }

                        } else {//if 30 minute selected

                            // 30-minute mode. The same bands block wider ranges, because a meeting
                            // takes two quarters.
                            if (cancelSlotEndAll) {
                                if (cancelSlotEndAllAllow) {
                                    tvMinutes0.setEnabled(true);
                                    tvMinutes0.setClickable(true);
                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes0.setTag("clickable");

                                    tvMinutes15.setEnabled(true);
                                    tvMinutes15.setClickable(true);
                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes15.setTag("clickable");

                                    tvMinutes30.setEnabled(true);
                                    tvMinutes30.setClickable(true);
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes30.setTag("clickable");

                                    tvMinutes45.setEnabled(true);
                                    tvMinutes45.setClickable(true);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes45.setTag("clickable");
                                } else {
                                    tvMinutes0.setBackground(null);
                                    tvMinutes15.setBackground(null);
                                    tvMinutes30.setBackground(null);
                                    tvMinutes45.setBackground(null);
                                    tvMinutes0.setEnabled(false);
                                    tvMinutes0.setClickable(true);
                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes15.setEnabled(false);
                                    tvMinutes15.setClickable(true);
                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes30.setEnabled(false);
                                    tvMinutes30.setClickable(true);
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes45.setEnabled(false);
                                    tvMinutes45.setClickable(false);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                }
                            }

                            // An end at :30 in 30-minute mode blocks all four quarters in this
                            // pass.
                            if (cancelSlotEnd0_30) {
                                if (cancelSlotEnd0_30Allow) {
                                    tvMinutes0.setEnabled(true);
                                    tvMinutes0.setClickable(true);
                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes0.setTag("clickable");

                                    tvMinutes15.setEnabled(true);
                                    tvMinutes15.setClickable(true);
                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes15.setTag("clickable");

                                    tvMinutes30.setEnabled(true);
                                    tvMinutes30.setClickable(true);
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes30.setTag("clickable");

                                    tvMinutes45.setEnabled(true);
                                    tvMinutes45.setClickable(true);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes45.setTag("clickable");
                                } else {
                                    tvMinutes0.setBackground(null);
                                    tvMinutes15.setBackground(null);
                                    tvMinutes30.setBackground(null);
                                    tvMinutes45.setBackground(null);
                                    tvMinutes0.setEnabled(false);
                                    tvMinutes0.setClickable(true);
                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes15.setEnabled(false);
                                    tvMinutes15.setClickable(true);
                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes30.setEnabled(false);
                                    tvMinutes30.setClickable(true);
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes45.setEnabled(false);
                                    tvMinutes45.setClickable(false);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                }
                            }

                            // An end at :15 blocks :15, :30 and :45.
                            if (cancelSlotEnd0_15) {
                                if (cancelSlotEnd0_15Allow) {
                                    tvMinutes15.setEnabled(true);
                                    tvMinutes15.setClickable(true);
                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes15.setTag("clickable");

                                    tvMinutes30.setEnabled(true);
                                    tvMinutes30.setClickable(true);
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes30.setTag("clickable");

                                    tvMinutes45.setEnabled(true);
                                    tvMinutes45.setClickable(true);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes45.setTag("clickable");
                                } else {
                                    tvMinutes15.setEnabled(false);
                                    tvMinutes15.setClickable(true);
                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes30.setEnabled(false);
                                    tvMinutes30.setClickable(true);
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes45.setEnabled(false);
                                    tvMinutes45.setClickable(false);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                }
                            }

                            // An end between :16 and :29 also counts as a whole-hour block, so the
                            // hour label below is greyed. 16:00 plus 30 minutes is 16:30, which
                            // lies past an end such as 16:20.
                            if (cancelSlotEnd30less) {
                                cancelSlotEndAll = true;
                                if (cancelSlotEnd30lessAllow) {
                                    cancelSlotEndAllAllow = true;
                                    tvMinutes15.setEnabled(true);
                                    tvMinutes15.setClickable(true);
                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes15.setTag("clickable");

                                    tvMinutes30.setEnabled(true);
                                    tvMinutes30.setClickable(true);
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes30.setTag("clickable");

                                    tvMinutes45.setEnabled(true);
                                    tvMinutes45.setClickable(true);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes45.setTag("clickable");
                                } else {
                                    tvMinutes15.setEnabled(false);
                                    tvMinutes15.setClickable(true);
                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes30.setEnabled(false);
                                    tvMinutes30.setClickable(true);
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));

                                    tvMinutes45.setEnabled(false);
                                    tvMinutes45.setClickable(false);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                }
                            }

                            // An end at :30 is also applied to :30 and :45 on their own.
                            if (cancelSlotEnd0_30) {
                                if (cancelSlotEnd0_30Allow) {
                                    tvMinutes30.setEnabled(true);
                                    tvMinutes30.setClickable(true);
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes30.setTag("clickable");

                                    tvMinutes45.setEnabled(true);
                                    tvMinutes45.setClickable(true);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes45.setTag("clickable");
                                } else {
                                    tvMinutes30.setEnabled(false);
                                    tvMinutes30.setClickable(true);
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes45.setEnabled(false);
                                    tvMinutes45.setClickable(false);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                }
                            }

                            // An end at :45 blocks :45.
                            if (cancelSlotEnd0_45) {
                                if (cancelSlotEnd0_45Allow) {
                                    tvMinutes45.setEnabled(true);
                                    tvMinutes45.setClickable(true);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes45.setTag("clickable");
                                } else {
                                    tvMinutes45.setEnabled(false);
                                    tvMinutes45.setClickable(false);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                }
                            }

                            // An end between :31 and :44 blocks :30 and :45.
                            if (cancelSlotEnd45less) {
                                if (cancelSlotEnd45lessAllow) {
                                    tvMinutes30.setEnabled(true);
                                    tvMinutes30.setClickable(true);
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes30.setTag("clickable");

                                    tvMinutes45.setEnabled(true);
                                    tvMinutes45.setClickable(true);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes45.setTag("clickable");
                                } else {
                                    tvMinutes30.setEnabled(false);
                                    tvMinutes30.setClickable(true);
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes45.setEnabled(false);
                                    tvMinutes45.setClickable(false);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                }
                            }
                            // An end after :45 blocks :45.
                            if (cancelSlotEnd45_more) {
                                if (cancelSlotEnd45_moreAllow) {
                                    tvMinutes45.setEnabled(true);
                                    tvMinutes45.setClickable(true);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                    tvMinutes45.setTag("clickable");
                                } else {
                                    tvMinutes45.setEnabled(false);
                                    tvMinutes45.setClickable(false);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                }
                            }
                        }

                        // A whole-hour end band greys the hour label, or draws it dotted when
                        // allowed. Example: the event ends at 17:10, so hour 17 is listed but
                        // shown grey.
                        if (cancelSlotEndAll) {
                            if (cancelSlotEndAllAllow) {
                                if (textViewsHours[labelIndex] != null) {
                                    textViewsHours[labelIndex].setClickable(true);
                                    textViewsHours[labelIndex].setEnabled(true);

                                    textViewsHours[labelIndex].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    textViewsHours[labelIndex].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                }
                            } else {
                                if (textViewsHours[labelIndex] != null) {
                                    textViewsHours[labelIndex].setClickable(false);
                                    textViewsHours[labelIndex].setEnabled(false);
                                    textViewsHours[labelIndex].setTextColor(getResources().getColor(R.color.textLight));
                                    textViewsHours[labelIndex].setBackground(null);

                                    tvMinutes0.setBackground(null);
                                    tvMinutes15.setBackground(null);
                                    tvMinutes30.setBackground(null);
                                    tvMinutes45.setBackground(null);

                                    tvMinutes0.setEnabled(false);
                                    tvMinutes0.setClickable(false);
                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes15.setEnabled(false);
                                    tvMinutes15.setClickable(false);
                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes30.setEnabled(false);
                                    tvMinutes30.setClickable(false);
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes45.setEnabled(false);
                                    tvMinutes45.setClickable(false);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                }
                            }
                        }
                    } else {
                        //first hour of the event may start within the hour
                        if (startDataToMatch.equalsIgnoreCase(getDateText) && startDataTimekkToMatch.equalsIgnoreCase(textViewsHours[labelIndex].getText().toString().length() == 1 ? "0" + textViewsHours[labelIndex].getText().toString() : textViewsHours[labelIndex].getText().toString())) {
                            // On the first day, for the label at the start hour, the start minute
                            // decides which quarters are lost. Example: a start at 9:40 with label
                            // 9 marks :00, :15 and :30. In 15-minute mode that leaves only :45,
                            // and in 30-minute mode the whole hour collapses.
                            int minForFirstHr = Integer.parseInt(startDataTimeMMToMatch);
                            // A start on the full hour blocks nothing.
                            if (minForFirstHr != 0) {
                                if (minForFirstHr <= 15) {
                                    cancelSlot00 = true;
                                    cancelSlot15 = true;
                                    cancelAllSlot = false;
                                    cancelStartTime15 = false;
                                } else if (minForFirstHr <= 30) {
                                    // A start between :16 and :30 uses its own flag instead of
                                    // marking quarters, and is drawn by the cancelStartTime15
                                    // block below.
                                    cancelStartTime15 = true;
                                    cancelAllSlot = false;
                                } else if (minForFirstHr <= 45) {
                                    cancelSlot00 = true;
                                    cancelSlot15 = true;
                                    cancelSlot30 = true;
                                    cancelAllSlot = false;
                                    cancelStartTime15 = false;
                                } else if (minForFirstHr > 45) {
                                    // A start after :45 loses the whole hour: a start at 9:50
                                    // greys hour 9.
                                    cancelAllSlot = true;
                                    cancelStartTime15 = false;
                                }
                            }
                        }
                        // With :00 and :15 both taken, :00 is greyed, or dotted and tagged when
                        // both are allowed.
                        if (cancelSlot00 && cancelSlot15) {
                            if (cancelSlot00Allow && cancelSlot15Allow) {
                                tvMinutes0.setEnabled(true);
                                tvMinutes0.setClickable(true);
                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes0.setTag("clickable");
                            } else {
                                tvMinutes0.setEnabled(false);
                                tvMinutes0.setClickable(true);
                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                        // With :15 and :30 both taken, :15 is greyed or dotted.
                        if (cancelSlot15 && cancelSlot30) {
                            if (cancelSlot15Allow && cancelSlot30Allow) {
                                tvMinutes15.setEnabled(true);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes15.setTag("clickable");
                            } else {
                                tvMinutes15.setEnabled(false);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                        // For a start between :16 and :30, minutes 00 and 15 keep light text; when
                        // they may be over-booked they get the dotted background and the "clickable" tag.
                        if (cancelStartTime15) {
                            if (cancelStartTime15Allow) {
                                tvMinutes0.setEnabled(true);
                                tvMinutes0.setClickable(true);
                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes0.setTag("clickable");

                                tvMinutes15.setEnabled(true);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes15.setTag("clickable");
                            } else {
                                tvMinutes0.setEnabled(false);
                                tvMinutes0.setClickable(true);
                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));

                                tvMinutes15.setEnabled(false);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                        // :00, :15 and :30 are taken. In 30-minute mode the hour collapses into a
                        // whole-hour block, allowed only when all three are. In both modes :30 is
                        // greyed or dotted.
                        if (cancelSlot00 && cancelSlot15 && cancelSlot30) {
                            if (slotDuration == 30) {
                                cancelAllSlot = true;
                                cancelAllSlotAllow = cancelSlot00Allow && cancelSlot15Allow && cancelSlot30Allow;
                            }
                            if (cancelSlot00Allow && cancelSlot15Allow && cancelSlot30Allow) {
                                tvMinutes30.setEnabled(true);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes30.setTag("clickable");
                            } else {
                                tvMinutes30.setEnabled(false);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                        // With :30 and :45 both taken, :30 is greyed or dotted.
                        if (cancelSlot30 && cancelSlot45) {
                            if (cancelSlot30Allow && cancelSlot45Allow) {
                                tvMinutes30.setEnabled(true);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes30.setTag("clickable");
                            } else {
                                tvMinutes30.setEnabled(false);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                            }
                        }
                        // A collapsed hour whose three quarters may all be over-booked is drawn
                        // dotted. Otherwise the hour and all four minutes are greyed.
                        if (cancelAllSlot) {
                            // The collapsed hour: all four minutes and the hour label are drawn
                            // dotted, and the minutes are tagged "clickable".
                            if (cancelAllSlotAllow) {
                                tvMinutes0.setEnabled(true);
                                tvMinutes0.setClickable(true);
                                tvMinutes0.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes0.setTag("clickable");

                                tvMinutes15.setEnabled(true);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes15.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes15.setTag("clickable");

                                tvMinutes30.setEnabled(true);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes30.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes30.setTag("clickable");

                                tvMinutes45.setEnabled(true);
                                tvMinutes45.setClickable(true);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                tvMinutes45.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                tvMinutes45.setTag("clickable");
                                if (textViewsHours[labelIndex] != null) {
                                    textViewsHours[labelIndex].setClickable(true);
                                    textViewsHours[labelIndex].setEnabled(true);
                                    textViewsHours[labelIndex].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    textViewsHours[labelIndex].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                }
                            } else {
                                // Not allowed: the minutes and the hour label are greyed and stop
                                // taking taps.
                                tvMinutes0.setBackground(null);
                                tvMinutes15.setBackground(null);
                                tvMinutes30.setBackground(null);
                                tvMinutes45.setBackground(null);
                                tvMinutes0.setEnabled(false);
                                tvMinutes0.setClickable(true);
                                tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes15.setEnabled(false);
                                tvMinutes15.setClickable(true);
                                tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes30.setEnabled(false);
                                tvMinutes30.setClickable(true);
                                tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                tvMinutes45.setEnabled(false);
                                tvMinutes45.setClickable(false);
                                tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                if (textViewsHours[labelIndex] != null) {
                                    textViewsHours[labelIndex].setClickable(false);
                                    textViewsHours[labelIndex].setEnabled(false);
                                    textViewsHours[labelIndex].setTextColor(getResources().getColor(R.color.textLight));
                                    textViewsHours[labelIndex].setBackground(null);
                                    tvMinutes0.setBackground(null);
                                    tvMinutes15.setBackground(null);
                                    tvMinutes30.setBackground(null);
                                    tvMinutes45.setBackground(null);
                                    tvMinutes0.setEnabled(false);
                                    tvMinutes0.setClickable(false);
                                    tvMinutes0.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes15.setEnabled(false);
                                    tvMinutes15.setClickable(false);
                                    tvMinutes15.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes30.setEnabled(false);
                                    tvMinutes30.setClickable(false);
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.textLight));
                                    tvMinutes45.setEnabled(false);
                                    tvMinutes45.setClickable(false);
                                    tvMinutes45.setTextColor(getResources().getColor(R.color.textLight));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts the meeting request to send_meeting with date, start, end, title, slot length, target
     * and slot count. A reschedule also sends status and meeting id. On status 200 it shows the
     * server message, tells the meetings list about a reschedule and closes the screen. Any other
     * reply only shows its message.
     */
    private void setMeetingAPI(String meetingDate, String meetingStartTime, String meetingEndTime, String message, String slotDuration, String target, String numberOfSlots) {
        // Without a connection nothing is sent and no message appears.
        if (InternetReachability.hasConnection(SetMeetingActivity.this)) {

            // Call API
            final LoaderDialog loaderDialog = new LoaderDialog(this, false);
            // The loader is shown and then made non-cancelable; both callbacks dismiss it.
            loaderDialog.show();
            loaderDialog.setCancelable(false);

            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.meetingDate = meetingDate;
            bpc.meetingStartTime = meetingStartTime;
            bpc.meetingEndTime = meetingEndTime;
            bpc.message = message;
            // The slot length travels as text; onClick passes slotDuration converted with
            // String.valueOf.
            bpc.slotDuration = slotDuration;
            bpc.target = target;
            // numberOfSlots arrives as text, and onClick always passes "1".
            bpc.numberOfSlots = numberOfSlots;

            // Only "YES", in any case, turns the request into a reschedule of meeting_id.
            if (reschedule.equalsIgnoreCase("YES")) {
                bpc.status = "RESCHEDULE";
                bpc.meetingId = meeting_id;
            }

            allApiCalls.mainResonseApiCall(this, "send_meeting", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    if (response != null) {
                        // Only status 200 counts as success. Any other status keeps the screen
                        // open so the user can try again.
                        if (response.getStatus() == 200) {
                            generalHelper.showToastMessage(null, response.getMessage());

                            // The meetings list is told only for a reschedule, and only when the
                            // fragment's interface existed when this screen was created.
                            if (reschedule.equalsIgnoreCase("YES")) {
                                if (meetingRescheduleInterface != null) {
                                    meetingRescheduleInterface.meetingRescheule(position, meeting_id, meetingTab);
                                }
                            }
                            // finish is called before the loader is dismissed below.
                            finish();
                        } else {
                            generalHelper.showToastMessage(null, response.getMessage());
                        }
                    }
                    try {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorMessage) {

                    // On a network failure the loader closes and no message is shown.
                    try {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Apply turns the chosen day and times into epoch milliseconds in the stored time zone and
     * sends them. The parse runs before the flag check, so with no time chosen yet, the null
     * finalStartTime makes it fail and nothing is sent.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnApply) {
            // "dd MMMM, yyyy kk:mm" matches selectedDateToShow followed by an "H:mm" time, and the
            // kk field accepts single-digit hours such as "9".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM, yyyy kk:mm");
            // The stored zone makes the picked clock time mean the event's local time rather than
            // the device's.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));

            try {
                // Example: a start of "10:30" and an end of "11:00" on the same day differ by
                // 1,800,000 ms.
                long startTimeMillis = simpleDateFormat.parse(selectedDateToShow + " " + finalStartTime).getTime();
                long endTimeMillis = simpleDateFormat.parse(selectedDateToShow + " " + finalEndTime).getTime();

                // All four flags are checked again here, because the button is only styled, not
                // disabled, when one of them is missing.
                if (dateSelected && hourSelected && minuteSelected && hasTitle) {
                    // The start goes in twice, as both meetingDate and meetingStartTime. The title
                    // is trimmed, and a single slot is requested.
                    setMeetingAPI(String.valueOf(startTimeMillis), String.valueOf(startTimeMillis), String.valueOf(endTimeMillis), etMeetingTitle.getText().toString().trim(), String.valueOf(slotDuration), targetId, "1");
                }
            } catch (ParseException e) {
                // A parse failure is printed and nothing is sent.
                e.printStackTrace();
            }
        }
    }

    private String getDate(long timeStamp, String dateFormat) {
        java.text.DateFormat sdf = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        return sdf.format(calendar.getTime());
    }

    /**
     * The popup asks whether to book an already taken slot. Cancel resets the chosen view's
     * background, and for a minute leaves none chosen. Okay highlights it and enables the minute
     * views tagged "clickable".
     */
    private void openBookAnywayPopup(final TextView textView, final String cameFrom) {
        // A full-screen dialog without a title holds the two buttons, whose text takes the event
        // colour.
        final Dialog dialog = new Dialog(SetMeetingActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_meeting_overbooking_dialog);
        // MATCH_PARENT for both sizes makes the dialog window cover the whole screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Button btnOkay = (Button) dialog.findViewById(R.id.btnOkay);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        btnOkay.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        btnCancel.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // Shown before the listeners are attached. Both run on the UI thread, so no tap can arrive
        // before this method returns.
        dialog.show();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel puts the dotted mark back, replacing the circle if Okay had drawn one
                // earlier.
                textView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                if (cameFrom.equalsIgnoreCase("minSelection")) {
                    // Apply is greyed and the prompt hidden. selectedMinuteToShow keeps the
                    // declined value until another minute is tapped.
                    minuteSelected = false;
                    tvSendMeeting.setVisibility(View.INVISIBLE);
                    btnApply.setTextColor(getResources().getColor(R.color.textLight1));
                    btnApply.setBackgroundColor(Color.parseColor("#33999999"));
                }
                // For an hour, Cancel keeps the hour chosen but disables the minutes tagged
                // "clickable", so only the free quarters can be picked.
                if (cameFrom.equalsIgnoreCase("hourSelection")) {
                    if (tvMinutes0.getTag() != null && tvMinutes0.getTag().toString().equalsIgnoreCase("clickable")) {
                        tvMinutes0.setClickable(false);
                        tvMinutes0.setEnabled(false);
                    }
                    if (tvMinutes15.getTag() != null && tvMinutes15.getTag().toString().equalsIgnoreCase("clickable")) {

                        tvMinutes15.setClickable(false);
                        tvMinutes15.setEnabled(false);
                    }
                    if (tvMinutes30.getTag() != null && tvMinutes30.getTag().toString().equalsIgnoreCase("clickable")) {

                        tvMinutes30.setClickable(false);
                        tvMinutes30.setEnabled(false);
                    }
                    if (tvMinutes45.getTag() != null && tvMinutes45.getTag().toString().equalsIgnoreCase("clickable")) {

                        tvMinutes45.setClickable(false);
                        tvMinutes45.setEnabled(false);
                    }

                }
                dialog.dismiss();
            }
        });

        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Okay highlights the tapped label with the event-colour circle and enables the
                // tagged minutes. A later tap on one of those minutes opens this popup again,
                // because its tag stays "clickable".
                dialog.dismiss();
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                textView.getBackground().setColorFilter(Color.parseColor(EventColor), PorterDuff.Mode.SRC_IN);

                if (tvMinutes0.getTag() != null && tvMinutes0.getTag().toString().equalsIgnoreCase("clickable")) {

                    tvMinutes0.setClickable(true);
                    tvMinutes0.setEnabled(true);
                }
                if (tvMinutes15.getTag() != null && tvMinutes15.getTag().toString().equalsIgnoreCase("clickable")) {

                    tvMinutes15.setClickable(true);
                    tvMinutes15.setEnabled(true);
                }
                if (tvMinutes30.getTag() != null && tvMinutes30.getTag().toString().equalsIgnoreCase("clickable")) {

                    tvMinutes30.setClickable(true);
                    tvMinutes30.setEnabled(true);
                }
                if (tvMinutes45.getTag() != null && tvMinutes45.getTag().toString().equalsIgnoreCase("clickable")) {

                    tvMinutes45.setClickable(true);
                    tvMinutes45.setEnabled(true);
                }


            }
        });

    }


    /**
     * Scales a view only vertically, from startScale to endScale, pivoting on its bottom edge, so
     * going from 0 to 1 makes it grow upward from its base.
     */
    public void scaleView(View v, float startScale, float endScale) {
        Animation anim = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                startScale, endScale, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 1f); // Pivot point of Y scaling

        anim.setFillAfter(true); // Needed to keep the result of the animation
        // The animation runs for one second.
        anim.setDuration(1000);
        v.startAnimation(anim);
    }
}
