// Stand-in for the Material icon library's icon view: an ImageView that shows a plain grey
// circle (no icon glyph) unless an image is set on it.
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class MaterialIconView extends ImageView {

    public MaterialIconView(Context context) {
        super(context);
        init();
    }

    public MaterialIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaterialIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (getDrawable() == null) {
            int sizePx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    MaterialDrawableBuilder.DEFAULT_SIZE_DP, getResources().getDisplayMetrics()));
            setImageDrawable(MaterialDrawableBuilder.solidShape(true, MaterialDrawableBuilder.DEFAULT_COLOR, sizePx));
        }
    }
}
