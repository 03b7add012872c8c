/*
 * Builds a single-choice list from the bundled countries.json. The list holds every country name,
 * or in state mode only the states of the country named by "selectedCountry". The current value is
 * pre-checked. A tap passes the row position and chosen name to the static drop-down callback,
 * then closes the screen.
 */
package com.torritra.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torritra.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Lists the countries of assets/countries.json ("selectedFilter" "country") or the states of
 * "selectedCountry" ("state"); a tap hands the name back to the form row at "position".
 */
public class CountryStateSelectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_selection);
        // Defaults to -1 when the caller gives no row, and is passed back unchanged.
        final int position = getIntent().getIntExtra("position", -1);
        // The string literal is the receiver, so a missing filter extra simply means country mode.
        boolean states = "state".equalsIgnoreCase(getIntent().getStringExtra("selectedFilter"));
        String selectedCountry = getIntent().getStringExtra("selectedCountry");

        final ArrayList<String> items = new ArrayList<>();
        // The reader closes whether or not parsing succeeds. An IOException is only logged, and
        // the list keeps whatever was added before it.
        try (InputStreamReader reader = new InputStreamReader(getAssets().open("countries.json"))) {
            for (JsonElement country : new JsonParser().parse(reader).getAsJsonArray()) {
                String name = country.getAsJsonObject().get("name").getAsString();
                if (!states) {
                    items.add(name);
                } else if (name.equalsIgnoreCase(selectedCountry)) {
                    // Every country whose name matches adds its states, so two entries with the
                    // same name would both contribute.
                    for (JsonElement state : country.getAsJsonObject().getAsJsonArray("states"))
                        items.add(state.getAsString());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        ((TextView) findViewById(R.id.tvTitle)).setText(states ? "Select State" : "Select Country");
        ListView lvItems = findViewById(R.id.lvItems);
        lvItems.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, items));
        // In state mode the pre-checked row is the "selectedState" extra, otherwise the selected
        // country.
        lvItems.setItemChecked(items.indexOf(states ? getIntent().getStringExtra("selectedState") : selectedCountry), true);
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // The callback is a static field on TempraryActivity, so that form must have set
                // it before this screen opens.
                TempraryActivity.dropDownCallBack.selectedValueCallBack(position, items.get(i));
                finish();
            }
        });
    }
}
