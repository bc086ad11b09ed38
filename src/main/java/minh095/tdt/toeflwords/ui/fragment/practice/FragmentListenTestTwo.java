/*
 * Runs a listening quiz. Questions are built from the host activity's lessons. For each question
 * the word is shown, its vocabulary sound is played, and the user picks one of four option
 * buttons. A click highlights the right button, and on a wrong choice the other three as well. It
 * then plays a correct or wrong sound and, once that sound is prepared, schedules the next
 * question after the sound's duration. Advancing and sound playback run as Runnables posted on
 * Handlers held in inherited fields, which onDetach cancels. After the last question the score
 * appears in an indefinite Snackbar whose Back action leaves the screen.
 */
package minh095.tdt.toeflwords.ui.fragment.practice;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import java.util.ArrayList;

import minh095.tdt.toeflwords.R;
import minh095.tdt.toeflwords.media.AdHelper;
import minh095.tdt.toeflwords.media.SoundFactory;
import minh095.tdt.toeflwords.model.QuestionGenerator;
import minh095.tdt.toeflwords.model.VocabularyQuery;
import minh095.tdt.toeflwords.model.pojo.QuizQuestion;
import minh095.tdt.toeflwords.model.pojo.Vocabulary;
import minh095.tdt.toeflwords.ui.activity.PracticeTestActivity;
import minh095.tdt.toeflwords.ui.fragment.base.BaseFragmentPractice;

/**
 * Acts as the click listener for the four answer buttons and the sound image, so attaching or
 * detaching it in enableAnswers and disableAnswers is what gates user input.
 */
public class FragmentListenTestTwo extends BaseFragmentPractice implements View.OnClickListener {
    @BindView(R.id.imgQuestionSound)
    ImageView imgQuestionSound;
    @BindView(R.id.btnAnswerOne)
    Button btnAnswerOne;
    @BindView(R.id.btnAnswerTwo)
    Button btnAnswerTwo;
    @BindView(R.id.btnAnswerThree)
    Button btnAnswerThree;
    @BindView(R.id.btnAnswerFour)
    Button btnAnswerFour;
    @BindView(R.id.tvNumberQuestion)
    TextView tvNumberQuestion;
    /**
     * Replaces the counter text once the last question has been answered.
     */
    @BindString(R.string.complete_practice)
    String completePractice;
    /**
     * Prefix for the score in the final Snackbar, followed directly by the correct count and total
     * with no separator added here.
     */
    @BindString(R.string.count_correct)
    String countCorrect;
    /**
     * Built in onCreateView before the view exists and indexed by selectedIndex; each question
     * must have at least four options because options 0 to 3 are read unconditionally.
     */
    private ArrayList<QuizQuestion> questions;

