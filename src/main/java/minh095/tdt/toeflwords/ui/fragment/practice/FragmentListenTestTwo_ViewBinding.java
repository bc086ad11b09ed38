/*
 * Connects FragmentListenTestTwo's annotated fields to the inflated layout. The constructor first
 * lets the base binding bind inherited fields, then finds each view by id, casts it to the
 * required type and assigns it, and loads the two strings from the context's resources. unbind
 * clears the view references, leaves the strings, then delegates to the base. A second unbind
 * throws.
 */
package minh095.tdt.toeflwords.ui.fragment.practice;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import minh095.tdt.toeflwords.R;
import minh095.tdt.toeflwords.ui.fragment.base.BaseFragmentPractice_ViewBinding;

/**
 * ButterKnife Bindings for FragmentListenTestTwo
 */
public class FragmentListenTestTwo_ViewBinding extends BaseFragmentPractice_ViewBinding {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private FragmentListenTestTwo target;

    public FragmentListenTestTwo_ViewBinding(FragmentListenTestTwo target, View source) {
        super(target, source);

        this.target = target;

        // The description string is used in the error raised when the id is missing or has the
        // wrong type.
        target.imgQuestionSound = Utils.findRequiredViewAsType(
                source, R.id.imgQuestionSound, "field 'imgQuestionSound'", ImageView.class);
        target.btnAnswerOne = Utils.findRequiredViewAsType(
                source, R.id.btnAnswerOne, "field 'btnAnswerOne'", Button.class);
        target.btnAnswerTwo = Utils.findRequiredViewAsType(
                source, R.id.btnAnswerTwo, "field 'btnAnswerTwo'", Button.class);
        target.btnAnswerThree = Utils.findRequiredViewAsType(
                source, R.id.btnAnswerThree, "field 'btnAnswerThree'", Button.class);
        target.btnAnswerFour = Utils.findRequiredViewAsType(
                source, R.id.btnAnswerFour, "field 'btnAnswerFour'", Button.class);
        target.tvNumberQuestion = Utils.findRequiredViewAsType(
                source, R.id.tvNumberQuestion, "field 'tvNumberQuestion'", TextView.class);
        // Strings are resolved once at bind time, so they follow the configuration current when
        // binding ran.
        Resources res = source.getContext().getResources();
        target.completePractice = res.getString(R.string.complete_practice);
        target.countCorrect = res.getString(R.string.count_correct);
    }

    @Override
    public void unbind() {
        FragmentListenTestTwo target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgQuestionSound = null;
        target.btnAnswerOne = null;
        target.btnAnswerTwo = null;
        target.btnAnswerThree = null;
        target.btnAnswerFour = null;
        target.tvNumberQuestion = null;

        // Runs after this class's fields are cleared so the base releases its own bindings last.
        super.unbind();
    }
}
