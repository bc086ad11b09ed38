/*
 * Assigns BaseFragmentPractice's two question TextViews from the given view by id, failing if
 * either is missing or of another type, and nulls them again on unbind.
 */
package minh095.tdt.toeflwords.ui.fragment.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import minh095.tdt.toeflwords.R;

public class BaseFragmentPractice_ViewBinding implements Unbinder {
  private BaseFragmentPractice target;

  public BaseFragmentPractice_ViewBinding(BaseFragmentPractice target, View source) {
    this.target = target;

    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    target.tvNumberQuestion = Utils.findRequiredViewAsType(source, R.id.tvNumberQuestion, "field 'tvNumberQuestion'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseFragmentPractice target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestion = null;
    target.tvNumberQuestion = null;
  }
}
