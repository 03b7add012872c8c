package com.torritra.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torritra.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Preferences, typefaces, toasts and the small conversions every screen shares.
 */
public class GeneralHelper {
    private static final String PREFERENCES = "torritra";
    private Context context;

    public GeneralHelper(Context context) {
        this.context = context;
    }

    public String loadPreferences(String key) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "");
    }

    public void savePreferences(String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public Typeface fontTypeFace(String fontKey) {
        return Typeface.createFromAsset(context.getAssets(), fontKey);
    }

    /**
     * ("10", "#RRGGBB") gives "#10RRGGBB".
     */
    public String getColorWithOpacity(String opacity, String colour) {
        return "#" + opacity + colour.substring(colour.length() - 6);
    }

    public int convertDipToPixels(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void showToastMessage(View anchor, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void statusCodeResponse(Activity activity, Context context, String status, String message) {
        showToastMessage(null, message);
    }

    public void printLog(String tag, String message) {
        Log.d(tag, message);
    }

    public boolean isValidEmail(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public void setMaxLength(EditText editText, int max) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    public int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public void setCursorDrawableColor(EditText editText, int color) {
        if (Build.VERSION.SDK_INT >= 29) {
            Drawable cursor = ContextCompat.getDrawable(context, R.drawable.cursor).mutate();
            cursor.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            editText.setTextCursorDrawable(cursor);
        }
    }

    public void setInputTextLayoutColor(int color, TextInputLayout textInputLayout) {
        textInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(color));
    }

    /**
     * The time millis shows in the time zone tz, in the given pattern.
     */
    private String formatInTimeZone(String millis, String tz, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(tz));
        return simpleDateFormat.format(new Date(Long.parseLong(millis)));
    }

    /** "dd/MM/yyyy" in the event's time zone. */
    public String getDateFormatFromMillisForDay(String millis, String tz) {
        return formatInTimeZone(millis, tz, "dd/MM/yyyy");
    }

    /** "dd/MM/yyyy" in the event's time zone. */
    public String getDateFormatForMeetingCheck(String millis, String tz) {
        return formatInTimeZone(millis, tz, "dd/MM/yyyy");
    }

    /** The two-digit hour "kk" in the event's time zone. */
    public String getDateFormatForMeetingCheckkk(String millis, String tz) {
        return formatInTimeZone(millis, tz, "kk");
    }

    /** The two-digit minute "mm" in the event's time zone. */
    public String getDateFormatForMeetingCheckMM(String millis, String tz) {
        return formatInTimeZone(millis, tz, "mm");
    }

    /** The hour "HH" in the event's time zone. */
    public String getHourTimeFromMilli(String millis, String tz) {
        return formatInTimeZone(millis, tz, "HH");
    }

    /** "kk:mm" in the event's time zone. */
    public String getTimeFromMillisMeeting(String millis) {
        return formatInTimeZone(millis, loadPreferences(Utility.TIMEZONE_NAME), "kk:mm");
    }

    /** "dd-MM-yyyy" in the event's time zone. */
    public String getDateFormatFromMillis(String millis, String tz) {
        return formatInTimeZone(millis, tz, "dd-MM-yyyy");
    }

    /** "dd-MM-yyyy kk:mm:ss" in the event's time zone. */
    public String getDateFormatFromMillisWithTime(String millis, String tz) {
        return formatInTimeZone(millis, tz, "dd-MM-yyyy kk:mm:ss");
    }

    /** The day of date in the event's time zone as "MM/dd/yyyy", which new Date(String) reads. */
    public String getSimpleDateFormat(Date date) {
        return formatInTimeZone(String.valueOf(date.getTime()), loadPreferences(Utility.TIMEZONE_NAME), "MM/dd/yyyy");
    }

    /**
     * The wall-clock time that millis shows in the time zone tz, read in the device's time zone,
     * so it compares with times parsed without a zone.
     */
    public long getMillisFormatFromMillisEventInfo(long millis, String tz) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(formatInTimeZone(String.valueOf(millis), tz, "dd/MM/yyyy HH:mm:ss")).getTime();
        } catch (ParseException e) {
            return millis;
        }
    }

    /** Now, as getMillisFormatFromMillisEventInfo gives it for the event's time zone. */
    public long getCurrentTimeInTimeZone() {
        return getMillisFormatFromMillisEventInfo(System.currentTimeMillis(), loadPreferences(Utility.TIMEZONE_NAME));
    }

    /**
     * The days from the start's to the end's in the event's time zone, each as midnight in the
     * device's time zone (as new Date(getSimpleDateFormat(..)) gives them).
     */
    public List<Date> getBetweenDates(String startMillis, String endMillis) {
        List<Date> dates = new ArrayList<>();
        String tz = loadPreferences(Utility.TIMEZONE_NAME);
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date last = day.parse(getDateFormatFromMillisForDay(endMillis, tz));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(day.parse(getDateFormatFromMillisForDay(startMillis, tz)));
            while (!calendar.getTime().after(last)) {
                dates.add(calendar.getTime());
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dates;
    }

    /**
     * True while the contest's start is still ahead, i.e. the contest is upcoming.
     */
    public boolean isContestStarted(long startMilli) {
        return startMilli > System.currentTimeMillis();
    }

    public boolean isContestOnGoing(long startMilli, long endMilli) {
        long now = System.currentTimeMillis();
        return startMilli <= now && now < endMilli;
    }

    public boolean isContestEnded(long endMilli) {
        return endMilli <= System.currentTimeMillis();
    }

    /**
     * "3 days left", "5 hours left" or "12 minutes left"; without the word "left" when withLeft is false.
     */
    public String getTimeLeftForContest(long endMilli, boolean withLeft) {
        long minutes = Math.max(0, endMilli - System.currentTimeMillis()) / 60000;
        String timeLeft;
        if (minutes >= 24 * 60)
            timeLeft = (minutes / (24 * 60)) + " days";
        else if (minutes >= 60)
            timeLeft = (minutes / 60) + " hours";
        else
            timeLeft = minutes + " minutes";
        return withLeft ? timeLeft + " left" : timeLeft;
    }

    /**
     * The moment in the event's time zone, e.g. "01 Jun 2025, 02:00 AM".
     */
    public String getDateFormatFromMillisForContestEnded(String milli, String timezoneName) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timezoneName));
        return simpleDateFormat.format(new Date(Long.parseLong(milli.trim())));
    }
}

