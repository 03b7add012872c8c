/*
 * Shows the string list passed in the "items" extra as single-choice rows, titled by the "screen"
 * extra, with the "selectedItem" extra pre-checked. A tap passes the caller's row position and the
 * chosen string to the static drop-down callback and closes.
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

import com.torritra.R;

import java.util.ArrayList;

/**
 * Lists the "items" extra under the "screen" title; a tap hands the item back to the form row at
 * "position".
 */
public class DropDownItemSelectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_selection);
        // Defaults to -1 when absent and is returned as given, so the caller can tell which row
        // opened the list.
        final int position = getIntent().getIntExtra("position", -1);
        final ArrayList<String> items = getIntent().getStringArrayListExtra("items");

        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("screen"));
        ListView lvItems = findViewById(R.id.lvItems);
        lvItems.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, items));
        // indexOf finds the first equal entry, so with duplicate items the earliest one is
        // checked.
        lvItems.setItemChecked(items.indexOf(getIntent().getStringExtra("selectedItem")), true);
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                TempraryActivity.dropDownCallBack.selectedValueCallBack(position, items.get(i));
                finish();
            }
        });
    }
}
