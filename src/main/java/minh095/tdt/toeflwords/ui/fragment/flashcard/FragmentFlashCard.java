/*
 * One flash card for a vocabulary entry. It shows the word with its pronunciation, the meaning,
 * and formatted example, part of speech and usage, and it plays the word's bundled audio. It can
 * translate the shown texts into the language saved in preferences and check the user's spoken
 * pronunciation. Card data arrives through newInstance and is read back from the arguments in
 * onCreateView; onViewCreated then fills the bound views and installs the translate handler. A
 * voice check starts the recognizer for a result under speechRequestCode, and onActivityResult
 * compares the top phrase with the word and plays a correct or wrong sound.
 */
package minh095.tdt.toeflwords.ui.fragment.flashcard;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import minh095.tdt.toeflwords.R;
import minh095.tdt.toeflwords.media.AdHelper;
import minh095.tdt.toeflwords.media.AdSettings;
import minh095.tdt.toeflwords.media.TranslationHelper;
import minh095.tdt.toeflwords.model.pojo.Vocabulary;
import minh095.tdt.toeflwords.ui.fragment.base.BaseFragment;

import net.steamcrafted.materialiconlib.MaterialIconView;

public class FragmentFlashCard extends BaseFragment {
    /**
     * Speech recognition request code, matched again in onActivityResult.
     */
    private final int speechRequestCode = 100;
    @BindView(R.id.btnTranslate)
    MaterialIconView btnTranslate;
    private String title;
    private Vocabulary vocabulary;
    @BindView(R.id.tvExample)
    TextView tvExample;
    @BindView(R.id.tvExampleTranslate)
    TextView tvExampleTranslate;
    @BindView(R.id.tvMeaning)
    TextView tvMeaning;
    @BindView(R.id.tvMeaningTranslate)
    TextView tvMeaningTranslate;
    @BindView(R.id.tvPartOfSpeech)
    TextView tvPartOfSpeech;
    @BindView(R.id.tvPartOfSpeechTranslate)
    TextView tvPartOfSpeechTranslate;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvUsage)
    TextView tvUsage;
    @BindView(R.id.tvUsageTranslate)
    TextView tvUsageTranslate;
    @BindView(R.id.tvVocabulary)
    TextView tvVocabulary;
    @BindView(R.id.tvVocabularyTranslate)
    TextView tvVocabularyTranslate;
    public FragmentFlashCard() {
        // Required empty public constructor
    }

    /**
     * The values are stored in fields and in the arguments, from which onCreateView takes them
     * again when the system recreates the card through the empty constructor.
     */
    public static FragmentFlashCard newInstance(Vocabulary vocabulary, String title) {
        FragmentFlashCard flashCard = new FragmentFlashCard();
        flashCard.vocabulary = vocabulary;
        flashCard.title = title;
        Bundle arguments = new Bundle();
        arguments.putSerializable("vocabulary", vocabulary);
        arguments.putString("title", title);
        flashCard.setArguments(arguments);
        return flashCard;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments() must return a bundle here, so every card has to be created through
        // newInstance.
        vocabulary = (Vocabulary) getArguments().getSerializable("vocabulary");
        title = getArguments().getString("title");
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_flashcard, container, false);
    }

    /**
     * Finds a raw resource by the entry's audio name; getIdentifier returns 0 when none exists,
     * and then nothing plays. The player starts from its prepared callback and is released on
     * completion, so each tap creates one player that lives as long as its clip.
     */
    @OnClick(R.id.btnSpeakVocabulary)
    public void playSound(View view) {
        try {
            int resId = getResources().getIdentifier(vocabulary.getAudioName(), "raw", getActivity().getPackageName());
            if (resId != 0) {
                MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), resId);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();

                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.release();
                    }
                });
            }
        }catch(NullPointerException e){}
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        // The native ad container is looked up directly instead of being bound, and it is filled
        // only when AdSettings reports that ads have not been removed.
        LinearLayout nativeAdContainer = (LinearLayout) view.findViewById(R.id.native_ad_container);
        if (!AdSettings.isAdsRemoved(getActivity())) {
            AdHelper.showNativeAd(getActivity(), nativeAdContainer, getString(R.string.facebook_native_ad_all), true);
        }

        try {
            tvTitle.setText(title);
            // Word and pronunciation are joined with two spaces and parentheses: "abate" and
            // "əˈbeɪt" give "abate  (əˈbeɪt)".
            tvVocabulary.setText(vocabulary.getWord() + "  (" + vocabulary.getPronunciation() + ")");
            tvMeaning.setText(vocabulary.getMeaning());
            // The label is wrapped in a black font tag and the value in a plain one, then parsed
            // into styled text. The value is inserted as is, so any markup it contains is parsed
            // too.
            String example = "<font color=#000000>Example : </font> <font>" + vocabulary.getExample() + "</font>";
            Spanned exampleSpanned;
            // From API 24 (N) the overload with flags is used; the single-argument form is
            // deprecated there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                exampleSpanned = Html.fromHtml(example, Html.FROM_HTML_MODE_LEGACY);
            } else {

                exampleSpanned = Html.fromHtml(example);
            }
            tvExample.setText(exampleSpanned);

            // An empty part of speech hides its row instead of showing a bare label; usage below
            // follows the same rule.
            if (vocabulary.getPartOfSpeech().equals("")) {
                tvPartOfSpeech.setVisibility(View.GONE);
            } else {
                String partOfSpeech = "<font color=#000000>Part of speech :</font> <font>" + vocabulary.getPartOfSpeech() + "</font>";
                Spanned partOfSpeechSpanned;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    partOfSpeechSpanned = Html.fromHtml(partOfSpeech, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    partOfSpeechSpanned = Html.fromHtml(partOfSpeech);
                }
                tvPartOfSpeech.setText(partOfSpeechSpanned);
            }
            if (vocabulary.getUsage().equals("")) {
                tvUsage.setVisibility(View.GONE);
            } else {
                String usage = "<font color=#000000>Usage tips : </font> <font>" + vocabulary.getUsage() + "</font>";
                Spanned usageSpanned;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    usageSpanned = Html.fromHtml(usage, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    usageSpanned = Html.fromHtml(usage);

                }
                tvUsage.setText(usageSpanned);
            }
        } catch (NullPointerException e) {}

        btnTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Language code saved under CURRENT_LANG, with "en" as the default; when it is
                // "en" the click does nothing.
                String currentLang = TranslationHelper.getPrefs(getActivity()).getString("CURRENT_LANG", "en");
                if (!currentLang.equals("en")) {
                    // Each non-empty source view is translated into its paired view. The displayed
                    // text is what gets sent, so the example, part of speech and usage include
                    // their label prefixes, and the word includes its pronunciation.
                    if (!tvVocabulary.getText().toString().equals("")) {
                        TranslationHelper.translate(tvVocabulary.getText().toString(), tvVocabularyTranslate, currentLang, false);
                    }

                    if (!tvMeaning.getText().toString().equals("")) {
                        TranslationHelper.translate(tvMeaning.getText().toString(), tvMeaningTranslate, currentLang, false);
                    }

                    if (!tvExample.getText().toString().equals("")) {
                        TranslationHelper.translate(tvExample.getText().toString(), tvExampleTranslate, currentLang, false);
                    }

                    if (!tvPartOfSpeech.getText().toString().equals("")) {
                        TranslationHelper.translate(tvPartOfSpeech.getText().toString(), tvPartOfSpeechTranslate, currentLang, false);
                    }

                    if (!tvUsage.getText().toString().equals("")) {
                        TranslationHelper.translate(tvUsage.getText().toString(), tvUsageTranslate, currentLang, false);
                    }
                }
            }
        });


    }

    @OnClick(R.id.btnOpenVoice)
    public void btnOpenVoice(View view) {
        startVoiceRecognition();
    }

    /**
     * Asks for free-form English recognition only and shows a prompt. If no activity can handle
     * the intent, a short toast reports that speech is not supported.
     */
    private void startVoiceRecognition() {
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en");
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
            intent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, true);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));

            try {
                // The request code must match the case in onActivityResult, or the result is
                // ignored.
                startActivityForResult(intent, speechRequestCode);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity().getApplicationContext(),
                        getString(R.string.speech_not_supported),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (NullPointerException e) {}
    }

    /**
     * Same lookup and play-then-release sequence as playSound, but for any raw resource name; it
     * plays the correct and wrong sounds after a voice check.
     */
    public void playAudio(String audioName) {
        try {
            int resId = getResources().getIdentifier(audioName, "raw", getActivity().getPackageName());
            if (resId != 0) {
                MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), resId);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();

                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.release();
                    }
                });
            }
        }catch(NullPointerException e){}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only speechRequestCode is handled; results for any other request code are ignored.
        switch (requestCode) {
            case speechRequestCode: {
                try {
                    // A cancelled recognition or a missing result intent leaves the card
                    // unchanged.
                    if (resultCode == Activity.RESULT_OK
                            && data != null) {
                        ArrayList<String> resultSpeech = data
                                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                        // Only the first entry of EXTRA_RESULTS is compared, which is the
                        // recognizer's top match.
                        String result = resultSpeech.get(0);

                        // Both sides are lowercased, but the match is otherwise exact: "Abate"
                        // matches "abate", while "abates" or an extra space counts as wrong.
                        if (result.toLowerCase().equals(vocabulary.getWord().toLowerCase())) {
                            playAudio("correct");

                        } else {
                            playAudio("wrong");
                            // A mismatch plays the wrong sound and shows a long Snackbar on the
                            // activity's content view with the recognized text and an action that
                            // starts recognition again.
                            Snackbar.make(getActivity().findViewById(android.R.id.content),
                                    "Kết quả : " + resultSpeech.get(0),
                                    Snackbar.LENGTH_LONG).setAction("Thử lại", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startVoiceRecognition();
                                }
                            })
                                    .show();

                        }

                    }
                }catch(NullPointerException e){}
                break;
            }


        }
    }
}
