/*
 * Runs a spelling drill in which each question shows a word, and the learner builds the matching
 * meaning by tapping twelve letter buttons plus space and delete. Typing the exact meaning moves
 * on to the next question. onCreateView builds the question list from the hosting
 * PracticeTestActivity's lessons, and onViewCreated then loads the first question through
 * advanceAfterDelay. Progress is held in fields inherited from the base class (selectedIndex,
 * currentQuestion and the two Handlers), and in this class they are changed only inside the posted
 * runnables. A match found in afterTextChanged plays the correct sound, and the next question is
 * posted to appear once that sound's duration has passed.
 */
package minh095.tdt.toeflwords.ui.fragment.practice;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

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

public class FragmentWriteTest extends BaseFragmentPractice implements TextWatcher, View.OnClickListener{
    @BindView(R.id.fabSuggestWriteTest) FloatingActionButton fabSuggestWriteTest;
    @BindView(R.id.btnWordOne)
    Button btnWordOne;
    @BindView(R.id.btnWordTwo)
    Button btnWordTwo;
    @BindView(R.id.btnWordThree)
    Button btnWordThree;
    @BindView(R.id.btnWordFour)
    Button btnWordFour;
    @BindView(R.id.btnWordFive)
    Button btnWordFive;
    @BindView(R.id.btnWordSix)
    Button btnWordSix;
    @BindView(R.id.btnWordSeven)
    Button btnWordSeven;
    @BindView(R.id.btnWordEight)
    Button btnWordEight;
    @BindView(R.id.btnWordNine)
    Button btnWordNine;
    @BindView(R.id.btnWordTen)
    Button btnWordTen;
    @BindView(R.id.btnWordEleven)
    Button btnWordEleven;
    @BindView(R.id.btnWordTwelve)
    Button btnWordTwelve;
    @BindView(R.id.edResultWrite)
    TextView edResultWrite;

    /**
     * Every key listed in the annotation routes here. The text is read once into test before the
     * switch, so each case writes test plus one piece. For example, "ab" with a button showing "c"
     * becomes "abc", and delete turns "abc" into "ab". Each setText fires afterTextChanged, which
     * is where a finished answer is detected.
     */
    @OnClick({R.id.btnWordOne,R.id.btnWordTwo,R.id.btnWordThree,R.id.btnWordFour,
            R.id.btnWordFive,R.id.btnWordSix,R.id.btnWordSeven,R.id.btnWordEight,R.id.btnWordNine,
            R.id.btnWordTen,R.id.btnWordEleven,R.id.btnWordTwelve,R.id.btnSpace,R.id.btnDeleteWord})
    public void updateResultWrite(View view){
        String test = edResultWrite.getText().toString();
        switch (view.getId()){
            case R.id.btnWordOne:
                edResultWrite.setText(test+btnWordOne.getText().toString());
                break;
            case R.id.btnWordTwo:
                edResultWrite.setText(test+btnWordTwo.getText().toString());
                break;
            case R.id.btnWordThree:
                edResultWrite.setText(test+btnWordThree.getText().toString());
                break;
            case R.id.btnWordFour:
                edResultWrite.setText(test+btnWordFour.getText().toString());
                break;
            case R.id.btnWordFive:
                edResultWrite.setText(test+btnWordFive.getText().toString());
                break;
            case R.id.btnWordSix:
                edResultWrite.setText(test+btnWordSix.getText().toString());
                break;
            case R.id.btnWordSeven:
                edResultWrite.setText(test+btnWordSeven.getText().toString());
                break;
            case R.id.btnWordEight:
                edResultWrite.setText(test+btnWordEight.getText().toString());
                break;
            case R.id.btnWordNine:
                edResultWrite.setText(test+btnWordNine.getText().toString());
                break;
            case R.id.btnWordTen:
                edResultWrite.setText(test+btnWordTen.getText().toString());
                break;
            case R.id.btnWordEleven:
                edResultWrite.setText(test+btnWordEleven.getText().toString());
                break;
            case R.id.btnWordTwelve:
                edResultWrite.setText(test+btnWordTwelve.getText().toString());
                break;
            case R.id.btnSpace:
                edResultWrite.setText(test+" ");
                break;
            case R.id.btnDeleteWord:
                // Delete on an empty answer changes nothing, which keeps substring from being
                // called with an end index of -1, a call that would throw.
                if (edResultWrite.getText().toString().length()>0){
                    edResultWrite.setText(test.substring(0, test.length() - 1));
                }
        }

        /**
         * Short vibration as feedback for every key press
         */

        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // The Vibrator is fetched again on every press and buzzes for 25 ms. This also happens for
        // space and delete, including a delete that removed nothing.
        long milliseconds = 25;
        vibrator.vibrate(milliseconds);
    }
    @BindString(R.string.write_quick)
    String writeQuick;
    @BindString(R.string.complete_practice)
    String completePractice;
    Vibrator vibrator;
    /**
     * Filled in onCreateView before the view exists, so it is ready when onViewCreated posts the
     * first question. The runnable indexes into it with selectedIndex.
     */
    private ArrayList<QuizQuestion> questions;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A delay of 0 still posts the load to the main thread instead of running it inline, so
        // the text watcher attached just below is already in place when the runnable clears the
        // answer.
        advanceAfterDelay(0);
        edResultWrite.addTextChangedListener(this);
        fabSuggestWriteTest.setOnClickListener(this);
        view.findViewById(R.id.playSoundWriteTest).setOnClickListener(this);

