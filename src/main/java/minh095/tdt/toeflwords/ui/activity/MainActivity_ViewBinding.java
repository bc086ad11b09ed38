/*
 * Connects MainActivity's fields and handlers to views found under the given root. Five required
 * views are looked up and cast. The lock-screen switch forwards its checked state, and the two
 * drawer buttons call showLessons and showDictionary through debouncing click listeners. The three
 * views that have listeners are kept, so unbind can detach the listeners without looking the views
 * up again; unbind may run only once.
 */
package minh095.tdt.toeflwords.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import minh095.tdt.toeflwords.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View showLessonsView;

  private View showDictionaryView;

  private View switchLockScreenQuizView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or names a view of another type, and the
    // field description goes into the error message.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarMain, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", MaterialSearchView.class);
    // The switch is found once and used twice, as the field and as the source of checked changes,
    // so its description names both.
    view = Utils.findRequiredView(source, R.id.switchLockScreen, "field 'switchLockScreen' and method 'switchLockScreenQuiz'");
    target.switchLockScreen = Utils.castView(view, R.id.switchLockScreen, "field 'switchLockScreen'", SwitchCompat.class);
    switchLockScreenQuizView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.switchLockScreenQuiz(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDrawerLessons, "method 'showLessons'");
    showLessonsView = view;
    // DebouncingOnClickListener drops a click that comes before its posted reset has run, so a
    // fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showLessons();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDrawerDictionary, "method 'showDictionary'");
    showDictionaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDictionary();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.searchView = null;
    target.switchLockScreen = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    showLessonsView.setOnClickListener(null);
    showLessonsView = null;
    showDictionaryView.setOnClickListener(null);
    showDictionaryView = null;
    ((CompoundButton) switchLockScreenQuizView).setOnCheckedChangeListener(null);
    switchLockScreenQuizView = null;
  }
}
