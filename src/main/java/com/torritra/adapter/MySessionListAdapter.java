/*
 * Lists the user's session requests with a Cancel action on each row. Cancel sends the session id
 * to the server; on a 200 status the adapter finds the session's current index and hands it to the
 * owner through SendSessionListSize, and any other status or an error is shown through
 * GeneralHelper. The adapter never changes sessionList itself; removing the row is left to the
 * owner.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.List;
import com.torritra.reponsemodels.MainResponse;

/**
 * The user's session requests: name and time, and Cancel, which withdraws the request on the
 * server and then has the owner remove the row through SendSessionListSize.
 */
public class MySessionListAdapter extends RecyclerView.Adapter<MySessionListAdapter.SessionViewHolder> {
    private Activity activity;
    private Context context;
    private String type;
    private java.util.List<List> sessionList;
    private SendSessionListSize sendSessionListSize;
    private GeneralHelper generalHelper;
    public boolean isLoadingAdded = false;

    public MySessionListAdapter(Activity activity, Context context, String type, java.util.List<List> sessionList, SendSessionListSize sendSessionListSize) {
        this.activity = activity;
        this.context = context;
        this.type = type;
        this.sessionList = sessionList;
        this.sendSessionListSize = sendSessionListSize;
        generalHelper = new GeneralHelper(context);
    }

    @NonNull
    @Override
    public SessionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SessionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_session, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SessionViewHolder holder, int position) {
        final List session = sessionList.get(position);
        holder.txtSessionName.setText(session.getName());
        // Joined as date, then start - end; for a date D with 10:00 and 11:00 it shows "D, 10:00 -
        // 11:00", and a null part prints as "null".
        holder.txtSessionTime.setText(session.getSessionDate() + ", " + session.getStartTime() + " - " + session.getEndTime());
        holder.txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session object is captured at bind time, not its position, so the cancel
                // still targets the right request after rows shift.
                cancelRequest(session);
            }
        });
    }

    private void cancelRequest(final List session) {
        // Only the session id is set on the body here.
        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        bodyParameterClass.sessionId = session.getId();
        // Sent through AllApiCalls under the name cancel_session_request; the answer arrives in
        // one of the two callbacks below.
        new AllApiCalls(context).mainResonseApiCall(activity, "cancel_session_request", bodyParameterClass, new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse mainResponse) {
                if (mainResponse.getStatus() == 200) {
                    // The index is looked up when the answer arrives, since rows may have moved or
                    // gone while the request ran; -1 means the session is no longer listed and
                    // nothing is reported.
                    int position = sessionList.indexOf(session);
                    if (position != -1)
                        sendSessionListSize.sessionData(position);
                } else {
                    // Any status but 200 is passed on as strings; a null message becomes "null"
                    // through string joining.
                    generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                // A failure is shown as a toast and the list is left as it is.
                generalHelper.showToastMessage(null, error);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sessionList.size();
    }

    /**
     * No footer row is ever added to this list, so there is none to take out.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
    }

    class SessionViewHolder extends RecyclerView.ViewHolder {
        TextView txtSessionName, txtSessionTime, txtCancel;

        SessionViewHolder(View itemView) {
            super(itemView);
            txtSessionName = (TextView) itemView.findViewById(R.id.txtSessionName);
            txtSessionTime = (TextView) itemView.findViewById(R.id.txtSessionTime);
            txtCancel = (TextView) itemView.findViewById(R.id.txtCancel);
        }
    }

    /**
     * The owner removes the row at position once its request is cancelled.
     */
    public interface SendSessionListSize {
        void sessionData(int position);
    }
}
