/*
 * Loads a form definition from the bundled asset form.json on a background thread, shows its
 * fields in a RecyclerView through CustomFieldsAdapter, and on Save checks the entered values and
 * posts them in a BodyParameterClass. loadGsonFromJson puts the same UserProfileField objects into
 * both userProfileFields and customFieldsToSends. Values written into a field by the adapter or by
 * selectedValueCallBack are therefore the values the Save handler reads. Fields with a known
 * default field id fill named members of the body, and all other fields are gathered into a JSON
 * object keyed by field id. The static dropDownCallBack refers to this activity from onCreate
 * until onDestroy, so other code can push picker choices back through it.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.torritra.R;
import com.torritra.adapter.CustomFieldsAdapter;
import com.torritra.api.APIInterfaceClass;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiClient;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.interfaces.DropDownCallBack;
import com.torritra.models.BodyParameterClass;
import com.torritra.models.loginAndSignup.LoginAndSignupResponse;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.UserProfileField;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements DropDownCallBack so that a picker can hand its chosen value back to a given row of
 * the form.
 */
public class TempraryActivity extends AppCompatActivity implements DropDownCallBack {
    private Context context;
    private Activity activity;
    private RecyclerView recycleForm;
    /**
     * Written on the AsyncTask background thread and used only there, to reach the parsed field
     * list.
     */
    private MainResponse mainResponse;
    private Button btnSave;
    /**
     * Starts as an empty list and is then replaced by the parsed list, which is the list the
     * adapter displays and selectedValueCallBack changes.
     */
    private List<UserProfileField> userProfileFields = new ArrayList<>();
    private CustomFieldsAdapter customFieldsAdapter;
    /**
     * Static, so it can be reached without a reference to the activity; it is set in onCreate and
     * cleared in onDestroy.
     */
    public static DropDownCallBack dropDownCallBack;

