/*
 * Shows a user's profile fields as RecyclerView rows, one field per row, and hides any row whose
 * field should not be shown. onBindViewHolder reads each UserProfileField and picks a path:
 * default ids "1", "2", "6", "7" and "8" are always hidden, other default fields show a title and
 * value, and fields without a default id branch on their type id. Type "5" fields turn each array
 * entry into a chip made by buildCheckBoxItem inside a FlowLayout. When isLoadingAdded is set,
 * getItemViewType turns the last list position into a bottom loader row that binds nothing. Each
 * new view holder resets the adapter's shared helper and typefaces, which buildCheckBoxItem reads
 * later.
 */
package com.torritra.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.helper.FlowLayout;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.UserProfileField;

import java.util.List;

public class UserProfileCustomFieldAdapter extends RecyclerView.Adapter<UserProfileCustomFieldAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes to this list show up after the
     * matching notify call.
     */
    private List<UserProfileField> userProfileFields;
    private GeneralHelper generalHelper;
    /**
     * Assigned by every MyViewHolder constructor rather than by the adapter, so they are set
     * before any bind runs and buildCheckBoxItem can use them.
     */
    private Typeface typefaceRegular, typefaceMedium;
    private Context context;
    /**
     * View type codes returned by getItemViewType and switched on in both create and bind.
     */
    private final static int ITEM = 0, LOADING = 1;
    /**
     * Public so the caller can toggle the loader; when true, the last list element is drawn as the
     * loader instead of as a field.
     */
    public boolean isLoadingAdded = false;
    private int flag = 0;

    public UserProfileCustomFieldAdapter(Context context, List<UserProfileField> userProfileFields) {
        this.context = context;
        this.userProfileFields = userProfileFields;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than ITEM or LOADING, but getItemViewType only ever
        // returns those two.
        MyViewHolder myViewHolder = null;
        switch (viewType) {
            case ITEM:
                // Rows are inflated with the inflater of the parent's context; the loader uses the
                // stored context.
                View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_profile_custom_fields_single_row, parent, false);
                myViewHolder = new MyViewHolder(viewItem);
                break;
            case LOADING:
                View bottomLoader = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                myViewHolder = new MyViewHolder(bottomLoader);
                break;
        }
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // The same position-to-type rule as getItemViewType is used here, so a loader holder
            // never reaches the ITEM code that touches its field views.
            switch (getItemViewType(position)) {
                case ITEM:
                    // A recycled holder may come from a checkbox row, so the value shows and the
                    // chips hide until a checkbox field asks otherwise.
                    holder.tvFieldValue.setVisibility(View.VISIBLE);
                    holder.linearContainerCheckbox.setVisibility(View.GONE);
                    if (userProfileFields.get(position) != null) {
                        // These default field ids hide the whole row whatever their visibility
                        // flag or value, and the match ignores case.
                        if (userProfileFields.get(position).getDefaultFieldId() != null && (userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("1") ||
                                userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("2") ||
                                userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("6") ||
                                userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("7") ||
                                userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("8"))) {
                            holder.linearMainContainer.setVisibility(View.GONE);
                        } else {
                            // A non-empty default id takes the plain title/value path; an empty
                            // or missing one is handled by field type below.
                            if (userProfileFields.get(position).getDefaultFieldId() != null && !userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("")) {
                                // For default fields the row shows only when the visibility flag
                                // is "YES", in any letter case, and the value is non-empty; the
                                // title alone is hidden when the name is empty.
                                if (userProfileFields.get(position).getIsShowToOthers() != null && userProfileFields.get(position).getIsShowToOthers().equalsIgnoreCase("YES")) {
                                    if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                                        holder.linearMainContainer.setVisibility(View.VISIBLE);
                                        holder.tvFieldValue.setText(userProfileFields.get(position).getFieldValue());

                                        if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                                            holder.tvFieldTitle.setText(userProfileFields.get(position).getFieldName());
                                            holder.tvFieldTitle.setVisibility(View.VISIBLE);
                                        } else {
                                            holder.tvFieldTitle.setVisibility(View.GONE);
                                        }
                                    } else {
                                        holder.linearMainContainer.setVisibility(View.GONE);
                                    }
                                } else {
                                    holder.linearMainContainer.setVisibility(View.GONE);
                                }
                            } else {
                                // A field with neither a default id nor a type id is hidden.
                                if (userProfileFields.get(position).getFieldTypeId() != null) {
                                    if (userProfileFields.get(position).getIsShowToOthers() != null && userProfileFields.get(position).getIsShowToOthers().equalsIgnoreCase("YES")) {
                                        //checkbox type
                                        if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("5")) {
                                            holder.tvFieldValue.setVisibility(View.GONE);

                                            if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                                                holder.tvFieldTitle.setText(userProfileFields.get(position).getFieldName());
                                            }

                                            // A checkbox field with no selected values hides its
                                            // row even though the title was set.
                                            if (userProfileFields.get(position).getFieldValueArray() != null && !userProfileFields.get(position).getFieldValueArray().isEmpty()) {
                                                holder.linearMainContainer.setVisibility(View.VISIBLE);
                                                holder.linearContainerCheckbox.setVisibility(View.VISIBLE);
                                                // Chips from the holder's earlier bind are cleared
                                                // so recycled rows do not pile up old entries.
                                                holder.flowLayout.removeAllViews();

                                                for (int i = 0; i < userProfileFields.get(position).getFieldValueArray().size(); i++) {
                                                    // Entries carrying the "<tempCheckBoxId>-" prefix
                                                    // are trimmed to the text after the first prefix.
                                                    // For id "12", "12-Music" splits into ["", "Music"]
                                                    // and shows "Music", while "12-A12-B" shows only
                                                    // "A". Since split takes a regular expression, the
                                                    // id is read as a pattern.
                                                    if (userProfileFields.get(position).getFieldValueArray().get(i).contains(userProfileFields.get(position).getTempCheckBoxId() + "-")) {
                                                        // An entry that is just the prefix, such as "12-",
                                                        // splits to one element because Java drops trailing
                                                        // empty strings, so no chip is added.
                                                        if (userProfileFields.get(position).getFieldValueArray().get(i).split(userProfileFields.get(position).getTempCheckBoxId() + "-").length > 1 && userProfileFields.get(position).getFieldValueArray().get(i).split(userProfileFields.get(position).getTempCheckBoxId() + "-")[1] != null)
                                                            holder.flowLayout.addView(buildCheckBoxItem(userProfileFields.get(position).getFieldValueArray().get(i).split(userProfileFields.get(position).getTempCheckBoxId() + "-")[1]));
                                                    } else {
                                                        // Entries without the prefix are shown as they are.
                                                        holder.flowLayout.addView(buildCheckBoxItem(userProfileFields.get(position).getFieldValueArray().get(i)));
                                                    }
                                                }
                                            } else {
                                                holder.linearMainContainer.setVisibility(View.GONE);
                                            }
                                        } else if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("6")) {
                                            if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                                                holder.tvFieldTitle.setText(userProfileFields.get(position).getFieldName());
                                            }

                                            if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                                                holder.tvFieldValue.setText(userProfileFields.get(position).getFieldValue());
                                                holder.linearMainContainer.setVisibility(View.VISIBLE);
                                            } else {
                                                holder.linearMainContainer.setVisibility(View.GONE);
                                            }
                                        } else if (userProfileFields.get(position).getFieldTypeId().equalsIgnoreCase("4")) {
                                            if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                                                holder.tvFieldTitle.setText(userProfileFields.get(position).getFieldName());
                                            }

                                            if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                                                holder.tvFieldValue.setText(userProfileFields.get(position).getFieldValue());
                                                holder.linearMainContainer.setVisibility(View.VISIBLE);
                                            } else {
                                                holder.linearMainContainer.setVisibility(View.GONE);
                                            }
                                        } else if (userProfileFields.get(position).getFieldValue() != null && !userProfileFields.get(position).getFieldValue().isEmpty()) {
                                            holder.linearMainContainer.setVisibility(View.VISIBLE);
                                            holder.tvFieldValue.setText(userProfileFields.get(position).getFieldValue());

                                            if (userProfileFields.get(position).getFieldName() != null && !userProfileFields.get(position).getFieldName().isEmpty()) {
                                                holder.tvFieldTitle.setText(userProfileFields.get(position).getFieldName());
                                                holder.tvFieldTitle.setVisibility(View.VISIBLE);
                                            } else {
                                                holder.tvFieldTitle.setVisibility(View.GONE);
                                            }
                                        } else {
                                            holder.linearMainContainer.setVisibility(View.GONE);
                                        }
                                    } else {
                                        holder.linearMainContainer.setVisibility(View.GONE);
                                    }
                                } else {
                                    holder.linearMainContainer.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // A null list entry hides its row.
                        holder.linearMainContainer.setVisibility(View.GONE);
                    }
                    break;

                // The loader row needs no binding; its layout shows on its own.
                case LOADING:
                    break;
            }
        } catch (Exception e) {

        }

    }

    @Override
    public int getItemViewType(int position) {
        // The count is not raised for the loader, so the loader takes the place of the last list
        // element. With 5 fields and the flag set, position 4 is the loader and positions 0 to 3
        // are fields.
        if (position == userProfileFields.size() - 1 && isLoadingAdded)
            return LOADING;
        else
            return ITEM;
    }

    @Override
    public int getItemCount() {
        // Includes the element shown as the loader when isLoadingAdded is true.
        return userProfileFields.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFieldTitle, tvFieldValue;
        private LinearLayout linearMainContainer, linearContainerCheckbox;
        private FlowLayout flowLayout;

        public MyViewHolder(View view) {
            super(view);

            // Rebuilt for every holder, including loader holders, and stored in adapter fields, so
            // the last holder created decides the helper and typefaces in use.
            generalHelper = new GeneralHelper(view.getContext());
            typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

            // The loader layout may lack these ids, in which case the lookups return null; the
            // null checks below allow for that.
            tvFieldTitle = (TextView) view.findViewById(R.id.tvFieldTitle);
            tvFieldValue = (TextView) view.findViewById(R.id.tvFieldValue);
            linearMainContainer = (LinearLayout) view.findViewById(R.id.linearMainContainer);
            linearContainerCheckbox = (LinearLayout) view.findViewById(R.id.linearContainerCheckbox);
            flowLayout = (FlowLayout) view.findViewById(R.id.flowLayout);

            if (tvFieldTitle != null) {
                tvFieldTitle.setTypeface(typefaceRegular);
                // The title color comes from a stored preference string; Color.parseColor throws
                // if that string is not a color it can read.
                tvFieldTitle.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            }

            if (tvFieldValue != null) {
                tvFieldValue.setTypeface(typefaceMedium);
            }

        }
    }

    /**
     * Builds one chip for a checkbox value, using the adapter's stored context and the regular
     * typeface set by the holder constructors.
     */
    private TextView buildCheckBoxItem(String text) {
        TextView textView = new TextView(context);
        textView.setTypeface(typefaceRegular);

        // Wrap-content sizing lets the FlowLayout place chips by their own width and wrap them
        // onto new lines.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        textView.setLayoutParams(params);
        textView.setBackground(context.getResources().getDrawable(R.drawable.attendee_profile_card));
        textView.setTextColor(context.getResources().getColor(R.color.event_feed_textPrimary));
        // The single-argument setTextSize reads the value as scaled pixels.
        textView.setTextSize(12);
        textView.setText(text);
        // Padding values are raw pixels, not density-scaled.
        textView.setPadding(18, 16, 18, 16);

        return textView;
    }

}
