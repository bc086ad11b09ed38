/*
 * Binds FragmentLesson's RecyclerView field from the given root view and clears it again in
 * unbind. The target reference is nulled on unbind, so a second unbind throws.
 */
package minh095.tdt.toeflwords.ui.fragment.pages;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import minh095.tdt.toeflwords.R;

public class FragmentLesson_ViewBinding implements Unbinder {
  private FragmentLesson target;

  public FragmentLesson_ViewBinding(FragmentLesson target, View source) {
    this.target = target;

    // Throws if the id is absent from the source view or is not a RecyclerView.
    target.rcvLesson = Utils.findRequiredViewAsType(source, R.id.rcvLesson, "field 'rcvLesson'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentLesson target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvLesson = null;
  }
}
