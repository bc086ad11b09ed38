/*
 * Runs a listening quiz in which each question shows a word beside four speaker buttons. Tapping a
 * speaker selects that option and plays its word; submitting compares the chosen option text with
 * the question's meaning. Questions are built once in onCreateView from the host
 * PracticeTestActivity's lessons. onViewCreated then calls scheduleNextQuestion(0), whose runnable
 * advances selectedIndex by one and shows that question. After a submit, the options are disabled
 * and a clip plays: the success sound when correct, otherwise the correct word. The clip's
 * duration becomes the delay before the next question re-enables the options. After the last
 * question, the score stays in an indefinite Snackbar.
 */
package minh095.tdt.toeflwords.ui.fragment.practice;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class FragmentListenTestOne extends BaseFragmentPractice implements View.OnClickListener {
    /**
     * Filled once in onCreateView and read by the scheduled runnable. Its order is the order the
     * questions are asked.
     */
    private ArrayList<QuizQuestion> questions;

    @BindView(R.id.btnSpeakOne) ImageView btnSpeakOne;
    @BindView(R.id.btnSpeakTwo) ImageView btnSpeakTwo;
    @BindView(R.id.btnSpeakThree) ImageView btnSpeakThree;
    @BindView(R.id.btnSpeakFour) ImageView btnSpeakFour;
    @BindView(R.id.fabSubmitTest) FloatingActionButton fabSubmitTest;

    @BindString(R.string.count_correct) String countCorrect;
    @BindString(R.string.complete_practice) String completePractice;
    @BindString(R.string.remind_pick_answer) String remindPickAnswer;

    /**
     * Playback is asynchronous: the clip starts in onPrepared and its player is released on
     * completion. With gotoNextQuestion set, the next question is scheduled for the clip's length,
     * so it appears when the word finishes.
     */
    public void playAudio(Vocabulary vocabulary, boolean gotoNextQuestion){
        MediaPlayer mediaPlayer = SoundFactory.createWordSound(getActivity(),vocabulary);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (gotoNextQuestion) {
                    // getDuration is in milliseconds, so a 1200 ms clip brings the next question
                    // 1.2 s later.
                    scheduleNextQuestion(mp.getDuration());
                }
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A new player is created for every tap, so each one frees itself when done.
                mp.release();
            }
        });
    }

    /**
     * Each select method records its option index in answerIndex and marks only that speaker
     * active.
     */
    public void selectFirstOption(){
        answerIndex = 0;
        btnSpeakOne.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_speaker_active));
        btnSpeakTwo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_speaker));
        btnSpeakThree.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_speaker));
        btnSpeakFour.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_speaker));
    }

    public void selectSecondOption(){
        answerIndex = 1;
        btnSpeakTwo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_speaker_active));
        btnSpeakOne.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_speaker));
        btnSpeakThree.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_speaker));
        btnSpeakFour.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_speaker));
    }

    public void selectThirdOption(){
        answerIndex = 2;
        btnSpeakThree.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_speaker_active));
        btnSpeakOne.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_speaker));
        btnSpeakTwo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_speaker));
        btnSpeakFour.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_speaker));
    }

    public void selectFourthOption(){
        answerIndex = 3;
        btnSpeakOne.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_speaker));
        btnSpeakTwo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_speaker));
        btnSpeakThree.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_speaker));
        btnSpeakFour.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_speaker_active));
    }

    /**
     * Reattaches this fragment as the click listener and resets all four backgrounds. This clears
     * both the active and the correct highlights left by the previous question.
     */
    public void enableOptions(){
        btnSpeakOne.setOnClickListener(this);
        btnSpeakTwo.setOnClickListener(this);
        btnSpeakThree.setOnClickListener(this);
        btnSpeakFour.setOnClickListener(this);
        fabSubmitTest.setOnClickListener(this);
        btnSpeakOne.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_speaker));
        btnSpeakTwo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_speaker));
        btnSpeakThree.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_speaker));
        btnSpeakFour.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_speaker));
    }

    /**
     * Called on every submit, so the same question cannot be answered again while its sound
     * plays.
     */
    public void disableOptions() {
        btnSpeakOne.setOnClickListener(null);
        btnSpeakTwo.setOnClickListener(null);
        btnSpeakThree.setOnClickListener(null);
        btnSpeakFour.setOnClickListener(null);
        fabSubmitTest.setOnClickListener(null);
    }

    private void scheduleNextQuestion(int delay){
        // A new handler and runnable are stored in the base-class fields on every call.
        questionHandler = new Handler();
        questionRunnable = new Runnable() {
            @Override
            public void run(){
                // Advances while a further question exists. With 10 questions and selectedIndex 8,
                // it moves to 9 and shows "10/10"; the next run finds 9 equal to size - 1 and
                // takes the completion branch.
                if (selectedIndex < questions.size() - 1) {
                    enableOptions();
                    // Reset so that submitting before tapping a speaker shows the reminder.
                    answerIndex = -1;
                    selectedIndex++;
                    setQuestionNumber(selectedIndex + 1 + "/" + questions.size());
                    currentQuestion = questions.get(selectedIndex);
                    setQuestion(currentQuestion.getWord());
                }else {
                    // Options stay disabled here because enableOptions is not called. The score
                    // reads countCorrect + questionCount + "/" + total, for example 7/10.
                    setQuestionNumber(completePractice);
                    Snackbar.make(
                            getActivity().findViewById(android.R.id.content),
                            countCorrect + questionCount + "/" + questions.size(),
                            Snackbar.LENGTH_INDEFINITE
                    ).setAction("Back", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The Back action leaves through the activity's back handling.
                            getActivity().onBackPressed();
                        }
                    }).show();
                }
            }
        };
        // With delay 0 the question appears on the next pass of the main thread's message loop.
        questionHandler.postDelayed(questionRunnable, delay);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the first question once the base class has set up the view.
        scheduleNextQuestion(0);
        AdHelper.showBanner(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**** Initialize for 1 test ****/
        questions = new ArrayList<>();
        // The cast throws if the host is not PracticeTestActivity.
        PracticeTestActivity activity = (PracticeTestActivity) getActivity();
        questions.addAll(QuestionGenerator.generateViToEnQuestions(activity.getListLessons()));

        /**** Inflate layout ****/
        return inflater.inflate(R.layout.fragment_listen_test_one,container,false);
    }

    @Override
    public void onClick(View v) {
        // Listeners are attached only by enableOptions, in the step that also sets
        // currentQuestion, so it is set whenever a click arrives.
        ArrayList<String> optionsText = currentQuestion.getOptions();
        switch (v.getId()){
            case R.id.btnSpeakOne:{
                selectFirstOption();
                // answerIndex was just set by the select call, so it picks this button's option
                // text, whose word is then looked up and played without advancing.
                playAudio(VocabularyQuery.findVocabulary(optionsText.get(answerIndex)), false);
                break;
            }case R.id.btnSpeakTwo:{
                selectSecondOption();
                playAudio(VocabularyQuery.findVocabulary(optionsText.get(answerIndex)), false);
                break;
            }case R.id.btnSpeakThree:{
                selectThirdOption();
                playAudio(VocabularyQuery.findVocabulary(optionsText.get(answerIndex)), false);
                break;
            }case R.id.btnSpeakFour:{
                selectFourthOption();
                playAudio(VocabularyQuery.findVocabulary(optionsText.get(answerIndex)), false);
                break;
            }case R.id.fabSubmitTest: {
                // -1 means no speaker has been tapped since the question appeared.
                if (answerIndex != -1){
                    String correctAnswer = currentQuestion.getMeaning();
                    // Correct means the chosen option's text equals the question's meaning.
                    if (optionsText.get(answerIndex).equals(correctAnswer)) {
                        // Counts right answers for the final score.
                        questionCount++;
                        disableOptions();
                        // The success sound schedules the next question itself, so nothing is
                        // scheduled here.
                        playSuccessSound();
                    } else {
                        disableOptions();
                        // Play the correct word, then move on once it has finished
                        playAudio(VocabularyQuery.findVocabulary(currentQuestion.getMeaning()),true);
                    }
                    // Runs in both branches, straight away, while the sound is still loading.
                    highlightCorrectAnswer();
                }else{
                    Snackbar.make(getActivity().findViewById(android.R.id.content),
                            remindPickAnswer,
                            Snackbar.LENGTH_SHORT).show();
                }
                break;
            }default:break;
        }
    }

    private void playSuccessSound(){
        final MediaPlayer mediaPlayer = SoundFactory.createCorrectSound(getActivity());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The next question is scheduled for the success clip's length before playback
                // starts.
                int delay = mp.getDuration();
                scheduleNextQuestion(delay);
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

    /**
     * Scans the options for the text equal to the meaning, and the last match wins. If none match,
     * correctOption stays 0 and the first speaker is marked. A match beyond index 3 marks no
     * button.
     */
    private void highlightCorrectAnswer(){
        int correctOption = 0;
        for (int i = 0; i < currentQuestion.getOptions().size(); i++){
            String option = currentQuestion.getOptions().get(i);
            if (currentQuestion.getMeaning().equals(option)){
                correctOption = i;
            }
        }
        switch (correctOption){
            case 0:{
                btnSpeakOne.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_speaker_correct));
                break;
            }case 1:{
                btnSpeakTwo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_speaker_correct));
                break;
            }case 2:{
                btnSpeakThree.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_speaker_correct));
                break;
            }case 3:{
                btnSpeakFour.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_speaker_correct));
                break;
            }
        }
    }
}
