package com.torritra.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.MeetingSelectDateAdapter;

/**
 * The screen for choosing a meeting date, hour and minute. It receives date picks from
 * MeetingSelectDateAdapter through UpdateSelectedDate.
 */
public class SetMeetingActivity extends AppCompatActivity implements View.OnClickListener, MeetingSelectDateAdapter.UpdateSelectedDate {


    private TextView tvMinutes0, tvMinutes15, tvMinutes30, tvMinutes45, tvSendMeeting;
    private Button btnApply;
    private Boolean dateSelected = false;
    private Boolean hourSelected = false;
    private Boolean minuteSelected = false;
    private Boolean hasTitle = false;
    private String firstname = "";
    private String selectedDateToShow = "";
    private String selectedTimeToShowStart = "";
    private String selectedTimeToShowEnd = "";
    private String selectedMinuteToShow = "";
    private String finalStartTime;
    private String finalEndTime;
    private String EventColor;
    private int slotDuration = -1;

    /**
     * This marks the minute slot (0, 15, 30 or 45) as chosen, restyles all four slots, and
     * recomputes the start and end times and the Apply button state. Other values skip the
     * restyling but are still stored as the selected minute.
     */
    public void updateMinuteslayout(int minute) {
        // View.setBackground needs API 16. Below that no slot is restyled, but the selection state
        // after this block is still updated.
        if (Build.VERSION.SDK_INT >= 16) {
            if (minute == 0) {
                // A slot tagged "clickable" (case-insensitive) opens the popup instead of being
                // highlighted. Its own colours are left as they were.
                if (tvMinutes0.getTag() != null && tvMinutes0.getTag().toString().equalsIgnoreCase("clickable"))
                    openBookAnywayPopup(tvMinutes0, "minSelection");
                else {
                    tvMinutes0.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    tvMinutes0.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                    // EventColor must be a string Color.parseColor accepts, such as "#RRGGBB".
                    // Otherwise this throws, and the same holds for the Apply colouring below.
                    tvMinutes0.getBackground().setColorFilter(Color.parseColor(EventColor), PorterDuff.Mode.SRC_IN);
                }
                // Each slot that is not selected keeps a dotted background if tagged "clickable";
                // otherwise its background is cleared.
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
                // White text marks the slot highlighted last time, so only that one is turned back
                // to textPrimaryDark. Slots in any other colour are left alone.
                if (tvMinutes15.getCurrentTextColor() == getResources().getColor(R.color.white))
                    tvMinutes15.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                if (tvMinutes30.getCurrentTextColor() == getResources().getColor(R.color.white))
                    tvMinutes30.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
                if (tvMinutes45.getCurrentTextColor() == getResources().getColor(R.color.white))
                    tvMinutes45.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textPrimaryDark));
            } else if (minute == 15) {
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
        // The minute still counts as chosen for enabling Apply.
        minuteSelected = true;
        // Minute 0 must read "00", so the start time shows as "09:00" rather than "09:0". Other
        // minutes are already two digits, for example 15 becomes "15".
        if (minute == 0) {
            selectedMinuteToShow = "00";
        } else {
            selectedMinuteToShow = String.valueOf(minute);
        }
        // Apply is styled and the summary is shown only once a date, an hour, a minute and a title
        // are all set.
        if (dateSelected && hourSelected && minuteSelected && hasTitle) {
            btnApply.setTextColor(Color.WHITE);
            btnApply.setBackgroundColor(Color.parseColor(EventColor));
            tvSendMeeting.setVisibility(View.VISIBLE);

            // The start hour string is used as stored, for example "09" + ":" + "30" gives
            // "09:30".
            finalStartTime = selectedTimeToShowStart + ":" + selectedMinuteToShow;
            // The end hour starts equal to the start hour. It only moves forward when the slot
            // crosses into the next hour.
            selectedTimeToShowEnd = selectedTimeToShowStart;
            // Only slotDuration 15 gives a 15-minute slot. Any other value, including the default
            // -1, takes the 30-minute branch below.
            if (slotDuration == 15) {
                // Only minute 45 rolls the hour over for a 15-minute slot. The new hour is built
                // as a string, and the branches below keep its two-digit form for 08 to 12.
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
                    // The end hour goes through Integer.parseInt, so its leading zero is dropped.
                    // For example, a start of "08:45" gives "9:00".
                    finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":00";
                } else {
                    // The minute "00" parses to 0, so a start of "10:00" gives "10:15". A start of
                    // "10:15" gives "10:30", and the end hour again has no zero padding.
                    finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":" + (Integer.parseInt(selectedMinuteToShow) + 15);
                }

            } else {
                // For a 30-minute slot, only minute 30 rolls the hour over.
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
                    finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":00";
                } else {
                    // A start of "10:00" gives "10:30", and the end hour again has no zero
                    // padding.
                    finalEndTime = Integer.parseInt(selectedTimeToShowEnd) + ":" + (Integer.parseInt(selectedMinuteToShow) + 30);
                }
            }
            System.out.println("Something with final end time -- " + finalEndTime);
            // The summary shows only the start time, not finalEndTime.
            tvSendMeeting.setText("Send meeting to " + firstname + " at " + finalStartTime + ", " + selectedDateToShow);
            btnApply.setEnabled(true);
        } else {
            // INVISIBLE keeps the summary's layout space, so the views below it do not shift as
            // selections change.
            tvSendMeeting.setVisibility(View.INVISIBLE);
            btnApply.setTextColor(getResources().getColor(R.color.textLight1));
            // This is an #AARRGGBB colour, so the grey is drawn with alpha 0x33 and is mostly
            // transparent.
            btnApply.setBackgroundColor(Color.parseColor("#33999999"));

        }

    }

}
