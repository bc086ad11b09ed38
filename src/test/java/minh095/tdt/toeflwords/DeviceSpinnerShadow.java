package minh095.tdt.toeflwords;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;

/**
 * Robolectric's own spinner shadow calls the item-selected listener on every setSelection, even
 * for the position already selected, so FlashCardActivity's listener (which selects again) would
 * recurse without end. This shadow leaves setSelection to the framework, which reports a
 * selection only when it changes, as a device does.
 */
@Implements(AbsSpinner.class)
public class DeviceSpinnerShadow extends ShadowAdapterView {
}