        AdHelper.showBanner(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be PracticeTestActivity. The questions come from its
        // lesson list through QuestionGenerator.
        questions = QuestionGenerator.generateScrambledQuestions(((PracticeTestActivity)getActivity()).getListLessons());
        return inflater.inflate(R.layout.fragment_write_test, container, false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The comparison is exact and case-sensitive over the whole text, so a stray trailing
        // space from the space key blocks the match until it is deleted. The null check covers
        // text changes before the first question is loaded. A quick-write from the hint Snackbar
        // sets the full meaning at once, so it also ends here.
        if(currentQuestion!=null&&currentQuestion.getMeaning().equals(s.toString())) {
            playFeedbackSound(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fabSuggestWriteTest:
                // The hint shows the current meaning. Its action writes that meaning into the
                // answer, which through afterTextChanged counts as a correct answer and advances
                // the drill.
                Snackbar.make(getActivity().findViewById(android.R.id.content), currentQuestion.getMeaning(), Snackbar.LENGTH_LONG)
                .setAction(writeQuick, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edResultWrite.setText(currentQuestion.getMeaning());
                    }
                })
                .show();
                break;
            case R.id.playSoundWriteTest:
                // The vocabulary is looked up by the meaning, not by the displayed word, so the
                // audio played is that of the answer.
                playVocabularySound(VocabularyQuery.findVocabulary(currentQuestion.getMeaning()));
                break;
        }

    }

    /**
     * Playback starts only from the prepared callback. For a correct answer, the next question is
     * scheduled mp.getDuration() ms later, so a 1200 ms chime brings up the next question 1200 ms
     * after it starts. The player releases itself on completion.
     */
    private void playFeedbackSound(final boolean isCorrect) {
        MediaPlayer mediaPlayer;
        if (isCorrect) {
            mediaPlayer = SoundFactory.createCorrectSound(getActivity());
        } else {
            mediaPlayer = SoundFactory.createWrongSound(getActivity());
        }

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (isCorrect) {
                    advanceAfterDelay(mp.getDuration());
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }
    /**
     * A null player from SoundFactory means nothing plays. Otherwise the player starts once
     * prepared and releases itself when done.
     */
    public void playVocabularySound(Vocabulary item) {
        MediaPlayer mediaPlayer = SoundFactory.createWordSound(getActivity(), item);

        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        }
    }

    private void advanceAfterDelay(int delay) {
        // The hint button is detached for the wait and reattached only after the new question is
        // on screen, so hint and quick-write cannot act during the switch. After the last question
        // it stays detached.
        fabSuggestWriteTest.setOnClickListener(null);
        // A step still pending, from an answer matched a second time, is replaced by this one.
        if (questionHandler != null) {
            questionHandler.removeCallbacks(questionRunnable);
        }
        // A fresh Handler is bound to the looper of the calling thread, and the new runnable is
        // kept in the field so a later call can cancel it.
        questionHandler = new Handler();
        questionRunnable = new Runnable() {
            @Override
            public void run() {
                // Advances only while a question remains after selectedIndex. Otherwise the
                // practice is finished.
                if (selectedIndex < questions.size() - 1) {
                    selectedIndex++;
                    // The counter is 1-based, so selectedIndex 0 of 10 questions shows "1/10".
                    setQuestionNumber((selectedIndex + 1) + "/" + questions.size());
                    currentQuestion = questions.get(selectedIndex);
                    // Clearing the answer runs afterTextChanged with the new currentQuestion
                    // already set.
                    edResultWrite.setText("");
                    setQuestion(currentQuestion.getWord());
                    // Button n gets option n-1, so every question must carry at least twelve
                    // options or get throws.
                    ArrayList<String> options = currentQuestion.getOptions();
                    btnWordOne.setText(options.get(0));
                    btnWordTwo.setText(options.get(1));
                    btnWordThree.setText(options.get(2));
                    btnWordFour.setText(options.get(3));
                    btnWordFive.setText(options.get(4));
                    btnWordSix.setText(options.get(5));
                    btnWordSeven.setText(options.get(6));
                    btnWordEight.setText(options.get(7));
                    btnWordNine.setText(options.get(8));
                    btnWordTen.setText(options.get(9));
                    btnWordEleven.setText(options.get(10));
                    btnWordTwelve.setText(options.get(11));
                    fabSuggestWriteTest.setOnClickListener(FragmentWriteTest.this);
                    speakWordAfterDelay();
                } else {
                    // After the last question, the counter label shows the completion text and an
                    // indefinite Snackbar offers a back action through onBackPressed.
                    setQuestionNumber(completePractice);
                    Snackbar.make(getActivity().findViewById(android.R.id.content),
                            completePractice, Snackbar.LENGTH_INDEFINITE)
                            .setAction("Quay lại", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getActivity().onBackPressed();
                                }
                            })
                            .show();
                }
            }
        };
        questionHandler.postDelayed(questionRunnable, delay);

    }

    /**
     * Half a second after a new question appears, the answer's audio plays. currentQuestion is
     * read when the runnable runs, not when it is posted.
     */
    private void speakWordAfterDelay() {
        answerHandler = new Handler();
        answerRunnable = new Runnable() {
            @Override
            public void run() {
                Vocabulary item = VocabularyQuery.findVocabulary(currentQuestion.getMeaning());
                playVocabularySound(item);
            }
        };
        answerHandler.postDelayed(answerRunnable, 500);
    }
}
