/*
 * Binds FragmentPractice's RecyclerView and two strings, and wires btnStartPractice and btnPickAll
 * to startPractice and pickAll. The two button views are kept so that unbind can detach their
 * listeners. unbind then drops every reference the binding holds to the fragment.
 */
package minh095.tdt.toeflwords.ui.fragment.pages;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import minh095.tdt.toeflwords.R;

public class FragmentPractice_ViewBinding implements Unbinder {
  private FragmentPractice target;

  /**
   * Kept only so unbind can remove the listener set below.
   */
  private View startPracticeView;

  private View pickAllView;

  public FragmentPractice_ViewBinding(final FragmentPractice target, View source) {
    this.target = target;

    View view;
    target.rcvPractice = Utils.findRequiredViewAsType(source, R.id.rcvPractice, "field 'rcvPractice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnStartPractice, "method 'startPractice'");
    startPracticeView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startPractice();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPickAll, "method 'pickAll'");
    pickAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickAll();
      }
    });
    // The strings are read once, at bind time, from the source view's resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.titleDialog = res.getString(R.string.title_dialog_pick_practice);
    target.messagePickLesson = res.getString(R.string.message_pick_lesson);
  }

  @Override
  public void unbind() {
    FragmentPractice target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvPractice = null;

    // Removing the listeners drops the anonymous listeners, which hold the final target reference,
    // from the views.
    startPracticeView.setOnClickListener(null);
    startPracticeView = null;
    pickAllView.setOnClickListener(null);
    pickAllView = null;
  }
}
