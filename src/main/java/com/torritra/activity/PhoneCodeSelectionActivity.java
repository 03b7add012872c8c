/*
 * Lets the user pick a phone dial code from a searchable list loaded from assets/countries.json
 * with Gson. The search box passes the trimmed text to the adapter's filter. Done sends
 * selectedPhoneCode and the "position" extra through TempraryActivity's static dropDownCallBack
 * and then closes the screen.
 */
package com.torritra.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torritra.R;
import com.torritra.adapter.PhoneCodeListAdapter;
import com.torritra.reponsemodels.PhoneCode;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Lists the dial codes of assets/countries.json with a search box; Done hands the checked code
 * back to the form row at the "position" extra.
 */
public class PhoneCodeSelectionActivity extends AppCompatActivity {
    /**
     * Starts as the caller's "selectedPhoneCode" extra and is the value Done sends back; it is
     * public, and the adapter is given this activity.
     */
    public String selectedPhoneCode;
    private PhoneCodeListAdapter phoneCodeListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_code_selection);
        selectedPhoneCode = getIntent().getStringExtra("selectedPhoneCode");
        // If the caller omits the extra, -1 is what reaches the callback.
        final int position = getIntent().getIntExtra("position", -1);

        ArrayList<PhoneCode> phoneCodes = new ArrayList<>();
        // The reader is closed automatically; if the asset cannot be read, the stack trace is
        // printed and the list stays empty.
        try (InputStreamReader reader = new InputStreamReader(getAssets().open("countries.json"))) {
            phoneCodes = new Gson().fromJson(reader, new TypeToken<ArrayList<PhoneCode>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }

        RecyclerView rvPhoneCode = findViewById(R.id.rvPhoneCode);
        rvPhoneCode.setLayoutManager(new LinearLayoutManager(this));
        LinearLayout noSearchFound = findViewById(R.id.noSearchFound);
        phoneCodeListAdapter = new PhoneCodeListAdapter(this, this, noSearchFound, phoneCodes, "");
        rvPhoneCode.setAdapter(phoneCodeListAdapter);

        EditText etSearch = findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke reruns the filter on the trimmed text, so leading or trailing
                // spaces do not change the result.
                phoneCodeListAdapter.getFilter().filter(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        Button btnDone = findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is a static field on TempraryActivity, so the screen that opened
                // this one must have set it first.
                TempraryActivity.dropDownCallBack.selectedValueCallBack(position, selectedPhoneCode);
                finish();
            }
        });
    }
}
