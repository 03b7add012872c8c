/*
 * Shows one spinner per filter field, filled with "All" and the field's values, and preselects the
 * value stored for that field under ATTENDEE in FilterDB. Only a pick that differs from the stored
 * value is sent on, with "All" sent as an empty string.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.AttendeeFilterActivity;
import com.torritra.helper.FilterDB;
import com.torritra.reponsemodels.FilterData;
import com.torritra.reponsemodels.FilterField;

import java.util.ArrayList;
import java.util.List;

/**
 * The custom attendee filters: each with its values to pick, "All" first. The value kept in
 * FilterDB is shown; a new pick goes to AttendeeFilterActivity.filterDataToApply.
 */
public class ShowFiltersListAdapter extends RecyclerView.Adapter<ShowFiltersListAdapter.MyViewHolder> {
    private Activity activity;
    private Context context;
    private List<FilterField> filters;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvFilterName;
        Spinner spinnerFilterValues;

        public MyViewHolder(View view) {
            super(view);
            tvFilterName = (TextView) view.findViewById(R.id.tvFilterName);
            spinnerFilterValues = (Spinner) view.findViewById(R.id.spinnerFilterValues);
        }
    }

    public ShowFiltersListAdapter(Activity activity, Context context, List<FilterField> filters) {
        this.activity = activity;
        this.context = context;
        this.filters = filters;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.single_layout_filter_field, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final FilterField filterField = filters.get(position);
        // A new list per bind, so "All" sits at index 0 and the field's values start at 1.
        final List<String> values = new ArrayList<>();
        values.add("All");
        values.addAll(filterField.getValues());
        String saved = "";
        // Every stored ATTENDEE filter is scanned on each bind; if several share this field's id
        // the last one wins, and none leaves saved empty.
        for (FilterData filterData : FilterDB.newInstance(context).getFilters("ATTENDEE")) {
            if (filterData.getIdField().equals(filterField.getId())) {
                saved = filterData.getValue();
            }
        }
        final String savedValue = saved;

        holder.tvFilterName.setText(filterField.getName());
        // Cleared before the adapter and selection change, so the recycled holder's old listener,
        // tied to another field, cannot fire.
        holder.spinnerFilterValues.setOnItemSelectedListener(null);
        holder.spinnerFilterValues.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, values));
        // An unknown or empty saved value gives index -1, which max turns into 0, so "All" shows;
        // saved Red in [All, Blue, Red] selects 2. false asks for no animation.
        holder.spinnerFilterValues.setSelection(Math.max(values.indexOf(savedValue), 0), false);
        holder.spinnerFilterValues.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 stands for no filter and is sent as an empty string.
                String value = i == 0 ? "" : values.get(i);
                // Skips any callback for the value already stored, including one a spinner can
                // fire for its first selection; with nothing stored, choosing All sends nothing
                // while choosing Blue sends Blue.
                if (!value.equals(savedValue)) {
                    AttendeeFilterActivity.filterDataToApply.filterDataToBeApplied(value, filterField.getId(), filterField.getName());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.size();
    }
}
