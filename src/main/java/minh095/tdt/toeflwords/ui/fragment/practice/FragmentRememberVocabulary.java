/*
 * Runs a four-option vocabulary quiz. onCreateView builds the question list from the hosting
 * activity's lessons in one of two directions, and onViewCreated posts the first question with no
 * delay. Each answer tap does several things in turn: it highlights the button holding the correct
 * meaning, marks the others when the answer was wrong, and records a LessonItem in answerHistory.
 * It then disables the buttons and plays a sound, and the sound's length becomes the delay before
 * scheduleNextQuestion shows the next question or, after the last one, a Back snackbar and the
 * result dialog. selectedIndex, currentQuestion, questionCount, questionHandler, questionRunnable
 * and tvQuestion are not declared here and are shared with the superclass.
 */
package minh095.tdt.toeflwords.ui.fragment.practice;

import android.annotation.TargetApi;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.appodeal.ads.Appodeal;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import minh095.tdt.toeflwords.R;
import minh095.tdt.toeflwords.adapter2.ResultAdapter;
import minh095.tdt.toeflwords.media.AdSettings;
import minh095.tdt.toeflwords.media.SoundFactory;
import minh095.tdt.toeflwords.media.TranslationHelper;
import minh095.tdt.toeflwords.model.QuestionGenerator;
import minh095.tdt.toeflwords.model.pojo.LessonItem;
import minh095.tdt.toeflwords.model.pojo.QuizQuestion;
import minh095.tdt.toeflwords.ui.activity.PracticeTestActivity;
import minh095.tdt.toeflwords.ui.fragment.base.BaseFragmentPractice;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements OnClickListener so that all four answer buttons share one onClick, which tells them
 * apart by view id; the listener is attached in resetAnswerButtons and removed in
 * disableAnswerButtons.
 */
public class FragmentRememberVocabulary extends BaseFragmentPractice implements View.OnClickListener {
    @BindView(R.id.btnAnswerFour)
    Button btnAnswerFour;
    @BindView(R.id.btnAnswerOne)
    Button btnAnswerOne;
    @BindView(R.id.btnAnswerThree)
    Button btnAnswerThree;
    @BindView(R.id.btnAnswerTwo)
    Button btnAnswerTwo;
    @BindView(R.id.tvQuestionTranslate)
    TextView tvQuestionTranslate;
    @BindString(R.string.complete_practice)
    String completePractice;
    @BindString(R.string.count_correct)
    String countCorrect;

    /**
     * A new engine is created each time setupSpeakButtons runs and is stopped and shut down in
     * onDetach; its language is set to US English only if initialisation did not report ERROR.
     */
    TextToSpeech tts;
    /**
     * Comes from the "type_remember" argument: 0 selects generateEnToViQuestions and any other
     * value generateViToEnQuestions. It also decides whether the word or the meaning is stored in
     * answerHistory.
     */
    int questionType;
    //Result dialog
    RecyclerView resultRecycler;
    AlertDialog resultDialog;
    /**
     * Rebuilt on every onCreateView; scheduleNextQuestion reads options 0 to 3 of each question,
     * so every question needs at least four options.
     */
    private ArrayList<QuizQuestion> questions;
    /**
     * Holds one entry per answered question, in answer order; its size is the denominator of the
     * result title, and while it is empty showResultDialog does nothing.
     */
    public ArrayList<LessonItem> answerHistory = new ArrayList<>();

