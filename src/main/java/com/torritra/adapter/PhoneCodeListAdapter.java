/*
 * Shows a list of phone dial codes as single-choice radio rows in a RecyclerView, with an optional
 * loading row and a text search. The chosen code is not kept here but in the selectedPhoneCode
 * field of the PhoneCodeSelectionActivity passed in, so each bind reads it and each row click
 * writes it, then redraws every row. Searching builds a new filtered list through getFilter, and
 * that list then drives the count, the view types and the binding. The checked tint and the loader
 * tint come from the event color preference, which must hold a string Color.parseColor accepts.
 */
package com.torritra.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.PhoneCodeSelectionActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.PhoneCode;

import java.util.ArrayList;
import java.util.List;

public class PhoneCodeListAdapter extends RecyclerView.Adapter<PhoneCodeListAdapter.MyViewHolder> implements Filterable {

    /**
     * View type values returned by getItemViewType and used to choose the row layout and the views
     * the holder looks up.
     */
    private static final int ITEM_RADIO = 1;
    private static final int LOADING = 2;
    private Context context;
    private GeneralHelper generalHelper;
    /**
     * Full source list, searched by the filter and never changed here.
     */
    private List<PhoneCode> phoneCodeList = new ArrayList<>();
    /**
     * List that is actually displayed. It starts as the same object as phoneCodeList and is
     * replaced in publishResults.
     */
    private List<PhoneCode> countryListFiltered = new ArrayList<>();
    private LinearLayout noSearchFound;
    private int checkBoxSelectedCount = 0;
    private String selectedFilterLisAll;
    /**
     * When true, the last position of the displayed list is drawn as a loader instead of its item.
     */
    public boolean isLoadingAdded = false;
    private Typeface typefaceRegular, typefaceMedium;
    private PhoneCodeSelectionActivity phoneCodeSelectionActivity;
    private ColorStateList colorStateList;

    public PhoneCodeListAdapter(PhoneCodeSelectionActivity phoneCodeSelectionActivity, Context context, LinearLayout noSearchFound, List<PhoneCode> phoneCodeList, String selectedFilterLisAll) {
        this.context = context;
        this.noSearchFound = noSearchFound;
        this.phoneCodeList = phoneCodeList;
        this.countryListFiltered = phoneCodeList;
        generalHelper = new GeneralHelper(context);
        this.selectedFilterLisAll = selectedFilterLisAll;
        this.phoneCodeSelectionActivity = phoneCodeSelectionActivity;
        // A negative attribute means the state is absent, so the first spec matches unchecked
        // buttons and the second matches checked ones.
        int[][] state = new int[][]{new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked},  // checked
        };

        // Colors pair with the state specs above by index: grey for unchecked and the preference
        // color for checked.
        int[] color = new int[]{
                Color.parseColor("#BDBDBD"),
                Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
        };

        colorStateList = new ColorStateList(state, color);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;

