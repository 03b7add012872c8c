/*
 * Shows each open question with radio buttons built from its options and, for an ONGOING contest,
 * a Submit button. Submit sends the picked option's text with the question and contest ids; on a
 * 200 status the question gets its answer and goes to the static
 * QuizContestsActivity.sendContestToAnswered listener, first to be added to the answered list,
 * then to be removed here. A spinner row at the end is marked by the loadingItem object itself.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.QuizContestsActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.fragment.QuizContestTabFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.List;
import com.torritra.reponsemodels.MainResponse;

/**
 * Questions still to answer: pick one option and submit it. An accepted answer moves the question
 * to the ANSWERED tab. Only an ONGOING contest takes answers.
 */
public class QuizUnAnsweredAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    private Activity activity;
    private Context context;
    private QuizContestTabFragment quizContestTabFragment;
    private String status;
    private String type;
    private java.util.List<List> questionList;
    private List loadingItem = new List();
    private GeneralHelper generalHelper;
    public boolean isLoadingAdded = false;

    public QuizUnAnsweredAdapter(Activity activity, Context context, QuizContestTabFragment quizContestTabFragment, String status, String type, java.util.List<List> questionList) {
        this.activity = activity;
        this.context = context;
        this.quizContestTabFragment = quizContestTabFragment;
        this.status = status;
        this.type = type;
        this.questionList = questionList;
        generalHelper = new GeneralHelper(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == LOADING)
            return new LoadingViewHolder(inflater.inflate(R.layout.row_loading_footer, parent, false));
        return new QuestionViewHolder(inflater.inflate(R.layout.row_quiz_unanswered, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == LOADING)
            return;
        final QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
        List question = questionList.get(position);
        questionViewHolder.txtQuestion.setText(question.getQuestion());
        // Buttons are rebuilt on each bind because a recycled holder still holds the previous
        // question's buttons; this also clears any earlier pick.
        questionViewHolder.radioOptions.removeAllViews();
        // A question with null options gets no buttons, so Submit never sends anything for it.
        if (question.getOptions() != null) {
            for (String option : question.getOptions()) {
                RadioButton radioButton = new RadioButton(context);
                radioButton.setText(option);
                questionViewHolder.radioOptions.addView(radioButton);
            }
        }
        // Compared ignoring case, so ongoing in lower case also shows Submit.
        questionViewHolder.btnSubmit.setVisibility(status.equalsIgnoreCase("ONGOING") ? View.VISIBLE : View.GONE);
        questionViewHolder.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no option is picked, and then the tap does nothing.
                int checkedId = questionViewHolder.radioOptions.getCheckedRadioButtonId();
                // The answer sent is the button's label, so it is the option text exactly as the
                // model gave it; the position is read at tap time.
                if (checkedId != -1)
                    submitAnswer(questionViewHolder.getAdapterPosition(), ((RadioButton) questionViewHolder.radioOptions.findViewById(checkedId)).getText().toString());
            }
        });
    }

    private void submitAnswer(final int position, final String answer) {
        // The question object is kept for the callback, since its index may change before the
        // server answers.
        final List question = questionList.get(position);
        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        // contestId comes from the fragment's arguments, an empty string when the key is absent;
        // getArguments must not be null here.
        bodyParameterClass.contestId = quizContestTabFragment.getArguments().getString("contestId", "");
        bodyParameterClass.questionId = question.getId();
        bodyParameterClass.answer = answer;
        new AllApiCalls(context).mainResonseApiCall(activity, "submit_answer", bodyParameterClass, new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse mainResponse) {
                if (mainResponse.getStatus() == 200) {
                    // The answer is stored on the question before it is handed over, so the
                    // answered side receives it already answered.
                    question.setAnswer(answer);
                    // Looked up again at response time; -1 means the question is no longer here
                    // and nothing is moved.
                    int current = questionList.indexOf(question);
                    if (QuizContestsActivity.sendContestToAnswered != null && current != -1) {
                        // sendAnswer runs before removeAnswer, both with the index found above; a
                        // question at index 3 is first added to the answered side, then index 3 is
                        // removed here.
                        QuizContestsActivity.sendContestToAnswered.sendAnswer(current, question);
                        QuizContestsActivity.sendContestToAnswered.removeAnswer(current);
                    }
                } else {
                    // Any status but 200 is passed on as strings and the question stays unanswered
                    // in this list.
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
        return questionList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The spinner row is recognised by identity with loadingItem, not by its position.
        return questionList.get(position) == loadingItem ? LOADING : ITEM;
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        questionList.add(loadingItem);
        notifyItemInserted(questionList.size() - 1);
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        int position = questionList.indexOf(loadingItem);
        if (position != -1) {
            questionList.remove(position);
            notifyItemRemoved(position);
        }
    }

    class QuestionViewHolder extends RecyclerView.ViewHolder {
        TextView txtQuestion;
        RadioGroup radioOptions;
        Button btnSubmit;

        QuestionViewHolder(View itemView) {
            super(itemView);
            txtQuestion = (TextView) itemView.findViewById(R.id.txtQuestion);
            radioOptions = (RadioGroup) itemView.findViewById(R.id.radioOptions);
            btnSubmit = (Button) itemView.findViewById(R.id.btnSubmit);
        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
