/*
 * Binds named rows to check boxes, narrows them with a text filter and can show a spinner row at
 * the end while more rows load. filteredList is what the list shows; it starts as the very same
 * list object as lists and is replaced by each filter result, so the footer methods act on
 * whichever list is shown at the time. Tick state is read from the selected ids on every bind and
 * is only reported outward.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.torritra.R;
import com.torritra.activity.CustomTagFilterActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags (or categories) with a tick, filtered by name, with a loading footer. A tick reports the
 * row's id to CustomTagFilterActivity.sendSelectedCategoryFilter; the screen keeps the selection.
 */
public class CustomTagFilterAdapter extends RecyclerView.Adapter<CustomTagFilterAdapter.MyViewHolder> implements Filterable {
    private Activity activity;
    private Context context;
    private List<com.torritra.reponsemodels.List> lists;
    private List<com.torritra.reponsemodels.List> filteredList;
    /**
     * Ids of the ticked rows, held by the caller; the adapter only reads it.
     */
    private List<String> selected;
    private LinearLayout lin_no_search_result_found;
    private Button btnDone;
    private GeneralHelper generalHelper;
    /**
     * True from addLoadingFooter until removeLoadingFooter; while true, getItemViewType treats the
     * last shown row as the spinner.
     */
    public boolean isLoadingAdded = false;
    private final static int LOADING = 1;
    private final static int ITEM = 0;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbTagName;
        ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            cbTagName = (CheckBox) view.findViewById(R.id.cbTagName);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    public CustomTagFilterAdapter(Activity activity, Context context, List<com.torritra.reponsemodels.List> lists, List<String> selected, LinearLayout lin_no_search_result_found, Button btnDone) {
        this.activity = activity;
        this.context = context;
        this.lists = lists;
        // The same list object, not a copy, so a change through one is seen through the other
        // until a filter replaces filteredList.
        this.filteredList = lists;
        this.selected = selected;
        this.lin_no_search_result_found = lin_no_search_result_found;
        this.btnDone = btnDone;
        generalHelper = new GeneralHelper(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LOADING) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false));
        }
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.single_layout_custom_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (getItemViewType(position) == LOADING) {
            // The spinner is tinted with the event color kept in preferences, parsed by
            // Color.parseColor.
            holder.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
            return;
        }
        final com.torritra.reponsemodels.List item = filteredList.get(position);
        // The old listener is dropped before setChecked; otherwise restoring the tick on a
        // recycled holder would fire it and report a change the user never made, possibly for the
        // row the holder showed before.
        holder.cbTagName.setOnCheckedChangeListener(null);
        holder.cbTagName.setText(item.getName());
        // The tick comes from selected on every bind, not from the view, so a row scrolled back
        // into sight shows what selected holds now.
        holder.cbTagName.setChecked(selected.contains(item.getId()));
        holder.cbTagName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CustomTagFilterActivity.sendSelectedCategoryFilter.sendSelectedCategoryFilterData(item.getId(), isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredList == null ? 0 : filteredList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 10 rows shown and the footer added, position 9 is the spinner and
        // positions 0 to 8 are tags.
        return (position == filteredList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The placeholder goes onto the shown list; while no text filter is active that is lists
        // itself, so the placeholder is among the loaded rows too.
        filteredList.add(new com.torritra.reponsemodels.List());
        notifyItemInserted(filteredList.size() - 1);
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        // Takes off the last shown row, whatever it is, and does nothing on an empty list.
        if (filteredList.size() > 0) {
            int position = filteredList.size() - 1;
            filteredList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * An empty text shows every loaded row again; otherwise the rows whose name holds the text.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Null counts as empty; both sides are lowercased so the match ignores case, and
                // the text is trimmed, so " Tech" matches "FinTech".
                String text = charSequence == null ? "" : charSequence.toString().toLowerCase().trim();
                // Empty text returns lists itself rather than a copy, which puts filteredList back
                // onto the loaded list.
                List<com.torritra.reponsemodels.List> result = lists;
                if (!text.isEmpty()) {
                    result = new ArrayList<>();
                    for (com.torritra.reponsemodels.List item : lists) {
                        if (item.getName() != null && item.getName().toLowerCase().contains(text)) {
                            result.add(item);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter runs performFiltering off the main thread and this method on it, so the
                // shown list is only replaced here.
                filteredList = (List<com.torritra.reponsemodels.List>) filterResults.values;
                notifyDataSetChanged();
                // No match shows the empty-result panel and hides Done; any match does the
                // reverse.
                lin_no_search_result_found.setVisibility(filteredList.isEmpty() ? View.VISIBLE : View.GONE);
                btnDone.setVisibility(filteredList.isEmpty() ? View.GONE : View.VISIBLE);
            }
        };
    }

    /**
     * Reached through CustomTagFilterActivity.sendSelectedCategoryFilter; data is the row's id and
     * checked its new tick state.
     */
    public interface SendSelectedCategoryFilter {
        void sendSelectedCategoryFilterData(String data, boolean checked);
    }
}
