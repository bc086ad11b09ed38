/*
 * Connects the game screen's views to RunTimeGame: the constructor finds each view by id under
 * source and stores it in the matching field, and unbind clears those fields and the target.
 */
package minh095.tdt.toeflwords.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import minh095.tdt.toeflwords.R;

public class RunTimeGame_ViewBinding implements Unbinder {
  private RunTimeGame target;

  /**
   * Each lookup passes a description of its field, which ButterKnife uses in its error if the view
   * is absent or has a different type.
   */
  public RunTimeGame_ViewBinding(RunTimeGame target, View source) {
    this.target = target;

    target.imgFish = Utils.findRequiredViewAsType(source, R.id.imgFish, "field 'imgFish'", ImageView.class);
    target.imgRipple = Utils.findRequiredViewAsType(source, R.id.imgRipple, "field 'imgRipple'", ImageView.class);
    target.imgNenChay = Utils.findRequiredViewAsType(source, R.id.imgNenChay, "field 'imgNenChay'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    target.imgStartGame = Utils.findRequiredViewAsType(source, R.id.imgStartGame, "field 'imgStartGame'", Button.class);
    target.btnOne = Utils.findRequiredViewAsType(source, R.id.btnOne, "field 'btnOne'", Button.class);
    target.btnTwo = Utils.findRequiredViewAsType(source, R.id.btnTwo, "field 'btnTwo'", Button.class);
    target.layoutContainWater = Utils.findRequiredViewAsType(source, R.id.layoutContainWater, "field 'layoutContainWater'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RunTimeGame target = this.target;
    // A second unbind finds target null and throws, so the bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFish = null;
    target.imgRipple = null;
    target.imgNenChay = null;
    target.tvScore = null;
    target.tvQuestion = null;
    target.imgStartGame = null;
    target.btnOne = null;
    target.btnTwo = null;
    target.layoutContainWater = null;
  }
}
