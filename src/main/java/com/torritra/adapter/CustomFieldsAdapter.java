/*
 * Turns a list of profile field descriptions into editable form rows in a RecyclerView, and
 * records the user's answers in a second, parallel list. getItemViewType maps each field's type
 * id, and for type "1" also its default id, to one of nine view types. onCreateViewHolder inflates
 * that type's layout and MyViewHolder looks up only that layout's views. onBindViewHolder fills
 * the row from userProfileFields and attaches listeners that write into customFieldsToSends at the
 * same index, so customFieldsToSends needs an entry for every position of userProfileFields. Rows
 * share adapter-wide state: the country picked in one drop-down row is read by the state row, and
 * the check box and radio rows draw ids from the pool in ids and give them back.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.CountryStateSelectionActivity;
import com.torritra.activity.DropDownItemSelectionActivity;
import com.torritra.activity.PhoneCodeSelectionActivity;
import com.torritra.activity.TempraryActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.UserProfileField;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Holds both field lists by reference, the mode string that decides which visibility flag applies,
 * and the helpers used to style rows. Almost all behaviour lives in onBindViewHolder, which
 * branches on the view type computed by getItemViewType for the same position.
 */
public class CustomFieldsAdapter extends RecyclerView.Adapter<CustomFieldsAdapter.MyViewHolder> {
    /**
     * View type codes returned by getItemViewType. The same code goes to onCreateViewHolder, which
     * picks the layout with it, and to MyViewHolder, which uses it to decide which views its
     * layout contains.
     */
    private final int TEXT_VIEW = 1;
    private final int EDIT_TEXT = 2;
    private final int DATE_PICKER = 3;
    private final int DROP_DOWN = 4;
    private final int CHECK_BOX = 5;
    private final int RADIO_BOX = 6;
    private final int LINK = 7;
    private final int PHONE_TEXT_VIEW = 8;
    /**
     * Returned for a field with no type id or one outside "1" to "7". It inflates a placeholder
     * layout, and onBindViewHolder has no branch for it, so such rows stay as inflated. Its value
     * only has to differ from the eight codes above.
     */
    private final int UNKNOWN_TYPE = 100010;
    /**
     * Field descriptions shown by the rows. Binding reads these objects and also changes them:
     * drop-down and radio option lists gain "None" and "Other" entries, check box fields get a
     * tempCheckBoxId and a fieldValueArray, and state fields get countryRelatedToState.
     */
    private List<UserProfileField> userProfileFields;
    /**
     * Answers collected from the rows, one entry per position of userProfileFields. The
     * constructor keeps the caller's list object itself, so the caller sees every value the
     * listeners write. Entries are changed through their setters and set back at the same index.
     */
    private ArrayList<UserProfileField> customFieldsToSends;
    /**
     * Regular typeface, loaded once in the constructor and applied to each generated check box.
     */
    private Typeface robotoRegulatTypeFace;
    /**
     * Supplies fonts, the stored event color and default phone code preferences, toast messages
     * and the hard length limit of the phone number editor.
     */
    private GeneralHelper generalHelper;
    /**
     * context inflates layouts and starts the selection screens. activity is used where an
     * Activity is needed: the date dialog, the generated check boxes and the content view that
     * toasts are anchored to.
     */
    private Context context;
    private Activity activity;
    /**
     * Compared with "EditProfile", ignoring case. In that mode a row is shown when the field's
     * isShow flag is "YES"; in any other mode the isUseInOnoarding flag decides. A null flag hides
     * the row.
     */
    private String camefrom;
    /**
     * Tint for check boxes and radio buttons, built once in the constructor from the event color
     * preference.
     */
    private ColorStateList colorStateList;

    /**
     * Shared between rows. The country drop-down row sets selectedCountry during its bind, and the
     * state row reads it both during its own bind and when tapped. A state row whose recorded
     * country differs from selectedCountry at bind time is shown blank. phone_code holds the last
     * text of the phone code editor.
     */
    private String selectedCountry = "", selectedState = "", phone_code = "";

    /**
     * Every id issued by generateRandomId and still in use. A rebind gives back the ids of the check
     * boxes and radio buttons it drops.
     */
    private List<Integer> ids = new ArrayList<>();
    private HashMap<Integer, TempraryActivity.CustomFieldsToSend> countryState = new HashMap<>();

