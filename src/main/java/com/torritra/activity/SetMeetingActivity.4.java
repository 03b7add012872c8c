package com.torritra.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.MeetingSelectDateAdapter;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.BusySlot;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Meeting time picker. Hours come from the event and meeting windows for the picked date, and
 * quarter-hour minutes are blocked, dotted as overbookable, or left free according to busySlots
 * and the event start and end.
 */
public class SetMeetingActivity extends AppCompatActivity implements View.OnClickListener, MeetingSelectDateAdapter.UpdateSelectedDate {

    private TableRow rowHour;
    /**
     * Only counts loop iterations for logging.
     */
    int counter = 0;
    /**
     * The index into this array is the quarter index used by every cancelSlot flag: 0 is :00, 1 is
     * :15, 2 is :30 and 3 is :45.
     */
    private String[] minuteListArray = {"00", "15", "30", "45"};
    private ArrayList<String> hourListArray = new ArrayList<>();
    private TextView[] textViewsHours;
    private TextView tvMinutes0, tvMinutes15, tvMinutes30, tvMinutes45, tvSendMeeting, tvMonthInfo;
    /**
     * The last picked date.
     */
    private Date dateToMatchOnClick;

    private Boolean dateSelected = false;
    private Boolean hourSelected = false;
    private String startDateMilli = "";
    private String endDataMilli = "";
    private String selectedDateToShow = "";
    private String selectedTimeToShowStart = "";
    private GeneralHelper generalHelper;
    /**
     * 15 selects quarter-hour rules. Any other value, including this default, uses the 30-minute
     * rules.
     */
    private int slotDuration = -1;
    private List<BusySlot> busySlots = new ArrayList<>();
    /**
     * Per-quarter and end/start-minute block flags. They are fields shared across all hours, so
     * each hour and each tap resets them before use.
     */
    private boolean cancelSlot00, cancelSlot15, cancelSlot30, cancelSlot45, cancelSlotEnd0_30, cancelSlotEnd0_15, cancelSlotEnd30less, cancelSlotEnd45less, cancelSlotEnd0_45, cancelSlotEnd45_more, cancelSlotEndAll, cancelSlot = false, cancelAllSlot, cancelStartTime15 = false;
    /**
     * The Allow twin of each flag means the blocking busy slot may be overbooked: allowOverBooking
     * is "YES" and the slot's venue is allocated.
     */
    private boolean cancelSlot00Allow, cancelSlot15Allow, cancelSlot30Allow, cancelSlot45Allow = false, cancelAllSlotAllow, cancelStartTime15Allow = false, cancelSlotAllow = false;
    private boolean cancelSlotEnd0_30Allow, cancelSlotEnd0_15Allow, cancelSlotEnd30lessAllow, cancelSlotEnd45lessAllow, cancelSlotEnd0_45Allow, cancelSlotEnd45_moreAllow, cancelSlotEndAllAllow;
    private Button btnApply;
    private String EventColor;
    /**
     * True only when the picked date is the last event day. The tap handler then checks the event
     * end instead of the event start.
     */
    private boolean isLastDateSelected = false;
    /**
     * Set when a busy slot covering this hour ends at minute 45. It is read only for the last
     * listed hour.
     */
    private boolean isTheLastHourMinis45 = false;
    private String startDateDay = "";
    private String endDateDay = "";
    /**
     * Compared with "YES", ignoring case. Any other value disables overbooking.
     */
    private String allowOverBooking = "";
    /**
     * Compared with "YES", ignoring case. It switches hour ranges to the meeting window.
     */
    private String autoRoomAllocation = "";
    /**
     * Millisecond strings of the daily meeting window. They are parsed with Long.parseLong, so
     * they must be numeric before a date is picked.
     */
    private String meetingStartTimeMilliForOtherDate = "";
    private String meetingEndTimeMilliForOtherDate = "";

    @Override
    public void updateDateInfo(boolean isAvailable, Date date, int pos, String cameFrom) {
        if (isAvailable) {
            if (date != null) {
                String startDataToMatch = generalHelper.getDateFormatForMeetingCheck(startDateMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));// in dd/MM/yyyy format
                String startDataTimekkToMatch = generalHelper.getDateFormatForMeetingCheckkk(startDateMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));//in kk time format
                String startDataTimeMMToMatch = generalHelper.getDateFormatForMeetingCheckMM(startDateMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));//minutes

