/*
 * Runs a timed two-choice word quiz over the words of the lessons passed in the intent. Tapping
 * start begins a linear descent of the water layout over questionDuration. A right answer plays
 * the word, animates the water back up and restarts the descent, which gets shorter as the score
 * rises. When the descent ends without a right answer, because time ran out or because a wrong tap
 * cleared it, showResult shows the score against the stored best and the start button returns. The
 * correctAnswer flag, shared by the click handler and the descent's end listener, tells those
 * endings apart, while a fish swims back and forth throughout.
 */
package minh095.tdt.toeflwords.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import minh095.tdt.toeflwords.R;
import minh095.tdt.toeflwords.media.AdHelper;
import minh095.tdt.toeflwords.media.AdSettings;
import minh095.tdt.toeflwords.media.SoundFactory;
import minh095.tdt.toeflwords.media.TimedTranslateAnimation;
import minh095.tdt.toeflwords.model.QuestionGenerator;
import minh095.tdt.toeflwords.model.VocabularyQuery;
import minh095.tdt.toeflwords.model.pojo.QuizQuestion;
import minh095.tdt.toeflwords.model.pojo.Vocabulary;
import minh095.tdt.toeflwords.ui.activity.base.BaseActivity;

public class RunTimeGame extends BaseActivity implements View.OnClickListener {
    /**
     * Length in milliseconds of each leg of the fish's swim, out to the left and back again.
     */
    long swimDuration = 8000;
    /**
     * Fractions of the parent's width and height, set by initScreenSizes, used as
     * RELATIVE_TO_PARENT deltas for the fish's swim and the water's descent.
     */
    float horizontalShift, verticalShift;

