/*
 * Shows one reusable dialog for a word, with its phonetic spelling, meaning, example, part of
 * speech and usage tips, plus close and sound buttons and a native ad. buildDialog inflates the
 * layout once and keeps its text views in fields. showVocabulary builds the dialog on first use,
 * then refills those views for each word and shows the dialog, so later calls reuse the same
 * views. playPronunciation looks up a raw audio resource named by the word's sound name and plays
 * it once.
 */
package minh095.tdt.toeflwords.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import minh095.tdt.toeflwords.R;
import minh095.tdt.toeflwords.media.AdHelper;
import minh095.tdt.toeflwords.media.AdSettings;
import minh095.tdt.toeflwords.model.pojo.Vocabulary;

public class VocabularyDialog {
    private TextView vocabularyText;
    private TextView meaningText;
    private TextView exampleText;
    private TextView partOfSpeechText;
    private TextView usageText;
    private AlertDialog dialog;
    private Context context;
    private Vocabulary vocabulary;

    public VocabularyDialog(Context context) {
        this.context = context;
    }

    /**
     * Replaces the dialog and all view fields. showVocabulary calls it only while dialog is null,
     * which keeps a single dialog per instance.
     */
    public void buildDialog(final Vocabulary vocabulary) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The root is null because the AlertDialog supplies the parent when setView attaches the
        // layout.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vocabulary, null);
        builder.setView(view);
        dialog = builder.create();
        vocabularyText = (TextView) view.findViewById(R.id.tvVocabulary);
        meaningText = (TextView) view.findViewById(R.id.tvMeaning);
        exampleText = (TextView) view.findViewById(R.id.tvExample);
        partOfSpeechText = (TextView) view.findViewById(R.id.tvPartOfSpeech);
        usageText = (TextView) view.findViewById(R.id.tvUsage);
        view.findViewById(R.id.btnCloseDialogVocabulary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.playSoundDialogVocabulary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so after the dialog is reused the button plays
                // the word currently shown.
                playPronunciation(VocabularyDialog.this.vocabulary);
            }
        });
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.native_ad_container);
        // The ad is requested once per built dialog, not on each showVocabulary call.
        if (!AdSettings.isAdsRemoved(context)) {
            AdHelper.showNativeAd(context, linearLayout, context.getString(R.string.facebook_native_ad_all), true);
        }
    }

    @SuppressLint("SetTextI18n")
    public void showVocabulary(Vocabulary vocabulary) {
        // The sound button plays the word shown last.
        this.vocabulary = vocabulary;
        if (dialog == null) {
            buildDialog(vocabulary);
        }
        vocabularyText.setText(vocabulary.getWord() + "  (" + vocabulary.getPhonetic() + ")");
        meaningText.setText(vocabulary.getMeaning());
        // The label is forced to black and the value keeps the default text color.
        // FROM_HTML_MODE_LEGACY on N and later gives the same result as the one-argument form used
        // on older versions.
        String exampleHtml = "<font color=#000000>Example : </font> <font>" + vocabulary.getExample() + "</font>";
        Spanned exampleSpanned = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
                Html.fromHtml(exampleHtml, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(exampleHtml);
        exampleText.setText(exampleSpanned);
        // An empty part of speech hides the row. Because the dialog is reused, the else branch
        // sets VISIBLE explicitly so that a row hidden for the previous word shows again.
        if (vocabulary.getPartOfSpeech().equals("")) {
            partOfSpeechText.setVisibility(View.GONE);
        } else {
            String partOfSpeechHtml = "<font color=#000000>Part of speech :</font> <font>" + vocabulary.getPartOfSpeech() + "</font>";
            Spanned partOfSpeechSpanned = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
                    Html.fromHtml(partOfSpeechHtml, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(partOfSpeechHtml);
            partOfSpeechText.setText(partOfSpeechSpanned);
            partOfSpeechText.setVisibility(View.VISIBLE);
        }

        // Same hide-or-restore rule as the part-of-speech row, applied to usage tips.
        if (vocabulary.getUsage().equals("")) {
            usageText.setVisibility(View.GONE);
        } else {
            String usageHtml = "<font color=#000000>Usage tips : </font> <font>" + vocabulary.getUsage() + "</font>";
            Spanned usageSpanned = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
                    Html.fromHtml(usageHtml, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(usageHtml);
            usageText.setText(usageSpanned);
            usageText.setVisibility(View.VISIBLE);
        }
        dialog.show();
    }

    public void playPronunciation(Vocabulary vocabulary) {
        // getIdentifier returns 0 when no raw resource has that name, for example a word without a
        // recording, and then nothing plays.
        int resId = context.getResources().getIdentifier(vocabulary.getSoundName(), "raw", context.getPackageName());
        if (resId != 0) {
            MediaPlayer player = MediaPlayer.create(context, resId);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            // Each tap creates its own player, and releasing it on completion frees it after its
            // single playback.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                }
            });
        }
    }
}
