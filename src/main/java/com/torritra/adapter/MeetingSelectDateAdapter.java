/*
 * Draws one cell per ScheduleDate with the short weekday and two-digit day, marks the chosen day
 * with a circle tinted in the event color, and handles taps. A day is available when its Date is
 * in selectedDate; the chosen day is the one whose dateSelected flag is YES, and a tap on an
 * available day rewrites those flags across the whole list before reporting the tap.
 */
package com.torritra.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.SetMeetingActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.ScheduleDate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The meeting screen's day strip. Days of the event (selectedDate) can be picked; the padding
 * days after them are greyed. A pick is reported through SetMeetingActivity.updateSelectedDateInterface.
 */
public class MeetingSelectDateAdapter extends RecyclerView.Adapter<MeetingSelectDateAdapter.MyViewHolder> {

    /**
     * Called for every tap, available or not; pos is the tapped index and cameFrom the calledFrom
     * value given to the constructor.
     */
    public interface UpdateSelectedDate {
        void updateDateInfo(boolean isAvailable, Date date, int pos, String cameFrom);
    }

    private Context context;
    private ArrayList<ScheduleDate> arraydate;
    private String calledFrom;
    private List<Date> selectedDate;
    private GeneralHelper generalHelper;

    public MeetingSelectDateAdapter(Context context, ArrayList<ScheduleDate> arraydate, int fromSelected, int toSelected, String calledFrom, List<Date> selectedDate) {
        this.context = context;
        this.arraydate = arraydate;
        this.calledFrom = calledFrom;
        this.selectedDate = selectedDate;
        generalHelper = new GeneralHelper(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_meeting_select_date, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Date date = arraydate.get(position).getDateMeeting();
        // contains relies on Date.equals, which compares milliseconds, so a day matches only when
        // both Dates hold the exact same instant.
        final boolean isAvailable = selectedDate.contains(date);
        // "EEE" gives the short weekday name such as "Mon", and "dd" the day of month in two
        // digits such as "07".
        holder.tvDay.setText(DateFormat.format("EEE", date));
        holder.tvDate.setText(DateFormat.format("dd", date));
        // The chosen day gets white text on the circle; any other day clears the background, which
        // a recycled cell would otherwise keep.
        if ("YES".equalsIgnoreCase(arraydate.get(position).getDateSelected())) {
            holder.tvDate.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.tvDate.setBackground(ContextCompat.getDrawable(context, R.drawable.circle));
            holder.tvDate.getBackground().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        } else {
            holder.tvDate.setTextColor(ContextCompat.getColor(context, isAvailable ? R.color.textPrimaryDark : R.color.textLight));
            holder.tvDate.setBackground(null);
        }
        holder.tvDay.setTextColor(ContextCompat.getColor(context, isAvailable ? R.color.textPrimaryDark : R.color.textLight));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (isAvailable) {
                    // For example, with five days and a tap on index 2, index 2 becomes YES and
                    // the other four NO, leaving exactly one chosen day.
                    for (int i = 0; i < arraydate.size(); i++) {
                        arraydate.get(i).setDateSelected(i == pos ? "YES" : "NO");
                    }
                    // The whole list is redrawn because the day that lost its mark may be
                    // anywhere.
                    notifyDataSetChanged();
                }
                // Reported even for an unavailable day, with isAvailable false, and only after the
                // flags are set, so the screen sees the new choice.
                SetMeetingActivity.updateSelectedDateInterface.updateDateInfo(isAvailable, date, pos, calledFrom);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arraydate.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDay, tvDate;

        public MyViewHolder(View view) {
            super(view);
            tvDay = (TextView) view.findViewById(R.id.tvDay);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
        }
    }
}
