// Stand-in for the FlagKit flag view: an ImageView showing a plain solid rectangle whose colour
// is derived from the country code (no flag is drawn or fetched). Grey when no code is set.
package com.haipq.android.flagkit;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import java.util.Locale;

public class FlagImageView extends ImageView {

    private static final int NO_CODE_COLOR = 0xFFBDBDBD;
    private static final int WIDTH_DP = 24;
    private static final int HEIGHT_DP = 18;

    private String countryCode;

    public FlagImageView(Context context) {
        super(context);
        showColor(NO_CODE_COLOR);
    }

    public FlagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showColor(NO_CODE_COLOR);
    }

    public FlagImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showColor(NO_CODE_COLOR);
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        if (countryCode == null || countryCode.trim().isEmpty()) {
            showColor(NO_CODE_COLOR);
        } else {
            showColor(colorFor(countryCode));
        }
    }

    public String getCountryCode() {
        return countryCode;
    }

    /** An opaque colour from the code's hash (case-insensitive), the same each time. */
    static int colorFor(String countryCode) {
        int h = countryCode.trim().toUpperCase(Locale.ROOT).hashCode();
        h *= 0x9E3779B1; // spreads close hash values (e.g. "VN" and "VI") apart
        h ^= h >>> 15;
        return 0xFF000000 | (h & 0xFFFFFF);
    }

    private void showColor(int color) {
        ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        drawable.getPaint().setColor(color);
        drawable.setIntrinsicWidth(dp(WIDTH_DP));
        drawable.setIntrinsicHeight(dp(HEIGHT_DP));
        setImageDrawable(drawable);
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
