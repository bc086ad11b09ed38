// Stand-in for the Material icon library's drawable builder: instead of an icon glyph it builds
// a plain solid shape, sized and coloured as asked. Without a colour each icon has its own
// colour and shape (so tabs with different icons look different).
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.TypedValue;

public final class MaterialDrawableBuilder {

    /** Default size of a built drawable, in dp. */
    static final int DEFAULT_SIZE_DP = 24;

    /** Colour of a drawable built with no icon and no colour. */
    static final int DEFAULT_COLOR = 0xFF757575;

    public enum IconValue {
        BOOK_OPEN_VARIANT(0xFF3F51B5, false),
        GAMEPAD_VARIANT(0xFFE91E63, true);

        private final int placeholderColor;
        private final boolean round;

        IconValue(int placeholderColor, boolean round) {
            this.placeholderColor = placeholderColor;
            this.round = round;
        }
    }

    private final Context context;
    private IconValue icon;
    private Integer color;
    private int sizeDp = DEFAULT_SIZE_DP;

    private MaterialDrawableBuilder(Context context) {
        this.context = context;
    }

    public static MaterialDrawableBuilder with(Context context) {
        return new MaterialDrawableBuilder(context);
    }

    public MaterialDrawableBuilder setIcon(IconValue icon) {
        this.icon = icon;
        return this;
    }

    public MaterialDrawableBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public MaterialDrawableBuilder setSizeDp(int sizeDp) {
        this.sizeDp = sizeDp;
        return this;
    }

    /** A square solid shape of the set size: a rounded square, or a circle for some icons. */
    public Drawable build() {
        int sizePx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp,
                context.getResources().getDisplayMetrics()));
        int fill = color != null ? color : (icon != null ? icon.placeholderColor : DEFAULT_COLOR);
        return solidShape(icon != null && icon.round, fill, sizePx);
    }

    static ShapeDrawable solidShape(boolean round, int color, int sizePx) {
        Shape shape;
        if (round) {
            shape = new OvalShape();
        } else {
            float r = sizePx / 6f;
            shape = new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, null);
        }
        ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setColor(color);
        drawable.setIntrinsicWidth(sizePx);
        drawable.setIntrinsicHeight(sizePx);
        drawable.setBounds(0, 0, sizePx, sizePx);
        return drawable;
    }
}
