/*
 * Shared base for quiz-style practice pages. It holds the current question state and binds the
 * question and question-number text views. On detach it cancels pending delayed question and
 * answer callbacks, which subclasses post through the handler and runnable fields.
 */
package minh095.tdt.toeflwords.ui.fragment.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import minh095.tdt.toeflwords.R;
import minh095.tdt.toeflwords.model.pojo.QuizQuestion;

/**
 * A simple {@link Fragment} subclass.
 */
public abstract class BaseFragmentPractice extends BaseFragment {

    /**
     * Both indexes start at -1, outside any valid list index.
     */
    protected int selectedIndex = -1;
    protected int answerIndex = -1;
    protected int questionCount = 0;
    protected QuizQuestion currentQuestion;

    @BindView(R.id.tvQuestion)
    protected TextView tvQuestion;
    @BindView(R.id.tvNumberQuestion)
    protected TextView tvNumberQuestion;


    /**
     * A pair is cancelled on detach only when both its handler and its runnable are set.
     */
    protected Handler questionHandler;
    protected Runnable questionRunnable;
    protected Handler answerHandler;
    protected Runnable answerRunnable;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    protected void setQuestion(String question) {
        tvQuestion.setText(question);
    }

    protected void setQuestionNumber(String questionNumber) {
        tvNumberQuestion.setText(questionNumber);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removing pending runnables keeps delayed steps from running after the fragment has left
        // its activity.
        if (answerHandler != null && answerRunnable != null) {
            answerHandler.removeCallbacks(answerRunnable);
        }
        if (questionHandler != null && questionRunnable != null) {
            questionHandler.removeCallbacks(questionRunnable);
        }
    }
}
