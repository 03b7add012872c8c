package com.torritra.activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.torritra.fragment.MyMeetingsFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.MeetingRescheduleInterface;
import com.torritra.reponsemodels.BusySlot;
import com.torritra.reponsemodels.ScheduleDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for picking a date, hour, minute and title before sending a meeting request. It
 * implements UpdateSelectedDate so the date adapter can report the chosen day back to it.
 */
public class SetMeetingActivity extends AppCompatActivity implements View.OnClickListener, MeetingSelectDateAdapter.UpdateSelectedDate {
    /**
     * Minute values passed to updateMinuteslayout by the four minute chips.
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
    private TableRow rowSelectSlot, rowHour;
    int counter = 0;

    private String[] dayListArray = {"M", "T", "W", "T", "F", "S", "S", "M", "T", "W", "T", "F", "S", "S"};
    private String[] dateListArray = {"21", "22", "23", "24", "24", "26", "27", "28", "1", "2", "3", "4", "5", "6"};
    private String[] minuteListArray = {"00", "15", "30", "45"};
    private ArrayList<String> hourListArray = new ArrayList<>();
    private Button btnApply;
    private LinearLayout linearEmpty;
    private TextInputLayout inputMeetingTitle;
    private EditText etMeetingTitle;
    private TextView tvMeetingError;
    private ImageView ivMeetingIcon, ivMeetingRules;
    private View viewMeetingActive, viewMeetingInactive;
    private Boolean dateSelected = false, hourSelected = false, minuteSelected = false, hasTitle = false;
    private String cameFrom = "", targetId = "", attendeName = "", placeholder = "", profileImg = "", profileImgOriginal = "", designation = "", organisation = "", chat_id_intent = "", firstname = "", lastname = "";
    private int position = -1;
    private RecyclerView recycleSelectDate;
    private WrapContentLinearLayoutManager linearLayoutManager;
    public static MeetingSelectDateAdapter.UpdateSelectedDate updateSelectedDateInterface;
    private MeetingRescheduleInterface meetingRescheduleInterface;
    private String startDateMilli = "", endDataMilli = "";
    private ArrayList<ScheduleDate> arraydate = new ArrayList<>();
    private TextView[] textViewsHours;
    private TableRow[] tableRowsHours;
    private boolean toSelected = false, isFromTime = true;
    private int fromDateSelected = -1, toDateSelected = -1;
    private String selectedDateToShow = "", selectedTimeToShowStart = "", selectedTimeToShowEnd = "", selectedMinuteToShow = "";
    private Date dateToMatchOnClick;
    private int slotDuration = -1;
    private List<BusySlot> busySlots = new ArrayList<>();
    private boolean cancelSlot = false, cancelSlot45 = false, cancelStartTime15 = false, cancelSlotAllow = false, cancelSlot45Allow = false, cancelStartTime15Allow = false;
    private boolean cancelSlot00, cancelSlot00Allow, cancelSlot15, cancelSlot15Allow, cancelSlot30, cancelSlot30Allow;
    private List<Date> datesList = new ArrayList<>();
    private List<HashMap<Date, String>> hashMaps = new ArrayList<>();
    private List<HashMap<Integer, String>> hashMapsIntString = new ArrayList<>();
    private AllApiCalls allApiCalls;
    private boolean isLastDateSelected = false, isTheLastHourMinis45 = false, cancelAllSlot = false, cancelAllSlotAllow = false, cancelSlotEndAll = false, cancelSlotEnd0_15 = false, cancelSlotEnd0_30 = false, cancelSlotEnd0_45 = false;
    private boolean cancelSlotEnd30less = false, cancelSlotEnd45less = false, cancelSlotEnd45_more = false;
    private String startDateDay = "", endDateDay = "";
    private CardView cardMeetinSeetting;
    private boolean cancelSlotEndAllAllow, cancelSlotEnd0_15Allow, cancelSlotEnd0_30Allow, cancelSlotEnd0_45Allow, cancelSlotEnd30lessAllow, cancelSlotEnd45lessAllow, cancelSlotEnd45_moreAllow;
    private String reschedule = "";
    private String meeting_id = "";
    private String meetingTab = "";
    private String allowOverBooking = "";
    private String autoRoomAllocation = "";
    private String finalStartTime, finalEndTime;
    private FrameLayout frameLayoutMain;
    private boolean hidden = true;
    private String meetingStartTimeMilliForOtherDate = "";
    private String meetingEndTimeMilliForOtherDate = "";
    private ScrollView scrollSetMeet;

    /**
     * Returns the gap in milliseconds, positive when date is later than date1. It is a static
     * helper and does not implement Comparable.
     */
    public static long compareTo(Date date, Date date1) {
        return date.getTime() - date1.getTime();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting);
        // Fills the hour labels "8" to "21", 14 entries, with no leading zero.
        for (int i = 8; i < 22; i++) {
            hourListArray.add(String.valueOf(i));
        }
        // Stored statically and before initView, so the date adapter can call back into this
        // instance while the list is being built.
        updateSelectedDateInterface = this;
        // Read once at creation. Later changes to the fragment's field are not seen here.
        meetingRescheduleInterface = MyMeetingsFragment.meetingRescheduleInterface;
        allApiCalls = AllApiCalls.singleInstance(this);
        generalHelper = new GeneralHelper(getApplicationContext());
        // Every Color.parseColor call below uses this preference, so it must hold a colour string
        // that parseColor accepts, or it throws IllegalArgumentException.
        EventColor = generalHelper.loadPreferences(Utility.EVENT_COLOR);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // setStatusBarColor only takes effect when FLAG_TRANSLUCENT_STATUS is cleared and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so both flags are changed first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.parseColor(EventColor));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        // Each extra is read only if its key is present. A missing key keeps the "" default, or -1
        // for position.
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
        initView();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar_meeting);
        tvMonthInfo = findViewById(R.id.tvMonthInfo);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);

        tvSendMeeting = findViewById(R.id.tvSendMeeting);
        ivMeetingRules = toolbar.findViewById(R.id.ivMeetingRules);
        ivMeetingRules.setVisibility(View.VISIBLE);
        frameLayoutMain = findViewById(R.id.frameLayoutMain);
        cardMeetinSeetting = findViewById(R.id.cardMeetinSeetting);

        ivMeetingRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rules icon toggles the rules panel between shown and gone.
                if (frameLayoutMain.getVisibility() == View.GONE)
                    frameLayoutMain.setVisibility(View.VISIBLE);
                else {
                    frameLayoutMain.setVisibility(View.GONE);
                }
            }
        });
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

        viewMeetingActive.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etMeetingTitle, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputMeetingTitle);

        final Animation anim = AnimationUtils.loadAnimation(SetMeetingActivity.this, R.anim.scale_text);
        // On focus change, the underline view for the new state is shown and animated.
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

        etMeetingTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String meetingTitle = etMeetingTitle.getText().toString();
                // hasTitle is true only when the title contains at least one character.
                if (!meetingTitle.equalsIgnoreCase("") && meetingTitle != null && !meetingTitle.isEmpty()) {
                    hasTitle = true;
                } else {
                    hasTitle = false;
                }

                // The whole check runs again on every keystroke. Apply is coloured and enabled
                // only when a date, an hour, a minute and a title are all set.
                if (dateSelected && hourSelected && minuteSelected && hasTitle) {
                    btnApply.setTextColor(Color.WHITE);
                    btnApply.setBackgroundColor(Color.parseColor(EventColor));
                    tvSendMeeting.setVisibility(View.VISIBLE);

                    // For example, hour "10" and minute "15" give "10:15".
                    finalStartTime = selectedTimeToShowStart + ":" + selectedMinuteToShow;
                    // End time is the start time plus the slot length (15 or 30 minutes)
                    selectedTimeToShowEnd = selectedTimeToShowStart;
                    // With 15-minute slots only minute 45 moves into the next hour. With any other
                    // slot length only minute 30 does.
                    if (slotDuration == 15) {
                        if (selectedMinuteToShow.equalsIgnoreCase("45")) {
                            // The hours 08 to 12 are mapped explicitly, so they keep their
                            // two-digit text. Other hours are parsed and incremented, for example
                            // "13" becomes "14".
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
                            // parseInt drops any leading zero, so "09" produces "9:00".
                            finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":" + "00";
                        } else {

                            // Same hour with 15 added to the minute. For example, 10 and "15" give
                            // "10:30".
                            finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":" + (Integer.parseInt(selectedMinuteToShow) + 15);
                        }
                    } else {
                        if (selectedMinuteToShow.equalsIgnoreCase("30")) {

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
                            // The hour string is used unparsed here, so "09" produces "09:00".
                            finalEndTime = selectedTimeToShowEnd + ":" + "00";
                        } else {
                            // Same hour with 30 added to the minute. For example, 10 and "00" give
                            // "10:30", and 10 and "15" give "10:45".
                            finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":" + (Integer.parseInt(selectedMinuteToShow) + 30);
                        }
                    }

                    System.out.println("Something with meeting date and time - " + selectedDateToShow + " " + finalStartTime + " End - " + finalEndTime);
                    // The summary shows only the first name, the start time and the chosen date.
                    tvSendMeeting.setText("Send meeting to " + firstname + " at " + finalStartTime + ", " + selectedDateToShow);
                    btnApply.setEnabled(true);
                } else {
                    tvSendMeeting.setVisibility(View.INVISIBLE);
                    // Muted colours show that the request is not ready to send.
                    btnApply.setTextColor(getResources().getColor(R.color.textLight1));
                    btnApply.setBackgroundColor(Color.parseColor("#33999999"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        toolbar_title.setText("Set up meeting with " + firstname);
        toolbar.setBackgroundColor(Color.parseColor(EventColor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(2.0f);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // finish comes first, then overridePendingTransition, so the close slide animation is
        // applied to this exit.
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
        tvMinutes30 = findViewById(R.id.tvMinute30);
        tvMinutes45 = findViewById(R.id.tvMinutes45);
        rowHour = findViewById(R.id.rowHour);

        // The minute chips start disabled and grey. A disabled view does not deliver clicks, so
        // the listeners below fire only after a chip is enabled again.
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

        // The dates scroll in a horizontal strip.
        linearLayoutManager = new WrapContentLinearLayoutManager(SetMeetingActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recycleSelectDate.setLayoutManager(linearLayoutManager);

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

        // This runs after every view above is bound.
        userMeetingAPI();
    }


}
