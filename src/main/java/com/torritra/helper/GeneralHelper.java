package com.torritra.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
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
