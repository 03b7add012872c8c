/*
 * Robolectric tests cover the profile form in TempraryActivity and its CustomFieldsAdapter rows,
 * the picker activities the form starts, and the attendee profile screen with its
 * UserProfileCustomFieldAdapter. openForm builds the form activity and stores its RecyclerView in
 * recycleForm, which row, holder and formFrom all read, so each test opens the form before using
 * them. Pickers are built from the next activity start that Robolectric recorded, and the form
 * then shows what was chosen in them. Several tests replace the adapter with a new
 * CustomFieldsAdapter built from assets/form.json, parsed with Gson and sometimes edited, and call
 * bindViewHolder directly to imitate a recycled row. Saved values are read back from the server's
 * seed profiles.
 */
package com.torritra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.torritra.activity.AttendeeProfileActivity;
import com.torritra.activity.CountryStateSelectionActivity;
import com.torritra.activity.DropDownItemSelectionActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.PhoneCodeSelectionActivity;
import com.torritra.activity.TempraryActivity;
import com.torritra.adapter.CustomFieldsAdapter;
import com.torritra.adapter.PhoneCodeListAdapter;
import com.torritra.adapter.UserProfileCustomFieldAdapter;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.UserProfileField;
import com.torritra.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileFormTest {
    // Rows of assets/form.json.
    private static final int FIRST_NAME = 0, PHONE = 2, COUNTRY = 4, STATE = 5, DATE = 7, INDUSTRY = 8, INTERESTS = 9, LOOKING_FOR = 10, BADGE_NAME = 11;

    private StubServer server;
    /**
     * This field is set by openForm and read by row, holder and formFrom.
     */
    private RecyclerView recycleForm;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TempraryActivity openForm(Intent intent) throws InterruptedException {
        // The intent may be null, as several tests pass. The adapter is set only after the fields
        // are loaded, hence the wait.
        TempraryActivity form = Robolectric.buildActivity(TempraryActivity.class, intent).setup().get();
        recycleForm = form.findViewById(R.id.recycleForm);
        TestSupport.await(() -> recycleForm.getAdapter() != null);
        return form;
    }

    private View row(int position) {
        // The list is laid out first so the holder at the position exists and is not null.
        return TestSupport.layout(recycleForm).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Starts the picker the form just asked for, as Android would. */
    private <T extends Activity> T picker(Class<T> type) {
        // Each call takes one recorded start, so pickers must be taken in the order the form
        // started them. The intent is passed on so the picker gets the form's extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void pick(Activity picker, String item) {
        ListView lvItems = picker.findViewById(R.id.lvItems);
        // Every position whose item equals the text is clicked, so items are compared as strings.
        // The finishing check fails if no item matched or the picker did not close.
        for (int i = 0; i < lvItems.getCount(); i++)
            if (item.equals(lvItems.getItemAtPosition(i)))
                lvItems.performItemClick(null, i, i);
        assertTrue(picker.isFinishing());
    }

    private void tap(View view) {
        // The pressed state is held around the click, as a finger would hold it, for any code that
        // reads isPressed while handling the click.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }

    private JsonObject saved(String key, String id) {
        // The seeded profile "u1" is searched for the field whose key holds the id; if none
        // matches, the lookup fails with an AssertionError.
        for (JsonElement field : server.seed.getAsJsonObject("profiles").getAsJsonArray("u1"))
            if (StubServer.str(field.getAsJsonObject(), key).equals(id))
                return field.getAsJsonObject();
        throw new AssertionError("not saved: " + id);
    }

    @Test
    public void aNewUserFillsTheFormFromTheSidePanelAndTheServerKeepsIt() throws Exception {
        MainActivityWithSidePanel main = Robolectric.buildActivity(MainActivityWithSidePanel.class).setup().get();
        RecyclerView drawerList = main.findViewById(R.id.drawerList);
        TestSupport.await(() -> drawerList.getAdapter() != null);
        // Drawer row 11 starts the form; the form activity is then built from the start the drawer
        // recorded.
        TestSupport.layout(drawerList).findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.rowNav).performClick();
        openForm(shadowOf(main).getNextStartedActivity());

        ((EditText) row(FIRST_NAME).findViewById(R.id.textView)).setText("Asha");

        row(PHONE).findViewById(R.id.etPhoneCode).performClick();
        PhoneCodeSelectionActivity phoneCodes = picker(PhoneCodeSelectionActivity.class);
        RecyclerView rvPhoneCode = phoneCodes.findViewById(R.id.rvPhoneCode);
        ((EditText) phoneCodes.findViewById(R.id.etSearch)).setText("indi");
        // Typing "indi" is expected to narrow the list to the single India entry.
        TestSupport.await(() -> rvPhoneCode.getAdapter().getItemCount() == 1);
        View india = TestSupport.layout(rvPhoneCode).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("+91 India", ((TextView) india.findViewById(R.id.tvFilterName)).getText().toString());
        // Clicking the row only checks it; Done hands the code back to the form.
        india.findViewById(R.id.linearContainer).performClick();
        phoneCodes.findViewById(R.id.btnDone).performClick();
        assertEquals("+91", ((EditText) row(PHONE).findViewById(R.id.etPhoneCode)).getText().toString());
        ((EditText) row(PHONE).findViewById(R.id.etPhoneField)).setText("9876543210");

        row(COUNTRY).findViewById(R.id.edtDropDown).performClick();
        // India is picked first, and the next picker is then expected to list Kerala.
        pick(picker(CountryStateSelectionActivity.class), "India");
        row(STATE).findViewById(R.id.edtDropDown).performClick();
        pick(picker(CountryStateSelectionActivity.class), "Kerala");
        assertEquals("Kerala", ((EditText) row(STATE).findViewById(R.id.edtDropDown)).getText().toString());

        row(INDUSTRY).findViewById(R.id.edtDropDown).performClick();
        pick(picker(DropDownItemSelectionActivity.class), "Healthcare");

        row(DATE).findViewById(R.id.edtDatePicker).performClick();
        Dialog dateDialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dateDialog.findViewById(R.id.datePicker)).updateDate(2026, 2, 5);
        dateDialog.findViewById(R.id.btnOk).performClick();

        // Children 0 to 5 are check boxes, with "Other" at 5, and child 6 is the text box for the
        // Other value.
        LinearLayout interests = row(INTERESTS).findViewById(R.id.linMain);
        tap(interests.getChildAt(0));
        tap(interests.getChildAt(3));
        tap(interests.getChildAt(5));
        ((EditText) interests.getChildAt(6)).setText("Robotics");

        RadioGroup lookingFor = row(LOOKING_FOR).findViewById(R.id.radioGrp);
        lookingFor.getChildAt(1).performClick();

        // Save sits outside the list, so it is found through the root view.
        recycleForm.getRootView().findViewById(R.id.btnSave).performClick();
        // The loading dialog shown while saving is expected to close once the save completes.
        TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());

        // The field saved under defaultFieldId "4" must keep the picked phone code.
        assertEquals("+91", saved("defaultFieldId", "4").get("phoneCode").getAsString());

        Intent profile = new Intent().putExtra("targetId", "u1").putExtra("name", "Asha Rao");
        RecyclerView profileFields = Robolectric.buildActivity(AttendeeProfileActivity.class, profile).setup().get().findViewById(R.id.recycleProfileFields);
        TestSupport.await(() -> profileFields.getAdapter().getItemCount() > 0);
        String shown = texts(TestSupport.layout(profileFields));
        // Each value is searched for between bars, so it must be a whole shown text, not part of a
        // longer one.
        for (String value : new String[]{"9876543210", "India", "Kerala", "Healthcare", "5/3/2026", "Design", "Marketing", "Robotics", "Investors"})
            assertTrue(value + " in " + shown, shown.contains("|" + value + "|"));
    }

    /** The shown texts under view, each closed by "|". */
    private static String texts(View view) {
        // Hidden views add nothing, and neither do their children.
        if (view.getVisibility() != View.VISIBLE)
            return "";
        // Every TextView subclass, such as EditText or CheckBox, gives its own text, and its
        // children are not walked.
        if (view instanceof TextView)
            return ((TextView) view).getText() + "|";
        // A RecyclerView opens with a bar so that its first text is also closed on both sides; two
        // texts give "|A|B|".
        StringBuilder builder = new StringBuilder(view instanceof RecyclerView ? "|" : "");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                builder.append(texts(((ViewGroup) view).getChildAt(i)));
        return builder.toString();
    }

    @Test
    public void saveNamesTheFirstMissingRequiredValueAndSendsNothing() throws Exception {
        openForm(null);
        View btnSave = recycleForm.getRootView().findViewById(R.id.btnSave);
        // With every field empty, Save must name First Name, the first required field.
        btnSave.performClick();
        assertEquals("First Name is required", ShadowToast.getTextOfLatestToast());
        // No dialog means no loader was shown and no request was sent.
        assertNull("no loader, nothing sent", ShadowDialog.getLatestDialog());

        ((EditText) row(FIRST_NAME).findViewById(R.id.textView)).setText("Asha");
        ((EditText) row(PHONE).findViewById(R.id.etPhoneField)).setText("987654");
        btnSave.performClick();
        // Once a name and a phone number are filled in, a phone number without a code is the first
        // problem reported.
        assertEquals("Please enter phone code.", ShadowToast.getTextOfLatestToast());
        assertNull("no loader, nothing sent", ShadowDialog.getLatestDialog());
    }

    /** The form's fields drawn by a new adapter opened from camefrom; edits land in the returned fields. */
    private List<UserProfileField> formFrom(Activity form, String camefrom) throws Exception {
        List<UserProfileField> fields = fieldsOf(formJson(form));
        // The same list serves for the shown fields and the fields to send, so edits show up in
        // the returned list.
        return formFrom(form, camefrom, fields, fields);
    }

    /** fields drawn by a new adapter opened from camefrom; edits land in toSend. */
    private List<UserProfileField> formFrom(Activity form, String camefrom, List<UserProfileField> fields, List<UserProfileField> toSend) {
        // The copy makes a new list holding the same field objects, so values set on a field
        // object are still seen through toSend.
        recycleForm.setAdapter(new CustomFieldsAdapter(form, form, camefrom, fields, new ArrayList<>(toSend)));
        return fields;
    }

    /** The rows of assets/form.json, as JSON a test may change. */
    private static JsonArray formJson(Activity form) throws Exception {
        // The asset is read again on each call, so each test gets a copy it can edit.
        return new Gson().fromJson(new InputStreamReader(form.getAssets().open("form.json")), JsonObject.class).getAsJsonObject("data").getAsJsonArray("userProfileFields");
    }

    private static List<UserProfileField> fieldsOf(JsonArray rows) {
        // The anonymous TypeToken subclass keeps the generic List type for Gson.
        return new Gson().fromJson(rows, new TypeToken<List<UserProfileField>>() {
        }.getType());
    }

    private CustomFieldsAdapter.MyViewHolder holder(int position) {
        return (CustomFieldsAdapter.MyViewHolder) TestSupport.layout(recycleForm).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void rowsShowByWhereTheFormIsOpened() throws Exception {
        TempraryActivity form = openForm(null);
        assertEquals(View.VISIBLE, row(FIRST_NAME).findViewById(R.id.relText).getVisibility());
        // Badge Name is hidden when the form is opened without a camefrom value.
        assertEquals(View.GONE, row(BADGE_NAME).findViewById(R.id.relText).getVisibility());

        formFrom(form, "EditProfile");
        // Opened as "EditProfile", the form shows the Badge Name row.
        assertEquals(View.VISIBLE, row(BADGE_NAME).findViewById(R.id.relText).getVisibility());
    }

    @Test
    public void valuesOverTheMaximumLengthAreCut() throws Exception {
        openForm(null);
        EditText firstName = row(FIRST_NAME).findViewById(R.id.textView);
        firstName.setText("Abcdefghijklmnopqrstu");
        // Twenty-one letters are cut to the 20 named in the toast.
        assertEquals("Abcdefghijklmnopqrst", firstName.getText().toString());
        assertEquals("Value for first name must be between min 2 and max 20 characters", ShadowToast.getTextOfLatestToast());

        EditText phone = row(PHONE).findViewById(R.id.etPhoneField);
        phone.setText("123456789012");
        // Twelve digits are cut to 10.
        assertEquals("1234567890", phone.getText().toString());
    }

    @Test
    public void checkBoxesAndOtherMakeTheFieldsValues() throws Exception {
        List<UserProfileField> fields = formFrom(openForm(null), "");
        LinearLayout interests = row(INTERESTS).findViewById(R.id.linMain);
        // This list is read after the taps, so the adapter must change the field's own list rather
        // than replace it.
        List<String> values = fields.get(INTERESTS).getFieldValueArray();
        CheckBox design = (CheckBox) interests.getChildAt(0);
        CheckBox other = (CheckBox) interests.getChildAt(5);
        EditText otherText = (EditText) interests.getChildAt(6);
        assertEquals("Other", other.getText().toString());
        assertEquals(View.GONE, otherText.getVisibility());

        tap(design);
        tap(other);
        assertEquals(View.VISIBLE, otherText.getVisibility());
        otherText.setText("Rob");
        // Typing a second time replaces the Other entry, so the list stays at two items.
        otherText.setText("Robotics");
        assertEquals(2, values.size());
        assertEquals("Design", values.get(0));
        // The Other value is stored with a prefix and a dash ahead of the typed text.
        assertTrue(values.get(1).endsWith("-Robotics"));

        tap(design);
        tap(other);
        assertEquals(View.GONE, otherText.getVisibility());
        // Unchecking both boxes empties the list and hides the Other text box again.
        assertEquals(Arrays.asList(), values);
    }

    @Test
    public void phoneCodesAreFoundByCodeOrNameAndTheCheckedOneIsHandedBack() throws Exception {
        openForm(null);
        row(PHONE).findViewById(R.id.etPhoneCode).performClick();
        PhoneCodeSelectionActivity phoneCodes = picker(PhoneCodeSelectionActivity.class);
        RecyclerView rvPhoneCode = phoneCodes.findViewById(R.id.rvPhoneCode);
        EditText etSearch = phoneCodes.findViewById(R.id.etSearch);
        View noSearchFound = phoneCodes.findViewById(R.id.noSearchFound);
        // All 16 codes are listed before any search.
        assertEquals(16, rvPhoneCode.getAdapter().getItemCount());

        // On a device a search is worked out on a worker thread (Robolectric works it out in line);
        // that part leaves the shown list alone until its result is published on the main thread.
        ReflectionHelpers.callInstanceMethod(((PhoneCodeListAdapter) rvPhoneCode.getAdapter()).getFilter(), "performFiltering", ReflectionHelpers.ClassParameter.from(CharSequence.class, "+1"));
        assertEquals(16, rvPhoneCode.getAdapter().getItemCount());
        etSearch.setText("+1");
        // "+1" is matched against the codes and leaves two entries.
        TestSupport.await(() -> rvPhoneCode.getAdapter().getItemCount() == 2);
        etSearch.setText("zz");
        // A search that matches nothing shows the no-result view and leaves the list empty.
        TestSupport.await(() -> noSearchFound.getVisibility() == View.VISIBLE);
        assertEquals(0, rvPhoneCode.getAdapter().getItemCount());
        etSearch.setText("");
        // Clearing the search brings back all 16 entries and hides the no-result view.
        TestSupport.await(() -> rvPhoneCode.getAdapter().getItemCount() == 16);
        assertEquals(View.GONE, noSearchFound.getVisibility());

        etSearch.setText("SPA");
        // "SPA" finds one entry, so names are matched regardless of case.
        TestSupport.await(() -> rvPhoneCode.getAdapter().getItemCount() == 1);
        View spain = TestSupport.layout(rvPhoneCode).findViewHolderForAdapterPosition(0).itemView;
        spain.findViewById(R.id.linearContainer).performClick();
        // The click sets selectedPhoneCode at once; Done then hands it back to the form.
        assertEquals("+34", phoneCodes.selectedPhoneCode);
        phoneCodes.findViewById(R.id.btnDone).performClick();
        assertEquals("+34", ((EditText) row(PHONE).findViewById(R.id.etPhoneCode)).getText().toString());
    }

    @Test
    public void rowsBindWithoutTheValuesAServerMayLeaveOut() throws Exception {
        TempraryActivity form = openForm(null);
        JsonArray rows = formJson(form);
        // Badge Name loses its properties, and Industry gets a null defaultFieldId and a selected
        // option that is not in its list.
        rows.get(BADGE_NAME).getAsJsonObject().remove("properties");
        JsonObject industry = rows.get(INDUSTRY).getAsJsonObject();
        industry.add("defaultFieldId", JsonNull.INSTANCE);
        JsonArray selected = new JsonArray();
        selected.add("Mining");
        industry.add("selectedOptions", selected);
        List<UserProfileField> fields = fieldsOf(rows);
        formFrom(form, "EditProfile", fields, fields);

        assertEquals("BADGE NAME", ((EditText) row(BADGE_NAME).findViewById(R.id.textView)).getHint().toString());
        EditText edtDropDown = row(INDUSTRY).findViewById(R.id.edtDropDown);
        // A selected option that is not in the list shows as "Other", with the option in the Other
        // box and as the field value.
        assertEquals("Other", edtDropDown.getText().toString());
        assertEquals("Mining", ((EditText) row(INDUSTRY).findViewById(R.id.edtDropDownOther)).getText().toString());
        assertEquals("Mining", fields.get(INDUSTRY).getFieldValue());

        edtDropDown.setText("Healthcare");
        // Typing a listed option into the drop-down replaces the field value.
        assertEquals("Healthcare", fields.get(INDUSTRY).getFieldValue());
    }

    @Test
    public void aTextRowBoundAgainKeepsOnlyItsOwnLimitAndValue() throws Exception {
        List<UserProfileField> fields = formFrom(openForm(null), "");
        CustomFieldsAdapter.MyViewHolder badgeName = holder(BADGE_NAME);
        // The holder of Badge Name (max 15) is recycled for First Name (max 20).
        ((CustomFieldsAdapter) recycleForm.getAdapter()).bindViewHolder(badgeName, FIRST_NAME);
        EditText firstName = badgeName.itemView.findViewById(R.id.textView);
        firstName.setText("Abcdefghijklmnopq");
        // Seventeen letters stay whole, so the previous row's 15-letter limit must not remain on
        // the box.
        assertEquals("Abcdefghijklmnopq", firstName.getText().toString());
        assertEquals("Abcdefghijklmnopq", fields.get(FIRST_NAME).getFieldValue());
        // The typed text must reach the First Name field only.
        assertNull(fields.get(BADGE_NAME).getFieldValue());
    }

    @Test
    public void checkBoxAndRadioRowsAreBoundAgainAndAgainWithoutRunningOutOfIds() throws Exception {
        TempraryActivity form = openForm(null);
        CustomFieldsAdapter adapter = (CustomFieldsAdapter) recycleForm.getAdapter();
        // Scrolling back and forth binds the check box and radio rows again each time. Their
        // holders are made and bound off screen on a thread of their own, so a hang shows as a
        // live thread.
        CustomFieldsAdapter.MyViewHolder[] holders = new CustomFieldsAdapter.MyViewHolder[2];
        Throwable[] failure = new Throwable[1];
        // The binding runs on its own thread, so a hang can be caught by the timed join instead of
        // blocking the test.
        Thread scrolling = new Thread(() -> {
            try {
                FrameLayout parent = new FrameLayout(form);
                CustomFieldsAdapter.MyViewHolder interests = holders[0] = adapter.createViewHolder(parent, adapter.getItemViewType(INTERESTS));
                CustomFieldsAdapter.MyViewHolder lookingFor = holders[1] = adapter.createViewHolder(parent, adapter.getItemViewType(LOOKING_FOR));
                // Each holder is bound 80 times to the same position, as repeated scrolling would
                // do.
                for (int i = 0; i < 80; i++) {
                    adapter.bindViewHolder(interests, INTERESTS);
                    adapter.bindViewHolder(lookingFor, LOOKING_FOR);
                }
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        // As a daemon, a hung thread does not keep the test JVM running.
        scrolling.setDaemon(true);
        scrolling.start();
        // After up to 30 seconds the thread must have ended, without an error.
        scrolling.join(30000);
        assertFalse("binding hangs", scrolling.isAlive());
        assertNull(failure[0]);
        // Repeated binding must leave one set of children: six boxes and the Other text box, and
        // five radio buttons.
        assertEquals(7, ((LinearLayout) holders[0].itemView.findViewById(R.id.linMain)).getChildCount());
        assertEquals(5, ((RadioGroup) holders[1].itemView.findViewById(R.id.radioGrp)).getChildCount());
    }

    @Test
    public void aCheckBoxRowWithASavedOtherValueShowsItEachTimeItIsBound() throws Exception {
        TempraryActivity form = openForm(null);
        JsonArray rows = formJson(form);
        JsonArray saved = new JsonArray();
        saved.add("Design");
        saved.add("Robotics");
        rows.get(INTERESTS).getAsJsonObject().add("fieldValueArray", saved);
        // An edit-profile screen keeps the values to send apart from the fields it shows.
        List<UserProfileField> fields = formFrom(form, "EditProfile", fieldsOf(rows), fieldsOf(rows));
        CustomFieldsAdapter.MyViewHolder interests = holder(INTERESTS);
        // Binding the same holder three times must show the saved Other value every time.
        for (int bind = 0; bind < 3; bind++) {
            ((CustomFieldsAdapter) recycleForm.getAdapter()).bindViewHolder(interests, INTERESTS);
            LinearLayout boxes = interests.itemView.findViewById(R.id.linMain);
            assertTrue(((CheckBox) boxes.getChildAt(5)).isChecked());
            assertEquals("Robotics", ((EditText) boxes.getChildAt(6)).getText().toString());
        }
        // The shown fields end up holding the Other value with the field's tempCheckBoxId and a
        // dash in front.
        assertEquals(Arrays.asList("Design", fields.get(INTERESTS).getTempCheckBoxId() + "-Robotics"), fields.get(INTERESTS).getFieldValueArray());
    }

    @Test
    public void aProfileRowBoundAgainShowsOnlyItsOwnField() throws Exception {
        new GeneralHelper(RuntimeEnvironment.getApplication()).savePreferences(Utility.EVENT_COLOR, "#FF0000");
        Intent profile = new Intent().putExtra("targetId", "a1").putExtra("name", "Bilal Khan");
        AttendeeProfileActivity attendee = Robolectric.buildActivity(AttendeeProfileActivity.class, profile).setup().get();
        RecyclerView profileFields = attendee.findViewById(R.id.recycleProfileFields);
        TestSupport.await(() -> profileFields.getAdapter().getItemCount() > 0);
        // The same fields as a server may send them: Favourite talk (row 10) with a null default
        // field id, which the stand-in server leaves out when it writes its answer.
        JsonArray rows = server.seed.getAsJsonObject("profiles").getAsJsonArray("a1").deepCopy();
        // Row 10 gets a null defaultFieldId in this copy of the profile.
        rows.get(10).getAsJsonObject().add("defaultFieldId", JsonNull.INSTANCE);
        // The new adapter replaces the one the activity set, so the rows below come from the
        // edited copy.
        UserProfileCustomFieldAdapter adapter = new UserProfileCustomFieldAdapter(attendee, fieldsOf(rows));
        profileFields.setAdapter(adapter);
        TestSupport.layout(profileFields);
        UserProfileCustomFieldAdapter.MyViewHolder firstName = (UserProfileCustomFieldAdapter.MyViewHolder) profileFields.findViewHolderForAdapterPosition(0);
        UserProfileCustomFieldAdapter.MyViewHolder interests = (UserProfileCustomFieldAdapter.MyViewHolder) profileFields.findViewHolderForAdapterPosition(9);
        String talk = "Favourite talk|Opening keynote|", city = "City|Hamburg|", interestChips = "Interests|Networking|Robotics|Open source|";
        assertEquals(talk, texts(profileFields.findViewHolderForAdapterPosition(10).itemView));
        // Position 0, First Name, shows no visible text.
        assertEquals("", texts(firstName.itemView));
        assertEquals(interestChips, texts(interests.itemView));

        adapter.onBindViewHolder(interests, 9);
        assertEquals(interestChips, texts(interests.itemView));
        // A holder first bound as First Name shows only the interest chips when bound at position
        // 9.
        adapter.onBindViewHolder(firstName, 9);
        assertEquals(interestChips, texts(firstName.itemView));
        adapter.onBindViewHolder(interests, 6);
        // The interests holder bound at position 6 shows only City, with no chips left from
        // before.
        assertEquals(city, texts(interests.itemView));
        adapter.onBindViewHolder(firstName, 10);
        // The First Name holder bound at position 10 shows only the favourite talk.
        assertEquals(talk, texts(firstName.itemView));
    }
}
