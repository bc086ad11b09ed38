/*
 * Binds ButterKnife views as soon as a subclass sets its layout and releases those bindings when
 * the activity is destroyed, so subclasses get bound fields without calling bind themselves.
 */
package minh095.tdt.toeflwords.ui.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity {

    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding has to come after inflation, because it looks up views in the layout that was
        // just set.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on setContentView having run earlier, since that is where unbinder is assigned.
        unbinder.unbind();
    }
}
