/*
 * Shows participant names and icons in a RecyclerView, with an optional loading row at the end.
 * addLoadingFooter appends a blank element and sets isLoadingAdded, which makes getItemViewType
 * report the last position as LOADING so a progress-bar row is built; removeLoadingFooter clears
 * the flag and drops the last element. Both view types share MyViewHolder. Icons come through
 * Glide with one placeholder used for loading and errors.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

import java.util.List;

public class ParticipantProfileFragmentAdapter extends RecyclerView.Adapter<ParticipantProfileFragmentAdapter.MyViewHolder> {
    private Context context;
    private Activity activity;
    /**
     * The caller's list is kept by reference; the footer methods add to it and remove from it, so
     * it must be mutable.
     */
    private List<com.torritra.reponsemodels.List> lists;
    public int section_type_id = -1;
    public boolean isLoadingAdded = false;
    public View relSpeakerFragment;
    public GeneralHelper generalHelper;
    private final static int LOADING = 1;
    private final static int ITEM = 0;
    private Typeface typefaceRegular;
    private Typeface typefaceMedium;
    private int eventcolor;
    private RequestOptions requestOptions;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtParticipantProfileName;
        ProgressBar progressBarSpearkerList;
        RelativeLayout relMainParticipantProfile;
        LinearLayout linBottomLoader;
        ImageView imgParticipantProfile;

        /**
         * Each lookup gives null when the inflated layout lacks that id, so a bind may touch only
         * the fields its own view type uses.
         */
        public MyViewHolder(View view) {
            super(view);
            imgParticipantProfile = (ImageView) view.findViewById(R.id.imgParticipantProfile);
            relMainParticipantProfile = (RelativeLayout) view.findViewById(R.id.relMainParticipantProfile);
            txtParticipantProfileName = (TextView) view.findViewById(R.id.txtParticipantProfileName);
            linBottomLoader = (LinearLayout) view.findViewById(R.id.linBottomLoader);
            progressBarSpearkerList = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    public ParticipantProfileFragmentAdapter(Activity activity, View relSpeakerFragment, Context context, int section_type_id, List<com.torritra.reponsemodels.List> lists) {
        this.activity = activity;
        this.context = context;
        this.section_type_id = section_type_id;
        this.lists = lists;
        this.relSpeakerFragment = relSpeakerFragment;
        generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
        eventcolor = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.section_image_placeholde_wide);
        requestOptions.error(R.drawable.section_image_placeholde_wide);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case ITEM:
                // Inflated with a null parent, so the XML root's layout_ attributes are not
                // applied; the footer passes the parent with attachToRoot false instead.
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_layout_event_participant_profile, null);
                viewHolder = new MyViewHolder(itemView);
                break;

            case LOADING:

                View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_loader, parent, false);
                viewHolder = new MyViewHolder(view);
                break;

            default:
                break;
        }
        // getItemViewType returns only ITEM or LOADING, so the default case's null is never
        // returned.
        return (MyViewHolder) viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Any exception during binding is logged and swallowed, leaving that row partly bound.
        try {
            switch (getItemViewType(position)) {
                case ITEM:
                    // Position 0 is always ITEM, so a footer that is the only element is bound
                    // here and shows an empty name.
                    if (lists.get(position) != null) {
                        if (lists.get(position).getName() != null && !lists.get(position).getName().isEmpty()) {
                            holder.txtParticipantProfileName.setText(lists.get(position).getName());
                        } else {
                            holder.txtParticipantProfileName.setText("");
                        }

                        // The URL is the PNG prefix plus the icon id plus ".png", e.g. id "7"
                        // gives prefix + "7.png".
                        if (lists.get(position).getIconId() != null && !lists.get(position).getIconId().equals("")) {
                            Glide.with(context)
                                    .asBitmap()
                                    .load(Utility.IMAGE_PATH_ICON_PNG + lists.get(position).getIconId() + ".png")
                                    .apply(requestOptions)
                                    .into(holder.imgParticipantProfile);
                        } else {
                            // Clears the image and its pending request so a recycled row does
                            // not keep the previous participant's icon.
                            Glide.with(context).clear(holder.imgParticipantProfile);
                            holder.imgParticipantProfile.setImageResource(0);
                        }

                    }
                    break;
                case LOADING:
                    // The spinner is tinted with the event colour, read fresh from preferences on
                    // each bind.
                    holder.linBottomLoader.setBackgroundColor(context.getResources().getColor(R.color.sidebar_collapse_bkg));
                    holder.progressBarSpearkerList.setVisibility(View.VISIBLE);
                    holder.progressBarSpearkerList.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                    break;
            }
        } catch (Exception e) {
            System.out.println("Something with exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With five elements and the footer added, positions 0 to 3 are ITEM and position 4 is
        // LOADING; without the flag every position is ITEM.
        return (position == 0) ? ITEM : ((position == lists.size() - 1 && isLoadingAdded) ? LOADING : ITEM);
    }

    /**
     * Each call appends another blank element, and only the last one is treated as the footer.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        lists.add(new com.torritra.reponsemodels.List());
        notifyItemInserted(lists.size() - 1);
    }

    /**
     * Clears the flag, then drops whatever element is last if it is non-null, so it expects the
     * footer to still be the last element.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        if (lists != null && lists.size() > 0) {
            int postion = lists.size() - 1;
            com.torritra.reponsemodels.List item = lists.get(postion);

            if (item != null) {
                lists.remove(postion);
                notifyItemRemoved(postion);
            }
        }
    }
}
