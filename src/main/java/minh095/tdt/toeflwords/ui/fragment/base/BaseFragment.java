/*
 * Binds each subclass's annotated views when its view is created and releases them when the view
 * is destroyed, so bound fields are valid only between onViewCreated and onDestroyView.
 */
package minh095.tdt.toeflwords.ui.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    Unbinder unbinder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound before any subclass code runs, so the fields are filled right after
        // super.onViewCreated.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fragment whose view is rebuilt later gets a new binder in its next onViewCreated.
        unbinder.unbind();
    }
}
