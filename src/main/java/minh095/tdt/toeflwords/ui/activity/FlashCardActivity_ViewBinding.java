/*
 * Connects the flash card activity's pager and toolbar fields to views found by id under the given
 * root view, failing if either view is missing or has the wrong type, and clears both fields on
 * unbind.
 */
package minh095.tdt.toeflwords.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import minh095.tdt.toeflwords.R;

public class FlashCardActivity_ViewBinding implements Unbinder {
  private FlashCardActivity target;

  public FlashCardActivity_ViewBinding(FlashCardActivity target, View source) {
    this.target = target;

    target.pagerFlashCard = Utils.findRequiredViewAsType(source, R.id.viewPagerFlashCard, "field 'pagerFlashCard'", ViewPager.class);
    target.toolbarFlashcard = Utils.findRequiredViewAsType(source, R.id.toolbarFlashcard, "field 'toolbarFlashcard'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FlashCardActivity target = this.target;
    // Unbinding is allowed once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerFlashCard = null;
    target.toolbarFlashcard = null;
  }
}