    /**
     * Time in milliseconds the water takes to move the full verticalShift; starts at 5000, falls
     * in nextQuestion as the score grows and returns to 5000 after a lost round.
     */
    long questionDuration;
    @BindView(R.id.imgFish)
    ImageView imgFish;
    @BindView(R.id.imgRipple)
    ImageView imgRipple;
    @BindView(R.id.imgNenChay)
    ImageView imgNenChay;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvQuestion)
    TextView tvQuestion;
    @BindView(R.id.imgStartGame)
    Button imgStartGame;
    @BindView(R.id.btnOne)
    Button btnOne;
    @BindView(R.id.btnTwo)
    Button btnTwo;
    @BindView(R.id.layoutContainWater)
    RelativeLayout layoutContainWater;

    float screenDensity;
    TranslateAnimation fishSwimAnimation;
    AnimationSet fishFlipAnimation;
    TimedTranslateAnimation waterAnimation;
    TranslateAnimation waterShiftAnimation;
    private ArrayList<Integer> lessonIds;
    ArrayList<QuizQuestion> questions;
    List<Vocabulary> vocabularies;

    /**
     * Starts at -1 so the first nextQuestion moves to index 0; set back to -1 whenever the
     * question list is regenerated.
     */
    int questionIndex = -1;
    /**
     * Set by a correct tap just before the running descent is cleared, so the descent's end
     * listener treats that ending as cut short rather than as a loss, and clears the flag again.
     */
    boolean correctAnswer = false;
    QuizQuestion currentQuestion;
    /**
     * Counts start taps and wrong taps for countAction's every-ninth interstitial.
     */
    int action = 0;
    /**
     * Holds the score last shown by nextQuestion, which showResult reads; -1 until the first
     * question is shown.
     */
    int score = -1;
    MediaPlayer mediaPlayer;
    Snackbar scoreSnackbar;
    SharedPreferences preferences;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is requested again after returning from another
        // screen.
        AdHelper.showBanner(this);
    }

    /**
     * Animates the water layout from a vertical offset of previousTop, a fraction of the parent
     * height, back to 0, taking longer the further it must go; if asked, it then restarts the
     * descent from the top with waterAnimation's current duration.
     */
    private void moveWater(float previousTop, boolean needContinueWaterAnimation) {
        waterShiftAnimation = new TranslateAnimation(
                Animation.ABSOLUTE,
                0.0f,
                Animation.ABSOLUTE,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                previousTop,
                Animation.RELATIVE_TO_PARENT,
                0.0f
        );
        // 300 ms below 0.1, plus 100 ms for each further tenth, up to 1200 ms at 0.9 or above; for
        // example previousTop 0.35 falls in [0.3, 0.4) and gives 600 ms.
        long duration = previousTop < 0.1f ? 300
                : previousTop >= 0.1f && previousTop < 0.2f ? 400
                : previousTop >= 0.2f && previousTop < 0.3f ? 500
                : previousTop >= 0.3f && previousTop < 0.4f ? 600
                : previousTop >= 0.4f && previousTop < 0.5f ? 700
                : previousTop >= 0.5f && previousTop < 0.6f ? 800
                : previousTop >= 0.6f && previousTop < 0.7f ? 900
                : previousTop >= 0.7f && previousTop < 0.8f ? 1000
                : previousTop >= 0.8f && previousTop < 0.9f ? 1100 : 1200;
        waterShiftAnimation.setDuration(duration);
        // Clearing a running descent ends it and fires its end listener, so callers must set
        // correctAnswer before calling this method.
        layoutContainWater.clearAnimation();
        layoutContainWater.startAnimation(waterShiftAnimation);
        waterShiftAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // nextQuestion runs right after this method, while the shift is still playing, so
                // the restarted descent already carries the duration nextQuestion set for the new
                // score.
                if (needContinueWaterAnimation) {
                    layoutContainWater.clearAnimation();
                    layoutContainWater.startAnimation(waterAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The water layout moves linearly down by verticalShift of the parent height over duration
     * milliseconds, and the end of that descent decides whether the round is lost.
     */
    public void startWaterAnimation(long duration) {
        waterAnimation = new TimedTranslateAnimation(
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                verticalShift
        );

        waterAnimation.setDuration(duration);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        waterAnimation.setInterpolator(linearInterpolator);
        // Keeps the layout at the bottom offset once the descent finishes, until showWrongAnswer
        // animates it back.
        waterAnimation.setFillAfter(true);
        waterAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Ending without a correct answer means the time ran out or a wrong tap cleared
                // the descent, so the round is over.
                if (!correctAnswer) {
                    showResult();
                    // showResult has already used the lost round's duration, so the next game can
                    // start again at 5000 ms.
                    questionDuration = 5000;
                    waterAnimation.setDuration(questionDuration);
                } else {
                    correctAnswer = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layoutContainWater.startAnimation(waterAnimation);
    }

    /**
     * Works in density-independent units; on a 360 by 640 dp screen, horizontalShift = (100 -
     * 6000/360)/100 ≈ 0.833 and verticalShift = (100 - 10000/640)/100 ≈ 0.844, so the fish travels
     * 60 dp less than the full width and the water 100 dp less than the full height.
     */
    public void initScreenSizes() {
        questionDuration = 1000 * 5;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenDensity = metrics.density;
        float dWidth = metrics.widthPixels / screenDensity;
        float dHeigth = metrics.heightPixels / screenDensity;
        horizontalShift = 100f - 6000f / dWidth;
        horizontalShift /= 100f;

        verticalShift = 100f - 10000f / dHeigth;
        verticalShift /= 100f;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same name serves as both the preferences file and the key of the best score that
        // showResult stores.
        preferences = getSharedPreferences("high_score", MODE_PRIVATE);
        Intent intent = getIntent();

        if (intent != null) {
            // Pools the words of every lesson id in the "list_lesson" extra into one list for
            // generateViToEnQuestionList; the pooled list is kept so nextQuestion can build a
            // fresh question list when this one runs out.
            lessonIds = intent.getExtras().getIntegerArrayList("list_lesson");
            vocabularies = new ArrayList<>();
            for (int i = 0; i < lessonIds.size(); i++) {
                vocabularies.addAll(VocabularyQuery.getVocabularyByLesson(lessonIds.get(i)));
            }
            questions = QuestionGenerator.generateViToEnQuestionList(vocabularies);


            //put animation fish & nenchay
            initScreenSizes();
            // The view fields are first touched after the layout is set; initScreenSizes reads
            // only display metrics, so it can run before that.
            setContentView(R.layout.activity_run_time_game);
            AnimationDrawable frameAnimation = (AnimationDrawable) imgRipple.getBackground();
            frameAnimation.start();

            // Start the fish frame animation
            AnimationDrawable fishAnimation = (AnimationDrawable) imgFish.getBackground();
            fishAnimation.start();

            //for imgnenchay
            Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fish_nenchay);
            imgNenChay.startAnimation(fadeIn);
            // The start button first appears once the imgNenChay fade-in has ended, through
            // ShowStartButtonListener.
            fadeIn.setAnimationListener(new ShowStartButtonListener());//khi kết thúc thì show button start
            //bắt đầu animation for cho cá bơi bơi thôi
            startFishAnimation();
            btnOne.setOnClickListener(this);
            btnTwo.setOnClickListener(this);
            imgStartGame.setOnClickListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // mediaPlayer may already have been released by its completion listener; any exception
        // from checking or stopping it is ignored so super.onPause always runs.
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (Exception e) {
            }
        }
        super.onPause();
    }

    /**
     * Loops the fish forever: it swims left by horizontalShift of the parent width over
     * swimDuration, then a set mirrors it and swims it back, and the end of each animation starts
     * the other.
     */
    public void startFishAnimation() {
        fishSwimAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                -horizontalShift,
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f
        );
        fishSwimAnimation.setDuration(swimDuration);
        // Passing false lets each child keep its own interpolator; the set plays the mirror and
        // the return swim together.
        fishFlipAnimation = new AnimationSet(false);

        // Scales x from 1 to -1 around the image's centre, mirroring the fish so it faces the way
        // it swims back.
        ScaleAnimation flipAnimation = new ScaleAnimation(
                1.0f,
                -1.0f,
                1.0f,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );
        fishFlipAnimation.addAnimation(flipAnimation);

        TranslateAnimation backSwimAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,
                -horizontalShift,
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                0.0f
        );
        backSwimAnimation.setDuration(swimDuration);
        fishFlipAnimation.addAnimation(backSwimAnimation);

        // Listen for animation events
        fishSwimAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Start flip animation
                imgFish.startAnimation(fishFlipAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        fishFlipAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Start swim animation
                imgFish.startAnimation(fishSwimAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });

        // Start swim animation
        imgFish.startAnimation(fishSwimAnimation);
    }

    /**
     * show nút start game
     */

    private void showStartButton() {
        // Plays a zoom on the start button; its click listener is removed while the zoom runs and
        // restored when it ends, so taps during the zoom do nothing.
        imgStartGame.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.zoom_button);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imgStartGame.setOnClickListener(null);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                imgStartGame.setOnClickListener(RunTimeGame.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        imgStartGame.setAnimation(anim);
    }

    /**
     * time show start btn
     */
    class ShowStartButtonListener implements Animation.AnimationListener {
        public void onAnimationStart(Animation animation) {

        }

        public void onAnimationRepeat(Animation animation) {
        }

        /**
         * Called when the imgNenChay fade-in ends; this is the step that first reveals the start
         * button.
         */
        public void onAnimationEnd(Animation animation) {
            showStartButton();
        }
    }


    @Override
    public void onClick(View view) {
        // elapsed times verticalShift/questionDuration is how far the linear descent has gone, as
        // a fraction of the parent height; for example verticalShift 0.84, questionDuration 5000
        // and elapsed 2500 give 0.42, which moveWater brings back in 700 ms.
        float heightPerMillisecond = verticalShift / questionDuration;
        float elapsed = 0;
        // Before the first start tap no descent exists, so elapsed stays 0.
        if (waterAnimation != null) {
            elapsed = waterAnimation.getElapsed();
        }

        switch (view.getId()) {
            //part for answer question
            case R.id.btnOne:
                // A tap is right when the button's text equals the question's meaning; the word
                // for the sound is looked up by that same meaning.
                if (btnOne.getText().toString().equals(currentQuestion.getMeaning())) {
                    Vocabulary vocabulary = VocabularyQuery.findVocabulary(currentQuestion.getMeaning());
                    playSound(vocabulary);
                    // Must be set before moveWater, whose clearAnimation ends the descent and lets
                    // its listener read this flag.
                    correctAnswer = true;
                    moveWater(elapsed * heightPerMillisecond, true);
                    nextQuestion();
                } else {
                    // With the flag false, the descent cleared in showWrongAnswer fires its end
                    // listener, which shows the result.
                    correctAnswer = false;
                    showWrongAnswer();
                    countAction();
                }

                break;
            case R.id.btnTwo:
                if (btnTwo.getText().toString().equals(currentQuestion.getMeaning())) {
                    Vocabulary vocabulary = VocabularyQuery.findVocabulary(currentQuestion.getMeaning());
                    playSound(vocabulary);
                    correctAnswer = true;
                    moveWater(elapsed * heightPerMillisecond, true);
                    nextQuestion();
                } else {
                    correctAnswer = false;
                    showWrongAnswer();
                    countAction();
                }
                break;
            case R.id.imgStartGame:
                // Start taps also count toward the interstitial.
                countAction();
                // The descent must exist before nextQuestion runs, because nextQuestion sets its
                // duration.
                startWaterAnimation(questionDuration);
                imgStartGame.setVisibility(View.INVISIBLE);
                tvQuestion.setVisibility(View.VISIBLE);
                btnOne.setVisibility(View.VISIBLE);
                btnTwo.setVisibility(View.VISIBLE);
                tvScore.setVisibility(View.VISIBLE);
                // After a lost round tvScore reads -1, so this nextQuestion shows 0.
                nextQuestion();
                // The indefinite result Snackbar stays up until the next game starts here.
                if (scoreSnackbar != null && scoreSnackbar.isShown()) {
                    scoreSnackbar.dismiss();
                }
                break;
        }
    }

    private void countAction() {
        action++;
        // Shows an interstitial on the 9th, 18th, 27th and later counted actions, unless ads have
        // been removed.
        if (action % 9 == 0) {
            if (!AdSettings.isAdsRemoved(this)) {
                AdHelper.showInterstitial(this);
            }
        }
    }

    public void playSound(Vocabulary vocabulary) {

        // Replaces the field with a new player that starts once prepared and releases itself when
        // done; onPause stops only the latest player.
        mediaPlayer = SoundFactory.createWordSound(this, vocabulary);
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

    public void nextQuestion() {
        // Moves to the next question; after the last one it regenerates the list from the pooled
        // words, resets the index and calls itself once to take the first question.
        if (questionIndex < questions.size() - 1) {
            questionIndex += 1;
            currentQuestion = questions.get(questionIndex);
            // The score is read back from tvScore and increased by one; at 5 or less
            // questionDuration is left unchanged, which is 5000 in a new game.
            score = Integer.parseInt(tvScore.getText().toString());
            score = score + 1;
            tvScore.setText(score + "");
            //Thời gian tăng nhanh dần :D
            if (score > 25)
                questionDuration = 700;
            else if (score > 20)
                questionDuration = 1400;
            else if (score > 15)
                questionDuration = 2100;
            else if (score > 10)
                questionDuration = 2800;
            else if (score > 5)
                questionDuration = 3500;
            // From 6 points the rise takes 3500 ms, 700 ms less every 5 points, reaching 700 ms
            // above 25.
            waterAnimation.setDuration(questionDuration);
            // Only the first two options are shown, one per button.
            btnOne.setText(currentQuestion.getOptions().get(0));
            btnTwo.setText(currentQuestion.getOptions().get(1));
            tvQuestion.setText(currentQuestion.getWord());
        } else {
            //get lai nguyen lai bai course neu can
            questionIndex = -1;
            questions = QuestionGenerator.generateViToEnQuestionList(vocabularies);
            nextQuestion();
        }
    }

    /**
     * chuc nang show wrong answer khi chon cau  sai
     */
    private void showWrongAnswer() {
        tvQuestion.setVisibility(View.INVISIBLE);
        btnOne.setVisibility(View.INVISIBLE);
        btnTwo.setVisibility(View.INVISIBLE);
        tvScore.setVisibility(View.INVISIBLE);
        // Set to -1 so the next nextQuestion, which adds one, shows 0.
        tvScore.setText(-1 + "");

        showStartButton();
        // Uses the current questionDuration; when called from showResult this is still the lost
        // round's duration, because the reset to 5000 happens afterwards.
        float heightPerMillisecond = verticalShift / questionDuration;
        float elapsed = waterAnimation.getElapsed();
        waterShiftAnimation = new TranslateAnimation(
                Animation.ABSOLUTE,
                0.0f,
                Animation.ABSOLUTE,
                0.0f,
                Animation.RELATIVE_TO_PARENT,
                elapsed * heightPerMillisecond,
                Animation.RELATIVE_TO_PARENT,
                0.0f
        );
        // Unlike moveWater, this uses a fixed 800 ms and never restarts the descent.
        waterShiftAnimation.setDuration(800);
        layoutContainWater.clearAnimation();
        layoutContainWater.startAnimation(waterShiftAnimation);
    }

    /**
     * show result of score
     */
    private void showResult() {
        // Only a strictly higher score replaces the stored best, so a tie shows the plain score
        // line.
        int highScore = preferences.getInt("high_score", 0);
        View parentLayout = findViewById(android.R.id.content);
        String message;
        if (highScore < score) {
            message = "Đáp án : " + currentQuestion.getMeaning() + "\nNew Best Score" + " : " + score;
            preferences.edit().putInt("high_score", score).apply();
            scoreSnackbar = Snackbar.make(parentLayout, message, Snackbar.LENGTH_INDEFINITE);
        } else {

            message = "Đáp án : " + currentQuestion.getMeaning() + "\nScore : " + score + "\t-\t" + "Best : " + highScore;
            scoreSnackbar = Snackbar.make(parentLayout, message, Snackbar.LENGTH_INDEFINITE);
        }
        // Stays up until it is dismissed on the next start tap.
        scoreSnackbar.show();

        // Hides the quiz, resets the score text to -1 and brings the water back to the top.
        showWrongAnswer();

        // The wrong-answer sound starts once prepared and releases itself when it finishes.
        MediaPlayer mp = SoundFactory.createWrongSound(this);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });

    }
}
