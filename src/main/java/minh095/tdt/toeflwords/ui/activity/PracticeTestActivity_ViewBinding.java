/*
 * Fills PracticeTestActivity's toolbar field from the given root and fails if that view is
 * missing. unbind clears the field, and a second unbind throws because the target was cleared by
 * the first.
 */
package minh095.tdt.toeflwords.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import minh095.tdt.toeflwords.R;

public class PracticeTestActivity_ViewBinding implements Unbinder {
  private PracticeTestActivity target;

  public PracticeTestActivity_ViewBinding(PracticeTestActivity target, View source) {
    this.target = target;

    target.toolbarPractice = Utils.findRequiredViewAsType(source, R.id.toolbarPractice, "field 'toolbarPractice'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PracticeTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarPractice = null;
  }
}