    /**
     * Posts the step that shows the question after selectedIndex once delay milliseconds have
     * passed, or ends the quiz if none is left. Example with 10 questions: when index 8 is
     * showing, the step shows index 9 labelled "10/10"; the next call finds 9 < 9 false and takes
     * the finishing branch.
     */
    public void scheduleNextQuestion(int delay) {
        questionHandler = new Handler();
        questionRunnable = new Runnable() {
            @Override
            public void run() {
                if (selectedIndex < (questions.size() - 1)) {
                    // Restores the listeners removed by disableAnswerButtons and the backgrounds
                    // changed by the highlight methods before the new options are shown.
                    resetAnswerButtons();
                    //We still have question. Move to next
                    selectedIndex++;
                    //Set number for index
                    setQuestionNumber((selectedIndex + 1) + "/" + questions.size());
                    // onClick and both highlight methods compare button texts against this
                    // question's meaning, so it must be updated before any button can be tapped.
                    currentQuestion = questions.get(selectedIndex);
                    setQuestion(currentQuestion.getWord());
                    // The order of getOptions decides which button shows which option; the correct
                    // one is later found only by comparing text.
                    btnAnswerOne.setText(currentQuestion.getOptions().get(0));
                    btnAnswerTwo.setText(currentQuestion.getOptions().get(1));
                    btnAnswerThree.setText(currentQuestion.getOptions().get(2));
                    btnAnswerFour.setText(currentQuestion.getOptions().get(3));
                } else {
                    //Complete all practice question. Show result
                    setQuestionNumber(completePractice);
                    // The snackbar has no time limit and its Back action forwards to the
                    // activity's back handling, which gives a way out once no more questions will
                    // appear.
                    Snackbar.make(getActivity().findViewById(android.R.id.content), " ", Snackbar.LENGTH_INDEFINITE).setAction("Back", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getActivity().onBackPressed();
                        }
                    }).show();
                    showResultDialog();
                }
            }
        };
        // new Handler() binds to the Looper of the calling thread, so the runnable runs on that
        // thread.
        questionHandler.postDelayed(questionRunnable, delay);
    }

    /**
     * Run before each question so taps are accepted again and no green or red backgrounds carry
     * over from the previous answer.
     */
    public void resetAnswerButtons() {
        btnAnswerOne.setOnClickListener(this);
        btnAnswerTwo.setOnClickListener(this);
        btnAnswerThree.setOnClickListener(this);
        btnAnswerFour.setOnClickListener(this);

        //Set default background
        btnAnswerOne.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_button_circle));
        btnAnswerTwo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_button_circle));
        btnAnswerThree.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_button_circle));
        btnAnswerFour.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_button_circle));
    }

    /**
     * With the listeners set to null, onClick cannot run again for the same question, so
     * answerHistory and questionCount grow by at most one per question until resetAnswerButtons
     * runs.
     */
    public void disableAnswerButtons() {
        btnAnswerOne.setOnClickListener(null);
        btnAnswerTwo.setOnClickListener(null);
        btnAnswerThree.setOnClickListener(null);
        btnAnswerFour.setOnClickListener(null);
    }

    /**
     * Playback starts in onPrepared, and the sound's duration in milliseconds becomes the delay
     * before the next question, so the quiz moves on about when the sound ends. The next question
     * is scheduled only from onPrepared, so a player that never becomes prepared stops the quiz.
     * The player is released when playback completes.
     */
    public void playCorrectSound() {
        //We do not want user to click on another button
        disableAnswerButtons();
        MediaPlayer player = SoundFactory.createCorrectSound(getActivity());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                player.start();
                scheduleNextQuestion(player.getDuration());
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
    }

    /**
     * Same flow as playCorrectSound with the wrong-answer sound: buttons are disabled, the next
     * question waits for the sound's duration, and the player is released on completion.
     */
    public void playWrongSound() {
        disableAnswerButtons();
        MediaPlayer player = SoundFactory.createWrongSound(getActivity());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                player.start();
                scheduleNextQuestion(player.getDuration());
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first question is posted rather than set directly, so it is filled in on a later
        // pass of the message loop, after the view hierarchy exists.
        scheduleNextQuestion(0);
        // The MREC ad is requested only when AdSettings reports that ads have not been removed for
        // this user.
        if (!AdSettings.isAdsRemoved(getActivity())) {
            Appodeal.setMrecViewId(R.id.appodealMrecView); //set your MREC ad view ID
            Appodeal.show(getActivity(), Appodeal.MREC);
        }

        // Init translate

        setupTranslateButton(view);
        setupSpeakButtons(view);

    }

    /**
     * Each tap sends a GET request. Its URL is the helper's base address followed by a query with
     * source language en, the target language stored under CURRENT_LANG (default "vi") and the
     * question text as currently shown, appended as is. The loading indicator is visible from
     * onStart until onFinish.
     */
    private void setupTranslateButton(View view) {

        final AVLoadingIndicatorView indicator = (AVLoadingIndicatorView) view.findViewById(R.id.indicatorTranslate);
        ImageView imgTranslate = (ImageView) view.findViewById(R.id.btnTranslate);
        imgTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question text is read at tap time, so the request always uses whichever
                // question is currently shown.
                String url = TranslationHelper.getTranslateUrl(getActivity()) + "?client=gtx&sl=en&tl=" + TranslationHelper.getPrefs(getActivity()).getString("CURRENT_LANG", "vi") + "&dt=t&q=" + tvQuestion.getText();

                new AsyncHttpClient().get(url, new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        //show indicator
                        indicator.setVisibility(View.VISIBLE);
                        indicator.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        //hide indicator
                        indicator.hide();
                        indicator.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                        // Join the translated parts of every sentence
                        StringBuilder builder = new StringBuilder();
                        try {
                            // The translated text is read from the response's first element, a
                            // list of sentence arrays, and the text at index 0 of each sentence is
                            // joined. Example: [[["Hello. ",…],["Bye.",…]],…] gives "Hello. Bye.".
                            JSONArray sentences = response.getJSONArray(0);
                            for (int index = 0; index < sentences.length(); index++) {
                                builder.append(sentences.getJSONArray(index).getString(0));
                            }
                        } catch (JSONException e) {
                            // On a JSONException the parts joined before the error are still
                            // shown, and an empty string is shown if none were joined.
                            e.printStackTrace();
                        }
                        String textTranslate = builder.toString();
                        // The translation view stays visible after this.
                        tvQuestionTranslate.setText(textTranslate);
                        tvQuestionTranslate.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    @Override
    public void onDetach() {
        // tts is null only if setupSpeakButtons never ran; stop ends current speech before
        // shutdown frees the engine.
        if(tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDetach();
    }

    /**
     * Each speak icon reads the text of its view when tapped, so it always speaks the current
     * question or option rather than the one present at setup.
     */
    private void setupSpeakButtons(View view) {
        // A view made again before onDetach frees the engine of the view before.
        if (tts != null) {
            tts.shutdown();
        }
        // The listener may run after this method returns.
        tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.US);
                }
            }
        });
        // Speak question
        ImageView btnSpeakQuestion = (ImageView) view.findViewById(R.id.btnSpeakVocabularyQuestion);
        btnSpeakQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speakText(tvQuestion.getText().toString());
            }
        });

        //Speak answer 1
        ImageView btnSpeakAnswerOne = (ImageView) view.findViewById(R.id.btnSpeakVocabularyOne);
        btnSpeakAnswerOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speakText(btnAnswerOne.getText().toString());
            }
        });

        //Speak answer 2
        ImageView btnSpeakAnswerTwo = (ImageView) view.findViewById(R.id.btnSpeakVocabularyTwo);
        btnSpeakAnswerTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speakText(btnAnswerTwo.getText().toString());
            }
        });

        //Speak answer 3
        ImageView btnSpeakAnswerThree = (ImageView) view.findViewById(R.id.btnSpeakVocabularyThree);
        btnSpeakAnswerThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speakText(btnAnswerThree.getText().toString());
            }
        });

        //Speak answer 4
        ImageView btnSpeakAnswerFour = (ImageView) view.findViewById(R.id.btnSpeakVocabularyFour);
        btnSpeakAnswerFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speakText(btnAnswerFour.getText().toString());
            }
        });
    }

    /**
     * On API 21 and above the four-argument speak with a string utterance id is used; older
     * versions get the id through a parameter map. In both paths QUEUE_FLUSH drops pending speech,
     * so a new tap interrupts the previous one.
     */
    public void speakText(String speak) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            speakWithUtteranceId(speak);
        } else {
            speakLegacy(speak);
        }
    }

    private void speakLegacy(String speak) {
        HashMap<String, String> params = new HashMap<>();
        // Every utterance uses the same fixed id.
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
        tts.speak(speak, TextToSpeech.QUEUE_FLUSH, params);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void speakWithUtteranceId(String speak) {
        // The id is the fragment's hashCode as a string, so it is the same for every utterance
        // from this fragment.
        String myUtteranceID = "" + this.hashCode();
        tts.speak(speak, TextToSpeech.QUEUE_FLUSH, null, myUtteranceID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast fails with a ClassCastException unless the fragment is hosted by a
        // PracticeTestActivity, which supplies the lessons.
        PracticeTestActivity activity = (PracticeTestActivity) getActivity();
        questions = new ArrayList<>();
        //get question type
        questionType = getArguments().getInt("type_remember", 0);
        if (questionType == 0) {
            questions.addAll(QuestionGenerator.generateEnToViQuestions(activity.getListLessons()));
        } else {
            questions.addAll(QuestionGenerator.generateViToEnQuestions(activity.getListLessons()));
        }

        // The layout is inflated without being attached, because the fragment manager adds it to
        // the container itself.
        return inflater.inflate(R.layout.fragment_remember_voca, container, false);
    }

    @Override
    public void onClick(View view) {
        // If the tapped view's id matches none of the four buttons, selectedAnswer stays empty and
        // the tap is counted as wrong.
        String selectedAnswer = "";
        switch (view.getId()) {
            case R.id.btnAnswerFour:
                selectedAnswer = btnAnswerFour.getText().toString();
                break;
            case R.id.btnAnswerOne:
                selectedAnswer = btnAnswerOne.getText().toString();
                break;
            case R.id.btnAnswerThree:
                selectedAnswer = btnAnswerThree.getText().toString();
                break;
            case R.id.btnAnswerTwo:
                selectedAnswer = btnAnswerTwo.getText().toString();
                break;
        }
        // The correct button is highlighted before the answer is checked, so it turns green
        // whether the user picked it or not.
        highlightCorrectAnswer();
        // An answer is right only when the tapped button's text equals getMeaning exactly.
        if (selectedAnswer.equals(currentQuestion.getMeaning())) {
            // questionCount counts only correct answers and is the numerator of the result title.
            questionCount++;
            playCorrectSound();
            // For question type 0 the word is recorded, otherwise the meaning, which is the string
            // that type shows as the prompt.
            if (questionType == 0)
                answerHistory.add(new LessonItem(currentQuestion.getWord(), true));
            else
                answerHistory.add(new LessonItem(currentQuestion.getMeaning(), true));

        } else {
            // Runs after highlightCorrectAnswer and never touches the button holding the meaning,
            // so that button keeps its green background while the other three turn red.
            highlightWrongAnswers();
            playWrongSound();
            if (questionType == 0)
                answerHistory.add(new LessonItem(currentQuestion.getWord(), false));
            else
                answerHistory.add(new LessonItem(currentQuestion.getMeaning(), false));
        }
    }

    /**
     * Finds which button holds the correct meaning and gives the wrong background to the other
     * three; the tapped wrong button is not marked separately.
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
     * Gives the correct background to each button whose text equals the current meaning.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_practice, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Lets the user open the result dialog partway through, showing the results of the
            // questions answered so far.
            case R.id.action_show_result:
                showResultDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The title is countCorrect followed by correct/answered; with 7 correct out of 10 answered it
     * ends in "7/10". A new dialog and adapter are built on every call.
     */
    public void showResultDialog() {
        // With no answers yet the dialog is skipped entirely.
        if (answerHistory.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_result_practice, null);
            builder.setView(dialogView);
            builder.setTitle(countCorrect + questionCount + "/" + answerHistory.size());
            resultRecycler = (RecyclerView) dialogView.findViewById(R.id.rcvResultPractice);
            resultRecycler.setHasFixedSize(true);
            resultRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            resultRecycler.setAdapter(new ResultAdapter(answerHistory));
            resultDialog = builder.create();
            resultDialog.show();
        }
    }

}