    private GeneralHelper generalHelper;
    public AllApiCalls allApiCalls;
    private LoaderDialog loaderDialog;
    /**
     * Holds the same objects as userProfileFields, in the same order, so a change through either
     * list is seen in both.
     */
    private ArrayList<UserProfileField> customFieldsToSends = new ArrayList<>();
    /**
     * Field id mapped to "value = field name" for single-value fields that have no default field
     * id.
     */
    private HashMap<String, String> keyValueMap = new HashMap<>();
    /**
     * Field id mapped to a list of "option = field name" strings, one entry per selection of a
     * field of type "5".
     */
    private HashMap<String, List<String>> keyArrayValueMap = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temprary);
        activity = this;
        context = getApplicationContext();
        dropDownCallBack = this;
        allApiCalls = new AllApiCalls(context);
        generalHelper = new GeneralHelper(context);

        btnSave = findViewById(R.id.btnSave);

        recycleForm = findViewById(R.id.recycleForm);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycleForm.setLayoutManager(layoutManager);

        // Stores a fixed color string under Utility.EVENT_COLOR, using a helper built on the
        // activity rather than on the application context.
        new GeneralHelper(activity).savePreferences(Utility.EVENT_COLOR, ("#FF0000"));

        // Starts the asynchronous load; the adapter is attached only when the background work has
        // finished.
        loadGsonFromJson();

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both maps are rebuilt on every press, so entries from an earlier save that
                // failed validation do not carry into this request body.
                keyValueMap = new HashMap<>();
                keyArrayValueMap = new HashMap<>();

                // These two strings are used only for the Toast messages and never go into the
                // request.
                String strDropDownValue = "";
                String strFieldValues = "";


                BodyParameterClass bpc = new BodyParameterClass(generalHelper);
                // If the list is empty, for example when Save is pressed before the asset has
                // loaded, validation and map building are skipped and bpc is sent as it was
                // constructed.
                if (customFieldsToSends.size() > 0) {
                    // Validate each field; default fields fill the body directly, the rest go into userProfileFields.
                    // A field that fails shows its message and nothing is sent.
                    for (int a = 0; a < customFieldsToSends.size(); a++) {
                        // A field takes this strict path only when both its use-in-onboarding flag
                        // and its required flag equal "YES", ignoring case; every other field
                        // takes the more lenient path further down.
                        if (customFieldsToSends.get(a) != null && customFieldsToSends.get(a).getIsRequired() != null && customFieldsToSends.get(a).getIsUseInOnoarding().equalsIgnoreCase("YES") && customFieldsToSends.get(a).getIsRequired() != null && customFieldsToSends.get(a).getIsRequired().equalsIgnoreCase("YES")) {

                            // Field type "5" keeps its selections in getFieldValueArray rather
                            // than getFieldValue. An empty array stops the save with a
                            // "required" message.
                            if (customFieldsToSends.get(a).getFieldTypeId().equalsIgnoreCase("5")) {
                                if (customFieldsToSends.get(a).getFieldValueArray().size() <= 0) {
                                    Toast.makeText(context, customFieldsToSends.get(a).getFieldName() + " is required", Toast.LENGTH_LONG).show();
                                    return;
                                } else if (customFieldsToSends.get(a).getFieldValueArray() != null && customFieldsToSends.get(a).getFieldValueArray().size() > 0) {

                                    List<String> listCheckBox = new ArrayList<>();

                                    // Builds a bracketed preview of the selections; for
                                    // ["a","b","c"] it gives "[a," then "[a,b," and finally
                                    // "[a,b,c]", and a single selection ["a"] gives "[a]".
                                    for (int b = 0; b < customFieldsToSends.get(a).getFieldValueArray().size(); b++) {
                                        listCheckBox.add(customFieldsToSends.get(a).getFieldValueArray().get(b) + " = " + customFieldsToSends.get(a).getFieldName());
                                        if (b == 0 && b == customFieldsToSends.get(a).getFieldValueArray().size() - 1) {
                                            strDropDownValue = "[" + customFieldsToSends.get(a).getFieldValueArray().get(b) + "]";
                                        } else if (b == 0) {
                                            strDropDownValue = "[" + customFieldsToSends.get(a).getFieldValueArray().get(b) + ",";

                                        } else if (b == customFieldsToSends.get(a).getFieldValueArray().size() - 1) {
                                            strDropDownValue = strDropDownValue + customFieldsToSends.get(a).getFieldValueArray().get(b) + "]";
                                        } else {
                                            strDropDownValue = strDropDownValue + customFieldsToSends.get(a).getFieldValueArray().get(b) + ",";

                                        }
                                    }


                                    Toast.makeText(context, strFieldValues + strDropDownValue, Toast.LENGTH_SHORT).show();
                                    // put replaces any earlier entry for the same id, so each
                                    // field has only one list of selections.
                                    keyArrayValueMap.put(customFieldsToSends.get(a).getId(), listCheckBox);
                                }


                            } else if ((customFieldsToSends.get(a).getFieldValue() == null || customFieldsToSends.get(a).getFieldValue().isEmpty()) && customFieldsToSends.get(a).getIsUseInOnoarding().equalsIgnoreCase("YES")) {
                                Toast.makeText(context, customFieldsToSends.get(a).getFieldName() + " is required", Toast.LENGTH_LONG).show();
                                return;

                            } else if (customFieldsToSends.get(a).getFieldTypeId().equalsIgnoreCase("7") && customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("12") && customFieldsToSends.get(a).getFieldValue() != null && !customFieldsToSends.get(a).getFieldValue().trim().isEmpty() && !Patterns.WEB_URL.matcher(customFieldsToSends.get(a).getFieldValue().trim()).matches()) {
                                Toast.makeText(context, "Please enter proper link.", Toast.LENGTH_LONG).show();
                                return;
                            } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("3") && customFieldsToSends.get(a).getFieldValue() != null && !customFieldsToSends.get(a).getFieldValue().trim().isEmpty() && !generalHelper.isValidEmail(customFieldsToSends.get(a).getFieldValue().trim())) {
                                Toast.makeText(context, "Please enter proper email address.", Toast.LENGTH_LONG).show();
                                return;
                            } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("4") && (customFieldsToSends.get(a).getPhoneCode() == null || customFieldsToSends.get(a).getPhoneCode().trim().isEmpty())) {
                                Toast.makeText(context, "Please enter phone code.", Toast.LENGTH_LONG).show();
                                return;
                            } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("4") && (customFieldsToSends.get(a).getFieldValue() == null || customFieldsToSends.get(a).getFieldValue().trim().isEmpty())) {
                                Toast.makeText(context, "Please enter phone number.", Toast.LENGTH_LONG).show();
                                return;
                            } else {

                                // Default ids "1" to "12" each fill one named member of bpc with
                                // the trimmed value. Any other field is stored in keyValueMap
                                // under getId(). For example, id "42" with value " Acme " and name
                                // "Company" becomes "Acme = Company".
                                if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("1")) {
                                    bpc.firstName = customFieldsToSends.get(a).getFieldValue().trim();
                                } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("2")) {
                                    bpc.lastName = customFieldsToSends.get(a).getFieldValue().trim();
                                } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("3")) {
                                    bpc.email = customFieldsToSends.get(a).getFieldValue().trim();
                                } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("4")) {
                                    // getPhoneCode() is known to be non-empty here, because the
                                    // phone code check above would otherwise have returned.
                                    bpc.phone_code = customFieldsToSends.get(a).getPhoneCode().trim();
                                    bpc.phone = customFieldsToSends.get(a).getFieldValue().trim();
                                } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("5")) {
                                    bpc.gender = customFieldsToSends.get(a).getFieldValue().trim();
                                } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("6")) {
                                    bpc.about = customFieldsToSends.get(a).getFieldValue().trim();
                                } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("7")) {
                                    bpc.designation = customFieldsToSends.get(a).getFieldValue().trim();
                                } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("8")) {
                                    bpc.organisation_name = customFieldsToSends.get(a).getFieldValue().trim();
                                } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("9")) {
                                    bpc.country = customFieldsToSends.get(a).getFieldValue().trim();
                                } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("10")) {
                                    bpc.state = customFieldsToSends.get(a).getFieldValue().trim();
                                } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("11")) {
                                    bpc.city = customFieldsToSends.get(a).getFieldValue().trim();
                                } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("12")) {
                                    bpc.website = customFieldsToSends.get(a).getFieldValue().trim();
                                } else {
                                    keyValueMap.put(customFieldsToSends.get(a).getId(), customFieldsToSends.get(a).getFieldValue().trim() + " = " + customFieldsToSends.get(a).getFieldName());
                                }
                            }

                        } else {
                            // On the optional path, a type "5" field is collected only if it has
                            // at least one selection. A type "5" field with no selections falls
                            // through to the branches below instead.
                            if (customFieldsToSends.get(a).getFieldTypeId().equalsIgnoreCase("5") && customFieldsToSends.get(a).getFieldValueArray() != null && customFieldsToSends.get(a).getFieldValueArray().size() > 0) {

                                List<String> listCheckBox = new ArrayList<>();

                                for (int b = 0; b < customFieldsToSends.get(a).getFieldValueArray().size(); b++) {
                                    listCheckBox.add(customFieldsToSends.get(a).getFieldValueArray().get(b) + " = " + customFieldsToSends.get(a).getFieldName());
                                    if (b == 0 && b == customFieldsToSends.get(a).getFieldValueArray().size() - 1) {
                                        strDropDownValue = "[" + customFieldsToSends.get(a).getFieldValueArray().get(b) + "]";
                                    } else if (b == 0) {
                                        strDropDownValue = "[" + customFieldsToSends.get(a).getFieldValueArray().get(b) + ",";

                                    } else if (b == customFieldsToSends.get(a).getFieldValueArray().size() - 1) {
                                        strDropDownValue = strDropDownValue + customFieldsToSends.get(a).getFieldValueArray().get(b) + "]";
                                    } else {
                                        strDropDownValue = strDropDownValue + customFieldsToSends.get(a).getFieldValueArray().get(b) + ",";

                                    }
                                }


                                Toast.makeText(context, strFieldValues + strDropDownValue, Toast.LENGTH_SHORT).show();
                                keyArrayValueMap.put(customFieldsToSends.get(a).getId(), listCheckBox);

                            } else if (customFieldsToSends.get(a).getFieldTypeId() != null && customFieldsToSends.get(a).getFieldTypeId().equalsIgnoreCase("7") && customFieldsToSends.get(a).getFieldValue() != null && !customFieldsToSends.get(a).getFieldValue().trim().isEmpty() && !Patterns.WEB_URL.matcher(customFieldsToSends.get(a).getFieldValue().trim()).matches()) {
                                Toast.makeText(context, "Please enter proper link.", Toast.LENGTH_LONG).show();
                                return;
                            } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("3") && customFieldsToSends.get(a).getFieldValue() != null && !customFieldsToSends.get(a).getFieldValue().trim().isEmpty() && !generalHelper.isValidEmail(customFieldsToSends.get(a).getFieldValue().trim())) {
                                Toast.makeText(context, "Please enter proper email address.", Toast.LENGTH_LONG).show();
                                return;
                            } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("4") && (customFieldsToSends.get(a).getPhoneCode() == null || customFieldsToSends.get(a).getPhoneCode().trim().isEmpty()) && customFieldsToSends.get(a).getFieldValue() != null && !customFieldsToSends.get(a).getFieldValue().trim().isEmpty()) {
                                Toast.makeText(context, "Please enter phone code.", Toast.LENGTH_LONG).show();
                                return;
                            } else {

                                if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("1")) {
                                    bpc.firstName = customFieldsToSends.get(a).getFieldValue().trim();
                                } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("2")) {
                                    bpc.lastName = customFieldsToSends.get(a).getFieldValue().trim();
                                } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("3")) {
                                    bpc.email = customFieldsToSends.get(a).getFieldValue().trim();
                                } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("4")) {
                                    // Unlike the required path, a missing phone code is sent as ""
                                    // here.
                                    bpc.phone_code = customFieldsToSends.get(a).getPhoneCode() != null ? customFieldsToSends.get(a).getPhoneCode().trim() : "";
                                    bpc.phone = customFieldsToSends.get(a).getFieldValue().trim();
                                } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("5")) {
                                    bpc.gender = customFieldsToSends.get(a).getFieldValue().trim();
                                } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("6")) {
                                    bpc.about = customFieldsToSends.get(a).getFieldValue().trim();
                                } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("7")) {
                                    bpc.designation = customFieldsToSends.get(a).getFieldValue().trim();
                                } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("8")) {
                                    bpc.organisation_name = customFieldsToSends.get(a).getFieldValue().trim();
                                } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("9")) {
                                    bpc.country = customFieldsToSends.get(a).getFieldValue().trim();
                                } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("10")) {
                                    bpc.state = customFieldsToSends.get(a).getFieldValue().trim();
                                } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("11")) {
                                    bpc.city = customFieldsToSends.get(a).getFieldValue().trim();
                                } else if (customFieldsToSends.get(a).getDefaultFieldId() != null && customFieldsToSends.get(a).getDefaultFieldId().equalsIgnoreCase("12")) {
                                    bpc.website = customFieldsToSends.get(a).getFieldValue().trim();
                                } else {
                                    // A field the user has not touched still holds the "" value
                                    // set when the form loaded, so it is stored as " = field
                                    // name".
                                    keyValueMap.put(customFieldsToSends.get(a).getId(), customFieldsToSends.get(a).getFieldValue().trim() + " = " + customFieldsToSends.get(a).getFieldName());
                                }
                            }
                        }
                        // Appends each field's raw value, so after two fields holding "Ann" and
                        // "Lee" the string is ", Ann, Lee"; the Toast below is shown once per
                        // field.
                        strFieldValues = strFieldValues + ", " + customFieldsToSends.get(a).getFieldValue();
                        Toast.makeText(context, strFieldValues + strDropDownValue, Toast.LENGTH_SHORT).show();
                    }

                    // A new JsonObject is made for every request, and it is attached only when the
                    // field list is not empty.
                    bpc.userProfileFields = new JsonObject();
                    if (keyValueMap != null && keyValueMap.size() >= 0) {
                        for (Map.Entry<String, String> entry : keyValueMap.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            // Each single value is added as a JSON string property named by the
                            // field id.
                            bpc.userProfileFields.addProperty(key, value);
                        }
                    }

                    if (keyArrayValueMap != null && keyArrayValueMap.size() > 0) {
                        for (Map.Entry<String, List<String>> entry : keyArrayValueMap.entrySet()) {
                            String key = entry.getKey();
                            List<String> value = entry.getValue();

                            // The list is first built as an org.json JSONArray. It is then turned
                            // into text and parsed back as a Gson JsonArray, because the body's
                            // JsonObject accepts only Gson elements.
                            JSONArray jsonArray = new JSONArray();

                            if (value != null && value.size() > 0) {

                                for (int v = 0; v < value.size(); v++) {
                                    jsonArray.put(value.get(v));
                                }

                            }
                            JsonParser jsonParser = new JsonParser();
                            JsonArray gsonArray = jsonParser.parse(jsonArray.toString()).getAsJsonArray();
                            // The field id becomes a property holding a JSON array of "option =
                            // field name" strings.
                            bpc.userProfileFields.add(key, gsonArray);
                        }
                    }
                }

                // Reached only when no check returned early, so the request is sent only after
                // every field has passed.
                dummyAPI(bpc);
            }
        });

    }

    /**
     * Shows a loader that cannot be cancelled and sends bpc through the getLoginResponse call.
     * Both callbacks only dismiss the loader; the response body and the error are not read.
     */
    private void dummyAPI(BodyParameterClass bpc) {
        // A new dialog is made on each call and replaces the earlier field, so each callback below
        // dismisses the dialog that was current when it runs.
        loaderDialog = new LoaderDialog(TempraryActivity.this, false);
        loaderDialog.setCancelable(false);
        loaderDialog.show();


        // Retrofit's create gives an implementation of APIInterfaceClass built on the client that
        // ApiClient.getClient returns.
        APIInterfaceClass apiInterface = ApiClient.getClient().create(APIInterfaceClass.class);
        Call<LoginAndSignupResponse> getLoginResponse = apiInterface.getLoginResponse(bpc);

        // enqueue runs the request asynchronously; on Android, Retrofit delivers these callbacks
        // on the main thread, where dismissing a dialog is allowed.
        getLoginResponse.enqueue(new Callback<LoginAndSignupResponse>() {
            @Override
            public void onResponse(Call<LoginAndSignupResponse> call, Response<LoginAndSignupResponse> response) {


                // Any exception thrown while dismissing is printed and swallowed, so the callback
                // itself never throws.
                try {
                    if (loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<LoginAndSignupResponse> call, Throwable t) {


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

    /**
     * Parses the asset off the UI thread in doInBackground, then creates and attaches the adapter
     * in onPostExecute, which runs on the UI thread. AsyncTask makes the fields written in the
     * background visible to onPostExecute.
     */
    public void loadGsonFromJson() {


        AsyncTask asynctask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {

                try {
                    // The asset name is fixed; if the file is missing, the IOException handler
                    // below runs, and the adapter is still created with whatever the lists hold at
                    // that point.
                    InputStream is = getAssets().open("form.json");
                    Gson gson = new Gson();
                    InputStreamReader reader = new InputStreamReader(is);
                    // A TypeToken is used to obtain the reflected Type that gson.fromJson needs
                    // for MainResponse.
                    Type mainResponseType = new TypeToken<MainResponse>() {
                    }.getType();
                    mainResponse = gson.fromJson(reader, mainResponseType);
                    reader.close();
                    // This replaces the initial empty list with the parsed list, which is the list
                    // passed to the adapter later.
                    userProfileFields = mainResponse.getData().getUserProfileFields();

                    for (int i = 0; i < userProfileFields.size(); i++) {
                        UserProfileField userProfileField = userProfileFields.get(i);
                        // Clears any value that came from the asset, so every field starts out
                        // blank on the form.
                        userProfileField.setFieldValue("");
                        // The same object is added rather than a copy, which is what lets entries
                        // made through the adapter reach the Save handler. Because the list starts
                        // empty, add(i, ...) simply appends the fields in order.
                        customFieldsToSends.add(i, userProfileField);
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);

                // The adapter receives both lists; they hold the same field objects.
                customFieldsAdapter = new CustomFieldsAdapter(activity, context, "", userProfileFields, customFieldsToSends);
                recycleForm.setAdapter(customFieldsAdapter);


            }
        };
        // execute() takes no parameters, and doInBackground ignores its argument.
        asynctask.execute();

    }

    @Override
    public void selectedValueCallBack(int position, String value) {
        // A position of -1 is ignored, as is any position outside the list or any call made before
        // the adapter exists.
        if (position != -1 && customFieldsAdapter != null && userProfileFields != null && userProfileFields.size() > position) {
            // For a phone field (default id "4"), the chosen value is its phone code, while for
            // every other field it replaces the field value.
            if (userProfileFields != null && userProfileFields.size() > position && userProfileFields.get(position).getDefaultFieldId() != null && userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("4")) {

                userProfileFields.get(position).setPhoneCode(value);
            } else {
                userProfileFields.get(position).setFieldValue(value);
            }


            // Rebinds only the changed row so it shows the new value; the Save handler reads the
            // same object through customFieldsToSends.
            customFieldsAdapter.notifyItemChanged(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it no longer points at this destroyed activity and no
        // callback reaches it.
        dropDownCallBack = null;
    }


    /**
     * A plain holder with an id, a single value and a list of options, which start as "" and an
     * empty list. It is a non-static inner class, so every instance needs an enclosing
     * TempraryActivity.
     */
    public class CustomFieldsToSend {
        public String fieldId = "";
        public String fieldValue = "";
        public ArrayList<String> options = new ArrayList<>();

        public String getFieldId() {
            return fieldId;
        }

        public void setFieldId(String fieldId) {
            this.fieldId = fieldId;
        }

        public String getFieldValue() {
            return fieldValue;
        }

        public void setFieldValue(String fieldValue) {
            this.fieldValue = fieldValue;
        }

        public ArrayList<String> getOptions() {
            return options;
        }

        public void setOptions(ArrayList<String> options) {
            this.options = options;
        }
    }
}