    /**
     * Keeps references to both lists and to the caller's context and activity, creates the
     * GeneralHelper, and prepares the typeface and tint used by later binds. The event color
     * preference has to be a string that Color.parseColor accepts, because the constructor and
     * each bind parse it, and parseColor throws IllegalArgumentException on anything else.
     */
    public CustomFieldsAdapter(Activity activity, Context context, String camefrom, List<UserProfileField> userProfileFields, ArrayList<UserProfileField> customFieldsToSends) {
        this.activity = activity;
        this.context = context;
        this.camefrom = camefrom;
        this.userProfileFields = userProfileFields;
        this.customFieldsToSends = customFieldsToSends;
        this.generalHelper = new GeneralHelper(context);
        robotoRegulatTypeFace = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        // Android uses the first state set a view matches. Unchecked views match the first set and
        // get the first color; checked views get the event color.
        colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked}  // checked
                },
                new int[]{
                        Color.parseColor("#BDBDBD"),
                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
                }
        );
    }

    /**
     * Inflates the layout for viewType without attaching it, because RecyclerView adds the row
     * itself, and wraps it in a MyViewHolder that looks up that layout's views. getItemViewType
     * returns only the nine codes handled here, so no type it produces leaves the holder null.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = null;
        switch (viewType) {
            case TEXT_VIEW:
                View textRow = LayoutInflater.from(context).inflate(R.layout.layout_text_view, parent, false);
                myViewHolder = new MyViewHolder(textRow, TEXT_VIEW);
                break;
            case EDIT_TEXT:
                View editTextRow = LayoutInflater.from(context).inflate(R.layout.layout_edit_text, parent, false);
                myViewHolder = new MyViewHolder(editTextRow, EDIT_TEXT);
                break;
            case DATE_PICKER:
                View datePickerRow = LayoutInflater.from(context).inflate(R.layout.layout_date_picker, parent, false);
                myViewHolder = new MyViewHolder(datePickerRow, DATE_PICKER);
                break;
            case DROP_DOWN:
                View dropDownRow = LayoutInflater.from(context).inflate(R.layout.layout_dropdown, parent, false);
                myViewHolder = new MyViewHolder(dropDownRow, DROP_DOWN);
                break;
            case CHECK_BOX:
                View checkBoxRow = LayoutInflater.from(context).inflate(R.layout.layout_checkbox, parent, false);
                myViewHolder = new MyViewHolder(checkBoxRow, CHECK_BOX);
                break;
            case RADIO_BOX:
                View radioGroupRow = LayoutInflater.from(context).inflate(R.layout.layout_radio_group, parent, false);
                myViewHolder = new MyViewHolder(radioGroupRow, RADIO_BOX);
                break;
            case LINK:
                View linkRow = LayoutInflater.from(context).inflate(R.layout.layout_link_field, parent, false);
                myViewHolder = new MyViewHolder(linkRow, LINK);
                break;
            case PHONE_TEXT_VIEW:
                View phoneRow = LayoutInflater.from(context).inflate(R.layout.layout_phone_field, parent, false);
                myViewHolder = new MyViewHolder(phoneRow, PHONE_TEXT_VIEW);
                break;
            case UNKNOWN_TYPE:
                View unknownRow = LayoutInflater.from(context).inflate(R.layout.unknown_item, parent, false);
                myViewHolder = new MyViewHolder(unknownRow, UNKNOWN_TYPE);
                break;
        }
        return myViewHolder;
    }

    /**
     * Fills a reused holder for position. It first takes off the previous bind's text watchers.
     * Then, for the row's type, it applies visibility, label, stored value and input limits, and
     * adds listeners that copy edits into customFieldsToSends. In the text, phone number, date and
     * link rows the stored value is set before the watcher is attached, so loading it is not
     * recorded as an edit. In the phone code, drop-down and radio rows the listener is attached
     * first, so the bind itself writes the shown value into customFieldsToSends.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        System.out.println("Onbind-position = " + position);
        // A recycled holder still carries the text watchers of the row it showed before; they are
        // taken off so that only this row's limits and values apply.
        for (TextView watched : myViewHolder.textWatchers.keySet())
            watched.removeTextChangedListener(myViewHolder.textWatchers.get(watched));
        // Clearing leaves the map holding only the watchers this bind registers through watch(),
        // ready to be taken off by the next rebind.
        myViewHolder.textWatchers.clear();
        switch (getItemViewType(position)) {
            case TEXT_VIEW: {
                System.out.println("Onbind-text = " + position);
                // The event color is read and parsed on every bind, so a changed preference shows
                // on rows bound afterwards.
                myViewHolder.textView.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                // Visibility rule used by every row type: in EditProfile mode the isShow flag
                // decides, otherwise isUseInOnoarding does, and only the word YES, in any letter
                // case, shows the row. A hidden field still takes a position, and its answer entry
                // keeps whatever value it already had.
                if (camefrom.equalsIgnoreCase("EditProfile")) {
                    if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                        myViewHolder.relText.setVisibility(View.VISIBLE);
                        myViewHolder.textView.setVisibility(View.VISIBLE);
                        // Visible text rows are also made clickable, enabled and focusable. The
                        // hidden branch leaves these properties as the recycled view had them.
                        myViewHolder.textView.setClickable(true);
                        myViewHolder.textView.setEnabled(true);
                        myViewHolder.textView.setFocusable(true);
                    } else {
                        myViewHolder.relText.setVisibility(View.GONE);
                        myViewHolder.textView.setVisibility(View.GONE);
                    }
                } else {
                    if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                        myViewHolder.relText.setVisibility(View.VISIBLE);
                        myViewHolder.textView.setVisibility(View.VISIBLE);
                        myViewHolder.textView.setClickable(true);
                        myViewHolder.textView.setEnabled(true);
                        myViewHolder.textView.setFocusable(true);
                    } else {
                        myViewHolder.relText.setVisibility(View.GONE);
                        myViewHolder.textView.setVisibility(View.GONE);
                    }
                }
                // isNumber equal to 1 gives a numeric keyboard and the word "digits" in the range
                // message. Anything else, including missing properties, gives "characters".
                final String field_type;
                if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getIsNumber() != null && userProfileFields.get(position).getProperties().getIsNumber() == 1) {
                    field_type = "digits";
                    myViewHolder.textView.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    field_type = "characters";
                    myViewHolder.textView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                }
                // The label is used both as floating label and as hint: the name upper-cased, with
                // "*" added when isRequired is YES. Example: a required field named "Nickname"
                // gives "NICKNAME*". The range toast later lower-cases the hint and removes the
                // "*", giving "nickname". An empty or null name leaves both blank.
                if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                    String field_name = userProfileFields.get(position).getFieldName().toUpperCase();
                    if (userProfileFields.get(position).getIsRequired() != null && userProfileFields.get(position).getIsRequired().equalsIgnoreCase("YES"))
                        field_name = field_name + "*";
                    myViewHolder.textView.setFloatingLabelText(field_name);
                    myViewHolder.textView.setHint(field_name);
                } else {
                    myViewHolder.textView.setFloatingLabelText("");
                    myViewHolder.textView.setHint("");
                }

                // The previous bind's watcher was removed above and this row's watcher is added
                // only further down, so this setText fills the editor without touching
                // customFieldsToSends.
                if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                    myViewHolder.textView.setText(userProfileFields.get(position).getFieldValue());
                } else {
                    myViewHolder.textView.setText("");
                }
                // Length limits arrive as strings, and an empty string means no limit. They are
                // parsed with Integer.parseInt or Long.valueOf when used, so a non-empty limit has
                // to be a plain decimal integer or the watcher throws NumberFormatException.
                String maxLength = "", minLength = "";
                if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getLength() != null) {
                    if (userProfileFields.get(position).getProperties().getLength().getMin() != null) {
                        minLength = userProfileFields.get(position).getProperties().getLength().getMin();
                    }
                    if (userProfileFields.get(position).getProperties().getLength().getMax() != null) {
                        maxLength = userProfileFields.get(position).getProperties().getLength().getMax();
                    }
                }
                // The watcher is an anonymous class and captures final copies of the limits. Each
                // rebind creates a new watcher with that row's own limits.
                final String finalMaxChar = maxLength;
                final String finalMinChar = minLength;
                watch(myViewHolder, myViewHolder.textView, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // s is the text before the change, and the message appears only when that
                        // text is already longer than the maximum. Example: max "10", min "2" and
                        // eleven characters present before a keystroke: 11 > 10, so the toast
                        // reads "Value for nickname must be between min 2 and max 10 characters".
                        if (finalMaxChar != null) {
                            if (!finalMaxChar.isEmpty() && (s.toString().length() > Integer.parseInt(finalMaxChar))) {
                                // The toast is anchored on the first child of the activity's
                                // content view, which is the root of the screen's own layout.
                                ViewGroup viewGroup = activity.findViewById(android.R.id.content);
                                View view = viewGroup.getChildAt(0);

                                if (!finalMaxChar.equalsIgnoreCase("") && !finalMinChar.equalsIgnoreCase("") && ((myViewHolder.textView.getText().toString().length() > Long.valueOf(finalMaxChar)) || (myViewHolder.textView.getText().toString().length() < Long.valueOf(finalMinChar)))) {
                                    generalHelper.showToastMessage(view, "Value for " + myViewHolder.textView.getHint().toString().toLowerCase().replace("*", "") + " must be between min " + finalMinChar + " and max " + finalMaxChar + " " + field_type);
                                } else if (finalMaxChar.equalsIgnoreCase("") && !finalMinChar.isEmpty() && (myViewHolder.textView.getText().toString().length() < Long.valueOf(finalMinChar))) {
                                    generalHelper.showToastMessage(view, "Value for " + myViewHolder.textView.getHint().toString().toLowerCase().replace("*", "") + " must be between min " + finalMinChar + " and max " + finalMaxChar + " " + field_type);
                                }
                            }
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (finalMaxChar != null) {
                            // Text longer than the maximum loses its last character. Example: max
                            // "5" and text "abcdef": the length is 6 > 5, so "abcde" is set and
                            // the cursor moves to the end. That setText runs this watcher again
                            // with five characters, which passes the test, so the nesting stops
                            // after one level.
                            if (!finalMaxChar.isEmpty() && s.toString().length() > Integer.parseInt(finalMaxChar)) {
                                int length = s.length();
                                if (length > 0) {
                                    myViewHolder.textView.setText(s.toString().substring(0, length - 1));
                                    myViewHolder.textView.setSelection(myViewHolder.textView.getText().length());
                                }
                            }
                        }
                        // The value is stored at the holder's current adapter position, not at the
                        // position captured at bind time. It is taken from the editor after any
                        // trimming above, with surrounding spaces removed.
                        UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                        userProfileField.setFieldValue(myViewHolder.textView.getText().toString().trim());
                        customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                break;
            }
            // Phone rows have a code editor and a number editor. getItemViewType chooses this row
            // for type "1" fields whose default id is "4". The number follows the text row's
            // label, value and length rules, with the fixed word "digits" and an extra hard limit.
            case PHONE_TEXT_VIEW: {
                System.out.println("Onbind-text - phn = " + position);
                myViewHolder.etPhoneCode.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                myViewHolder.etPhoneField.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                if (camefrom.equalsIgnoreCase("EditProfile")) {
                    if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                        myViewHolder.relPhone.setVisibility(View.VISIBLE);
                        myViewHolder.etPhoneField.setVisibility(View.VISIBLE);
                        myViewHolder.etPhoneCode.setVisibility(View.VISIBLE);
                        myViewHolder.etPhoneField.setClickable(true);
                        myViewHolder.etPhoneField.setEnabled(true);
                        myViewHolder.etPhoneField.setFocusable(true);
                    } else {
                        myViewHolder.relPhone.setVisibility(View.GONE);
                        myViewHolder.etPhoneField.setVisibility(View.GONE);
                        myViewHolder.etPhoneCode.setVisibility(View.GONE);
                    }
                } else {
                    if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                        myViewHolder.relPhone.setVisibility(View.VISIBLE);
                        myViewHolder.etPhoneField.setVisibility(View.VISIBLE);
                        myViewHolder.etPhoneCode.setVisibility(View.VISIBLE);
                        myViewHolder.etPhoneField.setClickable(true);
                        myViewHolder.etPhoneField.setEnabled(true);
                        myViewHolder.etPhoneField.setFocusable(true);
                    } else {
                        myViewHolder.relPhone.setVisibility(View.GONE);
                        myViewHolder.etPhoneField.setVisibility(View.GONE);
                        myViewHolder.etPhoneCode.setVisibility(View.GONE);
                    }
                }
                if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                    String field_name = userProfileFields.get(position).getFieldName().toUpperCase();
                    if (userProfileFields.get(position).getIsRequired() != null && userProfileFields.get(position).getIsRequired().equalsIgnoreCase("YES"))
                        field_name = field_name + "*";
                    myViewHolder.etPhoneField.setFloatingLabelText(field_name);
                    myViewHolder.etPhoneField.setHint(field_name);
                } else {
                    myViewHolder.etPhoneField.setFloatingLabelText("");
                    myViewHolder.etPhoneField.setHint("");
                }

                // As in the text row, the number is set while no watcher is attached, so loading
                // it is not recorded as an edit.
                if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                    myViewHolder.etPhoneField.setText(userProfileFields.get(position).getFieldValue());
                } else {
                    myViewHolder.etPhoneField.setText("");
                }
                String maxLength = "", minLength = "";
                if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getLength() != null) {
                    if (userProfileFields.get(position).getProperties().getLength().getMin() != null) {
                        minLength = userProfileFields.get(position).getProperties().getLength().getMin();
                    }
                    if (userProfileFields.get(position).getProperties().getLength().getMax() != null) {
                        maxLength = userProfileFields.get(position).getProperties().getLength().getMax();
                    }
                }
                // A non-empty maximum is also passed to generalHelper.setMaxLength for the number
                // editor, on top of the trimming done in the watcher below.
                if (!maxLength.isEmpty())
                    generalHelper.setMaxLength(myViewHolder.etPhoneField, Integer.parseInt(maxLength));

                //region Listeners
                watch(myViewHolder, myViewHolder.etPhoneCode, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    // Each change of the code text is kept in phone_code and in the answer entry's
                    // phone code. The placeholder "CODE", in any letter case, is stored as an
                    // empty code, so a field with no chosen code sends "".
                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        phone_code = charSequence.toString().trim();
                        UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                        if (charSequence.toString().equalsIgnoreCase("CODE")) {
                            userProfileField.setPhoneCode("");
                        } else {
                            userProfileField.setPhoneCode(charSequence.toString().trim());
                        }
                        customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                // Unlike the number, the code is set after its watcher is attached, so this bind
                // writes the shown code into customFieldsToSends. The code shown is the field's
                // own phone code if it has one, otherwise the DEFAULT_PHONE_CODE_COUNTRY
                // preference if non-empty, otherwise "CODE", which the watcher stores as "".
                if (userProfileFields.get(position).getPhoneCode() != null && !userProfileFields.get(position).getPhoneCode().isEmpty()) {
                    myViewHolder.etPhoneCode.setText(userProfileFields.get(position).getPhoneCode());
                } else {
                    if(generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY)!=null && !generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY).isEmpty())
                        myViewHolder.etPhoneCode.setText(generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY));
                    else
                        myViewHolder.etPhoneCode.setText("CODE");
                }

                final String finalMaxChar = maxLength;
                final String finalMinChar = minLength;
                // Same length handling as the text row. Before a change, a message appears if the
                // old text exceeds the maximum. During a change, the last character is cut when
                // the text is over the maximum. Then the trimmed number is stored at the current
                // adapter position.
                watch(myViewHolder, myViewHolder.etPhoneField, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        if (finalMaxChar != null) {
                            if (!finalMaxChar.isEmpty() && (s.toString().length() > Integer.parseInt(finalMaxChar))) {
                                ViewGroup viewGroup = activity.findViewById(android.R.id.content);
                                View view = viewGroup.getChildAt(0);

                                if (!finalMaxChar.equalsIgnoreCase("") && !finalMinChar.equalsIgnoreCase("") && ((myViewHolder.etPhoneField.getText().toString().length() > Long.valueOf(finalMaxChar)) || (myViewHolder.etPhoneField.getText().toString().length() < Long.valueOf(finalMinChar)))) {
                                    generalHelper.showToastMessage(view, "Value for " + myViewHolder.etPhoneField.getHint().toString().toLowerCase().replace("*", "") + " must be between min " + finalMinChar + " and max " + finalMaxChar + " digits");
                                } else if (finalMaxChar.equalsIgnoreCase("") && !finalMinChar.isEmpty() && (myViewHolder.etPhoneField.getText().toString().length() < Long.valueOf(finalMinChar))) {
                                    generalHelper.showToastMessage(view, "Value for " + myViewHolder.etPhoneField.getHint().toString().toLowerCase().replace("*", "") + " must be between min " + finalMinChar + " and max " + finalMaxChar + " digits");
                                }
                            }
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (finalMaxChar != null) {
                            if (!finalMaxChar.isEmpty() && s.toString().length() > Integer.parseInt(finalMaxChar)) {
                                int length = s.length();
                                if (length > 0) {
                                    myViewHolder.etPhoneField.setText(s.toString().substring(0, length - 1));
                                    myViewHolder.etPhoneField.setSelection(myViewHolder.etPhoneField.getText().length());
                                }
                            }
                        }
                        UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                        userProfileField.setFieldValue(myViewHolder.etPhoneField.getText().toString().trim());
                        customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // Tapping the code opens the phone code screen with the position and the current
                // code text. The position is the one captured at bind time, not
                // getAdapterPosition. FLAG_ACTIVITY_NEW_TASK lets context start the screen even
                // when context is not an Activity.
                myViewHolder.etPhoneCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PhoneCodeSelectionActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("position", position);
                        intent.putExtra("selectedPhoneCode", myViewHolder.etPhoneCode.getText().toString().trim());
                        context.startActivity(intent);
                    }
                });

                break;
            }
            // Rows of type "2" follow the text row's label, value and trimming rules but set no
            // input type. Their message always uses the word characters.
            case EDIT_TEXT: {
                System.out.println("Onbind-edit = " + position);
                myViewHolder.editText.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                if (camefrom.equalsIgnoreCase("EditProfile")) {
                    if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                        myViewHolder.relEdittext.setVisibility(View.VISIBLE);
                        myViewHolder.editText.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.relEdittext.setVisibility(View.GONE);
                        myViewHolder.editText.setVisibility(View.GONE);
                    }
                } else {
                    if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                        myViewHolder.relEdittext.setVisibility(View.VISIBLE);
                        myViewHolder.editText.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.relEdittext.setVisibility(View.GONE);
                        myViewHolder.editText.setVisibility(View.GONE);
                    }
                }
                if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                    String field_name = userProfileFields.get(position).getFieldName().toUpperCase();
                    if (userProfileFields.get(position).getIsRequired() != null && userProfileFields.get(position).getIsRequired().equalsIgnoreCase("YES"))
                        field_name = field_name + "*";
                    myViewHolder.editText.setFloatingLabelText(field_name);
                    myViewHolder.editText.setHint(field_name);
                } else {
                    myViewHolder.editText.setFloatingLabelText("");
                    myViewHolder.editText.setHint("");
                }

                if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                    myViewHolder.editText.setText(userProfileFields.get(position).getFieldValue());
                } else {
                    myViewHolder.editText.setText("");
                }
                String maxLength = "", minLength = "";
                if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getLength() != null) {
                    // When a length block exists but has no minimum, the minimum becomes "0".
                    // Example: length {max "20"} gives min "0" and max "20". With no length block
                    // both stay empty and no limit applies.
                    minLength = userProfileFields.get(position).getProperties().getLength().getMin() != null ? userProfileFields.get(position).getProperties().getLength().getMin() : "0";
                    if (userProfileFields.get(position).getProperties().getLength().getMax() != null) {
                        maxLength = userProfileFields.get(position).getProperties().getLength().getMax();
                    }
                }
                final String finalMaxChar = maxLength;
                final String finalMinChar = minLength;
                // The message, trimming and storing work as in the text row. The text is written
                // at the holder's adapter position after any character was cut.
                watch(myViewHolder, myViewHolder.editText, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        if (finalMaxChar != null) {
                            if (!finalMaxChar.isEmpty() && (s.toString().length() > Integer.parseInt(finalMaxChar))) {
                                ViewGroup viewGroup = activity.findViewById(android.R.id.content);
                                View view = viewGroup.getChildAt(0);

                                if (!finalMaxChar.equalsIgnoreCase("") && !finalMinChar.equalsIgnoreCase("") && ((myViewHolder.editText.getText().toString().length() > Long.valueOf(finalMaxChar)) || (myViewHolder.editText.getText().toString().length() < Long.valueOf(finalMinChar)))) {
                                    generalHelper.showToastMessage(view, "Value for " + myViewHolder.editText.getHint().toString().toLowerCase().replace("*", "") + " must be between min " + finalMinChar + " and max " + finalMaxChar + "  characters");
                                } else if (finalMaxChar.equalsIgnoreCase("") && !finalMinChar.isEmpty() && (myViewHolder.editText.getText().toString().length() < Long.valueOf(finalMinChar))) {
                                    generalHelper.showToastMessage(view, "Value for " + myViewHolder.editText.getHint().toString() + " must be between min " + finalMinChar + " and max" + finalMaxChar + " characters");
                                }
                            }
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (finalMaxChar != null) {
                            if (!finalMaxChar.isEmpty() && s.toString().length() > Integer.parseInt(finalMaxChar)) {
                                int length = s.length();
                                if (length > 0) {
                                    myViewHolder.editText.setText(s.toString().substring(0, length - 1));
                                    myViewHolder.editText.setSelection(myViewHolder.editText.getText().length());
                                }
                            }
                        }
                        UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                        userProfileField.setFieldValue(myViewHolder.editText.getText().toString().trim());
                        customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                break;
            }
            // Date rows are filled from the stored value and edited only through a dialog opened
            // by a tap. The chosen date is written into the editor, and the watcher below stores
            // it. Outside EditProfile mode only the container's visibility is switched.
            case DATE_PICKER: {
                System.out.println("Onbind-date-picker = " + position);
                myViewHolder.edtDatePicker.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                if (camefrom.equalsIgnoreCase("EditProfile")) {
                    if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                        myViewHolder.relDatePicker.setVisibility(View.VISIBLE);
                        myViewHolder.edtDatePicker.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.relDatePicker.setVisibility(View.GONE);
                        myViewHolder.edtDatePicker.setVisibility(View.GONE);
                    }
                } else {
                    if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                        myViewHolder.relDatePicker.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.relDatePicker.setVisibility(View.GONE);
                    }
                }
                if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                    String field_name = userProfileFields.get(position).getFieldName().toUpperCase();
                    if (userProfileFields.get(position).getIsRequired() != null && userProfileFields.get(position).getIsRequired().equalsIgnoreCase("YES"))
                        field_name = field_name + "*";
                    myViewHolder.edtDatePicker.setHint(field_name);
                    myViewHolder.edtDatePicker.setFloatingLabelText(field_name);
                } else {
                    myViewHolder.edtDatePicker.setHint("");
                    myViewHolder.edtDatePicker.setFloatingLabelText("");
                }

                // The stored date is set before the watcher is attached, so loading it is not
                // recorded as an edit.
                if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                    myViewHolder.edtDatePicker.setText(userProfileFields.get(position).getFieldValue());
                } else {
                    myViewHolder.edtDatePicker.setText("");
                }

                // Each tap builds a new full-screen dialog with a transparent background, and
                // either button dismisses it.
                myViewHolder.edtDatePicker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The dialog is created on activity, because a Dialog needs an Activity
                        // window to be shown.
                        final Dialog dialogDate = new Dialog(activity);
                        dialogDate.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogDate.setContentView(R.layout.dialog_date_picker);
                        dialogDate.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        dialogDate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogDate.show();
                        final Button btnOk = dialogDate.findViewById(R.id.btnOk);
                        final Button btnCancel = dialogDate.findViewById(R.id.btnCancel);
                        // The buttons lose their default background and take the event color as
                        // their text color.
                        btnOk.setBackground(null);
                        btnCancel.setBackground(null);
                        final DatePicker datePicker = (DatePicker) dialogDate.findViewById(R.id.datePicker);
                        btnOk.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        btnCancel.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // getMonth is zero-based, hence the +1. DecimalFormat pads the
                                // month to two digits, but parseInt turns the padded string back
                                // into a plain number: month index 2 gives "03" and then 3. Day 5
                                // of that month is written as "5/3/" followed by the year, with no
                                // padding on day or month.
                                int monthPicked = Integer.parseInt(new DecimalFormat("00").format(datePicker.getMonth() + 1));
                                // This setText fires the watcher below, which stores the same text
                                // in customFieldsToSends.
                                myViewHolder.edtDatePicker.setText(datePicker.getDayOfMonth() + "/" + monthPicked + "/" + datePicker.getYear());
                                dialogDate.dismiss();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogDate.dismiss();
                            }
                        });
                    }
                });

                // Any change of the date text, from the dialog or otherwise, is stored trimmed at
                // the holder's adapter position.
                watch(myViewHolder, myViewHolder.edtDatePicker, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                        userProfileField.setFieldValue(s.toString().trim());
                        customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                break;
            }
            // Drop-down rows show the chosen option in edtDropDown and open a separate screen on
            // tap, and edtDropDownOther appears for a custom "Other" value. Fields with default id
            // "9" and "10" act as the country and state pickers. They store selectedCountry and
            // selectedState rather than the shown text.
            case DROP_DOWN: {
                System.out.println("Onbind-drop = " + position);
                myViewHolder.edtDropDown.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                myViewHolder.edtDropDownOther.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                if (camefrom.equalsIgnoreCase("EditProfile")) {
                    if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                        myViewHolder.reDropDown.setVisibility(View.VISIBLE);
                        myViewHolder.edtDropDown.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.reDropDown.setVisibility(View.GONE);
                        myViewHolder.edtDropDown.setVisibility(View.GONE);
                    }
                } else {
                    if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                        myViewHolder.reDropDown.setVisibility(View.VISIBLE);
                        myViewHolder.edtDropDown.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.reDropDown.setVisibility(View.GONE);
                        myViewHolder.edtDropDown.setVisibility(View.GONE);
                    }
                }
                if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                    String field_name = userProfileFields.get(position).getFieldName().toUpperCase();
                    if (userProfileFields.get(position).getIsRequired() != null && userProfileFields.get(position).getIsRequired().equalsIgnoreCase("YES"))
                        field_name = field_name + "*";
                    myViewHolder.edtDropDown.setFloatingLabelText(field_name);
                    myViewHolder.edtDropDown.setHint(field_name);
                } else {
                    myViewHolder.edtDropDown.setFloatingLabelText("");
                    myViewHolder.edtDropDown.setHint("");
                }
                // Option lists are changed in place on each bind. With includeBlank "1", existing
                // "None" entries are removed and one is put first. With includeOtherOption "1",
                // "Other" entries are removed and one is put last. Example: [A, B] with both flags
                // becomes [None, A, B, Other], and a later bind of that list removes and re-adds
                // both, leaving [None, A, B, Other]. A null or empty list is left as it is.
                if (userProfileFields.get(position).getProperties() != null) {
                    if (userProfileFields.get(position).getProperties().getIncludeBlank() != null && userProfileFields.get(position).getProperties().getIncludeBlank().equalsIgnoreCase("1") && userProfileFields.get(position).getOptions() != null && userProfileFields.get(position).getOptions().size() > 0) {
                        for (int i = 0; i < userProfileFields.get(position).getOptions().size(); i++) {
                            if (userProfileFields.get(position).getOptions().get(i).equalsIgnoreCase("None")) {
                                userProfileFields.get(position).getOptions().remove(i);
                            }
                        }
                        userProfileFields.get(position).getOptions().add(0, "None");
                    }
                    if (userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1") && userProfileFields.get(position).getOptions() != null && userProfileFields.get(position).getOptions().size() > 0) {
                        for (int i = 0; i < userProfileFields.get(position).getOptions().size(); i++) {
                            if (userProfileFields.get(position).getOptions().get(i).equalsIgnoreCase("Other")) {
                                userProfileFields.get(position).getOptions().remove(i);
                            }
                        }
                        userProfileFields.get(position).getOptions().add(userProfileFields.get(position).getOptions().size(), "Other");
                    }
                }
                // This watcher is attached before the shown text is set further down, so the
                // bind's own setText stores a value. "None" stores an empty value. "Other" shows
                // the custom editor and empties it. The country and state rows store
                // selectedCountry and selectedState. Any other text is stored trimmed.
                // afterTextChanged repeats the same decisions on the finished text.
                watch(myViewHolder, myViewHolder.edtDropDown, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.toString().equalsIgnoreCase("None")) {
                            UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                            userProfileField.setFieldValue("");
                            customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                        } else if (s.toString().equalsIgnoreCase("Other")) {
                            myViewHolder.edtDropDownOther.setVisibility(View.VISIBLE);
                            myViewHolder.edtDropDownOther.setText("");
                        } else if (userProfileFields.get(myViewHolder.getAdapterPosition()).getDefaultFieldId() != null && userProfileFields.get(myViewHolder.getAdapterPosition()).getDefaultFieldId().equalsIgnoreCase("9")) {
                            // The country and state branches ignore s and store the shared field
                            // instead. The stored value is whatever selectedCountry or
                            // selectedState holds at the moment the text changes.
                            UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                            userProfileField.setFieldValue(selectedCountry);
                            customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                        } else if (userProfileFields.get(myViewHolder.getAdapterPosition()).getDefaultFieldId() != null && userProfileFields.get(myViewHolder.getAdapterPosition()).getDefaultFieldId().equalsIgnoreCase("10")) {
                            UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                            userProfileField.setFieldValue(selectedState);
                            customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                        } else {
                            UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                            userProfileField.setFieldValue(s.toString().trim());
                            customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.toString().equalsIgnoreCase("None")) {
                            UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                            userProfileField.setFieldValue("");
                            customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                        } else if (s.toString().equalsIgnoreCase("Other")) {
                            myViewHolder.edtDropDownOther.setVisibility(View.VISIBLE);
                            myViewHolder.edtDropDownOther.setVisibility(View.VISIBLE);

                        } else if (userProfileFields.get(myViewHolder.getAdapterPosition()).getDefaultFieldId() != null && userProfileFields.get(myViewHolder.getAdapterPosition()).getDefaultFieldId().equalsIgnoreCase("9")) {
                            UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                            userProfileField.setFieldValue(selectedCountry);
                            customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                        } else if (userProfileFields.get(myViewHolder.getAdapterPosition()).getDefaultFieldId() != null && userProfileFields.get(myViewHolder.getAdapterPosition()).getDefaultFieldId().equalsIgnoreCase("10")) {
                            UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                            userProfileField.setFieldValue(selectedState);
                            customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                        } else {
                            UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                            userProfileField.setFieldValue(s.toString().trim());
                            customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                        }
                    }
                });
                // Works out what the row shows: selectedItem is the option to display, or the
                // custom text when otherTxt is true. With a stored value, each option pass resets
                // both, a match ends the loop, and a miss with includeOtherOption "1" marks the
                // value as custom. Example: options [None, A, B, Other], flag "1", value "B": the
                // loop stops at B with "B" and false. Value "Zed" matches nothing and ends with
                // "Zed" and true. Without the flag, "Zed" ends as "" and false.
                String selectedItem = "";
                boolean otherTxt = false;
                if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                    List<String> optionList = userProfileFields.get(position).getOptions();
                    for (String option : optionList) {
                        selectedItem = "";
                        otherTxt = false;
                        if (option.equalsIgnoreCase(userProfileFields.get(position).getFieldValue())) {
                            // A stored value equal to "Other" itself, with the flag set, selects
                            // Other mode with an empty custom text.
                            if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1") && option.equalsIgnoreCase("Other")) {
                                otherTxt = true;
                                selectedItem = userProfileFields.get(position).getFieldValue().equalsIgnoreCase("Other") ? "" : selectedItem + userProfileFields.get(position).getFieldValue();
                                break;
                            } else {
                                otherTxt = false;
                                selectedItem = selectedItem + userProfileFields.get(position).getFieldValue();
                                break;
                            }
                        } else {
                            if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1")) {
                                otherTxt = true;
                                selectedItem = userProfileFields.get(position).getFieldValue().equalsIgnoreCase("Other") ? "" : selectedItem + userProfileFields.get(position).getFieldValue();
                            } else {
                                otherTxt = false;
                                selectedItem = "";
                            }
                        }
                    }
                } else {
                    // Without a stored value, the options preselected in selectedOptions are used,
                    // unless isEditedByUser is "YES". getIsEditedByUser is called without a null
                    // test, so it has to return non-null here.
                    selectedItem = "";
                    otherTxt = false;
                    if ((userProfileFields.get(position).getIsEditedByUser().isEmpty() || !userProfileFields.get(position).getIsEditedByUser().equalsIgnoreCase("YES")) && userProfileFields.get(position).getSelectedOptions() != null && userProfileFields.get(position).getSelectedOptions().size() > 0) {

                        selectedItem = "";
                        otherTxt = false;
                        // Options are scanned in list order against each preselected entry,
                        // ignoring case, and the first option found ends both loops. Before a
                        // match, each miss with the flag set records the current preselected entry
                        // as custom text. Example: options [A, B, Other], selected [b], flag "1":
                        // A misses, giving "b" and true; then B matches, giving "B" and false.
                        optionLoop:
                        for (int i = 0; i < userProfileFields.get(position).getOptions().size(); i++) {
                            for (int j = 0; j < userProfileFields.get(position).getSelectedOptions().size(); j++) {
                                if (userProfileFields.get(position).getOptions().get(i).toLowerCase().equalsIgnoreCase(userProfileFields.get(position).getSelectedOptions().get(j).toLowerCase())) {
                                    selectedItem = "";
                                    selectedItem = selectedItem + userProfileFields.get(position).getOptions().get(i);
                                    otherTxt = false;
                                    break optionLoop;
                                } else {
                                    if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1")) {
                                        otherTxt = true;
                                        selectedItem = userProfileFields.get(position).getFieldValue() != null && userProfileFields.get(position).getFieldValue().equalsIgnoreCase("Other") ? "" : "" + userProfileFields.get(position).getSelectedOptions().get(j);
                                    } else {
                                        otherTxt = false;
                                        selectedItem = "";
                                    }
                                }
                            }
                        }
                    }
                }
                // A stored country or state value overrides the result above and is shown as it
                // is. A state row whose countryRelatedToState is set but differs from
                // selectedCountry is blanked and its record cleared, so the state has to be picked
                // again. Example: a state saved for country "C1" while selectedCountry is "C2"
                // shows nothing. An empty record shows the stored state.
                if (userProfileFields.get(position).getDefaultFieldId() != null && (userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("9") || userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("10")) && (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty())) {
                    if (userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("10") && userProfileFields.get(position).getCountryRelatedToState() != null) {
                        if (userProfileFields.get(position).getCountryRelatedToState().isEmpty()) {
                            selectedItem = userProfileFields.get(position).getFieldValue();
                            otherTxt = false;
                        } else {
                            if (!selectedCountry.equalsIgnoreCase(userProfileFields.get(position).getCountryRelatedToState())) {
                                selectedItem = "";
                                userProfileFields.get(position).setCountryRelatedToState("");
                                otherTxt = false;
                            } else {
                                selectedItem = userProfileFields.get(position).getFieldValue();
                                otherTxt = false;
                            }
                        }
                    } else {
                        selectedItem = userProfileFields.get(position).getFieldValue();
                        otherTxt = false;
                    }
                }
                final boolean finalOtherTxt = otherTxt;
                final String finalSelectedItem = selectedItem;
                // The tap handler branches on the default id. "9" opens the country screen. "10"
                // opens the state screen when a country is known, and otherwise shows the
                // select_country_msg text. Any other field opens the item list with its label,
                // current text and options. Each intent carries the adapter position at tap time.
                myViewHolder.edtDropDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //region Start activity
                        if (userProfileFields.get(position).getDefaultFieldId() != null && userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("9")) {
                            Intent intent = new Intent(context, CountryStateSelectionActivity.class);
                            intent.putExtra("selectedFilter", "country");
                            intent.putExtra("selectedCountry", selectedCountry);
                            intent.putExtra("position", myViewHolder.getAdapterPosition());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else if (userProfileFields.get(position).getDefaultFieldId() != null && userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("10")) {
                            if (selectedCountry != null && !selectedCountry.isEmpty()) {
                                Intent intent = new Intent(context, CountryStateSelectionActivity.class);
                                intent.putExtra("selectedFilter", "state");
                                intent.putExtra("selectedCountry", selectedCountry);
                                intent.putExtra("selectedState", selectedState);
                                intent.putExtra("position", myViewHolder.getAdapterPosition());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } else {
                                ViewGroup viewGroup = activity.findViewById(android.R.id.content);
                                View view = viewGroup.getChildAt(0);

                                generalHelper.showToastMessage(view, context.getResources().getString(R.string.select_country_msg));
                            }
                        } else {
                            Intent intent = new Intent(context, DropDownItemSelectionActivity.class);
                            intent.putExtra("screen", "" + userProfileFields.get(position).getFieldName());
                            intent.putExtra("selectedItem", myViewHolder.edtDropDown.getText().toString().trim());
                            // The options list travels as a Serializable extra. The cast needs the
                            // list object to be an ArrayList, otherwise the tap throws
                            // ClassCastException.
                            intent.putExtra("items", (ArrayList<String>) userProfileFields.get(position).getOptions());
                            intent.putExtra("position", myViewHolder.getAdapterPosition());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        //endregion
                    }
                });
                // Text typed into the custom editor replaces the entry's value, so in Other mode
                // the field is sent with the custom text rather than "Other".
                watch(myViewHolder, myViewHolder.edtDropDownOther, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                        userProfileField.setFieldValue(s.toString().trim());
                        customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // In Other mode, setting "Other" first runs the drop-down watcher, which shows
                // edtDropDownOther and empties it. Only then is the saved custom text set, and the
                // custom editor's watcher stores it. With these two setText calls the other way
                // round, the saved text would be emptied again.
                if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1") && finalOtherTxt) {
                    myViewHolder.edtDropDown.setText("Other");
                    myViewHolder.edtDropDownOther.setFloatingLabelText("ENTER OTHER VALUE");
                    myViewHolder.edtDropDownOther.setText(finalSelectedItem);
                    myViewHolder.edtDropDownOther.setHint("ENTER OTHER VALUE");
                    myViewHolder.edtDropDownOther.setVisibility(View.VISIBLE);
                } else {
                    // The country and state fields are assigned before the drop-down text is set
                    // at the end of this block, because that setText fires the watcher, which
                    // stores selectedCountry or selectedState. The state row also records which
                    // country its value belongs to.
                    if (userProfileFields.get(position).getDefaultFieldId() != null && userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("9")) {
                        selectedCountry = finalSelectedItem;
                    } else if (userProfileFields.get(position).getDefaultFieldId() != null && userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("10")) {
                        selectedState = finalSelectedItem;
                        userProfileFields.get(position).setCountryRelatedToState(selectedCountry);
                    }
                    // Emptying the custom editor makes its watcher store "" for a moment. The
                    // drop-down's own setText below then replaces that value.
                    myViewHolder.edtDropDownOther.setText("");
                    // A value tagged with the field's tempCheckBoxId and "-" is shown without the
                    // tag. Example: id "42" and value "42-Teal" split on "42-" into ["", "Teal"],
                    // and "Teal" is shown. If nothing follows the tag, the split gives fewer than
                    // two parts and the text is not set. split takes a regular expression, but
                    // digits and "-" match themselves.
                    if (finalSelectedItem.contains(userProfileFields.get(position).getTempCheckBoxId() + "-")) {
                        if(finalSelectedItem.split(userProfileFields.get(position).getTempCheckBoxId() + "-").length>1 && finalSelectedItem.split(userProfileFields.get(position).getTempCheckBoxId() + "-")[1]!=null)
                        myViewHolder.edtDropDown.setText(finalSelectedItem.split(userProfileFields.get(position).getTempCheckBoxId() + "-")[1]);
                    } else {
                        myViewHolder.edtDropDown.setText(finalSelectedItem);
                    }
                    myViewHolder.edtDropDownOther.setVisibility(View.GONE);
                }
                break;
            }
            // Check box rows build one CheckBox per option inside linMain on each bind, plus an
            // "Other" box with its own editor when includeOtherOption is "1". Selections are kept
            // as a list of labels in the fieldValueArray of the answer entry. A custom value sits
            // in the same list, tagged with the field's tempCheckBoxId and "-".
            case CHECK_BOX: {
                // tempCheckBoxId is set once per field, on both lists, and kept on later binds. An
                // id is drawn from the pool only for a field that has none yet.
                int tempId = userProfileFields.get(position).getTempCheckBoxId().isEmpty() ? generateRandomId() : Integer.parseInt(userProfileFields.get(position).getTempCheckBoxId());
                // Both entries have to return a non-null tempCheckBoxId, empty until it is first
                // set, because isEmpty is called on it directly. A non-empty id has to be decimal
                // digits for Integer.parseInt.
                if (userProfileFields.get(position).getTempCheckBoxId().isEmpty())
                    userProfileFields.get(position).setTempCheckBoxId("" + tempId);
                // The answer entry gets the same id, so the tags written through it match the tags
                // read from userProfileFields.
                if (customFieldsToSends.get(position).getTempCheckBoxId().isEmpty())
                    customFieldsToSends.get(position).setTempCheckBoxId("" + tempId);
                // Check boxes are rebuilt on every bind, so the previous set is removed first and
                // the ids of its check boxes go back to the pool.
                for (int i = 0; i < myViewHolder.linMain.getChildCount(); i++)
                    if (myViewHolder.linMain.getChildAt(i) instanceof CheckBox)
                        ids.remove((Integer) myViewHolder.linMain.getChildAt(i).getId());
                // Only CheckBox children gave their ids back above. The Other editor's id is the
                // field's tempCheckBoxId, which stays reserved in ids because the field keeps
                // using it.
                myViewHolder.linMain.removeAllViews();
                System.out.println("Onbind-chbx = " + position);
                if (camefrom.equalsIgnoreCase("EditProfile")) {
                    if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                        myViewHolder.relMain.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.relMain.setVisibility(View.GONE);
                    }
                } else {
                    if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                        myViewHolder.relMain.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.relMain.setVisibility(View.GONE);
                    }
                }
                if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                    String field_name = userProfileFields.get(position).getFieldName().toUpperCase();
                    if (userProfileFields.get(position).getIsRequired() != null && userProfileFields.get(position).getIsRequired().equalsIgnoreCase("YES")) {
                        field_name = field_name + "*";
                    }
                    myViewHolder.txtHeading.setText(field_name);
                } else {
                    myViewHolder.txtHeading.setText("");
                }
                //region set array data for checkbox
                if ((userProfileFields.get(position).getIsEditedByUser().isEmpty() || !userProfileFields.get(position).getIsEditedByUser().equalsIgnoreCase("YES")) && (userProfileFields.get(position).getFieldValueArray() == null || userProfileFields.get(position).getFieldValueArray().size() == 0) && userProfileFields.get(position).getSelectedOptions() != null && userProfileFields.get(position).getSelectedOptions().size() > 0) {
                    // When the user has not edited the field and no selection array exists yet,
                    // the preselected options are copied into a new list that becomes the
                    // selection array. Later changes to that array therefore leave selectedOptions
                    // as they were.
                    List<String> selectedFilters = new ArrayList<>();
                    selectedFilters.addAll(userProfileFields.get(position).getSelectedOptions());
                    userProfileFields.get(position).setFieldValueArray(selectedFilters);
                }
                //endregion
                if (userProfileFields.get(position).getOptions() != null) {
                    List<View> views = new ArrayList<>();
                    for (int i = 0; i < userProfileFields.get(position).getOptions().size(); i++) {
                        // Each option gets a new CheckBox styled like the others and an id from
                        // the pool. Its listener and saved state are applied before it is added to
                        // linMain.
                        final CheckBox checkBox = new CheckBox(activity);
                        CompoundButtonCompat.setButtonTintList(checkBox, colorStateList);
                        checkBox.setTextSize(16);
                        checkBox.setTextColor(activity.getResources().getColor(R.color.textPrimaryDark1));
                        checkBox.setTypeface(robotoRegulatTypeFace);
                        checkBox.setPadding((int) context.getResources().getDimension(R.dimen._11sdp), 0, 0, 0);
                        checkBox.setId(generateRandomId());
                        checkBox.setText(userProfileFields.get(position).getOptions().get(i));
                        views.add(checkBox);
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                UserProfileField userProfileField = customFieldsToSends.get(position);
                                // Only user taps count: isPressed is false when the bind calls
                                // setChecked, so restoring saved state writes nothing. Checking
                                // adds the label once, comparing case-insensitively, and
                                // unchecking removes it. Example: array [Red], checking Blue gives
                                // [Red, Blue]; if the array already holds "red", checking Red adds
                                // nothing. The answer entry is read at the position captured at
                                // bind time.
                                if (buttonView.isPressed()) {
                                    if (isChecked) {
                                        if (userProfileField.getFieldValueArray() == null) {
                                            ArrayList<String> tempValue = new ArrayList<>();
                                            tempValue.add(checkBox.getText().toString());
                                            userProfileField.setFieldValueArray(tempValue);
                                        } else if (userProfileField.getFieldValueArray().size() > 0) {
                                            boolean isPresent = false;
                                            for (String data : userProfileField.getFieldValueArray()) {
                                                if (data.equalsIgnoreCase(checkBox.getText().toString()))
                                                    isPresent = true;
                                            }
                                            if (!isPresent)
                                                userProfileField.getFieldValueArray().add(checkBox.getText().toString());
                                        } else {
                                            userProfileField.getFieldValueArray().add(checkBox.getText().toString());
                                        }
                                    } else {
                                        if (userProfileField.getFieldValueArray() != null && userProfileField.getFieldValueArray().size() > 0) {
                                            boolean isPresent = false;
                                            for (String data : userProfileField.getFieldValueArray()) {
                                                if (data.equalsIgnoreCase(checkBox.getText().toString()))
                                                    isPresent = true;
                                            }
                                            if (isPresent)
                                                userProfileField.getFieldValueArray().remove(checkBox.getText().toString());
                                        }
                                    }
                                }
                            }
                        });
                        //region Set filters which are saved
                        if (userProfileFields.get(position).getFieldValueArray() != null && userProfileFields.get(position).getFieldValueArray().size() > 0) {
                            // A box is checked when any entry of the saved array equals its text,
                            // ignoring case. The loop clears the box on each miss and stops at the
                            // first match. With no saved array, the box keeps the unchecked state
                            // of a new CheckBox.
                            for (int j = 0; j < userProfileFields.get(position).getFieldValueArray().size(); j++) {
                                if (userProfileFields.get(position).getFieldValueArray().get(j).toLowerCase().equalsIgnoreCase(checkBox.getText().toString().toLowerCase())) {
                                    checkBox.setChecked(true);
                                    break;
                                } else {
                                    checkBox.setChecked(false);
                                }
                            }
                        }
                        //endregion
                        myViewHolder.linMain.addView(checkBox);
                    }
                    // The Other box is added after the option boxes, followed by a hidden
                    // MaterialEditText for the custom text. The editor's view id is the field's
                    // tempCheckBoxId, which the pool already holds for this field.
                    if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1")) {
                        CheckBox checkBox = new CheckBox(activity);
                        CompoundButtonCompat.setButtonTintList(checkBox, colorStateList);
                        checkBox.setId(generateRandomId());
                        checkBox.setText("Other");
                        checkBox.setTextSize(16);
                        checkBox.setTextColor(activity.getResources().getColor(R.color.textPrimaryDark1));
                        checkBox.setTypeface(robotoRegulatTypeFace);
                        checkBox.setPadding((int) context.getResources().getDimension(R.dimen._11sdp), 0, 0, 0);
                        FrameLayout.LayoutParams layoutParamsButton = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        final MaterialEditText editTextButton = new MaterialEditText(activity);
                        editTextButton.setFloatingLabelText("ENTER OTHER VALUE");
                        editTextButton.setHint("ENTER OTHER VALUE");
                        editTextButton.setFloatingLabelAlwaysShown(true);
                        editTextButton.setFloatingLabel(MaterialEditText.FLOATING_LABEL_HIGHLIGHT);
                        editTextButton.setFloatingLabelTextSize(13);
                        editTextButton.setBottomTextSize(0);
                        editTextButton.setId(Integer.parseInt(userProfileFields.get(position).getTempCheckBoxId()));
                        editTextButton.setMetHintTextColor(activity.getResources().getColor(R.color.textPrimary));
                        editTextButton.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        editTextButton.setLayoutParams(layoutParamsButton);
                        editTextButton.setTextSize(13);
                        editTextButton.setVisibility(View.GONE);
                        editTextButton.setTextColor(activity.getResources().getColor(R.color.textPrimaryDark));
                        editTextButton.setFloatingLabelTextColor(activity.getResources().getColor(R.color.textPrimary));
                        views.add(checkBox);
                        myViewHolder.linMain.addView(checkBox);
                        myViewHolder.linMain.addView(editTextButton);
                        // This listener is not limited to taps, so the bind's own setChecked(true)
                        // further down also runs it. That shows and empties the editor before the
                        // saved custom text is put in.
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    editTextButton.setVisibility(View.VISIBLE);
                                    editTextButton.setText("");

                                } else {
                                    // Emptying the editor runs its watcher, which swaps any tagged
                                    // entry for a bare tag, and the loop below removes that entry.
                                    // Example with id 42: [Red, 42-Teal] becomes [Red, 42-] and
                                    // then [Red].
                                    editTextButton.setVisibility(View.GONE);
                                    editTextButton.setText("");
                                    UserProfileField userProfileField = customFieldsToSends.get(position);
                                    if (userProfileField.getFieldValueArray() != null && userProfileField.getFieldValueArray().size() > 0) {
                                        for (int i = 0; i < userProfileField.getFieldValueArray().size(); i++) {
                                            if (userProfileField.getFieldValueArray().get(i).contains(userProfileField.getTempCheckBoxId() + "-")) {
                                                userProfileField.getFieldValueArray().remove(i);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        });
                        // The answer entry's selection array is made non-null here, because the
                        // editor's watcher below reads it without a test.
                        UserProfileField customFieldsToSend = customFieldsToSends.get(position);
                        if (customFieldsToSend.getFieldValueArray() == null)
                            customFieldsToSend.setFieldValueArray(new ArrayList<>());
                        // Added directly rather than through watch(), because the editor is
                        // created anew on each bind and discarded with linMain's other children.
                        // On each change, beforeTextChanged removes tagged entries and
                        // onTextChanged appends one holding the tag and the trimmed text. Example
                        // with id 42: typing "T" then "e" leaves one entry, "42-Te".
                        editTextButton.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                for (int i = 0; i < customFieldsToSend.getFieldValueArray().size(); i++) {
                                    if (customFieldsToSend.getFieldValueArray().get(i).contains(customFieldsToSend.getTempCheckBoxId() + "-")) {
                                        customFieldsToSend.getFieldValueArray().remove(i);
                                    }
                                }
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                customFieldsToSend.getFieldValueArray().add(customFieldsToSend.getTempCheckBoxId() + "-" + editTextButton.getText().toString().trim());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        //region Other
                        if (userProfileFields.get(position).getOptions() != null && userProfileFields.get(position).getOptions().size() > 0) {
                            // otherData keeps the custom text found by the scan below, and
                            // otherTxtSelected records whether one was found.
                            String otherData = "";
                            boolean otherTxtSelected = false;
                            // Entries of the saved array that are not option labels are taken as
                            // the custom "Other" value and tagged in place, once. The membership test is
                            // case-sensitive. Example: options [Red, Blue], array [Red, Teal,
                            // Blue], id "42": Teal becomes "42-Teal" and the Other box is checked.
                            // The editor then shows "Teal".
                            if (userProfileFields.get(position).getFieldValueArray() != null && userProfileFields.get(position).getFieldValueArray().size() > 0) {
                                for (int j = 0; j < userProfileFields.get(position).getFieldValueArray().size(); j++) {
                                    if (!userProfileFields.get(position).getFieldValueArray().get(j).isEmpty() && userProfileFields.get(position).getOptions().contains(userProfileFields.get(position).getFieldValueArray().get(j))) {
                                        // stop at the first known option after a custom value
                                        if (otherTxtSelected)
                                            break;
                                        otherData = "";
                                        otherTxtSelected = false;
                                    } else {
                                        otherData = userProfileFields.get(position).getFieldValueArray().get(j);
                                        otherTxtSelected = true;
                                        //region set temp checkbox Id
                                        String customValue = userProfileFields.get(position).getFieldValueArray().get(j);
                                        if (!customValue.startsWith(userProfileFields.get(position).getTempCheckBoxId() + "-"))
                                            userProfileFields.get(position).getFieldValueArray().set(j, userProfileFields.get(position).getTempCheckBoxId() + "-" + customValue);
                                        //endregion
                                    }
                                }
                            } else if (userProfileFields.get(position).getSelectedOptions() != null && userProfileFields.get(position).getSelectedOptions().size() > 0) {
                                // With no saved array, the preselected options go through the same
                                // scan, and custom entries in selectedOptions are tagged in place.
                                for (int j = 0; j < userProfileFields.get(position).getSelectedOptions().size(); j++) {
                                    if (!userProfileFields.get(position).getSelectedOptions().get(j).isEmpty() && userProfileFields.get(position).getOptions().contains(userProfileFields.get(position).getSelectedOptions().get(j))) {
                                        if (otherTxtSelected)
                                            break;
                                        otherData = "";
                                        otherTxtSelected = false;
                                    } else {
                                        otherData = userProfileFields.get(position).getSelectedOptions().get(j);
                                        otherTxtSelected = true;
                                        //region set temp checkbox Id
                                        String customValue = userProfileFields.get(position).getSelectedOptions().get(j);
                                        if (!customValue.startsWith(userProfileFields.get(position).getTempCheckBoxId() + "-"))
                                            userProfileFields.get(position).getSelectedOptions().set(j, userProfileFields.get(position).getTempCheckBoxId() + "-" + customValue);
                                        //endregion
                                    }
                                }
                            }
                            // A custom value checks the Other box, whose listener shows and
                            // empties the editor. The editor then gets the value without its tag,
                            // and its watcher stores it tagged in the answer array. Example:
                            // "42-Teal" puts "Teal" in the editor and leaves "42-Teal" in the
                            // answer array.
                            if (otherTxtSelected) {
                                checkBox.setChecked(true);
                                if (otherData.contains(userProfileFields.get(position).getTempCheckBoxId() + "-")) {
                                    if(otherData.split(userProfileFields.get(position).getTempCheckBoxId() + "-").length>1 && otherData.split(userProfileFields.get(position).getTempCheckBoxId() + "-")[1]!=null)
                                    editTextButton.setText(otherData.split(userProfileFields.get(position).getTempCheckBoxId() + "-")[1]);
                                } else {
                                    editTextButton.setText(otherData);
                                }
                            } else {
                                // A new box is already unchecked, so this call does not run the
                                // Other listener.
                                checkBox.setChecked(false);
                            }
                        }
                        //endregion
                    }
                }
                break;
            }
            // Radio rows rebuild one RadioButton per option in radioGrp on each bind. An "Other"
            // button is appended when includeOtherOption is "1", with edtTextOther for its custom
            // text. The checked label, or the custom text, is stored as the answer entry's field
            // value.
            case RADIO_BOX: {
                // The buttons of the previous bind are dropped, and their ids go back to the pool.
                for (int i = 0; i < myViewHolder.radioGrp.getChildCount(); i++)
                    ids.remove((Integer) myViewHolder.radioGrp.getChildAt(i).getId());
                myViewHolder.radioGrp.removeAllViews();
                if (camefrom.equalsIgnoreCase("EditProfile")) {
                    if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                        myViewHolder.relMain.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.relMain.setVisibility(View.GONE);
                    }
                } else {
                    if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                        myViewHolder.relMain.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.relMain.setVisibility(View.GONE);
                    }
                }
                if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                    String field_name = userProfileFields.get(position).getFieldName().toUpperCase();
                    if (userProfileFields.get(position).getIsRequired() != null && userProfileFields.get(position).getIsRequired().equalsIgnoreCase("YES")) {
                        field_name = field_name + "*";
                    }
                    myViewHolder.txtHeading.setText(field_name);
                } else {
                    myViewHolder.txtHeading.setText("");
                }
                // As in the drop-down, the option list is changed in place: existing "Other"
                // entries are removed and one is appended. Example: [Yes, No] becomes [Yes, No,
                // Other] and stays that way on later binds.
                if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1") && userProfileFields.get(position).getOptions() != null && userProfileFields.get(position).getOptions().size() > 0) {
                    for (int i = 0; i < userProfileFields.get(position).getOptions().size(); i++) {
                        if (userProfileFields.get(position).getOptions().get(i).equalsIgnoreCase("Other")) {
                            userProfileFields.get(position).getOptions().remove(i);
                        }
                    }
                    userProfileFields.get(position).getOptions().add(userProfileFields.get(position).getOptions().size(), "Other");
                }
                // The buttons are rebuilt from the option list, which now ends with "Other" when
                // the flag is set. A null option leaves its button without text.
                if (userProfileFields.get(position).getOptions() != null && userProfileFields.get(position).getOptions().size() > 0) {
                    for (int j = 0; j < userProfileFields.get(position).getOptions().size(); j++) {
                        RadioButton radioButton = new RadioButton(context);
                        radioButton.setButtonDrawable(R.drawable.custom_radio_add_participant);
                        radioButton.setTextSize(16);
                        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // setMargins takes pixels, so each button gets 8 px of space below it
                        // whatever the screen density.
                        layoutParams.setMargins(0, 0, 0, 8);
                        radioButton.setTextColor(context.getResources().getColor(R.color.textPrimaryDark1));
                        radioButton.setTypeface(generalHelper.fontTypeFace(Utility.REGULAR_FONT));
                        radioButton.setPadding((int) context.getResources().getDimension(R.dimen._16sdp), 0, 0, 0);

                        // RadioGroup tracks its single checked button by view id, so every button
                        // needs an id distinct from its siblings. generateRandomId never returns an
                        // id still in use within this adapter.
                        int id = generateRandomId();
                        System.out.println("Id generated = " + id);
                        radioButton.setId(id);
                        if (userProfileFields.get(position).getOptions().get(j) != null) {
                            radioButton.setText(userProfileFields.get(position).getOptions().get(j));
                        }
                        // setButtonTintList on a CompoundButton exists only from API 21, so on
                        // older releases the buttons keep the drawable's own colors.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            radioButton.setButtonTintList(colorStateList);
                        }
                        // Buttons are added in option order, so an appended "Other" is the last
                        // child.
                        myViewHolder.radioGrp.addView(radioButton, layoutParams);
                    }
                    // Setting the listener replaces the one from the previous bind. It is set
                    // before the saved answer is checked below, so that setChecked also runs it
                    // and stores the value. Choosing Other clears the value and shows an empty
                    // custom editor; any other button stores its label.
                    myViewHolder.radioGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // The checked button is found by id, which works because the pool gave
                            // every sibling a distinct id.
                            RadioButton rb = group.findViewById(group.getCheckedRadioButtonId());
                            // The Other branch also needs includeOtherOption "1" at the holder's
                            // current position. Without the flag, a button labelled Other is
                            // stored like any other label.
                            if (rb.getText().toString().equalsIgnoreCase("Other") && userProfileFields.get(myViewHolder.getAdapterPosition()).getProperties() != null && userProfileFields.get(myViewHolder.getAdapterPosition()).getProperties().getIncludeOtherOption() != null && userProfileFields.get(myViewHolder.getAdapterPosition()).getProperties().getIncludeOtherOption().equalsIgnoreCase("1")) {
                                myViewHolder.edtTextOther.setVisibility(View.VISIBLE);
                                myViewHolder.edtTextOther.setText("");
                                UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                                userProfileField.setFieldValue("");
                                customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                            } else {
                                myViewHolder.edtTextOther.setVisibility(View.GONE);
                                myViewHolder.edtTextOther.setText("");
                                UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                                userProfileField.setFieldValue(rb.getText().toString().trim());
                                customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                            }
                        }
                    });
                    myViewHolder.edtTextOther.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    // The custom editor's watcher is added before the saved text is set below, and
                    // it stores each change as the field value.
                    watch(myViewHolder, myViewHolder.edtTextOther, new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                            userProfileField.setFieldValue(s.toString().trim());
                            customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    // Same resolution as the drop-down: each option pass resets otherAns and
                    // otherTxt, a match ends the loop, and a miss with the flag set marks the
                    // stored value as custom. Example: options [Yes, No, Other], flag "1", value
                    // "Maybe": the last pass gives "Maybe" and true. Value "No" stops at No with
                    // false.
                    String otherAns = "";
                    boolean otherTxt = false;
                    if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                        List<String> optionList = userProfileFields.get(position).getOptions();
                        for (String option : optionList) {
                            otherAns = "";
                            otherTxt = false;
                            if (option.equalsIgnoreCase(userProfileFields.get(position).getFieldValue())) {

                                otherAns = otherAns + userProfileFields.get(position).getFieldValue();
                                break;
                            } else {
                                if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1")) {
                                    otherTxt = true;
                                    otherAns = otherAns + userProfileFields.get(position).getFieldValue();
                                } else {
                                    otherTxt = false;
                                    otherAns = "";
                                }
                            }
                        }
                    } else {
                        // Without a stored value and without a user edit, the first option in list
                        // order that appears in selectedOptions, ignoring case, is chosen. A miss
                        // with the flag set records the current preselected entry as custom.
                        // getIsEditedByUser has to return non-null here too.
                        if ((userProfileFields.get(position).getIsEditedByUser().isEmpty() || !userProfileFields.get(position).getIsEditedByUser().equalsIgnoreCase("YES")) && userProfileFields.get(position).getSelectedOptions() != null && userProfileFields.get(position).getSelectedOptions().size() > 0) {

                            optionLoop:
                            for (int i = 0; i < userProfileFields.get(position).getOptions().size(); i++) {
                                for (int j = 0; j < userProfileFields.get(position).getSelectedOptions().size(); j++) {
                                    if (userProfileFields.get(position).getOptions().get(i).equalsIgnoreCase(userProfileFields.get(position).getSelectedOptions().get(j))) {
                                        otherAns = "";
                                        otherAns = otherAns + userProfileFields.get(position).getOptions().get(i);
                                        otherTxt = false;
                                        break optionLoop;
                                    } else {
                                        if (userProfileFields.get(position).getProperties() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption() != null && userProfileFields.get(position).getProperties().getIncludeOtherOption().equalsIgnoreCase("1")) {
                                            otherTxt = true;
                                            otherAns = "" + userProfileFields.get(position).getSelectedOptions().get(j);
                                        } else {
                                            otherTxt = false;
                                            otherAns = "";
                                        }
                                    }
                                }
                            }
                        }
                    }
                    final String finalOtherAns = otherAns;
                    final boolean finalOtherTxt = otherTxt;
                    // Children are checked in order. A button whose text equals otherAns, ignoring
                    // case, is checked and ends the loop. Otherwise, when otherTxt is set, the
                    // Other button is checked and the custom editor filled. Buttons passed before
                    // that are unchecked. Example: otherAns "Maybe" with otherTxt true: Yes and No
                    // are unchecked, Other is checked and the editor shows "Maybe".
                    for (int i = 0; i < myViewHolder.radioGrp.getChildCount(); i++) {
                        RadioButton rb = (RadioButton) myViewHolder.radioGrp.getChildAt(i);
                        if (rb.getText().toString().equalsIgnoreCase(finalOtherAns)) {
                            rb.setChecked(true);
                            break;
                        } else if (finalOtherTxt && rb.getText().toString().equalsIgnoreCase("Other")) {
                            // Checking Other runs the group listener first, which empties the
                            // editor and the value. The text set next then goes through the
                            // editor's watcher into the answer entry.
                            rb.setChecked(true);
                            // A tagged custom answer is shown without its tag, as in the drop-down
                            // row. Example with id 42: "42-Maybe" shows "Maybe".
                            if (finalOtherAns.contains(userProfileFields.get(position).getTempCheckBoxId() + "-")) {
                                if(finalOtherAns.split(userProfileFields.get(position).getTempCheckBoxId() + "-").length>1 && finalOtherAns.split(userProfileFields.get(position).getTempCheckBoxId() + "-")[1]!=null)
                                myViewHolder.edtTextOther.setText(finalOtherAns.split(userProfileFields.get(position).getTempCheckBoxId() + "-")[1]);
                            } else {
                                myViewHolder.edtTextOther.setText(finalOtherAns);
                            }
                            break;
                        } else {
                            rb.setChecked(false);
                        }
                    }
                }
                break;
            }
            // Link rows are a single editor with no length limits. Only edtLink's visibility is
            // switched, the value is loaded before the watcher is attached, and each change is
            // stored trimmed at the holder's adapter position.
            case LINK: {
                myViewHolder.edtLink.setPrimaryColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                if (camefrom.equalsIgnoreCase("EditProfile")) {
                    if (userProfileFields.get(position).getIsShow() != null && userProfileFields.get(position).getIsShow().equalsIgnoreCase("YES")) {
                        myViewHolder.edtLink.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.edtLink.setVisibility(View.GONE);
                    }
                } else {
                    if (userProfileFields.get(position).getIsUseInOnoarding() != null && userProfileFields.get(position).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                        myViewHolder.edtLink.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.edtLink.setVisibility(View.GONE);
                    }
                }
                if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                    String field_name = userProfileFields.get(position).getFieldName().toUpperCase();
                    if (userProfileFields.get(position).getIsRequired() != null && userProfileFields.get(position).getIsRequired().equalsIgnoreCase("YES"))
                        field_name = field_name + "*";
                    myViewHolder.edtLink.setFloatingLabelText(field_name);
                    myViewHolder.edtLink.setHint(field_name);
                } else {
                    myViewHolder.edtLink.setFloatingLabelText("");
                    myViewHolder.edtLink.setHint("");
                }

                if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                    myViewHolder.edtLink.setText(userProfileFields.get(position).getFieldValue());
                } else {
                    myViewHolder.edtLink.setText("");
                }
                watch(myViewHolder, myViewHolder.edtLink, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        UserProfileField userProfileField = customFieldsToSends.get(myViewHolder.getAdapterPosition());
                        userProfileField.setFieldValue(s.toString().trim());
                        customFieldsToSends.set(myViewHolder.getAdapterPosition(), userProfileField);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                break;
            }
        }
    }

    /**
     * Returns the size of userProfileFields, so an empty list gives 0. The list has to be
     * non-null.
     */
    @Override
    public int getItemCount() {
        if (userProfileFields.size() > 0)
            return userProfileFields.size();
        else
            return 0;
    }

    /**
     * Maps the field's type id, compared as a string. "1" gives PHONE_TEXT_VIEW when the default
     * id is "4", and TEXT_VIEW otherwise. "2" to "7" give the edit, date, drop-down, check box,
     * radio and link types in that order. A null field, a null type id or any other value gives
     * UNKNOWN_TYPE. Example: "5" gives CHECK_BOX and "8" gives UNKNOWN_TYPE.
     */
    @Override
    public int getItemViewType(int position) {
        if (userProfileFields.get(position) != null && userProfileFields.get(position).getFieldTypeId() != null) {
            if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("1")) {
                if (userProfileFields.get(position).getDefaultFieldId() != null && userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("4"))
                    return PHONE_TEXT_VIEW;
                else
                    return TEXT_VIEW;
            } else if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("2")) {
                return EDIT_TEXT;
            } else if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("3")) {
                return DATE_PICKER;
            } else if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("4")) {
                return DROP_DOWN;
            } else if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("5")) {
                return CHECK_BOX;
            } else if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("6")) {
                return RADIO_BOX;
            } else if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("7")) {
                return LINK;
            } else
                return UNKNOWN_TYPE;
        } else {
            return UNKNOWN_TYPE;
        }
    }

    /**
     * Holds the views of one row layout. The constructor looks up only the views of its own type
     * and leaves every other field null, so a bind may touch only the fields of the type it is
     * binding. The check box and radio layouts both fill relMain and txtHeading.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private MaterialEditText textView;
        private RelativeLayout relText;
        private RelativeLayout relEdittext;
        private MaterialEditText editText;
        private MaterialEditText edtDatePicker;
        private RelativeLayout relDatePicker;
        private RelativeLayout reDropDown;
        private MaterialEditText edtDropDown, edtDropDownOther;
        private TextView txtHeading;
        private LinearLayout linMain;
        private RelativeLayout relMain;
        private LinearLayout linRadioGrp;
        private RadioGroup radioGrp;
        private MaterialEditText edtTextOther;
        private RelativeLayout relLink;
        private MaterialEditText edtLink;
        private RelativeLayout relPhone;
        private MaterialEditText etPhoneCode, etPhoneField;
        /** The text watchers the last bind added, by the view they watch. */
        private final HashMap<TextView, TextWatcher> textWatchers = new HashMap<>();

        /**
         * itemType is the code passed by onCreateViewHolder. UNKNOWN_TYPE matches no case, so no
         * views are looked up for its holder.
         */
        public MyViewHolder(@NonNull View itemView, int itemType) {
            super(itemView);
            switch (itemType) {
                case TEXT_VIEW:
                    textView = itemView.findViewById(R.id.textView);
                    relText = itemView.findViewById(R.id.relText);
                    break;
                case EDIT_TEXT:
                    relEdittext = itemView.findViewById(R.id.relEdittext);
                    editText = itemView.findViewById(R.id.edittext);
                    break;
                case DATE_PICKER:
                    edtDatePicker = itemView.findViewById(R.id.edtDatePicker);
                    relDatePicker = itemView.findViewById(R.id.relDatePicker);
                    break;
                case DROP_DOWN:
                    reDropDown = itemView.findViewById(R.id.reDropDown);
                    edtDropDown = itemView.findViewById(R.id.edtDropDown);
                    edtDropDownOther = itemView.findViewById(R.id.edtDropDownOther);
                    break;
                case CHECK_BOX:
                    txtHeading = itemView.findViewById(R.id.txtHeading);
                    linMain = itemView.findViewById(R.id.linMain);
                    relMain = itemView.findViewById(R.id.relMain);
                    break;
                case RADIO_BOX:
                    relMain = itemView.findViewById(R.id.relMain);
                    txtHeading = itemView.findViewById(R.id.txtHeading);
                    linRadioGrp = itemView.findViewById(R.id.linRadioGrp);
                    radioGrp = itemView.findViewById(R.id.radioGrp);
                    edtTextOther = itemView.findViewById(R.id.edtTextOther);
                    break;
                case LINK:
                    relLink = itemView.findViewById(R.id.relLink);
                    edtLink = itemView.findViewById(R.id.edtLink);
                    break;
                case PHONE_TEXT_VIEW:
                    relPhone = itemView.findViewById(R.id.relPhone);
                    etPhoneCode = itemView.findViewById(R.id.etPhoneCode);
                    etPhoneField = itemView.findViewById(R.id.etPhoneField);
                    break;
            }
        }
    }

    /**
     * Adds watcher to textView and keeps it on the holder, so the holder's next bind can take it off.
     */
    private void watch(MyViewHolder holder, TextView textView, TextWatcher watcher) {
        // The map holds one watcher per view. Each branch of onBindViewHolder registers at most
        // one watcher per view through this method, so every watcher it adds can be found and
        // removed on the next bind.
        holder.textWatchers.put(textView, watcher);
        textView.addTextChangedListener(watcher);
    }

    /**
     * Returns an int in 1..800 that is not in use in this adapter. Each check box and radio bind
     * takes ids from the pool of 800 and gives back those of the buttons it replaces.
     */
    public int generateRandomId() {
        // A new Random is created on each call, and ids is the only record of which numbers are
        // taken.
        Random random = new Random();
        Integer randomNumber;
        do {
            randomNumber = random.nextInt(800) + 1; // a number from 1 to 800
        }
        while (ids.contains(randomNumber)); // retry until the number has not been used yet
        // The id is recorded before it is returned, so later calls, in this bind or in another
        // row's, do not hand it out again until a rebind gives it back. At most 800 ids can be
        // held at once.
        ids.add(randomNumber);
        return randomNumber;
    }

}
