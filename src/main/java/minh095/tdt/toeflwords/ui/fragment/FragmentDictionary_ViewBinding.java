/*
 * Assigns FragmentDictionary's rcvDictionary field from the given view by id, checking that it is
 * a RecyclerView, and clears it again on unbind.
 */
package minh095.tdt.toeflwords.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import minh095.tdt.toeflwords.R;

public class FragmentDictionary_ViewBinding implements Unbinder {
  private FragmentDictionary target;

  public FragmentDictionary_ViewBinding(FragmentDictionary target, View source) {
    this.target = target;

    target.rcvDictionary = Utils.findRequiredViewAsType(source, R.id.rcvDictionary, "field 'rcvDictionary'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentDictionary target = this.target;
    // Target is nulled after the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvDictionary = null;
  }
}
