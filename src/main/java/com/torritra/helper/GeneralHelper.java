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
}
