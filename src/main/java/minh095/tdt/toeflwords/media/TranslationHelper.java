/*
 * Translates English text for a TextView. A stored translation is shown at once if
 * TranslationQuery finds one; otherwise the text is sent to a web translation service, and the
 * reply is shown and, by default, stored as a Translate row. The service address and the app's
 * language setting live in the default shared preferences.
 */
package minh095.tdt.toeflwords.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import minh095.tdt.toeflwords.model.TranslationQuery;
import minh095.tdt.toeflwords.model.pojo.Translate;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;

public class TranslationHelper {

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Base address of the translation service, kept under TRANSLATE_URL; the online service when
     * unset.
     */
    public static String getTranslateUrl(Context context) {
        return getPrefs(context).getString("TRANSLATE_URL", "https://translate.googleapis.com/translate_a/single");
    }

    public static void translate(final String text, final TextView tvTranslateText, final String lang) {
        // This overload saves the fetched result by default.
        translate(text, tvTranslateText, lang, true);
    }

    public static void translate(final String text, final TextView tvTranslateText, final String lang, final boolean save) {
        final String nativeTranslate = TranslationQuery.findTranslation(text, lang);

        // A local hit skips the network and saves nothing new.
        if (nativeTranslate != null) {
            tvTranslateText.setText(nativeTranslate);
            tvTranslateText.setVisibility(View.VISIBLE);
        } else {
            // text and lang are appended to the URL as given.
            String url = getTranslateUrl(tvTranslateText.getContext()) + "?client=gtx&sl=en&tl=" + lang + "&dt=t&q=" + text;
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(url, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    StringBuilder builder = new StringBuilder();
                    try {
                        // Joins the first string of each segment in the reply's first array, so
                        // [[["A","a"],["B","b"]]] gives AB. A parse error keeps whatever was
                        // joined before it, and that partial text is still shown and saved.
                        JSONArray array = response.getJSONArray(0);
                        for (int i = 0; i < array.length(); i++) {
                            builder.append(array.getJSONArray(i).getString(0));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String translationText = builder.toString();
                    if (tvTranslateText != null) {
                        tvTranslateText.setText(translationText);
                        tvTranslateText.setVisibility(View.VISIBLE);
                        // The stored row pairs lang, the source text and the result.
                        if (save) {
                            Translate translate = new Translate();
                            translate.setLang(lang);
                            translate.setTextEn(text);
                            translate.setTextTranslate(translationText);
                            translate.save();
                        }
                    }
                }
            });

        }
    }
}
