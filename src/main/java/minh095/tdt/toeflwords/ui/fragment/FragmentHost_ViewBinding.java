/*
 * Looks up the ViewPager with id viewPagerMain in the given view and assigns it to
 * FragmentHost.viewPager; unbind clears the field and ends the binding.
 */
package minh095.tdt.toeflwords.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import minh095.tdt.toeflwords.R;

public class FragmentHost_ViewBinding implements Unbinder {
  private FragmentHost target;

  public FragmentHost_ViewBinding(FragmentHost target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerMain, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragmentHost target = this.target;
    // Unbinding twice throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
