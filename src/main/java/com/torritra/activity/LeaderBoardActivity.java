/*
 * Shows a contest's leaderboard as a plain list of rank, name and score rows. onCreate colours and
 * titles the toolbar from stored preferences and intent extras. It attaches an adapter backed by
 * participantList while that list is still empty, then posts the "contest_leaderboard" request for
 * the "contestId" extra. On a good response the rows are appended to that same list and the
 * adapter is told to redraw. Any other status goes to GeneralHelper's status handling, and a
 * transport error becomes a toast.
 */
package com.torritra.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.List;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;

/**
 * The contest's participants ranked by score.
 */
public class LeaderBoardActivity extends AppCompatActivity {

    private GeneralHelper generalHelper;
    private RecyclerView recycleLeaderBoard;
    /**
     * Shared by the network callback, which fills it, and the inner adapter, which reads it by
     * position; it starts empty, so the list shows no rows until the response arrives.
     */
    private java.util.List<List> participantList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_board);
        generalHelper = new GeneralHelper(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // EVENT_COLOR is the colour string that MainActivityWithSidePanel stores from its state
        // call; Color.parseColor needs it in a form such as "#RRGGBB".
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recycleLeaderBoard = (RecyclerView) findViewById(R.id.recycleLeaderBoard);
        recycleLeaderBoard.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is set before any data exists so that a later notifyDataSetChanged has
        // something to refresh.
        recycleLeaderBoard.setAdapter(new LeaderBoardAdapter());

        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        bodyParameterClass.contestId = getIntent().getStringExtra("contestId");
        new AllApiCalls(this).mainResonseApiCall(this, "contest_leaderboard", bodyParameterClass, new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse mainResponse) {
                // All three checks must pass before rows are used: status 200, a data object and a
                // non-null list; an empty list still counts as success and leaves the screen
                // blank.
                if (mainResponse.getStatus() == 200 && mainResponse.getData() != null && mainResponse.getData().getList() != null) {
                    // Rows are appended, not replaced; the request runs once per onCreate, so the
                    // list holds one copy of the response.
                    participantList.addAll(mainResponse.getData().getList());
                    recycleLeaderBoard.getAdapter().notifyDataSetChanged();
                } else {
                    // Any other case, including status 200 with missing data, is passed to the
                    // shared status-code handler with the status and message turned into strings.
                    generalHelper.statusCodeResponse(LeaderBoardActivity.this, LeaderBoardActivity.this, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                generalHelper.showToastMessage(null, error);
            }
        });
    }

    class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.ParticipantViewHolder> {

        @NonNull
        @Override
        public ParticipantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ParticipantViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leader_board, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ParticipantViewHolder holder, int position) {
            // Rows are shown in the order the server sent them; the code does no sorting by rank
            // or score.
            List participant = participantList.get(position);
            holder.txtRank.setText(participant.getRank());
            holder.txtName.setText(participant.getName());
            holder.txtScore.setText(participant.getScore());
        }

        @Override
        public int getItemCount() {
            // The row count follows participantList directly, so it is zero until the response is
            // added.
            return participantList.size();
        }

        class ParticipantViewHolder extends RecyclerView.ViewHolder {
            TextView txtRank, txtName, txtScore;

            ParticipantViewHolder(View itemView) {
                super(itemView);
                txtRank = (TextView) itemView.findViewById(R.id.txtRank);
                txtName = (TextView) itemView.findViewById(R.id.txtName);
                txtScore = (TextView) itemView.findViewById(R.id.txtScore);
            }
        }
    }
}