                String endDataToMatch = generalHelper.getDateFormatForMeetingCheck(endDataMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));// in dd/MM/yyyy format
                String endDataTimekkToMatch = generalHelper.getDateFormatForMeetingCheckkk(endDataMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));//in kk time format
                String endDataTimeMMToMatch = generalHelper.getDateFormatForMeetingCheckMM(endDataMilli, new GeneralHelper(SetMeetingActivity.this).loadPreferences(Utility.TIMEZONE_NAME));//minutes

                // The minutes stay disabled until an hour is tapped, since no hour is chosen for
                // the new date yet.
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

                // Clears any dotted overbooking background left from the previous date.
                tvMinutes0.setBackground(null);
                tvMinutes15.setBackground(null);
                tvMinutes30.setBackground(null);
                tvMinutes45.setBackground(null);

                dateToMatchOnClick = date;
                // Month name plus an apostrophe and a two-digit year, from the "MMMM" and "yy"
                // patterns.
                tvMonthInfo.setText((String) DateFormat.format("MMMM", date) + " '" + (String) DateFormat.format("yy", date));
                dateSelected = true;
                // Text form of the picked date used for display, in "dd MMMM, yyyy".
                selectedDateToShow = (String) DateFormat.format("dd MMMM, yyyy", date);

                System.out.println("Something with boolean value - " + cancelSlot);
                // Picking a new date invalidates the previous time, so the summary is hidden and
                // the apply button is drawn inactive.
                tvSendMeeting.setText("");
                tvSendMeeting.setVisibility(View.INVISIBLE);

                btnApply.setTextColor(getResources().getColor(R.color.textLight1));
                btnApply.setBackgroundColor(Color.parseColor("#33999999"));
                cancelSlot = false;
                cancelSlotAllow = false;
                // The "clickable" tag marks a minute that is busy but overbookable. It is cleared
                // so no mark carries over from the previous date.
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

                // Same dd/MM/yyyy form as startDateDay, endDateDay and the helper's check dates.
                // Every date comparison in this method is a string comparison.
                String getDateText = (String) DateFormat.format("dd/MM/yyyy", date);
                // A new list for each date. The row below is rebuilt from it.
                hourListArray = new ArrayList<>();
                // Start and end on the same day means a one-day event. Both day strings must use
                // the dd/MM/yyyy form of getDateText for this and the later comparisons to match.
                if (startDateDay.equalsIgnoreCase(endDateDay)) {
                    if (autoRoomAllocation.equalsIgnoreCase("YES")) {
                        String startTime;
                        String endTime;
                        //take the later of the event start and the meeting start
                        if (Long.parseLong(startDateMilli) < Long.parseLong(meetingStartTimeMilliForOtherDate)) {
                            startTime = generalHelper.getHourTimeFromMilli(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        } else {
                            String stringTime = generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                            startTime = stringTime;
                        }

                        // The hour of the earlier of the event end and the meeting end becomes the
                        // last listed hour.
                        if (Long.parseLong(endDataMilli) < Long.parseLong(meetingEndTimeMilliForOtherDate)) {
                            String stringTime = generalHelper.getHourTimeFromMilli(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                            endTime = stringTime;
                        } else {
                            String stringTime = generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                            endTime = stringTime;
                        }

                        //an end on the full hour does not offer that hour
                        String minService = generalHelper.getDateFormatForMeetingCheckMM(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        // The minute is always read from the event end, even when endTime came
                        // from the meeting end. An event ending at 17:00 drops hour 17, so the
                        // list stops at 16.
                        if (minService.equalsIgnoreCase("0") || minService.equalsIgnoreCase("00")) {
                            endTime = String.valueOf(Integer.parseInt(endTime) - 1);
                        }
                        // Inclusive on both ends. For a start hour of 9 and an end hour of 16,
                        // hours 9 through 16 are listed.
                        for (int i = Integer.parseInt(startTime); i <= Integer.parseInt(endTime); i++) {
                            hourListArray.add(String.valueOf(i));
                        }
                    } else {
                        String startTime = generalHelper.getHourTimeFromMilli(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        String endTime = generalHelper.getHourTimeFromMilli(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));

                        //an end on the full hour does not offer that hour
                        String minService = generalHelper.getDateFormatForMeetingCheckMM(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        if (minService.equalsIgnoreCase("0") || minService.equalsIgnoreCase("00")) {
                            endTime = String.valueOf(Integer.parseInt(endTime) - 1);
                        }

                        for (int i = Integer.parseInt(startTime); i <= Integer.parseInt(endTime); i++) {
                            hourListArray.add(String.valueOf(i));
                        }
                    }
                } else if (getDateText.equalsIgnoreCase(startDateDay)) {//first day of the event
                    if (autoRoomAllocation.equalsIgnoreCase("YES")) {
                        isLastDateSelected = false;
                        String startTime;
                        String endTime;
                        if (Long.parseLong(startDateMilli) < Long.parseLong(meetingStartTimeMilliForOtherDate)) {
                            startTime = generalHelper.getHourTimeFromMilli(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        } else {
                            String stringTime = generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                            startTime = stringTime;
                        }

                        // When the event runs past this day, the first day closes at hour 22, and
                        // 22 is listed because the loop below is inclusive.
                        if (Long.parseLong(endDataMilli) < Long.parseLong(meetingEndTimeMilliForOtherDate)) {
                            String stringTime = "22";
                            endTime = stringTime;
                        } else {
                            String stringTime = generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                            endTime = stringTime;
                        }
                        System.out.println("Something with start hour -- " + startTime);

                        for (int i = Integer.parseInt(startTime); i <= Integer.parseInt(endTime); i++) {
                            hourListArray.add(String.valueOf(i));
                        }
                    } else {
                        isLastDateSelected = false;
                        String startTime = generalHelper.getHourTimeFromMilli(startDateMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        System.out.println("Something with start hour -- " + startTime);
                        // Exclusive bound, so the last hour offered on the first day is 21.
                        for (int i = Integer.parseInt(startTime); i < 22; i++) {
                            hourListArray.add(String.valueOf(i));
                        }
                    }
                } else if (getDateText.equalsIgnoreCase(endDateDay)) {//last day of the event
                    if (autoRoomAllocation.equalsIgnoreCase("YES")) {
                        String startTime;
                        // On the last day, a day start earlier than the meeting start falls back
                        // to a fixed first hour of 8.
                        if (Long.parseLong(startDateMilli) < Long.parseLong(meetingStartTimeMilliForOtherDate)) {
                            startTime = "8";
                        } else {
                            startTime = generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        }

                        String endTime;
                        if (Long.parseLong(endDataMilli) < Long.parseLong(meetingEndTimeMilliForOtherDate)) {
                            String stringTime = generalHelper.getHourTimeFromMilli(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                            endTime = stringTime;
                        } else {
                            String stringTime = generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                            endTime = stringTime;
                        }
                        //an end on the full hour does not offer that hour
                        String minService = generalHelper.getDateFormatForMeetingCheckMM(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        if (minService.equalsIgnoreCase("0") || minService.equalsIgnoreCase("00")) {
                            endTime = String.valueOf(Integer.parseInt(endTime) - 1);
                        }
                        isLastDateSelected = true;

                        System.out.println("Something with end hour -- " + endTime);
                        for (int i = Integer.parseInt(startTime); i <= Integer.parseInt(endTime); i++) {
                            hourListArray.add(String.valueOf(i));
                        }
                    } else {
                        String endTime = generalHelper.getHourTimeFromMilli(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));

                        //an end on the full hour does not offer that hour
                        String minService = generalHelper.getDateFormatForMeetingCheckMM(endDataMilli, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        if (minService.equalsIgnoreCase("0") || minService.equalsIgnoreCase("00")) {
                            endTime = String.valueOf(Integer.parseInt(endTime) - 1);
                        }
                        isLastDateSelected = true;

                        System.out.println("Something with end hour -- " + endTime);
                        // On the last day without room allocation, hours run from 8 up to the end
                        // hour, inclusive.
                        for (int i = 8; i <= Integer.parseInt(endTime); i++) {
                            hourListArray.add(String.valueOf(i));
                        }
                    }
                } else {
                    isLastDateSelected = false;

                    //middle date
                    if (autoRoomAllocation.equalsIgnoreCase("YES")) {
                        // Middle days span the meeting start hour to the meeting end hour,
                        // inclusive. There is no full-hour adjustment here, so a meeting ending at
                        // 18:00 still lists 18.
                        String startTime = generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                        String endTime = generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));

                        generalHelper.getTimeFromMillisMeeting(meetingStartTimeMilliForOtherDate);
                        generalHelper.getTimeFromMillisMeeting(meetingEndTimeMilliForOtherDate);

                        for (int i = Integer.parseInt(startTime); i <= Integer.parseInt(endTime); i++) {
                            hourListArray.add(String.valueOf(i));
                        }
                    } else {
                        isLastDateSelected = false;
                        // Middle days without room allocation always offer 8 through 21.
                        for (int i = 8; i < 22; i++) {
                            hourListArray.add(String.valueOf(i));
                        }
                    }

                }
                // Runs on every branch, including those without room allocation. Both meeting
                // millisecond strings must hold parsable values before a date is picked.
                String startTime = generalHelper.getHourTimeFromMilli(meetingStartTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                String endTime = generalHelper.getHourTimeFromMilli(meetingEndTimeMilliForOtherDate, generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                String startMilli = getDateText + " " + startTime + ":00";
                // The time from getTimeFromMillisMeeting must read as kk:mm. If it does not, the
                // parse throws and no busy slot is added for this date.
                String meetingStartTemp = getDateText + " " + generalHelper.getTimeFromMillisMeeting(meetingStartTimeMilliForOtherDate);
                String meetingEndTemp = getDateText + " " + generalHelper.getTimeFromMillisMeeting(meetingEndTimeMilliForOtherDate);
                // The end hour is parsed as a number here, so getHourTimeFromMilli must return
                // digits only. A meeting end hour of 23 gives "24:00", which the kk pattern has to
                // accept.
                String endMilli = getDateText + " " + (Integer.parseInt(endTime) + 1) + ":00";

                // The event time zone is set only on this formatter. The per-quarter formatters
                // below parse in the device default zone, and the busy bounds they compare against
                // first pass through getMillisFormatFromMillisEventInfo.
                SimpleDateFormat sdfChk = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                sdfChk.setTimeZone(TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));

                //block the parts of the hour range outside the meeting time as busy
                try {
                    Date date1 = sdfChk.parse(startMilli);
                    Date date1M = sdfChk.parse(meetingStartTemp);
                    long milliSMStartDate = date1.getTime();
                    long milliSMEndDate = date1M.getTime();

                    Date date2 = sdfChk.parse(meetingEndTemp);
                    Date date2M = sdfChk.parse(endMilli);

                    long milliEMStartDate = date2.getTime();
                    long milliEMEndDate = date2M.getTime();

                    System.out.println("Something with meeting middle longStartDateSM - " + milliSMStartDate);
                    System.out.println("Something with meeting middle longStartDateEM - " + milliSMEndDate);

                    System.out.println("Something with meeting middle longEndDateSM - " + milliEMStartDate);
                    System.out.println("Something with meeting middle longEndDateEM - " + milliEMEndDate);

                    // Blocks the part of the first listed hour before the meeting start. For a
                    // meeting window of 9:30–17:15 this adds 9:00–9:30, and the next check adds
                    // 17:15–18:00. Zero-length pieces, such as a meeting starting at 9:00, are
                    // skipped.
                    if (!String.valueOf(milliSMStartDate).equalsIgnoreCase(String.valueOf(milliSMEndDate))) {
                        BusySlot busySlot = new BusySlot();
                        busySlot.setMeetingStartTimeMilli(String.valueOf(milliSMStartDate));
                        busySlot.setMeetingEndTimeMilli(String.valueOf(milliSMEndDate));
                        // Marked "NO", so every allow check below fails for these slots. They can
                        // never be overbooked.
                        busySlot.setIsVenueAllocated("NO");
                        busySlots.add(busySlot);
                    }
                    // endMilli is always the hour after the meeting end hour. Because of that, a
                    // meeting ending exactly on the hour still adds a full busy hour after it, for
                    // example 17:00–18:00.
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

                // Old hour views are removed so ids 0..n-1 stay unique within the row.
                rowHour.removeAllViews();
                // Sized to the new hour list. The tap handlers index into this array by position.
                textViewsHours = new TextView[hourListArray.size()];
                // table row
                for (int labelIndex = 0; labelIndex < hourListArray.size(); labelIndex++) {
                    final int finalLabelIndex = labelIndex;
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
                    // Each hour cell is a 36dp square with a 20dp gap to its right.
                    TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(generalHelper.convertDipToPixels(getApplicationContext(), 36), generalHelper.convertDipToPixels(getApplicationContext(), 36));
                    layoutParams.setMargins(generalHelper.convertDipToPixels(getApplicationContext(), 0), 0, generalHelper.convertDipToPixels(getApplicationContext(), 20), 0);
                    textViewsHours[labelIndex].setTextSize(16);

                    // The id equals the index in hourListArray. The tap handler matches the tapped
                    // view to a loop position by this id, so ids must stay 0..n-1 in list order.
                    textViewsHours[labelIndex].setId(labelIndex);
                    textViewsHours[labelIndex].setText(hourListArray.get(labelIndex));

                    textViewsHours[labelIndex].setLayoutParams(layoutParams);

                    //disable by default
                    textViewsHours[labelIndex].setEnabled(false);
                    textViewsHours[labelIndex].setClickable(false);
                    textViewsHours[labelIndex].setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLight));
                    textViewsHours[labelIndex].setBackground(null);

                    textViewsHours[labelIndex].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> temp = new ArrayList<>();
                            for (int minuteIndex = 0; minuteIndex < minuteListArray.length; minuteIndex++) {
                                String finalDate = (String) DateFormat.format("dd/MM/yyyy", date) + " " + textViewsHours[finalLabelIndex].getText().toString() + ":" + minuteListArray[minuteIndex];
                                temp.add(finalDate);
                            }
                            if (isLastDateSelected) {
                                for (int lastHoursInEachLoop = 0; lastHoursInEachLoop < hourListArray.size(); lastHoursInEachLoop++) {
                                    String currentSetHour;
                                    // Hour labels have no leading zero, while the helper returns
                                    // kk as two digits. The padded form is needed for the string
                                    // comparisons below.
                                    if (textViewsHours[finalLabelIndex].getText().toString().length() == 1) {
                                        currentSetHour = "0" + textViewsHours[finalLabelIndex].getText().toString();
                                    } else {
                                        currentSetHour = textViewsHours[finalLabelIndex].getText().toString();
                                    }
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
                                    // Busy checks run only for the tapped hour. For every other
                                    // hour the flags stay false after the reset above, so those
                                    // hours only take the restore step at the end.
                                    if (hourListArray.get(lastHoursInEachLoop).equalsIgnoreCase(textViewsHours[finalLabelIndex].getText().toString())) {
                                        tvMinutes0.setTag("");
                                        tvMinutes15.setTag("");
                                        tvMinutes30.setTag("");
                                        tvMinutes45.setTag("");

                                        if (!busySlots.isEmpty()) {
                                            for (int busyCount = 0; busyCount < busySlots.size(); busyCount++) {
                                                for (int minuteCalculationLoopCounter = 0; minuteCalculationLoopCounter < minuteListArray.length; minuteCalculationLoopCounter++) {
                                                    String meetingForBusyStartTime = busySlots.get(busyCount).getMeetingStartTimeMilli();
                                                    String meetingForBusyEndTime = busySlots.get(busyCount).getMeetingEndTimeMilli();
                                                    String timezoneLoad = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                    long meetingStartTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyStartTime), timezoneLoad);
                                                    long meetingEndTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyEndTime), timezoneLoad);

                                                    // The hour label text has no leading zero. Numeric
                                                    // parsing under the kk pattern accepts one-digit
                                                    // hours, so "9:15" parses.
                                                    String finalDate = (String) DateFormat.format("dd/MM/yyyy", date) + " " + textViewsHours[lastHoursInEachLoop].getText().toString() + ":" + minuteListArray[minuteCalculationLoopCounter];
                                                    // No time zone is set on this formatter, so the
                                                    // default zone applies. The busy bounds above are
                                                    // converted by getMillisFormatFromMillisEventInfo
                                                    // before the comparison.
                                                    SimpleDateFormat sdfChk = new SimpleDateFormat("dd/MM/yyyy kk:mm");

                                                    try {
                                                        Date date1 = sdfChk.parse(finalDate);
                                                        long millisecondFinalDate = date1.getTime();

                                                        //the last hour of the event ends within the hour
                                                        if (endDataToMatch.equalsIgnoreCase(getDateText)) {
                                                            String startHour;
                                                            if (textViewsHours[finalLabelIndex].getText().toString().length() == 1) {
                                                                startHour = "0" + textViewsHours[finalLabelIndex].getText().toString();
                                                            } else {
                                                                startHour = textViewsHours[finalLabelIndex].getText().toString();
                                                            }
                                                            // Hours are compared as two-digit kk text. This is
                                                            // why single-digit hour labels get a leading "0"
                                                            // first, for example "9" becomes "09".
                                                            if (endDataTimekkToMatch.equalsIgnoreCase(startHour)) {
                                                                int extractedEndTimeMM = Integer.parseInt(endDataTimeMMToMatch);
                                                                // Same end-minute classes as in the row drawing.
                                                                // 0–14 is EndAll, 15 is End0_15, 16–29 is End30less,
                                                                // 30 is End0_30, 31–44 is End45less, 45 is End0_45,
                                                                // and over 45 is End45_more.
                                                                if (extractedEndTimeMM == 0) {
                                                                    cancelSlotEndAll = true;
                                                                    // A busy quarter is bookable anyway only when
                                                                    // allowOverBooking is "YES" and that busy slot has a
                                                                    // venue allocated ("YES"). A null venue value counts
                                                                    // as not allocated.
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

                                                        // Inclusive bounds, so a quarter that starts exactly
                                                        // where a busy slot starts or ends is also marked.
                                                        // For a busy slot from 10:00 to 10:30, the quarters
                                                        // 00, 15 and 30 are all marked.
                                                        if (millisecondFinalDate >= meetingStartTimeBusy && millisecondFinalDate <= meetingEndTimeBusy) {
                                                            if (minuteCalculationLoopCounter == 0) {
                                                                cancelSlot00 = true;
                                                                // Same overbooking rule: both the event flag and the
                                                                // slot's venue flag must be "YES".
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
                                            for (int lastHours = 0; lastHours < minuteListArray.length; lastHours++) {
                                                String finalDate = (String) DateFormat.format("dd/MM/yyyy", date) + " " + textViewsHours[lastHoursInEachLoop].getText().toString() + ":" + minuteListArray[lastHours];
                                                SimpleDateFormat sdfChk = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                try {
                                                    sdfChk.parse(finalDate).getTime();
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
                                    // Matches the tapped view by id, which equals the list
                                    // position.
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

                                        // Hour text without padding, taken from the label.
                                        selectedTimeToShowStart = textViewsHours[lastHoursInEachLoop].getText().toString();
                                        tvSendMeeting.setText("");
                                        tvSendMeeting.setVisibility(View.INVISIBLE);
                                        btnApply.setTextColor(getResources().getColor(R.color.textLight1));
                                        btnApply.setBackgroundColor(Color.parseColor("#33999999"));
                                        // An hour is now chosen, but the apply button stays
                                        // inactive until a minute is picked.
                                        hourSelected = true;

                                        // Only 15 selects the quarter-hour rules. Every other
                                        // value, including the -1 default, follows the 30-minute
                                        // rules in the else branch.
                                        if (slotDuration == 15) {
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

                                            // With inclusive bounds, 15 and 30 can both be marked
                                            // by a busy slot that only touches :30. Testing hh:25
                                            // keeps 15 blocked only when a busy slot covers the
                                            // inside of the 15–30 quarter.
                                            if (cancelSlot15 && cancelSlot30) {
                                                cancelSlot15 = false;
                                                cancelSlot15Allow = false;
                                                for (int oneByOneBusyDateComparisonForIfString = 0; oneByOneBusyDateComparisonForIfString < busySlots.size(); oneByOneBusyDateComparisonForIfString++) {
                                                    String meetingForBusyStartTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingStartTimeMilli();
                                                    String meetingForBusyEndTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingEndTimeMilli();
                                                    String timezoneLoad = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                    long meetingStartTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyStartTime), timezoneLoad);
                                                    long meetingEndTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyEndTime), timezoneLoad);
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

                                            // Same idea for 30. Testing hh:35 keeps 30 blocked
                                            // only when a busy slot covers the inside of the 30–45
                                            // quarter.
                                            if (cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                                cancelSlot30 = false;
                                                cancelSlot30Allow = false;
                                                for (int oneByOneBusyDateComparisonForIfString = 0; oneByOneBusyDateComparisonForIfString < busySlots.size(); oneByOneBusyDateComparisonForIfString++) {
                                                    String meetingForBusyStartTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingStartTimeMilli();
                                                    String meetingForBusyEndTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingEndTimeMilli();
                                                    String timezoneLoad = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                    long meetingStartTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyStartTime), timezoneLoad);
                                                    long meetingEndTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyEndTime), timezoneLoad);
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

                                        // All four quarters are marked, so the whole hour is
                                        // treated as busy. Only the :50 test decides whether the
                                        // hour stays blocked, is drawn as bookable anyway, or is
                                        // restored.
                                        if (cancelSlot00 && cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                            //check if the 45 time is enabled or not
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
                                                    textViewsHours[lastHoursInEachLoop].setClickable(true);
                                                    textViewsHours[lastHoursInEachLoop].setEnabled(true);
                                                    textViewsHours[lastHoursInEachLoop].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                    // The minutes tagged "clickable" belong to
                                                    // overbookable busy quarters. When the whole hour is
                                                    // overbookable they are switched off here, so the
                                                    // choice goes through the hour prompt instead.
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
                                                    // An overbookable fully busy hour already got the
                                                    // dotted background while the row was drawn. A tap
                                                    // on it therefore finds a background and opens the
                                                    // book-anyway prompt; otherwise the dotted
                                                    // background is only set.
                                                    if (textViewsHours[lastHoursInEachLoop].getBackground() != null) {
                                                        textViewsHours[lastHoursInEachLoop].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                        openBookAnywayPopup(textViewsHours[lastHoursInEachLoop], "hourSelection");
                                                    } else {
                                                        textViewsHours[lastHoursInEachLoop].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                    }
                                                } else {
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
                                                textViewsHours[lastHoursInEachLoop].setClickable(true);
                                                textViewsHours[lastHoursInEachLoop].setEnabled(true);
                                                textViewsHours[lastHoursInEachLoop].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                                textViewsHours[lastHoursInEachLoop].setBackground(null);
                                            }
                                            cancelSlot = false;
                                        } else {
                                            // At least one quarter is free, so the tapped hour is
                                            // shown as selected: white text on a circle tinted
                                            // with EventColor.
                                            textViewsHours[lastHoursInEachLoop].setClickable(true);
                                            textViewsHours[lastHoursInEachLoop].setEnabled(true);
                                            textViewsHours[lastHoursInEachLoop].setTextColor(getResources().getColor(R.color.white));
                                            textViewsHours[lastHoursInEachLoop].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                                            // EventColor must be a colour string Color.parseColor
                                            // accepts, such as "#RRGGBB". Otherwise this line
                                            // throws when a partly free hour is tapped.
                                            textViewsHours[lastHoursInEachLoop].getBackground().setColorFilter(Color.parseColor(EventColor), PorterDuff.Mode.SRC_IN);
                                        }

                                        //minutes after the end of the event in its last hour
                                        if (cancelSlotEndAll) {
                                            if (cancelSlotEndAll) {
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
                                        if (cancelSlotEnd45less) {
                                            if (cancelSlotEnd45less) {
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
                                        textViewsHours[lastHoursInEachLoop].setClickable(true);
                                        textViewsHours[lastHoursInEachLoop].setEnabled(true);
                                        textViewsHours[lastHoursInEachLoop].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                        textViewsHours[lastHoursInEachLoop].setBackground(null);
                                    }
                                }

                            } else {//not the last date of the event
                                for (int lastHoursInEachLoop = 0; lastHoursInEachLoop < hourListArray.size(); lastHoursInEachLoop++) {
                                    String currentSetHour;
                                    if (textViewsHours[finalLabelIndex].getText().toString().length() == 1) {
                                        currentSetHour = "0" + textViewsHours[finalLabelIndex].getText().toString();
                                    } else {
                                        currentSetHour = textViewsHours[finalLabelIndex].getText().toString();
                                    }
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

                                    if (hourListArray.get(lastHoursInEachLoop).equalsIgnoreCase(textViewsHours[finalLabelIndex].getText().toString())) {
                                        tvMinutes0.setTag("");
                                        tvMinutes15.setTag("");
                                        tvMinutes30.setTag("");
                                        tvMinutes45.setTag("");

                                        if (!busySlots.isEmpty()) {
                                            for (int busyCount = 0; busyCount < busySlots.size(); busyCount++) {
                                                for (int minuteCalculationLoopCounter = 0; minuteCalculationLoopCounter < minuteListArray.length; minuteCalculationLoopCounter++) {
                                                    String meetingForBusyStartTime = busySlots.get(busyCount).getMeetingStartTimeMilli();
                                                    String meetingForBusyEndTime = busySlots.get(busyCount).getMeetingEndTimeMilli();
                                                    String timezoneLoad = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                    long meetingStartTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyStartTime), timezoneLoad);
                                                    long meetingEndTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyEndTime), timezoneLoad);

                                                    String finalDate = (String) DateFormat.format("dd/MM/yyyy", date) + " " + textViewsHours[lastHoursInEachLoop].getText().toString() + ":" + minuteListArray[minuteCalculationLoopCounter];
                                                    SimpleDateFormat sdfChk = new SimpleDateFormat("dd/MM/yyyy kk:mm");

                                                    try {
                                                        Date date1 = sdfChk.parse(finalDate);
                                                        long millisecondFinalDate = date1.getTime();

                                                        //the first hour of the event starts within the hour
                                                        if (startDataToMatch.equalsIgnoreCase(getDateText)) {
                                                            String startHour;
                                                            if (textViewsHours[finalLabelIndex].getText().toString().length() == 1) {
                                                                startHour = "0" + textViewsHours[finalLabelIndex].getText().toString();
                                                            } else {
                                                                startHour = textViewsHours[finalLabelIndex].getText().toString();
                                                            }
                                                            if (startDataTimekkToMatch.equalsIgnoreCase(startHour)) {
                                                                // Start-minute classes on the first event day when
                                                                // the tapped hour is the start hour. 1–15 is End0_15
                                                                // (blocks 00), 16–30 is End0_30 (blocks 00 and 15),
                                                                // 31–45 is End0_45 (blocks 00, 15 and 30), and over
                                                                // 45 is End45_more.
                                                                int extractedStartTimeMM = Integer.parseInt(startDataTimeMMToMatch);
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
                                            for (int lastHours = 0; lastHours < minuteListArray.length; lastHours++) {
                                                String finalDate = (String) DateFormat.format("dd/MM/yyyy", date) + " " + textViewsHours[lastHoursInEachLoop].getText().toString() + ":" + minuteListArray[lastHours];
                                                SimpleDateFormat sdfChk = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                                                try {
                                                    sdfChk.parse(finalDate).getTime();
                                                    if (startDataToMatch.equalsIgnoreCase(getDateText)) {
                                                        String startHour;
                                                        if (textViewsHours[finalLabelIndex].getText().toString().length() == 1) {
                                                            startHour = "0" + textViewsHours[finalLabelIndex].getText().toString();
                                                        } else {
                                                            startHour = textViewsHours[finalLabelIndex].getText().toString();
                                                        }
                                                        if (startDataTimekkToMatch.equalsIgnoreCase(startHour)) {
                                                            // Without busy slots, a start minute of 1–15 marks
                                                            // quarters 00 and 15 directly instead of setting
                                                            // End0_15. The other ranges match the busy-slot
                                                            // case.
                                                            int extractedStartTimeMM = Integer.parseInt(startDataTimeMMToMatch);
                                                            if (extractedStartTimeMM != 0) {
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

                                        selectedTimeToShowStart = textViewsHours[lastHoursInEachLoop].getText().toString();
                                        tvSendMeeting.setText("");
                                        tvSendMeeting.setVisibility(View.INVISIBLE);
                                        btnApply.setTextColor(getResources().getColor(R.color.textLight1));
                                        btnApply.setBackgroundColor(Color.parseColor("#33999999"));
                                        hourSelected = true;

                                        if (slotDuration == 15) {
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

                                            if (cancelSlot15 && cancelSlot30) {
                                                cancelSlot15 = false;
                                                cancelSlot15Allow = false;
                                                for (int oneByOneBusyDateComparisonForIfString = 0; oneByOneBusyDateComparisonForIfString < busySlots.size(); oneByOneBusyDateComparisonForIfString++) {
                                                    String meetingForBusyStartTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingStartTimeMilli();
                                                    String meetingForBusyEndTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingEndTimeMilli();
                                                    String timezoneLoad = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                    long meetingStartTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyStartTime), timezoneLoad);
                                                    long meetingEndTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyEndTime), timezoneLoad);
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

                                            if (cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                                cancelSlot30 = false;
                                                cancelSlot30Allow = false;
                                                for (int oneByOneBusyDateComparisonForIfString = 0; oneByOneBusyDateComparisonForIfString < busySlots.size(); oneByOneBusyDateComparisonForIfString++) {
                                                    String meetingForBusyStartTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingStartTimeMilli();
                                                    String meetingForBusyEndTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingEndTimeMilli();
                                                    String timezoneLoad = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                                    long meetingStartTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyStartTime), timezoneLoad);
                                                    long meetingEndTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyEndTime), timezoneLoad);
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

                                            // The event starts between :16 and :30, so 00 and 15
                                            // lie before the start. They are dotted only when the
                                            // allow flag is set, otherwise greyed.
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

                                            // The event starts between :31 and :45, so 00, 15 and
                                            // 30 lie before the start.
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

                                            if (cancelSlotEnd45_more) {
                                                if (cancelSlotEnd45_more) {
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

                                        if (cancelSlot00 && cancelSlot15 && cancelSlot30 && cancelSlot45) {
                                            //check if the 45 time is enabled or not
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
                                                    if (textViewsHours[lastHoursInEachLoop].getBackground() != null) {
                                                        textViewsHours[lastHoursInEachLoop].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                                        openBookAnywayPopup(textViewsHours[lastHoursInEachLoop], "hourSelection");
                                                    } else {
                                                        textViewsHours[lastHoursInEachLoop].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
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
                                        } else {
                                            textViewsHours[lastHoursInEachLoop].setClickable(true);
                                            textViewsHours[lastHoursInEachLoop].setEnabled(true);
                                            textViewsHours[lastHoursInEachLoop].setTextColor(getResources().getColor(R.color.white));
                                            textViewsHours[lastHoursInEachLoop].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                                            textViewsHours[lastHoursInEachLoop].getBackground().setColorFilter(Color.parseColor(EventColor), PorterDuff.Mode.SRC_IN);
                                        }
                                    } else if (cancelSlot00 && cancelSlot15 && cancelSlot30 && cancelSlot45) {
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
                                        textViewsHours[lastHoursInEachLoop].setClickable(true);
                                        textViewsHours[lastHoursInEachLoop].setEnabled(true);
                                        textViewsHours[lastHoursInEachLoop].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                        textViewsHours[lastHoursInEachLoop].setBackground(null);
                                    }
                                }
                            }
                        }
                    });

                    rowHour.addView(textViewsHours[labelIndex]);

                    // The four minute views are shared by every hour. This loop overwrites their
                    // state once per hour, so after drawing they show what the last hour set, and
                    // a tap on an hour recomputes them.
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

                    // Counts the inner iterations for the log line below (busy slots × 4).
                    counter = 0;
                    //mark the minutes of this hour that fall strictly inside a busy slot
                    for (int oneByOneBusyDateComparison = 0; oneByOneBusyDateComparison < busySlots.size(); oneByOneBusyDateComparison++) {
                        for (int minuteLoop = 0; minuteLoop < minuteListArray.length; minuteLoop++) {
                            //for debug purpose
                            counter++;
                            String meetingForBusyStartTime = busySlots.get(oneByOneBusyDateComparison).getMeetingStartTimeMilli();
                            String meetingForBusyEndTime = busySlots.get(oneByOneBusyDateComparison).getMeetingEndTimeMilli();
                            String timezoneLoad = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                            long meetingStartTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyStartTime), timezoneLoad);
                            long meetingEndTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyEndTime), timezoneLoad);
                            String checkFor15StartTime = (String) DateFormat.format("dd/MM/yyyy", date) + " " + textViewsHours[labelIndex].getText().toString() + ":" + minuteListArray[minuteLoop];

                            Date date1;
                            SimpleDateFormat sdfBusy = new SimpleDateFormat("dd/MM/yyyy kk:mm");
                            try {
                                date1 = sdfBusy.parse(checkFor15StartTime);
                                long milliDate1 = date1.getTime();

                                // Strict bounds here, unlike the inclusive bounds used after a
                                // tap. For a busy slot from 10:00 to 10:30, only 10:15 is marked
                                // while drawing the row, but a tap on 10 also marks 10:00 and
                                // 10:30.
                                if (meetingStartTimeBusy < milliDate1 && milliDate1 < meetingEndTimeBusy) {
                                    // Sets isTheLastHourMinis45 if any busy slot covering a
                                    // quarter of this hour ends at minute 45. The flag is read
                                    // only for the last listed hour.
                                    String check = generalHelper.getDateFormatForMeetingCheckMM(String.valueOf(meetingEndTimeBusy), generalHelper.loadPreferences(Utility.TIMEZONE_NAME));
                                    if (check.equalsIgnoreCase("45")) {
                                        isTheLastHourMinis45 = true;
                                    }

                                    if (minuteLoop == 0) {
                                        cancelSlot00 = true;
                                        // Quarters marked here become bookable anyway only under
                                        // the same two "YES" conditions. The synthetic slots
                                        // marked "NO" never qualify.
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
                    System.out.println("Something with loop counter - " + counter);
                    if (cancelSlot00 && cancelSlot15 && cancelSlot30 && cancelSlot45) {
                        //check if the 45 time is enabled or not
                        if (labelIndex < hourListArray.size() - 1) {
                            cancelSlot45 = false;
                            cancelSlot45Allow = false;
                            for (int oneByOneBusyDateComparisonForIfString = 0; oneByOneBusyDateComparisonForIfString < busySlots.size(); oneByOneBusyDateComparisonForIfString++) {
                                String meetingForBusyStartTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingStartTimeMilli();
                                String meetingForBusyEndTime = busySlots.get(oneByOneBusyDateComparisonForIfString).getMeetingEndTimeMilli();
                                String timezoneLoad = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
                                long meetingStartTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyStartTime), timezoneLoad);
                                long meetingEndTimeBusy = generalHelper.getMillisFormatFromMillisEventInfo(Long.parseLong(meetingForBusyEndTime), timezoneLoad);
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
                            // The last listed hour has no next hour to test. Instead, 45 is freed
                            // when a busy slot covering a quarter of this hour ends at minute 45.
                            // For example, a busy slot of 15:30–17:45 covers all of 16; if 16 is
                            // the last listed hour, its 45 is freed.
                            if (isTheLastHourMinis45) {
                                cancelSlot45 = false;
                                cancelSlot45Allow = false;
                            }
                        }
                        // A fully busy hour is drawn dotted when overbooking is allowed for the
                        // slot covering :50. Otherwise the hour and all four minutes are greyed
                        // and disabled.
                        if (cancelSlot45) {
                            if (cancelSlot45Allow) {
                                textViewsHours[labelIndex].setClickable(true);
                                textViewsHours[labelIndex].setEnabled(true);
                                textViewsHours[labelIndex].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                textViewsHours[labelIndex].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                            } else {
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
                            // Four marked quarters whose :50 test is clear still count as a usable
                            // hour.
                            textViewsHours[labelIndex].setClickable(true);
                            textViewsHours[labelIndex].setEnabled(true);
                            textViewsHours[labelIndex].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                            textViewsHours[labelIndex].setBackground(null);
                        }
                    } else {
                        // At least one quarter is outside every busy slot, so the hour is
                        // selectable.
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
                                // End minute of the event on its last hour. 0–14 is EndAll,
                                // exactly 15 is End0_15, 16–29 is End30less, exactly 30 is
                                // End0_30, 31–44 is End45less, exactly 45 is End0_45, and above 45
                                // is End45_more.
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

                        System.out.println("Something with camefrom yolo - " + cameFrom);
                        // In 15-minute mode only EndAll, End0_30, End0_15 and End0_45 are drawn
                        // here. The "less" and "45_more" flags take effect only in the other
                        // branch.
                        if (slotDuration == 15) {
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

                            if (cancelSlotEnd0_15) {
                                if (cancelSlotEnd0_15) {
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

                            // This also sets cancelSlotEndAll. The check below then disables the
                            // hour label, not only minutes 15, 30 and 45.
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

                            if (cancelSlotEnd0_30) {
                                if (cancelSlotEnd0_30Allow) {
                                    tvMinutes30.setEnabled(true);
                                    tvMinutes30.setClickable(true);
                                    tvMinutes30.setTextColor(getResources().getColor(R.color.transparent));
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

                        // Runs for the last hour of the event when the end minute is below 15, or
                        // between 16 and 29 in the 30-minute branch. Without the allow flag the
                        // hour label and all minutes are disabled.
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
                            // Start minute of the event in its first hour. 1–15 marks 00 and 15.
                            // 16–30 sets cancelStartTime15. 31–45 marks 00, 15 and 30. Over 45
                            // blocks the whole hour. A start on the hour marks nothing.
                            int minForFirstHr = Integer.parseInt(startDataTimeMMToMatch);
                            if (minForFirstHr != 0) {
                                if (minForFirstHr <= 15) {
                                    cancelSlot00 = true;
                                    cancelSlot15 = true;
                                    cancelAllSlot = false;
                                    cancelStartTime15 = false;
                                } else if (minForFirstHr <= 30) {
                                    cancelStartTime15 = true;
                                    cancelAllSlot = false;
                                } else if (minForFirstHr <= 45) {
                                    cancelSlot00 = true;
                                    cancelSlot15 = true;
                                    cancelSlot30 = true;
                                    cancelAllSlot = false;
                                    cancelStartTime15 = false;
                                } else if (minForFirstHr > 45) {
                                    cancelAllSlot = true;
                                    cancelStartTime15 = false;
                                }
                            }
                        }
                        // The quarter flags here combine busy-slot hits from the loop above with
                        // the start-of-event marks just set.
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
                        // For a start between :16 and :30, minutes 00 and 15 keep light text but
                        // get the dotted background and the "clickable" tag.
                        if (cancelStartTime15) {
                            if (cancelStartTime15) {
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
                        // With 30-minute slots only :45 would be left, and a meeting from :45
                        // would end at :15 of the next hour. The whole hour is blocked instead.
                        if (cancelSlot00 && cancelSlot15 && cancelSlot30) {
                            // Only an exact 30 collapses three blocked quarters into a blocked
                            // hour.
                            if (slotDuration == 30) {
                                cancelAllSlot = true;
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
                        // cancelAllSlotAllow was reset earlier in this iteration and is not set
                        // since. Reaching this point therefore greys the hour and all four
                        // minutes.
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
                                if (textViewsHours[labelIndex] != null) {
                                    textViewsHours[labelIndex].setClickable(true);
                                    textViewsHours[labelIndex].setEnabled(true);
                                    textViewsHours[labelIndex].setTextColor(getResources().getColor(R.color.textPrimaryDark));
                                    textViewsHours[labelIndex].setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                                }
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

}
