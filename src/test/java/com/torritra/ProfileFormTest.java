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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torritra.activity.AttendeeProfileActivity;
import com.torritra.activity.CountryStateSelectionActivity;
import com.torritra.activity.DropDownItemSelectionActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.PhoneCodeSelectionActivity;
import com.torritra.activity.TempraryActivity;
import com.torritra.adapter.CustomFieldsAdapter;
import com.torritra.reponsemodels.MainResponse;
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

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileFormTest {
    // Rows of assets/form.json.
    private static final int FIRST_NAME = 0, PHONE = 2, COUNTRY = 4, STATE = 5, DATE = 7, INDUSTRY = 8, INTERESTS = 9, LOOKING_FOR = 10, BADGE_NAME = 11;

    private StubServer server;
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
        TempraryActivity form = Robolectric.buildActivity(TempraryActivity.class, intent).setup().get();
        recycleForm = form.findViewById(R.id.recycleForm);
        TestSupport.await(() -> recycleForm.getAdapter() != null);
        return form;
    }

    private View row(int position) {
        return TestSupport.layout(recycleForm).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Starts the picker the form just asked for, as Android would. */
    private <T extends Activity> T picker(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void pick(Activity picker, String item) {
        ListView lvItems = picker.findViewById(R.id.lvItems);
        for (int i = 0; i < lvItems.getCount(); i++)
            if (item.equals(lvItems.getItemAtPosition(i)))
                lvItems.performItemClick(null, i, i);
        assertTrue(picker.isFinishing());
    }

    private void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }

    private JsonObject saved(String key, String id) {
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
        TestSupport.layout(drawerList).findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.rowNav).performClick();
        openForm(shadowOf(main).getNextStartedActivity());

        ((EditText) row(FIRST_NAME).findViewById(R.id.textView)).setText("Asha");

        row(PHONE).findViewById(R.id.etPhoneCode).performClick();
        PhoneCodeSelectionActivity phoneCodes = picker(PhoneCodeSelectionActivity.class);
        RecyclerView rvPhoneCode = phoneCodes.findViewById(R.id.rvPhoneCode);
        ((EditText) phoneCodes.findViewById(R.id.etSearch)).setText("indi");
        TestSupport.await(() -> rvPhoneCode.getAdapter().getItemCount() == 1);
        View india = TestSupport.layout(rvPhoneCode).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("+91 India", ((TextView) india.findViewById(R.id.tvFilterName)).getText().toString());
        india.findViewById(R.id.linearContainer).performClick();
        phoneCodes.findViewById(R.id.btnDone).performClick();
        assertEquals("+91", ((EditText) row(PHONE).findViewById(R.id.etPhoneCode)).getText().toString());
        ((EditText) row(PHONE).findViewById(R.id.etPhoneField)).setText("9876543210");

        row(COUNTRY).findViewById(R.id.edtDropDown).performClick();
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

        LinearLayout interests = row(INTERESTS).findViewById(R.id.linMain);
        tap(interests.getChildAt(0));
        tap(interests.getChildAt(3));
        tap(interests.getChildAt(5));
        ((EditText) interests.getChildAt(6)).setText("Robotics");

        RadioGroup lookingFor = row(LOOKING_FOR).findViewById(R.id.radioGrp);
        lookingFor.getChildAt(1).performClick();

        recycleForm.getRootView().findViewById(R.id.btnSave).performClick();
        TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertEquals("+91", saved("defaultFieldId", "4").get("phoneCode").getAsString());

        Intent profile = new Intent().putExtra("targetId", "u1").putExtra("name", "Asha Rao");
        RecyclerView profileFields = Robolectric.buildActivity(AttendeeProfileActivity.class, profile).setup().get().findViewById(R.id.recycleProfileFields);
        TestSupport.await(() -> profileFields.getAdapter().getItemCount() > 0);
        String shown = texts(TestSupport.layout(profileFields));
        for (String value : new String[]{"9876543210", "India", "Kerala", "Healthcare", "5/3/2026", "Design", "Marketing", "Robotics", "Investors"})
            assertTrue(value + " in " + shown, shown.contains("|" + value + "|"));
    }

    /** The shown texts under view, each closed by "|". */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return "";
        if (view instanceof TextView)
            return ((TextView) view).getText() + "|";
        StringBuilder builder = new StringBuilder(view instanceof RecyclerView ? "|" : "");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                builder.append(texts(((ViewGroup) view).getChildAt(i)));
        return builder.toString();
    }

    @Test
    public void saveNamesTheFirstMissingRequiredValue() throws Exception {
        openForm(null);
        View btnSave = recycleForm.getRootView().findViewById(R.id.btnSave);
        btnSave.performClick();
        assertEquals("First Name is required", ShadowToast.getTextOfLatestToast());

        ((EditText) row(FIRST_NAME).findViewById(R.id.textView)).setText("Asha");
        ((EditText) row(PHONE).findViewById(R.id.etPhoneField)).setText("987654");
        btnSave.performClick();
        assertEquals("Please enter phone code.", ShadowToast.getTextOfLatestToast());
    }

    /** The form's fields drawn by a new adapter opened from camefrom; edits land in the returned fields. */
    private List<UserProfileField> formFrom(Activity form, String camefrom) throws Exception {
        List<UserProfileField> fields = new Gson().fromJson(new InputStreamReader(form.getAssets().open("form.json")), MainResponse.class).getData().getUserProfileFields();
        recycleForm.setAdapter(new CustomFieldsAdapter(form, form, camefrom, fields, new ArrayList<>(fields)));
        return fields;
    }

    @Test
    public void rowsShowByWhereTheFormIsOpened() throws Exception {
        TempraryActivity form = openForm(null);
        assertEquals(View.VISIBLE, row(FIRST_NAME).findViewById(R.id.relText).getVisibility());
        assertEquals(View.GONE, row(BADGE_NAME).findViewById(R.id.relText).getVisibility());

        formFrom(form, "EditProfile");
        assertEquals(View.VISIBLE, row(BADGE_NAME).findViewById(R.id.relText).getVisibility());
    }

    @Test
    public void valuesOverTheMaximumLengthAreCut() throws Exception {
        openForm(null);
        EditText firstName = row(FIRST_NAME).findViewById(R.id.textView);
        firstName.setText("Abcdefghijklmnopqrstu");
        assertEquals("Abcdefghijklmnopqrst", firstName.getText().toString());
        assertEquals("Value for first name must be between min 2 and max 20 characters", ShadowToast.getTextOfLatestToast());

        EditText phone = row(PHONE).findViewById(R.id.etPhoneField);
        phone.setText("123456789012");
        assertEquals("1234567890", phone.getText().toString());
    }

    @Test
    public void checkBoxesAndOtherMakeTheFieldsValues() throws Exception {
        List<UserProfileField> fields = formFrom(openForm(null), "");
        LinearLayout interests = row(INTERESTS).findViewById(R.id.linMain);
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
        otherText.setText("Robotics");
        assertEquals(2, values.size());
        assertEquals("Design", values.get(0));
        assertTrue(values.get(1).endsWith("-Robotics"));

        tap(design);
        tap(other);
        assertEquals(View.GONE, otherText.getVisibility());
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
        assertEquals(16, rvPhoneCode.getAdapter().getItemCount());

        etSearch.setText("+1");
        TestSupport.await(() -> rvPhoneCode.getAdapter().getItemCount() == 2);
        etSearch.setText("zz");
        TestSupport.await(() -> noSearchFound.getVisibility() == View.VISIBLE);
        assertEquals(0, rvPhoneCode.getAdapter().getItemCount());
        etSearch.setText("");
        TestSupport.await(() -> rvPhoneCode.getAdapter().getItemCount() == 16);
        assertEquals(View.GONE, noSearchFound.getVisibility());

        etSearch.setText("SPA");
        TestSupport.await(() -> rvPhoneCode.getAdapter().getItemCount() == 1);
        View spain = TestSupport.layout(rvPhoneCode).findViewHolderForAdapterPosition(0).itemView;
        spain.findViewById(R.id.linearContainer).performClick();
        assertEquals("+34", phoneCodes.selectedPhoneCode);
        phoneCodes.findViewById(R.id.btnDone).performClick();
        assertEquals("+34", ((EditText) row(PHONE).findViewById(R.id.etPhoneCode)).getText().toString());
    }
}
