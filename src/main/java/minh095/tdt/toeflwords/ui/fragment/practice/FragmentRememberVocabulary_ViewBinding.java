/*
 * Binds the fragment's four answer buttons and its translation TextView from the given view and
 * copies two string resources into it, in addition to what BaseFragmentPractice_ViewBinding binds.
 * unbind nulls those view fields and then hands over to the superclass.
 */
package minh095.tdt.toeflwords.ui.fragment.practice;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import minh095.tdt.toeflwords.R;
import minh095.tdt.toeflwords.ui.fragment.base.BaseFragmentPractice_ViewBinding;

public class FragmentRememberVocabulary_ViewBinding extends BaseFragmentPractice_ViewBinding {
  private FragmentRememberVocabulary target;

  /**
   * findRequiredViewAsType throws an exception naming the field if the view is missing or has
   * another type.
   */
  public FragmentRememberVocabulary_ViewBinding(FragmentRememberVocabulary target, View source) {
    super(target, source);

    this.target = target;

    target.btnAnswerOne = Utils.findRequiredViewAsType(source, R.id.btnAnswerOne, "field 'btnAnswerOne'", Button.class);
    target.btnAnswerTwo = Utils.findRequiredViewAsType(source, R.id.btnAnswerTwo, "field 'btnAnswerTwo'", Button.class);
    target.btnAnswerThree = Utils.findRequiredViewAsType(source, R.id.btnAnswerThree, "field 'btnAnswerThree'", Button.class);
    target.btnAnswerFour = Utils.findRequiredViewAsType(source, R.id.btnAnswerFour, "field 'btnAnswerFour'", Button.class);
    target.tvQuestionTranslate = Utils.findRequiredViewAsType(source, R.id.tvQuestionTranslate, "field 'tvQuestionTranslate'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // The strings are read from the view's resources and are not cleared in unbind.
    target.completePractice = res.getString(R.string.complete_practice);
    target.countCorrect = res.getString(R.string.count_correct);
  }

  @Override
  public void unbind() {
    FragmentRememberVocabulary target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAnswerOne = null;
    target.btnAnswerTwo = null;
    target.btnAnswerThree = null;
    target.btnAnswerFour = null;
    target.tvQuestionTranslate = null;

    super.unbind();
  }
}
