/*
 * Lists the user's meetings from the my_meetings api with endless paging. onCreateView requests
 * page 0, and binding the last row requests the next page while more pages remain and none is in
 * flight. Each successful reply appends its rows, or replaces them for page 0, then records the
 * page number and the reported total. Requests go through the app-wide AllApiCalls instance.
 */
package com.torritra.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.SetMeetingActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.MeetingRescheduleInterface;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.List;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;

/**
 * The user's meetings, page by page. A row's Reschedule opens SetMeetingActivity for that meeting;
 * when it moved the meeting, the list loads again.
 */
public class MyMeetingsFragment extends Fragment implements MeetingRescheduleInterface {

    /**
     * Set to this fragment each time its view is created, so it refers to the latest instance.
     */
    public static MeetingRescheduleInterface meetingRescheduleInterface;

    private GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;
    private RecyclerView recycleMyMeetings;
    private TextView tvNoMeetings;
    private ArrayList<List> meetings = new ArrayList<>();
    private MyMeetingsAdapter myMeetingsAdapter;
    /**
     * currentPage is the last page that arrived and totalPages the count the server reported. Both
     * start at 0, so no further page is requested until page 0 has answered (1 < 0 fails).
     */
    private int currentPage = 0, totalPages = 0;
    /**
     * True while a request is out, so binding the last row again does not start a second request
     * for the same page.
     */
    private boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_meetings, container, false);
        meetingRescheduleInterface = this;
        generalHelper = new GeneralHelper(getActivity());
        allApiCalls = AllApiCalls.singleInstance(getActivity());
        recycleMyMeetings = (RecyclerView) rootView.findViewById(R.id.recycleMyMeetings);
        tvNoMeetings = (TextView) rootView.findViewById(R.id.tvNoMeetings);
        recycleMyMeetings.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        myMeetingsAdapter = new MyMeetingsAdapter();
        recycleMyMeetings.setAdapter(myMeetingsAdapter);
        myMeetingsAPI(0);
        return rootView;
    }

    private void myMeetingsAPI(final int page) {
        isLoading = true;
        BodyParameterClass body = new BodyParameterClass(generalHelper);
        body.current_page = String.valueOf(page);
        allApiCalls.mainResonseApiCall(getActivity(), "my_meetings", body, new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse resObject) {
                // Cleared before the isAdded check, so a reply that arrives after the fragment is
                // detached still lets a later request go out.
                isLoading = false;
                if (!isAdded())
                    return;
                // A non-200 status or a missing data block shows the server's message and leaves
                // the list unchanged.
                if (resObject.getStatus() == 200 && resObject.getData() != null) {
                    // Page 0 is a fresh load, either the first open or after a reschedule, so it
                    // replaces the rows instead of adding to them.
                    if (page == 0)
                        meetings.clear();
                    meetings.addAll(resObject.getData().getList());
                    // Recorded only on success, so a failed page is requested again the next time
                    // the last row binds.
                    currentPage = page;
                    totalPages = resObject.getData().getTotalPages();
                    myMeetingsAdapter.notifyDataSetChanged();
                    tvNoMeetings.setVisibility(meetings.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    generalHelper.showToastMessage(null, resObject.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                isLoading = false;
                generalHelper.showToastMessage(null, errorMsg);
            }
        });
    }

    @Override
    public void meetingRescheule(int position, String meetingId, String meetingTab) {
        // Position, id and tab are not used; the whole list reloads from page 0.
        myMeetingsAPI(0);
    }

    private class MyMeetingsAdapter extends RecyclerView.Adapter<MyMeetingsAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_layout_my_meeting, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final List meeting = meetings.get(position);
            // Read for each row. Only the date part uses it, while the start and end times go
            // through getTimeFromMillisMeeting without it.
            String timezone = generalHelper.loadPreferences(Utility.TIMEZONE_NAME);
            holder.tvMeetingTitle.setText(meeting.getMessage());
            holder.tvMeetingWith.setText("With " + meeting.getName() + " · " + meeting.getStatus());
            holder.tvMeetingTime.setText(generalHelper.getDateFormatForMeetingCheck(meeting.getMeetingStartTime(), timezone) + " "
                    + generalHelper.getTimeFromMillisMeeting(meeting.getMeetingStartTime()) + " - " + generalHelper.getTimeFromMillisMeeting(meeting.getMeetingEndTime()));
            holder.btnReschedule.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            holder.btnReschedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SetMeetingActivity.class);
                    intent.putExtra("reschedule", "YES");
                    intent.putExtra("meeting_id", meeting.getId());
                    intent.putExtra("meetingTab", meeting.getStatus());
                    // getAdapterPosition is read at click time, so it reflects the row's current
                    // place even if the list changed after binding.
                    intent.putExtra("position", holder.getAdapterPosition());
                    intent.putExtra("targetId", meeting.getTargetId());
                    intent.putExtra("name", meeting.getName());
                    // The first space-separated word of the name, or the whole name when it has no
                    // space.
                    intent.putExtra("firstname", meeting.getName().split(" ")[0]);
                    startActivity(intent);
                }
            });
            // Binding the last row asks for the next page when one remains. For example, with
            // totalPages 3, page 1 is fetched after page 0 and page 2 after page 1; at currentPage
            // 2 the test 3 < 3 fails.
            if (position == meetings.size() - 1 && currentPage + 1 < totalPages && !isLoading)
                myMeetingsAPI(currentPage + 1);
        }

        @Override
        public int getItemCount() {
            return meetings.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tvMeetingTitle, tvMeetingWith, tvMeetingTime;
            private Button btnReschedule;

            MyViewHolder(View view) {
                super(view);
                tvMeetingTitle = (TextView) view.findViewById(R.id.tvMeetingTitle);
                tvMeetingWith = (TextView) view.findViewById(R.id.tvMeetingWith);
                tvMeetingTime = (TextView) view.findViewById(R.id.tvMeetingTime);
                btnReschedule = (Button) view.findViewById(R.id.btnReschedule);
            }
        }
    }
}
