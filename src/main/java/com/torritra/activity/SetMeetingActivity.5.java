package com.torritra.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.MeetingSelectDateAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.interfaces.MeetingRescheduleInterface;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.MainResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class SetMeetingActivity extends AppCompatActivity implements View.OnClickListener, MeetingSelectDateAdapter.UpdateSelectedDate {

    private EditText etMeetingTitle;
    private GeneralHelper generalHelper;
    private Boolean dateSelected = false, hourSelected = false, minuteSelected = false, hasTitle = false;
    private String targetId = "", finalStartTime, finalEndTime;
    private int position = -1;
    private AllApiCalls allApiCalls;
    private MeetingRescheduleInterface meetingRescheduleInterface;
    private TextView tvMinutes0;
    private TextView tvMinutes15;
    private TextView tvMinutes30;
    private TextView tvMinutes45;
    private int slotDuration = -1;
    private String selectedDateToShow = "";
    private String reschedule = "", meeting_id = "", EventColor, meetingTab = "";

    
    /**
     * With no connection this returns silently: no request is made and no message is shown.
     */
    private void setMeetingAPI(String meetingDate, String meetingStartTime, String meetingEndTime, String message, String slotDuration, String target, String numberOfSlots) {
        if (InternetReachability.hasConnection(SetMeetingActivity.this)) {

            // Call API
            final LoaderDialog loaderDialog = new LoaderDialog(this, false);
            loaderDialog.show();
            loaderDialog.setCancelable(false);

            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.meetingDate = meetingDate;
            bpc.meetingStartTime = meetingStartTime;
            bpc.meetingEndTime = meetingEndTime;
            bpc.message = message;
            bpc.slotDuration = slotDuration;
            bpc.target = target;
            bpc.numberOfSlots = numberOfSlots;

            // A reschedule reuses the same endpoint, marked by status and the existing meeting ID.
            if (reschedule.equalsIgnoreCase("YES")) {
                bpc.status = "RESCHEDULE";
                bpc.meetingId = meeting_id;
            }

            allApiCalls.mainResonseApiCall(this, "send_meeting", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    if (response != null) {
                        if (response.getStatus() == 200) {
                            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) SetMeetingActivity.this.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(null, response.getMessage());

                            // The caller is notified only for a reschedule, and before finish()
                            // closes this screen.
                            if (reschedule.equalsIgnoreCase("YES")) {
                                if (meetingRescheduleInterface != null) {
                                    meetingRescheduleInterface.meetingRescheule(position, meeting_id, meetingTab);
                                }
                            }
                            finish();
                        } else {
                            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) SetMeetingActivity.this.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(null, response.getMessage());
                        }
                    }
                    // The loader is closed on every success path, including a null response. The
                    // guard keeps a failure while closing it from escaping the callback.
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

                    // On error only the loader is closed, and the screen stays open.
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


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnApply) {
            // The full month name is parsed in the device's default locale, so selectedDateToShow
            // must be built in that same locale. kk is the 1–24 hour field, so finalStartTime and
            // finalEndTime are expected as "HH:mm" text.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM, yyyy kk:mm");
            // Times are read in the event's time zone from preferences, not the device's. An
            // unknown zone ID makes TimeZone fall back to GMT.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));

            try {
                // Both times are parsed before the completeness check. A missing start or end time
                // becomes the text "null", parsing fails, and nothing is sent.
                long startTimeMillis = simpleDateFormat.parse(selectedDateToShow + " " + finalStartTime).getTime();
                long endTimeMillis = simpleDateFormat.parse(selectedDateToShow + " " + finalEndTime).getTime();

                if (dateSelected && hourSelected && minuteSelected && hasTitle) {
                    // The start instant is sent as both the meeting date and the start time. All
                    // times are epoch milliseconds as strings, and exactly one slot is booked.
                    setMeetingAPI(String.valueOf(startTimeMillis), String.valueOf(startTimeMillis), String.valueOf(endTimeMillis), etMeetingTitle.getText().toString().trim(), String.valueOf(slotDuration), targetId, "1");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This formats in the device's default time zone, unlike onClick, which parses in the event's
     * zone.
     */
    private String getDate(long timeStamp, String dateFormat) {
        java.text.DateFormat sdf = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        return sdf.format(calendar.getTime());
    }

    /**
     * The popup asks whether to book an already taken slot. Cancel resets the chosen view's
     * background. Okay highlights it and enables the minute views tagged "clickable".
     */
    private void openBookAnywayPopup(final TextView textView, final String cameFrom) {
        final Dialog dialog = new Dialog(SetMeetingActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_meeting_overbooking_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Button btnOkay = (Button) dialog.findViewById(R.id.btnOkay);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        // The stored event colour must be a string that Color.parseColor accepts, or this throws.
        btnOkay.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        btnCancel.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        dialog.show();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.meeting_dotted_background));
                // Only a cancelled hour choice disables the tagged minute views, because they
                // depend on the hour.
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
                dialog.dismiss();
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle));
                // EventColor must already hold a parsable colour here, or tapping Okay throws.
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
     * Only the Y axis is scaled. The pivot sits at the bottom edge, so the view grows or shrinks
     * from its base over one second.
     */
    public void scaleView(View v, float startScale, float endScale) {
        Animation anim = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                startScale, endScale, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 1f); // Pivot point of Y scaling

        anim.setFillAfter(true); // Needed to keep the result of the animation
        anim.setDuration(1000);
        v.startAnimation(anim);
    }
}
