/*
 * Builds a drawable for the given Material icon at a fixed 24dp size, with no colour set here.
 */
package minh095.tdt.toeflwords.media;

import android.content.Context;
import android.graphics.drawable.Drawable;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

public class IconUtils {

    public static Drawable createIcon(MaterialDrawableBuilder.IconValue icon, Context context) {
        return MaterialDrawableBuilder.with(context)
                .setIcon(icon)
                .setSizeDp(24)
                .build();
    }
}