        switch (viewType) {
            case ITEM_RADIO: {
                // The radio layout is inflated with no parent, while the loader layout is inflated
                // against the parent without being attached.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_radio_btn, null);
                holder = new MyViewHolder(view, ITEM_RADIO);
                break;
            }

            case LOADING: {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                holder = new MyViewHolder(view, LOADING);
                break;
            }

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case ITEM_RADIO: {

                // Looked up in the displayed list, so positions follow the current search result
                // and not the full list.
                final PhoneCode countryListResult = countryListFiltered.get(position);
                holder.tvFilterName.setText(countryListResult.getDialCode().trim() + " " + countryListResult.getName().trim());
                CompoundButtonCompat.setButtonTintList(holder.rbFilterName, colorStateList);

                // The tag becomes the row's identity for selection. A blank dial code is tagged
                // "Code". " +91 " is tagged "+91", and that row is checked when selectedPhoneCode
                // equals "+91", ignoring case.
                if (countryListResult.getDialCode().trim().equalsIgnoreCase("")) {
                    holder.rbFilterName.setTag("Code");
                } else {
                    holder.rbFilterName.setTag(countryListResult.getDialCode().trim());
                }
                String selectedpPhoneCode = phoneCodeSelectionActivity.selectedPhoneCode;
                if (holder.rbFilterName.getTag().toString().equalsIgnoreCase(selectedpPhoneCode)) {
                    holder.rbFilterName.setChecked(true);
                } else {
                    holder.rbFilterName.setChecked(false);
                }

                // Set after the checked state above, so the bind's own setChecked reaches only any
                // listener left from an earlier bind. That listener only tints, which makes it
                // harmless.
                holder.rbFilterName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {

                            // Below API 21 the tint goes through the support library helper. From
                            // API 21 the platform setter is used.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                CompoundButtonCompat.setButtonTintList(compoundButton, ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));//Use Appcompat version.
                            } else {
                                compoundButton.setButtonTintList(ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));//It work for only API-21 above.
                            }
                        }
                    }
                });

                // Clicks are handled on the row container. An already checked row does nothing.
                // Otherwise the row's tag becomes the activity's selection, and a full refresh
                // rebinds every visible row so the previously checked one clears.
                holder.linRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        generalHelper.printLog("clicking", "click works");
                        if (holder.rbFilterName.isChecked()) {

                        } else {
                            phoneCodeSelectionActivity.selectedPhoneCode = holder.rbFilterName.getTag().toString();
                            notifyDataSetChanged();
                        }
                    }
                });

            }
            break;

            case LOADING: {
                // Tints the spinner drawable with the event color, replacing its own color.
                holder.progressBarFilter.setVisibility(View.VISIBLE);
                holder.progressBarFilter.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The loader takes the last existing slot rather than adding one. With 10 items and
        // isLoadingAdded true, position 9 is a loader and positions 0 to 8 are radio rows.
        return (position == countryListFiltered.size() - 1) && isLoadingAdded ? LOADING : ITEM_RADIO;
    }

    @Override
    public int getItemCount() {
        // Counts only the displayed list, so an active search shrinks the list.
        return countryListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on each call, and its results replace countryListFiltered on the
        // adapter.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The search text is matched against the same "dial name" string shown in each
                // row, with both sides lowercased. For example, "+91 India" matches "ind".
                // This runs on the filter's worker thread, so the result is built aside and
                // countryListFiltered, which the list reads, changes only in publishResults.
                String charString = constraint.toString();
                List<PhoneCode> filteredList = new ArrayList<>();
                if (charString.isEmpty()) {
                    // An empty query reuses the full list object instead of copying it.
                    filteredList = phoneCodeList;
                } else {
                    for (int i = 0; i < phoneCodeList.size(); i++) {
                        PhoneCode phoneCode = phoneCodeList.get(i);
                        if ((phoneCode.getDialCode().trim() + " " + phoneCode.getName().trim()).toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(phoneCode);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The values are the list built in performFiltering, either a new ArrayList or
                // phoneCodeList itself.
                countryListFiltered = (ArrayList<PhoneCode>) results.values;

                // The "no results" view shows only when the search matched nothing, and it hides
                // again as soon as a later search matches.
                if (countryListFiltered.size() > 0) {
                    noSearchFound.setVisibility(View.GONE);
                } else {
                    noSearchFound.setVisibility(View.VISIBLE);
                }


                notifyDataSetChanged();
            }
        };
    }

    /**
     * Non-static inner holder. Its constructor also overwrites the adapter's generalHelper and
     * typeface fields each time a holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RadioButton rbFilterName;
        private TextView tvFilterName;
        private ProgressBar progressBarFilter;
        private LinearLayout linRadio;

        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            // Replaces the adapter's helper with one built from the item view's context, which
            // later bind and click code then uses.
            generalHelper = new GeneralHelper(itemView.getContext());
            typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
            // Only the views of the matching layout are looked up, and the rest stay null. Binding
            // therefore relies on the holder's type matching getItemViewType for the position.
            if (viewType == ITEM_RADIO) {
                linRadio = itemView.findViewById(R.id.linearContainer);
                rbFilterName = itemView.findViewById(R.id.rbFilterName);
                tvFilterName = itemView.findViewById(R.id.tvFilterName);

                // Both null checks keep the constructor from failing if the radio layout lacks
                // either view.
                if (rbFilterName != null) {
                    rbFilterName.setTypeface(typefaceRegular);
                }
                if (tvFilterName != null) {
                    tvFilterName.setTypeface(typefaceRegular);
                }
            } else if (viewType == LOADING) {
                progressBarFilter = itemView.findViewById(R.id.progressBar);

            }
        }
    }
}
