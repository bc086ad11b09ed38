/*
 * Extends the base practice binding: the super constructor binds the base fields first, then this
 * class adds the four speakers, the submit button and three strings. unbind clears its own fields
 * before calling super.unbind, so the base class then clears the base fields.
 */
package minh095.tdt.toeflwords.ui.fragment.practice;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import minh095.tdt.toeflwords.R;
import minh095.tdt.toeflwords.ui.fragment.base.BaseFragmentPractice_ViewBinding;

public class FragmentListenTestOne_ViewBinding extends BaseFragmentPractice_ViewBinding {
  /**
   * Held separately from the base binding's own target so that this class can null its fields.
   */
  private FragmentListenTestOne target;

  public FragmentListenTestOne_ViewBinding(FragmentListenTestOne target, View source) {
    super(target, source);

    this.target = target;

    target.btnSpeakOne = Utils.findRequiredViewAsType(source, R.id.btnSpeakOne, "field 'btnSpeakOne'", ImageView.class);
    target.btnSpeakTwo = Utils.findRequiredViewAsType(source, R.id.btnSpeakTwo, "field 'btnSpeakTwo'", ImageView.class);
    target.btnSpeakThree = Utils.findRequiredViewAsType(source, R.id.btnSpeakThree, "field 'btnSpeakThree'", ImageView.class);
    target.btnSpeakFour = Utils.findRequiredViewAsType(source, R.id.btnSpeakFour, "field 'btnSpeakFour'", ImageView.class);
    target.fabSubmitTest = Utils.findRequiredViewAsType(source, R.id.fabSubmitTest, "field 'fabSubmitTest'", FloatingActionButton.class);
    // Strings are resolved once, from the source view's resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.completePractice = res.getString(R.string.complete_practice);
    target.countCorrect = res.getString(R.string.count_correct);
    target.remindPickAnswer = res.getString(R.string.remind_pick_answer);
  }

  @Override
  public void unbind() {
    FragmentListenTestOne target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSpeakOne = null;
    target.btnSpeakTwo = null;
    target.btnSpeakThree = null;
    target.btnSpeakFour = null;
    target.fabSubmitTest = null;

    // Called last so the base fields are cleared after this class's own fields.
    super.unbind();
  }
}
