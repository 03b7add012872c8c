/*
 * Feeds a RecyclerView with side-panel rows built from NavDrawerItem objects, colouring each row
 * from its AppThemeSettings, with fallback colours where a setting is missing or under seven
 * characters. A row with main type id 6, widget id 12 and child items becomes an expandable group:
 * its children are added as TextViews inside the row, and tapping the row toggles them instead of
 * reporting a selection. Open or closed state lives in hashMaps, keyed by the position captured at
 * bind time and reset to closed on each bind. Plain rows and child items report taps to the owning
 * FragmentDrawer through onItemClicked.
 */
package com.torritra.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.fragment.FragmentDrawer;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.info.NavDrawerItem;
import com.torritra.models.statecall.AppThemeSettings;
import com.torritra.models.statecall.StateCallResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {
    private Context context;
    /**
     * Starts empty only until the constructor replaces it with the caller's list; the adapter
     * keeps that reference, so delete changes the caller's list as well.
     */
    List<NavDrawerItem> navDrawerItems = Collections.emptyList();
    private FragmentDrawer fragment;
    private LayoutInflater inflater;
    boolean isActive;

    private int dataMainTypeId = -1;
    private int dataTypeId = -1;
    private int dataId = -1;

    private String title = "";
    private String subMenu = "";
    private String url = "";
    private String urlType = "";

    public static int selectedPosition;

    /**
     * Read from preferences once in the constructor, then passed to Color.parseColor on every bind
     * as the icon circle's fallback, so it must hold a valid colour string or binding throws
     * IllegalArgumentException.
     */
    String EVENT_COLOR;
    private GeneralHelper generalHelper;
    private Typeface typefaceRegular;
    private StateCallResponse stateCallResponse;

    // Per adapter position: 1 = sub menu collapsed, 0 = expanded
    private List<HashMap<Integer, Integer>> hashMaps;

    /**
     * Removes from the list given to the constructor, so that list must support remove. The rows
     * after it are bound again, so their click handlers take their new positions.
     */
    public void delete(int position) {
        navDrawerItems.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, navDrawerItems.size() - position);
    }

    /**
     * Takes its context, inflater and helper from the fragment, so the fragment must be attached
     * when the adapter is built; the font and event colour are read once here rather than on each
     * bind.
     */
    public NavigationDrawerAdapter(FragmentDrawer fragment, List<NavDrawerItem> navDrawerItems) {
        this.fragment = fragment;
        context = fragment.getContext();
        inflater = LayoutInflater.from(fragment.getActivity());
        this.navDrawerItems = navDrawerItems;
        generalHelper = new GeneralHelper(fragment.getActivity());
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        hashMaps = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout and there are no other view types, so any holder can be
        // reused for any kind of row, and each bind has to reset visibility and colours.
        View view = inflater.inflate(R.layout.single_layout_side_panel, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        NavDrawerItem current = navDrawerItems.get(position);
        holder.title.setText(current.getTitle());

        System.out.println("Image:" + current.getIcons());

        // Sub-menu colours gathered from the theme for the child loop below; an empty string means
        // unset, and smtc falls back to #757575 only when a theme object exists.
        String clc = "";
        String smbgc = "";
        String smtc = "";

        if (current.getAppThemeSettings() != null) {
            AppThemeSettings appThemeSettings = current.getAppThemeSettings();

            // A theme colour is used only when it is non-null, non-empty and at least seven
            // characters long, e.g. "#1E88E5" passes while "#FFF" falls back to the default;
            // strings that pass still go to Color.parseColor, which throws on anything it cannot
            // read.
            if (appThemeSettings.getAc() != null && !appThemeSettings.getAc().isEmpty() && appThemeSettings.getAc().length() >= 7) {
                holder.verticalLineMain.setBackgroundColor(Color.parseColor(appThemeSettings.getAc()));
            } else {
                holder.verticalLineMain.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }

            if (appThemeSettings.getIc() != null && !appThemeSettings.getIc().isEmpty() && appThemeSettings.getIc().length() >= 7) {
                holder.imgViewIcon.setColorFilter(Color.parseColor(appThemeSettings.getIc()));
            } else {
                holder.imgViewIcon.setColorFilter(context.getResources().getColor(R.color.unselect_tab));
            }

            if (appThemeSettings.getTc() != null && !appThemeSettings.getTc().isEmpty() && appThemeSettings.getTc().length() >= 7) {
                holder.title.setTextColor(Color.parseColor(appThemeSettings.getTc()));
            } else {
                holder.title.setTextColor(context.getResources().getColor(R.color.unselect_tab));
            }

            if (appThemeSettings.getSbgc() != null && !appThemeSettings.getSbgc().isEmpty() && appThemeSettings.getSbgc().length() >= 7) {
                holder.linDrawerMain.setBackgroundColor(Color.parseColor(appThemeSettings.getSbgc()));
            } else {
                holder.linDrawerMain.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }

            // Assumes the icon's background is a GradientDrawable; any other drawable type makes
            // this cast throw ClassCastException.
            if (appThemeSettings.getIbgc() != null && !appThemeSettings.getIbgc().isEmpty() && appThemeSettings.getIbgc().length() >= 7) {
                ((GradientDrawable) holder.imgViewIcon.getBackground()).setColor(Color.parseColor(appThemeSettings.getIbgc()));
            } else {
                ((GradientDrawable) holder.imgViewIcon.getBackground()).setColor(Color.parseColor(EVENT_COLOR));
            }

            // The setting goes through getColorWithOpacity with "10" first, so it is the helper's
            // result that Color.parseColor must be able to read.
            if (appThemeSettings.getSc() != null && !appThemeSettings.getSc().isEmpty() && appThemeSettings.getSc().length() >= 7) {
                holder.viewDivider.setBackgroundColor(Color.parseColor(generalHelper.getColorWithOpacity("10", appThemeSettings.getSc())));
            } else {
                holder.viewDivider.setBackgroundColor(context.getResources().getColor(R.color.line_color));
            }

            if (appThemeSettings.getCac() != null && !appThemeSettings.getCac().isEmpty() && appThemeSettings.getCac().length() >= 7) {
                holder.ivArrowCollapse.setColorFilter(Color.parseColor(appThemeSettings.getCac()));
            } else {
                holder.ivArrowCollapse.setColorFilter(context.getResources().getColor(R.color.sidebar_collapse_bkg_line));
            }

            if (appThemeSettings.getSmbgc() != null && !appThemeSettings.getSmbgc().isEmpty() && appThemeSettings.getSmbgc().length() >= 7) {
                smbgc = appThemeSettings.getSmbgc();
            }

            if (appThemeSettings.getSmtc() != null && !appThemeSettings.getSmtc().isEmpty() && appThemeSettings.getSmtc().length() >= 7) {
                smtc = appThemeSettings.getSmtc();
            } else {
                smtc = "#757575";
            }

            if (appThemeSettings.getClc() != null && !appThemeSettings.getClc().isEmpty() && appThemeSettings.getClc().length() >= 7) {
                clc = appThemeSettings.getClc();
            }

        } else {
            // No theme at all: each view gets the same default the per-setting fallbacks above
            // use, while smbgc, smtc and clc stay empty, so any sub menu also takes default
            // colours.
            holder.verticalLineMain.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.title.setTextColor(context.getResources().getColor(R.color.unselect_tab));
            holder.imgViewIcon.setColorFilter(context.getResources().getColor(R.color.unselect_tab));
            holder.linDrawerMain.setBackgroundColor(Color.parseColor("#FFFFFF"));
            ((GradientDrawable) holder.imgViewIcon.getBackground()).setColor(Color.parseColor(EVENT_COLOR));
            holder.viewDivider.setBackgroundColor(context.getResources().getColor(R.color.line_color));
            holder.ivArrowCollapse.setColorFilter(context.getResources().getColor(R.color.sidebar_collapse_bkg_line));
        }
        // The icon path is the sidebar icon prefix plus the item's icon name; an
        // IllegalArgumentException from Glide is logged and the bind carries on without the image.
        try {
            Glide.with(context).load(Utility.IMAGE_PATH_SIDEBAR_ICON + current.getIcons()).into(holder.imgViewIcon);
        } catch (IllegalArgumentException e) {
            System.out.println("Something with glide exception -- " + e.toString());
        }

        // Both ids are numeric strings parsed on each bind; a null or non-numeric value throws and
        // stops the bind. Only type 6 with widget 12 can show a sub menu, and type 6 with any
        // other widget hides the arrow, header and divider.
        if (Integer.parseInt(current.getData_main_type_id()) == 6) {
            if (Integer.parseInt(current.getApp_widget_id()) != 12) {
                holder.ivArrowCollapse.setVisibility(View.GONE);
                holder.linearHeader.setVisibility(View.GONE);
                holder.viewDivider.setVisibility(View.GONE);

            } else {
                if (!current.getNavDrawerItems().isEmpty()) {

                    // A recycled holder can still hold child views from the row it showed last, so
                    // they are cleared before this row's children are added.
                    holder.linearHeaderInner.removeAllViews();

                    TextView[] txtView = new TextView[current.getNavDrawerItems().size()];
                    LinearLayout[] childLinearHeader = new LinearLayout[current.getNavDrawerItems().size()];
                    // The arrow is shown only for groups that have children; the empty-children
                    // branch below hides it.
                    holder.ivArrowCollapse.setVisibility(View.VISIBLE);

                    // Starts collapsed (1) on every bind of this row: the row's earlier map is
                    // dropped, so the click handlers flip the map of what the row shows.
                    for (int j = hashMaps.size() - 1; j >= 0; j--)
                        if (hashMaps.get(j).containsKey(position))
                            hashMaps.remove(j);
                    holder.linearHeader.setVisibility(View.GONE);
                    holder.ivArrowCollapse.setRotation(0);
                    // A fresh map for each bind, holding 1 for this position; the click handlers
                    // below flip the value between 1 and 0.
                    final HashMap<Integer, Integer> hashMap = new HashMap<>();
                    hashMap.put(position, 1);
                    hashMaps.add(hashMap);

                    // Builds one TextView wrapped in its own LinearLayout for each child, in list
                    // order.
                    for (int i = 0; i < current.getNavDrawerItems().size(); i++) {
                        txtView[i] = new TextView(context);
                        childLinearHeader[i] = new LinearLayout(context);


                        // Themed sub-menu colours apply only when clc, smbgc and smtc are all set;
                        // otherwise the children get grey text and the header and bottom line get
                        // resource colours. The header and line colours are set again on every
                        // pass with the same values.
                        if (clc != null && !clc.isEmpty() && smbgc != null && !smbgc.isEmpty() && smtc != null && !smtc.isEmpty()) {

                            if (smbgc != null && !smbgc.isEmpty()) {
                                holder.linearHeader.setBackgroundColor(Color.parseColor(smbgc));
                                holder.linearHeaderInner.setBackgroundColor(Color.parseColor(smbgc));
                            } else {
                                holder.linearHeader.setBackgroundColor(context.getResources().getColor(R.color.sidebar_collapse_bkg));
                                holder.linearHeaderInner.setBackgroundColor(context.getResources().getColor(R.color.sidebar_collapse_bkg));
                            }

                            if (smtc != null && !smtc.isEmpty()) {
                                txtView[i].setTextColor(Color.parseColor(smtc));
                            } else {
                                txtView[i].setTextColor(Color.parseColor("#757575"));
                            }

                            if (clc != null && !clc.isEmpty()) {
                                holder.tvBottomLine.setBackgroundColor(Color.parseColor(generalHelper.getColorWithOpacity("20", clc)));
                            } else {
                                holder.tvBottomLine.setBackgroundColor(context.getResources().getColor(R.color.sidebar_collapse_bkg_line));
                            }

                        } else {
                            txtView[i].setTextColor(Color.parseColor("#757575"));
                            holder.tvBottomLine.setBackgroundColor(context.getResources().getColor(R.color.sidebar_collapse_bkg_line));
                            holder.linearHeader.setBackgroundColor(context.getResources().getColor(R.color.sidebar_collapse_bkg));
                            holder.linearHeaderInner.setBackgroundColor(context.getResources().getColor(R.color.sidebar_collapse_bkg));
                        }


                        // A final copy, so each child's click handler reports its own item and not
                        // the loop's last one.
                        final NavDrawerItem navDrawerItem = current.getNavDrawerItems().get(i);

                        txtView[i].setText(navDrawerItem.getTitle());
                        txtView[i].setTextSize(14);
                        txtView[i].setSingleLine(true);
                        txtView[i].setEllipsize(TextUtils.TruncateAt.END);
                        // One line of text with an end ellipsis when too long, and 20dp of padding
                        // above and below, converted to pixels for this device.
                        txtView[i].setPadding(0, generalHelper.convertDipToPixels(context, 20), 0, generalHelper.convertDipToPixels(context, 20));


                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The wrapper matches its parent, so a tap anywhere on its strip, not only
                        // on the text, reaches the child's listener.
                        LinearLayout.LayoutParams paramsLinearLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.setMargins(0, 0, generalHelper.convertDipToPixels(context, 16), 0);
                        txtView[i].setLayoutParams(params);

                        childLinearHeader[i].setLayoutParams(paramsLinearLayout);
                        childLinearHeader[i].addView(txtView[i]);


                        holder.linearHeaderInner.addView(childLinearHeader[i]);
                        childLinearHeader[i].setOnClickListener(new View.OnClickListener() {
                            @SuppressLint("NewApi")
                            @Override
                            public void onClick(View v) {
                                // Reports the child with the group's bind-time position, then
                                // flips the group's state exactly as a row tap does; children are
                                // visible only while the group is open, so a child tap normally
                                // closes the menu.
                                fragment.onItemClicked(navDrawerItem, position);

                                for (int j = 0; j < hashMaps.size(); j++) {
                                    if (hashMaps.get(j).containsKey(position)) {
                                        if (hashMaps.get(j).get(position) == 1) {
                                            holder.linearHeader.setVisibility(View.VISIBLE);
                                            holder.viewDivider.setVisibility(View.GONE);

                                            HashMap<Integer, Integer> rowState = hashMaps.get(j);
                                            rowState.put(position, 0);
                                            hashMaps.set(j, rowState);

                                            holder.ivArrowCollapse.setRotation(180);
                                        } else {
                                            holder.linearHeader.setVisibility(View.GONE);
                                            holder.viewDivider.setVisibility(View.VISIBLE);

                                            HashMap<Integer, Integer> rowState = hashMaps.get(j);
                                            rowState.put(position, 1);
                                            hashMaps.set(j, rowState);

                                            holder.ivArrowCollapse.setRotation(0);
                                        }
                                        // Stops at the first map for this position; the bind keeps
                                        // at most one map per position.
                                        return;
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // Type 6 with widget 12 but no children: the arrow, header and divider are
                    // hidden and no state map is added for this bind.
                    holder.ivArrowCollapse.setVisibility(View.GONE);
                    holder.linearHeader.setVisibility(View.GONE);
                    holder.viewDivider.setVisibility(View.GONE);
                }
            }
        } else {

            // Any main type other than 6 is a plain row with no sub menu.
            holder.ivArrowCollapse.setVisibility(View.GONE);
            holder.linearHeader.setVisibility(View.GONE);
            holder.viewDivider.setVisibility(View.GONE);
        }


        // The listener captures current and position from this bind; after a delete, positions
        // stay right only because delete rebinds the rows that follow.
        holder.rowNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same ids are parsed again on each tap, so a tap follows the same branch as
                // the bind did.
                if (Integer.parseInt(current.getData_main_type_id()) == 6) {
                    if (Integer.parseInt(current.getApp_widget_id()) == 12) {
                        // Worked example: a freshly bound group holds 1, so the first tap shows
                        // the header, hides the divider, stores 0 and turns the arrow 180 degrees;
                        // a second tap reverses all four.
                        for (int j = 0; j < hashMaps.size(); j++) {
                            if (hashMaps.get(j).containsKey(position)) {
                                if (hashMaps.get(j).get(position) == 1) {
                                    holder.linearHeader.setVisibility(View.VISIBLE);
                                    holder.viewDivider.setVisibility(View.GONE);

                                    HashMap<Integer, Integer> rowState = hashMaps.get(j);
                                    rowState.put(position, 0);
                                    hashMaps.set(j, rowState);

                                    holder.ivArrowCollapse.setRotation(180);
                                } else {
                                    holder.linearHeader.setVisibility(View.GONE);
                                    holder.viewDivider.setVisibility(View.VISIBLE);

                                    HashMap<Integer, Integer> rowState = hashMaps.get(j);
                                    rowState.put(position, 1);
                                    hashMaps.set(j, rowState);

                                    holder.ivArrowCollapse.setRotation(0);
                                }
                                return;
                            }
                        }
                    } else {
                        // Type 6 rows with any other widget hide the header and are reported like
                        // plain rows.
                        holder.linearHeader.setVisibility(View.GONE);
                        fragment.onItemClicked(current, position);
                    }
                } else {
                    fragment.onItemClicked(current, position);
                    holder.linearHeader.setVisibility(View.GONE);
                }
            }
        });

        // Runs after every branch above, so it sets the divider's final state for this bind:
        // hidden on the last row and visible on all others, even where a branch above hid it.
        if (position == navDrawerItems.size() - 1) {
            holder.viewDivider.setVisibility(View.GONE);
        } else {
            holder.viewDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return navDrawerItems.size();
    }

    /**
     * Caches the views of single_layout_side_panel once per holder, so binds do no lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView tvNotification;
        ImageView imgViewIcon;
        TableRow rowNav;
        LinearLayout linDrawerMain;
        LinearLayout linearHeader;
        LinearLayout linearHeaderInner;
        View viewDivider;
        View verticalLineMain;
        View tvBottomLine;

        ImageView ivArrowCollapse;


        /**
         * Typefaces are set only here, once per holder; no bind changes them.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvMenuName);
            imgViewIcon = (ImageView) itemView.findViewById(R.id.ivMenuIcon);
            rowNav = (TableRow) itemView.findViewById(R.id.rowNav);
            tvNotification = (TextView) itemView.findViewById(R.id.tvNotification);
            linDrawerMain = (LinearLayout) itemView.findViewById(R.id.linDrawerMain);
            linearHeader = (LinearLayout) itemView.findViewById(R.id.linearHeader);
            linearHeaderInner = (LinearLayout) itemView.findViewById(R.id.linearHeaderInner);
            verticalLineMain = itemView.findViewById(R.id.verticalLineMain);
            tvBottomLine = itemView.findViewById(R.id.verticleDivider);
            viewDivider = itemView.findViewById(R.id.viewDivider);
            ivArrowCollapse = (ImageView) itemView.findViewById(R.id.ivArrowCollapse);
            // Each row colours its own icon circle, not the state all inflated circles share.
            imgViewIcon.getBackground().mutate();

            title.setTypeface(typefaceRegular);
            tvNotification.setTypeface(typefaceRegular);


        }
    }


}
