package com.torritra.activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.MeetingSelectDateAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.BusySlot;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.ScheduleDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen for requesting a meeting with targetId. It shows a row of selectable days and a row of
 * hour labels, based on the "user_meeting" response.
 */
public class SetMeetingActivity extends AppCompatActivity implements View.OnClickListener, MeetingSelectDateAdapter.UpdateSelectedDate {

    private TextView tvMinutes0, tvMinutes15, tvMinutes30, tvMinutes45;
    private RecyclerView recycleSelectDate;
    private TextView tvMonthInfo, tvMeetingError, tvSendMeeting;
    private ImageView ivMeetingIcon;
    private Button btnApply;
    private TextView[] textViewsHours;
    private TableRow rowHour;
    private TableRow[] tableRowsHours;
    private ArrayList<String> hourListArray = new ArrayList<>();
    private String targetId = "";
    private String startDateMilli = "", endDataMilli = "";
    private ArrayList<ScheduleDate> arraydate = new ArrayList<>();
    /**
     * -1 means nothing chosen yet.
     */
    private int fromDateSelected = -1;
    private int toDateSelected = -1;
    /**
     * -1 until a duration arrives. Any value other than 15 gives the half-hour layout.
     */
    private int slotDuration = -1;
    private List<BusySlot> busySlots = new ArrayList<>();

    /**
     * Empty until the response supplies start and end times.
     */
    private String startDateDay = "", endDateDay = "";
    private String allowOverBooking = "";
    private String autoRoomAllocation = "";
    private String meetingStartTimeMilliForOtherDate = "";
    private String meetingEndTimeMilliForOtherDate = "";

    private LinearLayout linearEmpty;
    private ScrollView scrollSetMeet;
    private GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;


