/*
 * Connects FragmentWriteTest to its inflated layout. The constructor finds each required view by
 * id, stores it in the fragment's fields, points the twelve word buttons plus the space and delete
 * buttons at updateResultWrite, and copies two string resources into the fragment. unbind reverses
 * that: it clears the fragment's fields, detaches the fourteen click listeners and then hands off
 * to the superclass. Construction comes first and unbind may run only once, with a null target
 * marking bindings already cleared.
 */
package minh095.tdt.toeflwords.ui.fragment.practice;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import minh095.tdt.toeflwords.R;
import minh095.tdt.toeflwords.ui.fragment.base.BaseFragmentPractice_ViewBinding;

public class FragmentWriteTest_ViewBinding extends BaseFragmentPractice_ViewBinding {
  /**
   * Held only so that unbind can reach the fragment. It is set to null there, which is how a
   * second unbind is detected.
   */
  private FragmentWriteTest target;

  /**
   * One field per clickable view, kept so that unbind can remove the listener set here. This
   * includes space and delete, which have no field on the fragment.
   */
  private View viewBtnWordOne;

  private View viewBtnWordTwo;

  private View viewBtnWordThree;

  private View viewBtnWordFour;

  private View viewBtnWordFive;

  private View viewBtnWordSix;

  private View viewBtnWordSeven;

  private View viewBtnWordEight;

  private View viewBtnWordNine;

  private View viewBtnWordTen;

  private View viewBtnWordEleven;

  private View viewBtnWordTwelve;

  private View viewBtnSpace;

  private View viewBtnDeleteWord;

