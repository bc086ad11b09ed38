package minh095.tdt.toeflwords.media;

import android.content.Context;
import android.preference.PreferenceManager;

public class AdSettings {

    // The stored "ad_show" flag is read but ignored: ads are always treated as removed
    public static boolean isAdsRemoved(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ad_show", false);
        return true;
    }
}
