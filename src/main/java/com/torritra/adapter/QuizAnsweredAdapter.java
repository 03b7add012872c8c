/*
 * Shows answered questions with their answers and can add a spinner row at the end while more
 * load. The spinner row is the single loadingItem object placed in questionList and is found again
 * by identity, so no position needs tracking.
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
import com.torritra.reponsemodels.List;

/**
 * Questions the user answered, each with the answer given.
 */
public class QuizAnsweredAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    private Activity activity;
    private Context context;
    private String status;
    private String type;
    private java.util.List<List> questionList;
    /**
     * Sentinel for the spinner row; getItemViewType compares with ==, so another List with the
     * same contents is still drawn as a question.
     */
    private List loadingItem = new List();
    public boolean isLoadingAdded = false;

    public QuizAnsweredAdapter(Activity activity, Context context, String status, String type, java.util.List<List> questionList) {
        this.activity = activity;
        this.context = context;
        this.status = status;
        this.type = type;
        this.questionList = questionList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == LOADING)
            return new QuizUnAnsweredAdapter.LoadingViewHolder(inflater.inflate(R.layout.row_loading_footer, parent, false));
        return new AnsweredViewHolder(inflater.inflate(R.layout.row_quiz_answered, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The spinner row has no data to bind.
        if (getItemViewType(position) == LOADING)
            return;
        AnsweredViewHolder answeredViewHolder = (AnsweredViewHolder) holder;
        List question = questionList.get(position);
        answeredViewHolder.txtQuestion.setText(question.getQuestion());
        answeredViewHolder.txtAnswer.setText(question.getAnswer());
    }

    @Override
    public int getItemCount() {
        return questionList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return questionList.get(position) == loadingItem ? LOADING : ITEM;
    }

    /**
     * Adds the sentinel at the end and reports the insert at that index, so 20 questions give a
     * spinner at position 20.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        questionList.add(loadingItem);
        notifyItemInserted(questionList.size() - 1);
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        // Finds the sentinel wherever it sits; -1 means no spinner is shown and nothing changes.
        int position = questionList.indexOf(loadingItem);
        if (position != -1) {
            questionList.remove(position);
            notifyItemRemoved(position);
        }
    }

    class AnsweredViewHolder extends RecyclerView.ViewHolder {
        TextView txtQuestion, txtAnswer;

        AnsweredViewHolder(View itemView) {
            super(itemView);
            txtQuestion = (TextView) itemView.findViewById(R.id.txtQuestion);
            txtAnswer = (TextView) itemView.findViewById(R.id.txtAnswer);
        }
    }
}