    /**
     * Without a connection no request is made and the screen keeps its current state. The loader
     * blocks input until onSuccess or onError dismisses it.
     */
    private void userMeetingAPI() {
        if (InternetReachability.hasConnection(SetMeetingActivity.this)) {
            final LoaderDialog loaderDialog = new LoaderDialog(this, false);
            loaderDialog.setCancelable(false);
            loaderDialog.show();
            BodyParameterClass body = new BodyParameterClass(generalHelper);
            body.target = targetId;
            allApiCalls.mainResonseApiCall(this, "user_meeting", body, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse resObject) {
                    if (resObject != null) {
                        if (resObject.getStatus() == 200) {
                            if (resObject.getData() != null) {
                                // Only "YES" (any case) opens the scheduler. Every other value
                                // switches to the disabled layout with the server message.
                                if (resObject.getData().getCan_meet().equalsIgnoreCase("YES")) {
                                    // When busy is absent, no view visibility is changed at all.
                                    if (resObject.getData().getBusy() != null) {
                                        if (resObject.getData().getBusy().equalsIgnoreCase("YES")) {
                                            linearEmpty.setVisibility(View.VISIBLE);
                                            scrollSetMeet.setVisibility(View.GONE);
                                            btnApply.setVisibility(View.GONE);
                                            tvSendMeeting.setVisibility(View.GONE);
                                        } else {
                                            linearEmpty.setVisibility(View.GONE);
                                            btnApply.setVisibility(View.VISIBLE);
                                            tvSendMeeting.setVisibility(View.VISIBLE);
                                            scrollSetMeet.setVisibility(View.VISIBLE);
                                            // If a bound is missing, its millis stays "".
                                            // updateDateLayoutPosition then lists no days.
                                            if(resObject.getData().getStart_time_milli()!=null){
                                                startDateMilli = resObject.getData().getStart_time_milli();
                                                startDateDay = generalHelper.getDateFormatFromMillisForDay(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                                            }
                                            if(resObject.getData().getEnd_time_milli()!=null){
                                                endDataMilli = resObject.getData().getEnd_time_milli();
                                                endDateDay = generalHelper.getDateFormatFromMillisForDay(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                                            }

                                            System.out.println("Something with state date day -- "+startDateDay + " and end date day -- "+endDateDay);
                                            if(resObject.getData().getMeetingSettings()!=null){
                                                if(resObject.getData().getMeetingSettings().getSlotDuration()!=null && !resObject.getData().getMeetingSettings().getSlotDuration().isEmpty()){
                                                    // Only the first listed slot duration is used. It is
                                                    // parsed as a base-10 integer.
                                                    slotDuration = Integer.parseInt(resObject.getData().getMeetingSettings().getSlotDuration().get(0));
                                                }
                                                if(resObject.getData().getMeetingSettings().getAllowOverBooking()!=null){
                                                    allowOverBooking = resObject.getData().getMeetingSettings().getAllowOverBooking();
                                                }
                                                if(resObject.getData().getMeetingSettings().getAutoRoomAllocation()!=null){
                                                    autoRoomAllocation = resObject.getData().getMeetingSettings().getAutoRoomAllocation();
                                                }
                                                if(resObject.getData().getMeetingSettings().getMeetingStartTimeMilli()!=null){
                                                    meetingStartTimeMilliForOtherDate = resObject.getData().getMeetingSettings().getMeetingStartTimeMilli();
                                                }
                                                if(resObject.getData().getMeetingSettings().getMeetingEndTimeMilli()!=null){
                                                    meetingEndTimeMilliForOtherDate = resObject.getData().getMeetingSettings().getMeetingEndTimeMilli();
                                                }
                                            }
                                            // The meeting icon is visible only when over-booking
                                            // is "YES" (any case).
                                            if (allowOverBooking.equalsIgnoreCase("YES")) {
                                                ivMeetingIcon.setVisibility(View.VISIBLE);
                                            } else {
                                                ivMeetingIcon.setVisibility(View.GONE);
                                            }
                                            // Only a slot of 15 shows all four quarter labels. Any
                                            // other value, including the unset -1, shows :00 and
                                            // :30 only.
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
                                            if(resObject.getData().getBusySlots()!=null)
                                                busySlots = resObject.getData().getBusySlots();
                                            // This must run before the arrays below are sized,
                                            // because it rebuilds arraydate, which tableRowsHours
                                            // is sized from.
                                            updateDateLayoutPosition("SETMEETING", startDateMilli, endDataMilli);
                                            // One label is created per hourListArray entry.
                                            textViewsHours = new TextView[hourListArray.size()];
                                            tableRowsHours = new TableRow[arraydate.size()];

                                            for (int i = 0; i < hourListArray.size(); i++) {
                                                textViewsHours[i] = new TextView(getApplicationContext());
                                                textViewsHours[i].setGravity(Gravity.CENTER);
                                                // 36dp square labels with a 20dp gap after each.
                                                // Sizes are converted to pixels for the current
                                                // density.
                                                final TableRow.LayoutParams params = new TableRow.LayoutParams(generalHelper.convertDipToPixels(getApplicationContext(), 36), generalHelper.convertDipToPixels(getApplicationContext(), 36));
                                                params.setMargins(generalHelper.convertDipToPixels(getApplicationContext(), 0),
                                                        0, generalHelper.convertDipToPixels(getApplicationContext(), 20), 0);
                                                textViewsHours[i].setTextSize(16);
                                                // View ids equal the list index, from 0 to size-1.
                                                textViewsHours[i].setId(i);
                                                textViewsHours[i].setText(hourListArray.get(i));
                                                textViewsHours[i].setLayoutParams(params);
                                                // Hour labels start disabled, non-clickable and in
                                                // the light text colour.
                                                textViewsHours[i].setEnabled(false);
                                                textViewsHours[i].setClickable(false);
                                                textViewsHours[i].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight));
                                                textViewsHours[i].setBackground(null);
                                                textViewsHours[i].setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {

                                                    }
                                                });
                                                rowHour.addView(textViewsHours[i]);
                                            }
                                        }
                                    }
                                } else {
                                    linearEmpty.setVisibility(View.VISIBLE);
                                    scrollSetMeet.setVisibility(View.GONE);
                                    btnApply.setVisibility(View.GONE);
                                    tvSendMeeting.setVisibility(View.GONE);
                                    // The disabled drawable replaces the meeting icon in this
                                    // branch only.
                                    ivMeetingIcon.setImageDrawable(getResources().getDrawable(R.drawable.meeting_disabled));
                                    // Falls back to the local meeting_disable string when the
                                    // server sends no message.
                                    if (resObject.getMessage() != null) {
                                        tvMeetingError.setText(resObject.getMessage());
                                    } else {
                                        tvMeetingError.setText(getResources().getString(R.string.meeting_disable));
                                    }
                                }
                            }
                        } else {
                            ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
                            ViewGroup viewGroup1 = (ViewGroup) viewGroup.getChildAt(0);
                            generalHelper.showToastMessage(null, resObject.getMessage());
                        }
                    }
                    // Exceptions from dismiss are printed and ignored, so a closed screen doesn't
                    // crash the callback.
                    try {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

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
     * Rebuilds arraydate from the event range. If either millis string is empty, the list is left
     * cleared and the adapter is not replaced. Kept days must be later than the current time in
     * the event timezone, or fall on today's calendar date.
     */
    public void updateDateLayoutPosition(String calledFrom, String stateMillSeconds, String endMillSecons) {

        // Cleared first so repeated calls don't append to earlier results.
        arraydate.clear();
        if (!stateMillSeconds.isEmpty()) {
            if (!endMillSecons.isEmpty()) {
                List<Date> datelist = new ArrayList<>();

                // A null result leaves datelist empty, so no days are kept.
                if (generalHelper.getBetweenDates(stateMillSeconds, endMillSecons) != null) {
                    datelist = generalHelper.getBetweenDates(stateMillSeconds, endMillSecons);
                }

                List<Date> selectedDate = new ArrayList<>();

                for (int i = 0; i < datelist.size(); i++) {
                    if (datelist.get(i).getTime() > generalHelper.getCurrentTimeInTimeZone() || generalHelper.getSimpleDateFormat(datelist.get(i)).equalsIgnoreCase(generalHelper.getSimpleDateFormat(new Date()))) {

                        final ScheduleDate scheduleDate = new ScheduleDate();
                        
                        // These stay 0 if parsing fails. The cutoff test is then 0 < 0, which is
                        // false, so a failing first or last day is dropped.
                        long startDateAfter9Long = 0;
                        long startDateOrignalLong = 0; 
                        long endDateAfter9Long = 0;
                        long endDateOrignalLong = 0;

                        // Cutoff on the event's first day. For example, an event starting at 22:30
                        // gives 22:30 < 21:00 false, so that day is dropped. Starting at 10:00
                        // keeps it.
                        String startDateAfter9 = generalHelper.getDateFormatFromMillis(stateMillSeconds, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)) + " 21:00:00";
							String startDateOrignal = generalHelper.getDateFormatFromMillisWithTime(stateMillSeconds, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        System.out.println("Something with startDateAfter9 - "+startDateAfter9 + " startDateOrignal - "+startDateOrignal);
                        // The pattern expects getDateFormatFromMillis to give "dd-MM-yyyy". "kk"
                        // is the 1–24 hour, so midnight reads as 24. Both strings of each pair are
                        // parsed by this same instance, so the comparison below is consistent.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy kk:mm:ss");
	
	                    try {
	                        startDateAfter9Long = simpleDateFormat.parse(startDateAfter9).getTime();
	                        startDateOrignalLong = simpleDateFormat.parse(startDateOrignal).getTime();
	                        System.out.println("Something with startDateAfter9Long - "+startDateAfter9Long + " startDateOrignalLong - "+startDateOrignalLong);
	                    } catch (ParseException e) {
	                        e.printStackTrace();
	                    }

	                    // Cutoff on the event's last day. An event ending at 07:00 gives 08:00 <
	                    // 07:00 false, so that day is dropped. Ending at 17:00 keeps it.
	                    String endDateAfter9 = generalHelper.getDateFormatFromMillis(endMillSecons, generalHelper.loadPreferences(Utility.TIMEZONE_NAME)) + " 08:00:00";
							String endDateOrignal = generalHelper.getDateFormatFromMillisWithTime(endMillSecons, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        System.out.println("Something with endDateAfter9 - "+endDateAfter9 + " endDateOrignal  - "+endDateOrignal);
	
                        try {
	                        endDateAfter9Long = simpleDateFormat.parse(endDateAfter9).getTime();
	                        endDateOrignalLong = simpleDateFormat.parse(endDateOrignal).getTime();
	                        System.out.println("Something with endDateAfter9Long - "+endDateAfter9Long + " endDateOrignalLong - "+endDateOrignalLong);
	                    } catch (ParseException e) {
	                        e.printStackTrace();
	                    }
                        
                        // The first day is kept only if it starts before 21:00, the last day only if it ends after 08:00
                        if(datelist.get(i).equals(new Date (generalHelper.getSimpleDateFormat(new Date (Long.parseLong(stateMillSeconds)))))){
                            if(startDateOrignalLong < startDateAfter9Long){
                                final ScheduleDate scheduleDate1 = new ScheduleDate();
                                selectedDate.add(datelist.get(i));
                                scheduleDate1.setDateMeeting(datelist.get(i));
                                scheduleDate1.setDateSelected("NO");
                                arraydate.add(scheduleDate1);
                            }
                        } 
                        else if(datelist.get(i).equals(new Date (generalHelper.getSimpleDateFormat(new Date (Long.parseLong(endMillSecons)))))){
                            if(endDateAfter9Long < endDateOrignalLong){
                                final ScheduleDate scheduleDate1 = new ScheduleDate();
                                selectedDate.add(datelist.get(i));
                                scheduleDate1.setDateMeeting(datelist.get(i));
                                scheduleDate1.setDateSelected("NO");
                                arraydate.add(scheduleDate1);
                            }
                        } 
                        else{
                            final ScheduleDate scheduleDate1 = new ScheduleDate();
                            selectedDate.add(datelist.get(i));
                            scheduleDate1.setDateMeeting(datelist.get(i));
                            scheduleDate1.setDateSelected("NO");
                            arraydate.add(scheduleDate1);
                        }
                    }
                }

                // Pad the list with following days so that a full week is shown
                if(arraydate.size() > 0 && arraydate.size() < 7){
                    // For example, 3 kept days give 4 padding days, so the strip always shows 7
                    // entries when at least one day is kept.
                    final int remainingDays = 7 - arraydate.size();
                    long newDateMillis = arraydate.get(arraydate.size() - 1).getDateMeeting().getTime();
                    for(int i = 0; i < remainingDays; i++){
                        // Each step adds a fixed 86,400,000 ms, which fits in an int. The time of
                        // day is carried over from the last kept date.
                        newDateMillis = newDateMillis + (1000*60*60*24);
                        // Padded days are not added to selectedDate, so the adapter receives them
                        // apart from the event days.
                        final ScheduleDate scheduleDate1 = new ScheduleDate();
                        scheduleDate1.setDateMeeting(new Date(newDateMillis));
                        scheduleDate1.setDateSelected("NO");
                        arraydate.add(scheduleDate1);
                    }
                }
                if(arraydate.size() > 0){
                    // The label uses the first listed day, as the full month name followed by an
                    // apostrophe and a two-digit year.
                    tvMonthInfo.setText((String) DateFormat.format("MMMM", arraydate.get(0).getDateMeeting()) + " '" + (String) DateFormat.format("yy", arraydate.get(0).getDateMeeting()));
                    // The from/to indexes start at -1.
                    MeetingSelectDateAdapter selectDateAdapter = new MeetingSelectDateAdapter(getApplicationContext(), arraydate, fromDateSelected, toDateSelected, calledFrom, selectedDate);
                    recycleSelectDate.setAdapter(selectDateAdapter);
                }
            }
        }
    }
}