  public FragmentWriteTest_ViewBinding(final FragmentWriteTest target, View source) {
    // The superclass binding runs first with the same target and source, before any of this
    // class's fields are set.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is missing from source or the
    // view has the wrong type. The quoted text names the field or method in that error message.
    target.fabSuggestWriteTest = Utils.findRequiredViewAsType(source, R.id.fabSuggestWriteTest, "field 'fabSuggestWriteTest'", FloatingActionButton.class);
    // The same steps repeat for each word button: find the view, cast it into the fragment's
    // Button field, remember it for unbind, then route clicks to updateResultWrite with the view
    // itself. That method's switch on getId tells the buttons apart.
    view = Utils.findRequiredView(source, R.id.btnWordOne, "field 'btnWordOne' and method 'updateResultWrite'");
    target.btnWordOne = Utils.castView(view, R.id.btnWordOne, "field 'btnWordOne'", Button.class);
    viewBtnWordOne = view;
    // DebouncingOnClickListener calls doClick only while clicks are enabled, and re-enabling is
    // posted to the main thread after each click. A second tap on any such view before that post
    // runs is therefore dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateResultWrite(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWordTwo, "field 'btnWordTwo' and method 'updateResultWrite'");
    target.btnWordTwo = Utils.castView(view, R.id.btnWordTwo, "field 'btnWordTwo'", Button.class);
    viewBtnWordTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateResultWrite(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWordThree, "field 'btnWordThree' and method 'updateResultWrite'");
    target.btnWordThree = Utils.castView(view, R.id.btnWordThree, "field 'btnWordThree'", Button.class);
    viewBtnWordThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateResultWrite(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWordFour, "field 'btnWordFour' and method 'updateResultWrite'");
    target.btnWordFour = Utils.castView(view, R.id.btnWordFour, "field 'btnWordFour'", Button.class);
    viewBtnWordFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateResultWrite(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWordFive, "field 'btnWordFive' and method 'updateResultWrite'");
    target.btnWordFive = Utils.castView(view, R.id.btnWordFive, "field 'btnWordFive'", Button.class);
    viewBtnWordFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateResultWrite(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWordSix, "field 'btnWordSix' and method 'updateResultWrite'");
    target.btnWordSix = Utils.castView(view, R.id.btnWordSix, "field 'btnWordSix'", Button.class);
    viewBtnWordSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateResultWrite(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWordSeven, "field 'btnWordSeven' and method 'updateResultWrite'");
    target.btnWordSeven = Utils.castView(view, R.id.btnWordSeven, "field 'btnWordSeven'", Button.class);
    viewBtnWordSeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateResultWrite(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWordEight, "field 'btnWordEight' and method 'updateResultWrite'");
    target.btnWordEight = Utils.castView(view, R.id.btnWordEight, "field 'btnWordEight'", Button.class);
    viewBtnWordEight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateResultWrite(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWordNine, "field 'btnWordNine' and method 'updateResultWrite'");
    target.btnWordNine = Utils.castView(view, R.id.btnWordNine, "field 'btnWordNine'", Button.class);
    viewBtnWordNine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateResultWrite(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWordTen, "field 'btnWordTen' and method 'updateResultWrite'");
    target.btnWordTen = Utils.castView(view, R.id.btnWordTen, "field 'btnWordTen'", Button.class);
    viewBtnWordTen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateResultWrite(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWordEleven, "field 'btnWordEleven' and method 'updateResultWrite'");
    target.btnWordEleven = Utils.castView(view, R.id.btnWordEleven, "field 'btnWordEleven'", Button.class);
    viewBtnWordEleven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateResultWrite(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWordTwelve, "field 'btnWordTwelve' and method 'updateResultWrite'");
    target.btnWordTwelve = Utils.castView(view, R.id.btnWordTwelve, "field 'btnWordTwelve'", Button.class);
    viewBtnWordTwelve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateResultWrite(v);
      }
    });
    // The answer field is bound as a plain TextView; only its text is read and written.
    target.edResultWrite = Utils.findRequiredViewAsType(source, R.id.edResultWrite, "field 'edResultWrite'", TextView.class);
    // Space and delete are looked up only for their click handler, so their description names just
    // the method and they get no fragment field.
    view = Utils.findRequiredView(source, R.id.btnSpace, "method 'updateResultWrite'");
    viewBtnSpace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateResultWrite(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDeleteWord, "method 'updateResultWrite'");
    viewBtnDeleteWord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateResultWrite(v);
      }
    });

    // Both strings are resolved once, at bind time, from the resources of the view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.writeQuick = res.getString(R.string.write_quick);
    target.completePractice = res.getString(R.string.complete_practice);
  }

  @Override
  public void unbind() {
    // Copying target into a local before clearing the field lets the rest of the method still
    // reach the fragment.
    FragmentWriteTest target = this.target;
    // A second unbind fails here with IllegalStateException before touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the fragment that reads these view fields sees null instead of views
    // from the old hierarchy.
    target.fabSuggestWriteTest = null;
    target.btnWordOne = null;
    target.btnWordTwo = null;
    target.btnWordThree = null;
    target.btnWordFour = null;
    target.btnWordFive = null;
    target.btnWordSix = null;
    target.btnWordSeven = null;
    target.btnWordEight = null;
    target.btnWordNine = null;
    target.btnWordTen = null;
    target.btnWordEleven = null;
    target.btnWordTwelve = null;
    target.edResultWrite = null;

    // Listeners are removed from the remembered views and then those references are dropped, so
    // the views no longer hold callbacks into the fragment.
    viewBtnWordOne.setOnClickListener(null);
    viewBtnWordOne = null;
    viewBtnWordTwo.setOnClickListener(null);
    viewBtnWordTwo = null;
    viewBtnWordThree.setOnClickListener(null);
    viewBtnWordThree = null;
    viewBtnWordFour.setOnClickListener(null);
    viewBtnWordFour = null;
    viewBtnWordFive.setOnClickListener(null);
    viewBtnWordFive = null;
    viewBtnWordSix.setOnClickListener(null);
    viewBtnWordSix = null;
    viewBtnWordSeven.setOnClickListener(null);
    viewBtnWordSeven = null;
    viewBtnWordEight.setOnClickListener(null);
    viewBtnWordEight = null;
    viewBtnWordNine.setOnClickListener(null);
    viewBtnWordNine = null;
    viewBtnWordTen.setOnClickListener(null);
    viewBtnWordTen = null;
    viewBtnWordEleven.setOnClickListener(null);
    viewBtnWordEleven = null;
    viewBtnWordTwelve.setOnClickListener(null);
    viewBtnWordTwelve = null;
    viewBtnSpace.setOnClickListener(null);
    viewBtnSpace = null;
    viewBtnDeleteWord.setOnClickListener(null);
    viewBtnDeleteWord = null;

    // The superclass unbind runs last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
