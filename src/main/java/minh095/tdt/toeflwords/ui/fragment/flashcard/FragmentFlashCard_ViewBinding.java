/*
 * Connects FragmentFlashCard to its layout. Each annotated field receives the view with the
 * matching id, checked for type, and the speak and voice buttons get click listeners that call the
 * fragment's playSound and btnOpenVoice. unbind undoes both steps by nulling the fragment's fields
 * and removing the listeners, and it can run only once.
 */
package minh095.tdt.toeflwords.ui.fragment.flashcard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import minh095.tdt.toeflwords.R;

import net.steamcrafted.materialiconlib.MaterialIconView;

public class FragmentFlashCard_ViewBinding implements Unbinder {
  private FragmentFlashCard target;

  /**
   * Kept so unbind can detach this button's listener later; openVoiceView serves the same purpose
   * for the voice button.
   */
  private View speakVocabularyView;

  private View openVoiceView;

  public FragmentFlashCard_ViewBinding(final FragmentFlashCard target, View source) {
    this.target = target;

    // Temporary reused for each button before it is stored in its own field.
    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in its message.
    target.tvVocabulary = Utils.findRequiredViewAsType(source, R.id.tvVocabulary, "field 'tvVocabulary'", TextView.class);
    target.tvMeaning = Utils.findRequiredViewAsType(source, R.id.tvMeaning, "field 'tvMeaning'", TextView.class);
    target.tvExample = Utils.findRequiredViewAsType(source, R.id.tvExample, "field 'tvExample'", TextView.class);
    target.tvPartOfSpeech = Utils.findRequiredViewAsType(source, R.id.tvPartOfSpeech, "field 'tvPartOfSpeech'", TextView.class);
    target.tvUsage = Utils.findRequiredViewAsType(source, R.id.tvUsage, "field 'tvUsage'", TextView.class);
    target.tvPartOfSpeechTranslate = Utils.findRequiredViewAsType(source, R.id.tvPartOfSpeechTranslate, "field 'tvPartOfSpeechTranslate'", TextView.class);
    target.tvUsageTranslate = Utils.findRequiredViewAsType(source, R.id.tvUsageTranslate, "field 'tvUsageTranslate'", TextView.class);
    target.tvVocabularyTranslate = Utils.findRequiredViewAsType(source, R.id.tvVocabularyTranslate, "field 'tvVocabularyTranslate'", TextView.class);
    target.tvMeaningTranslate = Utils.findRequiredViewAsType(source, R.id.tvMeaningTranslate, "field 'tvMeaningTranslate'", TextView.class);
    target.tvExampleTranslate = Utils.findRequiredViewAsType(source, R.id.tvExampleTranslate, "field 'tvExampleTranslate'", TextView.class);
    // The translate button is only bound here; the fragment sets its click handler itself in
    // onViewCreated.
    target.btnTranslate = Utils.findRequiredViewAsType(source, R.id.btnTranslate, "field 'btnTranslate'", MaterialIconView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The message names the method that needs this view, for the error raised when the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.btnSpeakVocabulary, "method 'playSound'");
    speakVocabularyView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, before the main
    // thread re-enables clicks, so a quick double tap plays the sound once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.playSound(clickedView);
      }
    });
    // Same pattern as above: the voice button is looked up, kept, and wired to btnOpenVoice.
    view = Utils.findRequiredView(source, R.id.btnOpenVoice, "method 'btnOpenVoice'");
    openVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnOpenVoice(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentFlashCard target = this.target;
    // Target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVocabulary = null;
    target.tvMeaning = null;
    target.tvExample = null;
    target.tvPartOfSpeech = null;
    target.tvUsage = null;
    target.tvPartOfSpeechTranslate = null;
    target.tvUsageTranslate = null;
    target.tvVocabularyTranslate = null;
    target.tvMeaningTranslate = null;
    target.tvExampleTranslate = null;
    target.btnTranslate = null;
    target.tvTitle = null;

    // Removing the listeners drops the buttons' references to the fragment held by the anonymous
    // listener classes.
    speakVocabularyView.setOnClickListener(null);
    speakVocabularyView = null;
    openVoiceView.setOnClickListener(null);
    openVoiceView = null;
  }
}