    /**
     * Advances to the next question, or shows the final score, after delay milliseconds. Each call
     * creates a new Handler and Runnable and overwrites the inherited fields, so only the most
     * recently posted runnable can later be cancelled in onDetach.
     */
    public void scheduleNextQuestion(int delay) {
        questionHandler = new Handler();
        questionRunnable = new Runnable() {
            @Override
            public void run() {
                // With 10 questions, selectedIndex 8 still advances to index 9, while
                // selectedIndex 9 falls through to the completion branch.
                if (selectedIndex < questions.size() - 1) {
                    // Reattaches listeners removed during answer feedback and resets all four
                    // backgrounds from the correct or wrong highlight.
                    enableAnswers();
                    selectedIndex++;
                    // Addition runs left to right before concatenation, so index 4 with 10
                    // questions gives 4 + 1 = 5 and the label "5/10".
                    tvNumberQuestion.setText(selectedIndex + 1 + "/" + questions.size());
                    currentQuestion = questions.get(selectedIndex);
                    setQuestion(currentQuestion.getWord());
                    btnAnswerOne.setText(currentQuestion.getOptions().get(0));
                    btnAnswerTwo.setText(currentQuestion.getOptions().get(1));
                    btnAnswerThree.setText(currentQuestion.getOptions().get(2));
                    btnAnswerFour.setText(currentQuestion.getOptions().get(3));
                    // Plays the new question's word half a second after the texts are set.
                    scheduleQuestionSound();
                } else {
                    tvNumberQuestion.setText(completePractice);
                    // Shows, for example, countCorrect + "7/10"; LENGTH_INDEFINITE keeps it
                    // visible until the Back action is used.
                    Snackbar.make(getActivity().findViewById(android.R.id.content),
                            countCorrect + questionCount + "/" + questions.size(),
                            Snackbar.LENGTH_INDEFINITE)
                            .setAction("Back", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getActivity().onBackPressed();
                                }
                            }).show();
                }
            }
        };
        questionHandler.postDelayed(questionRunnable, delay);
    }

    /**
     * Looks up the Vocabulary by the question's meaning when the runnable fires, so it uses
     * whatever currentQuestion is at that moment.
     */
    private void scheduleQuestionSound() {
        answerHandler = new Handler();
        answerRunnable = new Runnable() {
            @Override
            public void run() {
                Vocabulary vocabulary = VocabularyQuery.findVocabulary(currentQuestion.getMeaning());
                playVocabularySound(vocabulary);
            }
        };
        answerHandler.postDelayed(answerRunnable, 500);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels pending runs so they cannot touch views or getActivity() after the fragment has
        // detached; the null checks cover detaching before anything was scheduled.
        if (answerHandler != null && answerRunnable != null) {
            answerHandler.removeCallbacks(answerRunnable);
        }
        if (questionHandler != null && questionRunnable != null) {
            questionHandler.removeCallbacks(questionRunnable);
        }
    }

    public void enableAnswers() {
        btnAnswerOne.setOnClickListener(FragmentListenTestTwo.this);
        btnAnswerTwo.setOnClickListener(FragmentListenTestTwo.this);
        btnAnswerThree.setOnClickListener(FragmentListenTestTwo.this);
        btnAnswerFour.setOnClickListener(FragmentListenTestTwo.this);
        imgQuestionSound.setOnClickListener(FragmentListenTestTwo.this);
        btnAnswerOne.setBackground(ContextCompat.getDrawable(getActivity() ,R.drawable.background_button_circle));
        btnAnswerTwo.setBackground(ContextCompat.getDrawable(getActivity() ,R.drawable.background_button_circle));
        btnAnswerThree.setBackground(ContextCompat.getDrawable(getActivity() ,R.drawable.background_button_circle));
        btnAnswerFour.setBackground(ContextCompat.getDrawable(getActivity() ,R.drawable.background_button_circle));
    }

    /**
     * Removes listeners so taps during feedback are ignored. Backgrounds are left as they are,
     * keeping the correct or wrong highlight visible until enableAnswers resets them.
     */
    public void disableAnswers() {
        btnAnswerOne.setOnClickListener(null);
        btnAnswerTwo.setOnClickListener(null);
        btnAnswerThree.setOnClickListener(null);
        btnAnswerFour.setOnClickListener(null);
        imgQuestionSound.setOnClickListener(null);
    }

    /**
     * Next question timing comes from the sound's own duration, so the following question appears
     * roughly as the sound ends; the player releases itself on completion.
     */
    public void playCorrectSound() {
        disableAnswers();
        MediaPlayer mediaPlayer = SoundFactory.createCorrectSound(getActivity());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                scheduleNextQuestion(mediaPlayer.getDuration());
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });
    }

    /**
     * Same flow as playCorrectSound, using the wrong-answer sound.
     */
    public void playWrongSound() {
        disableAnswers();
        MediaPlayer mediaPlayer = SoundFactory.createWrongSound(getActivity());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                scheduleNextQuestion(mediaPlayer.getDuration());
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });
    }

    /**
     * Starts playback once prepared and releases on completion; it does not schedule anything, so
     * replaying never advances the quiz.
     */
    public void playVocabularySound(Vocabulary vocabulary) {
        MediaPlayer vocabularySound = SoundFactory.createWordSound(getActivity(), vocabulary);
        vocabularySound.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
        vocabularySound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A zero delay still posts to the main looper, so the first question is set up after
        // onViewCreated returns.
        scheduleNextQuestion(0);

        AdHelper.showBanner(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        PracticeTestActivity activity = (PracticeTestActivity) getActivity();
        questions = QuestionGenerator.generateMeaningQuestions(activity.getListLessons());
        return inflater.inflate(R.layout.fragment_listen_test_two, container, false);
    }

    @Override
    public void onClick(View view) {
        // Stays empty only if no branch below matches, which cannot happen inside the four answer
        // cases.
        String selectedMeaning = "";
        switch (view.getId()) {
            case R.id.btnAnswerOne:
            case R.id.btnAnswerTwo:
            case R.id.btnAnswerThree:
            case R.id.btnAnswerFour:
                if (view.getId() == R.id.btnAnswerOne) {
                    selectedMeaning = btnAnswerOne.getText().toString();
                } else if (view.getId() == R.id.btnAnswerTwo) {
                    selectedMeaning = btnAnswerTwo.getText().toString();
                } else if (view.getId() == R.id.btnAnswerThree) {
                    selectedMeaning = btnAnswerThree.getText().toString();
                } else if (view.getId() == R.id.btnAnswerFour) {
                    selectedMeaning = btnAnswerFour.getText().toString();
                }
                // The correct button is always highlighted first, whether or not the choice is
                // right.
                highlightCorrectAnswer();

                // Matching is by option text, so an option whose text equals the meaning counts as
                // correct whichever button shows it.
                if (selectedMeaning.equals(currentQuestion.getMeaning())) {
                    // Counts correct answers for the final score.
                    questionCount++;
                    playCorrectSound();
                } else {
                    highlightWrongAnswers();
                    playWrongSound();
                }
                break;
            // Replays the current word; this is reachable only while listeners are attached, not
            // during answer feedback.
            case R.id.imgQuestionSound:
                Vocabulary vocabulary = VocabularyQuery.findVocabulary(currentQuestion.getMeaning());
                playVocabularySound(vocabulary);
                break;
        }
    }

    /**
     * For each button whose text equals the meaning, marks the other three as wrong, including the
     * one the user picked.
     */
    private void highlightWrongAnswers() {
        if (btnAnswerFour.getText().toString().equals(currentQuestion.getMeaning())) {
            btnAnswerOne.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_button_check_wrong));
            btnAnswerTwo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_button_check_wrong));
            btnAnswerThree.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_button_check_wrong));
        }
        if (btnAnswerThree.getText().toString().equals(currentQuestion.getMeaning())) {
            btnAnswerOne.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_button_check_wrong));
            btnAnswerTwo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_button_check_wrong));
            btnAnswerFour.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_button_check_wrong));
        }
        if (btnAnswerTwo.getText().toString().equals(currentQuestion.getMeaning())) {
            btnAnswerOne.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_button_check_wrong));
            btnAnswerFour.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_button_check_wrong));
            btnAnswerThree.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_button_check_wrong));
        }
        if (btnAnswerOne.getText().toString().equals(currentQuestion.getMeaning())) {
            btnAnswerFour.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_button_check_wrong));
            btnAnswerTwo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_button_check_wrong));
            btnAnswerThree.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_button_check_wrong));
        }
    }

    /**
     * Marks as correct every button whose text equals the current meaning; checking each button
     * independently means that several identical options would all turn green.
     */
    private void highlightCorrectAnswer() {
        if (btnAnswerFour.getText().toString().equals(currentQuestion.getMeaning())) {
            btnAnswerFour.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_button_check_correct));
        }
        if (btnAnswerThree.getText().toString().equals(currentQuestion.getMeaning())) {
            btnAnswerThree.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_button_check_correct));
        }
        if (btnAnswerTwo.getText().toString().equals(currentQuestion.getMeaning())) {
            btnAnswerTwo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_button_check_correct));
        }
        if (btnAnswerOne.getText().toString().equals(currentQuestion.getMeaning())) {
            btnAnswerOne.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_button_check_correct));
        }
    }
}
